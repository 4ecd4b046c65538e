package creative.photo.frames.fathersday.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.fathersday.ShapeUtils.ShapeModel;
import creative.photo.frames.fathersday.utils.AppData;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectSourceListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectSourceListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeModel item = AppData.findShape(activity.getSelectedIndex());
        return item == null ? null : item.getOriginalBitmap();
    }
}
