/*
 * Shows each RowItemSpinner's activity name in the same layout for both the closed spinner and its
 * drop-down list, reusing recycled views when the spinner supplies them.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvatix.supportuser01.sales.R;

import java.util.List;

public class CustomAdapterSpinner extends ArrayAdapter<RowItemSpinner> {
    Context context;
    List<RowItemSpinner> rowItemSpinners;
    public CustomAdapterSpinner(Context context, int resourceID, List<RowItemSpinner> rowItemSpinners) {
        super(context,resourceID, rowItemSpinners);
        this.context = context;
        this.rowItemSpinners = rowItemSpinners;
    }

    @Override
    public int getCount() {
        // If rowItemSpinners is null, the exception is caught and the count stays 0, so isEmpty
        // reports true.
        int count=0;
        try {
           count=rowItemSpinners.size();
        }
        catch (Exception e){

            System.out.println(e);
        }
        return count;
    }

    @Override
    public RowItemSpinner getItem(int position) {

        return rowItemSpinners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal row, so with equal rows at 0 and 2, position 2 gets id
        // 0.
        return rowItemSpinners.indexOf(getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.simple_spinner_item, parent, false);
        }

        RowItemSpinner row_pos = rowItemSpinners.get(position);



        // Drop down layout
        TextView txtTitle = (TextView) convertView.findViewById(R.id.competition_dropdown);
        txtTitle.setText(row_pos.getActivityName());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner draws through the drop-down path, so both show the same text.
        return getDropDownView(position, convertView, parent);
    }
}
