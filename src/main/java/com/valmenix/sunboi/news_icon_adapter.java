/*
 * Supplies a list or grid with ten fixed drawable icons, each shown as a new 250 by 250 pixel
 * ImageView stretched to fill its cell.
 */
package com.valmenix.sunboi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class news_icon_adapter extends BaseAdapter
{
    private Context mContext;

    public news_icon_adapter(Context context)
    {
        mContext=context;
    }

    /**
     * The order of this array defines the positions that getItem and getView use.
     */
    public Integer[] mThumbIds={
        R.drawable.aaj_tak,R.drawable.cnbc,R.drawable.cnn,R.drawable.india_today,R.drawable.india_tv,
            R.drawable.msnbc,R.drawable.ndtv,R.drawable.news18,R.drawable.timesnow,R.drawable.zee_news

    };




    @Override
    public int getCount()
    {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the drawable resource ID at that position, boxed as an Integer.
        return mThumbIds[position];
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports an ID of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is built on each call, and convertView is not used.
        ImageView imageView=new ImageView(mContext);
        imageView.setImageResource(mThumbIds[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new AbsListView.LayoutParams(250,250));
        return imageView;
    }
}
