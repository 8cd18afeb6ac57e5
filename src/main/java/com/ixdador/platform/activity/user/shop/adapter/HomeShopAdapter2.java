/*
 * Shows shop entries as image-only rows: each image loads through LoadLocalImageUtil with the
 * Activity or Fragment the adapter was built with, and a tap on the image passes the entry and its
 * row position to the listener from setOnclick. Taps are ignored while no listener is set.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.HomeShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class HomeShopAdapter2 extends MySimpleStateRvAdapter<HomeShopBean.ResultBean> {

    /**
     * Only one of mContext and mfContext is non-null, set by the constructor chosen.
     */
    private Activity mContext;
    private Fragment mfContext;
    private MyClickListener<HomeShopBean.ResultBean> mOnclick;

    public HomeShopAdapter2(Activity context) {
        this.mContext = context;

    }

    public HomeShopAdapter2(Fragment context) {
        this.mfContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeShopBean.ResultBean data, State state) {
        ImageView img = (ImageView) holder.getView(R.id.imageview);
        // mfContext decides the branch: null means the adapter came from the Activity constructor.
        if (mfContext == null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, img, data.getImgurl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(mfContext, img, data.getImgurl());
        }
        // The image view itself is the tap target; this row has no separate container click.
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<HomeShopBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop2;
    }
}
