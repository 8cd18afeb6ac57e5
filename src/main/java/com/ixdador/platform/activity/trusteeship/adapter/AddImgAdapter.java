/*
 * Binds a grid of image items where each string is either a local image path or the "-1" marker
 * for the add-picture tile. The marker row hides the image and shows the add tile, but only while
 * the show flag is on. Every other row shows its image, loaded from local storage through
 * LoadLocalImageUtil. Taps on the add tile go to the listener set through setKeyClick.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class AddImgAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    private boolean show = true;
    private MyClickListener<String> mKeyClick;

    /**
     * Changes only the flag that handleData reads, so the add tile follows it for rows bound after
     * the call.
     */
    public void showAddView(boolean show) {
        this.show = show;
    }

    public AddImgAdapter(Activity context) {
        this.mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, String data, State state) {
        final RelativeLayout ll = ((RelativeLayout) holder.getView(R.id.layout1));
        ll.setVisibility(data.equals("-1") && show ? View.VISIBLE : View.GONE);
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        iv.setVisibility(data.equals("-1") ? View.GONE : View.VISIBLE);
        LoadLocalImageUtil.getInstance().displayFromSDCard(data, iv);
        // The listener is attached on every row, but the tile is GONE on image rows, so taps can
        // only come from the marker row.
        ll.setOnClickListener(v -> {
            if (mKeyClick != null) {
                mKeyClick.onClick(data, itemPosition);
            }
        });
    }

    public void setKeyClick(MyClickListener<String> keyClick) {
        this.mKeyClick = keyClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_img;
    }

}
