/*
 * Shows verification images loaded by URL through the Universal Image Loader singleton. It marks
 * each position held in the bound State's position collection with a check view and forwards image
 * taps to the listener set by setItemClick.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VerificationAdapter extends MySimpleStateRvAdapter<VerificationImg.Result1Bean> {
    private final Context mContext;

    public VerificationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private MyClickListener<VerificationImg.Result1Bean> mOnClick;
    public void setItemClick(MyClickListener<VerificationImg.Result1Bean> onClick) {
        mOnClick = onClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VerificationImg.Result1Bean data, State state) {
        ImageView mImg = (ImageView) holder.getView(R.id.img);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), mImg);
        // The check view follows whether this position is in state.getPostionS(), so a change to
        // that collection shows only after the row is rebound.
        holder.setViewVisibleGone(R.id.img_check, state.getPostionS().contains(position));
        mImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read at click time, so setItemClick may be called after binding;
                // without a listener, taps do nothing.
                if (mOnClick!=null){
                    mOnClick.onClick(data,position);
                }
            }
        });
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_verification;
    }
}
