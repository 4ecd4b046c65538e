/*
 * Supplies the effect dialog with its input. On each request it asks the supplier for the selected
 * photo and returns that photo's original, unmasked bitmap, or null with no selection. The public
 * constructor reads the selection from the editor and AppData.shapeItems; the protected one
 * accepts any supplier.
 */
package creative.photo.frames.forest.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import java.util.function.Supplier;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;
import creative.photo.frames.forest.utils.AppData;

/**
 * Hands the effect dialog the selected photo's original, or nothing when no photo is selected.
 */
public class EffectLoadListener implements EffectDialog.SourceListener {
    private final Supplier<? extends ShapeRecord> selectedPhoto;

    public EffectLoadListener(EditActivity activity) {
        this(() -> ShapeRecord.find(AppData.shapeItems, activity.getSelectedIndex()));
    }

    protected EffectLoadListener(Supplier<? extends ShapeRecord> selectedPhoto) {
        this.selectedPhoto = selectedPhoto;
    }

    @Override
    public Bitmap getSourceBitmap() {
        ShapeRecord photo = selectedPhoto.get();
        // Effects start from the original, and EffectApplyListener cuts the result to the mask
        // afterwards.
        return photo == null ? null : photo.getOriginalBitmap();
    }
}
