/*
 * Finds the effect dialog's photo in AppState.selectedShapes by matching the editor's selected
 * index.
 */
package creative.photo.frames.desert.activity;

import creative.photo.frames.desert.utils.AppState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class EffectReadyListener extends EffectLoadListener {
    public EffectReadyListener(EditActivity activity) {
        // The lookup is repeated on every supplier call, so it follows whichever photo is selected
        // then.
        super(() -> ShapeRecord.find(AppState.selectedShapes, activity.getSelectedIndex()));
    }
}
