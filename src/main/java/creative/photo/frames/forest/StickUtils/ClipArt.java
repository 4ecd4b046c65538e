/*
 * Shows one drawable in a plain ImageView inside a StickerView, so a clip art is selected by tap,
 * moved, scaled and faded like the other items; hideControls removes its border.
 */
package creative.photo.frames.forest.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A clip art item of the sticker layer: the drawable at its own size.
 */
public class ClipArt extends StickerView {

    /**
     * Argument order differs from ShapeView: here the fourth argument is the navigation menu and
     * the fifth is the opacity layout, which is the one handed to StickerView.
     */
    public ClipArt(Context context, Drawable drawable, SeekBar opacitySeekBar, LinearLayout navigationMenu,
                   LinearLayout opacityLayout, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        addView(image);
    }

    public void hideControls() {
        setControlItemsHidden();
    }
}
