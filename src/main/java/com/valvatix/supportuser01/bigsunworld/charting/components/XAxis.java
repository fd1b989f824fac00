package com.valvatix.supportuser01.bigsunworld.charting.components;

/**
 * The axis under a bar chart. Its labels stand under the middle of each group of bars.
 */
public class XAxis extends AxisBase {
    private boolean mCenterAxisLabels;

    /**
     * Whether labels are centred under their group, which is where they are always drawn.
     */
    public void setCenterAxisLabels(boolean center) {
        mCenterAxisLabels = center;
    }
}
