/*
 * Binds one level-order entry per row of a RecyclerView list, filling the price, per-match price,
 * creator, district, ensure, time-limit and settle-hour text. It passes the icon and title views
 * to Util for drawing, and routes a row tap to the pay listener. Callers register listeners and
 * the tag list through setters; setTagList also rebinds every row. The base state adapter calls
 * handleData for each visible row and layoutId for the row layout.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderRecommentdListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendOrderListAdapter extends MySimpleStateRvAdapter<OrderRecommentdListBean.LevelOrderListBean> {

    private Context mContext;
    private int mIsPub=1;
    /**
     * Receives the tapped row's entry and its bound position; while null, row taps do nothing.
     */
    private MyClickListener<OrderRecommentdListBean.LevelOrderListBean> mPayClick;
    private boolean UnitPrice = false;
    private String ShowNoEnsure="0";
    private MyClickListener<String> mKeyWordClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<TagsBean.ResultBean> mTageList;

    public RecommendOrderListAdapter(Context mContext) {
        this.mContext = mContext;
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

    /**
     * notifyDataSetChanged makes every visible row bind again so the new list is used.
     */
    public void setTagList(List<TagsBean.ResultBean> tagList) {
        this.mTageList =tagList;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderRecommentdListBean.LevelOrderListBean data, State state) {

        TextView gameView = holder.getView(R.id.tv_price);
        TextView sexView = holder.getView(R.id.tv_head);
        TextView sexView2 = holder.getView(R.id.tv_head_pei);
        TextView sexView3 = holder.getView(R.id.tv_head_two);
        TextView vipView = holder.getView(R.id.tv_icon_yx);

        TextView statusXs = holder.getView(R.id.tv_status_xs);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_details_time_limit = holder.getView(R.id.tv_details_time_limit);
        TextView tv_details_time_limit2 = holder.getView(R.id.tv_details_time_limit2);
        TextView tv_details_time_limit3 = holder.getView(R.id.tv_details_time_limit3);

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tv_price3= holder.getView(R.id.tv_price3);



        // The "0" fallback below applies to both the displayed text and the span argument
        // passed to getTextSpan.
        String price = data.getPrice();
        if (TextUtils.isEmpty(price)){
            price = "0";
        }
        // For a price of "25" this builds "¥ 25.00"; ".00" is appended as text, so a price of
        // "25.5" would show "¥ 25.5.00".
        String str = Html.fromHtml("&yen").toString() + " " + price +".00";
        gameView.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), str, price));

        // This local String hides the boolean field of the same name for the rest of handleData.
        String UnitPrice = data.getUnitPrice();
        if (!TextUtils.isEmpty(UnitPrice)){
            // parseDouble throws NumberFormatException on a non-numeric string; "12.5" becomes
            // "12.50".
            UnitPrice = RetainPrice(Double.parseDouble(UnitPrice));
        } else {
            UnitPrice = "";
        }
        // With no unit price this shows "约¥/场", with the number left out.
        tv_price3.setText("约"+ Html.fromHtml("&yen").toString()+ UnitPrice+"/场");




        tvName.setText(data.getCreate() + "");
        tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        String ensure = data.getEnsure1() + data.getEnsure2();

        tv_details_time_limit.setText(ensure + "");

        tv_details_time_limit2.setText( String.valueOf(data.getTimeLimit()));

        tv_details_time_limit3.setText(String.valueOf(data.getSettleHour()));

        // position is captured when the row is bound, so the listener reports that bound index.
        holder.getmConvertView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mPayClick ==null) return;
                // The pay listener fires only when isFastClick returns true.
                if (Fastclick.isFastClick()) {
                    mPayClick.onClick(data, position);
                }
            }
        });
        Util.getInstance().setRecommendOrderListDraw(mContext, data, sexView, tv_title, sexView2, sexView3, vipView, statusXs);


    }
    /**
     *         保留两位 小数
     */
    private String RetainPrice(double uv){
        // "##0.00" always keeps at least one integer digit and two decimals, so 0.5 gives "0.50";
        // DecimalFormat's default half-even rounding makes 0.125 give "0.12".
        DecimalFormat dec = new DecimalFormat("##0.00");
        return dec.format(uv);
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_recommend_order_item;
    }
    public void setPayClick(MyClickListener<OrderRecommentdListBean.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }
    /**
     * Forwards keyword taps to the registered keyword listener, and drops them while none is set.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String model, int position) {
            if(mKeyWordClick!=null){
                mKeyWordClick.onClick(model,position);
            }
        }
    };

    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        mKeyWordClick = keyWordClick;
    }
    public void setTagClick(MyClickListener<TagsBean.ResultBean> tagClick) {
        mTagClick = tagClick;
    }
    /**
     * setTagList must have been called first, since the loop reads mTageList directly and a null
     * list throws.
     */
    private void addTagView(String key, int mPosition,LineWrapLayout lineWrapLayout) {
        TextView view = (TextView) View.inflate(mContext,R.layout.item_activity,null);
        // Only one tag should match key, because the single inflated view can be added to the
        // layout only once.
        for (TagsBean.ResultBean resultBean : mTageList) {
            if (key.equals(resultBean.getID() + "")) {
                view.setText(resultBean.getContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mTagClick !=null){
                            mTagClick.onClick(resultBean,mPosition);
                        }
                    }
                });
                lineWrapLayout.addView(view);
            }
        }
    }
}
