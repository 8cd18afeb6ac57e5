/*
 * Lists shop products in a paged RecyclerView, takes its mode from the launching Intent and loads
 * every page from one search endpoint. initView reads the extras, sets the title and adapter, and
 * builds an optional horizontal game picker. setListener wires item taps, the shelf toggle and
 * scroll-to-bottom paging, and processLogic shows the loading dialog and asks for page 1. The
 * paging state and the shared list are changed only on the main thread. requestSeq lets a newer
 * request make older replies be ignored.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.user.shop.adapter.ProductListAdapter;
import com.ixdador.platform.activity.user.shop.adapter.ShopSortAdapter;
import com.ixdador.platform.activity.user.shop.entity.GameListBean;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品列表
 * 两种进入方式：
 * 1. "value" + "type"（首页、横幅、优惠券等）：type 3 按分类（value 为分类 id），4 按活动目录，5 按系列；
 * 2. "MaliInfoBean"（商城入口）：列出该入口的商品，可带 "gameList"（入口下的游戏，点选切换）和 "gameid"（默认游戏）；
 *    "type" 1 为收藏模式（上架/下架到自己的店铺），此时 "bean" 是店铺主人。
 * 商品都从 mallTwo/GetSearchProductPageList 分页取（每页 20，拉到底取下一页），点商品进 ShopDetailsActivity。
 */
@ContentView(R.layout.activity_product_list)
public class ProductListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rv_game)
    RecyclerView rv_game;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private ProductListAdapter adapter;
    /**
     * Passed to the adapter once in initView. After that it is only cleared and appended to, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<ShopBean.ResultBean> list = new ArrayList<>();

    /**
     * Stays "" when the extra is missing, so modes 3 to 5 then send an empty filter.
     */
    private String value = "";
    /**
     * Stays -1 when no type extra was sent. Only the values 1, 3, 4 and 5 change what getShopList
     * sends.
     */
    private int type = -1;
    private MaliInfoBean.ResultBean mallInfo;
    private AcceptUserBean.ResultBean acceptResultBean;
    private List<GameListBean.ResultBean> gameList;
    /**
     * 0 means no game filter, and getShopList then sends an empty GameID.
     */
    private int gameId = 0;

    /**
     * Page number counted from 1. The scroll listener increments it, and a game switch resets it
     * to 1.
     */
    private int PageIndex = 1;
    private static final int PageSize = 20;
    /**
     * Total row count reported by the server, and paging stops once PageIndex * PageSize reaches
     * it. Example: with RecordCount 45, page 1 (20 < 45) and page 2 (40 < 45) each allow another
     * page, while page 3 gives 60, so nothing more is asked.
     */
    private int RecordCount = 0;
    /**
     * True while a request is in flight, which keeps the scroll listener from asking for another
     * page.
     */
    private boolean loading = false;
    /**
     * Each request takes the next number. A reply whose captured seq no longer matches is dropped,
     * so switching games mid-load cannot mix old rows into the new list.
     */
    private int requestSeq = 0;

    @Event({R.id.ll_left})
    private void Myclick(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        value = intent.getStringExtra("value") == null ? "" : intent.getStringExtra("value");
        type = intent.getIntExtra("type", -1);
        mallInfo = (MaliInfoBean.ResultBean) intent.getSerializableExtra("MaliInfoBean");
        // The shop owner is read only in collection mode. Otherwise acceptResultBean stays null,
        // and product taps send no CollectUserID.
        if (type == 1) {
            acceptResultBean = (AcceptUserBean.ResultBean) intent.getSerializableExtra("bean");
        }
        // Unchecked cast: the extra must hold GameListBean.ResultBean items, or the first use of
        // an element in initGameList throws ClassCastException.
        gameList = (List<GameListBean.ResultBean>) intent.getSerializableExtra("gameList");
        gameId = intent.getIntExtra("gameid", 0);

        tv_title.setText(mallInfo != null && !TextUtils.isEmpty(mallInfo.getTitle()) ? mallInfo.getTitle()
                : (type == 1 ? "商城收藏" : "商品列表"));

        adapter = new ProductListAdapter(this);
        // Only collection mode passes 1 through; every other type, including 3 to 5, reaches the
        // adapter as -1.
        adapter.setType(type == 1 ? 1 : -1);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setLists(list, null);

        // Hides rv_game and returns early when no game list was passed.
        initGameList();
    }

    /** 入口下的游戏：横排，点选切换 GameID 重新取第一页 */
    private void initGameList() {
        if (gameList == null || gameList.isEmpty()) {
            rv_game.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        // State holds the selected index as text, and "" means nothing is highlighted. That is
        // what remains when gameId matches no entry, for example an id 7 that is absent from the
        // list.
        State state = new State();
        state.setPostion("");
        for (int i = 0; i < gameList.size(); i++) {
            names.add(gameList.get(i).getGamename());
            // If several games share the id, the last match wins, because the loop keeps
            // overwriting.
            if (gameList.get(i).getGameid() == gameId) state.setPostion(i + "");
        }
        ShopSortAdapter sortAdapter = new ShopSortAdapter(this);
        rv_game.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_game.setAdapter(sortAdapter);
        sortAdapter.setLists(names, state);
        sortAdapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String name, int position) {
                // Storing the index and redrawing moves the highlight at once, without waiting for
                // the reply.
                state.setPostion(position + "");
                sortAdapter.notifyDataSetChanged();
                gameId = gameList.get(position).getGameid();
                // Resetting to page 1 makes the reply clear the list instead of appending. This
                // path does not check loading, and requestSeq drops any older reply still on its
                // way.
                PageIndex = 1;
                getShopList();
            }
        });
        rv_game.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        adapter.setItemOnlick(new MyClickListener<ShopBean.ResultBean>() {
            @Override
            public void onClick(ShopBean.ResultBean data, int position) {
                Intent intent = new Intent(ProductListActivity.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", data.getId())
                        .putExtra("CategoryID", data.getCategoryid());
                // Set only in collection mode, where it sends the shop owner's id as text.
                if (acceptResultBean != null) {
                    intent.putExtra("CollectUserID", acceptResultBean.getUserID() + "");
                }
                startActivity(intent);
            }
        });
        // 收藏模式：上架/下架到自己的店铺
        adapter.setBuyClick(new MyClickListener<ShopBean.ResultBean>() {
            @Override
            public void onClick(ShopBean.ResultBean data, int position) {
                UptCollection(data);
            }
        });
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fetches the next page only when scrolling down, at the bottom, with no request
                // in flight and rows remaining. Example: RecordCount 45 and PageIndex 2 give 40 <
                // 45, so page 3 is requested.
                if (dy > 0 && !rv.canScrollVertically(1) && !loading && PageIndex * PageSize < RecordCount) {
                    PageIndex++;
                    getShopList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getShopList's callbacks call Util.dismissLoading. Later page loads and game switches
        // call getShopList without showing the dialog first.
        Util.showDialog(getSupportFragmentManager());
        getShopList();
    }

    /**
     * 请求商品列表（参数同搜索页，另加商城入口 MallID 和游戏 GameID）
     */
    private void getShopList() {
        // Cleared only by a callback holding the current seq, so a dropped stale reply leaves the
        // flag to the newer request.
        loading = true;
        final int seq = ++requestSeq;
        // The keys line up one-to-one with the values added below, so a new key must go in at the
        // same index in both.
        String[] parameters = {"PageIndex", "PageSize", "CategoryID", "BrandID", "ExternalSource", "SpuID", "SearchInfo",
                "OrderType", "IsCollection", "UserID", "SearchKey", "MallID", "GameID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        // Only one of CategoryID, ExternalSource and SpuID carries value, picked by type 3, 4 or
        // 5, and the other two go empty. Example: type 4 with value "12" sends ExternalSource
        // "12".
        values.add(type == 3 ? value : "");
        values.add("");
        values.add(type == 4 ? value : "");
        values.add(type == 5 ? value : "");
        values.add("");
        values.add("0");
        // IsCollection is "1" only in collection mode and empty otherwise.
        values.add(type == 1 ? "1" : "");
        values.add(Util.getUserId() + "");
        values.add("");
        values.add(mallInfo != null ? mallInfo.getId() + "" : "");
        values.add(gameId != 0 ? gameId + "" : "");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("mallTwo/GetSearchProductPageList", parameters, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A reply from an older request stops here, before it touches the loading
                    // flag, the dialog or the list.
                    if (seq != requestSeq) return;
                    loading = false;
                    Util.dismissLoading();
                    ShopBean shopBean = TextUtils.isEmpty(data) ? null : GsonTools.changeGsonToBean(data, ShopBean.class);
                    if (shopBean != null && shopBean.getReturnCode() == 1 && shopBean.getResult() != null) {
                        // 总条数在 Message 里
                        try {
                            // The total sits in Message. If it is not a number, the size of this
                            // page is used instead, which ends paging: 20 rows on page 1 give 1*20
                            // < 20, false.
                            RecordCount = Integer.parseInt(shopBean.getMessage());
                        } catch (NumberFormatException e) {
                            RecordCount = shopBean.getResult().size();
                        }
                        // Page 1 replaces the list, and later pages append to it.
                        if (PageIndex == 1) list.clear();
                        list.addAll(shopBean.getResult());
                    } else {
                        // On failure page 1 still empties the list. RecordCount becomes the number
                        // of rows already shown, so the scroll condition fails: with 20 rows on
                        // page 2, 40 < 20 is false.
                        if (PageIndex == 1) list.clear();
                        RecordCount = list.size();
                        // A toast appears only for a parsed reply that has a non-1 code and a
                        // message, so an empty body shows nothing.
                        if (shopBean != null && shopBean.getReturnCode() != 1 && !TextUtils.isEmpty(shopBean.getMessage())) {
                            ToastUtils.showShort(shopBean.getMessage());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty hint follows the list after every reply, whether it succeeded or
                    // not.
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    if (seq != requestSeq) return;
                    loading = false;
                    // A failed later page steps PageIndex back, so the next scroll to the bottom
                    // asks for the same page again.
                    if (PageIndex > 1) PageIndex--;
                    Util.dismissLoading();
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    ToastUtils.showShort("网络异常，请稍后再试");
                });
    }

    /**
     * 上架 / 下架到店铺（mallTwo/UptCollection，Type 1 上架，0 下架）
     */
    private void UptCollection(final ShopBean.ResultBean data) {
        // Flips the shelf state: any value other than 1 becomes 1, and 1 becomes 0. Example:
        // isusercollection 0 sends Type 1.
        final int newState = data.getIsusercollection() != 1 ? 1 : 0;
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(newState + "");
        values.add(Util.getUserId() + "");
        values.add(data.getId() + "");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("mallTwo/UptCollection", key, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Util.dismissLoading();
                    ShopBean answer = TextUtils.isEmpty(s) ? null : GsonTools.changeGsonToBean(s, ShopBean.class);
                    if (answer != null && answer.getReturnCode() == 1) {
                        // Only this row object changes, and only after the server confirms; the
                        // list itself is not reloaded.
                        data.setIsusercollection(newState);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort(newState == 1 ? "已上架到店铺" : "已从店铺下架");
                    } else {
                        // Falls back to a generic failure text when the reply is missing or
                        // carries no message.
                        ToastUtils.showShort(answer == null || TextUtils.isEmpty(answer.getMessage()) ? "操作失败" : answer.getMessage());
                    }
                }, e -> {
                    Util.dismissLoading();
                    ToastUtils.showShort("网络异常，请稍后再试");
                });
    }
}
