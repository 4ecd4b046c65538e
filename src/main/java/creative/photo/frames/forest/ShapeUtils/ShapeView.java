/*
 * Puts a masked photo bitmap into an ImageView inside a StickerView, so the photo is dragged,
 * pinched, tapped and faded like any other item. The editor replaces the shown cut through
 * getShapeContent.
 */
package creative.photo.frames.forest.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.forest.StickUtils.StickerView;

/**
 * A photo of the editor, cut to its shape mask, shown in the ImageView that getShapeContent returns.
 */
public class ShapeView extends StickerView {

    private static final int MAX_SIDE = 600;
    private final ImageView content;

    public ShapeView(Context context, Bitmap shape, SeekBar opacitySeekBar, LinearLayout opacityLayout,
                     LinearLayout navigationMenu, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout);
        content = new ImageView(context);
        // Max width and height only take effect with adjusted view bounds; together they keep the
        // photo within 600 pixels a side while keeping its aspect ratio.
        content.setAdjustViewBounds(true);
        content.setMaxWidth(MAX_SIDE);
        content.setMaxHeight(MAX_SIDE);
        content.setImageBitmap(shape);
        addView(content);
    }

    public ImageView getShapeContent() {
        return content;
    }

    public void hideControls() {
        setControlItemsHidden();
    }
}
