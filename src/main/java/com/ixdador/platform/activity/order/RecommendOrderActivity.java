/*
 * Shows one order, passed in the intent extra "bean", as a header, and below it a paged list of
 * recommended orders loaded from "revision/SelectOrderRecommendList". initView reads the intent,
 * builds the adapter and footer, then the header, then requests page 1. PageIndex and RecordCount
 * are shared by the fetch, pull-to-refresh and load-more paths. A failed page request rolls
 * PageIndex back so the same page is asked for again. Tapping a list row needs a logged-in user;
 * it fetches that order's details and opens OrderDetails with the parsed bean.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.RecommendOrderListAdapter;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.OrderRecommentdListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推荐订单列表
 */
@ContentView(R.layout.ac_recommend_order)
public class RecommendOrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Views bound from the layout named in ContentView by the xUtils ViewInject annotations.
     */
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private RecommendOrderListAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private String Ids = "";

    /**
     * Handed to the adapter with every list and checked again when a detail screen opens, to
     * decide the "Already" extra for the tapped row.
     */
    private State state = new State<>();
    private List<Integer> BeoverdueS = new ArrayList<>();
    /**
     * Total record count from the last successful page; load-more compares it with PageIndex *
     * PageSize to tell whether another page exists.
     */
    private int RecordCount = 0;
    /**
     * Row click handler given to the adapter. A user id of 0 means nobody is logged in, so it
     * opens LoginActivity and sends no request. Otherwise it asks for the row's details with
     * operate type 2 and remembers the row position.
     */
    private MyClickListener<OrderRecommentdListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderRecommentdListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderRecommentdListBean.LevelOrderListBean bean, int position) {
            if (Util.getUserId() == 0) {//判断是否已经登录
                startActivity(new Intent(RecommendOrderActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ActionAc));
                return;
            }
            getLevelOrderDetail(bean.getSerialNo(), 2, position);
        }
    };
    /**
     * Position of the most recently tapped row; set before the detail request and read when the
     * detail screen opens.
     */
    private int index = 0;
    /**
     * Replaced by the server list on page 1 and appended to on later pages; the same reference
     * goes to the adapter.
     */
    private List<OrderRecommentdListBean.LevelOrderListBean> orderList = new ArrayList<>();
    LinearLayout rl_zero_bzj;
    TextView txt_org_price;
    /**
     * PageIndex is 1-based; each request asks for up to 50 orders.
     */
    private int PageSize = 50, PageIndex = 1;
    private boolean isf = false;
    /**
     * Order shown in the header and whose serial number keys the list request; when it is null,
     * getGameList sends nothing.
     */
    OrderDeatilsBean orderDeatilsBean;
    private TextView tv_empty;

    LinearLayout rl_safety;
    LinearLayout rl_efficiency;
    TextView tv_security_price, tv_efficiency_price, tv_order_pei, tv_details_title;
    TextView tv_status_xs, tv_icon_yx;

    TextView txt_status_qs;
    TextView tv_details_time_limit, txt_limit_end;
    TextView tv_details_area;
    View view_line1, view_line2;

    TextView tv_order_title_head;

    /**
     * Order matters: initHomeParameters creates the adapter that initheadview adds its header to.
     * getdata runs last, after the list and header exist.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        Ids = getIntent().getStringExtra("Ids");

        iv_back.setOnClickListener(v -> onBackPressed());
        //刷新加载
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder.setRefreshTopTex("找代练,就上示例平台");

        initHomeParameters();//初始化
        initheadview();//添加头信息

        getdata();
    }

    /**
     * 添加头信息
     */
    private void initheadview() {
        // The header scrolls as the adapter's first item instead of being a fixed view, so it
        // moves with the list.
        View head_view = View.inflate(this, R.layout.item_head_recommend_order, null);
        tv_order_title_head = head_view.findViewById(R.id.tv_order_title_head);
        tv_details_title = head_view.findViewById(R.id.tv_order_title);
        tv_order_pei = head_view.findViewById(R.id.tv_order_pei);
        txt_status_qs = head_view.findViewById(R.id.txt_status_qs);

        tv_icon_yx = head_view.findViewById(R.id.tv_icon_yx);
        tv_status_xs = head_view.findViewById(R.id.tv_status_xs);

        tv_details_time_limit = head_view.findViewById(R.id.tv_details_time_limit);
        txt_limit_end = head_view.findViewById(R.id.txt_limit_end);

        tv_security_price = head_view.findViewById(R.id.tv_security_price);
        tv_efficiency_price = head_view.findViewById(R.id.tv_efficiency_price);
        tv_details_area = head_view.findViewById(R.id.tv_details_area);

        rl_safety = head_view.findViewById(R.id.rl_safety);
        rl_efficiency = head_view.findViewById(R.id.rl_efficiency);
        rl_zero_bzj = head_view.findViewById(R.id.rl_zero_bzj);
        txt_org_price = head_view.findViewById(R.id.txt_org_price);
        view_line1 = head_view.findViewById(R.id.view_line1);
        view_line2 = head_view.findViewById(R.id.view_line2);

        ImageView order_image = head_view.findViewById(R.id.order_image);//返回
        TextView tv_price3 = head_view.findViewById(R.id.tv_price3);//底部价格
        // An empty unit price is shown as is; otherwise it is parsed and cut to two decimals, so
        // "12.5" becomes "约¥12.50/场". A non-numeric, non-empty value would throw here from
        // parseDouble.
        String unitPrice = orderDeatilsBean.getUnitPrice();
        String price3 = !TextUtils.isEmpty(unitPrice) ? RetainPrice(Double.parseDouble(unitPrice)) : unitPrice;
        tv_price3.setText("约" + Html.fromHtml("&yen") + price3 + "/场");//价格
        TextView tv_price = head_view.findViewById(R.id.tv_price);
        tv_price.setText(String.valueOf(orderDeatilsBean.getPrice()));
        // This header image, like the toolbar back button, closes the screen.
        order_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendOrderActivity.this.finish();
            }
        });
        //保证金定义
        head_view.findViewById(R.id.ll_guarantee_definition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RecommendOrderActivity.this, OrderProblemActivity.class)
                        .putExtra("problemID", 8).putExtra("title", "保证金定义"));
            }
        });
        // setDetails only runs after the header's views are looked up, because it writes straight
        // into them.
        adapter.addHeader(head_view);
        setDetails(orderDeatilsBean);//初始化数据
    }

    /**
     * Fills the header from the given order; a null bean leaves it untouched. The time-limit text
     * depends on LevelType2, read from the orderDeatilsBean field rather than the parameter. For
     * "19" or "20" with a settle date, it shows the formatted date plus "完成" and blanks the
     * suffix, else the numeric limit. For "21" it shows the season end. Any other type shows the
     * numeric limit.
     */
    public void setDetails(OrderDeatilsBean bean) {
        if (bean != null) {
            bean.getGameID();//游戏id
            bean.getIsPub();//游戏是否支持发单

            setOrderTitle();//订单标题
            tv_security_price.setText(String.valueOf(bean.getEnsure1()));
            tv_efficiency_price.setText(String.valueOf(bean.getEnsure2()));

            // An empty game name is turned into "" before it is combined with zone and server into
            // the area text.
            String gameType2 = bean.getGame();
            if (TextUtils.isEmpty(gameType2)) {
                gameType2 = "";
            } else {
                gameType2 = bean.getGame();
            }
            tv_details_area.setText(Util.getInstance().DistrictTransformation(gameType2, bean.getZone(), bean.getServer()));
            if (orderDeatilsBean.getLevelType2().equals("19") || orderDeatilsBean.getLevelType2().equals("20")) {
                if (!orderDeatilsBean.getGbSettleDate().isEmpty()) {
                    tv_details_time_limit.setText(TimeUtil.cmTimeFormats(orderDeatilsBean.getGbSettleDate()) + "完成");
                    txt_limit_end.setText("");
                } else {
                    tv_details_time_limit.setText(String.valueOf(bean.getTimeLimit()));
                }
            } else if (orderDeatilsBean.getLevelType2().equals("21")) {//赛季的
                tv_details_time_limit.setText("赛季结束");
                txt_limit_end.setText("");
            } else {//其他的
                tv_details_time_limit.setText(String.valueOf(bean.getTimeLimit()));
            }

            // Runs last so the zero-deposit layout can hide the deposit rows filled in just above.
            setZeroOrderView(bean);
        }
    }

    /**
     * 处理零保证金数据
     */
    private void setZeroOrderView(OrderDeatilsBean bean) {
        // Only NoEnsure equal to "1" swaps the two deposit rows and their divider lines for the
        // zero-deposit row. Any other value leaves the layout's own visibility unchanged.
        if (bean.getNoEnsure().equals("1")) {
            rl_safety.setVisibility(View.GONE);
            rl_efficiency.setVisibility(View.GONE);
            rl_zero_bzj.setVisibility(View.VISIBLE);
            // The struck-through price is built from the two deposit values joined with +,
            // followed by "元".
            String org_price = (bean.getEnsure1() + bean.getEnsure2() + "");
            txt_org_price.setText(org_price + "元");
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            // setFlags replaces the paint's whole flag set, so only strike-through and
            // anti-aliasing stay on this text.
            txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);//中划线
        }
    }

    /**
     * 订单标题
     */
    private void setOrderTitle() {
        Util.getInstance().setOrDraw(this, orderDeatilsBean, tv_order_title_head, tv_details_title, tv_order_pei, txt_status_qs, tv_icon_yx, tv_status_xs);
    }

    /**
     * 格式化两位小数
     */
    private String RetainPrice(double value) {
        // "##0.00" always keeps at least one integer digit and exactly two decimals: 0.5 gives
        // "0.50" and 3 gives "3.00". DecimalFormat rounds half-even by default.
        return new DecimalFormat("##0.00").format(value);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets up a vertical list with fixed size and nested scrolling off, so the refresh layout
     * handles scrolling. It wires the row click listener and adds the footer before any data
     * arrives.
     */
    private void initHomeParameters() {
        adapter = new RecommendOrderListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);// 如果可预知固定的高度，可以设置为true，
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setPayClick(clickListener);//点击接口
        initFootView();
    }

    /**
     * Footer holding tv_empty, which load-more uses for the "no more orders" text. The 48dp bottom
     * margin keeps the last row clear of the screen's bottom.
     */
    private void initFootView() {
        View foot_view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot_view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        foot_view.setLayoutParams(layoutParams);
        adapter.addfooter(foot_view);
    }

    /**
     * 游戏列表
     */
    private void getdata() {
        getGameList();
    }

    @Override
    protected void setListener() {
    }

    @Event(value = {R.id.rl_head, R.id.tv_refresh, R.id.tv_food})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                break;
            case R.id.tv_refresh:
                break;
            case R.id.tv_food:
                break;
        }
    }

    /**
     * 派单/推单详情
     */
    private void getLevelOrderDetail(String serialNO, int OperateType, int position) {
        // Saved first, so toOrderDeatilsAc can check this row's position once the response comes
        // back.
        index = position;
        Util.showDialog(getSupportFragmentManager());
        // With the xUtils callback, onSuccess and onError only record the outcome; onFinished runs
        // after either and does all parsing. A "Result" key in the body means a failure code.
        // Session codes send the user to login, and LOGIN_DATA_Fail or -106 give the same "status
        // changed" toast. Any other code returns silently. A body without "Result" is the order
        // itself.
        Http.LevelOrderDetail(serialNO, OperateType, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;//是否出现网络异常

            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    this.result = data;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the refresh spinner and loading dialog whatever the outcome, before the
                // body is looked at.
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(RecommendOrderActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail || object.getInt("Result") == -106) {
                                ToastUtils.showShort("订单状态已改变！");
                            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                                ToastUtils.showShort("订单已删除！");
                            }
                            return;
                        }
                        toOrderDeatilsAc(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Parses the whole response as the order and opens OrderDetails with it. "youxuan" is true
     * only when IsGoodOrder equals 1, and "Already" is added only when state lists the tapped
     * position.
     */
    private void toOrderDeatilsAc(String details) {
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(details, OrderDeatilsBean.class);
        Intent intent = new Intent(RecommendOrderActivity.this, OrderDetails.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", "dai");
        intent.putExtra("Sort_Str", "");
        intent.putExtra("SourceType", "2");
        intent.putExtra("youxuan", bean.getIsGoodOrder() == 1);
        if (state.getBeoverdueS().contains(index)) {
            intent.putExtra("Already", true);
        }
        startActivity(intent);
    }

    /**
     * Keys and values are parallel lists, so values must be added in key order. TimeStamp is the
     * current time in seconds.
     */
    private void getGameList() {
        if (orderDeatilsBean == null) {
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"UserId", "SerialNo", "PageSize", "PageIndex", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add("" + Util.getUserId());
        values.add("" + orderDeatilsBean.getSerialNo());
        values.add("" + PageSize);
        values.add("" + PageIndex);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        newGetHttp(1, "revision/SelectOrderRecommendList", keys, values);
    }

    /**
     * Runs the GET on the io scheduler and handles results on the main thread.
     * bindUntilEvent(DESTROY) drops the result once the activity is destroyed. Only ReturnCode 1
     * is a success; its "Result" field is a JSON string parsed again as the list bean.
     */
    public void newGetHttp(final int Method, final String MethodName, String[] Keys, List<String> Values) {
        Observable.getInstance().GetHttp(MethodName, Keys, Values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        Util.dismissLoading();
                        // Any failure after page 1 rolls PageIndex back. For example, load-more
                        // moves it from 2 to 3, the request fails, and it returns to 2, so the
                        // next load-more asks for page 3 again.
                        if (result == null || TextUtils.isEmpty(result)) {
                            if (PageIndex > 1) PageIndex--;
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1) {//查询成功
                                OrderRecommentdListBean bean = GsonTools.changeGsonToBean(object.getString("Result"), OrderRecommentdListBean.class);
                                RecordCount = bean.getRecordCount();
                                // Page 1 replaces the list so a refresh drops old rows; later
                                // pages append.
                                if (PageIndex == 1) {
                                    orderList = bean.getOrderList();
                                } else {
                                    orderList.addAll(bean.getOrderList());
                                }
                                adapter.setLists(orderList, state);
                            } else if (PageIndex > 1) {
                                PageIndex--;
                            }
                        } catch (JSONException e) {
                            if (PageIndex > 1) PageIndex--;
                            e.printStackTrace();
                        } catch (Exception e) {
                            if (PageIndex > 1) PageIndex--;
                            e.printStackTrace();
                        }
                    }

                    // Network errors apply the same page rollback as bad responses, and also close
                    // the spinners.
                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        if (PageIndex > 1) PageIndex--;
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addBeoverdues(int position, List<OrderListBean.LevelOrderListBean> orderList) {
        for (int i = position; i < orderList.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    /**
     * Pull-to-refresh always starts again from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        isf = false;
        getdata();
    }

    /**
     * Returning false tells the refresh layout there is nothing to load. With 120 records and 50
     * per page: page 1 gives 50 < 120 and loads; page 2 gives 100 < 120 and loads; page 3 gives
     * 150 >= 120 and stops. A RecordCount of 0 stops at once.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        tv_empty.setVisibility(View.GONE);
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
            refreshLayout.endLoadingMore();
            return false;
        } else {
            // The next page is requested after 200 ms. The dialog and load-more spinner are closed
            // 1000 ms after that on a timer, whether or not the response has come back; onNext
            // also closes them when it arrives.
            Util.showDialog(getSupportFragmentManager());
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PageIndex++;// 加载下一页数据
                    getdata();
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 加载完数据设置为不加载状态，将加载进度收起来
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                }
            };
            handler.postDelayed(runnable, 200);
            return true;
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}
