/*
 * Shows selectable recharge options. Each row displays the total diamonds (base plus bonus) and a
 * price label. The row whose index equals the shared State position is highlighted. A tap notifies
 * the listener, stores the tapped index in the state and rebinds every row, which moves the
 * highlight there.
 */
package com.ixdador.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.od.R;
import com.yuanlian.jcroom.models.RechargeAmountListModel;

public class RechargeCheckAdapter extends MySimpleStateRvAdapter<RechargeAmountListModel> {

    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<RechargeAmountListModel> mClick;

    public RechargeCheckAdapter(Context context) {
        mContext = context;
        options = Util.getInstance().getDisplayImageOptions();

    }

    @Override
    public int layoutId(int viewType) {
        return com.ixdador.platform.R.layout.item_roomrecharge_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RechargeAmountListModel data, State state) {
        ((TextView) holder.getView(R.id.text)).setText(data.getDiamonds() + data.getGiveDiamonds() + "");
        ((TextView) holder.getView(R.id.text2)).setText("售价:" + data.getPrice() );
        RelativeLayout bgLayout = holder.getView(com.ixdador.platform.R.id.layout1);
        // The state is dereferenced without a null check, so it must be non-null whenever rows are
        // bound.
        if (state.getPos() == position) {
            bgLayout.setBackgroundResource(com.ixdador.platform.R.mipmap.root_new_recharge_ic4);
        } else {
            bgLayout.setBackgroundResource(com.ixdador.platform.R.drawable.bg_tongyong_new1);
        }
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
                // The listener runs before the state changes, so inside the callback the state
                // still holds the previous selection.
                state.setPos(position);
                // A full rebind is needed so the previously selected row also loses its highlight.
                notifyDataSetChanged();
            }
        });

    }

    public void setMyClick(MyClickListener<RechargeAmountListModel> myClick) {
        mClick = myClick;
    }
}
