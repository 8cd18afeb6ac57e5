/*
 * Lists rename-card records with alternating row backgrounds. Each row shows the memo, the
 * creation date and a trailing rename-card count, whose color depends on whether the count is
 * positive.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.RenameData;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Util;

public class ReamingRecordAdapter extends MySimpleStateRvAdapter<RenameData.ResultBean1> {

    private Context mContext;

    public ReamingRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reaming_adapter;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int currentPos, RenameData.ResultBean1 resultBean1, State state) {
        holder.setText(R.id.txtContent,resultBean1.getMemo());
        holder.setText(R.id.txtTime,resultBean1.getCreateDate());
        // Util.setTextColor receives the same text that was just set. A positive count is colored
        // #FF6668, and zero or a negative count #00C192.
        holder.setText(R.id.txtEnd,"改名卡"+resultBean1.getNumber());


        TextView tv_end = holder.getView(R.id.txtEnd);
        Util.setTextColor(tv_end, "改名卡" + resultBean1.getNumber()
                , resultBean1.getNumber()>0 ? "#FF6668":"#00C192");

        RelativeLayout llItem = holder.getView(R.id.item);

        // Even positions get #F5F5F5 and odd ones white, so position 0 is gray and the rows
        // alternate from there.
        int colorRes = currentPos % 2 == 0 ? Color.parseColor("#F5F5F5") : Color.parseColor("#ffffff");
        llItem.setBackgroundColor(colorRes);
    }
}
