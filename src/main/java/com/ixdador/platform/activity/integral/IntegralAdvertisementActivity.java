/*
 * Runs an intermediate screen whose behaviour depends on the "adType" intent extra, and reports
 * back to the caller through setResult with a "startDate" extra. Types 0 and 1 only hide the
 * timer, with type 0 returning result 1 at once. Type 2 shows a closed-feature toast and finishes.
 * Any other type, including a missing extra, starts a countdown of the stored "tasktime" seconds
 * and returns result 5 when it ends.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_advertisement)
public class IntegralAdvertisementActivity extends BaseActivity {
    /**
     * Set from the intent in initView; -1 when the extra is absent, which selects the countdown
     * branch.
     */
    private int adType = 0;
    private CountDownTimer countDownTimer;
    /**
     * Seconds still shown on screen, lowered by one on each tick and never below 0.
     */
    private int remaintime;
    /**
     * Countdown length in seconds, copied from the stored value. It stays -1 when nothing is
     * stored, and then no timer starts.
     */
    private int tasktime;
    /**
     * Taken from the intent, then replaced by the current time in seconds for type 2 and for the
     * countdown branch.
     */
    private String startDate;
    private boolean isFirst = true;

    @ViewInject(R.id.tv_remain_time)
    private TextView tv_remain_time;
    @ViewInject(R.id.video_feed)
    RelativeLayout fl_integral_advertisement;
    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adType = getIntent().getIntExtra("adType", -1);
        startDate = getIntent().getStringExtra("startDate");
        remaintime = SPHelper.getDefaultInt(this, "tasktime", -1);
        tasktime = remaintime;
        // encourageAD has an empty body, so types 0 and 1 only hide the timer label here.
        if (adType == 0 || adType == 1) {
            tv_remain_time.setVisibility(View.GONE);
            encourageAD();
            if (adType == 0) {
                setResult(1);
            }
        } else if (adType == 2) {
            ll_back.setVisibility(View.VISIBLE);
            startDate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            flashAD();
        } else {
            tv_remain_time.setVisibility(View.VISIBLE);
            startDate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            startTime(5);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_back})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    private void encourageAD() {
    }

    private void flashAD() {
        ToastUtils.showShort("该功能已关闭");
        finish();
    }

    /**
     * Starts only when tasktime is positive. Example: tasktime 15 gives a 15000 ms timer ticking
     * once a second. code becomes the result code, and the screen closes by itself only for code
     * 5.
     */
    private void startTime(int code) {
        if (tasktime > 0) {
            countDownTimer = new CountDownTimer(tasktime * 1000, 1 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (remaintime > 0) {
                        remaintime--;
                    } else {
                        remaintime = 0;
                    }
                    tv_remain_time.setText(remaintime <= 0 ? "您已获得奖励" : "还有" + remaintime + "秒获得奖励");
                    Log.d("CountDownTimerFlash", millisUntilFinished + ":" + remaintime);
                }

                @Override
                public void onFinish() {
                    ToastUtils.showShort("任务已完成");
                    tv_remain_time.setText("您已获得奖励");
                    // Type 1 returns result 3; every other type returns code. The start time goes
                    // into the extras in both cases.
                    if (adType == 1) {
                        Intent intent = new Intent();
                        intent.setClass(IntegralAdvertisementActivity.this, SignInActivity.class);
                        intent.putExtra("startDate", startDate);
                        setResult(3, intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(IntegralAdvertisementActivity.this, SignInActivity.class);
                        intent.putExtra("startDate", startDate);
                        setResult(code, intent);
                        if (code == 5) {
                            finish();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Cancels the timer so that no tick or finish callback touches the views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
