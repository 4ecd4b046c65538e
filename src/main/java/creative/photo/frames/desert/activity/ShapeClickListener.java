package creative.photo.frames.desert.activity;

/**
 * A tapped photo is selected alone: its controls show and its view id becomes the selected id.
 */
public class ShapeClickListener extends creative.photo.frames.forest.activity.ShapeClickListener {
    public ShapeClickListener(EditActivity activity) {
        super(activity::clearSelectionsIfAny, id -> {
            activity.imageSelected = true;
            activity.setSelectedIndex(id);
        });
    }
}
