/*
 * Bar chart dashboard whose only change is to report dashboard type "1".
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.BarChartFragment;

public class AttandanceDashboard extends BarChartFragment {
    @Override
    public String getDashBoardType() {
        return "1";
    }

}
