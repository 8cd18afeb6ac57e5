/*
 * Binds each string of a list into an R.layout.item_location row and marks the row whose position
 * equals the pos held in the State passed to handleData. That row shows its check icon on a
 * transparent background, and every other row hides the icon and gets a light grey rounded fill.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class UserPosAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    private MyClickListener<String> mKeyClick;
    private boolean show = true;
    public UserPosAdapter(Activity context) {
        mContext = context;
    }

    public void showAddView(boolean show) {
        this.show = show;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String item, State state) {

        // Without a State nothing is bound, so a recycled row keeps whatever text and check mark
        // it showed before.
        if (state==null){
            return;
        }
        // Only one position can match pos: pos 2 checks the third row, and a pos outside the list
        // checks none.
        boolean chekck = state.getPos() == position;
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        txt_content.setText(item);
        iv_check.setVisibility(chekck ? View.VISIBLE : View.GONE);
        // A new rounded drawable is built on every bind, with radius Util.floatDip2px(mContext,
        // 4). The fill is fully transparent (alpha 00) for the checked row and #F8F8F8 for the
        // others.
        txt_content.setBackground(new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 4)).setSolidColor(Color.parseColor(chekck ? "#00000000" : "#F8F8F8")).build());

    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_location;
    }

    public void setKeyClick(MyClickListener<String> mKeyClick) {
        this.mKeyClick = mKeyClick;
    }
}
