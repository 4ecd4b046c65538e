package creative.photo.frames.forest.activity;

import android.content.Context;

import java.util.function.IntConsumer;

/**
 * The frame panel: a free frame (flag 1) is shown behind the photos; a locked one records its slot
 * and asks for a rewarded video, whose reward unlocks it.
 */
public class FrameThumbAdapter extends BaseListAdapter {
    private final Integer[] flags;
    private final IntConsumer showFrame, unlockFrame;

    public FrameThumbAdapter(Context context, EditActivity activity, Integer[] flags, Integer[] thumbs) {
        this(context, flags, thumbs, activity::setFramePreview, position -> {
            activity.thumbIndex = position;
            activity.showRewardedAd();
        });
    }

    protected FrameThumbAdapter(Context context, Integer[] flags, Integer[] thumbs, IntConsumer showFrame,
                                IntConsumer unlockFrame) {
        super(context, thumbs, null);
        this.flags = flags;
        this.showFrame = showFrame;
        this.unlockFrame = unlockFrame;
    }

    @Override
    protected void onItemClick(int position) {
        if (flags[position] == 1) {
            showFrame.accept(position);
        } else {
            unlockFrame.accept(position);
        }
    }
}
