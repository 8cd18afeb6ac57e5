/*
 * Binds each task entry into an item_task row with title, content, button text and progress text.
 * The progress text is hidden whenever it contains "无上限".
 */
package com.ixdador.platform.activity.integral.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class TaskAdapter extends MySimpleStateRvAdapter<UserTaskEt.ResultDTO> {


    @Override
    public void handleData(MyRvViewHolder holder, int position, UserTaskEt.ResultDTO data, State state) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv2 = (TextView) holder.getView(R.id.tv2);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv4 = (TextView) holder.getView(R.id.tv4);
        ImageView ivBtn = (ImageView) holder.getView(R.id.iv_btn);

        tv1.setText(data.getTitle());
        tv2.setText(data.getContent());
        // Overrides any single-line setting from the layout, so long content wraps onto more
        // lines.
        tv2.setSingleLine(false);
        tv3.setText(data.getButtonTxt());
        tv4.setText(data.getCompleteSpeed());
        // This is a substring test, so any progress text that contains "无上限" anywhere hides tv4.
        // getCompleteSpeed must be non-null.
        tv4.setVisibility(data.getCompleteSpeed().contains("无上限") ? View.GONE : View.VISIBLE);

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_task;
    }

}
