/*
 * Backs a list of visit rows from a list of TLVisitItem, one row per item, with the row image made
 * into a Bitmap by StringtoImage from the item's gsbimage string.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.camerafile.StringtoImage;
import com.valvatix.supportuser01.sales.R;

import java.util.List;

public class TLVisitAdapter extends BaseAdapter
{
        List<TLVisitItem> tlVisitItems;
    Context mContext;

    public TLVisitAdapter(List<TLVisitItem> tlVisitItems,Context mContext)
    {
        this.tlVisitItems=tlVisitItems;
        this.mContext=mContext;
    }

    @Override
    public int getCount()
    {
        return tlVisitItems.size();
    }

    @Override
    public TLVisitItem getItem(int position)
    {
        return tlVisitItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on each call, and convertView is not reused.
        View v=LayoutInflater.from(mContext).inflate(R.layout.tl_visit_list_item,parent,false);
        ImageView imageView=(ImageView)v.findViewById(R.id.image);
        TLVisitItem tlVisitItem=getItem(position);
        StringtoImage image=new StringtoImage();
        Bitmap bitmap= image.getImage(tlVisitItem.getGsbimage());
        imageView.setImageBitmap(bitmap);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
        TextView date = (TextView) v.findViewById(R.id.date);
        title.setText(tlVisitItem.getOutletname());
        // The subtitle joins lat and Log with a slash: lat 12.5 and Log 80.2 show as 12.5/80.2,
        // and a null value shows as "null".
        subtitle.setText(tlVisitItem.getLat()+"/"+tlVisitItem.getLog());
        date.setText(tlVisitItem.getVisitdate());
        return v;
    }
}
