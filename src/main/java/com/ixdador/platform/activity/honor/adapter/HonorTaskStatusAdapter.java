/*
 * Binds one row for each task needed for the privilege, numbering it from its position and showing
 * it as done or not done, each in its own text colour.
 */
package com.ixdador.platform.activity.honor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.honor.entity.AcceptScoreEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

/**
 * 解锁优先抢特权的任务完成情况：任务名和状态（Status 为 "1" 时已完成）
 */
public class HonorTaskStatusAdapter extends MySimpleStateRvAdapter<AcceptScoreEntity.Result1DTO> {

    private Context mContext;

    public HonorTaskStatusAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AcceptScoreEntity.Result1DTO data, State state) {
        // Status is compared as the string "1", so null or any other value counts as not done.
        boolean done = "1".equals(data.getStatus());
        // Example: position 0 with task name X shows "1、X".
        holder.setText(R.id.txt_task_name, (position + 1) + "、" + data.getTaskName());
        TextView txt_task_status = holder.getView(R.id.txt_task_status);
        txt_task_status.setText(done ? "已完成" : "未完成");
        txt_task_status.setTextColor(Color.parseColor(done ? "#3D8BFF" : "#999999"));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_honor_task_status;
    }
}
