package creative.photo.frames.chinesenationalday.activity;

import android.content.DialogInterface;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class ConfirmNoListener implements DialogInterface.OnClickListener {
    public ConfirmNoListener(EditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
