package creative.photo.frames.desert.activity;

import creative.photo.frames.forest.activity.InterstitialListener;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class InterstitialAdListener extends InterstitialListener {
    public InterstitialAdListener(EditActivity activity) {
        super(() -> activity.interstitialAd.loadAd(activity.adRequest));
    }
}
