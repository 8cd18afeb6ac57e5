/*
 * Shows the video tutorials as a vertical list of columns, each holding a horizontal row of
 * videos, and opens VideoPlayActivity for the tapped video. oncreatview sends the VideoList
 * request and sets up the adapter. The response arrives through complete: its Result string is a
 * JSON array, parsed into ResultDo columns and handed to the adapter. The tapped ChildrenDTO
 * travels as the Serializable extra "bean", which VideoPlayActivity reads back under the same key.
 */
package com.ixdador.platform.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.video.adapter.ColumnListAdapter;
import com.ixdador.platform.activity.video.entity.VideoListEntity;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频教学列表
 */
@ContentView(R.layout.ac_newp_videolist)
public class NewpVideoListActivity extends NewBaseActivity implements ResultListener {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    ColumnListAdapter adapter;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // HttpPresenters gets this activity as its ResultListener, so responses come back through
        // complete and error; httpPresenters and compositeDisposable are inherited from
        // NewBaseActivity.
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        httpPresenters.VideoList();
        tv_title.setText("新人视频教学");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ColumnListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter passes on the tapped ChildrenDTO as b; the extra key "bean" must match the
        // getSerializableExtra call in VideoPlayActivity.
        adapter.setImageClickClick((b, i) -> {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("bean", b);
            startActivity(intent);
        });
    }

    @Event({R.id.ll_left})
    private void mclick(View view) {
        onBackPressed();
    }


    @Override
    public void complete(String requestCode, String response) {
        try {
            // Matched with contains, so any request code that includes VideoList is handled here.
            if (requestCode.contains("VideoList")) {
                VideoListEntity entity = GsonTools.changeGsonToBean(response, VideoListEntity.class);
                // An empty or missing Result leaves the current list unchanged.
                if (!TextUtils.isEmpty(entity.getResult())) {
                    List<VideoListEntity.ResultDo> list = GsonTools.fromJsonArray(entity.getResult(), VideoListEntity.ResultDo.class);
                    adapter.setLists(list, null);
                }
            }
        } catch (Exception E) {

        }
    }

    @Override
    public void error(String requestCode) {

    }

}
