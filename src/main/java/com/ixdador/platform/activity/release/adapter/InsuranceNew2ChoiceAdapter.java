/*
 * Binds a row of price tiles from Integer amounts. The row index alone picks the tile artwork
 * through getbgimageurl, the text palette and the selection frame drawable. The amount fills the
 * price and a cover figure twenty times larger. The frame is visible only on the row whose index
 * equals state.getPos(). Taps report the amount and index to the listener from setItemClick.
 * setHintPos stores a value and rebinds every row.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class InsuranceNew2ChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;
    private int hintPos = 0;

    public InsuranceNew2ChoiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the value, then rebinds all visible rows through notifyDataSetChanged.
     */
    public void setHintPos(int hintPos) {
        this.hintPos = hintPos;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        ImageView igbg1 = (ImageView) holder.getView(R.id.igbg1);
        // The artwork depends on the index only, so any index other than 1 or 2 shows the same
        // image as index 0.
        igbg1.setImageResource(getbgimageurl(position));

        TextView tvTime1 = (TextView) holder.getView(R.id.tv_time1);//金额
        TextView tvTime2 = (TextView) holder.getView(R.id.tv_time2);//说明
        TextView tvTime3 = (TextView) holder.getView(R.id.tv_time3);//说明
        TextView tvTime5 = (TextView) holder.getView(R.id.tv_time5);//金额描述 保险金额
        View select1 = holder.getView(R.id.select1);//选中
        // Indices 2 and 1 each have their own palette and frame. Every other index, including 0
        // and anything past 2, takes the last branch, where tv_time3 and tv_time5 use a second
        // color resource unlike tv_time1 and tv_time2.
        if (position==2){
            tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
            tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
            tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
            tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
            select1.setBackgroundResource(R.drawable.bg_insurance_new_3);
        }else if(position==1){
            tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
            tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
            tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
            tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
            select1.setBackgroundResource(R.drawable.bg_insurance_new_2);
        }else{
            tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_00195E));
            tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_00195E));
            tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_143181));
            tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_143181));
            select1.setBackgroundResource(R.drawable.bg_insurance_new_1);
        }
        tvTime1.setText(""+data);
        // The cover figure is always data * 20; for example, 50 gives "1000". The empty-string
        // prefix turns the int into text.
        tvTime5.setText(""+data*20);
        // state is dereferenced with no null check, so binding needs a non-null State. The frame
        // is shown only on the row whose index matches the selected position and is hidden on all
        // others.
        if(state.getPos()==position){
            select1.setVisibility(View.VISIBLE);
        }else{
            select1.setVisibility(View.GONE);
        }
        // Forwards the captured amount and index on tap, but only when a listener has been set.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    /**
     * Returns a mipmap resource id, not a URL. Indices 2 and 1 map to their own images, and any
     * other index maps to the default image.
     */
    public int getbgimageurl(int position){
        if (position==2) {
            return R.mipmap.item_insurance_new_ic7;
        } else if (position==1) {
            return R.mipmap.item_insurance_new_ic6;
        } else {
            return R.mipmap.item_insurance_new_ic5;
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_new_choice2;
    }

    public void setItemClick(MyClickListener<Integer> mItemClick) {
        this.mItemClick = mItemClick;
    }

}
