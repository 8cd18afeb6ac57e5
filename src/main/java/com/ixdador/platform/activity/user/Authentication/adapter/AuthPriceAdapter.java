/*
 * Renders selectable earnest-money amounts as a RecyclerView list of chips. For each row,
 * handleData compares the shared State position with the row position to pick the selected or
 * unselected fill, border and text colours. It then builds a rounded background through
 * DrawableCreator. Taps go to the listener from setMyClick, and the adapter itself never changes
 * the selected position.
 */
package com.ixdador.platform.activity.user.Authentication.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.Authentication.entity.AuthPriceEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AuthPriceAdapter extends MySimpleStateRvAdapter<AuthPriceEntity.ResultDTO> {
    private Activity mContext;
    private MyClickListener<AuthPriceEntity.ResultDTO> mClick;

    public AuthPriceAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AuthPriceEntity.ResultDTO model, State state) {
        TextView txtAuthPrice = (TextView) holder.getView(R.id.txt_auth_price);

        // Only the row whose position equals state.getPos() draws in the selected colours. If the
        // stored position matches no row, every row looks unselected.
        boolean choose = (state.getPos() == position);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext,8))
                .setSolidColor(choose? Color.parseColor("#FFF5F9FF"):Color.parseColor("#FFF5F5F5"))
                .setStrokeWidth(AutoSizeUtils.mm2px(mContext,1))
                .setStrokeColor(choose? Color.parseColor("#FF5190FF"):Color.parseColor("#FF999999"))
                .build();
        txtAuthPrice.setTextColor(choose? Color.parseColor("#FF5190FF"):Color.parseColor("#FF999999"));
        txtAuthPrice.setBackground(drawable);

        // The cast truncates toward zero, so 99.9 shows as 99, with no decimals or unit.
        txtAuthPrice.setText(""+(int)model.getEarnestMoney().doubleValue());
        txtAuthPrice.setOnClickListener((View v) -> {
            // Ignored until setMyClick supplies a listener.
            if (mClick == null) return;
            mClick.onClick(model, position);
        });
    }

    public void setMyClick(MyClickListener<AuthPriceEntity.ResultDTO> mClick) {
        this.mClick = mClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_auth_price;
    }
}
