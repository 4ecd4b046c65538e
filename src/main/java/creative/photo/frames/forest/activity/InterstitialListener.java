package creative.photo.frames.forest.activity;

import com.google.android.gms.ads.AdListener;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class InterstitialListener extends AdListener {
    private final Runnable loadNext;

    public InterstitialListener(EditActivity activity) {
        this(() -> activity.interstitialAd.loadAd(activity.adRequest));
    }

    protected InterstitialListener(Runnable loadNext) {
        this.loadNext = loadNext;
    }

    @Override
    public void onAdClosed() {
        loadNext.run();
    }
}
