/*
 * Fixed palettes of five opaque colours each, built as colour ints when the class loads, plus the
 * single default colour that DataSet gives every new set before setColors replaces it.
 */
package com.valvatix.supportuser01.bigsunworld.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour palettes for data sets.
 */
public class ColorTemplate {
    /**
     * Each entry is parsed once, at class initialisation, through rgb, so a string
     * Color.parseColor rejects would make loading the whole class fail.
     */
    public static final int[] MATERIAL_COLORS = {
            rgb("#2196F3"), rgb("#F44336"), rgb("#4CAF50"), rgb("#FFC107"), rgb("#9C27B0")
    };
    public static final int[] JOYFUL_COLORS = {
            rgb("#FF6F61"), rgb("#FFD23F"), rgb("#3BCEAC"), rgb("#EE4266"), rgb("#0EAD69")
    };
    public static final int[] COLORFUL_COLORS = {
            rgb("#E4572E"), rgb("#17BEBB"), rgb("#FFC914"), rgb("#2E282A"), rgb("#76B041")
    };
    public static final int[] LIBERTY_COLORS = {
            rgb("#5B8E7D"), rgb("#8CB369"), rgb("#F4E285"), rgb("#F4A259"), rgb("#BC4B51")
    };
    public static final int[] PASTEL_COLORS = {
            rgb("#A0C4FF"), rgb("#FFADAD"), rgb("#CAFFBF"), rgb("#FDFFB6"), rgb("#BDB2FF")
    };

    /**
     * The light blue of Android's Holo theme.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    /**
     * Color.parseColor reads "#RRGGBB" with alpha 0xFF.
     */
    private static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
