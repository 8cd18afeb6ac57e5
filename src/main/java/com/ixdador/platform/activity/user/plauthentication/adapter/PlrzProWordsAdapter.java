/*
 * Binds each question's text to a row and colours it by comparing the question's step number with
 * the shared progress position from State, so questions not yet reached look faded.
 */
package com.ixdador.platform.activity.user.plauthentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.plauthentication.entity.ProEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 问题
 */

public class PlrzProWordsAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private MyClickListener<String> mClick;
    private Context mContext;

    public PlrzProWordsAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public int layoutId(int state) {
        return R.layout.item_plrz_pro;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, ProEntity ms, State pro_state) {
        int blue = Color.parseColor( "#565656");
        int blueUnselected = Color.parseColor( "#AAAAAA");

        TextView txt_words = (TextView) viewHolder.getView(R.id.tv1);

        int pos = pro_state.getPos();
        int strPro = ms.getStrPro();

        // With pos 2, questions numbered 1 and 2 are drawn dark (#565656) and question 3 onward
        // grey (#AAAAAA).
        txt_words.setTextColor(pos<strPro?blueUnselected:blue);
        txt_words.setText(ms.getContent());
    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
