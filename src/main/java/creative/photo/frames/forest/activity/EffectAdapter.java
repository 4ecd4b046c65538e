package creative.photo.frames.forest.activity;

import android.content.Context;

import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import java.util.function.IntConsumer;

/**
 * The effect panel: lists the effect library's effects; the chosen one is applied to the selected
 * photo through the effect dialog.
 */
public class EffectAdapter extends BaseListAdapter {
    private final IntConsumer openEffect;

    public EffectAdapter(EditActivity activity) {
        this(activity, position -> activity.showEffectDialog());
    }

    protected EffectAdapter(Context context, IntConsumer openEffect) {
        super(context, null, effectNames());
        this.openEffect = openEffect;
    }

    static String[] effectNames() {
        if (EffectFragment.sharedData == null) {
            EffectFragment.initSharedData();
        }
        return EffectFragment.sharedData.effectNames;
    }

    @Override
    protected void onItemClick(int position) {
        EffectFragment.sharedData.selectedEffect = position;
        openEffect.accept(position);
    }
}
