package creative.photo.frames.carnival.activity;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class CancelClickListener extends creative.photo.frames.forest.activity.CancelClickListener {
    public CancelClickListener(EditActivity activity) {
        super(activity);
    }
}
