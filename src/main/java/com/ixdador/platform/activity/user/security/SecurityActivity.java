/*
 * Shows the signed-in user's account security screen as a vertical list of four rows: login
 * password, pay password, bound phone and real-name verification. Each row's status text is built
 * from stored user flags, and tapping a row opens its settings screen. initView registers with
 * EventBus, reads the bound phone and fills the list. The "SecQuestion" event and the
 * phone-binding result later patch status labels by list position 0–3, so the row order in setData
 * must stay fixed. The log-out button clears local and remote session state and returns to the
 * login screen.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.OrderGetSettingModel;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.security.adapter.SecurityAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.qiyukf.unicorn.api.Unicorn;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_fund_management)
public class SecurityActivity extends BaseActivity {

    /**
     * Created once in initView; later status changes redraw through notifyDataSetChanged or
     * notifyItemChanged on this same instance.
     */
    private SecurityAdapter adapter;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Read only by showmijd, which shows an error toast and returns while this is null.
     */
    OrderGetSettingModel.ResultDTO resultDTO;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_cancellation)
    TextView tvCancellation;

    /**
     * Rows sit at fixed positions: 0 login password, 1 pay password, 2 bound phone, 3 real-name.
     * SecQuestion and onActivityResult call list.get with these indexes, which throws
     * IndexOutOfBoundsException if setData left the list empty.
     */
    private ArrayList<SecuritItemBean> list = new ArrayList<>();
    /**
     * 手机号码
     */
    private String phone = "";

    @Override
    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initView, so the SecQuestion
        // subscriber receives no events after the screen is destroyed.
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so coming back from a child screen restores the light status
        // bar with dark icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_F7F8FB)     //状态栏颜色
                .statusBarDarkFont(true)  //状态栏字体为暗色调
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before any "SecQuestion" post this screen should react to.
        EventBus.getDefault().register(this);
        title.setText(R.string.security_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new SecurityAdapter();
        recyclerView.setAdapter(adapter);
        // A row tap reaches itemOnLick with its adapter position, which picks the target screen.
        adapter.setOnClick(itemOnLick);


        // An empty bound mobile makes row 2 read "未绑定" (not bound); any other value gives "修改".
        phone = SPHelper.getUserInfoList(this).getBindMobile();


        // Runs after the adapter and phone are set, because it reads phone and hands the finished
        // list to the adapter.
        setData();
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Log-out requests client id clearing while the user id is still readable, then wipes
        // shared preferences. It then clears and logs out the Unicorn support session in a posted
        // task and ends the analytics profile. Finally it tells other screens to refresh and opens
        // login with the LOGIN_OUT flag.
        findViewById(R.id.tv_login_out).setOnClickListener(view -> {
            setResult(RESULT_OK);
            // ClearClientId reads Util.getUserId() here, before SPHelper.clearSp runs on the next
            // line.
            ClearClientId();
            SPHelper.clearSp(this);
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    Unicorn.clearCache();
                    Unicorn.logout();
                }
            });
            MobclickAgent.onProfileSignOff();
            EventBus.getDefault().post("", "refreshReleaseFr");
            EventBusNoticeUtil.getInstance().currencyNotice(SecurityActivity.class.getSimpleName(), "refreshTakeOrderFr", "evenbus_notice_home");
            // finish() removes this screen, so pressing back on the login screen does not return
            // here.
            startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
            finish();

        });
        //注销账号
        tvCancellation.setOnClickListener(view -> {
            startActivity(new Intent(this, AccountCancellationActivity.class));
        });

    }

    /**
     * The name and value lists pair by position, so the value order must match "UserID", then
     * "TimeStamp".
     */
    private void ClearClientId(){
        String[] name = {"UserID","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId()+"");
        // Formats the current time as a date string, then converts it back to seconds for the
        // TimeStamp value.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp("revision/ClearClientId", name, value);
    }

    /**
     * Sends a GET through the shared Observable helper on the io scheduler and delivers on the
     * main thread. The response body is not used: both onNext and onError only dismiss the loading
     * dialog. bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
     */
    public void GetHttp(String url, String[] name, List<String> value){
        Observable.getInstance().GetHttp(url, name, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String val) {
                        Util.dismissLoading();
                        if (!val.isEmpty()){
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

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置列表数据
     */
    private void setData(){
        // A user id of 0 skips all rows and calls Util.ToLogin with -102 instead, leaving list
        // empty.
        if (Util.getUserId() != 0) {
            // The flag value "0" gives "未设置" (not set); any other value gives "修改" (change).
            list.add(new SecuritItemBean("登录密码", Util.getHavePayPass()
                    .equals("0") ? "未设置" : "修改", R.mipmap.security_ay_ic1));

            list.add(new SecuritItemBean("支付密码",
                    !Util.getHavePayPass()
                            .equals("0") ? "修改" : "未设置", R.mipmap.security_ay_ic2));

            list.add(new SecuritItemBean("绑定手机",
                    TextUtils.isEmpty(phone) ? "未绑定" : "修改",
                    R.mipmap.security_ay_ic3));

            // Real-name flag "0" gives "未认证", "1" gives "已认证", and any other value gives "审核中".
            list.add(new SecuritItemBean("实名认证", (Util.getHaveRealName()
                    .equals("0") ? "未认证" : Util.getHaveRealName().equals("1") ? "已认证" : "审核中"), R.mipmap.security_ay_ic4));
            adapter.setLists(list, null);
        }else {
            Util.ToLogin(this, -102);
        }
    }


    /**
     * Row model: head is the row title, end is the status text that event handlers overwrite, and
     * img is a mipmap resource id for the icon.
     */
    public class SecuritItemBean {
        String head;
        String end;
        int img;

        public SecuritItemBean(String head, String end, int img) {
            this.head = head;
            this.end = end;
            this.img = img;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

    //列表点击事件
    private MyClickListener<SecuritItemBean> itemOnLick = new MyClickListener<SecuritItemBean>() {
        @Override
        public void onClick(SecuritItemBean integerClickItem, int p) {


            // p is the adapter position and follows the row order built in setData.
            switch (p) {
                case 0:
                    //跳转登陆密码设置页面
                    startActivity(new Intent(SecurityActivity.this, SetLoginPsActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(SecurityActivity.this, SetPayPsActivity.class));
                    break;
                case 2:

                    // Request code 1002 is matched in onActivityResult, which also expects result
                    // code 1002.
                    startActivityForResult(new Intent(SecurityActivity.this, BoundPhoneActivity.class), 1002);
                    break;
                case 3:
                // Converts the real-name flag into the Status extra: "0" sends "12", "1" sends
                // "11", anything else sends "10". For example, flag "1" opens
                // AuthenticationActivity with Status "11" and channel 1.
                String sta = Util.getHaveRealName().equals("0")?"12":Util.getHaveRealName().equals("1")?"11":"10";
                startActivity(new Intent(SecurityActivity.this, AuthenticationActivity.class).
                        putExtra("Status",sta).putExtra("channel",1));
                    break;
            }
        }

    };


    //显示免密界面
    private void showmijd(){
        // When NoPwdOnOff is 1, a user without a pay password gets a prompt to set one. A user who
        // has one must enter it, and it must pass VerifyPayPass before NoPsActivity opens. Any
        // other NoPwdOnOff value opens NoPsActivity directly.
        if (resultDTO == null) {
            ToastUtils.showLong("数据异常请重新进入");
            return;
        }
        if (resultDTO.getNoPwdOnOff() == 1) {


            if (Util.getHavePayPass()
                    .equals("0")) {

                //未设置
                new MyDialogHint<>().create(1, 1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                        "取消", "去设置")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int what, Object obj) {
                        // 1018 is the id passed to create above, so only this dialog's confirm
                        // opens pay-password setup.
                        if (what == 1018) {
                            startActivity(new Intent(SecurityActivity.this, SetPayPsActivity.class));
                        }
                    }

                    @Override
                    public void dialogCancel(int what, Object obj) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getName());

            } else {
                //已设置，输入框类型为文本密码
                new MyDialogHint<>().create(2, 1089,
                        "请输入支付密码", "", "支付密码不能为空", 129, true, true, 0)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int what, String obj) {
                        // The entered text goes straight to server-side verification; the dialog's
                        // empty-input message is the only local check.
                        VerifyPayPass(obj);
                    }

                    @Override
                    public void dialogCancel(int what, String obj) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        } else {
            startActivity(new Intent(SecurityActivity.this, NoPsActivity.class));
        }
    }

    /**
     * 校验支付密码
     */
    private void VerifyPayPass(String obj) {
        // The loading dialog opened here is dismissed in onError, or in onFinished when a response
        // arrived without error.
        Util.showDialog(getSupportFragmentManager());
        Http.VerifyPayPass(obj, new Callback.CommonCallback<String>() {
            // result and hasError carry the outcomes of onSuccess and onError over to onFinished,
            // where the response is parsed.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {

                if (null != s) {
                    result = s;
                    LogUtil.e(MyDialogHint.class.getSimpleName() + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;

                Util.dismissLoading();

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so parsing is limited to the case where
                // no error occurred and a body was kept.
                if (!hasError && null != result) {
                    Util.dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {

                            // Result 1 opens NoPsActivity, and any other number shows "密码错误". A
                            // missing or null Result shows nothing. Unparsable JSON or a
                            // non-integer Result falls into the catch and shows the same toast.
                            if (jsonObject.getInt("Result") == 1) {
                                startActivity(new Intent(SecurityActivity.this, NoPsActivity.class));
                            } else {
                                ToastUtils.showLong("密码错误");

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLong("密码错误");

                    }

                }
            }
        });
    }

    /**
     * Patches status text by row position: -1 sets row 1 to "修改", -3 sets row 3 to "已认证", and -101
     * sets row 0 to "修改". Other codes change nothing.
     */
    @Subscriber(tag = "SecQuestion")
    private void SecQuestion(int code) {
        if (code == -1) {
            list.get(1).setEnd("修改");
            adapter.notifyDataSetChanged();
        } else if (code == -3) {
            list.get(3).setEnd("已认证");
            adapter.notifyDataSetChanged();
        } else if (code == -101) {
            list.get(0).setEnd("修改");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the phone-binding screen started with 1002, and only when it returns result
        // code 1002 rather than RESULT_OK. Row 2 then reads "修改" and only that row is redrawn.
        if (requestCode == 1002) {

            if (resultCode == 1002) {
                list.get(2).setEnd("修改");
                adapter.notifyItemChanged(2);
            }
        }
    }
}
