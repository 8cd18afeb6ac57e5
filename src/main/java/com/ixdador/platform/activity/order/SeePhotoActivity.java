/*
 * Shows a full-screen pager of images and saves the page being viewed to the gallery. The images
 * come from the starting Intent, either as a list of drawable resource IDs or as a list of image
 * URLs. When a customer contact string is passed, the pager is not set up: the first URL is shown
 * in a single image view, with a button that copies the contact to the clipboard and then tries to
 * open an external app. Saving first checks for the storage permission on API 23 to 32. If the
 * permission is missing, a permission screen is started, and its result comes back as an EventBus
 * event tagged with this class's simple name, which then triggers the save.
 */
package com.ixdador.platform.activity.order;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_see_photo)
public class SeePhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager viewpager;
    private GuideAdapter pagerAdapter;
    /**
     * Position of the page being viewed. It starts from the "index" extra and is updated by
     * onPageSelected, and saveImgs reads it to choose which URL or resource ID to save.
     */
    private int index = 0;
    private int selectIndex = -1;
    /**
     * Holds the "list" extra only when no "ResIDs" extra was given; otherwise it stays empty.
     */
    private ArrayList<String> ImgList = new ArrayList<String>();
    @ViewInject(R.id.iv_kefu)
    ImageView iv_kefu;
    @ViewInject(R.id.tv_kefu)
    TextView tv_kefu;
    @ViewInject(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @ViewInject(R.id.tv1)
    TextView tv1;
    /**
     * 商品客服微信
     */
    private String WXCustomer = "";
    /**
     * Sent with each permission request and compared in permission_result, so results meant for
     * other screens are ignored.
     */
    private final String EventBus_Tag = SeePhotoActivity.class.getSimpleName();
    /**
     * Screen width in pixels, set in initView and used as the width of every page view.
     */
    private int with = 0;
    /**
     * Drawable resource IDs, shown and saved only when ImgList is empty.
     */
    private ArrayList<Integer> ResIDs = new ArrayList<>();
    private Handler mHandler = new MyHandler();
    private int type;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for permission_result to receive events, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        this.addSideslipClose = false;
        mPermissionsChecker = new PermissionsChecker(this);
        with = getResources().getDisplayMetrics().widthPixels;
        type = getIntent().getIntExtra("type", 0);
        // The "ResIDs" extra takes precedence, and the "list" extra is read only when it is
        // absent.
        if (getIntent().getSerializableExtra("ResIDs") != null) {
            ResIDs = (ArrayList<Integer>) getIntent().getSerializableExtra("ResIDs");
        }else {
            ImgList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        }
        // A non-null contact extra selects the single-image contact layout; otherwise the pager
        // branch below runs.
        if (getIntent().getStringExtra("WXCustomer") != null) {
            try {
                WXCustomer = getIntent().getStringExtra("WXCustomer");
                ll_kefu.setVisibility(View.VISIBLE);
                tv1.setText("长按保存图片通过WX扫一扫相册中的图片即可添加");
                // Guarded so that a null or empty URL list leaves iv_kefu without an image instead
                // of throwing.
                if(ImgList!=null&&ImgList.size()!=0) ImageLoader.getInstance().displayImage(ImgList.get(0), iv_kefu);
                // In contact mode, tapping the content area closes the screen.
                findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Copies the contact string to the clipboard, then after a 200 ms delay opens the
                // external app if Util reports it installed, or shows a toast otherwise.
                tv_kefu.setOnClickListener(new OnMultiClickListener(1000) {
                    @Override
                    public void onMultiClick(View v) {
                        Util.setClipboard(SeePhotoActivity.this, WXCustomer);
                        ToastUtils.showShort("微信号复制成功!");
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Util.isWeixinAvilible(SeePhotoActivity.this)) {
                                    Util.openExternalApp(SeePhotoActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                } else {
                                    ToastUtils.showShort("您还没有安装微信");
                                }
                            }
                        }, 200);
                    }
                });

            } catch (Exception e) {
            }
        } else {
            // findID must run first, because both Listener and InData use the viewpager field it
            // sets.
            findID();
            Listener();
            InData();
        }
        // Attached in both modes, but it acts only when ImgList has entries, so a list of resource
        // IDs cannot be saved by long press.
        iv_kefu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ImgList.size() > 0) {
                    // Below API 23 permissions are granted at install, and from API 33 on the code
                    // saves without requesting WRITE_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 33) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            // Saving does not happen here; it resumes in permission_result once
                            // the permission screen posts its result.
                            PermissionImgUtil.build().toPermissionsTransferAc(SeePhotoActivity.this, PERMISSIONS, EventBus_Tag);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 控件获取
     */
    public void findID() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * 获取完控件后的事件监听
     */
    public void Listener() {
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * 拿到数据了后的数据处理
     */
    public void InData() {
        // Defaults to 0, so with no extra the first page is shown and saving works before any
        // swipe.
        index = getIntent().getIntExtra("index", 0);
        pagerAdapter = new GuideAdapter(ImgList, ResIDs);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(index);
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives every permission result posted under this tag; the tag carried in the result
     * decides whether this screen made the request.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(SeePhotoActivity.class.getSimpleName())) return;
        // A code of 1 means the permission was granted; any other value shows a failure toast and
        // nothing is saved.
        if (result.getPermissions_recode() == 1) {
            saveImgs();
        } else {
            ToastUtils.showShort("权限无法获取，保存失败!");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with the visible page, so that saveImgs saves what the user sees.
        index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * xUtils binds the tv_preservation click to this method through the annotation.
     */
    @Event(value = {R.id.tv_preservation})
    private void seePhotoOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_preservation:
                // Unlike the long press, this also accepts resource IDs, so it works in either
                // source mode.
                if (ImgList.size() > 0 || ResIDs.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 33) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            PermissionImgUtil.build().toPermissionsTransferAc(SeePhotoActivity.this, PERMISSIONS, EventBus_Tag);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }
                }
                break;
        }
    }

    private class GuideAdapter extends PagerAdapter {
        private List<String> mlist = new ArrayList<String>();
        private List<Integer> ResIDs = new ArrayList<>();

        @Override
        public int getCount() {
            // Counts URLs if there are any, else resource IDs; for example, 0 URLs and 3 IDs give
            // 3 pages.
            return mlist.size() != 0 ? mlist.size() : ResIDs.size();
        }

        public GuideAdapter(List<String> mlist, List<Integer> ResIDs) {
            this.mlist = mlist;
            this.ResIDs = ResIDs;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page, and destroyItem removes it again, so no
            // views are reused.
            PhotoView iv = new PhotoView(container.getContext());
            iv.enable();
            // Each page is as wide as the screen, with its height following the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            iv.setLayoutParams(params);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Uses the same precedence as getCount, so a position always indexes the list that was
            // counted.
            if (mlist.size() != 0) {
                ImageLoader.getInstance().displayImage(mlist.get(position), iv);
            } else if (ResIDs.size() != 0) {
                iv.setImageResource(ResIDs.get(position));
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The object is the view returned by instantiateItem, which is also why
            // isViewFromObject can compare identities.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Saves the image at index, loading a URL through ImageLoader or decoding a drawable resource,
     * and reports the outcome with a toast.
     */
    private void saveImgs() {
        if (ImgList != null && ImgList.size() != 0) {
            // The URL is read before the thread starts, so a swipe during loading does not change
            // which image is saved.
            String url = ImgList.get(index);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The save runs in the loader callback, and the toast is posted
                            // through x.task() so that it is shown off that thread.
                            final boolean cache = BitmapUtil.saveImageToGallery(SeePhotoActivity.this, loadedImage);
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(cache == true ? "保存成功" : "保存失败");
                                }
                            });
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
        } else {
            // For resources, the decode and save run on the io scheduler and the toast on the main
            // thread. The map yields 1 on success and 2 otherwise, and bindUntilEvent drops the
            // result if the activity is destroyed first.
            Observable.just(ResIDs.get(index))
                    .map(new Function<Integer, Integer>() {
                        @Override
                        public Integer apply(Integer s) throws Exception {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), s);
                            return (BitmapUtil.saveImageToGallery(SeePhotoActivity.this, bitmap) == true) ? 1 : 2;
                        }
                    })
                    .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Integer s) {
                            ToastUtils.showShort(s == 1 ? "保存成功" : "保存失败");
                        }
                        // An exception thrown while decoding or saving ends here, with no toast
                        // shown.
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * The back key on press-down is routed to onBackPressed and consumed, so it is not passed to
     * the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending messages or callbacks so that none run after the activity is gone.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
/************************************************** 权限判断 *******************************************************************************************/

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * The only permission requested before saving, and only on API 23 to 32.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shows the success toast for messages whose what equals 2, and ignores all other messages.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                ToastUtils.showShort("保存成功");
            }
        }
    }

}
