/*
 * Binds a ranked list of question titles. Each row shows its 1-based rank and its title, and the
 * first three ranks use an accent color. A row tap sends the topic and its adapter position to the
 * nested MyClickListener set through setItemClick.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class NewQuestionListAdapter extends MySimpleStateRvAdapter<HelpCenterBean.Children> {

    private Context mContext;

    private MyClickListener<HelpCenterBean.Children> ItemClick;

    public void setItemClick(MyClickListener<HelpCenterBean.Children> itemClick) {
        ItemClick = itemClick;
    }

    public NewQuestionListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HelpCenterBean.Children data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        TextView txt_pos = holder.getView(R.id.txt_pos);
        TextView txt_content = holder.getView(R.id.txt_content);
        // Rank is position plus one, so position 0 shows "1".
        txt_pos.setText(""+(position+1));

        // Positions 0, 1 and 2 (ranks 1 to 3) get the orange color and every later row gets gray.
        // Both branches set a color so recycled rows are recolored.
        if(position<3){
            txt_pos.setTextColor(Color.parseColor("#F37D14"));
        }else {
            txt_pos.setTextColor(Color.parseColor("#929399"));
        }
        txt_content.setText(data.getTitle());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入详情
                // There is no null check, so setItemClick must be called before any row is tapped.
                ItemClick.onClick(data,position);
            }
        });


    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_question_list;
    }
    /**
     * Declared locally with the same two-argument shape as the shared listener type, so callers
     * must implement this nested type.
     */
    public interface MyClickListener<T> {
        void onClick(T bean, int position);
    }
}
