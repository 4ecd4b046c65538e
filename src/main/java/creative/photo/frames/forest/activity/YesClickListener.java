package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import creative.photo.frames.desert.activity.MainActivity;

/**
 * YES of the confirm dialog: shows the interstitial if one is loaded, goes back to the running
 * MainActivity, removing the activities above it, and finishes the editor.
 */
public class YesClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Runnable showInterstitialAd;

    public YesClickListener(EditActivity activity) {
        this(activity, activity::showInterstitialAd);
    }

    protected YesClickListener(Activity activity, Runnable showInterstitialAd) {
        this.activity = activity;
        this.showInterstitialAd = showInterstitialAd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        showInterstitialAd.run();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
