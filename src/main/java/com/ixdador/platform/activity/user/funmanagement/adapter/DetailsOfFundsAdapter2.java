/*
 * Binds ClassificationData entries to item_detils_funds rows, putting each entry's content into
 * tv_content. An entry is marked with the item_funds_1 background and white text only when its
 * type equals the type passed to the constructor. All others use item_funds with grey text. Row
 * taps are handed to the listener from setOnClick along with the entry and its position.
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

public class DetailsOfFundsAdapter2 extends MySimpleStateRvAdapter<ClassificationData> {
    private MyClickListener<ClassificationData> mOnClick;
    private final Context mContext;
    /**
     * Type code that selects the highlighted entry. It is fixed at construction time.
     */
    private final int type1;

    public DetailsOfFundsAdapter2(Context context, int type) {
        super();
        this.mContext = context;
        this.type1 = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ClassificationData data, State state) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(data.getContent());
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        // Each branch sets both the background and the text colour, so recycled rows are fully
        // restyled on every bind.
        if (type1 == data.getType()) {
            item.setBackgroundResource(R.drawable.item_funds_1);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            item.setBackgroundResource(R.drawable.item_funds);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.color_575859));
        }
        item.setOnClickListener(v -> {
            // Without a listener, a tap has no effect.
            if (null == mOnClick) return;
            // Passes the position captured when this row was bound.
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
