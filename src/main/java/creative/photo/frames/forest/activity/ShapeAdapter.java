package creative.photo.frames.forest.activity;

import android.graphics.Bitmap;

import creative.photo.frames.forest.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.utils.AppData;
import creative.photo.frames.forest.utils.ItemData;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, ItemData.shapeMasks, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.shapeIndex = position;
        ShapeItem item = AppData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.applyFrameMask(position, item.getSourceBitmap());
            item.setMaskedBitmap(masked);
            item.getShapeState().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
