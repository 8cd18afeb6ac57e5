/*
 * Binds product rows in one of two blocks inside item_product: type 1 shows a photo, title, sales
 * volume and price, any other type shows a second block whose title grows to four lines when there
 * is no introduction. Images load with Glide through the Fragment or Activity the adapter was
 * built with, center-cropped and then given rounded corners, with a placeholder while loading. A
 * tap on the row opens ShopDetailsActivity with the product's id and category id as extras,
 * started from that same Fragment or Activity.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class HomeShopAdapter3 extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    /**
     * One of mContext and maContext is set by the constructor; wherever both are checked, a
     * non-null Fragment wins.
     */
    private Fragment mContext;
    private Activity maContext;
    private MyClickListener<ShopBean.ResultBean> mItemClick;

    public HomeShopAdapter3(Fragment context) {
        this.mContext = context;
    }

    public HomeShopAdapter3(Activity context) {
        this.maContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ShopBean.ResultBean data, State state) {
        // Both blocks exist in every row, so both are toggled on each bind to keep a recycled row
        // from showing the other type's block.
        boolean isType1 = data.getType() == 1;
        holder.setViewVisibleGone(R.id.rl_type1, isType1);
        holder.setViewVisibleGone(R.id.rl_type2, !isType1);
        if (isType1) {
            if (mContext != null) {
                // Glide.with the Fragment ties the load to the fragment's lifecycle; CenterCrop
                // runs first, then RoundedCorners rounds the cropped image by 8 pixels.
                Glide.with(mContext).
                        load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(8))).placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo));
            } else {
                Glide.with(maContext).
                        load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(8))).placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo));
            }
            holder.setText(R.id.sale_title, data.getTitle());
            // The sales count is appended straight after the label text with no separator.
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // The price is prefixed by the text Html.fromHtml yields for "&yen", then a space.
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        } else {
            // Same request and transform as type 1, but drawn into sale_photo2 of the second
            // block.
            if (mContext != null) {
                Glide.with(mContext).
                        load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(8))).placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo2));
            } else {
                Glide.with(maContext).
                        load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(8))).placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo2));
            }
            TextView sale_title2 = ((TextView) holder.getView(R.id.sale_title2));
            TextView sale_introduction2 = ((TextView) holder.getView(R.id.sale_introduction2));
            // 副标题
            if (TextUtils.isEmpty(data.getIntroduction())) {
                // 空，则标题放大，隐藏副标题
                sale_title2.setMaxLines(4);
                sale_introduction2.setVisibility(View.GONE);
            } else {
                // 有，则标题缩小
                sale_title2.setMaxLines(2);
                sale_introduction2.setVisibility(View.VISIBLE);
            }
            // Text is set after the line limit is chosen; an empty introduction is still written
            // into the hidden view.
            holder.setText(R.id.sale_title2, data.getTitle());
            holder.setText(R.id.sale_introduction2, data.getIntroduction());
            // Uses the same prefix-and-space price format as type 1.
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        }
        // The detail screen gets only two extras, under the exact names "ProductSkuID" and
        // "CategoryID", so its reading side has to use these same keys.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mContext != null) {
                    // From a Fragment, the Intent is built on the fragment's host activity while
                    // the fragment starts it.
                    mContext.startActivity(new Intent(mContext.getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", data.getId()).
                            putExtra("CategoryID", data.getCategoryid()));
                } else {
                    maContext.startActivity(new Intent(maContext, ShopDetailsActivity.class).putExtra("ProductSkuID", data.getId()).
                            putExtra("CategoryID", data.getCategoryid()));
                }
            }
        });
    }

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }
}
