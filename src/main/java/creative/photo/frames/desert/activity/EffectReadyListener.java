package creative.photo.frames.desert.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.desert.ShapeUtils.ShapeState;
import creative.photo.frames.desert.utils.AppState;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectReadyListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectReadyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeState item = AppState.findShape(activity.getSelectedStickerIndex());
        return item == null ? null : item.getOriginalBitmap();
    }
}
