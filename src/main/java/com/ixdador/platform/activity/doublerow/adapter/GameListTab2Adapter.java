/*
 * Renders SmallTalkData.Result values as selectable chips: the item's isselect flag picks between
 * two background drawables and text colours. A tap on the text is passed to the base adapter's
 * item click listener with position and data.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;

public class GameListTab2Adapter extends MySimpleRvAdapter<SmallTalkData.Result> {


    @Override
    public void handleData(MyRvViewHolder holder, int position, SmallTalkData.Result data) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        // Concatenating with an empty string turns the value into text whatever its type.
        txt_content.setText("" + data.getValue());
        if (data.isIsselect()) {
            txt_content.setBackgroundResource(R.drawable.new_double_selcet1);
            txt_content.setTextColor(Color.parseColor("#548FF7"));
        } else {
            txt_content.setBackgroundResource(R.drawable.new_double_selcet0);
            txt_content.setTextColor(Color.parseColor("#777777"));
        }
        // The tap only reports; the chip's look changes once the data's flag changes and the item
        // is bound again.
        txt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(position, data);
                }
            }
        });

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_list_tab3;
    }
}
