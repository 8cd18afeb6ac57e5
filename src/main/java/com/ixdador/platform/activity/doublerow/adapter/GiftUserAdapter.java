/*
 * Shows room seats as gift recipients from RoomDetail.Result1: each entry gets an avatar and a
 * seat label. Its check flag switches the label between two backgrounds and text colours and shows
 * or hides the ll_bg view. No click handling is attached here.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.CircleImageView;

public class GiftUserAdapter extends MySimpleStateRvAdapter<RoomDetail.Result1> {
    private Context context;

    public GiftUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RoomDetail.Result1 data, State state) {
        CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_bg = holder.getView(R.id.ll_bg);
        // Sort 0 is labelled as the room owner; any other sort shows the number with the 号 suffix,
        // so sort 3 reads 3号.
        if (data.getSort() == 0) {
            tv_name.setText("房主");
        } else {
            tv_name.setText(data.getSort() + "号");

        }
        // Unchecked entries set ll_bg to GONE, which removes it from the layout entirely instead
        // of leaving an empty space.
        if (data.isCheck()) {
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_user_gift_name));
            ll_bg.setVisibility(View.VISIBLE);
            tv_name.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_user_gift_name2));
            ll_bg.setVisibility(View.GONE);
            tv_name.setTextColor(context.getResources().getColor(R.color.black));

        }
        //设置头像
        if (!TextUtils.isEmpty(data.getIconurl())) {
            // Reached only for a non-empty URL; TextUtils.isEmpty treats null and empty alike, so
            // both get the app icon.
            Glide.with(context).load(data.getIconurl()).into(iv_head);
        } else {
            iv_head.setImageResource(R.mipmap.app_icon);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gift_user;
    }
}
