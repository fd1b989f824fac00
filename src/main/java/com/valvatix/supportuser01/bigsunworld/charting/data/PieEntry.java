package com.valvatix.supportuser01.bigsunworld.charting.data;

/**
 * One slice of a pie: its value and the label drawn on it and in the legend.
 */
public class PieEntry extends Entry {
    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0, value);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
