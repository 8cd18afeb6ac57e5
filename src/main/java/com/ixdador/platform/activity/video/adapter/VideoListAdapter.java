/*
 * Binds one video tile per ChildrenDTO: it shows the title, loads the cover from ImgUrl and
 * reports taps on the item view to the listener set through setImageClickClick.
 */
package com.ixdador.platform.activity.video.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.video.entity.VideoListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

/**
 * 视频列表adapter
 */
public class VideoListAdapter extends MySimpleStateRvAdapter<VideoListEntity.ResultDo.ChildrenDTO> {
    private Activity mContext;
    private MyClickListener<VideoListEntity.ResultDo.ChildrenDTO> mclick;

    public VideoListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setImageClickClick(MyClickListener<VideoListEntity.ResultDo.ChildrenDTO> mclick) {
        this.mclick = mclick;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_videolist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VideoListEntity.ResultDo.ChildrenDTO bean, State state) {
        TextView txt_content = holder.getView(R.id.txt_content);
        ImageView img_video_cover = holder.getView(R.id.img_video_cover);
        txt_content.setText(bean.getTitle());
        // Loads the cover image from its URL into the tile through the app's image helper, using
        // the activity as context.
        LoadLocalImageUtil.setUrlImg_Activity(mContext, img_video_cover, bean.getImgUrl());

        // The lambda captures the bean and position from this bind, so a recycled view reports the
        // item it currently shows.
        holder.getView(R.id.item).setOnClickListener(v -> {
            mclick.onClick(bean, position);
        });
    }


}
