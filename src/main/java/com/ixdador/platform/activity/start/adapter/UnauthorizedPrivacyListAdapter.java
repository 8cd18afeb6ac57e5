/*
 * Binds each order row of a RecyclerView list, showing either a keyword grid or the order details
 * depending on the item. Flags set by the caller (deposit waiver, publish mode, unit-price
 * visibility) and the tag list are kept in fields and read by handleData at bind time. Only
 * setTagList forces a rebind. handleData fills the views it owns, then passes every view to
 * Util.setHomeListDraw, so anything that call writes replaces the earlier values. Order, keyword
 * and tag callbacks are checked for null only when a click happens, so they can be set before or
 * after binding.
 */
package com.ixdador.platform.activity.start.adapter;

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
import com.ixdador.platform.adapter.KeyWordListAdapter;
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
 * 首页订单列表的适配器
 */
public class UnauthorizedPrivacyListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    private Context mContext;
    // 是否免交保证金，"1"为免交
    private String ShowNoEnsure = "0";
    /**
     * Read only to pass on to Util.setHomeListDraw; it defaults to 1.
     */
    private int mIsPub = 1;

    //是否显示单价
    private boolean UnitPrice = false;
    // 定义接口，对外提供点击事件
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private MyClickListener<String> mKeyWordClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    /**
     * Null until setTagList is called; while it is null or empty, every row hides the activity
     * label.
     */
    private List<TagsBean.ResultBean> mTageList;


    public UnauthorizedPrivacyListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    /**
     * Like setIsPub and setUnitPrice, this does not notify the adapter, so rows already on screen
     * keep the old value until they are bound again.
     */
    public void setShowNoEnsure(String s) {
        this.ShowNoEnsure = s;
    }

    public void setIsPub(int issPub) {
        this.mIsPub = issPub;
    }

    //是否显示单价
    public void setUnitPrice(boolean b) {
        this.UnitPrice = b;
    }

    //标签
    public void setTagList(List<TagsBean.ResultBean> mat) {
        this.mTageList = mat;
        // Rebinds every row so each activity label is checked again against the new list.
        notifyDataSetChanged();
    }

    /**
     * Runs on every bind of a recycled holder, so each visibility or paint flag it touches is set
     * on both branches; otherwise a row would keep state from the item it showed before.
     */
    @Override
    public void handleData(MyRvViewHolder vh, int position, OrderListBean.LevelOrderListBean data, State seller_cancel) {
        RelativeLayout rl = (RelativeLayout) vh.getView(R.id.rl);
        TextView monet = (TextView) vh.getView(R.id.tv_price);

        TextView rankImg = (TextView) vh.getView(R.id.tv_icon_yx);
        TextView cityName = (TextView) vh.getView(R.id.tv_status_xs);
        TextView gameType = (TextView) vh.getView(R.id.tv_title);
        TextView serviceGrade = (TextView) vh.getView(R.id.tv_specail);
        TextView region = (TextView) vh.getView(R.id.tv_constituency);
        TextView bailTime = (TextView) vh.getView(R.id.tv_deposit);
        TextView bail = (TextView) vh.getView(R.id.tv_bail);
        TextView playTime = (TextView) vh.getView(R.id.tv_time_limit);
        TextView moneyZero = (TextView) vh.getView(R.id.tv_zero);
        TextView userName = (TextView) vh.getView(R.id.tv_name);
        ImageView overdueImg = (ImageView) vh.getView(R.id.iv_beoverdue);
        TextView head = (TextView) vh.getView(R.id.tv_head);
        RecyclerView keyWordView = (RecyclerView) vh.getView(R.id.recycleview);
        RelativeLayout relativeLayout = (RelativeLayout) vh.getView(R.id.item);
        RelativeLayout relativeLayoutKw = (RelativeLayout) vh.getView(R.id.item_kw);
        TextView orderType = (TextView) vh.getView(R.id.tv_focused);
        TextView promise = (TextView) vh.getView(R.id.tv_onself);
        TextView UnitPrice = (TextView) vh.getView(R.id.tv_UnitPrice);
        TextView headTwo = (TextView) vh.getView(R.id.tv_head_two);
        TextView activity = (TextView) vh.getView(R.id.txt_huodong);
        TextView headPei = (TextView) vh.getView(R.id.tv_head_pei);

        //活动
        String tags = data.getTags();
        // The label shows only when the order's tag matches an ID in the list. Text and click
        // handler are set only when an ID matches.
        if (!TextUtils.isEmpty(data.getTags()) && mTageList != null && mTageList.size() > 0) {
            // Hidden first so that a recycled row whose tag matches no ID ends up hidden, and a
            // match turns it back on. If several IDs match, the last match's content and handler
            // remain.
            activity.setVisibility(View.GONE);
            for (final TagsBean.ResultBean resultBean : mTageList) {
                if (tags.equals(resultBean.getID() + "")) {
                    activity.setVisibility(View.VISIBLE);
                    activity.setText(resultBean.getContent());
                    activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTagClick == null) return;
                            mTagClick.onClick(resultBean, position);
                        }
                    });
                }

            }
        } else {
            activity.setVisibility(View.GONE);
        }

        // RetainPrice runs only on non-empty text, and text that is not a number makes parseDouble
        // throw NumberFormatException. Example: "12.5" becomes "12.50" and "3" becomes "3.00".
        String UnitPrice1 = data.getUnitPrice();
        if (!TextUtils.isEmpty(UnitPrice1)) {
            //保留两位小数
            UnitPrice1 = RetainPrice(Double.parseDouble(UnitPrice1));

        }
        // The text is built on both branches, but its visibility is set only in the order-detail
        // branch.
        UnitPrice.setText("约" + Html.fromHtml("&yen").toString() + UnitPrice1 + "/场");
        //判断是否为关键词搜索
        if (data.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            //文本赋值
            String[] fruits;
            // getGameID must be non-null here; any ID other than the three checked falls back to
            // the last array.
            if (data.getGameID().equals("107")) {
                fruits = mContext.getResources().getStringArray(R.array.keyworod_107);
            } else if (data.getGameID().equals("100")) {
                fruits = mContext.getResources().getStringArray(R.array.keyworod_100);
            } else if (data.getGameID().equals("121")) {
                fruits = mContext.getResources().getStringArray(R.array.keyworod_121);
            } else {
                fruits = mContext.getResources().getStringArray(R.array.keyworod_124);
            }
            relativeLayout.setVisibility(View.GONE);
            relativeLayoutKw.setVisibility(View.VISIBLE);
            // 初始化数据
            KeyWordListAdapter keyWordListAdapter = new KeyWordListAdapter(mContext);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            keyWordView.setLayoutManager(manager);
            List keyword = Arrays.asList(fruits);
            keyWordView.setAdapter(keyWordListAdapter);
            keyWordListAdapter.setLists(keyword, null);
            // Clicks go through kwListener, which reads mKeyWordClick at click time, so a later
            // setKeyWordClick still reaches rows bound earlier.
            keyWordListAdapter.setKeyWordClick(kwListener);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayoutKw.setVisibility(View.GONE);

            // The local TextView named UnitPrice shadows the field, so "this." is needed to read
            // the boolean flag.
            UnitPrice.setVisibility(this.UnitPrice ? View.VISIBLE : View.GONE);


            // Example: price "30" gives "¥ 30.00", and an empty or null price gives "¥ 0.00". The
            // raw price string goes to Util.getTextSpan together with an 18sp size converted to
            // pixels.
            String price = !TextUtils.isEmpty(data.getPrice()) ? data.getPrice() : "0";
            String tvMoney = Html.fromHtml("&yen").toString() + " " + price + ".00";
            monet.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), tvMoney, price));

            //保证金合计
            if (!TextUtils.isEmpty(data.getEnsure1()) && !TextUtils.isEmpty(data.getEnsure2())) {
                // Both deposits must parse as ints, or NumberFormatException is thrown. Example:
                // "100" and "50" show "150元"; if either one is empty, the two raw values are
                // joined with a slash instead.
                int EnsureTotal = Integer.parseInt(data.getEnsure1()) + Integer.parseInt(data.getEnsure2());
                bail.setText(EnsureTotal + "元");
            } else {
                bail.setText(data.getEnsure1() + "/" + data.getEnsure2() + "元");
            }
            // 代练时间
            playTime.setText(mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + "小时"));
            // getLevelType2 must be non-null; the time limit is hidden only for the value "21".
            playTime.setVisibility(data.getLevelType2().equals("21") ? View.GONE : View.VISIBLE);
            //免交保证金时显示免交标识，并给保证金加删除线
            if (ShowNoEnsure.equals("1")) {
                moneyZero.setVisibility(View.VISIBLE);
                //中间线
                bail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Resets the flags so that a recycled view struck through for a waived row loses
                // the line.
                bail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                moneyZero.setVisibility(View.GONE);
            }
            userName.setText(data.getCreate());
            // position and data are captured at bind time. The handler fires only when mPayClick
            // is set and Fastclick.isFastClick returns true.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null) return;
                    if (Fastclick.isFastClick()) {
                        mPayClick.onClick(data, position);
                    }
                }
            });
            //封装了一个处理大区逻辑
            region.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            //封装的一个方法，用来处理列表中的逻辑
            Util.getInstance().setHomeListDraw(mContext, data, seller_cancel, mIsPub, position, ShowNoEnsure, playTime, userName, bail, moneyZero, bailTime, region, UnitPrice, monet, rl, overdueImg,
                    serviceGrade, orderType, promise, head, gameType, headPei, headTwo, rankImg, cityName);
        }

    }

    //保留两位小数
    private String RetainPrice(double data) {
        // "##0.00" always gives two decimals and at least one integer digit; for example, 0.5
        // becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(data); //返回字符型
    }


    //订单点击
    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> listener) {
        this.mPayClick = listener;
    }

    //关键词
    public void setKeyWordClick(MyClickListener<String> listener) {
        this.mKeyWordClick = listener;
    }

    /**
     * Forwards clicks from the inner keyword adapter to the outer listener; while mKeyWordClick is
     * null, clicks do nothing.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String data, int position) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(data, position);
            }
        }
    };

    //标签点击
    public void setTagClick(MyClickListener<TagsBean.ResultBean> listener) {
        this.mTagClick = listener;
    }

    /**
     * 动态添加标签
     *
     * @param container
     */
    private void addTagView(String tab, final int position, LineWrapLayout container) {
        TextView textView = (TextView) View.inflate(mContext, R.layout.item_activity, null);
        for (final TagsBean.ResultBean resultBean : mTageList) {
            if (tab.equals(resultBean.getID() + "")) {
                textView.setText(resultBean.getContent());
                // 点击事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTagClick == null) return;
                        mTagClick.onClick(resultBean, position);
                    }
                });
                container.addView(textView);

            }
        }
    }

}
