/*
 * Shows a list of shop-entrance images, one per MaliInfoBean result, loaded by URL through
 * Universal Image Loader with shared display options. Tapping an image forwards the item and its
 * bind-time position to the listener registered through setPayClick. The listener field is read
 * when the tap happens, so it can be set before or after binding.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺入口
 */

public class ShopEntranceAdapter extends MySimpleStateRvAdapter<MaliInfoBean.ResultBean> {

    private Context mContext;
    /**
     * Final and assigned once in the constructor, so every row uses the same options.
     */
    private final DisplayImageOptions displayImageOptions;
    private MyClickListener<MaliInfoBean.ResultBean> mPayClick;

    public ShopEntranceAdapter(Context context) {
        this.mContext = context;
        displayImageOptions = Util.getInstance().getDisplayImageOptions();
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MaliInfoBean.ResultBean data, State state) {
        ImageView iv = holder.getView(R.id.iv_img);
        ImageLoader.getInstance().displayImage(data.getImgurl(),iv,displayImageOptions);
        // Passes 100 to the click wrapper, unlike the other adapters in this package, which use
        // its no-argument constructor.
        iv.setOnClickListener(new OnMultiClickListener(100) {
            @Override
            public void onMultiClick(View v) {
                // With no listener registered the tap does nothing.
                if (mPayClick!=null){
                    mPayClick.onClick(data,position);
                }
            }
        });
    }


    public void setPayClick(MyClickListener<MaliInfoBean.ResultBean> payClick){
        this.mPayClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_entrance;
    }
}
