package com.valvatix.supportuser01.bigsunworld.charting.highlight;

/**
 * Names the data set of an entry that was selected on a chart.
 */
public class Highlight {
    private final int mDataSetIndex;

    public Highlight(int dataSetIndex) {
        mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
