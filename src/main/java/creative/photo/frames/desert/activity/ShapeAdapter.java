package creative.photo.frames.desert.activity;

import creative.photo.frames.desert.utils.AppState;
import creative.photo.frames.desert.utils.ResourceArrays;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceArrays.maskResIds, index -> activity.selectedShapeIndex = index,
                () -> ShapeRecord.find(AppState.selectedShapes, activity.getSelectedIndex()), activity::createMaskedBitmap);
    }
}
