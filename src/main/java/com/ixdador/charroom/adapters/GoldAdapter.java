/*
 * Lists balance-change records, each with its type, comment, date and signed amount. Rows fall
 * into date groups: the rl_top header shows on the first row and wherever a row's subTime differs
 * from the previous row's. Records with the same subTime must therefore be adjacent. A tap on
 * rl_date is forwarded to the listener with type 1. The enter type chosen at construction decides
 * whether amounts are shown as integers.
 */
package com.ixdador.charroom.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.charroom.interfaces.IRcClickListener;
import com.ixdador.charroom.models.DiamondItemModel;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

public class GoldAdapter extends MySimpleStateRvAdapter<DiamondItemModel> {
    private final Context mContext;
    private IRcClickListener<DiamondItemModel> mItemOnclick;
    private int mEnterType = 0;//1: amounts shown as integers
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public GoldAdapter(Context context, int enterType) {
        mContext = context;
        mEnterType = enterType;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gold;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, DiamondItemModel data, State state) {
        if(position == 0){
            holder.setViewVisibleGone(R.id.rl_top,true);
        }else{
            // Reads the previous row, which is safe because position is at least 1 here. With
            // subTimes "A", "A", "B", headers show on rows 0 and 2. An empty subTime on either
            // side hides the header.
            String subTime = getLists().get(position - 1).getSubTime();
            String subTime1 = data.getSubTime();
            if(!TextUtils.isEmpty(subTime) && !TextUtils.isEmpty(subTime1) && !subTime.equals(subTime1)){
                holder.setViewVisibleGone(R.id.rl_top,true);
            }else{
                holder.setViewVisibleGone(R.id.rl_top,false);
            }
        }

        holder.setText(R.id.tv_type, data.getChangeTypeStr());
        holder.setText(R.id.tv_content, data.getComment());
        holder.setText(R.id.tv_time2, data.getChangeDate());
        holder.setText(R.id.tv_time1, data.getSubTime());
        TextView view = holder.getView(R.id.tv_money);
        holder.getView(R.id.rl_date).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    // Passes the whole row view and type 1, so the listener can tell this tap
                    // apart from other click sources.
                    mItemOnclick.onItemClick(holder.itemView, data, position, 1);
                }
            }
        });
        // Only positive amounts get a "+"; negatives keep their own minus sign, and zero gets no
        // sign. In integer mode the cast truncates toward zero: 12.5 shows as "+12" and -3.7 as
        // "-3". Otherwise they show as "+12.5" and "-3.7".
        if (data.getChangeBal()>0) {
            if (mEnterType == 1) {
                view.setText("+"+String.valueOf((int)data.getChangeBal()));
            } else {
                view.setText("+" +String.valueOf(data.getChangeBal()));
            }
        } else {
            if (mEnterType == 1) {
                view.setText(String.valueOf((int)data.getChangeBal()));
            } else {
                view.setText(String.valueOf(data.getChangeBal()));
            }
        }
    }

    public void setItemOnclick(IRcClickListener<DiamondItemModel> itemOnclick) {
        mItemOnclick = itemOnclick;
    }
}
