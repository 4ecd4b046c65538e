package creative.photo.frames.carnival.activity;

import android.content.Context;

/**
 * This theme's frame panel: a free frame is shown behind the photos; a locked one records its slot
 * and asks for a rewarded video.
 */
public class FrameThumbAdapter extends creative.photo.frames.forest.activity.FrameThumbAdapter {
    public FrameThumbAdapter(Context context, EditActivity activity, Integer[] flags, Integer[] thumbs) {
        super(context, flags, thumbs, activity::setFrameImage, position -> {
            activity.rewardIndex = position;
            activity.showRewardedAd();
        });
    }
}
