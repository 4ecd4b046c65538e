package creative.photo.frames.bikes.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One added photo: the view that shows it, its original, its masked bitmap and its mask index.
 */
public class ShapeItem {

    private ImageView content;
    private int id, shapeIndex;
    private Bitmap originalBitmap, maskedBitmap, currentBitmap;

    public ImageView getView() {
        return content;
    }

    public void setView(ImageView content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getSourceBitmap() {
        return originalBitmap;
    }

    public void setSourceBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
