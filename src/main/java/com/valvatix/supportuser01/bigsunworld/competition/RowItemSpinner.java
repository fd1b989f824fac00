/*
 * One name and id pair, both strings; OutputCampetition stores activity or UOM values in it
 * through the same setters.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

public class RowItemSpinner {
    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    private String ActivityName;

    public String getActivityName() {
        return ActivityName;
    }


    public void setActivityid(String activityid) {
        Activityid = activityid;
    }

    private String Activityid;

    public String getActivityid() {
        return Activityid;
    }
}
