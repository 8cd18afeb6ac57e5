/*
 * Binds a phone number to the signed-in account, or replaces the bound one, by verifying a code
 * sent as an SMS or a voice call. initView picks the mode from the stored bound number. In change
 * mode the confirm button first checks a code sent to the old number through UserVerifySpecial; on
 * success VerificationS flips and the screen resets to take a new number. A fresh bind, or the new
 * number after that check, goes through UserBindMobile. The get-code button opens a chooser dialog
 * whose click callback calls sendsms and, once the request succeeds, starts a 60-second countdown;
 * the confirm button's label doubles as the mode flag that several methods compare against.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.ColorFontTextView;
import com.ixdador.platform.wight.MyClickText;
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
 * Listens to both input fields as their TextWatcher, and to the code-channel chooser dialog
 * through its ChooseClickListener callback.
 */
@ContentView(R.layout.activity_bound_phone)
public class BoundPhoneActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener  {
    /**
     * Number the codes are sent to. In change mode it holds the stored bound number, it is cleared
     * when the screen switches to the new-number step, and from then on afterTextChanged keeps it
     * equal to the phone field.
     */
    private String phone;
    /**
     * Set in click to 11 for a fresh bind or the new-number step, and to 19 when verifying the old
     * number.
     */
    int UserType;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_official)
    ColorFontTextView tv_official;

    /**
     * Becomes true only after the old number passed UserVerifySpecial and the user confirmed the
     * hint dialog; it then selects bind style "4" and requires a typed phone before confirm is
     * enabled.
     */
    boolean VerificationS = false;

    private CountDownTimer countDownTimer;

    /**
     * 11 selects a voice call, as the success toast in sendsms shows.
     */
    private int SmsStyle = 10;//短信类型（默认发送短信验证码）

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update this screen's views after it is
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.bund_phone_title);
        // An empty stored value means no number is bound yet, which selects the fresh-bind mode
        // below.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        tv_confirm.setEnabled(false);

        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(Util.setMoblie(phone));
            // Keeps the masked number read-only; the verification-success dialog makes the field
            // editable again.
            et_phone.setFocusable(false);
            tv_confirm.setText("更换绑定手机");
            tv_official.setTextStyle(tv_official.getText().toString(), "点击更换", "#FF3E95FA")
                    .setTextStyle("13");
            tv_official.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A result of 1002 from this screen is passed on by onActivityResult.
                    startActivityForResult(new Intent(BoundPhoneActivity.this, SetBindPhActivity.class), 1002);
                }
            });

        } else {
            tv_confirm.setText("绑定手机");
        }
        Util.getInstance().showKeyBoard(this, et_phone);
    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the 1002 result of the change screen up to this screen's caller and closes this
        // one too.
        if (requestCode == 1002 && resultCode == 1002){
            setResult(1002);
            onBackPressed();
        }
    }

    /**
     * Turns the text between the first "询" and the first "或" into a link that opens customer
     * service with DisplayType "5"; both characters must be present, with "询" before "或".
     */
    private void initialText(Context context, TextView textView, String title) {
        String msg = textView.getText().toString();
        SpannableString spannableString = new SpannableString(msg);
        int indexMinL = msg.indexOf("询");
        int indexMinN = indexMinL + 1;
        int indexMaxL = msg.indexOf("或");
        // Span end is exclusive, so for a text like "请咨询客服或…" the link covers only "客服".
        int indexMaxN = indexMaxL + 0;

        MyClickText subActivity = new MyClickText(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(BoundPhoneActivity.this, MyCusService.class);
                intent.putExtra("DisplayType", "5");
                startActivity(intent);
            }
        }, BoundPhoneActivity.this, ContextCompat.getColor(BoundPhoneActivity.this, R.color.text_color_blue));
        spannableString.setSpan(subActivity, indexMinN, indexMaxN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Event(value = {R.id.ll_left, R.id.tv_confirm, R.id.tv_hint})
    private void setBoundPhoneOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // A label other than "绑定手机" before verification means change mode, so the code is
                // checked against the old number first with type "3". A fresh bind and the
                // new-number step both bind directly with the typed number.
                if (!VerificationS&&!tv_confirm.getText().equals("绑定手机")) {
                    UserVerifySpecial("3", et_ems.getText().toString());
                } else {
                    // Style "4" is sent for the new number after the old one was verified, "0" for
                    // a first bind.
                    UserBindMobile(VerificationS?"4":"0", et_phone.getText().toString(), et_ems.getText().toString());
                }
                break;
            case R.id.tv_hint:
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("送你一张流量卡", "https://h5.phone-card.cn/8/7008/index.html?channelId=7008")));
                break;
        }

    }

    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View view) {
            // Only a provisional value: click overwrites it from the chooser item before anything
            // is sent.
            SmsStyle = view.getId() == R.id.tv_get_ems ? 10 : 11;
            // In change mode the field shows the masked old number, so this check only stops a
            // fresh bind or the new-number step with an empty field.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            // The chooser's items come from the ems_choose array; the item picked comes back
            // through click.
            FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(BoundPhoneActivity.this).show(getSupportFragmentManager(), "pics");

        }
    };

    /**
     * Locks the get-code button for the given number of seconds and shows the time left on it; the
     * last parameter is not read.
     */
    public void timer(int time, final TextView textView, int SmsStyle) {
        textView.setEnabled(false);
        tv_get_ems.setTextColor(getResources().getColor(R.color.color_999));
        tv_get_ems.setBackgroundResource(R.drawable.bg_new_sms_bg1_0);
        // Seconds are turned into milliseconds with one tick per second, so 60 gives 60000 ms and
        // about sixty label updates.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59400 ms left shows as 59s.
                long value = millisUntilFinished / 1000;
                textView.setText("重新获取(" + value + "s)");
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                tv_get_ems.setTextColor(getResources().getColor(R.color.color_3E95FA));
                textView.setBackgroundResource(R.drawable.bg_new_sms_bg1_1);
            }

        };
        countDownTimer.start();
    }

    private void sendsms(String phone, int PID) {
        // The loading dialog is dismissed in both onError and onComplete.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this, true, phone, PID, SmsStyle,"0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {
                        // The reply "-1" starts no countdown and reopens the chooser, this time
                        // created with type -1.
                        if (!o.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(BoundPhoneActivity.this).show(getSupportFragmentManager(), "pics");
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

    private void UserVerifySpecial(String Data, String code) {
        Util.showDialog(getSupportFragmentManager());
        // onSuccess only stores the reply and onError only flags the failure; onFinished, which
        // xUtils calls last in either case, does the parsing.
        Http.UserVerifySpecial(Data, code, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String ret) {
                if (ret != null) {
                    result = ret;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                try {
                    if (!hasError && result != null) {
                        JSONObject obj = new JSONObject(result);
                        // A reply without a Result field, or with a null one, is ignored without
                        // any message.
                        if (!obj.isNull("Result")) {
                            if (obj.getInt("Result") == 1) {
                                new MyDialogHint<>().create(1, 5,
                                        "原手机验证成功，请立即绑定新手机！请在此界面继续操作完成新手机的绑定，否则仍将保持原手机绑定。", false).
                                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object object) {
                                                // Switches to the new-number step: clears the stored
                                                // and typed numbers and the code, disables confirm
                                                // until both fields have text, and resets the
                                                // get-code button.
                                                VerificationS = true;
                                                et_phone.setText("");
                                                et_phone.clearFocus();
                                                // The field was made non-focusable in initView, so
                                                // editing must be turned back on before focus can be
                                                // requested.
                                                et_phone.setFocusableInTouchMode(true);
                                                et_phone.requestFocus();
                                                tv_confirm.setText("绑定新手机");
                                                tv_confirm.setEnabled(false);
                                                tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
                                                phone = "";
                                                et_ems.setText("");
                                                tv_get_ems.setEnabled(true);
                                                tv_get_ems.setText("获取验证码");
                                                tv_get_ems.setTextColor(getResources().getColor(R.color.color_3E95FA));
                                                tv_get_ems.setBackgroundResource(R.drawable.bg_new_sms_bg1_1);
                                                // Cancelling stops a countdown still running from
                                                // the old number's code from relabelling or
                                                // disabling the button that was just reset.
                                                if (countDownTimer != null)
                                                    countDownTimer.cancel();
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object object) {

                                            }
                                        }).
                                        show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(obj.getString("Err"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void UserBindMobile(String Style, String mobile, String code) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserBindMobile(Style, mobile, code, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String ret) {
                if (ret != null) {
                    result = ret;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                try {
                    if (!hasError && result != null) {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            if (obj.getInt("Result") == 1) {
                                // Result code 1002 is the same value that onActivityResult
                                // forwards from the change screen.
                                setResult(1002);
                                onBackPressed();
                                // Posts true under the "getUserInfo" tag so subscribers elsewhere
                                // can reload the user's data with the new number.
                                EventBus.getDefault().post(true, "getUserInfo");
                                ToastUtils.showShort("绑定新手机成功");
                            } else {
                                ToastUtils.showShort(obj.getString("Err"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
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
        boolean bol;
        int i = et_ems.getText().length();
        if (VerificationS) {
            int j = et_phone.getText().length();
            // Keeps phone equal to the typed new number, so click sends the code to it even though
            // the button label is no longer "绑定手机".
            phone = et_phone.getText().toString();
            bol = i > 0 && j > 0;
            tv_confirm.setEnabled(bol);
            tv_confirm.setBackgroundResource(bol ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        } else {
            // Before verification only the code is needed, because the number is either fixed
            // (change mode) or was already checked before the code was sent.
            bol = i > 0;
            tv_confirm.setEnabled(bol);
            tv_confirm.setBackgroundResource(bol ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        }
    }

    @Override
    public void click(int id, int type) {
        // For a fresh bind the typed number is used. Otherwise it uses phone, which is the stored
        // old number before verification and the typed new number after it.
        phone = tv_confirm.getText().equals("绑定手机")?et_phone.getText().toString():phone;
        UserType = VerificationS||tv_confirm.getText().equals("绑定手机")?11:19;
        // Chooser item 0 sends a text message (10); any other item asks for a voice call (11).
        SmsStyle = id ==0? 10 : 11;
        sendsms(tv_confirm.getText().equals("绑定手机")?et_phone.getText().toString():phone,
                VerificationS||tv_confirm.getText().equals("绑定手机")?11:19);
    }
}
