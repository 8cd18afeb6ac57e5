/*
 * Binds child task entries into rows whose selection comes from each entity's own check flag, not
 * from the shared State. Rows of child type 2 show a heading and a current-value line, with a
 * count area wired to the listener from setEditNumsClickListener. Other rows show a single text
 * line only. Taps on the whole row go to the listener from setItemClickListener.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsChildEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;

public class YsChildTaskAdapter extends MySimpleStateRvAdapter<YsChildEntity> {

    /**
     * listener serves only the count area of type 2 rows, and itemListener serves taps on the
     * whole row of every kind.
     */
    private MyClickListener<YsChildEntity> listener,itemListener;

    @Override
    public void handleData(MyRvViewHolder holder, int pos, YsChildEntity ysChildEntity, State state) {
        // Because selection is read from the entity, a caller must change its check flag and
        // refresh the list to move the highlight.
        boolean select = ysChildEntity.isCheck();
        RelativeLayout item = holder.getView(R.id.item);
        RelativeLayout rl_content = holder.getView(R.id.rl_content);
        RelativeLayout rl_task = holder.getView(R.id.rl_task);
        RelativeLayout rl_edit_num = holder.getView(R.id.rl_edit_num);
        TextView txt_ac_content = holder.getView(R.id.txt_ac_content);
        TextView txt_head = holder.getView(R.id.txt_head);
        TextView txt_value = holder.getView(R.id.txt_value);
        ImageView img_check = holder.getView(R.id.img_check);
        ImageView img_arrow = holder.getView(R.id.img_arrow);
        img_arrow.setVisibility(View.GONE);


        if (ysChildEntity.getChildType() == 2) {//探索度任务
            txt_head.setText(ysChildEntity.getHead());
            // For example, a value of 40 is shown as "当前探索度40".
            txt_value.setText("当前探索度"+ysChildEntity.getValue());
            rl_task.setVisibility(View.VISIBLE);
            txt_ac_content.setVisibility(View.GONE);
            rl_content.setSelected(select);
            txt_head.setTextColor(select ? Color.parseColor("#5190FF"): Color.parseColor("#565656"));
            txt_value.setTextColor(select ? Color.parseColor("#5190FF"): Color.parseColor("#565656"));
            rl_edit_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is forwarded only when Fastclick.isFastClick() returns true and a
                    // listener has been set.
                    if (Fastclick.isFastClick() && listener != null)listener.onClick(ysChildEntity,pos);
                }
            });
        }else{
            txt_ac_content.setText(ysChildEntity.getHead());
            rl_content.setSelected(select);
            rl_task.setVisibility(View.GONE);
            txt_ac_content.setVisibility(View.VISIBLE);
            // Unselected text in these rows is #AAAAAA, lighter than the #565656 used by type 2
            // rows; selected text is #5190FF in both kinds.
            txt_ac_content.setTextColor(select ? Color.parseColor("#5190FF"): Color.parseColor("#AAAAAA"));
        }
        // The check icon follows the same entity flag for both kinds of row.
        img_check.setImageResource(select ? R.mipmap.icon_check_blue_new : R.mipmap.icon_uncheck_gray_new);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)itemListener.onClick(ysChildEntity,pos);
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ac_task;
    }

    public void setEditNumsClickListener(MyClickListener<YsChildEntity> listener) {
        this.listener = listener;
    }

    public void setItemClickListener(MyClickListener<YsChildEntity> itemListener) {
        this.itemListener = itemListener;
    }
}
