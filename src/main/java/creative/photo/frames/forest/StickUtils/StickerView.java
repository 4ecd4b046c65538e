/*
 * Base of every movable editor item. Touches are tracked in raw screen coordinates: a gesture that
 * neither goes past the touch slop nor adds a second finger ends as a click. Dragging and pinching
 * only change the view while its controls are shown. The opacity SeekBar is shared by all items,
 * and showControls points it at the item being selected.
 */
package creative.photo.frames.forest.StickUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A movable item of the editor. A tap is a click, and the click listener selects the item with
 * showControls(): its border shows and the opacity bar then sets its transparency. A selected item
 * moves with a one-finger drag and scales with a pinch.
 */
public class StickerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar opacitySeekBar;
    private final View opacityLayout;
    private final int touchSlop;
    /**
     * moved is reset on each first finger and, once set, stops the gesture from ending as a click.
     */
    private boolean controlsShown, moved;
    private float lastX, lastY, startSpan, startScale;

    public StickerView(Context context, SeekBar opacitySeekBar, View opacityLayout) {
        super(context);
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void showControls() {
        controlsShown = true;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(3, Color.rgb(255, 140, 0));
        setBackground(border);
        // The listener is detached while the bar is set to this item's alpha, so the update does
        // not fade the item that the bar served before; for example, alpha 0.5 gives progress 128.
        opacitySeekBar.setOnSeekBarChangeListener(null);
        opacitySeekBar.setProgress(Math.round(getAlpha() * 255));
        opacitySeekBar.setOnSeekBarChangeListener(this);
        opacityLayout.setVisibility(View.VISIBLE);
    }

    public void setControlItemsHidden() {
        controlsShown = false;
        setBackground(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 255 is fully opaque and 0 is invisible; for example, 128 gives about 0.5.
        setAlpha(progress / 255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // The span in screen pixels: the event's coordinates are local, so shrunk by the view's scale.
    private float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * getScaleX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting point of a new gesture; drag deltas are measured from here until the
                // item actually moves.
                moved = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the gesture a pinch, so lifting it never counts as a tap.
                moved = true;
                startSpan = span(event);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // startSpan above zero avoids dividing by zero when both fingers start at one
                    // point; for example, scale 1 with a span going from 200 to 300 gives 1.5.
                    if (controlsShown && startSpan > 0) {
                        setScaleX(startScale * span(event) / startSpan);
                        // Scale stays uniform, since Y always copies X.
                        setScaleY(getScaleX());
                    }
                } else {
                    float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                    // The reference point is not updated until the item moves, so small moves add
                    // up from the down point until they pass the slop.
                    moved |= Math.abs(dx) + Math.abs(dy) > touchSlop;
                    // An unselected item never moves, yet a drag over it still sets moved, so it
                    // is not taken as a tap.
                    if (controlsShown && moved) {
                        setTranslationX(getTranslationX() + dx);
                        setTranslationY(getTranslationY() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the later move and up events keep
        // coming to this view.
        return true;
    }
}
