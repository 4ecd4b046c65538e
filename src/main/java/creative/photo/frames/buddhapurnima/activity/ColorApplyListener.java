package creative.photo.frames.buddhapurnima.activity;

import creative.photo.frames.buddhapurnima.utils.SharedState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class ColorApplyListener extends EffectApplyListener {
    public ColorApplyListener(EditActivity activity) {
        super(() -> ShapeRecord.find(SharedState.shapeItems, activity.getSelectedIndex()),
                activity::applyShapeMask);
    }
}
