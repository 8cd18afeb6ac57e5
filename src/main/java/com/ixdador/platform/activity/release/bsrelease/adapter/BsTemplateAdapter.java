/*
 * Shows a plain list of strings, binding each one into the txt_content view of the template item
 * layout.
 */
package com.ixdador.platform.activity.release.bsrelease.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class BsTemplateAdapter extends MySimpleStateRvAdapter<String> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_bs_template;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        holder.setText(R.id.txt_content,data);
    }
}
