package com.valvatix.supportuser01.bigsunworld.charting.data;

import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.LargeValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The data sets of a bar chart, the width of one bar in x units and the formatter of the values
 * drawn above the bars.
 */
public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.8f;
    private AxisValueFormatter mValueFormatter = new LargeValueFormatter();

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setValueFormatter(AxisValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /**
     * The x width of one group: a bar and a bar space per data set, plus the group space.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entry of every set into group i, which starts at fromX + i × group width: half
     * the group space, then one bar per set in set order, each centred in its bar + bar space slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < mDataSets.size(); j++) {
            IBarDataSet set = mDataSets.get(j);
            for (int i = 0; i < set.getEntryCount(); i++)
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + j * (mBarWidth + barSpace) + (mBarWidth + barSpace) / 2);
        }
    }
}
