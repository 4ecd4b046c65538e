package creative.photo.frames.fathersday.activity;

import android.graphics.Bitmap;

import creative.photo.frames.fathersday.ShapeUtils.ShapeModel;
import creative.photo.frames.fathersday.utils.AppData;
import creative.photo.frames.fathersday.utils.ResourceArrays;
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
        activity.shapeIndex = position;
        ShapeModel item = AppData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(position, item.getOriginalBitmap());
            item.setMaskedBitmap(masked);
            item.getShapeState().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
