/*
 * Routes a tapped message to the right screen: it reads sessionID, SerialNo, OrderTitle,
 * jumpType3, msgType and content either from intent extras or from the query string of the
 * intent's data URI, then starts the screen chosen by msgType and finishes itself. It also holds a
 * support-contact lookup, where GetShopInfo sends a request through GetHttp and a good reply feeds
 * TOKF, which picks Util.toQQ or Util.toKeFu. Network streams are bound to lifecycleSubject and
 * end when onDestroy emits DESTROY, and EventBus registration spans onCreate to onDestroy.
 */
package com.ixdador.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class CustomActivity extends Activity{

    private String sessionID;
    private String SerialNo;
    private String OrderTitle;
    private String jumpType3;
    private String msgType;
    private String content;
    /**
     * Holds the contact string from the last usable shop-info reply; it starts empty and is passed
     * straight to TOKF.
     */
    private String Kefu="";
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Registered here and unregistered in onDestroy; routing runs right after, so most paths
        // finish the activity while still inside onCreate.
        EventBus.getDefault().register(this);
        getData(getIntent());

    }
    /**
     * 获取意图数据
     *
     * @param intent
     */
    private void getData(Intent intent) {
        if (intent != null) {
            intent.getData();
            Bundle extras = intent.getExtras();
            // Extras are used only when they carry sessionID; otherwise every value is read from
            // the data URI query, even when extras exist.
            if (extras!=null&&extras.get("sessionID") !=null)
            {
                LogUtil.e("跳转1:"+ extras.get("sessionID") + "," + extras.get("SerialNo") + "," + extras.get("OrderTitle") + "," + extras.get("jumpType3") + "," + extras.get("msgType") + "," + extras.get("content"));
                sessionID = (String) extras.get("sessionID");
                SerialNo = (String) extras.get("SerialNo");
                OrderTitle = (String) extras.get("OrderTitle");
                jumpType3 = (String) extras.get("jumpType3");
                msgType = (String) extras.get("msgType");
                content = (String) extras.get("content");
            }else {
                if (extras != null) {
                    LogUtil.e("跳转:"+ extras.get("sessionID") + "," + extras.get("SerialNo") + "," + extras.get("OrderTitle") + "," + extras.get("jumpType3") + "," + extras.get("msgType") + "," + extras.get("content"));
                }
                sessionID = intent.getData().getQueryParameter("sessionID");
                SerialNo = intent.getData().getQueryParameter("SerialNo");
                OrderTitle = intent.getData().getQueryParameter("OrderTitle");
                // Appending "" means jumpType3 is never null here; a missing parameter becomes the
                // text "null".
                jumpType3 = intent.getData().getQueryParameter("jumpType3")+"";
                msgType = intent.getData().getQueryParameter("msgType");
                content = intent.getData().getQueryParameter("content");
            }
            // Null values are turned into empty strings so the equals checks below cannot hit
            // null; an absent msgType matches no branch, nothing is started and this activity
            // stays open on its own layout.
            if (msgType == null) msgType = "";
            if (content == null) content = "";
            // Branches 4 and 5 return early and skip the closing log; the other branches call
            // finish and then fall through to it.
            if (msgType.equals("4")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }else if (msgType.equals("5")) {
                // The URL comes from the data URI whenever one is attached, even if the other
                // values came from extras; the Url extra is used only when there is no URI.
                String url = intent.getData() != null ? intent.getData().getQueryParameter("Url") : (extras != null ? extras.getString("Url") : null);
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("",url)));
                finish();
                return;
            } else if (msgType.equals("1")) {
                startActivity(new Intent(this, OrderMessageActivity2.class)
                        .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle).putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3",1));
                finish();
            } else if (msgType.equals("2")) {

                // These six content texts open the order detail screen; any other text under
                // msgType 2 opens the order message screen with the same extras as msgType 1.
                if (content.equals("接单者已同意您的撤销请求，请查看") ||
                        content.equals("您接手的订单已被验收，请查看") ||
                        content.equals("发单者已同意您的撤销请求，请查看") ||
                        content.equals("您的订单已被客服强制撤销，请查看") ||
                        content.equals("您的订单已被仲裁处理，请查看") ||
                        content.equals("您的订单已自动验收，请查看")) {

                    startActivity(new Intent(this, MyOrderDetailAc.class)
                            .putExtra("intentFlag",2).putExtra("path",2).putExtra("JumpType", 5).putExtra("SerialNo",SerialNo));
                    finish();

                } else {
                    startActivity(new Intent(this, OrderMessageActivity2.class)
                            .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle).putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3",1));
                    finish();
                }
            } else if (msgType.equals("3")) {
                // Only the last three texts of the msgType 2 list qualify here, so under msgType 3
                // the first three fall through to the order message screen.
                if (content.equals("您的订单已被客服强制撤销，请查看") ||
                        content.equals("您的订单已被仲裁处理，请查看") ||
                        content.equals("您的订单已自动验收，请查看")) {

                    startActivity(new Intent(this, MyOrderDetailAc.class)
                            .putExtra("intentFlag",2).putExtra("path",2).putExtra("JumpType", 5).putExtra("SerialNo",SerialNo));
                    finish();

                } else {
                    startActivity(new Intent(this, OrderMessageActivity2.class)
                            .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle).putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3",1));
                    finish();
                }
            }else if (msgType.equals("6")|| msgType.equals("7"))
            {
                startActivity(new Intent(this, SytemsMesActivity.class)
                        .putExtra("type", "0")
                        .putExtra("JumpType", 1));
                finish();
            }
            LogUtil.e("网易推送:" + SerialNo + "," + OrderTitle + "," + jumpType3 + "," + msgType);
        }

    }

    /**
     * Without "|", the whole string goes to Util.toQQ, and an empty or null string sends a fixed
     * number instead. With "|", at least five fields are expected: a non-empty first field becomes
     * the QQ target; otherwise fields 1, 2 and 4 are parsed as type, id and pageFrom (an empty
     * field gives -1), and any field 3 other than "0" sets btnFlag. Example: "|3|12|1|2" gives
     * type 3, id 12, btnFlag true and pageFrom 2.
     */
    private void TOKF(String data){
        if (!TextUtils.isEmpty(data)) {
            int a = data.indexOf("|");
            if (a != -1) {
                // The -1 limit keeps trailing empty fields, so "||||" still yields five entries
                // instead of none.
                String[] split = data.split("\\|", -1);
                if (!TextUtils.isEmpty(split[0])) {
                    Util.toQQ(CustomActivity.this, split[0]);
                } else {
                    int type= -1;
                    int id=-1;
                    boolean btnFlag=false;
                    int pageFrom = -1;
                    if (!TextUtils.isEmpty(split[1])){
                        type = Integer.parseInt(split[1]);
                    }
                    if (!TextUtils.isEmpty(split[2])){
                        id=Integer.parseInt(split[2]);
                    }
                    if (!split[3].equals("0")) {
                        btnFlag=true;
                    }
                    if (!TextUtils.isEmpty(split[4])){
                        pageFrom=Integer.parseInt(split[4]);
                    }
                    Util.toKeFu(CustomActivity.this,
                            "当前版本：" + Util.getVersionName(CustomActivity.this)+ "安卓原生爬坑 来源页：通通保首页"
                            ,type,id,pageFrom,btnFlag);
                }
            }else {
                Util.toQQ(CustomActivity.this, data);
            }
        }else {
            Util.toQQ(CustomActivity.this, "100000000");
        }
    }

    @Override
    protected void onDestroy() {
        // DESTROY is emitted before super.onDestroy, so any stream bound in GetHttp completes
        // before teardown.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void GetShopInfo()
    {
        // Parameter names and values are matched by position: ShopID goes with the fixed ID and
        // TimeStamp with the current time in seconds.
        String url = "escrowBilling/" + "GetShopInfo";
        String[] Array = {"ShopID","TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add("228547114051833856");
        params.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(url,Array,params);
    }
    /**
     * The request runs on the io scheduler and delivers on the main thread, and the stream stops
     * once DESTROY is emitted.
     */
    public void GetHttp(String url, String[] Array, List<String> params){
        Observable.getInstance().GetHttp(url,Array,params)
                .compose( bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // An empty body returns before dismissLoading, so the loading indicator is
                        // not touched in that case.
                        if(json==null||TextUtils.isEmpty(json)) return;
                        Util.dismissLoading();
                        KeFuBean bean = GsonTools.changeGsonToBean(json, KeFuBean.class);
                        // Only a return code of 1 with at least one result is used; the first
                        // entry's QQ value is stored in Kefu and handed to TOKF.
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                Kefu= bean.getResult().get(0).getQq();
                                TOKF(Kefu);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the loading indicator and shows a short network error
                        // toast; no retry is made.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A stream wrapped by this transformer passes items until lifecycleSubject emits the given
     * event.
     */
    private    <T> ObservableTransformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }


}
