package creative.photo.frames.carnival.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.carnival.utils.EditSession;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeItem item = EditSession.findShape(activity.getEffectIndex());
        return item == null ? null : item.getOriginalBitmap();
    }
}
