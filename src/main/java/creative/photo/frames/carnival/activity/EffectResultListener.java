package creative.photo.frames.carnival.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.carnival.utils.EditSession;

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
        ShapeItem item = EditSession.findShape(activity.getEffectIndex());
        if (item != null) {
            Bitmap masked = activity.applyFrameMask(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getShapeContent().setImageBitmap(masked);
        }
    }
}
