package creative.photo.frames.buddhapurnima.activity;

import creative.photo.frames.forest.activity.ShapeClickListener;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeTouchListener extends ShapeClickListener {
    public ShapeTouchListener(EditActivity activity) {
        super(activity::clearSelections, id -> {
            activity.imageSelected = true;
            activity.setSelectedIndex(id);
        });
    }
}
