/*
 * Shows one ad image per row of a horizontal list, placed in one of three image slots chosen by an
 * item type that the owner sets. handleData hides all three slots, loads the entry's image URL
 * into the slot that matches the type, and makes that slot visible. It then routes taps on that
 * slot to the listener registered through setMyOnlickClick, passing the entry and its position.
 * Every row uses the same layout, and the options object built in the constructor stays in the
 * adapter for its whole life.
 */
package com.ixdador.platform.activity.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.OrderAdvList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OrderAdvHorAdapter extends MySimpleStateRvAdapter<OrderAdvList.ResultBean> {
    private Activity mContext;
    /**
     * Picks which of iv1, iv2 or iv3 shows the image and defaults to 1. Any value other than 1, 2
     * or 3 leaves every slot hidden after binding, because no branch below makes a slot visible.
     */
    private int ItemType = 1;
    private final DisplayImageOptions displayImageOptions;


    public OrderAdvHorAdapter(Activity context) {
        mContext = context;
        displayImageOptions = Util.getInstance().getDisplayImageOptions(16);
    }

    /**
     * handleData reads the type on every bind, so a change here only affects rows bound
     * afterwards; rows already on screen keep their old slot until they are rebound.
     */
    public void setItemType(int type) {
        this.ItemType = type;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final OrderAdvList.ResultBean data, final State state) {
        ImageView iv1 = holder.getView(R.id.iv1);
        ImageView iv2 = holder.getView(R.id.iv2);
        ImageView iv3 = holder.getView(R.id.iv3);
        // All three slots are hidden first because a recycled holder may still show the slot that
        // an earlier bind made visible.
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        // The nested conditional gives iv1 for type 1, iv2 for type 2 and iv3 for anything else.
        // That is the same slot as the branches below, except for unknown types, where the image
        // is loaded into iv3 but iv3 stays hidden.
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, ItemType == 1 ? iv1 : ItemType == 2 ? iv2 : iv3, data.getImgurl(), 16);

        if (ItemType ==1 ){
            iv1.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, iv1, data.getImgurl(), 16);
            // The listener field is read when the tap happens, not when the row is bound, so
            // setMyOnlickClick may be called after binding; with no listener set, a tap does
            // nothing.
            iv1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });
        } else if (ItemType ==2 ){
            iv2.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, iv2, data.getImgurl(), 16);
            iv2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });
        }else if (ItemType ==3 ){
            iv3.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, iv3, data.getImgurl(), 16);
            iv3.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped ad entry and its adapter position; null means taps are ignored.
     */
    private MyClickListener<OrderAdvList.ResultBean> MyOnlickClick;

    public void setMyOnlickClick(MyClickListener<OrderAdvList.ResultBean> MyOnlickClick) {
        this.MyOnlickClick = MyOnlickClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_adv_hor;
    }
}
