package creative.photo.frames.chinesenationalday.activity;

/**
 * A tapped text is selected alone, as a clip art is.
 */
public class TextClickListener extends ClipArtClickListener {
    public TextClickListener(EditActivity activity) {
        super(activity);
    }
}
