/*
 * Shows a list of image URLs, loading each one through Universal Image Loader into a row image
 * that spans the full screen width.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReleaseAdvListAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<Integer> mItemClick;

    public ReleaseAdvListAdapter(Context context) {
        super();
        this.mContext = context;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, int position, String s, State state) {
        ImageView img=holder.getView(R.id.img);
        // full screen width, height follows the image
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fresh params are applied on every bind, so recycled rows keep following the current
        // screen width.
        img.setLayoutParams(layoutParams);
        // The image loads into the view asynchronously, and the shared loader instance must be set
        // up before the first bind.
        ImageLoader.getInstance().displayImage(s,img);

    }

    /**
     * Stores a listener that takes an Integer.
     */
    public void setItemClick(MyClickListener<Integer> click) {
        this.mItemClick = click;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_release_adv_list;
    }
}
