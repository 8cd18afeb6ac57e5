/*
 * A multitype item provider that renders one section with an optional title, an optional
 * explanation and a three-column grid of string options. Each bound section gets its own
 * ScreenItemAdapter. All sections bound by this provider share the State passed to the
 * constructor. A tap in the grid writes the tapped index into that State, refreshes the grid and
 * reports the section and index to the listener from setOnClick.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ScreenGridThreeAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridThreeAdapter.ViewHolder> {

    private final Context mContext;
    private State mState;

    public ScreenGridThreeAdapter(Context context,State state) {
        this.mContext = context;
        this.mState = state;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {

        View view = layoutInflater.inflate(R.layout.item_screen_type3, viewGroup,false);

        return new ViewHolder(view);
    }

    private MyClickListener<ScreenMultitType> mOnClick;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final ScreenMultitType screenMultitType) {


        // Text is set first and visibility afterwards. An empty title or explanation hides its
        // view and a non-empty one shows it again, which resets recycled views.
        viewHolder.title.setText(screenMultitType.getTitle());
        viewHolder.content.setText(screenMultitType.getExplain());

        //不显示标题
        if (TextUtils.isEmpty(screenMultitType.getTitle())){
            viewHolder.title.setVisibility(View.GONE);
        }else{
            viewHolder.title.setVisibility(View.VISIBLE);
        }

        //不显示说明
        if (TextUtils.isEmpty(screenMultitType.getExplain())){
            viewHolder.content.setVisibility(View.GONE);
        }else{
            viewHolder.content.setVisibility(View.VISIBLE);
        }


        //宫格
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // The inner grid's own scrolling is turned off so it sits inside the outer list. The
        // layout manager and adapter are created anew on every bind.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        final ScreenItemAdapter adapter = new ScreenItemAdapter();

        viewHolder.recyclerView.setAdapter(adapter);

        // The grid compares each cell's position against the shared State passed in here.
        adapter.setLists(screenMultitType.getList(),mState);

        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, final int position) {

                // Without a listener the tap is dropped before the State is changed.
                if (mOnClick == null){
                    return;
                }


                // Logs the section type and tapped index at error level through xUtils before the
                // State is updated.
                LogUtil.e("Type:"+screenMultitType.getType()+" --index:"+position);

                // The index is kept as a string to match ScreenItemAdapter's string comparison.
                // Only this grid is redrawn, so other sections pick up the change when they are
                // next bound.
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

        @ViewInject(R.id.tv_content)
        TextView content;

        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // xUtils injects the annotated views from itemView by id.
            x.view().inject(this, itemView);
        }
    }
}
