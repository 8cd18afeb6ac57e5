/*
 * Binds search results as rows showing a name and, for item types below 4, an image loaded from a
 * URL. The constructors pass the search rule and an optional starting list to
 * FuzzySearchBaseAdapter, with null for the rule when none is given. Taps go to the listener set
 * with setItemClick, together with the entity and position.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.FuzzySearchBaseAdapter;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FuzzySearchAdapter extends FuzzySearchBaseAdapter<ItemEntity, FuzzySearchAdapter.ItemHolder> {

    /**
     * Stored as a raw type, so the entity is passed on unchecked; setItemClick only accepts an
     * ItemEntity listener.
     */
    private MyClickListener mItemClick;

    public FuzzySearchAdapter() {
        super(null);
    }

    public FuzzySearchAdapter(IFuzzySearchRule searchRule) {
        super(searchRule);
    }

    public FuzzySearchAdapter(List<ItemEntity> list) {
        super(null, list);
    }

    public FuzzySearchAdapter(IFuzzySearchRule searchRule, List<ItemEntity> list) {
        super(searchRule, list);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_pop_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        // mDataList is the base adapter's list, read by the bound position.
        ItemEntity entity = mDataList.get(position);

        itemHolder.mTextName.setText(entity.getValue());

        // Only item types below 4 load an image. For other types, iv1 is cleared and hidden.
        if (entity.getmItemType() < 4) {
            itemHolder.mImageHead.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getmUrl(), itemHolder.mImageHead);
        } else {
            // The pending load is cancelled because the holder may be recycled from an image row
            // whose load is still running; that load would otherwise draw into this hidden view
            // later.
            ImageLoader.getInstance().cancelDisplayTask(itemHolder.mImageHead);
            itemHolder.mImageHead.setImageDrawable(null);
            itemHolder.mImageHead.setVisibility(View.GONE);
        }

        itemHolder.item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mItemClick != null) {
                    // The entity is read again from mDataList at click time, using the position
                    // captured at bind.
                    mItemClick.onClick(mDataList.get(position), position);
                }
            }
        });
    }

    /**
     * Views come from item_pop_search: tv1 is the name, iv1 the image and item the clickable row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName;
        ImageView mImageHead;
        RelativeLayout item;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.tv1);
            mImageHead = itemView.findViewById(R.id.iv1);
            item = itemView.findViewById(R.id.item);
        }
    }

    public void setItemClick(MyClickListener<ItemEntity> onItemClick) {
        this.mItemClick = onItemClick;
    }
}
