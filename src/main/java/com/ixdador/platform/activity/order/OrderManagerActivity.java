/*
 * Shows the user's published orders in a one-tab pager and, when opened after a successful
 * publish, walks the user through a series of hint dialogs. initView reads the launch extras, and
 * if a bean is present it starts a chain: auto-settle hour, then push settings, then a hint
 * dialog, then a blacklist prompt, then the removal request. processLogic parses the cached zone
 * list on a worker thread and posts the outcome to mHandler, which builds the tab on the main
 * thread. EventBus tags "order_search" and "RefreshList" drive search and refresh on the fragment;
 * the registration in initView is matched by the unregister in onDestroy.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.fragment.OrderReleaseFragment;
import com.ixdador.platform.activity.user.sendmsg.MsgPushSetActitvity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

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

/**
 * 订单管理界面
 */
@ContentView(R.layout.fragment_order)
public class OrderManagerActivity extends BaseActivity {
    /**
     * Tab titles, kept index-aligned with mFragments because the adapter reads both lists with the
     * same position.
     */
    private List<String> mTitles = new ArrayList<>();
    @ViewInject(R.id.tab)
    public SlidingTabLayout segmentTabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.ll_add_order)
    LinearLayout ll_add_order;
    @ViewInject(R.id.ll_delete_search)
    LinearLayout ll_delete_search;
    @ViewInject(R.id.txt_search)
    TextView txt_search;
    /**
     * Created only in initSlidingTab, so it stays null until the cached zone list has loaded; the
     * search and clear-search handlers call it directly.
     */
    private OrderReleaseFragment orderReleaseFragment;//我发布的订单fragment;
    public List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Read from the "Publish" extra.
     */
    private int Publish = 0;//值为1时入口是从发布成功进来的

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mAdapter;

    private RSucIntentBean rsucIntentBean;

    /**
     * Also handed to the fragment as its "value" argument and exposed through toValue.
     */
    private int jumpType;//值为1时,返回时先打开主界面



    /**
     * Every extra is read before the tabs are built, because initSlidingTab later copies share,
     * shareSerialNo and jumpType into the fragment's arguments.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
       addSideslipClose=false;
        EventBus.getDefault().register(this);
        gameZoneServerList = new ArrayList<>();
        Publish = getIntent().getIntExtra("Publish", 0);

        jumpType =  getIntent().getIntExtra("jumpType", 0);//值为1时,返回时先打开主界面

        share =  getIntent().getIntExtra("share", 0);

        shareSerialNo =  getIntent().getStringExtra("shareSerialNo");

        // Only a launch that carries the bean starts the auto-settle-hour, push-settings and
        // hint-dialog chain.
        if(getIntent().getSerializableExtra("bean")!=null){

            //得到最小解决时间和商家模式
            rsucIntentBean= (RSucIntentBean) getIntent().getSerializableExtra("bean");

            // The numeric type is turned into a string by concatenating it with "", so type 3 is
            // sent as "3".
            GetAutoSettleHour(rsucIntentBean.getGameId(),""+rsucIntentBean.getType(),rsucIntentBean);
        }


        ll_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP brings an existing MainActivity forward and finishes the activities
                // above it, this one included; the posted 0 with tag "replaceFr" goes to that
                // screen's subscribers.
                startActivity(new Intent(OrderManagerActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(0, "replaceFr");
            }
        });

        // Publish 1 together with a non-empty "Msg" extra shows that message once, in a red hint
        // dialog with request code 2000.
        if (Publish == 1) {
            String Msg = getIntent().getStringExtra("Msg");
            if (!TextUtils.isEmpty(Msg)) {

                new MyDialogHint<>().create(1, 2000, Msg, "#ff0000", Msg, "-1", "我知道了").show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }

    }
    @Override
    protected void setListener() {
        segmentTabLayout.setOnTabSelectListener(tabSgSelectListener);
    }

    /**
     * Last selected tab index, updated by the tab listener; nothing else in this class reads it.
     */
    int pos = 0;
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Shows the loading dialog and then loads the zone list off the main thread; the tabs
        // appear only after mHandler receives MSG_LOAD_SUCCESS.
        Util.showDialog(getSupportFragmentManager());
        getAreaList();
    }
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            pos = position;
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Touches views, so it runs only from mHandler on the main thread. Each call appends one title
     * and one fragment to the lists.
     */
    private void initSlidingTab() {
        mTitles.add("我发布的");

        orderReleaseFragment = new OrderReleaseFragment();

        Bundle bundle=new Bundle();
        bundle.putString("shareSerialNo",shareSerialNo);
        bundle.putInt("share",share);
        bundle.putInt("value",jumpType);

        orderReleaseFragment.setArguments(bundle);

        mFragments.add(orderReleaseFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        segmentTabLayout.setViewPager(viewpager);
        // Selects the first and only tab.
        segmentTabLayout.setCurrentTab(0);
    }

    public int toValue() {
        return jumpType;
    }


    /**
     * Created as a field while the activity is constructed, so it runs on the main thread's looper
     * and can build the tabs safely from getAreaList's worker thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // MSG_LOAD_DATA is accepted but does nothing.
                case MSG_LOAD_DATA:

                    break;

                case MSG_LOAD_SUCCESS:

                    initSlidingTab();
                    break;

                case MSG_LOAD_FAILED:
                    // When parsing fails, the screen shows a toast and closes itself.
                    ToastUtils.showShort("页面加载失败~请稍后再试！");
                    onBackPressed();
                    break;
            }
        }

    };
    /**
     * Serves the fragments and titles from the activity's two lists. Pages are hidden and shown
     * instead of detached, so each fragment keeps its view and state.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm=fm;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /** * 这里是重写的主要代码， */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment that is already added under this position,
            // so show() makes a previously hidden one visible again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            /** * 控制状态，让原来的不会被清除的，来显示隐藏 */fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /** * 这里是重写的主要代码， */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes the fragment from mFragments rather than from the passed object, and hides it
            // instead of letting the base class detach it.
            Fragment fragment = mFragments.get(position);
            //我们已经保存了Fragment，所以可以在这隐藏
            fm.beginTransaction().hide(fragment).commit();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Message codes that getAreaList sends to mHandler.
     */
    public static final int MSG_LOAD_DATA = 0x0001;
    public static final int MSG_LOAD_SUCCESS = 0x0002;
    public static final int MSG_LOAD_FAILED = 0x0003;

    //获取大区列表
    private void getAreaList() {
        // Parses the zone-list JSON cached under CommonCode.T_GameZoneServerList. An exception
        // sends MSG_LOAD_FAILED; when the cached string is empty, the empty list is kept and
        // MSG_LOAD_SUCCESS is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Area = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, "");
                if (!TextUtils.isEmpty(Area)) {
                    try {
                        // Assigned on the worker thread before the message is sent, so the list is
                        // in place by the time the handler processes MSG_LOAD_SUCCESS.
                        gameZoneServerList = GsonTools.fromJsonArray(Area, GameZoneServerListBean.class);
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                }
            }
        }).start();
    }


    /**
     * Both come from the launch extras and are forwarded to the fragment's arguments.
     */
    private int share;
    private String shareSerialNo;


    /**
     * The xUtils event annotation binds three views to this method, and the view id picks the
     * action.
     */
    @Event(value = {R.id.ll_left,R.id.ll_right,R.id.ll_delete_search})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                //返回
                if(jumpType==1){

                    // With jumpType 1 the main screen is started first so that going back lands
                    // there; the return skips the analytics event below.
                    startActivity(new Intent(this, MainActivity.class));
                    onBackPressed();
                    return;
                }
              onBackPressed();
                // The analytics click event is recorded only on the plain back path.
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_115");
                break;

            case R.id.ll_right:
                //进入搜索界面
                startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "order_search"));
                break;

            case R.id.ll_delete_search:
                // Clearing a search hides the clear bar, resets the fragment through ChangeTab and
                // empties the search label.
                showTab(true);
                orderReleaseFragment.ChangeTab();
                txt_search.setText("");
                break;
        }
    }
    /**
     * Handles a query posted under "order_search": it reveals the clear bar, shows the text,
     * stores it in the fragment's SearchStr and refreshes so the list reloads with it.
     */
    @Subscriber(tag = "order_search")
    private void search(String msg) {
        LogUtil.e("order_search:" + msg);
        //订单搜索
        showTab(false);
        txt_search.setText(msg);
        orderReleaseFragment.SearchStr=msg;
        orderReleaseFragment.Refresh();
    }

    /**
     * Refreshes only when the flag is true, the current tab index is 1 and the fragment exists.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean IsRefresh) {
        if (IsRefresh) {
            if (segmentTabLayout.getCurrentTab()==1) {
                if(orderReleaseFragment!=null)
                    orderReleaseFragment.Refresh();
            }
        }
    }

    /**
     * true is the normal state and hides the clear-search bar; false reveals it while a search is
     * active.
     */
    public void showTab(boolean show){
        ll_delete_search.setVisibility(show?View.GONE:View.VISIBLE);
    }

    /**
     * 返回结果为RESULT_OK时关闭界面
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Any started activity that returns RESULT_OK closes this screen, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a late load result from building tabs after the activity
        // is destroyed.
        if(null != mHandler){
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }



    /**
     * 获得最小解决小时
     * @param gid
     * @param type
     */
    public void GetAutoSettleHour(String gid, String type, final RSucIntentBean bean){
        // Bound to DESTROY, so the request is disposed together with the activity. Errors are
        // ignored, and an empty hour string ends the chain without any dialog.
        Observable.getInstance().GetAutoSettleHour(gid,type).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String time) {
                if(!TextUtils.isEmpty(time)){
                    //获取用户推送设置
                    GetUserSetting(time);
                }

            }
        });

    }

    /**
     * The first push-settings record from the server, kept in a field so the confirm listener can
     * pass it to the push-settings screen.
     */
    UserPushSetEntity.ResultBean resultBean;

    /**
     * Loads the user's push settings and chooses a hint dialog that embeds the auto-settle time
     * string received from GetAutoSettleHour.
     */
    public void GetUserSetting(final String time) {
        Util.showDialog(getSupportFragmentManager());
        //获取用户推送设置
        String url = new StringBuilder()
                .append("share/")
                .append("GetUserSetting").toString();
        // Keys and values are paired by index: UserID, version name, "Android" and the current
        // timestamp in seconds, so both lists must keep the same order.
        String[] keys = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> param = new ArrayList<>();
        param.add("" + Util.getUserId());
        param.add(Util.getVersionName(this));
        param.add("Android");
        param.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().GetHttp(url,keys,param).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                // The loading dialog is closed on both error and completion.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                UserPushSetEntity userPushSetEntity = GsonTools.changeGsonToBean(result, UserPushSetEntity.class);
                // A missing or empty result ends the flow silently; onComplete still closes the
                // loading dialog.
                if(userPushSetEntity==null||userPushSetEntity.getResult()==null||userPushSetEntity.getResult().size()<=0)
                    return;
                 resultBean = userPushSetEntity.getResult().get(0);
                boolean receiv = false, pub = false;
                // Only the exact value 1 counts as enabled; any other number is treated as off.
                pub = (resultBean.getSmsPubTotal() == 1 ? true : false);
                receiv = (resultBean.getSmsAcceptTotal() == 1 ? true : false);
                // If publish reminders are on, the dialog only informs and its answer goes to
                // myDialogHintOnclickListener, which moves on to the blacklist check.
                // Otherwise it offers to open the settings and sends the answer to
                // myDialogHintOnclickListener.
                if (pub) {
                    String str="接单者申请完单"+time+"后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！";
                    String rstr="";
                    // In the shown flow rsucIntentBean is non-null here, because this method is
                    // reached only from the request started after the bean was read in initView.
                    if(!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                        rstr = "\n" + rsucIntentBean.getRedContent();
                        str = str + rstr;
                    }


                    str = str + "\n“顶一顶”可提升订单曝光哦";


                    // The red-content segment and the closing line are passed as keys next to the
                    // full text, which contains both of them.
                    MyDialogHint.create().setTitle("提示").setCancel("-1").setConfirm("我知道了").setLayoutType(1)
                            .setDialogType(2001)
                            .setContentColor("#E65050").setRedKey("\n“顶一顶”可提升订单曝光哦")
                            .setKey(rstr).setContent(str)
                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                            .show(getAppFragmentManager(), "");
                }else {

                    // This base text already ends with "\n", so the red content is appended
                    // without adding a newline of its own.
                    String str="订单将在接单者提交完单后"+time+"后系统自动验收，请及时关注订单状态。建议开启订单提醒，获取最新订单动态！\n";
                    String rstr="";
                    if(!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                        rstr = rsucIntentBean.getRedContent();
                    }


                    MyDialogHint.create()
                            .setTitle("提示").setLayoutType(1).setDialogType(2000)
                            .setCancel("不需要").setConfirm("去开启").setContentColor("#E65050")
                            .setKey(rstr)
                            .setRedKey("\n“顶一顶”可提升订单曝光哦")
                            .setContent(str+rstr+"\n“顶一顶”可提升订单曝光哦")
                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener).show(getAppFragmentManager(),"");

                }
            }
        });
    }
    /**
     * Request code 2000 comes from the "去开启" dialog, where confirm opens push settings with
     * resultBean. Cancel, and confirm with any other code, go on to the blacklist check.
     */
    MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener=new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int requestCode, Object obj) {
            if(requestCode == 2000){
                OrderManagerActivity.this.startActivity(new Intent(OrderManagerActivity.this, MsgPushSetActitvity.class).putExtra("type", 1).putExtra("resultBean", resultBean).putExtra("showPayDialog",true));
            }else{//不需要
                judgeBlackUser();
            }
        }

        @Override
        public void dialogCancel(int requestCode, Object obj) {
            judgeBlackUser();
        }
    };









     /**
      * The joined blacklisted names and ids built by judgeBlackUser; they are reset on each call
      * so repeated calls don't pile up.
      */
     String showCoentent="";
     String showCoentent_id="";

    //判断是否是拉黑认证
    private void judgeBlackUser() {

        showCoentent="";
        showCoentent_id="";

            if(rsucIntentBean!=null) {

                // An empty blacklist string means there is nothing to warn about, so no dialog
                // appears.
                if(TextUtils.isEmpty(rsucIntentBean.getBlackUser()))
                    return;

                if (!TextUtils.isEmpty(rsucIntentBean.getBlackUser())) {

                    // Each comma-separated entry has the form "name|id", and entries without a "|"
                    // are skipped. For example, "A|1,B|2,C" gives showCoentent "A,B" and
                    // showCoentent_id "1,2".
                    String[]blackType=rsucIntentBean.getBlackUser().split(",");
                    for(int i=0;i<blackType.length;i++){
                        String[] split = blackType[i].split("\\|");
                        if(split.length>1) {
                            showCoentent += split[0] + ",";
                            showCoentent_id += split[1] + ",";
                        }
                    }
                    // Removes the trailing comma left by the loop; the length check covers the
                    // case where no entry matched.
                    if (showCoentent.length() > 0) {
                        showCoentent = showCoentent.substring(0, showCoentent.length() - 1);
                    }
                    if (showCoentent_id.length() > 0) {
                        showCoentent_id = showCoentent_id.substring(0, showCoentent_id.length() - 1);
                    }





                    // The dialog appears even if no entry contained a "|", in which case the name
                    // list is empty; confirm sends the removal only when there are ids.
                    new MyDialogHint<>().create(1, 2001,
                            "您已经拉黑"+showCoentent+"，请在发布成功后移除黑名单，否则对方无法接手订单", "取消", "移除黑名单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object obj) {
                            //移除黑名单
                            if(!TextUtils.isEmpty(showCoentent_id)){
                                UserOperation(showCoentent_id);
                            }
                        }

                        @Override
                        public void dialogCancel(int requestCode, Object obj) {
                        }
                    }).show(getSupportFragmentManager(),"");

                }
            }



    }

    //移除黑名单
    private void UserOperation(String beModifyIds) {

        // The loading dialog opened here is closed by the callbacks in GetHttp.
        Util.showDialog(getSupportFragmentManager());

        String url = new StringBuilder().append("revision/").append("CancelBlackMembers").toString();
        // Names are paired with params by index; FocusUserIDs receives the comma-joined ids, for
        // example "1,2".
        String[] param = {"UserID", "FocusUserIDs", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add("" + Util.getUserId());
        params.add("" + beModifyIds);
        params.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(url, param, params);
    }

    /**
     * Sends the request bound to DESTROY. Its toasts are worded for blacklist removal: the success
     * toast is shown in onComplete and the failure toast in onError.
     */
    public void GetHttp(String url, String[] param, List<String> params) {

        Observable.getInstance().GetHttp(url,param,params).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("移除失败");
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                        ToastUtils.showLong("移除成功");

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // onNext only closes the loading dialog for a non-empty body; the success
                        // message waits for onComplete.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();


                        }


                    }
                });
    }

}
