package com.valvatix.supportuser01.bigsunworld.charting.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.valvatix.supportuser01.bigsunworld.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries and the colours they are drawn in; entry i takes colour i, repeating
 * the colours when there are fewer of them.
 */
public class DataSet<T extends Entry> {
    private final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(ColorTemplate.getHoloBlue());
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * Takes colour resource ids and resolves them through the context.
     */
    public void setColors(int[] colorIds, Context context) {
        mColors = new ArrayList<>();
        for (int id : colorIds)
            mColors.add(ContextCompat.getColor(context, id));
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }
}
