/*
 * Shows one game's order list, fetched once when the screen is created, and opens an order's
 * detail screen when a row's pay button is tapped. initView reads the NoticeBean.ResultBean passed
 * as the "bean" extra and picks the list mode from its game ID. It then sets up the adapter with
 * the footer and the shared State, and calls LevelOrderList. Loaded orders are appended to list,
 * and their row indexes are recorded in BeoverdueS, which state holds. A tap records the row in
 * postions, then getLevelOrderDetail fetches that order and starts OrderDetails, reading
 * BeoverdueS back through state.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.adapter.HomeListAdapter;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.NoticeBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_alreadylist)
public class AlreadyListActivity extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView title;

    private HomeListAdapter adapter;
    private NoticeBean.ResultBean resultBean;
    private Util util;
    /**
     * Shared with the adapter through setLists. initFoot puts postions and BeoverdueS into it, and
     * setAlreadyAdapterList sets BeoverdueS again after every append so state holds the current
     * indexes.
     */
    private State state = new State<>();
    /**
     * True only for the game IDs tested in initView. It selects "8" instead of "9" as the
     * list-type argument of LevelOrderList and is forwarded to OrderDetails as "youxuan".
     */
    private boolean isOptimization = false;
    private TextView tv_empty;
    /**
     * Never changed from 0, so initFoot gives the empty-text view zero padding on every side.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Row indexes of every order appended to list. getLevelOrderDetail adds the Already extra only
     * when the tapped position is in here.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();
    /**
     * Positions whose pay button has been tapped, each stored once.
     */
    private List<Integer> postions = new ArrayList<>();
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Starts empty and is replaced from the intent bean before the request reads it.
     */
    private String GameID = "";

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launching screen must pass a NoticeBean.ResultBean under "bean"; its game ID drives
        // the request and its game name becomes the title.
        resultBean= (NoticeBean.ResultBean) getIntent().getSerializableExtra("bean");
         GameID = resultBean.getGameID();
        // These games request the optimized order list
        if (GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("121") || GameID.equals("138") || GameID.equals("136")) {
            isOptimization = true;

        }
        util = Util.getInstance();

        title.setText(resultBean.getGame());

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeListAdapter(this);
        // Must run after the adapter exists, because it adds the footer to it and fills state
        // before setLists hands state over.
        initFoot();
        recycleview.setAdapter(adapter);

        adapter.setPayClick(clickListener);

        // list is still empty at this point; setAlreadyAdapterList appends rows to this same list
        // later and then calls notifyDataSetChanged.
        adapter.setLists(list, state);
        // The list is fetched only here, so it loads once per activity creation and nothing on
        // this screen reloads it.
        LevelOrderList();
    }

    @Override
    protected void setListener() {

    }

    /**
     * xUtils binds this to the back button in the layout.
     */
    @Event(value = R.id.btn_left)
    private void myOnlick(View view) {
        onBackPressed();

    }


    private void initFoot() {

        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 48dp gap below the footer, converted to pixels for this device.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
        // The footer always reads "no more orders" and is visible from the start, even before any
        // data arrives.
        tv_empty.setText("没有更多订单了");
        tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        tv_empty.setVisibility(View.VISIBLE);
    }

    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean entity, int pos) {

            adapter.getHeaderSize();
            // A position is recorded and the adapter refreshed only on its first tap, but the
            // detail request still runs on every tap.
            if (!postions.contains(pos)) {
                postions.add(pos);
                adapter.notifyDataSetChanged();
            }
           getLevelOrderDetail(entity.getSerialNo(), 2 ,pos);

        }
    };

    /**
     * Adds every index from postion to lists.size() - 1. With 3 rows already present and 5 new
     * ones, q is 3 and the indexes 3 through 7 are added.
     */
    private void addBeoverdues(int postion, List<OrderListBean.LevelOrderListBean> lists) {
        for (int i = postion; i < lists.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    private void setAlreadyAdapterList(OrderListBean orderListBean) {

        // An empty result leaves list, BeoverdueS and the adapter unchanged.
        if (orderListBean.getLevelOrderList().size() > 0) {
            int q = list.size();
            list.addAll(orderListBean.getLevelOrderList());
            addBeoverdues(q, list);
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
        }
    }

    //订单列表
    private void LevelOrderList() {
        // The request runs on the io scheduler and results arrive on the main thread. The DESTROY
        // binding ends delivery once the activity is destroyed, so callbacks do not touch its
        // views afterwards.
        Observable.getInstance()
                .LevelOrderList("1", "1000", isOptimization ? "8" : "9", GameID, "0", "0", "", "", "", "0", "0", 0, 0, "-1", "", "", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A non-null Result means no list came back. If it equals LOGIN_OUT
                            // the stored preferences are cleared; in every case nothing is added.
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }
                            // With zero records the footer is made visible and the adapter is
                            // refreshed with no new rows.
                            if (jsonObject.getInt("RecordCount") == 0) {
                                if (!tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            // Any parse failure in this block is caught and printed, leaving the
                            // list as it was.
                            OrderListBean orderListBean = GsonTools.changeGsonToBean(s, OrderListBean.class);
                            setAlreadyAdapterList(orderListBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is dismissed on both error and completion.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });


    }
    private void getLevelOrderDetail(String orderId, int orderType, int i) {
        Http.LevelOrderDetail(orderId, orderType, new Callback.CommonCallback<String>() {
            // onSuccess only stores the body. All handling waits for onFinished, which xUtils
            // calls after either success or error.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Nothing happens if the request failed or returned null; the loading indicator
                // has already been dismissed above.
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                // A non-null Result is a status code. Logout or expired login goes
                                // to Util.ToLogin, LOGIN_DATA_Fail shows that the order status
                                // changed, and any other code is ignored.
                                if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    Util.ToLogin(AlreadyListActivity.this, object.getInt("Result"));
                                } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail) {
                                    ToastUtils.showShort("订单状态已改变！");
                                }
                                return;
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent(AlreadyListActivity.this, com.ixdador.platform.activity.order.OrderDetails.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            intent.putExtra("type", "dai");
                            intent.putExtra("youxuan", isOptimization);
                            // Already is put only when i is in BeoverdueS; otherwise the extra is
                            // absent rather than false.
                            boolean isAlready = false;
                            if (state.getBeoverdueS().contains(i)) {
                                isAlready = true;
                                intent.putExtra("Already", isAlready);
                            }
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }


}
