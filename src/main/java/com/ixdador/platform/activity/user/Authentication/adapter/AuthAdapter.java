/*
 * Binds each authenticated game row in a RecyclerView list. The base adapter inflates the layout
 * from layoutId and calls handleData for each row with its item and position. handleData shows the
 * game name, a rounded icon and a frozen-balance line in which only the number is bold and
 * enlarged. Taps on the edit area go to the listener given by setMyClick; while none is set, taps
 * do nothing.
 */
package com.ixdador.platform.activity.user.Authentication.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.Authentication.entity.AuthGameListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AuthAdapter extends MySimpleStateRvAdapter<AuthGameListEntity.ResultDTO> {
    private Activity mContext;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private MyClickListener<AuthGameListEntity.ResultDTO> mClick;

    public AuthAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AuthGameListEntity.ResultDTO model, State state) {
        ImageView imgUser = (ImageView) holder.getView(R.id.img_user);
        TextView txtGameName = (TextView) holder.getView(R.id.txt_game_name);
        TextView txtFrozenPrice = (TextView) holder.getView(R.id.txt_frozen_price);

        txtGameName.setText(model.getGame());
        LoadLocalImageUtil.setUrlImg_Round_Activity(mContext, imgUser, model.getIcon(), AutoSizeUtils.mm2px(mContext,20));
        // The balance is formatted by PriceTextUtil with 0 as its second argument, then wrapped in
        // a label prefix and a unit suffix.
        String balPrice = PriceTextUtil.getInstance().formatPrice(model.getFreezeBal(),0);
        String priceTake = "当前冻结："+ balPrice+" 元";
        SpannableStringBuilder builder = new SpannableStringBuilder(priceTake);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        int txtSize = AutoSizeUtils.mm2px(mContext,40);
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(txtSize);
        // The prefix holds no digits, so indexOf finds the formatted price itself, and the span
        // range covers exactly its characters. For example, a 3-character price after the
        // 5-character prefix gives start 5 and end 8.
        int start = priceTake.indexOf(balPrice);
        int end = start + balPrice.length();
        // EXCLUSIVE_EXCLUSIVE keeps the bold and size spans from spreading onto text inserted at
        // either edge.
        builder.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtFrozenPrice.setText(builder);

        holder.getView(R.id.rl_click_edit).setOnClickListener((View view) ->{
            // The model and position are captured when the row is bound, so the click reports the
            // item shown at that time.
            if (mClick == null) return;
            mClick.onClick(model, position);
        });

    }

    public void setMyClick(MyClickListener<AuthGameListEntity.ResultDTO> mClick) {
        this.mClick = mClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_auth;
    }
}
