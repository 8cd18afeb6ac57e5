/*
 * Wraps one list item view and caches its child views by id in a SparseArray, so repeated binds of
 * a recycled holder skip findViewById. The setters look the child up through getView and return
 * this, so calls can be chained.
 */
package com.ixdador.platform.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 查找并缓存子 View，提供常用的赋值方法。
 */
public class MyRvViewHolder extends RecyclerView.ViewHolder {
    //已查找过的子 View，key 为 id
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public MyRvViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
    }

    /**
     * 用布局 id 创建：布局按 parent 的 LayoutParams 填充，但不加入 parent。
     */
    public static MyRvViewHolder get(ViewGroup parent, int layoutId) {
        // RecyclerView adds item views itself, so attaching here would leave the view with a
        // parent before RecyclerView adds it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyRvViewHolder(itemView);
    }

    /**
     * 用现成的 View 创建（头部、底部、空视图）。
     */
    public static MyRvViewHolder get(ViewGroup parent, View itemView) {
        return new MyRvViewHolder(itemView);
    }

    /**
     * 按 id 取子 View，第一次查找后缓存；找不到返回 null。
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Misses are not stored, so an absent id is searched again on every call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // Unchecked cast: a wrong target type throws ClassCastException at the caller's
        // assignment, not here.
        return (V) view;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public MyRvViewHolder setText(int viewId, CharSequence text) {
        // The id must exist in this item and be a TextView, since a null result would fail on
        // setText.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public MyRvViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * visible 为 true 显示，为 false 隐藏（GONE）。
     */
    public MyRvViewHolder setViewVisibleGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
