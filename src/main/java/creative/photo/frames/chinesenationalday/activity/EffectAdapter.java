package creative.photo.frames.chinesenationalday.activity;

/**
 * This theme's effect panel: the chosen effect is applied to the selected photo.
 */
public class EffectAdapter extends creative.photo.frames.forest.activity.EffectAdapter {
    public EffectAdapter(EditActivity activity) {
        super(activity, position -> {
            activity.effectIndex = position;
            activity.startEffectEditing();
        });
    }
}
