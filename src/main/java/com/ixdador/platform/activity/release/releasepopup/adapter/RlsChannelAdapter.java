/*
 * Renders channel options as rows with a check icon, heading, hint and trailing value, and marks
 * as checked the row whose index equals the shared State's pos. Channel types 3 and 4 are shown
 * without a check icon or end arrow and ignore taps. Taps on other rows go to the listener given
 * to setCheckClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.ChannelEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class RlsChannelAdapter extends MySimpleStateRvAdapter<ChannelEntity> {

    private MyClickListener<ChannelEntity> mCheckClick;

    public RlsChannelAdapter(Activity context) {
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, ChannelEntity channelEntity, State state) {

        ImageView checkBox = holder.getView(R.id.i_check);
        ImageView iv_end = holder.getView(R.id.iv_end);
        TextView t_head = holder.getView(R.id.t_head);
        TextView t_hint = holder.getView(R.id.t_hint);
        TextView t_check_nums = holder.getView(R.id.t_check_nums);
        LinearLayout ll_click = holder.getView(R.id.ll_click);
        LinearLayout ll_end = holder.getView(R.id.ll_end);

        // At most one row shows as checked: the one whose index equals state.getPos(). A pos that
        // matches no row leaves every row unchecked.
        boolean isCheck = state.getPos() == pos;

        checkBox.setImageResource(isCheck ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        checkBox.setVisibility((channelEntity.getChannelType() == 3 || channelEntity.getChannelType() == 4) ? View.GONE : View.VISIBLE);
        t_head.setText(channelEntity.getHead());
        t_hint.setText(channelEntity.getHint());
        t_check_nums.setText(channelEntity.getEndValue());
        // An end number of -1 hides the whole end section, including the count text set just
        // above.
        ll_end.setVisibility(channelEntity.getEndNum() == -1 ? View.GONE : View.VISIBLE);
        iv_end.setVisibility((channelEntity.getChannelType() == 3 || channelEntity.getChannelType() == 4) ? View.GONE : View.VISIBLE);
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type 3 and 4 test as the icon visibility, so rows shown without a
                // check icon can never be picked.
                if (mCheckClick != null && !(channelEntity.getChannelType() == 3 || channelEntity.getChannelType() == 4)) mCheckClick.onClick(channelEntity, pos);
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rls_channel;
    }

    public void setCheckClick(MyClickListener<ChannelEntity> checkClick) {
        this.mCheckClick = checkClick;}
}
