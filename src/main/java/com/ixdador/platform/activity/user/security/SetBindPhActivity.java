/*
 * Runs a two-stage change of the bound mobile number, using a single server call,
 * UserVerifySpecial, for both stages. In stage one (isok false), the old number is verified. The
 * request carries the pssda_phone text, the two lsnum fields joined by a comma, and a password
 * taken from a dialog of type 1006; the new-number and SMS-code values are sent empty. When the
 * server accepts, a hint dialog flips isok to true and swaps layout1 for layout2. Stage two then
 * sends the new number and an SMS code, reusing the stored pasw. The SMS code comes from
 * tv_get_ems, then a choice dialog, then click, then sendsms, which starts a 60-second resend
 * countdown, while afterTextChanged enables confirm according to the current stage.
 */
package com.ixdador.platform.activity.user.security;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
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

@ContentView(R.layout.activity_set_bindph)
public class SetBindPhActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_phone2)
    EditText et_phone2;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.passwt_text)
    TextView passwt_text;
    @ViewInject(R.id.pssda_phone)
    TextView pssda_phone;
    @ViewInject(R.id.lsnum_edit1)
    TextView lsnum_edit1;
    @ViewInject(R.id.lsnum_edit2)
    TextView lsnum_edit2;
    @ViewInject(R.id.palayout_view_1)
    View palayout_view_1;
    @ViewInject(R.id.palayout_1)
    LinearLayout palayout_1;
    @ViewInject(R.id.palayout_2)
    LinearLayout palayout_2;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    /**
     * Holds the latest resend countdown so it can be cancelled on destroy and when stage two
     * begins; otherwise it would keep rewriting tv_get_ems.
     */
    private CountDownTimer countDownTimer;
    private String phone;
    /**
     * False while the old number is being verified and true once the server has accepted it; it
     * selects the branch in the confirm click, the success handler and the enable rule.
     */
    private boolean isok = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful SMS send, so it may still be null here.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        title.setText("更换绑定手机");
        // The raw saved number is kept in phone and sent as OldMobile; only the field shows it
        // passed through Util.setMoblie.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        // Confirm stays disabled until afterTextChanged finds the required fields filled.
        tv_confirm.setEnabled(false);
        et_phone.setText(Util.setMoblie(phone));
        et_phone.setFocusable(false);
        tv_confirm.setText("更换绑定手机");
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        // When there is no saved question, its rows are hidden; afterTextChanged checks
        // palayout_view_1 visibility to drop the pssda_phone requirement.
        if(!TextUtils.isEmpty(SPHelper.getUserInfoList(this).getQuestion())){
            passwt_text.setText(SPHelper.getUserInfoList(this).getQuestion());
        }else {
            palayout_view_1.setVisibility(View.GONE);
            palayout_1.setVisibility(View.GONE);
            palayout_2.setVisibility(View.GONE);
        }
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void setListener() {
        // Every watched field feeds the same afterTextChanged, which rereads all the fields
        // itself, so it does not matter which field changed.
        et_phone.addTextChangedListener(this);
        et_phone2.addTextChangedListener(this);
        pssda_phone.addTextChangedListener(this);
        lsnum_edit1.addTextChangedListener(this);
        lsnum_edit2.addTextChangedListener(this);
        et_phone2.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void setBoundPhoneOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
          case R.id.tv_confirm:
              // Stage two submits directly with the pasw kept from stage one; stage one first
              // opens the password dialog, whose confirm callback makes the request.
              if(isok){
                  UserVerifySpecial(phone,et_phone2.getText().toString(),pssda_phone.getText().toString(),
                          lsnum_edit1.getText().toString()+","+lsnum_edit2.getText().toString(),pasw,et_ems.getText().toString());
              }else {
                  showPayForDialog();
              }
              break;
        }
    }
    private void showPayForDialog() {
        // The 1006 passed here is the type that listener.dialogconfirm checks before it submits.
        new MyDialogHint<>()
                .create(2, 1, 1006, -1, -1,"",8,true, "#E86161","",0,true)
                .setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }
    //提交
    private void UserVerifySpecial(String OldMobile,String NewMobile,String Other,String Question,String NewPassword,String SmsCode){
        // Shows the loading dialog, which onError and onFinished dismiss. In stage one, NewMobile
        // and SmsCode arrive here as empty strings.
        Util.showDialog(getSupportFragmentManager());
        Http.userChangeBindMobile(OldMobile,NewMobile,Other,Question,NewPassword,SmsCode,new Callback.CommonCallback<String>() {
            // These fields carry the outcome of onSuccess or onError into onFinished, where the
            // response is actually handled.
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String App) {
                if (App != null) {
                    this.result = App;
                    LogUtil.e(TAG + "\t" + result);
                }
            }
            @Override
            public void onError(Throwable e, boolean b) {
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
                    //解析result
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // A response whose Result is missing or null is dropped without feedback;
                        // a Result of 1 is success, and any other value shows the Err text.
                        if (!jsonObject.isNull("Result")){
                            if(jsonObject.getInt("Result")==1){
                                // isok still tells the two stages apart, because it changes only
                                // inside the dialog confirm below.
                                if(isok){
                                    // On final success, the activity returns result code 1002 and
                                    // posts true under the tag "getUserInfo" so listeners reload
                                    // user data.
                                    setResult(1002);
                                    onBackPressed();
                                    EventBus.getDefault().post(true,"getUserInfo");
                                    ToastUtils.showShort("绑定新手机成功");
                                }else {
                                    new MyDialogHint<>()
                                            .create(1, 5, "原手机验证成功，请立即绑定新手机！请在此界面继续操作完成新手机的绑定，否则仍将保持原手机绑定。",false)
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object hint) {
                                                    // Enters stage two. The new-number field becomes
                                                    // editable and focused, and confirm is disabled
                                                    // until both the new number and the code are
                                                    // entered. The layouts are swapped, and the SMS
                                                    // button is reset so a fresh code can be requested.
                                                    isok = true;
                                                    et_phone2.setFocusableInTouchMode(true);
                                                    et_phone2.requestFocus();
                                                    tv_confirm.setText("绑定新手机");
                                                    tv_confirm.setEnabled(false);
                                                    tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
                                                    layout1.setVisibility(View.GONE);
                                                    layout2.setVisibility(View.VISIBLE);
                                                    if(countDownTimer!=null){
                                                        countDownTimer.cancel();
                                                    }
                                                    tv_get_ems.setEnabled(true);
                                                    tv_get_ems.setText("获取验证码");
                                                }
                                                @Override
                                                public void dialogCancel(int type, Object hint) {
                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }else {
                                // getString throws JSONException when Err is absent; the catch
                                // below only prints it.
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Password entered in the 1006 dialog, kept so the stage-two request can send it again.
     */
    private String pasw;

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogCancel(int type, String data) {
        }

        @Override
        public void dialogconfirm(int type, String password) {
            // Only the 1006 dialog triggers the stage-one request, with NewMobile and SmsCode
            // empty.
            if (type == 1006) {
                pasw = password;
                UserVerifySpecial(phone,"",pssda_phone.getText().toString(),
                        lsnum_edit1.getText().toString()+","+lsnum_edit2.getText().toString(),pasw,"");
            }
        }
    };
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stage two needs both et_phone2 and et_ems non-empty. For example, a number with an empty
        // code leaves confirm disabled with the bgstate2_0 background.
        if(isok){
            boolean isEnble = true;
            int etPhone2Length = et_phone2.getText().length();
            int etEmsLength = et_ems.getText().length();
            if (etPhone2Length <= 0 || etEmsLength <= 0) {
                isEnble = false;
            }
            tv_confirm.setEnabled(isEnble);
            tv_confirm.setBackgroundResource(isEnble ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        }else {
        boolean isEnble = true;
        int phoneLength = et_phone.getText().length();
        int phoneda = pssda_phone.getText().length();
        int num1 = lsnum_edit1.getText().length();
        int num2 = lsnum_edit2.getText().length();
        // Stage one needs et_phone and both lsnum fields, plus pssda_phone only while the question
        // rows are visible. For example, with the rows hidden, lsnum_edit1 "a" and lsnum_edit2 ""
        // keep confirm disabled.
        if (palayout_view_1.getVisibility() == View.VISIBLE) {
            if (phoneLength <= 0 || phoneda <= 0 || num1 <= 0 || num2 <= 0) {
                isEnble = false;
            }
        } else {
            if (phoneLength <= 0 || num1 <= 0 || num2 <= 0) {
                isEnble = false;
            }
        }
        tv_confirm.setEnabled(isEnble);
        tv_confirm.setBackgroundResource(isEnble ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);}
    }
    /**
     * 10 means a text code and 11 a voice call, matching the toasts in onNext; the value is set
     * from the clicked view's id.
     */
    private int SmsStyle = 10;
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            // A code can be requested only after a new number is typed; the choice dialog then
            // reports back through click.
            if(TextUtils.isEmpty(et_phone2.getText().toString())){
                ToastUtils.showShort("请输入手机号码");
            }else {
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(SetBindPhActivity.this)
                        .show(getSupportFragmentManager(),"pics");
            }
        }
    };
    /**
     * Disables the button and counts down s seconds, ticking every 1000 ms. The label uses integer
     * division, so 59999 ms remaining shows as 59s. onFinish re-enables the button and restores
     * its look. Each call replaces countDownTimer, which is the instance cancelled later.
     */
    public void timer(int s,final TextView textView,int smsStyle){
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.btn_cricle_gray);
        textView.setTextColor(ContextCompat.getColor(this,R.color.white));
        countDownTimer = new CountDownTimer(s*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("重新获取" + "(" + millisUntilFinished / 1000 + "s)");
            }
            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                textView.setBackgroundResource(R.drawable.btn_rectangle_gray);
                textView.setTextColor(ContextCompat.getColor(SetBindPhActivity.this,R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }

    /**
     * The request and choice values are not used; the code is always sent to et_phone2 with
     * smsType 19.
     */
    @Override
    public void click(int request, final int choice) {
        sendsms(et_phone2.getText().toString(),19);
    }
    private void sendsms(String mobile,int smsType) {
        // bindUntilEvent ends the subscription when the activity is destroyed. Work runs on the io
        // scheduler and results arrive on the main thread, so the views can be touched; onError or
        // onComplete dismisses the loading dialog.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this, true, mobile, smsType, SmsStyle, "0").compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>( ) {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String s) {
                // A reply of "-1" reopens the choice dialog, with request -1, instead of starting
                // the countdown.
                if(!s.equals("-1")){
                    ToastUtils.showShort(SmsStyle==10 ? "验证码发送成功" :"语音验证码发送成功\n请注意接听电话");
                    timer(60,tv_get_ems,SmsStyle);
                }else {
                    FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(SetBindPhActivity.this)
                            .show(getSupportFragmentManager(),"pics");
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
}
