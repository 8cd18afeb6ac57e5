/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency). An androidx RecyclerView whose
 * adapter is wrapped: every item view of a type for which the SwipeMenuCreator adds buttons is put
 * in a SwipeMenuLayout (the holder's itemView then is that layout) with the buttons beside it;
 * taps on a button go to the SwipeMenuItemClickListener, long presses to the
 * SwipeItemLongClickListener, and views given to addFooterView follow the items.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub supports footers only and has no drag-to-reorder or swipe-to-dismiss handling, while
 * the library's SwipeMenuRecyclerView also accepts header views placed before the items and can
 * move or dismiss items through an OnItemMoveListener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeItemLongClickListener mSwipeItemLongClickListener;
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapperAdapter mWrapperAdapter;
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    public void setSwipeItemLongClickListener(SwipeItemLongClickListener listener) {
        mSwipeItemLongClickListener = listener;
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemInserted(mWrapperAdapter.getItemCount() - 1);
        }
    }

    public int getFooterItemCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
            mWrapperAdapter = null;
        }
        if (adapter != null) {
            mWrapperAdapter = new WrapperAdapter(adapter);
        }
        super.setAdapter(mWrapperAdapter);
    }

    /** the adapter the app set (the view itself shows it wrapped) */
    public Adapter getOriginAdapter() {
        return mWrapperAdapter == null ? null : mWrapperAdapter.inner;
    }

    public void smoothOpenRightMenu(int position, int duration) {
        SwipeMenuLayout layout = layoutAt(position);
        if (layout != null) layout.smoothOpenRightMenu(duration);
    }

    public void smoothOpenLeftMenu(int position, int duration) {
        SwipeMenuLayout layout = layoutAt(position);
        if (layout != null) layout.smoothOpenLeftMenu(duration);
    }

    public void smoothCloseMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.smoothCloseMenu(SwipeMenuLayout.DEFAULT_DURATION);
            mOpenLayout = null;
        }
    }

    private SwipeMenuLayout layoutAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView instanceof SwipeMenuLayout ? (SwipeMenuLayout) holder.itemView : null;
    }

    private final SwipeMenuLayout.OnMenuStateListener mMenuStateListener = new SwipeMenuLayout.OnMenuStateListener() {
        @Override
        public void onMenuOpened(SwipeMenuLayout layout) {
            if (mOpenLayout != null && mOpenLayout != layout) {
                mOpenLayout.smoothCloseMenu(SwipeMenuLayout.DEFAULT_DURATION);
            }
            mOpenLayout = layout;
        }
    };

    private static final Field ITEM_VIEW_FIELD;

    static {
        Field f = null;
        try {
            f = ViewHolder.class.getDeclaredField("itemView");
            f.setAccessible(true);
        } catch (Exception ignored) {
        }
        ITEM_VIEW_FIELD = f;
    }

    private View buildMenuView(final SwipeMenu menu, final SwipeMenuLayout layout, final ViewHolder holder) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            final SwipeMenuItem item = items.get(i);
            final int index = i;
            // Each button here is a plain TextView showing only the item's text, text colour, text
            // size and background, while the library's menu buttons can also show an icon.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground().getConstantState() != null
                        ? item.getBackground().getConstantState().newDrawable().mutate() : item.getBackground());
            }
            button.setClickable(true);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeMenuItemClickListener != null) {
                        int adapterPosition = holder.getAdapterPosition();
                        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(layout, menu.getDirection(), index, adapterPosition));
                    }
                }
            });
            int w = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = item.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT || item.getHeight() <= 0
                    ? ViewGroup.LayoutParams.MATCH_PARENT : item.getHeight();
            container.addView(button, new LinearLayout.LayoutParams(w, h));
            total += Math.max(0, item.getWidth());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                total > 0 ? total : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        return container;
    }

    private final class WrapperAdapter extends Adapter<ViewHolder> {
        /** view types of footer i are FOOTER_BASE + i */
        private static final int FOOTER_BASE = 200000;

        @SuppressWarnings("rawtypes")
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) notifyItemMoved(fromPosition, toPosition);
                else notifyDataSetChanged();
            }
        };

        @SuppressWarnings("rawtypes")
        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isFooter(int position) {
            return position >= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                return FOOTER_BASE + position - inner.getItemCount();
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? NO_ID : inner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int footer = viewType - FOOTER_BASE;
            if (footer >= 0 && footer < mFooterViews.size()) {
                View v = mFooterViews.get(footer);
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                if (!(v.getLayoutParams() instanceof LayoutParams)) {
                    v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(v) {
                };
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator == null || ITEM_VIEW_FIELD == null) {
                return holder;
            }
            SwipeMenu left = new SwipeMenu(LEFT_DIRECTION);
            SwipeMenu right = new SwipeMenu(RIGHT_DIRECTION);
            mSwipeMenuCreator.onCreateMenu(left, right, viewType);
            if (!left.hasMenuItems() && !right.hasMenuItems()) {
                return holder;
            }
            View content = holder.itemView;
            ViewGroup.LayoutParams old = content.getLayoutParams();
            SwipeMenuLayout layout = new SwipeMenuLayout(getContext());
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                    old != null ? old.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            if (old instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) old;
                contentLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            layout.addView(content, contentLp);
            View leftView = left.hasMenuItems() ? buildMenuView(left, layout, holder) : null;
            View rightView = right.hasMenuItems() ? buildMenuView(right, layout, holder) : null;
            if (leftView != null) layout.addView(leftView);
            if (rightView != null) layout.addView(rightView);
            layout.setViews(content, leftView, rightView);
            layout.setOnMenuStateListener(mMenuStateListener);
            layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    old != null && old.height != ViewGroup.LayoutParams.MATCH_PARENT ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                // 条目视图换成带菜单的外层，位置等仍由 RecyclerView 正常计算
                ITEM_VIEW_FIELD.set(holder, layout);
            } catch (IllegalAccessException e) {
                layout.removeView(content);
                content.setLayoutParams(old);
                return holder;
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isFooter(position)) {
                return;
            }
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                if (layout != mOpenLayout) layout.resetMenu();
            }
            inner.onBindViewHolder(holder, position, payloads);
            if (mSwipeItemLongClickListener != null) {
                final ViewHolder h = holder;
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mSwipeItemLongClickListener.onItemLongClick(v, h.getAdapterPosition());
                        return true;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() < FOOTER_BASE) {
                if (holder.itemView == mOpenLayout) mOpenLayout = null;
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() < FOOTER_BASE) inner.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() < FOOTER_BASE) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
