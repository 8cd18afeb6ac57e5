/*
 * Shows ClassificationData entries as item_detils_funds rows with their content text. It
 * highlights the one whose type matches the constructor's type with the item_funds_1 background
 * and white text. Non-matching entries get item_funds and grey text. Tapping a row calls the
 * listener registered through setOnClick with that entry and its position.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.ClassificationData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class DetailsOfFundsAdapter3 extends MySimpleStateRvAdapter<ClassificationData> {
    private MyClickListener<ClassificationData> mOnClick;
    private final Context mContext;
    /**
     * Type code compared against each entry's type. It is set once in the constructor.
     */
    private final int type1;

    public DetailsOfFundsAdapter3(Context context, int type) {
        super();
        this.mContext = context;
        this.type1 = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ClassificationData data, State state) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(data.getContent());
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        // Background and text colour are set in both branches, so no styling carries over from a
        // recycled row.
        if (type1 == data.getType()) {
            item.setBackgroundResource(R.drawable.item_funds_1);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            item.setBackgroundResource(R.drawable.item_funds);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.color_575859));
        }
        item.setOnClickListener(v -> {
            // A tap is dropped until a non-null listener has been set.
            if (null == mOnClick) return;
            // Uses the position value captured at bind time.
            mOnClick.onClick(data, position);
        });
    }

    public void setOnClick(MyClickListener<ClassificationData> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_detils_funds;
    }
}
