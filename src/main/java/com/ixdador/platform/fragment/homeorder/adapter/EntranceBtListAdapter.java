/*
 * Binds rows of entrance buttons in which each entity's item type selects a layout with three, two
 * or one image slot. Each slot shows one entry of the entity's list and, when clicked, reports the
 * entity and the slot index to the supplied listener. layoutId and handleData must agree on the
 * type codes: 33, 22, and anything else for the single-image row.
 */
package com.ixdador.platform.fragment.homeorder.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.homeorder.entity.HmEntrBtListEntity;
import com.ixdador.platform.listener.MyClickListener;

public class EntranceBtListAdapter extends MySimpleStateRvAdapter<HmEntrBtListEntity> {

    /**
     * Used only as Glide's lifecycle scope when the two-image row loads a remote image.
     */
    private Fragment context;
    private MyClickListener<HmEntrBtListEntity> mItemClick;

    public EntranceBtListAdapter(Fragment context, MyClickListener<HmEntrBtListEntity> mItemClick) {
        this.context = context;
        this.mItemClick = mItemClick;
    }

    @Override
    public int layoutId(int itemType) {
        // Example: type 33 gives the three-image layout, 22 the two-image layout, and any other
        // value, including the 11 below, the single-image layout.
        if (itemType == 33) {
            return R.layout.entr_bt_type_three;
        } else if (itemType == 22) {
            return R.layout.entr_bt_type_two;
        } else {
            return R.layout.entr_bt_type_one;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports 11, which layoutId maps to the single-image layout.
        if (lists.size() > 0) {
            return lists.get(position).getItemType();
        } else {
            return 11;
        }
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HmEntrBtListEntity dataBean, State state) {
        // Branches on the entity's own type, so the views looked up here match the layout that
        // layoutId chose for this row.
        int itemType = dataBean.getItemType();
        if (itemType == 33) {
            ImageView img1 = (ImageView) holder.getView(R.id.img1);
            ImageView img2 = (ImageView) holder.getView(R.id.img2);
            ImageView img3 = (ImageView) holder.getView(R.id.img3);
            // The entity's list needs at least three entries here, since get(2) throws otherwise.
            // Each getImgUrl value goes to setImageResource, so it is a drawable resource id.
            img1.setImageResource(dataBean.getList().get(0).getImgUrl());
            img2.setImageResource(dataBean.getList().get(1).getImgUrl());
            img3.setImageResource(dataBean.getList().get(2).getImgUrl());
            // The second argument is the slot index within the row, not the adapter position.
            img1.setOnClickListener(v -> mItemClick.onClick(dataBean, 0));
            img2.setOnClickListener(v -> mItemClick.onClick(dataBean, 1));
            img3.setOnClickListener(v -> mItemClick.onClick(dataBean, 2));

        } else if (itemType == 22) {
            ImageView img1 = (ImageView) holder.getView(R.id.img1);
            ImageView img2 = (ImageView) holder.getView(R.id.img2);
            // The first slot prefers a remote URL string loaded through Glide. Without one, clear
            // cancels any Glide request still pending on this recycled view, so a late load cannot
            // overwrite the local resource set next.
            if (!TextUtils.isEmpty(dataBean.getList().get(0).getImgUrlStr())) {
                Glide.with(context).load(dataBean.getList().get(0).getImgUrlStr()).dontAnimate().into(img1);
            } else {
                Glide.with(context).clear(img1);
                img1.setImageResource(dataBean.getList().get(0).getImgUrl());
            }
            img2.setImageResource(dataBean.getList().get(1).getImgUrl());
            img1.setOnClickListener(v -> mItemClick.onClick(dataBean, 0));
            img2.setOnClickListener(v -> mItemClick.onClick(dataBean, 1));
        } else {
            // The single-image layout uses the id img and reads only the first list entry.
            ImageView img = (ImageView) holder.getView(R.id.img);
            img.setImageResource(dataBean.getList().get(0).getImgUrl());
            img.setOnClickListener(v -> mItemClick.onClick(dataBean, 0));
        }

    }


}
