/*
 * Binds the rows of a two-price table shown inside each item of UnitAdaptercpty. Row 0 acts as a
 * header, and later rows show a tier range with a base price and one sort price. A game type
 * containing 排位 gets the per-segment header label, and every other game type gets the per-match
 * header; data rows are drawn the same way in both cases. The context is needed only to resolve
 * colors.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.UnitData;
import com.ixdador.platform.entity.State;

public class UnitAdapter3 extends MySimpleStateRvAdapter<UnitData.Result> {
    public UnitAdapter3(Context context) {
        this.context = context;
    }



    private Context context;
    @Override
    public void handleData(MyRvViewHolder holder, int position, UnitData.Result unitData, State state) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv11 = (TextView) holder.getView(R.id.tv1_1);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv5 = (TextView) holder.getView(R.id.tv5);
        View viewBottom = holder.getView(R.id.view_bottom);
        View view2 = holder.getView(R.id.view2);
        // The divider is hidden on the last row, for example position 2 of a 3-item list.
        if (getItemCount() - 1 == position) {
            viewBottom.setVisibility(View.GONE);
        }
        Log.e("handleData", "~!!~~~~~~~"+unitData.getGameType());
        if (unitData.getGameType().contains("排位")) {
            // Header row: title and subtitle in the header color, then a return so that no item
            // values are written.
            if (position == 0) {
                tv11.setVisibility(View.VISIBLE);
                tv1.setText("排位赛");
                tv11.setText("(每段)");
                tv3.setText("优选价");
                tv5.setText("超级排序");
                tv1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv11.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv3.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv5.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                return;
            }
            // Here the tier label is keyed on the start tier. An empty start shows only the end
            // tier, otherwise start-end is shown, so start 2 with end 4 gives 2-4, and an empty
            // start with end 4 gives 4. UnitAdapter2 instead tests the end tier.
            String eTier = unitData.getETier();
            tv1.setText("" + (TextUtils.isEmpty(unitData.getSTier()) ? eTier : unitData.getSTier() + "-" + unitData.getETier()));
            tv11.setVisibility(View.GONE);
            tv3.setText(unitData.getBasePrice() + "");
            // The single sort column takes getSuperSort; the second sort value that UnitAdapter2
            // shows is not used here.
            tv5.setText(unitData.getSuperSort() + "");
            tv1.setTextColor(context.getResources().getColor(R.color.FF56));
            tv3.setTextColor(context.getResources().getColor(R.color.FF56));
            tv5.setTextColor(context.getResources().getColor(R.color.FF56));
        } else {
            // This uses if/else instead of an early return, with the same effect: header rows
            // never receive item values.
            if (position==0) {
                tv11.setVisibility(View.VISIBLE);
                tv1.setText("定位赛");
                tv11.setText("(每场)");
                tv3.setText("优选价");
                tv5.setText("超级排序");
                tv1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv11.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv3.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv5.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
            } else {
                String eTier = unitData.getETier();
                tv1.setText("" + (TextUtils.isEmpty(unitData.getSTier()) ? eTier : unitData.getSTier() + "-" + unitData.getETier()));
                tv11.setVisibility(View.GONE);
                tv3.setText(unitData.getBasePrice() + "");
                tv5.setText(unitData.getSuperSort() + "");
                tv1.setTextColor(context.getResources().getColor(R.color.FF56));
                tv3.setTextColor(context.getResources().getColor(R.color.FF56));
                tv5.setTextColor(context.getResources().getColor(R.color.FF56));
            }

        }

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_unit3;
    }
}
