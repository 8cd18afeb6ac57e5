/*
 * Removes all newlines from each string, then splits it at "&" into a head view and an end view; a
 * string without "&" leaves both views untouched.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class ReasonDetailsAdapter extends MySimpleStateRvAdapter<String> {
    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        if(data.contains("\n")){
            data = data.replace("\n","");
        }
        int i = data.indexOf("&");
        if(i != -1){
            // With limit -1 a trailing empty part is kept, so "abc&" gives head "abc" and end "",
            // while "a&b&c" shows only "a" and "b".
            String[] split = data.split("&", -1);
            holder.setText(R.id.txt_head,split[0]);
            holder.setText(R.id.txt_end,split[1]);

        }
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_reason_details;
    }
}
