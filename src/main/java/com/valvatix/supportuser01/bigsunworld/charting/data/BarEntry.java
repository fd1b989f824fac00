package com.valvatix.supportuser01.bigsunworld.charting.data;

/**
 * One bar: x is the centre of the bar, y its height.
 */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
