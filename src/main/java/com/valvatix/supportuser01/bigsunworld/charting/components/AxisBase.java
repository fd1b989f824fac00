package com.valvatix.supportuser01.bigsunworld.charting.components;

import android.graphics.Typeface;

import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.LargeValueFormatter;

/**
 * What the x and y axes share: on or off, the label font and formatter, grid lines, the smallest
 * distance between two labels and a fixed range (NaN: taken from the data).
 */
public class AxisBase {
    private boolean mEnabled = true;
    private Typeface mTypeface;
    private AxisValueFormatter mValueFormatter = new LargeValueFormatter();
    private boolean mDrawGridLines = true;
    private float mGranularity;
    private float mAxisMinValue = Float.NaN;
    private float mAxisMaxValue = Float.NaN;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setValueFormatter(AxisValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public boolean isDrawGridLines() {
        return mDrawGridLines;
    }

    /**
     * A label closer than this to the one before it is left out.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }
}
