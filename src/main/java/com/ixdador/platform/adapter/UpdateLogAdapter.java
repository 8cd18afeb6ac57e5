/*
 * Lists update-log entries, each showing a version number with a fixed suffix and its update date,
 * and reports clicks through OnRecycleViewListener. A click can arrive in two ways: on the whole
 * item, through the listener the holder captured when it was created, or on the rl_update1 view,
 * through a lambda set at bind time. The entries live in a static field, so every instance and
 * every holder reads the list passed to the most recently constructed adapter.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.bean.UpDateLog;

import java.util.List;

public class UpdateLogAdapter extends RecyclerView.Adapter<UpdateLogAdapter.myViewHolder1> {

    private Context mContext;
    private OnRecycleViewListener onRecycleViewListener1;
    /**
     * Keeps only the most recently created holder.
     */
    private myViewHolder1 holder1;

    static List<UpDateLog.ResultBean> list;
    public UpdateLogAdapter(Context context, List<UpDateLog.ResultBean> data) {
        this.mContext = context;
        list = data;
    }

    @NonNull
    @Override
    public UpdateLogAdapter.myViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_log, parent, false);
        // The listener is copied into the holder at this point. Holders created before
        // setOnRecycleViewListener is called report whole-item clicks to the listener present at
        // their creation, or to none.
        holder1 = new myViewHolder1(view, onRecycleViewListener1);
        return holder1;
    }

    static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv3,tv4;
        private RelativeLayout rlUpdate1;
        private OnRecycleViewListener mOnRecycleViewListener;

        public myViewHolder1(@NonNull View itemView, OnRecycleViewListener mOnRecycleViewListener) {
            super(itemView);

            this.mOnRecycleViewListener = mOnRecycleViewListener;
            tv3 = (TextView) itemView.findViewById(R.id.tv_3);
            tv4 = (TextView) itemView.findViewById(R.id.tv_4);
            rlUpdate1 = (RelativeLayout) itemView.findViewById(R.id.rl_update1);
            //设置监听器、第一个参数是当前类本身
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnRecycleViewListener != null) {
                mOnRecycleViewListener.onItemClick(v, getAdapterPosition(), list);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateLogAdapter.myViewHolder1 holder, int position) {
        if (onRecycleViewListener1 != null) {
            // The bound position is captured in the lambda, so it keeps the value from this bind
            // until the row is bound again. When rl_update1 is clickable, taps inside it are
            // handled here rather than by the item's own click listener.
            holder.rlUpdate1.setOnClickListener(v ->
                    onRecycleViewListener1.onItemClick(holder.itemView, position, list));
        }

        holder.tv3.setText(list.get(position).getVersionNum() + "新功能介绍");
        holder.tv4.setText(list.get(position).getUpdateDate());
    }

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener1){
        this.onRecycleViewListener1 = onRecycleViewListener1;
    }

    public interface OnRecycleViewListener{
        public void onItemClick(View view, int position, List<UpDateLog.ResultBean> lists);
    }
}
