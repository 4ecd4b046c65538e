package creative.photo.frames.fathersday.activity;

import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import creative.photo.frames.forest.activity.BaseListAdapter;

/**
 * The effect panel: lists the effect library's effects; the chosen one is applied to the selected
 * photo through the effect dialog.
 */
public class EffectAdapter extends BaseListAdapter {
    private final EditActivity activity;

    public EffectAdapter(EditActivity activity) {
        super(activity, null, effectNames());
        this.activity = activity;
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
        activity.openEffectDialog();
    }
}
