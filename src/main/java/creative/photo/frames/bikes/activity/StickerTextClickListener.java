package creative.photo.frames.bikes.activity;

/**
 * A tapped text is selected alone, as a clip art is.
 */
public class StickerTextClickListener extends ClipArtClickListener {
    public StickerTextClickListener(EditActivity activity) {
        super(activity);
    }
}
