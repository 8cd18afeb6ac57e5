/*
 * Binds each order record to a list row showing a coloured tag from its IsPub value, the title, a
 * deposit and time-limit line, the creator name, a price line with a currency sign, and the game,
 * zone and server text. A click on the row, filtered through OnMultiClickListener, passes the
 * record and its position to the listener set with setPayClick. It does nothing when no listener
 * is set.
 */
package com.ixdador.platform.activity.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.HPOrderBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class HPriceOrderAdapter extends MySimpleStateRvAdapter<HPOrderBean.ResultBean> {

    private MyClickListener<HPOrderBean.ResultBean> mPayClick;
    private Context mContext;
    public HPriceOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_hp_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HPOrderBean.ResultBean data, State state) {
        RelativeLayout rl = holder.getView(R.id.rl);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvConstituency = holder.getView(R.id.tv_constituency);
        TextView tvDeposit = holder.getView(R.id.tv_deposit);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvHead = holder.getView(R.id.tv_head);
        int isPub = data.getIsPub();
        String text;
        // IsPub 1 gives 公共, 0 and 4 share 内部, 2 gives 优质, and any other value, such as 3 or a
        // negative, falls to 陪练; the colour chain below follows the same grouping.
        if (isPub == 1) {
            text = "公共";
        } else if (isPub == 0 || isPub == 4) {
            text = "内部";
        } else if (isPub == 2) {
            text = "优质";
        }else {
            text = "陪练";
        }
        tvHead.setText(text);
        int color;
        if (isPub == 1) {
            color = ContextCompat.getColor(mContext, R.color.text_color_blue);
        } else if (isPub == 0 || isPub == 4) {
            color = ContextCompat.getColor(mContext, R.color.yellow_color);
        } else if (isPub == 2) {
            color = ContextCompat.getColor(mContext, R.color.text_color_red);
        }else {
            color = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        // The tag background is built for each row: a rectangle with a 2dp corner radius converted
        // to pixels, filled with the colour chosen above.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext,2))
                .setSolidColor(color)
                .build();
        // setBackground needs API 16 (JELLY_BEAN), so on older devices the coloured tag background
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvHead.setBackground(drawable);
        }
        tvTitle.setText(data.getTitle());
        // The time-limit string is formatted first and joined to the deposit value with three
        // tabs, and the whole text fills the s_deposit format.
        tvDeposit.setText(mContext.getResources().getString(R.string.s_deposit,data.getEnsure()+"\t\t\t"+mContext.getResources().getString(R.string.s_timelimit,data.getTimeLimit())));
        tvName.setText(mContext.getResources().getString(R.string.s_create,data.getPostNickName()));
        String yuan = Html.fromHtml("&yen").toString();
        // The price always ends in .00: a price of 88 gives the currency sign, a space and 88.00,
        // and an empty price gives the sign and 0.00.
        String allMoney = yuan +" "+(TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice())+".00";//总赏金内容
        String price = data.getPrice();
        // A missing or empty price is replaced by "0".
        if (TextUtils.isEmpty(data.getPrice())) {
            price = "0";
        }
        // The span helper gets the full line, the bare price digits and an 18sp size converted to
        // pixels.
        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), allMoney, price));
        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mPayClick == null) return;
                mPayClick.onClick(data, position);
            }
        });
        tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(),data.getZone(),data.getServer()));
    }

    public void setPayClick(MyClickListener<HPOrderBean.ResultBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
