package creative.photo.frames.buddhapurnima.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeItem;
import creative.photo.frames.buddhapurnima.utils.SharedState;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class ColorSelectListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public ColorSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeItem item = SharedState.findShape(activity.getSelectedIndex());
        return item == null ? null : item.getOriginalBitmap();
    }
}
