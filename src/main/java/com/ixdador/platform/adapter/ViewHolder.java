/*
 * Holds one inflated item view for an adapter that recycles convertView, caching child views by id
 * so that each findViewById runs once per holder. getHolder either inflates a new view and tags it
 * with its holder, or recovers the holder from a recycled view's tag and updates its position. The
 * setters return the holder so calls can be chained.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;

    private Context mContext;
    private int mPosition;

    public ViewHolder(Context context, int layoutId, ViewGroup parent, int position) {
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mViews = new SparseArray<View>();
        mPosition = position;
        // getHolder reads this tag back, so a convertView that was not created through this class
        // must not be passed in.
        mConvertView.setTag(this);
    }

    public static ViewHolder getHolder(Context context, View convertView, int layoutId, ViewGroup parent, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, layoutId, parent, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int resId) {
        View tempView = mViews.get(resId);
        // A missing id caches null, so the lookup is retried on every call. The unchecked cast
        // means a wrong target type fails with a ClassCastException at the caller's assignment.
        if (tempView == null) {
            tempView = mConvertView.findViewById(resId);
            mViews.put(resId, tempView);
        }
        return (T) tempView;
    }

    public ViewHolder setText(int resId, String txt) {
        TextView tempView = getView(resId);
        tempView.setText(txt);
        return this;
    }

    public ViewHolder setImageResource(int resId, int drawableId) {
        ImageView imgView = getView(resId);
        imgView.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageBitmap(int resId, Bitmap bitmap) {
        ImageView imgView = getView(resId);
        imgView.setImageBitmap(bitmap);
        return this;
    }
}
