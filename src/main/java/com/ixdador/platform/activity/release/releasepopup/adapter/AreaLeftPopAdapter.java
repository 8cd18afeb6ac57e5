/*
 * Binds a single-column list of text options, tinting the selected row, and can restrict which
 * rows are selectable. setNoPress stores the restriction and redraws the list. handleData greys
 * out rows outside the allowed range, and the click handler ignores taps on them using the same
 * range test, so a row that looks disabled is also blocked. Taps on allowed rows go to the
 * listener set with setOnClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Arrays;
import java.util.List;

public class AreaLeftPopAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;
    private boolean NoPress = false;
    private int proType = 1;
    private int pressPosStart = -1;
    private int pressPosEnd = -1;
    private int LClickType = 1;
    private List<String> specialGradeName;
    private String leftH1 = "";
    private String leftH2 = "";

    /**
     * s and e are adapter positions. With proType 3 only s is used, and rows 0 through s are
     * allowed. Otherwise rows s through e inclusive are allowed; for example, s=2 and e=4 enable
     * rows 2, 3 and 4. type must not be null, because equals is called on it.
     */
    public void setNoPress(boolean noPress, int proT, int s, int e, String type, String h1, String h2) {
        proType = proT;
        NoPress = noPress;
        pressPosStart = s;
        pressPosEnd = e;
        leftH1 = h1;
        leftH2 = h2;

        List<String> special = Arrays.asList("王牌", "大师", "传奇", "车神");
        List<String> special136 = Arrays.asList("王牌", "传奇", "车神");
        // The type "136" selects the three-name list instead of the four-name one.
        specialGradeName = type.equals("136") ? special136 : special;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView tvName = holder.getView(R.id.tv_name);
        // Without a state, the background and text color are left unchanged; the click range check
        // below still applies.
        if (state != null) {
            tvName.setBackgroundColor(Color.parseColor((state.getPos() == position) ? "#205190FF" : "#F5F5F5"));

            if (NoPress) {
                if (proType == 3) {
                    tvName.setTextColor((position > pressPosStart) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
                } else
                    tvName.setTextColor((position >= pressPosStart && position <= pressPosEnd) ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            } else {
                // Without a restriction, the selected row gets blue text on the tinted background
                // and all other rows get dark text.
                tvName.setTextColor(state.getPos() == position ? Color.parseColor("#5190FF") : Color.parseColor("#333333"));
            }

        }

        tvName.setText(data);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClick == null)
                    return;
                // Mirrors the color test above. Changing one range rule without the other would
                // make greyed rows clickable or block dark ones.
                if (NoPress) {
                    if (proType == 3) {
                        if (position > pressPosStart)
                            return;
                    } else {
                        if (position < pressPosStart || position > pressPosEnd)
                            return;
                    }
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_left;
    }

    public void setOnClick(MyClickListener<String> onItemClick) {
        this.mOnClick = onItemClick;
    }
}
