/*
 * Shared helpers that run app pages in Robolectric against a local API server. startServer and
 * stopServer bracket each test, and login and publishOrder set up users and data through the app's
 * own HTTP calls. call, pump and waitFor all advance time through step, which sleeps briefly for
 * network threads, runs the main looper forward and starts any services the app requested. open,
 * openNext, click and tap drive pages as the system and a finger would, each followed by pumping
 * so replies arrive. findText, findListText and dialogView locate views to assert on.
 */
package com.ixdador.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.utils.SPHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * 测试共用的宿主操作：起停 API 服务替身、像登录页那样登录一个用户、推进主线程（同时等本机 HTTP）、
 * 打开页面、点击。
 *
 * <pre>
 *   &#64;Before  server = AppTestSupport.startServer();
 *   &#64;After   AppTestSupport.stopServer();
 *   int uid = AppTestSupport.login("13800000001", "abc12345");
 *   MyActivity a = AppTestSupport.open(MyActivity.class, new Intent(...));
 *   AppTestSupport.click(a.findViewById(R.id.x)); AppTestSupport.pump(2);
 * </pre>
 */
public final class AppTestSupport {

    /**
     * Counter for the start ids given to started services; it is static, so ids keep rising across
     * tests.
     */
    private static int serviceStarts;

    private AppTestSupport() {
    }

    /** 起 API 服务替身（本机空闲端口，Constants 改读它的地址），并像设备那样初始化 WorkManager */
    public static ApiServer startServer() {
        // 前面测试开着没关的页面仍登记在静态的 EventBus 上，会接到本测试发的事件：每个测试换一条新的
        try {
            // The field is private, so reflection reaches it; setting it to null drops the
            // instance earlier tests used.
            java.lang.reflect.Field bus = org.simple.eventbus.EventBus.class.getDeclaredField("sDefault");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Fails test setup if the field is missing or cannot be set.
            throw new IllegalStateException(e);
        }
        ApiServer server = ApiServer.start();
        // WorkManager.initialize throws when called a second time, so it runs only while
        // WorkManager is not yet initialized.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        return server;
    }

    /** 像用户那样退出登录（清掉 App 缓存的当前用户），再停掉正在运行的服务替身（@After 里调用） */
    public static void stopServer() {
        // Clears the shared preferences holding the saved user, so the next test starts logged
        // out.
        SPHelper.clearSp(RuntimeEnvironment.getApplication());
        // Reset here so a test that set the flag and then failed cannot leave payments marked
        // paid.
        ApiServer.paymentsPaid = false;
        ApiServer server = ApiServer.current();
        // There is nothing to stop when no server is running.
        if (server != null) {
            server.stop();
        }
    }

    /** 服务替身保存的数据 */
    public static com.ixdador.platform.server.Store store() {
        return ApiServer.current().getStore();
    }

    /**
     * 用手机号和密码登录（像登录页那样：UserLogin 的回复用 SPHelper.saveUserInfo 保存、LoginID 另存，
     * 再取用户详情用 saveUserInfoList 保存）；账号不存在时先发短信验证码、用它注册。返回 UserID。
     */
    public static int login(String phone, String password) {
        // Tries to log in first; Result "1" means success.
        JSONObject answer = call(cb -> Http.UserLogin(phone, password, "", cb));
        if (!"1".equals(answer.optString("Result"))) {
            String[] sent = new String[1];
            // Requests an SMS code so the server records one for this phone; success and error
            // both set sent, which ends the wait.
            Observable.getInstance().SendEms(null, true, phone, 1, 10, "0")
                    .subscribe(r -> sent[0] = r, e -> sent[0] = "-1");
            waitFor(() -> sent[0] != null, 20);
            // The code is read from the server's store instead of from a real message.
            String code = store().smsCode(phone);
            JSONObject reg = call(cb -> Http.UserRegister(phone, password, code, phone, "", "", "", "", 0, cb));
            // Throws so the test stops at setup, with the server's reply in the message.
            if (!"1".equals(reg.optString("Result"))) {
                throw new IllegalStateException("register failed: " + reg);
            }
            answer = call(cb -> Http.UserLogin(phone, password, "", cb));
            if (!"1".equals(answer.optString("Result"))) {
                throw new IllegalStateException("login failed: " + answer);
            }
        }
        // Saves the login reply as the login page would; later pages read the current user from
        // it.
        SPHelper.saveUserInfo(RuntimeEnvironment.getApplication(), answer.toString());
        // Stores the LoginID from the reply, or the phone when the reply has none.
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), SPHelper.KEY_LOGIN_ID,
                answer.optString("LoginID", phone));
        JSONObject info = call(Http::GetUserInfoList);
        // Only a reply that has UserID is stored as the user details.
        if (info.has("UserID")) {
            SPHelper.saveUserInfoList(RuntimeEnvironment.getApplication(), info.toString());
        }
        // optInt gives 0 when the reply lacks UserID.
        return answer.optInt("UserID");
    }

    /**
     * 以当前登录用户发布一个订单（发单页的 LevelOrderAdd），价格先用一次测试里“已支付”的充值补足余额。
     * zoneServerId 是目录里的区服编码，如 "107-1-101"（王者荣耀 安卓QQ 1区）。返回订单号。
     */
    public static String publishOrder(String title, String zoneServerId, double price, String... extra) {
        // The server treats the recharge as paid only while the flag is set; the finally block
        // resets it even when the recharge fails.
        ApiServer.paymentsPaid = true;
        try {
            // Recharges exactly the order price so the balance covers it.
            JSONObject paid = call(cb -> Http.GetPayInfo2("1", String.valueOf(price), "", cb));
            if (!"1".equals(paid.optString("Result"))) {
                throw new IllegalStateException("recharge failed: " + paid);
            }
        } finally {
            ApiServer.paymentsPaid = false;
        }
        // A LinkedHashMap keeps the parameters in insertion order.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("Action", "LevelOrderAdd");
        params.put("Title", title);
        params.put("ZoneServerID", zoneServerId);
        params.put("Price", String.valueOf(price));
        params.put("Ensure1", "5");
        params.put("Ensure2", "5");
        params.put("TimeLimit", "24");
        params.put("Memo", "");
        // 发单页的账号信息（RelsDatasUtils.getActors）：账号|*|密码|*|角色|*|说明|*|要求，Base64
        params.put("Actors", android.util.Base64.encodeToString("acc001|*|pass001|*|角色甲|*||*|".getBytes(), android.util.Base64.DEFAULT));
        // Later pairs overwrite defaults with the same key, so ("Memo","x") replaces the empty
        // memo; an odd trailing key has no value and is ignored.
        for (int i = 0; i + 1 < extra.length; i += 2) params.put(extra[i], extra[i + 1]); // 其它发单参数，键值成对
        JSONObject added = call(cb -> com.ixdador.platform.http.NewHttp.getInstance().GetHttpDong(params,
                com.ixdador.platform.entity.ObsResultBean.build().setAction("LevelOrderAdd"), cb));
        if (!"1".equals(added.optString("Result"))) {
            throw new IllegalStateException("publish failed: " + added);
        }
        // Returns the SerialNo from the reply as the order number.
        return added.optString("SerialNo");
    }

    /**
     * 发一个 xUtils 回调式请求（如 cb -> Http.UserLogin(..., cb)），推进主线程直到回调结束，返回回复
     * （出错时为空对象）
     */
    public static JSONObject call(Consumer<Callback.CommonCallback<String>> request) {
        // One-element arrays let the anonymous callback store values that are read after it
        // returns.
        String[] result = new String[1];
        boolean[] done = new boolean[1];
        // Errors and cancels leave the result null; onFinished marks completion in every case.
        request.accept(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String r) {
                result[0] = r;
            }

            @Override
            public void onError(Throwable e, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        });
        // Pumps until the request finishes, up to 20 clock seconds; a timeout leaves the result
        // null, which gives an empty object.
        waitFor(() -> done[0], 20);
        try {
            // An empty or missing body gives an empty object; a body that is not JSON throws with
            // the text in the message.
            return TextUtils.isEmpty(result[0]) ? new JSONObject() : new JSONObject(result[0]);
        } catch (Exception e) {
            throw new IllegalStateException("not JSON: " + result[0], e);
        }
    }

    /**
     * 推进主线程时钟（每“秒”约 0.5 秒真实时间给网络线程，主线程时钟走 1 秒），并由“系统”启动页面要求启动的服务
     */
    public static void pump(int seconds) {
        // Five steps per second: pump(2) runs 10 steps, about 1 s of real time and 2 s of
        // main-looper time.
        for (int i = 0; i < seconds * 5; i++) {
            step();
        }
    }

    /** 推进主线程直到条件成立，最多 seconds 秒；返回条件是否成立 */
    public static boolean waitFor(BooleanSupplier condition, int seconds) {
        // Checks before each step, so a condition that is already true returns at once; waitFor(c,
        // 10) takes at most 50 steps.
        for (int i = 0; i < seconds * 5; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        // One last check after the final step.
        return condition.getAsBoolean();
    }

    private static void step() {
        try {
            // The real sleep gives background network threads time to answer before the looper
            // runs their callbacks.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and carries on with the step.
            Thread.currentThread().interrupt();
        }
        // Advances the main looper clock by 200 ms, running the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent service;
        // Each requested service is taken off Robolectric's queue and started; a service started
        // by another service's start is picked up by the same loop.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                // Creates the service and delivers its start command with a fresh start id.
                Robolectric.buildService(cls, service).create().startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 像系统那样打开页面（create/start/resume/visible），再推进 1 秒让它的请求回来 */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // One pumped second lets the page's first requests answer before the test reads it.
        pump(1);
        return activity;
    }

    /** 打开 from 要求启动的下一个页面（其 Intent 原样交给它）；没有时返回 null */
    public static Activity openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A next Intent with no explicit component cannot be turned into a class, so it also gives
        // null.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The Intent is passed on unchanged, so the next page sees the same extras.
            return open(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 点击一个视图（开关类视图按点一下切换），再推进主线程 */
    public static void click(View view) {
        if (view == null) {
            throw new IllegalStateException("view not found");
        }
        // performClick returns false when no listener ran; a Checkable view is then toggled
        // instead.
        if (!view.performClick() && view instanceof android.widget.Checkable) {
            ((android.widget.Checkable) view).toggle();
        } else if (!view.hasOnClickListeners()) {
            // A view that was not clicked and is not Checkable fails the test instead of being
            // silently ignored.
            throw new IllegalStateException("view has no click listener: " + view);
        }
        // Pumps one second so the click's effects, including requests, play out.
        pump(1);
    }

    /** 像手指点在显示着的 view（字、图）上：点击落到它或包着它的、最近一个接点击的视图上 */
    public static void tap(View view) {
        // A hidden view cannot be tapped, just as a finger could not reach it.
        if (view == null || !view.isShown()) {
            throw new IllegalStateException("not shown: " + view);
        }
        View target = view;
        // Climbs to the nearest clickable ancestor; if none is clickable, the top view is clicked,
        // and click then fails unless that view has a listener or is Checkable.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        click(target);
    }

    /** 列表里显示着 v 的那一行（列表的子视图） */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // v must be inside a RecyclerView; the loop climbs until its parent is the list.
        return v;
    }

    /** root 下（含子孙）显示着 text 的第一个 TextView（全文相同或包含 text），没有时 null */
    public static android.widget.TextView findText(View root, String text) {
        if (root instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) root).getText();
            // Matches by substring, so a query matches any text that contains it.
            if (t != null && t.toString().contains(text)) {
                return (android.widget.TextView) root;
            }
        }
        // Searches depth-first in child order, and the first match wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 列表里显示着 text 的条目文字（先按窗口大小量一次、排一次列表，让比窗口矮的列表也绑定一屏的条目），
     * 没有时 null
     */
    public static android.widget.TextView findListText(androidx.recyclerview.widget.RecyclerView list, String text) {
        android.util.DisplayMetrics dm = list.getResources().getDisplayMetrics();
        // A list not yet laid out has width 0, so the screen width is used instead.
        int w = list.getWidth() > 0 ? list.getWidth() : dm.widthPixels;
        // Uses at least the screen height, so a short list still binds a full screen of items.
        int h = Math.max(list.getHeight(), dm.heightPixels);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout binds the visible rows, so their text views exist to be searched.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
        android.widget.TextView found = findText(list, text);
        // 一屏放不下时（含横向列表）逐条滚到每个位置再找
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Scrolls one position at a time until the text is found or every position has been tried.
        for (int pos = 0; found == null && pos < count; pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
            found = findText(list, text);
        }
        return found;
    }

    /** 以 tag 显示的对话框（DialogFragment）里的视图 */
    public static View dialogView(FragmentActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            throw new IllegalStateException("dialog " + tag + " not shown");
        }
        // Looks in the dialog's window first, since a DialogFragment's content lives there.
        Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        // Falls back to the fragment's own view; requireView throws when the fragment has none.
        return view != null ? view : fragment.requireView().findViewById(id);
    }
}
