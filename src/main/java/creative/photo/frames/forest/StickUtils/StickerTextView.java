/*
 * A StickerView holding one centred TextView whose paint can carry two shaders at once: a
 * repeating bitmap pattern and a vertical two-colour gradient. Each setter replaces or clears only
 * its own shader, and applyShaders then rebuilds the paint's shader from both, so turning one off
 * leaves the other in place.
 */
package creative.photo.frames.forest.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import creative.photo.frames.forest.utils.ItemData;

/**
 * A text item of the sticker layer. Its text may be filled with a pattern (ItemData.textPatterns)
 * and with a colour combination (ItemData.textColorCombinations), each where it is enabled.
 */
public class StickerTextView extends StickerView {

    private final TextView textView;
    /**
     * Kept apart so that each toggle can be recombined with the other's current state; null means
     * that fill is off.
     */
    private Shader pattern, combination;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                           LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, opacitySeekBar, opacityLayout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The size is in raw pixels, not scaled units, and it also sets the height of one gradient
        // band.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * When enabled, a new bitmap is decoded from the pattern resource and tiled in both
     * directions.
     */
    public void setshader(int patternIndex, boolean enabled) {
        pattern = enabled ? new BitmapShader(BitmapFactory.decodeResource(getResources(), ItemData.textPatterns[patternIndex]),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) : null;
        applyShaders();
    }

    public void setColorCombinationShaderAddText(int combinationIndex, boolean enabled) {
        // The index is looked up even when the gradient is being turned off, so it must be a valid
        // index either way; only the first two colours are used.
        int[] colors = ItemData.textColorCombinations[combinationIndex];
        // The gradient runs from the top down to the text size and then mirrors: with size 60,
        // colors[0] is at y 0, colors[1] is at y 60, and colors[0] is back at y 120.
        combination = enabled ? new LinearGradient(0, 0, 0, textView.getTextSize(), colors[0], colors[1],
                Shader.TileMode.MIRROR) : null;
        applyShaders();
    }

    private void applyShaders() {
        // With neither shader the text keeps its plain colour; with one, that one is used; with
        // both, the pattern is multiplied by the gradient.
        textView.getPaint().setShader(pattern == null ? combination : combination == null ? pattern
                : new ComposeShader(pattern, combination, PorterDuff.Mode.MULTIPLY));
        // The paint was changed directly rather than through a TextView setter, so a redraw is
        // requested here.
        textView.invalidate();
    }
}
