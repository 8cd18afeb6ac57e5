/*
 * Lists score records. Each row shows the serial number, the update date and a "评分：" (score)
 * label, and it hides the nested RecyclerView that the row layout contains.
 */
package com.ixdador.platform.activity.recommend.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.recommend.entity.ScoreBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class ScoreAdapter extends MySimpleStateRvAdapter<ScoreBean.ResultBean> {

    private Context mContext;

    public ScoreAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreBean.ResultBean data, State state) {


        holder.setText(R.id.txt_head, data.getSerialNo());
        holder.setText(R.id.txt_center, data.getUpdateDate());
        // Score is a double, so a score of 4 appears as "评分：4.0".
        holder.setText(R.id.txt_end, "评分：" + data.getScore());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The nested list is hidden on every bind and nothing is bound to it, so recycled rows
        // never show it.
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_score_adapter;
    }
}
