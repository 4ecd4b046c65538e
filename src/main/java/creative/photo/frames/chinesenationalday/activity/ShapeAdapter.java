package creative.photo.frames.chinesenationalday.activity;

import android.graphics.Bitmap;

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeData;
import creative.photo.frames.chinesenationalday.utils.AppState;
import creative.photo.frames.chinesenationalday.utils.ResourceTable;
import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceTable.shapeMasks, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.shapeIndex = position;
        ShapeData item = AppState.findShape(activity.getSelectedId());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(position, item.getOriginalBitmap());
            item.setMaskedBitmap(masked);
            item.getContent().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
