/*
 * Shows shop entries as image-and-title tiles and forwards a tap on a tile to the listener from
 * setOnclick. Each instance is built with either an Activity or a Fragment, and the image load
 * goes through LoadLocalImageUtil with whichever of the two was given.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.HomeShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class HomeShopAdapter1 extends MySimpleStateRvAdapter<HomeShopBean.ResultBean> {

    /**
     * Exactly one of mContext and mfContext is set, by whichever constructor was used; the other
     * stays null.
     */
    private Activity mContext;
    private Fragment mfContext;
    private MyClickListener<HomeShopBean.ResultBean> mOnclick;

    public HomeShopAdapter1(Activity context) {
        this.mContext = context;
    }

    public HomeShopAdapter1(Fragment context) {
        this.mfContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeShopBean.ResultBean data, State state) {
        ImageView img = (ImageView) holder.getView(R.id.imageview);
        // A null mfContext means the adapter was built from an Activity, so the activity-based
        // loader is used; otherwise the fragment-based one is.
        if (mfContext == null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, img, data.getImgurl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(mfContext, img, data.getImgurl());
        }
        TextView name = (TextView) holder.getView(R.id.textview);
        name.setText(data.getTitle());
        // The whole rl_item container takes the tap; the listener is read at tap time, so a null
        // one simply ignores it.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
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
        return R.layout.item_shop1;
    }
}
