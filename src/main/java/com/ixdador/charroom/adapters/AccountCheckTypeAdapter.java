/*
 * Shows account check types as a list of rows, each labelled with its dictionary value. A row is
 * highlighted when its dictionary key equals the position held in the shared selection state. Taps
 * on the row background go to the registered listener. The adapter never changes the selection
 * itself, so the listener must update the state for the highlight to move.
 */
package com.ixdador.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.charroom.interfaces.IRcClickListener;
import com.ixdador.charroom.models.AccountCheckTypeModel;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class AccountCheckTypeAdapter extends MySimpleStateRvAdapter<AccountCheckTypeModel> {

    private final Context mContext;
    private IRcClickListener<AccountCheckTypeModel> mItemOnclick;

    public AccountCheckTypeAdapter(Context context) {
        mContext = context;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_account_check_type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AccountCheckTypeModel data, State state) {
        RelativeLayout bgLayout = holder.getView(R.id.rl_bg);
        TextView typeText = holder.getView(R.id.tv_type);
        typeText.setText(data.getDictValue() + "");
        // The state is compared with the dictionary key, not the row index, so selection is keyed
        // by item identity. A null state leaves every row unhighlighted.
        if (state!=null && state.getPos() == data.getDictKey()) {
            bgLayout.setBackgroundResource(R.drawable.bg_room_r_check1);
            typeText.setTextColor(mContext.getResources().getColor(R.color.color_5491FC));
        }else{
            bgLayout.setBackgroundResource(R.drawable.bg_room_r_check0);
            typeText.setTextColor(mContext.getResources().getColor(R.color.color_333));

        }
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclick != null) {
                    // The listener gets a null view and type 0; with no listener set, a tap does
                    // nothing.
                    mItemOnclick.onItemClick(null, data,position,0);
                }
            }
        });
    }


    public void setItemOnclick(IRcClickListener<AccountCheckTypeModel> itemOnclick) {
        mItemOnclick = itemOnclick;
    }
}
