package com.valvatix.supportuser01.bigsunworld.competition;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OutputCampetition {
    public static List<RowItemSpinner> rowItems;
    /**
     * Field names of this instance. The String constructor sets the UOM names; an instance made
     * with no argument reads activity names.
     */
    String s1 = "Activityname";
    String s2 = "Activityid";
    String s3 = "ActivityAuto";

    public OutputCampetition() {

    }

    public OutputCampetition(String s) {
        s1 = "UomName";
        s2 = "UomID";
        s3 = "UOMAuto";
    }


    /**
     * Rebuilds rowItems on every call. Only properties named s3 that hold a nested object become
     * rows. Returns true whatever the response holds.
     */
    public boolean parsingSupportedBanksList(SoapObject response) {
        rowItems = new ArrayList<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals(s3)) {
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    String sActivitym = (transDetail.getPrimitivePropertyAsString(s1));
                    String sIDm = (transDetail.getPrimitivePropertyAsString(s2));
                    RowItemSpinner entity = new RowItemSpinner();
                    entity.setActivityName(sActivitym);
                    entity.setActivityid(sIDm);
                    rowItems.add(entity);
                }
            }
        }
        return true;
    }


}
