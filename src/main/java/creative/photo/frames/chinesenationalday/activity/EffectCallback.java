/*
 * Finds the effect dialog's photo in AppState.shapes by matching the editor's selected id.
 */
package creative.photo.frames.chinesenationalday.activity;

import creative.photo.frames.chinesenationalday.utils.AppState;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class EffectCallback extends EffectLoadListener {
    public EffectCallback(EditActivity activity) {
        // The lookup runs on each supplier call, not once here, so a later selection change is
        // seen.
        super(() -> ShapeRecord.find(AppState.shapes, activity.getSelectedId()));
    }
}
