/*
 * Binds each YsTaskEntity row of a RecyclerView list to the item_ac_task layout, colouring it blue
 * when the entity is checked and gray otherwise. Rows of type 1 or 2 show a value box holding the
 * entered value or range, or the chosen list text, and fall back to the hint when nothing is set.
 * Other types show only the heading text. Taps on the value box and on the whole row go to two
 * separate caller-set listeners, each receiving the entity and its position.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;

public class YsTaskAdapter extends MySimpleStateRvAdapter<YsTaskEntity> {
    /**
     * Receives taps on the value box of type 1 and 2 rows; while null, those taps do nothing.
     */
    private MyClickListener<YsTaskEntity> listener;
    /**
     * Receives taps anywhere on the row; while null, those taps do nothing.
     */
    private MyClickListener<YsTaskEntity> itemListener;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ac_task;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final YsTaskEntity data, State state) {
        int type = data.getType();// 0 文本 1 输入框 2 下拉框
        boolean isSelect = data.isCheck();
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rl_content);
        RelativeLayout rlTask = (RelativeLayout) holder.getView(R.id.rl_task);
        TextView txtAcContent = (TextView) holder.getView(R.id.txt_ac_content);
        TextView txtHead = (TextView) holder.getView(R.id.txt_head);
        TextView txtValue = (TextView) holder.getView(R.id.txt_value);
        RelativeLayout rlEditNum = (RelativeLayout) holder.getView(R.id.rl_edit_num);
        ImageView imgCheck = (ImageView) holder.getView(R.id.img_check);
        ImageView imgArrow = (ImageView) holder.getView(R.id.img_arrow);
        txtHead.setText(data.getHeadTitle());
        rlContent.setSelected(isSelect);
        imgArrow.setImageResource(isSelect ? R.mipmap.icon_arrow_blue : R.mipmap.icon_arrow_999);
        txtHead.setTextColor(isSelect ? Color.parseColor("#5190FF") : Color.parseColor("#565656"));
        txtAcContent.setTextColor(isSelect ? Color.parseColor("#5190FF") : Color.parseColor("#565656"));
        imgCheck.setImageResource(isSelect ? R.mipmap.icon_check_blue_new : R.mipmap.icon_uncheck_gray_new);
        if (type == 1 || type == 2) {// 隐藏 显示输入框
            rlTask.setVisibility(View.VISIBLE);
            txtAcContent.setVisibility(View.GONE);
            txtValue.setTextColor(isSelect ? Color.parseColor("#5190FF") : Color.parseColor("#AAAAAA"));
            if (type == 1) {
                txtValue.setText(TextUtils.isEmpty(data.getIntputValue1()) && TextUtils.isEmpty(data.getIntputValue2()) ? data.getHint() : (data.getIntputShowLine() == 2 || data.getIntputShowLine() == 3 ? data.getIntputValue1() + "-" + data.getIntputValue2() : data.getIntputValue1())+ data.getSuffix());
            } else {
                txtValue.setText(TextUtils.isEmpty(data.getCheckChildPopList()) ? data.getHint() : data.getCheckChildPopList());
            }
            // Set only for input rows; text rows hide this box, so it cannot be tapped there.
            rlEditNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs only when Fastclick.isFastClick() returns true and a
                    // listener has been set.
                    if (Fastclick.isFastClick() && listener != null) {// 防止快速点击
                        // Passes the position captured at bind time, not a freshly looked-up one.
                        listener.onClick(data, position);
                    }
                }
            });
        } else {
            txtAcContent.setVisibility(View.VISIBLE);
            txtAcContent.setText(data.getHeadTitle());
            rlTask.setVisibility(View.GONE);
        }
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Fastclick.isFastClick() && itemListener != null) {// 防止快速点击
                    itemListener.onClick(data, position);
                }
            }
        });
    }

    /**
     * Can be called before or after binding, since the click handlers read the field when tapped.
     */
    public void setEditNumsClickListener(MyClickListener<YsTaskEntity> listener) {
        this.listener = listener;
    }

    public void setItemClickListener(MyClickListener<YsTaskEntity> listener) {
        this.itemListener = listener;
    }
}
