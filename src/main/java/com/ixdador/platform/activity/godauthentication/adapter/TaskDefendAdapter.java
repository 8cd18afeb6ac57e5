/*
 * Renders one defend task as a title with its progress, a description and a rounded action button.
 * The button's colors and clickability depend on two flags: the stored god_activation preference,
 * and whether the link title reads 已完成. Only an activated, unfinished task gets a working button,
 * and its tap reports the item and its position to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGradeTask;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class TaskDefendAdapter extends MySimpleRvAdapter<UserGodGradeTask.ResultDTO.DefendListDTO> {

    private  MyClickListener<UserGodGradeTask.ResultDTO.DefendListDTO> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_god_user_task_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final  UserGodGradeTask.ResultDTO.DefendListDTO data) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView txt_link = holder.getView(R.id.txt_link);
        // Title and progress are joined as title(progress); for example, title Guard with progress
        // 1/3 shows Guard(1/3).
        txt_title.setText(data.getTitle()+"("+data.getCompleteTxt()+")");
        txt_content.setText(data.getContent());
        txt_link.setText(data.getLinkTitle());
        // Read from preferences on each bind, so a row shows a changed flag only once it is bound
        // again.
        boolean god_activation = SPHelper.getFixedBoolean(MyApplication.getContext(), "god_activation", false);
        // getLinkTitle must not be null, since equals is called on it.
        boolean isFinish = data.getLinkTitle().equals("已完成");
        // There are three color states: activated and finished, activated and open, and not
        // activated, which shows grey whatever the task state.
        int color_bg = god_activation ? (isFinish ? Color.parseColor("#FFF4E1") : Color.parseColor("#FCD087")) : Color.parseColor("#EEEEEE");
        int color_font = god_activation ? (isFinish ? Color.parseColor("#FFA71F") : Color.parseColor("#825612")) : Color.parseColor("#666666");
        // The corner radius is 30dp converted to pixels.
        Drawable toFolowdb = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 30))
                .setSolidColor(color_bg)
                .build();

        txt_link.setBackground(toFolowdb);
        txt_link.setTextColor(color_font);
        if (!isFinish && god_activation) {
            txt_link.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mOnClick != null){
                        mOnClick.onClick(data,position);
                    }

                }
            });
        } else {
            // Clearing the listener keeps a recycled view from reporting a tap for an earlier
            // item; the button is also made non-clickable.
            txt_link.setOnClickListener(null);
            txt_link.setClickable(false);
        }
    }

    public void setItemClick(MyClickListener<UserGodGradeTask.ResultDTO.DefendListDTO> onClick) {
        mOnClick = onClick;
    }
}
