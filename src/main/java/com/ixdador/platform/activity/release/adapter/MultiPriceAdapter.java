/*
 * Binds MultiPriceCacheEntity price options into item_multi_price rows. Each row shows a title,
 * content, a time limit with a 小时 suffix, a price and an optional label. A row is drawn as
 * selected when the entity's check position equals its own position plus one, so check positions
 * count from 1. The hint set through setElseHint appears only on the first row, and row taps go to
 * the listener from setItemClick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.MultiPriceCacheEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class MultiPriceAdapter extends MySimpleStateRvAdapter<MultiPriceCacheEntity> {
    private Context mContext;
    State childState;
    /**
     * The default empty string keeps the hint row hidden until setElseHint supplies text.
     */
    String elsehint = "";
    private MyClickListener<MultiPriceCacheEntity> mItemClick;

    public MultiPriceAdapter(Context context) {
        this.mContext = context;
        this.childState = new State();
    }

    /**
     * notifyDataSetChanged makes row 0 redraw with the new hint. The method returns the adapter so
     * calls can be chained.
     */
    public MultiPriceAdapter setElseHint(String string) {
        this.elsehint = string;
        notifyDataSetChanged();
        return this;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MultiPriceCacheEntity data, State state) {
        ImageView iv_check = holder.getView(R.id.iv_check1);
        LinearLayout moneyLayout_li_1 = holder.getView(R.id.moneyLayout_li_1);
        TextView text_title_1 = holder.getView(R.id.text_title1);
        TextView text_mes1 = holder.getView(R.id.text_mes1);
        RCRelativeLayout rc_label1 = holder.getView(R.id.rc_label1);
        TextView txt_label1 = holder.getView(R.id.txt_label1);
        TextView txt_hour1 = holder.getView(R.id.txt_hour1);
        TextView txt_price1 = holder.getView(R.id.txt_price1);
        TextView txt_else_hint = holder.getView(R.id.txt_else_hint);

        text_title_1.setText(data.getTitle());
        text_mes1.setText(data.getContent());
        txt_hour1.setText(data.getTimeLimit() + "小时");
        txt_price1.setText(data.getPrice() + "");

        // Other positions set GONE explicitly, so a holder moved from row 0 does not keep the
        // hint.
        if (position == 0) {
            txt_else_hint.setVisibility(TextUtils.isEmpty(elsehint) ? View.GONE : View.VISIBLE);
            txt_else_hint.setText(elsehint);
        } else {
            txt_else_hint.setVisibility(View.GONE);
        }
        //公共标签
        if (TextUtils.isEmpty(data.getLabel())) {
            rc_label1.setVisibility(View.GONE);
        } else {
            rc_label1.setVisibility(View.VISIBLE);
            txt_label1.setText(data.getLabel());
        }

        // For example, checkPos 2 highlights position 1, the second row, and checkPos 0 highlights
        // no row.
        iv_check.setImageResource((data.getCheckPos() == (position + 1) ? R.mipmap.check_cir_blue : R.mipmap.uncheck_cir_gray));
        moneyLayout_li_1.setBackgroundResource((data.getCheckPos() == (position + 1) ? R.mipmap.multil_price_check_angle : R.color.white));
        // The tap only reports the row; updating checkPos and redrawing is left to the listener.
        moneyLayout_li_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<MultiPriceCacheEntity> itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_multi_price;
    }
}
