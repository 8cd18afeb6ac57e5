/*
 * Binds SecurityActivity.SecuritItemBean rows into item_fund_management, showing a head text, an
 * end text and an icon. It hides the divider on the last row and passes row taps to the listener
 * set through setOnClick.
 */
package com.ixdador.platform.activity.user.security.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.security.SecurityActivity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class SecurityAdapter extends MySimpleStateRvAdapter<SecurityActivity.SecuritItemBean> {
private MyClickListener<SecurityActivity.SecuritItemBean> mOnClick;
    @Override
    public void handleData(MyRvViewHolder holder, int i, SecurityActivity.SecuritItemBean data, State state) {
        holder.setText(R.id.tv_end_black,data.getEnd());
        holder.setText(R.id.tv_head,data.getHead());
        View line=holder.getView(R.id.line);
        // The last row has index getItemCount() - 1; with 4 items, index 3 hides its divider. Both
        // branches set visibility because recycled holders keep their earlier state.
        if (i==getItemCount()-1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        ImageView headImage=holder.getView(R.id.headimage);
        headImage.setImageResource(data.getImg());
        LinearLayout item =holder.getView(R.id.item);
        // A new listener is attached on every bind and captures this row's data and index; taps do
        // nothing until setOnClick has been called.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick==null){
                    return;
                }
                mOnClick.onClick(data,i);
            }
        });

    }

    public void setOnClick(MyClickListener<SecurityActivity.SecuritItemBean> onClick) {
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fund_management;
    }
}
