/*
 * Shows plain strings as selectable chips. The row whose index equals the State's pos shows the
 * check icon over a transparent fill, and every other row gets a #F2F2F2 fill. Row taps go to the
 * listener set with setKeyClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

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

public class RlsLoacationAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mKeyClick;
    private Activity mContext;
    private boolean show = true;

    public RlsLoacationAdapter(Activity context) {
        this.mContext = context;
    }

    public void showAddView(boolean show) {
        this.show = show;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, String keyInfo, State state) {
        // Without a State nothing is bound, so a recycled row keeps whatever text and check icon
        // it showed before.
        if (state == null) return;

        boolean isCheck = state.getPos() == pos;
        TextView txt = holder.getView(R.id.txt_content);
        ImageView iv_check = holder.getView(R.id.iv_check);

        txt.setText(keyInfo);
        if (isCheck) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
        // #00000000 has alpha 00, so a checked chip has a fully transparent fill, while unchecked
        // chips are filled #F2F2F2; both have 4dp corners.
        txt.setBackground(new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 4)).setSolidColor(Color.parseColor(isCheck ? "#00000000" : "#F2F2F2")).build());
        // A listener set through setKeyClick takes the row tap in place of the item click listener.
        if (mKeyClick != null) holder.getmConvertView().setOnClickListener(v -> mKeyClick.onClick(keyInfo, pos));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rls_location;
    }

    public void setKeyClick(MyClickListener<String> keyClick) {
        this.mKeyClick = keyClick;
    }
}
