/*
 * Renders product rows in one of two blocks of item_product, chosen per item by its type. It fills
 * in title, price and image, and sets the buy button's label from the shop id or the store-listing
 * flag. Row taps go to the item listener. Buy-button taps go to the buy listener only in listing
 * mode (setType(1)), and only for items that are flagged and not sold out; otherwise they fall
 * back to the item listener. setLevel and setType should be called before binding, since
 * handleData reads them on every bind.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 商品列表
 */

public class ProductListAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    private Activity mContext;
    private DisplayImageOptions options;
    private MyClickListener<ShopBean.ResultBean> mItemClick;
    private MyClickListener<ShopBean.ResultBean> mBuyClick;
    /**
     * Level 1 hides both the estimate and senior price labels in either block; any other value
     * leaves their visibility untouched.
     */
    private int mLevel = 1;

    public void setLevel(int level) {
        this.mLevel = level;
    }

    /**
     * Value 1 turns the buy button into a list/unlist toggle and enables the buy-listener path;
     * the default -1 keeps the ordinary purchase labels.
     */
    private int mType = -1;


    public void setType(int type) {
        this.mType = type;
    }

    public ProductListAdapter(Activity context) {
        mContext = context;
        options = Util.getInstance().getDisplayImageOptions();
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopBean.ResultBean data, State state) {

        // Type 1 shows the rl_type1 block and any other value shows rl_type2, so exactly one block
        // is visible per row.
        boolean isbanner = data.getType() == 1;
        // Read once at bind time and captured by the buy-button listener below, so a later change
        // to the item has no effect until the row is rebound.
        boolean isCollection = data.getIscollection() == 1; //收藏状态
        TextView tvBuy;
        ImageView saleImg;

        // A null or empty head title hides the header view; a non-empty one shows it and sets its text.
        if (!TextUtils.isEmpty(data.getHeadTitle())) {
            holder.setViewVisibleGone(R.id.tv_head, true);
            holder.setText(R.id.tv_head, data.getHeadTitle());
        } else {
            holder.setViewVisibleGone(R.id.tv_head, false);
        }

        holder.setViewVisibleGone(R.id.rl_type1, isbanner);
        holder.setViewVisibleGone(R.id.rl_type2, !isbanner);

        // Default label, used outside listing mode when the shop id is neither 1 nor 5.
        String buyText = "立即购买";
        if (isbanner) {
            tvBuy = holder.getView(R.id.sale_buy);
            // In listing mode an isusercollection of 1 offers removal from the store; any other
            // value offers adding to it.
            if (mType == 1){
                tvBuy.setText(data.getIsusercollection()==1?"从店铺下架":"上架到店铺");
            }else {
                // Shop ids 1 and 5 get their own label; every other id gets the default purchase
                // label.
                tvBuy.setText((data.getShopid() == 1 || data.getShopid() == 5) ? "立即上号" : buyText);
            }
            saleImg = holder.getView(R.id.sale_photo);
            // Glide centre-crops the image, then rounds its corners with radius 8, and shows white
            // while loading and on failure.
            Glide.with(mContext).load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8))).error(R.color.white)
                    .placeholder(R.color.white).into(saleImg);

            holder.setText(R.id.sale_title, data.getTitle());
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // The "&yen" entity becomes the yen sign, so a price of 12.5 shows as "¥ 12.5".
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());

            TextView tv_estimate_price = holder.getView(R.id.tv_estimate_price);
            TextView tv_senior_price = holder.getView(R.id.tv_senior_price);
            // Only level 1 is handled; no other case changes these views.
            switch (mLevel) {
                case 1:
                    tv_estimate_price.setVisibility(View.GONE);
                    tv_senior_price.setVisibility(View.GONE);
                    break;
            }

        } else {
            tvBuy = holder.getView(R.id.sale_buy2);
            if (mType == 1){
                boolean off = data.getIsusercollection() == 1;
                tvBuy.setText(off?"从店铺下架":"上架到店铺");
                // In the second block listing mode also restyles the button: gray background and
                // text when the item is already listed, blue when it is not.
                tvBuy.setBackgroundResource(off? R.drawable.btn_gray_item_product: R.drawable.btn_blue_item_product);
                tvBuy.setTextColor(ContextCompat.getColor(mContext,off? R.color.text_color_choose_gray: R.color.text_color_blue));
            }else {
                tvBuy.setText((data.getShopid() == 1 || data.getShopid() == 5) ? "立即上号" : buyText);
            }
            saleImg = holder.getView(R.id.sale_photo2);
            Glide.with(mContext).load(data.getImg()).dontAnimate().skipMemoryCache(false).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8))).error(R.color.white)
                    .placeholder(R.color.white).into(saleImg);
            TextView tv_title = holder.getView(R.id.sale_title2);
            TextView tv_introduction = holder.getView(R.id.sale_introduction2);
            TextView tv_estimate_price = holder.getView(R.id.tv_estimate_price2);
            TextView tv_senior_price = holder.getView(R.id.tv_senior_price2);
            switch (mLevel) {
                case 1:
                    tv_estimate_price.setVisibility(View.GONE);
                    tv_senior_price.setVisibility(View.GONE);
                    break;
            }


            // With no introduction the title may use four lines and the introduction view is
            // hidden; otherwise the title is held to two lines so the introduction fits.
            if (TextUtils.isEmpty(data.getIntroduction())) {
                tv_title.setMaxLines(4);
                tv_introduction.setVisibility(View.GONE);
            } else {
                tv_title.setMaxLines(2);
                tv_introduction.setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.sale_title2, data.getTitle());
            holder.setText(R.id.sale_introduction2, data.getIntroduction());
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        }


        // A tap on the whole row always forwards the captured item and its bind-time position to
        // the item listener, if one is set.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        // The buy path runs only when a buy listener is set, the item's collection flag is 1 and
        // mType is 1. There, a status other than 1 shows the sold-out toast and stops. In every
        // other case the tap acts like a row tap: with mType -1, for example, it always reaches
        // the item listener.
        tvBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mBuyClick != null && isCollection && mType == 1) {
                    if (data.getStatus() != 1) {
                        ToastUtils.showShort("该商品已售罄，不能收藏");
                        return;
                    } else {
                        mBuyClick.onClick(data, position);
                    }
                } else {
                    if (mItemClick != null) {
                        mItemClick.onClick(data, position);
                    }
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
     * Both display types come from this one layout; handleData picks the visible block.
     */
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }
}
