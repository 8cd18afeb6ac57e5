/*
 * Binds home-page rows in one of two modes chosen by each item's isShowKeyWord flag: a grid of
 * keyword chips taken from a string array picked by game ID, or an order card with price,
 * guarantee, time limit, region and optional tag label. The bind runs on every call to handleData,
 * and every visibility it touches is set again each time because holders are recycled. The setters
 * fill adapter-wide settings and listeners. Only setTagList refreshes the list, so the other
 * settings apply to rows bound after they change. Final styling of order rows is handed to
 * Util.setHomeListDraw together with the row's State.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 描述：首页列表适配器
 */

public class HomeListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    /**
     * Used to read string arrays and strings, and to build the nested keyword adapter.
     */
    private Context mContext;
    /**
     * Starts at 1 and is only passed on to Util.setHomeListDraw.
     */
    private int mIsPub = 1;
    /**
     * Read when a row is tapped, so it can be set after binding. While it is null, order taps are
     * ignored.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private boolean UnitPrice = false;//显示单价
    private String ShowNoEnsure = "0";//显示零担保
    /**
     * Receives keyword taps relayed from the nested adapters through kwListener. While it is null,
     * those taps are dropped.
     */
    private MyClickListener<String> mKeyWordClick;

    /**
     * Only the exact value "1" turns on the zero-guarantee label and strikes through the bail
     * text. Any other value, including the default "0", turns them off.
     */
    public void setShowNoEnsure(String ShowNoEnsure) {
        this.ShowNoEnsure = ShowNoEnsure;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public void setUnitPrice(boolean unitPrice) {
        UnitPrice = unitPrice;
    }

    /**
     * Replaces the tag catalogue and rebinds every row, so tag labels appear on rows that are
     * already shown.
     */
    public void setTagList(List<TagsBean.ResultBean> tageList) {
        this.mTageList = tageList;
        notifyDataSetChanged();
    }

    /**
     * Stays null until setTagList is called. While it is null or empty, every row hides its tag
     * label.
     */
    private List<TagsBean.ResultBean> mTageList;


    public HomeListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int posi, OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tv_icon_yx = (TextView) holder.getView(R.id.tv_icon_yx);
        TextView tv_status_xs = (TextView) holder.getView(R.id.tv_status_xs);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvSpecail = (TextView) holder.getView(R.id.tv_specail);
        TextView tvConstituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tvDeposit = (TextView) holder.getView(R.id.tv_deposit);
        TextView tvBail = (TextView) holder.getView(R.id.tv_bail);
        TextView tvTimeLimit = (TextView) holder.getView(R.id.tv_time_limit);
        TextView tvZero = (TextView) holder.getView(R.id.tv_zero);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivBeoverdue = (ImageView) holder.getView(R.id.iv_beoverdue);
        TextView tvHead = (TextView) holder.getView(R.id.tv_head);
        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycleview);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout itemKw = (RelativeLayout) holder.getView(R.id.item_kw);
        TextView tvFocused = (TextView) holder.getView(R.id.tv_focused);
        TextView tvOnself = (TextView) holder.getView(R.id.tv_onself);
        TextView tvUnitPrice = (TextView) holder.getView(R.id.tv_UnitPrice);
        TextView tv_head_two = (TextView) holder.getView(R.id.tv_head_two);
        TextView txt_huodong = (TextView) holder.getView(R.id.txt_huodong);


        TextView tv_head_pei = (TextView) holder.getView(R.id.tv_head_pei);

        //标签
        String tags = data.getTags();
        // A tag label is shown only when the item's tag matches a loaded tag. It is hidden first,
        // since recycled holders keep the last row's visibility.
        if (!TextUtils.isEmpty(data.getTags()) && mTageList != null && mTageList.size() > 0) {
            txt_huodong.setVisibility(View.GONE);
            for (TagsBean.ResultBean bean : mTageList) {
                // The numeric ID is turned into a string before comparing, so tags "5" matches ID
                // 5. If several entries match, the last one's text and click handler are the ones
                // that stay.
                if (tags.equals("" + bean.getID())) {
                    txt_huodong.setVisibility(View.VISIBLE);
                    txt_huodong.setText(bean.getContent());
                    txt_huodong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the matched tag entry and the position captured at bind time.
                            if (mTagClick != null)
                                mTagClick.onClick(bean, posi);
                        }
                    });
                }
            }
        } else {
            txt_huodong.setVisibility(View.GONE);
        }

        // An empty unit price skips formatting and shows as "约¥/场". A non-numeric value makes
        // parseDouble throw.
        String unitprice = data.getUnitPrice();
        if (!TextUtils.isEmpty(unitprice)) {
            unitprice = RetainPrice(Double.parseDouble(unitprice));
        }
        // Html.fromHtml("&yen") supplies the ¥ sign, giving for example "约¥12.50/场".
        tvUnitPrice.setText("约" + Html.fromHtml("&yen").toString() + unitprice + "/场");
        if (data.isShowKeyWord()) {//展示关键词
            LogUtil.e("显示关键词搜索");
            // This array is the fallback for any game ID other than 107, 100 or 121.
            String[] keyword = mContext.getResources().getStringArray(R.array.keyworod_124);
            if (data.getGameID().equals("107")) {
                keyword = mContext.getResources().getStringArray(R.array.keyworod_107);
            } else if (data.getGameID().equals("100")) {
                keyword = mContext.getResources().getStringArray(R.array.keyworod_100);
            } else if (data.getGameID().equals("121")) {
                keyword = mContext.getResources().getStringArray(R.array.keyworod_121);
            }

            // The keyword layout replaces the order card inside the same holder, so both
            // visibilities are set here and again in the order branch.
            item.setVisibility(View.GONE);
            itemKw.setVisibility(View.VISIBLE);
            // A new child adapter is made on each bind of a keyword row and laid out as a
            // three-column grid.
            KeyWordListAdapter adapter = new KeyWordListAdapter(mContext);
            recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> dataStr = Arrays.asList(keyword);
            recycleView.setAdapter(adapter);
            adapter.setLists(dataStr, null);
            // Passing kwListener instead of mKeyWordClick means a listener set later still reaches
            // chips that are already bound.
            adapter.setKeyWordClick(kwListener);

        } else {//订单列表
            item.setVisibility(View.VISIBLE);
            itemKw.setVisibility(View.GONE);
            // The unit price shows only on order rows and only when setUnitPrice(true) was called.
            tvUnitPrice.setVisibility(UnitPrice ? View.VISIBLE : View.GONE);//显示单价
            String Oldprice = data.getPrice();
            // A missing price is shown as zero, giving "¥ 0.00".
            if (TextUtils.isEmpty(Oldprice)) {
                Oldprice = "0";
            }
            // For a price of "12", this builds "¥ 12.00".
            String price = Html.fromHtml("&yen").toString() + " " + Oldprice + ".00";

            // Util.getTextSpan gets an 18sp size, the full price string and the bare price.
            tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18f), price, Oldprice));
            String bail;
            // Both guarantee parts must be integer strings here. For "10" and "20" the label reads
            // "30元".
            if (!TextUtils.isEmpty(data.getEnsure1()) && !TextUtils.isEmpty(data.getEnsure2())) {
                int i = Integer.parseInt(data.getEnsure1()) + Integer.parseInt(data.getEnsure2());

                String ensure3 = i + "";
                bail = ensure3 + "元";
                tvBail.setText(bail);
            } else {
                // If either part is empty, both are joined instead. For "" and "20" the label
                // reads "/20元".
                bail = data.getEnsure1() + "/" + data.getEnsure2() + "元";
                tvBail.setText(bail);
            }


            // The hours are passed as the argument of s_timelimit, for example "24小时".
            tvTimeLimit.setText(mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + "小时"));

            // Rows whose second level type is "21" hide the time limit. All other rows show it.
            if (data.getLevelType2().equals("21")) {
                tvTimeLimit.setVisibility(View.GONE);
            } else {
                tvTimeLimit.setVisibility(View.VISIBLE);
            }
            if (ShowNoEnsure.equals("1")) {
                tvZero.setVisibility(View.VISIBLE);
                // setFlags replaces every paint flag. The else branch therefore clears a
                // strike-through left over from an earlier row in this recycled holder.
                tvBail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tvBail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                tvZero.setVisibility(View.GONE);
            }
            tvName.setText(data.getCreate());
            rlItem.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null)
                        return;
                    // The order is forwarded only when Fastclick.isFastClick() returns true.
                    if (Fastclick.isFastClick()) {
                        mPayClick.onClick(data, posi);
                    }
                }
            });

            tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            // Runs last, after the texts and visibilities above are set. It gets the row's State,
            // position, publish flag, zero-guarantee setting and almost all of the row's views.
            Util.getInstance().setHomeListDraw(mContext, data, state, mIsPub, posi, ShowNoEnsure, tvTimeLimit, tvName, tvBail, tvZero, tvDeposit,
                    tvConstituency, tvUnitPrice, tvPrice, rlItem, ivBeoverdue, tvSpecail, tvFocused, tvOnself, tvHead, tvTitle, tv_head_pei, tv_head_two
                    , tv_icon_yx, tv_status_xs);
        }
    }


    /**
     * One shared relay for every nested keyword adapter. It looks up mKeyWordClick at tap time.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String name, int pos) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(name, pos);
            }
        }
    };

    //保留两位数的小数
    private String RetainPrice(double price) {
        // Always keeps two decimals and at least one integer digit: 12.5 becomes "12.50" and 0.456
        // becomes "0.46".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(price);//format 返回的是字符串
    }

    /**
     * Set before taps are expected. Until then, order-card taps do nothing.
     */
    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> cliclistener) {
        this.mPayClick = cliclistener;
    }

    /**
     * Keyword chips that are already bound use this listener too, because they call it through
     * kwListener.
     */
    public void setKeyWordClick(MyClickListener<String> cliclistener) {
        this.mKeyWordClick = cliclistener;
    }

    private MyClickListener<TagsBean.ResultBean> mTagClick;

    /**
     * Receives the tag entry and row position when a tag label is tapped. While it is null, tag
     * taps do nothing.
     */
    public void setTagClick(MyClickListener<TagsBean.ResultBean> cliclistener) {
        this.mTagClick = cliclistener;
    }


    private void addTagView(String dataTag, int posi, LineWrapLayout ll_actag) {

        TextView tv = (TextView) View.inflate(mContext, R.layout.item_activity, null);//加载标签布局
        for (TagsBean.ResultBean bean : mTageList) {
            if (dataTag.equals("" + bean.getID())) {
                tv.setText(bean.getContent());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTagClick != null)
                            mTagClick.onClick(bean, posi);
                    }
                });
                ll_actag.addView(tv);//将标签添加到布局里面
            }
        }
    }


}
