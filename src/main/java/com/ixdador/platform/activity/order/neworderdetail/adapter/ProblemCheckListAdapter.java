/*
 * Shows a single-choice list of ProblemCheckBean options as rounded cards. The row at
 * state.getPos() gets blue heading and hint text, a checked icon, and a tinted card with a blue
 * outline. Every other row gets grey text, an empty circle and a plain light card. Taps pass the
 * bean and its position to an optional listener, and that listener decides which index becomes
 * selected.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.ProblemCheckBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class ProblemCheckListAdapter extends MySimpleStateRvAdapter<ProblemCheckBean> {
    private MyClickListener<ProblemCheckBean> MyOnlickClick;
    private Activity mContext;

    public ProblemCheckListAdapter(Activity c) {
        super();
        mContext = c;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, ProblemCheckBean data, State state) {
        boolean isSelect = state.getPos() == position;
        TextView txt_head = (TextView) holder.getView(R.id.tv_head);
        ImageView iv_add = (ImageView) holder.getView(R.id.iv_check);
        TextView txt_end = (TextView) holder.getView(R.id.tv_else_hint);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        txt_head.setText(data.getHead());
        int textcolor_creadit = Color.parseColor("#1E7EEE");
        int textcolor_tit = Color.parseColor("#333333");
        int textcolor_hint = Color.parseColor("#666666");
        if (isSelect) {
            txt_head.setTextColor(textcolor_creadit);
            txt_end.setTextColor(Color.parseColor("#4A9AF6"));
        } else {
            txt_head.setTextColor(textcolor_tit);
            // Only unselected rows pass the heading and the full-width "（" to Util.setTextColor,
            // and this happens after the base grey-black colour is set.
            Util.setTextColor(txt_head, "（", "#999999");
            txt_end.setTextColor(textcolor_hint);
        }
        iv_add.setImageResource(isSelect?R.mipmap.icon_check_img:R.mipmap.uncheck_circular);
        txt_end.setText(data.getEnd());

        // Both backgrounds share a 10dp corner radius converted to pixels. The selected card adds
        // a blue fill whose ARGB alpha byte 0x1A makes it mostly transparent, plus a blue stroke
        // of width 1. The unselected card has a solid light fill and no stroke.
        Drawable bg =isSelect? new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,10))
                .setSolidColor(Color.parseColor("#1A3E95FA"))
                .setStrokeWidth(1)
                .setStrokeColor(Color.parseColor("#3E95FA"))
                .build():new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,10))
                .setSolidColor(Color.parseColor("#F7F8FB"))
                .build();


        item.setBackground(bg);
        // The listener is checked at click time, so taps are ignored until setMyOnlickClick
        // supplies one. handleData itself never changes the selection.
        item.setOnClickListener(view -> {
            if (MyOnlickClick == null) {
                return;
            }
            MyOnlickClick.onClick(data, position);
        });

    }

    public void setMyOnlickClick(MyClickListener<ProblemCheckBean> onlickClick) {
        MyOnlickClick = onlickClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_problem_check;
    }
}
