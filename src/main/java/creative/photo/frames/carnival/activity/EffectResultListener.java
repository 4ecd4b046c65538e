package creative.photo.frames.carnival.activity;

import creative.photo.frames.carnival.utils.EditSession;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class EffectResultListener extends EffectApplyListener {
    public EffectResultListener(EditActivity activity) {
        super(() -> ShapeRecord.find(EditSession.shapeItems, activity.getSelectedIndex()),
                activity::applyFrameMask);
    }
}
