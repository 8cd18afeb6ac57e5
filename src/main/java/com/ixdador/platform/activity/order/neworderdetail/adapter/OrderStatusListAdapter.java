/*
 * Renders order-status filter tabs from strings and highlights the tab whose index equals
 * state.getPos() with blue text, a heavier font and the selected icon. The literal entry "更多" is
 * drawn differently: its text is hidden and the ll_screen_add block is shown in its place.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class OrderStatusListAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;

    public OrderStatusListAdapter(Activity c) {
        super();
        mContext = c;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        boolean isSelect = state.getPos() == position;
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
        LinearLayout lay_add = (LinearLayout) holder.getView(R.id.ll_check_status);


        LinearLayout ll_screen_add = (LinearLayout) holder.getView(R.id.ll_screen_add);
        txt_content.setText(data);

        // The "更多" check is repeated for three views, so renaming that label means changing every
        // comparison in this method.
        ll_screen_add.setVisibility(data.equals("更多")?View.VISIBLE:View.GONE);
        txt_content.setVisibility(data.equals("更多")?View.GONE:View.VISIBLE);
        txt_content.setTextColor(isSelect ? 0xFF3E95FA : 0xFF999999);
        iv_add.setImageResource(isSelect?R.mipmap.icon_screen_add_select:R.mipmap.icon_screen_add_unselect);
        Typeface typeface = ResourcesCompat.getFont(mContext, R.font.pingfang_w4);
        Typeface typeface1 = ResourcesCompat.getFont(mContext, R.font.pingfang_w5);

        // The selected tab uses the pingfang_w5 font and the others use pingfang_w4.
        txt_content.setTypeface(isSelect?typeface1:typeface);
        // The ll_check_status block appears only under the selected tab, and never under the "更多"
        // entry even when that entry is the selected one.
        lay_add.setVisibility(data.equals("更多")? View.GONE: state.getPos() == position ? View.VISIBLE : View.GONE);

    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_order_status;
    }
}
