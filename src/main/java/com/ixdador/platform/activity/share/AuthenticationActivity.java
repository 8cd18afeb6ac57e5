/*
 * Runs a real-name identity verification screen where the user types a name and an ID number, and
 * the confirm button is enabled only while both fields hold text. On confirm, system parameter
 * "1136" decides the path. A value of "1" sends share/SmsValidate and then a JSON-posted chain:
 * ZhimaCustomerInit, ZhimaCustomerCertify, an external verification through Util.doVerify, and a
 * status query when the activity resumes. Any other value submits share/UserIdCardAdd directly.
 * GET replies are routed by URL inside GetHttp, and JSON POST replies inside distinguishLockOrder;
 * the JumpVc flag links the external hand-off to onResume. Each success path posts the same three
 * EventBus refresh events, sets result 1002, finishes, and opens AuthStateActivity.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.AuthResultBean;
import com.ixdador.platform.activity.share.entity.IdCardInfo;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_authentication)
public class AuthenticationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_confirm)
    TextView txt_confirm;
    @ViewInject(R.id.status_bar_height)
    View status_bar_height;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_number)
    EditText et_number;

    /**
     * Status comes from the launching intent; "10" or "11" switches the screen to read-only
     * display, and a successful cancel request sets it to "10".
     */
    private String Status = "", SerialNo = "";
    private int showBtl = 1;
    private boolean Verification;
    /**
     * channel is sent as the ApplySource parameter of both the direct submission and the
     * validation request; it is 0 when the intent carries no "channel" extra.
     */
    private int channel;
    /**
     * GameID is -1 when the extra is missing; requests send it through GameID+"", so the server
     * then receives the string "-1".
     */
    private int GameID;
    private IdCardInfo idCardInfo;
    private boolean externalAuth = false;
    /**
     * action selects the act parameter in addidcard: null or empty gives "add", and any other text
     * gives "edit".
     */
    private String action = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("实名认证");
        // getStringExtra returns null for a missing extra; the comparisons below call
        // "11".equals(Status), so null simply falls to the editable branch.
        Status = getIntent().getStringExtra("Status");
        Verification = getIntent().getBooleanExtra("Verification", false);
        channel = getIntent().getIntExtra("channel", 0);
        GameID = getIntent().getIntExtra("GameID",-1);
        action = getIntent().getStringExtra("action");
        // For an already submitted or approved record, the button is hidden until IdCardInfo fills
        // the form, then re-shown disabled with a status text.
        if ("11".equals(Status) || "10".equals(Status)) {
            txt_confirm.setVisibility(View.GONE);
            IdCardInfo();
        } else {
            txt_confirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar gets dark icons, and status_bar_height is given a top margin so the title
        // bar sits below the system bar.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).titleBarMarginTop(status_bar_height).init();

	   // JumpVc is set just before the external verification is launched; on the next resume it is
	   // cleared first, so later resumes do not query again, and the server is then asked for the
	   // outcome.
	   if(JumpVc){
	       JumpVc = false;
       	   ZhimaCustomerStatusQuery();
	   }
    }

    @Override
    protected void setListener() {
        // Both inputs share this activity as watcher, so an edit in either one re-runs infocheck
        // through afterTextChanged.
        et_name.addTextChangedListener(this);
        et_number.addTextChangedListener(this);
    }

    /**
     * xUtils routes clicks on these three view ids here: back, the cancel-verification action, and
     * the confirm button.
     */
    @Event(value = {R.id.txt_confirm, R.id.ll_left, R.id.txt_right})
    private void authentication(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_right:
                // The dialog's dialogconfirm callback is empty; only its dialogCancel callback
                // sends the cancellation request through CancelIdCard.
                new MyDialogHint().create(1, 2020, "请确定是否取消实名认证", "确定", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int dialogId, Object obj) {
                    }

                    @Override
                    public void dialogCancel(int dialogId, Object obj) {
                        CancelIdCard();

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.txt_confirm:
                // 先判断是否开启了实名鉴权,如果没开启直接做实名
                GetSysParam1136(et_number.getText().toString().trim());
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reacts to edits; the other two TextWatcher callbacks are empty.
        infocheck();
    }

    // 用来计时器
    private CountDownTimer countDownTimer;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * The lengths are untrimmed, so a field holding only a space counts as filled: name " " and
     * number "1" give lengths 1 and 1, and the button is enabled.
     */
    public void infocheck() {
         int verifyNameLen = et_name.getText().toString().length();
         int verifyNumberLen = et_number.getText().toString().length();
         if (verifyNameLen > 0 && verifyNumberLen > 0) {
            setBtnConfirm(1);
         } else {
            setBtnConfirm(2);
        }
    }

    /**
     * SmsStyle is passed to SendEms; click() sets it to 10 for choice 0 and 11 for any other
     * choice.
     */
    private int SmsStyle = 10;

    private MyDialogHint dialogHint;
    /**
     * 点击事件
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View view) {
            // Shows a chooser built from R.array.ems_choose with this activity as its listener, so
            // the chosen index reaches click(type, data).
            FragmentImgDialog.create(1, AuthenticationActivity.this.getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(AuthenticationActivity.this)
                    .show(AuthenticationActivity.this.getSupportFragmentManager(), "pics");
        }
    };

    /**
     * Confirming this dialog opens WithdrawalsAccountActivity; cancelling does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<Object>() {
        @Override
        public void dialogconfirm(int dialogId, Object obj) {
            startActivity(new Intent(AuthenticationActivity.this, WithdrawalsAccountActivity.class));
        }

        @Override
        public void dialogCancel(int dialogId, Object obj) {
        }
    };

    /**
     * Only the value 1 enables the button with the active background; every other value disables
     * it with the inactive one. For example, setBtnConfirm(3) after a cancel locks it.
     */
    private void setBtnConfirm(int confirm){
        if(confirm==1){
            txt_confirm.setEnabled(true);
            txt_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_1);
        }
        else {
            txt_confirm.setEnabled(false);
            txt_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
        }

    }

    /**
     * Prefills the name from the cached user info's bank-user field, and stops focus on the name
     * only when that field was non-empty.
     */
    private void setRealName() {
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null) {
            String bankUser = userInfoList.getBankUser();
            et_name.setText(TextUtils.isEmpty(bankUser) ? "" : bankUser);
            if (!TextUtils.isEmpty(et_name.getText().toString())) {
                et_name.setFocusable(false);
            }
        }
    }

    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String type) {
        }
    };

    @Override
    public void click(int type, int data) {
        // Maps the chooser index to SmsStyle (0 gives 10, anything else gives 11) and then sends
        // the message to moblie.
        SmsStyle = type==0?10:11;
        sendsms(moblie);
    }
    private String moblie="";

    private void sendsms(String moblie){
        // The request is bound to the DESTROY lifecycle event, so it is disposed when the activity
        // is destroyed; the reply body is ignored and only the loading dialog is closed.
        Observable.getInstance().SendEms(AuthenticationActivity.this,true,moblie,10,SmsStyle,"0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String string) {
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
     * Only status 1 is handled: the returned real name is written in, setBtnConfirm(4) disables
     * the button because 4 is not 1, and the name field is locked.
     */
    private void DisposeAuthResult(AuthResultBean authResultBean){
            if(authResultBean.getStatus()==1){

                et_name.setText(authResultBean.getRealName());
                setBtnConfirm(4);
                et_name.setFocusable(false);
                ToastUtils.showShort("认证成功");
            }

    }

    /**
     * maxTime is in seconds and is converted to milliseconds, with one tick per second; with
     * maxTime 60 the label counts down from about 60s, because millisUntilFinished/1000 truncates.
     */
    public void timer(int maxTime, TextView getCode, int type) {
        getCode.setEnabled(false);
        // The timer is kept in countDownTimer; each call replaces the field with a new running
        // timer.
        countDownTimer = new CountDownTimer(maxTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                getCode.setText("重新获取(" + seconds + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is re-enabled with plain retry text and blue
                // text color.
                getCode.setText("重新获取");
                getCode.setEnabled(true);
                getCode.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.text_color_blue));
            }
        }.start();
    }

    /**
     * 实名撤销
     */
    private void CancelIdCard(){
        // Shows the loading dialog before the request; GetHttp's share/CancelIdCard branch closes
        // it and applies the result.
        Util.showDialog(getSupportFragmentManager());
        String[] pamars = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        // The timestamp is the current date-time string converted back to seconds.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/CancelIdCard", pamars, values);
    }

    /**
     * 实名认证提交
     */
    private void UserIdCardAdd(String RealName, String IDCard, String GameID){
        // Parameter names and values are paired by position, so the order of values.add calls must
        // match pamars exactly: eight names and eight values.
        Util.showDialog(getSupportFragmentManager());
        String[] pamars = new String[]{"UserID", "RealName", "IDCard","ApplySource", "GameID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(RealName);
        values.add(IDCard);
        values.add(channel+"");
        values.add(GameID);
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/UserIdCardAdd", pamars, values);
    }

    /**
     * 实名鉴权校验
     */
    private void SmsValidate(String u, String p, String GameID){
        // Uses the same eight parameters as UserIdCardAdd but opens no loading dialog; on
        // ReturnCode 1, GetHttp continues with ZhimaCustomerInit using the field texts as they are
        // at that moment.
        String[] pamars = new String[]{"UserID", "RealName", "IDCard","ApplySource", "GameID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(u);
        values.add(p);
        values.add(channel+"");
        values.add(GameID);
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/SmsValidate", pamars, values);
    }
        /**
         * 支付宝认证初始化
         */
        private void ZhimaCustomerInit(String Name, String IDCard){
            // Posted as JSON with a literal "Android" OS and an empty SerialNo; on ReturnCode 1
            // its Result string becomes the CertifyId for ZhimaCustomerCertify.
            Util.showDialog(getSupportFragmentManager());
            String[] pamars = new String[]{"Name", "IDCard", "UserId", "Version", "OS", "SerialNo", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add(Name);
            values.add(IDCard);
            values.add(Util.getUserId() + "");
            values.add(Util.getVersionName(this));
            values.add("Android");
            values.add("");
            values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            PostJsonHttp("share/ZhimaCustomerInit", pamars, values);
        }

        /**
         * 支付宝认证凭证获取
         */
        private void ZhimaCustomerCertify(String CertifyId, String Route){
            // Called only from distinguishLockOrder, with Route "dltauthentication" and IsPublish
            // "2"; a successful Result is handed to Util.doVerify.
            String[] pamars = new String[]{"CertifyId", "SerialNo", "Route", "IsPublish", "Version", "OS", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add(CertifyId);
            values.add("");
            values.add(Route);
            values.add("2");
            values.add(Util.getVersionName(this));
            values.add("Android");
            values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            PostJsonHttp("share/ZhimaCustomerCertify", pamars, values);
        }

        /**
         * 支付宝联动实名认证获取结果
         */
        private void ZhimaCustomerStatusQuery(){
            // Sent only from onResume after the external verification; the reply is handled in
            // distinguishLockOrder, branch ZhimaCustomerStatusQuery.
            Util.showDialog(getSupportFragmentManager());
            String[] pamars = new String[]{"UserID", "SerialNo", "Version", "OS", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add(Util.getUserId() + "");
            values.add("");
            values.add(Util.getVersionName(this));
            values.add("Android");
            values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            PostJsonHttp("share/ZhimaCustomerStatusQuery", pamars, values);
        }

    private void GetSysParam1136(String IDCard){
        // The IDCard argument is not used inside; both branches read the name and number again
        // from the fields.
        Observable.getInstance().GetSysParam("1136")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Value 为 1 时先做鉴权校验
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Value")) {
                            // Any Value other than "1", including "0", goes straight to the direct
                            // submission.
                            if(jsonObject.getString("Value").equals("1")){
                                SmsValidate(et_name.getText().toString().trim(),et_number.getText().toString().trim(),GameID+"");

                            }else{
                                UserIdCardAdd(et_name.getText().toString().trim(),et_number.getText().toString().trim(),GameID+"");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请求失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("请求失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private boolean JumpVc = false;
    /**
     * url is captured by the observer, so a single subscriber picks the handling branch per
     * endpoint; endpoints with no branch are only logged.
     */
    public void GetHttp(String url, String[] pamars, List<String> values) {
        Observable.getInstance().GetHttp(url, pamars, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        // The loading dialog is closed before parsing, so it also goes away when
                        // the body fails to parse.
                        Util.dismissLoading();
                        try {
                            if (url.equals("share/CancelIdCard")) {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result")) {
                                    // Success posts the three refresh events, disables the button,
                                    // locks both fields, and marks Status as "10"; any other
                                    // Result shows the server Message.
                                    if (jsonObject.getInt("Result") == 1) {
                                        /** 刷新个人信息**/
                                        EventBus.getDefault().post(true, "getUserInfo");
                                        // This trio of tagged events (getUserInfo, getShareIndex,
                                        // SecQuestion) is posted in every success path of this
                                        // activity.
                                        EventBus.getDefault().post("", "getShareIndex");
                                        EventBus.getDefault().post(-3, "SecQuestion");
                                        setBtnConfirm(3);
                                        et_name.setFocusable(false);
                                        et_number.setFocusable(false);
                                        Status = "10";
                                        ToastUtils.showShort("提交审核成功");
                                    }else{
                                        setConfirm(true);
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                }else{
                                    setConfirm(true);
                                }

                            } else if (url.equals("share/UserIdCardAdd")) {
                                // BasicsBean is parsed with Gson rather than org.json.
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    /** 刷新个人信息**/
                                    EventBus.getDefault().post(true, "getUserInfo");
                                    EventBus.getDefault().post("", "getShareIndex");
                                    EventBus.getDefault().post(-3, "SecQuestion");
                                    // setResult comes before finish so the caller receives 1002;
                                    // starting AuthStateActivity after finish() still works,
                                    // because finish only schedules the close.
                                    setResult(1002);
                                    finish();
                                    Intent intent = new Intent(AuthenticationActivity.this, AuthStateActivity.class);
                                    // The state page gets type "2" when the message contains the
                                    // under-review text, and "1" otherwise.
                                    intent.putExtra("type","" + (basicsBean.getMessage().contains("审核中")?2:1));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                }
                            } else if (url.contains("SmsValidate")){
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    ZhimaCustomerInit(et_name.getText().toString().trim(),et_number.getText().toString().trim());
                                } else {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void addidcard(String phone, String iDCard, String realName,
                           String vcode, String email, String address, String prov, String city, String latlng) {
        // The loading dialog is closed in onError or onComplete, not in onNext.
        Util.showDialog(getSupportFragmentManager());
        /** add 新增 edit 修改**/
        String act = TextUtils.isEmpty(action)?"add":"edit";
        Observable.getInstance().addidcard( phone,  iDCard,  realName,
                 vcode,  email,  address,  prov,  city,  latlng,act,"")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws JSONException when ReturnCode is missing; the catch
                            // only prints it, and onComplete still closes the dialog.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                EventBus.getDefault().post(true, "getUserInfo");
                                EventBus.getDefault().post("", "getShareIndex");
                                EventBus.getDefault().post(-3, "SecQuestion");
                                setResult(1002);
                                finish();
                                Intent intent = new Intent(AuthenticationActivity.this, AuthStateActivity.class);
                                // On success the state page is opened with type "1" after this
                                // screen finishes.
                                intent.putExtra("type","1");
                                AuthenticationActivity.this.startActivity(intent);
                            } else {
                                // On failure this screen stays open, and the state page is opened
                                // for result with type "2" and the server message.
                                setConfirm(true);
                                Intent intent = new Intent(AuthenticationActivity.this, AuthStateActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("message", ""+jsonObject.getString("Message"));
                                AuthenticationActivity.this.startActivityForResult(intent,1002);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                        setConfirm(true);
                    }
                });
    }

    private void setConfirm(boolean bl) {
    }


    /**
     * 处理支付宝认证各接口的返回结果
     */
    private void distinguishLockOrder(String url,String result) {
        // ReturnCode 1 moves the chain forward and 10 shows the blacklist message; any other code
        // is dropped without feedback.
        if(url.contains("ZhimaCustomerInit")){
            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean.getReturnCode() == 1) {
                ZhimaCustomerCertify(basicsBean.getResult(),"dltauthentication");
            }else if(basicsBean.getReturnCode() == 10){
                ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
            }
        }else if(url.contains("ZhimaCustomerCertify")){
            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean.getReturnCode() == 1) {
		// The flag is raised before doVerify leaves the activity, so onResume can tell a return
		// from verification apart from a normal resume.
		JumpVc = true;
                Util.getInstance().doVerify(AuthenticationActivity.this, basicsBean.getResult());
            }
        }else if(url.contains("ZhimaCustomerStatusQuery")){
            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            // A successful status query ends the flow like a direct submission: refresh events,
            // result 1002, finish, then the state page.
            if (basicsBean.getReturnCode() == 1) {
                /** 刷新个人信息**/
                EventBus.getDefault().post(true, "getUserInfo");
                EventBus.getDefault().post("", "getShareIndex");
                EventBus.getDefault().post(-3, "SecQuestion");
                setResult(1002);
                finish();
                Intent intent = new Intent(AuthenticationActivity.this, AuthStateActivity.class);
                intent.putExtra("type","" + (basicsBean.getMessage().contains("审核中")?2:1));
                startActivity(intent);
            }else {
                ToastUtils.showShort(basicsBean.getMessage());
            }
        }
    }


    /**
     * 以 JSON 方式提交请求，结果交给 distinguishLockOrder 处理
     *
     * @param pamars 参数
     * @param values 值
     */
    public void PostJsonHttp(String url, String[] pamars, List<String> values) {
        Observable.getInstance().PostJsonHttp(url, pamars, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Null or empty results are not dispatched; the loading dialog is
                        // dismissed either way.
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            distinguishLockOrder(url,result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


     /**
      * xUtils reports through this callback: onSuccess only stores the body, and onFinished parses
      * it, so errors or a null body skip parsing.
      */
     private void IdCardInfo() {
          Util.showDialog(getSupportFragmentManager());
                Http.IdCardInfo1(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String string) {
                if (string != null) {
                    result = string;
                    LogUtil.e(TAG + "\t" + result);
                 }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // hasError lets onFinished return early; it still closes the dialog.
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if(hasError || result == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("ReturnCode")) {
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            // Only the last entry of Result is shown; an empty array makes get(-1)
                            // throw JSONException, which is caught and printed, leaving the fields
                            // empty.
                            IdCardInfo idCardInfo = GsonTools.changeGsonToBean(jsonArray.get(jsonArray.length() - 1).toString(), IdCardInfo.class);
                            et_name.setText(idCardInfo.getRealName());
                            // The number is displayed masked through setIdCard, and both fields
                            // are disabled so the stored record cannot be edited here.
                            et_number.setText(setIdCard(idCardInfo.getIDCard()));
                            et_name.setEnabled(false);
                            et_number.setEnabled(false);
                            String status = idCardInfo.getStatus();
                            txt_confirm.setVisibility(View.VISIBLE);
                            // Status "11" shows the approved text; any other status shows the
                            // under-review text, and the button stays disabled in both cases.
                            txt_confirm.setText(status.equals("11") ? "您已通过实名认证" : "实名认证审核中");
                            txt_confirm.setEnabled(false);
                            txt_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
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

    /**
     * Keeps the first and last characters and masks every character between them: "ABCDE" becomes
     * "A***E". Strings of length 1 or 2 come back unchanged, and null or empty input is returned
     * as given.
     */
    public static String setIdCard(String idCardStr) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(idCardStr)){
            char[] chars = idCardStr.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i >= 1 && i < chars.length - 1) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            idCardStr = stringBuilder.toString();
        }
        return idCardStr;
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases the ImmersionBar state held for this activity once it is destroyed.
        ImmersionBar.destroy(this,null);
    }


}
