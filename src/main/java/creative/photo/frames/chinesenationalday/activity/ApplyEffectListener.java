package creative.photo.frames.chinesenationalday.activity;

import creative.photo.frames.chinesenationalday.utils.AppState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class ApplyEffectListener extends EffectApplyListener {
    public ApplyEffectListener(EditActivity activity) {
        super(() -> ShapeRecord.find(AppState.shapes, activity.getSelectedId()),
                activity::createMaskedBitmap);
    }
}
