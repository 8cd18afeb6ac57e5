/*
 * Shows each activity entry as an image loaded with Glide from its image URL. Taps on the image
 * go, with the entry and its position, to the listener set through setImageClickClick.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.IndextActivityEntity;
import com.ixdador.platform.listener.MyClickListener;

public class TopReleaseActivityAdapter extends MySimpleStateRvAdapter<IndextActivityEntity.ResultBean> {
    private Context mContext;
    private MyClickListener<IndextActivityEntity.ResultBean> mImageClick;

    public TopReleaseActivityAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_activity;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final IndextActivityEntity.ResultBean bean, State state) {
        // Glide shows white while loading and on error, so a recycled row never keeps the previous
        // image. dontAnimate skips the transition animation.
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        //展示图片
        Glide.with(mContext).load(bean.getImageUrl())
                .dontAnimate()
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(iv_img);


        //点击事件
        iv_img.setOnClickListener(view -> {
            // mImageClick is read at tap time, so it may be set after binding, and taps are
            // ignored while it is null.
            if (mImageClick == null) return;
            mImageClick.onClick(bean, position);
        });



    }

    public void setImageClickClick(MyClickListener<IndextActivityEntity.ResultBean> mImageClick) {
        this.mImageClick = mImageClick;
    }


}
