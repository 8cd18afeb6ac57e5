/*
 * Binds VIP card options into a single-choice list. The row position picks the card name and the
 * validity hint, and the position held in State decides the highlight colours. The price shown
 * depends on whether the current user's isVip flag is 0. Row taps pass the record and position to
 * the listener given to setItemClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrdVipTypeAdapter extends MySimpleStateRvAdapter<VipSetingEntity.ResultDTO> {
    /**
     * May be null; taps are ignored until setItemClick supplies a listener.
     */
    private MyClickListener<VipSetingEntity.ResultDTO> mOnClick;


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ord_vip_type;
    }

    public void setItemClick(MyClickListener<VipSetingEntity.ResultDTO> onClick) {
        mOnClick = onClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VipSetingEntity.ResultDTO data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        RelativeLayout rcLayout = holder.getView(R.id.rc_layout);
        TextView txtCardType = holder.getView(R.id.txt_card_type);
        TextView txtPrice = holder.getView(R.id.txt_price);
        TextView txtHint = holder.getView(R.id.txt_hint);
        TextView t2 = holder.getView(R.id.t2);
        // Position 0 is the month card valid 4 weeks, position 1 the week card valid 7 days, and
        // any later position the quarter card valid 12 weeks. These labels do not come from the
        // data, so the list order must match.
        String txtG = "开通后4周内有效";
        if (position == 0) {
            txtG = "开通后4周内有效";
        } else if (position == 1) {
            txtG = "开通后7日内有效";
        } else {
            txtG = "开通后12周内有效";
        }
        String txtt = "会员月卡";
        if (position == 0) {
            txtt = "会员月卡";
        } else if (position == 1) {
            txtt = "会员周卡";
        } else {
            txtt = "会员季卡";
        }
        txtCardType.setText(txtt);
        txtHint.setText(txtG);
        // An isVip of 0 shows the new-user price and anything else shows the discount price, both
        // cut to whole numbers, so 29.9 shows as 29.
        txtPrice.setText("" + (Util.getUserInfoList().getIsVip() == 0 ? data.getNewUserPrice().intValue() : data.getDiscountPrice().intValue() + ""));
        t2.setText("" + data.getOriginalPrice());
        item.setOnClickListener(v -> {
            if (mOnClick != null) mOnClick.onClick(data, position);
        });
        // state is dereferenced without a check here, so the caller must always supply one.
        boolean isSelect = position == state.getPos();
        txtHint.setBackgroundColor(isSelect ? Color.parseColor("#FB8028") : Color.parseColor("#EEEEEE"));
        rcLayout.setBackground(new DrawableCreator.Builder()
                .setStrokeColor(Color.parseColor(isSelect ? "#F9771A" : "#EEEEEE"))
                .setSolidColor(Color.parseColor(isSelect ? "#FFE3DE" : "#FFFFFF"))
                .setCornersRadius(AutoSizeUtils.mm2px(MyApplication.getContext(), 12.f))
                .setStrokeWidth(2)
                .build());
        item.setOnClickListener(v -> {
            if (mOnClick != null) mOnClick.onClick(data, position);
        });
    }
}
