/*
 * Binds the home order list, where items of type 3 show a banner carousel fed by a separately
 * supplied notice list. Every other item shows either an order card or, when the item is flagged,
 * a grid of search keywords. Display flags and click listeners set by the host live in fields and
 * are read at bind or click time, so later changes reach rows bound afterwards. The State argument
 * carries the sets of overdue and switched positions that grey out cards. Each row's binding is
 * wrapped in a try/catch, so an exception is logged and leaves only that row partly bound.
 */
package com.ixdador.platform.fragment.homeorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.adapter.ImageAdapter;
import com.ixdador.platform.adapter.KeyWordListAdapter;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

public class NewHomeListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private Context mContext;
    private int mIsPub = 1;

    /**
     * Decides whether the per-match unit price line is visible on order cards.
     */
    private boolean UnitPrice = false;
    private Fragment fragment;
    /**
     * Starts empty, so the banner row stays hidden until setBannerList supplies notices.
     */
    private List<Notice> imgs = new ArrayList<>();
    /**
     * When it is "1", the deposit amount is struck through and the zero-deposit label is shown.
     * Objects.equals lets a null value count as "not 1".
     */
    private String ShowNoEnsure = "0";

    private MyClickListener<Notice> bannerClick;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private MyClickListener<String> mKeyWordClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;

    /**
     * Forwards clicks from the nested keyword grids. mKeyWordClick is read at click time, so
     * setting it after binding still works, and a null listener is ignored.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int position) {
            if (null != mKeyWordClick) {
                mKeyWordClick.onClick(bean, position);
            }
        }
    };

    public NewHomeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setShowNoEnsure(String showNoEnsure) {
        ShowNoEnsure = showNoEnsure;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public void setUnitPrice(boolean UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    /**
     * setBanner also reads the fragment for the image adapter and the lifecycle owner, so this
     * sets both before the redraw triggered by notifyDataSetChanged.
     */
    public void setBannerList(Fragment fragment, List<Notice> bannerList) {
        this.fragment = fragment;
        this.imgs = bannerList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position falls back to type 2, which layoutId maps to
        // the order card layout.
        if (null == lists || lists.size() <= 0 || lists.size() <= position) {
            return 2;
        }
        return lists.get(position).getItemType();
    }

    @Override
    public int layoutId(int itemType) {
        LogUtil.e("itemtype1=" + itemType);
        // Only type 3 uses the banner layout; every other type, including the fallback 2, uses the
        // order card.
        if (itemType == 3) {
            return R.layout.item_banner;
        } else {
            return R.layout.item_new_home_order;
        }
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderListBean.LevelOrderListBean data, State state) {
        try {
            // The banner row hides its rounded wrapper entirely when there are no notices to show.
            if (data.getItemType() == 3) {
                RCRelativeLayout llBanner = holder.getView(R.id.ll_banner);
                Banner banner = (Banner) holder.getView(R.id.banner);
                if (null != this.imgs && this.imgs.size() > 0) {
                    llBanner.setVisibility(View.VISIBLE);
                    setBanner(banner, this.imgs);
                } else {
                    llBanner.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout rl = holder.getView(R.id.rl);
                TextView tvPrice = holder.getView(R.id.tv_price);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvSpecail = holder.getView(R.id.tv_specail);
                TextView tvFocused = holder.getView(R.id.tv_focused);
                TextView tvOnself = holder.getView(R.id.tv_onself);
                TextView tvConstituency = holder.getView(R.id.tv_constituency);
                TextView tvBail = holder.getView(R.id.tv_bail);
                TextView tvTimeLimit = holder.getView(R.id.tv_time_limit);
                TextView txtSettlehour = holder.getView(R.id.txt_settlehour);
                TextView tvZero = holder.getView(R.id.tv_zero);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivBeoverdue = holder.getView(R.id.iv_beoverdue);
                RecyclerView recycleview = holder.getView(R.id.recycleview);
                RelativeLayout item = holder.getView(R.id.item);
                RelativeLayout item_kw = holder.getView(R.id.item_kw);

                TextView tv_UnitPrice = holder.getView(R.id.tv_UnitPrice);
                View grayMask = holder.getView(R.id.gray_mask);


                String unitPrice = data.getUnitPrice();
                // The text is cleared first because a recycled holder may still show the previous
                // row's price. A non-numeric unitPrice makes parseDouble throw, which the outer
                // catch logs, leaving the rest of the card unbound.
                tv_UnitPrice.setText("");
                if (!TextUtils.isEmpty(unitPrice)) {
                    String formatPrice = PriceTextUtil.getInstance().formatPrice(Double.parseDouble(unitPrice), 2);
                    tv_UnitPrice.setText("约" + Html.fromHtml("&yen").toString() + formatPrice + "/场");
                }


                // The game ID picks the keyword array: 107, 100 and 121 each have their own array,
                // and any other ID gets the 124 array.
                if (data.isShowKeyWord()) {

                    LogUtil.e("显示关键词搜索");
                    String[] keywords;
                    if (data.getGameID().equals("107")) {
                        keywords = mContext.getResources().getStringArray(R.array.keyworod_107);
                    } else if (data.getGameID().equals("100")) {
                        keywords = mContext.getResources().getStringArray(R.array.keyworod_100);
                    } else if (data.getGameID().equals("121")) {
                        keywords = mContext.getResources().getStringArray(R.array.keyworod_121);
                    } else {
                        keywords = mContext.getResources().getStringArray(R.array.keyworod_124);
                    }

                    // The keyword grid replaces the order card here, and the other branch reverses
                    // both visibilities, so a recycled view always ends up showing the right one.
                    item.setVisibility(View.GONE);
                    item_kw.setVisibility(View.VISIBLE);

                    // Each bind builds a new adapter and a three-column grid, and clicks on any of
                    // them go through kwListener.
                    KeyWordListAdapter keyWordListAdapter = new KeyWordListAdapter(mContext);
                    recycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
                    List<String> _keywords = Arrays.asList(keywords);
                    recycleview.setAdapter(keyWordListAdapter);
                    keyWordListAdapter.setLists(_keywords, null);
                    keyWordListAdapter.setKeyWordClick(kwListener);

                } else {
                    // Concatenating with "" turns non-string values into text. The leading spaces
                    // indent the first line of the title.
                    tvPrice.setText("" + data.getPrice());
                    tvName.setText(data.getCreate());
                    tvTitle.setText("　　 " + data.getTitle());
                    tvTimeLimit.setText("" + data.getTimeLimit());
                    //设置保证金 文本+样式
                    int Ensure1 = !TextUtils.isEmpty(data.getEnsure1()) ? Integer.parseInt(data.getEnsure1()) : 0;
                    int Ensure2 = !TextUtils.isEmpty(data.getEnsure2()) ? Integer.parseInt(data.getEnsure2()) : 0;
                    txtSettlehour.setText(data.getSettleHour());
                    tvBail.setText("" + (Ensure1 + Ensure2));
                    tvBail.getPaint().setFlags(Objects.equals(ShowNoEnsure, "1") ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);


                    // Util combines game, zone and server into one region label.
                    tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

                    // 逾期
                    boolean isbe = state.getBeoverdueS().contains(position);
                    // 切换状态
                    boolean isPostion = state.getPostionS().contains(position);
                    // A row that is overdue or switched gets the grey mask, but only an overdue
                    // row also gets the overdue icon. Both sets are keyed by adapter position.
                    boolean isVis = isbe || isPostion;
                    //关键词搜索
                    item_kw.setVisibility(View.GONE);
                    item.setVisibility(View.VISIBLE);

                    //逾期标记
                    ivBeoverdue.setVisibility(isbe ? View.VISIBLE : View.GONE);
                    //设置是否显示单价
                    tv_UnitPrice.setVisibility(UnitPrice ? View.VISIBLE : View.GONE);
                    //灰色遮罩
                    grayMask.setVisibility(isVis ? View.VISIBLE : View.GONE);

                    //关注
                    tvFocused.setVisibility(data.getFocused() != 0 ? View.VISIBLE : View.GONE);
                    //类型21不显示时限
                    tvTimeLimit.setVisibility(data.getLevelType2().equals("21") ? View.GONE : View.VISIBLE);
                    //0保
                    tvZero.setVisibility(Objects.equals(ShowNoEnsure, "1") ? View.VISIBLE : View.GONE);

                    // The "own order" label shows only when the creator equals the current user's
                    // nickname; a null on either side hides it.
                    tvOnself.setVisibility(data.getCreate() != null && Util.getNickName() != null && Util.getNickName().equals(data.getCreate()) ? View.VISIBLE : View.GONE);
                    // A click must pass OnMultiClickListener and then Fastclick.isFastClick
                    // returning true before mPayClick gets the item. The position used is the one
                    // captured at bind time.
                    rl.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            LogUtil.e(data.getSerialNo());
                            if (mPayClick == null)
                                return;
                            if (Fastclick.isFastClick()) {
                                mPayClick.onClick(data, position);
                            }
                        }
                    });
                }

                // Runs for keyword rows as well as order cards, after either branch.
                setTxtAcTag(holder, data);

            }
        } catch (Exception e) {
            // Logs the serial number of the failing item with the exception message.
            LogUtil.e("列表有错误\t" + data.getSerialNo() + "\t" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Shows only the first tag of a tags string. For example, "A,B|C,D" gives label A linked to B,
     * and C,D is ignored. A segment without a comma gets an empty link, so tapping it does
     * nothing.
     */
    private void setTxtAcTag(MyRvViewHolder holder, OrderListBean.LevelOrderListBean bean) {
        try {
            MyTextView txt_huodong = holder.getView(R.id.txt_huodong);
            // Hidden up front, so a recycled view whose new item has no tags does not keep the old
            // label.
            txt_huodong.setVisibility(View.GONE);
            String tags = bean.getTagsTxt();

            txt_huodong.setTxtColor("#DE4C4E");
            // 格式：标签名,链接 | 标签名,链接
            if (!TextUtils.isEmpty(tags)) {
                String[] items;
                ArrayList<KeyBean> lst = new ArrayList<>();
                items = tags.split("\\|");

                // A string made only of separators, such as "|", splits to an empty array and
                // leaves the label hidden.
                if (items.length > 0) {
                    String[] items1 = items[0].split(",");
                    if (items1.length >= 2)
                        lst.add(new KeyBean(items1[0], items1[1]));
                    else
                        lst.add(new KeyBean(items1[0], ""));

                    txt_huodong.insertData(items1[0], "", lst, new MyTextView.OnClick() {
                        @Override
                        public void OnClick(int index, KeyBean content) {
                            // Opens BaseWebActivity with the label text and link wrapped in a
                            // WebBean, but only when the link is non-empty.
                            if (!TextUtils.isEmpty(content.getHide_content()))
                                mContext.startActivity(new Intent(mContext, BaseWebActivity.class)
                                        .putExtra("bean", new WebBean("" + content.getContent(), "" + content.getHide_content())));
                        }
                    });
                    txt_huodong.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called on every bind of the banner row, and each call installs a new ImageAdapter with a
     * circle indicator. The banner is tied to the fragment's view lifecycle, and each click is
     * passed to bannerClick, which is read at click time. Nested scrolling is turned off so the
     * banner does not join the list's nested scrolling. Any exception, for example one from a
     * fragment that was never set, is logged and the banner is left as it was.
     */
    public void setBanner(Banner banner, List<Notice> bannerList) {
        try {
            if (null != bannerList && bannerList.size() > 0) {
                banner.setAdapter(new ImageAdapter(bannerList, this.fragment))
                        .setIndicator(new CircleIndicator(mContext))
                        .addBannerLifecycleObserver(fragment.getViewLifecycleOwner())
                        .setOnBannerListener((OnBannerListener<Notice>) (data, position) -> {
                            if (null != bannerClick) {
                                bannerClick.onClick(data, position);
                            }
                        });
                banner.setVisibility(View.VISIBLE);
                banner.setNestedScrollingEnabled(false);

            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Always gives two decimals and at least one integer digit; for example, 3.456 becomes "3.46"
     * and 0.5 becomes "0.50".
     */
    private String RetainPrice(double d) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(d);
    }

    public void setBannerClick(MyClickListener<Notice> bannerClick) {
        this.bannerClick = bannerClick;
    }

    /**
     * While this is null, tapping an order card does nothing.
     */
    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        this.mKeyWordClick = keyWordClick;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> tagClick) {
        this.mTagClick = tagClick;
    }
}
