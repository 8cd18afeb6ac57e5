/*
 * Base RecyclerView adapter that owns its item list and leaves layout and binding to subclasses.
 * Views are inflated from getLayoutId into a SuperViewHolder, and binding is handed on by
 * position. The methods that change mDataList then send the matching RecyclerView notification.
 */
package com.ixdador.platform.activity.Insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局（getLayoutId，在 onCreateViewHolder 时读取，
 * 多布局的子类可在 getItemViewType 中切换）和绑定（onBindItemHolder）。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;

    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here; the layout id is read again for each holder created. The view
        // is not attached to the parent, because RecyclerView adds it itself.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    public List<T> getDataList() {
        // Returns the live list. Edits made through it show up only after a notify call.
        return mDataList;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setDataList(Collection<T> list) {
        this.mDataList.clear();
        if (list != null) {
            this.mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = this.mDataList.size();
        // ArrayList.addAll returns false for an empty collection, so nothing is notified then.
        // Otherwise the inserted rows are reported starting at the old size.
        if (list != null && this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        this.mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so their bound positions are refreshed. Example:
        // removing position 1 of 5 leaves 4 rows and rebinds positions 1 to 3. Removing the last
        // row needs no such update.
        if (position != getDataList().size()) {
            notifyItemRangeChanged(position, this.mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
