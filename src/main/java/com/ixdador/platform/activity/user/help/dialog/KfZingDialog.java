/*
 * Shows an image loaded from a URL in a dialog with close and save actions, where save stores the
 * image in the device gallery. The caller passes the activity and URL through bliud before
 * showing. The URL is kept in the saved instance state, so a recreated dialog reloads the same
 * image and falls back to getActivity() for the lost activity reference. On API 23 and above, a
 * missing storage permission sends the user to a permission screen. The outcome returns through
 * onActivityResult, which either saves or shows an error toast.
 */
package com.ixdador.platform.activity.user.help.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.entity.StartAdInfo;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.kfzing_dialog)
public class KfZingDialog extends BaseDialogFragment {

    /**
     * Stays empty until bliud sets it, and is restored from the saved state on recreation.
     */
    String url = "";

    @ViewInject(R.id.image)
    ImageView image;

    /**
     * Not saved across recreation, so onCreateView replaces a null value with getActivity().
     */
    private Activity mContext;

    public KfZingDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Delegates to create and returns this same instance, so calls can be chained.
     */
    public KfZingDialog bliud(Activity context, String url) {
        return create(context, url);
    }

    private KfZingDialog create(Activity context, String url) {
        this.mContext = context;
        this.url = url;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        if (savedInstanceState != null) {
            // The current value is the default when the bundle has no "url" key.
            url = savedInstanceState.getString("url", url);
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        ImageLoaderUtil.loadImage(mContext, url, image);

        // Created alongside the view, and the save handler depends on it.
        mPermissionsChecker = new PermissionsChecker(getContext());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        // 设定dialog的背景样式
        window.setBackgroundDrawable(new ColorDrawable());

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // Places the window at x 0 and y equal to the screen height in pixels, e.g. 1920 on a
        // 1080×1920 display, before sizing it to fill the screen.
        attributes.y = getResources().getDisplayMetrics().heightPixels;

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.1f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;  //背景变暗
        getDialog().onWindowAttributesChanged(attributes);

        // 点击空白处不消失
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Event(value = {R.id.ll_close,
            R.id.ll_save
    }, type = View.OnClickListener.class)
    private void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_save://保存
                // Below API 23 there are no runtime permissions, so the image is saved directly.
                // Above it, a missing permission opens the permission screen, tagged with this
                // class's simple name, instead of saving.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionImgUtil.build().toPermissionsTransferAc(getActivity(), PERMISSIONS, KfZingDialog.class.getSimpleName());
                    } else {
                        saveImgs(url);
                    }
                } else {
                    saveImgs(url);
                }

                break;
        }
    }


    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Write access to external storage is the only permission checked before saving.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * onActivityResult reacts only to this request code.
     */
    private static final int REQUEST_CODE1 = 1; // 请求码

    private void saveImgs(final String array) {
        // The application context is captured before the thread starts, so the loader callbacks
        // never go back to the fragment for a context.
        final Context appContext = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callbacks run off the UI thread, so each toast is posted back to it through
                // x.task().
                ImageLoader.getInstance().loadImage(array, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The boolean returned by the save decides between the success and the
                        // failure toast.
                        final boolean showResult = BitmapUtil.saveImageToGallery(appContext, loadedImage);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(showResult ? "保存成功" : "保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed download gives the same failure message as a failed save.
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("保存失败");
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE1) {
            // Code 0 triggers the save and code 1 shows the denial toast. Any other result code
            // does nothing.
            if (resultCode == 0) { // 通过
                saveImgs(url);
            } else if (resultCode == 1) { // 拒绝
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }


    /**
     * 选择后监听
     */
    public interface OnclickListener {
        void click(StartAdInfo.ResultDTO resultDTORealBean);
    }

    private OnclickListener listener;

    /**
     * Stores the listener and returns this, so it can be chained with bliud.
     */
    public KfZingDialog setclick(OnclickListener listener) {
        this.listener = listener;
        return this;
    }
}
