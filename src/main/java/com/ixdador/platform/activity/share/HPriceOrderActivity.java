/*
 * Shows a paged list of high-price orders for one of two game IDs and lets the user share an
 * order. On first window focus it loads a banner ad and page 1. Pull-to-refresh resets PageIndex
 * to 1, and load-more increments it while PageIndex*PageSize is below RecordCount. Every list
 * request goes through getGoodLevelOrder, whose result either replaces or extends list. Tapping an
 * order stores it in mBean and SerialNo and fetches a share link into shareOrderBean; a
 * ShareDialog then routes to a screenshot page, a clipboard copy or an OrderDetailDialog that
 * copies text and opens another app. Message 1001 on mHandler settles the refresh header and the
 * footer text.
 */
package com.ixdador.platform.activity.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.share.adapter.HPriceOrderAdapter;
import com.ixdador.platform.activity.share.entity.HPOrderBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 高价订单
 */
@ContentView(R.layout.activity_hprice_order)
public class HPriceOrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.tv_wz)
    TextView tv_wz;
    @ViewInject(R.id.tv_lol)
    TextView tv_lol;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    private BGANormalRefreshViewHolder refreshViewHolder;
    HPriceOrderAdapter adapter;
    /**
     * 1-based page number sent to the server. Being static, it is shared by every instance of this
     * activity; initView resets it to 1 on each opening.
     */
    private static int PageIndex = 1;//页码
    private static int PageSize = 20;//每页显示条数
    /**
     * Total order count parsed from the "Message" field of the last list response; 0 means empty
     * or unknown and blocks load-more.
     */
    private int RecordCount = 0;
    /**
     * Set to 100 by tv_lol and 107 by tv_wz, and sent as a string with each list request.
     */
    private static int GameID = 100;//游戏类型  100 或 107
    private static int IsPub = 1;
    /**
     * Rows backing the adapter. Page 1 replaces this reference with the parsed result, and later
     * pages are appended to it in place.
     */
    private List<HPOrderBean.ResultBean> list = new ArrayList<>();
    //分享链接（ShareOrder 的返回），拼进分享文字
    private ShareOrderBean shareOrderBean;
    /**
     * Footer text shown when there is nothing more to load; hidden while more pages remain.
     */
    private TextView tv_empty;
    /**
     * Banner target URL filled by getShareAD; while empty, tapping the banner does nothing.
     */
    private String Link = "";
    /**
     * Guards the initial loads so they run on the first focus gain only.
     */
    private boolean loadView = true;

    /**
     * Order last tapped in the list; getShareOrderContent reads it, so it must be set before any
     * share text is built.
     */
    HPOrderBean.ResultBean mBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.s_hprice_order));
        PageIndex = 1;
        // Vertical list whose adapter reports share taps through clickListener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        adapter = new HPriceOrderAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setPayClick(clickListener);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Footer inflated with a null root, so it gets MATCH_PARENT width params set by hand
        // before being added to the adapter.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(params);
        adapter.addfooter(footView);
    }

    @Override
    protected void setListener() {
        // The activity itself receives refresh and load-more callbacks; the scroll listener
        // toggles the back-to-top button.
        mRefreshLayout.setDelegate((BGARefreshLayout.BGARefreshLayoutDelegate) this);
        recycleview.addOnScrollListener(recyclerViewListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Initial requests wait until the window first gains focus rather than running in
        // initView.
        if (loadView) {
            if (hasFocus) {
                // Cleared before posting, so later focus changes, such as returning from a dialog,
                // do not reload the list.
                loadView = false;
                // Both requests are deferred through x.task().post instead of running inside the
                // focus callback.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        getShareAD();
                        getGoodLevelOrder();
                    }
                });
            }
        }
    }

    @Event(value = {R.id.iv_head, R.id.ll_left, R.id.rl_top, R.id.tv_lol, R.id.tv_wz})
    private void HpOrderOnclik(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_head:
                // The banner opens a web page only after getShareAD has stored a link.
                if (!TextUtils.isEmpty(Link)) {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("详情", Link)));

                }
                break;
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.tv_lol:
                // Switching game resets to page 1, so the response replaces the list instead of
                // being appended to it.
                PageIndex = 1;
                GameID = 100;
                tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
                getGoodLevelOrder();
                break;
            case R.id.tv_wz:
                PageIndex = 1;
                GameID = 107;
                tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
                getGoodLevelOrder();
                break;
        }
    }

    /**
     * 获取分享订单的内容
     */
    private String getShareOrderContent(HPOrderBean.ResultBean mBean, ShareOrderBean shareOrderBean) {
        String flag = "公共频道";
        if (mBean.getIsPub() == 1) {
            flag = "公共频道";
        } else {
            if (mBean.getIsPub() == 0 || mBean.getIsPub() == 4)
                flag = "内部频道";
            else {
                if (mBean.getIsPub() == 2)
                    flag = "优选频道";
                else flag = "陪练频道";
            }
        }
        // Lines: game/zone/server, serial number, channel with an unaccepted status, task title,
        // price in yuan, the full link, then the copy-token instruction.
        String shareContent = mBean.getGame() + "/" + mBean.getZone() + "/" + mBean.getServer() + "\n" +
                mBean.getSerialNo() + "\n" + flag + ":未接手" + "\n"
                + "订单任务:" + mBean.getTitle() + "\n" +
                "订单价格:" + mBean.getPrice() + "元" + "\n" + shareOrderBean.getLink() + "\n" +
                "点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
        return shareContent;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Resets to page 1 and reloads. The header is closed after a fixed second whatever the
        // response, and the 1001 message also calls endRefreshing.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.endRefreshing();
                    }

                }, 1000);
                PageIndex = 1;
                getGoodLevelOrder();
            }
        });

    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

        // Loads more only when the total is known and the pages fetched so far do not cover it.
        // With PageSize 20 and RecordCount 45: page 1 gives 20<45 and loads page 2; page 2 gives
        // 40<45 and loads page 3; page 3 gives 60, not below 45, so the footer shows and false is
        // returned.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            Handler h = new Handler();
            // After the loading dialog is shown, the page is advanced 200 ms later. The dialog and
            // the load-more state are then closed one second later, whether or not the request has
            // finished.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getGoodLevelOrder();
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }

                    }, 1000);
                }

            }, 200);
            // true tells BGARefreshLayout that loading is under way; false tells it there is
            // nothing more.
            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * 获取高价订单列表
     */
    private void getGoodLevelOrder() {
        // Requests page PageIndex of PageSize rows for GameID. onSuccess only stores the body, and
        // all parsing happens in onFinished, which runs after success or failure.
        final int requestGame = GameID;
        Http.getGoodLevelOrder(GameID + "", PageIndex + "", PageSize + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Marks the failure so onFinished skips parsing, and lets 1001 settle the header
                // and footer.
                hasError = true;
                Util.dismissLoading();
                if (PageIndex > 1) {
                    PageIndex--;
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // 已切到另一个游戏时丢弃这次回复
                if (!hasError && result != null && requestGame == GameID) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // "Message" carries the total count as a string. A missing key throws a
                        // JSONException and a non-numeric value throws NumberFormatException; both
                        // are caught and leave the list unchanged.
                        if (!TextUtils.isEmpty(obj.getString("Message"))) {
                            RecordCount = Integer.parseInt(obj.getString("Message"));
                            // A total of zero clears the rows, shows the footer and stops the
                            // refresh.
                            if (RecordCount == 0) {
                                list.clear();
                                if (!tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                recycleview.removeAllViews();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            } else {
                                if (tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                                HPOrderBean bean = GsonTools.changeGsonToBean(result, HPOrderBean.class);
                                int lastPosition = list.size() + 1;
                                // Page 1 replaces the whole list and sends 1001 to end the header
                                // refresh. Later pages are appended and close the load-more footer
                                // instead.
                                if (PageIndex == 1) {
                                    list = bean.getResult();
                                    adapter.setLists(list, null);
                                    mHandler.sendEmptyMessage(1001);
                                } else {
                                    list.addAll(bean.getResult());
                                    adapter.notifyDataSetChanged();
                                    mRefreshLayout.endLoadingMore();
                                }
                            }
                        } else {
                            list.clear();
                            if (!tv_empty.isShown()) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            recycleview.removeAllViews();
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求广告
     */
    public void getShareAD() {
        // Uses the first entry of "Result" when "ReturnCode" is "1": it stores Link and loads Src
        // into the banner. Any failure leaves the banner untouched and Link empty.
        Http.getShareAD2(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("ReturnCode")) {
                            if (obj.getString("ReturnCode").equals("1")) {
                                if (obj.getJSONArray("Result").length() > 0) {
                                    JSONObject object = (JSONObject) obj.getJSONArray("Result").get(0);
                                    Link = object.getString("Link");
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    // Banner is full screen width and a quarter as tall; for
                                    // example, a 1080 px wide screen gives 1080x270.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 4);
                                    iv_head.setLayoutParams(params);
                                    ImageLoader.getInstance().displayImage(object.getString("Src"), iv_head);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 分享订单
     */
    public void ShareOrder(String SerialNo, int IsPub) {
        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, IsPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("ReturnCode")) {
                            if (obj.getString("ReturnCode").equals("1")) {
                                if (obj.getJSONArray("Result").length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(obj.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                    // When the phone type contains "OPPO_ABANDON" in either case,
                                    // the text is copied at once and an analytics event is logged;
                                    // otherwise ShareDialog type 1 opens with chooseClickListener.
                                    if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
                                        String shareContent = getShareOrderContent(mBean, shareOrderBean);
                                        Util.setClipboard(HPriceOrderActivity.this, shareContent);
                                        ToastUtils.showShort("复制到粘贴板成功");
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                                    } else
                                        ShareDialog.create(1).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 上报分享订单的点击
     */
    public void ShareOrderClick() {
        // Reports a share click; onFinished does nothing with the stored body.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取订单详情并打开截图生成页
     *
     * @param orderId  订单的流水号
     * @param infoType 查看的类型
     */
    private void getLevelOrderDetail(String orderId, int infoType) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(orderId, infoType, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            int returnResult = obj.getInt("Result");
                            if (returnResult == CommonCode.LOGIN_OUT || returnResult == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(HPriceOrderActivity.this, returnResult);
                            }
                        } else {
                            OrderDeatilsBean detailsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(HPriceOrderActivity.this, PhotoGenerateActivity.class)
                                    .putExtra("bean", detailsBean).putExtra("IsPublish", 3).putExtra("type", 1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the back-to-top button once the first visible position exceeds 1. It is checked only
     * when the scroll state changes, not on every scroll step.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstItemPosition > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Serial of the tapped order, reused by the screenshot path in chooseClickListener.
     */
    private String SerialNo = "";//订单流水号
    /**
     * Adapter share taps come here: log an analytics event, remember the order, then request its
     * share link.
     */
    private MyClickListener<HPOrderBean.ResultBean> clickListener = new MyClickListener<HPOrderBean.ResultBean>() {
        @Override
        public void onClick(HPOrderBean.ResultBean mBe, int position) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "share_hp_list_click");
            mBean = mBe;
            SerialNo = mBe.getSerialNo();
            ShareOrder(SerialNo, mBe.getIsPub());
        }
    };

    /**
     * Last channel chosen in ShareDialog; dialogListener opens com.tencent.mm when it is 1 and the
     * QQ package for any other value.
     */
    private int shareCheck = 1;

    /**
     * Type 3 opens the screenshot flow without reporting a click. Every other type reports through
     * ShareOrderClick and rebuilds the text. Type 4 copies it, and the rest show an
     * OrderDetailDialog in mode 2 for type 1 and mode 3 otherwise.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            if (type == 3) {//直接进行截图
                getLevelOrderDetail(SerialNo, 2);
            } else {
                ShareOrderClick();
                shareCheck = type;
                String shareContent = getShareOrderContent(mBean, shareOrderBean);
                if (type == 4) {//复制到粘贴板
                    Util.setClipboard(HPriceOrderActivity.this, shareContent);
                    ToastUtils.showShort("复制到粘贴板成功");
                } else {
                    OrderDetailDialog orderDetailDialog = new OrderDetailDialog().build(shareContent, type == 1 ? 2 : 3);
                    orderDetailDialog.setOnclickListener(dialogListener);
                    orderDetailDialog.show(getSupportFragmentManager(), "");
                }
            }
        }
    };


    /**
     * Copies the dialog's possibly edited text first, so it is on the clipboard when the other app
     * opens.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String shareContent) {
            Util.setClipboard(HPriceOrderActivity.this, shareContent);
            if (shareCheck == 1) {//微信
                if (isWeixinAvilible(HPriceOrderActivity.this)) {
                    openExternalApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {//QQ
                startQQ("com.tencent.mobileqq");
            }
        }
    };


    /**
     * 是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A missing package gives a null intent from getLaunchIntentForPackage; the failed start is
     * caught and shown as an install prompt.
     */
    public void startQQ(String android_qq_pkgName) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(android_qq_pkgName);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }

    /**
     * Starts the given launcher activity explicitly in a new task. Nothing here catches a failure,
     * so callers check installation first.
     */
    private void openExternalApp(String packageName, String packageName2) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packageName, packageName2);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        startActivity(intent);
    }


    /**
     * Created on the UI thread; the list request callbacks post 1001 here.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late 1001 does not touch views after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                    break;
                case 1001:
                    // The footer stays hidden only while more pages remain. For example,
                    // RecordCount 45 at page 1 gives 20<45, so it hides; at page 3 it shows.
                    if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                        tv_empty.setVisibility(View.GONE);
                    } else
                        tv_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

}
