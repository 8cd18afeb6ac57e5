/*
 * Resets the payment password using a code sent to the bound mobile stored in SPHelper. The
 * get-code button opens a text-or-voice chooser, and its click sends the code with Style 15 and
 * starts a 60-second resend countdown. The three input fields share one text watcher, which
 * enables confirm only when a code is entered and both passwords are six characters. Confirm
 * checks that the two passwords match and calls UserChangePayPassword. On success that method
 * posts the "finsh" event and leaves the screen.
 */
package com.ixdador.platform.activity.user.security;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.SPHelper;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements TextWatcher for the three input fields and the chooser callback for the code channel.
 */
@ContentView(R.layout.activity_forget_payps)
public class ForgetPayPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener{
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
    private CountDownTimer countDownTimer;
    /**
     * The bound mobile read once in initView; every code request goes to this number.
     */
    private String moblie;
    /**
     * Opens the chooser straight away, since the phone is already known from the stored user info.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose)).setmChooseListener(ForgetPayPsActivity.this).show(getSupportFragmentManager(),"pics");
        }
    };
    /**
     * Channel code for SendEms, 10 for text and 11 for voice, set in click before each send.
     */
    private int SmsStyle = 10;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.reset_payps_title);
        // Confirm starts disabled and only afterTextChanged turns it on.
        tv_confirm.setEnabled(false);
        moblie = SPHelper.getUserInfoList(this).getBindMobile();
        tv_phone.setText("绑定手机号：" + Util.setMoblie(moblie));
        Util.getInstance().showKeyBoard(this, et_ems);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void setListener() {
        // All three fields share this watcher, so any edit re-checks the whole form.
        et_ems.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void forgetPayPsOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                String emsCode = et_ems.getText().toString();
                String newPs = et_new_ps.getText().toString();
                String ConfirmPs = et_confirm_ps.getText().toString();
                // Lengths are already enforced by the watcher, so only equality is left to check
                // here.
                if (!newPs.equals(ConfirmPs)) {
                    ToastUtils.showShort("两次填写的密码不一致");
                    return;
                }
                // The "1" goes into the parameter named userID, followed by the code and the new
                // password.
                UserChangePayPassword("1", emsCode, newPs);
                break;
        }
    }

    /**
     * Same reply handling as in the login reset, but the user id is always "0".
     */
    private void sendsms(String MobilePhone, int Style) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this,false,MobilePhone, Style,SmsStyle,
                "0").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(String s) {
                // A "-1" reply reopens the chooser, created with -1.
                if(s.equals("-1")){
                    FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose)).setmChooseListener(ForgetPayPsActivity.this).show(getSupportFragmentManager(),"pics");
                }else{
                    //发送短信成功，倒计时开启
                    ToastUtils.showShort(SmsStyle==10?"验证码发送成功":"语音验证码发送成功"+"\n请注意接听电话");
                    timer(60, tv_get_ems,SmsStyle);
                }
            }
        });
    }

    /**
     * 倒计时
     */
    public void timer(int num, TextView textView,int style) {
        final TextView view = textView;
        view.setEnabled(false);
        // Unlike onFinish, this swaps the background to a grey circle. onFinish restores only the
        // text and colour, so the grey background stays.
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this,R.color.white));
        countDownTimer = new CountDownTimer(num * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                view.setText("重新获取(" + time + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(ForgetPayPsActivity.this,R.color.text_color_new_blue));
            }
        }.start();
    }



    /**
     * 修改支付密码
     */
    private void UserChangePayPassword(String userID, String loginPin, String newPasswor) {
        // The loading dialog is closed in both onError and onFinished. A failed request also gets
        // a generic retry toast.
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangePayPassword(userID, loginPin, newPasswor, new Callback.CommonCallback<String>() {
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
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("请求失败，请稍后重试");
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
                        if (Result != 1) {
                            ToastUtils.showShort(jo.getString("Err"));
                            return;
                        }
                        // On success the server's Err text is shown as the message. Posting
                        // "finsh" closes EmsForgetPsActivity if it is subscribed, and then this
                        // screen goes back.
                        ToastUtils.showShort(jo.getString("Err"));
                        EventBus.getDefault().post("finsh","finsh");
                        onBackPressed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: code "1234", new "123456", confirm "12345" gives 4, 6 and 5, so confirm stays
        // disabled with the _0 background until confirm also reaches 6.
        int one = et_ems.getText().length();
        int two = et_new_ps.getText().length();
        int three = et_confirm_ps.getText().length();
        tv_confirm.setBackgroundResource(one > 0 && two == 6 && three == 6 ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        tv_confirm.setEnabled(one > 0 && two == 6 && three == 6);
    }

    @Override
    public void click(int num, int position) {
        // Position 0 picks text and any other picks voice. Both branches then send Style 15 to the
        // same number and differ only in SmsStyle.
        SmsStyle = (num==0?10:11);
        if (SmsStyle == 10) {
            sendsms(moblie,15);//验证短信
        } else {
            sendsms(moblie,15);//语音
        }
    }
}
