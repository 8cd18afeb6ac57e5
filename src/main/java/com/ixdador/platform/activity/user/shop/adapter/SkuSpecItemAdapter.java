/*
 * Binds SKU spec values as text chips inside a spec grid. The chip whose id equals the State's int
 * position gets a blue rounded outline, and every other chip gets a transparent one, so unselected
 * chips show no border. A tap, when a listener is set, writes the chip's id as a string into State
 * and then reports the value and its row position.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * sku规格adapter
 */
public class SkuSpecItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean>{
    private DisplayImageOptions options;
    private Context mContext;
    //adapter点击回调
    private MyClickListener<RecombinationCatBean.ResultBean> mAdapterClick;
    public SkuSpecItemAdapter(Context mContext) {
        this.mContext = mContext;
        options= Util.getInstance().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_sku_spec;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RecombinationCatBean.ResultBean data, final State state) {
        // The selection is the int from getPos, and it is compared against the value id rather
        // than the row position; for example, pos 12 outlines the value with id 12 wherever that
        // value sits in the list.
        int  tpos=state.getPos();
        TextView tv_content=holder.getView(R.id.tv_content);
        tv_content.setText(data.getSpecvalue());
        boolean ischecked;
        if (tpos==data.getId()){
            ischecked=true;
        }else{
            ischecked=false;
        }
        String colorStr;
        if (ischecked){
            colorStr="#5190FF";
        }else {
            colorStr="#00000000";
        }
        int color = Color.parseColor(colorStr);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,4))
                .setStrokeColor(color)
                .setStrokeWidth(2)
                .build();
        // setBackground(Drawable) exists only from API 16, so older devices keep the layout's own
        // background.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_content.setBackground(drawable);
        }

        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, and State is left untouched as well.
                if (mAdapterClick!=null){
                    state.setPostion(data.getId()+"");
                    mAdapterClick.onClick(data,position);
                }
            }
        });
    }

    public void setAdapterClick(MyClickListener<RecombinationCatBean.ResultBean> myClick){
        this.mAdapterClick=myClick;
    }
}
