/*
 * Base fragment that fetches dashboard figures in the background and draws them as a pie chart.
 * onViewCreated creates the Setting, then starts AsyncCallWS with user type, user id, role,
 * dashboard type and the date range. The task calls DbOutputClass with getMothodName, and on
 * success passes the list and getName to PieChartClass. Subclasses pick the method, dashboard type
 * and title by overriding those getters; callNext reruns the fetch with the current dates.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.charting.charts.PieChart;
import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.PieChartClass;
import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.SetGetDashboard;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

import java.util.List;

public class PieChartFragment extends BaseFragment implements sample {
    /**
     * The defaults append "01" and "31" to the string from Util.getCurrentDate(); the setters
     * replace them before a callNext.
     */
    public String FROMDATE = Util.getCurrentDate() + "01";
    public String TODATE = Util.getCurrentDate() + "31";
    String RoleID;

    /**
     * Reads the role through setting, which onViewCreated assigns, so this is called only after
     * that point.
     */
    public String getRoleID() {
        return RoleID = setting.getUser_ROLE();
    }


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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.dashboard_candidate, container, false);
        // Both views must be found here, since the task's callbacks use them on the UI thread.
        progressBar = view.findViewById(R.id.mApp_ProgressBar);
        mChart = view.findViewById(R.id.chart1);
        return view;

    }

    public String getName() {
        return "Sales Analysis";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setting = new Setting(getActivity());
        // Parameter order must match the positions DbOutputClass reads.
        AsyncCallWS task = new AsyncCallWS();
        task.execute(setting.getUser_Type(), setting.getUserId(), getRoleID(), getDashboardType(), getFROMDATE(), getTODATE()
        );
    }


    ProgressBar progressBar;
    PieChart mChart;


    /**
     * Defaults that subclasses override; an empty method name here would be sent as is.
     */
    public String getDashboardType() {
        return "0";
    }

    @Override
    public void callNext() {
        AsyncCallWS task = new AsyncCallWS();
        task.execute(setting.getUser_Type(), setting.getUserId(), getRoleID(), getDashboardType(), getFROMDATE(), getTODATE()
        );
    }

    public String getMothodName() {
        return "";
    }

    /**
     * Written on the background thread and read in onPostExecute after the task finishes.
     */
    public List<SetGetDashboard> setGetDashboards;

    public class AsyncCallWS extends AsyncTask<String, Void, Boolean> {
        @Override

        protected Boolean doInBackground(String... params) {
            DbOutputClass dbOutputClass = new DbOutputClass(getMothodName());
            setGetDashboards = dbOutputClass.getSepreatValue(params);
            // Null means the call failed; an empty list still counts as success and goes to the
            // chart.
            return setGetDashboards != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Hidden on both outcomes, so a failure never leaves the spinner showing.
            progressBar.setVisibility(View.GONE);
            if (result) {
                PieChartClass pieChartClass = new PieChartClass(mChart, setGetDashboards, getName());
                pieChartClass.setPieChart();
            } else {
                Toast.makeText(getActivity(), "NetWork issue,Data not fetched", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }


    }


    View view;


}
