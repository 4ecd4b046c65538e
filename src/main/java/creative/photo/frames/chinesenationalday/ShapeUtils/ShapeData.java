package creative.photo.frames.chinesenationalday.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * One added photo of this theme's editor, under this theme's names.
 */
public class ShapeData extends ShapeRecord {

    public void setContent(ImageView content) {
        this.content = content;
    }

    public void setViewId(int id) {
        this.id = id;
    }

    public void setSourceBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
