/*
 * Shows one order-taking rule per row: game, minimum score, intervention-rate limit and minimum
 * order count. In read-only mode a mask view covers the row and the check column is hidden. In
 * select mode, turned on by showCheck(true), a check icon marks the row at the State's pos. Taps
 * on the check area report the row position, and taps on the content report -1, so one listener
 * can tell the two apart.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class TakeOverSetAdapter extends MySimpleStateRvAdapter<ReceivOrderSetEntity.ResultDTO> {
    private Context mContext;
    private MyClickListener<ReceivOrderSetEntity.ResultDTO> mclick;
    /**
     * This field is read on every bind. Rows already on screen keep their old mode until they are
     * bound again.
     */
    boolean show = false;

    public TakeOverSetAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public TakeOverSetAdapter showCheck(boolean isCheck) {
        this.show = isCheck;
        return this;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_takeover_set;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ReceivOrderSetEntity.ResultDTO model, State state) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv2 = (TextView) holder.getView(R.id.tv2);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv4 = (TextView) holder.getView(R.id.tv4);
        RelativeLayout rl_check = (RelativeLayout) holder.getView(R.id.rl_check);
        ImageView img_check = (ImageView) holder.getView(R.id.img_check);
        View mask = holder.getView(R.id.mask);

        tv1.setText(model.getGame());
        tv2.setText(model.getScore() + "以上");
        double interventionRate = model.getInterventionRate();
        // Only a positive rate is shown, truncated toward zero: 12.7 becomes "12%以下". A rate of 0
        // or below shows "不限".
        tv3.setText(interventionRate > 0 ? (int) interventionRate + "%以下" : "不限");
        tv4.setText(model.getOrderNum() + "单以上");
        // Here the reported position is the row index, which lets the listener move the check to
        // this row.
        holder.getView(R.id.rl_check).setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mclick) {
                    mclick.onClick(model, -1);
                }
            }
        });

        // Select mode needs both show and a non-null State. If either is missing, the row falls
        // back to read-only mode with the mask visible.
        if (show && state != null) {
            rl_check.setVisibility(View.VISIBLE);
            mask.setVisibility(View.GONE);
            img_check.setImageResource(state.getPos() == position ? R.mipmap.icon_gou_blue : R.mipmap.icon_gou_gray);
        } else {
            rl_check.setVisibility(View.GONE);
            mask.setVisibility(View.VISIBLE);
        }

    }

    public void setImageClickClick(MyClickListener<ReceivOrderSetEntity.ResultDTO> click) {
        mclick = click;
    }

}
