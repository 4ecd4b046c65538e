package creative.photo.frames.carnival.activity;

import creative.photo.frames.carnival.utils.EditSession;
import creative.photo.frames.carnival.utils.ResourceArrays;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceArrays.shapeMasks, index -> activity.selectedShapeIndex = index,
                () -> ShapeRecord.find(EditSession.shapeItems, activity.getSelectedIndex()), activity::applyFrameMask);
    }
}
