/*
 * Shows one row view per MainElement from the list passed to the constructor. Each row shows the
 * slab, client name, quantity and the from and to dates joined by a space, next to a grey circular
 * icon.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.BaseActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.CircularTextView;
import com.valvatix.supportuser01.sales.R;

import java.util.List;

class ElementAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the caller's later additions and removals are what getCount and
     * getView read.
     */
    private List<MainElement> mainElements;
    private Context mContext;

    ElementAdapter(List<MainElement> mainElements, Context mContext) {
        this.mainElements = mainElements;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mainElements.size();
    }

    @Override
    public MainElement getItem(int position) {
        return mainElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainElement mainElement = mainElements.get(position);
        // A new row view is inflated on every call because convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.slab_list_item_view, parent, false);
        CircularTextView circularTextView = (CircularTextView) v.findViewById(R.id.rectification_item_icon);
        BaseActivity.convertForntToImage(mContext, circularTextView);
        circularTextView.setStrokeWidth(1);
        circularTextView.setStrokeColor("#BDBDBD");
        circularTextView.setSolidColor("#BDBDBD");


        TextView txtViewSlab = (TextView) v.findViewById(R.id.xTVSlab);
        txtViewSlab.setText(mainElement.getSlab());

        TextView txtViewClientName = (TextView) v.findViewById(R.id.xTVClientName);
        txtViewClientName.setText(mainElement.getClintName());

        TextView txtViewQty = (TextView) v.findViewById(R.id.xTVQty);
        txtViewQty.setText(mainElement.getQty());

        TextView txtViewDate = (TextView) v.findViewById(R.id.xTVDate);
        // From A and to B display as "A B".
        txtViewDate.setText(mainElement.getFromDate() + " " + mainElement.getToDate());
        return v;
    }
}
