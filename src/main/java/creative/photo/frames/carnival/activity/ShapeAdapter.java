package creative.photo.frames.carnival.activity;

import android.graphics.Bitmap;

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.carnival.utils.EditSession;
import creative.photo.frames.carnival.utils.ResourceArrays;
import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceArrays.shapeMasks, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.selectedShapeIndex = position;
        ShapeItem item = EditSession.findShape(activity.getEffectIndex());
        if (item != null) {
            Bitmap masked = activity.applyFrameMask(position, item.getOriginalBitmap());
            item.setMaskedBitmap(masked);
            item.getShapeContent().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
