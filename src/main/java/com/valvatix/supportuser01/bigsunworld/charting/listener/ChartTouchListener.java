package com.valvatix.supportuser01.bigsunworld.charting.listener;

/**
 * Touch handling of a chart. Only the unused OnChartGestureListener names it and its gesture type,
 * so both are empty.
 */
public class ChartTouchListener {

    /**
     * The kind of gesture last performed on a chart.
     */
    public enum ChartGesture {
    }
}
