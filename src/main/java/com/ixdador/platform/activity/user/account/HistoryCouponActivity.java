/*
 * Lists the user's historical coupons page by page and lets the user redeem one by paying its
 * ransom amount. BasePageListActivity drives the paging: it requests each page through
 * getObservable. Its refresh and load-more callbacks rewrite hisCpList, which the adapter renders
 * by reference. Tapping an item's pay control remembers the item and opens a payment dialog. The
 * dialog's confirm callback sends RedeemTicket with the item's id, and a success reply reloads the
 * list.
 */
package com.ixdador.platform.activity.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BasePageListActivity;
import com.ixdador.platform.activity.user.account.adapter.HistoryCouponAdapter;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_history_coupon)
public class HistoryCouponActivity extends BasePageListActivity<CouponBean> {
    /**
     * Items requested per page, sent together with the current page index in getObservable.
     */
    private int pageSize = 20;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * The same list object the adapter was built with, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CouponBean> hisCpList = new ArrayList<>();
    private HistoryCouponAdapter adapter;
    private TextView tv_empty;
    private MyDialogHint myDialogHint;
    /**
     * Written before the payment dialog opens and read by its confirm callback, so the redemption
     * targets the item that was tapped.
     */
    private CouponBean itemClickBean;//当前点击的是哪一条

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirm, String messageseccess) {

            // The second argument from the dialog is sent as PayPass, together with the stored
            // item's id.
            RedeemTicket(itemClickBean.getId() + "", messageseccess);
        }

        @Override
        public void dialogCancel(int cang, String messageseccess) {

        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The item is stored before the dialog is built, because both the dialog text and the
        // confirm callback read it.
        adapter.setPayClick((item,position)->{
            itemClickBean = item;
            showPayForDialog(item.getRansom());
        });
    }

    @Override
    protected void initView(Bundle bundle) {
        title.setText(R.string.title_history_coupon);
        initRecycleView();
    }

    @Event(R.id.ll_left)
    private void MyOnClick(View view) {
        onBackPressed();
    }

    private void initRecycleView() {
        adapter = new HistoryCouponAdapter(this, R.layout.item_his_coupon, hisCpList);
        recyclerView.setLayoutManager(new LinearLayoutManager(HistoryCouponActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The footer holds tv_empty, which is hidden here and returned by getEmtyView for the base
        // class to show.
        View footView = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(layoutParams);
        adapter.addFooterView(footView);
        tv_empty = footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多现金券了");
        tv_empty.setVisibility(View.GONE);

    }

    /**
     * 赎回现金券
     *
     * @param pagPeice 赎回需支付的金额
     */
    private void showPayForDialog(int pagPeice) {
        // The message combines the item's remaining days with the amount; for example getDiffDay 5
        // and pagPeice 10 give text stating 5 days left and 10 yuan to pay.
        myDialogHint = new MyDialogHint()
                .create(2, pagPeice, 1314, -1, -1, -1, -1, "此现金券剩余" + itemClickBean.getDiffDay() + "天,您赎回此现金券需要支付" + pagPeice + "元",
                        "确定", 8, true, Util.getUserInfoList().getNoDigitalPass(), true, true);
        // listener routes a confirm to RedeemTicket; a cancel does nothing.
        myDialogHint.setMyDialogHintOnclickListener(listener);
        myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    /**
     * Refresh replaces the whole list, so 40 loaded items followed by a refresh returning 20 leave
     * 20.
     */
    @Override
    public void onRefreshComplete(List<CouponBean> lstRet) {
        //下拉刷新 先把数据清空一下 再刷新
        hisCpList.clear();
        hisCpList.addAll(lstRet);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreComplete(List<CouponBean> lstRet) {
        // Load-more appends, so a second page of 20 after a first page of 20 gives 40.
        hisCpList.addAll(lstRet);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // Called by the base class for each page; getCurrPageIndex supplies the page the base
        // class is on.
        return com.ixdador.platform.http.Observable.getInstance().HistoryTicket(getCurrPageIndex(), pageSize);
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 赎回现金券
     */
    public void RedeemTicket(String TicketID, String PayPass) {
        // The loading dialog is dismissed in onError or onComplete.
        Util.showDialog(getSupportFragmentManager());
        String function = "share/" + "RedeemTicket";
        String[] name = {"TicketID", "UserID", "PayPass", "TimeStamp"};
        List<String> value = new ArrayList();
        value.add(TicketID);
        value.add("" + Util.getUserId());
        value.add(PayPass);
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(function, name, value);
    }

    private void GetHttp(String function, String[] name, List<String> value) {
        // Bound to DESTROY, so a reply that arrives after the screen is destroyed is not
        // delivered.
        com.ixdador.platform.http.Observable.getInstance().GetHttp(function, name, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(response, BasicsBean.class);
                            // This handler treats ReturnCode 1 as success; any other code shows
                            // the server message.
                            if (bean.getReturnCode() == 1) {
                                // loadData, from the base class, reloads the list so the redeemed
                                // coupon's new state appears.
                                loadData();//刷新列表
                                ToastUtils.showShort("赎回成功");
                            } else {
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("赎回失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
