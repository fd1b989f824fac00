/*
 * Two callbacks: one receives the selected Entry with its Highlight, the other signals that
 * nothing is selected.
 */
package com.valvatix.supportuser01.bigsunworld.charting.listener;

import com.valvatix.supportuser01.bigsunworld.charting.data.Entry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;

public interface OnChartValueSelectedListener
{
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
