// Stand-in for the effect library's shared effect data: a handful of colour-matrix effects, and
// the one chosen last, which EffectDialog applies.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.ColorMatrix;

public class EffectFragment {
    public static EffectFragment sharedData;

    public final String[] effectNames = {"None", "Gray", "Sepia", "Invert", "Bright"};
    private final float[][] matrices = {
            null,
            null,
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0}};
    public int selectedEffect;

    public static void initSharedData() {
        sharedData = new EffectFragment();
    }

    ColorMatrix matrix(int effect) {
        ColorMatrix matrix = new ColorMatrix();
        if (effect == 1) {
            matrix.setSaturation(0);
        } else if (matrices[effect] != null) {
            matrix.set(matrices[effect]);
        }
        return matrix;
    }
}
