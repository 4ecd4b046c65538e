package creative.photo.frames.fathersday.activity;

import creative.photo.frames.forest.activity.YesClickListener;

/**
 * YES of the confirm dialog: shows the interstitial if loaded, goes back to MainActivity and finishes.
 */
public class ConfirmPositiveListener extends YesClickListener {
    public ConfirmPositiveListener(EditActivity activity) {
        super(activity, activity::showInterstitialAd);
    }
}
