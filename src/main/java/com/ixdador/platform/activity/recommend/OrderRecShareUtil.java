/*
 * Drives the share panel of RecUserOrderListAc: it slides the share image down and the button bar
 * up while fading in a mask, and reverses all three to close. setDeatils fills the card with the
 * publisher's avatar, name and order count, then builds a query URL and sends it through
 * HTTPPresenters. The reply, delivered to complete, becomes cordeUrl and is drawn as a QR code.
 * copyTo needs that cordeUrl, so it only works after a successful reply. clickid, set by the
 * caller, decides whether the panel opens in the link layout and whether closing it reopens it.
 */
package com.ixdador.platform.activity.recommend;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.recommend.entity.MyGoodPubBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CreatQR;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.CompositeDisposable;

import org.xutils.common.util.LogUtil;

public class OrderRecShareUtil implements ResultListener {
    private RecUserOrderListAc orderListAc;
    /**
     * Duration in milliseconds of the four slide animations; the mask fades use 500 ms instead.
     */
    private long duration = 300;
    private Util util;
    private CompositeDisposable compositeDisposable;
    private HTTPPresenters httpPresenters;
    //动画
    private ObjectAnimator amTranslationY1, amTranslationY2;
    private ObjectAnimator amAlpha1, amAlpha2;
    private ObjectAnimator amTranslationY3, amTranslationY4;
    private MyGoodPubBean.ResultBean bean;
    private String GameName;
    /**
     * Id of the share option the caller last clicked, -1 until set. It is compared with
     * R.id.ll_share3 when opening and again after closing.
     */
    public int clickid = -1;
    /**
     * Converted link from the MD5EnStr reply. It stays empty until complete receives ReturnCode 1,
     * and copyTo refuses to run while it is empty.
     */
    public String cordeUrl = "";

    public OrderRecShareUtil(RecUserOrderListAc orderListAc,
                             CompositeDisposable compositeDisposable) {
        this.orderListAc = orderListAc;
        this.util = Util.getInstance();
        this.compositeDisposable = compositeDisposable;

        // This object is the result listener, so replies come back through complete and error.
        httpPresenters = new HTTPPresenters(compositeDisposable,this);

        initAnimation();
    }

    private void initAnimation() {
        // Slide offset in pixels: the image starts 720 above its resting place, and the button bar
        // starts 380 below its own.
        float d = -720.0f;
        //平移属性
        AccelerateInterpolator AccelerateInterpolator = new AccelerateInterpolator();
        // One shared interpolator makes all four slides start slow and speed up; the mask fades
        // keep the default interpolator.
        amTranslationY1 = ObjectAnimator.ofFloat(orderListAc.rl_share_img, "translationY", d, 0.0f);
        amTranslationY1.setDuration(duration);
        amTranslationY1.setInterpolator(AccelerateInterpolator);
        amTranslationY2 = ObjectAnimator.ofFloat(orderListAc.rl_share_img, "translationY", 0.0f, d);
        amTranslationY2.setDuration(duration);
        amTranslationY2.setInterpolator(AccelerateInterpolator);
        amTranslationY3 = ObjectAnimator.ofFloat(orderListAc.rl_share_btn, "translationY", 380.0f, -0.0f);
        amTranslationY3.setDuration(duration);
        amTranslationY3.setInterpolator(AccelerateInterpolator);
        amTranslationY4 = ObjectAnimator.ofFloat(orderListAc.rl_share_btn, "translationY", -0.0f, 380.0f);
        amTranslationY4.setDuration(duration);
        amTranslationY4.setInterpolator(AccelerateInterpolator);
        //share_mask  透明属性
        amAlpha1 = ObjectAnimator.ofFloat(orderListAc.share_mask, "alpha", 0.0f, 1f);
        amAlpha1.setDuration(500);
        amAlpha2 = ObjectAnimator.ofFloat(orderListAc.share_mask, "alpha", 1f, 0.0f);
        amAlpha2.setDuration(500);
   }

    public void shareAnimation(boolean flag) {
        if (flag) {
            // When clickid equals ll_share3, the panel opens in link mode: a light mask, the hint
            // and options 5 and 6 shown, and options 3 and 4 hidden. Any other id gives a
            // translucent dark mask and the reverse visibility.
            boolean linkFlag = clickid == R.id.ll_share3;
            orderListAc.share_mask.setBackgroundColor(Color.parseColor(linkFlag?"#f4f4f4":"#40000000"));
            orderListAc.ll_share_hint.setVisibility(linkFlag?View.VISIBLE:View.GONE);
            orderListAc.ll_share5.setVisibility(linkFlag?View.VISIBLE:View.GONE);
            orderListAc.ll_share6.setVisibility(linkFlag?View.VISIBLE:View.GONE);
            orderListAc.ll_share3.setVisibility(linkFlag?View.GONE:View.VISIBLE);
            orderListAc.ll_share4.setVisibility(linkFlag?View.GONE:View.VISIBLE);

            // The views are made visible before the animations start because the close path leaves
            // them GONE.
            orderListAc.rl_share_img.setVisibility(View.VISIBLE);
            orderListAc.rl_share_btn.setVisibility(View.VISIBLE);
            orderListAc.rl_share.setVisibility(View.VISIBLE);
            orderListAc.share_mask.setVisibility(View.VISIBLE);
            amTranslationY1.start();
            amTranslationY3.start();
            amAlpha1.start();
        } else {

            amTranslationY2.start();
            amTranslationY4.start();
            amAlpha2.start();

            // Removing before adding keeps exactly one copy of the listener on amTranslationY2, so
            // repeated closes do not stack end callbacks. It is attached after start but still
            // receives the end event.
            amTranslationY2.removeListener(animatorListener);
            amTranslationY2.addListener(animatorListener);
        }
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Hiding runs when the 300 ms image slide ends, so the mask goes GONE before its 500
            // ms fade has finished.
            orderListAc.rl_share_img.setVisibility(View.GONE);
            orderListAc.rl_share_btn.setVisibility(View.GONE);
            orderListAc.rl_share.setVisibility(View.GONE);
            orderListAc.share_mask.setVisibility(View.GONE);
            // If the panel that just closed was opened from ll_share3, it reopens at once in link
            // mode; this is how that option switches layouts.
            if (clickid == R.id.ll_share3) {
                shareAnimation(true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

    };

    /**
     * Closes the panel, the same as calling shareAnimation(false).
     */
    public void cashImgAnimation() {
        shareAnimation(false);
    }

    public void setDeatils(MyGoodPubBean.ResultBean bean,String userId,String gameName,int gameType) {
        this.bean = bean;
        this.GameName = gameName;
        Glide.with(orderListAc).load(bean.getIconUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(orderListAc.iv_share_user);
        orderListAc.txt_share_name.setText(bean.getNickName());
        orderListAc.txt_share_gamename.setText("已发布" + gameName + bean.getPubCount() + "单");

        // The parameters combine the game, the publisher and the current user as sharer. The
        // converted link arrives later in complete, not from this call.
        String url = "http://m.share.example/#/pages/notice/noticeSuggest/order?gameid="+bean.getGameID()+"&gameName="+gameName
                +"&GameType="+gameType +"&UID="+bean.getUid() +"&UserID="+userId
                +"&shareUserid="+Util.getUserId() +"&shareName="+Util.getNickName() +"&shareIcon="+Util.getUserIconUrl();
        // Asynchronous: cordeUrl has not changed yet when this returns.
        httpPresenters.MD5EnStr(url);
    }

    public void copyTo(int type) {
        // Stops with a toast while cordeUrl is still empty.
        if ("".equals(cordeUrl) || (bean == null && "".equals(GameName))) {
            ToastUtils.showShort("分享链接复制失败，请重新打开分享");
            return;
        }
        // The message contains cordeUrl in full and, between marker characters, the second piece
        // of cordeUrl split on "J/".
        String text = "我是爬坑"+GameName+"发单者"+bean.getNickName()+"\t\n" + cordeUrl + "\t\n点击链接或复制这条信息\t\n￥^!^" + cordeUrl.split("J/")[1]+"￥\t\n打开爬坑即可查看";
        LogUtil.e("分享内容="+text);
        Util.setClipboard(orderListAc, text);
        ToastUtils.showShort("复制成功！");
        // After copying, the panel closes. Type 2 then launches the external app by its package
        // and launcher activity if it is installed, type 1 calls Util.startQQ, and any other value
        // only copies.
        shareAnimation(false);
        if (type == 2) {
            if (Util.isWeixinAvilible(orderListAc)) {
                Util.openExternalApp(orderListAc, "com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
            } else {
                ToastUtils.showShort("请安装微信客户端");
            }
        } else if (type == 1) {
            Util.startQQ("com.tencent.mobileqq", orderListAc);
        }
    }

    public void shareImg(SHARE_MEDIA shareMedia, ShareUtil shareUtil) {
        LogUtil.e("版本="+Build.VERSION.SDK_INT);
        // From API 33 the READ_EXTERNAL_STORAGE check is skipped, and the share image view is
        // saved and shared directly.
        if (Build.VERSION.SDK_INT >= 33) {
            shareUtil.viewSaveToImage(compositeDisposable,shareMedia,orderListAc.rl_share_img,null,1);
        } else if (PermissionsChecker.build().setContext(orderListAc).lacksPermissions("android.permission.READ_EXTERNAL_STORAGE")) {
            // Without the permission, the user is sent to the permission screen tagged with this
            // activity's simple name, and nothing is shared on this call.
            PermissionImgUtil.build().toPermissionsTransferAc(orderListAc,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, RecUserOrderListAc.class.getSimpleName());
        } else {
            shareUtil.viewSaveToImage(compositeDisposable,shareMedia,orderListAc.rl_share_img,null,1);
        }
    }

    @Override
    public void complete(String methodName, String result) {
        // Only replies whose method name contains MD5EnStr2 are handled; error has an empty body,
        // so failures leave cordeUrl unchanged.
        if (methodName.contains("MD5EnStr2")) {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            // On ReturnCode 1, Message holds the converted link. It is drawn as a 140 by 140 QR
            // code with the default image passed as its logo.
            if (bean.getReturnCode() == 1) {
                cordeUrl = bean.getMessage();
                Bitmap logo = BitmapFactory.decodeResource(orderListAc.getResources(), R.mipmap.bg_dlt_default);
                Bitmap mBitmap = CreatQR.createQRCodeBitmap(cordeUrl, 140, 140, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logo, 0.2F);
                orderListAc.iv_qr_code.setImageBitmap(mBitmap);
            }
        }
    }

    @Override
    public void error(String result) {

    }
}
