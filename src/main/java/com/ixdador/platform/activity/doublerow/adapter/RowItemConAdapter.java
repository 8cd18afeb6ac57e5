/*
 * Shows a list of plain strings, one per row, by writing each string into the txt_content view of
 * item_row_content.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class RowItemConAdapter extends MySimpleStateRvAdapter<String> {

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_row_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String item, State state) {
        // The row is text only; no click handling is set.
        holder.setText(R.id.txt_content,item);
    }
}
