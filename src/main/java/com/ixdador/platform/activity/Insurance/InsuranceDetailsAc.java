/*
 * Shows one insurance order's details and lets the user act on it. initView reads the order keys
 * from the Intent and fires two requests in parallel: the order detail (type 1) and the
 * customer-service setting (type 2). GetHttp routes every response by that integer type. Type 1
 * fills the views through setDeatils, which also stores resultBean and the server Status. Type 2
 * stores the Kefu string that TOKF later reads. The action row can send a cancel-refund request
 * (type 3); success, or an EventBus post tagged "refreshttb", reloads the detail. Registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.ixdador.platform.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.InsuranceDetails;
import com.ixdador.platform.activity.Insurance.entity.KefuBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 保险详情
 */
@ContentView(R.layout.activity_insurance_details)
public class InsuranceDetailsAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_area)
    TextView txt_area;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_role)
    TextView txt_role;
    @ViewInject(R.id.txt_grade)
    TextView txt_grade;
    @ViewInject(R.id.txt_date)
    TextView txt_date;
    @ViewInject(R.id.txt_sno)
    TextView txt_sno;
    @ViewInject(R.id.txt_order_state)
    TextView txt_order_state;//订单状态
    @ViewInject(R.id.txt_update_head)
    TextView txt_update_head;
    @ViewInject(R.id.txt_release_date)
    TextView txt_release_date;
    @ViewInject(R.id.txt_date_term)
    TextView txt_date_term;//保险期
    @ViewInject(R.id.txt_state_head)
    TextView txt_state_head;//保险期前缀文本

    @ViewInject(R.id.ll_settle_claim)
    LinearLayout ll_settle_claim;//申请理赔Ly
    @ViewInject(R.id.txt_apply)
    TextView txt_apply;//申请理赔 显示理赔按钮
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;//理赔按钮的提示

    /**
     * Latest record from the detail response. It stays null until the first type-1 reply arrives,
     * so until then clicking the claim row does nothing.
     */
    InsuranceDetails.ResultBean resultBean;

    private String GameID = "";
    private String SerialNo = "";
    /**
     * Read from the Intent and only forwarded to ApplyRefundAc.
     */
    private double price ;//已购价格
    /**
     * Starts as the Intent extra (0 if absent) and is overwritten with the server status in
     * setDeatils, so ApplyRefundAc receives the newest value once details have loaded.
     */
    private int Status;
    /**
     * Customer-service setting from the type-2 response. It stays empty until that reply arrives,
     * and TOKF handles the empty case.
     */
    private String Kefu="";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without this registration refresh would never receive "refreshttb" posts; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        tv_title.setText("保单详情");
        GameID = getIntent().getStringExtra("GameID");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", 0);
        price = getIntent().getDoubleExtra("price", 0.0);
        LogUtil.e("price:"+price);
        // The two requests are not chained, so either reply may arrive first; each is handled
        // independently by its type code.
        InsuranceDetail(GameID, SerialNo);
        getKeFuValue();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Copies the first detail record onto the views; the status code decides the colour, the
     * action row and the hint line.
     */
    private void setDeatils(InsuranceDetails.ResultBean bean) {
        resultBean = bean;
        Status = bean.getStatus();
        txt_area.setText(bean.getGame() + "|" + bean.getZone() + "|" + bean.getServer());
        txt_acount.setText(bean.getGameAcc());
        txt_role.setText(bean.getNActor());
        txt_grade.setText(bean.getRank());
        txt_date.setText(bean.getServerDay() + "天");
        txt_sno.setText(bean.getSerialNo());
        String[] state = this.getResources().getStringArray(R.array.status_insurace_arr);//订单状态
        // The array is indexed by Status minus 9: status 9 reads the first entry and status 13 the
        // fifth. The array must therefore hold an entry for every status the server can send.
        txt_order_state.setText(state[Status-9]);
        // Statuses 10, 11 and 13 are drawn in the red hint colour; all others use the normal
        // content colour.
        txt_order_state.setTextColor(ContextCompat.getColor(this, Status == 10 || Status == 11 || Status == 13 ? R.color.text_color_red_hint : R.color.text_color_content));
        txt_release_date.setText(bean.getCreateDate());

        LogUtil.e("Status:"+Status);
        // For statuses 10 and 11 the row shows refund or claim depending on getIsRefund. Status 18
        // shows cancel-refund, and every other status hides the row.
        switch (Status){
            case 10://申请退款 | 申请理赔
            case 11:
                ll_settle_claim.setVisibility(View.VISIBLE);
                txt_apply.setText(bean.getIsRefund()==1?"申请退款":"申请理赔");
                txt_hint.setVisibility(View.GONE);
                txt_hint.setText("当前处于犹豫期内可申请退款");
                break;
            case 18://取消退款
                ll_settle_claim.setVisibility(View.VISIBLE);
                txt_apply.setText("取消退款");
                break;
            default:
                ll_settle_claim.setVisibility(View.GONE);
                break;
        }
        // Outside statuses 10 and 11 the hint depends on status alone: 12 shows the submit time,
        // 13 shows the expected return time (both from getUpdateDate), and any other status, 18
        // included, hides it.
        if (Status != 10 && Status != 11) {
            txt_hint.setVisibility(Status==12||Status==13?View.VISIBLE:View.GONE);
            txt_hint.setText(Status==12?"提交审核时间:"+bean.getUpdateDate():Status==13?"预计打回时间:"+bean.getUpdateDate():"");
        }

        // An empty end date hides both the term and its prefix label; otherwise the term reads
        // start date, "至", end date.
        if (TextUtils.isEmpty(bean.getEndDate())) {
            txt_date_term.setVisibility(View.GONE);
            txt_state_head.setVisibility(View.GONE);
        } else {
            txt_date_term.setVisibility(View.VISIBLE);
            txt_state_head.setVisibility(View.VISIBLE);
            txt_date_term.setText(bean.getStartDate() + "至" + bean.getEndDate());
        }
    }

    private String getInsuracePrefix(int state) {
        String[] prefix = this.getResources().getStringArray(R.array.status_insurace_prefix);//订单状态前缀
        return prefix[state-9];
    }
    /**
     * Opens a contact channel chosen by the setting string. Without "|", the whole string goes to
     * Util.toQQ. With "|", a non-empty first field goes to Util.toQQ; otherwise the remaining
     * fields are parsed and passed to Util.toKeFu.
     */
    private void TOKF(String kefu) {
        if (!TextUtils.isEmpty(kefu)) {
            if (kefu.contains("|")){
                String[] kf =kefu.split("\\|");
                if (kf.length>0&&!TextUtils.isEmpty(kf[0]))Util.toQQ(this, kf[0]);
                else {
                    // Empty fields become -1, and the flag is true only when the fourth field is
                    // non-zero. For example, "|5|7|1" splits into four fields, giving skillid 5,
                    // npcid 7 and isremove true; remaintime is -1 because there is no fifth field.
                    int skillid =kf.length<=1||TextUtils.isEmpty(kf[1])?-1:Integer.parseInt(kf[1]);
                    int npcid =kf.length<=2||TextUtils.isEmpty(kf[2])?-1:Integer.parseInt(kf[2]);
                    boolean isremove =kf.length<=3||TextUtils.isEmpty(kf[3])||Integer.parseInt(kf[3])==0?false:true;
                    int remaintime =kf.length>4&&!TextUtils.isEmpty(kf[4])?Integer.parseInt(kf[4]):-1;
                    Util.toKeFu(this, "当前版本："+Util.getVersionName(this)+"安卓原生爬坑 来源页：通通保首页", skillid,npcid,remaintime,isremove);
                }
            }
            else {
                Util.toQQ(this, kefu);
            }
        } else {
            // When the setting has not loaded or is empty, a fixed fallback value is used.
            Util.toQQ(this, "1000000000");
        }
    }

    /**
     * xUtils binds this handler to every id in the list, and the switch separates the clicks by
     * view id.
     */
    @Event(value = {R.id.ll_left,R.id.rl_process,R.id.ll_settle_claim,R.id.rl_faq,R.id.txt_copy,R.id.rl_serviceterms,R.id.ll_kefu})
    private void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_kefu:
                TOKF(Kefu);
                break;
            case R.id.rl_faq:
                startActivity(new Intent(InsuranceDetailsAc.this, BaseWebActivity.class).putExtra("bean",new WebBean("保障说明及常见问题","https://m.insurance.example/FAQ.html")));
                break;
            case R.id.rl_serviceterms:
                startActivity(new Intent(InsuranceDetailsAc.this, BaseWebActivity.class).putExtra("bean",new WebBean("服务条款","https://m.insurance.example/serviceTerms.html")));
                break;
            case R.id.rl_process:
                startActivity(new Intent(InsuranceDetailsAc.this, BaseWebActivity.class).putExtra("bean",new WebBean("理赔流程","https://m.insurance.example/process.html")));
                break;
            // Status 18 shows the loading dialog and sends the cancel request; GetHttp dismisses
            // the dialog on reply or error. Any other status opens ApplyRefundAc (getIsRefund 1,
            // with price) or SettleAClaimAc (with the whole record).
            case R.id.ll_settle_claim:
                if (resultBean != null) {
                    if (resultBean.getStatus() == 18) {
                        Util.showDialog(getSupportFragmentManager());
                        InsuranceCancelRecovery(SerialNo);
                    } else {
                        if (resultBean.getIsRefund() == 1){
                            startActivity(new Intent(InsuranceDetailsAc.this, ApplyRefundAc.class).putExtra("GameID", GameID).putExtra("Status", Status).putExtra("SerialNo", SerialNo).putExtra("price",price));
                        }else {
                            startActivity(new Intent(InsuranceDetailsAc.this, SettleAClaimAc.class).putExtra("bean", resultBean).putExtra("GameID", GameID).putExtra("SerialNo", SerialNo));
                        }
                    }
                }
                break;
            case R.id.txt_copy:
                // Copies the serial number as shown on screen, so it does nothing until details
                // have loaded.
                if (!TextUtils.isEmpty(txt_sno.getText())) {
                    Util.setClipboard(this, txt_sno.getText().toString());
                    ToastUtils.showShort("复制成功");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post tagged "refreshttb" reloads the detail with the keys this screen was opened with;
     * the posted string is ignored.
     */
    @Subscriber(tag = "refreshttb")
    private void refresh(String tag) {
        InsuranceDetail(GameID, SerialNo);
    }

    /**
     * 保险详情
     */
    private void InsuranceDetail(String GameID, String SerialNo) {
        // Keys and values are matched by position, so both must keep the same order and length.
        // The timestamp is the current time in seconds.
        String[] key = new String[]{"UserID", "GameID", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(GameID);
        value.add(SerialNo);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "revision/InsuranceDetail", key, value);
    }

    /**
     * 保险取消回收
     */
    private void InsuranceCancelRecovery(String SerialNo) {
        // Only the serial number and a timestamp are sent; on success the type-3 branch reloads
        // the details.
        String[] key = new String[]{"SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, "revision/InsuranceCancelRecovery", key, value);
    }

    /**
     * 获取客服设置
     */
    private void getKeFuValue() {
        // Asks for the customer-service setting with just a timestamp; the first result's value
        // becomes Kefu.
        String[] key = new String[]{"TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, "share/CustomerSetting", key, value);
    }

    /**
     * Type codes are 1 for detail, 2 for the customer-service setting and 3 for cancel-refund.
     * bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
     * touches dead views. The request runs on the io scheduler and results arrive on the main
     * thread.
     */
    public void GetHttp(int type, String act, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(act, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Runs on every reply, including types 1 and 2, where no dialog was shown.
                        Util.dismissLoading();
                        // The brace-less if governs the whole type chain, so an empty body skips
                        // parsing for every type.
                        if (!s.isEmpty())
                            if (type == 1) {
                                InsuranceDetails detailsBean = GsonTools.changeGsonToBean(s, InsuranceDetails.class);
                                // Only the first record is used; a non-1 return code or an empty
                                // result list leaves the screen unchanged without any message.
                                if (detailsBean.getReturnCode() == 1 && detailsBean.getResult() != null && detailsBean.getResult().size() > 0) {
                                    setDeatils(detailsBean.getResult().get(0));
                                }
                            } else if (type == 2) {
                                KefuBean kefuBean = GsonTools.changeGsonToBean(s, KefuBean.class);
                                if (kefuBean.getReturnCode() == 1 && kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                                    Kefu=kefuBean.getResult().get(0).getValue();
                                }
                            } else if (type == 3) {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                // Success reloads the detail so the status and the action row
                                // update; the server message is toasted whether or not the call
                                // succeeded.
                                if (basicsBean.getReturnCode() == 1) {
                                    InsuranceDetail(GameID, SerialNo);
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the loading dialog; nothing is shown to the user and
                        // no state changes.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
