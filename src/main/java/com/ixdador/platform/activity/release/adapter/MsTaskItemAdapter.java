/*
 * Binds one group's task labels as rounded chips. A chip is checked only when this adapter was
 * created with isCheck and its position equals State.getPos(). State.isPress() chooses which of
 * two text views shows the label, and the other is hidden. Colors and the corner radius are
 * resolved once in the constructor and reused for every chip.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class MsTaskItemAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<String> mItemClick;
    /**
     * Marks whether this group is the selected one; when it is false, no chip is checked whatever
     * the State pos says.
     */
    private boolean isCheck;
    private float radius;
    private int color_f2;
    private int blue;
    private int color_8a8a;

    public MsTaskItemAdapter(Context context, boolean isCheck) {
        this.mContext = context;
        this.isCheck = isCheck;
        // Corner radius of 4dp converted to pixels, computed once for all chips.
        radius = Util.floatDip2px(mContext, 4);
        color_f2 = ContextCompat.getColor(mContext, R.color.color_f2);
        blue = ContextCompat.getColor(mContext, R.color.text_color_new_blue);
        color_8a8a = ContextCompat.getColor(mContext, R.color.color_8a8a);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mstask_view;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        boolean checkFlag = false;
        // Both conditions must hold. Example: with State pos 1 and isCheck true, only the chip at
        // position 1 is checked; with isCheck false, none are.
        if (state.getPos() == position && isCheck) {
            checkFlag = true;
        }
        boolean press = state.isPress();

        // The fill is always color_f2 and only the stroke turns blue for the checked chip, so an
        // unchecked chip's stroke matches its fill. A new drawable is built on each bind.
        Drawable drawable2 = new DrawableCreator.Builder()
                .setCornersRadius(radius)
                .setStrokeColor(checkFlag ? blue : color_f2)
                .setStrokeWidth(1)
                .setSolidColor(color_f2)
                .build();

        ((ImageView) holder.getView(R.id.iv_check_task)).setVisibility(checkFlag ? View.VISIBLE : View.INVISIBLE);
        TextView tvTask = holder.getView(R.id.tv_task);
        TextView tvTask2 = holder.getView(R.id.tv_task2);
        // The label, color and background go on tv_task2 when press is set and on tv_task
        // otherwise, and the unused view is set to GONE.
        if (press) {
            tvTask2.setText(data);
            tvTask2.setTextColor(checkFlag ? blue : color_8a8a);
            tvTask2.setBackground(drawable2);
            tvTask2.setVisibility(View.VISIBLE);
            tvTask.setVisibility(View.GONE);
        } else {
            tvTask.setVisibility(View.VISIBLE);
            tvTask2.setVisibility(View.GONE);
            tvTask.setText(data);
            tvTask.setTextColor(checkFlag ? blue : color_8a8a);
            tvTask.setBackground(drawable2);
        }
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // The tap refreshes this inner list before calling the listener; with no
                    // listener set, the tap does nothing.
                    notifyDataSetChanged();
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<String> itemClick) {
        this.mItemClick = itemClick;
    }


}
