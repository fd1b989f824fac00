package com.valvatix.supportuser01.bigsunworld.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.charting.components.Legend;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieData;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.data.PieEntry;
import com.valvatix.supportuser01.bigsunworld.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart: one slice per entry, its angle proportional to its value, starting at the rotation
 * angle (degrees clockwise from 3 o'clock). Each slice shows its label and its value, as a percent
 * of the total when asked; a hole with a translucent ring may cut out the middle. The legend shows
 * one box per slice, the description sits at the bottom right, and a chart without values shows a
 * "no data" text.
 */
public class PieChart extends View {
    private static final String NO_DATA = "No data to show";

    private PieData mData;
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription;
    private boolean mUsePercentValues;
    private float[] mExtraOffsets = new float[4];
    private float mDragDecelerationFrictionCoef;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle;
    private boolean mRotationEnabled;
    private boolean mHighlightPerTapEnabled;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Room left around the pie, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets = new float[]{left, top, right, bottom};
    }

    /**
     * Kept only: the chart is not dragged.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /**
     * The hole's radius, in percent of the pie's.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * The radius of the translucent ring around the hole, in percent of the pie's.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * Kept only: the callers set no center text.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Kept only: the chart is not turned by touch.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /**
     * Kept only: a tap selects no slice.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /**
     * Slices are never drawn selected, so this only redraws.
     */
    public void highlightValues(Highlight[] highlights) {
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
        float d = getResources().getDisplayMetrics().density;
        RectF view = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        Paint p = mPaint;
        p.setTextAlign(Paint.Align.CENTER);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int n = set == null ? 0 : set.getEntryCount();
        float total = 0;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            total += set.getEntryForIndex(i).getY();
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
        if (total <= 0) {
            p.setTextSize(12 * d);
            p.setColor(0xFF888888);
            c.drawText(NO_DATA, view.centerX(), view.centerY(), p);
            return;
        }

        RectF content = new RectF(view.left + mExtraOffsets[0] * d, view.top + mExtraOffsets[1] * d,
                view.right - mExtraOffsets[2] * d, view.bottom - mExtraOffsets[3] * d);
        mLegend.reserve(content, labels, d);
        float r = Math.min(content.width(), content.height()) / 2;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float gap = n > 1 ? (float) Math.toDegrees(set.getSliceSpace() * d / r) : 0;
        float angle = mRotationAngle;
        for (int i = 0; i < n; i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360;
            p.setColor(set.getColor(i));
            c.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, p);
            angle += sweep;
        }
        if (mDrawHole) {
            p.setColor(mTransparentCircleColor);
            p.setAlpha(mTransparentCircleAlpha);
            c.drawCircle(cx, cy, r * mTransparentCircleRadius / 100, p);
            p.setColor(mHoleColor);
            c.drawCircle(cx, cy, r * mHoleRadius / 100, p);
        }

        float textRadius = mDrawHole ? r * (1 + mHoleRadius / 100) / 2 : r * 0.6f;
        DecimalFormat format = new DecimalFormat(mUsePercentValues ? "0.0" : "0.#");
        angle = mRotationAngle;
        for (int i = 0; i < n; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + textRadius * (float) Math.cos(mid);
            float y = cy + textRadius * (float) Math.sin(mid);
            p.setTextSize(10 * d);
            p.setColor(mEntryLabelColor);
            c.drawText(e.getLabel(), x, y, p);
            p.setTextSize(mData.getValueTextSize() * d);
            p.setColor(mData.getValueTextColor());
            c.drawText(mUsePercentValues ? format.format(e.getY() / total * 100) + " %"
                    : format.format(e.getY()), x, y + p.getTextSize(), p);
            angle += sweep;
        }

        mLegend.draw(c, view, content, labels, colors, d);
        if (mDescription != null && !mDescription.isEmpty()) {
            p.setTextSize(9 * d);
            p.setColor(0xFF444444);
            p.setTextAlign(Paint.Align.RIGHT);
            c.drawText(mDescription, view.right - 5 * d, view.bottom - 5 * d, p);
        }
    }
}
