package creative.photo.frames.carnival.activity;

import creative.photo.frames.forest.activity.InterstitialListener;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class AdListener extends InterstitialListener {
    public AdListener(EditActivity activity) {
        super(() -> activity.interstitialAd.loadAd(activity.adRequest));
    }
}
