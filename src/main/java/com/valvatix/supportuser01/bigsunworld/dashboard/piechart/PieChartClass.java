/*
 * Configures a supplied pie chart's look, legend and touch behaviour, then fills it with one slice
 * per SetGetDashboard item, labelled by the item's title and sized by its value. The constructor
 * only stores the chart, the list and the dataset title, so nothing is drawn until setPieChart
 * runs. setPieChart applies all styling first and then calls setData as its last step. The list
 * should therefore be complete before setPieChart is called.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard.piechart;

import android.graphics.Color;

import com.valvatix.supportuser01.bigsunworld.charting.charts.PieChart;
import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieData;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieEntry;
import com.valvatix.supportuser01.bigsunworld.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class PieChartClass {
    private PieChart mChart;
   private List<SetGetDashboard> setGetDashboards;
   private String sTitle;
    public PieChartClass(PieChart mChart,List<SetGetDashboard> setGetDashboards,String sTitle) {
        this.mChart=mChart;
        this.setGetDashboards=setGetDashboards;
        this.sTitle=sTitle;
    }

    public void setPieChart(){
        // Slices show their share of the total rather than the raw numbers, so values 30 and 10
        // appear as 75% and 25%.
        mChart.setUsePercentValues(true);

        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.BLACK);
        // An alpha of 110 out of 255 leaves the ring around the hole partly see-through.
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        // This radius is 3 units larger than the hole radius of 58, which leaves a thin
        // translucent ring visible around the white hole.
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);


        Legend l = mChart.getLegend();
        mChart.setEntryLabelColor(Color.BLACK);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // Passing the list size as the count gives exactly one entry per item, and an empty list
        // gives a dataset with no slices.
        setData(setGetDashboards.size(), 100);

    }

    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < count; i++) {
            // The index runs from 0 to count - 1 over the same list, so count must not exceed its
            // size; setPieChart passes exactly the size.
            entries.add(new PieEntry(Float.valueOf(setGetDashboards.get(i).getValue()),setGetDashboards.get(i).getTitle()));
        }

        PieDataSet dataSet = new PieDataSet(entries, sTitle);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Palettes are appended in a fixed order, so the earliest slices take the material colours
        // and holo blue comes last.
        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);


        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setHighlightEnabled(false);
        // The data is attached before invalidate and animateXY, so the redraw and the animation
        // both use the new slices.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();

        // Both axes animate over 1400 ms, so the slices build up after the data is in place.
        mChart.animateXY(1400, 1400);
    }
}
