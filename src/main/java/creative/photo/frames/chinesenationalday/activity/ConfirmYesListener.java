package creative.photo.frames.chinesenationalday.activity;

import creative.photo.frames.forest.activity.YesClickListener;

/**
 * YES of the confirm dialog: shows the interstitial if loaded, goes back to MainActivity and finishes.
 */
public class ConfirmYesListener extends YesClickListener {
    public ConfirmYesListener(EditActivity activity) {
        super(activity, activity::showInterstitialAd);
    }
}
