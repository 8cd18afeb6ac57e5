/*
 * Binds purchased VIP record rows: the title, a validity range from start date to end date, the
 * purchase time, and a state text taken from the expired-date field.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.TimeUtil;

public class RecordArbitateAdapter extends MySimpleStateRvAdapter<VipRecordEntity.ResultDTO> {


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_record_arbitate;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, final VipRecordEntity.ResultDTO data, State State) {
        TextView tv1=(TextView)holder.getView(R.id.tv1);
        TextView txt_state=(TextView)holder.getView(R.id.txt_state);
        TextView txt_valid_date=(TextView)holder.getView(R.id.txt_valid_date);
        TextView txt_buy_date=(TextView)holder.getView(R.id.txt_buy_date);

        tv1.setText(data.getTitle());
        // Both ends of the range go through the same TimeUtil.cmTimeFormat3 format and are joined
        // by a hyphen after the validity prefix.
        txt_valid_date.setText("有效期："+TimeUtil.cmTimeFormat3(data.getStartDate())+"-"+TimeUtil.cmTimeFormat3(data.getEndDate()));
        txt_buy_date.setText("购买时间："+TimeUtil.cmTimeFormat3(data.getCreateDate()));

        // getExpiredDate is shown as the state label as it stands, with no date formatting.
        txt_state.setText(data.getExpiredDate());
    }

}
