package creative.photo.frames.carnival.activity;

import creative.photo.frames.forest.activity.YesClickListener;

/**
 * YES of the confirm dialog: shows the interstitial if loaded, goes back to MainActivity and finishes.
 */
public class ConfirmClickListener extends YesClickListener {
    public ConfirmClickListener(EditActivity activity) {
        super(activity, activity::showInterstitialAd);
    }
}
