package creative.photo.frames.carnival.activity;

import creative.photo.frames.forest.activity.EffectAdapter;

/**
 * This theme's effect panel: the chosen effect is applied to the selected photo.
 */
public class EffectThumbAdapter extends EffectAdapter {
    public EffectThumbAdapter(EditActivity activity) {
        super(activity, position -> activity.openEffects());
    }
}
