/*
 * Order-submission screen for a single product. It loads the product's SKU details from the
 * intent's ids and displays them. When the user confirms, it checks that a phone number was
 * entered, fetches the user's balance, and compares the available funds with the price. Depending
 * on the result it shows a pay-password dialog or a recharge dialog. Confirming the password calls
 * OrderPay, whose order code feeds AddMallOrderAddress, and that response opens the order list and
 * finishes. The steps share state through shopDetailsBean, userInfoListBean and BondPrice.
 */
package com.ixdador.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.shop.ShopOrderListActivity;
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
import com.ixdador.platform.view.dialog.MyDialogHint;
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
import org.xutils.view.annotation.ViewInject;

/**
 * 创建订单activity
 */
@ContentView(R.layout.activity_buy_commodity)
public class BuyCommodiyActivity extends BaseActivity {


    @ViewInject(R.id.btn_left)
    ImageView btnLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_shop)
    ImageView ivShop;
    @ViewInject(R.id.tv_shop_title)
    TextView tvShopTitle;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.tv_hj)
    TextView tvHj;
    @ViewInject(R.id.tv_ok)
    TextView tvOk;
    /**
     * Set only when the SKU request returns a non-null result. Until then judBalance returns
     * without showing any dialog, so tapping confirm early just fetches the balance.
     */
    private ShopDetailBean.ResultBean shopDetailsBean;
    private SkuSpecValueBean.ResultBean valueBean;//选择规格的信息
    private String ProductSkuSpec = "";
    private String CollectUserID = "";//分销员ID
    private String pass = "";
    private UserInfoListBean userInfoListBean;
    /**
     * The amount to charge. judBalance resets it to 0 and recomputes it each time, and
     * showPayForDialog shows it in its message.
     */
    double BondPrice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.tvTitle.setText("提交订单");
        // Both ids default to -1 when the extras are missing, and are sent as-is to
        // GetProductSkuInfo.
        int CategoryID = getIntent().getIntExtra("CategoryID", -1);
        int ProductID = getIntent().getIntExtra("ProductSkuID", -1);
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        CollectUserID = getIntent().getStringExtra("CollectUserID");
        GetProductSkuInfo(CategoryID, ProductID);
        this.btnLeft.setOnClickListener(v -> onBackPressed());
        this.tvOk.setOnClickListener(v -> {
            // An empty or whitespace-only field is rejected. The phone is trimmed later, when
            // it is sent as the order's Mobile.
            if (etPhone.getText().toString().trim().equals("")) {
                ToastUtils.showShort("请填写手机号");
            } else {
                GetUserInfoList();
            }
        });
    }

    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());

        Observable.getInstance()
                .GetUserInfoList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A response without "Result" is the user info itself. It is parsed, cached in
                    // preferences, and checked against the price. Any "Result" value is treated as
                    // an invalid session: the two known codes get a toast, and every case clears
                    // preferences and opens login.
                    if (jsonObject.isNull("Result")) {
                        userInfoListBean = GsonTools.changeGsonToBean(s, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(BuyCommodiyActivity.this, s);
                        judBalance(userInfoListBean);
                    } else {
                        if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                            ToastUtils.showShort(getString(R.string.hint_login102));
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            ToastUtils.showShort(getString(R.string.hint_login103));
                        }
                        SPHelper.clearSp(MyApplication.getInstance());
                        startActivity(new Intent(BuyCommodiyActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("result:" + s);
            }

            // Network errors only hide the loading dialog, and the user gets no message.
            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //判断余额是否充足
    private void judBalance(UserInfoListBean userInfoListBean) {
        BondPrice = 0;
        // Available balance is the total minus the frozen amount, for example 100 − 30 = 70.
        float thistime = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal(); //可用余额
        boolean judgeResult;
        if (shopDetailsBean != null) {
            if (valueBean != null) {
                // The selected spec's price takes priority over the product's base price when a
                // spec is present.
                BondPrice = Double.parseDouble(valueBean.getSpecvalueprice());
            } else {
                BondPrice = Double.parseDouble(shopDetailsBean.getPrice());
            }
            // A balance exactly equal to the price counts as enough.
            judgeResult = ((thistime - BondPrice) >= 0);
            LogUtil.e("可用余额:" + (thistime - BondPrice));
        } else {
            return;
        }

        if (judgeResult) {
            LogUtil.e("balance - BondPrice:" + (thistime - BondPrice));
            // A value of "0" means no payment password is set. The user is sent to set one through
            // dialog code 1018 instead of paying.
            if (Util.getHavePayPass().equals("0")) {
                new MyDialogHint().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                showPayForDialog(BondPrice + "");
            }
        } else {
            //计算需要充值的钱
            int price = (int) Math.ceil(BondPrice - thistime);
            // Keeps the suggested recharge amount at least 1.
            price = price == 0 ? 1 : price;
            new MyDialogHint().create(3, price, -1, "-1", "知道了", "去充值").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    private MyDialogHint myDialogHint;

    private void showPayForDialog(String price) {
        // Uses request code 1005, which is the only code the listener acts on, and passes the
        // user's no-password setting from userInfoListBean.
        myDialogHint = new MyDialogHint().create(2, price, 1005, "您购买此商品需要支付" + BondPrice + "元", "确定", 8, false, userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int code, String value) {
            // Only the payment dialog's confirm does anything. Confirming the 1018 and recharge
            // dialogs does nothing here, and value carries the entered password.
            if (code == 1005) {
                // The product detail's id is what is sent as companyID.
                int companyID = shopDetailsBean.getId();
                pass = value;
                // 确认支付
                OrderPay(companyID, ProductSkuSpec, value, CollectUserID);
            }
        }

        @Override
        public void dialogCancel(int code, String value) {

        }
    };
    /**
     * These address parts are sent unchanged in the AddMallOrderAddress request.
     */
    private String Province = "";
    private String City = "";
    private String Region = "";
    private String Street = "";

    public void OrderPay(int companyID, String ProductSkuSpec, String Pwd, String CollectUserID) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .OrderPay(companyID, ProductSkuSpec, Pwd, CollectUserID, "1.0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success requires ReturnCode 1 and then result 1 in the first element of the
                    // Result array. In that case the element's "err" field holds the order code.
                    // Otherwise "err" or "Message" is shown as a toast.
                    if (jsonObject.getInt("ReturnCode") == 1) {
                        // org.json's getJSONArray throws a JSONException when "Result" is missing
                        // or not an array, so that case ends in the catch block instead of the
                        // null check.
                        if (jsonObject.getJSONArray("Result") != null && jsonObject.getJSONArray("Result").length() > 0) {
                            JSONObject resultChild = (JSONObject) jsonObject.getJSONArray("Result").get(0);
                            if (resultChild.getInt("result") == 1) {
                                //调用添加地址接口
                                AddMallOrderAddress(resultChild.getString("err"), "", "", etPhone.getText().toString().trim());
                            } else {
                                ToastUtils.showShort(resultChild.getString("err"));
                            }
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.getString("Message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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


    //调用添加订单地址的接口
    private void AddMallOrderAddress(String orderCode, String ProductAddressID, String ProductID, String CollectUserID) {
        // Keys pair with values by position, not by parameter name. The second through fifth
        // arguments fill OrderCode, Address, Name and Mobile, so the call above sends the order
        // code, an empty address and name, and the phone as Mobile.
        String[] key = new String[]{"UserID", "OrderCode", "Province", "City", "Region", "Street", "Address", "Name", "Mobile", "Version", "TimeStamp"};
        List<String> value = new ArrayList<String>();
        //服务端需要的参数
        value.add("" + Util.getUserId());
        value.add(orderCode);
        value.add(Province);
        value.add(City);
        value.add(Region);
        value.add(Street);
        value.add(ProductAddressID);
        value.add(ProductID);
        value.add(CollectUserID);
        value.add(Util.getVersionName(this));
        // Request timestamp in seconds, derived from the current date string.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("mallTwo/AddMallOrderAddress", key, value);
    }

    public void GetHttp(String action, String[] key, List<String> value) {
        // 显示loading
        Util.showDialog(getSupportFragmentManager());
        Observable
                .getInstance()
                .PostJsonHttp(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty or null body is ignored, so the screen stays open with no
                        // navigation.
                        if ((s != null) && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject return_jo = new JSONObject(s);
                                int ReturnCode;
                                if (!return_jo.isNull("ReturnCode")) {
                                    ReturnCode = return_jo.getInt("ReturnCode");
                                } else {
                                    // A response without ReturnCode is treated as success (1).
                                    ReturnCode = 1;
                                }
                                // dispReusltElse tells the user when ReturnCode is not 1; the paid
                                // order's list opens either way.
                                dispReusltElse(action, ReturnCode, "", s);
                            } catch (JSONException e) {
                                LogUtil.e(e.toString());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Errors are dispatched with code -1, so a failed address request shows
                        // a message before the order list opens.
                        dispReusltElse(action, -1, "", "");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 处理接口请求结果
     *
     * @param thishttp
     * @param ReturnCode
     * @param msg
     * @param s
     */
    private void dispReusltElse(String thishttp, int ReturnCode, String msg, String s) {
        if (thishttp.contains("AddMallOrderAddress")) {
            if (ReturnCode != 1) {
                ToastUtils.showShort("订单地址保存失败");
            }
            //跳转到订单列表
            startActivity(new Intent(this, (ShopOrderListActivity.class)));
            // Broadcasts an empty event under the "finsh" tag so other subscribed screens can
            // close. The order list starts before this screen finishes.
            EventBus.getDefault().post("", "finsh");
            this.finish();
        }
    }

    /**
     * Chooses the request path in GetProductSkuInfo. A value of 1 goes through httpPresenters,
     * whose result is not handled here. Any other value, including the initial -1, subscribes
     * directly and fills the views.
     */
    private int acceptanceCode = -1;

    public void GetProductSkuInfo(int CategoryID, int ProductID) {
        if (acceptanceCode == 1) {
            httpPresenters.GetOrderCodeProductSkuInfo(CategoryID, ProductID);
        } else {
            Observable.getInstance()
                    .GetOrderCodeProductSkuInfo(CategoryID, ProductID)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopDetailBean.ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ShopDetailBean.ResultBean shopDetailBean) {

                    // A null result leaves shopDetailsBean unset, and the later balance check then
                    // shows no dialog.
                    if (shopDetailBean != null) {
                        String logo = shopDetailBean.getShowimg();
                        Glide.with(BuyCommodiyActivity.this)
                                .load(logo)
                                .into(ivShop);
                        tvShopTitle.setText(shopDetailBean.getTitle());
                        tvPrice.setText("¥" + shopDetailBean.getPrice());
                        // The total equals the unit price because the order is for a single item.
                        tvHj.setText("¥" + shopDetailBean.getPrice());
                        setShopDeatils(shopDetailBean);
                    }

                }

                // Errors loading the product are ignored, so the views stay empty and payment
                // cannot proceed.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

    }


    private void setShopDeatils(ShopDetailBean.ResultBean shopDetailBean) {
        this.shopDetailsBean = shopDetailBean;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
