package creative.photo.frames.buddhapurnima.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeItem;
import creative.photo.frames.buddhapurnima.utils.SharedState;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class ColorApplyListener implements EffectDialog.ResultListener {
    private final EditActivity activity;

    public ColorApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeItem item = SharedState.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.applyShapeMask(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getShapeData().setImageBitmap(masked);
        }
    }
}
