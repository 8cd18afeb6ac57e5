/*
 * Shows groups of task labels, where each outer row holds a horizontal RecyclerView fed by a new
 * MsTaskItemAdapter on every bind. The outer State marks the selected group. The single
 * childState carries the selected index, copied into each group's own state with its press flag.
 * A tap in any group records both positions, reports the label to the listener and rebinds
 * everything so the highlight moves.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class MsTaskAdapter extends MySimpleStateRvAdapter<List<String>> {

    private Context mContext;
    private MyClickListener<String> mItemClick;
    /**
     * Its pos is copied into each inner adapter's state and highlights a chip only in the group created with
     * isCheck true, which is the group whose position equals the outer pos.
     */
    State childState;

    public MsTaskAdapter(Context context) {
        this.mContext = context;
        childState = new State();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mstask;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<String> data, State localState) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        MsTaskItemAdapter boxTabsAdapter = new MsTaskItemAdapter(mContext, localState.getPos() == position);
        recyclerView.setAdapter(boxTabsAdapter);
        // Groups of exactly three labels set the press flag, which makes the inner adapter use its
        // second text view; null or any other size clears it.
        State groupState = new State();
        groupState.setPos(childState.getPos());
        groupState.setPress(data != null && data.size() == 3);
        boxTabsAdapter.setLists(data, groupState);
        boxTabsAdapter.setItemClick((item, integer) -> {
            if (mItemClick != null) {
                LogUtil.e("index:" + integer);
                LogUtil.e("position:" + position);
                // Example: tapping label 1 in group 2 sets childState pos 1 and outer pos 2, and
                // notifyDataSetChanged then rebinds all groups with that selection. This runs only
                // when a listener is set.
                childState.setPos(integer);
                localState.setPos(position);
                mItemClick.onClick(item, integer);
                notifyDataSetChanged();
            }
        });
    }

    public void setItemClick(MyClickListener<String> itemClick) {
        this.mItemClick = itemClick;
    }

}
