// Stand-in for the crop library's CropImageView: only its guideline setting, which the stand-in
// cropper has no view to draw on.
package com.standlib.crop;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
