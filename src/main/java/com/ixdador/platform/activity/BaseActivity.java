/*
 * Serves as the common base for the app's screens. onCreate builds a CompositeDisposable and an
 * HttpPresenters bound to resultListener, then calls the subclass hooks initView, setListener and
 * processLogic in that order, and registers the screen with ActivityManager. Share codes copied to
 * the clipboard arrive through the "Clipboard" event, are sorted by marker substrings in
 * handleInstructions and sent to the server. The replies come back into resultListener.complete,
 * where the request key decides which ShareTokenDialog or follow-up request comes next. A separate
 * team-room path parses a query string into fields, shows a card dialog, then chains the
 * room-detail, join and leave requests.
 */
package com.ixdador.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.SpaceConsumer;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.DoubleRowPwdActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.godauthentication.entity.GameGodGradeActivation;
import com.ixdador.platform.activity.order.SeePhotoActivity;
import com.ixdador.platform.activity.permissions.PermissionsTransferAc;
import com.ixdador.platform.activity.share.CreatShareActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.start.GuideActivity;
import com.ixdador.platform.activity.start.SplashScreenActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.QrCodeActivity;
import com.ixdador.platform.activity.user.ServiceTypeActivity;
import com.ixdador.platform.activity.user.shop.SldeslipActivity;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.LoadConfigureEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.ShareTokenDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Set in onCreate to the simple name of the concrete subclass, so it is null until onCreate
     * has run.
     */
    protected String TAG;
    /**
     * Created in onCreate before any subclass hook runs, so initView and later code can issue
     * requests through it; every reply is routed to resultListener.
     */
    public HttpPresenters httpPresenters;
    /**
     * Filled on each onStart; onDestroy releases ImmersionBar only when this has been set.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Read from fixed preferences in onCreate and read again in every onPause; it gates the
     * "SwitchPush" event in onStart and the pause statistics call.
     */
    private boolean AgreenAgreement;
    protected boolean addSideslipClose=true;//开启滑动关闭界面
    /**
     * Stays 0 until the first onStart, which sets it through inintmImmersionBar.
     */
    public int ActionBarHeight=0;

    /**
     * Shared by httpPresenters and the NewObservable calls below, and disposed in onDestroy so
     * that pending requests stop delivering results to a destroyed screen.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Reset to 0 whenever a reply whose key contains "TaskIntegralAction" reaches resultListener.
     */
    public int taskTime;
    /**
     * 是否允许通知上报
     */
    public static boolean isGiftNotice = true;
    //组排分享
    private AlertDialog alertDialog;
    /**
     * The fields below are filled by showSharedialog from the share query and read later by
     * getStamp, joinRoom and outChatRoom. They are never reset, so a key missing from a new query
     * keeps the value left by the previous share.
     */
    private String gameid;
    private String roomid;
    private String stamp;
    private String title;
    private String goodpos;
    private String server;
    private String userid;
    private String segment;
    private String level;
    private String orders;
    private String pic;
    private String isfloat;
    private String type;

    /**
     * Rank name lists built in showSharedialog and indexed by the numeric segment value; index 0
     * is always "不限", meaning no limit.
     */
    private List<String> wzDan = null;
    private List<String> lolDan = null;
    private List<String> hpDan = null;
    private List<String> lolSyDan = null;
    private List<String> lolSyDan2 = null;
    private String mode;
    /**
     * Holds the raw code of the "~!~" or "*!*" branch, marker included, so the later
     * "revision/MD5DeStr1" reply can choose dialog type 12 or 4 and hand the code to the dialog.
     */
    private String instructions="";//分享口令

    /**
     * Pure instanceof test that returns true for any activity outside the listed screens; a
     * subclass of a listed class is excluded as well.
     */
    private boolean isSwipeAc(Activity activity) {
        return !(activity instanceof MainActivity) && !(activity instanceof SplashScreenActivity)
                && !(activity instanceof GuideActivity) && !(activity instanceof RegisterGuideAc)
                && !(activity instanceof DoubleRowChatActivity)
                && !(activity instanceof com.ixdador.platform.activity.doublerow.lol.DoubleRowChatActivity)
                && !(activity instanceof SeePhotoActivity) && !(activity instanceof ServiceTypeActivity)
                && !(activity instanceof SldeslipActivity) && !(activity instanceof ShareOrderActivity)
                && !(activity instanceof NewHomeScreenAc) && !(activity instanceof PermissionsTransferAc)
                && !(activity instanceof ExternalVisitTransitionAc);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating window that requests a fixed orientation makes
        // the platform throw while the activity is created. The orientation is therefore reset
        // before super.onCreate, because the check runs inside that call.
        if (Build.VERSION.SDK_INT == 26) {
                if (isTranslucentOrFloating()) {
                    fixOrientation(this);
                }
            }
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        //依赖注入
        x.view().inject(this);
        compositeDisposable = new CompositeDisposable();
        //初始化网络请求
        httpPresenters = new HttpPresenters(resultListener, compositeDisposable);
        //初始化视图
        initView(savedInstanceState);
        //设置监听器
        setListener();
        //监听器具体逻辑
        processLogic(savedInstanceState);

        //保存Activity到管理中
        ActivityManager.getInstance().addActivity(this);
        // Read after the hooks have run and defaulting to false, so the agreement gate is closed
        // until the preference has been written.
        AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);

        isLargeWindow(this);
    }

    /**
     * Wraps the view with SmartSwipe and adds a SpaceConsumer with only vertical dragging enabled.
     */
    public void addSpaceConsumer(View view) {
        SmartSwipe.wrap(view)
                .addConsumer(new SpaceConsumer())
                .enableVertical();
    }

    /**
     * 通过反射将 mActivityInfo 的屏幕方向重置为未指定
     */
    private static void fixOrientation(Activity activity) {
            // Reads the private mActivityInfo field by reflection. Any failure is swallowed, and
            // the declared orientation then stays as it was.
            try {
                Field f = Activity.class.getDeclaredField("mActivityInfo");
                f.setAccessible(true);
                ActivityInfo o = (ActivityInfo) f.get(activity);
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            } catch (Exception e) {
            }
    }

    private boolean isTranslucentOrFloating() {
            boolean result = false;
            try {
                // Looks up the internal Window styleable array by reflection and passes the
                // resulting TypedArray to the hidden static ActivityInfo.isTranslucentOrFloating,
                // which is why invoke gets a null receiver. Any exception leaves the result false,
                // and fixOrientation is then skipped.
                int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
                final TypedArray ta = obtainStyledAttributes(styleableRes);
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                result = (boolean) m.invoke(null, ta);
                // Restores the accessibility flag after the single call.
                m.setAccessible(false);
            } catch (Exception e) {
            }
            return result;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
            super.finish();
    }
    //修改状态栏
    private void inintmImmersionBar(){
        // Runs on every onStart, so the status bar style is applied again each time the screen
        // comes back into view.
        mImmersionBar = ImmersionBar.with(this);
        // Dark status-bar text on a white bar, with the content laid out to fit beside the system
        // windows.
        mImmersionBar.statusBarDarkFont(true, .2f).
                fitsSystemWindows(true).statusBarColor(R.color.white).init();
         ActionBarHeight = ImmersionBar.getActionBarHeight(this);
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Posts "SwitchPush" on every start once the agreement flag is true, so the push setting
        // is checked again whenever a screen appears.
        if (AgreenAgreement) {
            //每次进入页面都判断当前推送是否开启
            EventBus.getDefault().post("", "SwitchPush");
        }
        inintmImmersionBar();
        // When one of these share screens starts again, for example after returning from a share
        // target, the loading indicator is dismissed and "ShareCallBack" is posted.
        if(this instanceof CreatShareActivity||this instanceof PhotoGenerateActivity||this instanceof QrCodeActivity||this instanceof AcceptanceCodeListAc){
            Util.dismissLoading();
            EventBus.getDefault().post("", "ShareCallBack");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super may use the press for something else first, such as popping a fragment back stack;
        // the explicit finish still closes the whole screen.
        super.onBackPressed();
        finish();

    }

    /**
     * 监听复制板
     */
    @Subscriber(tag = "Clipboard")
    private void Clipboard(boolean notice) {
        // Acts only when notice is true and this screen is at the top of its task, so among
        // several live screens only the visible one parses the clipboard.
        if (notice && isActivityOnTop()) {//分享口令
            analyzeClipboardContent();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获得焦点时通知看复制板里的分享口令（此时才能读复制板）
        if (hasFocus) EventBus.getDefault().post(true, "Clipboard");
    }

    /**
     * Compares the class name of the top activity in the most recent task with this class. It
     * returns false when the system service is unavailable or no task info is returned.
     */
    public boolean isActivityOnTop() {
        //获取ActivityManager
        android.app.ActivityManager manager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        //获取此活动的任务堆栈
        android.app.ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        if (runningTaskInfo != null) {
            //对比任务堆栈中的名称
            return runningTaskInfo.topActivity.getClassName().equals(this.getClass().getName());
        }
        return false;
    }
    /**
     * Event tag "SHOW_TIPS": any poster can raise a short toast through whichever screen receives
     * the event.
     */
    @Subscriber(tag = "SHOW_TIPS")
    private void showTip(String tips) {
        ToastUtils.showShort(tips);
    }
    /**
     * 初始化视图
     * @param savedInstanceState 参数携带
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    /**
     * 监听器具体逻辑
     *
     * @param savedInstanceState 参数携带
     */
    protected abstract void processLogic(Bundle savedInstanceState);


    /**
     * Releases ImmersionBar, then disposes outstanding requests, then removes the screen from
     * ActivityManager; MainActivity returns early and stays registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            ImmersionBar.destroy(this, null);
        //关闭网络请求
        if(compositeDisposable!=null&&!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
        //主页不移除
        if (this instanceof MainActivity) {
            return;
        }
        //将Activity从管理中移除
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 分析剪切板内容
     */
    private void analyzeClipboardContent() {
        // Reads the clipboard and logs it; an empty string ends the parse with no request.
        String inputText = Util.getClipboard(MyApplication.getInstance());
        LogUtil.e("获取剪切板" + inputText);
        if (inputText.isEmpty()) {
            return;
        }
        //判断复制板开头
        if (inputText.startsWith("王者跨平台房间号，快来玩吧：") && Util.getUserId() != 0) {//组排
            // The room number is the text between the first full-width colon and the first
            // full-width opening parenthesis; for "…房间号，快来玩吧：12345（…" that gives "12345".
            int begin = inputText.indexOf("：");
            int end = inputText.indexOf("（");
            if (end < 0) end = inputText.length();
            String roomnm = inputText.substring(begin + 1, end);//房间号
            roomPupShow(roomnm);
            return;
        }
        //获取复制板口令
        String instructions = Util.getInstance().getClipboardKey(inputText);

        if (!TextUtils.isEmpty(instructions)) {
            // Takes the text from one character after the first delimiter up to the last one. For
            // a one-character key such as "#", the text "xx#abc#yy" gives begin 2, end 6 and
            // result "abc".
            int begin = inputText.indexOf(instructions);
            int end = inputText.lastIndexOf(instructions);
            String result = inputText.substring(begin + 1, end);//分享口令
            handleInstructions(result, inputText);
        } else {
            vFactionInstructions(inputText, 2, inputText, 5);
        }
    }

    /**
     * Asks whether to publish the team post. On NewDoubleRowActivity it switches room in place
     * through swichRoom; elsewhere it opens NewDoubleRowActivity with game 107 and the room
     * number, then clears the clipboard so the same text is not offered again.
     */
    void roomPupShow(final String roomnm) {
        ConfirmationDialog.build()
                .setTitle("打开分享口令")
                .setContent("是否需要发布组队信息？")
                .setCancel("取消")
                .setConfirm("确定")
                .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                    @Override
                    public void onClick(DialogResultEntity resultEntity, int tag) {
                        if (BaseActivity.this instanceof NewDoubleRowActivity) {
                            swichRoom(roomnm);
                        } else {
                            startActivity(new Intent(BaseActivity.this, NewDoubleRowActivity.class).putExtra("gameid", 107).putExtra("roomnm", roomnm));
                            Util.setClipboard(MyApplication.getContext(), "");
                        }
                    }
                })
                .show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Overridable hook; the base version only clears the clipboard.
     */
    protected void swichRoom(String roomnm) {
        Util.setClipboard(MyApplication.getContext(), "");
    }

    /**
     * 处理口令
     *
     * @param instructions 处理完成口令
     * @param content      口令内容
     */
    private void handleInstructions(String instructions, String content) {
        if (instructions.contains("$*$")) {
            instructions = instructions.replace("$*$", "");
            httpPresenters.ShareMD5DeStr(instructions, 13);
        } else if (instructions.contains("^*^")) {
            {
                instructions = instructions.replace("^*^", "");
                httpPresenters.ParsingPwd(instructions, 11);
            }
        } else if (instructions.contains("~!~") || instructions.contains("*!*")) {
            // The code is saved with its marker still in place, before stripping, so the later
            // reply handler can still tell "*!*" from "~!~".
            this.instructions = instructions;
            int code;
            // "*!*" is tested first, so a code that carries both markers gets code 3 and loses
            // only the "*!*" marker.
            if (instructions.contains("*!*")) {
                code = 3;
                instructions = this.instructions.replace("*!*", "");
            } else {
                code = 9;
                instructions = instructions.replace("~!~", "");
            }

            {
                httpPresenters.AcceptUrl(instructions, code);
            }
        } else if (instructions.contains("✿✿")) {
            instructions = instructions.replace("✿✿", "");
            {
                httpPresenters.ActUrl(instructions, 10);
            }

        } else if (instructions.contains("✿!✿")) {
            // "✿!✿" holds no "✿✿" substring because of the "!" between the flowers, so these codes
            // never fall into the branch above.
            instructions = instructions.replace("✿!✿", "");
            // Unlike the presenter calls, this path passes the full clipboard text along as
            // content for the dialog, using type 1 and code 1.
            vFactionInstructions(instructions, 1, content, 1);//后台转处理口令id
        } else if (instructions.contains("-!-")) {//足球分享
            // Handled locally with dialog type 11 and no request; the marker is left in the code.
            ShareTokenDialog.build().setType(11).setInstructions(instructions).setContent("立即进入排行榜为好友点赞~【爬坑】代练行业领军者,海量肥单随时接手,交易更安全，更放心。").show(getAppFragmentManager(), "");
        } else if (instructions.contains("^!^") || instructions.contains("❀!❀")) {
            int code;
            // "^!^" is checked first, so a code with both markers uses code 12.
            if (instructions.contains("^!^")) {
                code = 12;
                instructions = instructions.replace("^!^", "");
            } else {
                code = 4;
                instructions = instructions.replace("❀!❀", "");
            }
            httpPresenters.MD5DeStr2(instructions, code);
        } else if (instructions.contains("ぁ")) {
            instructions = instructions.replace("ぁ", "");
            // Type 13 makes vFactionInstructions show the dialog without a serial number when the
            // reply is a link.
            vFactionInstructions(instructions, 13, content, 7);//外部赠送会员口令转处理id7
        } else {
            // Any code with no known marker goes to the server with type 1 and code 5, so an empty
            // order reply shows "口令无效".
            vFactionInstructions(instructions, 1, content, 5);//后台转处理口令id
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read again on every pause because the agreement may have been accepted while this screen
        // was open.
        AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);
        if (AgreenAgreement) {
            MobclickAgent.onPause(this);
        }
    }


    /**
     * 屏幕大小>600dp 即大屛
     *
     * @param activity
     * @return
     */

    public boolean isLargeScreen(Activity activity) {
        // Converts the shorter physical side of the display mode to dp as pixels / densityDpi ×
        // 160 and calls 600 dp or more large. For example, 1200 px at 320 dpi gives 600 dp and
        // returns true, while 1080 px at 480 dpi gives 360 dp.
        if (activity == null) {
            return false;
        }
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();

        // 屏幕物理像素换算为dp
        Display.Mode m = mDisplay.getMode();
        int windowHeight = m.getPhysicalHeight();
        int windowWidth = m.getPhysicalWidth();
        float dpi = getResources().getConfiguration().densityDpi;

        int smallWidth = Math.min(windowHeight, windowWidth);
        // The cast truncates toward zero, so 599.9 dp counts as 599 and is not large.
        int dp = (int) (smallWidth / dpi * 160);
        if (dp >= 600) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Divides the longer side by the shorter side and compares the ratio with WindowWinLenthK. For
     * a 1080 × 2400 window the ratio is about 2.22, which is not below 1, so the method returns
     * false.
     */
    public boolean isLargeWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        // 长边与短边之比的判定阈值
        float WindowWinLenthK = 1f;

        float R;
        float r;

        // From API 30 on, the current window bounds are used, which follow split-screen or
        // freeform sizes; older versions use the resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11 及以上使用当前窗口尺寸
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            R = Math.max(bounds.width(), bounds.height());
            r=   Math.min(bounds.width(), bounds.height());
            if ((R / r) < WindowWinLenthK) {
                return true;
            } else {
                return false;
            }

        } else {//其他旧版使用屏幕像素
                float n1 = activity.getResources().getDisplayMetrics().widthPixels;
                float n2 = activity.getResources().getDisplayMetrics().heightPixels;
                R = Math.max(n1, n2);
                r = Math.min(n1, n2);

            if ((R / r) < WindowWinLenthK) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The callback only collects state: onSuccess stores the body and onError sets hasError. All
     * handling happens in onFinished, which runs after either of them.
     */
    private void vFactionInstructions(String Instructions, final int type, final String content, int code) {
        Http.vFactionInstructions(Instructions, code, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e("Instructions:" + result);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                // Does nothing after an error or an empty body.
                if (!hasError && result != null) {
                    LogUtil.e("组排口令:" + result);
                    // A link reply gives a serial number made of the digits in the text after the
                    // last "?" of the last path segment. For example, "…/detail?id=A12B3" gives
                    // "id=A12B3" and then "123".
                    if (SysUtil.isHttpUrl(result)) {//链接返回
                        String[] split = result.split("/");
                        // Needed because String.split drops trailing empty strings, so an input
                        // such as "///" yields an empty array.
                        if (split.length > 0) {
                            String[] split1 = split[split.length - 1].split("\\?");
                            String s = split1[split1.length - 1];
                            String serialNo = Pattern.compile("[^0-9]").matcher(s).replaceAll("");
                            String shareContent = content;
                            if (type == 13) {//外部赠送会员
                                ShareTokenDialog.build().setType(type).setInstructions(Instructions).setContent(shareContent).show(getAppFragmentManager(), "");
                            } else {
                                // Picks dialog type 10 for the "✿!✿" path, which passes code 1,
                                // otherwise type 9.
                                int inint = code == 1 ? 10 : 9;
                                ShareTokenDialog.build().setType(inint).setSerialNo(serialNo).setInstructions(Instructions).setContent(shareContent).show(getAppFragmentManager(), "");
                            }
                        }
                    } else {
                        // A non-link reply must be JSON. A missing key makes getString throw,
                        // which ends in the catch below with nothing shown.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //订单为空或为null
                            if (TextUtils.isEmpty(jsonObject.getString("orderno"))) {
                                // Only type 1 requests report an invalid code; the other types end
                                // silently on an empty order number.
                                if (type == 1) {
                                    ShareTokenDialog.build().setType(-1).setContent("口令无效").show(getAppFragmentManager(), "");
                                }
                                return;
                            }
                            //微信公众号口令处理
                            if (!TextUtils.isEmpty(jsonObject.getString("iswx")) && !TextUtils.isEmpty(jsonObject.getString("orderno")) && jsonObject.getString("iswx").equals("1")) {
                                SPHelper.putDefaultString(BaseActivity.this, "wx_accept_order_sn", jsonObject.getString("orderno"));
                            }
                            //请求一下最新订单信息;
                            httpPresenters.ShareOrderClickEnter(Instructions, 5);
                            SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 1);
                            SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", jsonObject.getString("extendiserid"));
                            httpPresenters.LevelOrderDetail(jsonObject.getString("orderno"), jsonObject.getString("ispublish"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

    /**
     * 获取 FragmentManager
     */
    public FragmentManager getAppFragmentManager() {
        // Every dialog in this class is shown through this method, so a subclass can route them to
        // another FragmentManager by overriding it.
        return getSupportFragmentManager();
    }

    /**
     * 组排分享
     */
    private void showSharedialog(String result) {
        // Takes the Message text of a team-share reply. Each "&"-separated item is matched by
        // contains against the keys in the listed order, and the first key found anywhere in the
        // item claims it.
        LogUtil.e("组排分享:" + result);
        if (result.contains("&")) {
             // A fresh container is assigned here only when none is live, and onDestroy disposes
             // whichever one the field holds at that point.
             if (compositeDisposable == null || compositeDisposable.isDisposed()) compositeDisposable = new CompositeDisposable();
            String[] query_split = result.split("&");
            for (String query_item : query_split) {
                if (query_item.contains("gameid=")) {
                    // The gameid item is expected to carry a prefix ending in "?": "x?gameid=156"
                    // becomes "x?156", and index 1 of the split is "156".
                    gameid = query_item.replace("gameid=", "");
                    String[] split = gameid.split("\\?");
                    gameid = split[1];
                } else if (query_item.contains("roomid=")) {
                    roomid = query_item.replace("roomid=", "");
                } else if (query_item.contains("isfloat=")) {
                    isfloat = query_item.replace("isfloat=", "");
                } else if (query_item.contains("type=")) {
                    type = query_item.replace("type=", "");
                } else if (query_item.contains("stamp=")) {
                    stamp = query_item.replace("stamp=", "");
                } else if (query_item.contains("title=")) {
                    title = query_item.replace("title=", "");
                } else if (query_item.contains("goodpos=")) {
                    goodpos = query_item.replace("goodpos=", "");
                } else if (query_item.contains("server=")) {
                    server = query_item.replace("server=", "");
                } else if (query_item.contains("userid=")) {
                    userid = query_item.replace("userid=", "");
                } else if (query_item.contains("segment=")) {
                    segment = query_item.replace("segment=", "");
                } else if (query_item.contains("level=")) {
                    level = query_item.replace("level=", "");
                } else if (query_item.contains("orders=")) {
                    orders = query_item.replace("orders=", "");
                } else if (query_item.contains("pic=")) {
                    pic = query_item.replace("pic=", "");
                } else if (query_item.contains("teamMode=")) {
                    mode = query_item.replace("teamMode=", "");
                }
            }
        }
        // A share created by the current user ends here without showing a card.
        if(userid.equals(Util.getUserId()+"")){
            return;
        }
        // The segment value is a direct index into these lists; for game 107, segment "3" shows
        // wzDan.get(3), which is "黄金".
        wzDan = Arrays.asList("不限","青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
        lolDan = Arrays.asList("不限","黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        hpDan = Arrays.asList("不限","青铜", "白银", "黄金", "白金", "星钻", "皇冠", "王牌");
        lolSyDan = Arrays.asList("不限","青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lolSyDan2 = Arrays.asList("不限","开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
        LogUtil.e("组排分享2:"+gameid+","+mode+","+segment);
        //构建对话框
        //填充布局
        View detail_view = this.getLayoutInflater().inflate(R.layout.dialog_share_double, null);
        //创建dialog
        alertDialog = new AlertDialog.Builder(this).create();
        ImageView image_id = detail_view.findViewById(R.id.iv_user_img);
        Glide.with(this).load(pic).into(image_id);
        ImageView iv_level = detail_view.findViewById(R.id.iv_level);
        TextView txt_id = detail_view.findViewById(R.id.txt_id);
        TextView tv_title = detail_view.findViewById(R.id.tv_title);
        TextView txt_peoples = detail_view.findViewById(R.id.txt_peoples);
        TextView txt_location = detail_view.findViewById(R.id.txt_location);
        TextView tv_qf = detail_view.findViewById(R.id.tv_qf);
        Button bt_share = detail_view.findViewById(R.id.bt_share);
        TextView tv_segment = detail_view.findViewById(R.id.tv_segment);
        // An empty server hides the server label.
        if (server.equals("")) {
            tv_qf.setVisibility(View.GONE);
            tv_qf.setText("不限");
        }else {
            tv_qf.setText(server);
        }
        // Game 156 depends on the team mode: "0" hides the rank, while "1" and "2" read the rank
        // from two different lists. Other game ids leave the label at its layout text.
        if (gameid.equals("156")) {
            if (mode.equals("0")) {
                tv_segment.setVisibility(View.GONE);
                tv_segment.setText("不限");
            } else if (mode.equals("1")) {
                tv_segment.setText(lolSyDan.get(Integer.parseInt(segment)));
            } else if (mode.equals("2")) {
                tv_segment.setText(lolSyDan2.get(Integer.parseInt(segment)));
            }
        } else if (gameid.equals("124")) {
            tv_segment.setText(hpDan.get(Integer.parseInt(segment)));
        } else if (gameid.equals("100")) {
            tv_segment.setText(lolDan.get(Integer.parseInt(segment)));
        } else if (gameid.equals("107")) {
            tv_segment.setText(wzDan.get(Integer.parseInt(segment)));
        }
        txt_peoples.setText(orders + "人下单");
        // Position values "0" to "4" show a label; any other value leaves the view as the layout
        // sets it.
        if (goodpos.equals("0")) {
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText("擅长: 上单");
        } else if (goodpos.equals("1")) {
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText("擅长: 打野");
        } else if (goodpos.equals("2")) {
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText("擅长: 中单");
        } else if (goodpos.equals("3")) {
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText("擅长: 辅助");
        } else if (goodpos.equals("4")) {
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText("擅长: 下路");
        }
        tv_title.setText(title);
        txt_id.setText("ID:" + userid);
        // Only levels "2" and "3" show a badge.
        if (level.equals("2")) {
            iv_level.setVisibility(View.VISIBLE);
            iv_level.setImageResource(R.mipmap.icon_double_zj);
        } else if (level.equals("3")) {
            iv_level.setVisibility(View.VISIBLE);
            iv_level.setImageResource(R.mipmap.icon_double_gj);
        }
        alertDialog.setCancelable(true);
        alertDialog.setView(detail_view);
        // The transparent window background lets the layout's own shape show as the dialog
        // outline.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        //获取屏幕的宽高
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //设置dialog宽高
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);
        alertDialog.getWindow().setAttributes(lp);
        // The button first refreshes the room stamp and only then joins the room.
        bt_share.setOnClickListener(v -> {
            getStamp(roomid);
        });

    }

    private void getStamp(String roomid) {
        // Asks for the room detail and stores the stamp of the first result, which joinRoom and
        // the password screen both use. Failures and empty replies are ignored, so nothing happens
        // on those paths.
        String usertoken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.ChatRoomDetail(roomid, channel, usertoken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("双排房间详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    RoomDetail roomDetail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                    stamp = "" + roomDetail.getResult().get(0).getStamp();
                    joinRoom();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void joinRoom() {
        String userToken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // gameid, roomid and stamp must be numeric strings here. The ReturnCode decides the next
        // step: 1 opens the chat with Result as the chat room id, 0 means the user is already in
        // room Result, -1 asks for a password, and any other code shows a failure toast.
        Http.GoChatRoom(Integer.parseInt(gameid), Integer.parseInt(roomid), 0, Integer.parseInt(stamp), 0, channel, userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {//进入房间成功
                            alertDialog.dismiss();
                            String resultnm = jsonObject.getString("Result");
                            //跳转双排房间
                            startActivity(new Intent(BaseActivity.this, DoubleRowChatActivity2.class).putExtra("type", "0").putExtra("gameId", gameid).putExtra("wyRoomId", resultnm).putExtra("roomId", roomid));
                        } else if (jsonObject.getInt("ReturnCode") == 0) {//先退出当前房间再重新加入
                            // This starts a join → leave → join sequence: outChatRoom calls
                            // joinRoom again once the leave succeeds.
                            String RoomId = jsonObject.getInt("Result") + "";
                            outChatRoom(RoomId);
                        } else if (jsonObject.getInt("ReturnCode") == -1) {//房间有密码
                            alertDialog.dismiss();
                            startActivity(new Intent(BaseActivity.this, DoubleRowPwdActivity.class).putExtra("gameId",gameid).putExtra("roomId",roomid).putExtra("stamp",stamp));
                        } else {
                            ToastUtils.showShort("加入房间失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void outChatRoom(String roomId) {
        String userToken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // Only a ReturnCode of 1 clears the stored room id and retries the join; any other code or
        // an error ends the sequence silently.
        Http.OutRoom3(Util.getUserId(), roomId, Integer.parseInt(gameid), channel, userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result1) {
                if (!TextUtils.isEmpty(result1)) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        int returnCode = jsonObject1.getInt("ReturnCode");
                        if (returnCode == 1) {
                            RoomData.setRoomId("");
                            joinRoom();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Replies are dispatched by substrings of the request key, and the first matching branch wins,
     * so the branch order matters. The reply is parsed as JSON once up front, and a non-JSON body
     * lands in the outer catch and shows nothing.
     */
    private ResultListener resultListener = new ResultListener() {
        /**
         * 请求成功
         */
        @Override
        public void complete(String key, String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("Message");
                if (key.contains(Constants.MD5DeStr)) {//text分享口令
                    try {
                        ShareTokenDialog.build().setType(2).setContent(jsonObject.optString("Result")).setMessage(message).show(getAppFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.contains("ParsingPwd")) {//后台拼接字符&-供货商分享口令
                    try {
                        Util.setClipboard(MyApplication.getContext(), "");
                        String inputText = jsonObject.optString("Result");
                        if (inputText.contains("&")) {
                            String[] split = inputText.split("&");
                            httpPresenters.GetOrderCodeProductSkuInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.contains("revision/MD5DeStr1")) {//自定义口令接手分享
                    try {
                        // The first user's id is saved under "Instructions" together with IsRecode
                        // = 1. The dialog type is then 12 if the stored code carried "*!*",
                        // otherwise 4.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            AcceptUserBean acceptUserBean = GsonTools.changeGsonToBean(jsonObject.toString(), AcceptUserBean.class);
                            if (acceptUserBean.getReturnCode() == 1 && acceptUserBean.getResult() != null && !acceptUserBean.getResult().isEmpty()) {
                                SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", acceptUserBean.getResult().get(0).getUserID() + "");
                                SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 1);
                                ShareTokenDialog.build().setType(instructions.contains("*!*")?12:4).setInstructions(instructions).setAcceptUserBean(acceptUserBean).show(getAppFragmentManager(), "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.contains("activity/MD5DeStr")) {//统一口令分享
                    try {
                        String ActUrl = jsonObject.optString("Result");
                        ShareTokenDialog.build().setType(5).setShareResult(ActUrl).show(getAppFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (key.contains("revision/MD5DeStr2")) {//组排分享口令
                    try {
                        Util.dismissLoading();
                        LogUtil.e("组排口令:"+result);
                        // Tests the raw reply text: when it contains "isfloat", the Message is a
                        // team-share query and goes to showSharedialog; otherwise the Message is
                        // shown in a type 6 dialog.
                        if(result.contains("isfloat")){
                            JSONObject jsonObject2=new JSONObject(result);
                            String message1=jsonObject2.getString("Message");
                            showSharedialog(message1);
                            //清除复制板
                            Util.setClipboard(MyApplication.getContext(), "");
                        }else {
                            JSONObject jsonObject2=new JSONObject(result);
                            String message1=jsonObject2.getString("Message");
                            ShareTokenDialog.build().setType(6).setShareResult(message1).show(getAppFragmentManager(), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (key.contains("LevelOrderDetail")) {
                    try {
                        // A non-null Result is a status code and not an order. Being logged out or
                        // having an expired login shows a message and clears preferences; any
                        // other code shows the Err text when one is present.
                        if (!jsonObject.isNull("Result")) {
                            int loginResult = jsonObject.getInt("Result");
                            if (loginResult == CommonCode.LOGIN_OUT || loginResult == CommonCode.LOGIN_Be_verdue) {//账号到期 或 账号别人顶替登录
                                if (loginResult == CommonCode.LOGIN_OUT)
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                else if (loginResult == CommonCode.LOGIN_Be_verdue)
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                SPHelper.clearSp(MyApplication.getInstance());
                            }else if(!jsonObject.isNull("Err")){
                                String  err = jsonObject.getString("Err");
                                ToastUtils.showShort(err);
                            }

                        } else {
                            // A null Result means the body is the order itself. The share text is
                            // built from the game, zone and server names in the local database,
                            // the serial number, the channel, the title and the price.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(jsonObject.toString(), OrderDeatilsBean.class);
                            int isPub = orderDeatilsBean.getIsPub();
                            String orderChannel = getOrderChannel(isPub);
                            ServiceArea GetServiceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                            String sharedstr = GetServiceArea.getGameName() + "/" + GetServiceArea.getZoneName() + "/" + GetServiceArea.getServerName() + "\n" + orderDeatilsBean.getSerialNo() + "\n" + orderChannel + ":未接手\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n找代练,做代练 就上爬坑\nhttp://www.game-platform.example";
                            ShareTokenDialog.build().setType(1).setOrderDeatilsBean(orderDeatilsBean).setContent(sharedstr).show(getAppFragmentManager(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.contains("GetOrderCodeProductSkuInfo")) {//供货商长辈口令分享
                    try {
                        ShopDetailBean shopDetailBean = GsonTools.changeGsonToBean(result, ShopDetailBean.class);
                        if (shopDetailBean.getReturnCode() == 1 && shopDetailBean.getResult() != null && shopDetailBean.getResult().size() > 0) {
                            ShareTokenDialog.build().setType(3).setShopDetailBean(shopDetailBean.getResult().get(0)).show(getAppFragmentManager(), "");
                        } else {
                            ToastUtils.showShort(shopDetailBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.contains("TaskIntegralAction")) {//分享任务
                    try {
                        LogUtil.e("result:" + result);
                        TaskIntegralAction(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.contains("SelectButtonLinkChannel")) {
                    try {
                        LoadConfigureEntity loadConfigureEntity = GsonTools.changeGsonToBean(result, LoadConfigureEntity.class);
                        if (loadConfigureEntity.getReturnCode() == 1) {
                          // A link type of 10 opens LoginActivity and anything else opens
                          // MainActivity; both carry the logout flag.
                          Integer linkType = loadConfigureEntity.getResult().getLinkType();
                            LogUtil.e("linkType" + linkType);
                            startActivity(new Intent(BaseActivity.this, linkType == 10 ? LoginActivity.class : MainActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.contains("SelectGameGodGradeActivation")) {
                    try {
                        GameGodGradeActivation godGradeActivation = GsonTools.changeGsonToBean(result, GameGodGradeActivation.class);
                        int getReturnCode = godGradeActivation.getReturnCode();
                        if (getReturnCode == 1) {
                            // Only the first result entry is read, and its values are saved as the
                            // "god_enter" and "god_activation" flags, where a value of 1 means
                            // true.
                            boolean isShow = godGradeActivation.getResult().get(0).getIsShow() == 1;
                            boolean result1 = godGradeActivation.getResult().get(0).getResult() == 1;
                            SPHelper.putFixedBoolean(MyApplication.getContext(), "god_enter", isShow);
                            SPHelper.putFixedBoolean(MyApplication.getContext(), "god_activation", result1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }  else if (key.contains("TaskIntegralAction")) {//浏览订单返回
                    TaskIntegralAction(key);
                }
            } catch (JSONException e) {
                // A reply that is not JSON is only logged.
                LogUtil.e("JSON Exception: " + e.getMessage());
                e.printStackTrace();

            }
        }

        /**
         * 请求出错
         */
        @Override
        public void error(String key) {
            //去main界面
            if (key.contains("SelectButtonLinkChannel")) {
                BaseActivity.this.startActivity(new Intent(BaseActivity.this, MainActivity.class));
            }
        }

        private void TaskIntegralAction(String key) {
            // Resets the counter and, for order-browse keys, posts a notice on
            // "evenbus_notice_home" that asks the home screen to refresh its points.
            taskTime = 0;
            if (key.contains("OrderBrowse"))
                EventBus.getDefault().post(new EventBusTransfer()
                                .setTAG(BaseActivity.class.getSimpleName())
                                .setEntity(EventBusTransfer.EventBusTransmitEntity.bulid()
                                        .setNoticeTag("refrshIntegral")
                                        .setParamBoolean(true)),
                        "evenbus_notice_home");
        }

        private String getOrderChannel(int isPub) {
            // Maps the publish flag to a channel label; 0 and 4 share one label. Any other value
            // gives an empty string, so the share text then reads ":未接手" with no channel name
            // before it.
            String orderChannel = "";
            switch (isPub) {
                case 0:
                case 4:
                    orderChannel = "内部频道";
                    break;
                case 1:
                    orderChannel = "公共频道";
                    break;
                case 2:
                    orderChannel = "优选频道";
                    break;
                case 3:
                    orderChannel = "陪练频道";
                    break;
            }
            return orderChannel;
        }
    };
    private NewResultListener newResultListener = new NewResultListener<ObsResultBean>() {
        /**
         * 请求成功
         */
        @Override
        public void complete(ObsResultBean entity) {
            // Rebuilds the string key that resultListener expects: the action, with the tag
            // appended when there is one. TaskIntegralAction("OrderBrowse", …) is therefore
            // dispatched as "share/TaskIntegralActionOrderBrowse".
            if (!TextUtils.isEmpty(entity.getTag())) {
                resultListener.complete(entity.getAction() + entity.getTag(), entity.getResult());
            } else {
                resultListener.complete(entity.getAction(), entity.getResult());
            }
        }

        /**
         * 请求出错
         */
        @Override
        public void error(ObsResultBean entity) {
        }
    };

    public void http_VipClick(String number) {
        // The reply comes back under the key "vip/Click".
        NewObservable.getInstance().PostHttp_Other(newResultListener, compositeDisposable, HttpMapUtils.getInstance().vipClick(number), ObsResultBean.build().setAction("vip/Click"));
    }

    public void TaskIntegralAction(String number, String type, String tag) {
        // number is used both as a request field and as the key tag, and no timestamp is added to
        // this request.
        NewObservable.getInstance().PostHttp_Other(newResultListener, compositeDisposable, HttpMapUtils.getInstance().TaskIntegralAction(number, type, tag), ObsResultBean.build().setAction("share/TaskIntegralAction").setTag(number).setNeedTimeStamp(false));
    }

    public void InsertAppInformationLog(int informationId){
        // The request is sent without handling the result; every callback is empty.
        Http.InsertAppInformationLog(informationId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户操作动作
     *
     * @param deviceID 设备Id
     */
    public void UserAction(String actionName, String deviceID) {
        // The reply comes back under the key "statistics/UserAction".
        NewObservable.getInstance().
                PostHttp_Other(newResultListener
                        , compositeDisposable
                        , HttpMapUtils.getInstance().UserAction(actionName, deviceID)
                        , ObsResultBean.build().setAction("statistics/UserAction"));
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void addConsumer(View view) {
    }

    /**
     * The empty body ignores every orientation request made through this method, by this class or
     * its subclasses, so the orientation stays as the manifest declares it.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }
}
