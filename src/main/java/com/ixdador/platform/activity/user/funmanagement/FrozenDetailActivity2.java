/*
 * Shows a paged, pull-to-refresh list of fund freeze and unfreeze records, with a filter dialog
 * that picks a status and a category. Every load goes through getDataList. It sends the current
 * PageIndex, PageSize, category and FreezeType to Http.userMoneyFreezeList. When the call
 * finishes, the JSON either replaces the list (page 1) or is appended to it, and setMonth marks
 * the month headers. Each load ends by posting message 1001 to mHandler, which shows or hides the
 * "no more" footer and stops the refresh spinner. Refresh resets PageIndex to 1, load-more
 * increments it, and a filter choice resets it and rewrites the shared filter fields.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.adapter.FrozenDetailsAdapter2;
import com.ixdador.platform.activity.user.funmanagement.entity.ClassificationData;
import com.ixdador.platform.activity.user.funmanagement.entity.FrozenBean2;
import com.ixdador.platform.activity.user.funmanagement.pop.FrozenDetailScreenDialog;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fund_detail)
public class FrozenDetailActivity2 extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.status_bar_height)
    View status_bar_height;

    @ViewInject(R.id.btn_left)
    ImageView btnLeft;
    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_right)
    TextView right;

    BGANormalRefreshViewHolder refreshViewHolder;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    private FrozenDetailsAdapter2 adapter;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    TextView tv_empty;

    private PopupWindow window;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;

    /**
     * One-based page number. PageIndex * PageSize is compared with RecordCount to decide whether
     * another page exists.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int beforeMonth = -60;
    private int FreezeType = 0;//0:全部   1:冻结  2:解冻
    /**
     * 明细集合
     */
    private List<FrozenBean2.Result> list = new ArrayList<>();
    /**
     * Total set from the response's Result1 field, not the number of rows loaded so far.
     */
    private int RecordCount = 0;//总条数

    private List<ClassificationData> list1 = new ArrayList<>();
    private List<ClassificationData> list2 = new ArrayList<>();
    private List<ClassificationData> list3 = new ArrayList<>();

    /**
     * Category sent to the server. It is 0 until a category is chosen in the filter dialog.
     */
    private int type = 0;
    /**
     * type2 and type3 hold -1 when no category of that kind is chosen. Both are handed back to the
     * dialog so it can preselect the current choice.
     */
    private int type2 = -1;//冻结
    private int type3 = -1;//解冻


    /**
     * Opens FreezeDetailActivity for the tapped row, passing its SerialNo and status as extras.
     */
    private MyClickListener<FrozenBean2.Result> adapterListener = new MyClickListener<FrozenBean2.Result>() {

        @Override
        public void onClick(FrozenBean2.Result result, int position) {
            startActivity(new Intent(FrozenDetailActivity2.this, FreezeDetailActivity.class).
                    putExtra("SerialNo", result.getSerialNo()).putExtra("status",result.getStatus()));
        }
    };

    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The footer shows "no more" once every record is loaded or there are none. For
            // example, with RecordCount 45 and PageSize 20, page 2 gives 40 < 45 and hides it,
            // while page 3 gives 60 >= 45 and shows it.
            if (msg.what == 1001) {
                if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading dialog opened here is closed by Util.dismissLoading in the request
        // callbacks.
        Util.showDialog(getSupportFragmentManager());
        EventBus.getDefault().register(this);
        title.setText("冻结明细");
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        right.setTextColor(getResources().getColor(R.color.gray2));
        adapter = new FrozenDetailsAdapter2(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Binds the adapter to the empty list up front. Later loads either fill this list in place
        // or rebind a new one.
        adapter.setLists(list, null);
        View foot = View.inflate(this, R.layout.layout_foot, null);
        // tv_empty must exist before the first request, because the 1001 handler message touches
        // it.
        tv_empty = foot.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(foot);
        // The first load uses category 0 and the default FreezeType of 0.
        getDataList(0, FreezeType);//0:全部   1:冻结  2:解冻
        btnLeft.setOnClickListener(v -> onBackPressed());
        right.setOnClickListener(v -> showScreenPop());//筛选
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Routes the layout's pull-to-refresh and load-more callbacks to this activity.
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);

    }

    private void showScreenPop() {

        FrozenDetailScreenDialog.create(FreezeType, type2, type3).setmChooseListener(new FrozenDetailScreenDialog.ChooseClickListener() {
            @Override
            public void click(FrozenDetailScreenDialog dialog, int setType, int id, int id2, int id3) {
                // Any filter change restarts at page 1, so the fetched rows replace the current
                // list rather than being appended.
                PageIndex = 1;
                // Type 0 changes only the status and clears both category choices, resetting the
                // category in type to 0. Type 1 is a frozen category and forces FreezeType 1. Any
                // other type is an unfrozen category and forces FreezeType 2.
                if (setType == 0) {
                    FreezeType = id;
                    type = 0;
                    type3 = -1;
                    type2 = -1;
                    getDataList(type, FreezeType);
                    // A status of 0 (all) keeps the frozen title; only status 2 switches to the
                    // unfrozen title.
                    if (FreezeType == 1 || FreezeType == 0) {
                        title.setText("冻结明细");
                    } else if (FreezeType == 2) {
                        title.setText("解冻明细");
                    }
                } else if (setType == 1) {
                    type = id;
                    type2 = type;
                    type3 = -1;
                    FreezeType = 1;
                    title.setText("冻结明细");
                    getDataList(type, FreezeType);
                } else {
                    type = id;
                    type3 = type;
                    type2 = -1;
                    FreezeType = 2;
                    title.setText("解冻明细");
                    getDataList(type, FreezeType);
                }
            }
        }).show(getSupportFragmentManager(), "");
    }


    /**
     * Sets the window's alpha attribute and adds the dim-behind flag; lower values make the window
     * more transparent.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取明细数据
     *
     * @param Category   分类筛选
     * @param Freezetype 冻结状态 0.全部 1.冻结 2.解冻
     */
    private void getDataList(int Category, int Freezetype) {
        // The two fields on the callback carry state between callbacks. onSuccess only stores the
        // body, and onFinished parses it unless onError ran first.
        Http.userMoneyFreezeList(Category, Freezetype, PageIndex, PageSize, new org.xutils.common.Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // Rolls back the page that load-more advanced to, so the next load-more asks for
                // the same page again.
                if (PageIndex > 1) PageIndex--;
                Util.dismissLoading();
                // Ends the refresh spinner and updates the footer even though no data arrived.
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    LogUtil.e("冻结明细:" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // A ReturnCode of 1 is treated as success. Any other code only shows the
                        // server's Message as a toast.
                        if (json.getInt("ReturnCode") == 1) {

                            RecordCount = json.getInt("Result1");
                            // An empty result clears whatever was shown before, for example after
                            // a filter that matches nothing.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            FrozenBean2 bean = GsonTools.changeGsonToBean(result, FrozenBean2.class);
                            List<FrozenBean2.Result> rows = bean.getResult();
                            // The size is taken before appending, so notifyItemRangeInserted
                            // starts at the first new row. For example, 20 existing rows plus 20
                            // new ones inserts positions 20 to 39.
                            int size = list.size();
                            if (PageIndex == 1) {
                                // Page 1 makes the field point to the server's new list, so the
                                // adapter is rebound with setLists instead of being notified.
                                list = bean.getResult();
                                setMonth(list);

                                adapter.setLists(list, null);
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                list.addAll(rows);
                                setMonth(list);
                                adapter.notifyItemRangeInserted(size, rows.size());
                                mHandler.sendEmptyMessage(1001);
                            }
                        } else {
                            ToastUtils.showShort(json.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 设置月份
     *
     * @param list
     */
    private void setMonth(List<FrozenBean2.Result> list) {

        try {
            // Walks adjacent pairs, so a list of one item is left unmarked. Flags are only ever
            // set to true, so rerunning this over an appended list keeps the earlier marks.
            for (int i = 0; i < list.size() - 1; i++) {
                FrozenBean2.Result bean1 = list.get(i);
                FrozenBean2.Result bean2 = list.get(i + 1);
                if (i == 0) {
                    bean1.setShowMonth(true);
                    // The first row always gets the "本月" label, whatever its actual date.
                    bean1.setMonth("本月");
                }
                {
                    // FreezeDate must match this pattern. A ParseException stops the walk, leaving
                    // the remaining rows without headers.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = sdf.parse(bean1.getFreezeDate());
                    Date date2 = sdf.parse(bean2.getFreezeDate());
                    // When the pair's dates differ by TimeUtil.equalsDate, the later row starts a
                    // new header labelled with its calendar month. For example, Calendar.MONTH 2
                    // plus 1 gives "3月".
                    if (!TimeUtil.equalsDate(date1, date2)) {
                        bean2.setShowMonth(true);
                        Calendar cal = Calendar.getInstance();//使用日历类
                        cal.setTime(date2);
                        bean2.setMonth((cal.get(Calendar.MONTH) + 1) + "月");

                        // Inside the loop i stays below list.size() - 1, so the row just before
                        // the boundary is the one flagged with setIsbub.
                        if (i == list.size() - 1) {
                            bean2.setIsbub(true);
                        } else {
                            bean1.setIsbub(true);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Posted to the main thread. Message 1001 is also sent after a fixed 1000 ms, so the
        // spinner stops even if the response is slower.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                getDataList(type, FreezeType);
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
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // Returning false tells the layout there is nothing more to load, so no loading indicator
        // stays visible. The check is the same as the footer rule in MyHandler.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            bgaRefreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // The next page is requested after a 1000 ms delay. The dialog and the load-more indicator
        // are closed after a further 1000 ms, whether or not the response has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                getDataList(type, FreezeType);
                // 延时结束加载更多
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles the status bar with dark icons each time the screen resumes, and offsets the
        // title bar by the status bar placeholder view.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .titleBarMarginTop(status_bar_height)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        // Drops pending 1001 messages so the handler does not touch views after the activity is
        // destroyed.
        if (null != mHandler) mHandler.removeCallbacksAndMessages(null);
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
