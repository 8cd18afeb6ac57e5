/*
 * Binds a list of question category titles and marks as selected the one whose index equals the
 * shared State's pos, with darker text and a visible indicator icon. Tapping a title sends the
 * title and its position to the listener from setItemClick.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class HelpQuestionTitledapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener ItemClick;
    public void setItemClick(MyClickListener ItemClick){
        this.ItemClick=ItemClick;
    }
    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {

        TextView txt_title=holder.getView(R.id.txt_title);
        ImageView img_icon=holder.getView(R.id.ic);
        txt_title.setText(data);
        // Selection is a plain int comparison, so with pos 0 only the first row is drawn selected.
        boolean isTrue=state.getPos()==position?true:false;

        if (isTrue){
            //被选中
            txt_title.setTextColor(Color.parseColor("#FF333333"));
            img_icon.setVisibility(View.VISIBLE);
        }else {
            txt_title.setTextColor(Color.parseColor("#FF999999"));
            // INVISIBLE rather than GONE keeps the icon's space, so titles do not shift when the
            // selection moves.
            img_icon.setVisibility(View.INVISIBLE);
        }
        // There is no null check, so setItemClick must be called before a title is tapped.
        txt_title.setOnClickListener(v->{
            //分类列表
            ItemClick.onClick(data,position);
        });

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_help_question_title;
    }
}
