/*
 * Lets the user change a phone number and confirm it with a verification code sent by SMS or voice
 * call, then saves it together with the rest of the user's settings. initView reads the "phone"
 * and "resultBean" intent extras and pre-fills the number. Tapping tv_get_ems opens a chooser that
 * sets SmsStyle and calls sendsms; a successful send starts a 60-second countdown on that button.
 * Tapping commit2 checks the inputs and calls UserSetting, which closes the screen once the server
 * reports success. Both network calls run on the io scheduler, deliver on the main thread, and
 * stop when the activity is destroyed.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_config3)
public class MsgSetPhActitvity extends BaseActivity {
    /**
     * Comes straight from the intent, so it may be null, empty, or the literal text "null"; all
     * three are handled when the field is pre-filled.
     */
    String phone = "";
    /**
     * Holds the user's current settings, which UserSetting sends back unchanged. If it is absent,
     * commit2 does nothing.
     */
    private UserPushSetEntity.ResultBean resultBean;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.edit2)
    EditText edit2;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    /**
     * Holds the one running resend countdown so onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set by the chooser before sendsms runs, and read again in the success toast to choose
     * between the SMS and voice messages.
     */
    private int SmsStyle = 10;//验证码类型(短信为10，语音为11)
    /**
     * Always 10 in this class; it is passed to SendEms through the sendsms parameter of the same
     * name.
     */
    private int UseType = 10;
    /**
     * Holds the number exactly as it was when the code type was picked, trimmed.
     */
    private String LoginPhoneStr = "";

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);


        phone = getIntent().getStringExtra("phone");
        resultBean = (UserPushSetEntity.ResultBean) getIntent().getSerializableExtra("resultBean");

        tv_title.setText("电话接受号码");

        // Uses the intent number unless it is null, empty or "null"; otherwise falls back to
        // Util.getBindMobile().
        edit2.setText(!"null".equals(phone) && phone != null && !TextUtils.isEmpty(phone) ? phone : Util.getBindMobile());
        // Moves the caret to the end of the pre-filled number.
        edit2.setSelection(edit2.getText().length());

        ll_left.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cancel stops further ticks. Calling onFinish by hand then resets the label and
        // re-enables the button. Setting the field to null means a second destroy pass does
        // nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }


    private void initmyview() {


    }


    /**
     * xUtils routes clicks on both ids to this one method, so it branches on the view id.
     */
    @Event({R.id.commit2, R.id.tv_get_ems})
    private void myOnlick(View view) {
        if (view.getId() == R.id.commit2) {

            // Without the settings to send back, the tap is silently ignored.
            if (resultBean == null) {
                return;
            }

            // These empty checks use the untrimmed text, so input made only of spaces passes here
            // and is trimmed to "" before it is sent.
            if ("".equals(edit2.getText().toString())) {
                ToastUtils.showShort("手机号不能为空！");
                return;
            } else if ("".equals(et_ems.getText().toString())) {
                ToastUtils.showShort("验证码不能为空！");
                return;
            } else {
                UserSetting(resultBean, edit2.getText().toString().trim(), et_ems.getText().toString().trim());
            }
        } else if (view.getId() == R.id.tv_get_ems) {

            // Unlike the commit branch, this check trims first, so a number made only of spaces is
            // rejected.
            if (TextUtils.isEmpty(edit2.getText().toString().trim())) {

                ToastUtils.showShort("手机号码不能为空");

            } else {
                //验证码一加载一个窗口，用户选择选择验证码类型
                String[] titleVals = getResources().getStringArray(R.array.ems_choose);
                // Position 0 in the ems_choose list means SMS (10); any other position means voice
                // (11). The number is read at the moment of choice, not when the dialog opens.
                FragmentImgDialog.create(1, titleVals)
                        .setmChooseListener(new FragmentImgDialog.ChooseClickListener() {
                            @Override
                            public void click(int position, int posin) {
                                //1.拿到用户选择的，验证码类型，短信为10，语音为11
                                SmsStyle = position == 0 ? 10 : 11;
                                //2.设置当前电话号码
                                LoginPhoneStr = Objects.requireNonNull(edit2.getText()).toString().trim();
                                //3.发送短信
                                sendsms(LoginPhoneStr, UseType);
                            }
                        }).show(getSupportFragmentManager(), "pics");
            }
        }
    }


    /**
     * Shows the loading dialog and asks the server to send a code of type SmsStyle to the given
     * number. The reply "-1" means failure; any other reply counts as sent.
     */
    private void sendsms(String LoginPhoneStr, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(null, true, LoginPhoneStr, UseType, SmsStyle, "0")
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
                        // Only the exact string "-1" is treated as failure.
                        if (s.equals("-1")) {
                            ToastUtils.showLong("获取验证码失败");
                        } else {

                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // On success, focus and the keyboard go to the code field and the
                            // resend button is locked for 60 seconds.
                            Util.getInstance().showKeyBoard(MsgSetPhActitvity.this, et_ems);
                            timer(60, tv_get_ems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed: no message is shown and no timer
                        // starts, so the button stays enabled.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }


    //点击，等待60秒
    public void timer(int mss, final TextView tv_get) {
        // Disabled first so the user cannot request again until onFinish re-enables it.
        tv_get.setEnabled(false);
        // Seconds are converted to milliseconds and the timer ticks once a second; for example, 60
        // gives 60000 ms. Integer division truncates, so 59999 ms left shows as 59s.
        countDownTimer = new CountDownTimer(mss * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                tv_get.setText("重新获取(" + seconds + "s)");
            }

            @Override
            public void onFinish() {
                tv_get.setText("重新获取");
                tv_get.setEnabled(true);
            }
        }.start();
    }

    /**
     * Builds the 15 keys and a value list that PostJsonHttp pairs by index, so every add must keep
     * the same order as the strings array. Values are concatenated with "", so a null getter
     * result becomes the text "null".
     */
    public void UserSetting(UserPushSetEntity.ResultBean resultBean, String PhoneStr, String EmsStr) {
        Util.showDialog(getSupportFragmentManager());
        String[] strings = new String[]{"UserID", "IsLimitRecommend", "OrderStatusMsg", "OrderMsg",
                "SystemMsg", "SevenFishCustomer", "SmsPubMobile", "SmsAcceptMobile",
                "SmsHostHeader", "SmsHostHeaderStatus", "VerifyStr", "OrderAcceptAiPhone", "Version", "OS", "TimeStamp"};
        List<String> list = new ArrayList<>();
        // Index 0 pairs with "UserID"; the following adds continue key by key.
        list.add(Util.getUserId() + "");
        list.add(resultBean.getIsLimitRecommend() + "");
        list.add(resultBean.getOrderStatusMsg() + "");
        list.add(resultBean.getOrderMsg() + "");
        list.add(resultBean.getSystemMsg() + "");
        list.add(resultBean.getSevenFishCustomer() + "");
        list.add(resultBean.getSmsPubMobile() + "");
        list.add(resultBean.getSmsAcceptMobile() + "");
        list.add(resultBean.getSmsHostHeader() + "");
        list.add(resultBean.getSmsHostHeaderStatus() + "");
        // The trimmed code goes to index 10 ("VerifyStr") and the trimmed phone number to index 11
        // ("OrderAcceptAiPhone").
        list.add(EmsStr + "");
        list.add(PhoneStr + "");

        // The last three entries fill Version, OS and TimeStamp; the timestamp is the current time
        // in seconds.
        list.add(Util.getVersionName(this));
        list.add("Android");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Posted to "share/UserSettingNew"; the response is bound to the activity's DESTROY event
        // like the code request.
        Observable.getInstance().PostJsonHttp("share/UserSettingNew", strings, list)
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

                        // A ReturnCode of 1 means the save worked: a toast is shown and the screen
                        // closes. Any other code shows the server's message and keeps the screen
                        // open.
                        BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        if (bean.getReturnCode() == 1) {
                            ToastUtils.showShort("提交成功");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures close the loading dialog and show a toast, so the user can
                        // tap commit again.
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });
    }
}
