package creative.photo.frames.carnival.activity;

import android.content.DialogInterface;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(EditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
