/*
 * Shows the entries of a fuzzy search over ItemHeroEntity values, one checkable row per entry in
 * the item_hero_search layout. FuzzySearchBaseAdapter holds the data and the optional search rule;
 * the constructors without a rule pass null for it. Each row's check icon is derived from
 * checkList, which setCheckItemValue replaces before rebinding every row, and row taps go to the
 * listener from setItemClick.
 */
package com.ixdador.platform.activity.release.killer_recom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.FuzzySearchBaseAdapter;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class HeroSearchAdapter extends FuzzySearchBaseAdapter<ItemHeroEntity, HeroSearchAdapter.ItemHolder> {
    private MyClickListener mItemClick;
    /**
     * Holds values, not entities, that count as selected; it starts empty, so no row is checked
     * until setCheckItemValue runs.
     */
    private List<String> checkList = new ArrayList<>();

    public HeroSearchAdapter() {
        super(null);
    }

    public HeroSearchAdapter(IFuzzySearchRule fuzzySearchRule) {
        super(fuzzySearchRule);
    }

    public HeroSearchAdapter(IFuzzySearchRule fuzzySearchRule,
                             List<ItemHeroEntity> dataList) {
        super(fuzzySearchRule,dataList);
    }

    public HeroSearchAdapter(List<ItemHeroEntity> dataList) {
        super(null,dataList);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show only after the
     * next rebind.
     */
    public void setCheckItemValue(List<String> checkItemValue) {
        this.checkList = checkItemValue;
        notifyDataSetChanged();
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hero_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ItemHeroEntity itemHeroEntity = mDataList.get(position);
        holder.txt_heroName.setText(itemHeroEntity.getmValue());
        // Selection is matched on the displayed value string, so two entries with equal values
        // share one check state.
        holder.iv_check.setImageResource( checkList.contains(itemHeroEntity.getmValue())?R.mipmap.icon_check_task:R.mipmap.icon_cir_blue_uncheck);
        // The entity and position captured here are what the listener receives; nothing is
        // reported while mItemClick is null.
        holder.rl_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(itemHeroEntity, position);
                }

            }
        });
    }

    /**
     * Looks up the row container, name text and check icon once when the holder is created, so
     * each bind reuses them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        LinearLayout ll_check;
        TextView txt_heroName;
        ImageView iv_check;
        ItemHolder(View itemView) {
            super(itemView);
            rl_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
            ll_check=(LinearLayout)itemView.findViewById(R.id.ll_check);
            txt_heroName=(TextView)itemView.findViewById(R.id.txt_heroName);
            iv_check=(ImageView)itemView.findViewById(R.id.iv_check);
        }
    }

    public void setItemClick(MyClickListener<ItemHeroEntity> itemClick) {
        mItemClick = itemClick;
    }
}
