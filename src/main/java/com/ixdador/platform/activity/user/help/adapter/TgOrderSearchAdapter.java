/*
 * Binds each hosted order row: an optional policy number and policy state pair, a fixed tag, the
 * title, a state text from a resource array with its color, an actor line whose name part is
 * recolored and copied to the clipboard on tap, and a price string. The status array is loaded
 * once in the constructor and indexed by status minus 10. Row taps go to the listener set through
 * setPayClick, read at tap time. The check icon marks the row whose position equals the State's
 * selected position.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.TrusteeshipaListBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

/**
 * 订单查找
 */
public class TgOrderSearchAdapter extends MySimpleStateRvAdapter<TrusteeshipaListBean.ResultBean> {
    private final Activity mContext;
    /**
     * Indexed by status minus 10, so status 10 reads element 0.
     */
    private final String[] statusArr;
    private MyClickListener<TrusteeshipaListBean.ResultBean> mPayClick;


    public TgOrderSearchAdapter(Activity mContext) {
        this.mContext = mContext;
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tg_order_search;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, TrusteeshipaListBean.ResultBean data, State state) {

        RelativeLayout rlView = (RelativeLayout) holder.getView(R.id.rl);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvHead = (TextView) holder.getView(R.id.tv_head);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvGc = (TextView) holder.getView(R.id.tv_gc);
        TextView tv_constituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tv_policy_sn = (TextView) holder.getView(R.id.tv_Policy_sn);
        TextView tv_policy_state = (TextView) holder.getView(R.id.tv_Policy_state);

        // The policy lines appear only when a serial number is present; otherwise both are GONE
        // and take no space.
        if (!TextUtils.isEmpty(data.getPolicyserialno())) {
            String policystatus = data.getPolicystatus();
            String policy_state;
            // policystatus is compared as a string; any code other than "10" to "13" leaves the
            // state text empty while the serial line still shows.
            if (policystatus.equals("10")) {
                policy_state = "账号保障中";
            } else if (policystatus.equals("11")) {
                policy_state = "理赔申请中";
            } else if (policystatus.equals("12")) {
                policy_state = "已理赔";
            } else if (policystatus.equals("13")) {
                policy_state = "账号保障已结束";
            } else {
                policy_state = "";
            }

            tv_policy_state.setText(policy_state);
            tv_policy_sn.setText("保单号：" + data.getPolicyserialno());
            tv_policy_sn.setVisibility(View.VISIBLE);
            tv_policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_policy_sn.setVisibility(View.GONE);
            tv_policy_state.setVisibility(View.GONE);
        }

        //标签
        int color = ContextCompat.getColor(mContext, R.color.text_color_blue2);

        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2f))
                .setSolidColor(color)
                .build();
        tvHead.setBackground(background);
        tvHead.setText("托管");
        tvHead.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));

        tvTitle.setText(data.getTitle());


        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        int status = data.getStatus();
        String string = "";
        // Status 12, for example, reads element 2.
        string = statusArr[data.getStatus() - 10];

        tvState.setText(string);
        // Statuses 10, 11 and 13 get the red hint color, and every other status gets the content
        // color.
        if (status == 10 || status == 11 || status == 13) {
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red_hint));
        } else {
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
        }

        tvGc.setText("角色：" + data.getActor());
        Util.setTextColor(tvGc, data.getActor(), "#72A5FF");

        // The prefix's full-width colon is the first one, so for the text 角色：Abc the colon is at
        // index 2 and characters 3 up to the end are recolored.
        String content = tvGc.getText().toString();
        int i = content.indexOf("：");

        setTextColor(tvGc, i + 1, content.length(), "#38A3EB");

        // Uses the content captured at bind time and copies everything after the first colon, so
        // the copied name matches the text shown when the row was bound.
        tvGc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                int i = content.indexOf("：");
                String substring = content.substring(i + 1);
                Util.setClipboard(mContext, substring);
                ToastUtils.showShort("游戏角色名复制成功！");

            }
        });

        String symbol = Html.fromHtml("&yen").toString();
        // Price 25 gives the symbol, a space and "25.00", with "25" passed as the part to span at
        // 18sp.
        String oldString = symbol + " " + data.getPrice() + ".00";
        String newStr = !TextUtils.isEmpty(data.getPrice() + "") ? data.getPrice() + ""
                : "0";
        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), oldString, newStr));

        rlView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener set, the row tap does nothing.
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });

        holder.setImageResource(R.id.iv_check, state.getPos() == position ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);

    }


    /**
     * Wraps the current text, keeping its existing spans, in a SpannableString and colors
     * characters from start up to but not including end; EXCLUSIVE_EXCLUSIVE means text inserted
     * at either edge does not take the color, and Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    private void setTextColor(TextView textView, int start, int end, String colorStr) {
        Spannable spannable = new SpannableString(textView.getText());

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    public void setPayClick(MyClickListener<TrusteeshipaListBean.ResultBean> payClick) {
        this.mPayClick = payClick;
    }
}
