/*
 * Edits either one custom SMS text template (layoutType 0) or a phone number (layoutType 1 or 2)
 * held in a UserPushSetEntity.ResultBean passed in by intent. initView reads the extras, shows one
 * of the two layouts and pre-fills the field. msgclick checks the input and routes to resetValue,
 * UserSetting or UserSetting2, or opens a channel choice that leads to sendsms and the resend
 * countdown. The same resultBean is changed in place before upload. A successful upload sets
 * refresh and closes the screen, and onDestroy then broadcasts the bean over EventBus and stops
 * the timer.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LimitInputTextWatcher;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_config)
public class MsgCgConfigActitvity extends BaseActivity implements TextWatcher
{
    @ViewInject(R.id.edit1)
    EditText edit1;
    @ViewInject(R.id.edit2)
    EditText edit2;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.commit1)
    TextView commit1;
    @ViewInject(R.id.commit2)
    TextView commit2;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.txt_head)
    TextView txt_head;//修改短信头模板
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;//获取验证码
    @ViewInject(R.id.tv_title)
    TextView textView;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;

    /**
     * 0 shows layout1 (template editor). 1 or 2 shows layout2 (phone editor), where 1 edits
     * SmsPubMobile and any other value edits SmsAcceptMobile.
     */
    private int layoutType;
    /**
     * Picks the template: 0 head, 1 accept, 2 abnormal, 3 cancel, 4 settle, 5 AI refund. Titles
     * and the lock check treat any other value like settle, but resetValue leaves the bean
     * unchanged for it.
     */
    private int custom;
    /**
     * Character cap applied in onTextChanged. It is set only in template mode.
     */
    private int maxPutNum;
    /**
     * Comes from the intent and is changed in place by resetValue or msgclick. It is then uploaded
     * and, after success, posted from onDestroy.
     */
    UserPushSetEntity.ResultBean resultBean;

    /**
     * 刷新
     */
    boolean refresh = false;
    /**
     * Set by the dialog choice and read by sendsms and its success toast.
     */
    private int SmsStyle = 10;  //10 短信,11 语音
    /**
     * Stays 10 in this class and is passed through to SendEms.
     */
    private int UseType = 10;
    private String LoginPhoneStr = "";
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // If an extra is missing, the defaults are layoutType 1 (the phone layout) and custom 0
        // (the SMS head).
        layoutType = getIntent().getIntExtra("layottype",1);
        custom = getIntent().getIntExtra("custom",0);
        // Both branches below call methods on this bean without a null check, so the caller must
        // always supply it.
        resultBean = (UserPushSetEntity.ResultBean) getIntent().getSerializableExtra("resultBean");
        layout1.setVisibility(layoutType == 0 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(layoutType == 1 || layoutType == 2 ? View.VISIBLE : View.GONE);

        // Nested choice. For example, custom 4, or any value outside 0–3 and 5, gives the
        // settlement title.
        textView.setText(layoutType == 0 ? custom==0?"自定义短信头":custom==1?"自定义订单接手内容":custom==2?"自定义订单异常内容":
                custom==3?"自定义订单撤销内容":custom==5?"自定义快速退款内容":"自定义订单结算内容" : "短信接收号码");

        ll_left.setOnClickListener(v -> onBackPressed());

        rl_num_hint.setVisibility(layoutType == 0 ? View.VISIBLE : View.GONE);

        //edit1
        if (layoutType==0){

            // Registered only in template mode, so the length cap and counter in onTextChanged run
            // only there.
            edit1.addTextChangedListener(this);

            //短信头最多10个字，其余模板最多100个字
            maxPutNum = custom==0?10:100;

            // Shows the cap next to tv_surplus, which onTextChanged keeps at the current length.
            tv1.setText("/"+maxPutNum);

            // A custom value outside 0–5 leaves the field empty.
            edit1.setText(custom==0?resultBean.getSmsHostHead():custom==1?resultBean.getSmsHostAcceptMsg():
                    custom==2?resultBean.getSmsHostAbnormalMsg():
                            custom==3?resultBean.getSmsHostCancelMsg():custom==4?resultBean.getSmsHostSettleMsg()
                                    :custom==5?resultBean.getSmsHostAiRefundMsg():"");
            //set光标到最后
            edit1.setSelection(edit1.getText().length());

            edit1.setHint(custom==0?"例如：爬坑":"");

            txt_head.setText("设置"+(custom==0?"短信头":custom==1 ? "订单接手模板" : custom==2 ? "订单异常模板"
                    : custom==3 ? "订单撤销模板":custom==5 ? "快速退款模板":  "订单结算模板" ));

            //状态为0或3（快速退款为0或5）时审核中，不可修改
            boolean state = (custom==0&&("".equals(resultBean.getSmsHostHeadStatus())||!(resultBean.getSmsHostHeadStatus().equals("0")||resultBean.getSmsHostHeadStatus().equals("3")))) ||
                    (custom==1&&("".equals(resultBean.getSmsHostAcceptMsgStatus())||!(resultBean.getSmsHostAcceptMsgStatus().equals("0")||resultBean.getSmsHostAcceptMsgStatus().equals("3"))))||
                    (custom==2&&("".equals(resultBean.getSmsHostAbnormalMsgStatus())||!(resultBean.getSmsHostAbnormalMsgStatus().equals("0")||resultBean.getSmsHostAbnormalMsgStatus().equals("3"))))||
                    (custom==3&&("".equals(resultBean.getSmsHostCancelMsgStatus())||!(resultBean.getSmsHostCancelMsgStatus().equals("0")||resultBean.getSmsHostCancelMsgStatus().equals("3"))))||
                    (custom==5&&("".equals(resultBean.getSmsHostAiRefundMsgStatus())||!(resultBean.getSmsHostAiRefundMsgStatus().equals("0")||resultBean.getSmsHostAiRefundMsgStatus().equals("5"))))||
                    (custom!=0&&custom!=1&&custom!=2&&custom!=3&&custom!=5&&("".equals(resultBean.getSmsHostSettleMsgStatus())||!(resultBean.getSmsHostSettleMsgStatus().equals("0")||resultBean.getSmsHostSettleMsgStatus().equals("3"))));


            commit1.setText(state?"提交审核":"审核中");

            commit1.setEnabled(state);

            // The background is rebuilt with 6dp corners and a different solid colour for the
            // editable and locked states.
            Drawable bg = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this,6))
                    .setSolidColor(Color.parseColor(state?"#5190FF":"#97BCFF"))
                    .build();

            commit1.setBackground(bg);

            // Removing touch focus keeps a locked template read-only even though its text is
            // shown.
            edit1.setFocusableInTouchMode(state);
            edit1.setFocusable(state);
        }else {//edit2
            // Phone mode: 1 pre-fills the publishing number, any other value pre-fills the
            // receiving number.
            String  mobile= null;
            if (layoutType==1) {
                mobile = resultBean.getSmsPubMobile();
            }else {
                mobile = resultBean.getSmsAcceptMobile();
            }
            // Falls back to the bound mobile when the stored number is null, empty, or the literal
            // text "null".
            if ("null".equals(mobile)||mobile==null|| TextUtils.isEmpty(mobile)){
                mobile = Util.getBindMobile();
            }

            edit2.setText(mobile);
            edit2.setSelection(edit2.getText().length());
        }

    }

    @Override
    protected void setListener()
    {
        // For the head only, a LimitInputTextWatcher is added, so edit1 then has two watchers.
        if (custom==0){
            edit1.addTextChangedListener(new LimitInputTextWatcher(edit1));
        }

    }

    /**
     * xUtils sends clicks on these three ids here.
     */
    @Event(value = {R.id.commit1, R.id.commit2,R.id.tv_get_ems})
    private void msgclick(View view)
    {
        if (view.getId() == R.id.commit1)
        {
            // Only an exactly empty field is rejected. The text is trimmed later in resetValue.
            if ("".equals(edit1.getText().toString()))
            {
                ToastUtils.showShort("内容不能为空！");
            } else
            {
                resetValue();
            }
        }

        else if (view.getId() == R.id.commit2)
        {
            if ("".equals(edit2.getText().toString()))
            {
                ToastUtils.showShort("手机号不能为空！");
            }else if ("".equals(et_ems.getText().toString()))
            {
                ToastUtils.showShort("验证码不能为空！");
            }
            else
            {

                // The trimmed number is written into the shared bean before upload, so onDestroy
                // later posts the edited value.
                if (layoutType==1){
                    resultBean.setSmsPubMobile(edit2.getText().toString().trim());
                }else {
                    resultBean.setSmsAcceptMobile(edit2.getText().toString().trim());
                }
                // commit2 lives in layout2, which is shown for layoutType 1 or 2, so this normally
                // goes to UserSetting.
                if (layoutType==0) {
                    UserSetting2(resultBean, et_ems.getText().toString().trim());
                }else {
                    UserSetting(resultBean, et_ems.getText().toString().trim());
                }
            }
        }else if(view.getId()==R.id.tv_get_ems){
            if (TextUtils.isEmpty(edit2.getText().toString().trim())){
                ToastUtils.showShort("手机号码不能为空");
            }else {
                // Choice position 0 selects text SMS (10). Any other position selects voice (11).
                FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose)).setmChooseListener(new FragmentImgDialog.ChooseClickListener() {
                    @Override
                    public void click(int positioin, int model) {
                        SmsStyle = positioin==0?10:11;
                        LoginPhoneStr = edit2.getText().toString().trim();

                        sendsms(LoginPhoneStr,UseType);
                    }
                }).show(getSupportFragmentManager(),"pics");
            }
        }
    }

    /**
     * Shows the loading dialog and requests a code. bindUntilEvent(DESTROY) drops the subscription
     * once the activity is destroyed.
     */
    private void sendsms(String LoginPhoneStr, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(null,true,LoginPhoneStr,UseType,SmsStyle,"0").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(String s)
                    {
                        Util.dismissLoading();
                        // "-1" means failure. Any other reply counts as sent: the keyboard opens
                        // on the code field and the button locks for 60 seconds.
                        if (s.equals("-1")) {
                            ToastUtils.showLong("获取验证码失败");
                        }else {
                            ToastUtils.showShort(SmsStyle==10?"验证码发送成功":"语音验证码发送成功\n请注意接听电话");
                            Util.getInstance().showKeyBoard(MsgCgConfigActitvity.this,et_ems);
                            timer(60,tv_get_ems);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete()
                    {

                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Disables the view and ticks every second. Integer division truncates, so 59,998 ms left
     * shows "59s". The timer is kept in countDownTimer so onDestroy can stop it.
     */
    public void timer(int times, final TextView view) {
        view.setEnabled(false);
        countDownTimer =  new CountDownTimer(times * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTime = (millisUntilFinished / 1000);
                view.setText("重新获取(" + currentTime + "s)");
            }
            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
            }
        }.start();
    }
    private CountDownTimer countDownTimer;

    /**
     * Writes the trimmed text into the field chosen by custom and sets its status to "0". initView
     * treats "0" as locked on the next open. The upload then follows.
     */
    private void resetValue()
    {
        String tempContent = edit1.getText().toString().trim();
        if (custom==0) {
            resultBean.setSmsHostHead(tempContent);
            resultBean.setSmsHostHeadStatus("0");
        }else if(custom==1){
            resultBean.setSmsHostAcceptMsg(tempContent);
            resultBean.setSmsHostAcceptMsgStatus("0");
        }
        else if(custom==2){
            resultBean.setSmsHostAbnormalMsg(tempContent);
            resultBean.setSmsHostAbnormalMsgStatus("0");
        }
        else if(custom==3){
            resultBean.setSmsHostCancelMsg(tempContent);
            resultBean.setSmsHostCancelMsgStatus("0");
        }
        else if(custom==4){
            resultBean.setSmsHostSettleMsg(tempContent);
            resultBean.setSmsHostSettleMsgStatus("0");
        }else if(custom==5){
            resultBean.setSmsHostAiRefundMsg(tempContent);
            resultBean.setSmsHostAiRefundMsgStatus("0");
        }

        // commit1 sits in layout1, which is shown only for layoutType 0, so this path uses
        // UserSetting2. That call sends all six templates together.
        if (layoutType==0) {
            UserSetting2(resultBean,"");
        }else {
            UserSetting(resultBean,"");
        }

    }

    /**
     * Confirming in the dialog runs resetValue. Cancelling does nothing.
     */
    private void showExceedTips(){
        new MyDialogHint<>().create(1,2000,"您编辑的自定义内容超过70个字，将收取两条短信的费用，确定提交审核吗？","提示",
                "提交审核","修改内容")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int order, Object o) {

                        resetValue();
                    }

                    @Override
                    public void dialogCancel(int order, Object o) {

                    }
                }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
    }

    private boolean exceed(String content){
        // Returns true under 70 characters, so 70 or more gives false.
        return content.length()<70;
    }

    public void UserSetting(UserPushSetEntity.ResultBean resultBean,String VerifyStr)
    {
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position, so both lists must stay in the same order.
        String[] keys = {
                "UserID",
                "IsLimitRecommend",
                "OrderStatusMsg",
                "OrderMsg",
                "SystemMsg",
                "SevenFishCustomer",

                "SmsPubMobile",
                "SmsAcceptMobile",
                "SmsHostHeader",
                "SmsHostHeaderStatus",
                "VerifyStr",

                "Version",
                "OS",
                "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        // Prefixing with "" turns a null getter result into the text "null" instead of a null
        // element.
        values.add("" + Util.getUserId());
        values.add("" + resultBean.getIsLimitRecommend());
        values.add("" + resultBean.getOrderStatusMsg());
        values.add("" + resultBean.getOrderMsg());
        values.add("" + resultBean.getSystemMsg());
        values.add("" + resultBean.getSevenFishCustomer());

        values.add("" + resultBean.getSmsPubMobile());
        values.add("" + resultBean.getSmsAcceptMobile());
        values.add("" + resultBean.getSmsHostHeader());
        values.add("" + resultBean.getSmsHostHeaderStatus());
        values.add(""+VerifyStr);

        values.add(Util.getVersionName(this));
        values.add("Android");

        // The timestamp is sent in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("share/UserSettingNew", keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(String s)
                    {
                        // ReturnCode 1 is success. Otherwise the server's message is shown and the
                        // screen stays open.
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1)
                        {
                            refresh=true;
                            ToastUtils.showShort("提交成功");
                            // Closing the screen leads to onDestroy, which sees refresh set and
                            // broadcasts.
                            onBackPressed();
                        } else
                        {
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The loading dialog is dismissed on error and on completion, not in
                        // onNext.
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请检查网络");
                    }

                    @Override
                    public void onComplete()
                    {
                        Util.dismissLoading();
                    }
                });
    }

    public void UserSetting2(UserPushSetEntity.ResultBean resultBean,String VerifyStr)
    {
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {
                "UserID",
                "SmsHostHead",
                "SmsHostAcceptMsg",
                "SmsHostAbnormalMsg",
                "SmsHostCancelMsg",
                "SmsHostSettleMsg",
                "smsHostAiRefundMsg",
                "Version",
                "OS",
                "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());


       // Unlike UserSetting, these values have no "" prefix, so a null template field is passed on
       // as null.
       values.add(resultBean.getSmsHostHead());
       values.add(resultBean.getSmsHostAcceptMsg());
       values.add(resultBean.getSmsHostAbnormalMsg());
       values.add(resultBean.getSmsHostCancelMsg());
       values.add(resultBean.getSmsHostSettleMsg());
       values.add(resultBean.getSmsHostAiRefundMsg());

        values.add(Util.getVersionName(this));
        values.add("Android");

        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("share/UserSetting2", keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(String s)
                    {
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);

                        if (basicsBean.getReturnCode() == 1)
                        {
                            refresh=true;
                            ToastUtils.showShort("提交成功");
                            onBackPressed();
                        } else
                        {
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请检查网络");
                    }

                    @Override
                    public void onComplete()
                    {
                        Util.dismissLoading();
                    }
                });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState)
    {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // refresh becomes true only after a successful upload. Listeners tagged "GetUserSetting"
        // get an empty string, and those tagged "refreshList" get the changed bean.
        if (refresh) {
            EventBus.getDefault().post("", "GetUserSetting");
        }
        if (refresh) {
            EventBus.getDefault().post(resultBean, "refreshList");
        }

        //关闭倒计时器
        if(countDownTimer!= null){
            // cancel stops further ticks. Calling onFinish by hand then restores the button text
            // and re-enables it.
            countDownTimer.cancel();
            countDownTimer.onFinish();

            countDownTimer = null;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // The cap counts trimmed text. Example: with the head cap of 10, 12 characters are cut to
        // the first 10. That setText fires this method again, which then sees 10 and updates the
        // counter.
        if (layoutType==0) {
            String eString = edit1.getText().toString().trim();
            int size = eString.length();

            if (size > maxPutNum) {
                edit1.setText(eString.substring(0, maxPutNum));

                //set光标到最后
                edit1.setSelection(edit1.getText().toString().length());

            } else {
                // The counter is updated only when within the cap, because the truncating setText
                // re-enters this method to do it.
                tv_surplus.setText(size+"");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
