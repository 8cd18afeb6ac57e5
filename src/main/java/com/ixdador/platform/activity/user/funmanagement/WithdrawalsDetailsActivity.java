/*
 * Shows the user's withdrawal records from the last twelve months as a paged list, with
 * pull-to-refresh, load-more and a filter picked on a search screen. Every load goes through
 * UserWithdrawList, which reads the shared PageIndex and Status fields. Its callback parses the
 * reply in onFinished. Page 1 replaces the list and later pages are appended to it; setMonth then
 * marks where month headers appear. Message 4 to mHandler ends the refresh indicator and shows or
 * hides the "no more" footer text, based on RecordCount and the current page.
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
import com.ixdador.platform.activity.user.funmanagement.adapter.WithdrawalsDetailsAdapter;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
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
public class WithdrawalsDetailsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.ll_right)
    RelativeLayout rl_right;
    @ViewInject(R.id.tv_right)
    TextView right;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.et_search)
    EditText et_search;
    /**
     * Not injected: processLogic takes it from the inflated footer view, and MyHandler toggles its
     * visibility.
     */
    TextView tv_empty;

    WithdrawalsDetailsAdapter adapter;
    /**
     * PageIndex is 1-based and shared by every request path; resetting it to 1 makes the next
     * reply replace the list instead of appending to it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private List<WithdrawalsDetailsBean.UserWithdrawListBean> list = new ArrayList<>();
    /**
     * RecordCount is the server's total record count, reused to decide whether another page
     * exists. For example, PageIndex 2 × PageSize 20 = 40 < 45 means one more page.
     */
    private int RecordCount = 0;
    private int beforeMonth=-12;//获取最近十二个月的记录
    /**
     * 0 means no filter; screen sets it to 9 + the index of the matched filter word.
     */
    private int Status=0;
    /**
     * Filled in initView from a string array; screen relies on the order of its entries.
     */
    private String[] arrays;
    /*适配器点击事件监听*/
    private MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> adapterListener = new MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean>() {
        @Override
        public void onClick(WithdrawalsDetailsBean.UserWithdrawListBean itemBean, int pos) {
            // Request code 1; onActivityResult closes this activity on RESULT_OK, whatever the
            // request code.
            startActivityForResult(new Intent(WithdrawalsDetailsActivity.this, BillDetailActivity.class).putExtra("Withdrawals", itemBean), 1);
        }
    };
    /**
     * Created during field initialisation, so the handler uses the looper of the thread that
     * builds the activity. That is the main thread, so handleMessage may touch views.
     */
    private Handler mHandler = new MyHandler();
    BGANormalRefreshViewHolder refreshViewHolder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Loading dialog shown before the first request; the request callback dismisses it in
        // onError and onFinished.
        Util.showCancleDialog(getSupportFragmentManager(),true);
        // Registration lets screen receive the tagged event from SearchActivity; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        adapter = new WithdrawalsDetailsAdapter();
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // The adapter is handed the same list object; page 1 later swaps in a new list, so
        // setLists is called again there.
        adapter.setLists(list, null);
        arrays=getResources().getStringArray(R.array.withdrawals_details_screen);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The footer holds tv_empty, which message 4 shows when there is nothing more to load.
        View footview = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) footview.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        footview.setLayoutParams(new LinearLayout.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footview);

        //初始化数据
        UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), Status, "");
    }

    //点击事件
    @Event(value = {R.id.ll_left, R.id.tv_right, R.id.tv_close_search, R.id.et_search})
    private void FundDetailsOnlick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_right || v.getId() == R.id.et_search) {
            // The extra value must match the @Subscriber tag on screen, which is how the chosen
            // text comes back.
            startActivity(new Intent(WithdrawalsDetailsActivity.this, SearchActivity.class).putExtra("searchType", "Wirhdrawals_SearchHistory"));
        } else if (v.getId() == R.id.tv_close_search) {
            // Closing the search bar drops the filter and reloads page 1 unfiltered.
            PageIndex = 1;
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            Status = 0;
            UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), Status, "");
        }
    }

    @Subscriber(tag = "Wirhdrawals_SearchHistory")
    private void screen(String search) {
        et_search.setText(search);
        rl_search.setVisibility(View.VISIBLE);
        // The first array entry contained in the search text wins. Index 0 maps to Status 0, index
        // 1 to 10 and index 2 to 11. If nothing matches, only the text is shown and no request is
        // made.
        for (int i = 0;i < arrays.length;i++){
            if (search.contains(arrays[i])){
                PageIndex=1;
                Status= i==0 ? 0:(9+i) ;
                UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), Status, "");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from the launched detail screen closes this screen as well.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }


    /*提现明细*/
    private void UserWithdrawList(String StartDate, String EndDate, int Status, String Keyword) {
        // All callers pass the same range, from beforeMonth months ago to now, and an empty
        // keyword. Paging comes from the fields, not from parameters.
        Http.UserWithdrawList(StartDate, EndDate, Status, Keyword, PageIndex, PageSize, new Callback.CommonCallback<String>() {
            // xUtils calls onSuccess or onError first and onFinished last. The body is kept here
            // and parsed in onFinished, only when no error occurred.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resultString) {
                if (resultString != null) {
                    this.result = resultString;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marking the error stops onFinished from parsing. Message 4 still ends the
                // refresh indicator.
                hasError = true;
                Util.dismissCancleLoading();
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissCancleLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        // JSONObject.isNull is true when "Result" is absent or null, which this
                        // code treats as success; any other value is an error code.
                        if (resultObject.isNull("Result")) {
                            RecordCount = resultObject.getInt("RecordCount");
                            // An empty result clears the shown rows and, through message 4, shows
                            // the footer text.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(4);
                                return;
                            }
                            WithdrawalsDetailsBean withdrawalsDetailsBean = GsonTools.changeGsonToBean(result, WithdrawalsDetailsBean.class);

                            List<WithdrawalsDetailsBean.UserWithdrawListBean> userWithdrawList = withdrawalsDetailsBean.getUserWithdrawList();
                            int lastPos = list.size();
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(4);
                                return;
                            }
                            // Page 1 replaces the list reference with the parsed one. Later pages
                            // append and notify only the new range. For example, lastPos 20 with
                            // 20 new rows gives notifyItemRangeInserted(20, 20).
                            if (PageIndex == 1) {
                                list.clear();
                                list = withdrawalsDetailsBean.getUserWithdrawList();
                                // Headers are recomputed over the whole list so that month changes
                                // across page boundaries are caught.
                                setMonth(list);
                                adapter.setLists(list, null);
                            } else {
                                list.addAll(userWithdrawList);
                                setMonth(list);
                                adapter.notifyItemRangeInserted(lastPos, userWithdrawList.size());
                                mRefreshLayout.endLoadingMore();
                            }
                            mHandler.sendEmptyMessage(4);
                        } else {
                            // Logged-out or expired codes send the user to login; the server's Err
                            // text is shown for every error code.
                            if (resultObject.getInt("Result") == CommonCode.LOGIN_OUT||resultObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(WithdrawalsDetailsActivity.this, resultObject.getInt("Result"));
                            }
                            ToastUtils.showShort(resultObject.getString("Err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Mutates the beans in place and never clears a header flag. Each ApplyDate must parse as
     * "yyyy-MM-dd HH:mm:ss"; a parse failure ends marking for the rest of the list.
     */
    private void setMonth(List<WithdrawalsDetailsBean.UserWithdrawListBean> mData){
        try {
            // Each pair of neighbours is compared, and the later item gets a header when
            // TimeUtil.equalsDate says they differ. The first item is always marked "本月". A list
            // of one item still gets that header.
            for (int i = 0;i<mData.size();i++){
                WithdrawalsDetailsBean.UserWithdrawListBean transDetailBean0 = mData.get(i);
                WithdrawalsDetailsBean.UserWithdrawListBean transDetailBeanl = i + 1 < mData.size() ? mData.get(i + 1) : null;
                if (i==0) {
                    transDetailBean0.setShowMonth(true);
                    transDetailBean0.setMonth("本月");
                }
                if (transDetailBeanl != null) {
                    // 使用SimpleDateFormat把描述日期的字符串转换成Date类型数据
                    SimpleDateFormat mSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date timer0 = mSimple.parse(transDetailBean0.getApplyDate());
                    Date timer1 = mSimple.parse(transDetailBeanl.getApplyDate());
                    if (! TimeUtil.equalsDate(timer0, timer1)) {
                        transDetailBeanl.setShowMonth(true);
                        Calendar calendar=Calendar.getInstance();
                        calendar.setTime(timer1);
                        // Calendar.MONTH is zero-based, so a March date gives 2 + 1, shown as
                        // "3月".
                        transDetailBeanl.setMonth((calendar.get(Calendar.MONTH)+1) + "月");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and reloads. The delayed message 4 ends the refresh indicator after one
        // second, even if the reply has not arrived.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), Status, "");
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
        // Loads more only when the pages fetched so far cover fewer rows than RecordCount. With 20
        // rows of 20 total there is no next page.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            // After a one-second delay the page is advanced and fetched. A second second later the
            // dialog is dismissed and load-more ends. Returning true tells the layout that loading
            // has started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(), Status, "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 1000);
            return true;
        } else {
            // Returning false tells the layout there is nothing more to load.
            mRefreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that message 4 cannot touch views after the activity is
        // destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    // 刷新结束后根据是否还有更多数据显示底部提示
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 4 is the only message handled. The footer text shows once the current page reaches
            // RecordCount or there are no records.
            if (msg.what == 4) {
                if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }
}
