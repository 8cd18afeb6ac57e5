/*
 * Sets a first login password or changes an existing one, with the mode chosen by NoPass from the
 * saved user info. A NoPass of 1 means no password is set yet, so the old-password row is hidden.
 * Confirm checks that the new and repeated passwords match, then calls UserChangePassword with
 * check type "0". On success in mode 1, the screen logs in again with the new password through
 * Login to refresh the stored user info; otherwise it shows a toast and closes. afterTextChanged
 * gates confirm on a minimum password length.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.entity.UserBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_login_ps)
public class SetLoginPsActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_verifystr)
    EditText et_verifystr;
    @ViewInject(R.id.et_newps)
    EditText et_newps;
    @ViewInject(R.id.et_vpps)
    EditText et_vpps;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.patitle_tv)
    TextView patitle_tv;
    @ViewInject(R.id.ll_old_ps)
    LinearLayout ll_old_ps;
    /**
     * Read once in initView; afterTextChanged and the success handler branch on it.
     */
    int NoPass = 0;
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        NoPass = Util.getUserInfoList().getNoPass();
        if(NoPass==1){
            title.setText(R.string.set_loginps_title);
            ll_old_ps.setVisibility(View.GONE);
            patitle_tv.setText("设置登录密码");
        }else {
            title.setText("修改登录密码");
            patitle_tv.setText("修改登录密码");
        }
        Util.getInstance().showKeyBoard(this,et_verifystr);
    }
    @Override
    protected void setListener() {
        et_verifystr.addTextChangedListener(this);
        et_newps.addTextChangedListener(this);
        et_vpps.addTextChangedListener(this);
    }

    @Event({R.id.ll_left,R.id.tv_to_fogetps, R.id.tv_confirm})
    private void setLoginPsOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_to_fogetps:
                // Opens the recovery screen with the saved bound mobile, the title "找回密码" and
                // SendSuccess 0.
                startActivity(new Intent(SetLoginPsActivity.this, EmsForgetPsActivity.class)
                        .putExtra("phone", SPHelper.getUserInfoList(this).getBindMobile())
                        .putExtra("title", "找回密码")
                        .putExtra("SendSuccess", 0));
                break;
            case R.id.tv_confirm:
                String oldps = et_verifystr.getText().toString();
                String newps = et_newps.getText().toString();
                // Only matching passwords are submitted, and the enable rule has already enforced
                // their length. oldps is sent even when its row is hidden, possibly as an empty
                // string.
                if(!newps.equals(et_vpps.getText().toString())){
                    ToastUtils.showShort("两次填写的密码不一致");
                }else {
                    UserChangePassword("0",oldps,newps);
                }
                break;
        }
    }
    private void UserChangePassword(String CheckType,String OldPs,String NewPs){
        // In mode 1, a successful request leaves this dialog up for Login, which dismisses it.
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangePassword(CheckType, OldPs, NewPs, Util.getUserId() + "", Util.getLoginID(), Util.getUid(),new Callback.CommonCallback<String>() {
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
                // Every branch dismisses the loading dialog except success in mode 1, which hands
                // it to Login. When hasError is set, onError has already dismissed it.
                if (!hasError && result != null) {
                    //解析result
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")){
                            if(jsonObject.getInt("Result")==1){
                                if(NoPass==1){
                                    // Logs in with the saved login id, the new password and an
                                    // empty dtype.
                                    Login(Util.getLoginID(),NewPs,"");
                                }else {
                                    ToastUtils.showShort("修改登录密码成功");
                                    onBackPressed();
                                    Util.dismissLoading();
                                }
                            }else {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                                Util.dismissLoading();
                            }
                        }else {
                            Util.dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("修改登录密码失败");
                    }catch (Exception e){
                        e.printStackTrace();
                        Util.dismissLoading();
                    }
                } else if (!hasError) {
                    Util.dismissLoading();
                }
            }
        });
    }

    private void Login(final String account,final String password,final String dtype){
        Http.UserLogin(account, password, dtype, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String App) {
                if (App != null) {
                    this.result = App;
                    LogUtil.e(TAG + result);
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
                // The dialog is dismissed before parsing, closing the one opened by
                // UserChangePassword.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    //解析result
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")){
                            // On Result 1, the Warning value and the whole response are saved as
                            // user info, and -101 is posted under "SecQuestion". The screen closes
                            // whenever Result is present, and Err is shown only when Result is
                            // missing.
                            if(jsonObject.getInt("Result")==1){
                                ToastUtils.showShort("修改登录密码成功");
                                UserBean userBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                SPHelper.putDefaultString(SetLoginPsActivity.this, "Warning", userBean.getWarning());
                                SPHelper.saveUserInfo(SetLoginPsActivity.this,result);
                                EventBus.getDefault().post(-101, "SecQuestion");
                            }
                            onBackPressed();
                        }else {
                            if(!jsonObject.isNull("Err")){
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
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    /**
     * Minimum length, 5, for both new-password fields.
     */
    private int PsEnbleLength = 5;
    @Override
    public void afterTextChanged(Editable editable) {
        int etVerifyStrLength = et_verifystr.getText().length();
        int etpsLength = et_newps.getText().length();
        int etVpsLength = et_vpps.getText().length();
        // Mode 0 also needs a non-empty old password. For example, old "x", new "abcde" and repeat
        // "abcd" give 4 < 5, so confirm stays disabled.
        if (NoPass == 0) {
            tv_confirm.setEnabled(etVerifyStrLength > 0 && etVpsLength >= PsEnbleLength && etpsLength >= PsEnbleLength );
            tv_confirm.setBackgroundResource((etVerifyStrLength > 0 && etVpsLength >= PsEnbleLength && etpsLength >= PsEnbleLength )? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        } else {
            tv_confirm.setEnabled( etVpsLength >= PsEnbleLength && etpsLength >= PsEnbleLength );
            tv_confirm.setBackgroundResource((etVpsLength >= PsEnbleLength && etpsLength >= PsEnbleLength) ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        }
    }
}
