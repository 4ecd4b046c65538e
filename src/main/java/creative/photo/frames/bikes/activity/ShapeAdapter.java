package creative.photo.frames.bikes.activity;

import creative.photo.frames.bikes.utils.SessionData;
import creative.photo.frames.bikes.utils.AssetTables;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, AssetTables.maskResIds, index -> activity.shapeIndex = index,
                () -> ShapeRecord.find(SessionData.shapeItems, activity.getSelectedIndex()), activity::createMaskedBitmap);
    }
}
