/*
 * Binds brand tiles for the filter panel: each tile loads its image with Glide, center-cropped
 * with rounded corners and a white placeholder, and draws a rounded outline on an overlay text
 * view. The selection is a single brand id held as a string in State; the tile with that id is
 * outlined in blue and the rest in light grey. Tapping the image toggles that id in State and then
 * reports the brand and its position.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.MallBrandBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 筛选-品牌adapter
 */
public class SlideslipSquAdapter extends MySimpleStateRvAdapter<MallBrandBean.ResultBean> {
    private DisplayImageOptions options;
    private MyClickListener<MallBrandBean.ResultBean> mAdapterClick;
    private Context mContext;
    public SlideslipSquAdapter(Context mContext) {
        this.mContext = mContext;
        options= Util.getInstance().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_squ;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MallBrandBean.ResultBean data, final State state) {
        ImageView iv_squ=holder.getView(R.id.iv_squ);
        TextView tv_stroke=holder.getView(R.id.tv_stroke);
        // dontAnimate turns off the load transition, the memory cache stays in use, and the same
        // white color covers both loading and failure.
        Glide.with(mContext)
                .load(data.getImgurl())
                .dontAnimate()
                .skipMemoryCache(false)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(8)))
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(iv_squ);
        String colorStr = "#EEEEEE";
        // getPostion must be non-null because equals is called on it, and the brand id is turned
        // into text for the compare.
        String postion=state.getPostion();
        if (postion.equals(data.getId()+"")){
            colorStr="#5190FF";
        }
        int color = Color.parseColor(colorStr);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,4))
                .setStrokeColor(color)
                .setStrokeWidth(2)
                .build();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_stroke.setBackground(drawable);
        }
        iv_squ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap changes State only when a listener is set. Example: with "12" stored,
                // tapping brand 12 clears it to an empty string and tapping brand 9 stores "9", so
                // at most one brand is selected.
                if (mAdapterClick!=null){
                    if (state.getPostion().equals(data.getId()+"")){
                        state.setPostion("");
                    }else{
                        state.setPostion(data.getId()+"");
                    }

                    mAdapterClick.onClick(data,position);
                }
            }
        });
    }
    public void setAdapterClick(MyClickListener<MallBrandBean.ResultBean> click){
        this.mAdapterClick=click;
    }
}
