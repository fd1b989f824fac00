/*
 * Renders the dashboard bar and pie charts off screen under Robolectric and checks the geometry
 * and text they produce. Each test fills a chart through the dashboard's chart helper class. draw
 * then lays the view out at 480 by 600 and paints it onto Drawn, a canvas that records the
 * drawText, drawRect and drawArc calls instead of painting them. The assertions therefore read
 * positions, colours and sweep angles rather than pixels.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.charting.charts.BarChart;
import com.valvatix.supportuser01.bigsunworld.charting.charts.PieChart;
import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.Attendance;
import com.valvatix.supportuser01.bigsunworld.dashboard.barchart.BarChartClass;
import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.PieChartClass;
import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.SetGetDashboard;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the dashboards' charts draw from their rows. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    /**
     * Robolectric's application context, used both to build the charts and to resolve the expected
     * colours.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void barChartDrawsOneGroupOfThreeBarsPerRowLabelledByRegion() {
        List<Attendance> rows = new ArrayList<>();
        for (String[] r : new String[][]{{"North", "4", "3", "2"}, {"South", "2", "1", "0"}}) {
            Attendance a = new Attendance();
            a.setRegion(r[0]);
            a.setAllocation(r[1]);
            a.setOnboard(r[2]);
            a.setPresent(r[3]);
            rows.add(a);
        }
        BarChart chart = new BarChart(context);
        new BarChartClass(context, "1", "1").mDrawChart(chart, rows);
        Drawn drawn = draw(chart);

        // Bars come set by set (Allocation, Onboard, Onjob), row by row, in the sets' colours.
        int[] colors = {ContextCompat.getColor(context, R.color.blue), ContextCompat.getColor(context, R.color.orange1),
                ContextCompat.getColor(context, R.color.light_black)};
        // Two rows times three sets give six bars. Because the bars come set by set, index i
        // belongs to set i / 2 and row i % 2, so index 3 is South's Onboard bar.
        assertEquals(6, drawn.bars.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(colors[i / 2], drawn.colors.get(i).intValue());
        }
        // Picks each row's three bars out of that set-major order.
        RectF[] north = {drawn.bars.get(0), drawn.bars.get(2), drawn.bars.get(4)};
        RectF[] south = {drawn.bars.get(1), drawn.bars.get(3), drawn.bars.get(5)};
        // Within a group, each set's bar must start at or after the end of the previous set's bar,
        // so the sets sit left to right without overlapping.
        for (int set = 1; set < 3; set++) {
            assertTrue(north[set].left >= north[set - 1].right && south[set].left >= south[set - 1].right);
        }
        // The second group begins strictly after the first group ends.
        assertTrue(south[0].left > north[2].right);
        // Heights follow the values: 4, 3, 2 in North; 2, 1, 0 in South.
        float unit = south[1].height();
        // South's Onboard bar holds the value 1, so its height is the pixel size of one unit.
        // North's 4 and 3 must then measure four and three units, within one pixel.
        assertEquals(4 * unit, north[0].height(), 1);
        assertEquals(3 * unit, north[1].height(), 1);
        // A value of 0 yields a bar of zero height, not a missing bar; the count of six already
        // requires that it is drawn.
        assertEquals(0, south[2].height(), 0);
        // The region stands under the middle bar of its group; the legend names the sets.
        assertEquals(north[1].centerX(), drawn.x.get(drawn.texts.indexOf("North")), 1);
        assertEquals(south[1].centerX(), drawn.x.get(drawn.texts.indexOf("South")), 1);
        // Only the presence of these texts is checked, not where they are drawn.
        assertTrue(drawn.texts.containsAll(Arrays.asList("Allocation", "Onboard", "Onjob", "4", "3")));
    }

    @Test
    public void pieChartDrawsEachRowAsItsShareInPercent() {
        List<SetGetDashboard> rows = new ArrayList<>();
        for (String[] r : new String[][]{{"Sun X1", "1"}, {"Sun X2 Pro", "3"}, {"Orbit Tab 8", "4"}}) {
            SetGetDashboard row = new SetGetDashboard();
            row.setTitle(r[0]);
            row.setValue(r[1]);
            rows.add(row);
        }
        PieChart chart = new PieChart(context);
        new PieChartClass(chart, rows, "Sales Analysis").setPieChart();
        Drawn drawn = draw(chart);

        // Each slice gives up the same gap; what is left is in proportion 1 : 3 : 4.
        assertEquals(3, drawn.sweeps.size());
        // The three recorded sweeps fall short of 360 by three equal gaps, and adding one gap back
        // restores each slice's share. With 1, 3 and 4 out of 8, the shares are 45, 135 and 180
        // degrees, which is 12.5, 37.5 and 50 percent.
        float gap = (360 - drawn.sweeps.get(0) - drawn.sweeps.get(1) - drawn.sweeps.get(2)) / 3;
        assertEquals(45, drawn.sweeps.get(0) + gap, 0.01);
        assertEquals(135, drawn.sweeps.get(1) + gap, 0.01);
        assertEquals(180, drawn.sweeps.get(2) + gap, 0.01);
        // Percent labels carry one decimal and a space before the sign.
        assertTrue(drawn.texts.containsAll(Arrays.asList("Sun X1", "12.5 %", "Sun X2 Pro", "37.5 %",
                "Orbit Tab 8", "50.0 %")));
    }

    private static Drawn draw(View chart) {
        // A view built without a parent has no size until it is laid out. This gives it the same
        // 480 by 600 as the backing bitmap, so both agree on bounds.
        chart.layout(0, 0, 480, 600);
        Drawn drawn = new Drawn();
        chart.draw(drawn);
        return drawn;
    }

    /** A canvas that keeps the texts, bars and slices drawn on it. */
    private static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> x = new ArrayList<>();
        final List<RectF> bars = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        final List<Float> sweeps = new ArrayList<>();

        Drawn() {
            // A Canvas needs a bitmap to draw into; its size matches the layout set in draw.
            super(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
        }

        /**
         * The overrides record the call and never call super, so nothing reaches the bitmap. Only
         * these exact overloads are recorded; other overloads of drawText or drawRect go unseen.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // texts and x stay parallel, so the same index gives a string and its x position.
            texts.add(text);
            this.x.add(x);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            // The rectangle is copied so that later changes to the passed one do not alter the
            // recorded bar.
            bars.add(new RectF(rect));
            // colors stays parallel to bars, one paint colour per recorded rectangle.
            colors.add(paint.getColor());
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Only the sweep is kept; start angles and ovals are not compared.
            sweeps.add(sweepAngle);
        }
    }
}
