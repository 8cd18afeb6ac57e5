/*
 * Shows one mall product, lets the user pick a spec variant in a slide-up sheet, and starts the
 * purchase or shop-listing action for it. On start it sends three independent requests: product
 * details, the spec list and the spec-value (variant) list. Whichever arrives first fills its own
 * state, and the sheet opens only once all three are present. Spec entries are regrouped into
 * mallSearchinfoList; the adapter records the user's picks in catState, and getSkuSpec matches
 * those picks against the variant list to set valueBean and ProductSkuSpec. Buying runs login,
 * then real-name status, then product type, then balance and pay-password checks, then a confirm
 * dialog whose listener calls OrderPay.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.activitys.BuyCommodiyActivity;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.SeePhotoActivity;
import com.ixdador.platform.activity.release.presenters.RelsDetailsHttpManager;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.shop.adapter.SlideslipCatAdapter;
import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.activity.user.shop.entity.SkuSpecBean;
import com.ixdador.platform.activity.user.shop.entity.SkuSpecValueBean;
import com.ixdador.platform.activity.user.shop.entity.SlideslipRecordBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DetailTagHandler;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.HtmlUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.URLImageParser;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullToRefreshLayout;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.wight.LineWrapLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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
 * The annotations bind the layout and the view fields below, so those fields are only usable after
 * binding, which initView relies on.
 */
@ContentView(R.layout.actiivty_shopdetails)
public class ShopDetailsActivity extends BaseActivity implements ResultListener {
    @ViewInject(R.id.iv_details)
    ImageView iv_details;
    /**
     * Taken once from Util in initView and reused for every thumbnail loaded into iv_head by
     * setSkuSpecDetails.
     */
    private DisplayImageOptions displayImageOptions;
    @ViewInject(R.id.ll_cotent)
    LinearLayout ll_cotent;
    @ViewInject(R.id.tv_shop_content)
    TextView tv_shop_content;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;
    @ViewInject(R.id.tv_shop_html)
    TextView tv_shop_html;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;
    /**
     * CategoryID and ProductSkuID come from the launching intent and default to -1 when absent;
     * both are forwarded unchanged to every order, share and detail request.
     */
    private int CategoryID;
    private int ProductSkuID;
    private ShopDetailBean.ResultBean shopDetailsBean;
    private Util util;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    private RelsDetailsHttpManager relsDetailsHttpManager;
    /**
     * An Entrance of 1 turns the bottom button into a list/unlist-in-shop toggle and hides the
     * spec row; any other value, including the -1 default, gives the normal buy flow.
     */
    private int Entrance;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.tv_spec)
    TextView tv_spec;
    @ViewInject(R.id.item_sku_spec)
    RCRelativeLayout item_sku_spec;
    @ViewInject(R.id.tv_sku)
    TextView tv_sku;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.rl_sku_spec)
    RelativeLayout rl_sku_spec;
    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.tv_sku_hint)
    TextView tv_sku_hint;
    /**
     * Created in initView; its handler counts what=1 messages in getHttpCount and rebuilds the
     * spec adapter once the count reaches two.
     */
    private MyHander mHander;
    /**
     * Holds the specvalueid of the matched variant. It stays empty until a full selection matches,
     * and it is sent to the order screens and to OrderPay as is.
     */
    private String ProductSkuSpec = "";
    /**
     * Shared with the adapter through setLists; the adapter writes the user's picks into it, and
     * the click handler in initSkuSpec reads them back.
     */
    private State catState;
    private SlideslipCatAdapter adapter;
    /**
     * Raw spec entries from GetProductSkuSpec. They are replaced only when a non-empty result
     * arrives, so an empty or failed response leaves the initial empty list.
     */
    private List<SkuSpecBean.ResultBean> lisSkySpec = new ArrayList<>();
    /**
     * The list of purchasable variants, each with its own price, stock, image and specvalueid.
     * getSkuSpec searches it, and showSkuSpecDlog refuses to open while it is empty.
     */
    private List<SkuSpecValueBean.ResultBean> listSkuSpeckValues = new ArrayList<>();
    /**
     * Spec groups built by RecombinationData, one per specid. Its size is the number of picks
     * needed for a complete selection.
     */
    private List<RecombinationCatBean> mallSearchinfoList = new ArrayList<>();
    /**
     * Null means no complete selection is matched. judBalance then falls back to the product
     * price, and the order intents carry a null extra.
     */
    private SkuSpecValueBean.ResultBean valueBean; // 规格价格
    /**
     * Spec group names joined with "/" in RecombinationData, shown in the "please choose" hints.
     */
    private String morenSpec = "";
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Selected values from groups whose parentid is 0 (parentChecks) and from all other groups
     * (childChecks). The click handler replaces both with catState's lists, so they are not
     * separate copies.
     */
    List<RecombinationCatBean.ResultBean> parentChecks = new ArrayList<>();
    List<RecombinationCatBean.ResultBean> childChecks = new ArrayList<>();
    private MyDialogHint myDialogHint;
    private UserInfoListBean userInfoListBean;
    /**
     * Stays empty unless the intent supplies it; it is forwarded to every order screen and to
     * OrderPay.
     */
    private String CollectUserID = "";
    /**
     * A value of 1 routes GetProductSkuInfo through GetOrderCodeProductSkuInfo.
     */
    private int acceptanceCode = -1;
    private String categoryName = "";
    /**
     * Holds only the main product image; tapping iv_details passes it to SeePhotoActivity starting
     * at index 0.
     */
    private ArrayList<String> imgList = new ArrayList<String>();

    @Override
    public void onResume() {
        super.onResume();
        // The status bar setup is reapplied on every resume, so it is restored after returning
        // from a screen that changed it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases the ImmersionBar state tied to this activity after the base class has run its
        // own teardown.
        ImmersionBar.destroy(this,null);
    }
    @Override
    protected void initView(Bundle arg0) {
        // Helpers, pull-to-refresh and the spec RecyclerView are set up before any request is
        // sent, because the request callbacks write straight into these views and the adapter.
        util = Util.getInstance();
        mHander = new MyHander();
        displayImageOptions = util.getDisplayImageOptions();
        relsDetailsHttpManager=new RelsDetailsHttpManager(this);
        initPullToRefreshLayout();
        initSkuSpec();
        // Missing extras become -1, and the requests below are still sent with that value.
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        Entrance = getIntent().getIntExtra("Entrance", -1);
        categoryName = getIntent().getStringExtra("CategoryName");
        acceptanceCode = getIntent().getIntExtra("acceptanceCode", -1);
        // Only overwrites the empty default when the extra exists, so CollectUserID is never null
        // when it is put into intents.
        if(getIntent().getStringExtra("CollectUserID") != null){
            CollectUserID = getIntent().getStringExtra("CollectUserID");
        }
        LogUtil.e("CollectUserID:"+CollectUserID);
        // The three requests run concurrently and can complete in any order; each callback touches
        // only its own state, and dependent UI checks that the other data is present.
        GetProductSkuSpec(ProductSkuID);
        GetProductSkuSpecValue(ProductSkuID);
        GetProductSkuInfo(CategoryID, ProductSkuID);
        // The answer comes back through complete(), with a name containing "SetChannelVersion".
        relsDetailsHttpManager.SetChannelVersion("");
    }

    @Override
    protected void setListener() {
        // Long-pressing the details copies them to the clipboard as plain text, but only after
        // shopDetailsBean has loaded.
        tv_shop_html.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != shopDetailsBean){
                    String content = HtmlUtil.getTextFromHtml(shopDetailsBean.getDetails());
                    Util.setClipboard(ShopDetailsActivity.this,content);
                    LogUtil.e("详情复制内容:"+content);
                    ToastUtils.showShort("复制成功");
                }
                // Returning false leaves the long click unconsumed, so the TextView's own
                // long-press handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle arg0) {
    }

    @Override
    public void error(String name) {

    }

    @Override
    public void complete(String name, String result) {
        try {
            // Matched with contains, so any callback name that includes this text is parsed as a
            // BasicsBean1; a result of "1" shows the hint and anything else hides it.
            if(name.contains("SetChannelVersion")){
                BasicsBean1 bean = GsonTools.changeGsonToBean(result,BasicsBean1.class);
               if( bean.getResult().equals("1")){
                   txt_hint.setVisibility(View.VISIBLE);
               } else{
                   txt_hint.setVisibility(View.GONE);
               }
            }
        }catch (Exception e){}
    }

    /**
     * Runs on the main looper because it was created on the UI thread in initView, so it can
     * rebuild the adapter directly.
     */
    private class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // getHttpCount is never reset, so every what=1 message from the second one onward
                // rebuilds the spec adapter again.
                getHttpCount++;
                if (getHttpCount >= 2) {
                    setSkuSpecAdapter();
                }
            }
        }
    }

    /**
     * Fills the page from the details bean and sets the bottom button for the current entrance and
     * stock status. It runs again after each successful collection toggle, because UptCollection
     * reloads the details.
     */
    private void setDetails(final ShopDetailBean.ResultBean bean) {
        int type = bean.getType();

        tv_shop_price.setText(bean.getPrice());
        tv_shop_html.setText(Html.fromHtml(bean.getDetails()));
        tv_shop_title.setText(bean.getTitle());
        // The introduction line shows only for type 2 products with a non-empty introduction; the
        // text is still set when the line is hidden.
        tv_shop_content.setVisibility(type == 2 && !TextUtils.isEmpty(bean.getIntroduction()) ? View.VISIBLE : View.GONE);
        tv_shop_content.setText(bean.getIntroduction());
        // Type 1 shows cumulative sales; every other type shows the view count.
        tv_shop_num.setText(type == 1 ? "累计销量  " + bean.getSalesvolume() : "浏览次数  " + bean.getViews());
        LoadImg(bean.getShowimg());
            tv_shop_html.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以打开网页
            // The details are first set as plain HTML and then replaced with a span whose images
            // load through URLImageParser, sized to the screen width minus 30dp.
            // LinkMovementMethod makes the links tappable.
            URLImageParser p = new URLImageParser(tv_shop_html, -1, getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 30));
            Spanned htmlSpan = Html.fromHtml(bean.getDetails(), p, new DetailTagHandler(this));
            tv_shop_html.setText(htmlSpan);
        // Cleared first so a reload after a collection toggle does not add the image a second
        // time.
        imgList.clear();
        imgList.add(bean.getShowimg());
        bean.getIscollection();
        int status = bean.getStatus();
        // In shop-listing mode the button label depends on isusercollection: 1 shows "remove from
        // shop", anything else shows "list to shop". Pressing it calls UptCollection with the
        // opposite value.
        if(Entrance == 1) {
            rl_sku_spec.setVisibility(View.GONE);
            tv_buy.setBackgroundResource(R.color.text_color_blue);
            tv_buy.setText(bean.getIsusercollection() == 1 ? "从店铺下架" : "上架到店铺");
        } else {
            tv_buy.setBackgroundResource(status == 1 ? R.color.text_color_blue : R.color.text_color_choose_gray);
            tv_buy.setEnabled(status == 1 ? true : false);
            // Status 1 enables the button, using the "立即上号" label for shopid 1 or 5 and "立即购买" for
            // other shops. Any other status disables it and shows "已售罄" on a gray background.
            tv_buy.setText(status == 1 ? bean.getShopid() ==1  || bean.getShopid() == 5 ? "立即上号" : "立即购买" : "已售罄");
        }
    }

    private void LoadImg(String imgurl) {
        // Only onLoadingComplete acts. Failed or cancelled loads leave iv_details and the content
        // margin at their layout defaults.
        ImageLoader.getInstance().displayImage(imgurl, iv_details, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view,  final Bitmap loadedImage) {
                DisplayMetrics dm =new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;

                // Scales the image to the screen width. For example, a 750x500 bitmap on a
                // 1080px-wide screen gives per = 1.44 and height = 720.
                final double per = (double) (width) / loadedImage.getWidth();
                final double height = per * loadedImage.getHeight();

                // Computes the height limit in two steps, each truncated to 2 decimals. For a
                // screen 2340px high, 2340/1334 gives 1.75, and 1.75 * 590 gives 1032.5.
                Double aDouble = getDescPercentStrDown(dm.heightPixels, 0d, 1334, 2, 1);
                Double aDouble1 = ShopDetailsActivity.getDescPercentStrDown(0,aDouble,590,2,2);
                // When the scaled height exceeds the limit, the method returns early and the image
                // and content offset keep their original layout sizes. In the example, 720 <=
                // 1032.5, so the resize goes ahead.
                if(height > aDouble1)
                    return;


                ViewGroup.LayoutParams para;
                para = iv_details.getLayoutParams();
                para.width = width;
                para.height = (int) height;

                iv_details.setLayoutParams(para);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams layoutParamss = (FrameLayout.LayoutParams) ll_cotent.getLayoutParams();
                // Pushes the content container down by the new image height so the content starts
                // just below the enlarged image. The margin is set on the params object already
                // attached to ll_cotent.
                layoutParamss.setMargins(0,para.height,0,0);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * type 为 1 时做除法（round_mode / denominator），否则做乘法（divisor * denominator），
     * 结果向下取整保留 decimal_digit 位小数；denominator 为 0 时返回 0
     */
    public static double getDescPercentStrDown(int round_mode, Double divisor, int denominator, int decimal_digit, int type){
        if (denominator == 0) {
            return 0;
        }else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(decimal_digit);
            nf.setGroupingUsed(false);
            // RoundingMode.DOWN truncates instead of rounding: with type 1, 2/3 at 2 digits
            // formats as "0.66". The formatted text is then parsed back into a double.
            nf.setRoundingMode(RoundingMode.DOWN);
            return Double.parseDouble(type == 1?nf.format((double)round_mode / denominator):nf.format(divisor.doubleValue() * denominator));
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefreshLayout() {
        // The state label is hidden and hover is turned off before the listener is attached, so a
        // pull only triggers the listener below.
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 下拉刷新
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-to-refresh reloads nothing; it ends the refresh at once with status 0.
            refreshlayout.refreshFinish(0);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    /**
     * 是否以数字开头
     */
    public static boolean isInteger(String input){
        // matches tests the whole string: it must start with an optional minus sign and at least
        // one digit, and anything may follow. So "12abc" and "-3" pass, "a12" and "-" fail, and a
        // null input throws.
        return  Boolean.valueOf(input.matches("-?[0-9]+.*[0-9]*"));
    }

    /**
     * 判断余额 是否足够
     *  未设置支付密码就提示设置支付密码，否则弹出支付提示
     *
     * @param bean
     */
    private void judBalance(UserInfoListBean bean) {
        // Decides between a top-up prompt, a set-pay-password prompt and the pay confirmation. It
        // needs userInfoListBean to be set already, because showPayForDialog reads it;
        // GetUserInfoList assigns it before calling here.
        BondPrice = 0;
        // 余额 = 总账户余额 - 冻结金额
        float balance = bean.getSumBal() - bean.getFreezeBal();
        double smallBalance ;
        boolean isSufficient = true;
        if (null != shopDetailsBean) {
            // The price comes from the matched variant when there is one, otherwise from the
            // product. Either string must parse as a number or parseDouble throws.
            if(valueBean != null){
                BondPrice = Double.parseDouble(valueBean.getSpecvalueprice());
            }else {
                BondPrice = Double.parseDouble(shopDetailsBean.getPrice());
            }
            smallBalance = balance - BondPrice;
            // Sufficient means the available balance (total minus frozen) covers the price exactly
            // or with some left over.
            isSufficient = (smallBalance >= 0);
            LogUtil.e("可用余额:" + (balance - BondPrice));
            if (isSufficient) {
                LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
                // A havePayPass value of "0" shows the set-password prompt instead of the pay
                // dialog.
                if (Util.getHavePayPass().equals("0")){
                    new MyDialogHint<String>().create(1, 1008, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                }else {
                    showPayForDialog(BondPrice + "");
                }
            } else {
                // The shortfall is rounded up to a whole amount for the top-up dialog. For
                // example, a balance of 10.5 and a price of 12.3 gives ceil(1.8) = 2; the next
                // line keeps the minimum at 1.
                int addBalance = (int) (Math.ceil(BondPrice - balance));
                addBalance = addBalance == 0 ? 1 : addBalance;
                new MyDialogHint<String>().create(3, addBalance, -1, "-1", "知道了", "去充值")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }
    /**
     * Set by judBalance and read by showPayForDialog to build the confirmation text, so it must be
     * set before that dialog is built.
     */
    double BondPrice;

    /**
     * 支付提示
     *
     * @param price
     */
    private void showPayForDialog(String price) {
        // The dialog's confirm code 1005 makes the listener call OrderPay with the entered
        // password string.
        myDialogHint = new MyDialogHint<String>().create(2, price, 1005, "您购买此商品需要支付"+ BondPrice+"元", "确定", 8, false, userInfoListBean.getNoDigitalPass()  );
        myDialogHint.setMyDialogHintOnclickListener(listener);
        myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 设置价格格式 2位小数
     *
     * @param price
     * @return
     */
    private String RetainPrice(Double price) {
        // Always gives two decimals with at least one integer digit: 5 becomes "5.00" and 0.5
        // becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(price);
    }

    /**
     * Filled from the share-URL response. shareUrl is copied by chooser position 4, and
     * shareContent is pasted through the dialog for positions 1 and 2.
     */
    private String shareUrl="";
    private String shareContent="";
    @Event({R.id.iv_details, R.id.rl_back, R.id.rl_kefu, R.id.rl_share, R.id.tv_buy,R.id.rl_sku_spec, R.id.tv_dlog_buy, R.id.mask})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_details:
                // Opens the full-screen viewer only when at least one image has been collected by
                // setDetails.
                if (imgList.size() > 0) {
                    startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", imgList).putExtra("index", 0));
                }
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_share:
                // Needs the product details to be loaded, because the share text is the product
                // title read from shopDetailsBean.
                if (shopDetailsBean != null) {
                    GenerateProductShareUrl(CategoryID,ProductSkuID,shopDetailsBean.getTitle(),0);
                }
                break;
            case R.id.mask:
                showSkuSpecDlog(false);
                break;
            case R.id.rl_sku_spec:
               showSkuSpecDlog(true);
                break;
            case R.id.rl_kefu:
                if(null != shopDetailsBean){
                    String details = shopDetailsBean.getQQ() ;
                    // A QQ field containing "|" is split into five parts. A non-empty first part
                    // opens Util.toQQ with it. Otherwise parts 1, 2 and 4 are parsed as uid, pid
                    // and sid (empty gives -1), part 3 is a redirect flag that is false only for
                    // "0", and at least five parts must be present.
                    if(details.indexOf("|") != -1){
                        String[] info = details.split("\\|", -1);
                        if(!TextUtils.isEmpty(info[0])){
                            Util.toQQ(this, info[0]);
                        }else{
                            int uid = TextUtils.isEmpty(info[1]) ? -1:Integer.parseInt(info[1]);
                            int pid = TextUtils.isEmpty(info[2]) ? -1:Integer.parseInt(info[2]);
                            boolean isRedirect = !info[3].equals("0");
                            int sid = TextUtils.isEmpty(info[4]) ? -1:Integer.parseInt(info[4]);
                            Util.toKeFu(this,"当前版本：" + Util.getVersionName(this)+ "安卓原生爬坑‘ 来源页：商城 "+shopDetailsBean.getTitle(),uid,pid,sid,isRedirect);
                        }
                    }else{
                        Util.toQQ(this, details);
                    }
                }else {
                    // Before the details load, the fixed number is used as the contact.
                    Util.toQQ(this, "100000000");
                }

                break;
            case R.id.tv_buy:
                // In shop-listing mode a logged-in user toggles the collection; isusercollection 1
                // sends type 0 and any other value sends type 1.
                if(Entrance == 1){
                    if(IsLogin() && shopDetailsBean != null) {
                        UptCollection(shopDetailsBean.getIsusercollection() !=1 ? 1: 0,ProductSkuID + "");
                    }
                }else{
                    // The selection is complete when the number of picked values equals the number
                    // of spec groups. Until then, the buy button only opens the spec sheet.
                    if((parentChecks.size() + childChecks.size()) != mallSearchinfoList.size()){
                        showSkuSpecDlog(true);
                        return;
                    }
                    if (IsLogin() && shopDetailsBean != null) {
                        LogUtil.e("商城:"+ GsonTools.createGsonString(shopDetailsBean));
                        // Type1 1 products, and the category named by the literal below, go to
                        // their own order screens with the variant and spec. All others continue
                        // through getUserInfoLists.
                        if(shopDetailsBean.getType1() == 1){
                            startActivity(new Intent(ShopDetailsActivity.this, SubShopOrderAC.class).putExtra("CategoryID", CategoryID)
                                    .putExtra("ProductSkuID", ProductSkuID).putExtra("valueBean", valueBean)
                                    .putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
                            return;
                        }
                        if (categoryName != null && categoryName.equals("影视会员专区")) {
                            startActivity(new Intent(this, BuyCommodiyActivity.class).putExtra("CategoryID", CategoryID)
                                    .putExtra("ProductSkuID", ProductSkuID).putExtra("valueBean", valueBean)
                                    .putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
                        } else {
                            getUserInfoLists();
                        }
                    }
                }
                break;
            case R.id.tv_dlog_buy:
                // 如果选择的属性数 不足
                if((parentChecks.size() + childChecks.size()) != mallSearchinfoList.size()){
                    // Walks the groups in order and stops at the first one with none of its values
                    // picked, so exactly one "please choose" toast names that group.
                    for (RecombinationCatBean  item : mallSearchinfoList){
                        boolean isChose = true;
                        // Parent groups (parentid 0) are checked against parentChecks and other
                        // groups against childChecks, mirroring how catState sorts the picks.
                        if(item.getParentid() == 0){
                            if(parentChecks.size() > 0) {
                                for (RecombinationCatBean.ResultBean catBean :parentChecks) {
                                    if( item.getList().contains(catBean)){
                                        isChose = false;
                                    }
                                }
                                if(isChose) {
                                    ToastUtils.showShort("请选择"+item.getSpecname());
                                    // This break leaves the loop over mallSearchinfoList, not the
                                    // inner loop over picks, which has already finished.
                                    break;
                                } else {
                                    continue;
                                }
                            }else {
                                ToastUtils.showShort("请选择"+item.getSpecname());
                                break;
                            }
                        }else{
                            if(childChecks.size() > 0) {
                                for (RecombinationCatBean.ResultBean catBean : childChecks) {
                                    if( item.getList().contains(catBean)){
                                        isChose = false;
                                    }
                                }
                                if(isChose) {
                                    ToastUtils.showShort("请选择"+item.getSpecname());
                                    break;
                                }else {
                                    continue;
                                }
                            }else {
                                ToastUtils.showShort("请选择"+item.getSpecname());
                                break;
                            }
                        }
                    }
                }else {
                    // With a complete selection, the sheet's buy button follows the same route as
                    // the main buy button after its own completeness check.
                    if (IsLogin()) {
                        if(shopDetailsBean.getType1() == 1){
                            startActivity(new Intent(ShopDetailsActivity.this, SubShopOrderAC.class).putExtra("CategoryID", CategoryID)
                                    .putExtra("ProductSkuID", ProductSkuID).putExtra("valueBean", valueBean)
                                    .putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
                            return;
                        }
                        if (categoryName != null && categoryName.equals("影视会员专区")) {
                            startActivity(new Intent(this, BuyCommodiyActivity.class).putExtra("CategoryID", CategoryID)
                                    .putExtra("ProductSkuID", ProductSkuID).putExtra("valueBean", valueBean)
                                    .putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
                        } else {
                            getUserInfoLists();
                        }
                    }
                }

                break;
        }
    }

    /**
     * 是否登录
     * @return
     */
    private boolean IsLogin() {
        // A user id of 0 means no session. It sends the user to login with flag 1 and blocks the
        // current action.
        if (Util.getUserId() == 0) {
            Util.ToLoginAndRetrun(this,1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 按商品类型选择支付流程
     */
    private void pay() {
        // Type 3 and type 4 products open their own transaction screens. Every other type goes
        // through the balance check and pay dialog, starting with GetUserInfoList.
        if(shopDetailsBean.getType() == 3) {//3：金币 4：账号
            toGoldExchange();
        } else if(shopDetailsBean.getType() == 4){
            toAccountTransaction();
        } else{
            GetUserInfoList();
        }
    }

    /**
     * 跳转金币兑换页面
     */
    private void toGoldExchange() {
        // Sends the product's own id from the details bean, not the ProductSkuID extra, together
        // with the current spec and collector.
        startActivity(new Intent(this, GoldcoinTransactionAc.class).putExtra("CategoryID", CategoryID)
                .putExtra("ProductSkuID", shopDetailsBean.getId()).putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
    }

    /**
     * 账号交易
     */
    private void toAccountTransaction() {
        startActivity(new Intent(this, AccountTcransactionAc.class).putExtra("CategoryID", CategoryID)
                .putExtra("ProductSkuID", shopDetailsBean.getId()).putExtra("ProductSkuSpec", ProductSkuSpec).putExtra("CollectUserID",CollectUserID));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化规格列表
     */

    private void initSkuSpec() {
        // The adapter receives catState later through setLists, so the State object created here
        // is the one shared with it.
        catState=new State();
        adapter = new SlideslipCatAdapter(this,2);
        recycleview.setLayoutManager(new LinearLayoutManager(ShopDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setMyOnClick(new MyClickListener<SlideslipRecordBean>() {
            @Override
            public void onClick(SlideslipRecordBean slideslipRecordBean, int position) {
              adapter.notifyDataSetChanged();
                // After every pick, the selections are read back from catState, so this activity
                // always sees what the adapter holds.
                parentChecks =catState.getParentChecks();
                childChecks=catState.getChildChecks();
                // A complete selection (type 2) looks up the variant; a partial one (type 1)
                // resets the sheet to product-level price and stock and clears valueBean.
                if((parentChecks.size() + childChecks.size()) == mallSearchinfoList.size()){
                    setSkuSpecDetails(2);
                }else{
                    setSkuSpecDetails(1);
                }
            }
        });
    }

    /**
     * 设置规格列表
     */
    private void setSkuSpecAdapter() {
        // Rebuilds the groups from lisSkySpec. Only the first group's values are shown as chips on
        // the page, followed by a summary chip.
        RecombinationData(lisSkySpec);
        if (mallSearchinfoList.size() > 0) {
            List<RecombinationCatBean.ResultBean> list05 =  mallSearchinfoList.get(0).getList();

            for (RecombinationCatBean.ResultBean item:list05 ) {
                addSkuSpecText(item.getSpecvalue());
            }
            // For example, a first group "Color" with Red, Blue and Black gives three chips and
            // then "共3种Color可选".
            addSkuSpecText( "共"+list05.size() +"种"+  mallSearchinfoList.get(0).getSpecname() +"可选");
            tv_sku_hint.setText("请选择 " + morenSpec);
            adapter.setLists(mallSearchinfoList,catState);
        }
    }

    /**
     * 匹配规格
     * @return
     */
    private SkuSpecValueBean.ResultBean getSkuSpec() {
        // Returns the first variant whose specvalueid contains as many picked ids as there are
        // groups, or null when none matches or the list is empty.
        if(listSkuSpeckValues.size() > 0) {
            for (SkuSpecValueBean.ResultBean item: listSkuSpeckValues) {
                String skuSpecValue = item.getSpecvalueid();
                int getSpecId = 0 ;
                if(parentChecks.size()> 0) {
                    for (RecombinationCatBean.ResultBean catBean : parentChecks) {
                        // Each picked id is turned into its decimal string and compared with the
                        // whole numbers inside specvalueid.
                        if (containsSpecId(skuSpecValue, catBean.getId() + "")) {
                            getSpecId += 1;
                        }
                    }
                }
                if(childChecks.size()>0){
                    for (RecombinationCatBean.ResultBean catBean : childChecks) {
                        if (containsSpecId(skuSpecValue, catBean.getId() + "")) {
                            getSpecId += 1;
                        }
                    }
                }
                if(getSpecId == mallSearchinfoList.size()){
                    return item;
                }
            }
        }
        return null;
    }

    private static boolean containsSpecId(String ids, String id) {
        for (String part : ids.split("\\D+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 动态增加规格文字
     * @param text
     */
    private void addSkuSpecText(String text) {
        // Each chip is a new TextView inflated from item_search and added to linewraplayout;
        // existing chips are never removed.
        TextView textView = (TextView) View.inflate(this, R.layout.item_search, null);
        textView.setText(text);
        linewraplayout.addView(textView);
    }


    /**
     * 显示库存和规格详情
     * @param isShow
     */
    private void showSkuSpecDlog(boolean isShow){
        if (isShow){
           // Opens only when spec data, variant data and product details have all arrived and both
           // lists are non-empty; otherwise a tap does nothing. Closing needs no data.
           if(lisSkySpec != null && listSkuSpeckValues != null && shopDetailsBean != null  ) {
               if(lisSkySpec.size() > 0 && listSkuSpeckValues.size() > 0 ) {
                   mask.setVisibility(View.VISIBLE);
                   mask.setAnimation(AnimationUtil.appearAniation(600));
                   TranslateAnimation moveToViewLocation = AnimationUtil.moveToViewLocation();
                   item_sku_spec.startAnimation(moveToViewLocation);
                   item_sku_spec .setVisibility(View.VISIBLE);
               }
           }
        }else{
            // The sheet and mask are hidden at once while their exit animations are attached.
            item_sku_spec .setAnimation(AnimationUtil.disappearAnimationSet());
            item_sku_spec .setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            mask.setAnimation(AnimationUtil.disappearAniation());

        }
    }

    /**
     * 拼接规格数据
     * @return
     */
    private String getCheckBean() {
        // Parent picks come first, then child picks, joined with "/". For example, Red and L give
        // "Red/L", and no picks give "".
        String getFinishString = "";
        if(parentChecks.size()>0){
            for (RecombinationCatBean.ResultBean catBean: parentChecks) {
                if( TextUtils.isEmpty(getFinishString)){
                    getFinishString =catBean.getSpecvalue();
                }else{
                    getFinishString = getFinishString + "/" + catBean.getSpecvalue();
                }
            }
        }
        if(childChecks.size()>0){
            for (RecombinationCatBean.ResultBean catBean: childChecks) {
                if( TextUtils.isEmpty(getFinishString)){
                    getFinishString =catBean.getSpecvalue();
                }else{
                    getFinishString = getFinishString + "/" + catBean.getSpecvalue();
                }
            }
        }
        return getFinishString;
    }

    /**
     * 设置规格弹出框详情
     * @param type
     */
    private void setSkuSpecDetails(int type) {
        // Type 1 needs the details loaded. Type 2 needs the variant list and leaves the current
        // display untouched when no variant matches.
        if(type == 1 && shopDetailsBean != null) {
            valueBean = null;
            ProductSkuSpec = "";
            // 规格量
            ImageLoader.getInstance().displayImage(shopDetailsBean.getShowimg(), iv_head, displayImageOptions);
            // The yen sign is produced from the HTML entity and followed by "起", marking the
            // product price as a starting price.
            tv_price.setText(Html.fromHtml("&yen").toString() + " " + shopDetailsBean.getPrice() + "起");
            tv_sku.setText("库存" + shopDetailsBean.getStockquantity() + "件");
            tv_spec.setText("请选择 " + morenSpec);
        }else if(type == 2 && listSkuSpeckValues.size() > 0){
            // Clears valueBean when the full selection matches no variant, so judBalance falls
            // back to the product price.
            valueBean = getSkuSpec();
            ProductSkuSpec = "";
            if(valueBean != null){
                // 规格量
                ImageLoader.getInstance().displayImage(valueBean.getImg(), iv_head, displayImageOptions);
                tv_price.setText(Html.fromHtml("&yen").toString() + " " + valueBean.getSpecvalueprice());
                tv_sku.setText("库存" + valueBean.getStockquantity() + "件");
                tv_spec.setText("已选择 " + getCheckBean());
                // Only a successful match sets ProductSkuSpec to the matched variant's id.
                ProductSkuSpec = valueBean.getSpecvalueid();
            }
        }
    }

    /**
     * 规格拼接
     * @param data
     */
    private void RecombinationData(List<SkuSpecBean.ResultBean> data) {
        // Groups spec entries by specid and builds morenSpec from the group names. Entries with
        // the same specid must be adjacent: a specid that appears again later starts a second
        // group.
        int  specID = -1;
        List<RecombinationCatBean> result = new ArrayList<>();
        morenSpec = "";
        for (int i = 0; i < data.size(); i++) {
            SkuSpecBean.ResultBean  bean = data.get(i);
            // For example, (1,Color,Red), (1,Color,Blue), (2,Size,L) give groups Color[Red, Blue]
            // and Size[L], and morenSpec becomes "Color/Size".
            if( specID !=  bean.getSpecid()) {
                specID = bean.getSpecid();
                RecombinationCatBean recombinationCatBean = new RecombinationCatBean();
                recombinationCatBean.setSpecid(bean.getSpecid());
                recombinationCatBean.setSpecname(bean.getSpecname());
                recombinationCatBean.setParentid(bean.getParentid());
                ArrayList<RecombinationCatBean.ResultBean> resultBeen  = new ArrayList<>();
                setResultBean(bean, resultBeen);
                recombinationCatBean.setList(resultBeen);
                result.add(recombinationCatBean);

                if(TextUtils.isEmpty(morenSpec)){
                    morenSpec = bean.getSpecname();
                }else {
                    morenSpec = morenSpec + "/" + bean.getSpecname();
                }
            }else if(specID == bean.getSpecid() &&  result.size()>0 ){
                setResultBean(bean,result.get(result.size() -1 ).getList());
            }
        }
        // The old group list is replaced, not merged, so a rebuild starts from a clean set of
        // groups.
        mallSearchinfoList = result;
    }

    private void setResultBean(SkuSpecBean.ResultBean bean, List<RecombinationCatBean.ResultBean> resultBeen) {
        // Copies only the display and id fields the adapter and getSkuSpec use into a new value
        // bean for the group.
        RecombinationCatBean.ResultBean  resultBean = new RecombinationCatBean.ResultBean();
        resultBean.setSpecvalue(bean.getSpecvalue());
        resultBean.setId(bean.getId());
        resultBean.setSpecid(bean.getSpecid());
        resultBean.setParentid(bean.getParentid());
        resultBeen.add(resultBean);
    }


    /**
     * Counts what=1 messages seen by MyHander; its threshold of two gates setSkuSpecAdapter.
     */
    private int getHttpCount = 0;
    /**
     * 商品详情
     */
    public void GetProductSkuInfo(final int CategoryID, int ProductSkuID) {
        // Both branches send the same GetOrderCodeProductSkuInfo request with the same arguments
        // and handle it identically. An acceptanceCode of 1 just goes through the separate method.
        if(acceptanceCode == 1){
            GetOrderCodeProductSkuInfo(CategoryID,ProductSkuID);
        }else{
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
            // late responses never touch released views. The request runs on the io scheduler and
            // the results arrive on the main thread.
            Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID,ProductSkuID)
                    .compose(ShopDetailsActivity.this.<ShopDetailBean.ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ShopDetailBean.ResultBean mShopDetailsBean) {
                            // A null bean is ignored. Errors are swallowed, leaving the previous
                            // details in place, or none on the first load.
                            if (mShopDetailsBean != null) {
                                shopDetailsBean = mShopDetailsBean;
                                setDetails(shopDetailsBean);
                                setSkuSpecDetails(1);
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

    }

    /**
     * 订单码商品详情
     */
    public void GetOrderCodeProductSkuInfo(int CategoryID, int ProductSkuID) {
        // Loads the details the same way and fills the page and the sheet's product-level view on
        // success.
        Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID,ProductSkuID)
                .compose(ShopDetailsActivity.this.<ShopDetailBean.ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean mShopDetailsBean) {
                        if (mShopDetailsBean != null) {
                            shopDetailsBean = mShopDetailsBean;
                            setDetails(shopDetailsBean);
                            setSkuSpecDetails(1);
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
     * 获取用户信息，按实名认证状态决定是否继续购买
     */
    public void getUserInfoLists () {
        // This xUtils callback stores the body in onSuccess and does all of its handling in
        // onFinished, which runs after either success or error.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String json) {
                // A null body leaves result null, so onFinished does nothing.
                if (json != null) {
                    result = json;
                    LogUtil.e(TAG + result);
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
                // Runs only when no error occurred and a body arrived.
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        Util.dismissLoading();
                        if(!obj.isNull("Result")){
                            int Result = obj.getInt("Result");
                            // Logout, expired or invalid login codes send the user to login with
                            // that code and stop before real-name handling.
                            if(Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue || Result == CommonCode.LOGIN_DATA_Fail){
                                Util.ToLoginAndRetrun(ShopDetailsActivity.this,Result);
                                return;
                            }
                        }
                        UserInfoListBean infoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ShopDetailsActivity.this, result);
                        String isRealName = infoListBean.getHaveRealName();
                        // A haveRealName of "0" shows the real-name prompt (code 1017) and "1"
                        // continues to pay(). Any other value is treated as under review and shows
                        // a notice with no listener.
                        if (isRealName.equals("0")) {
                            MyDialogHint dialog = new MyDialogHint<>().create(1,
                                    -1,1017,"您还没有实名认证哦，请实名认证后再进行购买！", "取消", "实名认证");
                            dialog.setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else if(isRealName.equals("1")) {
                            pay();
                        } else {
                            MyDialogHint dialog = new MyDialogHint<>().create(1,
                                    -1,1019, "实名认证审核中，实名认证成功后再进行购买，请您耐心等待", "取消", "知道了");
                            dialog.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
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
     * 回调1017
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int code, String value) {
            if(code == 1017){
                // The stored real-name flag maps to the Status extra: "0" becomes "12", "1"
                // becomes "11", and anything else becomes "10".
                String status = Util.getHaveRealName().equals("0") ? "12" : Util.getHaveRealName().equals("1") ? "11" : "10";
                startActivity(new Intent(ShopDetailsActivity.this, AuthenticationActivity.class)
                         .putExtra("Status",status).putExtra("channel",2) );
            }
        }
        @Override
        public void dialogCancel(int code, String value) {

        }
    };

    /**
     * 下单支付
     * @param ProductID
     * @param ProductSkuSpec
     * @param WithdrawPassword
     * @param CollectUserID
     */
    public void OrderPay(int ProductID, String ProductSkuSpec, String WithdrawPassword,String CollectUserID) {
        // The loading dialog shown here is dismissed on every path: after the try block in onNext,
        // and in onError.
        Util.showDialog(getSupportFragmentManager ());
        Observable.getInstance().OrderPay(ProductID, ProductSkuSpec,WithdrawPassword,CollectUserID,"1.0")
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String str) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                               // The order succeeds only when ReturnCode is 1 and the first item
                               // of the Result array has result 1. Otherwise the item's err text
                               // or the top-level Message is shown.
                               if(jsonObject.getInt("ReturnCode")==1){

                                   // getJSONArray throws when Result is missing or not an array.
                                   // The catch block below handles that, and the dismissLoading
                                   // call after it still runs.
                                   if(jsonObject.getJSONArray("Result")!=null&&jsonObject.getJSONArray("Result").length()>0){
                                       JSONObject jsonObject1 = (JSONObject) jsonObject.getJSONArray("Result").get(0);
                                       int result=jsonObject1.getInt("result");
                                       // On success the user goes to the order list, and this page
                                       // finishes so going back does not return to a product that
                                       // was already bought.
                                       if(result==1){
                                           ToastUtils.showShort("购买成功");
                                           startActivity(new Intent(ShopDetailsActivity.this, ShopOrderListActivity.class));
                                           finish();
                                       }else {
                                           LogUtil.d("购买:"+jsonObject.toString());
                                           ToastUtils.showShort(jsonObject1.getString("err"));
                                       }
                                   }
                               }else {
                                   ToastUtils.showShort(jsonObject.getString("Message"));
                               }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Kept outside the try block so the loading dialog closes even when
                        // parsing fails.
                        Util.dismissLoading();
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
     * 生成分享地址
     */
    public void GenerateProductShareUrl(final int CategoryID, int ProductSkuID,String content,int inviteFlag) {
        // The share chooser opens only when the response has a non-null Message. Message is used
        // as the URL and Result as the text to paste; failures show nothing.
        Observable.getInstance().GenerateProductShareUrl(CategoryID,ProductSkuID,content,inviteFlag)
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        // getString throws when Result is absent; the catch block logs it and no
                        // chooser is shown.
                        if(!jsonObject.isNull("Message")){
                            shareUrl = jsonObject.getString("Message");
                            shareContent = jsonObject.getString("Result");
                            ShareDialog.create(5)
                                    .setmChooseListener(chooseClickListener)
                                    .show(getSupportFragmentManager(), ShareDialog.class.getName());
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:"+result);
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
     * 用户信息
     */
    public void GetUserInfoList() {
        // Here a null Result means the body is the user record itself. It is cached in preferences
        // and passed on to the balance check.
        Util.showDialog(getSupportFragmentManager ());
        Observable.getInstance().GetUserInfoList()
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                         Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // This is the opposite of getUserInfoLists, where a present Result is
                            // only checked for login codes.
                            if(jsonObject.isNull("Result")){
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(ShopDetailsActivity.this, result);
                                judBalance(userInfoListBean);
                            }else{
                                int code=jsonObject.getInt("Result");
                                if(code==CommonCode.LOGIN_OUT){
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                }else if(code==CommonCode.LOGIN_Be_verdue){
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Any Result code clears the stored preferences and opens login.
                                // Only the logout and expired codes show a toast first.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(ShopDetailsActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:"+result);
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
     * 规格
     *
     */
    public void GetProductSkuSpec(int ProductSkuID) {
        // On a non-empty result, the spec row is shown and the groups, chips and adapter are built
        // at once, even if the variant list has not arrived yet.
        Observable.getInstance().GetProductSkuSpec(ProductSkuID)
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        SkuSpecBean bean = GsonTools.changeGsonToBean(s, SkuSpecBean.class);
                        // If the response fails to parse, bean can be null and the field access
                        // throws. An empty result keeps the spec row in its layout state.
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size()>0 ) {
                            lisSkySpec = bean.getResult();
                            rl_sku_spec.setVisibility(View.VISIBLE);
                            // Builds the groups here, so mallSearchinfoList is empty until this
                            // response arrives; before that, the buy button's completeness check
                            // counts 0 of 0 groups.
                            setSkuSpecAdapter();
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
     * 规格详情
     *
     */
    public void GetProductSkuSpecValue(int ProductSkuID) {
        // Only stores the variants. Nothing is redrawn, because the sheet reads them when a
        // selection becomes complete.
        Observable.getInstance().GetProductSkuSpecValue(ProductSkuID)
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        SkuSpecValueBean bean = GsonTools.changeGsonToBean(s, SkuSpecValueBean.class);
                        // A failed or empty response keeps the earlier list, which is empty on the
                        // first load, so showSkuSpecDlog will not open.
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size()>0 ) {
                            listSkuSpeckValues = bean.getResult();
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
     *   type: 0 取消收藏  1 收藏
     *
     * @param type
     */

    private void UptCollection(int type, String productSkuID) {
        // A loading dialog covers the request and closes on both the success and the error path.
        Util.showDialog(getSupportFragmentManager ());
        // Keys and values are parallel: the n-th key names the n-th value added to the list below,
        // so both must change together.
        String[] key = {"Type","UserID", "ProductSkuID", "Version","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add( type + "");
        list.add( Util.getUserId() + "");
        list.add(productSkuID);
        list.add("1.0");
        // The timestamp is the current time converted to seconds.
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("mallTwo/UptCollection", key, list)
                .compose(ShopDetailsActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (bean.getReturnCode() == 1) {
                                // Reloading the details updates isusercollection, so the button
                                // label flips to match the new state.
                                GetProductSkuInfo(CategoryID, ProductSkuID);
                                ToastUtils.showShort("操作成功!");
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
     * dialog 点击事件
     */
    private ShareDialog.ChooseClickListener chooseClickListener=new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            // Positions 1 and 2 open a paste dialog that uses the position as its code, so
            // confirming it reaches the final branch of the listener below. Position 4 copies the
            // URL, and other positions do nothing.
            if (position==1 || position == 2){
                MyDialogHint   myDialogHint = new MyDialogHint<String>().create(5, -1, position,shareContent, "-1", position == 1 ? "去微信粘贴" : "去QQ粘贴");
                myDialogHint.setmData(shareContent)
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (position == 4) {
                Util.setClipboard(ShopDetailsActivity.this,shareUrl);
                ToastUtils.showShort("复制到粘贴板成功");
            }
        }
    };

    /**
     * Shared confirm handler for the pay, recharge and paste dialogs, routed by dialog code: 1005
     * pays, 1008 opens pay-password setup, -1 opens recharge, and any other code is a paste
     * action.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int code, String str) {
            // For code 1005, str is the password entered in the pay dialog; it is sent with the
            // product id, the current spec and the collector.
            if(code == 1005){
                OrderPay(shopDetailsBean.getId(),ProductSkuSpec,str,CollectUserID);
            }else if(code == 1008){
                startActivity(new Intent(ShopDetailsActivity.this, SetPayPsActivity.class));
            }else if(code == -1){
                // Recharge is started for a result with request code 259.
                startActivityForResult(new Intent(ShopDetailsActivity.this, RechargeActivity.class), 259);
            }else{
                // The text is always copied before the external app opens. Code 1 needs the
                // checked app to be installed or shows a toast; any other code starts the second
                // app directly.
                Util.setClipboard(ShopDetailsActivity.this,str);
                if(code == 1) {
                    if (Util.isWeixinAvilible(ShopDetailsActivity.this)) {
                        Util.openExternalApp(ShopDetailsActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else {
                        ToastUtils.showShort("请安装WX客户端");
                    }
                } else {
                    Util.startQQ("com.tencent.mobileqq",ShopDetailsActivity.this);
                }
            }
        }
        @Override
        public void dialogCancel(int code, String msg) {
        }
    };
}
