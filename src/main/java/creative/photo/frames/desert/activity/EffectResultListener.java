package creative.photo.frames.desert.activity;

import creative.photo.frames.desert.utils.AppState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectApplyListener;

/**
 * Cuts the effect's result to the selected photo's mask and shows it.
 */
public class EffectResultListener extends EffectApplyListener {
    public EffectResultListener(EditActivity activity) {
        super(() -> ShapeRecord.find(AppState.selectedShapes, activity.getSelectedIndex()),
                activity::createMaskedBitmap);
    }
}
