/*
 * Drives a product search screen: the keyword typed into et_search, the sort choice and the brand
 * and category filters from the side drawer are kept in fields and sent together by getShopList,
 * which also asks for the brands matching the keyword. Every request goes through PostJsonHttp,
 * whose type number (1 brands, 2 product page, 3 categories) routes the main-thread reply to the
 * matching branch of ArrangeMallResult. Past keywords are stored with DBUtils under
 * "Shop_SearchHistory" and shown as tappable chips. The last keyword that returned brands is kept
 * in SPHelper and restored as the hint. Filter changes arrive partly through EventBus tags
 * ("BrandID", "clear"), so the activity registers in initView and unregisters in onDestroy.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.history.entity.SearchHistory;
import com.ixdador.platform.activity.user.shop.adapter.ShopSearchAdapter;
import com.ixdador.platform.activity.user.shop.adapter.ShopSortAdapter;
import com.ixdador.platform.activity.user.shop.adapter.SlideslipCatAdapter;
import com.ixdador.platform.activity.user.shop.adapter.SlideslipSquAdapter;
import com.ixdador.platform.activity.user.shop.entity.MallBrandBean;
import com.ixdador.platform.activity.user.shop.entity.MallSearchInfoBean;
import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.activity.user.shop.entity.SlideslipRecordBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shop_search)
public class ShopSearchActivity extends BaseActivity implements TextWatcher, BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.left_view)
    View left_view;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.rl_result)
    RelativeLayout rl_result;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.sort_recyclerview)
    RecyclerView sort_recyclerview;
    @ViewInject(R.id.iv_tab_1)
    ImageView iv_tab_1;

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;

    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;

    @ViewInject(R.id.rl_screen_content)
    RelativeLayout rl_screen_content;


    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;

    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;

    private ShopSearchAdapter adapter;
    private ShopSortAdapter sortAdapter;
    private SlideslipSquAdapter slideslipSquAdapter;
    private SlideslipCatAdapter slideslipCatAdapter;
    /**
     * Keyword sent as SearchKey; afterTextChanged overwrites it with the trimmed box text on every
     * edit, and setSearchHint or a history chip can set it without typing.
     */
    private String SearchStr = "";
    private int CategoryID;
    private String BrandID = "";
    private String ExternalSource = "";
    private String SpuID = "";
    private String SearchInfo = "";
    private String SortOrderType = "";
    /**
     * Total result count taken from the product reply's message field; 0 means nothing to show or
     * page through.
     */
    private int RecordCount = 0;

    /**
     * One-based page number; pull-to-refresh and each new keyword, sort or filter reset it to 1,
     * and load-more raises it, so getShopList uses whatever page is current.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private List<ShopBean.ResultBean> list = new ArrayList<>();
    /**
     * Label shown on tv1 for the current sort; it starts as the default label and setTabText(2)
     * puts that default back.
     */
    private String Sort = "综合排序";

    private BGANormalRefreshViewHolder refreshViewHolder;
    private List<MallBrandBean.ResultBean> mallBrandList = new ArrayList<>();

    private List<RecombinationCatBean> mallSearchinfoList = new ArrayList<>();
    /**
     * Shared with slideslipCatAdapter through setLists; catClickListener reads its parent and
     * child check lists to build SearchInfo.
     */
    private State CatState;
    private TextView tv_empty;
    /**
     * Holds the selected sort row as a string index, starting at "0"; it is shared with
     * sortAdapter.
     */
    private State sortPosState;
    /**
     * Shared with slideslipSquAdapter; its position is the chosen brand id, and an empty position
     * means no brand filter.
     */
    private State squState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before anything can post, so the "BrandID" and "clear" subscribers are live;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        initParameters();

        initScreent();

        // This local shadows the field; setSearchHint copies the saved keyword into the field, but
        // the text box itself stays empty and only the hint shows it.
        String SearchStr = SPHelper.getDefaultString(ShopSearchActivity.this, CommonCode.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(SearchStr)) {
            setSearchHint(SearchStr);
            rl_result.setVisibility(View.GONE);
            ll_history.setVisibility(View.VISIBLE);
        }


        // Rebuilds the history chips from the database, clearing any old chips first so no entry
        // is shown twice.
        List<SearchHistory> searchHistory = DBUtils.getAllSearchHistory("Shop_SearchHistory");
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }
        for (SearchHistory search : searchHistory) {
            addSearchHistory(search.getContent());
        }

    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);

        et_search.setOnFocusChangeListener(focusChangeListener);
        et_search.setOnEditorActionListener(mEditorActionListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Opens the keyboard only when no saved keyword was restored into the field SearchStr.
        if (TextUtils.isEmpty(SearchStr)) {
            Util.getInstance().showKeyBoard(this, et_search);
        }

    }


    private void initParameters() {
        adapter = new ShopSearchAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上示例平台");
        // 设置正在加载更多时不显示加载更多控件
     mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        adapter.setItemOnlick(shopAdapterListener);

        initFootView();

        initSortParamenters();

    }

    /**
     * Adds a footer holding tv_empty, the "no more products" line that setEmpty shows or hides;
     * the 48dp bottom margin keeps it clear of the screen bottom.
     */
    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));

        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
    }

    private void initSortParamenters() {
        sortAdapter = new ShopSortAdapter(this);
        sort_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sort_recyclerview.setAdapter(sortAdapter);
        sortPosState = new State<>();
        sortPosState.setPostion("0");
        sortAdapter.setMyClick(sortAdapterListener);


        // Row positions in this string array index sortID in sortAdapterListener, so the array
        // must not have more entries than sortID has.
        List<String> lists = Arrays.asList(getResources().getStringArray(R.array.shop_sort_list_type1));
        sortAdapter.setLists(lists, sortPosState);
    }


    private void initScreent() {
        squState = new State<>();
        CatState = new State<>();
        slideslipSquAdapter = new SlideslipSquAdapter(this);
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);
        squState.setPostion(BrandID);
        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview_squ.setAdapter(slideslipSquAdapter);
        recycleview_cat.setAdapter(slideslipCatAdapter);

        slideslipSquAdapter.setAdapterClick(squAdapterListener);
        slideslipCatAdapter.setMyOnClick(catClickListener);

    }

    /**
     * Shows the keyword as the hint, not as the text, and also sets the field SearchStr, so a
     * later search with an empty box still uses this keyword.
     */
    private void setSearchHint(String SearchStr) {
        EventBus.getDefault().post(SearchStr, "ChangeShopStr");
        SpannableString ss = new SpannableString(SearchStr);
        et_search.setHint(ss);
        this.SearchStr = SearchStr;

    }

    private void showMarquee(int id) {

        switch (id) {
            case R.id.ll1:
                showTab(ll_sort, iv_tab_1);
                break;

        }
    }

    /**
     * Decides whether more pages remain, e.g. PageIndex 2, PageSize 20, RecordCount 35 gives 40 >=
     * 35, so "no more" shows; with RecordCount 0 the list is also emptied. It always ends the
     * pull-to-refresh animation, so every product reply and error must pass through here.
     */
    private void setEmpty() {//没有更多商品了
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }

            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多商品了");
        } else {
            tv_empty.setVisibility(View.GONE);

        }
        mRefreshLayout.endRefreshing();

    }


    /**
     * 隐藏弹出框
     */

    public boolean hideMarquee() {
        // Returns true when the sort panel was open and is now being closed, so the tab clicks in
        // MyOnlick use this to only close the panel and do nothing else.
        if (ll_sort.isShown()) {
            hideTab(ll_sort, iv_tab_1);
            return true;
        }

        return false;
    }


    /**
     * 弹出框收缩动画
     */
    private void hideTab(LinearLayout linearLayout, ImageView imageView) {

        // The arrow turns back from -180 to 0 degrees, the reverse of showTab, so arrow and panel
        // stay in step.
        imageView.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
        linearLayout.startAnimation(AnimationUtil.disappearAniation());
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * 弹出框展开动画
     */
    private void showTab(LinearLayout linearLayout, ImageView imageView) {
        imageView.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setAnimation(AnimationUtil.appearAniation());
    }

    /**
     * Tabs 1 and 2 are the two sort tabs; choosing tab 2 resets the Sort label to the default. Tab
     * 3 marks the filter tab, and tab 4 has no text case here, so it only resets the filter tab
     * color.
     */
    private void setTabText(int tabID) {

        setTabTxtColor(tabID);

        switch (tabID) {
            case 1:
                tv1.setText(Sort);
                break;
            case 2:
                Sort = "综合排序";
                tv2.setText("销量");
                break;
            case 3:
                tv3.setText("筛选");
                break;
        }
    }

    /**
     * Tabs 1 and 2 light up in turn, each making the other plain; 3 and 4 switch the filter tab on
     * and off without touching the sort tabs.
     */
    private void setTabTxtColor(int id) {
        int color_blue = ContextCompat.getColor(this, R.color.text_color_blue);
        int color_org = ContextCompat.getColor(this, R.color.dialog_text);
        switch (id) {

            case 1:
                tv1.setTextColor(color_blue);
                tv2.setTextColor(color_org);
                break;
            case 2:
                tv2.setTextColor(color_blue);
                tv1.setTextColor(color_org);
                break;
            case 3:
                tv3.setTextColor(color_blue);
                break;

            case 4:
                tv3.setTextColor(color_org);
                break;
        }
    }


    /**
     * true slides the filter drawer in from the right and fades in left_view behind it; false
     * reverses this, and tapping left_view calls it with false.
     */
    private void showSceent(boolean flag) {
        if (!flag) {
            rl_screen_content.setAnimation(AnimationUtil.LeftOut(300));
            rl_screen_content.setVisibility(View.GONE);
            left_view.setVisibility(View.GONE);
            left_view.setAnimation(AnimationUtil.disappearAniation());

            rl_screen.setVisibility(View.GONE);
        } else {
            rl_screen.setVisibility(View.VISIBLE);
            left_view.setVisibility(View.VISIBLE);
            rl_screen_content.setVisibility(View.VISIBLE);
            left_view.setAnimation(AnimationUtil.appearAniation(300));
            rl_screen_content.startAnimation(AnimationUtil.RightIn(300));
        }


    }

    /**
     * 输入框焦点改变回调：获得焦点时显示搜索历史，失去焦点时显示结果并收起键盘
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus means a search was submitted, so results replace the history list and
            // the keyboard closes; gaining focus shows the history again.
            if (!hasFocus) {
                rl_result.setVisibility(View.VISIBLE);
                ll_history.setVisibility(View.GONE);
                Util.closeKeyBoard(ShopSearchActivity.this, et_search);
            } else {
                rl_result.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);

            }
        }

    };


    /**
     * 输入法回车监听，及搜索处理
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Accepts either the IME send action or a hardware Enter; event is null for plain IME
            // actions, hence the null check before reading its key code.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                SearchStr = et_search.getText().toString();
                clearFocus();
                PageIndex = 1;
                getShopList();
                return true;
            }

            return false;
        }

    };

    /**
     * Saves the current keyword to history before dropping focus; dropping focus fires
     * focusChangeListener, which switches the screen to the results view.
     */
    private void clearFocus() {
        addHisotry();
        et_search.clearFocus();
        Util.closeKeyBoard(ShopSearchActivity.this, et_search);
    }

    /**
     * Each chip keeps its own keyword. A tap runs clearFocus, which saves that keyword and
     * rebuilds all chips, then setText, which through afterTextChanged sets SearchStr to the
     * trimmed text, and then searches.
     */
    private void addSearchHistory(final String search) {
        TextView textView = (TextView) View.inflate(this, R.layout.item_search, null);

        textView.setText(search);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStr = search;
                clearFocus();
                et_search.setText(SearchStr.trim());
                PageIndex = 1;
                getShopList();
            }
        });

        linewraplayout.addView(textView);
    }


    /**
     * Blank or all-space keywords are not stored, but the chips are always rebuilt from the
     * database afterwards.
     */
    private void addHisotry() {
        LogUtil.e("SearchStr:" + SearchStr.trim());
        if (!TextUtils.isEmpty(SearchStr.trim()))
            DBUtils.addSearchHistory(SearchStr.trim(), "Shop_SearchHistory");

        List<SearchHistory> searchHistory = DBUtils.getAllSearchHistory("Shop_SearchHistory");
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }
        for (SearchHistory search : searchHistory) {
            addSearchHistory(search.getContent());
        }
    }


    private MyClickListener<ShopBean.ResultBean> shopAdapterListener = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean data, int postognion) {
            // CategoryID is not assigned anywhere in this class, so this extra carries the int
            // default 0.
            startActivity(new Intent(ShopSearchActivity.this, ShopDetailsActivity.class).putExtra("CategoryID", CategoryID).putExtra("ProductSkuID", data.getId()));
        }
    };

    private MyClickListener<String> sortAdapterListener = new MyClickListener<String>() {
        @Override
        public void onClick(String data, int position) {
            Sort = data;
            setTabText(1);
            // The position is saved as a string for the sort adapter's highlight, and
            // SortOrderType is then taken from sortID at that same position.
            sortPosState.setPostion(position + "");
            Sort = data;
            SortOrderType = sortID[position];
            sortAdapter.notifyDataSetChanged();
            hideMarquee();
            PageIndex = 1;
            getShopList();

        }
    };
    /**
     * Order type codes sent as OrderType, one per row of the sort list; position 0 sends an empty
     * value.
     */
    private String[] sortID = new String[]{
            "",
            "5",
            "1",
            "2"
    };

    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {
        @Override
        public void onClick(MallBrandBean.ResultBean data, int postognion) {
            slideslipSquAdapter.notifyDataSetChanged();
            String brandID = "";
            // An empty position in the shared squState posts an empty id, and the "BrandID"
            // subscriber then clears the brand filter.
            if (!TextUtils.isEmpty(squState.getPostion()))
                brandID = data.getId() + "";
            EventBus.getDefault().post(brandID, "BrandID");
        }
    };

    /**
     * Receives the brand id posted by squAdapterListener. It lights the filter tab if a brand or a
     * category is set, otherwise resets it, reloads products and asks for that brand's categories.
     */
    @Subscriber(tag = "BrandID")
    private void BrandID(String data) {
        BrandID = data;
        LogUtil.e("BrandID:" + BrandID);
        if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
            setTabText(4);
        } else
            setTabText(3);
        PageIndex = 1;
        getShopList();
        GetMallSearchInfo(BrandID);
    }


    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean data, int position) {

            // SearchInfo is rebuilt from scratch on each click, parents first and then children,
            // so its order follows the check lists.
            List<RecombinationCatBean.ResultBean> parentChecks = CatState.getParentChecks();
            List<RecombinationCatBean.ResultBean> childChecks = CatState.getChildChecks();

            SearchInfo = "";
            if (parentChecks.size() > 0) {
                setSearchInfo(parentChecks);
            }
            if (childChecks.size() > 0) {
                setSearchInfo(childChecks);
            }
            slideslipCatAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
                setTabText(4);
            } else
                setTabText(3);
            PageIndex = 1;
            getShopList();

        }
    };

    /**
     * 筛选下拉的筛选条件规则
     */
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> CatData) {
        // Joins ids with commas without a leading comma, e.g. parents [3] then children [8, 11]
        // give "3,8,11".
        for (RecombinationCatBean.ResultBean resultBean : CatData) {
            if (TextUtils.isEmpty(SearchInfo))
                SearchInfo = resultBean.getId() + "";
            else
                SearchInfo += "," + resultBean.getId();
        }


    }


    /**
     * Clears the category filter and SpuID but leaves BrandID as it is, then resets the filter tab
     * color and reloads.
     */
    @Subscriber(tag = "clear")
    private void clear(String data) {
        SearchInfo = "";
        SpuID = "";
        setTabText(4);
        PageIndex = 1;
        getShopList();
    }


    /**
     * 请求商品列表
     */
    private void getShopList() {

        LogUtil.e("当前搜索：" + SearchStr);
        // parameters and the values list are parallel: the value at index i is sent under
        // parameters[i], so both must keep the same length and order (13 here).
        String[] parameters = {
                "PageIndex",
                "PageSize",
                "CategoryID",
                "BrandID",
                "ExternalSource",
                "SpuID",
                "SearchInfo",
                "OrderType",
                "IsCollection",
                "UserID",
                "SearchKey",
                "Version",
                "TimeStamp"
        };
        List<String> strings = new ArrayList<>();
        strings.add(PageIndex + "");
        strings.add(PageSize + "");
        strings.add("");
        strings.add(BrandID + "");
        strings.add("");
        strings.add("");
        strings.add(SearchInfo + "");
        strings.add(SortOrderType + "");
        strings.add("");
        strings.add(Util.getUserId() + "");
        strings.add(SearchStr);
        strings.add("1.0");
        strings.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(2, "mallTwo/GetSearchProductPageList", parameters, strings);

        // Each product search also asks for matching brands, so the drawer's brand list follows
        // the current keyword.
        GetSearchMallBrand();

    }

    /**
     * 搜索相关的品牌
     */
    private void GetSearchMallBrand() {

        // Keyword-only brand query; CategoryID and SpuID are sent empty.
        String[] parameters = {
                "CategoryID",
                "SpuID",
                "SearchKey",
                "Version",
                "TimeStamp"
        };
        List<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add(SearchStr);
        strings.add("1.0");
        strings.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(1, "mallTwo/GetSearchMallBrand", parameters, strings);


    }


    /**
     * 获取品牌对应商品的类目
     */
    public void GetMallSearchInfo(String BrandID) {

        String[] parameters = {
                "CategoryID",
                "BrandID",
                "ExternalSource",
                "SpuID",
                "Version",
                "TimeStamp"
        };
        // Uses the argument, not the field BrandID, so the single-brand case in ArrangeMallResult
        // can ask before any brand is posted.
        List<String> strings = new ArrayList<>();
        strings.add("");
        strings.add(BrandID);
        strings.add("");
        strings.add("");
        strings.add("1.0");
        strings.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(3, "mallTwo/GetMallSearchInfo", parameters, strings);


    }

    private void ArrangeMallResult(String data, int position) {
        // Empty or null replies are dropped for all types. For type 2 that skips setEmpty, so the
        // refresh animation is not ended there.
        if (null == data || TextUtils.isEmpty(data))
            return;

        switch (position) {
            case 1://相关品牌

                if (TextUtils.isEmpty(data))
                    return;
                MallBrandBean mallBrandBean = GsonTools.changeGsonToBean(data, MallBrandBean.class);
                if (mallBrandBean.getReturnCode() == 1) {
                    if (mallBrandBean.getResult() != null && mallBrandBean.getResult().size() > 0) {
                        // The keyword is saved and set as the hint only when it found at least one
                        // brand, so initView restores the last search that did.
                        SPHelper.putDefaultString(ShopSearchActivity.this, CommonCode.Shop_Search_KeyWord, SearchStr);
                        //设置商品搜索框内容
                        setSearchHint(SearchStr);
                        //设置适配器数据源
                        mallBrandList = mallBrandBean.getResult();
                        // With exactly one brand it is selected at once and its categories are
                        // requested, without waiting for a tap.
                        if (mallBrandList.size() == 1) {
                            squState.setPostion(mallBrandList.get(0).getId() + "");
                            GetMallSearchInfo(squState.getPostion());
                        }


                        slideslipSquAdapter.setLists(mallBrandList, squState);

                    }

                }


                break;
            case 2://商品列表
                ShopBean shopBean = GsonTools.changeGsonToBean(data, ShopBean.class);
                if (shopBean.getReturnCode() == 1) {
                    // The total count comes in the message field as a number string;
                    // Integer.parseInt throws if it is not numeric.
                    RecordCount = Integer.parseInt(shopBean.getMessage());
                    if (shopBean.getResult() != null && shopBean.getResult().size() > 0) {

                        // Page 1 replaces the list and hands it to the adapter; later pages append
                        // to this.list and notify. An empty page sets RecordCount to 0, so
                        // setEmpty then empties the whole list.
                        if (PageIndex == 1) {
                            this.list = shopBean.getResult();
                            adapter.setLists(list, null);
                        } else {
                            this.list.addAll(shopBean.getResult());
                            adapter.notifyDataSetChanged();
                        }

                    } else RecordCount = 0;
                } else RecordCount = 0;
                setEmpty();

                break;
            case 3://品牌相应的类目

                MallSearchInfoBean mallSearchInfoBean = GsonTools.changeGsonToBean(data, MallSearchInfoBean.class);
                if (mallSearchInfoBean.getReturnCode() == 1) {
                    if (mallSearchInfoBean.getResult() != null && mallSearchInfoBean.getResult().size() > 0) {
                        RecombinationData(mallSearchInfoBean.getResult());
                    }
                }
                break;

        }
    }

    /**
     * Groups the flat category rows under their spec. Only neighboring rows with the same specid
     * merge: specids 7,7,9,7 give three groups [7,7], [9], [7]. The first row of each run also
     * gives the group its name and parent id.
     */
    private void RecombinationData(List<MallSearchInfoBean.ResultBean> result) {

        List<RecombinationCatBean> data = new ArrayList<>();
        int specid = -1;
        for (int i = 0; i < result.size(); i++) {
            MallSearchInfoBean.ResultBean resultBean = result.get(i);

            if (specid != resultBean.getSpecid()) {
                specid = resultBean.getSpecid();
                RecombinationCatBean recombinationCatBean = new RecombinationCatBean();
                recombinationCatBean.setSpecid(resultBean.getSpecid());
                recombinationCatBean.setSpecname(resultBean.getSpecname());
                recombinationCatBean.setParentid(resultBean.getParentid());

                List<RecombinationCatBean.ResultBean> list = new ArrayList<>();
                setResultBean(resultBean, list);
                recombinationCatBean.setList(list);
                data.add(recombinationCatBean);
            } else if (specid == resultBean.getSpecid() && data.size() > 0) {
                setResultBean(resultBean, data.get(data.size() - 1).getList());
            }


        }


        mallSearchinfoList = data;
        slideslipCatAdapter.setLists(data, CatState);

    }

    private void setResultBean(MallSearchInfoBean.ResultBean resultBean, List<RecombinationCatBean.ResultBean> list) {
        RecombinationCatBean.ResultBean bean = new RecombinationCatBean.ResultBean();
        bean.setSpecvalue(resultBean.getSpecvalue());
        bean.setId(resultBean.getId());
        bean.setSpecid(resultBean.getSpecid());

        bean.setParentid(resultBean.getParentid());


        list.add(bean);
    }


    /**
     * 发起请求并按类型分发结果
     */
    public void PostJsonHttp(final int type, final String url, final String[] parameters, final List<String> values) {
        // bindUntilEvent disposes the request when the activity is destroyed. Work runs on the io
        // thread and replies come back on the main thread, so ArrangeMallResult can touch views
        // directly.
        Observable.getInstance().PostJsonHttp(url, parameters, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())//观察者的线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String data) {
                        ArrangeMallResult(data, type);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Only a failed product request runs setEmpty, which stops the refresh
                        // animation; a failed first page resets the count, a failed later page
                        // steps PageIndex back. Failed brand or category requests leave the
                        // current state.
                        Util.dismissLoading();
                        switch (type) {
                            case 1://相关品牌
                                break;
                            case 2:
                                if (PageIndex > 1) PageIndex--;
                                else RecordCount = 0;
                                setEmpty();
                                break;
                            case 3:

                                break;

                        }


                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    @Event(value = {
            R.id.ll1
            , R.id.ll2
            , R.id.ll3
            , R.id.ll_back
            , R.id.tv_right
            , R.id.ll_delete
            , R.id.left_view
            , R.id.ll_sort
            , R.id.ll_search_clear
    }
    )
    private void MyOnlick(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                // If the box is empty but SearchStr still holds the restored hint keyword, the
                // view switch is skipped here. clearFocus below still moves focus away, and the
                // search runs on that hint keyword.
                final String etStr = et_search.getText().toString().trim();
                LogUtil.e("etStr;" + etStr);
                if (TextUtils.isEmpty(etStr) && !TextUtils.isEmpty(SearchStr)) {

                } else {
                    rl_result.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.GONE);

                    Util.closeKeyBoard(this, et_search);
                }
                clearFocus();
                PageIndex = 1;
                getShopList();
                break;
            case R.id.ll1:
                // Each sort or filter tab first closes an open sort panel, and that tap does
                // nothing else.
                if (hideMarquee()) return;
                showMarquee(R.id.ll1);
                break;
            case R.id.ll2:
                if (hideMarquee()) return;
                // The sales tab sends its own order code and resets the sort tab's label through
                // setTabText(2).
                SortOrderType = "3";
                setTabText(2);
                PageIndex = 1;
                getShopList();
                break;
            case R.id.ll3:
                if (hideMarquee()) return;

                showSceent(true);
                break;
            case R.id.left_view:
                showSceent(false);
                break;

            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_delete:
                // requestFocus then clearFocus runs focusChangeListener through both branches,
                // ending on the results view, and the keyboard is reopened afterwards for new
                // input.
                et_search.setText("");
                et_search.requestFocus();
                et_search.clearFocus();
                Util.getInstance().showKeyBoard(this, et_search);
                break;

            case R.id.ll_sort:
                hideMarquee();
                break;
            case R.id.ll_search_clear:

                // Removes stored history and the saved hint keyword, so the next launch starts
                // with no hint.
                DBUtils.deleteAllSearchHistory("Shop_SearchHistory");
                SPHelper.getDefaultSP(ShopSearchActivity.this).edit().remove(CommonCode.Shop_Search_KeyWord).apply();
                linewraplayout.removeAllViews();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear button only while there is text, and keeps SearchStr in step with the
        // trimmed box contents on every edit.
        int s_length = et_search.getText().length();
        ll_delete.setVisibility(s_length > 0 ? View.VISIBLE : View.GONE);

        SearchStr = et_search.getText().toString().trim();
        LogUtil.e("SearchStr:" + SearchStr);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; without it the bus would keep calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 下拉刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always starts again from the first page, and ArrangeMallResult then replaces
        // the list.
        PageIndex = 1;
        getShopList();
    }

    /**
     * 加载更多回调
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

        // Refuses when everything is loaded, e.g. RecordCount 45, PageIndex 2 gives 40 < 45, so
        // page 3 is fetched. Returning false tells the layout no load is running.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // The page request starts after 200 ms. The loading dialog and load-more state close on a
        // fixed 1000 ms timer, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                getShopList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);

        return true;
    }
}
