/*
 * Renders one enter task as a title with its progress, a description and a rounded action button.
 * Its look and behaviour come from the god_activation preference and from whether the link title
 * equals 已完成. The button forwards taps, with the item and its position, only when the flag is set
 * and the task is not finished.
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

public class TaskEnterAdapter extends MySimpleRvAdapter<UserGodGradeTask.ResultDTO.EnterListDTO> {

    private MyClickListener<UserGodGradeTask.ResultDTO.EnterListDTO> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_god_user_task_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UserGodGradeTask.ResultDTO.EnterListDTO data) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView txt_link = holder.getView(R.id.txt_link);
        // The result reads title(progress); for example, Join with 2/5 shows Join(2/5).
        txt_title.setText(data.getTitle()+"("+data.getCompleteTxt()+")");
        txt_content.setText(data.getContent());
        txt_link.setText(data.getLinkTitle());
        // Fetched from preferences on every bind rather than cached, so each bind uses the current
        // stored value.
        boolean god_activation = SPHelper.getFixedBoolean(MyApplication.getContext(), "god_activation", false);
        // Completion is judged only by the exact label text, and the label must be non-null.
        boolean isFinish = data.getLinkTitle().equals("已完成");
        // Background and text color both follow the same activated/finished choice; when the flag
        // is not set, grey is used in both finished and open states.
        int color_bg = god_activation ? (isFinish ? Color.parseColor("#FFF4E1") : Color.parseColor("#FCD087")) : Color.parseColor("#EEEEEE");
        int color_font = god_activation ? (isFinish ? Color.parseColor("#FFA71F") : Color.parseColor("#825612")) : Color.parseColor("#666666");
        // The pill shape uses a 30dp radius converted to pixels for the current display.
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
                    if (mOnClick != null) {
                        mOnClick.onClick(data,position);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled view from reporting a tap for a previous
            // item.
            txt_link.setOnClickListener(null);
        }
    }

    public void setItemClick(MyClickListener<UserGodGradeTask.ResultDTO.EnterListDTO> onClick) {
        mOnClick = onClick;
    }
}
