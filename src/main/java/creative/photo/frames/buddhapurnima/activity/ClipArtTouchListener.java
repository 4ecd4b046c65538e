package creative.photo.frames.buddhapurnima.activity;

import android.view.View;

import creative.photo.frames.forest.StickUtils.StickerView;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtTouchListener implements View.OnClickListener {
    private final EditActivity activity;

    public ClipArtTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelections();
        ((StickerView) v).showControls();
        activity.imageSelected = false;
    }
}
