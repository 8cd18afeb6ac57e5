/*
 * Renders recommended-product cards with title, yen-prefixed price, a count line and an image.
 * Cards of type 1 show monthly sales; all other types show the view count. A tap on the card
 * forwards the item and position to the listener set with setOnlick, if any.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ShopRecommendBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 推荐商品
 */

public class ShopRecommendAdapter extends MySimpleStateRvAdapter<ShopRecommendBean.ResultBean> {

    private Context mContext;
    private MyClickListener<ShopRecommendBean.ResultBean> mOnlick;

    public ShopRecommendAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopRecommendBean.ResultBean data, State state) {
        holder.getView(R.id.sale_title);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        // For example, type 1 with a sales volume of 42 shows "月销42", while type 2 with 300 views
        // shows "浏览300".
        holder.setText(R.id.tv_num, data.getType() == 1 ? "月销" + data.getSalesvolume() : "浏览" + data.getViews());

        ImageView imageView = holder.getView(R.id.iv_top);
        // No display options are passed here, so the ImageLoader's configured defaults apply,
        // unlike the other adapters in this package, which pass Util's shared options.
        ImageLoader.getInstance().displayImage(data.getImg(), imageView);

        // The click is bound to the view with id item, so the whole card responds to taps.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnlick != null) {
                    mOnlick.onClick(data, position);
                }
            }
        });


    }

    /**
     * The listener is read when a tap happens, so setting it after binding still takes effect.
     */
    public void setOnlick(MyClickListener<ShopRecommendBean.ResultBean> onlick) {
        this.mOnlick = onlick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_recomend;
    }
}
