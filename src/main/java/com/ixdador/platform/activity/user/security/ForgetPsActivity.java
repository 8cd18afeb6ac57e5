/*
 * Looks up the account behind a phone number and then sends that number a verification code. The
 * number comes from the "Type" extra: 1 uses the bound mobile from SPHelper and locks the field, 2
 * prefills the "phone" extra, and anything else waits for typed input. Confirming first calls
 * Http.DataValid. A found account leads to Observable.SendEms, and a sent code opens
 * EmsForgetPsActivity for result. SmsStyle is shared by both requests, and choosing a style in the
 * fallback dialog restarts the whole chain. When the next screen reports RESULT_OK, this one
 * closes as well.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//验证身份
@ContentView(R.layout.activity_forgetps)
public class ForgetPsActivity extends BaseActivity implements TextWatcher,FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.et_moblie)
    EditText et_moblie;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    private String moblie;
    /**
     * 0 and 2 mean the number is read from the field; 1 means moblie already holds the number to use.
     */
    private int type;
    /**
     * Set only on the SMS path (SmsStyle 10) once the lookup returns a UserID.
     */
    String UserId="";
    // 10：短信验证码，11：语音验证码
    private int SmsStyle=10;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.forgetps_title);
        tv_confirm.setText("下一步");
        type=getIntent().getIntExtra("Type",0);
        // For type 1 the field shows the Util.setMoblie form of the number, not the raw value, so
        // the click handlers send moblie rather than the field text.
        if(type==1){
            moblie= SPHelper.getUserInfoList(this).getBindMobile();
            et_moblie.setText(Util.setMoblie(moblie));
            et_moblie.setEnabled(false);
        }else if(type==2){
            moblie=getIntent().getStringExtra("phone");
            et_moblie.setText(moblie);
            et_moblie.requestFocus();
            et_moblie.setSelection(et_moblie.getText().toString().length());
        }else {
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            tv_confirm.setEnabled(false);
        }

        Util.getInstance().showKeyBoard(this,et_moblie);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        et_moblie.addTextChangedListener(this);
    }

    @Event(value = {R.id.ll_left,R.id.tv_confirm})
    private void forgetOnlick(View v){
        if(v.getId() == R.id.tv_confirm){
            // Type 1 sends the stored moblie whatever the field shows; other types read the
            // trimmed field text.
            DataValid(type==1?moblie:et_moblie.getText().toString().trim());
        }
        if(v.getId() == R.id.ll_left){
            onBackPressed();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK returned to this screen finishes it.
        if(resultCode==RESULT_OK){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 验证
     * @param phone 手机号
     */
    private void DataValid(final String phone){
        // The loading dialog is dismissed in both onError and onFinished, so every outcome clears
        // it.
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(phone,new Callback.CommonCallback<String>(){
            // onSuccess and onError only record state here; onFinished runs after either one and
            // acts on it.
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String response) {
                if(null != response) {
                    result=response;
                    LogUtil.e(TAG+"\t"+result);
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
                // Parsing happens only after a success with a body. A "Result" of 1 shows the
                // server's "Err" text, and any other value is taken as a found account carrying
                // "UserID". A missing or null "Result" does nothing.
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            if (obj.getInt("Result") == 1) {
                                ToastUtils.showShort(obj.getString("Err"));
                            }else{
                                // Both branches send the code to the same UserID; the SMS branch
                                // also keeps it in UserId.
                                if(SmsStyle==10) {
                                    UserId=obj.getString("UserID");
                                    sendsms(phone,obj.getString("UserID"));
                                }else{
                                    sendsms(phone,obj.getString("UserID"));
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
    private void sendsms(final String phone,String userID){
        // The dialog is shown again because onFinished dismissed the first one; onError or
        // onComplete closes it.
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // callbacks never reach a finished screen.
        Observable.getInstance().SendEms(this,true,phone, 14,SmsStyle,userID).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A response of "-1" means nothing was sent, and the chooser dialog lets
                        // the user pick a style. That choice arrives in click.
                        if(!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle==10?"验证码发送成功":"语音验证码发送成功\n请注意接听电话");
                            // Request code 1 ties the result back to onActivityResult.
                            startActivityForResult(new Intent(ForgetPsActivity.this,EmsForgetPsActivity.class).putExtra("phone",phone).putExtra("title","找回密码").putExtra("SendSuccess",s.equals("-1")),1);
                        }else{
                            FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ForgetPsActivity.this)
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled and turns blue exactly when the field holds at least one
        // character.
        int et_moblie_text = et_moblie.getText().length();
        tv_confirm.setEnabled(et_moblie_text!=0);
        tv_confirm.setBackgroundResource(et_moblie_text!=0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
    }

    @Override
    public void click(int position, int id) {
        // Position 0 selects SMS (10) and any other position selects voice (11); id is ignored.
        // Validation then runs again, so each retry makes a fresh DataValid request before
        // sending.
        SmsStyle=(position==0)?10:11;
        DataValid(type==1?moblie:et_moblie.getText().toString().trim());
    }
}
