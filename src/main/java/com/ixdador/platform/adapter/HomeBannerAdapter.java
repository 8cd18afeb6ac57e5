/*
 * Feeds Notice items to a banner view: each page inflates item_photoview and loads the notice's
 * image URL into iv_banner through LoadLocalImageUtil. The host used is whichever Activity or
 * Fragment was given to the chained setters.
 */
package com.ixdador.platform.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HomeBannerAdapter extends BaseBannerAdapter<Notice> {
    Fragment fragment;
    Activity activity;

    /**
     * Returns this so that setFr and setAc can be chained when the adapter is built.
     */
    public HomeBannerAdapter setFr(Fragment fr) {
        this.fragment = fr;
        return this;
    }

    public HomeBannerAdapter setAc(Activity ac) {
        this.activity = ac;
        return this;
    }

    @Override
    public void bindData(BaseViewHolder<Notice> holder, Notice url, int position, int pageSize) {
        ImageView iv_banner = (ImageView) holder.findViewById(R.id.iv_banner);
        // With both hosts set the image is loaded twice, the fragment load last; with neither set
        // nothing is loaded.
        if (activity != null)
            LoadLocalImageUtil.getInstance().setAcUrlImg(activity, iv_banner, url.getImageUrl());

        if (fragment != null)
            LoadLocalImageUtil.getInstance().setFrUrlImg(fragment, iv_banner, url.getImageUrl());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_photoview;
    }

}
