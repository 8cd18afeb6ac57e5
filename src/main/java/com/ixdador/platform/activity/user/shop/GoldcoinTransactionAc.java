/*
 * Drives an order-submission screen for buying a shop item either by money amount or by quantity,
 * then paying from the account balance. On start it reads the SKU, category, spec and collector
 * IDs from the launching Intent and fires two requests through PostJsonHttp, whose type code
 * selects how each reply is parsed into receiptInfo (limits, price, unit) or shopBean (image,
 * title). Each edit of the amount field runs setResultPrice, which checks the value against the
 * limits and keeps PayForNum and ActualIncomeCurrency current. Submitting runs inspect, then
 * GetUserInfoList, judBalance, a password dialog and finally OrderPay, whose success reply opens
 * the order list and closes this screen.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.shop.entity.ProductSkuSpeValueConfirmBean;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.EscapeUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen activity whose layout and view fields are bound through xUtils annotations; it watches
 * the amount field itself by implementing TextWatcher.
 */
@ContentView(R.layout.actiivty_goldconin_ac)
public class GoldcoinTransactionAc extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.rl_hint)
    RelativeLayout rl_hint;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;
    @ViewInject(R.id.iv_shop)
    ImageView iv_shop;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.txt_gray_hint)
    TextView txt_gray_hint;
    @ViewInject(R.id.txt_area)
    TextView txt_area;
    @ViewInject(R.id.txt_red_hint)
    TextView txt_red_hint;
    @ViewInject(R.id.txt_prefix)
    TextView txt_prefix;
    @ViewInject(R.id.edit_confirm_name)
    EditText edit_confirm_name;
    @ViewInject(R.id.edit_detailed)
    EditText edit_detailed;
    @ViewInject(R.id.edit_name)
    EditText edit_name;
    @ViewInject(R.id.txt_of_money)
    TextView txt_of_money;
    @ViewInject(R.id.txt_of_number)
    TextView txt_of_number;

    /**
     * Set in initView from an HTML entity and used as the money prefix and in every price label.
     */
    private String RMB_STR = "";//人民币
    private Util util;
    /**
     * Passed through unchanged from the Intent to OrderPay as CollectUserID.
     */
    private String CollectUserID;
    private String ProductSkuSpec;
    /**
     * Holds -1 when the Intent lacks the extra, and that value is still sent in both start-up
     * requests.
     */
    private int ProductSkuID;
    private int CategoryID;
    /**
     * Sent to OrderPay as Quantity: in money mode it is the amount divided by the unit price and
     * rounded, in quantity mode it is the typed count.
     */
    private int ActualIncomeCurrency;//实际所得数量
    /**
     * Zero until setReceiptInfo parses GOODS_NUM; quantity mode rejects every count above it.
     */
    private int MaxBuyNum;//最大购买数量
    /**
     * Only 1 and 2 are used; changeBuyType sets it and setResultPrice and inspect branch on it.
     */
    int BuyType = 1;//购买类型 1：按钱 2：按数量
    /**
     * Filled from the first element of the type 2 reply and used only to draw the image and title.
     */
    ShopDetailBean.ResultBean shopBean;
    /**
     * Null until the type 1 reply arrives; setResultPrice does nothing while it is null, so no
     * price can be computed before it loads.
     */
    ProductSkuSpeValueConfirmBean.ResultBean receiptInfo;
    @ViewInject(R.id.txt_order_price)
    TextView txt_order_price;
    /**
     * Zero until MIN_BUY_NUM is parsed, in which case quantity mode accepts any count from zero
     * up.
     */
    private int MinBuyNum;//最小购买数量
    /**
     * Sent to OrderPay as OrderAmount and compared with the balance in judBalance; changeBuyType
     * resets it to 0, which inspect treats as no valid purchase.
     */
    private double PayForNum;//应付金额
    /**
     * Stays 0 when GOODS_NUM is empty, so in money mode every positive amount is then reported as
     * out of range.
     */
    private double MaxBuyPirce;//最大购买金额
    /**
     * Boxed so null can mean no minimum was supplied; setResultPrice checks for null before
     * comparing against it.
     */
    private Double MinBuyPrice;//最小购买金额
    @Override
    protected void initView(Bundle savedInstanceState) {
        util = Util.getInstance();
        title.setText("提交订单");

        // Both IDs are sent to the server as strings built from these ints.
        ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        CollectUserID = getIntent().getStringExtra("CollectUserID");

        RMB_STR = Html.fromHtml("&yen").toString();//人民币的标示
        // Runs before receiptInfo exists, so it only sets the label colours, clears the field and
        // zeroes the total; the hint text comes later from setReceiptInfo.
        changeBuyType(1);//按钱购买
        // The two requests are independent and their replies may arrive in either order, since
        // each one fills a separate field.
        GetProductSkuSpecValueConfirm(ProductSkuID + "", ProductSkuSpec);
        GetProductSkuInfo(CategoryID + "", ProductSkuID + "");
    }

    @Override
    protected void setListener() {
        // The activity itself is the watcher, so every change to the amount field ends in
        // setResultPrice.
        edit_detailed.addTextChangedListener(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Image loading is handed to the shared ImageLoader singleton, which fills iv_shop from the
     * URL string.
     */
    private void setShopInfoView(ShopDetailBean.ResultBean shopBean) {
        ImageLoader.getInstance().displayImage(shopBean.getImg(), iv_shop);
        tv_shop_title.setText(shopBean.getTitle());
    }

    /**
     * 收货单位信息
     *
     * @param receiptInfo
     */
    private void setReceiptInfo(ProductSkuSpeValueConfirmBean.ResultBean receiptInfo) {
        txt_area.setText(receiptInfo.getAREA_NAME() + "/" + receiptInfo.getAREA_NAME() + "/" + receiptInfo.getSERVER_NAME());
        tv_shop_price.setText(receiptInfo.getGOODS_PRICE() + "/" + receiptInfo.getGOODS_UNIT());
        // Each limit is parsed only when its string is non-empty; the parse methods throw on any
        // other non-numeric text.
        if (!receiptInfo.getMIN_BUY_FEE().isEmpty()) {
            edit_detailed.setHint("最低购买"+receiptInfo.getMIN_BUY_FEE()+"元");
            MinBuyPrice = Double.parseDouble(receiptInfo.getMIN_BUY_FEE());
        }
        if (!receiptInfo.getMIN_BUY_NUM().isEmpty()) {
            MinBuyNum = Integer.parseInt(receiptInfo.getMIN_BUY_NUM());
        }
        if (!receiptInfo.getGOODS_NUM().isEmpty()) {
            int Quantity = Integer.parseInt(receiptInfo.getGOODS_NUM());
            // Multiplies by 100, rounds to a whole number and divides back to keep two decimals,
            // e.g. price 0.5 with GOODS_NUM 3 gives round(150)/100 = 1.5.
            MaxBuyPirce = Math.round(receiptInfo.getGOODS_PRICE() * Quantity * 100) / 100.00;
            MaxBuyNum = Integer.parseInt(receiptInfo.getGOODS_NUM());
        }
    }

    /**
     * 切换购买类型
     *
     * @param index
     */
    private void changeBuyType(int index) {
        // Switching mode always clears the typed value and the total, so a figure entered under
        // one mode is never read under the other.
        BuyType = index;
        int color_select = ContextCompat.getColor(this, R.color.color_333);
        int color_unselect = ContextCompat.getColor(this, R.color.color_ccc);
        txt_of_money.setTextColor(index == 1 ? color_select : color_unselect);
        txt_of_number.setTextColor(index == 2 ? color_select : color_unselect);
        // If the watcher is attached, clearing fires onTextChanged, and setResultPrice returns at
        // once on the empty text.
        edit_detailed.setText("");
        // Only after receiptInfo has loaded can the prefix show the goods unit and the hint show
        // the minimum for the chosen mode.
        if (receiptInfo != null) {
            txt_prefix.setText(index == 1 ? RMB_STR : receiptInfo.getGOODS_UNIT());
            edit_detailed.setHint("最低买入"+(index == 1 ? (receiptInfo.getMIN_BUY_FEE()+"元") : (receiptInfo.getMIN_BUY_NUM() + receiptInfo.getGOODS_SMALL_NAME())));
        }
        txt_order_price.setText(RMB_STR + " " + 0);
        PayForNum=0;
        // Hides the limit hint row so inspect does not see a red message left over from the other
        // mode.
        if (rl_hint.isShown()) {
            rl_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the payable total from the typed text and shows either a red range warning or, in
     * money mode, a grey line with the quantity that amount buys.
     */
    private void setResultPrice(String results) {
        if (!results.isEmpty() && receiptInfo != null) {
            // parseInt needs a plain whole-number string; the limits are compared against this
            // int.
            int results_number = Integer.parseInt(results);
            if (BuyType == 1) {//按金额 单位是（元）
                if (!rl_hint.isShown()) {
                    rl_hint.setVisibility(View.VISIBLE);
                }
                // In money mode the hint row is always shown, so inspect relies on the red text
                // being non-empty to detect an out-of-range amount.
                if (results_number>MaxBuyPirce||(MinBuyPrice != null && results_number<MinBuyPrice)) {//超过最大购买金额||小于最小购买金额
                    txt_red_hint.setText("最少购买"+MinBuyPrice+"元，最多购买"+MaxBuyPirce+"元");
                    txt_gray_hint.setText("");
                } else {
                    if (!receiptInfo.getGOODS_NUM().isEmpty()) {
                        // Amount divided by unit price, rounded to the nearest unit: 100 at price
                        // 0.3 gives 333.33, stored as 333.
                        ActualIncomeCurrency = (int) Math.round(results_number / receiptInfo.getGOODS_PRICE());
                        LogUtil.e("ActualIncomeCurrency:" + ActualIncomeCurrency);
                        txt_gray_hint.setText("实际所得数量" + ActualIncomeCurrency + receiptInfo.getGOODS_UNIT());
                    }
                    txt_red_hint.setText("");
                }
                // The total is recorded even when the amount is out of range; inspect blocks
                // payment in that case through the red text.
                PayForNum=results_number;
                txt_order_price.setText(RMB_STR + " " + results_number);
            } else {//按数量
                // In quantity mode the hint row appears only when the count is outside the limits
                // and is hidden again when it fits.
                if (results_number > MaxBuyNum||results_number < MinBuyNum) {//超过最大购买数量||小于最小购买数量
                    if (!rl_hint.isShown()) {
                        rl_hint.setVisibility(View.VISIBLE);
                    }
                    txt_red_hint.setText("最少购买"+MinBuyNum+receiptInfo.getGOODS_UNIT()+"，最多购买"+MaxBuyNum+receiptInfo.getGOODS_UNIT());
                    txt_gray_hint.setText("");
                } else {
                    // In quantity mode the count typed is exactly the quantity received.
                    ActualIncomeCurrency=results_number;
                    LogUtil.e("ActualIncomeCurrency:" + ActualIncomeCurrency);
                    if (rl_hint.isShown()) {
                        rl_hint.setVisibility(View.GONE);
                    }
                    txt_gray_hint.setText("");
                    txt_red_hint.setText("");
                }
                // BigDecimal avoids binary floating-point error in the product, e.g. 0.1 times 3
                // comes out as 0.3 and not 0.30000000000000004.
                BigDecimal b =BigDecimal.valueOf(receiptInfo.getGOODS_PRICE()).multiply(BigDecimal.valueOf(results_number));
                // ROUND_UP moves any leftover fraction away from zero, so 0.333 times 7 = 2.331
                // becomes 2.34.
                double f3 =b.setScale(2,BigDecimal.ROUND_UP).doubleValue();
                PayForNum=f3;
                txt_order_price.setText(RMB_STR + " " + f3);
            }
        }
    }

    /**
     * xUtils binds this one handler to the two mode tabs, the submit button and the back area.
     */
    @Event({R.id.txt_of_number, R.id.txt_of_money, R.id.txt_commit,R.id.ll_left})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.txt_commit:
                // inspect shows its own toast when it fails, so nothing more is done here.
                if (inspect()) {//校验通过后获取个人信息
                    GetUserInfoList();
                }
                break;
            case R.id.txt_of_money:
                changeBuyType(1);
                break;
            case R.id.txt_of_number:
                changeBuyType(2);
                break;
            case R.id.ll_left:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field, not just the changed range, so the total always matches the full
        // text.
        setResultPrice(edit_detailed.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Runs before any network call and returns false after showing a toast for the first failed
     * check: empty amount, empty or mismatched role names, or an amount outside the limits.
     */
    private boolean inspect() {
        String results_number = edit_detailed.getText().toString().trim();
        String receipt_name = edit_name.getText().toString().trim();
        String confirm_name = edit_confirm_name.getText().toString().trim();
        if (results_number.isEmpty()) {
            ToastUtils.showShort("请填写数量或者金额");
            return false;
        }
        if (receipt_name.isEmpty()) {
            ToastUtils.showShort("请填写收货角色名");
            return false;
        }
        if (confirm_name.isEmpty()) {
            ToastUtils.showShort("请确认收货角色名");
            return false;
        }
        if (!receipt_name.equals(confirm_name)) {
            ToastUtils.showShort("收货角色名不一样，请重新填写！");
            return false;
        }
        // A non-zero PayForNum can only be set by setResultPrice, which needs receiptInfo loaded,
        // so passing this check also means receiptInfo is non-null when payment starts.
        if ((rl_hint.isShown() && !txt_red_hint.getText().toString().isEmpty()) || PayForNum == 0) {//说明超出或者低于指定数量或金额
            ToastUtils.showShort((BuyType == 1 ? "购买金额不正确" : "购买数量不正确"));
            return false;
        }
        return true;
    }

    /**
     * 获取商品规格确认信息
     */
    private void GetProductSkuSpecValueConfirm(String ProductSkuID, String ProductSkuSpec) {
        // Every request carries the current time in seconds as TimeStamp alongside a fixed
        // Version.
        long TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String[] params = new String[]{"ProductSkuID", "ProductSkuSpec", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ProductSkuID);
        values.add(ProductSkuSpec);
        values.add("1.0");
        values.add(TimeStamp + "");
        // Type 1 makes the reply handler parse the body as ProductSkuSpeValueConfirmBean.
        PostJsonHttp(1, "mallTwo/GetProductSkuSpecValueConfirm", params, values);
    }

    /**
     * 获取商品信息
     *
     * @param CategoryID
     * @param ProductSkuID
     */
    private void GetProductSkuInfo(String CategoryID, String ProductSkuID) {
        // Includes the current user ID, unlike the spec request.
        long TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String[] params = new String[]{"CategoryID", "ProductSkuID", "UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CategoryID);
        values.add(ProductSkuID);
        values.add(Util.getUserId() + "");
        values.add("1.0");
        values.add(TimeStamp + "");
        // Type 2 makes the reply handler keep the first ShopDetailBean result.
        PostJsonHttp(2, "mallTwo/GetProductSkuInfo", params, values);
    }

    /**
     * 购买商品支付
     *
     * @param ProductSkuID
     * @param CollectUserID
     * @param PayPass
     * @param GOODS_ID
     * @param Roles
     * @param OrderAmount
     * @param Quantity
     */
    private void OrderPay(String ProductSkuID, String CollectUserID, String PayPass, String GOODS_ID, String Roles, String OrderAmount, String Quantity) {
        // Builds the payment request; params and values are matched by position, so the two lists
        // must keep the same order.
        long TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String[] params = new String[]{"UserID", "ProductSkuID", "GOODS_ID", "PayPass", "Roles", "OrderAmount", "Quantity", "Device", "Token", "CollectUserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");//UserID
        values.add(ProductSkuID);
        values.add(GOODS_ID);
        // The password from the dialog is sent trimmed, without passing through encryptionPs.
        values.add(PayPass.trim());

        values.add(Roles);//Roles
        values.add(OrderAmount);//OrderAmount
        values.add(Quantity);//Quantity
        values.add("0"); //Device
        values.add(Util.getUserToken());//Token
        values.add(CollectUserID);//CollectUserID
        values.add("2.0");//Version
        values.add(TimeStamp + "");//TimeStamp
        // Type 3 makes the reply handler read Result[0].result and leave the screen on success.
        PostJsonHttp(3, "mallTwo/OrderPay1", params, values);
    }

    /**
     * Hashes a password as MD5 of the MD5 of PayPass with nostr appended, after URL-encoding that
     * string in GB2312 and unescaping it through EscapeUtils.
     */
    protected static String encryptionPs(String PayPass, String nostr) {
        String ss = "";
        String params = (Md5EncryptionHelper.getMD5(PayPass)) + nostr;
        try {
            ss = Md5EncryptionHelper.md5ISO(EscapeUtils.unescape(URLEncoder.encode(params, "GB2312")));//加密
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // GB2312 unsupported falls back to a plain MD5 of the joined string, so a value is
            // still returned.
            ss = Md5EncryptionHelper.getMD5(params);
        }
        return ss;
    }

    /**
     * PostJsonHttp
     *
     * @param type       1：初始化订单 2：请求信息，3：拍下购买支付
     * @param methodName
     * @param params
     * @param values
     */
    public void PostJsonHttp(final int type, String methodName, String[] params, List<String> values) {
        // Replies are dropped once the activity reaches DESTROY, so late responses do not touch
        // views that are gone.
        Observable.getInstance().
                PostJsonHttp(methodName, params, values).//传入接口名称和参数
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).//绑定生命周期
                subscribeOn(Schedulers.io()).//子线程访问网络
                observeOn(AndroidSchedulers.mainThread()).//回调到主线程
                subscribe(new Observer<String>() {       //创建Observer并重写响应方法
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {    //获得数据
                        // The loading indicator is dismissed on every reply, including an empty
                        // body, which is otherwise ignored.
                        util.dismissLoading();
                        if (!o.isEmpty()) {
                            if (type == 1) {//商品明细和当前地区区服
                                ProductSkuSpeValueConfirmBean bean = GsonTools.changeGsonToBean(o, ProductSkuSpeValueConfirmBean.class);
                                // A ReturnCode of 1 means success; any other value shows the
                                // server Message and leaves the previous state unchanged.
                                if (bean.getReturnCode() == 1) {
                                    if (bean.getResult() != null) {
                                        receiptInfo = bean.getResult();
                                        setReceiptInfo(receiptInfo);
                                    }
                                } else {
                                    ToastUtils.showShort(bean.getMessage());
                                }
                            } else if (type == 2) {//获取商品信息
                                ShopDetailBean bean = GsonTools.changeGsonToBean(o, ShopDetailBean.class);
                                if (bean.getReturnCode() == 1) {
                                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                                        // Only the first result is used, even if the list holds
                                        // several.
                                        shopBean = bean.getResult().get(0);
                                        setShopInfoView(shopBean);
                                    }
                                } else {
                                    ToastUtils.showShort(bean.getMessage());
                                }
                            } else if (type == 3) {//购买支付
                                // A missing or mistyped key makes the JSON getters throw
                                // JSONException, which is caught and only printed, so the user
                                // sees no message.
                                try {
                                    JSONObject jsonObject = new JSONObject(o);
                                    if (jsonObject.getInt("ReturnCode") == 1) {
                                        if (jsonObject.getJSONArray("Result") != null && jsonObject.getJSONArray("Result").length() > 0) {
                                            JSONObject jsonObjectresult = (JSONObject) jsonObject.getJSONArray("Result").get(0);
                                            // The inner result field decides success; on failure
                                            // its err text is shown and the screen stays open for
                                            // another try.
                                            if (jsonObjectresult.getInt("result") == 1) {
                                                ToastUtils.showShort("购买成功");
                                                startActivity(new Intent(GoldcoinTransactionAc.this, ShopOrderListActivity.class));
                                                // Closes this screen so going back from the order
                                                // list does not return to an already paid form.
                                                finish();
                                            } else {
                                                ToastUtils.showShort(jsonObjectresult.getString("err"));
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                util.dismissLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors only dismiss the loading indicator and show
                        // nothing to the user.
                        util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //获取个人信息--------------------------------------------------------------------------start
    private UserInfoListBean userInfoListBean;

    /**
     * Fetches fresh account data just before payment so the balance check uses current figures and
     * not a cached copy.
     */
    public void GetUserInfoList() {
        // Shows the loading dialog that the reply and error callbacks dismiss.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().
                GetUserInfoList().//获取个人信息
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).//绑定生命周期
                subscribeOn(Schedulers.io()).//子线程访问网络
                observeOn(AndroidSchedulers.mainThread()).//回调到主线程
                subscribe(new Observer<String>() {       //创建Observer并重写响应方法
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {    //获得数据
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing or null Result key means the call succeeded; a present
                            // Result holds a numeric status code instead.
                            if (jsonObject.isNull("Result")) {
                                userInfoListBean = GsonTools.changeGsonToBean(s, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(GoldcoinTransactionAc.this, s);
                                judBalance(userInfoListBean);
                            } else {
                                // Either code shows its own message, but any present Result,
                                // matched or not, clears the stored data and opens LoginActivity.
                                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Clears stored preferences so no stale session survives the
                                // redirect to login.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(GoldcoinTransactionAc.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result length:" + s.length());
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
     * 判断余额是否充足
     *
     * @param userInfoListBean
     */
    private void judBalance(UserInfoListBean userInfoListBean) {
        // Compares the order total with the balance that can be spent, meaning the sum balance
        // minus the frozen part.
        double BondPrice = PayForNum;
        double Balance = (userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal());
        boolean balance = (Balance - BondPrice) >= 0;//计算可用余额是否满足
        if (balance) {
            LogUtil.e("balance - BondPrice:" + (Balance - BondPrice));
            // With a flag of "0" the 1018 dialog is shown, whose confirm opens SetPayPsActivity
            // instead of paying.
            if (Util.getHavePayPass().equals("0")) {
                MyDialogHint mydHinthintchinese = new MyDialogHint<>().create(
                        1,
                        1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!"
                        , "取消", "去设置");
                mydHinthintchinese.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                showPayForDialog(PayForNum + "");//购买商品支付密码提示框
            }
        } else {
            // Shortfall rounded up to whole units, e.g. total 10.5 against a balance of 8 gives
            // ceil(2.5) = 3.
            int buy_gold = (int) Math.ceil((BondPrice - Balance));
            // Keeps the amount passed to the recharge dialog at a minimum of 1.
            if (buy_gold == 0) {
                buy_gold = 1;
            }
            MyDialogHint mydHinthintchinese = new MyDialogHint<>()
                    .create(
                            3,
                            buy_gold,
                            -1,
                            "-1",
                            "知道了", "去充值");
            mydHinthintchinese.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * Keeps the password dialog so it stays referenced after showPayForDialog returns.
     */
    private MyDialogHint myDialogHint;

    /**
     * 显示支付密码框
     */
    private void showPayForDialog(String PayForNum) {
        // Position 1005 is passed so that the listener's dialogconfirm recognises this dialog and
        // starts OrderPay.
        myDialogHint = new MyDialogHint<>()
                .create(
                        2,
                        PayForNum,
                        1005,
                        "您购买此商品需要支付" + PayForNum + "元",
                        "确定",
                        8,
                        false,
                        userInfoListBean.getNoDigitalPass()
                );
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private String RetainPrice(Double total) {
        DecimalFormat df2 = new DecimalFormat("##0.00");
        return df2.format(total);
    }

    /**
     * One listener serves all three dialogs and tells them apart by the position code given at
     * creation.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {

        @Override
        public void dialogconfirm(int position, String string) {
            // The string delivered with 1005 is the entered password; the quantity and amount come
            // from the values setResultPrice last computed.
            if (position == 1005) {//支付密码
                OrderPay(
                        ProductSkuID + "",
                        CollectUserID,
                        string,
                        receiptInfo.getGOODS_ID(),
                        edit_name.getText().toString().trim(),
                        PayForNum + "",
                        ActualIncomeCurrency + "");
            } else if (position == 1018) {//设置支付密码
                // Only opens the password setup screen; the user must submit the order again
                // afterwards.
                startActivity(new Intent(GoldcoinTransactionAc.this, SetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int position, String string) {
        }
    };

    //获取个人信息--------------------------------------------------------------------------end


}
