/*
 * Shows one row per AdStatus with the ad network name, error code and error message, caching the
 * three TextViews in a Holder stored as the row's tag so recycled rows skip the lookups. The list
 * is held by reference and read without a null check, so it must be non-null.
 */
package com.ms.test_tools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.test_tools.R;
import com.ms.test_tools.bean.AdStatus;

import java.util.List;

/**
 * 错误信息的Adpater
 */
public class ErrorLogAdapter extends BaseAdapter {

    private List<AdStatus> list;

    public ErrorLogAdapter(List<AdStatus> list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_error_log, null);
            holder = new Holder();
            holder.sdk_name_tv = view.findViewById(R.id.item_error_log_platform);
            holder.sdk_code = view.findViewById(R.id.item_error_log_code);
            holder.sdk_msg = view.findViewById(R.id.item_error_log_err_msg);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        // A null entry is skipped, so a recycled row keeps its earlier text; the code has an empty
        // string appended so setText receives its text form.
        AdStatus info = list.get(position);
        if (null != info) {
            holder.sdk_name_tv.setText(info.getSdkName());
            holder.sdk_code.setText(info.getErrorCode() + "");
            holder.sdk_msg.setText(info.getErrorMsg());
        }
        return view;
    }

    class Holder {
        public TextView sdk_name_tv;
        public TextView sdk_code;
        public TextView sdk_msg;
    }
}
