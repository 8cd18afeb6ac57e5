/*
 * Renders DoubleRowFilterBean rows with the item_double_row_new layout, showing the bean's name
 * and mapping its selecte and canChoose flags onto the selected and enabled state of the text and
 * its row container.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowFilterBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class DoubleRowFilterAdapter3 extends MySimpleStateRvAdapter<DoubleRowFilterBean> {


    @Override
    public void handleData(MyRvViewHolder holder, int position, DoubleRowFilterBean data, State state) {
        TextView tv_content=holder.getView(R.id.tv_content);
        LinearLayout ll_item=holder.getView(R.id.item);
        //设置内容
        tv_content.setText(data.getName());
        tv_content.setSelected(data.isSelecte());
        ll_item.setSelected(data.isSelecte());
        // Both flags are written on every bind, false included, so a reused holder drops the
        // previous bean's selection or disabled look.
        ll_item.setEnabled(data.isCanChoose());
        tv_content.setEnabled(data.isCanChoose());
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_double_row_new;
    }
}
