/*
 * Draws a horizontal step indicator from QuickStateBean items. Each step shows its content text,
 * one of three icons chosen by iconType, and optional connector lines on either side.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.QuickStateBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class QuickPriceAdapter extends MySimpleStateRvAdapter<QuickStateBean> {

    @Override
    public void handleData(MyRvViewHolder holder, int position, QuickStateBean data, State state) {
        LinearLayout ll_line_right= (LinearLayout) holder.getView(R.id.ll_line_right);
        LinearLayout ll_line_left= (LinearLayout) holder.getView(R.id.ll_line_left);

        View line_right= holder.getView(R.id.line_right);
        View line_left= holder.getView(R.id.line_left);

        int color = Color.parseColor("#F9F9F9");
        int colorV = Color.parseColor("#D8E6FD");

        ImageView iv1= (ImageView) holder.getView(R.id.iv1);
        ImageView iv2= (ImageView) holder.getView(R.id.iv2);
        ImageView iv3= (ImageView) holder.getView(R.id.iv3);
        TextView t1= (TextView) holder.getView(R.id.t1);
        // iconType selects the look: 1 shows iv1, 2 shows iv2 with dark text, and 3 shows iv3. Any
        // other value hides all three icons and greys the text.
        int iconType = data.getIconType();

        t1.setText(data.getContent());

        // The left line is light grey only for type 1 and pale blue otherwise, while the right
        // line is pale blue only for type 3. For example, a type 2 step gets a blue left line and
        // a grey right line.
        line_left.setBackgroundColor(iconType==1?color:colorV);
        line_right.setBackgroundColor(iconType==3?colorV:color);

        iv1.setVisibility(iconType==1? View.VISIBLE:View.GONE);
        iv2.setVisibility(iconType==2? View.VISIBLE:View.GONE);
        iv3.setVisibility(iconType==3? View.VISIBLE:View.GONE);

        // Whether each connector is shown comes from the bean's own flags, independent of
        // iconType, and its colour is set even when it is hidden.
        ll_line_left.setVisibility(data.isShowLeftLine()?View.VISIBLE:View.GONE);
        ll_line_right.setVisibility(data.isShowRightLine()?View.VISIBLE:View.GONE);

        t1.setTextColor(iconType==2?Color.parseColor("#333333"):Color.parseColor("#999999"));

    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_quick_price;
    }
}
