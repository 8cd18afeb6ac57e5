/*
 * Shows image URL strings in item_message_img rows. type picks which of the row's two image views
 * is used. Type 1 shows iv1, type 2 shows iv2, and the image is loaded through Universal Image
 * Loader with the display options from Util. Taps on either view send the same url and position to
 * the listener set through setClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageImgAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    /**
     * Starts at -1, which matches neither branch, so setType must come before binding for any
     * image to load.
     */
    private int type = -1;
    private MyClickListener<String> mClick;

    public MessageImgAdapter(Context context) {
        mContext = context;
    }


    public void setType(int type) {
        // Nothing is refreshed here, so only rows bound after the change use the new type.
        this.type = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_message_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String url, State state) {

        ImageView iv1 = holder.getView(R.id.iv1);
        ImageView iv2 = holder.getView(R.id.iv2);
        // Each branch sets both views so the one not in use stays hidden. For any type other than
        // 1 or 2, visibility is left as the layout or a recycled row had it, and nothing is
        // loaded.
        if (type == 1) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(url, iv1, Util.getInstance().getDisplayImageOptions());
        } else if (type == 2) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, iv2, Util.getInstance().getDisplayImageOptions());
        }

        // Both views are wired, since the type decides which one can be seen and tapped.
        iv1.setOnClickListener(v -> {
            if (mClick == null) {
                return;
            }
            mClick.onClick(url, position);
        });
        iv2.setOnClickListener(v -> {
            if (mClick == null) {
                return;
            }
            mClick.onClick(url, position);
        });
    }

    public void setClick(MyClickListener<String> click) {
        mClick = click;
    }
}
