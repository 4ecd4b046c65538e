/*
 * Handles a tap on a photo view. Selections are cleared first, then the tapped view shows its
 * controls, and its view id is passed on as the new selection. The public constructor binds these
 * steps to the editor and also sets its imageSelected flag.
 */
package creative.photo.frames.forest.activity;

import android.view.View;

import java.util.function.IntConsumer;

import creative.photo.frames.forest.ShapeUtils.ShapeView;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected index.
 */
public class ShapeClickListener implements View.OnClickListener {
    private final Runnable clearSelections;
    private final IntConsumer selectPhoto;

    public ShapeClickListener(EditActivity activity) {
        this(activity::clearSelections, id -> {
            activity.imageSelected = true;
            activity.setSelectedIndex(id);
        });
    }

    protected ShapeClickListener(Runnable clearSelections, IntConsumer selectPhoto) {
        this.clearSelections = clearSelections;
        this.selectPhoto = selectPhoto;
    }

    @Override
    public void onClick(View v) {
        // Clearing runs first so it cannot hide the controls shown next.
        clearSelections.run();
        ((ShapeView) v).showControls();
        // The view id, not a list position, is the key the selection suppliers later pass to
        // ShapeRecord.find.
        selectPhoto.accept(v.getId());
    }
}
