/*
 * Shows score items in one of two layouts. Item type 1 uses item1 with a single text. Every other
 * type uses item2, which has left and right texts on a rounded background whose colour depends on
 * type and deduction.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.ScoreListDatas;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class ScroeItemAdapter extends MySimpleStateRvAdapter<ScoreListDatas> {
    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreListDatas data, State state) {
        RelativeLayout item_1 = holder.getView(R.id.item1);
        RelativeLayout item_2 = holder.getView(R.id.item2);
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);

        item_1.setVisibility(data.getItemType() == 1 ? View.VISIBLE : View.GONE);
        item_2.setVisibility(data.getItemType() == 1 ? View.GONE : View.VISIBLE);

        tv1.setText(data.getLeft());
        // tv1 and tv2 both take the left text, because only one of their two containers is visible
        // at a time.
        tv2.setText(data.getLeft());
        tv3.setText(data.getRight());

        //设置背景颜色
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        // The background has 15 dp corners and is #ED7044 for type 2 or #E65050 for type 3, but
        // only when not deducted. Any deducted item, and any other type, gets white: type 3 not
        // deducted gives #E65050, type 2 deducted gives white. For type 1 it is built but item2
        // stays hidden.
        item_2.setBackground(builder.setCornersRadius(Util.getInstance().floatDip2px(MyApplication.getContext(),15f)).setSolidColor(data.getItemType() == 2 && !data.isDeduct() ? Color.parseColor("#ED7044"):(data.getItemType() == 3 && !data.isDeduct()) ? Color.parseColor("#E65050") : Color.parseColor("#ffffff")).build());


    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_wz_score;
    }
}
