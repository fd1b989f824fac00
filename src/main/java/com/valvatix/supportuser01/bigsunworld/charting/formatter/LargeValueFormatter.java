package com.valvatix.supportuser01.bigsunworld.charting.formatter;

import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Shortens large values with a suffix: 1500 is "1.5k", 2000000 is "2m"; smaller ones keep at most
 * one decimal.
 */
public class LargeValueFormatter implements AxisValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = 0;
        while (Math.abs(value) >= 1000 && i < SUFFIX.length - 1) {
            value /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(value) + SUFFIX[i];
    }

    @Override
    public int getDecimalDigits() {
        return 1;
    }
}
