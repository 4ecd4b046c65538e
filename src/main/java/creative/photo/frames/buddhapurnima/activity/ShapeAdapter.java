package creative.photo.frames.buddhapurnima.activity;

import creative.photo.frames.buddhapurnima.utils.SharedState;
import creative.photo.frames.buddhapurnima.utils.ResourceTables;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceTables.maskResources, index -> activity.shapeIndex = index,
                () -> ShapeRecord.find(SharedState.shapeItems, activity.getSelectedIndex()), activity::applyShapeMask);
    }
}
