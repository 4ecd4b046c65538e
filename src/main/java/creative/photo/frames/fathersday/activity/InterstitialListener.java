package creative.photo.frames.fathersday.activity;

import com.google.android.gms.ads.AdListener;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class InterstitialListener extends AdListener {
    private final EditActivity activity;

    public InterstitialListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
