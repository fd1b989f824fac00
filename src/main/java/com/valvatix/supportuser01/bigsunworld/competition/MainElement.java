/*
 * Holds one competition entry: the client and slab ids and names, the quantity and the from and to
 * dates, all as strings. DFragment fills every field before passing the entry on, and
 * ElementAdapter reads the names, quantity and dates for display. No setter checks or converts its
 * value.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

public class MainElement {
    public void setClintID(String clintID) {
        ClintID = clintID;
    }

    private String ClintID, SlabId;

    public String getClintID() {
        return ClintID;
    }

    public void setSlabId(String slabId) {
        SlabId = slabId;
    }

    public String getSlabId() {
        return SlabId;

    }

    public String getClintName() {
        return ClintName;
    }

    public void setClintName(String clintName) {
        ClintName = clintName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getSlab() {
        return Slab;
    }

    public void setSlab(String slab) {
        Slab = slab;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    private String ClintName, FromDate, Qty, Slab, ToDate;

}
