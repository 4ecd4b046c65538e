package creative.photo.frames.fathersday.activity;

/**
 * A tapped text is selected alone, as a clip art is.
 */
public class TextStickerClickListener extends ClipArtClickListener {
    public TextStickerClickListener(EditActivity activity) {
        super(activity);
    }
}
