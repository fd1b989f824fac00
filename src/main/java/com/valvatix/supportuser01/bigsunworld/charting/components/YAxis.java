package com.valvatix.supportuser01.bigsunworld.charting.components;

/**
 * A value axis at the left or right of a bar chart, starting at zero.
 */
public class YAxis extends AxisBase {
    private float mSpaceTop = 10f;
    private float mMinWidth;

    /**
     * Room above the highest value, in percent of the range.
     */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /**
     * The least width of the label column, in dp.
     */
    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    public float getMinWidth() {
        return mMinWidth;
    }
}
