/*
 * Finds the effect dialog's photo in SessionData.shapeItems by matching the editor's selected
 * index.
 */
package creative.photo.frames.bikes.activity;

import creative.photo.frames.bikes.utils.SessionData;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class EffectDialogListener extends EffectLoadListener {
    public EffectDialogListener(EditActivity activity) {
        // The lookup runs on each supplier call, not once here, so a later change of selection is
        // seen.
        super(() -> ShapeRecord.find(SessionData.shapeItems, activity.getSelectedIndex()));
    }
}
