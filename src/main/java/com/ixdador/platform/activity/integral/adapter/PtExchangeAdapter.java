/*
 * Shows gift groups as a vertical list of nested lists. Each group row sets its title and builds a
 * fresh PtExchangeChildAdapter for that group's gifts, passing down the context given to this
 * constructor. Clicks in a child row are forwarded unchanged to the listener set through
 * setmOnRvItemClickListener, so that listener must be set before any gift is clicked.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.PtExchangeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class PtExchangeAdapter extends MySimpleStateRvAdapter<PtExchangeEntity.ResultDTO> {

    /**
     * Read when a child click fires, not at bind time, so a listener set after the rows are bound
     * still receives later clicks.
     */
    public OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO> mOnRvItemClickListener;

    private Context context;

    public PtExchangeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, PtExchangeEntity.ResultDTO data, State state) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(data.getGroupGiftName());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // drops the previous group's gifts entirely.
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
        PtExchangeChildAdapter ptExchangeChildAdapter = new PtExchangeChildAdapter(context);
        ptExchangeChildAdapter.setmOnRvItemClickListener((PtExchangeChildAdapter.OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO>) (listGiftDTOPosition, listGiftDTO) -> {
            // The position passed on is the gift's index inside its own group, not this group
            // row's position.
            mOnRvItemClickListener.onItemClick(listGiftDTOPosition, listGiftDTO);
        });
        recyclerView.setAdapter(ptExchangeChildAdapter);
        ptExchangeChildAdapter.setLists(data.getListGift(), null);


    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pt_exchange;
    }

    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO> mOnRvItemClickListener) {
        this.mOnRvItemClickListener = mOnRvItemClickListener;
    }


}
