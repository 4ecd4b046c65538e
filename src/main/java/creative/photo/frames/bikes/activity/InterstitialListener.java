package creative.photo.frames.bikes.activity;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class InterstitialListener extends creative.photo.frames.forest.activity.InterstitialListener {
    public InterstitialListener(EditActivity activity) {
        super(() -> activity.interstitialAd.loadAd(activity.adRequest));
    }
}
