package creative.photo.frames.fathersday.activity;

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
        activity.hideAllControls();
        ((ShapeView) v).showControls();
        activity.imageTapped = true;
        activity.setSelectedIndex(v.getId());
    }
}
