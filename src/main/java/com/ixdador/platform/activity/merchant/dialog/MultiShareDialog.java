/*
 * Bottom dialog that shares text and an optional list of images to WeChat Moments or QQ Zone
 * through the UMeng ShareAction API. Callers set the content with addShareContent and addShareImgs
 * before showing it. A tap on a platform row first checks that the matching client app is
 * installed, and shows a toast and stops if it isn't. Otherwise it builds and fires the share; the
 * result callbacks only log. The EventBus registration made in onCreateView is paired with the
 * unregister in onDestroy.
 */
package com.ixdador.platform.activity.merchant.dialog;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 分享
 */

@ContentView(R.layout.multi_share_dialog)
public class MultiShareDialog extends BaseDialogFragment {

    public MultiShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static MultiShareDialog build() {
        return new MultiShareDialog();
    }

    /**
     * Image sources for the share. Null or empty means a text-only share.
     */
    private List<String> shareImgs;

    public MultiShareDialog addShareImgs(List<String> shareImgs) {
        this.shareImgs = shareImgs;
        return this;
    }

    /**
     * Text sent with every share; it is passed as is, even when null.
     */
    private String shareContent;

    public MultiShareDialog addShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Registered here and unregistered in onDestroy. Moving either call alone would leave the
        // dialog registered after it is gone, or unregister one that was never registered.
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        return view;
    }

    /**
     * The background item and the cancel button both close the dialog. The two platform rows start
     * a share and leave the dialog open.
     */
    @Event({R.id.tv_cancel,R.id.ll_qzone,R.id.item,R.id.ll_wxpy})
    private void popOnlick(View view) {
        switch (view.getId()){
            case R.id.item:
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_qzone:
                shareContent(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_wxpy:
                shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, so catching
     * it gives false and any successful lookup gives true.
     */
    private boolean isAppInstalled(String packagename) {
        PackageManager pi = getActivity().getPackageManager();
        try {
            pi.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);//检测手机是否已经安装该应用
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Only WEIXIN_CIRCLE and QZONE have an install check. Another platform passed here would go
     * straight to the share.
     */
    private void shareContent(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!isAppInstalled("com.tencent.mm")) {//你手机没有安装微信
                ToastUtils.showShort("请安装微信应用");
                return;
            }
        } else if (share_media == SHARE_MEDIA.QZONE) {
            if (!isAppInstalled("com.tencent.mobileqq")) {//你手机没有安装QQ
                ToastUtils.showShort("请安装QQ应用");
                return;
            }
        }
        ShareAction shareAction = new ShareAction(getActivity());
        shareAction.setPlatform(share_media);
        shareAction.withText(shareContent);
        // Builds one UMImage for each source in list order, each titled with the app name.
        if (null != shareImgs && shareImgs.size() > 0) {
            UMImage[] images = new UMImage[shareImgs.size()];
            for (int i = 0; i < shareImgs.size(); i++) {
                images[i] = new UMImage(getActivity(), shareImgs.get(i));//一张分享的图片
                images[i].setTitle(getActivity().getResources().getString(R.string.app_name));//图片标题
                // After both assignments the compression style in effect is QUALITY.
                images[i].compressStyle = UMImage.CompressStyle.SCALE;
                images[i].compressStyle = UMImage.CompressStyle.QUALITY;
            }
            shareAction.withMedias(images);
        }
        // Every outcome (start, success, error, cancel) is only logged. Nothing is reported to the
        // user and the dialog is not closed.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.e("分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.e("分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.e("分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.e("分享取消");
            }
        });
        shareAction.share();
    }

    private CompositeDisposable compositeDisposable;

    /**
     * Clears any pending Rx subscriptions and drops the EventBus registration made in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }

}
