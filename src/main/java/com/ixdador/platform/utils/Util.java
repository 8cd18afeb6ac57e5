/*
 * Collects the app's shared helpers: one static loading dialog and one back-cancelable one,
 * readers of the logged-in user's stored id, token and profile, redirects to the login and
 * real-name screens, unit and status-bar conversions, clipboard and keyboard access, launches of
 * outside apps by intent, per-game rule lookups keyed by the game id as text, and the tag and
 * badge drawing for several order list rows. Static methods need no instance; the rest run on the
 * lazily built object from getInstance, whose only instance field is the activities list. User
 * data is read through SPHelper at each call, so a getter reflects whatever the login flow or
 * getUserInfoListss last saved, and ToLogin clears it. The real-name gate depends on RealNameOnOff
 * having stored the switch; until then HaveRealName enforces the check. The two dialog fields are
 * shared static state that may be touched from any thread, but dismissing always runs on the main
 * thread.
 */
package com.ixdador.platform.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.QiyuServiceActivity;
import com.ixdador.platform.activity.godauthentication.GodAuthenticationAc;
import com.ixdador.platform.activity.permissions.entity.KefuEntity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserLevelBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.OrderRecommentdListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.HomeAdvHintEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.view.dialog.LoadingDiaLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具
 * Static helpers: loading dialog, the logged-in user (read from SPHelper's default preferences, keys
 * SPHelper.KEY_*), login redirects, sizes, clipboard, keyboard, outside apps. Instance helpers
 * (getInstance()): game rules by game id, order list drawing, display options.
 */
public class Util {

    /**
     * Built lazily by getInstance; the instance methods keep no per-instance state besides the
     * activities list, so one shared object serves every caller.
     */
    private static Util instance;
    /**
     * The dialog shown by showDialog; null when none is tracked. It is cleared before the dismiss
     * is posted, so a newer dialog stored here is never dismissed by an older call.
     */
    private static LoadingDiaLog loadingDiaLog;
    /**
     * Same pattern for the back-cancelable dialog, kept separate so the two can be shown and
     * dismissed independently.
     */
    private static LoadingDiaLog cancleDiaLog;

    /** 打开过的主界面 (MainActivity adds itself) */
    public List<Activity> activities = new ArrayList<>();

    //各游戏相似单关键词 (段位)
    public static String[] keyWord107 = {"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者", "荣耀"};
    /**
     * SimilarOrder scans a keyword array in array order, so this order, not the title's, decides
     * the order of its result. The arrays are public and writable, so a change made by any caller
     * is seen by every later lookup.
     */
    public static String[] keyWord100 = {"黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者"};
    public static String[] keyWord121 = {"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"};
    public static String[] keyWord124 = {"青铜", "白银", "黄金", "铂金", "钻石", "大师", "王者"};
    public static String[] keyWord125 = {"青铜", "白银", "黄金", "铂金", "钻石", "皇冠", "王牌"};
    public static String[] keyWord126 = {"青铜", "白银", "黄金", "铂金", "钻石", "星钻", "王者"};

    //游戏分组 (游戏ID)
    private static final List<String> OPT_GAMES = Arrays.asList("107", "100", "121", "124", "125", "126", "190");
    /**
     * Each group is matched with List.contains against the game id as a decimal string, so 107
     * must arrive as "107"; the int overloads convert with String.valueOf first. Arrays.asList
     * gives fixed-size lists, which is why the Get*List methods hand out copies.
     */
    private static final List<String> PEI_GAMES = Arrays.asList("107", "100", "121", "190");
    private static final List<String> PEI_TYPE_GAMES = Arrays.asList("107", "190");
    private static final List<String> PEI_CUS_GAMES = Arrays.asList("107");
    private static final List<String> CUSTOM_PEI_GAMES = Arrays.asList("107", "190");
    private static final List<String> TEAM_GAMES = Arrays.asList("107", "190");
    private static final List<String> GROUP_GAMES = Arrays.asList("107", "100", "190");
    private static final List<String> T_GAMES = Arrays.asList("107", "100", "121", "124", "125", "126");
    private static final List<String> YX_GAMES = Arrays.asList("107", "100", "121");
    private static final List<String> ONE_MONEY_GAMES = Arrays.asList("107");
    /**
     * Both isQrcodeGame and qrcodeLoginGame read this list, so changing it changes both answers.
     */
    private static final List<String> QRCODE_GAMES = Arrays.asList("121", "124");
    /**
     * Read by both isRefrshGame overloads.
     */
    private static final List<String> REFRESH_GAMES = Arrays.asList("107", "190");
    private static final List<String> TYPE_DC_GAMES = Arrays.asList("107");
    private static final List<String> CHECK_GRADE_GAMES = Arrays.asList("107", "100");
    private static final List<String> GUIDE_GAMES = Arrays.asList("107");

    /** 实名开关 (fixed preference written by RealNameOnOff) */
    public static final String KEY_REAL_NAME_SWITCH = "RealNameSwitch";

    /**
     * Synchronized so two threads calling at first use cannot build two instances; later calls
     * take the lock but return the same object.
     */
    public static synchronized Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    /**
     * Application-level context from MyApplication, used where the caller passes none; here it
     * serves preferences, resources and analytics, never starting activities.
     */
    private static Context ctx() {
        return MyApplication.getContext();
    }

    //////////////////////////////// 加载框 ////////////////////////////////

    public static void showDialog(FragmentManager manager) {
        // Showing a DialogFragment after its host has saved state throws, so the call is skipped
        // instead. Any previous loading dialog is dismissed first so only one is tracked.
        if (manager == null || manager.isStateSaved()) return;
        dismissLoading();
        loadingDiaLog = LoadingDiaLog.create("");
        loadingDiaLog.show(manager, "LoadingDiaLog");
    }

    public static void dismissLoading() {
        // Copy to a local and clear the field before posting: if showDialog runs before the posted
        // dismiss, it stores a new dialog this runnable cannot touch. A call with nothing tracked
        // returns at once.
        final LoadingDiaLog dialog = loadingDiaLog;
        if (dialog == null) return;
        loadingDiaLog = null;
        runOnMain(() -> {
            try {
                // dismissAllowingStateLoss works even after the host saved state; the catch covers
                // a dialog whose fragment manager is gone.
                dialog.dismissAllowingStateLoss();
            } catch (Exception ignored) {
                // not attached any more (its screen is gone)
            }
        });
    }

    /**
     * Handler on the main looper, created at class load, used to move dismiss work off worker
     * threads.
     */
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    private static void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, so a dismiss from a UI callback takes
        // effect before the caller's next line; from other threads the work is queued and runs
        // later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /**
     * 可返回键取消的加载框
     */
    public static void showCancleDialog(FragmentManager manager, boolean cancelable) {
        // Same guard and replace-first order as showDialog; with cancelable false the back key
        // cannot close it, so only a dismiss call does.
        if (manager == null || manager.isStateSaved()) return;
        dismissCancleLoading();
        cancleDiaLog = LoadingDiaLog.create("");
        cancleDiaLog.setCancelable(cancelable);
        cancleDiaLog.show(manager, "CancleDiaLog");
    }

    public static void dismissCancleLoading() {
        // Same capture-and-clear order as dismissLoading, applied to the cancelable dialog.
        final LoadingDiaLog dialog = cancleDiaLog;
        if (dialog == null) return;
        cancleDiaLog = null;
        runOnMain(() -> {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception ignored) {
            }
        });
    }

    //////////////////////////////// 登录用户 ////////////////////////////////

    /**
     * 登录用户ID; 0 when nobody is logged in.
     */
    public static int getUserId() {
        return SPHelper.getDefaultInt(ctx(), SPHelper.KEY_USER_ID, 0);
    }

    /**
     * Empty string, not null, when no token is stored; the getters below follow the same rule with
     * their own keys.
     */
    public static String getUserToken() {
        return SPHelper.getDefaultString(ctx(), SPHelper.KEY_TOKEN, "");
    }

    public static String getUid() {
        return SPHelper.getDefaultString(ctx(), SPHelper.KEY_UID, "");
    }

    public static String getLoginID() {
        return SPHelper.getDefaultString(ctx(), SPHelper.KEY_LOGIN_ID, "");
    }

    public static String getBindMobile() {
        return SPHelper.getDefaultString(ctx(), SPHelper.KEY_BIND_MOBILE, "");
    }

    public static String getQuestion() {
        return SPHelper.getDefaultString(ctx(), SPHelper.KEY_QUESTION, "");
    }

    /**
     * 用户详情 (never null; an empty bean when not saved yet)
     */
    public static UserInfoListBean getUserInfoList() {
        // Read through SPHelper at each call, so two calls may see different data if a refresh
        // saved in between.
        return SPHelper.getUserInfoList(ctx());
    }

    /**
     * Falls back only on null; an empty string is returned as is.
     */
    private static String nonNull(String s, String def) {
        return s == null ? def : s;
    }

    /**
     * 实名状态 "0" 未认证 "1" 已认证 "2" 审核中
     */
    public static String getHaveRealName() {
        // A missing field reads as "0", so a profile that never loaded counts as not verified in
        // HaveRealName.
        return nonNull(getUserInfoList().getHaveRealName(), "0");
    }

    /**
     * 是否设置支付密码 "0" / "1"
     */
    public static String getHavePayPass() {
        return nonNull(getUserInfoList().getHavePayPass(), "0");
    }

    public static String getNickName() {
        return nonNull(getUserInfoList().getNickName(), "");
    }

    public static String getUserQQ() {
        return nonNull(getUserInfoList().getQQ(), "");
    }

    public static String getUserIconUrl() {
        return nonNull(getUserInfoList().getIconUrl(), "");
    }

    /**
     * 刷新用户详情并保存 (SPHelper.saveUserInfoList)
     */
    public void getUserInfoListss() {
        // Nothing is requested while logged out (user id 0).
        if (getUserId() == 0) return;
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // JSONObject.isNull is true both when Result is absent and when it is JSON
                    // null; only then is the whole raw reply saved, so a reply carrying a Result
                    // value leaves the stored profile unchanged.
                    if (!TextUtils.isEmpty(result) && new JSONObject(result).isNull("Result")) {
                        SPHelper.saveUserInfoList(ctx(), result);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is logged and dropped; network errors and cancels
                    // below are ignored, leaving the old profile in place.
                    e.printStackTrace();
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
            }
        });
    }

    /**
     * 登录失效：提示原因，清除登录用户，打开登录页。
     */
    public static void ToLogin(Context context, int resultCode) {
        // Only the two known codes get a toast; any other code still clears the user and opens
        // login without a message.
        if (resultCode == CommonCode.LOGIN_OUT) {
            ToastUtils.showShort("您的账号已在其他设备登录，请重新登录");
        } else if (resultCode == CommonCode.LOGIN_Be_verdue) {
            ToastUtils.showShort("登录已过期，请重新登录");
        }
        // Stored login data is cleared before login opens, so getUserId reads 0 from here on.
        SPHelper.clearSp(MyApplication.getInstance());
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the current task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 去登录，登录后回到当前页 (LOGIN_ORDERDEAILSAC: LoginActivity finishes instead of opening Main).
     */
    public static void ToLoginAndRetrun(Context context, int resultCode) {
        if (resultCode == CommonCode.LOGIN_OUT) {
            ToastUtils.showShort("您的账号已在其他设备登录，请重新登录");
        } else if (resultCode == CommonCode.LOGIN_Be_verdue) {
            ToastUtils.showShort("登录已过期，请重新登录");
        }
        // With code 1 the stored user is kept, so the login screen opens over a still-stored
        // login; every other code clears it like ToLogin.
        if (resultCode != 1) {
            SPHelper.clearSp(MyApplication.getInstance());
        }
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 实名开关 (system parameter 1033, "1" = real name required) saved to the fixed preferences.
     */
    public void RealNameOnOff() {
        // Fetched on an IO thread and delivered on the main thread; the result only writes a
        // preference.
        com.ixdador.platform.http.Observable.getInstance().GetSysParam("1033")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String json) {
                        try {
                            if (TextUtils.isEmpty(json)) return;
                            JSONObject object = new JSONObject(json);
                            // A reply without Value keeps the stored switch.
                            if (!object.isNull("Value")) {
                                // Only the exact text "1" stores true; any other Value such as "0"
                                // or "" stores false.
                                SPHelper.putFixedBoolean(ctx(), KEY_REAL_NAME_SWITCH, "1".equals(object.getString("Value")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request stores nothing, so HaveRealName keeps using the last stored
                    // value, or true if none was ever stored.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 需要实名时检查实名状态。true: may go on; false: the user is sent to real-name
     * authentication (channel) with a hint.
     */
    public boolean HaveRealName(int channel, int gameId, FragmentManager manager, String action, Activity activity) {
        // Default true: until RealNameOnOff has stored a value, the check is enforced. When the
        // stored switch is off every caller may go on.
        if (!SPHelper.getFixedBoolean(ctx(), KEY_REAL_NAME_SWITCH, true)) return true;
        String state = getHaveRealName();
        // Only "1" passes; "0" gets the not-verified hint and any other value, including "2", the
        // under-review hint.
        if ("1".equals(state)) return true;
        if ("0".equals(state)) {
            ToastUtils.showShort("请先完成实名认证再" + action);
        } else {
            ToastUtils.showShort("实名认证审核中，审核通过后才能" + action);
        }
        // With a null activity the user only sees the toast; the method still returns false so the
        // caller stops.
        if (activity != null) {
            // The Status extra carries one value for "0" and another for every other unverified
            // state, so the authentication screen knows which case opened it.
            activity.startActivity(new Intent(activity, AuthenticationActivity.class)
                    .putExtra("Status", "0".equals(state) ? "12" : "10")
                    .putExtra("channel", channel)
                    .putExtra("GameID", gameId));
        }
        return false;
    }

    /**
     * 大神认证
     */
    public void toGodAuth(Context context, String uid, String userId) {
        // Both ids travel as string extras named UID and UserID.
        context.startActivity(new Intent(context, GodAuthenticationAc.class)
                .putExtra("UID", uid).putExtra("UserID", userId));
    }

    //////////////////////////////// 尺寸 ////////////////////////////////

    public static int dip2px(Context context, float dpValue) {
        // Rounds to nearest by adding 0.5 before the int cast: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28.0, so 28px. The cast truncates toward zero, so negative values round
        // differently: -1dp gives -2.25, so -2.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float floatDip2px(Context context, float dpValue) {
        // No rounding, for APIs that take float pixels.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // with a larger system font; rounding works as in dip2px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * AutoSize mm (design width 750) -> px
     */
    public float mmToPx(float mm) {
        // Scales against the 750-unit design width using the screen width in pixels: on a 1080px
        // wide screen 100 units give 100 * 1080 / 750 = 144px.
        DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        return mm * dm.widthPixels / 750f;
    }

    /**
     * 设计稿宽度 px -> dp for this screen's density
     */
    public float convertPxToDp(Context context, float px) {
        // Divides by the system resources' density, not the given context's, so the context
        // argument is not read: 300px at density 3.0 gives 100dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Pixel width in the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; 0 when the platform does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight2(Context context) {
        try {
            // Reads the id from the framework's internal dimension class by reflection; any
            // reflective failure returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int id = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getStatusBarHeight3(Context context) {
        // Top of the window's visible display frame, which starts below the status bar;
        // non-Activity contexts give 0.
        if (context instanceof Activity) {
            android.graphics.Rect rect = new android.graphics.Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }
        return 0;
    }

    public static int getStatusBarHeight4(Context context) {
        // Assumes a 25dp bar and rounds up: at density 2.75, 25 * 2.75 = 68.75 gives 69px.
        return (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }

    public static void setStatusBar(Activity activity, boolean translucent, boolean darkText) {
        Window window = activity.getWindow();
        // A translucent status bar lets content draw under a tint the system chooses.
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect;
            // with a transparent color and the layout-fullscreen flag set later, content shows
            // through the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setStatusTextColor(darkText, activity);
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so other system UI settings survive the change.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag makes the bar's icons and text dark.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Layout-fullscreen is added on every call, so content is laid out behind the status bar
        // whichever text color is chosen.
        decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    //////////////////////////////// 应用信息 ////////////////////////////////

    public static String getVersionName(Context context) {
        try {
            // Flags 0: only the basic package info is needed for the version name.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any failure, including a missing package, gives an empty string rather than null.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * manifest meta-data (e.g. UMENG_CHANNEL); "" when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf keeps numeric entries readable: a meta-data value stored as the
            // integer 12 comes back as "12".
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 渠道名 (UMENG_CHANNEL)
     */
    public static String getPhoneType() {
        return getAppMetaData(ctx(), "UMENG_CHANNEL");
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的系统设置页
     */
    public void goIntentSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: uri selects this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    //////////////////////////////// 剪贴板 / 键盘 ////////////////////////////////

    public static void setClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is stored as an empty clip under a fixed label.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static String getClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each of these cases returns "", so callers never see null.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) return "";
        // Only the first item is read; coerceToText also turns uri or intent items into text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** 分享口令的分隔符 */
    private static final String[] CLIPBOARD_KEYS = {"¥", "￥", "€", "$", "#", "₴", "₳", "※"};

    /**
     * 剪贴板口令的分隔符：the first marker that occurs at least twice with text between the first and
     * the last occurrence (e.g. "复制#abc#打开" gives "#"); "" when the text carries no share code.
     */
    public String getClipboardKey(String text) {
        // Markers are tried in array order and the first that qualifies wins. A marker qualifies
        // when its last index minus its first exceeds its own length, so at least one character
        // sits between two copies: "#x#" gives 2 - 0 = 2 > 1, while "##" gives 1 and a single copy
        // gives 0, both rejected.
        if (TextUtils.isEmpty(text)) return "";
        for (String key : CLIPBOARD_KEYS) {
            int first = text.indexOf(key);
            int last = text.lastIndexOf(key);
            if (first >= 0 && last - first > key.length()) {
                return key;
            }
        }
        return "";
    }

    public void showKeyBoard(Context context, EditText editText) {
        // The view must be focusable and hold focus before showSoftInput, or the input method has
        // no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline the request, so the keyboard may stay hidden.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view attached to a window for its token; a null view is ignored.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // Stops the soft keyboard from opening when the field later gains focus, then hides any
        // keyboard already shown.
        editText.setShowSoftInputOnFocus(false);
        closeKeyBoard(context, editText);
    }

    //////////////////////////////// 文字 ////////////////////////////////

    /**
     * 把 text 中的 key 标成 color
     */
    public static void setTextColor(TextView textView, String key, String color) {
        // Only the first occurrence is colored; the range overload below does the work, including
        // parsing the color string.
        String text = textView.getText().toString();
        int start = text.indexOf(key);
        if (start < 0) return;
        setTextColor(textView, start, start + key.length(), color);
    }

    public static void setTextColor(TextView textView, String key, int color) {
        String text = textView.getText().toString();
        int start = text.indexOf(key);
        if (start < 0) return;
        // Copying the current text keeps spans already on it, so calls can be chained to color
        // several keys in one view.
        SpannableString ss = new SpannableString(textView.getText());
        ss.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    public static void setTextColor(TextView textView, int start, int end, String color) {
        CharSequence text = textView.getText();
        // Out-of-range or empty ranges leave the view untouched instead of throwing from setSpan.
        if (start < 0 || end > text.length() || start >= end) return;
        SpannableString ss = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as 5190FF
        // without the leading #.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * text 中第一次出现的 bigPart 用 sizePx 显示
     */
    public static SpannableString getTextSpan(Context context, int sizePx, String text, String bigPart) {
        // A null text becomes an empty span string, which the next check returns with no size
        // span.
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(bigPart)) return ss;
        int start = text.indexOf(bigPart);
        if (start >= 0) {
            // AbsoluteSizeSpan(int) takes raw pixels, so callers pass an already converted size.
            ss.setSpan(new AbsoluteSizeSpan(sizePx), start, start + bigPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 价格：¥ 小字 + 金额 sizeSp 大字
     */
    public void setPriceTxt(Context context, TextView textView, String price, int sizeSp) {
        // The symbol and its space keep the view's own text size; only the amount after them gets
        // the larger size.
        SpannableStringBuilder sb = new SpannableStringBuilder("¥ ");
        int start = sb.length();
        sb.append(price == null ? "0" : price);
        // sizeSp goes through sp2px so the amount follows the user's font scale.
        sb.setSpan(new AbsoluteSizeSpan(sp2px(context, sizeSp)), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    /**
     * 手机号中间四位打码 138****0000
     */
    public static String setMoblie(String mobile) {
        // Strings shorter than 11 characters come back unchanged. For 13812345678 the first three
        // characters and everything from index 7 are kept: 138 + **** + 5678. Longer input keeps
        // its extra characters after index 7.
        if (mobile == null || mobile.length() < 11) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isNumeric(String str) {
        // An optional leading minus, then digits only: "-12" passes, while "+1", "1.5" and ""
        // fail.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * 去掉空格、制表、回车、换行
     */
    public static String replaceBlank(String str) {
        // \s covers spaces, tabs and line breaks, so every whitespace character is removed; null
        // gives "".
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    public static String filterNullString(String str) {
        // The literal text "null" is blanked as well as a real null.
        return str == null || "null".equals(str) ? "" : str;
    }

    public String shortenTextIfNeeded(String text, int maxLength) {
        if (text == null) return "";
        // The suffix is added after the cut, so the result can be three characters longer than
        // maxLength: "abcdefg" with 5 gives "abcde...".
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> 今天/昨天/星期x
     */
    public String dateToWeek(String date) {
        // When TimeUtil cannot parse the text, it is returned unchanged.
        Date d = TimeUtil.parse(date);
        if (d == null) return date == null ? "" : date;
        if (TimeUtil.isToday(date)) return "今天";
        Calendar c = Calendar.getInstance();
        // Yesterday is compared by formatted calendar day, so the time of day is ignored.
        c.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (day.format(c.getTime()).equals(day.format(d))) return "昨天";
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        c.setTime(d);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1 into an array
        // starting with 星期日. Any other date, older or in the future, gets only a weekday name,
        // with no sign of how far away it is.
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 银行卡号 Luhn 校验
     */
    public boolean isBankNumber(String number) {
        // Only 12 to 19 digits with nothing else reach the Luhn sum.
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean dbl = false;
        // Walks from the rightmost digit, doubling every second one and subtracting 9 when the
        // double exceeds 9. For 4111111111111111 the eight undoubled ones give 8, the seven
        // doubled ones 14 and the doubled leading 4 gives 8: total 30, divisible by 10, so it
        // passes.
        for (int i = number.length() - 1; i >= 0; i--) {
            int n = number.charAt(i) - '0';
            if (dbl) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    /**
     * 32 位随机串 (支付 nonce)
     */
    public String getNonceStr() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // SecureRandom picks each of the 32 characters from the 62 letters and digits.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public String getMoneySymbol() {
        // The same symbol setPriceTxt writes before the amount.
        return "¥";
    }

    /**
     * 上传文件扩展名 -> Content-Type
     */
    public static String getcontentType(String ext) {
        if (ext == null) return "application/octet-stream";
        // Case and a leading dot are ignored: ".PNG" and "png" both give image/png; unknown or
        // null extensions fall back to a generic binary type.
        String e = ext.toLowerCase(Locale.ROOT);
        if (e.startsWith(".")) e = e.substring(1);
        switch (e) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "txt":
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }

    //////////////////////////////// 图片 ////////////////////////////////

    public static DisplayImageOptions imageOptions(int defaultRes) {
        // The same placeholder is shown while loading, for an empty uri and on failure. RGB_565
        // uses two bytes per pixel instead of four and has no alpha channel, so transparency is
        // lost.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public DisplayImageOptions getDisplayImageOptions() {
        // considerExifParams rotates or flips images by their EXIF orientation; no placeholders
        // are set here.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 圆角 (radius dp)
     */
    public DisplayImageOptions getDisplayImageOptions(int radiusDp) {
        // The radius is converted from dp to pixels once, when the options are built.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(dip2px(ctx(), radiusDp)))
                .build();
    }

    /**
     * 大神等级图标：shown when the url is set; a tap opens the god certification of that user.
     */
    public void showGodLvImg(Context context, View clickView, ImageView imageView, String url) {
        showGodLvImg(context, clickView, imageView, url, null, null);
    }

    public void showGodLvImg(Context context, View clickView, ImageView imageView, String url, String uid, String userId) {
        // The click view is the container shown or hidden as a whole; an empty url hides it.
        if (TextUtils.isEmpty(url)) {
            clickView.setVisibility(View.GONE);
            return;
        }
        clickView.setVisibility(View.VISIBLE);
        LoadLocalImageUtil.getInstance().setAcUrlImg(context, imageView, url);
        // A tap handler is attached only when userId is non-null; the four-argument overload
        // passes null, so it attaches none.
        if (userId != null) {
            clickView.setOnClickListener(v -> toGodAuth(context, uid, userId));
        }
    }

    //////////////////////////////// 外部应用 ////////////////////////////////

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough: only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static void openExternalApp(Context context, String packageName, String className) {
        try {
            // An explicit component with the launcher action and category, so the named activity
            // opens as it would from the home screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.showShort("未检测到相关应用");
        }
    }

    public static void startQQ(String packageName, Context context) {
        // Null when the package is absent or has no launcher activity; the QQ toast is shown
        // whatever package was asked for.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShort("请先安装QQ");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开 QQ 临时会话
     */
    public static void toQQ(Context context, String qq) {
        try {
            // The number is appended to the uri as given, without encoding.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("请先安装QQ");
        }
    }

    /**
     * 加 QQ 群 (key from the home hint's text value)
     */
    public void joinQQGroup(Context context, HomeAdvHintEntity.ResultDTO bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTextVal())) return;
        try {
            // The template already holds a percent-encoded address; the text value is appended as
            // given, so it must already fit that form.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                            + bean.getTextVal()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("请先安装QQ");
        }
    }

    public void CallPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开支付宝/微信 H5 支付地址 (a url or a scheme link such as alipays://, weixin://) in the app
     * that handles it
     */
    public static void toApp(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        url = url.trim();
        // Text starting with a brace is read as JSON; the keys are tried in this order and the
        // first non-null one supplies the address. If parsing fails or no key matches, the JSON
        // text itself is tried as a uri.
        if (url.startsWith("{")) {
            // a JSON reply carrying the pay address
            try {
                JSONObject object = new JSONObject(url);
                for (String key : new String[]{"Url", "url", "Result", "PayUrl", "mweb_url"}) {
                    if (!object.isNull(key)) {
                        url = object.getString(key);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        try {
            // Any scheme, web or app-specific, goes to whichever app registered for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未检测到相关应用");
        }
    }

    /**
     * 芝麻认证：opens the certification url in Alipay; without Alipay asks to install it.
     */
    public void doVerify(Context context, String url) {
        // The package is checked first so a missing app gets a specific hint instead of the
        // generic failure.
        if (!isAppInstalled(context, "com.eg.android.AlipayGphone")) {
            ToastUtils.showShort("请先安装支付宝");
            return;
        }
        try {
            // The certification url is percent-encoded so its own query string stays inside the
            // url parameter. A null url makes encode throw, which lands in the catch and its
            // toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url, "UTF-8")));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开支付宝");
        }
    }

    /**
     * 联系客服：opens the customer-service screen with the consult source (title, staff, group, faq
     * group, robot first).
     */
    public static void toKeFu(Context context, String title, long staffId, long groupId, long faqGroupId, boolean robotFirst) {
        // All source data travels as extras under these names.
        Intent intent = new Intent(context, QiyuServiceActivity.class)
                .putExtra("Title", title).putExtra("StaffId", staffId).putExtra("GroupId", groupId)
                .putExtra("FaqGroupId", faqGroupId).putExtra("RobotFirst", robotFirst);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void CustomerName(Context context, KefuEntity entity) {
        if (entity == null) {
            // Without an entity, -1 is passed for the staff and group ids along with the default
            // FAQ group from CommonCode; robot-first is true in both branches.
            toKeFu(context, "", -1L, -1L, CommonCode.faqGroupId, true);
        } else {
            toKeFu(context, entity.getSourceTitle(), entity.getStaffId(), entity.getGroupId(), entity.getFaqGroupId(), true);
        }
    }

    /**
     * 帮助中心点击统计
     */
    public void HelpCenterClick(String id) {
        // The event id is the prefix plus the given id: "3" gives help_center_3.
        com.umeng.analytics.MobclickAgent.onEvent(ctx(), "help_center_" + id);
    }

    //////////////////////////////// 游戏规则 ////////////////////////////////

    public List<String> GetTeamGameList() {
        // Each getter returns a new modifiable copy, so callers can add or remove entries without
        // changing the shared rule lists.
        return new ArrayList<>(TEAM_GAMES);
    }

    public List<String> GetcontainsGroupGameList() {
        return new ArrayList<>(GROUP_GAMES);
    }

    public List<String> GetCustomPeiGameList() {
        return new ArrayList<>(CUSTOM_PEI_GAMES);
    }

    public List<String> GetOneMoneyGameList() {
        return new ArrayList<>(ONE_MONEY_GAMES);
    }

    public List<String> GetRelasePeiGameList() {
        return new ArrayList<>(PEI_GAMES);
    }

    public List<String> GetTGameList() {
        return new ArrayList<>(T_GAMES);
    }

    public List<String> GetYxGameList() {
        return new ArrayList<>(YX_GAMES);
    }

    /** 需要选择段位/订单类型的游戏 */
    public boolean isOptGame(String gameId) {
        // Ids compare as exact strings: "107" matches, while " 107" or "0107" do not.
        return OPT_GAMES.contains(gameId);
    }

    public boolean isPeiGame(String gameId) {
        return PEI_GAMES.contains(gameId);
    }

    public boolean isPeiTypeGame(String gameId) {
        return PEI_TYPE_GAMES.contains(gameId);
    }

    public boolean isPeiCusGame(String gameId) {
        return PEI_CUS_GAMES.contains(gameId);
    }

    public boolean isCustomPeiGame(String gameId) {
        return CUSTOM_PEI_GAMES.contains(gameId);
    }

    public boolean isQrcodeGame(String gameId) {
        return QRCODE_GAMES.contains(gameId);
    }

    /**
     * Same list and answer as isQrcodeGame.
     */
    public boolean qrcodeLoginGame(String gameId) {
        return QRCODE_GAMES.contains(gameId);
    }

    public boolean isRefrshGame(int gameId) {
        // Converts with String.valueOf so 107 matches the "107" entry.
        return isRefrshGame(String.valueOf(gameId));
    }

    public boolean qrcodeLoginGame(int gameId) {
        return qrcodeLoginGame(String.valueOf(gameId));
    }

    public boolean isRefrshGame(String gameId) {
        return REFRESH_GAMES.contains(gameId);
    }

    public boolean isTypeDcGame(String gameId) {
        return TYPE_DC_GAMES.contains(gameId);
    }

    public boolean isCheckGradeGame(String gameId) {
        return CHECK_GRADE_GAMES.contains(gameId);
    }

    /**
     * 当前用户在该游戏是否高级代练：the stored user level (SPHelper.getUserLevel) has an entry for
     * gameId with PowerLevel 3 (same rule as TakeOrderCondition.judgeSeniorLevel).
     */
    public boolean judgeSeniorLevel(String gameId) {
        UserLevelBean userLevel = SPHelper.getUserLevel(ctx());
        // A missing level record, an empty result or a null game id gives false.
        if (userLevel == null || userLevel.getResult() == null || gameId == null) return false;
        for (UserLevelBean.ResultBean bean : userLevel.getResult()) {
            // The game id is turned into text by concatenation before comparing; only PowerLevel 3
            // counts, and the first matching entry ends the scan.
            if (gameId.equals(bean.getGameID() + "") && bean.getPowerLevel() == 3) {
                return true;
            }
        }
        return false;
    }

    /** 引导发单：王者荣耀的排位代练 (order type 1, level type 2 "1") */
    public boolean isGuideGame(int gameId, int orderType, String levelType2) {
        // All three must hold: game 107 with order type 1 and level type 2 "1" gives true, while
        // order type 2 or level type "2" gives false.
        return GUIDE_GAMES.contains(String.valueOf(gameId)) && orderType == 1 && "1".equals(levelType2);
    }

    /**
     * 定位赛订单 (显示定位赛榜单/双排入口)：a game with tiers whose order title names a placement
     * match (定位), not a companion (陪练, order type 2) order.
     */
    public boolean isShowDobRowEnter(String game, String title, String levelType, String orderType) {
        // Needs a game from OPT_GAMES and a title containing 定位; an order type of "2" excludes it,
        // while null or any other type passes. Example: game "100", title "定位赛5局", type "1" gives
        // true.
        return game != null && OPT_GAMES.contains(game) && title != null && title.contains("定位")
                && !"2".equals(orderType);
    }

    /** 游戏最高段位名 */
    public String getGameMaxGradeTitle(int gameId) {
        return getGameMaxGradeTitle(String.valueOf(gameId));
    }

    public String getGameMaxGradeTitle(String gameId) {
        // String.valueOf turns a null id into "null", which falls to the default instead of
        // throwing in the string switch.
        switch (String.valueOf(gameId)) {
            case "107":
                return "荣耀王者";
            case "100":
                return "最强王者";
            default:
                return "王者";
        }
    }

    /** 订单已提交完成截图：13 等待验收, 17 已完成 */
    public boolean getShowUpImg(OrderDeatilsBean bean) {
        // A null bean gives false.
        return bean != null && (bean.getStatus() == 13 || bean.getStatus() == 17);
    }

    /**
     * 标题中的相似单关键词：最多两个 (the same keyword twice when it appears twice).
     */
    public List<String> SimilarOrder(String[] keyWords, String title) {
        List<String> result = new ArrayList<>();
        if (keyWords == null || title == null) return result;
        // Keywords are taken in array order, not title order: title 黄金晋级钻石 with keyWord107 gives
        // 黄金 then 钻石. A keyword found twice is added twice and ends the scan, so 黄金到黄金 gives 黄金,
        // 黄金. Once two entries are held nothing more is added.
        for (String key : keyWords) {
            int first = title.indexOf(key);
            if (first != -1 && result.size() < 2) {
                result.add(key);
                if (result.size() < 2 && title.indexOf(key, first + 1) != -1) {
                    result.add(key);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 区服显示：游戏/大区/服务器，空的部分略去
     */
    public String DistrictTransformation(String game, String zone, String server) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{game, zone, server}) {
            // Empty parts and the literal "null" are skipped, so separators never double: game
            // "A", zone null, server "S1" gives A/S1, and three empty parts give "".
            if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
                if (sb.length() > 0) sb.append("/");
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 区服列表：去掉重复的大区 (same zone id kept once, order kept)
     */
    public List<GameZoneServerListBean.ZoneListBean> adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        List<GameZoneServerListBean.ZoneListBean> result = new ArrayList<>();
        if (list == null) return result;
        List<String> seen = new ArrayList<>();
        for (GameZoneServerListBean.ZoneListBean e : list) {
            // Zones are keyed by the text of their id; the first zone seen with an id is kept and
            // later ones with the same id dropped.
            String key = String.valueOf(e.getZoneID());
            if (!seen.contains(key)) {
                seen.add(key);
                result.add(e);
            }
        }
        return result;
    }

    //////////////////////////////// 订单列表绘制 ////////////////////////////////

    private static final int COLOR_BLUE = Color.parseColor("#5190FF");
    /**
     * Parsed once at class load and passed as the three tag colors by the order-row helpers below.
     */
    private static final int COLOR_RED = Color.parseColor("#FF5A5A");
    private static final int COLOR_ORANGE = Color.parseColor("#FF9B38");

    private static String pubLabel(int isPub) {
        // 0 and 4 both read as 内部 and 2 as 優质 is written 优质; every value not listed, such as 3 or
        // -1, falls to 陪练.
        if (isPub == 1) return "公共";
        if (isPub == 0 || isPub == 4) return "内部";
        if (isPub == 2) return "优质";
        return "陪练";
    }

    /**
     * 标签 + 标题：the type tag (公共/内部/优质/陪练) and badges (担保 for isPub 4, 急速 for order
     * type 1, 优选 for good price, 陪练 for order type 2); the title is indented to leave room for them.
     */
    public void setTabulationDraw(int isPub, String title, TextView titleView, TextView headView, TextView peiView,
                                  TextView yxView, TextView qsView, TextView xsView, int inGoodPrice, int orderType,
                                  int colorBlue, int colorRed, int colorOrange) {
        headView.setText(pubLabel(isPub));
        // Colored by isPub: 1 takes the blue argument, 4 the red one, all other values the orange
        // one.
        headView.setTextColor(isPub == 1 ? colorBlue : isPub == 4 ? colorRed : colorOrange);
        headView.setVisibility(View.VISIBLE);
        peiView.setVisibility(isPub == 4 ? View.VISIBLE : View.GONE);
        qsView.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
        xsView.setVisibility(orderType == 2 ? View.VISIBLE : View.GONE);
        yxView.setVisibility(inGoodPrice == 1 ? View.VISIBLE : View.GONE);
        // The title starts with one block of two ideographic spaces and a space for the head
        // label, plus one more block for each badge made visible above; order types 1 and 2 are
        // exclusive, so they add one block. Order type 1, good price 1 and isPub 4 give four
        // blocks for four shown views.
        String indent = "\u3000\u3000 ";
        if (orderType == 1 || orderType == 2) indent += "\u3000\u3000 ";
        if (inGoodPrice == 1) indent += "\u3000\u3000 ";
        if (isPub == 4) indent += "\u3000\u3000 ";
        titleView.setText(indent + (title == null ? "" : title));
    }

    /**
     * 订单类型为字符串的列表 ("1" 急速, "2" 陪练, "" 读作 0)
     */
    public void setTabulationDraw(int isPub, String title, TextView titleView, TextView headView, TextView peiView,
                                  TextView yxView, TextView qsView, TextView xsView, int inGoodPrice, String orderType,
                                  int colorBlue, int colorRed, int colorOrange) {
        // The order type text goes through parseIntOr, so "" or null reads as 0 and shows neither
        // the speed nor the companion badge.
        setTabulationDraw(isPub, title, titleView, headView, peiView, yxView, qsView, xsView, inGoodPrice,
                parseIntOr(orderType, 0), colorBlue, colorRed, colorOrange);
    }

    /**
     * 无优选价的列表
     */
    public void setTabulationDraw(int isPub, String title, TextView titleView, TextView headView, TextView peiView,
                                  TextView yxView, TextView qsView, TextView xsView, String orderType,
                                  int colorBlue, int colorRed, int colorOrange) {
        // Good price is fixed at 0, so the 优选 badge stays hidden and adds no indent.
        setTabulationDraw(isPub, title, titleView, headView, peiView, yxView, qsView, xsView, 0,
                parseIntOr(orderType, 0), colorBlue, colorRed, colorOrange);
    }

    private static int parseIntOr(String s, int def) {
        try {
            // Trims first, so " 2 " gives 2. Null throws inside the try and, like any unparsable
            // text, yields def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public void setOrDraw(Context context, OrderDeatilsBean bean, TextView headView, TextView titleView, TextView peiView,
                          TextView qsView, TextView yxView, TextView xsView) {
        // A null bean leaves the views as they were; the class colors are used in place of
        // caller-given ones.
        if (bean == null) return;
        setTabulationDraw(bean.getIsPub(), bean.getTitle(), titleView, headView, peiView, yxView, qsView, xsView,
                bean.getInGoodPrice(), bean.getOrderType(), COLOR_BLUE, COLOR_RED, COLOR_ORANGE);
    }

    /**
     * 推荐订单行
     */
    public void setRecommendOrderListDraw(Context context, OrderRecommentdListBean.LevelOrderListBean bean, TextView headView,
                                          TextView titleView, TextView peiView, TextView qsView, TextView yxView, TextView xsView) {
        // Same drawing as setOrDraw, for a recommended order; a null bean changes nothing.
        if (bean == null) return;
        setTabulationDraw(bean.getIsPub(), bean.getTitle(), titleView, headView, peiView, yxView, qsView, xsView,
                bean.getInGoodPrice(), bean.getOrderType(), COLOR_BLUE, COLOR_RED, COLOR_ORANGE);
    }

    /**
     * 托管单标题：托管 tag before the title
     */
    public void setTuogDraw(Context context, TextView headView, TextView titleView, String title) {
        // Only the head and title are set: the badge views keep whatever state they had, and one
        // indent block leaves room for the 托管 label.
        headView.setText("托管");
        headView.setTextColor(COLOR_BLUE);
        headView.setVisibility(View.VISIBLE);
        titleView.setText("\u3000\u3000 " + (title == null ? "" : title));
    }

    /**
     * 首页订单行：tags/title, overdue mark, own/focused marks and the zero-guarantee price line.
     */
    public void setHomeListDraw(Context context, OrderListBean.LevelOrderListBean data, State state, int isPub, int position,
                                String showNoEnsure, TextView tvTimeLimit, TextView tvName, TextView tvBail, TextView tvZero,
                                TextView tvDeposit, TextView tvConstituency, TextView tvUnitPrice, TextView tvPrice, View rlItem,
                                ImageView ivBeoverdue, TextView tvSpecail, TextView tvFocused, TextView tvOnself, TextView tvHead,
                                TextView tvTitle, TextView tvHeadPei, TextView tvHeadTwo, TextView tvIconYx, TextView tvStatusXs) {
        if (data == null) return;
        setTabulationDraw(data.getIsPub(), data.getTitle(), tvTitle, tvHead, tvHeadPei, tvIconYx, tvHeadTwo, tvStatusXs,
                data.getInGoodPrice(), data.getOrderType(), COLOR_BLUE, COLOR_RED, COLOR_ORANGE);
        // A row is overdue when its position is listed in the state's overdue collection; a null
        // state or collection means not overdue.
        boolean overdue = state != null && state.getBeoverdueS() != null && state.getBeoverdueS().contains(position);
        ivBeoverdue.setVisibility(overdue ? View.VISIBLE : View.GONE);
        tvFocused.setVisibility(data.getFocused() == 1 ? View.VISIBLE : View.GONE);
        // Marked as the user's own order only when logged in and the creator name equals the
        // stored nickname.
        boolean mine = getUserId() != 0 && !TextUtils.isEmpty(data.getCreate()) && data.getCreate().equals(getNickName());
        tvOnself.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The bail text is struck through only when showNoEnsure is "1"; setFlags replaces the
        // paint's flags with exactly strike-through and anti-alias.
        if ("1".equals(showNoEnsure)) {
            tvBail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
