package creative.photo.frames.carnival.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * One added photo of this theme's editor, under this theme's names.
 */
public class ShapeItem extends ShapeRecord {

    public void setShapeContent(ImageView content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectedBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
