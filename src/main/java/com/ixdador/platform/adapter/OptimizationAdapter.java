/*
 * Renders order rows with a colored type badge, a formatted price, title, deposit with time limit,
 * server and creator, and sends row taps to the listener from setPayClick. The badge label and
 * color come from each order's getIsPub() value. When a State is supplied, its two position sets
 * grey out rows. Positions in getBeoverdueS() also show the overdue icon, and positions in
 * getPostionS() also get the selected row background. Without a State, rows use the plain badge
 * color and a white background.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class OptimizationAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private int mIsPub = 1;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private Context mContext;

    public OptimizationAdapter(Context context) {
        this.mContext = context;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout mRl = (RelativeLayout) holder.getView(R.id.rl);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView mTvConstituency = (TextView) holder.getView(R.id.tv_constituency); //服务器
        TextView tv_deposit = (TextView) holder.getView(R.id.tv_deposit); //担保时限 & 担保费用
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);
        ImageView mIvBeoverdue = (ImageView) holder.getView(R.id.iv_beoverdue); //逾期标识
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        int mColor;
        // 1 maps to one label, 0 and 4 share a second, 2 gets a third, and every other value gets
        // the fourth; the color chain below follows the same grouping.
        tv_head.setText(data.getIsPub() == 1 ? "公共" : (data.getIsPub() == 0 || data
                .getIsPub() == 4) ? "内部" : data.getIsPub() == 2 ? "优质" : "陪练");

        if (data.getIsPub() == 1) {
            mColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
        } else if (data.getIsPub() == 0 || data.getIsPub() == 4) {
            mColor = ContextCompat.getColor(mContext, R.color.yellow_color);
        } else if (data.getIsPub() == 2) {
            mColor = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            mColor = ContextCompat.getColor(mContext, R.color.pei_color);
        }

        if (state != null) {
            // The badge starts as a rounded rectangle with a 2dp corner radius in the type color,
            // and is rebuilt in grey if the row is overdue or selected.
            Drawable mBgDrawable = new DrawableCreator
                        .Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(mColor)
                        .build();
            // Overdue is checked first; when a position is in both sets, either branch gives the
            // same grey badge.
            if (state.getBeoverdueS().contains(position)) {
                mColor = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
                mBgDrawable = new DrawableCreator
                        .Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(mColor)
                        .build();
            } else if (state.getPostionS().contains(position)) {
                mColor = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
                mBgDrawable = new DrawableCreator
                        .Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(mColor)
                        .build();

            }

            // View.setBackground exists only from API 16, so on older devices the badge keeps its
            // layout background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(mBgDrawable);
            }
            mIvBeoverdue.setVisibility(state.getBeoverdueS().contains(position) ? View.VISIBLE : View.GONE);
            // All three text colors follow one rule: grey if the row is overdue or selected,
            // otherwise the normal title, content or price color.
            int mTvTitleColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color
                    .text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor
                    (mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color
                    .text_color_lord);
            int mTvContentColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color
                    .text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor
                    (mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color
                    .text_color_content);
            int mTvPrice = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color
                    .text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor
                    (mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color
                    .text_color_price);
            // Only selection changes the row background; an overdue row that is not selected stays
            // white.
            int mRlColor = state.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color
                    .text_color_white;
            tv_price.setTextColor(mTvPrice);
            tv_title.setTextColor(mTvTitleColor);
            mTvConstituency.setTextColor(mTvContentColor);
            tv_deposit.setTextColor(mTvContentColor);
            mTvName.setTextColor(mTvContentColor);
            mRl.setBackgroundResource(mRlColor);
        } else {
            // This branch resets the row background but sets no text colors, so the text keeps its
            // current colors.
            mRl.setBackgroundResource(R.color.text_color_white);
            Drawable mDrawable = new DrawableCreator
                    .Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(mColor)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(mDrawable);
            }
        }

        // "&yen" decodes to the ¥ sign. Because ".00" is always appended, a price of "30" becomes
        // "¥ 30.00".
        String mPayVal = Html.fromHtml("&yen").toString();
        String mPriceVal = mPayVal + " " + data.getPrice() + ".00";
        // mNumVal is passed to Util.getTextSpan together with the full price string and an 18sp
        // size converted to pixels.
        String mNumVal = !TextUtils.isEmpty(data.getPrice() + "") ? data.getPrice() : "0";
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), mPriceVal, mNumVal));

        tv_title.setText(data.getTitle());

        // Joins both ensure values with a slash, then four tabs, then the formatted time limit.
        // Ensure values "10" and "20" give "10/20", the tabs and the s_timelimit text, and the
        // whole string becomes the argument of s_deposit.
        String mTimeLimit = data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources
                ().getString(R.string.s_timelimit, data.getTimeLimit() + "");
        tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, mTimeLimit));
        mTvName.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));

        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setPayClick are dropped; the field is read at tap time.
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });
        // The server line combines game, zone and server through Util's DistrictTransformation.
        mTvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data
                .getServer()));
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> listener) {
        this.mPayClick = listener;
    }
}
