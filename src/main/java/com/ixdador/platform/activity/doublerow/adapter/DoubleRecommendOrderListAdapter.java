/*
 * Binds recommended-order rows in a double-row list. Each row shows the price, creator, zone text
 * built by Util, the ensure values, the time limit and the settle hours. A tap anywhere on the row
 * goes to the pay listener once it passes a fast-click check. setRecommendOrderListDraw chooses
 * the type tag's colour and label, which badges show and how much padding goes in front of the
 * title, using the order's IsPub, OrderType and InGoodPrice values. gameid and the cached title
 * line limit are adapter-wide state that every bind shares.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRecommendModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;
import com.noober.background.drawable.DrawableCreator;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

public class DoubleRecommendOrderListAdapter extends MySimpleStateRvAdapter<DoubleRecommendModel.ResultDTO> {
    /**
     * Used for colour lookups in handleData and for inflating tag views in addTagView.
     */
    private Context mContext;


    private MyClickListener<DoubleRecommendModel.ResultDTO> mPayClick;
    private MyClickListener<String> mKeyWordClick;
    /**
     * Holds the tags that addTagView searches; it must be set through setTagList before addTagView
     * runs.
     */
    private List<TagsBean.ResultBean> mTageList;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private int mIsPub = 1;
    private boolean UnitPrice = false;
    private String ShowNoEnsure = "0";
    /**
     * Compared with "190" when a row is drawn: orders of that game whose LevelType2 is 10 get up
     * to 10 title lines.
     */
    public String gameid="";
    /**
     * Stays null until the first non-type-2 row is drawn, then holds that title view's original
     * maxLines. Rows are recycled, so a row that was widened to 10 lines can be restored to this
     * value later.
     */
    private Integer mTitleMaxLines;
    public DoubleRecommendOrderListAdapter(Context context) {
        mContext = context;
    }


    /**
     * Only rows bound after this call use the new value, because nothing is redrawn here.
     */
    public void setGameid(String gameid){
        this.gameid = gameid;
    }

    public void setShowNoEnsure(String showNoEnsure) {
        ShowNoEnsure = showNoEnsure;
    }

    public void setIsPub(int mIsPub) {
        this.mIsPub = mIsPub;
    }

    public void setUnitPrice(boolean unitPrice) {
        UnitPrice = unitPrice;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_recommend_order_item;
    }

    public void setTagList(List<TagsBean.ResultBean> tageList) {
        mTageList = tageList;
        // Rebinds every visible row so rows drawn earlier can pick up the new tag list.
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, DoubleRecommendModel.ResultDTO data, State state) {
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_head_pei = (TextView) holder.getView(R.id.tv_head_pei);
        TextView tv_head_two = (TextView) holder.getView(R.id.tv_head_two);
        TextView tv_icon_yx = (TextView) holder.getView(R.id.tv_icon_yx);
        TextView tv_status_xs = (TextView) holder.getView(R.id.tv_status_xs);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_constituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tv_details_time_limit = (TextView) holder.getView(R.id.tv_details_time_limit);
        TextView tv_details_time_limit2 = (TextView) holder.getView(R.id.tv_details_time_limit2);
        TextView tv_details_time_limit3 = (TextView) holder.getView(R.id.tv_details_time_limit3);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_price3 = (TextView) holder.getView(R.id.tv_price3);
        // "##0.00" always prints two decimals and keeps at least one integer digit: 12.5 → "12.50",
        // 0.5 → "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        tv_price.setText("\uffe5" + df.format(data.getPrice()));
        // The third price view is hidden for every row of this list.
        tv_price3.setVisibility(View.GONE);
        // Concatenating with "" turns the value into a String for setText, whatever type the
        // getter returns.
        tv_name.setText(data.getCreate() + "");
        tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        // Java evaluates this left to right. If both getters return numbers they are added before
        // "" is appended. If either returns a String the two values are joined as text.
        String str = data.getEnsure1() + data.getEnsure2() + "";
        tv_details_time_limit.setText(str + "");
        tv_details_time_limit2.setText(data.getTimeLimit() +"");
        tv_details_time_limit3.setText(data.getSettleHour() +"");
        // A new listener is set on every bind so that it captures this row's data and position. A
        // recycled view would otherwise report the item it showed before.
        holder.getmConvertView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                // mPayClick is called only when Fastclick.isFastClick() returns true.
                if (Fastclick.isFastClick()) {
                    mPayClick.onClick(data, position);
                }
            }
        });

        // The arguments map by position. tv_head_pei becomes IsEnsureView, tv_head_two becomes
        // IsBoostStatus, tv_icon_yx becomes IconYx and tv_status_xs becomes IsBoostView.
        setRecommendOrderListDraw(mContext, data, tv_head, tv_title, tv_head_pei, tv_head_two, tv_icon_yx, tv_status_xs);
    }




    /**
     * Draws the type tag, the title (indented to leave room for the tags) and the badges of an order.
     *
     * @param mcontext      上下文
     * @param orderBean     order data
     * @param TypeIconView  type tag
     * @param OrderTitle    title
     * @param IsEnsureView  shown for isPub 4
     * @param IsBoostStatus shown for order type 1
     * @param IconYx        shown when the order is in the good price range
     * @param IsBoostView   shown for order type 2
     */
    public void setRecommendOrderListDraw(Context mcontext, DoubleRecommendModel.ResultDTO orderBean, TextView TypeIconView, TextView OrderTitle, TextView IsEnsureView,
                                          TextView IsBoostStatus, TextView IconYx, TextView IsBoostView) {
        // When orderBean is null, every view keeps whatever the previous bind set on it.
        if (orderBean != null) {
            int TypeIcoInt;
            // orderType holds IsPub, not OrderType. The code below branches on both values, so
            // keep the two apart.
            int orderType = orderBean.getIsPub();
            // Background colour by IsPub: 1 is blue; 0 and 4 are red_color; 2 is text_color_red;
            // any other value is text_color_red2.
            if (orderType == 1) {
                TypeIcoInt = ContextCompat.getColor(mcontext, R.color.text_color_blue2);
            } else if (orderType == 0 || orderType == 4) {
                TypeIcoInt = ContextCompat.getColor(mcontext, R.color.red_color);
            } else if (orderType == 2) {
                TypeIcoInt = ContextCompat.getColor(mcontext, R.color.text_color_red);
            } else {
                TypeIcoInt = ContextCompat.getColor(mcontext, R.color.text_color_red2);
            }

            // Turns the type tag into a rounded shape with 2dp corners, filled with the colour
            // chosen above.
            TypeIconView.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mcontext, 2))
                    .setSolidColor(TypeIcoInt)
                    .build());
            // The label keeps its default only for IsPub 1. The other values follow the same
            // grouping as the colours above.
            String IsPubint = "公共";
            if (orderType == 1) {

            } else if (orderType == 0 || orderType == 4) {
                IsPubint = "内部";
            } else if (orderType == 2) {
                IsPubint = "优质";
            } else {
                IsPubint = "陪练";
            }
            TypeIconView.setText(IsPubint);
            if (orderBean.getOrderType() == 2) {

                TypeIconView.setTextColor(orderType == 1 ? mcontext.getResources().getColor(R.color.home_color_blu) : orderType == 4 ? mcontext.getResources().getColor(R.color.home_color_red) : mcontext.getResources().getColor(R.color.home_color_org));
                TypeIconView.setVisibility(View.VISIBLE);
                // && binds tighter than ||, and the outer clause needs IsPub 0 or 1. So this is
                // true only when InGoodPrice is 1, IsApp is 1 and ZoneServerID does not start with
                // "100". In that case the good-price icon takes the place of the type tag.
                if (orderBean.getInGoodPrice() == 1 && ((orderBean.getIsPub() == 2 && Objects.equals(orderBean.getZoneServerID().substring(0, 3), "100") || orderBean.getIsApp() == 1 && !Objects.equals(orderBean.getZoneServerID().substring(0, 3), "100")) && (orderBean.getIsPub() == 0 || orderBean.getIsPub() == 1))) {
                    TypeIconView.setVisibility(View.GONE);
                    IconYx.setVisibility(View.VISIBLE);
                } else {
                    TypeIconView.setVisibility(View.VISIBLE);
                    IconYx.setVisibility(View.GONE);
                }

                // Type-2 rows always get the same padding in front of the title, whichever badges
                // are showing.
                OrderTitle.setText("　　" + " 　　 " + orderBean.getTitle());
                // This branch runs only for OrderType 2, so IsBoostView always ends up visible
                // here.
                IsBoostView.setVisibility(orderBean.getOrderType() == 2 ? View.VISIBLE : View.GONE);
                IsEnsureView.setVisibility(View.GONE);
                IsBoostStatus.setVisibility(View.GONE);

            } else {
                if (orderType == 1) {
                    TypeIconView.setTextColor(mcontext.getResources().getColor(R.color.home_color_blu));
                    IsEnsureView.setVisibility(View.GONE);
                } else if (orderType == 4) {
                    IsEnsureView.setVisibility(View.VISIBLE);
                    TypeIconView.setTextColor(mcontext.getResources().getColor(R.color.home_color_red));
                } else {
                    IsEnsureView.setVisibility(View.GONE);
                    TypeIconView.setTextColor(mcontext.getResources().getColor(R.color.home_color_org));
                }
                IsBoostView.setVisibility(View.GONE);
                String a1 = (orderBean.getOrderType() == 1) ? "\u3000\u3000 \u3000\u3000 " : "\u3000\u3000 ";
                a1 = (orderBean.getInGoodPrice() == 1) ? a1 + "\u3000\u3000 " : a1 + "";
                a1 = (orderType == 4) ? a1 + "\u3000\u3000 " : a1 + "";
                if (mTitleMaxLines == null) {
                    mTitleMaxLines = OrderTitle.getMaxLines();
                }
                // Both branches set the same text; only the line limit differs. The else branch
                // restores the cached default.
                if (Objects.equals(gameid,"190") && orderBean.getLevelType2()==10){
                    OrderTitle.setText(a1 + orderBean.getTitle());
                    OrderTitle.setMaxLines(10);
                }else {
                    OrderTitle.setText(a1 + orderBean.getTitle());
                    OrderTitle.setMaxLines(mTitleMaxLines);
                }
                TypeIconView.setVisibility(View.VISIBLE);
                // The boost-status badge shows only for OrderType 1.
                if(orderBean.getOrderType() == 1){
                    IsBoostStatus.setVisibility(View.VISIBLE);
                }else {
                    IsBoostStatus.setVisibility(View.GONE);
                }



                // Unlike the type-2 branch, any InGoodPrice of 1 shows the good-price icon here,
                // alongside the type tag.
                if(orderBean.getInGoodPrice() == 1){
                    IconYx.setVisibility(View.VISIBLE);
                }else {
                    IconYx.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same two-decimal pattern as handleData, so 3 becomes "3.00" and 12.345 becomes
     * "12.35" under DecimalFormat's default half-even rounding.
     */
    private String RetainPrice(double mDouble) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(mDouble);
    }


    public void setPayClick(MyClickListener<DoubleRecommendModel.ResultDTO> payClick) {
        mPayClick = payClick;
    }


    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        mKeyWordClick = keyWordClick;
    }



    public void setTagClick(MyClickListener<TagsBean.ResultBean> tagClick) {
        mTagClick = tagClick;
    }

    /**
     * Compares id with the text form of each tag's ID. A match sets that tag's content on the
     * inflated view, attaches a click handler that reports the tag and position, and adds the view
     * to tagLayout.
     */
    private void addTagView(String id, int position, LineWrapLayout tagLayout) {
        TextView mTagView = (TextView) View.inflate(mContext, R.layout.item_activity, null);
        for (TagsBean.ResultBean resultBean : mTageList) {
            if (id.equals(resultBean.getID() + "")) {
                mTagView.setText(resultBean.getContent());
                mTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTagClick != null) {
                            mTagClick.onClick(resultBean, position);
                        }
                    }
                });
                tagLayout.addView(mTagView);
            }
        }
    }

    /**
     * Reads mKeyWordClick at click time, so a listener set after this object was created still
     * receives keyword clicks.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {

        @Override
        public void onClick(String keyWord, int position) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(keyWord, position);
            }
        }
    };
}
