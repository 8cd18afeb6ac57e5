/*
 * Shows the user's shop orders as a paged list with pull-to-refresh. Each page comes from
 * Observable.getInstance().GetOrderPageList: page 1 replaces the adapter's list and later pages
 * are appended to it. PageIndex, PageSize, RecordCount and ShopTitle are shared state. Refresh and
 * the search handlers reset PageIndex to 1, load-more increments it, and each response sets
 * RecordCount, which setEmpty and the load-more delegate compare with PageIndex*PageSize. Item
 * buttons open details, start the contact flow in TOKF for status-10 orders, or request a share
 * URL that feeds ShareDialog; EventBus registration in setListener is paired with unregistration
 * in onDestroy.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.user.shop.adapter.ShopOrderListAdapter;
import com.ixdador.platform.activity.user.shop.entity.ShopOrderListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_shoporderlist)
public class ShopOrderListActivity extends BaseActivity {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private TextView tv_empty;
    private Util util;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private ShopOrderListAdapter adapter;
    private List<ShopOrderListBean.ResultBean> list;
    /**
     * 1-based page number sent with each request; reset to 1 by Refresh and searches, raised by
     * load-more and lowered again if that page fails.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of matching orders, parsed from the response message; it stays 0 until a
     * non-empty page arrives, which disables load-more.
     */
    private int RecordCount = 0;
    /**
     * Title filter sent with every request; an empty string means no filter, and closing the
     * search bar sets it back to that.
     */
    private String ShopTitle = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initParameters must run before Refresh, because the response handler uses the list,
        // adapter and tv_empty that it creates.
        initParameters();
        Refresh();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        EventBus.getDefault().register(this);
    }
    private void initParameters(){
        util = Util.getInstance();
        list=new ArrayList<>();
        iv_right.setImageResource(R.mipmap.icon_search_gray);
        iv_right.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.s_shop_order_title);
        adapter=new ShopOrderListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this,8)));
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own loading-more view is hidden; load-more progress is shown through
        // Util.showDialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter.setOnclick(adapterItemListener);
        adapter.setShareOnlick(adapterShareListener);
        adapter.setBuyOnlick(adapterBuyListener);

        // The footer holds tv_empty, the end-of-list message that setEmpty shows or hides after
        // every response or failure.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);


        adapter.addfooter(view);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Shows the end message once the loaded pages cover RecordCount. Example with RecordCount 45
     * and PageSize 20: page 1 gives 20 < 45 (hidden), page 2 gives 40 < 45 (hidden), page 3 gives
     * 60 (shown). It also stops the pull-to-refresh spinner, so both success and error paths call
     * it.
     */
    private void setEmpty() {
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        }
        mRefreshLayout.endRefreshing();
    }

    /**
     * Merges a response into the list. A null bean, an empty result or a zero total clears the
     * list, even when a later page was requested. Otherwise page 1 replaces the list and any other
     * page appends to it.
     */
    private void setAdapterList(ShopOrderListBean beans) {
        if (beans != null) {
            if (beans.getResult() != null && beans.getResult().size() > 0) {
                // The total record count arrives as the message string and is parsed to an int
                // here.
                RecordCount = Integer.parseInt(beans.getMessage());
                if (RecordCount == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    if (PageIndex == 1) {
                        // The list field now points at the response's own list and is passed to
                        // the adapter, so later addAll calls grow that same list.
                        list=beans.getResult();
                        adapter.setLists(list,null);
                    } else {
                        list.addAll(beans.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                list.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }
    private void getShopOrderList(){
        GetOrderPageList(PageIndex,PageSize,ShopTitle);
    }

    public void showSearch(boolean show) {
        rl_search.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Reloads from page 1 and keeps the current ShopTitle filter.
     */
    private void Refresh(){
        PageIndex=1;
        getShopOrderList();
    }

    private MyClickListener<ShopOrderListBean.ResultBean>adapterItemListener=new MyClickListener<ShopOrderListBean.ResultBean>(){
        @Override
        public void onClick(ShopOrderListBean.ResultBean bean, int position) {
            // Opens the order detail screen, keyed by the order code extra.
            startActivity(new Intent(ShopOrderListActivity.this, MyShopDeatilsActivity.class).putExtra("OrderCode", bean.getOrdercode()));
        }
    };
    private MyClickListener<ShopOrderListBean.ResultBean>adapterShareListener=new MyClickListener<ShopOrderListBean.ResultBean>() {
        @Override
        public void onClick(ShopOrderListBean.ResultBean shopResultBean, int position) {
            //待领取
            if (shopResultBean.getStatus()==10){
                // TOKF reads the shopResultBean field, not a parameter, so the tapped order is
                // stored here first.
                ShopOrderListActivity.this.shopResultBean = shopResultBean;
                TOKF();
            }else {
                // Any other status requests a share URL for the product with type 1; the reply
                // opens ShareDialog.
                GenerateProductShareUrl(shopResultBean.getCategoryid(),shopResultBean.getProductskuid(),shopResultBean.getTitle(),1);
            }
        }
    };
    private MyClickListener<ShopOrderListBean.ResultBean>adapterBuyListener= new MyClickListener<ShopOrderListBean.ResultBean>(){
        @Override
        public void onClick(ShopOrderListBean.ResultBean shopResultBean, int position) {
            // Status 10 asks for confirmation first; dialogHintOnclickListener's confirm then
            // calls TOKF with the bean stored on the next line.
            if (shopResultBean.getStatus()==10){
                ShopOrderListActivity.this.shopResultBean = shopResultBean;
                new MyDialogHint().create(1, 11, "请联系在线客服提取账号", "取消", "联系客服")
                        .setMyDialogHintOnclickListener(dialogHintOnclickListener)
                        .show(getSupportFragmentManager(), "");
            }else {
                // For other statuses the button opens the product page, identified by SKU id and
                // category id.
                startActivity(new Intent(ShopOrderListActivity.this,ShopDetailsActivity.class).putExtra("ProductSkuID",shopResultBean.getProductskuid()).putExtra("CategoryID",shopResultBean.getCategoryid()));
            }

        }
    };

    private MyDialogHint.MyDialogHintOnclickListener dialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object data) {
            TOKF();
        }

        @Override
        public void dialogCancel(int type, Object data) {

        }
    };
    /**
     * The order last chosen for the contact flow; it is null until a status-10 share or buy tap,
     * and TOKF falls back to a fixed value in that case.
     */
    ShopOrderListBean.ResultBean shopResultBean;
    /**
     * The order's qq value is either one value passed to Util.toQQ or a pipe-separated record.
     * split with -1 keeps trailing empty fields, so "|12|30|1|" gives five parts. If the first
     * part is non-empty it goes to Util.toQQ. Otherwise parts 1, 2 and 4 are parsed as ints (-1
     * when empty), and part 3 means auto unless it is "0"; that example gives id 12, time 30, auto
     * true, url -1. These values go to Util.toKeFu together with a text holding the app version,
     * title and order code.
     */
    private void TOKF() {
        if (shopResultBean != null) {
            String qq = shopResultBean.getQq();
            if (qq.indexOf("|") != -1) {
                String[] s = qq.split("\\|", -1);
                if (!TextUtils.isEmpty(s[0])) {
                    Util.toQQ(this, s[0]);
                } else {
                    int id = -1;
                    int time = -1;
                    boolean auto = false;
                    int url = -1;
                    if (!TextUtils.isEmpty(s[1])) {
                        id = Integer.parseInt(s[1]);
                    }
                    if (!TextUtils.isEmpty(s[2])) {
                        time = Integer.parseInt(s[2]);
                    }
                    auto = !s[3].equals("0");
                    if (!TextUtils.isEmpty(s[4])) {
                        url = Integer.parseInt(s[4]);
                    }
                    Util.toKeFu(ShopOrderListActivity.this, "当前版本：" + Util.getVersionName(ShopOrderListActivity.this) + "安卓原生爬坑 来源页：商城 " + shopResultBean.getTitle() + " 订单号：" + shopResultBean.getOrdercode(), id, time, url, auto);
                }
            } else {
                Util.toQQ(this, qq);
            }

        } else {
            Util.toQQ(this, "100000000");
        }
    }

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            // Pulling down always reloads page 1.
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // More data exists only while the loaded pages don't cover RecordCount, the same test
            // setEmpty uses. Returning true keeps the layout in loading state. After 200 ms the
            // page is advanced and fetched, and 1000 ms later the loading dialog is dismissed
            // whether or not the response has arrived.
            if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        getShopOrderList();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        }, 1000);
                    }
                },200);
                return true;
            } else {
                refreshLayout.endLoadingMore();
                // Returning false tells the layout there is nothing more to load.
                return false;
            }
        }
    };

    /**
     * SearchActivity is opened with this tag as its searchType, so the term chosen there comes
     * back here. It is shown in the search bar and becomes the filter for a fresh page-1 query.
     */
    @Subscriber(tag = "MyShop_SearchHistory")
    private void myshopSearch(String search) {
        PageIndex = 1;
        showSearch(true);
        et_search.setText(search);
        ShopTitle = search;
        getShopOrderList();
    }
    /**
     * A deleted order triggers a full reload from page 1; the posted string is ignored.
     */
    @Subscriber(tag = "DeletOrderShop")
    private void DeletOrderShop(String search) {
        Refresh();
    }
    @Event({R.id.tv_close_search, R.id.ll_left, R.id.et_search, R.id.ll_right})
    private void MyOnlick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Closing the search hides the keyboard and bar, clears the filter and reloads from
            // page 1.
            case R.id.tv_close_search:
                Util.closeKeyBoard(this, et_search);
                showSearch(false);
                ShopTitle="";
                Refresh();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            // The search field and the right icon both open SearchActivity, and its result is
            // delivered back through the MyShop_SearchHistory subscriber.
            case R.id.et_search:
            case R.id.ll_right:
                intent = new Intent(ShopOrderListActivity.this,SearchActivity.class);
                intent.putExtra("searchType","MyShop_SearchHistory");
                startActivity(intent);
                break;
        }
    }


    /**
     * The request runs on the io scheduler and is delivered on the main thread; bindUntilEvent
     * drops it once the activity is destroyed. pageindex is captured per request so that the error
     * path can tell which page failed.
     */
    public void GetOrderPageList(final int pageindex,int pagesize,String title){
        Observable.getInstance().GetOrderPageList(pageindex,pagesize,title).compose(this.<ShopOrderListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopOrderListBean>() {
                    @Override
                    public void onNext(ShopOrderListBean bean) {
                        setAdapterList(bean);
                        setEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more is rolled back only if PageIndex still equals the
                        // failed page, so a refresh that reset it to 1 in the meantime is not
                        // undone. Example: if page 3 fails while PageIndex is 3, it drops to 2 and
                        // the next load-more retries page 3.
                        if (pageindex > 1 && PageIndex == pageindex) {
                            PageIndex--;
                        }
                        setEmpty();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * The reply is a JSON string: Message holds the share URL and Result the share text. The share
     * dialog opens only when Message is present, and parse errors are only printed.
     */
    public void GenerateProductShareUrl(int cid,int skuid,String title,int type){
        Observable.getInstance().GenerateProductShareUrl(cid,skuid,title,type).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (!json.isNull("Message")) {
                                shareUrl = json.getString("Message");
                                shareContent=json.getString("Result");
                                ShareDialog.create(5).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(),ShareDialog.class.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + s);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * Filled by GenerateProductShareUrl and read when a share channel is picked: the URL is copied
     * for type 4, and the text is used for types 1 and 2.
     */
    private String shareUrl = "";
    private String shareContent = "";
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            // Types 1 and 2 open a hint dialog that carries shareContent as its data, and
            // confirming it goes to listener; type 4 copies the URL directly; other types do
            // nothing.
            if (type == 1 || type == 2) {
                new MyDialogHint().create(5, -1, type, shareContent, "-1"
                        , type == 1 ? "去微信粘贴" : "去QQ粘贴")
                        .setmData(shareContent)
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
            //复制到剪切板
            else if (type == 4) {
                Util.setClipboard(ShopOrderListActivity.this, shareUrl);
                ToastUtils.showShort("复制到粘贴板成功");
            }
        }
    };
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            // The share text is put on the clipboard first so it can be pasted in the app opened
            // next. Type 1 opens that app only if Util reports it installed; any other type goes
            // through startQQ.
            util.setClipboard(ShopOrderListActivity.this, data);
            if (type==1) {
                if (util.isWeixinAvilible(ShopOrderListActivity.this)) {
                    Util.openExternalApp(ShopOrderListActivity.this,"com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                util.startQQ("com.tencent.mobileqq", ShopOrderListActivity.this);
            }
        }
        @Override
        public void dialogCancel(int type, String data) {
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener so the subscribers stop receiving events
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
