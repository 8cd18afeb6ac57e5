/*
 * Renders views into images and hands images, files, URLs or text to the share SDK's ShareAction,
 * or saves rendered views to the gallery. Each share call first runs checkApp, which stops with a
 * toast when the app for SHARE_MEDIA.WEIXIN/WEIXIN_CIRCLE or QQ/QZONE is missing. Results are
 * reported through the shared shareListener toasts. The view paths render on the calling thread,
 * do file or gallery work on an RxJava io thread and deliver the result on the main thread. The
 * caller owns the CompositeDisposable those jobs are added to.
 */
package com.ixdador.platform.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享：views rendered to an image, image files/urls and text, through the share SDK; saving
 * rendered views to the gallery.
 */
public class ShareUtil {

    private final Activity activity;
    private final FragmentManager manager;
    private final int type;

    public ShareUtil(Activity activity, FragmentManager manager) {
        this(activity, manager, 0);
    }

    public ShareUtil(Activity activity, FragmentManager manager, int type) {
        this.activity = activity;
        this.manager = manager;
        this.type = type;
    }

    /**
     * One listener serves every share. It only shows a toast for success, failure or cancel, and
     * onStart does nothing.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享取消");
        }
    };

    /**
     * Returns false after a toast only for the two platform pairs whose app is missing; any other
     * platform passes unchecked.
     */
    private boolean checkApp(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!Util.isWeixinAvilible(activity)) {
                ToastUtils.showShort("请安装微信应用");
                return false;
            }
        } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            if (!Util.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils.showShort("请安装QQ应用");
                return false;
            }
        }
        return true;
    }

    /**
     * view (or, when scrollView is given, the whole content of that scrolling container) as a
     * bitmap
     */
    public static Bitmap viewToBitmap(View view, View scrollView) {
        // In the scroll branch the height is the sum of the container's children's heights. A
        // scroll view whose single child is 3000 px tall, with 1200 px visible, yields a 3000 px
        // bitmap. With no children, the container's own height is used.
        if (scrollView != null) {
            int h = scrollView.getHeight();
            if (scrollView instanceof ViewGroup && ((ViewGroup) scrollView).getChildCount() > 0) {
                h = 0;
                ViewGroup group = (ViewGroup) scrollView;
                for (int i = 0; i < group.getChildCount(); i++) h += group.getChildAt(i).getHeight();
            }
            // Math.max keeps each side at least 1, because Bitmap.createBitmap rejects zero sizes
            // from views not yet laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, h), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill comes first, so transparent parts of the view render on white.
            canvas.drawColor(Color.WHITE);
            scrollView.draw(canvas);
            return bitmap;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private File writeCache(Bitmap bitmap) throws Exception {
        File dir = new File(activity.getCacheDir(), "share");
        if (!dir.exists()) dir.mkdirs();
        // The millisecond time stamp gives each render its own file in cache/share; it is saved as
        // JPEG at quality 90.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * 把 view/scrollView 生成图片：shareType 1 shares it to platform, otherwise saves it to the gallery.
     */
    public void viewSaveToImage(CompositeDisposable disposable, SHARE_MEDIA platform, View view, View scrollView, int shareType) {
        // Share mode checks the app before any rendering, so a missing app costs no bitmap.
        if (shareType == 1 && !checkApp(platform)) return;
        // Rendering calls View.draw, so it happens here on the caller's thread; only writing the
        // file moves to the io scheduler.
        final Bitmap bitmap = viewToBitmap(view, scrollView);
        disposable.add(Observable.fromCallable(() -> writeCache(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (shareType == 1) {
                        shareFileImg(platform, file, "");
                    } else {
                        // Save mode still writes the cache file, then saves the same bitmap to the
                        // gallery here on the main thread.
                        ToastUtils.showShort(BitmapUtil.saveImageToGallery(activity, bitmap) ? "保存成功" : "保存失败");
                    }
                }, e -> ToastUtils.showShort("图片生成失败")));
    }

    /** 保存 view (a scrolling container: all of its content) 到相册 */
    public void saveImage(CompositeDisposable disposable, View scrollView) {
        // The same view is passed as both arguments, so the scroll branch captures all of its
        // children's content.
        final Bitmap bitmap = viewToBitmap(scrollView, scrollView);
        // Here the gallery save itself runs on the io thread. Its boolean picks the toast, and an
        // exception also reports 保存失败.
        disposable.add(Observable.fromCallable(() -> BitmapUtil.saveImageToGallery(activity, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> ToastUtils.showShort(ok ? "保存成功" : "保存失败"),
                        e -> ToastUtils.showShort("保存失败")));
    }

    public void shareFileImg(SHARE_MEDIA platform, File file, String text) {
        if (!checkApp(platform)) return;
        new ShareAction(activity).setPlatform(platform).withText(text)
                .withMedia(new UMImage(activity, file)).setCallback(shareListener).share();
    }

    public void shareFileImgS(SHARE_MEDIA platform, List<File> files, String text) {
        // A null or empty file list returns silently, with no toast.
        if (!checkApp(platform) || files == null || files.isEmpty()) return;
        UMImage[] images = new UMImage[files.size()];
        for (int i = 0; i < files.size(); i++) images[i] = new UMImage(activity, files.get(i));
        new ShareAction(activity).setPlatform(platform).withText(text)
                .withMedias(images).setCallback(shareListener).share();
    }

    public void shareImg(SHARE_MEDIA platform, String url, String text) {
        // The url is wrapped as a UMImage by address; ShareImgDialog passes its link as the text.
        if (!checkApp(platform)) return;
        new ShareAction(activity).setPlatform(platform).withText(text)
                .withMedia(new UMImage(activity, url)).setCallback(shareListener).share();
    }

    public void shareText(SHARE_MEDIA platform, String text) {
        if (!checkApp(platform)) return;
        new ShareAction(activity).setPlatform(platform).withText(text).setCallback(shareListener).share();
    }
}
