/*
 * Shows a user's charm balance and a paged history of charm changes, and lets the user withdraw
 * that balance. On start it fetches the minimum withdrawal amount into value, reads the balance
 * from the launching intent and requests the change list. Each list response is parsed and merged
 * into the shared list, marked with month headers by setMonth, and then passed to the adapter.
 * Pull-to-refresh and load-more set PageIndex and request again with the current type filter, and
 * a 1001 message to MyHandler ends the refresh and shows or hides the "no more data" footer.
 * Withdrawing opens a password dialog, and its confirm callback sends the request and sets the
 * shown balance to zero when the request succeeds.
 */
package com.ixdador.platform.activity.user.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.shop.adapter.CharmAdapter;
import com.ixdador.platform.activity.user.shop.entity.CharmData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_charm)
public class CharmActivity extends BaseActivity implements ResultListener,BGARefreshLayout.BGARefreshLayoutDelegate{

    @ViewInject(R.id.recycleview_charm)
    RecyclerView recycleview_charm;
    /**
     * Balance text from the "charmNum" intent extra; the withdraw click parses it with
     * Double.parseDouble, so it must hold a number string by then.
     */
    private String charmNum;
    @ViewInject(R.id.tv_charm_num)
    TextView tv_charm_num;
    @ViewInject(R.id.bt_tx)
    Button bt_tx;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_screen)
    TextView tv_screen;
    @ViewInject(R.id.tv_tx)
    TextView tv_tx;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private CharmAdapter charmAdapter;
    private View bottom;
    /**
     * The server's total record count, from each list response's Result1. Used with PageIndex and
     * PageSize to decide whether more pages exist; while it is 0, both load-more and MyHandler
     * treat the list as complete.
     */
    private int RecordCount = 0;
    /**
     * A value of 1 makes the next list response replace the list; any higher value makes it
     * append.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * The adapter receives this same instance in initView, so clear/addAll followed by a notify
     * call is what updates the screen.
     */
    private List<CharmData.Result> list = new ArrayList<>();
    /**
     * Current filter: 0 on first load, 10 from the gift button, 11 from the charm button; refresh
     * and load-more reuse it.
     */
    private int type;
    private AlertDialog dialog;
    /**
     * Minimum withdrawal amount as text, filled in later by GetSysParam; the withdraw click parses
     * it with Double.parseDouble once it is non-empty.
     */
    private String value="";
    /**
     * Footer text view created in processLogic; its visibility marks the end of the list.
     */
    private TextView tv_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Runs asynchronously; value is set later on the main thread.
        GetSysParam();

        charmNum = getIntent().getStringExtra("charmNum");
        tv_charm_num.setText(charmNum);
        tv_tx.setText("可提现至爬坑"+charmNum+"元");

        charmAdapter = new CharmAdapter();
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recycleview_charm.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycleview_charm.setAdapter(charmAdapter);
        charmAdapter.setLists(list,null);

        type = 0;
        // PageIndex is still 1 here, so this first response replaces the list.
        getCharmList(0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar with a light (not dark) font every time the activity resumes.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    /**
     * Sends PageIndex and PageSize plus the given type; the PageIndex field also decides, inside
     * the callback, whether the results replace or extend list.
     */
    private void getCharmList(int type) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.CharmChangeList(PageIndex,PageSize,type,channel,token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("魅力数据:"+result);
                CharmData charmData = GsonTools.changeGsonToBean(result, CharmData.class);
                // Only return code 1 is handled; any other code leaves the list as it is and sends
                // no 1001 from here.
                if (charmData.getReturnCode() == 1) {
                    try {
                        RecordCount = new JSONObject(result).optInt("Result1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<CharmData.Result> results = charmData.getResult();
                    // An empty result clears the whole list even during load-more, and still sends
                    // 1001 so the refresh spinner stops.
                    if (results.size()==0){
                        list.clear();
                        charmAdapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(1001);
                        return;
                    }
                    // The old length is the adapter position where appended items start.
                    int size = list.size();
                    if (PageIndex == 1){
                        list.clear();
                        list.addAll(results);
                        // Month headers are recomputed over the whole list, so a header appears at
                        // the boundary between old and new items if the month changes there.
                        setMonth(list);
                        charmAdapter.setLists(list,null);
                        recycleview_charm.scrollToPosition(0);
                    }else {
                        list.addAll(results);
                        setMonth(list);
                        charmAdapter.notifyItemRangeInserted(size, results.size());
                    }
                    mHandler.sendEmptyMessage(1001);
                }
            }

            // Errors and cancels are ignored; after a pull-to-refresh, the refresh still ends
            // through the delayed 1001 posted in onBGARefreshLayoutBeginRefreshing.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Marks the first item, and each item whose changedate falls in a different year-month from
     * the item before it, setting showMonth and a year年month月 label. For example, items dated May,
     * May, April get labels on items 0 and 2 only. The list must be non-empty, and callers only
     * reach here after adding results. A parse error stops the loop, so the remaining items keep
     * whatever flags they already had.
     */
    private void setMonth(List<CharmData.Result> list) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date changedate = format.parse(list.get(0).getChangedate());
            Calendar instance = Calendar.getInstance();
            instance.setTime(changedate);
            list.get(0).setShowMonth(true);
            list.get(0).setMonth(instance.get(Calendar.YEAR)+"年"+(instance.get(Calendar.MONTH)+1)+"月");
            // len is size minus 1, so i+1 stays in range; with a single item the loop does not
            // run.
            for (int i=0,len=list.size()-1;i<len;i++){
                CharmData.Result data1 = list.get(i);
                CharmData.Result data2 = list.get(i + 1);
                //月份转换
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = sf1.parse(data1.getChangedate());
                Date date2 = sf1.parse(data2.getChangedate());
                boolean equalsDate = equalsDate(date1, date2);
                if (!equalsDate){
                    data2.setShowMonth(true);
                    Calendar instance1 = Calendar.getInstance();
                    instance1.setTime(date2);
                    data2.setMonth(instance1.get(Calendar.YEAR)+"年"+(instance1.get(Calendar.MONTH)+1)+"月");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* *
     * 是否同月
     * @param date1
     * @param date2
     */
    public static boolean equalsDate(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // True only when both year and month match in the default time zone; the day and time of
        // day are ignored.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this,null);
        // Drops any pending 1001 messages so MyHandler does not touch the views after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * xUtils binds this method as the click handler for the four listed view ids.
     */
    @Event({R.id.iv_qus,R.id.tv_screen,R.id.bt_tx,R.id.iv_back})
    private void MyOnclick(View view){
        switch (view.getId()){
            case R.id.iv_qus://问号
                showDialog();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_screen:
                showPop();
                break;
            case R.id.bt_tx://提现
                // The balance is compared as a double with the minimum, and equal values
                // pass; for example, balance "50.5" with value "50" gives 50.5 >= 50, so the
                // dialog opens.
                double num = Double.parseDouble(charmNum);//魅力值
                if (TextUtils.isEmpty(value)) {
                    GetSysParam();
                    ToastUtils.showShort("请稍后重试");
                    break;
                }
                double val2 = Double.parseDouble(value);//最低提现金额
                if (num>=val2){
                    String str = "您将提现"+num+"元至爬坑余额";
                    // Dialog type 2 is the value that rechargeOnclickListener checks, so
                    // confirming passes the entered password to withdraw.
                    MyDialogHint myDialogHint = new MyDialogHint<>()
                            .create(2, 2, str, "请输入支付密码","支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener);
                    myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getName());
                }else {
                    ToastUtils.showShort("最低提现金额为"+value+"元");
                }
                break;
        }
    }

    /**
     * Only type 2 confirmations start a withdrawal; cancelling does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String result) {
            if (type == 2) {
                withdraw(result);
            }
        }

        @Override
        public void dialogCancel(int type, String result) {

        }
    };

    /**
     * result is the password text from the dialog; it is sent together with the channel meta-data
     * value and the user token.
     */
    private void withdraw(String result) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.CharmChangeWithdraw(result,channel,token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("魅力值提现:"+result);
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject json = new JSONObject(result);
                        // getInt throws if ReturnCode is missing; the catch below only logs it, so
                        // no toast is shown.
                        int returnCode = json.getInt("ReturnCode");
                        if (returnCode == 1){
                            ToastUtils.showShort("提现成功");
                            // The balance is reset locally instead of fetched again, so a later
                            // withdraw click compares 0 with the minimum.
                            charmNum = "0";
                            tv_charm_num.setText("0");
                            tv_tx.setText("可提现至爬坑0元");

                        }else {
                            ToastUtils.showShort("提现失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("提现失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_charm, null);
        dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.setView(v);// 用自己自定义的布局文件作为弹出框的Content
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is changed after show(), set to 90% of the screen width; for example, 1080 px
        // gives 972 px.
        dialog.show();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.9);
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Bottom popup with two filter buttons; each one sets type, reloads the list and closes the
     * popup.
     */
    private void showPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewPopup = inflater.inflate(R.layout.pop_charm, null);
        final PopupWindow popupWindow = new PopupWindow(viewPopup);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置聚焦
        popupWindow.setFocusable(true);

        //给窗设置动画
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        //显示在指定的位置
        popupWindow.showAtLocation(tv_screen, Gravity.BOTTOM, 0, 0);

        View iv_back = viewPopup.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> popupWindow.dismiss());

        Button bt_gift = (Button)viewPopup.findViewById(R.id.bt_gift);
        Button bt_charm = (Button)viewPopup.findViewById(R.id.bt_charm);

        bt_gift.setOnClickListener(v -> {
            type = 10;
            getCharmList(type);
            popupWindow.dismiss();
        });

        bt_charm.setOnClickListener(v -> {
            type = 11;
            getCharmList(type);
            popupWindow.dismiss();
        });
    }

    /**
     * 获取系统参数
     */
    private void GetSysParam() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // onNext cannot run after that; the network work runs on the io scheduler and results
        // arrive on the main thread.
        Observable.getInstance().GetSysParam("1153").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("最低:"+response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only a non-null Value overwrites value; otherwise the previous
                                // text stays.
                                if (!json.isNull("Value")) {
                                    value = json.getString("Value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void setListener() {
        // Registers this activity to receive the layout's refresh and load-more callbacks.
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The footer is built once and added to the adapter; load-more and MyHandler then only
        // change tv_empty's visibility.
        bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = bottom.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);
        charmAdapter.addfooter(bottom);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posting defers the reload until after the current callback returns; the delayed 1001
        // ends refreshing after 1000 ms even if the request fails.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                getCharmList(type);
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
        // There are no more pages when RecordCount is 0 or when loaded pages cover it; for
        // example, PageIndex 2 and PageSize 20 give 40, which is >= 35 when RecordCount is 35, so
        // loading stops and the footer shows.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            //如果返回值为false则不能上拉
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // PageIndex is incremented before the request so that the callback appends
                    // instead of replacing.
                    PageIndex++;
                    getCharmList(type);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog and the load-more state end after a fixed 1000
                            // ms, whether or not a response has arrived.
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            });

        }
        return true;
    }

    /**
     * Inner handler that reaches the activity's views; it reacts only to what 1001, the signal
     * that a load or refresh has finished.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Uses the same end-of-list test as onBGARefreshLayoutBeginLoadingMore, so the
                // footer matches whether load-more will be allowed.
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * The ResultListener callbacks are implemented as no-ops.
     */
    @Override
    public void error(String result) {

    }

    @Override
    public void complete(String result, String type) {

    }
}
