/*
 * Lays out and paints a chart key from parallel lists of labels and colours. A chart first calls
 * reserve to shrink its content rectangle when the legend sits outside, draws its own content, and
 * then calls draw with the view and content rectangles. Both methods take their text size from
 * paint() and their height from height(), so the room reserved matches what is drawn. Settings are
 * stored in dp and multiplied by density at each call.
 */
package com.valvatix.supportuser01.bigsunworld.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.List;

/**
 * The key of a chart: a colour box and a label per entry, in a row or a column, placed at a corner
 * of the chart's content (drawn inside) or of the whole view (outside, the content then gives it
 * room). Sizes and offsets are in dp.
 */
public class Legend {

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendPosition { ABOVE_CHART_RIGHT }

    /**
     * The defaults put one row at the bottom left, outside the content.
     */
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;
    private Typeface mTypeface;
    private float mTextSize = 10f;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mXEntrySpace = 6f;
    /**
     * Zero by default, so a vertical legend stacks its lines with no extra gap.
     */
    private float mYEntrySpace;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    /**
     * ABOVE_CHART_RIGHT: at the top right, outside the chart.
     */
    public void setPosition(LegendPosition position) {
        // Sets only the alignment and the outside placement and leaves the orientation unchanged;
        // the argument is not read, as the enum has a single value.
        mVerticalAlignment = LegendVerticalAlignment.TOP;
        mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
        mDrawInside = false;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    /**
     * Takes the room of a legend drawn outside off the top or bottom of the chart's content.
     */
    public void reserve(RectF content, List<String> labels, float density) {
        // An inside legend overlaps the content and takes no room from it.
        if (mDrawInside)
            return;
        // The height plus the y offset, in pixels: a 10 dp one-row legend at density 2 takes 28 +
        // 10 = 38 px.
        float h = height(paint(density), labels.size(), density) + mYOffset * density;
        if (mVerticalAlignment == LegendVerticalAlignment.TOP)
            content.top += h;
        else
            content.bottom -= h;
    }

    /**
     * Draws label i with colour i, aligned in the content or, when outside, in the whole view.
     */
    public void draw(Canvas c, RectF view, RectF content, List<String> labels, List<Integer> colors,
                     float density) {
        RectF area = mDrawInside ? content : view;
        Paint p = paint(density);
        // Each colour box is a square with the text size as its side.
        float box = p.getTextSize();
        float line = box * 1.4f;
        boolean row = mOrientation == LegendOrientation.HORIZONTAL;
        float width = 0;
        for (String label : labels) {
            // An entry is the box, half a box of gap, then the label.
            float w = 1.5f * box + p.measureText(label);
            width = row ? width + w + mXEntrySpace * density : Math.max(width, w);
        }
        // Removes the space added after the last entry of a row.
        if (row)
            width -= mXEntrySpace * density;
        // Right alignment starts the block so that it ends the x offset before the right edge.
        float x = mHorizontalAlignment == LegendHorizontalAlignment.RIGHT
                ? area.right - mXOffset * density - width : area.left + mXOffset * density;
        float y = mVerticalAlignment == LegendVerticalAlignment.TOP
                ? area.top + mYOffset * density
                : area.bottom - mYOffset * density - height(p, labels.size(), density);
        for (int i = 0; i < labels.size(); i++) {
            p.setColor(colors.get(i));
            c.drawRect(x, y + (line - box) / 2, x + box, y + (line + box) / 2, p);
            p.setColor(0xFF000000);
            // Centres the baseline in the line; ascent is negative, so subtracting ascent plus
            // descent lowers the text by half its visual height.
            c.drawText(labels.get(i), x + 1.5f * box, y + (line - p.ascent() - p.descent()) / 2, p);
            if (row)
                x += 1.5f * box + p.measureText(labels.get(i)) + mXEntrySpace * density;
            else
                y += line + mYEntrySpace * density;
        }
    }

    private Paint paint(float density) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(mTextSize * density);
        p.setTypeface(mTypeface);
        return p;
    }

    /**
     * A row is one line high; a column is count lines plus count-1 gaps, and a count of 0 gives 0.
     */
    private float height(Paint p, int count, float density) {
        float line = p.getTextSize() * 1.4f;
        return mOrientation == LegendOrientation.HORIZONTAL ? line
                : count * line + Math.max(0, count - 1) * mYEntrySpace * density;
    }
}
