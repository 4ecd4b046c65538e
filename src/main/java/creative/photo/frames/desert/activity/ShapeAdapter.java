package creative.photo.frames.desert.activity;

import android.graphics.Bitmap;

import creative.photo.frames.desert.ShapeUtils.ShapeState;
import creative.photo.frames.desert.utils.AppState;
import creative.photo.frames.desert.utils.ResourceArrays;
import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceArrays.maskResIds, null);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(int position) {
        activity.selectedShapeIndex = position;
        ShapeState item = AppState.findShape(activity.getSelectedStickerIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(position, item.getOriginalBitmap());
            item.setMaskedBitmap(masked);
            item.getViewData().setImageBitmap(masked);
            item.setShapeIndex(position);
        }
    }
}
