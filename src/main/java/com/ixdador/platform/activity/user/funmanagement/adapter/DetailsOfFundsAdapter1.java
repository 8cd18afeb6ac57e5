/*
 * Binds a list of ClassificationData entries to item_detils_funds rows, showing each entry's
 * content text. The entry whose type equals the type given to the constructor gets the
 * item_funds_1 background and white text. Every other entry gets item_funds and grey text. A tap
 * on a row goes to the listener set through setOnClick, together with the entry and its position.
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

public class DetailsOfFundsAdapter1 extends MySimpleStateRvAdapter<ClassificationData> {
    private MyClickListener<ClassificationData> mOnClick;
    private final Context mContext;
    /**
     * Type code of the entry to highlight. It is final, so highlighting a different entry means
     * building a new adapter.
     */
    private final int type1;

    public DetailsOfFundsAdapter1(Context context, int type) {
        super();
        this.mContext = context;
        this.type1 = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ClassificationData data, State state) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(data.getContent());
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        // Both branches set the background and the text colour. A recycled row therefore never
        // keeps the look of the entry it showed before.
        if (type1 == data.getType()) {
            item.setBackgroundResource(R.drawable.item_funds_1);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            item.setBackgroundResource(R.drawable.item_funds);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.color_575859));
        }

        item.setOnClickListener(v -> {
            // Taps made before setOnClick is called, or after a null listener is set, are ignored.
            if (null == mOnClick)
                return;

            // Reports the position this row was bound with.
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
