package creative.photo.frames.carnival.activity;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeClickListener extends creative.photo.frames.forest.activity.ShapeClickListener {
    public ShapeClickListener(EditActivity activity) {
        super(activity::clearSelections, id -> {
            activity.hasSelection = true;
            activity.setSelectedIndex(id);
        });
    }
}
