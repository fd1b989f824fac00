package com.valvatix.supportuser01.bigsunworld.dashboard.piechart;

/**
 * One dashboard slice: its title and its quantity as text.
 */
public class SetGetDashboard {
    private String title1, value;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
