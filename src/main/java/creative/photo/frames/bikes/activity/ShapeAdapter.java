package creative.photo.frames.bikes.activity;

import android.graphics.Bitmap;

import creative.photo.frames.bikes.ShapeUtils.ShapeItem;
import creative.photo.frames.bikes.utils.SessionData;
import creative.photo.frames.bikes.utils.AssetTables;
import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, AssetTables.maskResIds, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.shapeIndex = position;
        ShapeItem item = SessionData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(position, item.getSourceBitmap());
            item.setMaskBitmap(masked);
            item.getView().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
