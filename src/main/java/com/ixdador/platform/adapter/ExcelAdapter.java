/*
 * Renders each AutomaticAcceptPrizeList entry as an item_excel row with its tier text, two prices
 * and a price change. The isb value picks the colour of the three main texts, and the sign of the
 * parsed change string picks the trend icon and its colour, or hides both change views.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.ExcelData;
import com.ixdador.platform.entity.State;

public class ExcelAdapter extends MySimpleStateRvAdapter<ExcelData.Result.AutomaticAcceptPrizeList> {
    private Context context;

    public ExcelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, ExcelData.Result.AutomaticAcceptPrizeList d, State state) {

        TextView tv_duan = (TextView) myRvViewHolder.getView(R.id.tv_duan);
        TextView tv_good = (TextView) myRvViewHolder.getView(R.id.tv_good);
        TextView tv_min = (TextView) myRvViewHolder.getView(R.id.tv_min);
        TextView tv_good2 = (TextView) myRvViewHolder.getView(R.id.tv_good2);
        ImageView imag_ic = (ImageView) myRvViewHolder.getView(R.id.imag_ic);

        // Only isb values 1 and 2 get text_color_lord; every other value, including 0, gets
        // color_999.
        if (d.getIsb() == 1 || d.getIsb() == 2) {
            tv_good.setTextColor(context.getResources().getColor(R.color.text_color_lord));
            tv_duan.setTextColor(context.getResources().getColor(R.color.text_color_lord));
            tv_min.setTextColor(context.getResources().getColor(R.color.text_color_lord));
        } else {
            tv_good.setTextColor(context.getResources().getColor(R.color.color_999));
            tv_duan.setTextColor(context.getResources().getColor(R.color.color_999));
            tv_min.setTextColor(context.getResources().getColor(R.color.color_999));
        }

        tv_duan.setText(d.getDan());
        // The price value is shown as given, followed by the yuan sign.
        tv_good.setText(d.getGoodPrice() + "元");
        tv_min.setText(d.getMinPrice() + "元");

        //涨降 +1  0  -1
        imag_ic.setVisibility(View.VISIBLE);
        // Both change views are made visible before the sign check, because a recycled row may
        // still have them GONE from an earlier zero-change item.
        tv_good2.setVisibility(View.VISIBLE);
        // getChangePrice() must be a numeric string; it is parsed twice here. For "2.5" the
        // zid_jg_ic1 icon and color_E6001E are used, "0" hides both views, and "-1" uses
        // zid_jg_ic0 and color_21AD37.
        if (Double.parseDouble(d.getChangePrice()) > 0) {
            imag_ic.setImageResource(R.mipmap.zid_jg_ic1);
            tv_good2.setTextColor(context.getResources().getColor(R.color.color_E6001E));
        } else if (Double.parseDouble(d.getChangePrice()) == 0) {
            imag_ic.setVisibility(View.GONE);
            tv_good2.setVisibility(View.GONE);
        } else {
            imag_ic.setImageResource(R.mipmap.zid_jg_ic0);
            tv_good2.setTextColor(context.getResources().getColor(R.color.color_21AD37));
        }
        // The text is set even in the zero case, where it stays hidden.
        tv_good2.setText(d.getChangePrice() + "元");

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_excel;
    }
}
