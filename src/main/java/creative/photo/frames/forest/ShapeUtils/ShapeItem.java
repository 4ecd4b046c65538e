/*
 * Setters that write the inherited ShapeRecord fields: setSourceBitmap fills originalBitmap, the
 * one getOriginalBitmap returns, while setBaseBitmap fills currentBitmap.
 */
package creative.photo.frames.forest.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One added photo of the forest editor, under forest's names.
 */
public class ShapeItem extends ShapeRecord {

    public void setShapeState(ImageView shapeState) {
        content = shapeState;
    }

    public void setViewId(int viewId) {
        id = viewId;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        originalBitmap = sourceBitmap;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        currentBitmap = baseBitmap;
    }
}
