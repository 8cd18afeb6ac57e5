/*
 * Shows a draggable floating button in a system overlay window, and tapping it opens
 * ConfigPidListActivity. show builds the ImageView and its LayoutParams and adds them to the
 * WindowManager, storing all three in static fields. hide and reShow then toggle that same view,
 * and the touch listener moves it by editing the shared params. The listener's boolean return
 * decides whether a gesture is treated as a drag or passed on as a click.
 */
package com.ms.test_tools.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ms.test_tools.R;
import com.ms.test_tools.activity.ConfigPidListActivity;

public class FloatingView extends AppCompatImageView {
    private final static String TAG = "FloatingView";
    /**
     * Static, so only the most recent show call's view and params are reachable; a second show
     * adds another view and leaves the first attached with no reference.
     */
    private static WindowManager.LayoutParams wmParams;
    private static WindowManager windowManager;
    private static ImageView imageView;
    /**
     * True means the gesture counts as a drag and is consumed; false lets the click listener fire.
     */
    private static boolean isclick; // 判断是否为触摸事件
    private static long startTime, endTime;

    public FloatingView(Context context) {
        super(context);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call attaches a new view, so it must run once before hide or reShow have any effect.
     */
    public static void show(final Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);//获取管理器
        wmParams = new WindowManager.LayoutParams();
        imageView = new ImageView(context);  // 创建imageview
        imageView.setOnTouchListener(new ImageOnTouch());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfigPidListActivity.class);
                // NEW_TASK is required because the context may be an Application or Service rather
                // than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        imageView.setImageResource(R.drawable.float_button);
        // Picks an overlay window type by API level: API 26+ allows only TYPE_APPLICATION_OVERLAY,
        // 24–25 use TYPE_PHONE, and older versions use TYPE_PHONE only when SYSTEM_ALERT_WINDOW is
        // granted, otherwise TYPE_TOAST.
        if(Build.VERSION.SDK_INT >= 26) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if(Build.VERSION.SDK_INT >= 24) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            String name = context.getPackageName();
            PackageManager localPackageManager = context.getPackageManager();
            boolean hasPermission = localPackageManager.checkPermission(
                    "android.permission.SYSTEM_ALERT_WINDOW", name) == PackageManager.PERMISSION_GRANTED;
            if(hasPermission) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        wmParams.format = PixelFormat.RGBA_8888;   // 设置图片格式，效果为背景透明
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不能抢占聚焦点
        // With START|TOP gravity, x and y are offsets from the top-left corner of the screen.
        wmParams.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels ;
        // Places the button at the right edge, 300 px above the bottom of the screen.
        wmParams.x = width;
        wmParams.y = height - 300;
        // 设置悬浮窗口长宽数据
        wmParams.width = (int) (dm.density * 50);
        // The 50 dp square is converted to pixels, so at density 3.0 it is 150×150 px.
        wmParams.height = (int) (dm.density * 50);
        // Adding a view of these overlay types can throw if the overlay permission is not granted
        // on newer API levels.
        windowManager.addView(imageView, wmParams);
    }

    public static void hide() {
        // Only makes the view invisible; it stays attached to the window manager.
        if(imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void reShow() {
        if(imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracks the last raw screen position so that each move event shifts the window by the delta
     * since the previous event.
     */
    static class ImageOnTouch implements OnTouchListener {
        int x = 0;
        int y = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resets the drag state for each new gesture; the down event then returns
                    // false, so normal click tracking starts.
                    isclick = false;
                    startTime = System.currentTimeMillis();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    isclick = true;
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    if(windowManager != null && wmParams != null) {
                        // Adds the finger's delta to the window position; for example, a move from
                        // raw x 200 to 230 shifts wmParams.x by 30.
                        wmParams.x = wmParams.x + movedX;
                        wmParams.y = wmParams.y + movedY;
                        windowManager.updateViewLayout(v, wmParams); // 更新悬浮球控件位置
                    }
                    x = nowX;
                    y = nowY;
                    break;
                case MotionEvent.ACTION_UP:
                    endTime = System.currentTimeMillis();
                    // On release, a press with no move that lasts up to 100 ms is treated as a
                    // click.
                    if(isclick || (endTime - startTime) > 100.0)
                        isclick = true;
                    else
                        isclick = false;
                    break;
            }
            // Returning true consumes the event and suppresses onClick. A 150 ms press without
            // moving returns true, while an 80 ms press returns false and opens the activity.
            return isclick;
        }
    }
}
