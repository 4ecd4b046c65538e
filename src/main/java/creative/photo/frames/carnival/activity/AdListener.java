package creative.photo.frames.carnival.activity;

/**
 * A closed interstitial is not shown again, so the next one is loaded.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
    private final EditActivity activity;

    public AdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
