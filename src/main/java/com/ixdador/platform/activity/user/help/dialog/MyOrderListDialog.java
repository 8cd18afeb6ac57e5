/*
 * A full-screen dialog fragment that lets the user search their own orders and pick one.
 * onCreateView injects the views and chooses one of two modes from type. Type 4 uses
 * TgOrderSearchAdapter and GetHttp through the RxJava Observable. Every other type uses
 * OrderSearchAdapter and Http.GetLevelOrderMyList, filtered by Publish, Status and CancelStatus.
 * Editing the search text, pressing send or Enter, or clearing the text restarts at page 1, and
 * pulling up loads further pages. A tapped row is stored with its position in the State shared
 * with the adapter, and the confirm button hands both to the listener from setItemClick or
 * setItemClickTg.
 */
package com.ixdador.platform.activity.user.help.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.entity.TrusteeshipaListBean;
import com.ixdador.platform.activity.user.help.adapter.OrderSearchAdapter;
import com.ixdador.platform.activity.user.help.adapter.TgOrderSearchAdapter;
import com.ixdador.platform.activity.user.help.entity.SearchOrderEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this layout id when x.view().inject runs in onCreateView, and the ViewInject fields
 * below are filled at that moment, so they are null before onCreateView.
 */
@ContentView(R.layout.dialog_order_list)
public class MyOrderListDialog extends BaseDialogFragment {
    @ViewInject(R.id.et_search)
    EditText et_search;//搜索框
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Only one of the two adapters is ever created, depending on type, so the other stays null for
     * the dialog's whole life.
     */
    OrderSearchAdapter adapter;
    TgOrderSearchAdapter adapterTG;
    BGANormalRefreshViewHolder refreshViewHolder;//下拉刷新头部
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;//刷新布局
    private TextView tv_empty;
    private Context mContext;
    private MyClickListener<SearchOrderEntity.LevelOrderListBean> defineClick;//选中按钮
    private MyClickListener<TrusteeshipaListBean.ResultBean> defineClickTg;//选中按钮
    private SearchOrderEntity.LevelOrderListBean levelOrderListBean;
    private TrusteeshipaListBean.ResultBean levelOrderListBeanTg;
    /**
     * Shared with the active adapter through setLists; position -1 means no row is selected, and
     * the adapter redraws its highlight from it.
     */
    private State state;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;//清楚选中的
    /**
     * Type 4 switches every request to the trusteeship endpoint; type 5 takes the default
     * Publish=100 path but drops rows whose status is 11.
     */
    private int type=1;//1全部订单   2未完结订单   3已完结订单    4托管订单  5抽奖订单
    private int pos;

    /**
     * The no-title style with the custom theme must be set before the dialog is created, hence in
     * the constructor.
     */
    public MyOrderListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    /**
     * Returns this so it can be chained before show(); onCreateView reads type and IsPublish, so
     * this must run first.
     */
    public MyOrderListDialog build(Context context,int isPublish,int type) {
        return create(context,isPublish,type);
    }
    private MyOrderListDialog create(Context context,int isPublish,int type) {
        this.mContext = context;
        IsPublish = isPublish;
        this.type=type;
        return this;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("isPublish", IsPublish);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            IsPublish = savedInstanceState.getInt("isPublish", IsPublish);
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        et_search.addTextChangedListener(etListener);
        et_search.setOnEditorActionListener(mEditorActionListener);
        Util.getInstance().showKeyBoard(getActivity(), et_search);
        // The mode decides the adapter, the refresh delegate and the request used for the rest of
        // the dialog's life.
        if (type==4){//托管订单
            initRcyTG();
            RefreshTG();
        }else {
            initRcy();
            if (type==2){//未完结订单
                // These filter codes are sent to the server unchanged as the Status and Publish
                // request values.
                Status=66;
                Publish=101;
            }else if (type==3){//已完结订单
                Status=16;
                CancelStatus=15;
                Publish=101;
            }else {
                // Type 1, type 5 and any unknown type all land here with Status and CancelStatus
                // left at 0.
                Publish=100;//默认显示全部订单
            }
            Refresh();//刷新订单
        }
        return view;
    }

    public void setItemClick(MyClickListener<SearchOrderEntity.LevelOrderListBean> defineClick) {
        this.defineClick = defineClick;
    }
    public void setItemClickTg(MyClickListener<TrusteeshipaListBean.ResultBean> defineClickTg) {
        this.defineClickTg = defineClickTg;
    }
    /**
     * Clearing the text refreshes and returns early, so the dialog stays open, while cancel and
     * confirm both fall through to dismiss.
     */
    @Event(value = {R.id.ll_delete,R.id.txt_cancle,R.id.txt_define})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                SearchStr = "";
                // Setting the text to empty also fires etListener, which issues its own refresh
                // after this one.
                et_search.setText("");
                if (type==4){//托管
                    RefreshTG();
                }else {
                    Refresh();
                }
                return;
            case R.id.txt_cancle://取消
                break;
            case R.id.txt_define://确定
                if (type==4){//托管
                    // If no row was tapped the stored bean is null and the dialog closes without
                    // calling the listener.
                    if (levelOrderListBeanTg!=null) {//TG
                        // state.getPos() is the adapter position saved on tap, or the one restored
                        // after a reload found the same bean again.
                        defineClickTg.onClick(levelOrderListBeanTg, state.getPos());
                    }
                }else {//悬赏
                    if (levelOrderListBean != null) {
                        defineClick.onClick(levelOrderListBean, state.getPos());
                    }
                }
                break;
        }
        dismissAllowingStateLoss();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog window exists, so its attributes can be changed here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim of 0.1 keeps the screen behind only slightly darkened; FLAG_DIM_BEHIND is what
        // makes dimAmount take effect.
        params.dimAmount = 0.1f;//灰度
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;//去掉模糊效果以更改灰度
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);//dialog外面触摸时，可以关闭dialog。
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width is set to the display's pixel width while height keeps the MATCH_PARENT set above.
        getDialog().getWindow().setLayout(outMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        // Returning true for every back-key event consumes it, so back never closes the dialog;
        // only the buttons or an outside touch do.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }
    /**
     * Search fires on the IME send action or on an Enter key event, and event may be null for IME
     * actions, hence the null check.
     */
    private TextView.OnEditorActionListener mEditorActionListener = (TextView v, int actionId, KeyEvent event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Unlike the text watcher, this path does not trim the text.
            SearchStr = et_search.getText().toString();
            if (type==4){//托管
                RefreshTG();
            }else {
                Refresh();
            }
            return true;
        }
        return false;
    };

    /**
     * 输入框输入时
     */
    private TextWatcher etListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke starts a new page-1 request and shows the clear icon only while there
            // is text.
            int length = et_search.getText().length();
            ll_delete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);//展示清除图标
            SearchStr = et_search.getText().toString().trim();
            if (type==4){//托管
                RefreshTG();
            }else {
                Refresh();
            }
        }
    };

    private void initRcyTG() {
        // Same list setup as initRcy, but for trusteeship rows and the delegatetg delegate.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        adapterTG = new TgOrderSearchAdapter(getActivity());
        recyclerView.setAdapter(adapterTG);
        state = new State();
        state.setPos(-1);
        mRefreshLayout.setDelegate(delegatetg);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        initTgFootView();
        // Saves the tapped bean and its position, then redraws every row so the adapter can move
        // the highlight to the new position.
        adapterTG.setPayClick((levelOrderListBeanTg, pos) -> {
            this.levelOrderListBeanTg = levelOrderListBeanTg;
            state.setPos(pos);
            adapterTG.notifyDataSetChanged();
        });
    }

    private BGARefreshLayout.BGARefreshLayoutDelegate delegatetg = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            tv_empty.setVisibility(View.GONE);
            RefreshTG();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

            // Stops when no more records exist, e.g. RecordCount 45 and PageSize 20: after page 2,
            // 40 < 45 loads page 3, and after page 3, 60 >= 45 stops.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                mRefreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getFragmentManager());
            // Waits 200 ms, then advances the page and requests it; 1000 ms later it hides the
            // loading dialog and ends the load-more state whether or not the response has arrived.
            new Handler().postDelayed(() -> {
                PageIndex++;
                GetTGOrderList();
                new Handler().postDelayed(() -> {
                    Util.dismissLoading();
                    refreshLayout.endLoadingMore();
                }, 1000);
            }, 200);
            return true;
        }
    };
    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        // IsPublish from build is passed on, so build must run before the view is created.
        adapter = new OrderSearchAdapter(getActivity(),IsPublish);
        recyclerView.setAdapter(adapter);
        state = new State();
        state.setPos(-1);
        mRefreshLayout.setDelegate(delegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        initFootView();
        // The bean kept here is also looked up again after every reload, so the highlight follows
        // it to its new index.
        adapter.setPayClick((levelOrderListBean, pos) -> {
            this.levelOrderListBean = levelOrderListBean;
            state.setPos(pos);
            adapter.notifyDataSetChanged();
        });
    }
    private BGARefreshLayout.BGARefreshLayoutDelegate delegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            tv_empty.setVisibility(View.GONE);
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

            // Same paging rule as the trusteeship delegate, based on the shared RecordCount and
            // PageIndex.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                mRefreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getFragmentManager());
            new Handler().postDelayed(() -> {
                PageIndex++;
                // The current filter fields are passed explicitly because GetLevelOrderMyList's
                // parameters shadow them.
                GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
                new Handler().postDelayed(() -> {
                    Util.dismissLoading();
                    refreshLayout.endLoadingMore();
                }, 1000);
            }, 200);
            return true;
        }

    };

    /**
     * Resets to page 1 and sets OverDays to OrderUnfinished, which is "0", so the request always
     * sends "0" for it.
     */
    public void Refresh() {
        Util.showDialog(getFragmentManager());
        PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }
    //刷新托管
    public void RefreshTG() {
        // The trusteeship request reads PageIndex and SearchStr from the fields, so only the page
        // needs resetting here.
        Util.showDialog(getFragmentManager());
        PageIndex = 1;
        refresh = true;
        GetTGOrderList();
    }

    private void clearList() {
        if (refresh) {
            if (list != null) {
                if (list.size() > 0) {
                    list.clear();
                    refresh = false;
                }
            }
        }
    }

    private int IsPublish;
    /**
     * The footer is inflated with the application context and given a 48 dp bottom margin;
     * tv_empty starts invisible until a response arrives.
     */
    private void initFootView() {
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(mContext, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
    }
    /**
     * Both footer builders assign tv_empty, and only the one for the active mode runs.
     */
    private void initTgFootView() {
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(mContext, 48));
        view.setLayoutParams(layoutParams);
        adapterTG.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the footer text once the last page is loaded, e.g. RecordCount 15 on page 1: 1*20 >=
     * 15, so it is shown; it also stops any pull-down refresh animation.
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String overdays) {
        for (LevelOrderList.LevelOrderListBean bean : list) {
            bean.setOverdays(overdays);
        }
        return list;
    }

    /**
     * After the first page this list is handed to the adapter by setLists, and later pages are
     * added in place.
     */
    private List<SearchOrderEntity.LevelOrderListBean> list = new ArrayList<>();
    private List<TrusteeshipaListBean.ResultBean> listTG = new ArrayList<>();
    /**
     * RecordCount is the server's total, which drives both the load-more stop rule and setEmpty.
     */
    private int RecordCount = 0, CompleteCount = 0, UnfinishedCount = 0;
    private int Publish;//发单状态
    /**
     * PageIndex is 1-based; page 1 replaces data and higher pages append.
     */
    private int PageIndex = 1, PageSize = 20, Status = 0, CancelStatus = 0, GameID = 0;
    public String OverDays = "-99", SearchStr = "";
    private boolean refresh = false;
    private String OrderComplete = "0", OrderUnfinished = "0";
    //TG订单列表接口
    private void GetTGOrderList() {
        // Names and values are matched by position, so the order of values.add calls must follow
        // this array.
        String[] params = {"PageIndex", "PageSize", "UserID",
                "GameId", "Title", "Status",
                "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(Util.getUserId() + "");
        // GameId is sent empty and Status is fixed to "101", so trusteeship search only varies by
        // page and title.
        values.add("");
        values.add(SearchStr);
        values.add("101");
        // The timestamp is the current time in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("escrowBilling/GetTGOrderListNew",params,values);
    }

    public void GetHttp(String RequestCode,String[] params,List<String> values){
        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // the adapter and views may be touched.
        Observable.getInstance().GetHttp(RequestCode,params,values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String data) {
                        // Null or empty responses are ignored without dismissing the loading
                        // dialog or calling setEmpty.
                        if (data!=null && !TextUtils.isEmpty(data)){
                            Util.dismissLoading();
                            TrusteeshipaListBean TrusteeshipaList= GsonTools.changeGsonToBean(data, TrusteeshipaListBean.class);
                            if (TrusteeshipaList.getReturnCode()==1) {
                                // The total count arrives in the message field as text and is
                                // parsed to an int.
                                RecordCount = Integer.parseInt(TrusteeshipaList.getMessage());
                                if (RecordCount==0){
                                    listTG.clear();
                                    state.setPos(-1);
                                    levelOrderListBeanTg = null;
                                    adapterTG.notifyDataSetChanged();
                                }else {
                                    // Page 1 swaps in the new list object and gives it to the
                                    // adapter with the shared state; later pages append to that
                                    // same object.
                                    if (PageIndex == 1) {
                                        listTG = TrusteeshipaList.getResult();
                                        if (levelOrderListBeanTg != null) {
                                            state.setPos(-1);
                                            for (int i = 0; i < listTG.size(); i++)
                                                if (TextUtils.equals(listTG.get(i).getSerialno(), levelOrderListBeanTg.getSerialno())) state.setPos(i);
                                            if (state.getPos() == -1) levelOrderListBeanTg = null;
                                        }
                                        adapterTG.setLists(listTG,state);
                                    } else {
                                        listTG.addAll(TrusteeshipaList.getResult());
                                        adapterTG.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Runs for any non-empty response, even when the return code is not 1
                            // and the list was left unchanged.
                            setEmpty();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // On failure the user sees a toast and the footer is updated from the
                        // counts already held.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        if (PageIndex > 1) PageIndex--;
                        setEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * xUtils calls onSuccess first and onFinished last, so parsing is done in onFinished only when
     * no error was flagged and a result was stored.
     */
    private void GetLevelOrderMyList(int PageIndex, int PageSize, int Publish, int Status, int CancelStatus, int GameID, String OverDays, String SearchStr) {
        Http.GetLevelOrderMyList(
                PageIndex + "",
                PageSize + "",
                Publish + "",
                Status + "",
                CancelStatus + "",
                GameID + "",
                OverDays,
                SearchStr,
                new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String _result) {
                        if (_result != null) {
                            result = _result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                        if (PageIndex > 1 && MyOrderListDialog.this.PageIndex == PageIndex) MyOrderListDialog.this.PageIndex--;
                        ToastUtils.showShort("网络异常，请稍后再试");
                        setEmpty();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A Result key means the server reported an error; only the two
                                // login-expiry codes act, by sending the user to login, and any
                                // other code leaves the list as it was.
                                if (!jsonObject.isNull("Result")) {//返回错误
                                    if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)
                                        Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                    setEmpty();
                                } else {//返回成功
                                    RecordCount = jsonObject.getInt("RecordCount");
                                    if (RecordCount == 0) {
                                        list.clear();
                                        state.setPos(-1);
                                        levelOrderListBean = null;
                                        adapter.notifyDataSetChanged();
                                        setEmpty();
                                    } else {
                                        //第一页时替换旧数据
                                        if (MyOrderListDialog.this.PageIndex == 1) {
                                            list.clear();
                                        }
                                        //解析数据
                                        SearchOrderEntity orderListEntity = GsonTools.changeGsonToBean(result, SearchOrderEntity.class);
                                        if (orderListEntity.getLevelOrderList() != null) {
                                            if (orderListEntity.getLevelOrderList().size() > 0) {
                                                // i-- keeps the loop on the element that shifted
                                                // into the removed slot, e.g. statuses [11, 11, 3]:
                                                // index 0 is removed twice, then 3 is kept.
                                                if(type==5) {//抽奖订单筛选（归档的不显示）
                                                    for (int i = 0; i < orderListEntity.getLevelOrderList().size(); i++) {
                                                        if (orderListEntity.getLevelOrderList().get(i).getStatus() == 11) {//归档
                                                            orderListEntity.getLevelOrderList().remove(i);
                                                            i--;
                                                        }
                                                    }
                                                }
                                                list.addAll(orderListEntity.getLevelOrderList());
                                            }
                                        }
                                        //是否需要标识
                                        if (levelOrderListBean!=null) {
                                            state.setPos(-1);
                                            for (int i = 0; i < list.size(); i++)
                                                if (TextUtils.equals(list.get(i).getSerialNo(), levelOrderListBean.getSerialNo())) state.setPos(i);
                                            if (state.getPos() == -1) levelOrderListBean = null;
                                        }
                                        // Page 1 hands the list and state to the adapter; later
                                        // pages only need a redraw because the adapter already
                                        // holds this list.
                                        if (MyOrderListDialog.this.PageIndex == 1) {
                                            adapter.setLists(list, state);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        setEmpty();
                                    }
                                }
                            } catch (JSONException e) {
                                // Parse failures are printed and the refresh state is ended; the loading dialog was already
                                // dismissed and the list keeps its previous contents.
                                e.printStackTrace();
                                setEmpty();
                            }
                        }
                    }
                });

    }

}
