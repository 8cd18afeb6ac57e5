/*
 * Fetches a signed share link for the current user and draws it as a QR code into the poster area.
 * The user can copy the share text, or hand the poster view to ShareUtil for WeChat, QQ or saving.
 * processLogic creates ShareUtil before the first request. shareLink stays empty until a reply
 * succeeds, and while it is empty every button retries the request instead of acting.
 */
package com.ixdador.platform.activity.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CreatQR;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享推广：取当前用户的推广链接（revision/MD5EnStr 签名后的链接），生成二维码海报，
 * 可复制链接、分享海报到微信/QQ 或保存到相册。从分享赚钱（ShareBonusActivity #tv_share）进入。
 */
@ContentView(R.layout.activity_creat_share)
public class CreatShareActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    //生成图片的海报区域
    @ViewInject(R.id.ll_share_img)
    LinearLayout ll_share_img;
    @ViewInject(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @ViewInject(R.id.tv_link)
    TextView tv_link;

    private final String MD5EnStr = "revision/MD5EnStr";
    /**
     * These are the parameter names for the request; getShareLink adds its values in this same
     * order, so the two must stay aligned.
     */
    private final String[] md5EnStrArrayKeys = {"UserID", "Separator", "TimeStamp"};
    private ShareUtil shareUtil;
    //可复制的分享口令（带分享码），取到之前为空
    private String shareLink = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.tru_share_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        getShareLink();
    }

    /**
     * 推广链接：服务器对 用户ID + 分隔符 + 时间戳 签名，Message 是链接（做二维码），Result 是可复制的分享口令
     */
    private void getShareLink() {
        Util.showDialog(getSupportFragmentManager());
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        // A fixed separator is sent as the middle value, between the user ID and the timestamp.
        values.add("~!~");
        // The current time is converted to seconds at request time, so each request carries a
        // fresh timestamp.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The network call runs on the io scheduler and callbacks run on the main thread;
        // bindUntilEvent(DESTROY) ends the stream once the activity is destroyed.
        Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Loading is dismissed before parsing, so the dialog closes whether the reply
                // succeeds, fails or cannot be parsed.
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success needs both ReturnCode 1 and a non-empty Result. A missing ReturnCode
                    // makes getInt throw, which lands in the catch and shows the network toast.
                    if (jsonObject.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(jsonObject.optString("Result"))) {
                        showLink(jsonObject.optString("Message"), jsonObject.getString("Result"));
                    } else {
                        ToastUtils.showShort(jsonObject.optString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("网络异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showLink(String link, String text) {
        shareLink = text;
        tv_link.setText(link);
        // The QR code is a square half the screen width, e.g. 540x540 pixels on a screen 1080
        // pixels wide.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        Bitmap qr = CreatQR.createQRCodeBitmap(link, size, size, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0f);
        // If no bitmap comes back, the image view is left unchanged, while the link text and
        // shareLink have already been set.
        if (qr != null) {
            iv_qrcode.setImageBitmap(qr);
        }
    }

    @Event({R.id.tv_copy, R.id.tv_wx, R.id.tv_qq, R.id.tv_save})
    private void onShareClick(View view) {
        if (TextUtils.isEmpty(shareLink)) {
            // 链接还没取到（或取失败），重新取
            getShareLink();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies the Result text, not the link shown in tv_link.
                Util.setClipboard(this, shareLink);
                ToastUtils.showShort("复制链接成功");
                break;
            case R.id.tv_wx:
                // The share buttons pass 1 as the last argument. The save button passes 2 with the
                // same WEIXIN media, so that last argument is the only thing separating it from
                // the WeChat share.
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, ll_share_img, null, 1);
                break;
            case R.id.tv_qq:
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, ll_share_img, null, 1);
                break;
            case R.id.tv_save:
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, ll_share_img, null, 2);
                break;
        }
    }
}
