package creative.photo.frames.chinesenationalday.activity;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtClickListener extends creative.photo.frames.forest.activity.ClipArtClickListener {
    public ClipArtClickListener(EditActivity activity) {
        super(activity::refreshSelections, () -> activity.imageSelected = false);
    }
}
