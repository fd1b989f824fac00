/*
 * Turns a list of Attendance records into a grouped bar chart. mDrawChart converts each record's
 * allocation, onboard and present strings into bar entries. setBarChartDesign styles the legend
 * and axes, and setColorToBar builds the coloured data sets, installs them on the chart and labels
 * the x axis with each record's region. The list is kept in a field because the axis label
 * formatter reads it again whenever labels are drawn.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.barchart;

import android.content.Context;
import android.graphics.Typeface;

import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;
import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.components.XAxis;
import com.valvatix.supportuser01.bigsunworld.charting.components.YAxis;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.AxisValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.formatter.LargeValueFormatter;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;
import com.valvatix.supportuser01.sales.R;

import java.util.ArrayList;
import java.util.List;

public class BarChartClass {
    /**
     * The context supplies the font asset and colour resources; DashboardType decides which data
     * sets setColorToBar builds.
     */
    public BarChartClass(Context mContext, String RoleID, String DashboardType) {
        this.mContext = mContext;
        this.RoleID = RoleID;
        this.DashboardType=DashboardType;
    }

    private static final int VM = 1;
    private static final int Sales = 2;
    private static final int Fitter = 3;

    List<Attendance> attendanceList;
    Context mContext;
    String RoleID;
    String DashboardType;
    /**
     * Each list element becomes one group of bars. Every Allocation, Onboard and Present string
     * must parse as a float: a null value throws NullPointerException and non-numeric text throws
     * NumberFormatException, before the chart is styled or given data.
     */
    public void mDrawChart(BarChart barChart, List<Attendance> attendanceList) {
        this.attendanceList = attendanceList;
        barChart.setDescription("");
        // These spacings are in x-axis units and are used together with barWidth both to size the
        // axis and to lay out the groups.
        float groupSpace = 0.08f;
        float barSpace = 0.01f;
        float barWidth = 0.3f;

        List<BarEntry> yVals1 = new ArrayList<>();
        List<BarEntry> yVals2 = new ArrayList<>();
        List<BarEntry> yVals3 = new ArrayList<>();
        List<BarEntry> yVals4 = new ArrayList<>();
        List<BarEntry> yVals5 = new ArrayList<>();

        // Every entry is created at x = 1, the same start value later passed to groupBars.
        for (int i = 0; i < attendanceList.size(); i++) {
            Attendance attendance = attendanceList.get(i);
            yVals1.add(new BarEntry(1, Float.parseFloat(attendance.getAllocation())));
        }
        for (int i = 0; i < attendanceList.size(); i++) {
            Attendance attendance = attendanceList.get(i);
            yVals2.add(new BarEntry(1, Float.parseFloat(attendance.getOnboard())));
        }
        for (int i = 0; i < attendanceList.size(); i++) {
            Attendance attendance = attendanceList.get(i);
            yVals3.add(new BarEntry(1, Float.parseFloat(attendance.getPresent())));
        }

        // Order matters: setColorToBar is what installs the BarData, so the getBarData() calls on
        // the following lines depend on it having run first.
        setBarChartDesign(barChart);
        setColorToBar(barChart, yVals1, yVals2, yVals3, yVals4, yVals5);
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinValue(1);
        // The axis spans one group width per record, starting at 1; with two records it ends at 1
        // + 2 × the group width for these spaces.
        barChart.getXAxis().setAxisMaxValue(1 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * attendanceList.size());
        barChart.groupBars(1, groupSpace, barSpace);
        barChart.invalidate();
    }


    public void setBarChartDesign(BarChart barChart)
    {
        // The font is loaded from the app assets on each call, and createFromAsset throws if the
        // asset is missing.
        Typeface mTfLight = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Light.ttf");
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is drawn inside the chart area, anchored at the bottom right.
        l.setDrawInside(true);
        l.setTypeface(mTfLight);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(10f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        // Granularity 1 limits labels to whole x values, which the formatter in setColorToBar
        // turns into region names.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setMinWidth(0f);
        // Only the left axis shows values.
        barChart.getAxisRight().setEnabled(false);

    }
    /**
     * Data sets are added only when DashboardType is "1"; for any other value the BarData is built
     * from an empty list.
     */
    private void setColorToBar(BarChart barChart, List<BarEntry> yVals1, List<BarEntry> yVals2, List<BarEntry> yVals3, List<BarEntry> yVals4, List<BarEntry> yVals5) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        if (DashboardType.equals("1")) {
            BarDataSet set1 = new BarDataSet(yVals1, "Allocation");
            // Passing the context lets the data set resolve these colour resource IDs into actual
            // colours.
            set1.setColors(new int[]{R.color.blue}, mContext);
            BarDataSet set2 = new BarDataSet(yVals2, "Onboard");
            set2.setColors(new int[]{R.color.orange1}, mContext);
            BarDataSet set3 = new BarDataSet(yVals3, "Onjob");
            set3.setColors(new int[]{R.color.light_black}, mContext);
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
        }
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new LargeValueFormatter());
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cut to an int and used as a 1-based index: 2.6 reads record 2
                // (list index 1). A value of 0 or one past the list size gets the fixed label "a"
                // instead of an index lookup.
                return (int) value <= attendanceList.size() && value != 0 ? attendanceList.get((int) value - 1).getRegion() : "a";
            }

            @Override
            public int getDecimalDigits() {
                // Labels are shown with no decimal places.
                return 0;
            }
        });
        barChart.notifyDataSetChanged();
        // setData attaches the data sets, then the bars animate along both axes for 3000 ms each.
        barChart.setData(data);
        barChart.animateXY(3000, 3000);
    }

}
