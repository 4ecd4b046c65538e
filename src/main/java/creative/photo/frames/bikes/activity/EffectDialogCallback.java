package creative.photo.frames.bikes.activity;

import creative.photo.frames.bikes.utils.SessionData;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class EffectDialogCallback extends EffectApplyListener {
    public EffectDialogCallback(EditActivity activity) {
        super(() -> ShapeRecord.find(SessionData.shapeItems, activity.getSelectedIndex()),
                activity::createMaskedBitmap);
    }
}
