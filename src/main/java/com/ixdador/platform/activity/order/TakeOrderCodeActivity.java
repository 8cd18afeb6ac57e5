/*
 * Screen that shows the user's order-taking QR code card and lets it be shared. Tapping the
 * take-order entry blurs a screenshot of the window behind a share panel. From that panel the card
 * view can be rendered and sent to QQ or WeChat, or a signed link fetched from the server and
 * copied to the clipboard. The platform field carries the chosen target across the
 * storage-permission round trip, whose result comes back as an EventBus event. Every share tap
 * also fires a separate click-count request.
 */
package com.ixdador.platform.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.FastBlur;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 接单二维码分享页
 */
@ContentView(R.layout.activity_take_order_code)
public class TakeOrderCodeActivity extends BaseActivity {
    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @ViewInject(R.id.rl_share_other)
    RelativeLayout rl_share_other;
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_level)
    TextView txt_level;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    @ViewInject(R.id.txt_count)
    TextView txt_count;
    @ViewInject(R.id.iv_blus)
    ImageView iv_blus;
    @ViewInject(R.id.txt_qq)
    TextView txt_qq;

    /**
     * userId, game and gameId come from the launching intent's extras and may be null if the
     * caller omits them.
     */
    private String userId, game, gameId;
    private CompositeDisposable compositeDisposable;
    private String shareUrl = "";
    private SHARE_MEDIA platform;
    private ShareUtil shareUtil;
    /**
     * Reused on every link request and cleared first, so values never pile up across taps; entries
     * must stay in the same order as md5EnStrArrayKeys.
     */
    private List<String> Md5EnStrListValues = new ArrayList<>();
    private String MD5EnStr = "revision/MD5EnStr";
    /**
     * Parallel to Md5EnStrListValues: the key at index i names the value at index i.
     */
    private String[] md5EnStrArrayKeys = {"UserID", "Separator", "TimeStamp"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration must happen before a permission request can post its result, and is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).removeSupportAllView().init();
        compositeDisposable = new CompositeDisposable();
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        userId = getIntent().getStringExtra("userid");
        game = getIntent().getStringExtra("game");
        gameId = getIntent().getStringExtra("gameId");
        findViewById(R.id.iv_delete).setOnClickListener(view -> onBackPressed());
        // Passes the game name and id from this screen's own intent on to the order-generation
        // screen.
        findViewById(R.id.rl_jd2).setOnClickListener(view -> {
            Intent intent = new Intent(this, GenerateOrderActivity.class);
            intent.putExtra("game", game);//游戏名称
            intent.putExtra("gameId", gameId);//游戏ID
            startActivity(intent);

        });

        // The blur needs API 16 or above; on older devices the panel still opens, just without a
        // blurred backdrop.
        findViewById(R.id.rl_jd).setOnClickListener(view -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                applyBlur();
            }
            acceptShare();
        });
        // On the vivo channel only the QQ and WeChat buttons are hidden, so copying the link is
        // the only way left to share.
        if (Util.getAppMetaData(this, "UMENG_CHANNEL").equals("vivo")){
            iv_qq.setVisibility(View.GONE);
            iv_wx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the dark status-bar text is restored even if
        // another screen changed it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

     @Event(value = {R.id.iv_url, R.id.iv_wx, R.id.iv_qq})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_qq:
                ShareClick();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
                // The target is stored before the permission check because permission_result reads
                // this field to finish the share once access is granted.
                platform = SHARE_MEDIA.QQ;
                // Without storage read access, the user is sent through the permission screen with
                // this class's simple name as the tag. Otherwise the card view rl_share_img is
                // rendered and shared at once.
                if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionImgUtil.build().toPermissionsTransferAc(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            , TakeOrderCodeActivity.class.getSimpleName());
                } else {
                    shareUtil.viewSaveToImage(compositeDisposable, platform, rl_share_img, null,1);
                }
                break;
            case R.id.iv_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
                ShareClick();
                platform = SHARE_MEDIA.WEIXIN;
                if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionImgUtil.build().toPermissionsTransferAc(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            , TakeOrderCodeActivity.class.getSimpleName());
                } else {
                    shareUtil.viewSaveToImage(compositeDisposable, platform, rl_share_img, null,1);
                }
                break;
            // The link option skips the permission check because it only copies text and never
            // renders the card image.
            case R.id.iv_url:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
                ShareClick();
                ShareCopyUrl();
                break;
        }
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult) {
        // Every permission result on this tag reaches all subscribers, so results requested by
        // other screens are dropped by comparing the tag with this class's name.
        if (!permissionResult.getTag().equals(TakeOrderCodeActivity.class.getSimpleName())) {
            return;
        }
        // A code of 1 counts as granted and repeats the same render-and-share call, using the
        // platform saved before the request.
        if (permissionResult.getPermissions_recode() == 1) {
            shareUtil.viewSaveToImage(compositeDisposable, platform, rl_share_img, null,1);
        } else {
            ToastUtils.showShort("权限无法获取，保存失败!");
        }
    }

    /**
     * 复制分享的地址
     */
    private void ShareCopyUrl() {
        // The loading dialog shown here is dismissed in both onNext and onError.
        Util.showDialog(getSupportFragmentManager());
        Md5EnStrListValues.clear();
        Md5EnStrListValues.add(userId);
        Md5EnStrListValues.add("~!~");
        // The timestamp is seconds since the epoch, made by parsing the current date string back
        // into seconds.
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so callbacks
        // never touch views that are gone.
        Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, Md5EnStrListValues).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                LogUtil.e("result:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // It succeeds only when ReturnCode is 1 and Result is non-empty. The link is
                    // then copied and the share panel closed. Any other reply shows the server's
                    // Message text and leaves the panel open.
                    if (jsonObject.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(jsonObject.getString("Result"))) {
                        Util.setClipboard(TakeOrderCodeActivity.this, jsonObject.getString("Result"));
                        ToastUtils.showShort("复制链接成功");
                        ShareAnimation(false);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and reported to the user, and the loading dialog was
                    // already dismissed above.
                    e.printStackTrace();
                    ToastUtils.showShort("复制链接失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showShort("复制链接失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 分享点击数量
     */
    private void ShareClick() {
        final String[] shareClickArrayKeys = {"UserID", "TimeStamp"};
        List<String> shareClickListvalues = new ArrayList<>();
        // The user id here comes from Util.getUserId(), not from the userid extra used for the
        // copied link.
        shareClickListvalues.add(Util.getUserId() + "");
        shareClickListvalues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Fire-and-forget click counter: the reply and any error are ignored, so a failed request
        // never blocks the share itself.
        Observable.getInstance().GetHttp("revision/ShareClick", shareClickArrayKeys, shareClickListvalues).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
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
     * 点击分享二维码
     */
    private void acceptShare() {
        ShareAnimation(true);
    }


    /**
     * 设置分享动画
     */
    private void ShareAnimation(boolean isGrt) {
        // On close, the blur overlay is hidden and its background is set to a transparent colour,
        // which replaces the blurred bitmap from applyBlur.
        if (!isGrt) {
            iv_blus.setVisibility(View.GONE);
            iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Each animation is attached before the visibility change, so it plays as the views appear
        // or disappear.
        rl_share.setAnimation(isGrt ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        rl_share_img.setAnimation(isGrt ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());
        rl_share.setVisibility(isGrt ? View.VISIBLE : View.GONE);
        rl_share_img.setVisibility(isGrt ? View.VISIBLE : View.GONE);
        rl_share_other.setVisibility(isGrt ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置布局模糊效果
     */
    private void applyBlur() {
        // A translucent tint shows at once while the screenshot is taken. blur() then sets a new
        // background that replaces this colour.
        iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        iv_blus.setAnimation(AnimationUtil.appearAniation());
        iv_blus.setVisibility(View.VISIBLE);
        iv_blus.invalidate();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The drawing cache captures the whole decor view. Rows above the content area are then
        // cut off, so a 1920-pixel capture with a content top of 72 becomes 1848 rows starting at
        // row 72.
        Bitmap bitmap = view.getDrawingCache();
        int otherHeight = getOtherHeight();
        bitmap = Bitmap.createBitmap(bitmap, 0, otherHeight, bitmap.getWidth(), bitmap.getHeight() - otherHeight);
        blur(bitmap, iv_blus);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
    }

    /**
     * 获取除了状态栏的其它视图高度
     *
     * @return int
     */
    private int getOtherHeight() {
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        int contentTop = this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // The status-bar terms cancel, so the result equals the content view's top within the
        // window.
        return statusHeight + (contentTop - statusHeight);
    }

    /**
     * Downscales the screenshot into a bitmap sized to the target view, blurs it and sets the
     * result as that view's background. The view must already be measured; a width or height under
     * 20 pixels gives a zero dimension for createBitmap.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor = 20;
        float radius = 1;
        // With scaleFactor 20, a 1080 by 1920 view gets a 54 by 96 overlay, which keeps the blur
        // cheap.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The translate and scale map the screenshot into the view's frame at 1/20 size, so the
        // blurred part lines up with where the view sits on screen.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the heavy downscale, so the small overlay averages pixels
        // instead of dropping them.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // setBackground exists only from API 16; below that the blurred bitmap is built but never
        // shown.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        LogUtil.e("blur time:" + (System.currentTimeMillis() - startMs));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        // The disposable container is cleared only if still live. Network calls here end through
        // bindUntilEvent, and this clear covers anything added to the container.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }
}
