package creative.photo.frames.fathersday.activity;

import android.content.DialogInterface;
import android.content.Intent;

import creative.photo.frames.desert.activity.MainActivity;

/**
 * YES of the confirm dialog: shows the interstitial if one is loaded, goes back to the running
 * MainActivity, removing the activities above it, and finishes the editor.
 */
public class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;

    public ConfirmPositiveListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showInterstitialAd();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
