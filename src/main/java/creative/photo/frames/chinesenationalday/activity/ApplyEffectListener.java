package creative.photo.frames.chinesenationalday.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeData;
import creative.photo.frames.chinesenationalday.utils.AppState;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class ApplyEffectListener implements EffectDialog.ResultListener {
    private final EditActivity activity;

    public ApplyEffectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeData item = AppState.findShape(activity.getSelectedId());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getContent().setImageBitmap(masked);
        }
    }
}
