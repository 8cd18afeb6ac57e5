/*
 * Shows the image URLs passed in the launching intent as a full-screen pager, starting at a given
 * index, and closes with a fade on any tap. Long-pressing a page saves the image at the current
 * index to the gallery. On Android M and later, a missing write-storage permission is first handed
 * to a permission screen, whose result returns through EventBus and leads to the same save. pos is
 * the shared state: it is set from the intent, updated on page changes and read by saveImgs. Every
 * save attempt also posts a statistics request.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_see_photo)
public class SeePhotoAc extends NewBaseActivity {
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    private List<String> photoList;
    private GuideAdapter pagerAdapter;
    /**
     * Index of the page on screen: starts from the "pos" extra, follows onPageSelected and picks
     * the URL saveImgs loads.
     */
    private int pos = 0;
    @ViewInject(R.id.item)
    RelativeLayout mask;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Sent with the permission request; permission_result compares the returned tag with this same
     * simple name so results for other screens are ignored.
     */
    private final String EventBus_Tag = SeePhotoAc.class.getSimpleName();

    private int source = -1;
    private final String Action_SaveCustomerAcquisitionTipsStatist = "vendorBill/SaveCustomerAcquisitionTipsStatist";

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in oncreatview so permission results stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mPermissionsChecker = new PermissionsChecker(this);
        pos = getIntent().getIntExtra("pos", 0);
        source = getIntent().getIntExtra("source", -1);
        // Unchecked cast: the caller must put a serializable List of URL strings under "list"; the
        // adapter reads this same list instance.
        photoList = (List<String>) getIntent().getSerializableExtra("list");
        InData();
        mask.startAnimation(AnimationUtil.appearAniation());
        mask.setVisibility(View.VISIBLE);
    }

    @Event({R.id.item})
    private void mclick(View v) {
        mFinish();
    }

    public void InData() {
        pagerAdapter = new GuideAdapter(photoList);
        viewpager.setAdapter(pagerAdapter);
        // Registered alongside the mask click, so a tap on the pager outside a photo also closes
        // the screen.
        viewpager.setOnClickListener(v -> mFinish());
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pos = position;
            }
        });
        // Runs after the page listener is attached; pos keeps the intent value until the user
        // swipes.
        viewpager.setCurrentItem(pos);
    }

    /**
     * Shared close path for the mask, the pager and every photo tap: animate the mask out, hide
     * it, then finish.
     */
    private void mFinish() {
        mask.startAnimation(AnimationUtil.disappearAniation());
        mask.setVisibility(View.GONE);
        finish();
    }

    /**
     * Builds one PhotoView per page on demand and removes it when the pager discards it.
     * isViewFromObject can compare by identity because instantiateItem returns the view itself as
     * the page key.
     */
    private class GuideAdapter extends PagerAdapter {
        private List<String> mlist = new ArrayList<>();

        public GuideAdapter(List<String> list) {
            this.mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PhotoView view = new PhotoView(container.getContext());
            view.enable();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);                 //设置图片充满屏幕并锁住比例
            container.addView(view);                                              //ViewGroup添加需要显示的View，内容为图片
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFinish();
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.e("当前sdk版本=" + Build.VERSION.SDK_INT);
                    // Runtime storage permission exists only from API 23; below that the save runs
                    // directly. From API 33 on, WRITE_EXTERNAL_STORAGE no longer grants anything,
                    // so the save runs directly there too.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 33) {
                        if (mPermissionsChecker.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Permission missing: the save is not run here; it runs later from
                            // permission_result if the permission screen reports success.
                            PermissionImgUtil.build()
                                    .toPermissionsTransferAc(SeePhotoAc.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, EventBus_Tag);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }
                    // Consuming the long press keeps the tap-to-close click from also firing.
                    return true;
                }
            });
            // With an empty list nothing is loaded and the page stays blank.
            if (mlist.size() != 0) {
                ImageLoader.getInstance().displayImage(mlist.get(position), view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The statistics call goes out before the empty-list check, so it is sent on every long press
     * that reaches here.
     */
    private void saveImgs() {
        http_SaveCustomerAcquisitionTipsStatist(3);
        if (photoList == null || photoList.size() == 0) return;
        // The URL is read before the thread starts, so a swipe during the download does not change
        // which image is saved.
        String url = photoList.get(pos);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        boolean isSucess = BitmapUtil.saveImageToGallery(SeePhotoAc.this, loadedImage);
                        // The toast is posted through x.task() so it runs on the main thread
                        // whichever thread delivers this callback.
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(isSucess ? "保存成功" : "保存失败");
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
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Only results carrying this class's tag are handled; a record code of 1 is taken as
        // granted and starts the save.
        if (!result.getTag().equals(SeePhotoAc.class.getSimpleName())) return;
        if (result.getPermissions_recode() == 1) saveImgs();
        else ToastUtils.showShort("权限无法获取，保存失败!");
    }

    /**
     * The request runs with empty callbacks, so the save flow neither waits for it nor reacts to
     * its outcome; the base activity's compositeDisposable is passed along with it.
     */
    public void http_SaveCustomerAcquisitionTipsStatist(int source) {
        NewObservable.getInstance().PostHttp_Other(new NewResultListener() {
            @Override
            public void complete(Object data) {
            }

            @Override
            public void error(Object errormag) {
            }
        }, compositeDisposable, HttpMapUtils.getInstance().SaveCustomerAcquisitionTipsStatist(source), ObsResultBean.build().setAction(Action_SaveCustomerAcquisitionTipsStatist));
    }
}
