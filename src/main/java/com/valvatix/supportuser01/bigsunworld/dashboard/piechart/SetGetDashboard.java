package com.valvatix.supportuser01.bigsunworld.dashboard.piechart;

/**
 * One dashboard slice: its title and its quantity as text.
 */
public class SetGetDashboard {
    private String title, value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
