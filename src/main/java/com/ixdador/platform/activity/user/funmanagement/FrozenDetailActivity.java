/*
 * Shows a paged, pull-to-refresh list of frozen-fund records and lets the user narrow it by a
 * filter keyword. Every load goes through UserMoneyFreezeList, which sends the date range, filter
 * values and current page, then parses the reply in onFinished. Replies either replace the shared
 * list (page 1) or append to it, and setMonth marks month headers on it. The shared fields
 * PageIndex, RecordCount, QueryType and FreezeType tie the refresh, load-more and filter paths
 * together. Message 1001 on mHandler is how every path ends the refresh animation and toggles the
 * "no more" footer.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.user.funmanagement.adapter.FrozenDetailsAdapter;
import com.ixdador.platform.activity.user.funmanagement.entity.FrozenBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fund_detail)
public class FrozenDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    BGANormalRefreshViewHolder refreshViewHolder;
    TextView tv_empty;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    /**
     * One-based page number sent with each request; every path that starts a fresh query resets it
     * to 1 before calling UserMoneyFreezeList.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int beforeMonth = -60;
    private List<FrozenBean.UserMoneyFreezeListBean> list = new ArrayList<>();
    private FrozenDetailsAdapter adapter;
    /**
     * Total record count from the last reply; paging and the footer both compare it with PageIndex
     * * PageSize, and 0 means nothing to show.
     */
    private int RecordCount = 0;
    /**
     * Filter labels, in the order whose index screen turns into query and freeze types.
     */
    private String[] arrays;
    /**
     * 冻结类型
     */
    private int FreezeType = 0;
    /**
     * 查询类型, kept like FreezeType so refresh and load-more send the chosen filter again.
     */
    private int QueryType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading dialog shown here stays up until the first request's callback dismisses it.
        Util.showDialog(getSupportFragmentManager());
        // Registered here and unregistered in onDestroy, so screen only receives keywords while
        // this activity exists.
        EventBus.getDefault().register(this);
        title.setText(R.string.frozen_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");

        adapter = new FrozenDetailsAdapter();

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // The adapter starts with the still-empty shared list; a page-1 reply later replaces that
        // reference, which is why setLists is called again there.
        adapter.setLists(list, null);

        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer's tv_empty is the view that MyHandler shows or hides, depending on whether
        // every record has been loaded.
        adapter.addfooter(view);

        arrays = getResources().getStringArray(R.array.froze_details_screen);

    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load uses no filter: query type 0, no trade number and the default FreezeType
        // of 0, covering getBeforeDate(beforeMonth) up to now.
        UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), 0, "", FreezeType);

    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.et_search, R.id.tv_close_search})
    private void FundDetailsOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right || view.getId() == R.id.et_search) {
            // The extra "Frozen_SearchHistory" is the same string as the @Subscriber tag on
            // screen, so a keyword posted under that tag comes back there.
            startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Frozen_SearchHistory"));
        } else if (view.getId() == R.id.tv_close_search) {
            // Closing the search bar undoes every filter and reloads from page 1.
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            FreezeType = 0;
            QueryType = 0;
            PageIndex = 1;
            UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), 0, "", FreezeType);
        }

    }

    @Subscriber(tag = "Frozen_SearchHistory")
    private void screen(String keyword) {
        et_search.setText(keyword);
        rl_search.setVisibility(View.VISIBLE);
        int freezeType = -1;
        int queryType = 0;
        // Takes the first label that the keyword contains, so when a keyword holds two labels, the
        // earlier array index wins.
        for (int i = 0; i < arrays.length; i++) {
            if (keyword.contains(arrays[i])) {
                freezeType = i;
                break;
            }
        }
        // 关键字不属于任何筛选项时不查询
        if (freezeType < 0) {
            return;
        }
        // Reset only after a label has matched, so an unknown keyword leaves the current page and
        // results as they were.
        PageIndex = 1;

        // 按筛选项下标换算查询类型与冻结类型
        if (freezeType == 0) {
            queryType = FreezeType = 0;
        } else if (freezeType == 1 || freezeType == 2) {
            // Worked example: index 1 sends query type 11 and index 2 sends 10, both with
            // FreezeType 0; indexes 3 to 7 instead send query type 0 with FreezeType 12, 11, 10,
            // 14 or 13, and any higher index sends 17.
            queryType = freezeType == 1 ? 11 : 10;
            freezeType = FreezeType = 0;
        } else if (freezeType == 3) {
            freezeType = 12;
        } else if (freezeType == 4) {
            freezeType = 11;
        } else if (freezeType == 5) {
            freezeType = 10;
        } else if (freezeType == 6) {
            freezeType = 14;
        } else if (freezeType == 7) {
            freezeType = 13;
        } else {
            freezeType = 17;
        }
        // The computed types are kept in the fields, so later refresh and load-more requests
        // reuse them.
        FreezeType = freezeType;
        QueryType = queryType;
        UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), queryType, "", FreezeType);
    }

    private MyClickListener<FrozenBean.UserMoneyFreezeListBean> adapterListener = new MyClickListener<FrozenBean.UserMoneyFreezeListBean>() {
        @Override
        public void onClick(FrozenBean.UserMoneyFreezeListBean o, int position) {
            startActivity(new Intent(FrozenDetailActivity.this, BillDetailActivity.class).putExtra("Frozen", o));
        }
    };

    private void UserMoneyFreezeList(String BeginDate, String EndDate, int querybalance, String tradeNo, int FreezeType) {

        Http.UserMoneyFreezeList(BeginDate, EndDate, querybalance, tradeNo, FreezeType, PageIndex, PageSize, new Callback.CommonCallback<String>() {
            // onSuccess only stores the body; all parsing waits for onFinished, which runs after
            // both success and error.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The flag keeps onFinished from parsing, and the 1001 message still ends the
                // refresh animation on failure.
                hasError = true;
                if (PageIndex > 1) PageIndex--;
                Util.dismissLoading();
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or null "Result" marks a normal reply carrying "RecordCount"
                        // and the records; a non-null value is an error code.
                        if (jsonObject.isNull("Result")) {
                            RecordCount = jsonObject.getInt("RecordCount");
                            // An empty result clears the shown list and returns before the body is
                            // mapped to FrozenBean.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            FrozenBean frozenBean = GsonTools.changeGsonToBean(result, FrozenBean.class);
                            List<FrozenBean.UserMoneyFreezeListBean> list_temp = frozenBean.getUserMoneyFreezeList();
                            int startPos = list.size();
                            if (PageIndex == 1) {
                                // Page 1 swaps in the reply's own list object, so the adapter must
                                // be handed the new reference rather than just notified.
                                list = frozenBean.getUserMoneyFreezeList();
                                setMonth(list);
                                adapter.setLists(list, null);
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                // Later pages are appended to the existing list, and setMonth runs
                                // over the whole list again so headers at the join between pages
                                // are set as well.
                                list.addAll(list_temp);
                                setMonth(list);
                                adapter.notifyItemRangeInserted(startPos, list_temp.size());
                                mHandler.sendEmptyMessage(1001);
                            }
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT ||
                                jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            // Both session-ending codes send the user to login with the code as
                            // received.
                            Util.ToLogin(FrozenDetailActivity.this, jsonObject.getInt("Result"));
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    } catch (Exception ex) {
                        // Any JSON or mapping failure is only logged, so the list keeps its
                        // previous contents.
                        ex.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 显示月份。
     */
    private void setMonth(List<FrozenBean.UserMoneyFreezeListBean> lists) {
        // Dates are read as "yyyy-MM-dd HH:mm:ss"; the first value that fails to parse stops all
        // marking after that point.
        try {
            // Each step looks at an item and the one after it, so the loop stops one short of the
            // end, and a list of one item runs no steps at all.
            if (!lists.isEmpty()) {
                lists.get(0).setShowMonth(true);
                lists.get(0).setMonth("本月");
            }
            for (int i = 0; i < lists.size() - 1; i++) {
                FrozenBean.UserMoneyFreezeListBean oldBean = lists.get(i);
                FrozenBean.UserMoneyFreezeListBean newBean = lists.get(i + 1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date oldDate = dateFormat.parse(oldBean.getFreezeDate());

                Date newDate = dateFormat.parse(newBean.getFreezeDate());
                // TimeUtil.equalsDate decides when two neighbouring records count as the same
                // group; only the later item of a differing pair gets a header.
                if (!TimeUtil.equalsDate(oldDate, newDate)) {
                    newBean.setShowMonth(true);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(newDate);
                    // Calendar.MONTH counts from 0, so a record from March gives 2 + 1 = "3月".
                    newBean.setMonth((calendar.get(Calendar.MONTH) + 1) + "月");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                // Pull-to-refresh reloads page 1 with the stored QueryType and FreezeType; the
                // extra 1001 a second later makes sure the refresh header closes even if no reply
                // has come.
                UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), QueryType, "", FreezeType);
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
        // Worked example: with PageSize 20 and RecordCount 45, page 1 gives 20 < 45 and page 2
        // gives 40 < 45, so both load more; page 3 gives 60 ≥ 45 and stops.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is increased only inside the delayed task; a failed request
                    // steps PageIndex back in onError.
                    PageIndex++;
                    UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), QueryType, "", FreezeType);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog and the load-more footer are closed on a fixed one-second
                            // timer, not when the reply arrives.
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 1000);
            // Returning true keeps the layout in its loading-more state until endLoadingMore is
            // called; false ends it at once when there is nothing left to load.
            return true;
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending 1001 messages so that handleMessage cannot touch views after the activity
        // is gone.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // The "no more" text is shown when there are no records or when the pages loaded
                // so far cover RecordCount, e.g. 3 * 20 = 60 ≥ 45.
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();

            }
        }
    }
}
