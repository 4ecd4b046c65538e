/*
 * Dismisses the dialog whose button was pressed and does nothing else, whatever button index it is
 * given.
 */
package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * CANCEL of the confirm dialog: closes it.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
