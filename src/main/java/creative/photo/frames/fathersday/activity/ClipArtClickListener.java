package creative.photo.frames.fathersday.activity;

import android.view.View;

import creative.photo.frames.forest.StickUtils.StickerView;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtClickListener implements View.OnClickListener {
    private final EditActivity activity;

    public ClipArtClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllControls();
        ((StickerView) v).showControls();
        activity.imageTapped = false;
    }
}
