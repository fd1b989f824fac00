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
    String nameKey = "Activityname";
    String idKey = "Activityid";
    String elementName = "ActivityAuto";

    public OutputCampetition() {

    }

    public OutputCampetition(String s) {
        nameKey = "UomName";
        idKey = "UomID";
        elementName = "UOMAuto";
    }


    /**
     * Rebuilds rowItems on every call. Only properties named elementName that hold a nested object
     * become rows. Returns true whatever the response holds.
     */
    public boolean parsingSpinnerList(SoapObject response) {
        rowItems = new ArrayList<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals(elementName)) {
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    String sName = transDetail.getPrimitivePropertyAsString(nameKey);
                    String sId = transDetail.getPrimitivePropertyAsString(idKey);
                    RowItemSpinner entity = new RowItemSpinner();
                    entity.setActivityName(sName);
                    entity.setActivityid(sId);
                    rowItems.add(entity);
                }
            }
        }
        return true;
    }


}
