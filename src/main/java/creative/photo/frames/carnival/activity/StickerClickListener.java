package creative.photo.frames.carnival.activity;

/**
 * A tapped text is selected alone, as a clip art is.
 */
public class StickerClickListener extends ClipArtClickListener {
    public StickerClickListener(EditActivity activity) {
        super(activity);
    }
}
