/*
 * Renders filter options where each item's canChoose flag enables or disables the row, and its
 * selected flag sets the selected state. Taps mark the item selected and then notify the listener
 * set through setMclick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ContentDoubleRowAdapter extends MySimpleStateRvAdapter<NewDoubleRowFilter> {
    MyClickListener<NewDoubleRowFilter> clickListener;


    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, NewDoubleRowFilter item, State state) {
        LinearLayout linearLayout = viewHolder.getView(R.id.item);
        TextView title = viewHolder.getView(R.id.tv_content);

        title.setText(item.getName());
        // A row that cannot be chosen is shown disabled and unselected, whatever its stored
        // selected flag is.
        if (item.isCanChoose()) {
            title.setEnabled(true);
            linearLayout.setEnabled(true);
            title.setSelected(item.isSelected());
            linearLayout.setSelected(item.isSelected());
        } else {
            title.setEnabled(false);
            linearLayout.setEnabled(false);
            title.setSelected(false);
            linearLayout.setSelected(false);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is marked selected before the listener runs, so the listener sees the
                // new value. This adapter only ever sets the flag to true, so clearing other items
                // is left to the listener.
                item.setSelected(true);
                clickListener.onClick(item,position);
            }
        });

    }
    public void setMclick(MyClickListener<NewDoubleRowFilter> myClickListener){
        this.clickListener = myClickListener;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_double_row_new_filter;
    }
}
