package creative.photo.frames.bikes.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.bikes.ShapeUtils.ShapeItem;
import creative.photo.frames.bikes.utils.SessionData;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class EffectDialogCallback implements EffectDialog.ResultListener {
    private final EditActivity activity;

    public EffectDialogCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeItem item = SessionData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(item.getShapeIndex(), result);
            item.setMaskBitmap(masked);
            item.getView().setImageBitmap(masked);
        }
    }
}
