/*
 * Binds AcceptCombinationBean items into one shared row layout that holds two blocks, and the item
 * type picks which one shows: type 1 shows an order summary with a formatted price, and type 2
 * shows a product card with image, title, optional introduction and earnings. The Oneself flag and
 * mLevel, set by the owner before binding, decide the product button's look and which earnings
 * lines appear. Taps go to one MyClickListener as the bean plus a code: 1 for the order block, 2
 * for product details or buying, and 3 for the button when Oneself is true.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptCombinationBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AcceptCombinationAdapter extends MySimpleStateRvAdapter<AcceptCombinationBean> {
    private final Context mContext;
    private final DisplayImageOptions options;
    private MyClickListener<AcceptCombinationBean> mOnclick;
    /**
     * The default of 1 hides both earnings lines until setLevel is called with another value.
     */
    private int mLevel = 1;
    /**
     * While true, the product button gets the removal label and gray style and reports code 3;
     * while false, it gets the buy label and blue style and reports code 2.
     */
    private boolean Oneself = false;

    public AcceptCombinationAdapter(Context context) {
        mContext = context;
         options = Util.getInstance().getDisplayImageOptions();


    }

    /**
     * The value is read only during binding, so rows already on screen keep their old earnings
     * layout until they are bound again.
     */
    public void setLevel(int level) {
        mLevel = level;
    }

    public void Oneself(boolean Oneself) {
        this.Oneself = Oneself;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_order;
    }

    /**
     * Each block hides the other, so a recycled row that was bound as one type does not keep
     * showing the other type's block.
     */
    @Override
    public void handleData(final MyRvViewHolder holder, int position, final AcceptCombinationBean data, State state) {
        RelativeLayout orderTeamYY = holder.getView(R.id.rl_order);
        RelativeLayout orderTeamXQ = holder.getView(R.id.rl_coll);

        if (data != null) {
            switch (data.getItemType()) {
                case 1:
                    orderTeamYY.setVisibility(View.VISIBLE);
                    orderTeamXQ.setVisibility(View.GONE);
                    String price = "";
                    String priceInt;
                    // The price is turned into text here so it can be split at the decimal point.
                    if (TextUtils.isEmpty("" + data.getPrice())) {
                        priceInt = "0";
                    } else {
                        priceInt = "" + data.getPrice();
                    }
                    // The display string is built only when the price text has a dot; the part
                    // before the dot is kept in priceInt for the span call below.
                    if (priceInt.contains(".")) {
                        String[] split = priceInt.split("\\.");
                        if (split.length > 0) {
                            priceInt = split[0];
                        }
                        if (split.length > 1) {
                            String s = split[1];

                            // A one-digit fraction is padded with a zero, so "12.5" becomes "¥
                            // 12.50", while "12.55" is kept as it is.
                            price = Html.fromHtml("&yen").toString() + " " + priceInt + "." + s + (s.length() < 2 ? "0" : "");
                        } else {

                            price = Html.fromHtml("&yen").toString() + " " + priceInt + ".00";
                        }
                    }

                    // The full price string, its integer part and an 18sp size in pixels go to
                    // Util.getTextSpan, which builds the styled text for tv_price.
                    holder.setText(R.id.tv_price, Util.getTextSpan(mContext,
                    Util.sp2px(mContext,18), price,priceInt));

                    holder.setText(R.id.tv_order_title, data.getTitle());
                    holder.setText(R.id.tv_area, data.getGame() + "/" + data.getServer() + "-" + data.getZone());
                    holder.setText(R.id.tv_date, "完成时间：" + data.getUpdateDate());
                    // The listener captures this row's data, so a tap reports the bean that was
                    // bound, not an index.
                    orderTeamYY.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mOnclick != null) {
                                mOnclick.onClick(data, 1);
                            }

                        }
                    });
                    break;

                case 2:
                    orderTeamYY.setVisibility(View.GONE);
                    orderTeamXQ.setVisibility(View.VISIBLE);
                    ImageView salePhoto = holder.getView(R.id.sale_photo);
                    ImageLoader.getInstance().displayImage(data.getImg(), salePhoto, options);

                    TextView saleTitle = holder.getView(R.id.sale_title);
                    TextView saleBuy = holder.getView(R.id.sale_buy);
                    TextView saleIntroduction = holder.getView(R.id.sale_introduction);
                    TextView estimatePrice = holder.getView(R.id.tv_estimate_price);
                    TextView seniorPrice = holder.getView(R.id.tv_senior_price);

                    saleBuy.setText(Oneself ? "从店铺下架" : "立即购买");
                    saleBuy.setBackgroundResource(Oneself ? R.drawable.btn_gray_item_product : R.drawable.btn_blue_item_product);
                    saleBuy.setTextColor(Oneself ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) :
                            ContextCompat.getColor(mContext, R.color.text_color_blue));
                    // Earnings are hidden at level 1 and always for other people's products; level
                    // 2 shows the estimate and adds the senior line only when it differs; any
                    // other level shows just the estimate.
                    if (mLevel == 1 || !Oneself) {
                        estimatePrice.setVisibility(View.GONE);
                        seniorPrice.setVisibility(View.GONE);
                    } else if (mLevel == 2) {
                        String text = "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate() + "";
                        holder.setText(R.id.tv_estimate_price, text);
                        // When both amounts are equal, a second line would only repeat the
                        // estimate, so it is hidden.
                        if (data.getEstimate() == data.getSenior()) {
                            seniorPrice.setVisibility(View.GONE);
                        } else {
                            seniorPrice.setVisibility(View.VISIBLE);
                            text = "高级赚 " + Html.fromHtml("&yen").toString() + data.getSenior() + "";
                            holder.setText(R.id.tv_senior_price, text);
                        }
                    } else {
                        String text = "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate() + "";
                        holder.setText(R.id.tv_estimate_price, text);
                        seniorPrice.setVisibility(View.GONE);
                    }
                    // Without an introduction the title may use 4 lines to fill the space; with
                    // one, it is cut to 2 so the introduction fits below.
                    if (TextUtils.isEmpty(data.getIntroduction())) {
                        saleTitle.setMaxLines(4);
                        saleIntroduction.setVisibility(View.GONE);
                    } else {
                        saleTitle.setMaxLines(2);
                        saleIntroduction.setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.sale_title, data.getTitle());
                    holder.setText(R.id.sale_introduction, data.getIntroduction());
                    holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
                    /*详情*/
                    orderTeamXQ.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mOnclick != null) {
                                mOnclick.onClick(data, 2);
                            }
                        }
                    });
                    /*立即购买*/
                    saleBuy.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Oneself is read at tap time, not at bind time, so a change made
                            // after binding already affects the code reported.
                            if (mOnclick != null) {
                                if (Oneself) {
                                    mOnclick.onClick(data, 3);
                                } else {
                                    mOnclick.onClick(data, 2);

                                }

                            }
                        }
                    });
                default:
                    break;
            }

        }
    }

    /**
     * Until this is set, every tap on this adapter's rows is ignored.
     */
    public void setOnclick(MyClickListener<AcceptCombinationBean> onclick) {
        mOnclick = onclick;
    }
}
