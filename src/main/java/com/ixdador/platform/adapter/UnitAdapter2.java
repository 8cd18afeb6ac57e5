/*
 * Binds rows of a price table in which row 0 is a header and later rows show one tier range with
 * three prices. handleData picks one of three label sets by the first marker the game type
 * contains, checked in the order 排位, 巅峰, 荣耀. Row 0 writes only the column titles in the header
 * color, while other rows write the item's tiers and prices in the data color. Because holders are
 * recycled between header and data rows, each path sets the visibility of the two subtitle views
 * itself. The item at position 0 supplies only its game type; its tiers and prices are never
 * shown.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.UnitData;
import com.ixdador.platform.entity.State;

/**
 * Cells come from layout item_unit2, and getItemCount comes from the base class.
 */
public class UnitAdapter2 extends MySimpleStateRvAdapter<UnitData.Result> {
    public UnitAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Used only to resolve color resources while binding, so it must be non-null before the first
     * bind.
     */
    private Context context;


    @Override
    public void handleData(MyRvViewHolder holder, int position, UnitData.Result unitData, State state) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv11 = (TextView) holder.getView(R.id.tv1_1);
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        TextView tv4 = (TextView) holder.getView(R.id.tv4);
        TextView tv_4_1 = (TextView) holder.getView(R.id.tv_4_1);
        TextView tv5 = (TextView) holder.getView(R.id.tv5);
        View viewBottom = holder.getView(R.id.view_bottom);
        // The divider under each row is hidden only on the last row, and the else branch restores
        // it because a holder that was once the last row can be reused for an earlier one. With 5
        // items, position 4 hides it and positions 0 to 3 show it.
        if (getItemCount() - 1 == position) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

        // Only the first matching marker counts, so a game type containing both 排位 and 巅峰 takes
        // this branch.
        if (unitData.getGameType().contains("排位")) {
            // Header row: column titles plus the two small subtitle views, all in the header
            // color, then an early return so that none of the item's own values overwrite the
            // titles.
            if (position == 0) {
                tv11.setVisibility(View.VISIBLE);
                tv_4_1.setVisibility(View.VISIBLE);
                tv1.setText("排位赛");
                tv11.setText("(每星)");
                tv3.setText("优选价");
                tv4.setText("超级排序");
                tv_4_1.setText("(限中高级可接)");
                tv5.setText("超级排序");
                tv1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv11.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv3.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv4.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv_4_1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv5.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                return;
            }
            // Tier label: when the end tier is empty (null or length 0) only the start tier is
            // shown, otherwise both are joined by a hyphen. Start 3 with end 5 gives 3-5, and
            // start 3 with an empty end gives 3. The local eTier holds the start tier.
            String eTier = unitData.getSTier();
            tv1.setText("" + (TextUtils.isEmpty(unitData.getETier()) ? eTier : unitData.getSTier() + "-" + unitData.getETier()));
            // Data rows hide both subtitle views, which a recycled header holder may have left
            // visible.
            tv11.setVisibility(View.GONE);
            tv_4_1.setVisibility(View.GONE);
            // Each price is turned into text by concatenating it with an empty string.
            tv3.setText(unitData.getBasePrice() + "");
            tv4.setText(unitData.getSuperSort() + "");
            tv5.setText(unitData.getSuperSort1() + "");
            // The subtitle views are not recolored here because data rows keep them hidden.
            tv1.setTextColor(context.getResources().getColor(R.color.FF56));
            tv3.setTextColor(context.getResources().getColor(R.color.FF56));
            tv4.setTextColor(context.getResources().getColor(R.color.FF56));
            tv5.setTextColor(context.getResources().getColor(R.color.FF56));
        } else if (unitData.getGameType().contains("巅峰")) {
            if (position == 0) {
                tv11.setVisibility(View.VISIBLE);
                tv_4_1.setVisibility(View.VISIBLE);
                tv1.setText("巅峰赛");
                tv11.setText("(每分)");
                tv3.setText("优选价");
                tv4.setText("超级排序");
                tv_4_1.setText("(限中高级可接)");
                tv5.setText("超级排序");
                tv1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv11.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv3.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv4.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv_4_1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv5.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                return;
            }

            String eTier = unitData.getSTier();
            tv1.setText("" + (TextUtils.isEmpty(unitData.getETier()) ? eTier : unitData.getSTier() + "-" + unitData.getETier()));
            tv11.setVisibility(View.GONE);
            tv_4_1.setVisibility(View.GONE);
            tv3.setText(unitData.getBasePrice() + "");
            tv4.setText(unitData.getSuperSort() + "");
            tv5.setText(unitData.getSuperSort1() + "");
            tv1.setTextColor(context.getResources().getColor(R.color.FF56));
            tv3.setTextColor(context.getResources().getColor(R.color.FF56));
            tv4.setTextColor(context.getResources().getColor(R.color.FF56));
            tv5.setTextColor(context.getResources().getColor(R.color.FF56));
        } else if (unitData.getGameType().contains("荣耀")) {
            if (position == 0) {
                tv11.setVisibility(View.VISIBLE);
                tv_4_1.setVisibility(View.VISIBLE);
                tv1.setText("荣耀战力");
                tv11.setText("(每分)");
                tv3.setText("优选价");
                tv4.setText("超级排序");
                tv_4_1.setText("(限中高级可接)");
                tv5.setText("超级排序");
                tv1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv11.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv3.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv4.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv_4_1.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                tv5.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                return;
            }
            String eTier = unitData.getSTier();
            tv1.setText("" + (TextUtils.isEmpty(unitData.getETier()) ? eTier : unitData.getSTier() + "-" + unitData.getETier()));
            tv11.setVisibility(View.GONE);
            tv_4_1.setVisibility(View.GONE);
            tv3.setText(unitData.getBasePrice() + "");
            tv4.setText(unitData.getSuperSort() + "");
            tv5.setText(unitData.getSuperSort1() + "");
            tv1.setTextColor(context.getResources().getColor(R.color.FF56));
            tv3.setTextColor(context.getResources().getColor(R.color.FF56));
            tv4.setTextColor(context.getResources().getColor(R.color.FF56));
            tv5.setTextColor(context.getResources().getColor(R.color.FF56));
        } else if (unitData.getGameType().contains("定位")) {
        }

    }

    /**
     * All rows, the header included, share one layout; the header differs only in the texts and
     * colors set in handleData.
     */
    @Override
    public int layoutId(int i) {
        return R.layout.item_unit2;
    }
}
