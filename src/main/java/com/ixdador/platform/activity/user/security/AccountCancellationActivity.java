/*
 * Runs the account cancellation screen. On open it asks the server for the user's cancellation
 * status, then shows either the application form (item1) or the already-applied view (item2).
 * Getting a code goes from tv_get_ems to a text-or-voice choice dialog, then click,
 * UserLogoutSendSMS and a 60-second button countdown. Confirming validates phone, code and reason,
 * then submits through UserLogout(2); the cancel button restores the account through
 * SetUserLogout. Every request goes through GetHttp, whose type argument picks how the reply is
 * handled, and phone, SmsStyle and pos carry state from earlier steps into later requests.
 */
package com.ixdador.platform.activity.user.security;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.security.entity.AccountCancellBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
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
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注销申请
 */
@ContentView(R.layout.activity_account_cancellation)
public class AccountCancellationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_reason)
    EditText txt_reason;
    @ViewInject(R.id.tv_reason)
    EditText tv_reason;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.item1)
    LinearLayout item1;
    @ViewInject(R.id.item2)
    LinearLayout item2;
    @ViewInject(R.id.txt_time)
    TextView txt_time;

    private OptionsPickerView PickerView;
    private CountDownTimer countDownTimer;
    /**
     * phone holds the stored bound mobile, and the code request sends it rather than the et_phone
     * text.
     */
    private String phone = "", question = "";

    ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Index of the chosen reason in options1Items, -1 until a choice is made; index 5 is 其它, the
     * only choice that requires typed text.
     */
    private int pos = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the two must stay paired.
        EventBus.getDefault().register(this);
        title.setText("注销申请");
        // The assignment sits inside the condition, so phone takes the stored value in every case;
        // et_phone is filled through Util.setMoblie and locked only when that value is non-empty.
        if (!TextUtils.isEmpty(phone = SPHelper.getUserInfoList(this).getBindMobile())) {
            et_phone.setText(Util.setMoblie(phone));
            et_phone.setFocusable(false);
        }
        // Order matters: pos indexes this list, and the confirm check assumes 其它 stays at index 5.
        options1Items.addAll(Arrays.asList(new String[]{"单纯不想用了", "想重新换号", "价格低", "服务费贵", "对仲裁结果不满意", "其它"}));
        // Loads the current status (reply type 3) so the right section shows before any input.
        UserLogout();
    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_reason.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Opens the choice dialog with mode 1; the user's pick comes back through click.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(AccountCancellationActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Event(value = {R.id.ll_left, R.id.txt_reason, R.id.tv_confirm, R.id.tv_cencel})
    private void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left: //返回
                onBackPressed();
                break;
            case R.id.txt_reason:
                initOptionPicker(PickerView, pos, "注销理由");
                break;
            case R.id.tv_cencel:  //取消注销
                SetUserLogout();
                break;
            case R.id.tv_confirm: //确定注销
                // Checks run in order and stop at the first failure with a toast, so each tap
                // shows at most one message.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_ems.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String str1 = txt_reason.getText().toString();
                String str2 = tv_reason.getText().toString();
                if (TextUtils.isEmpty(str1)) {
                    ToastUtils.showShort("请选择注销理由");
                    return;
                }
                // Free text is required only for 其它; for example, pos 2 with an empty tv_reason
                // passes.
                if (pos == 5 && TextUtils.isEmpty(str2)) {
                    ToastUtils.showShort("请输入注销理由");
                    return;
                }
                // Calls Util.showDialog first; the reply handling or onError calls
                // Util.dismissLoading.
                UserLogout(2);
                break;
        }
    }

    /**
     * 点击选择，显示注销理由选择器弹窗
     */
    private void initOptionPicker(OptionsPickerView pickview, int position, String title) {
        // pickview is a parameter, so assigning the built picker here does not update PickerView;
        // while PickerView is null, each call builds a new picker with position preselected.
        if (pickview == null) {
            pickview = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    setOptionsValues(options1);
                }
            }).setContentTextSize(15).setTitleSize(16).setSubCalSize(14).setDividerColor(Color.WHITE)
                    .setSelectOptions(position, -1).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999")).isCenterLabel(false)
                    .setTitleText(title).build();
        }
        // The list is set on every show, so changes to options1Items appear the next time the
        // picker opens.
        pickview.setPicker(options1Items);//一级选择器
        pickview.show();
    }

    private void setOptionsValues(int p) {
        pos = p;
        // Selection writes the label into txt_reason, which both the confirm check and UserLogout
        // read.
        txt_reason.setText(options1Items.get(pos));
    }

    /**
     * Disables the button for time seconds. For example, 60 gives a 60000 ms countdown ticking
     * every second and showing the remaining whole seconds, so 59400 ms shows 59s; onFinish then
     * re-enables the button. The timer is kept in countDownTimer so onDestroy can cancel it.
     */
    public void timer(final int time, final TextView txt, final int SmsStyle) {
        txt.setEnabled(false);
        txt.setBackgroundResource(R.drawable.btn_cricle_gray);
        txt.setTextColor(ContextCompat.getColor(this, R.color.white));
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                long aa = millisUntilFinished / 1000;
                txt.setText("重新获取(" + aa + "s)");

            }

            public void onFinish() {
                txt.setText("重新获取");
                txt.setEnabled(true);
                txt.setBackgroundResource(R.drawable.btn_rectangle_gray);
                txt.setTextColor(ContextCompat.getColor(AccountCancellationActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    /**
     * 10 or 11, set by click before each code request; 11 adds extra request fields and switches
     * the success toast to the voice wording.
     */
    private int SmsStyle = 10;

    /**
     * Values are positional and must line up with the chosen attribute array. SmsStyle 10 sends
     * UserID, Mobile and TimeStamp; SmsStyle 11 also sends SmsStyle and a fixed UseType of 10
     * before the timestamp.
     */
    private void UserLogoutSendSMS(int type) { // 验证码
        String[] atts1 = {"UserID", "Mobile", "TimeStamp"};
        String[] atts2 = new String[]{"UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"};
        String[] attributes = SmsStyle == 11 ? atts2 : atts1;
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add("" + phone);
        if (SmsStyle == 11) {
            lists.add("" + SmsStyle);
            lists.add("10");
        }
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, "share/UserLogoutSendSMS", attributes, lists);
    }

    /**
     * Submits the cancellation with values in attribute order: the picked reason text, then the
     * trimmed typed reason, then the trimmed code.
     */
    private void UserLogout(int type) { // 注销原因记录
        Util.showDialog(getSupportFragmentManager());
        String[] attributes = new String[]{"UserID", "OtherReasons", "LogoutReason", "Code", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add(txt_reason.getText().toString());
        lists.add(tv_reason.getText().toString().trim());
        lists.add(et_ems.getText().toString().trim());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, "share/UserLogout", attributes, lists);
    }

    /**
     * Shows no loading dialog; its reply (type 3) decides which section is visible.
     */
    private void UserLogout() { // 获取注销信息
        String[] attributes = new String[]{"UserID", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(3, "share/GetUserLogout", attributes, lists);
    }

    /**
     * Restores the account; the type 4 reply toasts the server message and leaves the screen
     * whatever the return code.
     */
    private void SetUserLogout() { // 恢复用户状态
        Util.showDialog(getSupportFragmentManager());
        String[] attributes = new String[]{"UserID", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, "share/SetUserLogout", attributes, lists);
    }

    /**
     * Requests are tied to the activity lifecycle through bindUntilEvent(DESTROY). They run on the
     * io scheduler and are handled on the main thread, so the handlers can touch views directly.
     * type selects the branch: 1 code request, 2 submit, 3 status load, 4 restore.
     */
    public void GetHttp(int type, String url, String[] attributes, List<String> values) {
        Observable.getInstance().GetHttp(url, attributes, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Only a non-empty reply is parsed and triggers Util.dismissLoading.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            BasicsBean bbs = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (type == 1) { //验证码
                                // Return code 1 starts the 60-second countdown on tv_get_ems; the
                                // toast wording depends on SmsStyle.
                                if (bbs.getReturnCode() == 1) {
                                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                                    timer(60, tv_get_ems, SmsStyle);
                                } else if (bbs.getReturnCode() == -5) {
                                    // -5 gets the too-frequent toast. -99, handled next, reopens
                                    // the text-or-voice choice dialog with mode -1 so the user can
                                    // pick again.
                                    ToastUtils.showShort("操作频繁，请稍后再进行操作！");
                                } else if (bbs.getReturnCode() == -99) {
                                    //弹框vs语音
                                    FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                            .setmChooseListener(AccountCancellationActivity.this).show(getSupportFragmentManager(), "pics");
                                } else if (bbs.getReturnCode() == CommonCode.LOGIN_OUT || bbs.getReturnCode() == CommonCode.LOGIN_Be_verdue) {
                                    // The CommonCode login codes hand off to Util.ToLogin along
                                    // with that code.
                                    Util.ToLogin(AccountCancellationActivity.this, bbs.getReturnCode());
                                }
                            } else if (type == 2) { //注销
                                // On success the form is swapped for the applied view and the
                                // screen closes; the server message is toasted whatever the code.
                                if (bbs.getReturnCode() == 1) {
                                    item1.setVisibility(View.GONE);
                                    item2.setVisibility(View.VISIBLE);
                                    onBackPressed();
                                }
                                ToastUtils.showShort(bbs.getMessage());
                            } else if (type == 3) { //获取注销信息
                                AccountCancellBean bean = GsonTools.changeGsonToBean(s, AccountCancellBean.class);
                                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                                    // get(0) relies on the size check just above; only
                                    // the first entry is read.
                                    AccountCancellBean.ResultBean beans = bean.getResult().get(0);
                                    // Status -1 shows the form; any other status shows the applied
                                    // view with its application time.
                                    if (beans.getStatus() == -1) {
                                        item1.setVisibility(View.VISIBLE);
                                        item2.setVisibility(View.GONE);
                                    } else {
                                        item1.setVisibility(View.GONE);
                                        item2.setVisibility(View.VISIBLE);
                                        txt_time.setText("申请时间：" + beans.getApplicationtime());
                                        txt_time.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (type == 4) { //恢复用户状态
                                ToastUtils.showShort(bbs.getMessage());
                                onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only call Util.dismissLoading; no message is shown and no
                        // countdown starts.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update tv_get_ems after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void click(int position, int type) {
        // Position 0 of the choice dialog selects style 10 and any other position style 11; the
        // code request always uses reply type 1.
        SmsStyle = position == 0 ? 10 : 11;
        UserLogoutSendSMS(1);
    }
}
