package creative.photo.frames.carnival.activity;

import android.content.Context;

import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The frame panel: a free frame (flag 1) is shown behind the photos; a locked one records its slot
 * and asks for a rewarded video, whose reward unlocks it.
 */
public class FrameThumbAdapter extends BaseListAdapter {
    private final EditActivity activity;
    private final Integer[] flags;

    public FrameThumbAdapter(Context context, EditActivity activity, Integer[] flags, Integer[] thumbs) {
        super(context, thumbs, null);
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    protected void onItemClick(int position) {
        if (flags[position] == 1) {
            activity.setFrameImage(position);
        } else {
            activity.rewardIndex = position;
            activity.showRewardedAd();
        }
    }
}
