package creative.photo.frames.buddhapurnima.activity;

/**
 * A tapped text is selected alone, as a clip art is.
 */
public class TextTouchListener extends ClipArtTouchListener {
    public TextTouchListener(EditActivity activity) {
        super(activity);
    }
}
