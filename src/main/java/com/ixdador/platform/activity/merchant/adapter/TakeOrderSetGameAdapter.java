/*
 * Renders each MerchantOrderStatus as a pill chip and sends taps on its text to the listener set
 * through setImageClickClick. The chip whose position equals the State's pos is selected and turns
 * into a filled chip with white text. All other chips stay light with dark text.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderStatus;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.noober.background.drawable.DrawableCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TakeOrderSetGameAdapter extends MySimpleStateRvAdapter<MerchantOrderStatus> {
    private Context mContext;
    private MyClickListener<MerchantOrderStatus> mclick;

    public TakeOrderSetGameAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_takeorder_status;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MerchantOrderStatus model, State state) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        txt_content.setText(model.getName());
        // A null State selects nothing; otherwise only the row at State.getPos() is drawn as
        // checked.
        boolean isCheck = (state != null && state.getPos() == position);
        txt_content.setTextColor(Color.parseColor(isCheck ? "#ffffff" : "#333333"));
        // A new background with a 60 mm corner radius, converted to pixels, is built on every
        // bind. A recycled chip therefore always shows the current selection fill.
        txt_content.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(AutoSizeUtils.mm2px(mContext,60))
                .setSolidColor(Color.parseColor(isCheck ? "#5190FF" : "#FFFFFF"))
                .build());
        txt_content.setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });

    }

    public void setImageClickClick(MyClickListener<MerchantOrderStatus> click) {
        mclick = click;
    }

}
