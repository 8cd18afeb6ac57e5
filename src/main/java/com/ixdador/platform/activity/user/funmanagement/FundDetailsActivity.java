/*
 * Shows the user's fund change records from the last three months as a paged list with month
 * headers, fetched through Http.MoneyChangeList. Setup binds an empty list to the adapter, and
 * processLogic adds the footer and requests page 1. Pull-down, load-more, closing the search bar
 * and the "Fund_SearchHistory" event each set the shared PageIndex and ChangeType and then call
 * MoneyChangeList. Its callback merges entries that share a RelaSerialNo, marks month headers, and
 * then replaces or extends the shared list. Message 1001 tells MyHandler to toggle the "no more"
 * footer and end the refresh animation.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdador.platform.activity.user.funmanagement.adapter.FundDetailsAdapter;
import com.ixdador.platform.activity.user.funmanagement.entity.FundBillDetailBean;
import com.ixdador.platform.activity.user.funmanagement.entity.MoneyChangeBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fund_detail)
public class FundDetailsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.ll_right)
    RelativeLayout rl_right;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.et_search)
    EditText et_search;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * PageIndex is 1-based and is read when each request is built. Load-more increments it, and a
     * failed request rolls it back, so it always names the last page requested with success.
     */
    private int PageIndex = 1, PageSize = 20;
    private FundDetailsAdapter adapter;
    /**
     * The adapter shows this list. A page-1 response replaces the field with a new list and
     * rebinds the adapter through setLists; later pages are appended to it in place.
     */
    private List<MoneyChangeBean.MoneyChangeListBean> list = new ArrayList<>();
    /**
     * Total count from the last response. Compared with PageIndex * PageSize, it decides whether
     * another page exists.
     */
    private int RecordCount = 0;
    /**
     * Sent to the server as TypeID. It is reset to 0 when the search bar is closed and otherwise
     * taken from arraysId in screen().
     */
    private int ChangeType = 0;
    private TextView tv_empty;
    private View bottom;
    /**
     * A clicked row opens BillDetailActivity with its bean as the "FundBill" extra, using request
     * code 1.
     */
    private MyClickListener<FundBillDetailBean> adapterListener = new MyClickListener<FundBillDetailBean>() {
        @Override
        public void onClick(FundBillDetailBean data, int Position) {
            startActivityForResult(new Intent(FundDetailsActivity.this, BillDetailActivity.class).putExtra("FundBill", data), 1);
        }
    };
    /**
     * arrays and arraysId are parallel resource arrays: the name at index i maps to the type id at
     * the same index.
     */
    private String[] arrays;
    private String[] arraysId;

    private Handler mHandler = new MyHandler();


    public class MyHandler extends android.os.Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The footer shows only when no further page exists. For example, with
                    // RecordCount 45, page 2 gives 40 < 45, so the footer is hidden; page 3 gives
                    // 60 ≥ 45, so it is shown. RecordCount 0 always shows it.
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


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading dialog opened here is closed in the first request's callback.
        Util.showDialog(getSupportFragmentManager());
        // Registration lets screen() receive "Fund_SearchHistory" events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        title.setText(R.string.fund_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        adapter = new FundDetailsAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setLists(list, null);
        arrays = getResources().getStringArray(R.array.funddetails_screen);
        arraysId = getResources().getStringArray(R.array.funddetails_screen_id);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The footer and tv_empty are created before the first request is sent, so MyHandler can
        // reference tv_empty when message 1001 arrives.
        bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = bottom.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(params);
        adapter.addfooter(bottom);
        // The date range runs from three months before now up to now, with no type filter beyond
        // ChangeType.
        MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
    }

    /**
     * 返回按钮  右侧筛选 点击
     *
     * @param view
     */
    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_close_search, R.id.et_search})
    private void FundDetailsOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right || view.getId() == R.id.et_search) {
            // Both the filter button and the search field open SearchActivity. The chosen filter
            // comes back through EventBus to screen(), not through onActivityResult.
            startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Fund_SearchHistory"));
        } else if (view.getId() == R.id.tv_close_search) {
            // Closing the search bar clears the filter, goes back to page 1 and reloads.
            PageIndex = 1;
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            ChangeType = 0;
            MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
        }
    }

    /**
     * 筛选条件
     */
    @Subscriber(tag = "Fund_SearchHistory")
    private void screen(String typeName) {
        et_search.setText(typeName);
        rl_search.setVisibility(View.VISIBLE);
        // The chosen text is matched by substring against each name, and the first match wins. If
        // nothing matches, the bar still shows the text, but no request is sent and ChangeType
        // keeps its old value.
        for (int i = 0; i < arrays.length; i++) {
            if (typeName.contains(arrays[i])) {
                PageIndex = 1;
                // parseInt throws if the matching id entry is not numeric.
                ChangeType = Integer.parseInt(arraysId[i]);
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
                break;
            }
        }
    }


    /**
     * 日期的加减
     *
     * @param past
     * @return
     */
    private Date getBeforeDate(int past) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative value moves the date back, and Calendar rolls the year. For example, February
        // minus 3 gives the previous November. A day that does not exist is clamped, so May 31
        // minus 3 gives the last day of February.
        calendar.add(Calendar.MONTH, past);
        return calendar.getTime();
    }

    /**
     * 判断是否同一个月份
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean equalsDate(Date date1, Date date2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // Only year and month are compared, so the day and time are ignored.
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * 资金明细查询
     */
    private void MoneyChangeList(String BeginTime, String EndTime, int TypeID, String OrderNo) {
        Http.MoneyChangeList(BeginTime, EndTime, TypeID, OrderNo, PageIndex, PageSize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // onSuccess only keeps the body. Parsing waits for onFinished, which runs after
                // either success or error.
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            public String result;
            // An error sets this flag so that onFinished skips parsing.
            public boolean hasError = false;

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // This undoes the increment made by load-more, so the next load-more asks for the
                // same page again. Page 1 is never lowered.
                if (PageIndex > 1) {
                    PageIndex -= 1;
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    Util.dismissLoading();
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null "Result" marks an error response. Login-expiry codes go to
                        // the login flow, and any other code shows the "Err" text. The list is
                        // left unchanged and no 1001 message is sent.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(FundDetailsActivity.this, object.getInt("Result"));
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            RecordCount = object.getInt("RecordCount");
                            // An empty result clears the list and shows the footer.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            MoneyChangeBean bean = GsonTools.changeGsonToBean(result, MoneyChangeBean.class);
                            List<MoneyChangeBean.MoneyChangeListBean> newlist = new ArrayList<>();
                            List<MoneyChangeBean.MoneyChangeListBean> list1 = bean.getMoneyChangeList();
                            // The start position is taken before appending, so
                            // notifyItemRangeInserted covers only the new rows.
                            int positionStart = list.size();
                            // Entries whose change type is in this set are never merged; each one
                            // stays a row of its own.
                            String[] notKeep = new String[]{"21", "23", "25", "35", "36", "39", "51"};
                            // Each entry not yet marked as merged gathers all unmarked entries
                            // with the same RelaSerialNo into one row. The loop compares every
                            // pair, so a 20-item page needs 400 checks.
                            for (MoneyChangeBean.MoneyChangeListBean data1 : list1) {
                                if (data1.isSynthesis()) {
                                    continue;
                                }
                                MoneyChangeBean.MoneyChangeListBean changeListBean = new MoneyChangeBean.MoneyChangeListBean();
                                List<MoneyChangeBean.MoneyChangeListBean> map = new ArrayList<>();
                                for (MoneyChangeBean.MoneyChangeListBean data2 : list1) {
                                    // data1 always matches itself here. So map is empty only when
                                    // data1's type is in notKeep. A null RelaSerialNo throws, and
                                    // the outer catch handles it.
                                    if (!Arrays.asList(notKeep).contains(data1.getChangeType()) && !Arrays.asList(notKeep).contains(data2.getChangeType())
                                            && data1.getRelaSerialNo().equals(data2.getRelaSerialNo()) && !data2.isSynthesis()) {
                                        data2.setSynthesis(true);
                                        map.add(data2);
                                    }
                                }
                                // data1 is marked even when nothing is merged, so later outer
                                // iterations skip it.
                                data1.setSynthesis(true);
                                if (map.size() != 0) {
                                    for (int i = 0; i < map.size(); i++) {
                                        MoneyChangeBean.MoneyChangeListBean changeBean = map.get(i);
                                        // The first matched entry supplies the date and serial
                                        // number. Balance, type and comment from each later entry
                                        // are joined with "&&". For example, types 1 and 2 with
                                        // balances 10 and -3 give ChangeType "1&&2" and ChangeBal
                                        // "10&&-3".
                                        if (i == 0) {
                                            changeListBean.setChangeDate(changeBean.getChangeDate());
                                            changeListBean.setRelaSerialNo(changeBean.getRelaSerialNo());
                                            changeListBean.setChangeBal(changeBean.getChangeBal());
                                            changeListBean.setChangeType(changeBean.getChangeType());
                                            changeListBean.setComment(changeBean.getComment());
                                        } else {
                                            changeListBean.setChangeBal(changeListBean.getChangeBal() + "&&" + changeBean.getChangeBal());
                                            changeListBean.setChangeType(changeListBean.getChangeType() + "&&" + changeBean.getChangeType());
                                            changeListBean.setComment(changeListBean.getComment() + "&&" + changeBean.getComment());
                                        }
                                    }
                                    newlist.add(changeListBean);
                                } else {
                                    newlist.add(data1);
                                }

                            }
                            // Month headers are recomputed over the whole list on every page. On
                            // later pages only the inserted range is notified.
                            if (PageIndex == 1) {
                                list.clear();
                                list = newlist;
                                setMonth(list);
                                adapter.setLists(list, null);
                            } else {
                                list.addAll(newlist);
                                setMonth(list);
                                adapter.notifyItemRangeInserted(positionStart, newlist.size());
                            }
                            mHandler.sendEmptyMessage(1001);
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed. The loading dialog has already closed,
                        // and no 1001 message is sent.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 计算月份按月份显示
     *
     * @param list
     */
    private void setMonth(List<MoneyChangeBean.MoneyChangeListBean> list) {
        try {
            // Index 0 always gets a header labelled with the current year and month, not its own
            // date. From index 1 on, each entry is compared with the previous one. The later entry
            // gets a header when their months differ, shown as year 年 month 月 with Calendar's
            // 0-based month plus 1.
            for (int i = 0; i < list.size(); i++) {
                MoneyChangeBean.MoneyChangeListBean changeListBean = list.get(Math.max(i - 1, 0));
                MoneyChangeBean.MoneyChangeListBean changeListBean2 = list.get(i);
                if (i == 0) {
                    Calendar cale = null;
                    cale = Calendar.getInstance();
                    changeListBean.setShowMonth(true);
                    changeListBean.setMonth((cale.get(Calendar.YEAR)) + "年" + (cale.get(Calendar.MONTH) + 1) + "月");
                } else {
                    // A date that fails to parse ends the loop through the outer catch, so later
                    // rows get no header. Header flags are only ever set to true, never cleared.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = format.parse(changeListBean.getChangeDate());
                    Date date2 = format.parse(changeListBean2.getChangeDate());
                    if (!equalsDate(date1, date2)) {
                        changeListBean2.setShowMonth(true);
                        Calendar cale = Calendar.getInstance();
                        cale.setTime(date2);
                        changeListBean2.setMonth((cale.get(Calendar.YEAR)) + "年" + (cale.get(Calendar.MONTH) + 1) + "月");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refreshing reloads page 1, and it ends the refresh animation after one second whether or
        // not the response has arrived.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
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
     * 上拉加载
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With no further page, loading stops and the footer shows. Returning false tells
        // BGARefreshLayout not to run load-more. For example, RecordCount 20 on page 1 gives 20 ≥
        // 20, so it stops.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The page index is raised just before the request, and onError lowers it again on
                // failure.
                PageIndex += 1;
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
                // The dialog and the load-more state are closed after a fixed one-second delay,
                // whatever the response timing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // This drops 1001 messages still queued from pending requests or delayed runnables.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
