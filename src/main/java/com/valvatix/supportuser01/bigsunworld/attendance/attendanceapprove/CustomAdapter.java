/*
 * Shows RowItem rows in an AdapterView, filling each row with a scaled picture, the name, the date
 * and time, and the outlet, but only when the adapter was built with the name "Approve". The list
 * passed in goes to the ArrayAdapter base and is also kept in rowItem. getCount, getItem and
 * getItemId read rowItem, so remove updates it through both paths and then refreshes the view.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.camerafile.StringtoImage;
import com.valvatix.supportuser01.sales.R;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<RowItem> {

    List<RowItem> rowItem;
    Context context;
    String DEFINE_name;
    int layout;

    /**
     * layout is the resource inflated for each new row, and name is compared with "Approve" in
     * getView to decide whether rows are built at all.
     */
    public CustomAdapter(Context context, int layout, List<RowItem> rowItem, String name) {
        super(context, layout, rowItem);
        this.context = context;
        this.rowItem = rowItem;
        this.DEFINE_name = name;
        this.layout = layout;
    }



    public Layout getLayout() {
        return null;
    }

    @Override
    public int getCount() {
        return rowItem.size();
    }

    public RowItem getItem(int position) {
        return rowItem.get(position);
    }

    /**
     * The id is the index of the first element equal to the row at position, so two equal rows
     * report the first one's index.
     */
    public long getItemId(int position) {
        return rowItem.indexOf(getItem(position));
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For any name other than "Approve", the recycled view is handed back untouched.
        if(DEFINE_name.equals("Approve")) {
            // create a new view of my layout and inflate it in the row
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A recycled view is reused as it is; only a missing one is inflated, here without
                // a parent.
                convertView = mInflater.inflate(layout, null);

            }
            final RowItem row_pos = rowItem.get(position);

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            TextView txtTitle = (TextView) convertView.findViewById(R.id.mTitle);
            TextView txtDate = (TextView) convertView.findViewById(R.id.mSubTitle);
            TextView txtLocation = (TextView) convertView.findViewById(R.id.mCornerItem);

            // StringtoImage turns the row's first image string into a Bitmap, which is then scaled
            // with filtering to 70 by 70 pixels.
            imgIcon.setImageBitmap(Bitmap.createScaledBitmap(new StringtoImage().getImage(row_pos.getImage1()), 70, 70, true));
            txtTitle.setText(row_pos.getFullname());
            txtDate.setText(row_pos.getDate() + " " + row_pos.getTime());
            txtLocation.setText(row_pos.getLocation());
        }


        return convertView;


    }

    /**
     * Removes through the base adapter and through rowItem, then tells the view the data changed
     * so rows are redrawn.
     */
    @Override
    public void remove(RowItem product) {
        super.remove(product);
        rowItem.remove(product);
        notifyDataSetChanged();
    }


}
