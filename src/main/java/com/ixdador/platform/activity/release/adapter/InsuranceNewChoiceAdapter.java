/*
 * Binds insurance price tiles whose width depends on how many amounts the list holds. setLists
 * chooses a design width from the list size before passing the list to the base adapter.
 * handleData then sizes both root containers to that width. A non-zero amount shows a priced tile,
 * styled by row index, with artwork from getbgimageurl. An amount of 0 shows an image-only tile
 * whose artwork also follows the width. In both tile types, a selection frame appears when the
 * index equals state.getPos(), and taps go to the listener from setItemClick. setHintPos stores a
 * value and rebinds every row.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class InsuranceNewChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;
    private int hintPos = 0;

    public InsuranceNewChoiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the value, then rebinds all visible rows through notifyDataSetChanged.
     */
    public void setHintPos(int hintPos) {
        this.hintPos = hintPos;
        notifyDataSetChanged();
    }

    /**
     * Design width in AutoSize mm units, set from the list size in setLists. handleData and
     * getbgimageurl also use it to pick an image family. It stays 0 until setLists has run, so
     * earlier binds get a width of 0 and the last image branch.
     */
    private int widht = 0;

    @Override
    public void setLists(List<Integer> lists, State state) {
        if(lists.size()==2){
            widht = 260;
        }else if (lists.size()==3){
            widht = 208;
        }else{
            widht = 163;
        }
        super.setLists(lists, state);
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        LinearLayout ll1 = (LinearLayout) holder.getView(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) holder.getView(R.id.ll2);
        RelativeLayout mainrl1 = (RelativeLayout) holder.getView(R.id.mainrl1);
        RelativeLayout mainrl2 = (RelativeLayout) holder.getView(R.id.mainrl2);
        // Both root containers get the same width from AutoSizeUtils.mm2px; for example, a
        // three-item list converts 208. The params are fetched again for mainrl2, so each view
        // keeps its own layout params.
        ViewGroup.LayoutParams params = mainrl1.getLayoutParams();
        params.width = AutoSizeUtils.mm2px(mContext,widht);
        mainrl1.setLayoutParams(params);
        params = mainrl2.getLayoutParams();
        params.width = AutoSizeUtils.mm2px(mContext,widht);
        mainrl2.setLayoutParams(params);
        // A non-zero amount shows the priced layout ll1. An amount of 0 shows the image-only
        // layout ll2 and skips all price views.
        if(data!=0){
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);

            ImageView igbg1 = (ImageView) holder.getView(R.id.igbg1);
            igbg1.setImageResource(getbgimageurl(position));

            TextView tvTime1 = (TextView) holder.getView(R.id.tv_time1);//金额
            TextView tvTime2 = (TextView) holder.getView(R.id.tv_time2);//说明
            TextView tvTime3 = (TextView) holder.getView(R.id.tv_time3);//说明
            TextView tvTime5 = (TextView) holder.getView(R.id.tv_time5);//金额描述 保险金额
            View select1 = holder.getView(R.id.select1);//选中

            ImageView image = (ImageView) holder.getView(R.id.image);

            // Indices 2 and 1 have their own palette, icon and frame. Every other index takes the
            // last branch, where tv_time3 and tv_time5 use a second color resource.
            if (position==2){
                tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
                tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
                tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
                tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E0000));
                image.setImageResource(R.mipmap.item_insurance_new_ic3);
                select1.setBackgroundResource(R.drawable.bg_insurance_new_3);
            }else if(position==1){
                tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
                tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
                tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
                tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E1E00));
                image.setImageResource(R.mipmap.item_insurance_new_ic1);
                select1.setBackgroundResource(R.drawable.bg_insurance_new_2);
            }else{
                tvTime1.setTextColor(ContextCompat.getColor(mContext, R.color.color_00195E));
                tvTime2.setTextColor(ContextCompat.getColor(mContext, R.color.color_00195E));
                tvTime3.setTextColor(ContextCompat.getColor(mContext, R.color.color_143181));
                tvTime5.setTextColor(ContextCompat.getColor(mContext, R.color.color_143181));
                select1.setBackgroundResource(R.drawable.bg_insurance_new_1);
                image.setImageResource(R.mipmap.item_insurance_new_ic2);
            }
            tvTime1.setText(""+data);
            // The cover figure is always data * 20; for example, 30 gives "600".
            tvTime5.setText(""+data*20);
            // The frame is shown only on the row whose index matches the selected position and is
            // hidden on all others.
            if(state.getPos()==position){
                select1.setVisibility(View.VISIBLE);
            }else{
                select1.setVisibility(View.GONE);
            }
        }else{
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);

            ImageView igbg2 = (ImageView) holder.getView(R.id.igbg2);
            // The width picks the placeholder image: 260 (two items) uses ic8_3, 208 (three items)
            // uses ic8_2, and any other width uses ic8.
            if (widht == 260) {
                igbg2.setImageResource(R.mipmap.item_insurance_new_ic8_3);
            }else if(widht == 208){
                igbg2.setImageResource(R.mipmap.item_insurance_new_ic8_2);
            }else{
                igbg2.setImageResource(R.mipmap.item_insurance_new_ic8);
            }
            View select2 = holder.getView(R.id.select2);//选中
            // Same selection rule as the priced tile, but applied to the placeholder's own frame
            // view.
            if(state.getPos()==position){
                select2.setVisibility(View.VISIBLE);
            }else{
                select2.setVisibility(View.GONE);
            }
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
     * Two-level lookup: widht picks the image family (260 uses the "_2" names, 208 the "_1" names,
     * anything else the plain names). The index then picks ic7 for 2, ic6 for 1 and ic5 otherwise.
     * For example, index 1 in a three-item list returns item_insurance_new_ic6_1.
     */
    public int getbgimageurl(int position){
        if (widht == 260) {
            if(position==2){
                return R.mipmap.item_insurance_new_ic7_2;
            }else if (position==1) {
                return R.mipmap.item_insurance_new_ic6_2;
            } else {
                return R.mipmap.item_insurance_new_ic5_2;
            }
        }else if(widht == 208){
            if(position==2){
                return R.mipmap.item_insurance_new_ic7_1;
            }else if (position==1) {
                return R.mipmap.item_insurance_new_ic6_1;
            } else {
                return R.mipmap.item_insurance_new_ic5_1;
            }
        }else{
            if(position==2){
                return R.mipmap.item_insurance_new_ic7;
            }else if (position==1) {
                return R.mipmap.item_insurance_new_ic6;
            } else {
                return R.mipmap.item_insurance_new_ic5;
            }
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_new_choice;
    }

    /**
     * Can be called at any time. Passing null makes later taps do nothing.
     */
    public void setItemClick(MyClickListener<Integer> mItemClick) {
        this.mItemClick = mItemClick;
    }

}
