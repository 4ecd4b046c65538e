package creative.photo.frames.fathersday.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.fathersday.ShapeUtils.ShapeModel;
import creative.photo.frames.fathersday.utils.AppData;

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
        ShapeModel item = AppData.findShape(activity.getSelectedIndex());
        if (item != null) {
            Bitmap masked = activity.createMaskedBitmap(item.getShapeIndex(), result);
            item.setMaskedBitmap(masked);
            item.getShapeState().setImageBitmap(masked);
        }
    }
}
