/*
 * Renders one rise task as a title with its progress, a description and a rounded action button.
 * Whether the task counts as finished is read from the original link title. The label is then
 * replaced with one of two fixed strings. A tap reaches the listener, with the item and its
 * position, only when god_activation is set and the task is unfinished.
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

public class TaskRiseAdapter extends MySimpleRvAdapter<UserGodGradeTask.ResultDTO.RiseListDTO> {

    private  MyClickListener<UserGodGradeTask.ResultDTO.RiseListDTO> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_god_user_task_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position,
                           final UserGodGradeTask.ResultDTO.RiseListDTO data) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView txt_link = holder.getView(R.id.txt_link);
        // Shown as title(progress); for example, Rise with 0/1 shows Rise(0/1).
        txt_title.setText(data.getTitle()+"("+data.getCompleteTxt()+")");
        txt_content.setText(data.getContent());
        txt_link.setText(data.getLinkTitle());
        // Read anew on every bind, so a changed preference shows only on rows that bind again.
        boolean god_activation = SPHelper.getFixedBoolean(MyApplication.getContext(), "god_activation", false);
        // This check must run before the label is overwritten below, and getLinkTitle must not be
        // null.
        boolean isFinish = data.getLinkTitle().equals("已完成");
        // When not activated, the colors are grey whatever the task state; when activated,
        // finished and open tasks get different colors.
        int color_bg = god_activation ? (isFinish ? Color.parseColor("#FFF4E1") : Color.parseColor("#FCD087")) : Color.parseColor("#EEEEEE");
        int color_font = god_activation ? (isFinish ? Color.parseColor("#FFA71F") : Color.parseColor("#825612")) : Color.parseColor("#666666");

        // The rounded background uses a radius of 30dp converted to pixels.
        Drawable toFolowdb = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 30))
                .setSolidColor(color_bg)
                .build();
        // The displayed label depends only on isFinish, so any other link title from the data is
        // never shown.
        txt_link.setText(isFinish?"已完成":"去接单");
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
            // Removing the listener keeps a recycled view from firing a tap for an earlier item.
            txt_link.setOnClickListener(null);
        }
    }

    public void setItemClick(MyClickListener<UserGodGradeTask.ResultDTO.RiseListDTO> onClick) {
        mOnClick = onClick;
    }
}
