/*
 * Adapts a list of strings to a list view, one TextView row per string, reusing row views through
 * a Holder kept in each view's tag.
 */
package com.ms.test_tools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.test_tools.R;

import java.util.List;

/**
 * 配置选项列表的Adapter（ConfigDetailPopUpWindow 中每行显示一个选项文字）
 */
public class ConfigDetailAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in; a null list makes the adapter empty.
     */
    private List<String> list;

    public ConfigDetailAdapter(List<String> list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // Inflating with a null root means the item layout's own root layout params are
            // ignored.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_config_detail, null);
            holder = new Holder();
            holder.info_tv = view.findViewById(R.id.item_config_detail_tv);
            view.setTag(holder);
        } else {
            // A recycled row already carries its Holder, so findViewById runs only once per row
            // view.
            holder = (Holder) view.getTag();
        }
        holder.info_tv.setText(list.get(position));
        return view;
    }

    class Holder {
        public TextView info_tv;
    }
}
