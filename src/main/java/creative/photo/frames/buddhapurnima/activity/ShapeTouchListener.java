package creative.photo.frames.buddhapurnima.activity;

import android.view.View;

import creative.photo.frames.forest.ShapeUtils.ShapeView;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeTouchListener implements View.OnClickListener {
    private final EditActivity activity;

    public ShapeTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelections();
        ((ShapeView) v).showControls();
        activity.imageSelected = true;
        activity.setSelectedIndex(v.getId());
    }
}
