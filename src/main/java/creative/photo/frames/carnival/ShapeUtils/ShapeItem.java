package creative.photo.frames.carnival.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One added photo: the view that shows it, its original, its masked bitmap and its mask index.
 */
public class ShapeItem {

    private ImageView content;
    private int id, shapeIndex;
    private Bitmap originalBitmap, maskedBitmap, currentBitmap;

    public ImageView getShapeContent() {
        return content;
    }

    public void setShapeContent(ImageView content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public void setSelectedBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
