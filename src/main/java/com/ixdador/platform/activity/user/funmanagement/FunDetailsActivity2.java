/*
 * Shows a paged, pull-to-refresh list of fund change records, filtered by a type picked in a
 * screening dialog. Every request goes through MoneyChangeList2, which shares the fields
 * PageIndex, PageSize, type and RecordCount with the other methods. Refresh and a new filter reset
 * PageIndex to 1, load-more increments it, and a failed later page rolls it back. A successful
 * response either replaces or extends list, then setMonth marks where each year-month group starts
 * so rows can carry a month header. MyHandler, on message 1001, uses RecordCount to decide whether
 * the "no more" footer is shown, and ends the refresh animation.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdador.platform.activity.user.funmanagement.adapter.FunDetailsAdapter2;
import com.ixdador.platform.activity.user.funmanagement.entity.MoneyChangeBean2;
import com.ixdador.platform.activity.user.funmanagement.pop.FundetailScreenDialog;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金明细
 */
@ContentView(R.layout.activity_fund_detail2)
public class FunDetailsActivity2 extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private FunDetailsAdapter2 adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * 1-based number of the most recently requested page; responses are checked against it so that
     * stale ones are dropped.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    @ViewInject(R.id.btn_left)
    ImageView btnLeft;
    @ViewInject(R.id.tv_title)
    TextView title;
    private List<MoneyChangeBean2.ResultBean> list = new ArrayList<>();
    /**
     * Total record count reported by the server in getResult1. It stays 0 until the first success
     * and is used with PageIndex*PageSize to decide whether more pages exist.
     */
    private int RecordCount = 0;
    private View bottom;
    private TextView tv_empty;
    private Handler mHandler = new MyHandler();
    @ViewInject(R.id.tv_right)
    TextView right;
    /**
     * Filter sent to the server; -1 is the value used on first load and is kept until a choice is
     * made in the dialog.
     */
    private int type;
    @ViewInject(R.id.status_bar_height)
    View  status_bar_height;
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Loading dialog for the first request; MoneyChangeList2's onSuccess and onError dismiss
        // it.
        Util.showDialog(getSupportFragmentManager());
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        title.setText(R.string.fund_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        right.setTextColor(getResources().getColor(R.color.color_333));

        adapter = new FunDetailsAdapter2(this);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recycleview.setLayoutManager(new LinearLayoutManager(FunDetailsActivity2.this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // The adapter receives the same list instance that later responses clear and fill.
        adapter.setLists(list, null);
        type=-1;
        MoneyChangeList2(type);

        btnLeft.setOnClickListener(v -> {
            onBackPressed();
        });

        right.setOnClickListener(v->{
            showScreenPop();
        });

    }

    private void showScreenPop() {
        // The dialog opens with the current type preselected. A choice restarts from page 1, so
        // the response replaces the list rather than being appended to it.
        FundetailScreenDialog.create(type).setmChooseListener(new FundetailScreenDialog.ChooseClickListener() {
            @Override
            public void click(FundetailScreenDialog dia, int positon, int typeChoose) {
                FunDetailsActivity2.this.PageIndex = 1;
                type=typeChoose;
                MoneyChangeList2(FunDetailsActivity2.this.type);
            }
        }).show(getSupportFragmentManager(),"");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Back to page 1 so the response clears and refills the list.
                FunDetailsActivity2.this.PageIndex = 1;
                MoneyChangeList2(FunDetailsActivity2.this.type);
                // Refreshing ends after 1 s even if no response arrives, because onError does
                // not end it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                },1000);

            }
        });


    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 上拉加载更多
        LogUtil.e("资金明细加载更多");
        // Stops when nothing was found or the loaded pages already cover the total. For example,
        // with RecordCount 45 and PageSize 20, page 2 gives 40 < 45 so page 3 is fetched, and page
        // 3 gives 60 >= 45 so loading ends. Returning false tells the layout that no load-more is
        // in progress.
        if(RecordCount==0 || ((PageIndex*PageSize ) >= RecordCount)){
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }else{
            Util.showDialog(getSupportFragmentManager());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Incremented before the request so MoneyChangeList2 sends, and captures, the
                    // next page number.
                    PageIndex++;
                    MoneyChangeList2(type);
                    // The loading dialog and load-more state are cleared after a fixed 1 s delay,
                    // independent of when the response arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    },1000);

                }
            });
            return true;
        }
    }



    /**
     * 资金明细列表
     */
    private void MoneyChangeList2(int type) {

        // Snapshot of the page this request asked for; both onSuccess and onError compare it with
        // the live PageIndex.
        final int requestPage = PageIndex;
        Http.MoneyChangeList2(type, PageIndex, PageSize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Util.dismissLoading();
                // Discards the response if a refresh, load-more or new filter has changed the page
                // or type since the request was sent. Here type is the parameter and is compared
                // with the field.
                if (requestPage != PageIndex || type != FunDetailsActivity2.this.type) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    MoneyChangeBean2 nrbean = GsonTools.changeGsonToBean(result, MoneyChangeBean2.class);
                    // Only return code 1 is handled. Any other code, or an empty body, leaves list
                    // and the refresh state as they were.
                    if (nrbean.getReturnCode() == 1) {

                        RecordCount = nrbean.getResult1();

                        List<MoneyChangeBean2.ResultBean> list1 = nrbean.getResult();

                        // An empty result set clears the list whatever page was requested.
                        if (nrbean.getResult1() == 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                        } else {

                            // Size before appending, used as the start of the inserted range on
                            // later pages.
                            int oldPosition = list.size();

                            if (PageIndex == 1) {
                                list.clear();
                                list.addAll(list1);
                                // setMonth runs over the whole list each time, so headers stay
                                // correct where a new page continues the previous page's month.
                                setMonth(list);
                                LogUtil.e("资金明细:" + GsonTools.createGsonString(list));
                                adapter.setLists(list, null);
                                recycleview.scrollToPosition(0);
                            } else {
                                list.addAll(list1);
                                setMonth(list);
                                LogUtil.e("资金明细2:" + GsonTools.createGsonString(list));
                                // Only the appended rows are announced. For example, an old size
                                // of 20 plus 20 new rows inserts positions 20 to 39.
                                adapter.notifyItemRangeInserted(oldPosition, list1.size());

                            }

                            mHandler.sendEmptyMessage(1001);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                // Undoes the load-more increment so the same page is requested again next time.
                // Page 1 is never decremented, and if a newer request has already changed
                // PageIndex it is left alone.
                if (requestPage > 1 && requestPage == PageIndex) {
                    PageIndex--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     *
     * 判断是否是新的月份
     */
    private void setMonth(List<MoneyChangeBean2.ResultBean> list){

        // Any parse failure, or an empty list where list.get(0) throws, is caught and printed;
        // flags set before the failure stay in place.
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date  dateFirst = sdf1.parse(list.get(0).getChangeDate());
            Calendar c = Calendar.getInstance();
            c.setTime(dateFirst);
            int c_year_item_frist = c.get(Calendar.YEAR);
            int c_month_item_frist = c.get(Calendar.MONTH);
            // The first item always opens a group.
            list.get(0).setShowMonth(true);
            list.get(0).setMonth(c_year_item_frist+"年"+(c_month_item_frist+1)+"月");
            // Compares each adjacent pair. When the second item falls in a different year-month
            // from the first, the second gets a header and the first is marked with isbub. For
            // example, items in months 5, 5 and 4 of one year give headers on the first and third
            // items and isbub on the second.
            for (int i = 0; i < list.size() - 1; i++) {
                MoneyChangeBean2.ResultBean bean1 = list.get(i);
                MoneyChangeBean2.ResultBean bean2 = list.get(i+1);
                //日期转Date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateA = sdf.parse(bean1.getChangeDate());
                Date dateB = sdf.parse(bean2.getChangeDate());
                if (!equalsDate(dateA,dateB)){
                    bean2.setShowMonth(true);
                    Calendar cb = Calendar.getInstance();
                    cb.setTime(dateB);
                    int c_year_item = cb.get(Calendar.YEAR);
                    int c_month_item = cb.get(Calendar.MONTH);
                    bean2.setMonth(c_year_item+"年"+(c_month_item+1)+"月");

                    if (i==list.size()-1){
                        bean2.setIsbub(true);
                    }else{
                        bean1.setIsbub(true);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 比较两个日期是否在同一年同一月
     */
    public static boolean equalsDate(Date a, Date b) {
        // Only YEAR and MONTH are compared, so any two times within the same calendar month count
        // as equal. Both fields are taken in the default time zone of Calendar.getInstance.
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(a);
        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(b);
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH);

    }

    @Override
    protected void setListener() {
        // Routes the layout's refresh and load-more gestures to this activity's delegate methods.
        mRefreshLayout.setDelegate(this);
        // Tapping a row opens the detail screen, passing the row's serial number as "serNo".
        adapter.setOnClick(adapterListener);
    }

    private MyClickListener<MoneyChangeBean2.ResultBean> adapterListener = new MyClickListener<MoneyChangeBean2.ResultBean>() {
        @Override
        public void onClick(MoneyChangeBean2.ResultBean o, int position) {
            startActivity(new Intent(FunDetailsActivity2.this, DetailsOfFundsActivity.class)
                    .putExtra("serNo",o.getSerialNo()));
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Footer holding the "no more" text; load-more and MyHandler toggle its visibility.
        bottom= View.inflate(FunDetailsActivity2.this, R.layout.layout_foot, null);
        tv_empty = (TextView) bottom.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(params);
        adapter.addfooter(bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the status bar is reset to dark text and the title is offset by the
        // status_bar_height view.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).titleBarMarginTop(status_bar_height).init();
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Hides the footer only while more pages remain, using the same rule as load-more.
                // It is shown when RecordCount is 0.
                if (RecordCount != 0 && ((PageIndex*PageSize ) < RecordCount)) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        if (mHandler != null) {
            // Drops pending 1001 messages so that MyHandler does not update the footer or refresh
            // layout after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
    }
}
