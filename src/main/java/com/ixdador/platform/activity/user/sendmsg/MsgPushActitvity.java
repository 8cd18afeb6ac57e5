/*
 * Entry screen for order reminders. From an optional CreatUserId extra it chooses which rows to
 * show, fetches the user's settings, and opens MsgPushSetActitvity with a type number and the
 * fetched record when a row is tapped, or MsgPhConfigActitvity for layout4. The tag field, set
 * once in initView, drives both the row visibility and the type offset in setclick. The settings
 * are fetched again when an EventBus event tagged "GetUserSetting" arrives. Each fetch may warn
 * about a low balance through balance.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_msgpush)
public class MsgPushActitvity extends BaseActivity {
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.layout3)
    LinearLayout layout3;
    @ViewInject(R.id.layout4)
    LinearLayout layout4;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.layoutmain)
    LinearLayout layoutmain;
    @ViewInject(R.id.tv_title)
    TextView textView;
    UserPushSetEntity.ResultBean resultBean;
    //标签
    private int tag;
    private String creatUserId = "";

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        textView.setText("订单提醒");
        creatUserId = getIntent().getStringExtra("CreatUserId");
        if (creatUserId != null && !creatUserId.equals(""))
        {
            LogUtil.e("短信提醒:" + Util.getUserId() + "," + creatUserId);
            // The user id is turned into a string before comparing, because the extra arrives as a
            // String.
            if (("" + Util.getUserId()).equals(creatUserId)) {
                tag = 3;
                layout3.setVisibility(View.GONE);
            } else {
                tag = 1;
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
            }
            // Whenever a CreatUserId is given, layout4 and layoutmain are hidden in both cases, so
            // only the remaining reminder rows are left.
            layout4.setVisibility(View.GONE);
            layoutmain.setVisibility(View.GONE);
        } else {
            tag = 2;
        }
        ll_left.setOnClickListener((View) -> {
            onBackPressed();
        });

        UserAction(UAParms.Menu_Mes, UAParms.Action_Mes1);
        GetUserSetting(-1);
    }

    @Event({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4})
    private void myOnlick(View view) {
        if (view.getId() == R.id.layout1) {
            UserAction(UAParms.Menu_Mes, UAParms.Action_Mes2);
            setclick(0);
        } else if (view.getId() == R.id.layout2) {
            UserAction(UAParms.Menu_Mes, UAParms.Action_Mes3);
            setclick(1);
        } else if (view.getId() == R.id.layout3) {
            UserAction(UAParms.Menu_Mes, UAParms.Action_Mes4);
            setclick(2);
        } else if (view.getId() == R.id.layout4) {
            Intent intent = new Intent(this, MsgPhConfigActitvity.class);
            startActivity(intent);
        }

    }

    public void setclick(int messageId) {
        if (resultBean == null) {
            // With no record yet, the fetch carries the type (messageId, shifted by 2 for tag 1), and
            // the response opens MsgPushSetActitvity with type set to that value.
            GetUserSetting(tag == 1 ? messageId + 2 : messageId);//请求推送设置
            return;
        }
        // For tag 1 the type is shifted by 2. Layouts 1 and 2 are hidden in that case, so layout3
        // (messageId 2) opens type 4. Tags 2 and 3 pass 0, 1 or 2 through unchanged.
        if (tag == 1)
        {
            startActivity(new Intent(this, MsgPushSetActitvity.class).putExtra("type", messageId + 2).putExtra("resultBean", resultBean));
        } else {
            startActivity(new Intent(this, MsgPushSetActitvity.class).putExtra("type", messageId).putExtra("resultBean", resultBean));
        }
    }

    /**
     * 在可用资金不足，短信起起来了一个，且弹出了提示后，此处再次获取短信配置则不再弹出提示
     **/
    boolean showToast = true;

    private void balance(UserPushSetEntity.ResultBean bean) {
        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        // Available money is SumBal minus FreezeBal. For example, 5.00 - 4.95 = 0.05 is below 0.1,
        // so the warning appears if SmsHost, SmsPubTotal or SmsAcceptTotal is 1.
        if (userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal() < 0.1) {
            if (bean.getSmsHost() == 1 || bean.getSmsPubTotal() == 1 || bean.getSmsAcceptTotal() == 1) {
                if (showToast) {
                    showToast = true;
                    ToastUtils.showLong("可用资金不足，待账户有可用资金后，短信将正常发送。");
                }


            }
        }
    }

    @Subscriber(tag = "GetUserSetting")
    private void refresh(String response) {
        // showToast is cleared first, so this event-driven fetch does not repeat the low-balance
        // warning. Nothing sets it back to true once it is false, so the warning stays off for the
        // rest of the activity's life.
        showToast = false;
        GetUserSetting(-1);
    }

    public void GetUserSetting(int type) {//type==-1 初始化信息  否则用于跳转
        Util.showDialog(getSupportFragmentManager());
        String[] _Parameter = {"UserID",
                "Version",
                "OS",
                "TimeStamp"};
        List<String> _Parameter1 = new ArrayList();
        _Parameter1.add("" + Util.getUserId());
        _Parameter1.add(Util.getVersionName(this));
        _Parameter1.add("Android");
        _Parameter1.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp("share/GetUserSetting", _Parameter, _Parameter1)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("短信开关:" + response);
                        UserPushSetEntity bean = GsonTools.changeGsonToBean(response, UserPushSetEntity.class);
                        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                            resultBean = bean.getResult().get(0);
                            balance(resultBean);
                            // -1 means refresh only. Any other value opens the settings screen
                            // with that type and the new record.
                            if (type != -1) {
                                startActivity(new Intent(MsgPushActitvity.this, MsgPushSetActitvity.class).putExtra("type", type).putExtra("resultBean", resultBean));
                            }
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
