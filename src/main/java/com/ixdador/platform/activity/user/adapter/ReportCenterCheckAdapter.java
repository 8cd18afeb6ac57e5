/*
 * Shows a single-choice list of titles taken from the "title" key of each map, with the selected
 * index held in the shared State. Tapping a row stores that row's position in State and redraws
 * the whole list. Each rebound row then shows the checked icon only if its position equals
 * State.getPos().
 */
package com.ixdador.platform.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Map;

public class ReportCenterCheckAdapter extends MySimpleStateRvAdapter<Map<String, String>> {

    private Context mContext;

    public ReportCenterCheckAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData( MyRvViewHolder holder, final int position, Map<String, String> bean, final State state) {
        TextView text =  holder.getView(R.id.text);

        // A map with no "title" key yields null, and the row shows empty text.
        text.setText(bean.get("title"));

        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound. The full-list refresh
                // after it is what clears the check icon from the row that was selected before.
                state.setPos(position);
                notifyDataSetChanged();
            }
        });

        ImageView check_image =  holder.getView(R.id.check_image);
        if (state.getPos() == position)
            check_image.setImageResource(R.mipmap.icon_check_task);
        else
            check_image.setImageResource(R.mipmap.icon_gray_uncheck);
    }

    public int layoutId(int pos) {
        return R.layout.item_recharge_check;
    }

    private MyClickListener<String> mClick;

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }

}
