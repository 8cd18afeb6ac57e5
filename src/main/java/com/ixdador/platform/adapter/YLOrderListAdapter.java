/*
 * Binds order entries into a RecyclerView row layout and switches each row between a keyword grid
 * and a full order card, based on the entry's own flag. The host sets display flags (the value
 * passed on as the publish mode, the no-deposit marker and the unit-price flag) and the pay, tag
 * and keyword callbacks through setters. handleData reads these fields on every bind, and click
 * handlers look up the callbacks only when tapped, so callbacks set after binding still take
 * effect. The price, deposit and time-limit texts are filled here first. Util.setHomeListDraw then
 * gets the same views together with the row State.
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

import androidx.core.content.ContextCompat;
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

public class YLOrderListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    private Context mContext;
    private Util util;
    /**
     * Defaults to 1 and is passed unchanged to Util.setHomeListDraw on every card bind.
     */
    private int mIsPub = 1;
    //是否单位价格
    private boolean UnitPrice = false;
    //"1" 时显示无保证金标记
    private String ShowNoEnsure = "0";
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private MyClickListener<String> mKeyWordClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<TagsBean.ResultBean> mTageList;
    /**
     * Resolved once in the constructor from the given context's resources.
     */
    private int text_color_choose_gray,
            text_color_lord,
            color_333,
            text_color_content,
            text_color_price,
            text_color_new_blue;

    /**
     * The context is kept for resource lookups, for building the nested keyword grid and for
     * inflating tag views.
     */
    public YLOrderListAdapter(Context c) {
        this.mContext = c;
        this.util = Util.getInstance();
        text_color_choose_gray = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
        text_color_lord = ContextCompat.getColor(mContext, R.color.text_color_lord);
        color_333 = ContextCompat.getColor(mContext, R.color.color_333);
        text_color_content = ContextCompat.getColor(mContext, R.color.text_color_content);
        text_color_price = ContextCompat.getColor(mContext, R.color.text_color_price);
        text_color_new_blue = ContextCompat.getColor(mContext, R.color.text_color_new_blue);

    }

    public void setShowNoEnsure(String s) {
        ShowNoEnsure = s;
    }

    public void setIsPub(int pub) {
        this.mIsPub = pub;
    }

    public void setUnitPrice(boolean b) {
        this.UnitPrice = b;
    }

    /**
     * Tag labels are matched against this list during each bind, so replacing it forces a full
     * rebind.
     */
    public void setTagList(List<TagsBean.ResultBean> list) {
        this.mTageList = list;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int poi) {
        return R.layout.item_yel_order_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int poi, final OrderListBean.LevelOrderListBean data, final State state) {
        final RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl);
        final TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        final TextView tvIconYx = (TextView) holder.getView(R.id.tv_icon_yx);
        final TextView tvStatusXs = (TextView) holder.getView(R.id.tv_status_xs);//状态
        final TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        final TextView tvSpecial = (TextView) holder.getView(R.id.tv_specail);
        final TextView tvConstituency = (TextView) holder.getView(R.id.tv_constituency);
        final TextView tvDeposit = (TextView) holder.getView(R.id.tv_deposit);//押金
        final TextView tvBail = (TextView) holder.getView(R.id.tv_bail);
        final TextView tvTimeLimit = (TextView) holder.getView(R.id.tv_time_limit);
        final TextView tvZero = (TextView) holder.getView(R.id.tv_zero);
        final TextView tvName = (TextView) holder.getView(R.id.tv_name);
        final ImageView ivBeoverdue = (ImageView) holder.getView(R.id.iv_beoverdue);//图片
        final TextView tvHead = (TextView) holder.getView(R.id.tv_head);//头部
        final RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycleview);
        final RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        final RelativeLayout itemKw = (RelativeLayout) holder.getView(R.id.item_kw);
        final TextView tvFocused = (TextView) holder.getView(R.id.tv_focused);//关注
        final TextView tvOnself = (TextView) holder.getView(R.id.tv_onself);
        final TextView tvHeadTwo = (TextView) holder.getView(R.id.tv_head_two);//头部
        final TextView tvPrice2 = (TextView) holder.getView(R.id.tv_price2);//优选
        final TextView tvPrice3 = (TextView) holder.getView(R.id.tv_price3);//价格
        tvPrice2.setText("优选价格比" + data.getGoodProportion() + "%");
        final View tvPrice4 = holder.getView(R.id.tv_price4);
        // The State holds a set of overdue positions; for these, tvPrice2 becomes INVISIBLE so it
        // keeps its space, while tvPrice4 appears in its place.
        if (state.getBeoverdueS().contains(poi)) {
            tvPrice4.setVisibility(View.VISIBLE);
            tvPrice2.setVisibility(View.INVISIBLE);
        } else {
            tvPrice2.setVisibility(View.VISIBLE);
            tvPrice4.setVisibility(View.GONE);
        }
        // An empty or null unit price is shown as it is; otherwise it is parsed and reformatted,
        // so "12.5" becomes "12.50". A non-numeric value makes parseDouble throw
        // NumberFormatException.
        String a = data.getUnitPrice();
        if (!TextUtils.isEmpty(a)) {
            double aa = Double.parseDouble(a);
            a = RetainPrice(aa);
        }
        tvPrice3.setText("约" + Html.fromHtml("&yen") + a + "/场");
        final TextView tvAddress = (TextView) holder.getView(R.id.txt_huodong);//活动
        final TextView tvActivityTitle = (TextView) holder.getView(R.id.tv_head_pei);
        String data1 = data.getTags();
        // The row's tags string is compared with each tag ID turned into a string; for example,
        // tags "3" matches ID 3. The label is hidden first and only shown on a match, and if
        // several IDs match, the last one sets the text and the listener.
        if (!TextUtils.isEmpty(data.getTags())) {
            if (mTageList != null && mTageList.size() > 0) {
                tvAddress.setVisibility(View.GONE);
                for (final TagsBean.ResultBean resultBean : mTageList) {
                    if (data1.equals("" + resultBean.getID())) {
                        tvAddress.setVisibility(View.VISIBLE);
                        tvAddress.setText(resultBean.getContent());
                        // Captures this tag and position; mTagClick is read at click time, so a
                        // null callback just ignores the tap.
                        tvAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTagClick != null) {
                                    mTagClick.onClick(resultBean, poi);
                                }
                            }
                        });
                    }
                }
            } else {
                tvAddress.setVisibility(View.GONE);
            }
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        //如果显示关键字
        if (data.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            int s1;
            // Game IDs 107, 100 and 121 pick their own keyword arrays, and any other ID falls back
            // to the 124 array.
            if (data.getGameID().equals("107"))
                s1 = R.array.keyworod_107;
            else if (data.getGameID().equals("100"))
                s1 = R.array.keyworod_100;
            else if (data.getGameID().equals("121"))
                s1 = R.array.keyworod_121;
            else
                s1 = R.array.keyworod_124;
            String[] stringArray = mContext.getResources().getStringArray(s1);
            item.setVisibility(View.GONE);
            itemKw.setVisibility(View.VISIBLE);
            // A new keyword adapter and a three-column grid are built on every bind of a keyword
            // row; taps go through kwListener instead of straight to mKeyWordClick.
            KeyWordListAdapter mKeyWordListAdapter = new KeyWordListAdapter(mContext);
            recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> s = Arrays.asList(stringArray);
            recycleView.setAdapter(mKeyWordListAdapter);
            mKeyWordListAdapter.setLists(s, null);
            mKeyWordListAdapter.setKeyWordClick(kwListener);
        } else {
            item.setVisibility(View.VISIBLE);
            itemKw.setVisibility(View.GONE);

            // c is the full display text and b is the bare amount; a price of "50" gives c "¥
            // 50.00" and b "50", and a missing price gives "0". Both go to Util.getTextSpan with
            // an 18sp size converted to pixels.
            String c = Html.fromHtml("&yen") + " " + (TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice()) + ".00";
            String b = "";
            if (!TextUtils.isEmpty(data.getPrice())) {
                b = data.getPrice();
            } else {
                b = "0";
            }
            tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18.0F), c, b));
            // When both deposit parts are present they are added as integers, so "100" and "200"
            // show "300元". Otherwise both are joined with a slash, so "100" and "" show "100/元". A
            // non-integer part throws NumberFormatException.
            if (!TextUtils.isEmpty(data.getEnsure1()) &&
                    !TextUtils.isEmpty(data.getEnsure2())) {
                int a1 = (Integer.parseInt(data.getEnsure1())) + Integer.parseInt(data.getEnsure2());
                String a2 = "" + a1;
                tvBail.setText(a2 + "元");
            } else {
                tvBail.setText(data.getEnsure1() + "/" + data.getEnsure2() + "元");
            }
            tvTimeLimit.setText(mContext.getResources()
                    .getString(R.string.s_timelimit, data.getTimeLimit() + "小时"));
            // Level type "21" hides the time limit; calling equals on getLevelType2 requires it to
            // be non-null.
            tvTimeLimit.setVisibility(data.getLevelType2().equals("21") ? View.GONE : View.VISIBLE);
            //设置押金和终端无保证金的显示
            if (ShowNoEnsure.equals("1")) {
                tvZero.setVisibility(View.VISIBLE);
                tvBail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tvBail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                tvZero.setVisibility(View.GONE);
            }
            tvName.setText(data.getCreate());
            // A tap first passes OnMultiClickListener and then needs Fastclick.isFastClick to
            // return true before reporting the entry and position captured in this bind.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mPayClick == null)
                        return;
                    if (!Fastclick.isFastClick()) {
                        return;
                    }
                    mPayClick.onClick(data, poi);
                }
            });
            // Builds the region line from the game, zone and server values.
            tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(),
                    data.getZone(), data.getServer()));
            // Runs after the fields above are filled and receives the flags, the row State and
            // nearly all the row's views.
            util.setHomeListDraw(mContext, data, state, mIsPub, poi, ShowNoEnsure, tvTimeLimit
                    , tvName, tvBail, tvZero, tvDeposit, tvConstituency, tvPrice3,
                    tvPrice, rl, ivBeoverdue, tvSpecial, tvFocused, tvOnself, tvHead,
                    tvTitle, tvActivityTitle, tvHeadTwo, tvIconYx, tvStatusXs);
        }
    }

    //保留小数点位数
    private String RetainPrice(double a) {
        // Always gives two decimals and at least one integer digit, so 0.5 becomes "0.50" and
        // 1234.567 becomes "1234.57".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(a);
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> click) {
        this.mPayClick = click;
    }

    public void setKeyWordClick(MyClickListener<String> click) {
        this.mKeyWordClick = click;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> click) {
        this.mTagClick = click;
    }

    /**
     * Shared by every nested keyword adapter; mKeyWordClick is read per tap, so it can be set or
     * changed after rows are bound.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String s, int pos) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(s, pos);
            }
        }
    };

    /**
     * Inflates one TextView per call, gives it the content and click callback of each tag whose ID
     * matches a, and adds it to the layout. mTageList must be non-null.
     */
    private void addTagView(String a, final int poi, LineWrapLayout layout) {
        final TextView view = (TextView) View.inflate(mContext, R.layout.item_activity, null);
        for (final TagsBean.ResultBean resultBean : mTageList) {
            if (a.equals("" + resultBean.getID())) {
                view.setText(resultBean.getContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mTagClick != null) {
                            mTagClick.onClick(resultBean, poi);
                        }
                    }
                });
                layout.addView(view);
            }
        }
    }
}
