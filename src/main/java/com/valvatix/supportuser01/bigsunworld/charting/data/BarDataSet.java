package com.valvatix.supportuser01.bigsunworld.charting.data;

import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bars of one series; the legend shows its label in its first colour.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
