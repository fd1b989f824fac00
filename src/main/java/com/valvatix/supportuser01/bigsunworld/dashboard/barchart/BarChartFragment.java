/*
 * Shows a grouped bar chart of per-region attendance fetched from a SOAP service. onViewCreated
 * reads the user's role from Setting, finds the chart and progress bar and calls
 * getValueFromServer, which hands parallel key and value arrays and a callback object to
 * AsynchThread. That callback's getOutPutClass parses the response into the shared attendanceList
 * through the inner OutPutClass, and mDisableProgress hides the progress bar and, when given true,
 * draws that list with BarChartClass. callNext simply repeats the request.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.AsynchThread;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.data.Entry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;
import com.valvatix.supportuser01.bigsunworld.charting.listener.OnChartValueSelectedListener;
import com.valvatix.supportuser01.bigsunworld.dashboard.sample;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class BarChartFragment extends BaseFragment implements OnChartValueSelectedListener, sample {
    public BarChart barChart;
    public List<Attendance> attendanceList;
    BarChartClass barChartClass;
    String RoleID;
    public ProgressBar progressBar;

    public String getFROMDATE() {
        return FROMDATE;
    }

    public void setFROMDATE(String FROMDATE) {
        this.FROMDATE = FROMDATE;
    }

    public String getTODATE() {
        return TODATE;
    }

    public void setTODATE(String TODATE) {
        this.TODATE = TODATE;
    }

    /**
     * The date range defaults to whatever Util.getCurrentDate() returns with "01" and "31"
     * appended; the setters let callers replace it before callNext.
     */
    public  String FROMDATE = Util.getCurrentDate()+"01";
    public String TODATE = Util.getCurrentDate()+"31";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.barchart, container, false);
    }

    /**
     * This value is sent to the server as dashboardID and also passed to BarChartClass as its
     * DashboardType.
     */
    public String getDashBoardType(){
        return "0";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setting has to be assigned here, before getValueFromServer, which reads the user type
        // and user ID from it.
        setting =new Setting(getActivity());
        attendanceList = new ArrayList<>();
        barChart = (BarChart) view.findViewById(R.id.chart);
        barChart.setOnChartValueSelectedListener(this);
        RoleID = setting.getUser_ROLE();
        progressBar=(ProgressBar)view.findViewById(R.id.mApp_ProgressBar);
        // Fetching starts as soon as the view exists, so barChart and progressBar must already be
        // looked up, because the callback uses both.
        getValueFromServer();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Activity", "Selected: " + e.toString() + ", dataSet: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    public void getValueFromServer(){
        // key[i] is paired with value[i], so both arrays must keep the same length and order.
        String key[] = {"UserTypeID","UserID","RoleID","dashboardID","Fdate","Todate"};
        String value[] = {setting.getUser_Type(),setting.getUserId(),RoleID,getDashBoardType(),getFROMDATE(),getTODATE()};

        for (int i = 0; i < value.length; i++)
            Log.d(key[i],value[i]);
        AsynchThread asynchThread = new AsynchThread(getActivity(), key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.setVisibility(View.GONE);
                if(status){
                    // A new BarChartClass is made on each successful load and draws attendanceList
                    // as OutPutClass last replaced it.
                    barChartClass = new BarChartClass(getActivity(), RoleID,getDashBoardType());
                    barChartClass.mDrawChart(barChart, attendanceList);
                }
            }

            @Override
            public String getMothodName() {
                // Name of the remote operation this request calls.
                return "TLDashBoard";
            }

            @Override
            public boolean getOutPutClass(Object o) {
                OutPutClass outPutClass = new OutPutClass();
                return outPutClass.getOutPutValue(o);
            }
        });
        asynchThread.execute();
    }

    @Override
    public void callNext() {
        getValueFromServer();
    }

    /**
     * As a non-static inner class, getOutPutValue writes straight into the fragment's
     * attendanceList. The four strings are property names looked up in each Dashboard element, not
     * values.
     */
    public class OutPutClass {
        private String Allocation="val1";
        private String Onboard ="val2";
        private String Present ="val3";
        private String Region ="name";

        public boolean getOutPutValue(Object o) {
            // A response that is not a SoapObject throws ClassCastException here.
            SoapObject response = (SoapObject) o;
            boolean status = false;
            // An empty response returns false and leaves the previous list untouched. Any
            // properties at all replace the list and return true, even when none of them is a
            // Dashboard element, which leaves an empty list.
            if (response.getPropertyCount() > 0) {
                status = true;
                attendanceList = new ArrayList<>();
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    // Only properties named Dashboard that hold a nested SoapObject become
                    // records; all other properties are skipped.
                    if (pi.name.equals("Dashboard") && property instanceof SoapObject) {
                        SoapObject transDetail = (SoapObject) property;
                        Attendance attendance = new Attendance();
                        attendance.setRegion(transDetail.getPrimitivePropertyAsString(Region));
                        attendance.setAllocation(transDetail.getPrimitivePropertyAsString(Allocation));
                        attendance.setOnboard(transDetail.getPrimitivePropertyAsString(Onboard));
                        attendance.setPresent(transDetail.getPrimitivePropertyAsString(Present));
                        attendanceList.add(attendance);
                    }
                }
            } else {
                status = false;
            }
            return status;
        }
    }
}
