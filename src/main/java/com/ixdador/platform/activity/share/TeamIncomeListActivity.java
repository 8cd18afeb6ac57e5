/*
 * Shows a paged list of order records fetched from the server, with tabs that select Type and an
 * intent extra that selects Level. getData passes PageIndex, PageSize, Level and Type to
 * Http.getOrderList. Its callback keeps the response text until onFinished, which reads the total
 * count from Message, then replaces the list on page one or appends to it on later pages.
 * Pull-to-refresh resets PageIndex and reloads, load-more advances PageIndex while pages remain,
 * and a tab change sets Type and reloads. Message 1001 updates the empty-state footer and ends the
 * refresh animation.
 */
package com.ixdador.platform.activity.share;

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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.adapter.TeamIncomeListAdapter;
import com.ixdador.platform.activity.share.entity.OrderListBean;
import com.ixdador.platform.entity.TabEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_team_incomelist)
public class TeamIncomeListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.commontablayout)
    CommonTabLayout commonTabLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private TeamIncomeListAdapter adapter;
    private TextView tv_empty;

    private String[] incomelist_tab_list;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int PageIndex = 1;//分页查询，当前页码数
    private int PageSize = 20;//分页查询，每页显示的数量
    private int Level = 1;//1查询订单，2查询团队
    private int Type = 1;//当前选中的标签页序号加1
    /**
     * Holds the total count from the last successful response's Message field; it is 0 until the
     * first response arrives and after an empty result.
     */
    private int RecordCount = 0;

    /**
     * The adapter reads from this list. On page one the field is replaced by the parsed list and
     * handed to the adapter again, so later pages are appended to that new list.
     */
    List<OrderListBean> data = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to 1 when the caller passed no Level extra.
        Level = getIntent().getIntExtra("Level", 1);
        adapter = new TeamIncomeListAdapter();
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foot.setLayoutParams(p);
        adapter.addfooter(foot);

        // The loading dialog shown here is dismissed in the request's onError or onFinished.
        Util.showDialog(getSupportFragmentManager());
        // The first request is posted through the xUtils task controller, so it starts only after
        // initView has returned.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        commonTabLayout.setOnTabSelectListener(tabSgSelectListener);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Level 2 picks the team title; any other value picks the order title.
        tv_title.setText(getString(Level == 2 ? R.string.team_incomelist_title : R.string.myorder_incomelist_title));
        // Creates one tab per string in the array; the tab at position pos later maps to Type pos
        // + 1.
        incomelist_tab_list = getResources().getStringArray(R.array.teamincomelist_tab_list);
        for (String str : incomelist_tab_list) {
            mTabEntities.add(new TabEntity(str, 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);

        // Binds the list while it is still empty; rows arrive later through getData.
        adapter.setLists(data, null);
    }

    private void setdata() {
        OrderListBean orderListBean = new OrderListBean();
        orderListBean.setSerialNo("10015274476513754501");
        orderListBean.setTitle("单双白银5到黄金4");
        orderListBean.setPrice("10");
        orderListBean.setGame("撸啊撸");
        orderListBean.setStatus("撤销中");
        orderListBean.setCancelStatus("协商已处理");
        orderListBean.setChangeBal("");
        for (int i = 0; i < 10; i++) {
            data.add(orderListBean);
        }
    }

    @Event(R.id.ll_left)
    private void teamIncomeClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


    /**
     * Resets to the first page and reloads, and sends 1001 one second later to end refreshing. If
     * the response arrives sooner, the page-one path sends 1001 as well.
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
                getData();
            }
        });
    }

    /**
     * More pages remain while PageIndex * PageSize is below RecordCount. With 20 per page and 45
     * records, pages 1 and 2 give 20 and 40, so loading continues; page 3 gives 60, so the label
     * shows and false is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the page index is advanced and the next page is requested. One second
            // after that, the dialog and the load-more view are closed whether or not the response
            // has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getData();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // Returning true keeps the load-more view showing until endLoadingMore is called.
            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }

    }

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            // PageIndex is reset here, so switching tabs requests the first page.
            Type = pos + 1;
            PageIndex = 1;
            Util.showDialog(getSupportFragmentManager());
            getData();
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper.
     */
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
                    // Uses the same page test as load-more: the label hides only while more
                    // records remain beyond the current page.
                    if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }


    /**
     * 获取数据
     */
    private void getData() {
        // The fields on the callback carry state from onSuccess and onError to onFinished, which
        // xUtils calls after either of them.
        final int requestType = Type;
        Http.getOrderList(PageIndex, PageSize, Level, Type, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String data) {
                // A null body leaves result null, so onFinished returns without parsing.
                if (data == null) {
                    return;
                }
                result = data;
                LogUtil.e(TAG + "\t" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                // A failed later page steps PageIndex back so the next load-more asks for it again.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                // Setting this flag makes onFinished skip parsing.
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // 已切到别的标签页时丢弃这次回复
                if (hasError || result == null || requestType != Type) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or null ReturnCode leaves the list unchanged and shows no message.
                    if (!jsonObject.isNull("ReturnCode")) {
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            // On success, Message holds the total count as text. A non-numeric
                            // value throws before RecordCount is assigned, and the catch below
                            // swallows it, leaving the list unchanged.
                            RecordCount = Integer.parseInt(jsonObject.getString("Message"));
                            // With zero records, the list and the RecyclerView's child views are
                            // cleared, and 1001 updates the footer and ends refreshing.
                            if (RecordCount == 0) {
                                data.clear();
                                if (!tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                recyclerView.removeAllViews();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            } else {
                                if (tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                            }
                            List<OrderListBean> results = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), OrderListBean.class);
                            // The size is taken before appending and passed as the insert
                            // position; for example, 20 existing rows followed by a second page
                            // give position 20.
                            int oldsize = data.size();
                            // Page one replaces the list and rebinds the adapter; later pages
                            // append to it and end the load-more view.
                            if (PageIndex == 1) {
                                data = results;
                                adapter.setLists(data, null);
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                data.addAll(results);
                                adapter.notifyItemRangeInserted(oldsize, results.size());
                                mRefreshLayout.endLoadingMore();

                            }
                        } else {
                            // Any other ReturnCode shows the Message text as a short toast.
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
