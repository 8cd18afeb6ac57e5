/*
 * Shows search results from the same product data and item_product layout as the main product
 * list, without the buy-button logic. Each item's type picks which of the two blocks is shown. The
 * image is loaded through Universal Image Loader with shared options, and the text is filled in.
 * Only row taps are wired: they forward the item and its bind-time position to the item listener
 * when one is set.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品搜索 商品列表
 */

public class ShopSearchAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<ShopBean.ResultBean> mItemClick;
    private MyClickListener<ShopBean.ResultBean> mBuyClick;

    public ShopSearchAdapter(Context context) {
        mContext = context;
        options = Util.getInstance().getDisplayImageOptions();
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopBean.ResultBean data, State state) {

        // Type 1 shows the rl_type1 block and any other value shows rl_type2, so exactly one block
        // is visible per row.
        boolean isbanner = data.getType() == 1;
        ImageView saleImg;


        holder.setViewVisibleGone(R.id.rl_type1, isbanner);
        holder.setViewVisibleGone(R.id.rl_type2, !isbanner);

        // The first block shows the sales volume, while the second shows the introduction instead.
        if (isbanner) {
            saleImg = holder.getView(R.id.sale_photo);
            ImageLoader.getInstance().displayImage(data.getImg(),saleImg,options);
            holder.setText(R.id.sale_title, data.getTitle());
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        } else {
            saleImg = holder.getView(R.id.sale_photo2);
            ImageLoader.getInstance().displayImage(data.getImg(),saleImg,options);
            TextView tv_title = holder.getView(R.id.sale_title2);
            TextView tv_introduction = holder.getView(R.id.sale_introduction2);

            // With no introduction the title may use four lines and the introduction view is
            // hidden; otherwise the title is held to two lines so the introduction fits.
            if (TextUtils.isEmpty(data.getIntroduction())) {
                tv_title.setMaxLines(4);
                tv_introduction.setVisibility(View.GONE);
            }else {
                tv_title.setMaxLines(2);
                tv_introduction.setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.sale_title2, data.getTitle());
            holder.setText(R.id.sale_introduction2,  data.getIntroduction());
            // Prices get a yen sign and a space, e.g. "¥ 99".
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        }


        // Taps on the row content always go to the item listener; if none is set, they do nothing.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> itemClick) {
        this.mItemClick = itemClick;
    }

    public void setBuyClick(MyClickListener<ShopBean.ResultBean> buyClick) {
        mBuyClick = buyClick;
    }

    /**
     * This layout is shared with ProductListAdapter, so the view ids used here must stay present
     * in it.
     */
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }
}
