package creative.photo.frames.forest.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.forest.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.utils.AppData;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class EffectApplyListener implements EffectDialog.ResultListener {
    private final EditActivity activity;

    public EffectApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeItem item = AppData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.applyFrameMask(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getShapeState().setImageBitmap(masked);
        }
    }
}
