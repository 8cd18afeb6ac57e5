/*
 * Shows each coupon-center banner as an image sized from the screen width. Taps on the image go to
 * the listener from setOnClick, together with the item and its bound position.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.CouponCenterBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class CouponCenterAdapter extends MySimpleStateRvAdapter<CouponCenterBean.ResultBean> {

    /**
     * A Fragment rather than a Context: it supplies the display metrics and is passed to the image
     * loader.
     */
    private Fragment mContext;
    private MyClickListener<CouponCenterBean.ResultBean> mOnClick;

    public CouponCenterAdapter(Fragment context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon_center;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CouponCenterBean.ResultBean data, State state) {

        ImageView ivCenter = holder.getView(R.id.iv_center);

        // The width is the screen width minus 60 pixels, and the height is 40% of that width,
        // truncated. For example, a 1080 px screen gives a 1020 by 408 image.
        final int dp30 = 60;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels - dp30;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.4));


        ivCenter.setLayoutParams(params);

        LoadLocalImageUtil.setUrlImg_Fragment(mContext, ivCenter, data.getImageUrl());

        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (mOnClick == null) return;
                mOnClick.onClick(data, position);
            }
        });
    }


    public void setOnClick(MyClickListener<CouponCenterBean.ResultBean> onClick) {
        mOnClick = onClick;
    }

}
