/*
 * Runs a two-step phone sign-up screen. Step 1 takes the phone number and the agreement, checks
 * the number with the server and sends an SMS or voice code; step 2 takes that code and a password
 * and registers the account. layoutType (1 or 2) decides which panel shows and what the main
 * button does. After registration, each request is started only from the previous one's callback:
 * getLoginId, then StartSwitch, then Login, then either ServiceTypeActivity or EnterPage, IM login
 * and newNexActivity. Resending a code goes through a chooser dialog and an optional image check,
 * whose presenter replies return through complete and dispResult.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.security.ForgetPsActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.UserAccountMes;
import com.ixdador.platform.entity.UserBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.AgreementDialog;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.VerificationDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected by the xUtils ContentView annotation. The activity watches its own three
 * input fields as TextWatcher, gets the SMS/voice choice from FragmentImgDialog, gets IM login
 * results through IimLoginView and gets presenter replies through ResultListener.
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener, IimLoginView, ResultListener {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_account)
    EditText et_account;  //账号
    @ViewInject(R.id.et_ems)
    EditText et_ems;  //验证码
    @ViewInject(R.id.et_login_ps)
    EditText et_login_ps;//密码
    @ViewInject(R.id.ll_ps)
    LinearLayout ll_ps;//下一步
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;//语音验证码

    @ViewInject(R.id.tv_xieyi)
    com.ixdador.platform.wight.MyTextView txt_xieyi;
    @ViewInject(R.id.ll_reg)
    LinearLayout ll_reg;//注册
    @ViewInject(R.id.iv_eye)
    ImageView iv_eye;  //是否显示密码
    @ViewInject(R.id.iv_delete)
    ImageView iv_delete;  //删除
    @ViewInject(R.id.iv_check)
    ImageView iv_check;  //复选框
    @ViewInject(R.id.ll_xieyi)
    LinearLayout rl_xieyi;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;  //获取验证码
    @ViewInject(R.id.tv_next)
    TextView tv_next;  //下一步
    /**
     * Holds the single countdown for the get-code button. timer cancels the old one before making
     * a new one, and onDestroy cancels it, so no tick reaches the views after the activity is
     * gone.
     */
    private CountDownTimer countDownTimer;
    String flag = "";
    /**
     * Agreement state. checkXieyi mirrors it to the "RegistAgreen" preference, so it starts from
     * the last saved value.
     */
    boolean check = false;
    /**
     * Set from the "UserID" field of a successful registration reply and passed to
     * insertAppInformationLog.
     */
    private int userId = 0;
    /**
     * Click handler for the get-code button. Rather than sending at once, it opens the ems_choose
     * chooser; the picked entry comes back in click(position, ss), which sets SmsStyle.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).
                    setmChooseListener(RegisterActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
        title.setText("注册");
        // All three fields share this watcher, so any edit re-runs JudgeBtnLoginState through
        // onTextChanged.
        et_account.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        et_login_ps.addTextChangedListener(this);
        flag = getIntent().getStringExtra("flag");
        // The same container handed to HTTPPresenters here is cleared in onDestroy.
        compositeDisposable = new CompositeDisposable();
        interfacePresenters = new HTTPPresenters(compositeDisposable, this);
        // When the password field gains focus, the cursor moves to the end of its text; a
        // 6-character entry gets selection 6.
        et_login_ps.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                et_login_ps.requestFocus();
                et_login_ps.setSelection(et_login_ps.getText().toString().length());
            }
        });
        Util.getInstance().showKeyBoard(this, et_account);
        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(new KeyBean("《用户协议》", ""));
        keyBeans.add(new KeyBean("《隐私政策》", ""));
        // Builds the agreement line with two tappable keywords. The click handler matches the
        // tapped keyword's content, so the strings in keyBeans must equal the ones tested below.
        txt_xieyi.insertData("已阅读并同意《用户协议》和《隐私政策》", "", keyBeans, new com.ixdador.platform.wight.MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean key) {
                if (key.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(RegisterActivity.this, BaseWebActivity.class).
                            putExtra("bean", new WebBean("用户协议", "https://m.app-host.example/page/useragreement_PK.html")));
                } else if (key.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(RegisterActivity.this, BaseWebActivity.class).
                            putExtra("bean", new WebBean("隐私政策", Constants.Privacy)));
                }
            }
        });
        // Starts disabled; JudgeBtnLoginState enables it once the phone field has text.
        tv_next.setEnabled(false);
        // Restores the saved agreement state and redraws the checkbox to match.
        check = SPHelper.getFixedBoolean(this, "RegistAgreen", false);
        checkXieyi(check);
    }
    /**
     * Shown when confirm is pressed without a ticked agreement. Accepting ticks and saves the
     * agreement, then resumes the phone check that was interrupted.
     */
    private void showAgreenDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setFinishListener((res) -> {
            check = true;
            checkXieyi(true);
            DataValid(et_account.getText().toString());
        });
    }
    @Override
    protected void setListener() {
        tv_get_ems.setOnClickListener(multiClickListener);
        // One button with two roles, chosen by layoutType. In step 1 it checks the phone number
        // (after the agreement); in step 2 it submits the registration. Each role records its own
        // UserAction first.
        tv_next.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                if (layoutType == 1) {
                    UserAction(UAParms.Menu_Login, UAParms.Action_Login3);
                    if (!check) {
                        showAgreenDialog();
                    } else {
                        DataValid(et_account.getText().toString());
                    }
                } else {
                    UserAction(UAParms.Menu_Login, UAParms.Action_Login4);
                    // The invitation value and the IsRecode flag are read from fixed preferences.
                    // An empty affid skips the invitation report after registration. The four
                    // empty strings fill s1 to s4.
                    String affid = SPHelper.getFixedString(RegisterActivity.this, "Instructions", "");
                    int isRecode = SPHelper.getFixedInt(RegisterActivity.this, "IsRecode", 0);
                    LogUtil.e("IsRecode:" + isRecode);
                    UserRegister(et_account.getText().toString(), et_login_ps.getText().toString(), et_ems.getText().toString(),
                            "", "", "", "", affid,isRecode);
                }
            }
        });
    }
    /**
     * 更改复选框
     *
     * @param b
     */
    private void checkXieyi(boolean b) {
        // Writes the preference on every change, so the choice is still there the next time the
        // screen opens.
        check = b;
        iv_check.setImageResource(b ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        SPHelper.putFixedBoolean(this, "RegistAgreen", check);
    }
    /**
     * Locks textView for num seconds and shows the remaining seconds in its label. It then unlocks
     * it as a grey rectangle labelled 重新获取 with the content text colour.
     */
    public void timer(int num, TextView textView, int media_type) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.btn_cricle_gray);
        textView.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
        // num is in seconds and is turned into milliseconds here. onTick turns it back by integer
        // division, so 59400 ms remaining shows as 59s.
        countDownTimer = new CountDownTimer(num * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long var = millisUntilFinished / 1000;
                textView.setText("重新获取(" + var + "s)");
            }
            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                textView.setBackgroundResource(R.drawable.btn_rectangle_gray);
                textView.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }
    /**
     * xUtils wires these view ids to this private method through the Event annotation.
     */
    @Event(value = {R.id.iv_delete, R.id.ll_left, R.id.ll_click_eye, R.id.ll_check})
    private void LoginOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                et_account.setText("");
                break;
            // The back arrow in step 2 returns to the step 1 panel instead of closing; in step 1
            // it leaves the screen.
            case R.id.ll_left:
                if (layoutType == 2) {
                    layoutType = 1;
                    changeLayout(1);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.ll_click_eye:
                // Toggles against the last state stored in showEye, not the field's current
                // transformation.
                showPs(!showEye);
                break;
            case R.id.ll_check:
                checkXieyi(!check);
                break;
        }
    }
    /**
     * Creates the verification dialog once and keeps it. Later GeetestInit replies, after a
     * refresh or a failed submit, refill the same instance through refesh. Its confirm submits the
     * picked positions and its refresh asks for a new challenge; both answers return through
     * dispResult.
     */
    private void newCustomVerity(VerificationImg verificationImg) {
        if (verificationDialog == null) {
            verificationDialog = new VerificationDialog();
            // Only the first result entry is used. An empty list throws here, and dispResult's
            // catch swallows that.
            verificationDialog.setDatas(verificationImg.getResult1(), verificationImg.getResult().get(0));
            verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {
                @Override
                public void dialogconfirm(int position, ArrayList<Integer> paths) {
                    interfacePresenters.GeetestSubmit(position, paths);
                }
                @Override
                public void dialogRefesh(int notify, Integer cancel) {
                    refreshDialog = true;
                    interfacePresenters.GeetestInit();
                }
            });
        } else {
            verificationDialog.refesh(verificationImg.getResult1(), verificationImg.getResult().get(0));
        }
        if (!verificationDialog.isAdded()) {
            verificationDialog.show(getSupportFragmentManager(), "");
        }
    }
    /**
     * Current step, read by tv_next, the back arrow, JudgeBtnLoginState and sendsms.
     */
    private int layoutType = 1; //1:表示注册 ，2：表示下一步
    /**
     * LayoutType 切换界面
     *
     * @param type
     */
    public void changeLayout(int type) {
        // Type 2 shows the password panel and hides the phone panel and the agreement row; type 1
        // does the reverse. The button is re-judged afterwards because its label and its rule
        // differ per step.
        this.layoutType = type;
        ll_ps.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_reg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_ps.setAnimation(type == 2 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        ll_reg.setAnimation(type == 1 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        rl_xieyi.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        JudgeBtnLoginState();
    }
    /**
     * Recomputes the delete icon and the main button from the current field lengths on every text
     * change and layout switch.
     */
    private void JudgeBtnLoginState() {
        int accountLen = et_account.getText().length();
        int emsLen = et_ems.getText().length();
        int psLen = et_login_ps.getText().length();
        iv_delete.setVisibility(accountLen == 0 ? View.GONE : View.VISIBLE);
        // Step 1 example: an empty phone field leaves the button grey and disabled, and any single
        // character makes it blue and enabled. The number's format is left to the server check in
        // DataValid.
        if (layoutType == 1) {
            tv_next.setText("确认");
            tv_next.setBackgroundResource(accountLen == 0 ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
            tv_next.setEnabled(accountLen != 0);
        } else {
            tv_next.setText("注册");
            // Step 2 needs a non-empty code and a password of at least 5 characters. With code
            // "1", the password "abcd" keeps the button grey and "abcde" turns it blue.
            tv_next.setBackgroundResource(psLen == 0 || emsLen == 0 || psLen < 5 ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
            tv_next.setEnabled(!(psLen == 0 || emsLen == 0 || psLen < 5));
        }
    }
    private boolean showEye = false;
    /**
     * 是否显示密码并更换图片
     *
     * @param show
     */
    private void showPs(boolean show) {
        showEye = show;
        // HideReturnsTransformationMethod shows the password as plain text;
        // PasswordTransformationMethod masks it.
        et_login_ps.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        iv_eye.setImageResource(show ? R.mipmap.icon_open_eye : R.mipmap.icon_close_eye);
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    /**
     * 文本变化监听
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for edits to any of the three fields.
        JudgeBtnLoginState();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    boolean refreshDialog = false;
    /**
     * Number used when sending codes. Set by DataValid's success handler and again by click from
     * the current field text.
     */
    String phone = "";
    /**
     * 10 selects SMS and 11 selects voice. click maps chooser position 0 to 10 and any other
     * position to 11. sendsms passes the value to SendEms and uses it to pick the toast text.
     */
    private int SmsStyle = 10;
    /**
     * Asks the server whether the phone may register. The xUtils callback only stores the body in
     * onSuccess, and onFinished, which follows success and error alike, parses it only when no
     * error was flagged. Result 1 sends a code, -2 shows the Err text, and any other value offers
     * password recovery.
     */
    private void DataValid(String phone) {
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(phone, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;
            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        // Stores the number in the field, so later resends and image checks use
                        // the number that passed this check.
                        RegisterActivity.this.phone = phone;
                        JSONObject resultJson = new JSONObject(result);
                        if (!resultJson.isNull("Result")) {
                            Util.dismissLoading();
                            if (resultJson.getInt("Result") != 1) {
                                //-2
                                if (resultJson.getInt("Result") == -2) {
                                    ToastUtils.showShort(resultJson.getString("Err"));
                                } else {
                                    //1020弹出
                                    new MyDialogHint<>().create(1, 1020, "该手机号码已被注册，点击找回密码！", "找回密码").
                                            setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                                @Override
                                                public void dialogconfirm(int position, Object data) {
                                                    // Opens password recovery with the typed phone and
                                                    // Type 2.
                                                    startActivity(new Intent(RegisterActivity.this, ForgetPsActivity.class).
                                                            putExtra("phone", et_account.getText().toString()).putExtra("Type", 2));
                                                }
                                                @Override
                                                public void dialogCancel(int position, Object data) {

                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
                            } else {
                                sendsms(phone);
                            }
                        } else {
                            Util.dismissLoading();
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
     * Requests a code for phone in the current SmsStyle. A "-1" reply reopens the SMS/voice
     * chooser instead of counting down. Any other reply in step 1 shows a toast, moves to step 2
     * and focuses the code field; in both steps it starts the 60-second lock on the get-code
     * button. The subscription is bound to DESTROY.
     */
    private void sendsms(String phone) {
        Observable.getInstance().SendEms(null, true, phone, 17, SmsStyle, "0").compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onNext(String s) {
                  // Compares the raw string reply; any text other than "-1", including an error
                  // body, counts as sent.
                  if(s.equals("-1")){
                      FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).
                              setmChooseListener(RegisterActivity.this).show(getSupportFragmentManager(), "pics");
                  }else{
                      if (layoutType == 1) {
                          ToastUtils.showShort(SmsStyle==10?"验证码发送成功":"语音验证码发送成功\n请注意接听电话");
                          changeLayout(2);
                          Util.getInstance().showKeyBoard(RegisterActivity.this, et_ems);
                      }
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
    /**
     * Submits phone, password, code and invitation data. On Result 1 it stores UserID, logs the
     * install and starts the login chain. A non-1 Result shows the Err text; a missing Result only
     * closes the loading dialog.
     */
    private void UserRegister(String phone, String psd, String verify, String s1, String s2, String s3, String s4, String affid,int isRecode) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserRegister(phone, psd, verify, s1, s2, s3, s4, affid,isRecode, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        if (!resultJson.isNull("Result")) {
                            if (resultJson.getInt("Result") != 1) {
                                //注册失败
                                Util.dismissLoading();
                                ToastUtils.showShort(resultJson.getString("Err"));
                            } else {
                                // The ShareInvitation task is reported through httpPresenters only
                                // when an invitation value was stored.
                                if (!TextUtils.isEmpty(affid)) {
                                    ExternalXmlEntity entity = new ExternalXmlEntity("" + Util.getUserId());
                                    IntegralTaskPresenters it = new IntegralTaskPresenters();
                                    httpPresenters.TaskIntegralAction("ShareInvitation", it.getExternalXml(10, entity));
                                }
                                // userId must be set before the log call and the chain. getLoginId
                                // then looks the account up by the typed phone, not by this id.
                                userId = resultJson.getInt("UserID");
                                insertAppInformationLog(userId);
                                // The loading dialog opened by UserRegister stays up through
                                // getLoginId, StartSwitch and Login, and is closed in
                                // Login.onFinished or in an error path.
                                getLoginId(et_account.getText().toString());
                            }
                        } else {
                            Util.dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
        });
    }
    //跳转那个页面
    private boolean StartSwitch = false;
    /**
     * Asks the server whether this user should go to the service type screen. The StartSwitch
     * field becomes true only when ReturnCode is 1 and Result is the string "true". Login runs
     * after a failed request from onError and after parsing from onFinished, so an error leaves
     * the flag false and takes the normal path.
     */
    private void StartSwitch(UserAccountMes mUerAccoutMes) {
        Http.StartSwitch(mUerAccoutMes.getUserID() + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + result);
                }
            }
            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
                Util.dismissLoading();
                // Logging in here too means a failed switch check still signs the new user in.
                Login(mUerAccoutMes.getLoginID() + "", et_login_ps.getText().toString());
            }
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        if (!resultJson.isNull("ReturnCode")) {
                            if (resultJson.getInt("ReturnCode") == 1) {
                                if (resultJson.getString("Result").equals("true")) {
                                    StartSwitch = true;
                                }
                            }
                        }
                        Login(mUerAccoutMes.getLoginID() + "", et_login_ps.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Login(mUerAccoutMes.getLoginID() + "", et_login_ps.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
        });
    }
    /**
     * Looks up account details by phone, saves the raw reply with saveUserAccountMes and parses
     * UserAccountMes. Its UserID and LoginID feed StartSwitch and then Login.
     */
    private void getLoginId(String phone) {
        Http.GetLoginID(phone, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + result);
                }
            }
            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    SPHelper.saveUserAccountMes(RegisterActivity.this, result);
                    UserAccountMes uAMes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
                    StartSwitch(uAMes);
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
        });
    }
    /**
     * Signs in with the looked-up LoginID and the password typed in step 2. A Result of the string
     * "1" saves the user and Warning and asks for an IM token if none came back. It then either
     * opens ServiceTypeActivity with LoginID and type 1 and finishes, or continues through
     * EnterPage. Otherwise the Err text is shown.
     */
    private void Login(String LoginId, String PassWord) {
        Http.UserLogin(LoginId, PassWord, "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    // the login response carries user tokens, so it is not logged
                    LogUtil.e(TAG);
                }
            }
            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onFinished() {
                // Closes the loading dialog on every finish, so each outcome of the chain ends it
                // here.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        if (resultJson.getString("Result").equals("1")) {
                            UserBean userBean = GsonTools.changeGsonToBean(result, UserBean.class);
                            SPHelper.putDefaultString(RegisterActivity.this, "Warning", userBean.getWarning());
                            SPHelper.saveUserInfo(RegisterActivity.this, result);
                            // A null or empty token creates the IM user. This runs alongside
                            // navigation and is not waited for.
                            if ((userBean.getWangYiToken() == null || userBean.getWangYiToken().equals(""))) {
                                getWYToken();
                            }
                            if (StartSwitch) {
                                // Saves the trimmed phone as UserAcc before leaving, as
                                // newNexActivity does on the other path.
                                SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
                                startActivity(new Intent(RegisterActivity.this, ServiceTypeActivity.class).putExtra("LoginID", userBean.getUserID() + "").
                                        putExtra("type", 1));
                                finish();
                            }else{
                                EnterPage();
                            }
                        } else if (!resultJson.isNull("Err")) {
                            ToastUtils.showShort(resultJson.getString("Err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
        });
    }
    //获取网易token
    private void getWYToken() {
        // The current user id is the only form field, accid, posted to the
        // WangYiChatroom/CreateUser path.
        String[] postTitle = {"accid"};
        List<String> postValue = new ArrayList<>();
        postValue.add(Util.getUserId() + "");
        newIMPost(1, "WangYiChatroom/CreateUser", postTitle, postValue);
    }
    /**
     * Posts form fields, pairing each postTitle entry with the postValue at the same index. On Tag
     * 1 it reads Data.Token and uploads it with updateWangYiToken2. A failed request or an
     * unexpected reply changes nothing on screen.
     */
    public void newIMPost(int type, String url, String[] postTitle, List<String> postValue) {
        Observable.getInstance().NewIMPost(url, postTitle, postValue).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        // the response holds the IM token, so only the event is logged
                        LogUtil.e("注册token");
                        try {
                            if (s != null && !TextUtils.isEmpty(s)) {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("Tag") == 1) {
                                    JSONObject jsonData = jsonObject.getJSONObject("Data");
                                    String token = jsonData.getString("Token");
                                    updateWangYiToken2(token);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    private void updateWangYiToken2(String token) {
        // Sends the new IM token to the server; the reply is only logged.
        Http.UpdateWangYiToken(token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("更新网易token:" + s);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Creates the IM presenter on first use with this activity as its view, so its result arrives
     * in success or error(String, int).
     */
    private void nextActivity() {
        if (imLoginPresenter == null) {
            imLoginPresenter = new ImLoginPresenter(this);
        }
        imLoginPresenter.dltLogin("login");
    }
    private HTTPPresenters interfacePresenters;
    private ImLoginPresenter imLoginPresenter;
    private CompositeDisposable compositeDisposable;
    @Override
    public void click(int position, int ss) {
        SmsStyle=position==0?10:11;
        phone = et_account.getText().toString();
        interfacePresenters.IsGeetest(phone,0);
    }
    @Override
    public void error(String msg) {

    }
    @Override
    public void error(String msg, int ss) {
        newNexActivity();
    }
    @Override
    public void success(String msg, int ss) {
        newNexActivity();
    }
    /**
     * Last step of sign-up. It marks ShowRule and saves the phone as UserAcc, then re-sends the
     * stored push client id and token. It posts EventBus events tagged IncompleteData,
     * LoginSucceed (carrying GAME_TYPE, default 1) and finsh for other screens, then toasts and
     * leaves.
     */
    public void newNexActivity() {
        Util.dismissLoading();
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""),
                SPHelper.getFixedString(MyApplication.getInstance(), "ClientToken", ""));
        EventBus.getDefault().post(true, "IncompleteData");
        EventBus.getDefault().post(SPHelper.getDefaultInt(this, "GAME_TYPE", 1), "LoginSucceed");
        EventBus.getDefault().post("", "finsh");
        MobclickAgent.onProfileSignIn(Util.getUid());
        ToastUtils.showShort("注册并登录成功");
        onBackPressed();
    }
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
    /**
     * Routes presenter replies by a substring of msg. IsGeetest with ReturnCode 1 fetches a
     * challenge; otherwise the code is sent directly. A successful GeetestInit shows the dialog;
     * otherwise its message is shown. A successful GeetestSubmit closes the dialog and sends the
     * code; a failed one shows the message and fetches a new challenge. Parse errors fall into the
     * empty catch, leaving the screen unchanged.
     */
    private void dispResult(String msg, String str) {
        try {
            BasicsBean ent = GsonTools.changeGsonToBean(str, BasicsBean.class);
            if (msg.contains("IsGeetest")) {
                if (ent.getReturnCode() == 1) {
                    interfacePresenters.GeetestInit();
                } else {
                    sendsms(phone);
                }
            } else if (msg.contains("GeetestInit")) {
                VerificationImg verificationImg = GsonTools.changeGsonToBean(str, VerificationImg.class);
                if (verificationImg.getReturnCode() == 1) {
                    newCustomVerity(verificationImg);
                } else {
                    ToastUtils.showShort(verificationImg.getMessage());
                }
            } else if (msg.contains("GeetestSubmit")) {
                if (ent.getReturnCode() == 1) {
                    if (verificationDialog != null) {
                        // dismissAllowingStateLoss still closes the dialog when the reply arrives
                        // after the activity state has been saved, where a plain dismiss would
                        // throw.
                        verificationDialog.dismissAllowingStateLoss();
                    }
                    sendsms(phone);
                } else {
                    ToastUtils.showShort(ent.getMessage());
                    refreshDialog = true;
                    interfacePresenters.GeetestInit();
                }
            }
        } catch (Exception ex) {

        }
    }
    @Override
    public void complete(String msg, String str) {
        dispResult(msg, str);
    }
    VerificationDialog verificationDialog;
    /**
     * Sends userId with the stored oaid. No result is handled.
     */
    private void insertAppInformationLog(int userId) {
        Http.InsertAppInformationLog3(9, userId, SPHelper.getFixedString(this, "oaid", ""), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Fetches the game selection. ReturnCode "1" stores gameId, Game and isPublish, then starts IM
     * login. A request error or another ReturnCode stores a fixed fallback game and publish 1 and
     * continues in the same way, so sign-up still reaches the IM step.
     */
    private void EnterPage() {
        Observable.getInstance().EnterPage()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                JSONObject jsonObject0 = jsonObject.getJSONObject("Result");
                                int gameId = jsonObject0.getInt("gameId");
                                int isPublish = jsonObject0.getInt("isPublish");
                                String GameName = jsonObject0.getString("Game");
                                SPHelper.saveGame(gameId, GameName, 0);
                                SPHelper.savePublish(isPublish);
                                nextActivity();
                            } else {
                                SPHelper.saveGame(107, "王者荣耀", 0);
                                SPHelper.savePublish(1);
                                nextActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        SPHelper.saveGame(107, "王者荣耀", 0);
                        SPHelper.savePublish(1);
                        nextActivity();
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
    /**
     * Sends the stored push client id and token. The reply is kept in result but nothing reads it.
     */
    private void ClientIdUpdate(String clientId, String clientToken) {
        Http.ClientIdUpdate(clientId, clientToken, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
            }
            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancels the countdown, releases the IM presenter, clears pending disposables, then
        // unregisters from the EventBus it joined in initView.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
            imLoginPresenter = null;
        }
        if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
            this.compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}
