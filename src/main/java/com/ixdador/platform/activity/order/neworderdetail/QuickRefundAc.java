/*
 * Shows the progress of a quick refund request for one order and lets the user apply for it,
 * cancel it or follow it up. The order and the fee data for the button arrive as intent extras.
 * initView queries the refund record by serial number, and each reply passes through
 * resultListener into setQuickStateDatas, which redraws the labels, the three-step progress row
 * and the bottom button from the record's status. The stored record then drives MyOnlick: applying
 * and cancelling go through dialogs to the presenter, whose replies trigger a fresh query, and an
 * expiring verification countdown also queries again.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.neworderdetail.adapter.QuickPriceAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.QkPriceBtnEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.QuickRefundRecordBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.QuickStateBean;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 快速退款
 */
@ContentView(R.layout.ac_quick_refund)
public class QuickRefundAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_quick)           //底部按钮
    TextView txt_quick;
    @ViewInject(R.id.txt_price)           //当前价格
    TextView txt_price;
    @ViewInject(R.id.txt_quick_pay_hint)  //金额提示
    TextView txt_quick_pay_hint;
    @ViewInject(R.id.txt_suc_price)  //{快速退款费用}
    TextView txt_suc_price;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl4)  //快速退款费用 布局
    RelativeLayout rl4;
    @ViewInject(R.id.txt_state)  //状态提示
    TextView txt_state;
    @ViewInject(R.id.txt_apply_time)  //申请时间
    TextView txt_apply_time;
    @ViewInject(R.id.txt_countdown)  //倒计时
    TextView txt_countdown;

    @ViewInject(R.id.txt_reason)
    TextView txt_reason;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;  //提示语
    @ViewInject(R.id.txt_hint1)
    TextView txt_hint1;  //提示语
    @ViewInject(R.id.recyclerView)
    RecyclerView  recyclerView;

    //订单详情 旧的Entity
    private OrderDeatilsBean orderDeatilsBean;
    //快速退款按钮状态 最新的Entity
    private QkPriceBtnEntity.ResultDTO qkbean;
    //退款记录 最新的Entity
    private QuickRefundRecordBean.ResultDTO bean;
    /**
     * Order serial number used as the key for the select, insert and cancel presenter calls; it is
     * empty until initView reads it from the order extra.
     */
    private String SerialNo = "";
    /**
     * Built in initView with resultListener, so every reply to its calls arrives in complete
     * below.
     */
    private HTTPPresenters httpPresemters;
    private QuickPriceAdapter adapter;
    /**
     * Rebuilt on each record update and handed to the adapter.
     */
    private List<QuickStateBean > topStates;//流程说明
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //订单详情 旧的Entity
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // The "bean" extra must be present, because calling getSerialNo on a null order would
        // throw here before the screen is set up.
        SerialNo = orderDeatilsBean.getSerialNo();
        //快速退款按钮状态  最新的Entity
        qkbean = (QkPriceBtnEntity.ResultDTO)getIntent().getSerializableExtra("qkbean");
        httpPresemters = new HTTPPresenters(compositeDisposable, resultListener);
        tv_title.setText("快速退款");
        adapter = new QuickPriceAdapter();
        // Horizontal, so the three process steps sit side by side.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        //查询 申请快速退款记录(如果有) 最新的Entity 传递订单号
        httpPresemters.SelectOrderQuickRefundRecord(SerialNo);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {

    }
    //后台返回的退款记录数据【自动设置状态】
    private void setQuickStateDatas(QuickRefundRecordBean.ResultDTO b){
        // MyOnlick reads the kept record to choose its action, so it follows the latest query
        // result.
        bean = b;//存起来判断状态  引用对象，地址相同
        //退款状态：0申请退款，1系统核实中，2退款成功，其他为退款失败
        int state = bean.getStatus();

        txt_reason.setText(b.getReason());//退款原因
        txt_hint.setText(b.getRemark());  //提示语
        txt_hint1.setText(b.getDescribe());  //提示语

        // Status 0 hides rl1 and the describe hint and shows the fee cap note; other statuses do
        // the reverse.
        rl1.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        rl4.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        txt_hint1.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        txt_quick_pay_hint.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        txt_apply_time.setText(b.getCreateDate());//申请时间

        // Runs before the status check further down, so a status-1 record with seconds left gets a
        // live countdown, while other statuses have it hidden and any running timer cancelled.
        starCountTime(b.getVerifySecond(), state);

        txt_state.setText(state == 0 ? "申请退款" :
                state == 1 ? "系统核实中" :
                state == 2 ? "退款成功" : "退款失败");

        // Formatted to two decimals, for example 12.5 becomes "12.50", which feeds both the cap
        // note and the large price.
        String price = RetainPrice(b.getRefundAmount());
        txt_quick_pay_hint.setText("(不可修改，最多"+price+"元)");

        // The digits after the dot go to Util.getTextSpan together with the full price, for
        // example "50" for "12.50"; the else branch covers output that has no dot.
        String small = "";
        if (price.contains(".")){
            String aa[] = price.split("\\.");
            small = aa[1];
        }else {
            small = "0";
        }
        //退款金额
        txt_price.setText(Util.getTextSpan(QuickRefundAc.this,Util.sp2px(QuickRefundAc.this,18),
                price,small));

        if (state!= 1){
            txt_countdown.setVisibility(View.GONE);
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
        }

        // Overrides the rl4 visibility set earlier: the fee row shows only on success with a
        // positive total, so a refundTotalAmount of 0 keeps it hidden even for status 2.
        if (state == 2){
            String money = RetainPrice(b.getRefundTotalAmount());
            rl4.setVisibility(b.getRefundTotalAmount() > 0&&state == 2 ? View.VISIBLE : View.GONE);
            txt_suc_price.setText(""+money);//快速退款费用
        }else {
            rl4.setVisibility(View.GONE);
        }
        // Status 2 hides the button, so the "联系发单者" text is only seen for statuses other than 0, 1
        // and 2.
        txt_quick.setText(state == 0 ? "立即退款" : state == 1 ? "取消退款" : "联系发单者");
        txt_quick.setVisibility(state != 2 ? View.VISIBLE : View.GONE);

        // Icon types for apply, verify and process by status: 0 gives 2,1,1; 1 gives 3,2,1; 2
        // gives 3,3,3; 3 gives 3,3,2; any other gives 3,3,1. The first and last steps draw only
        // their inner connector.
        topStates = new ArrayList<>();//流程说明
        topStates.add(QuickStateBean.creat().setContent("申请退款").setIconType(
                state == 0 ? 2 : 3)
                .setShowLeftLine(false).setShowRightLine(true));

        topStates.add(QuickStateBean.creat().setContent("系统核实").setIconType(
                state == 0 ? 1 : state == 1 ? 2 : 3)
                .setShowLeftLine(true).setShowRightLine(true));

        topStates.add(QuickStateBean.creat().setContent("退款处理").setIconType(
                state == 2 ? 3 : state == 3 ? 2 : 1)
                .setShowLeftLine(true).setShowRightLine(false));
        adapter.setLists(topStates, null);
    }

    /**
     * Holds the latest timer so that setQuickStateDatas and onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Seconds left on the countdown, updated each tick; it stays 0 until the first tick, and
     * MyOnlick uses it to work out how long ago the refund was applied.
     */
    private long nowCountTime = 0;
    //设置倒计时
    private void starCountTime(int verifySecond,int state){
        // No timer starts for zero or negative seconds or for any status but 1, and in that case
        // the field keeps any earlier timer.
        if (verifySecond > 0 && state == 1){
            txt_countdown.setVisibility(View.VISIBLE);
            //验证秒数倒计时
            countDownTimer = new CountDownTimer(verifySecond*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, kept for the elapsed-time check in the cancel dialog.
                    nowCountTime = millisUntilFinished / 1000;
                    //1 获取小时
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    //2 获取剩余的时间（毫秒）
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
                    //3 获取分钟（毫秒）
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    //4 获取剩余的时间（毫秒）
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                    //5 获取秒
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    // Traced example: 3725000 ms gives 1 hour and leaves 125000 ms, then 2 minutes
                    // and leaves 5000 ms, then 5 seconds, so "1:2:5" is passed to
                    // TimeUtil.getQuickTimeDate for display.
                    String count_time = hours+":"+minutes+":"+seconds;
                    String newTime = TimeUtil.getQuickTimeDate(count_time);
                    txt_countdown.setText(newTime);
                }

                @Override
                public void onFinish() {
                    // The re-query refreshes the status once verification time runs out; if the
                    // record is still status 1 with seconds left, setQuickStateDatas starts a new
                    // timer.
                    txt_countdown.setText("");
                    txt_countdown.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    //查询快速退款申请记录，
                    httpPresemters.SelectOrderQuickRefundRecord(SerialNo);
                }
            }.start();
        }
    }

    //保留两位小数点
    private String RetainPrice(double price){
        // Keeps at least one integer digit and exactly two decimals using the default locale's
        // symbols, for example 0.5 gives "0.50" and 3.456 rounds to "3.46".
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }


    /**
     * Replies are routed by a substring of apiName. Any exception while parsing or updating the
     * screen, such as a null field, is caught and shown as a generic load-failure toast.
     */
    private ResultListener resultListener = new ResultListener(){
        @Override
        public void complete(String apiName, String json) {
            try {
                //查询 返回退款记录
                if (apiName.contains("SelectOrderQuickRefundRecord")) {
                    //获得JavaBean对象
                    QuickRefundRecordBean object = GsonTools.changeGsonToBean(json, QuickRefundRecordBean.class);
                    // Only the first record in the result is shown. An empty list or a parse
                    // failure throws, and the catch shows a short notice.
                    if (object.getReturnCode() == 1) {
                        setQuickStateDatas(object.getResult().get(0));
                    }
                }
                //申请快速退款
                else if (apiName.contains("InsertOrderQuickRefundRecord")) {
                    //获得JavaBean对象
                    BasicsBean object = GsonTools.changeGsonToBean(json, BasicsBean.class);
                    // A successful apply only triggers a re-query; the refreshed status is what
                    // then changes the button.
                    if (object.getReturnCode() == 1) {
                        //申请成功后，重新查询快速退款记录
                        httpPresemters.SelectOrderQuickRefundRecord(SerialNo);
                    }else{
                        ToastUtils.showShort(object.getMessage());
                    }
                }
                //取消快速退款
                else if (apiName.contains("CancelOrderQuickRefundRecord")){
                    BasicsBean object = GsonTools.changeGsonToBean(json, BasicsBean.class);
                    // The re-query is sent before the toast, and the screen only updates when the
                    // query reply arrives later.
                    if (object.getReturnCode() == 1) {
                        //取消成功后，重新查询快速退款记录
                        httpPresemters.SelectOrderQuickRefundRecord(SerialNo);
                        ToastUtils.showShort("取消退款成功");
                    }else{
                        ToastUtils.showShort(object.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("数据加载失败，请稍后重试");
            }
        }

        // Errors are not acted on here, so the screen keeps its last state.
        @Override
        public void error(String error) {

        }
    };

    /**
     * The back area and the bottom button both route here.
     */
    @Event({R.id.txt_quick,R.id.ll_left})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.txt_quick) {
            // The tap is ignored unless Fastclick.isFastClick allows it.
            if (!Fastclick.isFastClick())return;
            if (bean!=null){//有退款记录

                // Status 0 opens the payment dialog, status 1 asks to cancel, and every failure
                // status opens the order chat. Status 2 does nothing here.
                if (bean.getStatus() == 0)  //申请退款
                    showQuickPayDialog(bean);//申请退款
                else if (bean.getStatus() == 1){
                    // Example: with verifyMinute 10 the window is 600 s; if 500 s remain, 100 s
                    // have passed, which is over 60, so the fee warning is added when the
                    // quick-refund amount is positive. Before the first tick nowCountTime is 0, so
                    // the whole window counts as elapsed.
                    String hint="";
                    //申请超过1分钟且有费用时追加提示
                    if (bean.getVerifyMinute()*60-nowCountTime>60&&qkbean.getAmount()>0){
                        hint = "\n您已申请快速退款超过1分钟，取消快速退款费用将不予退回。";
                    }

                    // The hint is also passed as the red key, so the warning sentence is the part
                    // drawn in the key colour.
                    MyDialogHint.create().setTitle("提示")
                            .setContent("取消快速退款后将无法再次申请，确定取消吗?" + hint )
                            .setRedKey( hint )
                            .setKeyColor("#E86161")
                            .setConfirm("确认")
                            .setCancel("取消")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){

                                @Override
                                public void dialogconfirm(int type, Object object) {
                                    //取消快速退款
                                    httpPresemters.CancelOrderQuickRefundRecord(SerialNo);
                                }

                                @Override
                                public void dialogCancel(int type, Object object) {

                                }
                            }).show(getAppFragmentManager(),"");
                }
                else if (bean.getStatus() != 2)
                    //联系发单者
                    startActivityForResult(
                            new Intent(this, OrderMessageActivity2.class)
                                    .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                                    .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                                    .putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean))
                                    .putExtra("IsPub", "" + orderDeatilsBean.getIsPub())
                                    .putExtra("data", orderDeatilsBean)
                                    .putExtra("IsPublish", 0)
                            , 1);
            }
        }
    }
    //申请快速退款
    private void showQuickPayDialog(QuickRefundRecordBean.ResultDTO bean){
        // With a fee, the content is the pay message plus the warning key; without a fee, it is a
        // fixed notice and the key stays empty.
        String content = "";
        String key = "";
        //判断是否有价格
        if (qkbean.getAmount() > 0){
            content = qkbean.getPayPassMsg()+"\n";  //带价格
            key = "申请快速退款后将无法继续代练，请谨慎操作。" ;
        }else {
            content = "您将申请快速退款，系统核实后将无法继续代练任务，请谨慎操作。";  //不带价格
        }
        // A password dialog with the pay board shown; its confirm callback receives the entered
        // text as a String.
        MyDialogHint.create().setLayoutType(2)
                .setDialogType(123456)
                .setTitle("请输入支付密码")
                .setShowPayboard(true)
                .setContent(content + key)
                .setRedKey(qkbean.getAmount()+"")
                .setKey(key).setKeyColor("#E86161")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int type, String password) {

                        //申请快速退款，传推过来的密码
                        httpPresemters.InsertOrderQuickRefundRecord(SerialNo, password,bean.getReason());

                    }

                    @Override
                    public void dialogCancel(int type, String object) {

                    }
                }).show(getAppFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from sending a query after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
