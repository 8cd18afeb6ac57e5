/*
 * Feeds Notice items to a youth banner. Each page is an ImageView inflated from item_photoview,
 * with its corners rounded only when a radius was given. The image is loaded through
 * LoadLocalImageUtil using the host Activity if there is one, otherwise the host Fragment.
 */
package com.ixdador.platform.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.viewholder.ImageHolder;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * DES:图片的创建
 */

public class ImageAdapter extends BannerAdapter<Notice, ImageHolder> {
    /**
     * Only one of activity or fragment is set, depending on which constructor was used.
     */
    Activity activity;
    Fragment fragment;
    /**
     * -1 means no rounding. Only the three-argument constructor sets a radius.
     */
    float radius = -1;

    public ImageAdapter(List<Notice> datas, Activity a) {
        super(datas);
        activity = a;
    }

    public ImageAdapter(List<Notice> datas, Fragment a) {
        super(datas);
        fragment = a;
    }

    public ImageAdapter(List<Notice> datas, Fragment a, float rs) {
        super(datas);
        fragment = a;
        radius = rs;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_photoview);
        //通过裁剪实现圆角
        if (Build.VERSION.SDK_INT >= 21 && radius != -1) {
            BannerUtils.setBannerRound(imageView, radius);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Notice data, int position, int size) {
        // A non-null activity picks the Activity loader. Otherwise the Fragment is used, so one of
        // the two must have been given.
        if (activity != null)
            LoadLocalImageUtil.getInstance().setAcUrlImg(activity, holder.imageView, data.getImageUrl());
        else
            LoadLocalImageUtil.getInstance().setFrUrlImg(fragment, holder.imageView, data.getImageUrl());

    }
}
