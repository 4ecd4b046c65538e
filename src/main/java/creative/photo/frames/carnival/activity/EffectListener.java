/*
 * Finds the effect dialog's photo in EditSession.shapeItems by matching the editor's selected
 * index.
 */
package creative.photo.frames.carnival.activity;

import creative.photo.frames.carnival.utils.EditSession;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class EffectListener extends EffectLoadListener {
    public EffectListener(EditActivity activity) {
        // The lookup is repeated on every supplier call, so a later selection change takes effect.
        super(() -> ShapeRecord.find(EditSession.shapeItems, activity.getSelectedIndex()));
    }
}
