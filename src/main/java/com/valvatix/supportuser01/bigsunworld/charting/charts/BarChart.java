/*
 * Draws bars from the data and axis settings that setData and the setters store; each onDraw
 * recomputes the value ranges and the content rectangle from scratch. Those results stay in
 * fields, and xPix, yPix and barRect map data values to pixels through them. onTouchEvent
 * hit-tests taps against the same fields, so a tap is matched against the layout of the most
 * recent draw. Setters that change the picture call invalidate; most of the rest only store a flag
 * that the next draw reads.
 */
package com.valvatix.supportuser01.bigsunworld.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.charting.components.AxisBase;
import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.components.XAxis;
import com.valvatix.supportuser01.bigsunworld.charting.components.YAxis;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarData;
import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart. Each entry is a bar of the data's bar width centred at its x (groupBars places
 * them in groups), in its set's colour, with its value above it; the x axis labels the middle of
 * the i-th entries of all sets, the enabled y axes label the values from zero up, with grid lines
 * if wanted. The legend shows one box per data set, the description sits at the bottom right, and
 * a chart without entries shows a "no data" text. A tap on a bar reports it to the listener.
 */
public class BarChart extends View {
    private static final String NO_DATA = "No data to show";

    /**
     * Null until setData is called; onDraw then shows the no-data text, and onTouchEvent passes
     * events to View.
     */
    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private String mDescription;
    private boolean mPinchZoom;
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground;
    private OnChartValueSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The content area and the value ranges of the last draw, also used to find a tapped bar.
    private final RectF mContent = new RectF();
    /**
     * The x range spans the outer bar edges (entry x ± half the bar width). The y range always
     * contains zero, because both y limits start at 0 before the entries are scanned.
     */
    private float mMinX, mMaxX, mMinY, mMaxY;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the given object itself, so changes made to it later appear only after
     * notifyDataSetChanged or another redraw.
     */
    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    /**
     * Kept only: the chart does not zoom.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Whether a grey column is drawn behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Whether the content area gets a grey background.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Groups the bars (see BarData.groupBars) and redraws.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Needs setData to have been called first, because mData is used here without a null
        // check.
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Redraws at once: the chart is not animated.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        // Density turns the dp sizes used below, such as 10 dp text and 3 dp gaps, into pixels.
        float d = getResources().getDisplayMetrics().density;
        RectF view = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        Paint p = mPaint;
        // A null data object counts as having no sets, which leads to the no-data text.
        List<IBarDataSet> sets = mData == null ? new ArrayList<IBarDataSet>() : mData.getDataSets();
        int groups = 0;
        // The min starts at the largest float and the max at the most negative one, so the first
        // bar sets both.
        mMinX = Float.MAX_VALUE;
        mMaxX = -Float.MAX_VALUE;
        mMinY = 0;
        mMaxY = 0;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (IBarDataSet set : sets) {
            labels.add(set.getLabel());
            // The legend shows only colour 0 of each set, even when its bars use per-entry
            // colours.
            colors.add(set.getColor(0));
            // groups is the entry count of the longest set; the x-label loop runs this many times.
            groups = Math.max(groups, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                mMinX = Math.min(mMinX, e.getX() - mData.getBarWidth() / 2);
                mMaxX = Math.max(mMaxX, e.getX() + mData.getBarWidth() / 2);
                mMinY = Math.min(mMinY, e.getY());
                mMaxY = Math.max(mMaxY, e.getY());
            }
        }
        if (groups == 0) {
            setText(p, null, 12 * d, 0xFF888888, Paint.Align.CENTER);
            c.drawText(NO_DATA, view.centerX(), view.centerY(), p);
            return;
        }
        // Adds the left axis's top space as a percent of the range; data 0..80 with a space of 10
        // gives a max of 88. This runs before the fixed limits are applied, so a fixed max is not
        // padded.
        mMaxY += (mMaxY - mMinY) * mAxisLeft.getSpaceTop() / 100;
        mMinX = orData(mXAxis.getAxisMinValue(), mMinX);
        mMaxX = orData(mXAxis.getAxisMaxValue(), mMaxX);
        mMinY = orData(mAxisLeft.getAxisMinValue(), mMinY);
        // Forces a y range of at least 1, so yPix never divides by zero and step gets a positive
        // range; all-zero values give 0..1.
        mMaxY = Math.max(orData(mAxisLeft.getAxisMaxValue(), mMaxY), mMinY + 1);
        float step = step(mMaxY - mMinY);
        // The first label is the smallest multiple of step at or above the min; a min of -3 with
        // step 2 gives -2.
        float firstY = (float) Math.ceil(mMinY / step) * step;

        RectF content = new RectF(view);
        // The order matters: the legend takes its room first, then the x labels (1.6 text heights)
        // at the bottom, one text height at the top for the value text over the tallest bar, and
        // last the widths of the y labels.
        mLegend.reserve(content, labels, d);
        float textSize = 10 * d;
        content.bottom -= textSize * 1.6f;
        content.top += textSize;
        if (mAxisLeft.isEnabled())
            content.left += labelWidth(mAxisLeft, firstY, step, d);
        if (mAxisRight.isEnabled())
            content.right -= labelWidth(mAxisRight, firstY, step, d);
        // Kept for xPix and yPix and for matching taps until the next draw.
        mContent.set(content);
        if (mDrawGridBackground) {
            p.setColor(0xFFF0F0F0);
            c.drawRect(content, p);
        }

        // Both axes label the range worked out above from the left axis settings; the right axis
        // repeats the same values on the other side.
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled())
                continue;
            boolean left = axis == mAxisLeft;
            // Labels run from firstY in steps up to mMaxY, inclusive; a range of 0..88 with step
            // 10 gives 0, 10, …, 80.
            for (int k = 0; firstY + k * step <= mMaxY; k++) {
                float v = firstY + k * step;
                if (axis.isDrawGridLines()) {
                    p.setColor(0xFFDDDDDD);
                    c.drawLine(content.left, yPix(v), content.right, yPix(v), p);
                }
                setText(p, axis, textSize, 0xFF444444, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                c.drawText(axis.getValueFormatter().getFormattedValue(v, axis),
                        left ? content.left - 3 * d : content.right + 3 * d, yPix(v) + textSize / 3, p);
            }
        }
        p.setColor(0xFF888888);
        c.drawLine(content.left, content.bottom, content.right, content.bottom, p);
        if (mAxisLeft.isEnabled())
            c.drawLine(content.left, content.top, content.left, content.bottom, p);

        c.save();
        // The clip reaches one text height above the content so the value text over a full-height
        // bar still shows. Bars outside a fixed x range are cut off.
        c.clipRect(content.left, content.top - textSize, content.right, content.bottom);
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(e);
                if (mDrawBarShadow) {
                    p.setColor(0xFFE0E0E0);
                    // The shadow fills the bar's column over the full content height, behind the
                    // bar.
                    c.drawRect(r.left, content.top, r.right, content.bottom, p);
                }
                p.setColor(set.getColor(i));
                c.drawRect(r, p);
                setText(p, null, 9 * d, 0xFF444444, Paint.Align.CENTER);
                // The left axis is passed as the axis argument to the data's formatter.
                c.drawText(mData.getValueFormatter().getFormattedValue(e.getY(), mAxisLeft),
                        r.centerX(), r.top - 2 * d, p);
            }
        }
        c.restore();

        setText(p, mXAxis, textSize, 0xFF444444, Paint.Align.CENTER);
        // Starting at the most negative float means the first label in range always passes the
        // granularity check.
        float last = -Float.MAX_VALUE;
        for (int i = 0; i < groups; i++) {
            float sum = 0;
            int n = 0;
            for (IBarDataSet set : sets) {
                if (i < set.getEntryCount()) {
                    sum += set.getEntryForIndex(i).getX();
                    n++;
                }
            }
            // x is the mean x of the i-th entries of the sets that have one. n is at least 1,
            // because i < groups means the longest set reaches index i.
            float x = sum / n;
            // Skips a label outside the drawn range or closer than the granularity to the last one
            // drawn; with granularity 1, centres 0.5 and 1.2 keep only 0.5.
            if (x < mMinX || x > mMaxX || x - last < mXAxis.getGranularity())
                continue;
            last = x;
            c.drawText(mXAxis.getValueFormatter().getFormattedValue(x, mXAxis), xPix(x),
                    content.bottom + textSize * 1.2f, p);
        }

        // The legend gets both rectangles so it can align itself to the content or to the whole
        // view.
        mLegend.draw(c, view, content, labels, colors, d);
        if (mDescription != null && !mDescription.isEmpty()) {
            setText(p, null, 9 * d, 0xFF444444, Paint.Align.RIGHT);
            c.drawText(mDescription, view.right - 5 * d, view.bottom - 5 * d, p);
        }
    }

    /**
     * On a tap, gives the listener the bar under the finger, or tells it nothing was selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no data, the default View handling takes the event.
        if (mListener == null || mData == null)
            return super.onTouchEvent(event);
        // Only the finger lift is tested. Returning true for the other actions keeps the gesture
        // coming to this view, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<IBarDataSet> sets = mData.getDataSets();
            // The first bar hit, in set order, wins, and the Highlight carries its data-set index
            // j.
            for (int j = 0; j < sets.size(); j++) {
                for (int i = 0; i < sets.get(j).getEntryCount(); i++) {
                    BarEntry e = sets.get(j).getEntryForIndex(i);
                    if (barRect(e).contains(event.getX(), event.getY())) {
                        mListener.onValueSelected(e, new Highlight(j));
                        return true;
                    }
                }
            }
            mListener.onNothingSelected();
        }
        return true;
    }

    private RectF barRect(BarEntry e) {
        float half = mData.getBarWidth() / 2;
        // A bar spans from zero to its value, so negative bars hang below the zero line; y = -4
        // gives a top at yPix(0) and a bottom at yPix(-4).
        return new RectF(xPix(e.getX() - half), yPix(Math.max(e.getY(), 0)),
                xPix(e.getX() + half), yPix(Math.min(e.getY(), 0)));
    }

    private float xPix(float x) {
        // A linear map: mMinX falls on content.left and mMaxX on content.right.
        return mContent.left + (x - mMinX) / (mMaxX - mMinX) * mContent.width();
    }

    private float yPix(float y) {
        // Inverted because screen y grows downward: mMinY maps to content.bottom and mMaxY to
        // content.top.
        return mContent.bottom - (y - mMinY) / (mMaxY - mMinY) * mContent.height();
    }

    private static float orData(float fixed, float fromData) {
        // NaN means no fixed limit was set on the axis, so the value taken from the data is used.
        return Float.isNaN(fixed) ? fromData : fixed;
    }

    /**
     * A round step (1, 2 or 5 times a power of ten) that gives about five labels.
     */
    private static float step(float range) {
        // A range of 88 gives raw 17.6, power 10 and ratio 1.76, so the step is 10; a range of 300
        // gives raw 60 and ratio 6, so the step is 50.
        float raw = range / 5;
        float step = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        return raw / step >= 5 ? step * 5 : raw / step >= 2 ? step * 2 : step;
    }

    private float labelWidth(YAxis axis, float firstY, float step, float d) {
        // Measures with the axis typeface at the same 10 dp used to draw the labels; colour 0 does
        // not affect measuring.
        setText(mPaint, axis, 10 * d, 0, Paint.Align.LEFT);
        float width = axis.getMinWidth() * d;
        for (int k = 0; firstY + k * step <= mMaxY; k++)
            width = Math.max(width, mPaint.measureText(
                    axis.getValueFormatter().getFormattedValue(firstY + k * step, axis)));
        // The 6 dp covers the 3 dp gap that onDraw leaves between a label and the content edge,
        // plus a margin.
        return width + 6 * d;
    }

    private static void setText(Paint p, AxisBase axis, float size, int color, Paint.Align align) {
        // A null axis clears the typeface back to the default.
        p.setTypeface(axis == null ? null : axis.getTypeface());
        p.setTextSize(size);
        p.setColor(color);
        p.setTextAlign(align);
    }
}
