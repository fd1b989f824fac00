/*
 * Plain holder for one pending attendance entry: its date, interval code and status code, all kept
 * as the text the service returned.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

public class ApproveReject {

    private String Date;
    private String Interval;
    private String Status;

    public void setDate(String date) {
        this.Date = date;
    }

    public String getDate() {
        return this.Date;
    }

    public void setInterval(String interval) {
        this.Interval = interval;
    }

    public String getInterval() {
        return this.Interval;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getStatus() {
        return this.Status;
    }
}
