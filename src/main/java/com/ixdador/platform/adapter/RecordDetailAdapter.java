/*
 * Binds balance-change records into rows with a name, a timestamp, an amount and a coloured status
 * tag. The tag's label and background come from the record's type code: 1 expense, 2 income, 3
 * under review, 4 rejected. The text and colour of the amount depend on the sign of getChangeBal,
 * and the income type adds a plus prefix.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.TrainingData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class RecordDetailAdapter extends MySimpleStateRvAdapter<TrainingData.ResultDTO.TableDTO> {
    private Context context;
    public RecordDetailAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_detail2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, TrainingData.ResultDTO.TableDTO data, State state) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        TextView money = (TextView) holder.getView(R.id.tv_money);
        TextView tvNameStatus = (TextView) holder.getView(R.id.tv_name_stuts);
        // Types outside 1 to 4 set neither text nor background. A recycled row with such a type
        // keeps the tag of the record it showed last.
        if (data.getType() == 1) {
            tvNameStatus.setText("支出");
            tvNameStatus.setBackgroundResource(R.drawable.bg_fission_item1);
        } else if (data.getType() == 2) {
            tvNameStatus.setText("收入");
            tvNameStatus.setBackgroundResource(R.drawable.bg_fission_item2);
        } else if (data.getType() == 3) {
            tvNameStatus.setText("审核中");
            tvNameStatus.setBackgroundResource(R.drawable.bg_fission_item4);
        } else if (data.getType() == 4) {
            tvNameStatus.setText("不通过");
            tvNameStatus.setBackgroundResource(R.drawable.bg_fission_item3);
        }
        time.setText(data.getCreateDate());
        // A negative change shows only the type string. The value is printed with its own minus
        // sign in the highlight colour, so for example a change below zero appears as "-" followed
        // by its magnitude.
        if (data.getChangeBal()<0){
            tvName.setText(data.getTypeStr());
            money.setText(""+data.getChangeBal());
            money.setTextColor(context.getResources().getColor(R.color.color_FF978D));
        } else {
            // For zero or positive changes the name is the nickname plus the type string. Only
            // type 2 (income) gets an explicit "+" before the value. Every other type prints the
            // bare value in the normal text colour.
            tvName.setText(data.getNickName() + " "+data.getTypeStr());
            if (data.getType()==2){
                money.setText("+" + data.getChangeBal());
            }else{
                money.setText(data.getChangeBal() + "");
            }
            money.setTextColor(context.getResources().getColor(R.color.color_333));
        }

    }

}
