/*
 * Binds one purchased-card row per entry in a summary list. Each row shows a currency sign parsed
 * from the &yen entity, a title that carries the hour count and quantity for typed cards, and the
 * original price formatted to one decimal place by the private helper.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

import java.text.DecimalFormat;

public  class AbCardDetailsAdapter extends MySimpleStateRvAdapter<CardSetingEntity.ResultDTO> {
    private Context mContext;

    public AbCardDetailsAdapter(Context context){
        this.mContext = context;
    }

    public void handleData(MyRvViewHolder viewHolder, int position, CardSetingEntity.ResultDTO data, State state){

        viewHolder.setText(R.id.tv_prifix, Html.fromHtml("&yen").toString());
        TextView txt_price = viewHolder.getView(R.id.txt_price);
        String num = "";
        // The quantity suffix is built only for counts above 1, so a buy count of 3 gives "  *3".
        if(data.getBuyNum()>1){
           num = "  *"+data.getBuyNum();
        }
        // Card type 0 shows the plain name and drops the suffix. Any other type is read as an hour
        // count, so type 24 with count 3 reads 加速仲裁卡（24小时）  *3.
        viewHolder.setText(R.id.tv2,data.getCardType()==0?
                data.getName() :"加速仲裁卡（"+data.getCardType()+"小时）"+num);
        resetText(txt_price, data.getOriginalPrice());
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_ab_card_details;
    }

    /**
     * 使用DecimalFormat按一位小数格式化价格，不带千位分隔符
     */
    private void resetText(TextView text, double number){
        // For example, 5 becomes "5.0" and 12.34 becomes "12.3".
        DecimalFormat df = new DecimalFormat("0.0");
        String numberGet = df.format(number);
        text.setText(numberGet);
    }

}
