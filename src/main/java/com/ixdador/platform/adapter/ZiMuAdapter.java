/*
 * Shows a list of HeroEntity names, one letter item per row, and reports a row tap with its
 * position and the whole list to an OnRecycleViewListener. Click handlers are attached in
 * onBindViewHolder only when a listener is already set, so rows bound before
 * setOnRecycleViewListener stay unclickable until they are bound again.
 */
package com.ixdador.platform.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;

import java.util.List;

public class ZiMuAdapter extends RecyclerView.Adapter<ZiMuAdapter.MyViewHolder>  {

    private OnRecycleViewListener onRecycleViewListener1;
    /**
     * Each adapter instance holds its own list, which its holders also use.
     */
    private  List<HeroEntity> list;
    public ZiMuAdapter(List<HeroEntity> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, parent, false);
        // The holder keeps the listener that is current when it is created, along with the
        // adapter's list reference.
        MyViewHolder holder = new MyViewHolder(inflate,onRecycleViewListener1);
        holder.mList = list;
        return holder;
    }

    @Override
    public void onBindViewHolder(ZiMuAdapter.MyViewHolder holder, int position) {
        holder.tvLetter.setText(list.get(position).getName());
        if(onRecycleViewListener1 != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    onRecycleViewListener1.onItemClick(holder.itemView, position,list);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing and does
        // not throw here.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvLetter;
        private OnRecycleViewListener mOnRecycleViewListener;
        private List<HeroEntity> mList;
        public MyViewHolder(View itemView,OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            this.mOnRecycleViewListener = onRecycleViewListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to a position.
            mOnRecycleViewListener.onItemClick(view,getAdapterPosition(),mList);
        }
    }

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener){
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

    public interface OnRecycleViewListener{
        /**
         * Receives the tapped view, its position and the adapter's full list.
         */
        void onItemClick(View view, int position ,List<HeroEntity> list);
    }
}
