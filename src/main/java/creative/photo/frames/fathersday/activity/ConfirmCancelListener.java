package creative.photo.frames.fathersday.activity;

import android.content.DialogInterface;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public ConfirmCancelListener(EditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
