/*
 * Binds result entries to rows that each show a single image in one of two image views, chosen by
 * the type given at construction, and forwards row taps to a listener set with setItemClick.
 * Images are fetched through Universal Image Loader's shared ImageLoader instance.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.MoreListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoreListAdapter extends MySimpleStateRvAdapter<MoreListBean.ResultBean> {
    private MyClickListener<MoreListBean.ResultBean> mItemClick;
    private Context mContext;
    /**
     * Picks the image slot: 1 uses image_type2 and any other value uses image_type3. The
     * constructor always overwrites the default of 2.
     */
    private int type = 2;

    public MoreListAdapter(Context context, int abtype) {
        this.mContext = context;
        type = abtype;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_morelist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MoreListBean.ResultBean data, State state) {
        ImageView image2 = (ImageView) holder.getView(R.id.image_type2);
        ImageView image3 = (ImageView) holder.getView(R.id.image_type3);

        // Each branch sets both views' visibility explicitly, so a recycled row never keeps the
        // other slot visible; with an empty or null URL both views are hidden and nothing is
        // loaded.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            if (type==1){
                ImageLoader.getInstance().displayImage(data.getImgUrl(),
                        image2);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.GONE);
            }else {
                ImageLoader.getInstance().displayImage(data.getImgUrl(),
                        image3);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.VISIBLE);
            }
        }else {
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
        }

        // The listener is checked for null when the tap happens, so it can be registered after
        // rows are bound.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick!=null){
                    mItemClick.onClick(data,position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<MoreListBean.ResultBean> listener) {
        this.mItemClick = listener;
    }

}
