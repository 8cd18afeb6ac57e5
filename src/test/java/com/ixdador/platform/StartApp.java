/*
 * Single Robolectric run from the launcher activity to MainActivity. It starts the API server,
 * builds SplashScreenActivity and agrees to the privacy dialog. It then pumps the main looper and
 * opens whichever activity the current one started, clicking through GuideActivity, until
 * MainActivity or 60 rounds. Finally it renders the last window to a PNG. pump also creates and
 * starts requested services, and serviceStarts numbers each start.
 */
package com.ixdador.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.ixdador.platform.activity.start.SplashScreenActivity;
import com.ixdador.platform.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动命令（mvn -q test -Dtest=StartApp）：宿主只做设备的那一份——
 * 起 API 服务替身，从清单的启动页（真实 MyApplication）开始，像用户一样点“同意”隐私协议、
 * 引导页点“立即体验”，推进时钟走完倒计时，打开每个被启动的页面，直到 MainActivity；
 * 打印最后显示的页面并把它的窗口画成 target/start.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        // 设备上 WorkManager 由 androidx.startup 的 InitializationProvider 初始化（合并后的清单里）
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        Activity current = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        pump(1);
        // The lookup assumes a FragmentActivity whose agree button sits in the fragment tagged
        // protection.
        click(findDialogView((FragmentActivity) current, "protection", R.id.tv_agreen));

        // 等启动请求返回、倒计时结束；被启动的页面依次打开，引导页点“立即体验”
        for (int i = 0; i < 60 && !current.getClass().getSimpleName().equals("MainActivity"); i++) {
            pump(1);
            // Each round takes at most one started activity. If none was started, the loop only
            // pumps, so the app gets up to 60 looper seconds.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            current = open(next);
            if (current.getClass().getSimpleName().equals("GuideActivity")) {
                // 翻到最后一页，按钮出现后点击
                ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(2);
                pump(1);
                click(current.findViewById(R.id.experience));
            }
        }
        // 首页请求（订单大厅等）回来
        pump(5);
        System.out.println("Showing: " + current.getClass().getName());
        writePng(current, new File("target/start.png"));
    }

    /**
     * The intent needs an explicit component. The activity is built with that same intent, so it
     * sees the extras it was started with.
     */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Started: " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * 推进主线程时钟，同时给网络线程时间（真实的本机 HTTP）
     */
    private void pump(int seconds) throws Exception {
        // Each round sleeps 100 ms of real time for network threads and advances the looper 200
        // ms. pump(5) runs 25 rounds: 2.5 s real, 5 s on the looper clock.
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // 页面要求启动的服务（启动页的 InitDataService 加载区服、段位）由系统启动
            Intent service;
            // The queue is read again after each start, so services started while another service
            // is created are also run.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, ++serviceStarts);
            }
        }
    }

    private int serviceStarts;

    private View findDialogView(FragmentActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            throw new IllegalStateException("dialog " + tag + " not shown");
        }
        // A DialogFragment's views live in its dialog window, so that is searched first. Otherwise
        // the code falls back to the fragment's own view, and requireView throws if there is none.
        Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return view != null ? view : fragment.requireView().findViewById(id);
    }

    private void click(View view) {
        if (view == null) {
            throw new IllegalStateException("button not found");
        }
        view.performClick();
    }

    private void writePng(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // 按窗口大小再量一次、排一次，保证画的是最新的界面
        int w = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
