/*
 * Adapter positions run through headers, then data, then footers, and every translation between
 * adapter position and list index goes through getHeadersCount and getContentItemCount. Header and
 * footer views are held by the adapter and shown inside plain FrameLayout containers that
 * onCreateViewHolder makes and bindFixedView fills. The State given with setLists is passed
 * unchanged to every handleData call. On attach to a grid, the span lookup is wrapped so fixed
 * views take a full row; on detach, the fixed views are taken out of their containers.
 */
package com.ixdador.platform.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.entity.State;

import java.util.ArrayList;
import java.util.List;

/**
 * 带状态（State）的通用 RecyclerView 适配器：子类只需给出 layoutId 和 handleData。
 * 支持多个头部、底部 View：位置 0..头部数-1 为头部，其后为数据，最后为底部。
 * handleData 和条目点击收到的是数据在 lists 中的下标（已去掉头部）。
 */
public abstract class MySimpleStateRvAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {
    //头部、数据、底部的类型（子类重写 getItemViewType 时沿用 0 和 2 表示头部、底部）
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    protected List<T> lists = new ArrayList<>();
    /**
     * Null when the no-argument constructor was used and setLists was never called, so handleData
     * must accept a null state.
     */
    protected State state;
    protected List<View> headViews = new ArrayList<>();
    protected List<View> footerViews = new ArrayList<>();
    protected OnRvItemClickListener<T> mOnRvItemClickListener;

    public MySimpleStateRvAdapter() {
    }

    public MySimpleStateRvAdapter(List<T> lists, State state) {
        this.lists = lists;
        this.state = state;
    }

    /**
     * 条目布局，type 为 getItemViewType 的返回值
     */
    public abstract int layoutId(int type);

    /**
     * 绑定一条数据，position 为数据在 lists 中的下标
     */
    public abstract void handleData(MyRvViewHolder holder, int position, T data, State state);

    /**
     * 保存列表引用（不复制）和状态，并刷新全部条目
     */
    public void setLists(List<T> lists, State state) {
        this.lists = lists;
        this.state = state;
        notifyDataSetChanged();
    }

    public List<T> getLists() {
        return lists;
    }

    public State getState() {
        return state;
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<T> mOnRvItemClickListener) {
        this.mOnRvItemClickListener = mOnRvItemClickListener;
    }

    public void addHeader(View view) {
        // Null and repeated views are ignored, since one View cannot sit in two positions at once.
        if (view == null || headViews.contains(view)) {
            return;
        }
        headViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeader(View view) {
        if (headViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addfooter(View view) {
        if (view == null || footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removefooter(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headViews == null ? 0 : headViews.size();
    }

    public int getHeaderSize() {
        return getHeadersCount();
    }

    public int getFootersCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    /**
     * 数据条数（不含头部、底部）
     */
    public int getContentItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooter(int position) {
        // Example with 2 headers and 3 data rows: positions 5 and up are footers. Positions at or
        // beyond getItemCount are not expected here.
        return position >= getHeadersCount() + getContentItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 3 items and 1 footer give 6 positions. Positions 0 and 1 are
        // headers, 2 to 4 are data at list indexes 0 to 2, and 5 is the footer at footer index 5 -
        // 2 - 3 = 0.
        return getHeadersCount() + getContentItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_TYPE_HEADER;
        }
        if (isFooter(position)) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //头部、底部用一个空容器承载，绑定时放入对应的 View
        if ((viewType == ITEM_TYPE_HEADER && getHeadersCount() > 0)
                || (viewType == ITEM_TYPE_BOTTOM && getFootersCount() > 0)) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return MyRvViewHolder.get(parent, container);
        }
        return MyRvViewHolder.get(parent, layoutId(viewType));
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, int position) {
        if (isHeader(position)) {
            bindFixedView(holder, headViews.get(position));
            return;
        }
        if (isFooter(position)) {
            bindFixedView(holder, footerViews.get(position - getHeadersCount() - getContentItemCount()));
            return;
        }
        // realPosition is the list index, so handleData and the click listener never see header
        // offsets.
        final int realPosition = position - getHeadersCount();
        final T data = lists.get(realPosition);
        //先设条目点击，子类在 handleData 中可再覆盖
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(realPosition, data);
                }
            }
        });
        handleData(holder, realPosition, data, state);
    }

    //把头部/底部 View 放进容器（先从原来的父容器中移出）
    private void bindFixedView(MyRvViewHolder holder, View view) {
        // Only FrameLayout items can take the view; any other item view is left as is.
        if (!(holder.itemView instanceof FrameLayout)) {
            return;
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        // Rebinding the same view to the container that already holds it returns early, so no
        // remove and add happens.
        if (view.getParent() == container) {
            return;
        }
        // A recycled container can still hold a different fixed view from an earlier position, so
        // it is emptied first.
        container.removeAllViews();
        ViewParent parent = view.getParent();
        // A View may have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is first taken out of whichever container held it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
    }

    /**
     * 换下本适配器时把头部/底部 View 从容器中取出，别的适配器才能再交给 RecyclerView
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Both lists are joined into one copy for a single pass. The adapter's lists are left
        // unchanged, so the same views show again after reattach.
        List<View> fixed = new ArrayList<>(headViews);
        fixed.addAll(footerViews);
        for (View view : fixed) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * 网格布局时头部、底部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept so data rows keep their earlier spans. With a span count
            // of 3, a header gets 3 and a data row gets old's answer, or 1 if there is none.
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
