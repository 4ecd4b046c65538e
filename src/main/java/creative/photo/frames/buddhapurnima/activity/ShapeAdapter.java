package creative.photo.frames.buddhapurnima.activity;

import android.graphics.Bitmap;

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeItem;
import creative.photo.frames.buddhapurnima.utils.SharedState;
import creative.photo.frames.buddhapurnima.utils.ResourceTables;
import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceTables.maskResources, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.shapeIndex = position;
        ShapeItem item = SharedState.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.applyShapeMask(position, item.getOriginalBitmap());
            item.setMaskedBitmap(masked);
            item.getShapeData().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
