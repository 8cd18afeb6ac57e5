/*
 * Screen for setting or changing the account's security question and answer, in one of two modes
 * chosen at start from whether a question is already stored. initView picks the mode, preselects
 * the stored question and disables the confirm button. The TextWatcher callbacks enable the button
 * once every required answer field has text. Question choices come from wheel pickers or EventBus
 * events, and confirm sends the change to the server. A successful reply posts refresh events and
 * leaves the screen, while the "REFRSH_QUESTION" event reloads user info and reselects the stored
 * question.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyClickText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ps_protect)
public class PsProtectActivity extends BaseActivity implements TextWatcher{
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_old_answer)
    EditText et_oldAnswer;
    @ViewInject(R.id.et_new_answer)
    EditText et_newAnswer;
    @ViewInject(R.id.et_confirm_answer)
    EditText et_confirmAnswer;
    @ViewInject(R.id.tv_wheel_old)
    TextView oldProtect;
    @ViewInject(R.id.tv_wheel_new)
    TextView newProtect;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_official)
    TextView tv_official;
    @ViewInject(R.id.ll_old_ques)
    LinearLayout ll_old_ques;

    /**
     * Indexes into protectS for the old and new question labels; both start at 0, so the first
     * entry shows until something else is chosen.
     */
    private int OldIndex = 0;
    private int NewIndex = 0;
    private String[] protectS;
    /**
     * Fixed in initView; afterTextChanged, setListener and the confirm path all branch on it, so
     * the two modes stay consistent.
     */
    private int type = 0;//0为第一次设置  1为更改
    /**
     * Read from the launching intent; after a successful save it decides between opening
     * LoginVerificationActivity and simply going back.
     */
    private boolean toOtherac = false;//跳转到另一个输入验证界面

    OptionsPickerView  oldProtectPickerView;
    OptionsPickerView  newProtectPickerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the @Subscriber methods stop receiving
        // events once the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        //有设置过问题和答案  直接修改  否则设置
        type = !TextUtils.isEmpty(Util.getQuestion()) ? 1 : 0;
        toOtherac = getIntent().getBooleanExtra("toOtherac", false);
        if(type==0){
            ll_old_ques.setVisibility(View.GONE);
        }
        title.setText(R.string.ps_protect_title);
        protectS = getResources().getStringArray(R.array.protect_problems);
        //将新改则页面上显示之前设置过的问题答案
        String question = SPHelper.getUserInfoList(this).getQuestion();
        if(!TextUtils.isEmpty(question)){
            // Scans the whole array, so if the text appears twice the last match wins; with no
            // match OldIndex stays 0 and the first question is shown.
            for(int i=0;i<protectS.length;i++){
                if(protectS[i].equals(question)){
                    OldIndex = i;
                }
            }
        }

        oldProtect.setText(protectS[OldIndex]);
        newProtect.setText(protectS[NewIndex]);
        // Starts disabled and grey because every answer field is empty; afterTextChanged switches
        // it on later.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);

        // Turns part of tv_official's existing text into a link whose tap hands num to Util.toQQ.
        initialText(this, tv_official, "123456789");
    }
    /**
     * The boolean payload is ignored; any post on this tag refetches user info so the old-question
     * label follows the server.
     */
    @Subscriber(tag = "REFRSH_QUESTION")
    private void refrsh(boolean refresh){
        getUserInfoList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Relies on type already having been set by initView; in setup mode the hidden old-answer
        // field is never watched.
        if(type!=0)
            et_oldAnswer.addTextChangedListener(this);
        et_newAnswer.addTextChangedListener(this);
        et_confirmAnswer.addTextChangedListener(this);
    }
    private void initialText(final Context context, TextView tv_num, final String num) {

        String c = tv_num.getText().toString();
        SpannableString org = new SpannableString(c);
        // 获取QQ号数字范围
        int begin = c.indexOf("：") + 1;
        int end = c.indexOf("或");
        MyClickText myClickText=new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toQQ(context, num);
            }
        },this, ContextCompat.getColor(this, R.color.text_color_blue));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number out of the
        // clickable span.
        org.setSpan(myClickText, begin, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_num.setText(org);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tv_num.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Event({R.id.tv_confirm,R.id.tv_wheel_new,R.id.tv_wheel_old,R.id.tv_to_fogetps,R.id.ll_left})
    private void psProtectOnclick(View view){
        if(view.getId() == R.id.ll_left){
            onBackPressed();
        }

        if(view.getId()==R.id.tv_confirm){
            String oAsk = oldProtect.getText().toString();
            String nAsk = newProtect.getText().toString();
            String oAns = et_oldAnswer.getText().toString();
            String nAns = et_newAnswer.getText().toString();
            String cAns = et_confirmAnswer.getText().toString();
            // Only new and confirm answers are compared here; empty fields cannot get this far
            // because the button stays disabled until each required field has text.
            if(!nAns.equals(cAns)){
                ToastUtils.showShort("两次输入的答案不一致");
            }else{
                // type = 0为第一次设置密保  旧问题和旧答案传空值
                UserChangeSecQuestion(type==0?"":oAsk,type==0?"":oAns,nAsk,nAns);
            }
        }
        if(view.getId() == R.id.tv_wheel_old){
            initOptionPicker(oldProtectPickerView, protectS, OldIndex, "oldProtect");
        }
        if(view.getId() == R.id.tv_wheel_new){
            initOptionPicker(newProtectPickerView, protectS, NewIndex, "newProtect");
        }
        if(view.getId()==R.id.tv_to_fogetps){
            startActivity(new Intent(PsProtectActivity.this,ForgetPsSpActivity.class));
        }
    }

    /**
     * Copies the question array into a list for the picker; a null array gives an empty list. The
     * picker field passed in is not assigned here, so a fresh picker is built on each call.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, String[] strings, int index, final String tag) {
        final ArrayList<String> areas = new ArrayList<String>();
        if(strings!=null){
            for(String str : strings){
                areas.add(str);
            }
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {// 返回的分别是三个级别的选中位置
                    // tag decides which index and label receive the selection, so the same builder
                    // serves both wheels.
                    if(tag.equals("newProtect")) {
                        NewIndex = options1;
                        newProtect.setText(protectS[options1]);
                    }else if(tag.equals("oldProtect")){
                        OldIndex = options1;
                        oldProtect.setText(protectS[options1]);
                    }
                }
            })

                    .setContentTextSize(20).setDividerColor(Color.LTGRAY)
                    .setSelectOptions(index)
                    .setBgColor(Color.parseColor("#F6F6F6")).setTitleBgColor(Color.WHITE).setTitleColor(0xFF000000)
                    .setCancelColor(0xFF000000).setSubmitColor(Color.parseColor("#72A5FF")).setTextColorCenter(0xFF000000)
                    .isCenterLabel(false).build();
        }pvOptions.setPicker(areas);
        pvOptions.show();
    }

    /**
     * Accepts the index as text; null or empty is ignored, while non-numeric text makes parseInt
     * throw and an index outside protectS throws on the array read.
     */
    @Subscriber(tag = "oldProtect")
    public void oldProtectSelect(String index){
        if(!TextUtils.isEmpty(index)){
            OldIndex = Integer.parseInt(index);
            oldProtect.setText(protectS[OldIndex]);
        }
    }
    @Subscriber(tag = "newProtect")
    public void newProtectSelect(String index){
        if(!TextUtils.isEmpty(index)){
            NewIndex = Integer.parseInt(index);
            newProtect.setText(protectS[NewIndex]);
        }
    }

    /**
     * 获取用户基本信息
     */
    public void getUserInfoList() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // onSuccess keeps the body here and onFinished does the parsing, so parsing runs once
            // the request has ended.
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if(result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A body without a non-null "Result" is treated as the user-info payload
                        // and saved; a body carrying a Result code is not saved.
                        if(jsonObject.isNull("Result")){
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);

                            //将新改则页面上显示之前设置过的问题答案
                            String question = SPHelper.getUserInfoList(PsProtectActivity.this).getQuestion();
                            if(!TextUtils.isEmpty(question)){
                                for(int i=0;i<protectS.length;i++){
                                    if(protectS[i].equals(question)){
                                        OldIndex = i;
                                    }
                                    // Runs on every loop pass, so the label ends on the final
                                    // OldIndex once the scan completes.
                                    oldProtect.setText(protectS[OldIndex]);
                                }
                            }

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
     * Empty old question and answer are passed in setup mode; the loading dialog shown here is
     * closed on error and again in onFinished.
     */
    private void UserChangeSecQuestion(String oldQuestion, String oldAnswer, String question, String answer){
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangeSecQuestion(oldQuestion, oldAnswer, question, answer, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so onFinished skips parsing even though it is still called
                // after an error.
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if(!hasError&&result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.isNull("Result")==false){
                            // Only Result 1 counts as success; any other value just shows the
                            // server's Err text below.
                            if(jsonObject.getInt("Result")==1){
                                if(type==0){
                                    // First-time setup also posts the "IncompleteData" and
                                    // "SecQuestion" events; both modes then post
                                    // "refreshInfoList".
                                    EventBus.getDefault().post(false,"IncompleteData");
                                    EventBus.getDefault().post(-2, "SecQuestion");
                                }
                                EventBus.getDefault().post(true, "refreshInfoList");
                                if(toOtherac){
                                    startActivity(new Intent(PsProtectActivity.this,LoginVerificationActivity.class).putExtra("toOtherac",toOtherac));
                                    finish();
                                }else{
                                    PsProtectActivity.this.onBackPressed();
                                }

                            }
                            // Reached on success and failure alike whenever Result is present, so
                            // the Err message is always shown; a missing Err key throws and is
                            // caught below.
                            ToastUtils.showShort(jsonObject.getString("Err"));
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three lengths are read on each change, whichever field fired, so the button state
        // always reflects every field.
        int oldAnswerLength = et_oldAnswer.getText().length();
        int newAnswerLength = et_newAnswer.getText().length();
        int confirmAnswerLength = et_confirmAnswer.getText().length();
        if(type!=0){
            // In change mode all three fields must hold text; for example lengths 1, 1, 0 leave
            // the button disabled and grey.
            tv_confirm.setEnabled((oldAnswerLength>0&&newAnswerLength>0&&confirmAnswerLength>0));
            tv_confirm.setBackgroundResource(oldAnswerLength<=0||newAnswerLength<=0||confirmAnswerLength<=0?R.drawable.btn_cricle_gray:R.drawable.btn_cricle_blue);
        }else{
            // In setup mode the old-answer field is ignored, so new and confirm answers alone
            // enable the button.
            tv_confirm.setEnabled((newAnswerLength>0&&confirmAnswerLength>0));
            tv_confirm.setBackgroundResource(newAnswerLength<=0||confirmAnswerLength<=0?R.drawable.btn_cricle_gray:R.drawable.btn_cricle_blue);
        }
    }
}
