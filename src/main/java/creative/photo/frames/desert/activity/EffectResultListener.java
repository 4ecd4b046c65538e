package creative.photo.frames.desert.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.desert.ShapeUtils.ShapeState;
import creative.photo.frames.desert.utils.AppState;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class EffectResultListener implements EffectDialog.ResultListener {
    private final EditActivity activity;

    public EffectResultListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeState item = AppState.findShape(activity.getSelectedStickerIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getViewData().setImageBitmap(masked);
        }
    }
}
