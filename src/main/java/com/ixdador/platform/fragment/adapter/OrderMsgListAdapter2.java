package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.noober.background.drawable.DrawableCreator;

import org.xutils.common.util.LogUtil;

/**
 * Variant of OrderMsgListAdapter on the same layout. It reads getMsg() and shows getCreateDate()
 * as received.
 */
public class OrderMsgListAdapter2 extends MySimpleStateRvAdapter<MsgResultBean> {

    private Context mContext;
    private MyClickListener<MsgResultBean> mItemClick;

    public OrderMsgListAdapter2(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MsgResultBean td, State state) {
        LogUtil.e("游戏图片:"+td.getIcon());
        final int isPub = td.getIsPub();

        TextView tv_head = holder.getView(R.id.tv_head);

        TextView tv_msg_count = holder.getView(R.id.tv_msg_count);

        CircleImageView circleImageView = holder.getView(R.id.iv_head);

        // getTitle() must not be null. This row gets no tag, and its avatar is made visible
        // without an image being loaded here.
        if (td.getTitle().equals("爬坑客服")) {
            tv_head.setVisibility(View.GONE);
            tv_msg_count.setText(td.getUnRead() + "");
            circleImageView.setVisibility(View.VISIBLE);
            tv_msg_count.setVisibility(td.getUnRead() == 0 || td.isDB() ? View.GONE : View.VISIBLE);
        } else {
            int color;
            // Same background mapping as OrderMsgListAdapter: 1 is blue, 0 or 4 is red_color, 2 is
            // text_color_red, and others are text_color_red2.
            if (isPub == 1)  //公共
                color = ContextCompat.getColor(mContext, R.color.text_color_blue2);
            else if (isPub == 0 || isPub == 4)//内部或广播
                color = ContextCompat.getColor(mContext, R.color.red_color);
            else if (isPub == 2)//优质
                color = ContextCompat.getColor(mContext, R.color.text_color_red);
            else    //陪练
                color = ContextCompat.getColor(mContext, R.color.text_color_red2);

            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(color)
                    .build();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable);
            }
            // Text colour: 1 is blue, 4 is red, and all others, including 0, are orange.
            if (isPub == 1)  //公共
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            else if (isPub == 4)//内部或广播
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            else
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));

            tv_head.setText(isPub == 1 ? "公共" : (isPub == 0 || isPub == 4) ? "内部" : isPub == 2 ? "优质" : "陪练");
            tv_head.setVisibility(View.VISIBLE);

            circleImageView.setVisibility(View.VISIBLE);
            // Only rows not titled "爬坑客服" load getIcon() into the avatar.
            Glide.with(mContext).load(td.getIcon()).into(circleImageView);

            tv_msg_count.setText(td.getUnRead() + "");
            tv_msg_count.setVisibility(td.getUnRead() == 0 || td.isDB() ? View.GONE : View.VISIBLE);
        }

        String msg = td.getMsg();

        holder.setText(R.id.tv_title, td.getTitle());//订单标题
        // When msg is empty, the content view is not updated.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("[后台客服]"))
                holder.setText(R.id.tv_msg_content, "后台客服:" + msg.replace("[后台客服]", ""));
            else {
                    if (td.getNickname() != null && !TextUtils.isEmpty(td.getNickname()))
                        holder.setText(R.id.tv_msg_content, td.getNickname() + "：" + msg);
                    else
                        holder.setText(R.id.tv_msg_content, msg);
            }
        }


        // The date is shown unformatted, without the same-day handling of OrderMsgListAdapter.
        holder.setText(R.id.tv_date, td.getCreateDate());

        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null)
                    return;
                mItemClick.onClick(td, position);
            }
        });
    }

    public void setItemClick(MyClickListener<MsgResultBean> click) {
        this.mItemClick = click;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_msg;
    }
}
