/*
 * Binds tab labels and marks as selected the tab whose isPub value equals state.getPos(), giving
 * it a larger bold dark label and a visible underline. setTag toggles the new-order hint for all
 * rows, and taps go to the listener from setItemClick.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.TabEntity;
import com.ixdador.platform.listener.MyClickListener;

public class TabMenuAdapter extends MySimpleStateRvAdapter<TabEntity> {
    private Context mContext;
    private MyClickListener<TabEntity> mItemClick;

    private int itemType = 1;
    private boolean showTag = false;
    public TabMenuAdapter(Context context) {
        mContext = context;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * notifyDataSetChanged makes the visible rows pick up the new hint state at once.
     */
    public void setTag(boolean show) {
        showTag = show;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tab_menu;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final TabEntity tab, State state) {
        TextView txt_content1 = (TextView) holder.getView(R.id.txt_content1);
        TextView new_order_hint = (TextView) holder.getView(R.id.new_order_hint);

        txt_content1.setText(tab.getContent());
        // With pos 2, only the tab whose isPub is 2 gets size 38 in millimetre units, bold dark
        // text and the line. All the other tabs get size 30, normal weight and the lighter colour.
        // state must be non-null.
        boolean isSelect = tab.getIsPub() == state.getPos();
        holder.setViewVisibleGone(R.id.line, isSelect);
        txt_content1.setTextSize(TypedValue.COMPLEX_UNIT_MM, isSelect ? 38 : 30);
        txt_content1.setTextColor(Color.parseColor(isSelect ? "#333333" : "#666666"));
        txt_content1.setTypeface(null, isSelect ? Typeface.BOLD : Typeface.NORMAL);

        // The hint appears only on the tab whose content is exactly 指定, and only while showTag is
        // true.
        new_order_hint.setVisibility(tab.getContent().equals("指定") && showTag ? View.VISIBLE : View.GONE);

        holder.getView(R.id.item).setOnClickListener(view -> {
            if (mItemClick == null) return;
            mItemClick.onClick(tab, position);
        });
    }

    public void setItemClick(MyClickListener<TabEntity> mItemClick) {
        this.mItemClick = mItemClick;
    }



}
