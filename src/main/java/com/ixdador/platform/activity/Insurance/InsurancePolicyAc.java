/*
 * Shows an insurance purchase page as a list with a header and four sections, and drives it from
 * scroll position. initRey builds the list and adapter callbacks. As sections report their
 * heights, their cumulative offsets are stored. The scroll listener compares the scroll distance
 * against those offsets to highlight a sub-tab, and against the limit fields to fade the title bar
 * in. onResume reloads the user's selectable orders into optList, and an event bus subscriber
 * swaps in orders picked elsewhere. The chosen order and its price feed the buy action, and the
 * customer-service string drives the contact action.
 */
package com.ixdador.platform.activity.Insurance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.adapter.InsuranceDetailsAdapter;
import com.ixdador.platform.activity.Insurance.entity.ItemType;
import com.ixdador.platform.activity.Insurance.entity.KefuBean;
import com.ixdador.platform.activity.Insurance.entity.OptionalInsuranceOrderBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.TranslucentListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout and the annotated view fields below are injected from the content view and the ids given;
 * the fields are only valid after injection.
 */
@ContentView(R.layout.actiivty_insurance_policy)
public class InsurancePolicyAc extends BaseActivity {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.recyclerView)
    LRecyclerView recyclerView;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.rl_title_top)
    RelativeLayout rl_title_top;
    @ViewInject(R.id.rl_Subhead)
    RelativeLayout rl_Subhead;
    @ViewInject(R.id.txt_sub1)
    TextView txt_sub1;
    @ViewInject(R.id.txt_sub2)
    TextView txt_sub2;
    @ViewInject(R.id.txt_sub3)
    TextView txt_sub3;
    @ViewInject(R.id.txt_sub4)
    TextView txt_sub4;
    @ViewInject(R.id.sub_line1)
    View sub_line1;
    @ViewInject(R.id.sub_line2)
    View sub_line2;
    @ViewInject(R.id.sub_line3)
    View sub_line3;
    @ViewInject(R.id.sub_line4)
    View sub_line4;
    @ViewInject(R.id.txt_my_insurance)
    TextView txt_my_insurance;
    @ViewInject(R.id.txt_price)
    TextView txt_price;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private InsuranceDetailsAdapter adapter;
    private Resources res;
    private LinearLayoutManager manager;
    private int mToPosition;
    private boolean mShouldScroll;
    private float totaldy;

    /**
     * Scroll offsets where sections 1 to 4 begin. item1 is fixed in initView; item2 to item4 stay
     * 0 until the adapter reports section heights, and 0 means "unknown" to the scroll checks.
     */
    private float item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    private int item4 = 0;
    /**
     * Price of the currently selected order for the chosen day count; 0 means nothing selected and
     * blocks the buy button.
     */
    private double price = 0;
    // Set when an order arrives from the insurable list screen, so the next resume keeps it.
    private boolean orderPicked = false;

    /**
     * Customer-service setting fetched from the server; parsed by TOKF and empty until the request
     * succeeds.
     */
    private String kefu = "";

    @Override
    public void onResume() {
        // The order list is reloaded on resume, except right after an order was picked on the
        // insurable list screen, so returning from other screens resets the selection and price to 0.
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
        if (orderPicked) {
            orderPicked = false;
        } else {
            getInsuranceOrderList();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so the subscriber method stops receiving events
        // after destroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration enables the refrshInsurableList subscriber; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        res = getResources();
        getRGB();
        // On a density of 2, r = 838 and t = 204, so item1 = 634 pixels: the scroll distance at
        // which section 1 counts as reached.
        int r = Util.dip2px(this, 419);
        int t = Util.dip2px(this, 102);
        // Pixel thresholds for the title fade: below limit1 the bar is transparent, up to limit2
        // it fades, and from limit3 the sub-tab row is shown.
        limit1 = Util.dip2px(this, 10);
        limit2 = Util.dip2px(this, 140);
        limit3 = Util.dip2px(this, 160);
        item1 = r - t;
        getKeFuValue();
    }

    /**
     * Ensures the title and sub-tab heights are measured only once, on the first focus gain after
     * layout.
     */
    boolean load = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (load && hasFocus) {
            load = false;
            // Heights are read here because views have no size before layout; smoothMoveToPosition
            // adds this value to its scroll distance.
            TabHeight = rl_title_top.getHeight() + rl_Subhead.getHeight();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        initListener();
        initRey();
    }

    private void initRey() {
        // Builds the list with one header view and one item per section type, then wires adapter
        // callbacks into this activity's state (offsets, price, selected order, contact).
        recyclerView.setNestedScrollingEnabled(false);
        View head = View.inflate(this, R.layout.item_insurance_head, null);
        TextView txt_hint = head.findViewById(R.id.txt_hint);
        Util.setTextColor(txt_hint, "免费打回", "#E86161");
        adapter = new InsuranceDetailsAdapter(this);
        adapter.setDataList(getDatas());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(head);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Starts with 7 days selected; the day buttons later replace this through the days
        // listener.
        adapter.setDayState(7);
        // Each section type reports its height once; offsets accumulate, so section 2 needs item2
        // set first. Example: item1 = 634 and a type 1001 height of 500 gives item2 = 1134; a type
        // 1002 height of 300 then gives item3 = 1434.
        adapter.setListener(new InsuranceDetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int ItemHeight, int type) {
                if (ItemHeight != 0) {
                    if (type == 1001 && item2 == 0) {
                        item2 = (int) (ItemHeight + item1);
                    } else if (type == 1002 && item3 == 0) {
                        item3 = item2 + ItemHeight;
                    } else if (type == 1003 && item4 == 0) {
                        item4 = item3 + ItemHeight;
                    }
                }
            }
        });
        // Header links open the web activity with a title and page address in a WebBean.
        head.findViewById(R.id.ll_fuwu).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(InsurancePolicyAc.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("服务条款", "https://m.platform.example/serviceTerms.html")));
            }
        });
        head.findViewById(R.id.txt_more_detail).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(InsurancePolicyAc.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("通通保详情", "https://m.platform.example/detail.html")));
            }
        });
        // Day choice is only passed back to the adapter; the price updates through the order price
        // callback.
        adapter.setDaysclickListener(new InsuranceDetailsAdapter.OndaysClickListener() {
            @Override
            public void OndaysClickListener(int days) {
                adapter.setDayState(days);
            }
        });
        // Stores the order the adapter reports as selected, for the buy button.
        adapter.setOrderPriceListener(new InsuranceDetailsAdapter.OrderPriceListener() {
            @Override
            public void OrderPriceListener(OptionalInsuranceOrderBean.ResultBean bean, int days) {
                optBean = bean;
                LogUtil.e("days:" + days + "\tpirce:" + bean.getDay7());
                // Picks the price column by day count; any count other than 7, 15 or 30 gives 0,
                // which the buy button treats as no selection. Example: days = 15 uses getDay15.
                price = days == 7 ? bean.getDay7() : days == 15 ? bean.getDay15() : days == 30 ? bean.getDay30() : 0;
                // Concatenating the double shows it in Java's default form, so 0 appears as "0.0".
                txt_price.setText(price + "");
            }
        });
        // Contact action uses the value last loaded by getKeFuValue, or TOKF's fallback if that is
        // still empty.
        adapter.setKefuListener(new InsuranceDetailsAdapter.OnItemKefuListener() {
            @Override
            public void OnItemKeFuListener() {
                TOKF(kefu);
            }
        });
        // "More" opens the full insurable list; a choice made there comes back through the
        // refrshInsurableList event.
        adapter.setmOptListListener(new InsuranceDetailsAdapter.MoreListener() {
            @Override
            public void MoreListener(String gameId, int type) {
                startActivity(new Intent(InsurancePolicyAc.this, InsurableListAc.class));
            }
        });
    }

    /**
     * Sub-tab currently highlighted; 0 means none, and CheckSubTitle uses it to clear the previous
     * highlight.
     */
    private int checkSubPos = 0;

    int distance = 0;
    int alpha = 0;

    private float limit1;
    private float limit2;
    private float limit3;

    private void initListener() {
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                distance = distanceY;//记录滑动距离
                // The distance is matched against section offsets with fixed pixel margins so a
                // tab switches slightly before its section reaches the top. Each range also
                // requires the offsets it uses to be non-zero, so no tab is chosen before heights
                // are known. Example: with item1 = 634 and item2 = 1134, distance 700 selects tab
                // 1 and 1100 selects tab 2.
                if (distanceY >= item1 - 30 && distanceY < item2 - 70 && item1 != 0 && item2 != 0) {
                    CheckSubTitle(1);
                } else if (distanceY > item2 - 70 && distanceY < item3 - 200 && item2 != 0 && item3 != 0) {
                    CheckSubTitle(2);
                } else if (distanceY > item3 - 200 && distanceY < item4 && item4 != 0 && item3 != 0) {
                    CheckSubTitle(3);
                } else if (distanceY > item4 && item4 != 0) {
                    CheckSubTitle(4);
                } else {
                    CheckSubTitle(0);
                }
                // Same distance also drives the title bar fade through translucentListener.
                if (translucentListener != null) {
                    translucentListener.onTranslucent(distanceY);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });
    }

    private void getRGB() {
        // Splits black into its red, green and blue parts and only logs them; nothing else reads
        // the results.
        int BgR = toRGB("#000000", "Red");//获取背景色R
        int BgG = toRGB("#000000", "Green");
        int BgB = toRGB("#000000", "Blue");
        LogUtil.e("BgRed:" + BgR);
        LogUtil.e("BgGreen:" + BgG);
        LogUtil.e("BgBlue:" + BgB);
    }

    /**
     * 16进制颜色值转RGB颜色值
     *
     * @param color 16进制颜色值
     * @param part  RGB色系
     * @return R G B
     */
    public int toRGB(String color, String part) {
        // Parses the hex digits after removing '#', then masks and shifts out one byte. Example:
        // "#1A2B3C" with "Green" gives (0x1A2B3C & 0x00FF00) >> 8 = 0x2B = 43. An unknown part
        // name gives 0.
        int hexValue = Integer.parseInt(color.replace("#", ""), 16);
        int value;
        if (part.equals("Red")) {
            value = (hexValue & 0xFF0000) >> 16;//取高两位
        } else if (part.equals("Green")) {
            value = (hexValue & 0x00FF00) >> 8;//取中两位
        } else if (part.equals("Blue")) {
            value = hexValue & 0x0000FF;//取低两位
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Forwards each scroll distance to setViewDisplaysHidden; the scroll listener checks it for
     * null before calling.
     */
    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int Distance) {
            setViewDisplaysHidden(Distance);
        }
    };


    private void setViewDisplaysHidden(int Distance) {
        // Between limit1 and limit2 the alpha scales linearly with distance. Example on density 2
        // (limit2 = 280): distance 140 gives 255 * 0.5 = 127.5, cast to 127. Below limit1 the bar
        // is transparent with white icons; above limit2 it is opaque white with dark icons.
        if (Distance <= limit2) {//渐变阈值
            if (Distance >= limit1) {
                txt_title.setTextColor(Color.argb((int) (255 * (Distance / limit2)), 0x33, 0x33, 0x33));
                rl_title_top.setBackgroundColor(Color.argb((int) (255 * (Distance / limit2)), 0xFF, 0xFF, 0xFF));
                // Tinting wraps the current drawable each time, so the back icon colour follows
                // the same alpha as the title.
                iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(), ColorStateList.valueOf(Color.argb((int) (255 * (Distance / limit2)), 0x0, 0x0, 0x0))));
                txt_my_insurance.setTextColor(Color.argb((int) (255 * (Distance / limit2)), 0x0, 0x0, 0x0));
            } else {
                rl_title_top.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
                iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(), ColorStateList.valueOf(Color.argb(255, 0xff, 0xff, 0xff))));
                txt_my_insurance.setTextColor(Color.argb(255, 0xff, 0xff, 0xff));
                txt_title.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));
            }
        } else {
            rl_title_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
            iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(), ColorStateList.valueOf(Color.argb(255, 0x0, 0x0, 0x0))));
            txt_my_insurance.setTextColor(Color.argb(255, 0x0, 0x0, 0x0));
            txt_title.setTextColor(Color.argb(255, 0x33, 0x33, 0x33));
        }
        // The sub-tab row appears only past limit3, after the bar is fully opaque; the title is
        // made visible there but never hidden here.
        if (Distance >= limit3) {
            txt_title.setVisibility(View.VISIBLE);
            rl_Subhead.setVisibility(View.VISIBLE);
        } else {
            rl_Subhead.setVisibility(View.GONE);
        }
    }

    private void TOKF(String keFu) {

        // The setting is either a single value for Util.toQQ or a '|' separated record. If its
        // first field is non-empty, that field goes to toQQ. Otherwise the fields are game id,
        // server id, a live-agent flag ("0" is false) and an optional extra id; empty numeric
        // fields become -1.
        if (!TextUtils.isEmpty(keFu)) {
            if (keFu.indexOf("|") != -1) {
                // String.split drops trailing empty fields, so "|12|3|1|" yields four values and
                // id becomes -1. Traced: game id 12, server id 3, live agent true.
                String[] values = keFu.split("\\|");
                if (values.length > 0 && !TextUtils.isEmpty(values[0])) {
                    Util.toQQ(this, values[0]);//第一个为QQ值所以优先返回
                } else {
                    int GameID = values.length <= 1 || TextUtils.isEmpty(values[1]) ? -1 : Integer.parseInt(values[1]);//游戏ID
                    int ServerID = values.length <= 2 || TextUtils.isEmpty(values[2]) ? -1 : Integer.parseInt(values[2]);//服务器ID
                    boolean IsRealOnline = values.length <= 3 || !values[3].equals("0");//是否是真人客服在线，0：否，1：是
                    int id = (values.length > 4) && !TextUtils.isEmpty(values[4]) ? Integer.parseInt(values[4]) : -1;
                    Util.toKeFu(this, "当前版本：" + Util.getVersionName(this) + "安卓原生爬坑 来源页：通通保首页", GameID, ServerID, id, IsRealOnline);
                }
            } else {
                Util.toQQ(this, keFu);
            }
        } else {
            // An empty setting, for example before getKeFuValue has answered, falls back to a
            // fixed value passed to toQQ.
            Util.toQQ(this, "123456789");
        }

    }

    private Drawable wrappedDrawable(Drawable drawable, ColorStateList color) {
        // Wrapping lets the tint list be applied through DrawableCompat on all platform versions.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, color);
        return drawable;
    }

    private List<ItemType> getDatas() {
        // Four placeholders of types 1 to 4, one per section; the adapter decides how each type is
        // drawn.
        List<ItemType> list = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            ItemType mItemType = new ItemType();
            mItemType.setType(i);
            list.add(mItemType);
        }
        return list;
    }

    /**
     * 选中子标题 变色
     *
     * @param type
     */
    private void CheckSubTitle(int type) {
        // Returns early when the tab is already selected, so repeated scroll events cost nothing.
        if (checkSubPos == type) {
            return;
        }
        LogUtil.e("distance:" + distance + "\titem1:" + item1 + "\titem2:" + item2 + "\titem3：" + item3);
        // Un-highlights the previous tab. Case 0 shares tab 1's reset, which is harmless when
        // nothing was selected.
        switch (checkSubPos) {
            //滑动到顶部
            case 0:
            case 1:
                txt_sub1.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.color_666));
                sub_line1.setVisibility(View.GONE);
                break;
            case 2:
                txt_sub2.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.color_666));
                sub_line2.setVisibility(View.GONE);
                break;
            case 3:
                txt_sub3.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.color_666));
                sub_line3.setVisibility(View.GONE);
                break;
            case 4:
                txt_sub4.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.color_666));
                sub_line4.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Must be stored before the second switch, which reads it to highlight the new tab; type 0
        // leaves every tab plain.
        checkSubPos = type;

        switch (checkSubPos) {
            case 1:
                txt_sub1.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.text_color_new_blue1));
                sub_line1.setVisibility(View.VISIBLE);
                break;
            case 2:
                txt_sub2.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.text_color_new_blue1));
                sub_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                txt_sub3.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.text_color_new_blue1));
                sub_line3.setVisibility(View.VISIBLE);
                break;
            case 4:
                txt_sub4.setTextColor(ContextCompat.getColor(InsurancePolicyAc.this, R.color.text_color_new_blue1));
                sub_line4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 标题栏所占高度 标题栏+Subhead
     */
    private int TabHeight = 0;
    private float position1 = 0;
    private float position2 = 0;
    private float position3 = 0;
    private float position4 = 0;

    /**
     * Click handler bound by annotation to the back button, "my policies", buy and the four
     * sub-tabs.
     */
    @Event({R.id.ll_back, R.id.ll_my_insurance, R.id.txt_buy, R.id.txt_sub1, R.id.txt_sub2, R.id.txt_sub3, R.id.txt_sub4})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                onBackPressed();
                break;
            case R.id.ll_my_insurance://我的保单
                // GameID is passed as the string "107", the same value used when loading orders.
                startActivity(new Intent(InsurancePolicyAc.this, MyInsuranceListAc.class)
                        .putExtra("GameID", "107"));
                break;
            case R.id.txt_buy:
                // A price of 0 means no order or day count is selected, so the next screen is not
                // opened.
                if (price == 0) {
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                startActivity(new Intent(InsurancePolicyAc.this, InsuranceFillinfomationAc.class)
                        .putExtra("price", price)
                        .putExtra("GameID", "107")
                        .putExtra("bean", optBean));
                break;
            case R.id.txt_sub1:
                // Highlights immediately, then scrolls to list positions 2 to 5 for the four tabs.
                CheckSubTitle(1);
                smoothMoveToPosition(recyclerView, 2);
                break;
            case R.id.txt_sub2:
                CheckSubTitle(2);
                smoothMoveToPosition(recyclerView, 3);
                break;
            case R.id.txt_sub3:
                CheckSubTitle(3);
                smoothMoveToPosition(recyclerView, 4);
                break;
            case R.id.txt_sub4:
                // Tab 4 only scrolls; its highlight follows from the scroll listener once the
                // distance passes item4.
                smoothMoveToPosition(recyclerView, 5);
                break;
        }
    }

    /**
     * 跳转到指定位置
     *
     * @param n 目标
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int n) {
        // Visible range is read from the attached children, so it reflects the layout at the
        // moment of the click.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));//找到当前RecyclerView中第一个可见item的位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));//找到当前RecyclerView中最后一个可见item的位置
        // Three cases: the target is above the screen, on screen, or below it. The first and third
        // use smoothScrollToPosition; the second scrolls by the target child's top.
        if (n < firstItem) {//第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(n);
            LogUtil.e("第一种可能:跳转位置在第一个可见位置之前");
        } else if (n <= lastItem) {//第二种可能:跳转位置在第一个可见位置之后,最后一个可见项之前
            int movePosition = n - firstItem;//movePosition是计算当前RecyclerView需要滚动的距离索引
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // TabHeight is added to that top before scrolling; it stays 0 until
                // onWindowFocusChanged has measured it.
                top = top + TabHeight;//加上标题栏和子标题栏的高度
                LogUtil.e("第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前" + "top:" + top);
                mRecyclerView.smoothScrollBy(0, top);//smoothScrollBy 参数distance：需要滚动的像素值
            }
        } else {//第三种可能:跳转位置在最后可见项之后
            //则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(n);
            LogUtil.e("第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置");
            // Remembers the target and sets a flag when the target starts off screen.
            mToPosition = n;
            mShouldScroll = true;
        }


    }


    /**
     * Receives an order picked on the insurable list screen through the tag "refrshInsurableList".
     */
    @Subscriber(tag = "refrshInsurableList")
    private void refrshInsurableList(OptionalInsuranceOrderBean.ResultBean bean) {

        boolean isOpt = false;
        int optLoction = 0;

        // Looks for the order by serial number. If it is present, its index becomes the selection;
        // the last match wins when there are duplicates.
        for (int i = 0; i < optList.size(); i++) {
            if (optList.get(i).getSerialNo().equals(bean.getSerialNo())) {
                isOpt = true;
                optLoction = i;
            }
        }

        // A new order replaces the entry at index 1 and is appended, so the list keeps two entries
        // and the new one is selected as state 1.
        if (!isOpt) {
            optList.remove(1);
            optList.add(bean);
            adapter.setOptOrderList(optList);
            adapter.setOptState(1);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setOptState(optLoction);
            adapter.notifyDataSetChanged();
        }

        optBean = bean;
        orderPicked = true;
        // The price is reset to the 7-day price of the chosen order, whatever day count was shown
        // before.
        txt_price.setText((price = bean.getDay7()) + "");
    }

    /**
     * 获取客服信息
     */
    private void getKeFuValue() {
        // The request carries only a current timestamp in seconds, as the single "TimeStamp" key.
        String[] key = {"TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(1, "share/CustomerSetting", key, value);
    }

    /**
     * Set by the adapter's price callback or by refrshInsurableList; passed to the fill-in screen
     * on buy.
     */
    private OptionalInsuranceOrderBean.ResultBean optBean;// 可选订单：0、7、15、30天

    /**
     * Loads the customer-service setting. The subscription is disposed at DESTROY, the request
     * runs on the io scheduler and results are handled on the main thread so fields and views can
     * be touched.
     */
    public void GetHttp(int type, String webName, String[] array, List<String> value) {
        Observable.getInstance()
                .GetHttp(webName, array, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // Only a successful return code with at least one result changes kefu; it
                        // takes the first result's value, and failures leave kefu as it was.
                        if (null != json && !TextUtils.isEmpty(json)) {
                            Util.dismissLoading();
                            KefuBean bean = GsonTools.changeGsonToBean(json, KefuBean.class);
                            if (bean.getReturnCode() == 1) {
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    kefu = bean.getResult().get(0).getValue();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Holds at most the first two selectable orders shown by the adapter; it is rebuilt on resume
     * unless an order was just picked.
     */
    private List<OptionalInsuranceOrderBean.ResultBean> optList = new ArrayList<>();// 可投保订单列表

    /**
     * 获取用户保单列表
     */
    private void getInsuranceOrderList() {
        // Clears the list and the price before requesting, so the page shows nothing selected
        // while loading. This needs the adapter already built by initRey.
        optList.clear();
        adapter.notifyDataSetChanged();
        price = 0;
        txt_price.setText(price + "");
        String[] key = {"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("107");
        value.add("1");
        value.add("20");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Requests page 1 with page size 20 for GameID "107". Keys and values are matched by
        // position, so their order must stay the same.
        GetHttp("revision/InsuranceOrderList", key, value);
    }

    /**
     * Loads the order list with the same threading and lifecycle binding as the customer-service
     * request, but parses an OptionalInsuranceOrderBean.
     */
    public void GetHttp(String webName, String[] array, List<String> value) {
        Observable.getInstance()
                .GetHttp(webName, array, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        //隐藏正在加载 进度弹窗
                        Util.dismissLoading();
                        if (!json.isEmpty()) {
                            OptionalInsuranceOrderBean bean = GsonTools.changeGsonToBean(json, OptionalInsuranceOrderBean.class);
                            if (bean.getReturnCode() == 1) {
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    int size = bean.getResult().size();
                                    optList.clear();
                                    for (int i = 0; i < size; i++) {
                                        OptionalInsuranceOrderBean.ResultBean orderBean = bean.getResult().get(i);
                                        // Only the first two results go into optList; the rest are
                                        // reached through the "more" list.
                                        if (i < 2) {
                                            optList.add(orderBean);
                                        }
                                    }

                                    adapter.setOptOrderList(optList);
                                    // The "more" entry is shown only when the server returned more
                                    // than two orders, for example three or more.
                                    if (size > 2) {
                                        adapter.showMoreList(true);
                                    } else {
                                        adapter.showMoreList(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }
}
