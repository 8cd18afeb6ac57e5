/*
 * Shows shop category names as a list of text rows, coloring the row whose position matches the
 * State's position string in blue and every other row in the content color. A tap on a row passes
 * its name and position to the listener set through setMyClick. The adapter never changes State
 * itself, so the highlight moves only when the caller updates State and rebinds the list.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

/**
 * 商家分类adapter
 */
public class ShopSortAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    //接口点击回调
    private MyClickListener<String> mClick;


    public ShopSortAdapter(Context context){
        mContext=context;

    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_sort;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView tv=holder.getView(R.id.content);
        tv.setText(data);
        if (state != null) {
            // State holds the selected row as a string, so the position is turned into text for
            // the compare: row 2 is highlighted only when getPostion returns "2".
            if (state.getPostion().equals(position + "")) {
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_blue));
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_content));
            }
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_content));
        }
        tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick!=null)
                mClick.onClick(data,position);
            }
        });
    }

    public void setMyClick(MyClickListener<String> myClick){
        this.mClick=myClick;
    }
}
