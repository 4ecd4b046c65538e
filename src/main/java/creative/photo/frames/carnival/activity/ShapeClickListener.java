package creative.photo.frames.carnival.activity;

import android.view.View;

import creative.photo.frames.forest.ShapeUtils.ShapeView;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeClickListener implements View.OnClickListener {
    private final EditActivity activity;

    public ShapeClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelections();
        ((ShapeView) v).showControls();
        activity.hasSelection = true;
        activity.setEffectIndex(v.getId());
    }
}
