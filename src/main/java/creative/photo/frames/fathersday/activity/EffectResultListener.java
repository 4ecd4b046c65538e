package creative.photo.frames.fathersday.activity;

import creative.photo.frames.fathersday.utils.AppData;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class EffectResultListener extends EffectApplyListener {
    public EffectResultListener(EditActivity activity) {
        super(() -> ShapeRecord.find(AppData.shapeList, activity.getSelectedIndex()),
                activity::createMaskedBitmap);
    }
}
