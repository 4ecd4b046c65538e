package creative.photo.frames.bikes.activity;

import android.content.Context;

import creative.photo.frames.forest.activity.FrameThumbAdapter;

/**
 * This theme's frame panel: a free frame is shown behind the photos; a locked one records its slot
 * and asks for a rewarded video.
 */
public class FrameAdapter extends FrameThumbAdapter {
    public FrameAdapter(Context context, EditActivity activity, Integer[] flags, Integer[] thumbs) {
        super(context, flags, thumbs, activity::showFrame, position -> {
            activity.unlockIndex = position;
            activity.showRewardedAd();
        });
    }
}
