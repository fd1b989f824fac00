/*
 * Callback PieChartFragment implements so callers can rerun its fetch through callNext.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

public interface sample {
    void callNext();
}
