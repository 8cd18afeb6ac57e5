/*
 * Shows a vertical list of twenty local placeholder strings inside a pull-to-refresh layout, with
 * a footer that holds an empty-state label. Pulling to refresh resets PageIndex and, one second
 * later, sends message 1001 to mHandler. The handler then shows or hides the footer label and ends
 * the refresh animation. A pay click from the adapter opens RpRecordActivity, and the send button
 * opens RedEnvelopesDialog. setListener uses the adapter that initView creates, so initView must
 * run first.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.adapter.SuperRpAdapter;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.dialog.RedEnvelopesDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The fields marked ViewInject are filled by xUtils from the layout named in ContentView.
 */
@ContentView(R.layout.activity_super_rp)
public class SuperRpActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private SuperRpAdapter adapter;
    private TextView tv_empty;
    private int PageIndex = 1;//分页查询，当前页码数
    private int PageSize = 20;//分页查询，每页显示的数量
    /**
     * RecordCount is never assigned in this class, so it stays 0 and every 1001 message makes the
     * empty label visible.
     */
    private int RecordCount = 0;
    private RedEnvelopesDialog.OnclickListener dialogListener = new RedEnvelopesDialog.OnclickListener() {
        @Override
        public void Onclick(String str) {
        }
    };
    /**
     * Given to the adapter as its pay click, it ignores both the string and the view type and
     * always opens RpRecordActivity.
     */
    private MyClickListener<String> listener = new MyClickListener<String>() {
        @Override
        public void onClick(String str, int viewtype) {
            startActivity(new Intent(SuperRpActivity.this, RpRecordActivity.class));
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_superrp_title);
        adapter = new SuperRpAdapter();
        // The true argument turns on the library's load-more footer view.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        // The footer is inflated with a null root, so it has no layout params of its own; these
        // make it span the full width at its natural height.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foot.setLayoutParams(p);
        adapter.addfooter(foot);
        // Gives the adapter the twenty entries from getData; the second argument is null.
        adapter.setLists(getData(), null);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setPayClick(listener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils routes clicks from both views here. The back view calls onBackPressed, and the send
     * view shows a RedEnvelopesDialog created with an empty string and 1 and tagged with an empty
     * string.
     */
    @Event({R.id.ll_left, R.id.tv_send_rp})
    private void superrpOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_send_rp:
                RedEnvelopesDialog dialog = RedEnvelopesDialog.create("", 1);
                dialog.setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
                break;
        }
    }


    /**
     * Returns a new list from "list0" to "list19" on every call, so nothing depends on earlier
     * state.
     */
    private List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add("list" + i);
        }
        return list;
    }

    /**
     * Only PageIndex is reset and no data is reloaded; the refresh header stays up about one
     * second, until message 1001 ends it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Returning false tells the refresh layout that nothing is loading, so no load-more view
     * appears.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                    break;
                case 1001:
                    // With PageSize 20 and RecordCount 50, page 1 gives 20 < 50 and hides the
                    // label, while page 3 gives 60 ≥ 50 and shows it. A RecordCount of 0 always
                    // shows it.
                    if (RecordCount!=0&&PageIndex*PageSize<RecordCount) {
                        tv_empty.setVisibility(View.GONE);
                    }else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    // Without this call the refresh header would stay expanded.
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

}
