package creative.photo.frames.carnival.activity;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtClickListener extends creative.photo.frames.forest.activity.ClipArtClickListener {
    public ClipArtClickListener(EditActivity activity) {
        super(activity::clearSelections, () -> activity.hasSelection = false);
    }
}
