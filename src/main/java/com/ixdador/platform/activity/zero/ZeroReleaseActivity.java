/*
 * Shows a limited-time offer page with a countdown, a value taken from server settings, and
 * buttons to save or share a picture of its scroll area. Every onResume chains two requests: user
 * info supplies the server's current date and the registration date, and the new-user settings
 * then supply a duration in hours and the text for tv_money. CountDown starts a timer for whatever
 * time remains. The share icon switches to a share mode that hides the header and the go button;
 * the save and share buttons restyle two panels and pass scrollView to ShareUtil to be rendered.
 * onDestroy clears the disposable container and cancels the timer.
 */
package com.ixdador.platform.activity.zero;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.bean.NewUserBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_zero_yuan)
public class ZeroReleaseActivity extends BaseActivity {
    @ViewInject(R.id.rl_wx)
    RelativeLayout rl_wx;
    @ViewInject(R.id.rl_wxcircle)
    RelativeLayout rl_wxcircle;
    @ViewInject(R.id.rl_qq)
    RelativeLayout rl_qq;
    @ViewInject(R.id.rl_qzone)
    RelativeLayout rl_qzone;
    @ViewInject(R.id.rl_go)
    RelativeLayout rl_go;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.rl3)
    RelativeLayout rl3;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.iv_share)
    ImageView iv_share;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_cache)
    TextView tv_cache;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.rl_code)
    FrameLayout rl_code;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    /**
     * Holds the timer most recently started by CountDown, which onDestroy cancels.
     */
    private CountDownTimer countDownTimer;
    private ShareUtil shareUtil;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked before saving the picture on releases below API 33.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * The target chosen by the last tapped share button, reused when onActivityResult renders
     * again.
     */
    private SHARE_MEDIA platform;
    private CompositeDisposable compositeDisposable;
    /**
     * onActivityResult compares incoming request codes against this value.
     */
    private int REQUEST_CODE = 0;

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        compositeDisposable = new CompositeDisposable();
        mPermissionsChecker = new PermissionsChecker(this);

        shareUtil = new ShareUtil(this, getSupportFragmentManager(),1);
        iv_back.setOnClickListener(onClickListener);
        iv_share.setOnClickListener(onClickListener);
        rl_go.setOnClickListener(onClickListener);
        tv_cache.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
        rl_qq.setOnClickListener(onClickListener);
        rl_qzone.setOnClickListener(onClickListener);
        rl_wx.setOnClickListener(onClickListener);
        rl_wxcircle.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these two views are reset; the header and the share panel keep whatever changeView
        // or changeView2 last set.
        rl_go.setVisibility(View.VISIBLE);
        rl_code.setVisibility(View.GONE);
        // Fetches again on every resume, so the countdown restarts from fresh server times each
        // time the page returns to the foreground.
        UserInfoList();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    private void UserInfoList() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("userinfo:"+result);
                // An empty reply ends the chain, so no countdown starts and tv_money keeps its
                // previous text.
                if (!TextUtils.isEmpty(result)) {
                    UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                    String  currentDate =  userInfoListBean.getCurrentDate();
                    String registDate =  userInfoListBean.getRegDateTime();
                    // Both times come from the server reply, so the elapsed time since
                    // registration does not depend on the device clock.
                    long current = TimeUtil.Date2ms(currentDate);
                    long regist = TimeUtil.Date2ms(registDate);

                    // The settings request is sent only after user info arrives, because the
                    // remaining time needs both timestamps.
                    getSetting(current,regist);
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

    private void getSetting(long currentime,long registime) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.newUserSetting(channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("~~~:" +result);
                if (!TextUtils.isEmpty(result)) {
                    NewUserBean newUserBean = GsonTools.changeGsonToBean(result, NewUserBean.class);
                    List<NewUserBean.Result>  resultList = newUserBean.getResult();

                    for (int i = 0; i < resultList.size(); i++) {
                        // Entry 51 must hold a whole number of hours; a non-numeric value makes
                        // parseInt throw NumberFormatException inside this callback.
                        if (resultList.get(i).getId() == 51) {
                            int hour = Integer.parseInt(resultList.get(i).getValue());
                            // The 60L literal makes the product a long, so large hour values do
                            // not overflow int arithmetic.
                            long ss = hour * 60L * 60 * 1000;
                            // Remaining time is the granted hours minus the time since
                            // registration. For example, a value of "24" gives 86,400,000 ms; if
                            // current is 3,600,000 ms after regist, sy is 82,800,000, which reads
                            // as 23:00:00.
                            long sy = ss - (currentime-registime);

                            // If sy is zero or negative, CountDownTimer.start calls onFinish at
                            // once, so the page shows the expired text and rl_go stops taking
                            // clicks.
                            CountDown(sy);
                        }else if (resultList.get(i).getId() == 3) {
                            // Entry 3's value is shown as is.
                            tv_money.setText(resultList.get(i).getValue());
                        }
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
     * Ticks every 1000 ms until totalTime has elapsed.
     */
    private void CountDown(long totalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long l) {
                // 毫秒转换为秒
                long seconds = l / 1000;
                LogUtil.e("剩余时间:"+seconds);
                // Splits the seconds into hours, minutes and seconds. For example, l = 3,725,000
                // gives 3725 s, so h = 1, m = 2, s = 5 and the text "01:02:05 后失效". Hours are not
                // capped at 23, so more than a day shows as, say, 30:00:00.
                long h = seconds / 3600;
                long m = (seconds % 3600) / 60;
                int s = (int) (seconds % 60);

                // Pads single digits with a leading zero so each field is at least two characters
                // wide.
                String hString = h >= 10 ? h + "" : "0" + h;
                String mString = m >= 10 ? m + "" : "0" + m;
                String sString = s >= 10 ? s + "" : "0" + s;
                tv_time.setText( hString + ":" + mString + ":" + sString + " 后失效");
            }

            @Override
            public void onFinish() {
                tv_time.setText("已失效");
                // On expiry the go button stops opening the recharge page.
                rl_go.setClickable(false);
            }
        }.start();
    }

    /**
     * Applies the panel backgrounds used in the captured picture; every save and share path calls
     * this before rendering scrollView.
     */
    private void changeView3() {
        rl2.setBackground(getResources().getDrawable(R.mipmap.zero1));
        rl3.setBackgroundColor(getResources().getColor(R.color.color_E95C58));
    }

    /**
     * Enters share mode, showing the code panel, the save and cancel buttons and the share panel
     * while hiding the header and the go button; changeView2 is its exact inverse.
     */
    private void changeView() {
        rl_code.setVisibility(View.VISIBLE);
        rl_go.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        tv_cache.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        rl_share.setVisibility(View.VISIBLE);
    }

    private void changeView2() {
        rl_code.setVisibility(View.GONE);
        rl_go.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);

        tv_cache.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        rl_share.setVisibility(View.GONE);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.iv_share:
                    changeView();
                    break;
                case R.id.tv_cancel:
                    // Cancel undoes changeView3: rl2 goes back to transparent and rl3 back to the
                    // zero1 image, so the two panels swap backgrounds between the normal look and
                    // the captured look.
                    rl2.setBackground(getResources().getDrawable(R.drawable.bg_transp));
                    rl3.setBackground(getResources().getDrawable(R.mipmap.zero1));
                    changeView2();
                    break;
                case R.id.rl_go:
                    // Opens recharge and then leaves this page through the normal back handling.
                    startActivity(new Intent(ZeroReleaseActivity.this, RechargeActivity.class));
                    onBackPressed();
                    break;

                case R.id.tv_cache:
                    changeView3();
                    // From API 33 on, READ_EXTERNAL_STORAGE is replaced by granular media
                    // permissions, so the check is skipped there.
                    if (Build.VERSION.SDK_INT >= 33) {
                        shareUtil.saveImage(compositeDisposable,scrollView);
                    } else {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            // Without the permission the save is not performed in this click; the
                            // user is sent to the permission screen instead.
                            PermissionImgUtil.build().toPermissionsTransferAc(ZeroReleaseActivity.this, PERMISSIONS, ZeroReleaseActivity.class.getSimpleName());
                        } else {
                            shareUtil.saveImage(compositeDisposable,scrollView);
                        }
                    }
                    break;

                case R.id.rl_wx:
                    changeView3();
                    // Each share button stores its target in platform before share() runs, since
                    // both share and onActivityResult read it from the field.
                    platform = SHARE_MEDIA.WEIXIN;
                    share();
                    break;

                case R.id.rl_wxcircle:
                    changeView3();
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                    break;

                case R.id.rl_qq:
                    changeView3();
                    platform = SHARE_MEDIA.QQ;
                    share();
                    break;

                case R.id.rl_qzone:
                    changeView3();
                    platform = SHARE_MEDIA.QZONE;
                    share();
                    break;
            }
        }
    };

    /**
     * Renders scrollView and passes the picture to ShareUtil for the platform set by the tapped
     * button; changeView3 has already restyled the panels.
     */
    private void share() {
        if (Build.VERSION.SDK_INT >= 23) {
            shareUtil.viewSaveToImage(compositeDisposable,platform,null, scrollView,1);
        } else {
            if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionImgUtil.build().toPermissionsTransferAc(this, PERMISSIONS, ZeroReleaseActivity.class.getSimpleName());
            } else {
                shareUtil.viewSaveToImage(compositeDisposable,platform,null, scrollView,1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying this request code restyles the panels and renders again for the last
        // chosen platform, whatever resultCode says.
        if (requestCode == REQUEST_CODE) {
            changeView3();
            shareUtil.viewSaveToImage(compositeDisposable,platform,null, scrollView,1);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every Disposable that the ShareUtil calls were given through this
        // container.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel alone does not invoke onFinish, so it is called here to set the expired text
            // and disable rl_go on the way out.
            countDownTimer.onFinish();
        }
    }

}
