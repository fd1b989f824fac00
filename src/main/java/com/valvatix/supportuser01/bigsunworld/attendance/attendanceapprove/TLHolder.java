/*
 * Holds the views of one attendance row and opens the approval detail dialog when the row is
 * tapped. The click reads the row's position from the tag set by TLAdapter and fetches that
 * RowItem from TLAttendanceApprove's static adapter. It then passes the row's fields, the adapter
 * and the position to the dialog, which is shown through the fragment's static manager.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.supportuser01.sales.R;

class TLHolder extends RecyclerView.ViewHolder {
    protected ImageView mList_Icon;
    protected LinearLayout layout;
    protected TextView mTitle, mSubtitle, mCornerText;
    protected Context context;


    public TLHolder(View itemView, final Context context, final String Name) {
        super(itemView);

            // Each view is looked up once, when the holder is created, so binding a row only has
            // to set values.
            this.layout = (LinearLayout) itemView.findViewById(R.id.app_List_Linear);
            this.context = context;
            this.mTitle = (TextView) itemView.findViewById(R.id.mTitle);
            this.mSubtitle = (TextView) itemView.findViewById(R.id.mSubTitle);
            this.mCornerText = (TextView) itemView.findViewById(R.id.mCornerItem);
            this.mList_Icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            // The listener is attached once per holder and reads the tag only when clicked, so it
            // follows whichever position the holder was last bound to.
            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer stored in onBindViewHolder; casting unboxes it back
                    // to the row's position.
                    int position = (int) v.getTag();
                    // The row is read from the static adapter, so a click only works while
                    // TLAttendanceApprove has one set.
                    RowItem rowItem = TLAttendanceApprove.adapterPendingAttendance.getItem(position);
                    approve_detail_dialog dialogFragment = new approve_detail_dialog("Attendance Approve",
                            rowItem.getFullname(), rowItem.getImage1(), rowItem.getImage2(), rowItem.getDate(),
                            rowItem.getTime(), rowItem.getLocation(),rowItem.getCandidateAttendanceId(),TLAttendanceApprove.adapterPendingAttendance,position);
                    dialogFragment.show(TLAttendanceApprove.fragmentManager, "Name");
                }
            });
        }
}
