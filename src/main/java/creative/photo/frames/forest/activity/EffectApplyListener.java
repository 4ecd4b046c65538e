/*
 * Takes the bitmap an effect dialog returns and writes it into the photo selected at that moment.
 * The public constructor binds both collaborators to the editor: a supplier that looks up the
 * selected id in the shared AppData.shapeItems list, and the editor's frame-mask function. The
 * protected constructor takes both directly, so either can be replaced.
 */
package creative.photo.frames.forest.activity;

import android.graphics.Bitmap;

import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;
import creative.photo.frames.forest.utils.AppData;

/**
 * Cuts the effect's result to the selected photo's mask and shows it in that photo's view.
 */
public class EffectApplyListener implements EffectDialog.ResultListener {
    /**
     * Queried on each result rather than read once, so the photo selected when the effect finishes
     * is the one updated.
     */
    private final Supplier<? extends ShapeRecord> selectedPhoto;
    /**
     * Takes a mask index and a bitmap and returns that bitmap cut to the mask.
     */
    private final BiFunction<Integer, Bitmap, Bitmap> mask;

    public EffectApplyListener(EditActivity activity) {
        this(() -> ShapeRecord.find(AppData.shapeItems, activity.getSelectedIndex()), activity::applyFrameMask);
    }

    protected EffectApplyListener(Supplier<? extends ShapeRecord> selectedPhoto, BiFunction<Integer, Bitmap, Bitmap> mask) {
        this.selectedPhoto = selectedPhoto;
        this.mask = mask;
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        ShapeRecord photo = selectedPhoto.get();
        if (photo != null) {
            // The photo's own shape index goes to both the mask function and showMasked, so the
            // result keeps the mask the photo already had. With no selected photo the result is
            // dropped.
            photo.showMasked(photo.getShapeIndex(), mask.apply(photo.getShapeIndex(), result));
        }
    }
}
