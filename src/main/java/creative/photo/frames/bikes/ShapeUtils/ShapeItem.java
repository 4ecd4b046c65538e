/*
 * Setters that fill the inherited ShapeRecord fields of one added photo: its view, its id and
 * three separate bitmaps (the untouched source, the mask-cut copy and the one currently shown).
 */
package creative.photo.frames.bikes.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * One added photo of this theme's editor, under this theme's names.
 */
public class ShapeItem extends ShapeRecord {

    public void setView(ImageView content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes originalBitmap; the other setters leave that field alone.
     */
    public void setSourceBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
