package creative.photo.frames.fathersday.activity;

import android.content.Context;

import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The frame panel: a free frame (flag 1) is shown behind the photos; a locked one records its slot
 * and asks for a rewarded video, whose reward unlocks it.
 */
public class FrameAdapter extends BaseListAdapter {
    private final EditActivity activity;
    private final Integer[] flags;

    public FrameAdapter(Context context, EditActivity activity, Integer[] flags, Integer[] thumbs) {
        super(context, thumbs, null);
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    protected void onItemClick(int position) {
        if (flags[position] == 1) {
            activity.setFrameResource(position);
        } else {
            activity.rewardPosition = position;
            activity.showRewardedAd();
        }
    }
}
