/*
 * A RecyclerView adapter that lists strings, one per item_device_game row, each shown in the
 * tv_devicie text. Rows are sized by the list given to the constructor. Taps go to an
 * OnRecycleViewListener that receives the row view, the position captured at bind and the whole
 * list.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;

import java.util.List;

public class GameDeviceAdapter extends RecyclerView.Adapter<GameDeviceAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View view;
    /**
     * Each instance keeps its own list. Bound holders get a reference to it for use in onClick.
     */
    private List<String> data;
    /**
     * Read at bind time for the item click handler, and passed into each holder when it is
     * created.
     */
    private GameDeviceAdapter.OnRecycleViewListener onRecycleViewListener1;


    public GameDeviceAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_game, parent, false);
        // The holder keeps the listener value from this moment, so a later
        // setOnRecycleViewListener does not update holders that already exist.
        return new MyViewHolder(view, onRecycleViewListener1);
    }

    /**
     * The click reports the position captured at this bind, together with this adapter's list.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.data = data;
        //点击事件
        if (onRecycleViewListener1 != null)
            holder.itemView.setOnClickListener(view1 -> onRecycleViewListener1.onItemClick(holder.itemView, position, data));
        // position is within 0 to data.size() - 1, because getItemCount reports that size.
        holder.tv5.setText(data.get(position));

    }

    @Override
    public int getItemCount() {
        // This is the size of this adapter's list, so a null list passed to the constructor
        // throws here.
        return data.size();
    }

    public interface OnRecycleViewListener {
        void onItemClick(View v, int position, List<String> data);
    }


    public void setOnRecycleViewListener(GameDeviceAdapter.OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }


    /**
     * Caches the tv_devicie lookup so that binding does not search the row again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv5;
        private OnRecycleViewListener mOnRecycleViewListener;
        private List<String> data;

        public MyViewHolder(@NonNull View itemView, OnRecycleViewListener mOnRecycleViewListener) {
            super(itemView);
            tv5 = itemView.findViewById(R.id.tv_devicie);
            this.mOnRecycleViewListener = mOnRecycleViewListener;
        }

        @Override
        public void onClick(View view) {
            // Unlike the bind-time handler, this reads the position at click time, which
            // RecyclerView reports as NO_POSITION (-1) if the item is gone.
            mOnRecycleViewListener.onItemClick(view, getAdapterPosition(), data);
        }
    }
}
