package creative.photo.frames.chinesenationalday.activity;

import creative.photo.frames.chinesenationalday.utils.AppState;
import creative.photo.frames.chinesenationalday.utils.ResourceTable;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceTable.shapeMasks, index -> activity.shapeIndex = index,
                () -> ShapeRecord.find(AppState.shapes, activity.getSelectedId()), activity::createMaskedBitmap);
    }
}
