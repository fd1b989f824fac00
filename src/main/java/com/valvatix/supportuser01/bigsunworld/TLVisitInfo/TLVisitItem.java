/*
 * Plain holder for one visit record, with string getters and setters for each field and no checks
 * or conversions.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

public class TLVisitItem
{
/**
 * All fields are strings as received; TLVisitOutPut fills every field except userid and outletid,
 * which stay null after parsing.
 */
private String userid,outletid,status,gsbimage,lat,Log,remark,visitdate,outletname,username;

    public void setGsbimage(String gsbimage)
    {
        this.gsbimage = gsbimage;
    }

    /**
     * TLVisitAdapter turns this string into the row image.
     */
    public String getGsbimage()
    {
        return gsbimage;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    /**
     * This writes the capitalised Log field; the parameter name differs only in case, so no this
     * is needed.
     */
    public void setLog(String log)
    {
        Log = log;
    }

    public String getLog() {
        return Log;
    }

    public void setOutletid(String outletid)
    {
        this.outletid = outletid;
    }

    public String getOutletid()
    {
        return outletid;
    }

    public void setOutletname(String outletname)
    {
        this.outletname = outletname;
    }

    public String getOutletname()
    {
        return outletname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setVisitdate(String visitdate)
    {
        this.visitdate = visitdate;
    }

    public String getUsername()
    {
        return username;
    }

    public String getVisitdate()
    {
        return visitdate;
    }
}
