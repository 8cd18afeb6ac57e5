/*
 * Binds order results to item_generate_order rows. Each row shows the title, a "game|zone-server"
 * line, the price after "¥", and a tv_head badge. The badge's fill color, text color and label all
 * come from getIsPub. Three separate listeners, each set by its own setter and read when the tap
 * happens, receive taps on the modify button, the share button and the whole rl row. An unset
 * listener makes its tap do nothing.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.GenerateOrderBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class GenerateOrderAdapter extends MySimpleStateRvAdapter<GenerateOrderBean.ResultBean> {
    private MyClickListener<GenerateOrderBean.ResultBean> mItemClick;
    private MyClickListener<GenerateOrderBean.ResultBean> mItemClick2;
    private MyClickListener<GenerateOrderBean.ResultBean> mItemClick3;
    private Context mContext;

    public GenerateOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_generate_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GenerateOrderBean.ResultBean data, State state) {
        // level decides the badge throughout this method. 1 gives text_color_blue2 fill,
        // home_color_blu text and "公共". 0 gives red_color fill, home_color_org text and "内部". 4
        // gives red_color fill, home_color_red text and "内部". 2 gives text_color_red fill,
        // home_color_org text and "优质". Any other value gives text_color_red2 fill, home_color_org
        // text and "陪练".
        int level = data.getIsPub();
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tvName = holder.getView(R.id.tv_title);
        tvName.setText(data.getTitle());
        TextView tvUserN = holder.getView(R.id.tv_qf);
        TextView tvPrice = holder.getView(R.id.tv_money);
        // For example, game "A", zone "East" and server "3" show as "A|East-3".
        tvUserN.setText(data.getGame() + "|" + data.getZone() + "-" + data.getServer());
        data.getPrice();
        data.getEnsure1();
        data.getEnsure2();
        // The price is joined after "¥" with no formatting, so it shows exactly as getPrice's
        // value converts to text.
        tvPrice.setText("¥" + data.getPrice());
        // Every branch below assigns a color, so the initial 0 is never used.
        int color = 0;

        if (level == 1) {

            color = ContextCompat.getColor(mContext, R.color.text_color_blue2);
        } else if (level == 0 || level == 4) {
            color = ContextCompat.getColor(mContext, R.color.red_color);
        } else if (level == 2) {
            color = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            color = ContextCompat.getColor(mContext, R.color.text_color_red2);
        }
        // Builds a fill in the chosen color with 2dp corners, converted to pixels for this
        // context.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color)
                .build();
        // View.setBackground exists only from API 16 on, so on older versions the badge keeps the
        // background from its layout.
        if (Build.VERSION.SDK_INT >= 16) {
            tv_head.setBackground(drawable);
        }

        if (level == 1) {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
        } else if (level == 4) {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
        } else {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
        }
        // The labels follow the same level mapping as the fill colors, so 0 and 4 share a label
        // and a fill and differ only in text color.
        tv_head.setText(level == 1 ? "公共" : level == 0 || level == 4 ? "内部" : level == 2 ? "优质" : "陪练");

        // The modify button goes to mItemClick, set by setItemClick.
        holder.getView(R.id.bt_modify_order).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null) {
                    return;
                }
                mItemClick.onClick(data, position);

            }
        });
        // The share button goes to mItemClick2, set by setItemClick2.
        holder.getView(R.id.bt_share_order).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick2 == null) {
                    return;
                }
                mItemClick2.onClick(data, position);
            }
        });
        // A tap anywhere on the rl row goes to mItemClick3, set by setItemClick3.
        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick3 == null) {
                    return;
                }
                mItemClick3.onClick(data, position);
            }
        });

    }

    public void setItemClick(MyClickListener<GenerateOrderBean.ResultBean> itemClick) {
        this.mItemClick = itemClick;
    }

    public void setItemClick2(MyClickListener<GenerateOrderBean.ResultBean> itemClick2) {
        this.mItemClick2 = itemClick2;
    }

    public void setItemClick3(MyClickListener<GenerateOrderBean.ResultBean> itemClick3) {
        this.mItemClick3 = itemClick3;
    }
}
