/*
 * Full-screen viewer that pages through image URLs from the launching intent and starts at the
 * "pos" extra, keeping the title as "title(n/total)". Each page is a PhotoView. Tapping a page
 * closes the screen. Long-pressing saves the image at the current index to the gallery. On API
 * 23–32 with write-storage missing, a permission screen opens first, and its result comes back
 * over EventBus filtered by this class's simple name. That is why the activity registers in
 * initView and unregisters in onDestroy.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_new_see_photo)
public class NewSeePhotoAc extends BaseActivity {
    @ViewInject( R.id.viewpager )
    ViewPager viewpager;
    @ViewInject( R.id.rl_item )
    RelativeLayout rl_item;
    @ViewInject( R.id.tv_title )
    TextView       tv_title;
    @ViewInject( R.id.line )
    ImageView      line;
    @ViewInject( R.id.ll_left )
    LinearLayout   ll_left;

    /**
     * Created in initView and read only by the long-press handler to test for write-storage
     * permission.
     */
    private PermissionsChecker   mPermissionsChecker;
    private GuideAdapter         pagerAdapter;
    private List<String>         photoList;
    /**
     * Cached list size, used only for the "/total" part of the title.
     */
    private int                  photoSize = 0;
    private String               title;
    /**
     * Index of the visible page. It starts from the "pos" extra (default 0), onPageSelected
     * updates it, and saveImgs reads it to pick which URL to save.
     */
    private int                  pos       = 0;
    /**
     * Sent to the permission screen as the reply tag. permission_result compares incoming tags
     * against the same simple class name.
     */
    private final String         EventBus_Tag = NewSeePhotoAc.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the status bar stays black with light icons.
        // fitsSystemWindows keeps content below the bar.
        ImmersionBar.with( this )
                .statusBarDarkFont( false )
                .statusBarColor( R.color.black )
                .fitsSystemWindows( true )
                .init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops holding and calling this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Registered before any long press can open the permission screen, so its reply can reach
        // permission_result.
        EventBus.getDefault().register(this);
        mPermissionsChecker = new PermissionsChecker( this );
        rl_item.setBackgroundColor( Color.parseColor("#000000") );
        tv_title.setTextColor( Color.parseColor("#ffffff") );
        line.setVisibility( View.GONE );
        // INVISIBLE hides the back button but keeps its space in the title bar. Leaving is done by
        // tapping a photo.
        ll_left.setVisibility( View.INVISIBLE );
        title = getIntent().getStringExtra("title");
        pos = getIntent().getIntExtra( "pos",0 );
        // The "list" extra must be a serializable List of image URI strings. Its size is read
        // immediately afterwards.
        photoList = (List<String>) getIntent().getSerializableExtra("list");
        photoSize = photoList.size();
        // Sets the title for the starting page here, because the page-change listener is added
        // only later in InData.
        setTitle( pos,photoSize );
        InData();
    }

    /**
     * Example: title "Photos", pos 0, size 3 gives "Photos(1/3)". A null or empty title clears the
     * text, with no counter.
     */
    private void setTitle(int pos, int photoSize) {
        if (TextUtils.isEmpty(title)){
            tv_title.setText( "" );
        }else {
            tv_title.setText( title+"("+(pos+1)+"/"+photoSize+")" );
        }
    }

    public void InData() {
        pagerAdapter = new GuideAdapter( photoList );
        viewpager.setAdapter( pagerAdapter );
        // Passing false jumps straight to the starting page without a scroll animation.
        viewpager.setCurrentItem( pos,false );
        viewpager.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        viewpager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.e( "position" +position );
                // Stores the index in the field so a later long press saves the page now shown,
                // not the starting one.
                NewSeePhotoAc.this.pos = position;
                setTitle( pos,photoSize );
            }
        } );
    }



    /**
     * Builds a new PhotoView for each page on demand. destroyItem removes it from the pager when
     * it leaves the retained range.
     */
    private class GuideAdapter extends PagerAdapter {
        /**
         * The constructor replaces this initial list with the one passed in, and getCount reads
         * that list directly.
         */
        private List<String> mlist = new ArrayList<>();

        public GuideAdapter(List<String> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return  mlist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoview = new PhotoView(container.getContext());
            photoview.enable();
            // Full width and natural height, centred, so images shorter than the screen sit in the
            // middle.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            lp.gravity = Gravity.CENTER;
            photoview.setLayoutParams(lp);
            container.addView(photoview);
            photoview.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            } );
            photoview.setOnLongClickListener( new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.e( "当前sdk版本=" + Build.VERSION.SDK_INT);
                    // Runtime permission checks apply from API 23. Below that, the install-time
                    // grant is enough, so the image is saved directly. From API 33 on,
                    // WRITE_EXTERNAL_STORAGE no longer grants anything, so the save goes ahead
                    // without asking.
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33){
                        //权限申请
                        // 缺少权限时, 进入权限配置页面
                        if (mPermissionsChecker.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Nothing is saved at this point. The outcome arrives later in
                            // permission_result, tagged with EventBus_Tag.
                            PermissionImgUtil.build().toPermissionsTransferAc( NewSeePhotoAc.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} ,EventBus_Tag);
                        } else {
                            saveImgs();
                        }
                    }else {
                        saveImgs();
                    }
                    // Returning true consumes the long press, so the page's click listener does
                    // not also finish the activity.
                    return true;
                }
            } );


            // An empty list gives getCount 0, so this guard only stops a load when no URLs exist.
            if (mlist.size()!=0){
                ImageLoader.getInstance().displayImage( mlist.get(position), photoview );
            }

            return photoview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity comparison matches a page to its view.
            return view == object;
        }
    }

    /**
     * Downloads or reuses the image at the current index through Universal Image Loader, writes it
     * to the gallery, then shows a success or failure toast.
     */
    private  void saveImgs(){
        // Returns silently when there is nothing to save.
        if (photoList==null||photoList.size()==0)return;
        // The URL is read before the worker starts, so swiping during the download does not change
        // which image gets saved.
        final String url = photoList.get(pos);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The boolean result chooses between the success and failure toast text.
                        final boolean b = BitmapUtil.saveImageToGallery(NewSeePhotoAc.this, loadedImage);
                        // The toast is posted through x.task() so it runs on the UI thread,
                        // whichever thread delivered the loader callback.
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(b?"保存成功":"保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                    // A failed download shows the same failure toast as a failed
                                    // gallery write.
                                    ToastUtils.showShort("保存失败");
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * Receives every permission result posted with this bus tag. The first check drops results
     * meant for other screens.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult pr){
        if (!pr.getTag().equals( NewSeePhotoAc.class.getSimpleName() ))return;
        // Only a result code of 1 retries the save. Any other code shows the permission-failed
        // toast.
        if (pr.getPermissions_recode()==1){
            saveImgs();
        }else {
            ToastUtils.showShort( "权限无法获取，保存失败!" );
        }
    }



}
