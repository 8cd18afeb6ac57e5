/*
 * Binds one child image of a section, choosing between two image views by the type passed in from
 * the parent adapter. When the image URL is empty both views are hidden; otherwise ImageLoader
 * loads the URL into the view for that type and the other view is hidden. Taps on the row go to
 * the listener from setItemClick together with the bound position.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.BillingPageBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReleaseClassifyChildAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean.ChildBean> {
    private Context mContext;
    /**
     * Holds the layout variant, and the constructor always overwrites the default. Type 1 selects
     * image_type2 and any other value selects image_type3.
     */
    private int type = 2;
    private boolean showMore = false;

    private MyClickListener<BillingPageBean.ResultBean.ChildBean> mItemClick;

    public ReleaseClassifyChildAdapter(Context context,int type) {
        mContext = context;
        this.type = type;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_billingpage_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final BillingPageBean.ResultBean.ChildBean data, State state) {
        ImageView image_type2 = (ImageView) holder.getView(R.id.image_type2);
        ImageView image_type3 = (ImageView) holder.getView(R.id.image_type3);
        // TextUtils.isEmpty treats null and empty the same, so a missing URL hides both views
        // instead of loading. Every branch sets both visibilities, so a recycled row never shows a
        // stale image view.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            if (type == 1) {
                ImageLoader.getInstance().displayImage(data.getImgUrl(),image_type2);
                image_type2.setVisibility(View.VISIBLE);
                image_type3.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(data.getImgUrl(),image_type3);
                image_type2.setVisibility(View.GONE);
                image_type3.setVisibility(View.VISIBLE);
            }
        } else {
            image_type2.setVisibility(View.GONE);
            image_type3.setVisibility(View.GONE);
        }

        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // mItemClick is read when the tap happens, so a listener set after binding still
                // receives it.
                if (mItemClick != null) mItemClick.onClick(data, position);
            }
        });

    }


    public void setItemClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mItemClick) {
        this.mItemClick = mItemClick;
    }

}
