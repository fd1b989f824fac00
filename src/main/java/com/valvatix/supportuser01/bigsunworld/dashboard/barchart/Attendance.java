/*
 * Holds one bar-chart record as strings: a region label plus allocation, onboard and present
 * values, and two extra values val4 and val5, each set and read through plain setters and getters.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

public class Attendance {
    /**
     * These three values are kept as text, but BarChartClass parses them with Float.parseFloat, so
     * they must hold numeric strings before a chart is drawn.
     */
    private String Allocation;
    private String Onboard;
    private String Present;

    public void setVal5(String val5) {
        this.val5 = val5;
    }

    public String getVal5() {
        return val5;
    }

    private String val5;
    public void setVal4(String val4) {
        this.val4 = val4;
    }

    public String getVal4() {
        return val4;
    }

    private String val4;

    private String Region;


    public void setAllocation(String allocation) {
        Allocation = allocation;
    }

    public String getAllocation() {
        return Allocation;
    }

    public void setOnboard(String onboard) {
        Onboard = onboard;
    }

    public String getOnboard() {
        return Onboard;
    }

    public void setPresent(String present) {
        Present = present;
    }

    public String getPresent() {
        return Present;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getRegion() {
        return Region;
    }


}
