package creative.photo.frames.bikes.activity;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeClickListener extends creative.photo.frames.forest.activity.ShapeClickListener {
    public ShapeClickListener(EditActivity activity) {
        super(activity::deselectAll, id -> {
            activity.imageTapped = true;
            activity.setSelectedIndex(id);
        });
    }
}
