package com.valvatix.supportuser01.bigsunworld.charting.data;

import android.graphics.Color;

/**
 * The one data set of a pie chart and how its values are drawn on the slices.
 */
public class PieData {
    private final PieDataSet mDataSet;
    private float mValueTextSize = 10f;
    private int mValueTextColor = Color.BLACK;
    private boolean mHighlightEnabled = true;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /**
     * The size of the value texts, in dp.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /**
     * Whether a slice may be selected. Slices are never drawn selected, so it is only kept.
     */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}
