/*
 * Renders each tier as a titled row holding a nested grid of its levels. Every bind builds a new
 * ChildGradeAdapter from the row's position and tier name and passes the same State, so all grids
 * share one MachGradeModel. Child taps are relayed to this adapter's listener.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.State;

public class SecendGradeAdapter extends MySimpleStateRvAdapter<GameTierBean.TierListBean> {

    private ChildGradeAdapter.GradeClickListener mOnClick;

    Context mContext;

    public SecendGradeAdapter(Context context) {
        mContext = context;

    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, GameTierBean.TierListBean itemData, State state) {
        RecyclerView view = holder.getView(R.id.recycleview);
        holder.setText(R.id.tv_headTitle, itemData.getTierName());

        int count = 0;

        // One level gets one column; any other count, including zero, gets three.
        if (itemData.getLevelList().size() == 1) {

            count = 1;

        } else if (itemData.getLevelList().size() != 1) {

            count = 3;

        }

        view.setLayoutManager(new GridLayoutManager(mContext, count));

        // A fresh child adapter per bind keeps parentPos and parentValue in step with the row now
        // shown, since holders are recycled.
        ChildGradeAdapter adapter = new ChildGradeAdapter(mContext, pos, itemData.getTierName());

        view.setAdapter(adapter);

        adapter.setLists(itemData.getLevelList(), state);

        adapter.setOnClick(model -> {

            if (mOnClick != null) {
                mOnClick.onClick(model);
            }

        });

    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_grade_secend;
    }

    public void setOnClick(ChildGradeAdapter.GradeClickListener listener) {
        this.mOnClick = listener;
    }
}
