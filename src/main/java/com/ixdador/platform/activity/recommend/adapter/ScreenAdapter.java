/*
 * Renders a strip of filter tabs from ScreenBean items and reports taps through a MyClickListener.
 * The selected tab comes from the position held in the State passed to handleData. That tab is
 * drawn in blue with its underline shown, and the others are drawn in dark grey without it.
 */
package com.ixdador.platform.activity.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.recommend.entity.ScreenBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ScreenAdapter extends MySimpleStateRvAdapter<ScreenBean> {

    private Context mContext;

    public ScreenAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final ScreenBean data, State state) {

        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        View line = holder.getView(R.id.line);
        txt_content.setText(data.getContent());
        // Selection styling is applied only when a State is supplied.
        if(state != null){
            // Example: with a state position of 2, the row at position 2 gets #79A1FF text and a
            // visible line, while row 0 gets #333333 text and no line.
            if(state.getPos() == position){
                line.setVisibility(View.VISIBLE);
                txt_content.setTextColor(Color.parseColor("#79A1FF"));
            }else {
                txt_content.setTextColor(Color.parseColor("#333333"));
                line.setVisibility(View.GONE);
            }
        } 
        // A new listener is set on every bind, so it captures this row's current data and
        // position. Nothing here changes the selection itself; the highlight moves only when the
        // caller supplies a State with a new position.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click != null){
                    click.onClick(data,position); 
                }
            }
        });

    }

    /**
     * Tap callback. It stays null until setMClick is called, and taps do nothing while it is null.
     */
    private MyClickListener<ScreenBean> click;

    public void setMClick(MyClickListener<ScreenBean> click){
        this.click = click; 
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_screen_tab;
    }
}
