package creative.photo.frames.fathersday.activity;

import creative.photo.frames.fathersday.utils.AppData;
import creative.photo.frames.fathersday.utils.ResourceArrays;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

/**
 * This theme's shape panel: the chosen mask cuts the selected photo again and masks the next ones.
 */
public class ShapeAdapter extends creative.photo.frames.forest.activity.ShapeAdapter {
    public ShapeAdapter(EditActivity activity) {
        super(activity, ResourceArrays.shapeMasks, index -> activity.shapeIndex = index,
                () -> ShapeRecord.find(AppData.shapeList, activity.getSelectedIndex()), activity::createMaskedBitmap);
    }
}
