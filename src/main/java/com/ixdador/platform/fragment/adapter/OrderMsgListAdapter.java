package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;

/**
 * Message list rows. The tag colours and labels depend on isPub and on whether the title is
 * "爬坑客服".
 */
public class OrderMsgListAdapter extends MySimpleStateRvAdapter<MsgResultBean> {

    private Context mContext;
    private MyClickListener<MsgResultBean> mItemClick;

    public OrderMsgListAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MsgResultBean td, State state) {

        final int isPub = td.getIsPub();

        TextView tv_head = holder.getView(R.id.tv_head);

        TextView tv_msg_count = holder.getView(R.id.tv_msg_count);
        TextView tv_msg_content = holder.getView(R.id.tv_msg_content);

        // getTitle() must not be null. Rows of type 1 match neither branch and only get the date
        // and the click handler below.
        if (!td.getTitle().equals("爬坑客服") && td.getType() != 1) {

            int color;
            // Background by isPub: 1 is blue, 0 or 4 is red_color, 2 is text_color_red, and
            // anything else is text_color_red2.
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

            // setBackground exists only from API 16. Below that, the tag keeps its layout
            // background.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable);
            }
            // Text colour uses a separate mapping: 1 is blue, 4 is red, and all others, including
            // 0, are orange.
            if (isPub == 1)  //公共
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            else if (isPub == 4)//内部或广播
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            else
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));

            // 0 and 4 share the "内部" label. Any value other than 0, 1, 2 or 4 reads "陪练".
            tv_head.setText(isPub == 1 ? "公共" : (isPub == 0 || isPub == 4) ? "内部" : isPub == 2 ? "优质" : "陪练");
            tv_head.setVisibility(View.VISIBLE);

            tv_msg_count.setText(td.getUnRead() + "");
            // The badge shows only when there are unread messages and isDB() is false.
            tv_msg_count.setVisibility(td.getUnRead() == 0 || td.isDB() ? View.GONE : View.VISIBLE);

            String content = td.getLastMsg();

            holder.setText(R.id.tv_title, td.getTitle());//订单标题
            if (!TextUtils.isEmpty(content)) {
                if (content.contains("[后台客服]"))
                    holder.setText(R.id.tv_msg_content, "后台客服:" + content.replace("[后台客服]", ""));
                else {
                    // The URL test runs first, so a link containing ".svga" is shown as "[图片]" and
                    // never parsed as a gift.
                    if (SysUtil.isHttpUrl(content))
                        content = "[图片]";
                    if (content.contains(".svga")) {
                        // gift message: fields separated by "|#|", the gift name is the fifth one
                        String[] arr = content.split("\\|\\#\\|");
                        // content needs at least five fields here.
                        String id = arr[2];
                        String priority = arr[3];
                        String des = arr[4];
                        // The wording depends on whether this row's user is the signed-in user.
                        if (td.getUserID() == Util.getUserId())
                            holder.setText(R.id.tv_msg_content, "您赠送给对方[" + des + "]");
                        else
                            holder.setText(R.id.tv_msg_content, "对方赠送给您[" + des + "]");
                    } else {
                        holder.setText(R.id.tv_msg_content, content);
                    }
                }
            }
        } else if (td.getType() != 1) {
            tv_head.setVisibility(View.GONE);

            tv_msg_count.setText(td.getUnRead() + "");
            tv_msg_count.setVisibility(td.getUnRead() == 0 || td.isDB() ? View.GONE : View.VISIBLE);

            String content = td.getLastMsg();

            holder.setText(R.id.tv_title, td.getTitle());//订单标题
            if (!TextUtils.isEmpty(content)) {
                if (content.contains("[后台客服]"))
                    holder.setText(R.id.tv_msg_content, "后台客服:" + content.replace("[后台客服]", ""));
                else if (td.getNickname() != null && !TextUtils.isEmpty(td.getNickname()))
                    holder.setText(R.id.tv_msg_content, td.getNickname() + "：" + content);
                else
                    holder.setText(R.id.tv_msg_content, content);
            } else
                tv_msg_content.setVisibility(View.GONE);
        }

        String date = td.getLastDate();

        if (date != null && !TextUtils.isEmpty(date)) {
            // This turns "yyyy-MM-ddTHH:mm:ss.SSS" into "yyyy-MM-dd HH:mm:ss". The T becomes a
            // space and everything from the first dot is removed, so getTime can parse it.
            if (date.contains("T")) {
                date = date.replace("T", " ");
                date = date.replaceAll("[.](.*)", "");
                LogUtil.e("时间:" + date);
                holder.setText(R.id.tv_date, getTime(date));
            } else
                holder.setText(R.id.tv_date, getTime(date));
        }

        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null)
                    return;
                mItemClick.onClick(td, position);
            }
        });
    }

    /**
     * These fields are shared by getTime across calls.
     */
    private String time3, day;

    /**
     * 同一天显示时分，否则显示月日
     *
     * @param date
     * @return
     */
    private String getTime(String date) {
        // Only day-of-month numbers are compared, so "HH:mm" is chosen whenever both dates have
        // the same day number.
        String today = new SimpleDateFormat("dd").format(new java.util.Date(System.currentTimeMillis()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date dateToday = formatter.parse(date);
            day = new SimpleDateFormat("dd").format(dateToday);
            long time = dateToday.getTime();
            if (day.equals(today))
                time3 = new SimpleDateFormat("HH:mm").format(new java.util.Date(time));
            else
                time3 = new SimpleDateFormat("MM-dd").format(new java.util.Date(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, this returns the value from the previous successful call, or null if
        // there was none.
        return time3;
    }

    public void setItemClick(MyClickListener<MsgResultBean> click) {
        this.mItemClick = click;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_msg;
    }
}
