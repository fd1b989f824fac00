package com.valvatix.supportuser01.bigsunworld.charting.data;

import java.util.List;

/**
 * The slices of a pie, with the gap drawn between two slices.
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace;
    private float mSelectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * The gap between two slices, in dp at the outer edge.
     */
    public void setSliceSpace(float sliceSpace) {
        mSliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * How far a selected slice moves out. Slices are never drawn selected, so it is only kept.
     */
    public void setSelectionShift(float selectionShift) {
        mSelectionShift = selectionShift;
    }
}
