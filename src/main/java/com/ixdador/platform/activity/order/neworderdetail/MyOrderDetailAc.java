/*
 * Shows the detail screen for one order. It fills three fragments (state, details and bottom
 * buttons) from an OrderDeatilsBean, which either comes in the intent or is fetched by serial
 * number when intentFlag is 1, 2 or 3. It then requests the progress list, the message list and
 * the score terms, and for the order's creator it also requests the evaluation settings, which can
 * open a comment dialog. Each request runs through the Observable singleton on the io scheduler,
 * delivers on the main thread and is bound to the DESTROY event. GetDGHttp responses are routed by
 * action through dispReuslt, and GetHttp responses through dispReusltElse. EventBus events trigger
 * refresh, finish and guidance, and results reach the fragments both by direct calls and by
 * EventBus posts.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jc.jclog.JcLog;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.neworderdetail.dialog.OrderCommentDialog;
import com.ixdador.platform.activity.order.neworderdetail.entity.GradeEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderEvaluationSetModel;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrStateFragment;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrdetailsFragment;
import com.ixdador.platform.activity.order.neworderdetail.presenters.GuideReleasePs;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.help.FeedBackActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MenuPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the xUtils ContentView annotation and the views below through
 * ViewInject. The int and String fields hold flags read from the intent, which decide how the
 * order is loaded, which role the user has and how the back button behaves.
 */
@ContentView(R.layout.my_orderdetails_ac)
public class MyOrderDetailAc extends BaseActivity {
    /**
     * Copied from the passed bean's getIsPub() only in the path where the order arrives as an
     * intent extra.
     */
    private int isPub;
    /**
     * Holds "" until getIntentData runs, then becomes whatever the "type" extra holds, which is
     * null when the extra is absent.
     */
    private String type = "";//跳转类型
    /**
     * The three fragments are created lazily in SetArgs. The same instances are reused on every
     * later call, so refreshes reach them through refreshDetails rather than through new
     * fragments.
     */
    MyOrdetailsFragment myOrdetailsFragment;
    MyOrStateFragment myOrStateFragment;
    MyOrBtnBottomFragment myOrBtnBottomFragment;

    /**
     * The order currently shown. It is set from the intent extra or from each LevelOrderDetail
     * response. In the serial-number path it stays null until the first detail response arrives,
     * so the menu handlers check it before use.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Dismissed at the end of every OnClickLintener click, so it must hold the popup before that
     * listener fires.
     */
    private MenuPopwindow menuPopWindow;

    /**
     * Passed to ImmersionBar as the title-bar margin view, so the content starts below the status
     * bar.
     */
    @ViewInject(R.id.status_bar_height)
    View status_bar_height;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;



    /**
     * Comes from the "path" extra, default 0. It is forwarded to every fragment, and in onDestroy
     * a value of 0 allows MainActivity to be relaunched.
     */
    private int path;
    /**
     * Comes from the "intentFlag" extra, default -1. Values 1, 2 and 3 mean only a serial number
     * was passed, so the detail must be fetched; value 1 also sends non-creators back to
     * MainActivity.
     */
    private int intentFlag;
    /**
     * 1 when the current user created the order, 0 when the user accepted it. It starts from the
     * extra and is recalculated from server data in dispReuslt.
     */
    private int IsPublish;
    private String SerialNo;
    private String game = "";
    /**
     * Keeps "0" unless the intent carries a "roomJumpType" extra. It goes to the bottom fragment
     * and is posted on "jumpRoomType2" when the screen is destroyed.
     */
    private String roomJumpType = "0";

    /**
     * The request code matched in onActivityResult for the storage permission flow.
     */
    private static final int REQUEST_CODE1 = 1;
    /**
     * The write permission that must be granted before saveImgs can write to the gallery on API 23
     * and above.
     */
    static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private PermissionsChecker mPermissionsChecker;
    /**
     * EventBus is registered before any request starts, so the subscriber methods below already
     * receive events posted while those requests are in flight; onDestroy unregisters it.
     * getIntentData then starts all loading.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .removeSupportAllView()
                .titleBarMarginTop(status_bar_height)
                .init();
        initFragment();
        getIntentData();
    }

    private int jumpType;
    private int jumpType2;
    /**
     * Static, so the last value set by an "OrderMessage" event is shared by every instance of this
     * screen and survives after it closes.
     */
    private static int isFormMessageAct;
    /**
     * Has two entry modes. When intentFlag is 1, 2 or 3, only the serial number is known and
     * everything else waits for the detail response. Otherwise the serialized bean is shown at
     * once and its side requests start immediately.
     */
    private void getIntentData() {
        getKillData();
        // Prefetches the system parameter into value2 so the image URL is ready before the save
        // button can be pressed.
        GetSysParam();
        mPermissionsChecker = new PermissionsChecker(this);
        path = getIntent().getIntExtra("path", 0);
        intentFlag = getIntent().getIntExtra("intentFlag", -1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        jumpType = getIntent().getIntExtra("JumpType",0);
        type = getIntent().getStringExtra("type");
        // Checking for null first keeps the "0" default when the extra is missing.
        if (getIntent().getStringExtra("roomJumpType") != null) {
            roomJumpType = getIntent().getStringExtra("roomJumpType");
        }
        LogUtil.e("跳转:"+type);
        LogUtil.e("即时通讯跳转3:"+jumpType);
        // Serial-number mode. It sends no progress or message requests here, because dispReuslt
        // starts them after the detail is parsed.
        if (intentFlag == 1 || intentFlag == 2|| intentFlag == 3) {
            addSideslipClose = false;
            SerialNo = getIntent().getStringExtra("SerialNo");
            LevelOrderDetail(SerialNo, IsPublish);
        } else {
            // This branch requires the "bean" extra, because the bean is dereferenced on the next
            // line.
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            LogUtil.e("VipCardMi:"+orderDeatilsBean.getVipCardMi());
            if (getIntent().getStringExtra("game")!=null){
                game = getIntent().getStringExtra("game");
            }
            isPub = orderDeatilsBean.getIsPub();
            SerialNo = orderDeatilsBean.getSerialNo();
            LogUtil.e("刷新进度：" + orderDeatilsBean.getStatus());
            // The fragments are shown from the intent's bean first. Progress, messages and score
            // terms then load in parallel; refresh is still false at this point.
            SetArgs(orderDeatilsBean);
            LevelOrderProgressList(orderDeatilsBean.getSerialNo());
            LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
            GetScoreTermBySerialNoList();

            // A one-time hint for an acceptor (IsPublish 0) of an order in status 12. The
            // per-serial flag is stored before the dialog shows, so each serial number triggers
            // the hint at most once on this device. Example: serial "A100" opened first shows the
            // hint and stores true; reopening it finds true and skips the hint.
            if (orderDeatilsBean != null && orderDeatilsBean.getStatus() == 12 && IsPublish == 0 && !SPHelper.getFixedBoolean(MyOrderDetailAc.this, orderDeatilsBean.getSerialNo() + "", false)) {
                SPHelper.putFixedBoolean(MyOrderDetailAc.this, orderDeatilsBean.getSerialNo() + "", true);
                MyDialogHint<String> dialogHint = new MyDialogHint<String>().create(1, 2001, "接单如遇密码错误、信息不符、验证登录联系不上号主，请提交异常，上传截图并通过订单内留言说明问题等待发单者处理。\n如果因发单者或账号原因导致无法代练，提交异常后，发单者1小时未处理，可以申请撤销。", "温馨提示", "知道了", "-1");
                // Both callbacks are empty, so either button only closes the dialog.
                dialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int SelectPos, Object Data) {}

                    @Override
                    public void dialogCancel(int SelectPos, Object Data) {}
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }

            if (orderDeatilsBean==null){
                return;
            }
            // Only the order's creator gets the evaluation-settings check that can open the
            // comment dialog.
            if (Util.getUserId() == orderDeatilsBean.getCreateUserID()){
                OrderEvaluationSetModel(orderDeatilsBean.getSerialNo(),""+orderDeatilsBean.getStatus(),""+orderDeatilsBean.getCancelStatus());
                isshowdtDialog();
            }
        }
    }

    private void isshowdtDialog() {
        JcLog.d("isshowdtDialog", "orderDeatilsBean.getIsShareTrends()：" + orderDeatilsBean.getIsShareTrends());
        if (orderDeatilsBean == null)return;

        if (orderDeatilsBean.getStatus()==17){
            orderDeatilsBean.getIsShareTrends();
        }
    }


    /**
     * A "jumpType2" value of 1 makes the back button call onBackPressed before any other jump
     * checks.
     */
    private void getKillData() {
        jumpType2 = getIntent().getIntExtra("jumpType2", 0);
    }


    /**
     * Creates any missing fragment, hands each one fresh arguments, then puts it into its
     * container. It is called from getIntentData and again after every detail response.
     */
    private void SetArgs(OrderDeatilsBean bean) {
        LogUtil.e("");
        if (myOrStateFragment == null) myOrStateFragment = new MyOrStateFragment();
        if (myOrdetailsFragment == null) myOrdetailsFragment = new MyOrdetailsFragment();
        if (myOrBtnBottomFragment == null) myOrBtnBottomFragment = new MyOrBtnBottomFragment();

        // Each fragment gets its own Bundle. The details fragment also gets "game", and the bottom
        // fragment also gets "roomJumpType".
        // 页面在后台（状态已保存）时碎片不能换参数；刷新的详情由 dispReuslt 里的 refreshDetails 填上
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bean", bean);
        mBundle.putInt("path", path);
        mBundle.putInt("IsPublish", IsPublish);
        if (!myOrStateFragment.isStateSaved()) myOrStateFragment.setArguments(mBundle);

        Bundle mBundle2 = new Bundle();
        mBundle2.putSerializable("bean", bean);
        mBundle2.putInt("path", path);
        mBundle2.putInt("IsPublish", IsPublish);
        mBundle2.putString("game",game);
        if (!myOrdetailsFragment.isStateSaved()) myOrdetailsFragment.setArguments(mBundle2);

        Bundle mBundle3 = new Bundle();
        mBundle3.putSerializable("bean", bean);
        mBundle3.putInt("path", path);
        mBundle3.putInt("IsPublish", IsPublish);
        mBundle3.putString("roomJumpType",roomJumpType);
        if (!myOrBtnBottomFragment.isStateSaved()) myOrBtnBottomFragment.setArguments(mBundle3);

        // Three separate transactions replace the three containers. commitAllowingStateLoss stops
        // a call from a network callback after onSaveInstanceState from throwing, but a commit
        // made then can be lost if the activity is restored.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frameLayout1, myOrStateFragment);
        transaction.commitAllowingStateLoss();

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frameLayout2, myOrdetailsFragment);
        transaction.commitAllowingStateLoss();

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frameLayout3, myOrBtnBottomFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {}

    @Override
    protected void processLogic(Bundle savedInstanceState) {}

    /**
     * xUtils binds this handler to the four ids. Only ll_left does anything, and every branch of
     * it ends in onBackPressed. jumpType 5 first starts MainActivity, so going back from a screen
     * opened with that type lands on the main screen.
     */
    @Event({R.id.ll_left, R.id.tv_refresh, R.id.dot_img, R.id.iv_back})
    private void TopTitleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                if (jumpType == 5) {
                    startActivity(new Intent(this, MainActivity.class));
                    onBackPressed();
                    return;
                }
                if (jumpType2 == 1) {
                    onBackPressed();
                    return;
                }
                // With jumpType 1, a stored isFormMessageAct of 2 returns at once; the other
                // values fall through to the same onBackPressed below.
                if (jumpType == 1 && isFormMessageAct == 2) {
                    onBackPressed();
                    return;
                }
                if (isFormMessageAct == 1 || jumpType == 1) {
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_refresh:
                break;
            case R.id.dot_img:
                break;
        }
    }


    /**
     * The event's id is ignored, and the detail is fetched again with the stored SerialNo. Setting
     * refresh makes dispReuslt push the new bean into the existing fragments and fetch progress
     * instead of messages. The flag is never cleared, so every later detail response is handled as
     * a refresh too.
     */
    @Subscriber(tag = "refresh")
    private void EevnBusRefresh(String id) {
        LogUtil.e("EevnBusRefresh刷新订单");
        refresh = true;
        LevelOrderDetail(SerialNo, IsPublish);
    }

    @Subscriber(tag = "ReleaseSuccess")
    private void ReleaseSuccess(RSucIntentBean serialNo) {
        LogUtil.e("发布成功了2");
        onBackPressed();
    }

    /**
     * 展示引导弹窗
     */
     @Subscriber(tag = "showTaskGuidance")
    private void showTaskGuidance(String serialNo) {
        // Runs only on the publisher side, and only when Fastclick.isFastClick() returns true. The
        // guide presenter shares this activity's compositeDisposable and fragment manager.
        if (IsPublish == 1) {
            if (Fastclick.isFastClick()) {
                //展示订单状态引导
                LogUtil.e("引导发单：" + serialNo);
                new GuideReleasePs()
                        .setCompositeDisposable(compositeDisposable)
                        .setManager(getSupportFragmentManager())
                        .setSerialNo(serialNo)
                        .setActivity(MyOrderDetailAc.this)
                        .init();
            }
        }
    }

    /**
     * Set by the "refresh" event and read by the detail branch of dispReuslt.
     */
    private boolean refresh = false;//是否是刷新

    /**
     * Posts on "RefreshList" before finishing, so subscribed list screens reload while this one
     * closes.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String id) {
        EventBus.getDefault().post(this.toString(), "RefreshList");
        finish();
    }

    /**
     * Stores the flag for TopTitleClick to read when the user goes back.
     */
    @Subscriber(tag = "OrderMessage")
    private void jump(int flag) {
        LogUtil.e("即时通讯跳转:" + flag);
        isFormMessageAct = flag;
    }

    private void initFragment() {

    }


    /**
     * Handles the rows of the popup menu. After any row, including ids that match no case, the
     * popup is dismissed.
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_menu_1:
                    // Clears back to MainActivity, then posts "replaceFr" with 0 for a publisher
                    // and 1 for an acceptor. The receiver can pick the tab from that value.
                    // Example: IsPublish 1 posts 0. This screen then finishes.
                    startActivity(new Intent(MyOrderDetailAc.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(IsPublish == 1 ? 0 : 1, "replaceFr");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_GotoMain");
                    finish();
                    break;
                case R.id.ll_menu_2:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Service");
                    // Opens customer service with DisplayType "5" and this order's serial number.
                    startActivity(new Intent(MyOrderDetailAc.this, MyCusService.class).putExtra("DisplayType", "5").putExtra("SerialNo", SerialNo));
                    break;
                case R.id.ll_menu_3:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_FeedBack");
                    Intent feedbackIntent = new Intent(MyOrderDetailAc.this, FeedBackActivity.class);
                    // The order extras are attached only once a bean is loaded; before that,
                    // feedback opens without them.
                    if (orderDeatilsBean != null) {
                        feedbackIntent.putExtra("IsPublish", IsPublish);
                        feedbackIntent.putExtra("ODSerialNo", orderDeatilsBean.getSerialNo());
                        feedbackIntent.putExtra("title", orderDeatilsBean.getTitle());
                    }
                    startActivity(feedbackIntent);
                    break;
                case R.id.ll_menu_4:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Shares");
                    if (myOrdetailsFragment != null) {
                        // The share code depends on the build's UMENG_CHANNEL metadata: one
                        // channel value uses 9 and every other value uses 8.
                        if (Util.getAppMetaData(MyOrderDetailAc.this, "UMENG_CHANNEL").equals("oppo")) {
                            myOrdetailsFragment.share(9);
                        } else {
                            myOrdetailsFragment.share(8);
                        }
                    }
                    break;
                case R.id.ll_menu_5:
                    // Needs the loaded bean for the game id and the IsPub value, so the row does
                    // nothing until the detail exists.
                    if (orderDeatilsBean!=null){
                        startActivity(new Intent(MyOrderDetailAc.this, NewSilkBagAc.class)
                                .putExtra("GameID",orderDeatilsBean.getGameID())
                                .putExtra("IsPub",orderDeatilsBean.getIsPub())
                                .putExtra("IsPublish",IsPublish)
                        );
                    }
                    break;
                case R.id.ll_menu_6:
                    // Opens a fixed help page in the in-app web view, with its title passed in the
                    // WebBean.
                    startActivity(new Intent(MyOrderDetailAc.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean("微信公众号绑定说明", "https://m.platform.example/page/bindWechat.html?AppID=android")));
                    break;
                default:
                    break;
            }
            menuPopWindow.dismiss();
        }
    }

    /************************************************************************
     * 接口
     ****************************************************************************/
    public HTTPPresenters httpPresenters2;

    /**
     * Fetches the evaluation settings and opens OrderCommentDialog only when every check passes:
     * the switch is on, the order is not yet evaluated, stat is listed in OrderStatus,
     * cancelstatus is "12" when stat is "16", and PubCount lies within StartNumber..EndNumber.
     * stat and cancelstatus arrive as strings built from the bean's ints.
     */
    public void OrderEvaluationSetModel(String SerialNo,String stat,String cancelstatus) {
        String[] keys = new String[]{"SerialNo", "UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + SerialNo);
        values.add("" + Util.getUserId());
        // The timestamp is the current time in seconds, made by formatting the current date and
        // parsing it back.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().GetHttp("order/GetOrderEvaluationSet", keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int returnCode = jsonObject.getInt("ReturnCode");
                            if (returnCode == 1) {
                                OrderEvaluationSetModel orderEvaluationSetModel = GsonTools.changeGsonToBean(jsonObject.getString("Result"), OrderEvaluationSetModel.class);
                                if (orderEvaluationSetModel!=null){
                                    if (orderEvaluationSetModel.getEvalutionSwitch() == 0)return;
                                    if (orderEvaluationSetModel.getIsEvaluation() !=0 )return;
                                    //只在配置的订单状态下显示
                                    String[] split = orderEvaluationSetModel.getOrderStatus().split(",");
                                    boolean contains = false;
                                    for (int i = 0; i < split.length; i++) {
                                        if (Objects.equals(split[i], stat)){
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains)return;
                                    if (stat.equals("16")){
                                        if (!"12".equals(cancelstatus))return;
                                    }
                                    int num = orderEvaluationSetModel.getPubCount();
                                    // Both bounds are inclusive. Example: with StartNumber 1 and
                                    // EndNumber 5, a PubCount of 5 shows the dialog and 6 returns.
                                    if (num < orderEvaluationSetModel.getStartNumber()|| num > orderEvaluationSetModel.getEndNumber())return;
                                    OrderCommentDialog.create(SerialNo).show(getSupportFragmentManager(),"");

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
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



    /**
     * Posts a read-trends request for the given serial number with app id, version, channel and
     * token. Every callback is empty, so the response and any error are ignored.
     */
    public void ReadTrends(String serialNo) {
        String[] keys = new String[]{"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values = new ArrayList<>();

        values.add("" + Util.getUserId());
        values.add("" + serialNo);
        values.add(Constants.APPID);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        values.add("" + Util.getUserToken());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().PostJsonHttp("revision/ReadTrends", keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询是否需要显示引导，需要时发送 orderGuide 事件
     */
    public void getIsGuide(String serialNo, String type) {
        String[] keys = new String[]{"Type", "SerialNo", "UserID", "Version", "Channel", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + type);
        values.add("" + serialNo);
        values.add("" + Util.getUserId());
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        // The OS value is always "Android" for this client.
        values.add("Android");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance().PostJsonHttp("user/GetIsGuide", keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int returnCode = jsonObject.getInt("ReturnCode");
                            if (returnCode == 1) {//显示引导
                                EventBus.getDefault().post("" + type, "orderGuide");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    /**
     * 获取订单详情
     */
    private void LevelOrderDetail(String ODSerialNum, int IsPublish) {
        String[] arg = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNum);
        values.add("" + IsPublish);
        GetDGHttp(1, Constants.Action_LevelOrderDetail, arg, values);
    }

    /**
     * 获取消息列表
     */
    private void LevelOrderMessageList(String ODSerialNum, int Max, int SID) {
        // Max and SID are sent as text, so passing 0 and 0 sends "0" and "0".
        String[] arg = {"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNum);
        values.add("" + Max);
        values.add("" + SID);
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, arg, values);
    }

    /**
     * 获取进度列表（图片）
     */
    private void LevelOrderProgressList(String ODSerialNum) {
        String[] arg = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNum);
        // This uses code 2, but the handling is still chosen by action in dispReuslt.
        GetDGHttp(2, Constants.Action_LevelOrderProgressList, arg, values);
    }

    /**
     * Holds the latest message page in reversed order, as set by dispReuslt.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList;

    /**
     * The response envelope's "Result" is read as an int status and "Err" as a message. When
     * "Result" is null or absent, the status stays -1 and the message stays "". A null or empty
     * body is dropped with no further call. This envelope differs from the one GetHttp reads.
     */
    public void GetDGHttp(int requestCode, String action, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int returnCode = -1;
                                String err = "";
                                if (!jsonObject.isNull("Result")) {
                                    returnCode = jsonObject.getInt("Result");
                                    err = jsonObject.getString("Err");
                                }
                                dispReuslt(requestCode, action, returnCode, err, result);
                            } catch (Exception e) {
                                // Any parse failure lands here. For the progress action, the state
                                // fragment gets a null pic hint so it can leave its loading state.
                                e.printStackTrace();
                                if (action.equals(Constants.Action_LevelOrderProgressList)) {
                                    if (myOrStateFragment != null)
                                        myOrStateFragment.setPicHint(null);
                                }
                            }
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

    /**
     * Sends the user to login for either session-failure code before any parsing. Otherwise it
     * parses the whole result string into the bean type for the action. Any exception inside is
     * only logged with the action name.
     */
    private void dispReuslt(int code, String action, int returnCode, String Err, String result) {
        if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
            Util.ToLogin(this, returnCode);
            return;
        }
        try {
            if (action.equals(Constants.Action_LevelOrderDetail)) {
                orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                LogUtil.e("订单跳转:"+orderDeatilsBean.getCreateUserID()+","+Util.getUserId());
                // The screen closes when the current user is neither the creator nor the acceptor
                // of the order. The acceptor id is compared as text.
                if (orderDeatilsBean.getCreateUserID() != Util.getUserId()&&!(orderDeatilsBean.getAcceptUserID()+"").equals(Util.getUserId()+"") ) {
                    finish();
                    return;
                }
                // In serial-number mode the role comes from the server data. Example: if the
                // creator id equals the user id, IsPublish becomes 1.
                if (intentFlag == 1 || intentFlag == 2|| intentFlag == 3) {
                    if (orderDeatilsBean.getCreateUserID() == Util.getUserId())
                        IsPublish = 1;
                    else if ((orderDeatilsBean.getAcceptUserID() + "").equals(Util.getUserId() + ""))
                        IsPublish = 0;
                }
                // With intentFlag 1, a non-creator is sent to MainActivity with CLEAR_TOP. The
                // method returns before SetArgs, so the fragments are not filled for that user.
                if (intentFlag == 1) {
                    if (orderDeatilsBean.getCreateUserID() != Util.getUserId()) {
                        LogUtil.e("自动返回首页");
                        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        return;
                    }
                }
                LogUtil.e("刷新进度：" + orderDeatilsBean.getStatus());
                SetArgs(orderDeatilsBean);
                // The intent-bean path requested progress in getIntentData, so only serial-number
                // mode requests it here.
                if (intentFlag == 1 || intentFlag == 2|| intentFlag == 3) {
                    LevelOrderProgressList(SerialNo);
                }
                // A refresh re-fetches progress and updates the fragments that already exist
                // through direct calls. A first load fetches the message list instead.
                if (refresh) {//刷新页面
                    LevelOrderProgressList(orderDeatilsBean.getSerialNo());
                    if (myOrBtnBottomFragment != null) {
                        myOrBtnBottomFragment.StatusSorting(orderDeatilsBean);
                        myOrBtnBottomFragment.setLeftBottom(orderDeatilsBean);
                    }
                    if (myOrdetailsFragment != null) myOrdetailsFragment.refreshDetails(orderDeatilsBean);//订单详细
                    if (myOrStateFragment != null) myOrStateFragment.refreshDetails(orderDeatilsBean);//订单详细
                } else {
                    LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
                }
                // Score terms and, for the creator, the evaluation check run again on every detail
                // response, including refreshes.
                GetScoreTermBySerialNoList();
                if (Util.getUserId() == orderDeatilsBean.getCreateUserID()){
                    OrderEvaluationSetModel(orderDeatilsBean.getSerialNo(),""+orderDeatilsBean.getStatus(),""+orderDeatilsBean.getCancelStatus());
                    isshowdtDialog();
                }

            } else if (action.equals(Constants.Action_LevelOrderMessageList)) {
                LevelOrderMessageList levelOrderMessageList = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
                List<LevelOrderMessageList.LevelOrderMessageListBean> messageList1 = levelOrderMessageList.getLevelOrderMessageList();
                // The list is reversed in place before it is stored and posted.
                Collections.reverse(messageList1);//倒序
                messageList = messageList1;
                // This needs orderDeatilsBean. If a message response arrives while it is still
                // null, the exception is caught below and the post is skipped.
                if (orderDeatilsBean.getCreateUserID() == Util.getUserId())
                    IsPublish = 1;
                else IsPublish = 0;
                EventBus.getDefault().post(levelOrderMessageList, "refreshMessage");
            } else if (action.equals(Constants.Action_LevelOrderProgressList)) {
                LevelOrderProgressList progressList = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
                LogUtil.e("接口获取进度列表-刷新图片进度:" + progressList.toString());
                // An empty or null progress list leaves the bottom fragment and the
                // "LevelOrderProgressList" subscribers untouched.
                if (progressList.getLevelOrderProgressList() != null && progressList.getLevelOrderProgressList().size() > 0) {
                    if (myOrBtnBottomFragment != null)
                        myOrBtnBottomFragment.refreshPage(orderDeatilsBean, progressList);
                    EventBus.getDefault().post(progressList, "LevelOrderProgressList");
                }
            }
        } catch (Exception e) {
            LogUtil.e(action + ":\t" + e.getMessage());
        }
    }
    /**
     * The same string serves as the request action and as the key dispReusltElse matches on.
     */
    String Action_GetScoreTermBySerialNoList = "share/GetScoreTermBySerialNoList";
    /**
     * Reads the serial number from orderDeatilsBean, so it is only called after a bean is set.
     */
    private void GetScoreTermBySerialNoList() {
        String[] keys = new String[]{"UserID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(Action_GetScoreTermBySerialNoList, keys, values);
    }

    /**
     * The return code is not checked; any result for the score-terms action is parsed and posted
     * on "GradeList".
     */
    private void dispReusltElse(String action, int returnCode, String Err, String result) {
        if (action.equals(Action_GetScoreTermBySerialNoList)) {

            GradeEntity entity = GsonTools.changeGsonToBean(result, GradeEntity.class);

            EventBus.getDefault().post(entity,"GradeList");
        }
    }

    /**
     * 请求
     */
    public void GetHttp(String action, String[] args, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(action, args, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int ReturnCode = 1;
                                if (!jsonObject.isNull("ReturnCode")) {
                                    ReturnCode = jsonObject.getInt("ReturnCode");
                                }
                                dispReusltElse(action, ReturnCode, "", result);
                            } catch (JSONException e) {
                                LogUtil.e(e.toString());
                            }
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

    /**
     * The bar setup is reset and re-applied on each resume, with dark status-bar text and the same
     * title margin.
     */
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .titleBarMarginTop(status_bar_height)
                .init();
    }

    /**
     * Posts roomJumpType before unregistering. When Util's activity list is empty and path is 0,
     * MainActivity is started with the same intentFlag, so closing the last screen still lands on
     * the main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(roomJumpType,"jumpRoomType2");
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        if (Util.getInstance().activities.size() == 0 && path == 0) {
            startActivity(new Intent(this, MainActivity.class).putExtra("intentFlag", intentFlag));
        }
    }


    /**************************************************************************
     * 保存二维码图片
     ***************************************************************************************/
    private AlertDialog dialog;
    /**
     * The image URL filled by GetSysParam; it stays null if that request fails or the response has
     * no "Value".
     */
    private String value2;

    /**
     * Requests a system parameter by its key and keeps the response's "Value" field. Errors and
     * empty responses leave value2 as it was.
     */
    private void GetSysParam() {
        Observable.getInstance().GetSysParam("1131").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e("二维码:" + s);
                            try {
                                JSONObject jsono = new JSONObject(s);
                                if (!jsono.isNull("Value")) {
                                    value2 = jsono.getString("Value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the image at osjson in a dialog that cannot be cancelled and is 70% of the screen
     * wide. Either button clears the dialog field. The OK button saves value2, not osjson.
     */
    private void showEwDialog(String osjson) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_ew, null);
        TextView textView = contentView.findViewById(R.id.tv_ew);
        ImageView iv_pic = contentView.findViewById(R.id.iv_pic);
        Glide.with(this).load(osjson).into(iv_pic);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText("添加您的陪练发单专属微信客服");
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: on a screen 1080 px wide, the width becomes 756 px; the height is left
        // unchanged.
        params.width = (int) (screenWidth * 0.7);
        dialog.getWindow().setAttributes(params);

        View ok = contentView.findViewById(R.id.tv_ok);
        ok.setOnClickListener(v -> {
            // Runtime permissions exist from API 23. Without the grant, the permission transfer
            // activity is opened instead of saving, and onActivityResult decides what happens
            // next.
            if (Build.VERSION.SDK_INT >= 23) {
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionImgUtil.build().toPermissionsTransferAc(this, PERMISSIONS, MyOrderDetailAc.class.getSimpleName());
                } else {
                    saveImgs(value2);
                }
            } else {
                saveImgs(value2);
            }
            dialog.dismiss();
            dialog = null;
        });

        View cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
    }

    /**
     * Loads the bitmap with Universal Image Loader from a new thread. On success it writes the
     * bitmap to the gallery, and in both outcomes it reports the result with a short toast.
     */
    private void saveImgs(String osjson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(osjson, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        boolean isCache = BitmapUtil.saveImageToGallery(MyOrderDetailAc.this, loadedImage);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(isCache ? "保存成功" : "保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("保存失败");
                            }
                        });
                    }
                });
            }
        }).start();
    }


    /**
     * Handles only REQUEST_CODE1. A resultCode of 0 saves the image and 1 shows the permission
     * failure toast; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE1) {
            if (resultCode == 0) {
                saveImgs(value2);
            } else if (resultCode == 1) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }
}
