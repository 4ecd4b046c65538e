package creative.photo.frames.chinesenationalday.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeData;
import creative.photo.frames.chinesenationalday.utils.AppState;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectCallback implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeData item = AppState.findShape(activity.getSelectedId());
        return item == null ? null : item.getOriginalBitmap();
    }
}
