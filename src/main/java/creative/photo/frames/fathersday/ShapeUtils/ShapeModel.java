package creative.photo.frames.fathersday.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One added photo: the view that shows it, its original, its masked bitmap and its mask index.
 */
public class ShapeModel {

    private ImageView content;
    private int id, shapeIndex;
    private Bitmap originalBitmap, maskedBitmap, currentBitmap;

    public ImageView getShapeState() {
        return content;
    }

    public void setShapeState(ImageView content) {
        this.content = content;
    }

    public int getViewId() {
        return id;
    }

    public void setViewId(int id) {
        this.id = id;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public void setSourceBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
