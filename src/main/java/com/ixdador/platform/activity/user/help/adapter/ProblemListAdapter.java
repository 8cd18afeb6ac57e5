/*
 * Binds each problem entry's name and a check icon that is checked when its position equals the
 * State's selected position, and passes taps on the item view to the listener set through
 * setItemClick.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.ProblemEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

/**
 * 常见问题列表
 */
public class ProblemListAdapter extends MySimpleStateRvAdapter<ProblemEntity> {

    private Context mContext;
    private MyClickListener<ProblemEntity> ItemClick;

    public ProblemListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_problem_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProblemEntity data, State state) {


        holder.setText(R.id.tv_head, data.getName());
        holder.setImageResource(R.id.iv_check, state.getPos() == position ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);

        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The field is read at tap time, so a listener set after binding is still used,
                // and when none is set the tap is ignored.
                if (ItemClick == null) {
                    return;
                }
                ItemClick.onClick(data, position);
            }
        });
    }

    public void setItemClick(MyClickListener<ProblemEntity> itemClick) {
        ItemClick = itemClick;
    }
}
