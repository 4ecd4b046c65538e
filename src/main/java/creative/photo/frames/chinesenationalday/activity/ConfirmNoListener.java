package creative.photo.frames.chinesenationalday.activity;

import creative.photo.frames.forest.activity.CancelClickListener;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class ConfirmNoListener extends CancelClickListener {
    public ConfirmNoListener(EditActivity activity) {
        super(activity);
    }
}
