/*
 * Shows and changes the phone-call reminder settings: a master switch (AiPhoneSwitchTotal), a
 * per-order switch (OrderAcceptAiPhoneSwitch) and the phone number used. Every onResume fetches
 * the settings with GetUserSetting, keeps the first result in resultBean and draws it with
 * initmyview. Until that record arrives, every tap is ignored. Tapping a switch works out the new
 * pair of flags and calls UserSetting. UserSetting posts the whole settings record back and, on
 * success, fetches again, so the screen is always redrawn from the server's state rather than
 * flipped locally. Changing the master switch needs a payment password; without one the user is
 * sent to SetPayPsActivity.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 电话提醒设置
 */

@ContentView(R.layout.activity_change_config2)
public class MsgPhConfigActitvity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.iv_switch)
    ImageView iv_switch;

    @ViewInject(R.id.iv_switch2)
    ImageView iv_switch2;

    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    @ViewInject(R.id.relayot)
    RelativeLayout relayot;

    @ViewInject(R.id.phtext)
    TextView phtext;
    @ViewInject(R.id.iv_switchtext)
    TextView iv_switchtext;
    /**
     * Latest settings record from GetUserSetting. It is null until the first fetch returns a
     * non-empty Result, and every click handler returns early while it is null. UserSetting copies
     * all of its SMS fields into each save.
     */
    UserPushSetEntity.ResultBean resultBean;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the registration lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        tv_title.setText("我是代练");
        SpannableString spannableString = new SpannableString("收费规则：按次计费（0.1元/次） 开通权益：在系统为您自动接手到订单时，您将会收到电话通知提醒。PS：电话通知只要不接通就不会收费哦");
        // Colours characters 49 up to, but not including, 67 of the hint red. The offsets are
        // fixed numbers, so they must be moved whenever the hint text is edited, and setSpan
        // throws if they run past the text's length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E65050")), 49, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_hint.setText(spannableString);
        ll_left.setOnClickListener((View) -> {
            onBackPressed();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not once in initView, means the screen shows the settings as
        // they stand whenever the user comes back from SetPayPsActivity or MsgSetPhActitvity.
        GetUserSetting();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initmyview() {
        String phoneNum = resultBean.getOrderAcceptAiPhone();
        // An empty value and the literal text "null" are both treated as missing, and the number
        // falls back to the bound mobile from Util.
        if (TextUtils.isEmpty(phoneNum) || "null".equals(phoneNum)) {
            phoneNum = Util.getBindMobile() ;
        }
        // If the fallback is empty as well, the number field is cleared rather than left showing
        // an older value.
        if (TextUtils.isEmpty(phoneNum)) {
            phtext.setText("");
        } else {
            phtext.setText("" + phoneNum);
        }
        // Only the exact string "1" counts as on. Any other value, including null, draws the
        // master switch off and shows iv_switchtext.
        if ("1".equals(resultBean.getAiPhoneSwitchTotal())) {
            iv_switch.setImageResource(R.mipmap.icon_switch_open);
            iv_switchtext.setVisibility(View.GONE);

        } else {
            iv_switch.setImageResource(R.mipmap.icon_switch_close);
            iv_switchtext.setVisibility(View.VISIBLE);

        }
        // The per-order icon depends on both flags. Per-order on with master on draws open.
        // Per-order on with master off draws icon_switch_open_else. Per-order off draws closed
        // whatever the master is.
        if ("1".equals(resultBean.getOrderAcceptAiPhoneSwitch())) {
            if ("1".equals(resultBean.getAiPhoneSwitchTotal())) {
                iv_switch2.setImageResource(R.mipmap.icon_switch_open);
            } else {
                iv_switch2.setImageResource(R.mipmap.icon_switch_open_else);
            }

        } else {
            iv_switch2.setImageResource(R.mipmap.icon_switch_close);
        }
    }

    @Event({R.id.iv_switch, R.id.iv_switch2, R.id.relayot})
    private void myOnlick(View view) {
        if (view.getId() == R.id.iv_switch) {
            if (resultBean == null) {
                return;
            }
            startwitch();
        } else if (view.getId() == R.id.iv_switch2) {
            if (resultBean == null) {
                return;
            }
            // Keeps the master flag, normalised to "1" or "0", and flips the per-order flag. For
            // example, master "1" and per-order "0" sends "1","1". This path sends an empty
            // PayPass and type 0, and it needs no password dialog.
            String AiPhoneSwitchTotal = "1".equals(resultBean.getAiPhoneSwitchTotal()) ? "1" : "0";
            String OrderAcceptAiPhoneSwitch = "1".equals(resultBean.getOrderAcceptAiPhoneSwitch()) ? "0" : "1";
            UserSetting("", resultBean, 0, AiPhoneSwitchTotal, OrderAcceptAiPhoneSwitch);
        } else if (view.getId() == R.id.relayot) {
            if (resultBean == null) {
                return;
            }
            Intent intent = new Intent(this, MsgSetPhActitvity.class);
            // Passes on the number as displayed, which may be the bound-mobile fallback, together
            // with the whole settings record.
            intent.putExtra("phone", phtext.getText().toString().trim() + "");
            intent.putExtra("resultBean", resultBean);
            startActivity(intent);

        }
    }

    /**
     * Gate for the master switch. When Util reports "0" for the payment password, it only offers
     * to open SetPayPsActivity and changes nothing. Otherwise it asks for confirmation, with a
     * message chosen by the current state: a turn-off message when the master is "1", a turn-on
     * message otherwise.
     */
    private void startwitch() {
        if (Util.getHavePayPass().equals("0")) {
            new MyDialogHint()
                    .create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int type, Object obj) {
                            startActivity(new Intent(MsgPhConfigActitvity.this, SetPayPsActivity.class));
                        }

                        @Override
                        public void dialogCancel(int type, Object obj) {

                        }
                    })
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else {
            String title = "1".equals(resultBean.getAiPhoneSwitchTotal()) ? "电话提醒，为按条计费业务（0.1元/次），确认现在要关闭电话提醒吗？" : "电话提醒，为按条计费业务（0.1元/次），确认现在开通电话提醒吗？";
            new MyDialogHint<String>()
                    .create(2, title, true)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int type, String obj) {
                            // Mirror of the per-order path: it keeps the per-order flag and flips
                            // the master, so master "0" becomes "1". Both flags are read when the
                            // user confirms, not when the dialog opened. The string the dialog
                            // hands back is sent as PayPass, with type 1.
                            String OrderAcceptAiPhoneSwitch = "1".equals(resultBean.getOrderAcceptAiPhoneSwitch()) ? "1" : "0";
                            String AiPhoneSwitchTotal = "1".equals(resultBean.getAiPhoneSwitchTotal()) ? "0" : "1";
                            UserSetting(obj, MsgPhConfigActitvity.this.resultBean, 1, AiPhoneSwitchTotal, OrderAcceptAiPhoneSwitch);//改变状态

                        }

                        @Override
                        public void dialogCancel(int type, String obj) {

                        }
                    }).show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Loads the settings with a GET carrying the user id, app version, OS and a timestamp in
     * seconds. The loading dialog shown here is dismissed on either completion or error. An empty
     * or missing Result list leaves resultBean and the views unchanged.
     */
    public void GetUserSetting() {
        Util.showDialog(getSupportFragmentManager());
        String[] _Parameter = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> _Parameter1 = new ArrayList();
        _Parameter1.add("" + Util.getUserId());
        _Parameter1.add(Util.getVersionName(this));
        _Parameter1.add("Android");
        _Parameter1.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed.
        // observeOn(mainThread) is what lets onNext touch the views.
        Observable.getInstance().GetHttp("share/GetUserSetting", _Parameter, _Parameter1)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("短信开关:" + response);
                        UserPushSetEntity bean = GsonTools.changeGsonToBean(response, UserPushSetEntity.class);
                        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                            resultBean = bean.getResult().get(0);
                            initmyview();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }


    /**
     * AiPhoneSwitchTotal :总开关  OrderAcceptAiPhoneSwitch 打电话通知 小开关
     */
    public void UserSetting(String PayPass, UserPushSetEntity.ResultBean setBean, int type, String AiPhoneSwitchTotal, String OrderAcceptAiPhoneSwitch) {
        Util.showDialog(getSupportFragmentManager());
        // The names here and the values in _Parameter1 are built in matching order, entry by
        // entry, 29 of each. Adding, removing or reordering a field needs the same change at the
        // same position in both lists.
        String[] _Parameter = {
                "UserID",
                "PayPass",
                "SmsHost",
                "SmsPubTotal",
                "SmsPubAccept",

                "SmsPubOver",
                "SmsPubAbnormal",
                "SmsPubCancel",
                "SmsPubArbitration",
                "SmsAcceptTotal",

                "SmsAcceptSettle",
                "SmsAcceptLock",
                "SmsAcceptCancel",
                "SmsAcceptArbitrationl",
                "Swicth",
                "SmsAcceptAppoint",
                "SmsHostTotal",
                "SmsHostAccept",
                "SmsHostAbnormal",
                "SmsHostCancel",
                "SmsHostSettle",


                "SmsAcceptAutomaticAccept",
                "SmsPubAiRefund",
                "SmsHostAiRefund",

                "AiPhoneSwitchTotal",
                "OrderAcceptAiPhoneSwitch",
                "Version",
                "OS",
                "TimeStamp"};
        List<String> _Parameter1 = new ArrayList();
        _Parameter1.add("" + Util.getUserId());
        // String concatenation turns a null PayPass, or a null getter result, into the text
        // "null". The per-order path passes an empty string instead.
        _Parameter1.add("" + PayPass);
        // Every SMS flag is copied unchanged from setBean. A save therefore only changes the two
        // phone flags and the Swicth slot.
        _Parameter1.add("" + setBean.getSmsHost());
        _Parameter1.add("" + setBean.getSmsPubTotal());
        _Parameter1.add("" + setBean.getSmsPubAccept());

        _Parameter1.add("" + setBean.getSmsPubOver());
        _Parameter1.add("" + setBean.getSmsPubAbnormal());
        _Parameter1.add("" + setBean.getSmsPubCancel());
        _Parameter1.add("" + setBean.getSmsPubArbitration());
        _Parameter1.add("" + setBean.getSmsAcceptTotal());

        _Parameter1.add("" + setBean.getSmsAcceptSettle());
        _Parameter1.add("" + setBean.getSmsAcceptLock());
        _Parameter1.add("" + setBean.getSmsAcceptCancel());
        _Parameter1.add("" + setBean.getSmsAcceptArbitrationl());
        // type fills the Swicth slot: 1 from the master-switch dialog and 0 from the per-order
        // switch.
        _Parameter1.add("" + type);

        _Parameter1.add("" + setBean.getSmsAcceptAppoint());
        _Parameter1.add("" + setBean.getSmsHostTotal());
        _Parameter1.add("" + setBean.getSmsHostAccept());
        _Parameter1.add("" + setBean.getSmsHostAbnormal());
        _Parameter1.add("" + setBean.getSmsHostCancel());

        _Parameter1.add("" + setBean.getSmsHostSettle());
        _Parameter1.add("" + setBean.getSmsAcceptAutomaticAccept());
        _Parameter1.add("" + setBean.getSmsPubAiRefund());
        _Parameter1.add("" + setBean.getSmsHostAiRefund());

        _Parameter1.add("" + AiPhoneSwitchTotal);
        _Parameter1.add("" + OrderAcceptAiPhoneSwitch);
        _Parameter1.add(Util.getVersionName(this));
        _Parameter1.add("Android");
        _Parameter1.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("share/UserSetting1New", _Parameter, _Parameter1)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        BasicsBean bean = GsonTools.changeGsonToBean(response, BasicsBean.class);
                        // ReturnCode 1 is success, and it triggers a fresh GetUserSetting so the
                        // icons come from the server. Any other code shows the server's message
                        // and leaves the screen as it was.
                        if (bean.getReturnCode() == 1) {
                            GetUserSetting();
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("设置失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


}
