/*
 * Shows the locally stored TrainingGold balance and loads one activity-config list from the
 * server, splitting its entries by activity group id 1, 2 and 3 into three three-column grids.
 * Tapping an item opens a confirmation dialog, and confirming posts an exchange request for that
 * item's id. After a successful exchange, the user info is fetched again and saved locally, and
 * the balance label and all three grids are refreshed. The three lists are fields shared with the
 * adapters, and the adapters exist only after the first successful list load. The refresh step
 * depends on that, since an exchange can only start from an adapter click.
 */
package com.ixdador.platform.activity.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.adapter.RedAdapter;
import com.ixdador.platform.activity.share.adapter.TicketAdapter;
import com.ixdador.platform.activity.share.adapter.WeekAdapter;
import com.ixdador.platform.activity.share.entity.ExChangeData;
import com.ixdador.platform.activity.share.entity.ExchangeData2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations set this layout and bind each ViewInject field below to the view with
 * that id.
 */
@ContentView(R.layout.ac_exchange_center)
public class ExchangeCenterActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.rl_money)
    RelativeLayout rl_money;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.recycle_red)
    RecyclerView recycle_red;
    @ViewInject(R.id.recycle_week)
    RecyclerView recycle_week;
    @ViewInject(R.id.recycle_quan)
    RecyclerView recycle_quan;

    /**
     * Hold the entries of activity groups 1, 2 and 3 in server order; they are cleared and
     * refilled on each successful load, and entries with any other group id are dropped.
     */
    private List<ExChangeData.Result> list1 = new ArrayList<>();
    private List<ExChangeData.Result> list2 = new ArrayList<>();
    private List<ExChangeData.Result> list3 = new ArrayList<>();

    /**
     * Created inside the success callback of dataList, so they stay null until the list request
     * succeeds.
     */
    private RedAdapter redAdapter;
    private WeekAdapter weekAdapter;
    private TicketAdapter ticketAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The balance comes from the user info already saved on the device, not from a request;
        // appending the empty string turns the number into text.
        tv_money.setText(Util.getUserInfoList().getTrainingGold() + "");
        // Asynchronous; the grids stay empty until the response arrives, and stay empty if it
        // fails.
        dataList();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        rl_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeCenterActivity.this,RecordDetailActivity.class));
            }
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every return to the foreground so the dark status-bar text is restored after
        // other screens change it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();

    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar state tied to this activity after the normal teardown.
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }


    private void dataList(){
        Http.selectActivityConfigList(new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // Cancelled, failed and empty responses are ignored silently, leaving the grids as
                // they were.
                if (!TextUtils.isEmpty(result)) {
                    ExChangeData data = GsonTools.changeGsonToBean(result, ExChangeData.class);
                    // Only a ReturnCode of 1 refreshes the grids; any other code leaves the old
                    // lists untouched.
                    if (data.getReturnCode() == 1){
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        List<ExChangeData.Result> dataList = data.getResult();
                        // For entries with group ids 1, 3, 2, 1 and 4, list1 gets two entries,
                        // list2 and list3 get one each, and the entry with id 4 is dropped.
                        for (int i = 0;i<dataList.size();i++){
                            if (dataList.get(i).getActivityGroupId() == 1){
                                list1.add(dataList.get(i));
                            }else if(dataList.get(i).getActivityGroupId() == 2){
                                list2.add(dataList.get(i));
                            }else if(dataList.get(i).getActivityGroupId() == 3){
                                list3.add(dataList.get(i));
                            }
                        }
                        // Layout managers and adapters are rebuilt on every successful load, so
                        // the older adapters and their click listeners are replaced rather than
                        // reused.
                        recycle_red.setLayoutManager(new GridLayoutManager(ExchangeCenterActivity.this, 3));
                        recycle_week.setLayoutManager(new GridLayoutManager(ExchangeCenterActivity.this, 3));
                        recycle_quan.setLayoutManager(new GridLayoutManager(ExchangeCenterActivity.this, 3));
                        redAdapter = new RedAdapter(ExchangeCenterActivity.this);
                        weekAdapter = new WeekAdapter(ExchangeCenterActivity.this);
                        ticketAdapter = new TicketAdapter(ExchangeCenterActivity.this);
                        recycle_red.setAdapter(redAdapter);
                        recycle_week.setAdapter(weekAdapter);
                        recycle_quan.setAdapter(ticketAdapter);
                        // Each adapter receives the shared list instance itself, so the later
                        // notifyDataSetChanged calls redraw from these same fields.
                        redAdapter.setLists(list1,null);
                        weekAdapter.setLists(list2,null);
                        ticketAdapter.setLists(list3,null);

                        // The cost label is the item's Value1 with the currency suffix appended;
                        // the item id is what the exchange request later sends.
                        redAdapter.setPayClick(new MyClickListener<ExChangeData.Result>() {
                            @Override
                            public void onClick(ExChangeData.Result data, int pisition) {
                                showDialog(data.getValue1()+"代练金",data.getName(),data.getId());
                            }
                        });
                        weekAdapter.setPayClick(new MyClickListener<ExChangeData.Result>() {
                            @Override
                            public void onClick(ExChangeData.Result data, int pisition) {
                                // Week items keep only the text before the first comma, prefixed
                                // with the member label, so a name of "A,B" is shown as "会员A"; a
                                // name without a comma is shown whole.
                                String[] s = data.getName().split(",");
                                showDialog(data.getValue1()+"代练金","会员"+s[0],data.getId());
                            }
                        });
                        ticketAdapter.setPayClick(new MyClickListener<ExChangeData.Result>() {
                            @Override
                            public void onClick(ExChangeData.Result data, int pisition) {
                                showDialog(data.getValue1()+"代练金",data.getName(),data.getId());
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Builds and shows a non-cancellable confirmation dialog whose OK button triggers the exchange
     * for activityId.
     */
    private void showDialog(String cost,String name,int activityId) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setText("确定");
        tv_cancel.setText("取消");

        String s = "确认花费"+cost+"兑换"+name+"吗？";
        // String.replace changes every occurrence, so both the cost and the name are wrapped in
        // red font tags wherever they appear, and Html.fromHtml then renders that markup.
        tv_content.setText(Html.fromHtml(s
                .replace(cost, "<font color='#FF0000'>" + cost + "</font>")
                .replace(name, "<font color='#FF0000'>" + name + "</font>")));

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Back presses and outside taps do nothing, so only OK or cancel can close the dialog.
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        // Sizing happens after show(), so the dialog's own layout pass does not override the
        // width; on a screen 1080 px wide the dialog becomes 864 px wide.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);

        // The exchange request is asynchronous, so the dialog closes at once without waiting for
        // the server's answer.
        view.findViewById(R.id.tv_ok).setOnClickListener(view1 -> {
            trainingGoldExchange(activityId);
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }


    /**
     * Sends the exchange for one activity id and shows the server message whatever the outcome;
     * only ReturnCode 1 goes on to refresh the balance.
     */
    private void trainingGoldExchange(int activityId){
        Http.trainingGoldExchange(activityId,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // Network errors and empty responses show no message at all.
                if (!TextUtils.isEmpty(result)) {
                    ExchangeData2 data = GsonTools.changeGsonToBean(result, ExchangeData2.class);
                    if (data.getReturnCode() == 1){
                        ToastUtils.showShort(data.getMessage());
                        userInfoList();
                    }else {
                        ToastUtils.showShort(data.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Fetches the user info again after an exchange: onSuccess only keeps the raw text, and
     * onFinished, which xUtils calls after either success or error, does the parsing when no error
     * was flagged.
     */
    private void userInfoList(){
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                this.hasError = true;
            }

            @Override
            public void onFinished() {
                if (!this.hasError && this.result != null) {
                    try {
                        //Json的解析类对象
                        JSONObject jsonObject = new JSONObject(this.result);
                        // The response is saved and the screen refreshed only when its Result key
                        // is absent or null; otherwise nothing on the screen changes.
                        if (jsonObject.isNull("Result")){
                            //将数据保持为本地对象，通过Util工具方法可以取到
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                            // Reads the balance back from the data just saved, so this must come
                            // after saveUserInfoList.
                            int trainingGold = Util.getUserInfoList().getTrainingGold();
                            tv_money.setText(""+trainingGold);
                            // The lists themselves are not reloaded; the three grids are only
                            // redrawn from their existing entries.
                            redAdapter.notifyDataSetChanged();
                            weekAdapter.notifyDataSetChanged();
                            ticketAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + this.result);
                }
            }
        });
    }



}
