/*
 * Collects a refund reason and a written explanation for an insurance order and posts them as a
 * cancel request. initView reads GameID, SerialNo, Status and price from the launching intent,
 * shows the price and fills the fixed reason list. The reason dialog updates indexs and reason,
 * and the submit branch requires a non-blank comment and a chosen reason before InsuranceList
 * builds the request. GetHttp sends it, and on return code 1 it posts an EventBus event tagged
 * "refreshttb" and closes the screen; otherwise it only shows the server message.
 */
package com.ixdador.platform.activity.Insurance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.Reasons;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.RevokeReasonDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通通保-申请退款页面
 */
@ContentView(R.layout.actiivty_apply_refund)
public class ApplyRefundAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;// 头部标题
    /**
     * GameID and SerialNo come from the intent extras and are sent unchanged as request
     * parameters; getStringExtra gives null when an extra is absent.
     */
    private String GameID;
    private String SerialNo;
    private int Status;
    private double price; //设置保费的价格
    @ViewInject(R.id.txt_price)
    TextView txt_price;
    @ViewInject(R.id.txt_reason)
    TextView txt_reason;
    @ViewInject(R.id.et_comment)
    EditText et_comment;
    /**
     * Stays -1 until the dialog reports a choice, and is handed back to RevokeReasonDialog with
     * the list each time the picker opens.
     */
    private int indexs = -1;// 当前选中的退款原因位置
    /**
     * Empty until a reason is picked; the submit branch refuses to send while it is empty.
     */
    private String reason = "";
    private String comment = "";
    List<Reasons> reasons = new ArrayList<>();// 申请退款原因集合


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请退款");
        GameID = getIntent().getStringExtra("GameID");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", 0);
        price = getIntent().getDoubleExtra("price", 0);
        // price is appended as a double, so an extra of 20 shows as "20.0" after the colon, and a
        // missing extra shows 0.0.
        txt_price.setText(Html.fromHtml("&yen").toString() + ":" + price);
        getReasons();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 固定的退款原因
     */
    private void getReasons() {
        // Key and value are the same text, and the value is what appears in txt_reason and gets
        // submitted as Reason.
        reasons.add(new Reasons("价格有点贵", "价格有点贵"));
        reasons.add(new Reasons("订单选择错误", "订单选择错误"));
        reasons.add(new Reasons("保障时长选择错误", "保障时长选择错误"));
        reasons.add(new Reasons("暂时不需要了", "暂时不需要了"));
    }

    @Event({R.id.ll_left, R.id.txt_choice, R.id.txt_submit})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_choice: // 选择退款原因
                // A new dialog is built on every tap, so only indexs carries the earlier selection
                // into it.
                new RevokeReasonDialog().create(reasons, indexs).setmChooseListener(new RevokeReasonDialog.ChooseClickListener() {
                    @Override
                    public void click(int index) {
                        // An index of -1 from the dialog leaves the previous selection and reason
                        // untouched.
                        if (index == -1) return;
                        indexs = index;
                        txt_reason.setText(reasons.get(index).getValue());
                        reason = txt_reason.getText().toString();
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.txt_submit: // 申请退款
                comment = et_comment.getText().toString();
                // isEmpty catches an empty field; the trim check below additionally rejects a
                // comment made only of spaces.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                if (comment.trim().length() == 0) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                InsuranceList(); // 提交申请
                break;
        }
    }

    /**
     * 申请退款
     */
    private void InsuranceList() {
        // The loading dialog opened here is closed in onNext or onError of GetHttp.
        Util.showDialog(getSupportFragmentManager());
        // Keys and Values are parallel: the value added at position i is sent for Keys[i], so the
        // add order below must match this array.
        String[] Keys = new String[]{"UserID", "GameID", "SerialNo", "Reason", "Comment", "TimeStamp"};
        List<String> Values = new ArrayList<>();
        Values.add(Util.getUserId() + "");
        Values.add(GameID);
        Values.add(SerialNo);
        Values.add(reason);
        Values.add(comment);
        // Timestamp in seconds, computed from the current date string.
        Values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/InsuranceCancelApply", Keys, Values);
    }

    public void GetHttp(String postType, String[] Keys, final List<String> Values) {
        // The request runs on the io scheduler, delivers on the main thread and is dropped when
        // the activity is destroyed.
        Observable.getInstance().PostJsonHttp(postType, Keys, Values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty body ends here after the loading dialog is closed, with no
                        // toast and the screen left open.
                        if (s.isEmpty()) return;
                        BasicsBean result = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        if (result.getReturnCode() == 1) {
                            ToastUtils.showShort(result.getMessage());
                            // Subscribers tagged "refreshttb" receive this before the screen
                            // closes.
                            EventBus.getDefault().post("刷新通通保详情", "refreshttb");
                            onBackPressed();

                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
