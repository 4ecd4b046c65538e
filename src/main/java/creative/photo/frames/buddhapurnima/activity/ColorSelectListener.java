/*
 * Finds the effect dialog's photo in SharedState.shapeItems by matching the editor's selected
 * index.
 */
package creative.photo.frames.buddhapurnima.activity;

import creative.photo.frames.buddhapurnima.utils.SharedState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class ColorSelectListener extends EffectLoadListener {
    public ColorSelectListener(EditActivity activity) {
        // The lookup runs each time the supplier is called, so it follows whichever photo is
        // selected then.
        super(() -> ShapeRecord.find(SharedState.shapeItems, activity.getSelectedIndex()));
    }
}
