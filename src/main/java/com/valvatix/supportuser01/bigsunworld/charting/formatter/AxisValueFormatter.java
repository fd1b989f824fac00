package com.valvatix.supportuser01.bigsunworld.charting.formatter;

import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;

/**
 * Turns a value on an axis (or above a bar) into the text drawn for it.
 */
public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    /**
     * The number of decimals the text shows.
     */
    int getDecimalDigits();
}
