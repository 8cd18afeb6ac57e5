/*
 * Binds shop order rows: paid amount, pay date, status label, title, order price and thumbnail. It
 * relabels the two action buttons from the order status and hides the action row for old orders.
 * Three separate listeners handle a tap on the row, on the share/contact button and on the
 * buy/extract button. Each listener receives the item and its bind-time position. The same
 * listener serves both labels of a button, so receivers must check the status to tell which action
 * was meant.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ShopOrderListBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺订单列表
 */

public class ShopOrderListAdapter extends MySimpleStateRvAdapter<ShopOrderListBean.ResultBean> {

    private Context mContext;
    private int mIsPub = 1;
    private DisplayImageOptions options;
    private MyClickListener<ShopOrderListBean.ResultBean> mOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> shareOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> buyOnlick;

    public ShopOrderListAdapter(Context context) {
        this.mContext = context;
        this.mContext = context;
        options = Util.getInstance().getDisplayImageOptions();
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopOrderListBean.ResultBean data, State state) {

        // The same status code also picks the button labels below.
        int status = data.getStatus(); //状态 10:已付款；20:已发货；其余：已退款

        // The actual price is shown as bare text with no yen sign, unlike the order price.
        holder.setText(R.id.tv_sf_price, ""+ data.getActualprice());
        holder.setText(R.id.tv_creat_date, data.getPaydate());
        holder.setText(R.id.tv_status, status == 10 ? "已付款" : status == 20 ? "已发货" : "已退款");
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen").toString() + " " + data.getOrderprice());
        ImageView imageView = holder.getView(R.id.iv_head);
        ImageLoader.getInstance().displayImage(data.getImg(), imageView, options);

        TextView tv_share_bf = holder.getView(R.id.tv_share_bf);
        TextView tv_buy = holder.getView(R.id.tv_buy);

        // Status 10 turns the share button into a contact-support button and the buy button into
        // an account-extraction button; any other status shows sharing and buying again.
        tv_share_bf.setText(status == 10 ? "联系在线客服" : "分享给朋友");
        tv_buy.setText(status == 10 ? "提取账号" : "再次购买");


        // When the old-order field is "1", the bottom row holding both action buttons is hidden.
        if (data.getOldOrder().equals("1")) {
            holder.setViewVisibleGone(R.id.rl_bottom, false);
        } else {
            holder.setViewVisibleGone(R.id.rl_bottom, true);
        }

        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });

        // Whatever label the button shows, taps always go to the share listener.
        holder.getView(R.id.tv_share_bf).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (shareOnclick != null) {
                    shareOnclick.onClick(data, position);
                }
            }
        });

        // Whatever label the button shows, taps always go to the buy listener.
        holder.getView(R.id.tv_buy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (buyOnlick != null) {
                    buyOnlick.onClick(data, position);
                }
            }
        });
    }


    public void setOnclick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setShareOnlick(MyClickListener<ShopOrderListBean.ResultBean> shareOnlick) {
        this.shareOnclick = shareOnlick;
    }

    public void setBuyOnlick(MyClickListener<ShopOrderListBean.ResultBean> buyOnlick) {
        this.buyOnlick = buyOnlick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_orderlist;
    }
}
