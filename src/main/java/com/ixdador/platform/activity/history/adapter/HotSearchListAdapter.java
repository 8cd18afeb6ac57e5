/*
 * Shows hot search terms as a ranked list with one layout for every view type. handleData gives
 * rows 0–2 a medal image and hides their number, and shows the number without an image on every
 * later row.
 */
package com.ixdador.platform.activity.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class HotSearchListAdapter extends MySimpleStateRvAdapter<String> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hotsearch_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String s, State state) {
        TextView txt_num = holder.getView(R.id.txt_num);
        ImageView img_top = holder.getView(R.id.img_top);
        TextView txt_content = holder.getView(R.id.txt_content);

        // The number is the one-based rank. It is hidden for positions 0–2, so the first number shown
        // is "4", at the fourth row.
        txt_num.setText((position + 1) + "");
        if (position < 3) {
            txt_num.setVisibility(View.GONE);
            img_top.setVisibility(View.VISIBLE);
            int drawableId;
            // Position 2 falls through to the else branch and gets the third medal.
            if (position == 0) {
                drawableId = R.mipmap.icon_hot_one;
            } else if (position == 1) {
                drawableId = R.mipmap.icon_hot_two;
            } else {
                drawableId = R.mipmap.icon_hot_three;
            }
            img_top.setImageResource(drawableId);
        } else {
            // Both visibilities are set in each branch because holders are reused; a holder that
            // showed a medal at position 1 may be rebound at position 7.
            txt_num.setVisibility(View.VISIBLE);
            img_top.setVisibility(View.GONE);
        }
        txt_content.setText(s);
    }
}
