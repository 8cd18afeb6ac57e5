/*
 * Lists value-added items, each row showing a name and a price and, when the item has sub-entries,
 * a nested vertical list of them drawn by a fresh IncrementItemAdapter. The price is prefixed by
 * the text Html.fromHtml yields for "&yen" and a space.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.IncrementEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class IncrementAdapter extends MySimpleStateRvAdapter<IncrementEntity.ResultBean> {

    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Starts at 1; setIsPub replaces it.
     */
    private int mIsPub = 1;

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public IncrementAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, IncrementEntity.ResultBean data, State state) {
        holder.setText(R.id.txt_title, data.getName());
        holder.setText(R.id.txt_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        // A null or empty list clears the nested adapter. Otherwise a new one is made on every
        // bind.
        if (data.getList() != null && data.getList().size() > 0) {
            RecyclerView recyItem = (RecyclerView) holder.getView(R.id.recy_item);
            // The layout manager is rebuilt on each bind along with the nested adapter.
            recyItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            IncrementItemAdapter adapter = new IncrementItemAdapter(mContext);
            recyItem.setAdapter(adapter);
            adapter.setLists(data.getList(), null);
        } else {
            ((RecyclerView) holder.getView(R.id.recy_item)).setAdapter(null);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_increment;
    }
}
