/*
 * Binds a list of strings to rows of one layout, showing the first row as a heading and every
 * later row as body text. Both text views receive the same string, and the position decides which
 * one is visible.
 */
package com.ixdador.platform.activity.user.plauthentication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 陪陪认证内容列表，首项显示为标题
 */

public class PlrzContentAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mClick;
    private Context mContext;

    public PlrzContentAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public int layoutId(int state) {
        return R.layout.item_plrz_content;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, String realNameAuthEntity, State realNameAuthState) {

        TextView txt_title = (TextView) viewHolder.getView(R.id.txt_title);
        TextView txt_content = (TextView) viewHolder.getView(R.id.txt_content);

        // Position 0 shows only the title view and every other position shows only the content
        // view, so, for example, row 2 shows its string in txt_content.
        txt_title.setVisibility(position==0?View.VISIBLE:View.GONE);
        txt_content.setVisibility(position==0?View.GONE:View.VISIBLE);

        txt_title.setText(realNameAuthEntity);
        txt_content.setText(realNameAuthEntity);

    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
