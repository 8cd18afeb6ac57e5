/*
 * Builds the shop home tab by fetching a home-layout list and a product recommendation list when
 * the view is created, sorting layout entries by their position code into banner, two grids,
 * marquee and two image slots, then filling views and adapters. Taps on banner pages, marquee
 * items, image slots and grid cells all go through DistinguishIntent, which picks a destination
 * screen from the entry's type code. Recommendations are grouped by consecutive category id and
 * shown in a non-scrolling vertical list. The search hint comes from preferences at start and is
 * refreshed by an event-bus tag, so the register in initView must stay paired with the unregister
 * in onDestroy.
 */
package com.ixdador.platform.fragment;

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
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MarqueeView;
import com.trello.rxlifecycle2.android.FragmentEvent;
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
 * Views are bound by xUtils annotations, so every field marked ViewInject is only usable after the
 * layout is inflated, which is why all view setup happens in initView rather than in field
 * initializers.
 */
@ContentView(R.layout.fr_shop)
public class ShopFragment extends BaseFragment {
    @ViewInject(R.id.banner)
    Banner mBanner;
    @ViewInject(R.id.iv1)ImageView iv1;
    @ViewInject(R.id.iv2)ImageView iv2;
    @ViewInject(R.id.rl_banner)RelativeLayout rl_banner;
    @ViewInject(R.id.iv3)ImageView iv3;
    @ViewInject(R.id.marqueeView)MarqueeView marqueeView;
    @ViewInject(R.id.tv_search)TextView tv_search;

    @ViewInject(R.id.recycleview1)RecyclerView recycleview1;
    @ViewInject(R.id.recycleview2)RecyclerView recycleview2;
    @ViewInject(R.id.recycleview4)RecyclerView recycleview4;
    private HomeShopAdapter1 adapter1;
    private HomeShopAdapter2 adapter2;
    private HomeShopAdapter4 adapter4;
    private ImageAdapter imageAapter;
    /**
     * Position-code buckets filled by DistinguishBean: ImageList1 holds code 1 (banner pages),
     * ImageList2 code 2 (four-column grid), ImageList3 code 3 (marquee items) and ImageList5 code
     * 5 (six-column grid).
     */
    private List<HomeShopBean.ResultBean> ImageList1 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList2 = new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList3 = new ArrayList<>();
    /**
     * Image41 takes the first code-4 entry and Image42 the last of any later ones; a null slot
     * keeps its ImageView hidden in setData and makes its click do nothing.
     */
    private HomeShopBean.ResultBean Image41;
    private HomeShopBean.ResultBean Image42;
    /**
     * Image URL of the last code-3 entry seen, shown in iv3 next to the marquee; stays empty when
     * no code-3 entry arrives.
     */
    private String AddImg="";
    /**
     * Marquee titles, kept index-aligned with ImageList3 so a marquee click position can be looked
     * up directly in ImageList3.
     */
    private List<String> list3=new ArrayList<>();
    private List<HomeShopBean.ResultBean> ImageList5 = new ArrayList<>();
    /**
     * Rebuilt on each recommendation response; each inner list is one run of products sharing a
     * category id.
     */
    private List<List<ShopBean.ResultBean>> recommendList = new ArrayList<>();
    /**
     * Backing list shared with the banner's ImageAdapter from initBanner; setData clears and
     * refills it in ImageList1 order so banner position i maps to ImageList1 entry i.
     */
    private List<Notice> noticeList = new ArrayList<>();
    @Override
    protected void setListener() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The size check guards against a click arriving before or without marquee data,
                // since the marquee and ImageList3 are filled together in setData.
                if (ImageList3.size()>position){
                    DistinguishIntent(ImageList3.get(position));
                }

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtil.d(ShopFragment.class.getSimpleName() + "-initView");
        // Needed for the ChangeShopStr subscriber to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // A previously saved search keyword replaces the default hint; an empty value leaves the
        // layout's own hint in place.
        String keyWord = SPHelper.getDefaultString(getActivity(), CommonCode.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(keyWord)) {
            SpannableString string = new SpannableString(keyWord);
            tv_search.setHint(string);
        }
        // Adapters and the banner must exist before the two requests start, because their success
        // callbacks call setLists and setDatas on them.
        initBanner();
        initRecycleview();
        GetHomeManagement();
        GetHomeProductRecommendation();

    }

    @Override
    public void onResume() {
        // Reapplied here and in onHiddenChanged because a fragment toggled by show/hide does not
        // pass through onResume, so the blue status bar would otherwise be lost after another tab
        // changes it.
        super.onResume();
        // 状态栏透明和间距处理
        ImmersionBar.with(this)
                .statusBarColor(R.color.text_color_new_blue)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.text_color_new_blue)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(ShopFragment.class.getSimpleName() + "-onStart");
        // The marquee only animates between onStart and onStop, so it stops flipping while the
        // fragment is not visible.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * Receives strings posted under the "ChangeShopStr" tag and shows them as the search hint;
     * empty strings are ignored so the current hint stays.
     */
    @Subscriber(tag = "ChangeShopStr")
    private void ChangeShopStr(String s) {
        if (!TextUtils.isEmpty(s)) {
            SpannableString string = new SpannableString(s);
            tv_search.setHint(string);
        }
    }
    @Event({R.id.iv1,R.id.iv2,R.id.rl_right,R.id.tv_search})
    private void Myonlick(View view) {
        // Each branch records its own analytics event before navigating; the image slots record
        // nothing when their entry is null.
        switch (view.getId()){
            case R.id.iv1:
                if (Image41!=null){
                    DistinguishIntent(Image41);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_22");
                }

                break;
            case R.id.iv2:
                if (Image42!=null){
                    DistinguishIntent(Image42);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_23");
                }

                break;
            // A user id of 0 is treated as logged out, so the order list is only opened for a
            // logged-in user and others are sent to login instead.
            case R.id.rl_right:
                if (Util.getUserId() == 0){
                    startActivity(new Intent(getActivity(), LoginActivity.class)
                            .putExtra(CommonCode.LOGIN_FLAG,CommonCode.LOGIN_Nodeal));
                }else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_20");
                    startActivity(new Intent(getActivity(), ShopOrderListActivity.class));
                }
                break;
            case R.id.tv_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_21");
                startActivity(new Intent(getActivity(), ShopSearchActivity.class));
                break;
        }

    }
    /**
     * Grid spans differ: recycleview1 lays out the code-2 entries four per row and recycleview2
     * the code-5 entries six per row, while recycleview4 stacks the recommendation groups.
     */
    private void initRecycleview(){
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 4);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 6);
        // Vertical scrolling is disabled so this list expands inside the page's outer scroll
        // container instead of scrolling on its own.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        recycleview1.setLayoutManager(layoutManager1);
        recycleview2.setLayoutManager(layoutManager2);
        recycleview4.setLayoutManager(layoutmanager);
        recycleview1.setHasFixedSize(true);
        recycleview2.setHasFixedSize(true);
        recycleview4.setHasFixedSize(true);
        // With nested scrolling off, all three lists let the enclosing page handle the scroll
        // gesture.
        recycleview1.setNestedScrollingEnabled(false);
        recycleview2.setNestedScrollingEnabled(false);
        recycleview4.setNestedScrollingEnabled(false);
        adapter1 = new HomeShopAdapter1(this);
        adapter2 = new HomeShopAdapter2(this);
        adapter4 = new HomeShopAdapter4(this);
        recycleview1.setAdapter(adapter1);
        recycleview2.setAdapter(adapter2);
        recycleview4.setAdapter(adapter4);
        // The two grids share one listener because both hold layout entries; the recommendation
        // list holds products and needs its own handler.
        adapter1.setOnclick(adapterListener);
        adapter2.setOnclick(adapterListener);
        adapter4.setOnclick(adapterListener4);
        recycleview1.addOnScrollListener(recyclerViewListener);
        recycleview2.addOnScrollListener(recyclerViewListener);
        recycleview4.addOnScrollListener(recyclerViewListener);
    }
    /**
     * Copies the result list, then appends each entry to the bucket for its position code; codes
     * other than 1 to 5 are dropped. Buckets are appended to, never cleared, so entries accumulate
     * if this runs again.
     */
    private void DistinguishBean(HomeShopBean bean) {
        List<HomeShopBean.ResultBean>list= new ArrayList<>();
        list.addAll(bean.getResult());
        for (HomeShopBean.ResultBean resultBean : list) {
            int position = resultBean.getPosition();
            if (position==1){
                ImageList1.add(resultBean);
            }else if (position==2){
                ImageList2.add(resultBean);
            }else if (position==3){
                // Title and entry are added together so list3 and ImageList3 keep the same
                // indexes.
                list3.add(resultBean.getTitle());
                AddImg = resultBean.getImgurl();
                ImageList3.add(resultBean);
            }else if (position==4){
                // Example: three code-4 entries A, B, C give Image41 = A and Image42 = C, since B
                // is overwritten.
                if (Image41 ==null){
                    Image41 = resultBean;
                }else {
                    Image42 =resultBean;
                }
            }else if (position==5){
                ImageList5.add(resultBean);
            }

        }

    }
    /**
     * Shared by all three lists: image loading is paused while any of them is dragging or flinging
     * and resumed once it settles.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                Glide.with(getActivity()).resumeRequests();
            }else {
                Glide.with(getActivity()).pauseRequests();
            }
        }
    };
    private MyClickListener<HomeShopBean.ResultBean> adapterListener = new MyClickListener<HomeShopBean.ResultBean>() {
        @Override
        public void onClick(HomeShopBean.ResultBean bean, int position) {
            LogUtil.e("33333");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_24");
            DistinguishIntent(bean);
        }
    };
    /**
     * Opens the product list for the tapped product's category with list type 3, the same type
     * DistinguishIntent uses for its code-3 entries.
     */
    private MyClickListener<ShopBean.ResultBean> adapterListener4 = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean bean, int position) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_25");
            startActivity(new Intent(getActivity(), ProductListActivity.class)
                    .putExtra("value",""+bean.getCategoryid())
                    .putExtra("type",3));

        }
    };
    /**
     * Maps an entry's type code to a destination: 1 opens a web page for the value, 2 opens a
     * product detail page, 3 to 5 open the product list with that type and the raw value, and 0
     * shows a toast asking the user to update to the latest version. Any other code does nothing.
     */
    private void DistinguishIntent(HomeShopBean.ResultBean bean) {
        int type = bean.getType();
        int id=-1;
        String value = bean.getValue();
        LogUtil.e("type:"+type+","+value);
        switch (type) {
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean(bean.getTitle(), value)));
                break;
            // The value may carry a prefix before a "|" separator; only the part after the first
            // "|" is used as the SKU id. Example: "12|345" gives idindex 2, value "345" and id
            // 345.
            case 2:
                int idindex =-1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")){
                        idindex = value.indexOf("|");
                        value = value.substring(idindex+1);
                    }
                    // A value that is not a plain integer after trimming the prefix makes parseInt
                    // throw NumberFormatException.
                    id = Integer.parseInt(value);
                }
                // An empty value leaves id at -1, and the detail screen is still opened with that
                // id; CategoryID is always passed as -1 here.
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class)
                                .putExtra("ProductSkuID", id)
                                .putExtra("CategoryID", -1));

                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                                .putExtra("value", bean.getValue())
                                .putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                                .putExtra("value", bean.getValue())
                                .putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", bean.getValue()).putExtra("type", 5));
                break;
        }
    }



    /**
     * Runs only after a successful layout response has been sorted by DistinguishBean; each
     * section is revealed only when its bucket has data, so sections start hidden in the layout.
     */
    private void setData() {
        //跑马灯
        if (ImageList3.size()>0){
            iv3.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv3, AddImg);
            // The marquee text comes from list3, while the icon beside it uses the image from the
            // last code-3 entry.
            marqueeView.startWithList(list3);
        }
        //图片广告
        if (Image41 !=null){
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv1, Image41.getImgurl());
            iv1.setVisibility(View.VISIBLE);
        }
        if (Image42!=null){
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv2, Image42.getImgurl());
            iv2.setVisibility(View.VISIBLE);
        }
        //轮播图广告
        if (ImageList1.size() > 0) {
            // Cleared first because this list is the banner adapter's backing data; each Notice
            // copies image, click value and introduction from one code-1 entry.
            noticeList.clear();
            for (HomeShopBean.ResultBean dataBean : ImageList1) {
                Notice banner = new Notice();
                banner.setImageUrl(dataBean.getImgurl());
                banner.setClickUrl(dataBean.getValue());
                banner.setBody(dataBean.getIntroduction());
                noticeList.add(banner);
            }
            mBanner.setDatas(noticeList);
            rl_banner.setVisibility(View.VISIBLE);
        }
        // Passing the lists runs even when they are empty, so the grids are always given their
        // data after a successful response.
        adapter1.setLists(ImageList2,null);
        adapter2.setLists(ImageList5,null);

    }
    /**
     * The banner starts with the empty shared noticeList; its lifecycle observer lets the banner
     * follow the fragment's lifecycle, and setData later supplies real pages.
     */
    private void initBanner() {
        // 绑定到生命周期
        imageAapter = new ImageAdapter(noticeList, this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The click position indexes ImageList1 directly, which works because
                        // noticeList was built from ImageList1 in the same order.
                        if (ImageList1.size()>position){
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_19");
                            DistinguishIntent(ImageList1.get(position));

                        }
                    }
                });
    }

    //**********************************************网络请求*********************************************************
    private void GetHomeManagement(){
        // Sends a version and the current time in seconds as parallel key and value arrays;
        // keys[i] pairs with values.get(i), so both must keep the same order and length.
        String[] keys = new String[]{"Version", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // Bound until DESTROY so a response arriving after the fragment is destroyed is dropped
        // rather than touching its views; work runs on an IO thread and results are delivered on
        // the main thread.
        Observable.getInstance().PostJsonHttp("mallTwo/GetHomeManagement",keys,values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A return code of 1 means success; anything else shows the server's
                        // message, and an empty body is ignored silently.
                        if (!TextUtils.isEmpty(s)) {
                            HomeShopBean bean = GsonTools.changeGsonToBean(s, HomeShopBean.class);
                            if (bean.getReturnCode() == 1) {
                                DistinguishBean(bean);
                                setData();
                            } else {
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the loading indicator, leaving every section hidden.
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });

    }
    /**
     * Same request shape as GetHomeManagement, but its result feeds only the recommendation list
     * in recycleview4.
     */
    private void GetHomeProductRecommendation(){
        String[] keys = new String[]{"Version", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        Observable.getInstance().PostJsonHttp("mallTwo/GetHomeProductRecommendation",keys,values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)){
                            ShopBean bean = GsonTools.changeGsonToBean(s, ShopBean.class);
                            // Nothing is updated unless the call succeeded and returned at least
                            // one product, so a failed or empty response keeps the previous groups
                            // on screen.
                            if (bean.getReturnCode()==1 && bean.getResult()!=null && bean.getResult().size()>0){
                                recommendList= new ArrayList<>();
                                int lastindex = -1;
                                List<ShopBean.ResultBean> list=null;
                                List<ShopBean.ResultBean> dataBeanList = bean.getResult();
                                // 按分类分组，连续相同 categoryid 的商品归为一组
                                for (ShopBean.ResultBean dataBean : dataBeanList) {
                                    // Starting a new category closes the current group, so only
                                    // consecutive products with the same id share a group.
                                    // Example: ids [5, 5, 7] give [[5, 5], [7]], while [5, 7, 5]
                                    // give three groups.
                                    if (lastindex!=dataBean.getCategoryid()){
                                        if (list!=null){
                                            recommendList.add(list);
                                            list=null;
                                        }
                                        if (list==null){
                                            list = new ArrayList<>();
                                        }
                                        lastindex = dataBean.getCategoryid();
                                        list.add(dataBean);
                                        // The last product closes its group here, because no later
                                        // category change will arrive to do it.
                                        if (dataBeanList.indexOf(dataBean)==dataBeanList.size()-1){
                                            recommendList.add(list);
                                        }
                                    }else {
                                        list.add(dataBean);
                                        if (dataBeanList.indexOf(dataBean)==dataBeanList.size()-1){
                                            recommendList.add(list);
                                        }
                                    }

                                }

                                adapter4.setLists(recommendList,null);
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
    //广告统计
    public void AddStatistics(String AdvertisingId) {
        // Builds a GET request against a different base URL than the home requests, with the same
        // paired key and value ordering.
        String[] keys = new String[]{"AdvertisingId", "Type", "IsLogin", "AppId",};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("4");
        // IsLogin is "1" for any non-zero user id and "0" otherwise, matching the login check used
        // for the order list.
        values.add(Util.getUserId()!=0?"1":"0");
        values.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt,"Advertising/AdvertisingClick",keys,values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        // The response is only logged; nothing on screen depends on it.
                        LogUtil.e("广告统计:"+s);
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus does not keep a reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
