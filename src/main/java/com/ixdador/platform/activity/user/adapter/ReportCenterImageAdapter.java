/*
 * Shows local images in a list whose last entry is always an "add" tile. Every earlier entry is a
 * file path, and its image is loaded from storage. Tapping the last tile reports "add" to the
 * listener, and tapping any other image reports its path. Both also pass the position. Callers
 * must keep a trailing placeholder entry in lists, because whatever value sits in the last slot is
 * never displayed.
 */
package com.ixdador.platform.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class ReportCenterImageAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;

    public ReportCenterImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData( MyRvViewHolder holder,final int position, final String bean, State state) {
        final ImageView check_image =  holder.getView(R.id.check_image);

        // Whichever position is last at bind time gets the add icon, whatever string it holds.
        if (position == lists.size()-1)
            check_image.setImageResource(R.mipmap.report_center_add_ic);
        else{
            // Clears the image left from an earlier bind of this recycled view before the new path
            // is loaded.
            check_image.setImageDrawable(null);
            LoadLocalImageUtil.getInstance().displayFromSDCard(bean,check_image);
        }

        check_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClick!=null){
                    // The list size is read at click time but the position was captured at bind
                    // time. If the list grows without this row being rebound, the old last row
                    // reports its path instead of "add".
                    if (position==lists.size()-1)
                        mClick.onClick("add",position);
                    else
                        mClick.onClick(bean,position);
                }
            }
        });
    }

    public int layoutId(int pos) {
        return R.layout.item_report_center_image;
    }

    private MyClickListener<String> mClick;

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }

}
