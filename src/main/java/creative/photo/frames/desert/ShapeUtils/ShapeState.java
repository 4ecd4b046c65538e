package creative.photo.frames.desert.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * One added photo of this theme's editor, under this theme's names.
 */
public class ShapeState extends ShapeRecord {

    public void setViewData(ImageView content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
