/*
 * Minimal list adapter: onCreateViewHolder inflates layoutId(viewType) into a MyRvViewHolder.
 * onBindViewHolder sets a click handler on the item, then hands the item to the subclass's
 * handleData. Adapter positions map one to one onto list indexes.
 */
package com.ixdador.platform.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器（无状态）：子类给出 layoutId 和 handleData。
 */
public abstract class MySimpleRvAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {

    protected List<T> lists = new ArrayList<>();
    /**
     * When null, taps on items do nothing. It is read at tap time, so a listener set after binding
     * still receives taps.
     */
    protected OnRvItemClickListener<T> mOnRvItemClickListener;

    public MySimpleRvAdapter() {
    }

    public MySimpleRvAdapter(List<T> lists) {
        this.lists = lists;
    }

    public abstract int layoutId(int viewType);

    public abstract void handleData(MyRvViewHolder holder, int position, T data);

    /**
     * 保存列表引用（不复制）并刷新
     */
    public void setLists(List<T> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public List<T> getLists() {
        return lists;
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<T> mOnRvItemClickListener) {
        this.mOnRvItemClickListener = mOnRvItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setLists(null) shows no items instead of failing.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyRvViewHolder.get(parent, layoutId(viewType));
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, final int position) {
        // The position and item are captured at bind time, and those captured values are what the
        // listener receives.
        final T data = lists.get(position);
        //先设条目点击，子类在 handleData 中可再覆盖
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(position, data);
                }
            }
        });
        handleData(holder, position, data);
    }

    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
