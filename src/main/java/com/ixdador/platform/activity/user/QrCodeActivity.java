/*
 * Displays a bundled QR code image and lets the user share it to QQ, Qzone, WeChat or WeChat
 * Moments. A share tap stores the chosen platform and checks the storage read permission. If the
 * permission is missing, a separate permission activity is launched, and its outcome comes back
 * through EventBus on tag "permission_result_tag_dlt", filtered by this class's simple name. share
 * writes the image to a PNG on external storage on an IO thread, then hands the file path to
 * ShareUtil on the main thread. The EventBus registration in initView is paired with unregistering
 * in onDestroy.
 */
package com.ixdador.platform.activity.user;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bm.library.PhotoView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 二维码展示
 */

@ContentView(R.layout.activity_qrcode)
public class QrCodeActivity extends BaseActivity {
    @ViewInject(R.id.photoView)
    PhotoView photoView;

    @ViewInject(R.id.tv_head4)
    TextView tv_head4;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv5)
    TextView tv5;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    /**
     * Used both to check for the missing permission and as the list passed to the permission
     * activity.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private ShareUtil shareUtil;
    /**
     * Kept in a field because the permission result arrives later through EventBus and must still
     * know which platform was chosen.
     */
    private SHARE_MEDIA platform;
    private int REQUEST_CODE = 0;
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Required for permission_result to receive results; it is matched by unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // checkPermission and the share callback depend on these two objects, so they must exist
        // before any share tap.
        mPermissionsChecker = new PermissionsChecker(this);
        shareUtil=new ShareUtil(this,getSupportFragmentManager());
        initFontColor();
    }
    private void initFontColor() {
        initImage();
        tv_head4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv5.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv1.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void initImage() {
        photoView.setImageResource(R.mipmap.qrcode);
    }


    /**
     * rl_content is not a share target; it closes the screen.
     */
    @Event({R.id.rl_qq, R.id.rl_qzone, R.id.rl_wx,R.id.rl_wxcircle,R.id.rl_content})
    private void pGenerateOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_qq: {
                checkPermission(SHARE_MEDIA.QQ);
                break;
            }

            case R.id.rl_wx: {
                checkPermission(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.rl_wxcircle: {
                checkPermission(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            }
            case R.id.rl_qzone: {
                checkPermission(SHARE_MEDIA.QZONE);
                break;
            }

            case R.id.rl_content: {
                onBackPressed();
                break;
            }

        }
    }
    private void checkPermission(SHARE_MEDIA media) {
        platform=media;
        // Below API 23 there are no runtime permissions, so sharing starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // The simple class name is passed as the tag so the result can be matched back to
                // this screen.
                PermissionImgUtil.build().toPermissionsTransferAc(this, PERMISSIONS, QrCodeActivity.class.getSimpleName());
            } else {
                share(platform);
            }
        } else {
            share(platform);
        }
    }
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Other screens may post on the same bus tag, so results carrying a different tag are
        // ignored.
        if (!result.getTag().equals(QrCodeActivity.class.getSimpleName())) return;
        // A recode of 1 means the permission was granted, and the stored platform is then shared.
        if (result.getPermissions_recode() == 1) {
            share(platform);
        }else {
            ToastUtils.showShort("权限无法获取，分享失败!");
        }
    }
    private void share(SHARE_MEDIA platform) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                FileOutputStream fos=null;
                try {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.qrcode);
                    // If external storage is not mounted, the thrown exception reaches
                    // emitter.onError, no share happens and the user is told.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        throw new Exception("创建文件失败!");
                    }
                    File path=getExternalFilesDir(null);
                    // The current time in milliseconds is used as the file name, so each share
                    // writes a new PNG in the app's own external files folder, which needs no
                    // storage permission.
                    File file=new File(path,Calendar.getInstance().getTimeInMillis()+".png");
                    fos = new FileOutputStream(file);
                    String absolutePath = file.getAbsolutePath();
                    // PNG is lossless, so compress ignores the quality value of 90.
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    emitter.onNext(absolutePath);
                    emitter.onComplete();
                } catch (Exception e) {
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                }finally {
                    // 文件未能打开时没有可关闭的流
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        }).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("图片生成失败，分享失败!");
            }

            @Override
            public void onNext(String s) {
                // QQ, WeChat and Moments receive a single file, while Qzone goes through the
                // list-based shareFileImgS; any other platform does nothing.
                if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    shareUtil.shareFileImg(platform, new File(s), "");
                } else if (platform == SHARE_MEDIA.QZONE) {
                    List<File> files = new ArrayList<>();
                    files.add(new File(s));
                    shareUtil.shareFileImgS(platform, files, "");
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance tied to this activity, then stops EventBus delivery to
        // it.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }


}
