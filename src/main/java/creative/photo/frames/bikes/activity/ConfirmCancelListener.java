package creative.photo.frames.bikes.activity;

import creative.photo.frames.forest.activity.CancelClickListener;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class ConfirmCancelListener extends CancelClickListener {
    public ConfirmCancelListener(EditActivity activity) {
        super(activity);
    }
}
