package creative.photo.frames.desert.activity;

import com.google.android.gms.ads.AdListener;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class InterstitialAdListener extends AdListener {
    private final EditActivity activity;

    public InterstitialAdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
