/*
 * Binds one column row per ResultDo: a title and a horizontal nested list of that column's videos,
 * backed by a new VideoListAdapter. A tap on a video goes from the nested adapter to this
 * adapter's mclick and on to the listener the activity registered with setImageClickClick.
 */
package com.ixdador.platform.activity.video.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.video.entity.VideoListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 栏目列表adapter
 */
public class ColumnListAdapter extends MySimpleStateRvAdapter<VideoListEntity.ResultDo> {
    private Activity mContext;
    /**
     * Listener set by the activity; it receives the tapped ChildrenDTO and that video's position.
     */
    private MyClickListener<VideoListEntity.ResultDo.ChildrenDTO> mclick;

    public ColumnListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setImageClickClick(MyClickListener<VideoListEntity.ResultDo.ChildrenDTO> mclick) {
        this.mclick = mclick;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_columnlist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VideoListEntity.ResultDo bean, State state) {
        TextView txt_top = holder.getView(R.id.txt_top);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // A new layout manager and adapter are built on every bind, so a recycled row never keeps
        // the previous column's videos.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        VideoListAdapter adapter = new VideoListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        txt_top.setText(bean.getTitle());
        // A column with no children hides its nested list and returns early, so its click
        // forwarding is never set.
        if (bean.getChildren() == null || bean.getChildren().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setLists(bean.getChildren(), null);
        // The position passed on is the video's index within this column, not the column's
        // position in the outer list.
        adapter.setImageClickClick((b, i) -> {
            mclick.onClick(b, i);
        });

    }

}
