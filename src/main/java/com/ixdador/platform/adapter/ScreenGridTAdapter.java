/*
 * A multitype item provider that renders one titled section holding a three-column grid of string
 * options. Each bound section gets its own ScreenItemAdapter. Every section bound by one provider
 * shares the single State given to the constructor. A tap in any grid stores the tapped index
 * there, refreshes that grid and then reports the section and index to the listener from
 * setOnClick.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.ScreenMultitType;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import me.drakeet.multitype.ItemViewProvider;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ScreenGridTAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridTAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * This one State is handed to every nested grid, so one selected index applies to all the
     * sections this provider binds.
     */
    private final State mState;

    public ScreenGridTAdapter(Context context,State state) {

        this.mContext = context;
        this.mState = state;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {

        View view = layoutInflater.inflate(R.layout.item_screen_type1, viewGroup,false);

        return new ViewHolder(view);
    }

    private MyClickListener<ScreenMultitType> mOnClick;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final ScreenMultitType screenMultitType) {

        viewHolder.title.setText(screenMultitType.getTitle());

        //宫格
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list. A new layout manager and a new adapter are created on every bind rather than
        // reused.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        final ScreenItemAdapter adapter = new ScreenItemAdapter();

        viewHolder.recyclerView.setAdapter(adapter);

        // The grid gets the section's options and the shared State, and its cells compare their
        // positions with that State.
        adapter.setLists(screenMultitType.getList(),mState);

        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, final int position) {

                // With no listener set, the tap returns before the State is touched, so the
                // selection does not move.
                if (mOnClick == null){
                    return;
                }

                // The index is stored as a string because ScreenItemAdapter compares string
                // values. Only this grid is refreshed, so other sections show the new index only
                // when they are bound again.
                mState.setPostion(String.valueOf(position));

                adapter.notifyDataSetChanged();

                mOnClick.onClick(screenMultitType,position);

            }
        });

    }


    public void setOnClick(MyClickListener<ScreenMultitType> mOnClick) {
        this.mOnClick = mOnClick;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_title)
        TextView title;

        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields by looking up their ids in itemView.
            x.view().inject(this, itemView);
        }

    }
}
