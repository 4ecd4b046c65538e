/*
 * Lists the shape masks, and a tap does two things in order. It records the position as the
 * editor's shape index, which photos added later use. It then recuts the selected photo, if any,
 * from its original bitmap with the mask at that position. The public constructor binds the
 * ItemData mask table, the editor's fields and its frame-mask function; the protected one takes
 * them directly.
 */
package creative.photo.frames.forest.activity;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.function.BiFunction;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import creative.photo.frames.forest.ShapeUtils.ShapeRecord;
import creative.photo.frames.forest.utils.AppData;
import creative.photo.frames.forest.utils.ItemData;

/**
 * The shape panel: the chosen mask cuts the selected photo's original again and becomes the mask
 * of the photos added next.
 */
public class ShapeAdapter extends BaseListAdapter {
    private final IntConsumer setShapeIndex;
    private final Supplier<? extends ShapeRecord> selectedPhoto;
    private final BiFunction<Integer, Bitmap, Bitmap> mask;

    public ShapeAdapter(EditActivity activity) {
        this(activity, ItemData.shapeMasks, index -> activity.shapeIndex = index,
                () -> ShapeRecord.find(AppData.shapeItems, activity.getSelectedIndex()), activity::applyFrameMask);
    }

    protected ShapeAdapter(Context context, Integer[] masks, IntConsumer setShapeIndex,
                           Supplier<? extends ShapeRecord> selectedPhoto, BiFunction<Integer, Bitmap, Bitmap> mask) {
        super(context, masks, null);
        this.setShapeIndex = setShapeIndex;
        this.selectedPhoto = selectedPhoto;
        this.mask = mask;
    }

    @Override
    protected void onItemClick(int position) {
        // The index is stored even when no photo is selected, so the chosen mask still applies to
        // the next photo added.
        setShapeIndex.accept(position);
        ShapeRecord photo = selectedPhoto.get();
        if (photo != null) {
            // Each tap cuts the original bitmap, so the new mask replaces the earlier cut instead
            // of cutting an already-masked image a second time.
            photo.showMasked(position, mask.apply(position, photo.getOriginalBitmap()));
        }
    }
}
