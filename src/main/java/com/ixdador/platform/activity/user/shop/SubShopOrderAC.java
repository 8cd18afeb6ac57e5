/*
 * Shows a chosen product, collects a delivery address and pays for the item from the user's
 * account balance. Launch extras supply the category, SKU, an optional spec value and a collector
 * id, and initView uses them to fetch the product details and the saved mall address. Submitting
 * checks the four address fields, reloads the user's account info, and then judBalance either asks
 * for the payment password or reports how much is missing. Confirming the password dialog calls
 * OrderPay, whose success reply yields an order code that AddMallOrderAddress sends along with the
 * address; that reply opens the order list and closes this screen. Every request is bound to the
 * activity's destroy event and delivers its result on the main thread.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.activity.user.shop.entity.SkuSpecValueBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.AddressDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.LineWrapLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sub_shoporder)
public class SubShopOrderAC extends BaseActivity {
    @ViewInject(R.id.linewraplayout)
    private LineWrapLayout linewraplayout;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_shop_title)
    private TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    private TextView tv_shop_price;
    ///价格
    @ViewInject(R.id.txt_price)
    private TextView txt_price;

    ///收货人
    @ViewInject(R.id.et_name)
    private EditText et_name;
    //手机号码
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    //地区
    @ViewInject(R.id.et_region)
    private EditText et_region;
    //详细地址
    @ViewInject(R.id.et_address)
    private EditText et_address;
    /**
     * Spec text shown as chips under the product. It starts empty, so setShopDeatils adds chips
     * only if this field is given a value first.
     */
    private String Specvaluename = "";
    /**
     * When this equals 1, GetProductSkuInfo hands off to GetOrderCodeProductSkuInfo. It starts at
     * -1.
     */
    private int acceptanceCode = -1;
    /**
     * Price to pay. It is recomputed on every judBalance call and then shown in the password
     * dialog text.
     */
    double BondPrice;//买入
    /**
     * Set only when the product request returns. judBalance does nothing while it is null, and the
     * password callback reads its id.
     */
    private ShopDetailBean.ResultBean shopDetailsBean;
    /**
     * Chosen SKU spec from the launch intent. When present, its price overrides the product price.
     */
    private SkuSpecValueBean.ResultBean valueBean;
    /**
     * Passed unchanged as the spec argument of OrderPay. It is null if the launch intent lacks the
     * extra.
     */
    private String ProductSkuSpec = "";
    private String CollectUserID = ""; //收藏的ID
    private Util util;
    private MyDialogHint myDialogHint;
    /**
     * Last password entered in the pay dialog.
     */
    private String pass = "";
    /**
     * Account info from the latest GetUserInfoList reply. showPayForDialog reads it, so it must be
     * set before that dialog opens.
     */
    private UserInfoListBean userInfoListBean;
    /**
     * Every dialog this screen opens shares this listener, so the code argument tells which dialog
     * answered.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int code, String obj) {
            // 1005 is the code given to the password dialog in showPayForDialog, so obj here is
            // the entered password.
            if (code == 1005) {
                pass = obj;
                OrderPay(shopDetailsBean.getId(), ProductSkuSpec, obj, CollectUserID);
            } else if (code == 1018) {//设置支付密码
                startActivity(new Intent(SubShopOrderAC.this, SetPayPsActivity.class));
            } else if (code == -1) {//余额不足去充值
                startActivity(new Intent(SubShopOrderAC.this, RechargeActivity.class));
            } else {
                // For any other code, obj is copied to the clipboard first. Code 1 then opens the
                // app named by its package only when util reports it installed; otherwise a toast
                // asks for it. Any other code starts the second app with no such check.
                Util.setClipboard(SubShopOrderAC.this, obj);
                if (code == 1) { //判断微信
                    if (util.isWeixinAvilible(SubShopOrderAC.this)) {
                        util.openExternalApp(SubShopOrderAC.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else {
                        ToastUtils.showShort("请安装WX客户端");
                    }
                } else { // 打开QQ
                    util.startQQ("com.tencent.mobileqq", SubShopOrderAC.this);
                }
            }

        }

        @Override
        public void dialogCancel(int code, String obj) {

        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getInstance is static, as the Util.getInstance call elsewhere shows, so calling it
        // through the still-null field does not dereference it.
        util = util.getInstance();
        // Missing ids arrive as -1 and are sent to the server as they are.
        int CategoryID = getIntent().getIntExtra("CategoryID", -1);
        int ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        // Both optional extras keep their defaults, null and an empty string, when absent.
        if (getIntent().getSerializableExtra("valueBean") != null) {
            valueBean = (SkuSpecValueBean.ResultBean) getIntent().getSerializableExtra("valueBean");
        }
        if (getIntent().getStringExtra("CollectUserID") != null) {
            CollectUserID = getIntent().getStringExtra("CollectUserID");
        }
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        // The product request and the address request start back to back and may complete in
        // either order.
        GetProductSkuInfo(CategoryID, ProductSkuID);
        GetMallAddress();
    }

    /**
     * Address parts picked in AddressDialog. They stay empty unless a place is picked, and
     * AddMallOrderAddress sends them as separate fields.
     */
    private String Province = "";
    private String City = "";
    private String Region = "";
    private String Street = "";

    /**
     * Handles back, region picking and submit, all bound through xUtils annotations.
     */
    @Event(value = {R.id.ll_left, R.id.et_region, R.id.tv_sub})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.et_region:
                new AddressDialog().build().setFinishListener(new AddressDialog.OnclickListener() {
                    @Override
                    public void cityClick(String province, String city, String region, String street) {
                        Province = province;
                        City = city;
                        Region = region;
                        Street = street;
                        // The field shows the parts joined with no separator, so parts A, B, C and
                        // D show as "ABCD". The separate fields keep the split for the request.
                        et_region.setText(Province + City + Region + Street);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_sub:
                // Payment starts only after all address fields are filled, because the order
                // address is sent after the payment succeeds.
                if (inspect()) {
                    GetUserInfoList();
                }
                break;
        }
    }

    /**
     * Checks the four inputs in form order and toasts only the first empty one. Whitespace-only
     * input counts as empty.
     */
    private boolean inspect() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showShort("请填写收货人");
            return false;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请填写手机号码");
            return false;
        }
        if (TextUtils.isEmpty(et_region.getText().toString().trim())) {
            ToastUtils.showShort("请填写地区");
            return false;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.showShort("请填写详细地址");
            return false;
        }
        return true;
    }


    private void setShopDeatils(ShopDetailBean.ResultBean shopDetailsBean) {
        this.shopDetailsBean = shopDetailsBean;
        ImageLoader.getInstance().displayImage(shopDetailsBean.getImg(), iv_head, Util.getInstance().getDisplayImageOptions());
        tv_shop_title.setText(shopDetailsBean.getTitle());
        // Both price views show the yen sign, a space and the raw price string from the server.
        tv_shop_price.setText(Html.fromHtml("&yen").toString() + " " + shopDetailsBean.getPrice());
        txt_price.setText(Html.fromHtml("&yen").toString() + " " + shopDetailsBean.getPrice());
        // Called here so the spec chips appear once the layout has product data.
        addShopSpecValueName(Specvaluename);
    }


    /**
     * Matches an optional minus sign and at least one digit, followed by anything. So "-3.5" and
     * "12abc" match, while "a1" does not.
     */
    public static boolean isInteger(String input) {
        return input.matches("-?[0-9]+.*[0-9]*");
    }

    /**
     * Works out the amount due and decides which dialog comes next. It relies on shopDetailsBean
     * having loaded and does nothing when it has not.
     */
    private void judBalance(UserInfoListBean bean) {
        BondPrice = 0.00;
        // Frozen funds are not spendable, so the available balance is the total minus the frozen
        // part, for example 120 - 20 = 100.
        float balance = bean.getSumBal() - bean.getFreezeBal();
        if (shopDetailsBean != null) {
            // The spec price wins over the product price. Both are strings parsed as doubles, so a
            // non-numeric price throws NumberFormatException.
            if (valueBean != null) {
                BondPrice = Double.parseDouble(valueBean.getSpecvalueprice());
            } else {
                BondPrice = Double.parseDouble(shopDetailsBean.getPrice());
            }
            // Equal amounts count as enough: a balance of 100 and a price of 100 give 0, which
            // passes.
            boolean isenough = (balance - BondPrice) >= 0.0 ? true : false;
            LogUtil.e("可用余额:" + (balance - BondPrice));
            if (isenough) {
                LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
                //查询是否设置了支付密码
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    return;
                }
                showPayForDialog(BondPrice + "");

            } else {
                // The shortfall is rounded up to a whole unit for the top-up prompt: a price of 20
                // and a balance of 17.5 give 2.5, which is sent as 3. The guard keeps the amount
                // at least 1.
                int num = (int) Math.ceil(BondPrice - balance);
                if (num == 0)
                    num = 1;
                new MyDialogHint().create(3, num, -1, "-1", "知道了", "去充值").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());

            }
        }
    }

    /**
     * Opens the password dialog with code 1005, which the listener turns into OrderPay. The amount
     * text uses BondPrice, and the last flag comes from userInfoListBean.
     */
    private void showPayForDialog(String num) {
        myDialogHint = new MyDialogHint().create(2, num, 1005, "您购买此商品需要支付" + BondPrice + "元", "确定", 8, false, userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    private void addShopSpecValueName(String shopSpecValueName) {
        if (!TextUtils.isEmpty(shopSpecValueName)) {
            // Text containing ";" becomes one chip per piece, so "Red;XL" gives "Red" and "XL".
            // Text without it becomes a single chip, and empty text adds none.
            if (shopSpecValueName.contains(";")) {
                String[] split = shopSpecValueName.split(";");
                for (String value : split) {
                    TextView view = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                    view.setText(value);
                    linewraplayout.addView(view);
                }
            } else {
                TextView view = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                view.setText(shopSpecValueName);
                linewraplayout.addView(view);
            }

        }


    }

    /**
     * Loads the product for the category and SKU and fills the header through setShopDeatils. A
     * null result or an error leaves the views unfilled.
     */
    public void GetProductSkuInfo(int CategoryID, int ProductSkuID) {
        if (acceptanceCode == 1) {
            GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID);
            return;
        }
        Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean bean) {
                        if (bean != null) {
                            setShopDeatils(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("商品信息加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Issues the same product request as GetProductSkuInfo and fills the views the same way.
     */
    public void GetOrderCodeProductSkuInfo(int CategoryID, int ProductSkuID) {
        Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean bean) {
                        if (bean != null) {
                            setShopDeatils(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("商品信息加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 接口 请求后的处理情况
     *
     * @param action
     * @param ReturnCode
     * @param Message
     * @param Result
     */
    private void dispReusltElse(String action, int ReturnCode, String Message, String Result) {
        // Any finished address request, including one reported with -1 from onError, opens the
        // order list, posts an empty event tagged "finsh" and closes this screen; a ReturnCode
        // other than 1 first tells the user the address was not saved.
        if (action.contains("AddMallOrderAddress")) {
            if (ReturnCode != 1) {
                ToastUtils.showShort("订单地址保存失败");
            }
            startActivity(new Intent(this, ShopOrderListActivity.class));
            EventBus.getDefault().post("", "finsh");
            finish();
        }
        if (action.contains("GetMallAddress")) {

        }
    }

    /**
     * Sends the delivery address for the order code returned by OrderPay. Keys and values are
     * matched by position, so a new field must be added at the same index in both.
     */
    private void AddMallOrderAddress(String orderCode, String Address, String Name, String mobile) {

        String[] keys = new String[]{"UserID", "OrderCode", "Province", "City", "Region", "Street", "Address", "Name", "Mobile", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(orderCode);
        // These four parts come from the address dialog, not from the region text field.
        values.add(Province);
        values.add(City);
        values.add(Region);
        values.add(Street);
        values.add(Address);//Address
        values.add(Name);//Name
        values.add(mobile);//mobile
        values.add(Util.getVersionName(this));
        // TimeStamp is the number TimeUtil derives from its second-precision date string, sent as
        // text.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("mallTwo/AddMallOrderAddress", keys, values);

    }

    /**
     * Requests the saved mall address with an empty order code. The reply goes to dispReusltElse
     * under the GetMallAddress action.
     */
    private void GetMallAddress() {

        String[] keys = new String[]{"UserID" ,"OrderCode", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("");
        values.add(Util.getVersionName(this));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("mallTwo/GetMallAddress", keys, values);

    }

    /**
     * Shared POST helper: it shows the loading dialog, sends the keys and values, and routes every
     * outcome to dispReusltElse with the action, so callers can tell replies apart.
     */
    public void GetHttp(String action, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().PostJsonHttp(action, keys, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        // An empty reply only dismisses the loading dialog and never reaches
                        // dispReusltElse.
                        if (json == null || TextUtils.isEmpty(json))
                            return;
                        try {
                            int ReturnCode = 0;
                            JSONObject jo = new JSONObject(json);
                            // A reply without ReturnCode is treated as code 1, and the full JSON
                            // text is passed on as the result.
                            if (!jo.isNull("ReturnCode")) {
                                ReturnCode = jo.getInt("ReturnCode");
                            } else {
                                ReturnCode = 1;
                            }

                            dispReusltElse(action, ReturnCode, "",
                                    json);
                        } catch (JSONException e) {
                            // Unparseable JSON is only logged, so dispReusltElse is not called for
                            // it.
                            LogUtil.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is reported with ReturnCode -1 and an empty result.
                        Util.dismissLoading();
                        dispReusltElse(action, -1, "", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Fetches fresh account info before payment, so judBalance sees the current balance.
     */
    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetUserInfoList()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject jo = new JSONObject(s);
                            // A reply without a Result field is the account itself. It is parsed,
                            // cached in preferences and checked against the price.
                            if (jo.isNull("Result")) {
                                userInfoListBean = GsonTools.changeGsonToBean(s, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(SubShopOrderAC.this, s);
                                judBalance(userInfoListBean);
                            } else {
                                // A Result value means the session is no longer valid. Known codes
                                // get their own toast, and any value clears stored preferences and
                                // opens the login screen with a flag naming this caller.
                                int Result = jo.getInt("Result");
                                if (Result == CommonCode.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (Result == CommonCode.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(SubShopOrderAC.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + s);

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
     * 提交
     *
     * @ProductID    商品id
     * @Specvaluename 规格名称
     * @pass 密码
     *
     */

    public void OrderPay(int ProductID, String Specvaluename, String pass, String CollectUserID) {
        Util.showDialog(getSupportFragmentManager());
        // Sends the product id, spec, password and collector id with version "1.0".
        Observable.getInstance().OrderPay(ProductID, Specvaluename, pass, CollectUserID, "1.0")
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                            JSONObject jo = new JSONObject(json);
                            // ReturnCode must be 1 before the Result array is read; otherwise the
                            // server's Message is toasted. A missing ReturnCode throws
                            // JSONException, which is only printed.
                            if (jo.getInt("ReturnCode") == 1) {
                                if (jo.getJSONArray("Result") != null && jo.getJSONArray("Result").length() > 0) {
                                    JSONObject objec = (JSONObject) jo.getJSONArray("Result").get(0);
                                    // In the first Result item, a result of 1 means the payment
                                    // went through, and its err field then carries the order code
                                    // used for the address. Any other value makes err the message
                                    // shown.
                                    if (objec.getInt("result") == 1) {
                                        // The address fields are read again here, after the
                                        // password dialog, so any edits made since the check are
                                        // sent.
                                        AddMallOrderAddress(objec.getString("err"), et_address.getText().toString().trim(),
                                                et_name.getText().toString().trim(), et_phone.getText().toString().trim());
                                    } else {
                                        ToastUtils.showShort(objec.getString("err"));
                                    }
                                }

                            } else {
                                ToastUtils.showShort(jo.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch so the loading dialog also closes when parsing
                        // fails.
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
}
