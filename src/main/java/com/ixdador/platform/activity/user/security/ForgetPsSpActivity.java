/*
 * Resets the security question and answer after verifying the bound mobile with an SMS or voice
 * code. The get-code button opens a style chooser, and click stores SmsStyle and calls SendSMS,
 * which posts through DGNewPostHttp. Confirm checks the form and calls ResetAnswer, which posts
 * through PostHttpss. Both responses reach dispRuslt, which branches on the request name. A sent
 * code starts a 60-second lockout on the button. A successful reset posts a "REFRSH_QUESTION"
 * event and leaves the screen.
 */
package com.ixdador.platform.activity.user.security;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//手机短信验证后重设密保问题
@ContentView(R.layout.activity_forget_pssp)
public class ForgetPsSpActivity extends BaseActivity implements TextWatcher,FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.et_ems)
        EditText et_ems;
        @ViewInject(R.id.tv_get_ems)
        TextView tv_get_ems;
        @ViewInject(R.id.tv_new_question)
        TextView tv_new_question;
        @ViewInject(R.id.et_new_ps)
        EditText et_new_ps;
        @ViewInject(R.id.tv_confirm)
        TextView tv_confirm;
        @ViewInject(R.id.tv_title)
        TextView title;
        @ViewInject(R.id.tv_phone)
        TextView tv_phone;
        @ViewInject(R.id.et_confirm_ps)
        EditText et_confirm_ps;
        /**
         * The question texts; index points into this array, and -1 means nothing is chosen yet.
         */
        private String[] protectS;
        private OptionsPickerView pickerView;
        private int index=-1;
        private String moblie;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("重设密码保护");
        // Confirm stays disabled until afterTextChanged sees all three fields non-empty.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
        // The raw number is kept for SendSMS, and only the Util.setMoblie form is displayed.
        moblie= SPHelper.getUserInfoList(this).getBindMobile();
        tv_phone.setText(Util.setMoblie(moblie));
        protectS=getResources().getStringArray(R.array.protect_problems);
        Util.getInstance().showKeyBoard(this,et_ems);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
        // tv_get_ems uses a plain listener, not @Event, so it can pass through the Fastclick check
        // first.
        tv_get_ems.setOnClickListener(multiClickListener);
    }
    private View.OnClickListener multiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chooser opens only when Fastclick.isFastClick() returns true; otherwise the tap
            // is ignored.
            if(Fastclick.isFastClick()) {
                FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose))
                        .setmChooseListener(ForgetPsSpActivity.this)
                        .show(getSupportFragmentManager(),"pics");
            }
        }
    };

        @Event(value = {R.id.ll_left, R.id.tv_new_question,R.id.tv_confirm})
        private void mOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_new_question) {
            initOptionPicker(pickerView, protectS, index);
        }
        if (view.getId() == R.id.tv_confirm) {
            // The question text is whatever the picker callback copied from protectS into
            // tv_new_question.
            String   question = tv_new_question.getText().toString();
            String   verifyCode = et_ems.getText().toString();
            String   answer = et_new_ps.getText().toString();
            String confirmAnswer = et_confirm_ps.getText().toString();
            // Checks run in order (question chosen, code entered, answers equal), and the first
            // failure shows a toast and stops.
            if (index == -1) {
                ToastUtils.showShort("请选择密保问题");
                return;
            }
            if ("".equals(verifyCode)) {
                ToastUtils.showShort("请输入手机验证码");
                return;
            }
            // The comparison is exact with no trimming, so "abc " and "abc" count as different.
            if (!answer.equals(confirmAnswer)) {
                ToastUtils.showShort("两次填写的密保不一致");
                return;
            }
            ResetAnswer(verifyCode, question, answer);
        }

    }

        private void initOptionPicker(OptionsPickerView pickerView, String[] datas, int index) {
            // A null array leaves the option list empty, so the picker shows no rows.
            ArrayList<String> options = new ArrayList<>();
            if (null != datas) {
                for (String str : datas) {
                    options.add(str);
                }
            }
            if (pickerView == null) {
                pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Qualified with ForgetPsSpActivity.this because the parameter named index
                        // hides the field; the pick must update the field that the confirm check
                        // reads.
                        ForgetPsSpActivity.this.index = options1;
                        tv_new_question.setText(protectS[ForgetPsSpActivity.this.index]);
                    }
                }).setContentTextSize(20)//设置滚轮文字大小
                        .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                        .setSelectOptions(index)
                        .setBgColor(Color.parseColor("#F6F6F6"))
                        .setTitleBgColor(Color.WHITE)
                        .setTitleColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setSubmitColor(Color.parseColor("#72A5FF"))
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .build();
            }
            pickerView.setPicker(options);
            pickerView.show();
        }

        /**
         * The request name "SendSMS" is also passed on as the url so that dispRuslt routes the
         * reply. SmsStyle is sent as text, for example 11 becomes "11".
         */
        private void SendSMS(String mobile) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Action", "SendSMS");
            hashMap.put("ImageCode", "IMAGE_CODE_PLACEHOLDER");
            hashMap.put("Mobile", mobile);
            hashMap.put("SmsStyle", ""+SmsStyle);
            hashMap.put("Rand", "");
            hashMap.put("UseType", "19");
            hashMap.put("UserID2", "0");
            DGNewPostHttp("SendSMS", hashMap);
        }

        /**
         * p and v are parallel: the seven values must be added in the same order as the seven
         * names, or fields get mismatched.
         */
        public void ResetAnswer(String verifyCode, String question, String answer) {
            String url = "share/" + "ResetAnswer";
            String[] p = new String[]{"UserID", "VerifyCode", "Question", "Answer", "Version", "OS", "TimeStamp"};
            List<String> v = new ArrayList<>();
            // The user id comes from Util.getUserId(), not from any value this screen received.
            v.add(Util.getUserId() + "");
            v.add(verifyCode);
            v.add(question);
            v.add(answer);
            v.add(Util.getVersionName(this));
            v.add(Constants.OS);
            // TimeStamp is the current time in seconds, produced by formatting the date to a
            // string and converting it back.
            v.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            PostHttpss(url, p, v);
        }

        private void PostHttpss(final String uri, String[] p, List<String > v) {
                Observable.getInstance().PostJsonHttp(uri, p, v)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // An empty response is skipped; onComplete still dismisses the
                                // loading dialog.
                                if (!TextUtils.isEmpty(s)) {
                                    dispRuslt(uri, s);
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

        private void DGNewPostHttp(final String url, HashMap<String, String> hashMap) {
        Observable.getInstance().DGNewPostHttp(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            dispRuslt(url, s);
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

        private void dispRuslt(String url, String s) {
            try {
                // Routing uses substring tests, so "share/ResetAnswer" reaches the second branch.
                if (url.contains("SendSMS")) {
                    // "-1" means the code was not sent. The chooser reappears, and a new pick
                    // calls SendSMS again through click.
                    if(s.equals("-1")){
                        FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose))
                                .setmChooseListener(this)
                                .show(getSupportFragmentManager(),"pics");
                    }else {
                        ToastUtils.showShort(SmsStyle==10?"验证码发送成功":"语音验证码发送成功\n请注意接听电话");
                        // The button stays locked for 60 seconds after a code is sent.
                        timer(60, tv_get_ems);
                    }

                } else if (url.contains("ResetAnswer")) {
                    // The server message is always shown; only ReturnCode 1 counts as success.
                    BasicsBean bean=GsonTools.changeGsonToBean(s,BasicsBean.class);
                    ToastUtils.showShort(bean.getMessage());
                    if (bean.getReturnCode()==1) {
                        // Posts true under the tag "REFRSH_QUESTION" for subscribers to refresh,
                        // then leaves this screen.
                        EventBus.getDefault().post(true,"REFRSH_QUESTION");
                        onBackPressed();
                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * Kept in a field so onDestroy can cancel a countdown that is still running.
         */
        private CountDownTimer countDownTimer;

        public void timer(int second, final TextView view) {
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.btn_cricle_gray);
            view.setTextColor(ContextCompat.getColor(this,R.color.white));
            // For 60 this is a 60000 ms timer ticking each second. Integer division truncates, so
            // 59999 ms remaining shows "59s".
            countDownTimer = new CountDownTimer(1000 * second, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int second = (int) (millisUntilFinished / 1000);
                    view.setText("重新获取(" + second + "s)");
                }

                @Override
                public void onFinish() {
                    // Re-enables the button and restores btn_rectangle_gray and the content text
                    // color, not the gray circle set while it was locked.
                    view.setText("重新获取");
                    view.setEnabled(true);
                    view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                    view.setTextColor(ContextCompat.getColor(ForgetPsSpActivity.this,R.color.text_color_content));
                }
            }.start();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancelling stops ticks from updating views after the activity is gone.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);

        }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher serves all three fields, so every edit re-checks all of them; confirm
        // is enabled only when none is empty.
        int et_ems_text = et_ems.getText().length();
        int et_new_ps_text = et_new_ps.getText().length();
        int et_confirm_ps_text = et_confirm_ps.getText().length();
        tv_confirm.setBackgroundResource(et_ems_text > 0&&et_new_ps_text>0&&et_confirm_ps_text>0 ?
                R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(et_ems_text > 0&&et_new_ps_text>0&&et_confirm_ps_text>0);
    }
    // 10：短信验证码，11：语音验证码
    private int SmsStyle=10;
    @Override
    public void click(int position, int id) {
        // Position 0 means SMS and any other position means voice; the code is then sent straight
        // to the bound mobile.
        SmsStyle=(position==0)?10:11;
        SendSMS(moblie);
    }
}
