/*
 * Shows one reward-detail row per ResultBean. It fills in the paid amount, pay date, a status
 * label, the title, the order price, the reward amount and a thumbnail loaded through Universal
 * Image Loader. A tap on the row forwards the item and its position to the listener set with
 * setOnclick, if any.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.RewardDeatiledBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 奖励明细
 */

public class RewardDetailedListAdapter extends MySimpleStateRvAdapter<RewardDeatiledBean.ResultBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<RewardDeatiledBean.ResultBean> mOnclick;

    public RewardDetailedListAdapter(Context context) {
        this.mContext = context;
        // Image display options are fetched once here and reused for every row's thumbnail.
        options = Util.getInstance().getDisplayImageOptions();

    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RewardDeatiledBean.ResultBean data, State state) {
        int status = data.getStatus(); //状态 10:已付款；20:已发货；其余：已退款

        // Each of the three money fields is shown with a yen sign and a space before the value,
        // e.g. "¥ 30".
        holder.setText(R.id.tv_sf_price,Html.fromHtml("&yen").toString()+" "+data.getActualprice());
        holder.setText(R.id.tv_creat_date,data.getPaydate());
        // Only 10 and 20 have their own labels; any other status code, including unexpected ones,
        // is shown as refunded.
        holder.setText(R.id.tv_status,status==10?"已付款":status==20?"已发货":"已退款");
        holder.setText(R.id.tv_order_title,data.getTitle());
        holder.setText(R.id.tv_price,Html.fromHtml("&yen").toString()+" "+data.getOrderprice());
        holder.setText(R.id.tv_reward_price,Html.fromHtml("&yen").toString()+" "+data.getRewardamount());
        ImageView imageView = holder.getView(R.id.iv_head);
        // The image URL, the target view and the shared options go to the ImageLoader singleton,
        // which loads the image asynchronously into the row.
        ImageLoader.getInstance().displayImage(data.getImg(),imageView,options);


        // The listener captures the bind-time position, so it reports the index the row had when
        // it was last bound.
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick!=null){
                    mOnclick.onClick(data,position);
                }
            }
        });
    }


    /**
     * Replacing the listener affects taps on rows bound from now on and on rows already bound,
     * since the click handler reads the field when tapped.
     */
    public void setOnclick(MyClickListener<RewardDeatiledBean.ResultBean> onclick){
        this.mOnclick = onclick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reward_detailed;
    }
}
