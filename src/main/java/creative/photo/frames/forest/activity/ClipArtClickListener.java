/*
 * On a tap, clears every selection, shows the tapped item's controls, then marks that no photo is
 * selected. Each theme supplies its own two actions through the protected constructor.
 */
package creative.photo.frames.forest.activity;

import android.view.View;

import creative.photo.frames.forest.StickUtils.StickerView;

/**
 * A tapped clip art is selected alone; no photo is selected then.
 */
public class ClipArtClickListener implements View.OnClickListener {
    private final Runnable clearSelections, unselectPhoto;

    public ClipArtClickListener(EditActivity activity) {
        // Forest's own editor uses its clearSelections and its imageSelected flag.
        this(activity::clearSelections, () -> activity.imageSelected = false);
    }

    protected ClipArtClickListener(Runnable clearSelections, Runnable unselectPhoto) {
        this.clearSelections = clearSelections;
        this.unselectPhoto = unselectPhoto;
    }

    @Override
    public void onClick(View v) {
        // This runs before showControls so that the clearing cannot undo the tapped item's
        // selection.
        clearSelections.run();
        ((StickerView) v).showControls();
        unselectPhoto.run();
    }
}
