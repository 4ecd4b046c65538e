package creative.photo.frames.bikes.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.bikes.ShapeUtils.ShapeItem;
import creative.photo.frames.bikes.utils.SessionData;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectDialogListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeItem item = SessionData.findShape(activity.getSelectedIndex());
        return item == null ? null : item.getSourceBitmap();
    }
}
