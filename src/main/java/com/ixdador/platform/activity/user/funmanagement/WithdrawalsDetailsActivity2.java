/*
 * Shows a paged list of the user's withdrawal records between a start date derived from
 * beforeMonth and now, filtered by a type chosen in a screening dialog. Every load goes through
 * UserWithdrawList, which keeps the raw response from onSuccess and parses it in onFinished. Page
 * 1 replaces the list and later pages append to it, and setMonth then marks where month headers
 * go. Pull-to-refresh and the filter dialog reset PageIndex to 1, while load-more increments it.
 * Message 4 on mHandler is the shared signal to show or hide the "no more" footer and stop the
 * refresh spinner.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.adapter.WithdrawalsDetailsAdapter2;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import com.ixdador.platform.activity.user.funmanagement.pop.WithdrawalsScreenDialog;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现明细
 */
@ContentView(R.layout.activity_fund_detail)
public class WithdrawalsDetailsActivity2 extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(value = R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(value = R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(value = R.id.tv_right)
    TextView right;//筛选
    @ViewInject(value = R.id.btn_left)
    ImageView btnLeft;
    @ViewInject(value = R.id.status_bar_height)
    View status_bar_height;
    @ViewInject(value = R.id.tv_title)
    TextView title;

    private WithdrawalsDetailsAdapter2 adapter;
    private int PageIndex = 1;//当前页为第1页
    private int PageSize = 20;//每页20
    private List<WithdrawalsDetailsBean.UserWithdrawListBean> list = new ArrayList<>();
    private int RecordCount = 0;
    private int type;
    private int beforeMonth = -12;

    BGANormalRefreshViewHolder refreshViewHolder;
    TextView tv_empty;

    private MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> adapterListener = new MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean>() {
        @Override
        public void onClick(WithdrawalsDetailsBean.UserWithdrawListBean itemMuti, int position) {
            // Opens the bill detail screen with the tapped record under "Withdrawals" and a fixed
            // type of 1, using request code 1.
            startActivityForResult(new Intent(WithdrawalsDetailsActivity2.this, BillDetailActivity2.class).putExtra("Withdrawals", itemMuti).putExtra("type", 1), 1);
        }
    };
    private Handler mHandler = new MyHandler();


    @Override
    protected void initView(Bundle savedInstanceState) {
        // This cancellable loading dialog is dismissed again in the request's onError and
        // onFinished.
        Util.showCancleDialog(getSupportFragmentManager(), true);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        right.setTextColor(getResources().getColor(R.color.gray2));
        // The filter starts at 0, and the initial request below uses the literal 0 to match.
        type = 0;

        adapter = new WithdrawalsDetailsAdapter2(this);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Binds the field's list to the adapter. A page-1 response later swaps in a new list
        // object and binds that one again.
        adapter.setLists(list, null);

        // The first request covers the start date from beforeMonth up to now, with the current
        // filter and no order number.
        UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),
                TimeUtil.getSNowDate(), 0, "");
        btnLeft.setOnClickListener(v -> onBackPressed());
        right.setOnClickListener(v -> showScreenPop());
    }

    /**
     * 提现明细 页面
     *
     * @param StartDate 开始时间
     * @param EndDate   结束时间
     * @param Type      类型
     */
    private void UserWithdrawList(String StartDate, String EndDate, int Type, String OrderNo) {
        // The xUtils callback keeps the body in onSuccess and does all parsing in onFinished,
        // which runs after either onSuccess or onError.
        Http.UserWithdrawList(StartDate, EndDate, Type, OrderNo, PageIndex, PageSize, new Callback.CommonCallback<String>() {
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
            public void onError(Throwable ex, boolean isCallback) {
                hasError = true;
                Util.dismissCancleLoading();
                // Sending message 4 stops the refresh spinner even though nothing was loaded.
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissCancleLoading();
                if (!hasError && result != null) {
                    LogUtil.e("提现明细:" + result);
                    try {
                        final JSONObject object = new JSONObject(result);
                        // A missing or null "Result" field marks success; any value there is an
                        // error code.
                        if (object.isNull("Result")) {
                            // RecordCount is the total across all pages. It drives both the
                            // load-more check and the footer. For example, with 45 records and 20
                            // per page, page 2 allows another load (40 < 45) and page 3 shows the
                            // footer (60 ≥ 45).
                            RecordCount = object.getInt("RecordCount");
                            if (RecordCount == 0) {
                                // Clearing the list on zero records makes a filter with no matches
                                // empty the screen instead of keeping stale rows.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(4);
                            } else {
                                WithdrawalsDetailsBean bean = GsonTools.changeGsonToBean(result, WithdrawalsDetailsBean.class);
                                List<WithdrawalsDetailsBean.UserWithdrawListBean> orderlist = bean.getUserWithdrawList();
                                // The old size is captured before appending, so the insert
                                // notification starts at the first new row.
                                int num = list.size();
                                if (RecordCount == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    mHandler.sendEmptyMessage(4);
                                    return;
                                }
                                if (PageIndex == 1) {
                                    // This empties the old list object before the field is pointed
                                    // at the new page from the server.
                                    list.clear();
                                    list = bean.getUserWithdrawList();
                                    // The month headers are recomputed over the whole list each
                                    // time, because a new page can change where a month boundary
                                    // falls.
                                    setMonth(list);
                                    adapter.setLists(list, null);
                                } else {
                                    list.addAll(orderlist);
                                    setMonth(list);
                                    adapter.notifyItemRangeInserted(num, orderlist.size());
                                    mRefreshLayout.endLoadingMore();
                                }
                                mHandler.sendEmptyMessage(4);
                            }
                        } else {
                            // Only these two session codes send the user to login; the server's
                            // Err text is shown as a toast for every error code.
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result")
                                    == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(WithdrawalsDetailsActivity2.this, object.getInt("Result"));
                            }
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed. The list and adapter stay as they were,
                        // and no message 4 is sent from here.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Compares each record with the next one and marks where a new header starts. A list of 0 or 1
     * items skips the loop, so a single record gets no header. Flags already set on a record are
     * never cleared here.
     */
    private void setMonth(List<WithdrawalsDetailsBean.UserWithdrawListBean> orderlist) {
        try {
            for (int i = 0; i < orderlist.size() - 1; i++) {
                WithdrawalsDetailsBean.UserWithdrawListBean dataOne = orderlist.get(i);
                WithdrawalsDetailsBean.UserWithdrawListBean dataTwo = orderlist.get(i + 1);
                // The first row always gets the 本月 header, whatever its date.
                if (i == 0) {
                    dataOne.setShowMonth(true);
                    dataOne.setMonth("本月");
                }
                // ApplyDate must match this pattern. A ParseException ends the whole pass, leaving
                // later rows unmarked.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date Date1 = simpleDateFormat.parse(dataOne.getApplyDate());
                Date Date2 = simpleDateFormat.parse(dataTwo.getApplyDate());
                if (!TimeUtil.equalsDate(Date1, Date2)) {

                    // Only the later row of a differing pair gets a header.
                    dataTwo.setShowMonth(true);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(Date2);
                    // Calendar.MONTH counts from 0, so a date in March (2) becomes "3月".
                    dataTwo.setMonth((calendar.get(Calendar.MONTH) + 1) + "月");
                    if (i == (orderlist.size() - 1)) {
                        dataTwo.setIsbub(true);
                    } else {
                        // Within the loop i stays below size - 1, so this marks the row just
                        // before the new header.
                        dataOne.setIsbub(true);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The footer built here creates tv_empty, which MyHandler reads on every message 4, so
        // this must exist before any response is handled.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // The footer is added to the adapter, so it sits after the records.
        adapter.addfooter(view);

        // Loads with the current filter; this request is in addition to the one made in initView.
        UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),
                TimeUtil.getSNowDate(), type, "");
    }

    //筛选弹窗
    private void showScreenPop() {
        // The dialog opens with the current type. A choice resets to page 1 so the response
        // replaces the list instead of appending.
        WithdrawalsScreenDialog.create(type).setmChooseListener(new WithdrawalsScreenDialog.ChooseClickListener() {
            @Override
            public void click(WithdrawalsScreenDialog dialog, int position, int callfortype) {
                PageIndex = 1;
                type = callfortype;
                UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),
                        TimeUtil.getSNowDate(), type, "");
            }
        }).show(getSupportFragmentManager(), "");
    }

    //设置窗口背景透明度
    private void darkenBackgroud(Float bgcolor) {
        // Sets the window's alpha and adds the dim-behind flag; the attributes must be reassigned
        // for the change to apply.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posting defers the reload to the main looper instead of running it inside the layout's
        // callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),
                        TimeUtil.getSNowDate(), type, "");
                // Stops the spinner after one second, whether or not the request has finished; the
                // callback sends its own message 4 as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(4);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads only while the pages fetched so far cover fewer than RecordCount records.
        // Otherwise it ends load-more at once and returns false.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page number advances only after the one-second delay, just before the
                    // request that uses it.
                    PageIndex++;
                    UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),
                            TimeUtil.getSNowDate(), type, "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the loading dialog and ends load-more on a timer, separate
                            // from the request's own endLoadingMore on success.
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 1000);
            return true;
        } else {
            mRefreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    protected void setListener() {
        // Without this delegate, neither pull-to-refresh nor load-more reaches this activity.
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies a status bar with dark text on each resume and offsets the title by the status
        // bar placeholder view.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).titleBarMarginTop(status_bar_height).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        // Dropping pending messages keeps a queued message 4 from touching tv_empty and the
        // refresh layout after the screen is destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Handles only what == 4. It shows the footer when there are no records or the current page
     * reaches the total, hides it otherwise, and always ends refreshing.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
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
