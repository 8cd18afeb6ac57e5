/*
 * Loads URLs, drawable resources and local files into ImageViews with Glide, binding each request
 * to an Activity/Context or a Fragment so it follows that page's lifecycle. Every public method
 * first gets a RequestManager from one of the two private with() overloads and does nothing when
 * that returns null. The instance methods mostly delegate to the static ones. round() supplies
 * center-crop plus rounded-corner options for the rounded variants.
 */
package com.ixdador.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide 图片加载 (Activity/Context 与 Fragment 两套，随页面生命周期取消)
 */
public class LoadLocalImageUtil {

    private static LoadLocalImageUtil instance;

    /**
     * Created lazily under the class lock; it holds no fields, so one shared instance serves all
     * callers.
     */
    public static synchronized LoadLocalImageUtil getInstance() {
        if (instance == null) instance = new LoadLocalImageUtil();
        return instance;
    }

    private static RequestManager with(Context context) {
        // Glide.with throws for a destroyed Activity, so such a call returns null and the load is
        // skipped. Contexts that are not Activities pass through unchecked.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return null;
        return Glide.with(context);
    }

    private static RequestManager with(Fragment fragment) {
        // A Fragment that is not attached has no Context and Glide.with rejects it, so null here
        // means skip.
        if (fragment.getContext() == null) return null;
        return Glide.with(fragment);
    }

    private static RequestOptions round(Context context, int radiusPx) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped,
        // view-sized bitmap. A radius of 0 or less is raised to 1 because RoundedCorners requires
        // a positive radius.
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)));
    }

    //////////////////// instance ////////////////////

    public void setAcUrlImg(Context context, ImageView iv, String url) {
        // Delegates to the static setUrlImg_Activity, so it gets the same destroyed-Activity
        // check.
        setUrlImg_Activity(context, iv, url);
    }

    /** 圆角 radius px */
    public void setAcUrlImg(Context context, ImageView iv, String url, int radius) {
        setUrlImg_Round_Activity(context, iv, url, radius);
    }

    public void setAcUrlImg(Context context, ImageView iv, String url, int placeholder, int error) {
        RequestManager rm = with(context);
        if (rm == null) return;
        rm.load(url).placeholder(placeholder).error(error).into(iv);
    }

    public void setFrUrlImg(Fragment fragment, ImageView iv, String url) {
        setUrlImg_Fragment(fragment, iv, url);
    }

    public void setFrUrlImg(Fragment fragment, ImageView iv, String url, int placeholder, int error) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        rm.load(url).placeholder(placeholder).error(error).into(iv);
    }

    public void setAcResImg(Context context, ImageView iv, int res) {
        RequestManager rm = with(context);
        if (rm == null) return;
        rm.load(res).into(iv);
    }

    public void setFrResImg(Fragment fragment, ImageView iv, int res) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        rm.load(res).into(iv);
    }

    /** 本地文件 (path) */
    public void displayFromSDCard(String path, ImageView iv) {
        // The Context comes from the view itself. A null path returns before new File could throw.
        RequestManager rm = with(iv.getContext());
        if (rm == null || path == null) return;
        rm.load(new File(path)).into(iv);
    }

    //////////////////// static ////////////////////

    public static void setUrlImg_Activity(Context context, ImageView iv, String url) {
        RequestManager rm = with(context);
        if (rm == null) return;
        rm.load(url).into(iv);
    }

    public static void setUrlImg_Fragment(Fragment fragment, ImageView iv, String url) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        rm.load(url).into(iv);
    }

    public static void setUrlImg_Round_Activity(Context context, ImageView iv, String url, int radius) {
        RequestManager rm = with(context);
        if (rm == null) return;
        rm.load(url).apply(round(context, radius)).into(iv);
    }

    public static void setUrlImg_Round_placeholder_Activity(Context context, ImageView iv, String url, int radius) {
        RequestManager rm = with(context);
        if (rm == null) return;
        // The view's current drawable becomes the placeholder, so the old image stays visible
        // while the new URL loads instead of blanking. It is read before the request starts.
        rm.load(url).apply(round(context, radius).placeholder(iv.getDrawable())).into(iv);
    }

    public static void setUrlImg_Round_Fragment(Fragment fragment, ImageView iv, String url, int radius) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        // Only reached with an attached Fragment, so getContext() is non-null here.
        rm.load(url).apply(round(fragment.getContext(), radius)).into(iv);
    }

    public static void setUrlImg_Fragment_erro(Fragment fragment, ImageView iv, String url, int error) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        rm.load(url).error(error).into(iv);
    }

    public static void setUrlImg_Fragment_placeholder(Fragment fragment, ImageView iv, String url, int placeholder) {
        RequestManager rm = with(fragment);
        if (rm == null) return;
        rm.load(url).placeholder(placeholder).into(iv);
    }

    /** 圆形 */
    public static void setUrlImg_CircleCrop_Activity(Context context, ImageView iv, String url) {
        RequestManager rm = with(context);
        if (rm == null) return;
        RequestBuilder<android.graphics.drawable.Drawable> b = rm.load(url);
        // circleCropTransform centre-crops to a square and masks it to a circle; the corners
        // outside the circle are transparent.
        b.apply(RequestOptions.circleCropTransform()).into(iv);
    }
}
