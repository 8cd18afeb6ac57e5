/*
 * Draws the numbered step markers of a question progress bar. Each item compares its own step
 * number from ProEntity with the shared progress position from State to pick colours for its
 * circle, number and the two connector lines. Type 2 items show no connector lines at all.
 */
package com.ixdador.platform.activity.user.plauthentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.plauthentication.entity.ProEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

/**
 * 问题进度序号
 */

public class PlrzProNumbersAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private MyClickListener<String> mClick;
    private Context mContext;

    public PlrzProNumbersAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public int layoutId(int state) {
        return R.layout.item_plrz_pro_num;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, ProEntity entity, State state) {
        int blue = Color.parseColor( "#565656");
        int blueMy = Color.parseColor( "#ffffff");
        int blueUnselected = Color.parseColor( "#AAAAAA");
        int blueSelected = Color.parseColor( "#5190FF");
        int lineUnselected = Color.parseColor( "#EEEEEE");

        View pro_line1 = viewHolder.getView(R.id.pro_line1);
        View pro_line2 = viewHolder.getView(R.id.pro_line2);
        View bg_cri = viewHolder.getView(R.id.bg_cri);
        TextView tv_pro = (TextView) viewHolder.getView(R.id.tv_pro);
        // type controls only the connector lines; the colouring below still applies to the circle
        // and number.
        int type = entity.getType();
        int pos = state.getPos();
        int strPro = entity.getStrPro();
        if (type == 2){
            pro_line1.setVisibility(View.GONE);
            pro_line2.setVisibility(View.GONE);
        }else {
            pro_line1.setVisibility(View.VISIBLE);
            pro_line2.setVisibility(View.VISIBLE);
        }
        LogUtil.e("pro:"+pos+"\tpos："+strPro);
        // With pos 3, steps 1 and 2 take this branch: both lines blue, white number on a blue
        // circle, marking finished steps.
        if (pos > strPro){
            pro_line1.setBackgroundColor(blueSelected);
            pro_line2.setBackgroundColor(blueSelected);
            tv_pro.setTextColor(blueMy);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        }else if (pos == strPro){
            pro_line1.setBackgroundColor(blueSelected);
            pro_line2.setBackgroundColor(lineUnselected);
            tv_pro.setTextColor(blueMy);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        }else {
            pro_line1.setBackgroundColor(lineUnselected);
            pro_line2.setBackgroundColor(lineUnselected);
            tv_pro.setTextColor(blueUnselected);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_eeeeee));
        }

        // Appending "" turns the int into text; passing the int straight to setText would be
        // treated as a string resource id.
        tv_pro.setText(entity.getStrPro()+"");
    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
