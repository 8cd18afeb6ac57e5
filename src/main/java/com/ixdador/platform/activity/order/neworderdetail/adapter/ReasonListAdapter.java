/*
 * Shows Reason rows as a single-choice list, in which the position held in the State marks the
 * chosen row with a check icon and shows its hint text. Taps are only forwarded with the row's
 * data and position. The adapter does not move the selection, so the caller must update the State
 * and rebind.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.Reason;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

public class ReasonListAdapter extends MySimpleStateRvAdapter<Reason> {


    private MyClickListener<Reason>  MyOnlickClick;
    private Activity mContext;

    public ReasonListAdapter(Activity context) {
        mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, Reason data, State state) {
        // With a null state only the click listener below is set, and the head text, icon and hint
        // keep whatever they showed before.
        if(state != null){

            //设置部分字段颜色
            TextView textView = holder.getView(R.id.tv_head);
            Util.setTextColor(textView,"（","#999999");
            holder.setText(R.id.tv_head,data.getHead());

            ImageView iv = holder.getView(R.id.iv_check);
            // Only the row whose position equals state.getPos() is checked and shows its hint. A
            // negative position matches no row, so every row shows unchecked.
            iv.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);
            int pos = state.getPos();
            TextView holderView = holder.getView(R.id.tv_else_hint);
            holderView.setText(data.getHint());
            holderView.setVisibility(position == pos ? View.VISIBLE : View.GONE);

        }


        // The listener is set again at each bind so that it captures this bind's data and
        // position.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyOnlickClick == null){
                    return;
                }
                MyOnlickClick.onClick(data,position);
            }
        });



    }

    public void setMyOnlickClick(MyClickListener<Reason> MyOnlickClick){
        this.MyOnlickClick = MyOnlickClick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_reason;
    }
}
