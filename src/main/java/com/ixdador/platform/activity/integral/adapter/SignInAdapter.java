/*
 * Binds each sign-in day into an item_signin row. It shows a day label, a signed or unsigned
 * image, a hint shown only when flopNumber is above zero, and a reward amount hidden once singnDay
 * is 1.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.UserSigninEt;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class SignInAdapter extends MySimpleStateRvAdapter<UserSigninEt.ResultDTO> {


    @Override
    public void handleData(MyRvViewHolder holder, int position, UserSigninEt.ResultDTO data, State state) {
        TextView tvHint = (TextView) holder.getView(R.id.tv_hint);
        ImageView ivSign = (ImageView) holder.getView(R.id.iv_sign);
        TextView tvNums = (TextView) holder.getView(R.id.tv_nums);
        TextView tvDays = (TextView) holder.getView(R.id.tv_days);
        // singnDay 0 labels the row "今天", and any other value gives the 1-based position. position
        // + 1 is added before the concatenation, so position 2 gives "3天".
        tvDays.setText(data.getSingnDay() == 0 ? "今天" : (position + 1 + "天"));
        ivSign.setImageResource(data.getSingnDay() == 1 ? R.mipmap.bg_sign_ok : R.mipmap.bg_unsignin);
        // INVISIBLE keeps the hint's space in the layout, unlike GONE. Its text is still set when
        // hidden.
        tvHint.setVisibility(data.getFlopNumber()> 0 ? View.VISIBLE : View.INVISIBLE);
        tvHint.setText("翻牌+" + data.getFlopNumber());
        tvNums.setText("+" + data.getNumber());
        tvNums.setVisibility(data.getSingnDay() == 1 ? View.GONE : View.VISIBLE);

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_signin;
    }

}
