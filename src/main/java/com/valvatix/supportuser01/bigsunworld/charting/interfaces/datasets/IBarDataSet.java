package com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets;

import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;

/**
 * What a bar chart reads from each of its data sets.
 */
public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);
}
