/*
 * Shows a RecyclerView list with an end-of-list footer, a back button and a button that opens
 * ShareRpActivity. The rows come from getData, which builds strings locally instead of requesting
 * them. Pull-to-refresh only resets PageIndex and, one second later, sends message 1001 to
 * MyHandler, which sets the footer and ends the refresh. Load-more returns false without loading
 * anything.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.adapter.RpRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:超级红包列表
 */
@ContentView(R.layout.activity_rp_record)
public class RpRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private RpRecordAdapter adapter;
    private TextView tv_empty;
    /**
     * Only refresh changes PageIndex, resetting it to 1; RecordCount is never assigned after this,
     * so it stays 0.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;
    /**
     * Built with the activity on the main thread; receives 1001 from the refresh callback.
     */
    private Handler mHandler = new MyHandler();


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_rprecord_title);
        adapter = new RpRecordAdapter();

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The footer is attached before the list is set, so it appears below the rows; message
        // 1001 toggles its tv_empty.
        View bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) bottom.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(params);
        adapter.addfooter(bottom);

        // Binds the 20 rows from getData, "list0" through "list19".
        adapter.setLists(getData(), null);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.ll_left, R.id.tv_send_rp})
    private void superrpOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_send_rp:
                // Opens ShareRpActivity on top, with this screen left on the back stack.
                startActivity(new Intent(RpRecordActivity.this, ShareRpActivity.class));
                break;
        }
    }

    private List<String> getData() {
        List<String> data = new ArrayList<>();
        // A fixed count of 20, the same as PageSize; each row's text is "list" plus its index.
        for (int i = 0; i < 20; i++) {
            data.add("list" + i);
        }
        return data;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Refresh sends no request; the indicator closes after the one-second delay.
                PageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);

            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                    break;

                case 1001:
                    // RecordCount is always 0 here, so the first condition fails and the footer is
                    // always made visible.
                    if (RecordCount != 0&&PageIndex*PageSize < RecordCount) {
                        tv_empty.setVisibility(android.view.View.GONE);
                    } else {
                        tv_empty.setVisibility(android.view.View.VISIBLE);
                    }

                    mRefreshLayout.endRefreshing();
                    break;


            }
        }
    }
}
