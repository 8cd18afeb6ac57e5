/*
 * Draws each Boolean in the list as a slot whose oval shows only when the value is true. Every
 * slot has a divider except the one at position 5. On one device model and brand reported by Util
 * whose shorter screen side exceeds 500 dp, the slot container's height is forced to a fixed pixel
 * value.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Util;

public class SecurityKeyAdapter extends MySimpleStateRvAdapter<Boolean> {

    private final Context mContext;

    public SecurityKeyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_security_key;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Boolean testMsg, State state) {

        ImageView ivOval = (ImageView) holder.getView(R.id.oval);
        RelativeLayout rl_security = (RelativeLayout) holder.getView(R.id.rl_security);
        // The Boolean is unboxed here, so a null entry throws NullPointerException.
        ivOval.setVisibility(testMsg ? View.VISIBLE : View.GONE);
        // The slot at position 5 hides its divider. All other positions show it.
        holder.getView(R.id.line).setVisibility(position==5?View.GONE:View.VISIBLE);

        // This takes the shorter side of the screen in dp from the current configuration, so the
        // result is the same in portrait and landscape.
        float dpShort = Math.min(mContext.getResources().getConfiguration().screenWidthDp,
                mContext.getResources().getConfiguration().screenHeightDp);

        // Both the model and brand strings must match and the shorter side must exceed 500 dp. The
        // height of 130 is in pixels because LayoutParams heights are pixels. Every other device
        // keeps the height from the layout.
        if (Util.getSystemModel().equals("PEUM00") && Util.getDeviceBrand().equals("OPPO") && dpShort>500) {
            ViewGroup.LayoutParams layoutParams = rl_security.getLayoutParams();
            layoutParams.height = 130;
            rl_security.setLayoutParams(layoutParams);
        }


    }

}
