/*
 * Resets the login password with a text or voice verification code. When the intent carries a
 * phone, it is shown, and a 60-second resend countdown starts unless SendSuccess is set. Otherwise
 * the user types a phone, which DataValid checks; the UserID it returns is kept for sending the
 * code. The get-code button leads to a chooser whose click sets the channel and calls sendsms.
 * Confirm checks the inputs, then UserTipForChangePass looks the account up and on success chains
 * into UserChangePassword, which closes the screen with RESULT_OK; an EventBus "finsh" post also
 * closes it.
 */
package com.ixdador.platform.activity.user.security;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the chooser callback so that FragmentImgDialog reports the user's text-or-voice pick
 * through click.
 */
@ContentView(R.layout.activity_ems_forgetps)
public class EmsForgetPsActivity extends BaseActivity implements FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_login_phone_layout)
    LinearLayout et_login_phone_layout;
    @ViewInject(R.id.et_login_phone)
    EditText et_login_phone;
    /**
     * Holds only the most recently started countdown, so onDestroy can cancel it before the
     * activity goes away.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set from the "phone" intent extra in initView; an empty or null value switches the screen to
     * typed-phone mode.
     */
    private String phone = "";
    String flag = "";
    /**
     * Read from the intent; when true and a phone was passed, initView does not start the
     * countdown.
     */
    private boolean SendSuccess;
    /**
     * In typed-phone mode the typed number must be checked by DataValid first, and the chooser
     * opens only from that check's callback; otherwise the chooser opens at once.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (et_login_phone_layout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入绑定手机号");
                    return;
                }
                DataValid(et_login_phone.getText().toString().trim());
            } else {
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
            }
        }
    };
    /**
     * Channel code passed to SendEms: 10 for text, 11 for voice. It keeps its last value between
     * sends and also picks the success toast.
     */
    private int SmsStyle = 10;

    /**
     * Runs when another screen posts the string "finsh" with tag "finsh", as ForgetPayPsActivity
     * does after a successful change, so this screen closes too.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String finsh) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // "finsh" to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        phone = getIntent().getStringExtra("phone");
        flag = getIntent().getStringExtra("flag");
        SendSuccess = getIntent().getBooleanExtra("SendSuccess", false);
        tv_phone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        // Exactly one of the two phone views is visible, and later code branches on
        // et_login_phone_layout's visibility to decide which phone and user id to use.
        if (TextUtils.isEmpty(phone)) {
            et_login_phone_layout.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
        } else {
            et_login_phone_layout.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            if (!SendSuccess)
                timer(60, tv_get_ems, SmsStyle);
            // The code field gets focus here only when the phone is known, because otherwise the
            // phone must be typed first.
            Util.getInstance().showKeyBoard(this, et_ems);
        }
        title.setText("忘记密码");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void setListener() {
        // Only the get-code button uses the multi-click listener; back and confirm are bound
        // through the @Event annotation.
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    /**
     * 倒计时
     */
    public void timer(int num, TextView textView, int style) {
        // Disables the button and greys it for num seconds, counting down on its label, then
        // enables it and turns it blue; each call replaces countDownTimer.
        final TextView view = textView;
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_gay));
        // For num 60 this runs 60000 ms with a tick every 1000 ms, so the label steps down from
        // about 60s.
        countDownTimer = new CountDownTimer(num * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as 59s.
                long time = millisUntilFinished / 1000;
                view.setText("重新获取(" + time + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(EmsForgetPsActivity.this, R.color.text_color_new_blue));
            }
        }.start();
    }


    @Event({R.id.ll_left, R.id.tv_confirm})
    private void emsForgetOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // The mismatch check runs first; two empty fields compare equal and pass it.
                String newPs = et_new_ps.getText().toString();
                String ConfirmPs = et_confirm_ps.getText().toString();
                if (!newPs.equals(ConfirmPs)) {
                    ToastUtils.showShort("两次填写的密码不一致");
                    return;
                }
                if (et_login_phone_layout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                        ToastUtils.showShort("请输入绑定手机号");
                        return;
                    }
                }
                // Only the code's presence is checked here; whether the new password is empty is
                // left to the server.
                if (TextUtils.isEmpty(et_ems.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The typed phone, or the shown one when the caller passed it, is sent as the login ID.
                UserTipForChangePass(et_login_phone_layout.getVisibility() == View.VISIBLE ? et_login_phone.getText().toString().trim() : phone);
                break;
        }
    }

    /**
     * First step of the reset: it sends LoginID to the server, and a Result of 1 passes the
     * returned UserID, LoginID and UID on to UserChangePassword.
     */
    private void UserTipForChangePass(String LoginID) {
        // The loading dialog opened here stays up through the chained request, and
        // UserChangePassword's onFinished closes it.
        Util.showDialog(getSupportFragmentManager());
        Http.UserTipForChangePass(LoginID, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onSuccess only stores the body, and the parsing happens here once the request is
                // done; onError sets hasError so a failed request is never parsed.
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.isNull("Result")) {
                            return;
                        }
                        int Result = jo.getInt("Result");
                        // On failure the server's Err text is shown. On success the dialog is left
                        // open because the next request follows at once.
                        if (Result != 1) {
                            Util.dismissLoading();
                            ToastUtils.showShort(jo.getString("Err"));
                            return;
                        } else {
                            // OPtype "2" is sent with the code and new password read from the
                            // fields at response time, so edits made while the lookup ran are what
                            // gets sent.
                            UserChangePassword("2", et_ems.getText().toString(), et_new_ps.getText().toString(), jo.getString("UserID"), jo.getString("LoginID"), jo.getString("UID"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Second step of the reset. It passes the account ids from the lookup on unchanged, and on
     * Result 1 it sets RESULT_OK, leaves the screen and shows a success toast.
     */
    private void UserChangePassword(String OPtype, String LoginPin, String NewPassword, String UserID, String LoginID, String UID) {
        Http.UserChangePassword(OPtype, LoginPin, NewPassword, UserID, LoginID, UID, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Dismissed before parsing, so the dialog closes whatever the server returns.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.isNull("Result")) {
                            return;
                        }
                        int Result = jo.getInt("Result");
                        if (Result != 1) {
                            ToastUtils.showShort(jo.getString("Err"));
                            return;
                        }
                        // The caller sees success before this screen closes.
                        setResult(RESULT_OK);
                        onBackPressed();
                        ToastUtils.showShort("修改登录密码成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests a code for MobilePhone with the given Style and the current SmsStyle. A "-1" reply
     * reopens the chooser; any other reply shows a toast and restarts the countdown.
     */
    private void sendsms(String MobilePhone, int Style) {
        Util.showDialog(getSupportFragmentManager());
        String UserId = Util.getUserId() + "";
        String finalUserId = UserId;
        // In typed-phone mode the user id comes from the UserId field set by DataValid, not from
        // Util.getUserId.
        if (et_login_phone_layout.getVisibility() == View.VISIBLE) {
            finalUserId = this.UserId;
        }
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so no
        // reply reaches a dead screen; the network work runs on the io scheduler and the result on
        // the main thread.
        Observable.getInstance().SendEms(this, false, MobilePhone, Style, SmsStyle, finalUserId + "").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A "-1" reply reopens the chooser, this time created with -1 instead of
                        // 1.
                        if (s.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            //发送短信成功，倒计时开启
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功" + "\n请注意接听电话");
                            // Starting the countdown only after a reply keeps the button usable
                            // when the send fails.
                            timer(60, tv_get_ems, SmsStyle);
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

    @Override
    public void click(int num, int position) {
        // Chooser position 0 selects text (10), and any other selects voice (11). It always sends
        // with Style 14 to the typed phone, or to the phone from the intent when that is shown.
        SmsStyle = (num == 0 ? 10 : 11);
        sendsms(et_login_phone_layout.getVisibility() == View.VISIBLE ? et_login_phone.getText().toString().trim() : phone, 14);
    }

    /**
     * Filled by DataValid from the server's UserID; it stays "" until that check succeeds, and
     * sendsms reads it only in typed-phone mode.
     */
    String UserId = "";

    /**
     * Checks the typed login id and, unless the server answers Result 1, stores its UserID and
     * opens the text-or-voice chooser.
     */
    private void DataValid(String LoginId) {
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(LoginId, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.isNull("Result")) {
                            return;
                        }
                        int Result = jo.getInt("Result");
                        // A Result of 1 shows the server's Err text and stops here. Any other
                        // value, such as 0, goes on to the chooser.
                        if (Result == 1) {
                            ToastUtils.showShort(jo.getString("Err"));
                        } else {
                            UserId = jo.getString("UserID");
                            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
