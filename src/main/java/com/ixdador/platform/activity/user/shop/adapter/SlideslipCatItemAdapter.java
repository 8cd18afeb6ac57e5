/*
 * Binds the values of one spec group as outlined text chips for the three-column filter grid. The
 * chip whose id equals the State's int position gets a blue rounded outline and all other chips a
 * light grey one, so every chip keeps a visible border. A tap, when a listener is set, stores the
 * chip id as a string through setPostion and reports the value and its row position; the
 * listener's owner decides what is redrawn.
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

import org.xutils.common.util.LogUtil;

public class SlideslipCatItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean> {
    private Context mContext;
    private MyClickListener<RecombinationCatBean.ResultBean> myOnClick;
    public SlideslipCatItemAdapter(Context context){
        mContext =context;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_cat;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RecombinationCatBean.ResultBean data, State state) {
        // The selection compares ids, not positions: pos 7 marks the value whose id is 7, and when
        // no value has that id, no chip is marked.
        final int mpostion=state.getPos();
        boolean ischecked;
        if (data.getId()==mpostion){
            ischecked=true;
        }else{
            ischecked=false;
        }

        TextView tv_content=holder.getView(R.id.tv_content);
        tv_content.setText(data.getSpecvalue());
        if (ischecked){
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor("#5190FF"))
                    .setStrokeWidth(2)
                    .build();
            // setBackground(Drawable) needs API 16; below that level the chip keeps its layout
            // background.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_content.setBackground(drawable);
            }
            LogUtil.v("选中："+data.getId());
        }else{
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor("#EEEEEE"))
                    .setStrokeWidth(2)
                    .build();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_content.setBackground(drawable);
            }
        }

        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither updates State nor reports anything.
                if (myOnClick!=null){
                    state.setPostion(data.getId()+"");
                    myOnClick.onClick(data,position);
                }
            }
        });
    }

    public void setMyOnClick(MyClickListener<RecombinationCatBean.ResultBean> onClick){
        this.myOnClick=onClick;
    }
}
