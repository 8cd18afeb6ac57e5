package com.ixdador.platform.activity.trusteeship;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 托管发布
 */
@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {
    private int LevelType;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;

    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    NewRecommendPrice recommendPrice;
    @ViewInject(R.id.txt_order_price_hint)
    TextView txt_order_price_hint;
    private UserInfoListBean userInfolistBean;
    private String insurance = "",showtype="",gbTitle="";
    /**
     * Value 1 means QR-code login; the default 2 uses the typed account.
     */
    private int ThugLoginType = 2;
    private int GameType;

    private void setBtHint() {

        LogUtil.e("保险" + Insurance);
        // A chargePrice of "0" shows "免服务费"; "5" shows "服务费5元".
        String chargePriceHint = chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元";
        // Insurance has no initial value, so it must be set before this runs or equals throws.
        if (Insurance.equals("0")) {
            txt_order_price_hint.setText(chargePriceHint);
        } else {
            LogUtil.e("保险2" + insurance);
            txt_order_price_hint.setText(chargePriceHint + "," + insuranceName + Insurance + "元");
        }

    }


    private String Insurance;//订单保险服务费
    private String MaxClaimAmount;//订单保险最大金额
    private String insuranceName;

    /**
     * 获取保险价格
     *
     * @param IsGoodPrice
     * @param price
     */
    public void GetinsurancePrice(String IsGoodPrice, String price, String GameID) {
        // 陪练 orders carry no insurance, so no price is requested.
        if (ordertype == 2) {
            return;
        }
        String params[] = {"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp",};
        List data = new ArrayList();
        data.add("" + Util.getUserId());
        data.add("1");
        data.add(GameID);
        data.add(IsGoodPrice);
        data.add(price);
        // ZoneServerID must be at least 7 characters or substring throws; only the 4 characters at
        // indexes 3 to 6 are sent, e.g. "abcdefghij" gives "defg".
        data.add(ZoneServerID.substring(3, 7));
        data.add(Util.getVersionName(MyApplication.getContext()));
        data.add(Constants.OS);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp("revision/LifeInsurancePriceNew", params, data);
    }

    //获取订单要求
    public void getOrderRequire(String GameID, String OrderType, String OrderMode, String Category, String Sessions) {
        String params[] = {"GameID", "OrderType", "OrderMode", "Category", "Sessions", "TimeStamp",};
        String relativeUrl = "share/" + "GetOrderRequire";
        List data = new ArrayList();
        data.add("" + GameID);
        data.add("" + OrderType);
        data.add("" + OrderMode);
        data.add(Category);
        data.add(Sessions);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, relativeUrl, params, data);
    }

    private String ZoneServerID = "";//大区
    private String gradeRune = "";
    private String GameID = "";//游戏ID
    private String CurrInfo = "";//详细区服
    private String chargePrice = "0";//服务费
    private String ReleasePrice = "";//发布价格
    private String ReleaseTime = "";//发布时间
    //================订单属性======================
    private int OrderPriceType = 1;
    private String ShopID = "228547114051833856";//ShopID
    private String TicketID = "0";
    // 2 为陪练订单
    private int ordertype = 1;

    /**
     * 获取建议价格
     */
    private void recommendPrice(String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题=" + Title + "\t" + ZoneServerID + "\tgradeRune=" + gradeRune);
        // Titles containing "女神陪练" always send LevelingType "0", overwriting any earlier
        // gradeRune.
        if (Title.contains("女神陪练")) {
            gradeRune = "0";
        }
        Util.showDialog(getSupportFragmentManager());

        String params[] = {"Title", "ZoneServerID", "ShopID", "LevelingType", "PriceType", "TimeStamp",};
        List data = new ArrayList();
        data.add(Title);
        data.add(ZoneServerID);
        data.add(ShopID);
        data.add(gradeRune);
        // PriceType is "1" for 陪练 orders and "0" otherwise.
        data.add(ordertype == 2 ? "1" : "0");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        LogUtil.e("托管价格:" + "escrowBilling/" + "GetTGRecommendPrice," + params + "," + data);
        GetHttp(-1, "escrowBilling/GetTGRecommendPrice", params, data);
    }
    private void GetPantnerAd() {

        String params[] = {"UserID", "ID", "Version", "OS", "TimeStamp",};
        List data = new ArrayList();
        data.add(Util.getUserId() + "");
        data.add("202");
        data.add(Util.getVersionName(TrusteeshipPublishAc.this));
        data.add(Constants.OS);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, "share/GetPantnerAd", params, data);

    }
    private void GetHeroDatas(String gameID) {
        String relativeUrl = "revision/" + "GameHeroes";
        String params[] = {"GameID", "TimeStamp",};
        List data = new ArrayList();
        data.add(gameID);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, relativeUrl, params, data);
    }
    private void GetSysParam() {
        // 陪练 orders skip this parameter lookup.
        if (ordertype == 2) {
            return;
        }
        // The subscription ends when the activity is destroyed; errors are ignored, so a failed
        // lookup leaves the hint unchanged.
        Observable.getInstance().GetSysParam("1059")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//线程调度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The result goes through the shared handler under the "GetSysParam" tag
                        // with code -1.
                        processResults(-1, result, "GetSysParam");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    int OverPriceSpecial =0;
    //托管服务费计算
    private void TGCalFee(int priceType) {
        String relativeUrl = "escrowBilling/" + "TGCalFee";
        String params[] = {"ShopID", "ZoneServerID", "Title", "Price", "OverPriceSpecial", "OrderType", "TimeStamp",};
        String Title = getTaskTitle(priceType);

        List data = new ArrayList();
        data.add(ShopID);
        data.add(ZoneServerID);
        data.add(Title);
        String price;
        if (ordertype == 2) {
            // 陪练 orders price by the recommended mid price, so recommendPrice must already be
            // loaded.
            price = recommendPrice.getMidprice();
        } else {
            price = TgcalfeeReleasePrice(priceType);
        }

        // An empty price is sent as "0".
        data.add(TextUtils.isEmpty(price) ? "0" : price);//发布价格
        data.add("" + OverPriceSpecial);
        data.add(ordertype != 1 ? "1" : "0");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // priceType is reused as the request code so each fee result can be matched to its price
        // type.
        GetHttp(priceType, relativeUrl, params, data);
    }
    private void TGOrderAdd(String PayPass, String nonceStr) {
        Util.showDialog(getSupportFragmentManager());
        String relativeUrl = "escrowBilling/" + "TGOrderAddByAppVer";

        // The names in params and the values in data are matched by position, so every data.add
        // below must stay in the same order as this array; adding or skipping one shifts every
        // later field.
        String params[] = {"UserID", "ShopID", "ZoneServerID", "Title", "Price", "TGFee", "OverPriceSpecial", "TimeLimit", "GameAcc", "GamePass", "Actor", "CurrInfo", "Require", "GameMobile", "ContactName", "Mobile", "QQ", "PayPass", "APPID", "LevelType", "TicketID", "OrderType", "PriceType", "Insurance", "MaxClaimAmount", "IsPub", "AppVer", "Channel", "NonceStr", "TimeStamp"};
        List data = new ArrayList();
        String GameAcc = "微信扫码";
        String GamePass = "微信扫码";

        // isShown is true only when the layout and all its parents are visible, so a hidden QR
        // area falls back to the typed account and password.
        boolean qrcodeShown = ll_qrcode.isShown();
        if (qrcodeShown && ThugLoginType == 1) {
            GameAcc = "微信扫码";
            GamePass = "微信扫码";
        } else {
            GameAcc = et_account_number.getText().toString().trim();
            GamePass = et_password.getText().toString().trim();
        }
        String ContactName = et_name.getText().toString().trim();

        // This must run first because ReleasePrice and ReleaseTime are read just below.
        setReleasePriceAndTimes();
        data.add(Util.getUserId() + "");
        data.add(ShopID);
        data.add(ZoneServerID);
        // OrderPriceType 3 asks for the title of type 5; other values are passed through.
        data.add(getTaskTitle(OrderPriceType == 3 ? 5 : OrderPriceType));

        data.add(ReleasePrice);
        data.add(chargePrice + "");

        // This slot is OverPriceSpecial; 陪练 orders always send "0".
        data.add((ordertype == 2) ? "0" : getPremiumPirce() + "");
        data.add(ordertype == 2 ? recommendPrice.getMidtimelimit() : ReleaseTime);
        data.add(ordertype == 2 ? "陪练订单" : GameAcc);
        data.add(ordertype == 2 ? "陪练订单" : GamePass);
        // The Actor slot carries the contact name, while the ContactName slot below is sent empty.
        data.add(ordertype == 2 ? et_sprring_name.getText().toString().trim() : ContactName);

        String CurrInfo1 = "";
        if (ordertype == 2) {

        } else if (GameID.equals("101")) {
            // For game 101 the four text fields are joined with CRLF into one CurrInfo block.
            CurrInfo1 = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                    "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                    "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                    "职业和天赋:" + et_ms_4.getText().toString().trim();
        } else {
            CurrInfo1 = CurrInfo;
        }
        data.add(CurrInfo1);

        data.add("");// Require 补充需求
        // These games always send the verification mobile, untrimmed, whatever ordertype or login
        // type is.
        if (GameID.equals("314") || GameID.equals("190") || GameID.equals("194") || GameID.equals("138")) {
            data.add(et_verification_moblie.getText().toString());
        } else {
            // 陪练 orders send the user mobile; otherwise the verification mobile is sent for
            // GameType 2, game 101, or game 100 with QR login, and an empty string for the rest.
            String GameMobile = ordertype == 2 ? et_user_mobile.getText().toString().trim() : GameType == 2 || (GameID.equals("101")) || (GameID.equals("100") && ThugLoginType == 1) ? et_verification_moblie.getText().toString() : "";
            data.add(GameMobile);//游戏手机号
        }
        data.add("");//ContactName
        // userInfolistBean must be loaded before submitting, or this throws.
        data.add(userInfolistBean.getBindMobile());//联系人手机号
        data.add(userInfolistBean.getQQ());
        data.add(PayPass);//支付密码
        data.add("21");//APPID

        if (!TextUtils.isEmpty(gbTitle)) {
            if (gbTitle.contains("大国标")) {
                data.add("19");
            } else if (gbTitle.contains("小国标")) {
                data.add("20");
            } else if (gbTitle.contains("魔方")) {
                data.add("21");
            }
        } else {
            data.add(ordertype == 2 ? "10" : "" + LevelType + "");
        }
        data.add(TicketID + "");
        // OrderType is "1" for 陪练; otherwise OrderPriceType 1 sends 2 and any other value sends 1.
        data.add(ordertype == 2 ? "1" : "" + ((OrderPriceType == 1) ? 2 : 1));
        data.add(ordertype == 2 ? "4" : ("" + OrderPriceType));
        data.add("" + Insurance);//订单保险服务费
        data.add("" + MaxClaimAmount );//订单保险最大金额
        // IsPub is "4" when showtype is "1"; otherwise 3 for 陪练 and 1 for other orders.
        if (showtype.equals("1")) {
            data.add("4");
        } else {
            data.add(ordertype == 2 ? "3" : "1");
        }
        data.add(Util.getVersionName(MyApplication.getContext()));
        data.add(Constants.AppID);
        data.add("" + nonceStr);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Request code 3 lets the response handler tell order submission apart from the -1 and 4
        // requests.
        GetHttp(3, relativeUrl, params, data);
    }
    public void VendorBillChannelStatisticsSave(int pubType, int _type) {
        String params[] = {"UserID", "PubType", "Type", "TimeStamp"};
        List data = new ArrayList();
        data.add(Util.getUserId() + "");
        data.add(pubType + "");
        data.add(_type + "");
        data.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())) + "");
        PostHttp("vendorBill/VendorBillChannelStatisticsSave", params, data);
    }
    private void GetShopInfo() {
        String relativeUrl = "escrowBilling/" + "GetShopInfo";
        String params[] = {"ShopID", "TimeStamp",};
        List data = new ArrayList();
        // This sends the literal shop ID, not the ShopID field, so changing the field does not
        // affect this request.
        data.add("228547114051833856");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, relativeUrl, params, data);
    }


}
