/*
 * Shows the shop home screen: a banner, a scrolling text strip with an icon, two single images,
 * two grids and a vertical list of product groups, all filled from two JSON POST requests sent
 * once at start. The home-management reply is sorted by each item's position into the banner, grid
 * and marquee lists and the two single images, and setData then pushes them into the views. The
 * recommendation reply is split into runs of one category for the vertical list. Every tap on a
 * home item goes through DistinguishIntent, which picks the screen to open from the item's type.
 */
package com.ixdador.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.shop.ProductListActivity;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.user.shop.ShopOrderListActivity;
import com.ixdador.platform.activity.user.shop.ShopSearchActivity;
import com.ixdador.platform.activity.user.shop.adapter.HomeShopAdapter1;
import com.ixdador.platform.activity.user.shop.adapter.HomeShopAdapter2;
import com.ixdador.platform.activity.user.shop.adapter.HomeShopAdapter4;
import com.ixdador.platform.activity.user.shop.entity.HomeShopBean;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.adapter.ImageAdapter;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.ShopFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MarqueeView;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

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
 * 商城
 * GetHomeManagement 的结果按 position 分组：
 * position 1：轮播 ImageList1
 * position 2：ImageList2
 * position 3：跑马灯 ImageList3
 * position 4：两张单图 Image41 / Image42
 * position 5：ImageList5
 * GetHomeProductRecommendation 的结果按分类分组成列表
 */

@ContentView(R.layout.fr_shop)
public class ShopActivity extends BaseActivity {

    @ViewInject(R.id.banner)
    Banner mBanner;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;
    @ViewInject(R.id.recycleview1)
    RecyclerView recycleview1;
    @ViewInject(R.id.recycleview2)
    RecyclerView recycleview2;
    @ViewInject(R.id.recycleview4)
    RecyclerView recycleview4;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.rl_banner)
    RelativeLayout rl_banner;
    @ViewInject(R.id.tv_search)
    TextView tv_search;

    //轮播
    private ImageAdapter imageAapter;
    /**
     * Both adapter1 and adapter2 report taps through adapterListener, while adapter4 uses
     * adapterListener4 because its items are category groups of ShopBean rows.
     */
    private HomeShopAdapter1 adapter1;
    private HomeShopAdapter2 adapter2;
    private HomeShopAdapter4 adapter4;

    //轮播
    private List<HomeShopBean.ResultBean> ImageList1 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList2 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList3 = new ArrayList<>();
    /**
     * Holds the image of the last position-3 item seen, shown in iv3 beside the marquee; earlier
     * position-3 images are overwritten.
     */
    private String AddImg = "";
    /**
     * Marquee titles, kept in the same order as ImageList3 so a marquee click position maps
     * straight to its item.
     */
    private List<String> list3 = new ArrayList<>();

    private List<HomeShopBean.ResultBean> ImageList5 = new ArrayList<>();
    /**
     * One inner list per run of same-category products; the whole list is replaced on each
     * recommendation reply, not cleared.
     */
    private List<List<ShopBean.ResultBean>> ImageList6 = new ArrayList<>();

    /**
     * Stay null until the reply has position-4 items, and the click handler and setData skip them
     * while null.
     */
    private HomeShopBean.ResultBean Image41;
    private HomeShopBean.ResultBean Image42;

    private List<Notice> noticeList = new ArrayList<>();


    /**
     * Sets up the banner and adapters before firing the requests, because setData calls adapter1
     * and adapter2 and would otherwise find them null when a reply arrives. Registering with
     * EventBus here is matched by the unregister in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        String msg = SPHelper.getDefaultString(ShopActivity.this, CommonCode.Shop_Search_KeyWord, "");
        // An empty or missing stored keyword leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(msg)) {
            SpannableString spannableString = new SpannableString(msg);
            tv_search.setHint(spannableString);
        }
        initBanner();
        initRecycleview();
        GetHomeManagement();
        GetHomeProductRecommendation();

    }

    /**
     * Reapplies the status bar colour and dark font on every resume, so it is set again after
     * returning from any screen that changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.text_color_new_blue)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // The bounds check guards against a marquee position that ImageList3 does not cover, such
        // as before the reply has arrived.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (ImageList3.size() > position) {
                    DistinguishIntent(ImageList3.get(position));
                }
            }
        });
    }

    /**
     * Starting the flip in onStart and stopping it in onStop means the marquee only animates while
     * the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始循环滚动
        LogUtil.d(ShopFragment.class.getSimpleName() + "-onStart");
        marqueeView.startFlipping();
    }


    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * Receives String events posted with this tag while the activity is registered, and updates
     * the hint the same way initView does; an empty message changes nothing.
     */
    @Subscriber(tag = "ChangeShopStr")
    private void ChangeShopStr(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            SpannableString spannableString = new SpannableString(msg);
            tv_search.setHint(spannableString);
        }
    }

    /**
     * One xUtils click handler for the back area, both single images, the search box and the
     * orders button, picked by view id.
     */
    @Event({R.id.iv1, R.id.tv_search, R.id.ll_left, R.id.rl_right, R.id.iv2})
    private void Myonlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.iv1:
                // Taps on an image whose data has not loaded yet do nothing, since Image41 and
                // Image42 start out null.
                if (Image41 != null) {
                    DistinguishIntent(Image41);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_22");

                }
                break;
            case R.id.iv2:
                if (Image42 != null) {
                    DistinguishIntent(Image42);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_23");

                }
                break;
            case R.id.tv_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_21");
                startActivity(new Intent(ShopActivity.this, ShopSearchActivity.class));

                break;
            case R.id.rl_right:
                // A user id of 0 is treated as signed out, so the user goes to login instead of
                // the order list; the break stops the order screen from opening as well.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ShopActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    break;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_20");

                startActivity(new Intent(ShopActivity.this, ShopOrderListActivity.class));

                break;
        }

    }


    /**
     * Gives recycleview1 a four-column grid, recycleview2 a six-column grid and recycleview4 a
     * vertical list with an 8dp item gap converted to pixels. Nested scrolling is turned off on
     * all three so they move with the enclosing layout rather than scrolling on their own.
     */
    private void initRecycleview() {
        GridLayoutManager manager1 = new GridLayoutManager(this, 4);
        GridLayoutManager manager2 = new GridLayoutManager(this, 6);
        LinearLayoutManager manager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recycleview1.setLayoutManager(manager1);
        recycleview2.setLayoutManager(manager2);
        recycleview4.setLayoutManager(manager4);

        recycleview1.setNestedScrollingEnabled(false);
        recycleview2.setNestedScrollingEnabled(false);
        recycleview4.setNestedScrollingEnabled(false);

        adapter1 = new HomeShopAdapter1(ShopActivity.this);
        adapter2 = new HomeShopAdapter2(ShopActivity.this);
        adapter4 = new HomeShopAdapter4(ShopActivity.this);

        recycleview1.setAdapter(adapter1);
        recycleview2.setAdapter(adapter2);
        recycleview4.addItemDecoration(new SpaceItemDecoration(Util.dip2px(ShopActivity.this, 8f)));
        recycleview4.setAdapter(adapter4);

        adapter1.setOnclick(adapterListener);
        adapter2.setOnclick(adapterListener);

        adapter4.setOnclick(adapterListener4);

    }

    /**
     * Shared by adapter1 and adapter2, so a grid tap is logged and routed the same way as a banner
     * or marquee tap; the flag argument is ignored.
     */
    private MyClickListener<HomeShopBean.ResultBean> adapterListener = new MyClickListener<HomeShopBean.ResultBean>() {
        @Override
        public void onClick(HomeShopBean.ResultBean item, int flag) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_24");

            DistinguishIntent(item);
        }
    };

    /**
     * Opens the product list for the tapped group's category, passing the category id as text with
     * type 3, the same extras a type-3 home item produces.
     */
    private MyClickListener<ShopBean.ResultBean> adapterListener4 = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean item, int flag) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_25");
            startActivity(new Intent(ShopActivity.this, ProductListActivity.class).putExtra("value", item.getCategoryid() + "").putExtra("type", 3));

        }
    };

    /**
     * Sorts reply items by position and appends them to the fields without clearing, so it expects
     * one call per screen. Positions other than 1 to 5 are dropped. For position 4 the first item
     * becomes Image41 and every later one overwrites Image42: items A, B, C give Image41 = A and
     * Image42 = C.
     */
    private void DistinguishBean(HomeShopBean model) {

        List<HomeShopBean.ResultBean> list = new ArrayList<>();
        list.addAll(model.getResult());
        for (HomeShopBean.ResultBean item : list
        ) {
            switch (item.getPosition()) {
                case 1:
                    ImageList1.add(item);
                    break;
                case 2:
                    ImageList2.add(item);
                    break;
                case 3:
                    list3.add(item.getTitle());
                    AddImg = item.getImgurl();
                    ImageList3.add(item);
                    break;
                case 4:
                    if (Image41 == null) {
                        Image41 = item;
                    } else {
                        Image42 = item;
                    }
                    break;
                case 5:
                    ImageList5.add(item);
                    break;
            }
        }

    }

    /**
     * Maps an item's type to a destination; types outside 0 to 5 do nothing. Type 0 only shows a
     * toast asking for an update, type 1 opens a web page from the title and value, and types 3, 4
     * and 5 open the product list with the value and that same type number.
     */
    private void DistinguishIntent(HomeShopBean.ResultBean item) {
        switch (item.getType()) {
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(ShopActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(item.getTitle(), item.getValue())));
                break;
            case 2:
                // Stays -1 when the value is empty, so the details screen is still opened with SKU
                // -1.
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(item.getValue())) {
                    String value = item.getValue();
                    // Only the text after the first "|" is parsed when a bar is present: a value
                    // of "12|345" gives SKU 345, and "678" gives 678. The remaining text must be a
                    // plain integer for parseInt.
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(ShopActivity.this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(ShopActivity.this, ProductListActivity.class).putExtra("value", item.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(ShopActivity.this, ProductListActivity.class).putExtra("value", item.getValue()).putExtra("type", 4));
                break;

            case 5:
                startActivity(new Intent(ShopActivity.this, ProductListActivity.class).putExtra("value", item.getValue()).putExtra("type", 5));
                break;
        }
    }

    /**
     * Shows only the parts that have data, so a section with no items keeps the visibility set in
     * the layout. The two grid adapters are always given their lists, even when empty.
     */
    private void setData() {
        if (ImageList3.size() > 0) {
            iv3.setVisibility(View.VISIBLE);
            Glide.with(this).load(AddImg).into(iv3);
            // The marquee shows the titles collected in list3; a click later reads the item at the
            // same index in ImageList3.
            marqueeView.startWithList(list3);
        }

        if (Image41 != null) {
            Glide.with(this).load(Image41.getImgurl()).into(iv1);
            iv1.setVisibility(View.VISIBLE);
        }
        if (Image42 != null) {
            // Image42 is loaded through Universal Image Loader while the other images use Glide.
            ImageLoader.getInstance().displayImage(Image42.getImgurl(), iv2);
            iv2.setVisibility(View.VISIBLE);
        }
        // Each banner entry is rebuilt as a Notice in ImageList1 order from the item's image,
        // value and introduction, so banner index n matches ImageList1 index n.
        if (ImageList1.size() > 0) {
            noticeList.clear();
            for (HomeShopBean.ResultBean item : ImageList1) {
                Notice notice = new Notice();
                notice.setImageUrl(item.getImgurl());
                notice.setClickUrl(item.getValue());
                notice.setBody(item.getIntroduction());
                noticeList.add(notice);
            }
            mBanner.setDatas(noticeList);
            rl_banner.setVisibility(View.VISIBLE);
        }
        adapter1.setLists(ImageList2, null);
        adapter2.setLists(ImageList5, null);

    }

    /**
     * Binding the banner to this activity's lifecycle lets it follow start and stop; clicks are
     * routed back through ImageList1, not through the Notice data the banner holds.
     */
    private void initBanner() {

        imageAapter = new ImageAdapter(noticeList, ShopActivity.this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(ShopActivity.this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if (ImageList1.size() > position) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_19");

                            DistinguishIntent(ImageList1.get(position));
                        }

                    }
                });
    }

    /**
     * Posts Version "1.0" and the current time in seconds as TimeStamp. The reply is parsed on the
     * main thread, and the subscription ends when the activity is destroyed.
     */
    private void GetHomeManagement() {

        String[] Mykey = new String[]{"Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("1.0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("mallTwo/GetHomeManagement", Mykey, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            HomeShopBean model = GsonTools.changeGsonToBean(content, HomeShopBean.class);
                            // A return code of 1 means success; any other code shows the server's
                            // message and leaves every section untouched.
                            if (model.getReturnCode() == 1) {
                                DistinguishBean(model);
                                setData();
                            } else {
                                ToastUtils.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Sends the same Version and TimeStamp pair as the home request, to a different endpoint.
     */
    private void GetHomeProductRecommendation() {

        String[] Mykey = new String[]{"Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("1.0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("mallTwo/GetHomeProductRecommendation", Mykey, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            ShopBean model = GsonTools.changeGsonToBean(content, ShopBean.class);
                            // An empty or missing result leaves adapter4 and ImageList6 as they
                            // were.
                            if (model.getReturnCode() == 1 && model.getResult() != null && model.getResult().size() > 0) {
                                ImageList6 = new ArrayList<>();
                                // Starting at -1 makes a first item of any other category open the
                                // first group.
                                int CategoryID = -1;
                                List<ShopBean.ResultBean> list = null;
                                List<ShopBean.ResultBean> lists = model.getResult();
                                // 相邻且分类相同的商品归为一组
                                for (ShopBean.ResultBean item : lists
                                ) {
                                    // Groups only adjacent items of one category, so categories 7,
                                    // 7, 9, 7 give the groups [7, 7], [9], [7]. A group is closed
                                    // when the category changes, and the last group is added when
                                    // the current item is found at the final index.
                                    if (CategoryID != item.getCategoryid()) {
                                        if (list != null) {
                                            ImageList6.add(list);
                                            list = null;
                                        }
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        CategoryID = item.getCategoryid();
                                        list.add(item);
                                        if (lists.indexOf(item) == lists.size() - 1) {
                                            ImageList6.add(list);
                                        }
                                    } else {
                                        list.add(item);
                                        if (lists.indexOf(item) == lists.size() - 1) {
                                            ImageList6.add(list);
                                        }
                                    }
                                }
                                adapter4.setLists(ImageList6, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Sends a GET to the advertising click endpoint with the ad id, type 4, IsLogin "1" for a
     * nonzero user id or "0" otherwise, and app id 21; the reply is only logged.
     */
    public void AddStatistics(String AdId) {
        String[] Mykey = new String[]{"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> value = new ArrayList<>();
        value.add(AdId);
        value.add("4");
        value.add(Util.getUserId() != 0 ? "1" : "0");
        value.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, "Advertising/AdvertisingClick", Mykey, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        LogUtil.e("广告统计:" + content);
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

    /**
     * Unregisters from EventBus to pair with the register call in initView, so tagged events stop
     * reaching this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
