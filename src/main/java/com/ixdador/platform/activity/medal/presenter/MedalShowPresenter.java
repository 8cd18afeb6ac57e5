/*
 * Captures medal screens as bitmaps and saves them to the device gallery, and limits a
 * RecyclerView's height on screen. adjustRecyclerViewHeight stores the height limit in maxHeight
 * after layout. saveViewAsImage later compares the list's measured height with maxHeight to choose
 * between the fixed detail layout and the full NestedScrollView. The chosen view is drawn to a
 * bitmap on the main thread, the bitmap is written to the gallery on the main thread, and the outcome
 * is reported through IMedalDetailsView.setImgCacheResult. adjustRecyclerViewHeight must have run
 * before saving, or maxHeight is still 0 and any non-empty list counts as scrolling.
 */
package com.ixdador.platform.activity.medal.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.ixdador.platform.utils.Util;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MedalShowPresenter {

    IMedalDetailsView iMedalDetailsView;
    CompositeDisposable compositeDisposable;
    Activity activity;
    /**
     * Height limit in pixels; it is assigned only inside the runnable posted by
     * adjustRecyclerViewHeight and read by the capture path.
     */
    private int maxHeight;

    public interface IMedalDetailsView {
        // true when the image was written to the gallery
        void setImgCacheResult(boolean result);
    }


    public MedalShowPresenter(Activity activity, CompositeDisposable compositeDisposable, IMedalDetailsView iMedalDetailsView) {
        this.iMedalDetailsView = iMedalDetailsView;
        this.compositeDisposable = compositeDisposable;
        this.activity = activity;
    }

    /**
     * The work is posted so it runs after the view is attached. Lists taller than 900 mm-units are
     * capped at that height; shorter lists get MATCH_PARENT by WRAP_CONTENT params instead. In
     * both cases the container is then centred in its parent.
     */
    public void adjustRecyclerViewHeight(View recyclerContainer, RecyclerView recyclerView) {
        recyclerView.post(() -> {
            maxHeight = AutoSizeUtils.mm2px(activity, 900);
            if (getRecyclerViewHeight(recyclerView) > maxHeight) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = maxHeight;
                recyclerView.setLayoutParams(layoutParams);
            } else
                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) recyclerContainer.getLayoutParams();
            rel.addRule(RelativeLayout.CENTER_IN_PARENT);
            recyclerContainer.setLayoutParams(rel);
        });
    }

    /**
     * Returns 0 without an adapter. Otherwise it creates one new holder per position for that
     * position's view type, without binding it. It measures each holder with spec 0, which is
     * UNSPECIFIED, and sums the heights, so the total reflects item layouts as inflated rather
     * than their bound content. The cost grows with item count because every item is inflated.
     */
    private int getRecyclerViewHeight(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (null == adapter)
            return 0;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(i));
            holder.itemView.measure(0, 0);
            totalHeight += holder.itemView.getMeasuredHeight();
        }
        return totalHeight;
    }

    public void saveViewAsImage(Activity activity, View recyclerMask, RelativeLayout relativeMedalDetails, NestedScrollView nestedScrollView, RecyclerView recyclerView) {
        // When the list exceeds maxHeight, the scroll view holding all items is captured instead
        // of the capped layout, and the mask fades out over the list while the capture runs.
        boolean isScroll = (getRecyclerViewHeight(recyclerView) > maxHeight);
        View viewToCache = relativeMedalDetails;
        if (isScroll) {
            viewToCache = nestedScrollView;
            animCacheMask(recyclerMask);
        }
        saveViewAsImage(activity, viewToCache);
    }

    /**
     * Shows the mask, then fades its alpha from its current value to 0 over 500 ms at a constant
     * rate. When the fade ends, the mask is set to GONE.
     */
    private void animCacheMask(View recyclerMask) {
        recyclerMask.setVisibility(View.VISIBLE);
        recyclerMask.animate().alpha(0f).setDuration(500).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recyclerMask.setVisibility(View.GONE);
            }
        });
    }

    public void saveViewAsImage(Activity activity, View view) {
        // A NestedScrollView is made visible only for the capture and is hidden again when the
        // stream completes or fails.
        boolean isScrollView = (view instanceof NestedScrollView);
        if (isScrollView)
            view.setVisibility(View.VISIBLE);

        // Posting waits for the view's next layout pass. The bitmap is produced on the main thread
        // and delivered there, and the subscription goes into the shared
        // CompositeDisposable so its owner can cancel it. Any exception, including a zero-size
        // bitmap, goes to onError, which reports false.
        view.post(() -> Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            try {
                Bitmap bitmap = viewToBitmap(view);
                emitter.onNext(bitmap);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Bitmap s) {
                        // saveImageToGallery always reports its own result, so success is not
                        // reported again in onComplete.
                        saveImageToGallery(activity, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iMedalDetailsView.setImgCacheResult(false);
                        if (isScrollView)
                            view.setVisibility(View.GONE);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (isScrollView)
                            view.setVisibility(View.GONE);
                        Util.dismissLoading();
                    }
                }));
    }

    /**
     * A NestedScrollView is measured at its current width exactly and an unspecified height, then
     * laid out at the summed child height so that off-screen content is drawn too. Other views
     * keep their current size unless the width or the measured height is 0; in that case both
     * dimensions come from an unconstrained measure.
     */
    private Bitmap viewToBitmap(View viewGroup) {
        int width = viewGroup.getWidth();
        int height = getViewHeight(viewGroup);

        if (viewGroup instanceof NestedScrollView) {
            viewGroup.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
            viewGroup.layout(0, 0, width, height);
        } else {
            if (width == 0 || height == 0) {
                viewGroup.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                width = viewGroup.getMeasuredWidth();
                height = viewGroup.getMeasuredHeight();

                viewGroup.layout(0, 0, width, height);

            }
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×5000 capture needs about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap by one factor on both axes so its width equals the screen width. For
     * example, 540×1200 on a 1080-pixel screen scales by 2.0 to 1080×2400. The result is set on
     * the ImageView, which is then drawn onto the same scaled bitmap.
     */
    private Bitmap ScaleTheBitmap(ImageView mImageView, Bitmap bitmap) {
        float mScale = calculateScale(bitmap.getWidth(), bitmap.getHeight());
        Bitmap bt = Bitmap.createBitmap((int) (bitmap.getWidth() * mScale), (int) (bitmap.getHeight() * mScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bt);
        Matrix matrix = new Matrix();
        matrix.setScale(mScale, mScale);
        canvas.drawBitmap(bitmap, matrix, null);
        mImageView.setImageBitmap(bt);
        Canvas canvas2 = new Canvas(bt);
        mImageView.draw(canvas2);
        return bt;
    }

    private float calculateScale(int bitmapWidth, int bitmapHeight) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 计算缩放比例
        return (float) screenWidth / bitmapWidth;
    }

    /**
     * For a scroll view, the result is the sum of its children's current laid-out heights, not a
     * fresh measure. Other views are measured unconstrained, so their natural height is returned.
     */
    private int getViewHeight(View view) {
        if (view instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            nestedScrollView.setDrawingCacheEnabled(true);
            nestedScrollView.buildDrawingCache();
            int scrollViewHeight = 0;
            for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
                View child = nestedScrollView.getChildAt(i);
                scrollViewHeight += child.getHeight();
            }
            return scrollViewHeight;
        } else {
            view.measure(0, 0);
            return view.getMeasuredHeight(); // 获取完整高度
        }
    }

    /**
     * On API 29 and later, a MediaStore row is inserted under Pictures and its stream is opened.
     * Earlier versions write a file into the public Pictures directory. File names carry the
     * current millisecond time to avoid collisions. The PNG quality argument is ignored because
     * PNG is lossless. The finally block reports the result exactly once, and an IOException
     * leaves it false.
     */
    final void saveImageToGallery(Activity activity, Bitmap bitmap) {
        boolean success = false;
        try {
            OutputStream fos = null;
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "view_image_" + System.currentTimeMillis() + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(uri);
            } else {
                String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                file = new File(directory, "view_image_" + System.currentTimeMillis() + ".png");
                fos = new FileOutputStream(file);
            }
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                if (file != null)
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            iMedalDetailsView.setImgCacheResult(success);
        }
    }
}
