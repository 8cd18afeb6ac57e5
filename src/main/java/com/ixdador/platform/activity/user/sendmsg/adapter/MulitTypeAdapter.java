/*
 * Binds MulityEntity rows into the item_mulit_type layout, choosing for each row between a switch
 * style and an arrow style, and between two header styles. The entity's type picks the trailing
 * widgets: 2 shows a switch image with optional text in tv_end2, 3 shows an arrow plus the custom
 * content line, and any other value shows the arrow alone. typeHead picks tv_head when it is 1 and
 * the ll_head2 block otherwise. The Total flag only chooses which of two open-switch images is
 * drawn, and taps on the item container go to the listener set through setOnClick.
 */
package com.ixdador.platform.activity.user.sendmsg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.sendmsg.entity.MulityEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

public class MulitTypeAdapter extends MySimpleStateRvAdapter<MulityEntity> {

    private MyClickListener<MulityEntity> mOnClick;
    /**
     * Only ever assigned, so a change reaches only rows bound after setTotal is called.
     */
    boolean Total=false;

    public void setTotal(boolean total) {
        Total = total;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MulityEntity data, State state) {
        TextView tv_end=holder.getView(R.id.tv_end1);
        TextView tv_end2 =holder.getView(R.id.tv_end2);
        TextView tvHead=holder.getView(R.id.tv_head);
        TextView tvHead2=holder.getView(R.id.tv_head2);
        TextView txt_custom_cont=holder.getView(R.id.txt_custom_cont);
        LinearLayout  layoutHead2=holder.getView(R.id.ll_head2);
        ImageView iv_arrow=holder.getView(R.id.iv_arrow);
        ImageView iv_switch=holder.getView(R.id.iv_switch);
        int Type=data.getType();
        int TypeHead=data.getTypeHead();
        // Each branch sets the visibility of every trailing view it uses, so a row's look depends
        // only on the current entity and not on what was bound into the same holder before.
        if (Type==2){
            iv_arrow.setVisibility(View.GONE);
            tv_end.setVisibility(View.GONE);
            tv_end2.setText(data.getEnd());
            iv_switch.setVisibility(View.VISIBLE);
            // For a non-empty end this reduces to visible unless end is exactly "开启": end "开启立即生效"
            // is shown, while end "开启" and end "" are hidden.
            tv_end2.setVisibility((!TextUtils.isEmpty(data.getEnd())&&!"开启".equals(data.getEnd()))||data.getEnd().equals("开启立即生效")?View.VISIBLE:View.GONE);
            if (data.getHead().equals("短信提醒")){
                // For the head "短信提醒" the switch draws open only when end is empty, with Total
                // choosing icon_switch_open over icon_switch_open_else; any text in end draws it
                // closed.
                iv_switch.setImageResource(TextUtils.isEmpty(data.getEnd())?Total?R.mipmap.icon_switch_open:R.mipmap.icon_switch_open_else:R.mipmap.icon_switch_close);
            }else {
                LogUtil.e("短信开关:"+data.getHead()+","+data.getEnd());
                // Other heads invert the test: a non-empty end other than "开启立即生效" draws the
                // switch open, while an empty end or that exact text draws it closed.
                iv_switch.setImageResource(!TextUtils.isEmpty(data.getEnd())&&!"开启立即生效".equals(data.getEnd())?Total?R.mipmap.icon_switch_open:R.mipmap.icon_switch_open_else:R.mipmap.icon_switch_close);
            }
            txt_custom_cont.setVisibility(View.GONE);
        }else {
            iv_switch.setVisibility(View.GONE);
            tv_end2.setVisibility(View.GONE);
                LogUtil.e("data.getEnd():"+data.getEnd());
            tv_end.setText(data.getEnd());
            iv_arrow.setVisibility(View.VISIBLE);
            tv_end.setVisibility(!TextUtils.isEmpty(data.getEnd())&&!"开启".equals(data.getEnd())?View.VISIBLE:View.GONE);
            // The custom content text is set even when the view is hidden, so switching type to 3
            // later only needs a visibility change on rebind.
            txt_custom_cont.setVisibility(Type==3?View.VISIBLE:View.GONE);
            txt_custom_cont.setText(data.getCustomCont());
        }

        if (TypeHead==1){
            tvHead.setVisibility(View.VISIBLE);
            layoutHead2.setVisibility(View.GONE);
            tvHead.setText(data.getHead());
        }else {
            tvHead.setVisibility(View.GONE);
            layoutHead2.setVisibility(View.VISIBLE);
            tvHead2.setText(data.getHead());

        }
        LinearLayout  item=holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<MulityEntity> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mulit_type;
    }
}
