// Stand-in for the effect library's effect dialog: once its result listener is set, it takes the
// bitmap that the source listener hands over, draws it through the colour matrix of the effect
// chosen in EffectFragment.sharedData, and hands the result to the result listener.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class EffectDialog {
    public interface SourceListener {
        Bitmap getSourceBitmap();
    }

    public interface ResultListener {
        void onEffectApplied(Bitmap result);
    }

    private final SourceListener sourceListener;

    public EffectDialog(EffectConfig config, SourceListener sourceListener, int backgroundColor, int foregroundColor,
                        int zoomValue, boolean showAds) {
        this.sourceListener = sourceListener;
    }

    public void setResultListener(ResultListener resultListener) {
        Bitmap source = sourceListener.getSourceBitmap();
        if (source == null) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(EffectFragment.sharedData.matrix(EffectFragment.sharedData.selectedEffect)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        resultListener.onEffectApplied(result);
    }
}
