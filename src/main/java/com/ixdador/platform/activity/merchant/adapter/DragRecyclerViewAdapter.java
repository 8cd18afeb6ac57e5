/*
 * Shows a reorderable grid of game tiles and applies ItemTouchHelperAdapter callbacks to its list.
 * A drag swaps entries in contentList and reports the change with onChange(null, -1). Tapping a
 * tile's delete button reports onChange(entity, 1) but removes nothing here; only the listener is
 * told. Both the delete buttons and the long-press answer follow isShowDelete, which showDelete
 * and setContentList set before a full rebind.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.merchant.listener.ItemTouchHelperAdapter;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragRecyclerViewAdapter extends RecyclerView.Adapter<DragRecyclerViewAdapter.DragHolder> implements ItemTouchHelperAdapter
{

    /**
     * Replaced by the caller's list reference in the constructor and in setContentList, so swaps
     * here reorder that same list object.
     */
    private List<UseGamesEntity> contentList = new ArrayList<>();
    private Activity context;
    /**
     * Also returned by onLongEnabled, so the long-press answer and the delete buttons always
     * agree.
     */
    public boolean isShowDelete = false;
    private DragChangeListener mChange;

    public DragRecyclerViewAdapter(Activity context, List<UseGamesEntity> contentList)
    {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drage_merchant_games, parent, false);
        return new DragHolder(view);
    }

    @Override
    public void onBindViewHolder(final DragHolder holder, final int position)
    {
        // An empty list binds nothing.
        if (contentList != null && contentList.size() > 0)
        {
            if (isShowDelete)
            {
                holder.ll_edit.setVisibility(View.VISIBLE);
            } else
            {
                holder.ll_edit.setVisibility(View.GONE);
            }
            UseGamesEntity entity = contentList.get(position);
            // Same rules as the grid tiles: a trusteeship flag of 1 shows the badge, and training
            // type 3 adds the "陪·" prefix.
            holder.rl_istrusteeship.setVisibility(entity.getIsTrusteeship() == 1 ? View.VISIBLE : View.GONE);
            holder.txt.setText(entity.getTrainingType() == 3 ? "陪·"+entity.getGametype() : entity.getGametype());
            LoadLocalImageUtil.setUrlImg_Activity(context, holder.img, contentList.get(position).getIcon());

            holder.ll_edit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Goes through onItemDissmiss so the holder's current adapter position is
                    // used, not the one captured at bind time.
                    onItemDissmiss(holder);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return contentList.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder)
    {
        // Positions are read from the holders at move time, because earlier moves shift them.
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        if (fromPosition < contentList.size() && toPosition < contentList.size())
        {
            // E.g. with list [A, B, C], a move from 1 to 2 gives [A, C, B], and the two views are
            // animated into each other's place.
            Collections.swap(contentList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            if (mChange !=null){
                // A null entity with type -1 signals a reorder, as opposed to type 1 for a delete
                // request.
                mChange.onChange(null,-1);
            }

        }
        // Resets the scale that onItemSelect applied, whether or not the swap happened.
        onItemClear(srcHolder);
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder srcHolder)
    {
        int position = srcHolder.getAdapterPosition();
        // NO_POSITION means the holder is no longer tied to an item, so nothing is reported.
        if (mChange !=null && position != RecyclerView.NO_POSITION){
            mChange.onChange(contentList.get(position),1);
        }
    }

    @Override
    public boolean onLongEnabled()
    {
        return isShowDelete;
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder itemViewHolder)
    {
        // Enlarges the picked-up tile by 20% as drag feedback. onItemClear undoes it.
        itemViewHolder.itemView.setScaleX(1.2f);
        itemViewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder itemViewHolder)
    {
        itemViewHolder.itemView.setScaleX(1.0f);
        itemViewHolder.itemView.setScaleY(1.0f);
    }

    /**
     * Holds the views of item_drage_merchant_games.
     */
    public class DragHolder extends RecyclerView.ViewHolder
    {
        private final TextView txt;
        private final ImageView img;
        private final LinearLayout ll_edit;
        private final RelativeLayout rl_istrusteeship;

        public DragHolder(View view)
        {
            super(view);
            txt = view.findViewById(R.id.txt);
            img = view.findViewById(R.id.img);
            ll_edit = view.findViewById(R.id.ll_edit);
            rl_istrusteeship = view.findViewById(R.id.rl_istrusteeship);
        }
    }

    /**
     * 重新设置数据源并更新状态
     *
     */
    public void setContentList(Activity context , List<UseGamesEntity> contentList, boolean isShowDelete) {
        // The context is replaced too, since image loading in onBindViewHolder uses it.
        this.context = context;
        this.contentList = contentList;
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }


    /**
     * 设置删除按钮显示或隐藏状态
     */
    public void showDelete(boolean isShowDelete)
    {
        // Every row is rebound because the delete button visibility is applied only in
        // onBindViewHolder.
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    public interface DragChangeListener{
        /**
         * type is 1 with the tapped entity for a delete request, and -1 with a null entity after a
         * swap.
         */
        void onChange(UseGamesEntity entity,int type);
    }
    public void addDragChangeListenr(DragChangeListener changeListener){
        // Only one listener is kept. A later call replaces the earlier one.
        this.mChange = changeListener;
    }
}
