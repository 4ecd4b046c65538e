package creative.photo.frames.forest.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

/**
 * What every editor keeps of an added photo: the view that shows it, its id, its original, its
 * masked bitmap, its mask index and its working bitmap. Each editor's model sets the others under
 * its own names.
 */
public class ShapeRecord {

    protected ImageView content;
    protected int id, shapeIndex;
    protected Bitmap originalBitmap, maskedBitmap, currentBitmap;

    /** The photo whose view has this id, or null. */
    public static <T extends ShapeRecord> T find(List<T> items, int id) {
        for (T item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    /** Shows a new cut of the photo, made with the mask at shapeIndex. */
    public void showMasked(int shapeIndex, Bitmap masked) {
        this.shapeIndex = shapeIndex;
        maskedBitmap = masked;
        content.setImageBitmap(masked);
    }
}
