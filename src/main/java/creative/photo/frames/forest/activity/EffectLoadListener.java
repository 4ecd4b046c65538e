package creative.photo.frames.forest.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import creative.photo.frames.forest.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.utils.AppData;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectLoadListener implements EffectDialog.SourceListener {
    private final EditActivity activity;

    public EffectLoadListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeItem item = AppData.findShape(activity.getSelectedIndex());
        return item == null ? null : item.getSourceBitmap();
    }
}
