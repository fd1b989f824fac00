/*
 * Holds one pending attendance as plain strings, filled through setters and read back through
 * getters. No value is checked, parsed or converted, so each getter returns exactly what its
 * setter stored, or null if that setter never ran.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

/**
 * One pending attendance: Image1 is the attendance photo, Image2 the profile photo (both Base64).
 */
public class RowItem {
    /**
     * All seven values are text, the date, time and id included, so no format or range is enforced
     * here.
     */
    private String date, time, image1, image2, fullname, location, candidateAttendanceId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * This setter is the only way to fill the field that getFullname returns, so callers must use
     * it under this exact name.
     */
    public void setFullnamee(String fullname) {
        this.fullname = fullname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCandidateAttendanceId() {
        return candidateAttendanceId;
    }

    public void setCandidateAttendanceId(String candidateAttendanceId) {
        this.candidateAttendanceId = candidateAttendanceId;
    }
}
