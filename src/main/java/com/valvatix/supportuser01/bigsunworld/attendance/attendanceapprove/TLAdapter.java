/*
 * Binds RowItem rows to a RecyclerView, one row per item, showing the attendance picture, the
 * name, the date and time, and the outlet. Each bound row's layout is tagged with its position.
 * TLHolder reads that tag on a click and looks the row up again through the fragment's static
 * adapter.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvatix.supportuser01.bigsunworld.camerafile.StringtoImage;
import com.valvatix.supportuser01.sales.R;

import java.util.List;

public class TLAdapter extends RecyclerView.Adapter<TLHolder> {
    List<RowItem> rowItem;
    private Context mContext;
    String Name;

    /**
     * Removes the row and animates it out. The range change makes the rows below rebind, so their
     * position tags match the shortened list.
     */
    public void removeAt(int position) {
        rowItem.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, rowItem.size());
    }

    public TLAdapter(Context context,List<RowItem> rowItem, String name) {
        this.rowItem = rowItem;
        this.mContext = context;
        this.Name = name;
    }

    @Override
    public TLHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_listitem_view, null);
            return new TLHolder(v, this.mContext, Name);
    }

    @Override
    public void onBindViewHolder(TLHolder holder, int position) {
            RowItem row_pos = rowItem.get(position);
            // TLHolder's click handler reads this tag to find which row was tapped.
            holder.layout.setTag(position);
            // Unlike CustomAdapter, the decoded image is shown at its own size, with no scaling.
            holder.mList_Icon.setImageBitmap(new StringtoImage().getImage(row_pos.getImage1()));
            holder.mTitle.setText(row_pos.getFullname());
            holder.mSubtitle.setText(row_pos.getDate() + " " + row_pos.getTime());
            holder.mCornerText.setText(row_pos.getLocation());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing.
        if(this.rowItem != null) {
                return this.rowItem.size();
        } else {
            return 0;
        }
    }

    public RowItem getItem(int position) {
        return rowItem.get(position);
    }
}
