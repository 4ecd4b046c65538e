/*
 * Hands the shared load listener a supplier that, each time it is called, finds in
 * AppData.shapeList the photo whose view id equals the selected index, or null.
 */
package creative.photo.frames.fathersday.activity;

import creative.photo.frames.fathersday.utils.AppData;
import creative.photo.frames.forest.ShapeUtils.ShapeRecord;

import creative.photo.frames.forest.activity.EffectLoadListener;

/**
 * Hands the effect dialog the selected photo's original.
 */
public class EffectSourceListener extends EffectLoadListener {
    public EffectSourceListener(EditActivity activity) {
        super(() -> ShapeRecord.find(AppData.shapeList, activity.getSelectedIndex()));
    }
}
