/*
 * A generic RecyclerView adapter that wraps a data list with an optional header, footer and empty
 * placeholder. Adapter positions run: header if set, then the data rows or a single empty view
 * when the list is empty, then the footer if set. getItemViewType maps positions to the negative
 * sentinel types, and onCreateViewHolder wraps the matching fixed view. onBindViewHolder skips
 * those rows, so subclasses bind only data rows through bindHolder, using list indices with the
 * header offset removed. setGlm makes the fixed views span the full grid width.
 */
package com.ixdador.charroom.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IRcCurrencyClickListener;
import com.ixdador.platform.adapter.base.MyRvViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewRVAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {

    /**
     * setLists swaps this reference without copying it. A null list counts as zero items, but
     * getItem would then throw.
     */
    public List<T> lists = new ArrayList<>();


    public List<T> getLists() {
        return lists;
    }

    public T getItem(int position) {
        return lists.get(position);
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    protected ItemTouchHelper mItemHelper;

    protected IRcCurrencyClickListener itemClickListener;

    public void setItemClickListener(IRcCurrencyClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setmItemHelper(ItemTouchHelper mItemHelper) {
        this.mItemHelper = mItemHelper;
    }

    //Adapter有头部View
    public static final int TYPE_HEADER = -2;
    //Adapter有底部View
    public static final int TYPE_FOOTERVIE = -3;

    /**
     * The sentinels are negative, so a subclass itemType returning -2, -3 or -4 would be treated
     * as a fixed view and never bound.
     */
    public static final int TYPE_EMPTYVIEW = -4;

    public static final int TYPE_NORMAL = -1;


    private GridLayoutManager glManager;

    // Header, footer and empty views span the full grid width
    public void setGlm(GridLayoutManager glm) {
        glManager = glm;
        // The lookup calls getItemViewType on every query, so it follows later header and footer
        // changes. With a span count of 3, a header takes 3 columns and each data row takes 1.
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (getItemViewType(position) == TYPE_HEADER) {
                    return glManager.getSpanCount();

                } else if (getItemViewType(position) == TYPE_FOOTERVIE) {

                    return glManager.getSpanCount();
                } else if (getItemViewType(position) == TYPE_EMPTYVIEW) {

                    return glManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }


    //添加头部
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // getItemCount now counts the header, so it becomes adapter position 0 and every data row
        // shifts down by one.
        notifyItemInserted(0);
    }

    //添加底部
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the new footer, so count minus one is the footer's own
        // position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        // The placeholder occupies a row only when the list is empty; if it is not empty, no row
        // was added.
        if (itemCount() != 0) {
            return;
        }
        if (mHeaderView == null) {
            this.notifyItemInserted(0);
        } else {
            this.notifyItemInserted(1);
        }
    }


    //填充onCreateViewHolder方法返回值holder中的布局文件
    public abstract int layoutId(int viewType);

    public abstract void bindHolder(MyRvViewHolder holder, T data, int position);

    protected int itemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * With a header, adapter position 3 maps to list index 2.
     */
    public int getRealPosition(int position) {
        if (mHeaderView == null) {
            return position;
        } else {
            return position - 1;
        }
    }

    public int itemType(int position) {
        return TYPE_NORMAL;
    }


    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRvViewHolder holder;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = MyRvViewHolder.get(parent, mHeaderView);
        } else if (mEmptyView != null && viewType == TYPE_EMPTYVIEW) {
            holder = MyRvViewHolder.get(parent, mEmptyView);
        } else if (mFooterView != null && viewType == TYPE_FOOTERVIE) {
            holder = MyRvViewHolder.get(parent, mFooterView);
        } else {
            holder = MyRvViewHolder.get(parent, layoutId(viewType));

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        } else if (viewType == TYPE_EMPTYVIEW) {
            return;
        } else if (viewType == TYPE_FOOTERVIE) {
            return;
        }
        bindHolder(holder, getItem(getRealPosition(position)), getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // The footer is checked before the empty view. With a header, a footer and an empty list,
        // the count is 3: the header is at 0, the empty view at 1 and the footer at 2. That is why
        // the empty check accepts positions 0 to 2.
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTERVIE;
        }

        if (mEmptyView != null && (0 == position || 1 == position || 2 == position) && itemCount() == 0) {
            return TYPE_EMPTYVIEW;
        }
        // itemType receives the raw adapter position, so an override must subtract the header
        // offset itself.
        return itemType(position);
    }


    @Override
    public int getItemCount() {
        // A header, 5 items and a footer give 7. A header, no items and an empty view give 2.
        int count = (mHeaderView == null ? 0 : 1) + itemCount();
        if (itemCount() == 0 && mEmptyView != null) {
            count += 1;
        }
        if (mFooterView != null) {
            count += 1;
        }
        return count;
    }
}
