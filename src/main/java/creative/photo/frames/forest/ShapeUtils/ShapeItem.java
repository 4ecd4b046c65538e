package creative.photo.frames.forest.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One added photo: the view that shows it, its original, its masked bitmap and its mask index.
 */
public class ShapeItem {

    private ImageView shapeState;
    private int viewId, shapeIndex;
    private Bitmap sourceBitmap, maskedBitmap, baseBitmap;

    public ImageView getShapeState() {
        return shapeState;
    }

    public void setShapeState(ImageView shapeState) {
        this.shapeState = shapeState;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }
}
