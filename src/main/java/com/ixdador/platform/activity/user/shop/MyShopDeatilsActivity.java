/*
 * Shows the details of one purchased mall order and the actions a buyer can take on it. initView
 * reads the order code from the intent, sets up the refresh layout and the recommendation grid,
 * then starts the order-detail and shipping-address requests. Every request runs on the io
 * scheduler, delivers on the main thread and is bound to the DESTROY event, so no result reaches
 * the views after the screen is destroyed. The order-detail response is kept in shopResultBean,
 * which the click dispatcher, sharing, deletion and customer-service routing all read; while it is
 * still null most buttons do nothing. Type 4 orders trigger a further value-added-service request,
 * and type 3 orders switch to a gold-coin summary layout.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.shop.adapter.IncrementAdapter;
import com.ixdador.platform.activity.user.shop.adapter.ShopRecommendAdapter;
import com.ixdador.platform.activity.integral.entity.AddressEntity;
import com.ixdador.platform.activity.user.shop.entity.GameListBean;
import com.ixdador.platform.activity.user.shop.entity.IncrementEntity;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.activity.user.shop.entity.MyShopDeatilsBean;
import com.ixdador.platform.activity.user.shop.entity.ServingInfo;
import com.ixdador.platform.activity.user.shop.entity.ShopRecommendBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.DetailTagHandler;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.URLImageParser;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullToRefreshLayout;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.wight.LineWrapLayout;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_myshopdetails)
public class MyShopDeatilsActivity extends BaseActivity {

    @ViewInject(R.id.ll_account)
    private LinearLayout ll_account;
    @ViewInject(R.id.ll_Gold_coin)
    private LinearLayout ll_Gold_coin;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_shop_title)
    private TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    private TextView tv_shop_price;
    @ViewInject(R.id.linewraplayout)
    private LineWrapLayout linewraplayout;
    @ViewInject(R.id.recycleview)
    private RecyclerView recycleview;
    @ViewInject(R.id.tv_orderno)
    private TextView tv_orderno;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.tv_sf)
    private TextView tv_sf;
    @ViewInject(R.id.tv_matter_attenion)
    private TextView tv_matter_attenion;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.rl_tuijian)
    private RelativeLayout rl_tuijian;
    @ViewInject(R.id.tv_paytype)
    private TextView tv_paytype;
    @ViewInject(R.id.bottom)
    private RelativeLayout bottom;
    @ViewInject(R.id.tv_delete_order)
    private TextView tv_delete_order;
    @ViewInject(R.id.rl_sucpay)
    private RelativeLayout rl_sucpay;
    @ViewInject(R.id.tv_detail_title)
    private TextView tv_detail_title;
    @ViewInject(R.id.tv_detail_content)
    private TextView tv_detail_content;
    @ViewInject(R.id.rl_express)
    RelativeLayout rl_express;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_phone)
    TextView txt_phone;
    @ViewInject(R.id.txt_addrees)
    TextView txt_addrees;
    @ViewInject(R.id.rl_number)
    RelativeLayout rl_number;
    @ViewInject(R.id.txt_express_number)
    TextView txt_express_number;
    @ViewInject(R.id.txt_express_name)
    TextView txt_express_name;

    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;

    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.txt_1)
    private TextView txt_1;
    @ViewInject(R.id.txt_2)
    private TextView txt_2;
    @ViewInject(R.id.txt_3)
    private TextView txt_3;
    @ViewInject(R.id.txt_4)
    private TextView txt_4;

    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @ViewInject(R.id.rec_increment)
    private RecyclerView rec_increment;

    /**
     * Shared image options from the Util singleton, assigned in initView and used only for the
     * product picture in setShopDeatils.
     */
    private DisplayImageOptions displayImageOptions;

    //去微信 qq 粘贴文字
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int which, String obj) {
            Util.setClipboard(MyShopDeatilsActivity.this, obj);
            if (which == 1) { //微信
                if (util.isWeixinAvilible(MyShopDeatilsActivity.this)) { //检测是否有这个软件
                    util.openExternalApp(MyShopDeatilsActivity.this,"com.tencent.mm","com.tencent.mm.ui.LauncherUI"); //启动
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", MyShopDeatilsActivity.this);
            }
        }

        @Override
        public void dialogCancel(int which, String obj) {

        }
    };
    private ShopRecommendAdapter recommendAdapter;
    private Util util;

    //点击分享后选择回调
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int which) {
            switch (which) {
                case 1: //微信好友
                case 2: //qq好友
                    new MyDialogHint().create(5, -1, which, shareContent, "-1", which == 1 ? "去微信粘贴" : "去QQ粘贴")
                            .setmData(shareContent)
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                    break;
                case 4: //复制链接
                    Util.setClipboard(MyShopDeatilsActivity.this, shareUrl);
                    ToastUtils.showShort("复制到粘贴板成功");
                    break;
            }
        }
    };
    private int CategoryID;
    /**
     * Order code from the launching intent; it keys the detail, address and reload requests and is
     * quoted in the customer-service note.
     */
    private String OrderCode="";
    /**
     * Null until the first non-null order-detail response; replaced on every reload, so handlers
     * always see the latest copy.
     */
    private MyShopDeatilsBean.ResultBean shopResultBean;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any request is sent, because both requests below take it as their key.
        OrderCode = getIntent().getStringExtra("OrderCode");
        displayImageOptions = Util.getInstance().getDisplayImageOptions();
        tv_title.setText("订单详情");
        util = Util.getInstance();
        initPullToRefreshLayout();
        initRecommendList(); //初始化游戏商品推荐
        // false means that once the details arrive, recommendations are loaded instead of the
        // account-pickup prompt.
        GetOrderInfo(OrderCode, false); //获取商品订单详情
        // Runs in parallel with the detail request; the two responses may arrive in either order
        // and update separate views.
        GetMallAddress(OrderCode);

    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化刷新
     */
    private void initPullToRefreshLayout() {
        // The status text is hidden and hover is turned off; refreshListener does the rest.
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 初始化商品增值服务
     */
    private void initIncrementView(List<IncrementEntity.ResultBean> list) {
        rec_increment.setVisibility(View.VISIBLE);
        rec_increment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (rec_increment.getItemDecorationCount() == 0) {
            rec_increment.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 7.5f)));
        }
        IncrementAdapter ia = new IncrementAdapter(this);
        rec_increment.setAdapter(ia);
        getServingInfoList(list);
        ia.setLists(list,null);

    }

    /**
     * Parses each bean's serving-info string into name/value pairs, changing the beans in place.
     * Entries are separated by "$*$" and each entry is "name^*^value". For example,
     * "A^*^1$*$B^*^2" yields (A,1) and (B,2). A string with no "$*$" but one "^*^" yields a single
     * pair. Entries without "^*^", or whose value part is empty, are dropped, because split
     * discards trailing empty strings: "A^*^" gives length 1. Parts after index 1 are ignored.
     * setList is called only when at least one pair was parsed.
     */
    private void getServingInfoList(List<IncrementEntity.ResultBean> list) {
        for (IncrementEntity.ResultBean bean : list) {
            List<ServingInfo> servingInfoList = new ArrayList<>();
            String str = bean.getServinginfo();
            LogUtil.e("str:" + str);
            if (!str.isEmpty()) {
                if (str.contains("$*$")) {
                    // "$" and "*" are regex metacharacters, so the separators must be escaped for
                    // String.split.
                    String split[] = str.split("\\$\\*\\$");
                    for (String item : split) {
                        if (item.contains("^*^")) {
                            String item_split[] = item.split("\\^\\*\\^");
                            if (item_split.length > 1) {
                                servingInfoList.add(new ServingInfo(item_split[0], item_split[1]));
                            }
                        }
                    }

                } else if (str.contains("^*^")) {
                    String item_split[] = str.split("\\^\\*\\^");
                    if (item_split.length > 1) {
                        servingInfoList.add(new ServingInfo(item_split[0], item_split[1]));
                    }

                }
                if (servingInfoList.size() > 0) {
                    bean.setList(servingInfoList);
                }
            }
        }


    }

    /**
     * 初始化推荐列表
     */
    private void initRecommendList() {
        // Two-column grid. Nested scrolling is turned off so the grid moves with the surrounding
        // page rather than scrolling by itself.
        recycleview.setLayoutManager(new GridLayoutManager(this,2));
        recycleview.setNestedScrollingEnabled(false);
        recommendAdapter = new ShopRecommendAdapter(this);
        recycleview.setAdapter(recommendAdapter);
        recommendAdapter.setOnlick(recomAdapterClickListener);
    }
    /**
     * Opens the product page for the tapped recommendation, keyed by its SKU id and category.
     */
    private MyClickListener<ShopRecommendBean.ResultBean> recomAdapterClickListener = new MyClickListener<ShopRecommendBean.ResultBean>() {
        @Override
        public void onClick(ShopRecommendBean.ResultBean entity, int position) {
            startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                    .putExtra("ProductSkuID",entity.getProductskuid())
                    .putExtra("CategoryID",entity.getCategoryid()));
        }
    };

    /**
     * Turns the spec string into tag views in linewraplayout, one tag per ";"-separated piece. For
     * example, "Red;XL" becomes two tags, "Red" and "XL". A null or empty string adds nothing. The
     * branch without ";" gives the same result as splitting, because a string without the
     * separator splits into itself.
     */
    private void addShopSpecValueName(String specvaluename) {
        if (!TextUtils.isEmpty(specvaluename)) {
            if (specvaluename.contains(";")) {
                String s[] = specvaluename.split(";");
                TextView tv;
                for (String text : s) {
                    tv = (TextView) View.inflate(MyShopDeatilsActivity.this, R.layout.item_shop_spec, null);
                    tv.setText(String.valueOf(text));
                    linewraplayout.addView(tv);
                }
            } else {
                TextView tv;
                tv = (TextView) View.inflate(MyShopDeatilsActivity.this, R.layout.item_shop_spec, null);
                tv.setText(String.valueOf(specvaluename));
                linewraplayout.addView(tv);
            }
        }
    }

    /**
     * Chooses the status panel from shopResultBean. Status 10 shows the paid, awaiting-shipment
     * title and the success block, and hides the account area. Status 20 shows the delivered
     * account info as HTML and makes it copyable. Every other status is treated as a refund.
     * Status 20 with no send info hides the account area and returns before any title is set.
     */
    private void setAccount() {
        if (shopResultBean != null) {
            int status = shopResultBean.getStatus();

            if (status == 10) {
                tv_detail_title.setText("付款成功，等待卖家发货");
                tv_detail_content.setVisibility(View.GONE);
                ll_account.setVisibility(View.GONE);
                rl_sucpay.setVisibility(View.VISIBLE);

            } else if (status == 20) {
                if (shopResultBean.getSendinfo() == null || TextUtils.isEmpty(shopResultBean.getSendinfo())) {
                    ll_account.setVisibility(View.GONE);
                    return;
                }
                tv_detail_content.setVisibility(View.VISIBLE);
                ll_account.setVisibility(View.VISIBLE);
                rl_sucpay.setVisibility(View.GONE);
                tv_account.setText(Html.fromHtml(shopResultBean.getSendinfo()));
                tv_account.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_detail_title.setText("卖家已发货，订单交易成功");
                tv_detail_content.setText("若未收到货请点击下方联系客服按钮，点击右上角人工客服提取您购买的商品。");
                // Tap and long-press both copy the rendered text of the view, so the clipboard
                // gets the visible text without HTML markup.
                tv_account.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Util.setClipboard(MyShopDeatilsActivity.this, tv_account.getText().toString());
                        ToastUtils.showShort("复制成功");
                        return true;
                    }
                });
                tv_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.setClipboard(MyShopDeatilsActivity.this, tv_account.getText().toString());
                        ToastUtils.showShort("复制成功");

                    }
                });

            } else {
                // Html.fromHtml("&yen") produces the yen sign used as the currency prefix. For
                // example, an actual price of 12.5 gives "¥ 12.5" inside the refund sentence, and
                // that same substring is passed with the colour to Util.setTextColor so it can be
                // picked out in the text.
                tv_account.setText("退款金额 " + Html.fromHtml("&yen").toString() + " " + shopResultBean.getActualprice() + "\n已退回爬坑‘余额");
                Util.setTextColor(tv_account, Html.fromHtml("&yen").toString() + " " + shopResultBean.getActualprice(), "#E65050");
                tv_detail_title.setText("退款成功");
                // The refund date is written only when present; otherwise the content view keeps
                // whatever text it already had.
                if (shopResultBean.getRefunddate() != null) {
                    tv_detail_content.setText(shopResultBean.getRefunddate().toString());
                }
            }
        }
    }

    /**
     * Fills every order view from a detail response. Any status other than 1 reveals the delete
     * button. An old order ("1") hides the bottom bar and the recommendation section. The rest
     * maps fields to text, then adds type-specific content.
     */
    private void setShopDeatils(MyShopDeatilsBean.ResultBean resultBean) {
        if (resultBean.getStatus() != 1) {
            tv_delete_order.setVisibility(View.VISIBLE);
        }

        if (resultBean.getOldOrder().equals("1")) {
            bottom.setVisibility(View.GONE);
            recycleview.setVisibility(View.GONE);
            rl_tuijian.setVisibility(View.GONE);
        }
        // setAccount reads the shopResultBean field, not this parameter, so GetOrderInfo must
        // assign the field before calling this method, as it does.
        setAccount();
        ImageLoader.getInstance().displayImage(resultBean.getImg(), iv_head, displayImageOptions);
        tv_shop_title.setText(resultBean.getTitle());
        tv_shop_price.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getOrderprice());
        tv_orderno.setText("订单编号  " + resultBean.getOrdercode());
        tv_order_time.setText("下单时间  " + resultBean.getPaydate());
        tv_paytype.setText("付款方式  爬坑‘余额");
        tv_sf.setText("实  付  款  " + resultBean.getActualprice() + "元");
        tv_matter_attenion.setMovementMethod(LinkMovementMethod.getInstance());
        // Inline images in the usage description are sized against the screen width minus 30dp.
        // LinkMovementMethod lets links in that HTML respond to taps.
        URLImageParser p = new URLImageParser(tv_matter_attenion, -1, getResources().getDisplayMetrics().widthPixels- Util.dip2px(this,30));
        Spanned htmlSpan = Html.fromHtml(resultBean.getUsedescription(), p, new DetailTagHandler(this));
        tv_matter_attenion.setText(htmlSpan);
        linewraplayout.removeAllViews();
        addShopSpecValueName(resultBean.getSpecvaluename());
        // Gold-coin orders replace the spec tags with a text summary. For example, title "Gold"
        // with spec "Red;XL" gives "Gold/Red/XL" in txt_1.
        if (resultBean.getType() == 3) {
            ll_Gold_coin.setVisibility(View.VISIBLE);
            txt_4.setVisibility(View.VISIBLE);
            linewraplayout.setVisibility(View.GONE);
            String text = resultBean.getSpecvaluename() == null ? "" : resultBean.getSpecvaluename().replace(";", "/");
            txt_1.setText(resultBean.getTitle() + "/" + text);
            txt_2.setText(resultBean.getSendinfo());
            txt_3.setText(resultBean.getQuantity());
            txt_4.setText(resultBean.getProductPrice());
        }
        // The service list for type 4 arrives through PostJsonHttp with type 1.
        if (resultBean.getType() == 4) {
            GetOrderProductSkuServing(resultBean.getOrdercode());
        }
    }


    /**
     * One dispatcher for the injected click events. Most branches need shopResultBean and silently
     * do nothing until the details have loaded.
     */
    @Event({R.id.ll_left, R.id.tv_tokefu, R.id.rl_shop_details, R.id.ll_share, R.id.rl_copy_sno, R.id.ll_buy, R.id.tv_rule, R.id.tv_getaccount, R.id.ll_delete_order,R.id.tv_rule})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            // Reloads the details with isAccount true. This redraws the order and, for status 10,
            // prompts the user to contact customer service instead of loading recommendations.
            case R.id.tv_getaccount:
                GetOrderInfo(OrderCode, true); //获取商品订单详情
                break;
            case R.id.rl_shop_details:
                // Old orders do not open the product page. The product id is sent under the
                // ProductSkuID key here.
                if (shopResultBean != null && !shopResultBean.getOldOrder().equals("1")) {
                    startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                            .putExtra("ProductSkuID",shopResultBean.getProductid())
                            .putExtra("CategoryID",shopResultBean.getCategoryid()));
                }
                break;
            case R.id.ll_share:  //分享
                if (shopResultBean != null) {
                    // Source 1 is passed through unchanged; the share dialog opens only once the
                    // response arrives.
                    GenerateProductShareUrl(shopResultBean.getCategoryid(), shopResultBean.getProductid(), shopResultBean.getTitle(), 1); //获取商品分享信息
                }
                break;
            case R.id.rl_copy_sno: //复制订单号
                if (shopResultBean != null) {
                    Util.setClipboard(this, shopResultBean.getOrdercode());
                    ToastUtils.showShort("复制成功");
                }
                break;
            case R.id.ll_buy: //购买商品

                // Type 1 orders open the product page directly. Other types chain GetMallInfo into
                // GetGameList, which opens the product list for this order's game id.
                if (shopResultBean != null) {
                    if (shopResultBean.getType() == 1) {
                        startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                                .putExtra("ProductSkuID", shopResultBean.getProductid())
                                .putExtra("CategoryID", shopResultBean.getCategoryid()));
                        return;
                    } else {
                        GetMallInfo(shopResultBean.getGameid());
                    }
                }


                break;
            case R.id.tv_rule: //规则
                startActivity(new Intent(this, RuleActivity.class));
                break;
            case R.id.tv_tokefu: //联系客服
                TOKF();
                break;
            case R.id.ll_delete_order: //删除订单
                if (shopResultBean != null) {
                    // Deletion runs only after the user confirms; cancelling does nothing.
                    MyDialogHint.MyDialogHintOnclickListener hintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int which, Object obj) { //点击确定删除
                            DelOrderByOrderCode(shopResultBean.getOrdercode());

                        }

                        @Override
                        public void dialogCancel(int which, Object obj) {

                        }
                    };
                    new MyDialogHint().create(1, 11, "请确定是否删除订单，删除后无法恢复", "取消", "删除")
                            .setMyDialogHintOnclickListener(hintOnclickListener).show(getSupportFragmentManager(), "");
                }
                break;
        }
    }
    /**
     * Routes the user to customer service using the contact string from the order. Without "|" the
     * whole string goes to Util.toQQ. With "|" it is split into fields: a non-empty first field
     * goes to Util.toQQ. Otherwise fields 1, 2 and 4 are parsed as ints (empty becomes -1), and
     * field 3 is false only when it is "0". For example, "|12|34|1|2" gives t_id 12, c_id 34,
     * isconversation true and type 2, passed to Util.toKeFu with a note of app version, product
     * title and order code. With no order loaded, a fixed id is used.
     */
    private void TOKF() {
        if(shopResultBean!=null) {
            String qq = shopResultBean.getQq();
            int index = qq.indexOf("|");
            if(index!=-1){
                String[] split = qq.split("\\|", -1);
                if(!TextUtils.isEmpty(split[0])){
                    Util.toQQ(MyShopDeatilsActivity.this, split[0]);
                }else {
                    int t_id = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
                    int c_id = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
                    boolean isconversation = split[3].equals("0") ? false : true;
                    int type = TextUtils.isEmpty(split[4]) ? -1 : Integer.parseInt(split[4]);
                    String note = "当前版本："+Util.getVersionName(MyShopDeatilsActivity.this)+"安卓原生爬坑‘ 来源页：商城 "+ shopResultBean.getTitle()+" 订单号："+OrderCode;
                    Util.toKeFu(MyShopDeatilsActivity.this, note, t_id, c_id, type, isconversation);

                }
            }else {
                Util.toQQ(MyShopDeatilsActivity.this, qq);
            }
        }else {
            Util.toQQ(MyShopDeatilsActivity.this, "1000000001");
        }
    }



    /**
     * Set by the share-url response and read by chooseClickListener; both are empty until a share
     * has succeeded.
     */
    private String shareUrl = "";
    private String shareContent = "";

    /**
     * Shows the first returned address and reveals the express block, which stays hidden when no
     * address comes back.
     */
    private void setAddress(AddressEntity.ResultDTO bean){
        txt_name.setText(bean.getName());
        txt_phone.setText(bean.getPhone());
        txt_addrees.setText(bean.getAddress());
        rl_express.setVisibility(View.VISIBLE);

    }


    /**
     * 获取订单详情
     *
     * @param orderCode 订单号
     */
    public void GetOrderInfo(final String orderCode, final boolean isAccount) {
        // Loads the order details. A non-null result is stored, rendered, then followed either by
        // the recommendation request (isAccount false) or, for status 10, by a dialog whose
        // confirm calls TOKF. Errors and null results leave the screen as it was.
        Observable.getInstance().GetOrderInfo(orderCode).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyShopDeatilsBean.ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyShopDeatilsBean.ResultBean resultBean) {
                if (resultBean != null) {
                    MyShopDeatilsActivity.this.shopResultBean = resultBean;
                    setShopDeatils(shopResultBean); //设置商品详情
                    CategoryID = shopResultBean.getCategoryid();
                    if (!isAccount) {
                        GetRecommendProduct(shopResultBean.getCategoryid(), shopResultBean.getType());
                    } else {
                        if (shopResultBean != null) {
                            if (shopResultBean.getStatus() == 10) {
                                new MyDialogHint().create(1, 11, "请联系在线客服提取账号", "取消", "联系客服").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int which, Object obj) { //去客服
                                        TOKF();

                                    }

                                    @Override
                                    public void dialogCancel(int which, Object obj) {

                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 推荐商品列表
     */
    public void GetRecommendProduct(final int categoryId, int type) {
        // A non-null list reveals the recommendation header and replaces the adapter's items; an
        // empty list still reveals the header. A null list or an error leaves the section hidden.
        Observable.getInstance().GetRecommendProduct(categoryId, type).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ShopRecommendBean.ResultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ShopRecommendBean.ResultBean> resultBeans) {
                if (resultBeans != null) {
                    rl_tuijian.setVisibility(View.VISIBLE);
                    recommendAdapter.setLists(resultBeans,null);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除订单
     * @param orderCode 订单号
     */
    public void DelOrderByOrderCode(String orderCode) {
        // Deletes the order, then parses the JSON reply. ReturnCode 1 shows a success toast, posts
        // an empty string under the "DeletOrderShop" tag on the default EventBus and leaves the
        // screen. A missing or other code shows a failure toast. Unparseable text only prints the
        // stack trace.
        Observable.getInstance().DelOrderByOrderCode(orderCode).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (!object.isNull("ReturnCode") && object.getInt("ReturnCode") == 1) {
                        ToastUtils.showShort("删除成功！");
                        EventBus.getDefault().post("", "DeletOrderShop");
                        onBackPressed();
                    } else {
                        ToastUtils.showShort("删除失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("删除失败！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取商品分享
     *
     * @param categoryId 游戏id
     * @param productId  商品id
     */
    public void GenerateProductShareUrl(int categoryId, int productId, String productTitle, int source) {
        // Requests share data. "Message" is stored as the link and "Result" as the text. The share
        // dialog opens only when "Message" is present; if "Result" is missing, getString throws
        // before the dialog opens and the exception is only printed.
        Observable.getInstance().GenerateProductShareUrl(categoryId, productId, productTitle, source)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (!object.isNull("Message")) {
                                shareUrl = object.getString("Message");
                                shareContent = object.getString("Result");
                                ShareDialog.create(5).setmChooseListener(chooseClickListener).show(MyShopDeatilsActivity.this.getSupportFragmentManager(), ShareDialog.class.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取商城列表
     */
    public void GetMallInfo(final int gameId) {
        // Fetches the mall entries and continues with the entry at index 1, so fewer than two
        // entries, or a null result, end the flow with nothing shown.
        Observable.getInstance().GetMallInfo().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MaliInfoBean maliInfoBean) {
                        if (maliInfoBean != null) {
                            if(maliInfoBean.getResult()!=null && maliInfoBean.getResult().size()>1)  GetGameList(maliInfoBean.getResult().get(1), gameId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 游戏列表
     */
    public void GetGameList(final MaliInfoBean.ResultBean resultBean, final int gameId) {
        // Opens the product list with the chosen mall entry, the game list (cast to Serializable
        // for the intent) and the order's game id. An empty game list opens nothing.
        Observable.getInstance().GetGameList(resultBean.getId()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GameListBean gameListBean) {
                        LogUtil.e("result:" + gameListBean);
                        List<GameListBean.ResultBean> gameList = gameListBean.getResult();//获取游戏列表
                        if (gameList.size() > 0) {
                            startActivity(new Intent(MyShopDeatilsActivity.this, ProductListActivity.class).putExtra("MaliInfoBean",resultBean).putExtra("gameList", (Serializable) gameList).putExtra("gameid", gameId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 商品订单的服务
     */
    private void GetOrderProductSkuServing(String ordercode) {
        // Names and values are parallel lists matched by position, so a new parameter must be
        // added to both at the same index. Device and Version are fixed here, and TimeStamp is the
        // current time in seconds.
        String[] t = new String[]{"UserID", "OrderCode", "Device", "Token", "Version", "TimeStamp"};
        List<String> m = new ArrayList<>();
        m.add(Util.getUserId() + "");
        m.add(ordercode);
        m.add("0");
        m.add(Util.getUserToken());
        m.add("1.0");
        m.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(1, "mallTwo/GetOrderProductSkuServing", t, m);
    }

    /**
     * 获取商城地址
     */
    private void GetMallAddress(String ordercode) {
        // Same positional pairing as above, but Version carries the installed app's version name.
        String[] t = new String[]{"UserID", "OrderCode", "Version", "TimeStamp"};
        List<String> m = new ArrayList<>();
        m.add(Util.getUserId() + "");
        m.add(ordercode);
        m.add(Util.getVersionName(this));
        m.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(2, "mallTwo/GetMallAddress", t, m);
    }

    /**
     * 发送 JSON 请求并处理结果
     *
     * @param type  1 增值服务，2 地址
     * @param url   接口地址
     * @param t     参数名称
     * @param value 参数值
     */
    public void PostJsonHttp(final int type, String url, String[] t, List<String> value) {
        // Posts the named parameters and parses the reply by type: 1 gives value-added services
        // and 2 gives the address. The loading indicator is dismissed on both success and error.
        // An empty reply, a ReturnCode other than 1, an empty result or any other type leaves the
        // views unchanged.
        Observable.getInstance().PostJsonHttp(url, t, value).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!s.isEmpty()) {
                            if (type == 1) {
                                IncrementEntity incrementEntity = GsonTools.changeGsonToBean(s, IncrementEntity.class);
                                if (incrementEntity.getReturnCode() == 1) {
                                    if (incrementEntity.getResult() != null) {
                                        if (incrementEntity.getResult().size() > 0) {
                                            initIncrementView(incrementEntity.getResult());
                                        }
                                    }
                                }
                            } else if (type == 2) {
                                AddressEntity addressEntity = GsonTools.changeGsonToBean(s, AddressEntity.class);
                                if (addressEntity.getReturnCode() == 1) {
                                    if (addressEntity.getResult().size()>0) {
                                        setAddress(addressEntity.getResult().get(0));

                                    }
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

    /**
     * 上拉下拉刷新监听
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

}
