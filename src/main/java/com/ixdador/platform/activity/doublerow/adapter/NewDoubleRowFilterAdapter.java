/*
 * Renders filter sections as header rows and content rows. Each content row holds a four-column
 * grid of filter choices and, below it, a grid of servers for the chosen choice when that choice
 * has any. The selection lives on the NewFilterSection itself: clickCode and serverCode for the
 * chosen filter, childClickCode for the chosen server and checkName for the label, so rebinding a
 * row restores it. Clicks in either grid update those fields, report the section through
 * checkItemClick and refresh the grid they affect.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.activity.doublerow.entity.NewFilterSection;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class NewDoubleRowFilterAdapter extends MySimpleStateRvAdapter<NewFilterSection> {


    private final int ITEM_TYPE_HEADER = 0x111;
    private final int ITEM_TYPE_CONTENT = 0x222;

    private final int DOUBLEROWFILTHEADER = 0xde;

    MyClickListener<NewFilterSection> checkItemClick;

    @Override
    public int getItemViewType(int position) {
        // Rows whose itemType is 0xde become headers; every other itemType is treated as content.
        return lists.get(position).itemType == DOUBLEROWFILTHEADER ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, NewFilterSection newFilterSection, State state) {
        if (newFilterSection.itemType == DOUBLEROWFILTHEADER) {
            myRvViewHolder.setText(R.id.txt_head, newFilterSection.header);
        } else {
            RecyclerView recyclerView = (RecyclerView) myRvViewHolder.getView(R.id.recyclerView);
            RecyclerView recyclerViewBottom = (RecyclerView) myRvViewHolder.getView(R.id.recyclerView_bottom);
            // The bottom grid is hidden and its adapter dropped first because the row view can be
            // reused. It is shown again only when a server is already chosen and the filter
            // matching clickCode has children.
            recyclerViewBottom.setVisibility(View.GONE);
            recyclerViewBottom.setAdapter(null);
            if (!TextUtils.isEmpty(newFilterSection.childClickCode)) {
                for (NewDoubleRowFilter filter : newFilterSection.t) {
                    if (filter.getCode() == newFilterSection.clickCode && filter.isHaveChild()) {
                        showChildAdapter(recyclerViewBottom, filter, newFilterSection);
                        break;
                    }
                }
            }
            // A new layout manager and adapter are created on every bind, and the click lambda
            // captures this section and row position.
            recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 4));

            ContentDoubleRowAdapter contentDoubleRowAdapter = new ContentDoubleRowAdapter();
            recyclerView.setAdapter(contentDoubleRowAdapter);
            contentDoubleRowAdapter.setLists(newFilterSection.t, null);
            contentDoubleRowAdapter.setMclick((data, i1) -> dispItemClick(data, newFilterSection, i, contentDoubleRowAdapter, recyclerViewBottom));
        }
    }

    public void setCheckItemClick(MyClickListener<NewFilterSection> checkItemClick) {
        this.checkItemClick = checkItemClick;
    }

    //区服点击
    private void dispItemClick(NewDoubleRowFilter newDoubleRowFilter, NewFilterSection newFilterSection, int i, ContentDoubleRowAdapter contentDoubleRowAdapter, RecyclerView recyclerViewBottom) {
        if (newDoubleRowFilter.isCanChoose()) {
            // Choosing a different filter clears the server choice, so showChildAdapter below
            // falls back to that filter's first server.
            if (newFilterSection.clickCode != newDoubleRowFilter.getCode()) {
                newFilterSection.childClickCode = null;
            }
            for (NewDoubleRowFilter newDoubleRowFilters : newFilterSection.t) {
                if(newDoubleRowFilters.getCode()==newDoubleRowFilter.getCode()){
                    newFilterSection.clickCode =newDoubleRowFilters.getCode();
                    newFilterSection.serverCode=newDoubleRowFilters.getServerCode();
                    newDoubleRowFilters.setSelected(true);
                    newFilterSection.checkName =newDoubleRowFilters.getName();
                    // Called once for each filter whose code matches, with the outer row position;
                    // at that moment checkName still holds the filter name, not a server name.
                    checkItemClick.onClick(newFilterSection, i);
                }else {
                    newDoubleRowFilters.setSelected(false);
                }
            }
            contentDoubleRowAdapter.notifyDataSetChanged();
            if (newDoubleRowFilter.isHaveChild()) {
                showChildAdapter(recyclerViewBottom,newDoubleRowFilter, newFilterSection);
                // Refreshing the outer adapter rebinds this row; because childClickCode is now
                // set, handleData rebuilds the bottom grid for the chosen filter.
                NewDoubleRowFilterAdapter.this.notifyDataSetChanged();
            }else {
                recyclerViewBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the server grid for a filter and keeps its highlight in step with childClickCode. With
     * no server chosen, it picks the first entry of getServerListBeans, so that list must not be
     * empty, and checkName becomes that server's name. Example: switching to a filter with servers
     * S1 and S2 sets childClickCode to S1's code and checkName to S1's name.
     */
    private void showChildAdapter(RecyclerView recyclerViewBottom,NewDoubleRowFilter newDoubleRowFilter, NewFilterSection newFilterSection) {
        recyclerViewBottom.setVisibility(View.VISIBLE);
        recyclerViewBottom.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 4));
        AreaDoubleRowAdapter areaDoubleRowAdapter = new AreaDoubleRowAdapter();
        State state = new State();
        if (TextUtils.isEmpty(newFilterSection.childClickCode)) {
            GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = newDoubleRowFilter.getServerListBeans().get(0);
            state.setPostion(serverListBean.getCode());
            newFilterSection.childClickCode = serverListBean.getCode();
            newFilterSection.checkName =serverListBean.getServerName();
        } else {
            state.setPostion(newFilterSection.childClickCode);
        }
        recyclerViewBottom.setAdapter(areaDoubleRowAdapter);
        areaDoubleRowAdapter.setLists(newDoubleRowFilter.getServerListBeans(), state);
        areaDoubleRowAdapter.setMclick((serverListBean, i1) -> {
            newFilterSection.childClickCode =serverListBean.getCode();
            newFilterSection.checkName =serverListBean.getServerName();
            state.setPostion(serverListBean.getCode());
            // Reports with position -1, unlike filter clicks, which pass the outer row position.
            checkItemClick.onClick(newFilterSection, -1);
            areaDoubleRowAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int layoutId(int typeView) {
        if (typeView == ITEM_TYPE_HEADER) {
            return R.layout.item_doble_row_head;
        } else {
            return R.layout.item_doble_row_recy;
        }
    }
}
