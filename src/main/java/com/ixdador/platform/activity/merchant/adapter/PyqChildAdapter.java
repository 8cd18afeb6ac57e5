/*
 * Shows one image from a post's grid, choosing between two image views by the State's item type,
 * which PyqAdapter sets. Both paths load the URL with a corner value of 20 and hide the other
 * view, so a recycled row never shows both. A tap on the item reports the URL and its index to the
 * listener set through setImageClickClick.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class PyqChildAdapter extends MySimpleStateRvAdapter<String> {

    Activity activity;
    private MyClickListener<String> mclick;

    public PyqChildAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pyq_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String model, State state) {

        ImageView img_type1 = (ImageView) holder.getView(R.id.img_type1);
        ImageView img_type3 = (ImageView) holder.getView(R.id.img_type3);
        // Only the exact value 1 selects img_type1. PyqAdapter passes 3 for grids of several
        // images, but any value other than 1 also takes the else branch.
        if (state.getItemType() == 1) {
            img_type1.setVisibility(View.VISIBLE);
            img_type3.setVisibility(View.GONE);
            LoadLocalImageUtil.setUrlImg_Round_Activity(activity, img_type1, model, 20);
        } else {
            img_type3.setVisibility(View.VISIBLE);
            img_type1.setVisibility(View.GONE);
            LoadLocalImageUtil.setUrlImg_Round_Activity(activity, img_type3, model, 20);
        }

        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mclick) {
                    mclick.onClick(model, position);
                }
            }
        });
    }

    public void setImageClickClick(MyClickListener<String> click) {
        mclick = click;
    }
}
