/*
 * Shows the message settings screen, loads the user's notification switches from the server, shows
 * them as two rows in a RecyclerView and posts every change back. initView wires the adapter and
 * click handler, then calls GetUserSetting. The GET response goes through distinguishLockOrder to
 * assembleDatas, which copies the server flags into fields and appends the rows to list. A click
 * updates the three int flags, and UserSetting posts them all through PostJsonHttp, whose response
 * goes back through distinguishLockOrder to show a toast. onResume keeps the first row in step
 * with the system notification permission.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.security.adapter.SetMsAdapter;
import com.ixdador.platform.activity.user.security.entity.SetMsEntity;
import com.ixdador.platform.activity.user.security.entity.UserMesSetEntity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_messageset)
public class MessageSetAc extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private SetMsAdapter adapter;

    /**
     * Row data for the adapter, empty until assembleDatas appends the master switch row at index 0
     * and the order/system group row at index 1; onResume and the click handler index into it
     * directly.
     */
    private List<SetMsEntity> list = new ArrayList<>();

    private int IsLimitRecommend;//	0：否，1:是
    /**
     * Each message flag is 1 or 0, the form sent to the server, and starts at 1 until the server
     * values arrive; IsLimitRecommend starts at 0, is only read from the server and is sent back
     * unchanged.
     */
    private int OrderStatusMsg = 1;
    //	0：否，1:是
    private int OrderMsg = 1;//	0：否，1:是
    private int SystemMsg = 1;//	0：否，1:是


    private boolean allOpen = true;
    private boolean showGZH = false;

    private Util util;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("消息设置");
        util = Util.getInstance();
        adapter = new SetMsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);

        // The position argument acts as a code: -1 carries the three sub-switch states in entity,
        // while 0, 1 and 2 pick a row action.
        adapter.setOnClick((entity, position) -> {
            if (position == 2) {  //消息推送设置
                startActivity(new Intent(this, MsgPushActitvity.class));
                return;
            }

            // The master switch opens the system settings instead of changing a server flag; the
            // real permission state is read again in onResume when the user comes back.
            if (position == 0) {  //接收通知总开关
                util.goIntentSetting(this);
                return;
            }

            // Reads the sub-switches by index, so entity must hold them in the order assembleDatas
            // builds them: order status, order message, system message.
            if (position == -1) { //三个开关,每个开关单独记录
                OrderStatusMsg = entity.getResultBeans().get(0).isOpen() ? 1 : 0;
                OrderMsg = entity.getResultBeans().get(1).isOpen() ? 1 : 0;
                SystemMsg = entity.getResultBeans().get(2).isOpen() ? 1 : 0;
            } else if (position == 1) { //一开一起开
                int Status = entity.isOpent() ? 1 : 0;
                OrderStatusMsg = Status;
                OrderMsg = Status;
                SystemMsg = Status;

                // The row objects are changed in place so that the notifyDataSetChanged redraw
                // below shows the new switch states.
                list.get(position).getResultBeans().get(0).setOpen(Status !=0);
                list.get(position).getResultBeans().get(1).setOpen(Status != 0);
                list.get(position).getResultBeans().get(2).setOpen(Status!=0);
                list.get(position).setOpent(Status!=0);
            }
            // Both branches post all three flags, not only the one that changed.
            UserSetting();  //设置消息开关
            adapter.notifyDataSetChanged();
        });


        // Until this response arrives, list is empty and the screen has no rows.
        GetUserSetting();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the row reflects a change the user made in the system settings
        // opened from row 0.
        boolean isNotify = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The guard skips the update before the first GET response, while list is still empty.
        if (list != null && list.size() > 0) {
            list.get(0).setOpent(isNotify);
            adapter.notifyDataSetChanged();
        }
    }


    @Event({R.id.ll_left})
    private void myonlick(View view) {
        onBackPressed();
    }


    private void UserSetting() {
        // The loading dialog is hidden in the Observer callbacks of PostJsonHttp.
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are paired by index, so a new key needs its value added at the same
        // position in the list below.
        String[] keys = new String[]{
                "UserID",
                "IsLimitRecommend",//	0：否，1:是
                "OrderStatusMsg",//	0：否，1:是
                "OrderMsg",//	0：否，1:是
                "SystemMsg",//	0：否，1:是
                "Version",
                "OS",
                "TimeStamp",
        };
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(IsLimitRecommend + "");
        list.add(OrderStatusMsg + "");
        list.add(OrderMsg + "");
        list.add(SystemMsg + "");
        list.add(Util.getVersionName(this));
        list.add("Android");
        // TimeStamp is in seconds, taken from the current time formatted down to the second.
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/UserSetting", keys, list);
    }


    private void GetUserSetting() {
        Util.showDialog(getSupportFragmentManager());
        String[] keys = new String[]{
                "UserID",
                "Version",
                "OS",
                "TimeStamp",
        };
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(Util.getVersionName(this));
        list.add("Android");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/GetUserSetting", keys, list);
    }

    /**
     * Example: server flags 0, 1, 0 give sub-switches off, on, off, and the group row is on
     * because at least one flag is 1.
     */
    private void assembleDatas(UserMesSetEntity.ResultBean resultBean) {
        IsLimitRecommend = resultBean.getIsLimitRecommend();
        OrderStatusMsg = resultBean.getOrderStatusMsg();
        OrderMsg = resultBean.getOrderMsg();
        SystemMsg = resultBean.getSystemMsg();

        List<SetMsEntity.ResultBean> resultBeans = new ArrayList<>();  //消息开关
        resultBeans.add(new SetMsEntity.ResultBean("订单状态", OrderStatusMsg == 1));
        resultBeans.add(new SetMsEntity.ResultBean("订单留言", OrderMsg == 1));
        resultBeans.add(new SetMsEntity.ResultBean("系统消息", SystemMsg == 1));

        SPHelper.getFixedBoolean(this, "switch_kf", true);
        SPHelper.getFixedBoolean(this, "notice_mus", true);
        boolean isNotify = NotificationManagerCompat.from(this).areNotificationsEnabled();



        // The description text is chosen once, from the permission state at build time.
        list.add(new SetMsEntity(1, "接收通知总开关", isNotify ? "当前为打开状态，可自定义接收消息类型" : "当前为关闭状态，不可自定义接收消息类型", isNotify, R.mipmap.newms_set_ic2, null));

        boolean orderStatusSwitch = OrderStatusMsg == 1 || OrderMsg == 1 || SystemMsg == 1;

        allOpen = orderStatusSwitch;
        list.add(new SetMsEntity(2, "订单/系统消息", "订单状态、订单留言以及系统消息", orderStatusSwitch, R.mipmap.newms_set_ic2, resultBeans));

        adapter.notifyDataSetChanged();
    }


    private void distinguishLockOrder(String uri, String content) {
        // "GetUserSetting" contains "UserSetting", so it must be tested first; with the checks
        // swapped, the GET response would be parsed as a save result.
        if (uri.contains("GetUserSetting")) {
            UserMesSetEntity baseEntity = GsonTools.changeGsonToBean(content, UserMesSetEntity.class);
            // When the code is not 1 or the result list is empty, nothing is built and the screen
            // stays without rows.
            if (baseEntity.getReturnCode() == 1 && baseEntity.getResult() != null && baseEntity.getResult().size() > 0) {
                assembleDatas(baseEntity.getResult().get(0));
            }
        } else if (uri.contains("UserSetting")) {
            BasicsBean basicsBean = GsonTools.changeGsonToBean(content, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {
                ToastUtils.showShort("设置成功");
            } else {
                ToastUtils.showShort("设置失败");
            }
        }
    }


    public void PostJsonHttp(String uri, String[] keys, List<String> values) {
        // The request runs on the io scheduler and the callbacks run on the main thread; binding
        // to DESTROY stops them after the activity is destroyed.
        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String content) {
                // A null or empty body leaves the dialog up here, and onComplete or onError hides
                // it.
                if (content == null) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    Util.dismissLoading();
                    distinguishLockOrder(uri, content);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows the same toast as a server rejection.
                Util.dismissLoading();
                ToastUtils.showShort("设置失败");
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    public void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String content) {
                if (content == null) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    Util.dismissLoading();
                    distinguishLockOrder(uri, content);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only hides the dialog, leaving the list empty and showing no
                // message.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }


}
