/*
 * Binds each room from the fetched list to one row of item_room2. It fills three labels: the room
 * number followed by "房", the title after "房间名:", and the occupancy written as current/maximum
 * after "人数:".
 */
package com.ixdador.platform.activity.double2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList2;

import java.util.List;

public class roomAdapter extends BaseQuickAdapter<DoubleRowList2, BaseViewHolder> {
    public roomAdapter(int layoutResId, List<DoubleRowList2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleRowList2 item) {
        // Values are joined by string concatenation, so a null room number or title shows up as
        // the text "null".
        helper.setText(R.id.tv_room_id,item.getRoomno()+"房");
        helper.setText(R.id.tv_room_text, "房间名:"+item.getTitle());
        // For example, a roomvalue of 1 and a roommaxvalue of 2 render as "人数:1/2".
        helper.setText(R.id.tv_num,"人数:"+item.getRoomvalue()+"/"+item.getRoommaxvalue());
    }
}
