/*
 * Binds each RechargeMode payment option to item_room_pay_type: name, optional amount, icon loaded
 * through Universal Image Loader, and a check image chosen from isCheck. Row taps go to the
 * listener set with setItemOnclick, with clickArea 0. handleData never changes which option is
 * checked, so the caller must update the models and refresh the list.
 */
package com.ixdador.charroom.adapters.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.charroom.interfaces.IRcClickListener;
import com.ixdador.charroom.models.RechargeMode;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 钻石充值页的支付方式：图标、名称、可用金额（余额支付时）和选中标记
 */
public class PayTypeAdapter extends MySimpleStateRvAdapter<RechargeMode> {

    private final Context mContext;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private IRcClickListener<RechargeMode> mItemOnclick;

    public PayTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_pay_type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RechargeMode data, State state) {
        holder.setText(R.id.tv_pay_name, data.getTeadeName());
        holder.setText(R.id.tv_pay_money, data.getMoney());
        // The amount line is hidden when money is empty, which is its default in RechargeMode.
        holder.setViewVisibleGone(R.id.tv_pay_money, !TextUtils.isEmpty(data.getMoney()));
        ImageView icon = holder.getView(R.id.iv_pay_icon);
        // With no icon URL, no image load is started for the row.
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoader.getInstance().displayImage(data.getIcon(), icon);
        }
        ImageView check = holder.getView(R.id.iv_pay_check);
        check.setSelected(data.isCheck());
        // Both the selected state and the drawable follow isCheck, so the mark shows whichever of
        // the two the layout relies on.
        check.setImageResource(data.isCheck() ? R.drawable.money_pay_type_checked : R.drawable.money_pay_type_unchecked);
        // The listener field is read at click time, so setItemOnclick may be called after rows are
        // bound.
        holder.getmConvertView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onItemClick(v, data, position, 0);
                }
            }
        });
    }

    public void setItemOnclick(IRcClickListener<RechargeMode> itemOnclick) {
        mItemOnclick = itemOnclick;
    }
}
