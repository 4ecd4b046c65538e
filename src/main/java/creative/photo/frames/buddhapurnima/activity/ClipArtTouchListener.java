package creative.photo.frames.buddhapurnima.activity;

import creative.photo.frames.forest.activity.ClipArtClickListener;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtTouchListener extends ClipArtClickListener {
    public ClipArtTouchListener(EditActivity activity) {
        super(activity::clearSelections, () -> activity.imageSelected = false);
    }
}
