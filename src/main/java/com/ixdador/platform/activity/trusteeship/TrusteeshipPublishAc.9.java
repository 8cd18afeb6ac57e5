package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.release.killer_recom.KillerScreenActivity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.TGCalFeeBean;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CacheUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// 托管发布
@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.zconstalayout)
    ConstraintLayout zconstalayout;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.ll_appoint2)
    LinearLayout ll_appoint2;
    @ViewInject(R.id.tv_appoint2)
    TextView tv_appoint2;
    @ViewInject(R.id.ll_hero_question)
    LinearLayout ll_hero_question;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.tv_appoint_title)
    TextView tv_appoint_title;
    private List<String> heroList;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    private boolean showAppointHero;              //显示指定英雄
    /**
     * 1 means the account, nickname and mobile fields are used. Any other value means the nickname
     * and user mobile fields.
     */
    private int ordertype = 1;
    /**
     * Non-zero values make a successful publish also record the channel statistic.
     */
    private int pubType = 0;
    private String fixedTitle = "";
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private String GameID = "";
    private String FormPrice = "0";
    private String chargePrice = "0";
    private UserInfoListBean userInfolistBean;          //用户信息
    NewRecommendPrice recommendPrice;           //推荐价格
    /**
     * Set to 1, 2 or 3 by the fee response, or from the cached price.
     */
    private int OrderPriceType = 1;
    //计算手续费
    private String gameType = "", price1 = "";
    private TgSelectCacheModel2 tgSelectCacheModel2;
    /**
     * Set once a publish succeeds.
     */
    private boolean cleanCache;
    private String showtype = "";
    private String Msg;
    /**
     * Surcharge percentages shown as "(加价N%)".
     */
    private int PremiumX, PremiumY;//加价
    private AddPresenters addPresemter;

    // 按Tag区分接口，统一处理后台返回的数据
    private void processResults(int requestCode, String result, String Tag) {
        try {
            if (Tag.contains("TGCalFee")) {
                TGCalFeeBean tgCalFee = GsonTools.changeGsonToBean(result, TGCalFeeBean.class);
                if (tgCalFee.getReturnCode() == 1) {
                    if (tgCalFee.getResult() != null && tgCalFee.getResult().size() > 0) {
                        // chargePrice must be set before setOrderTotalPrice so the total includes
                        // this fee.
                        chargePrice = tgCalFee.getResult().get(0).getTgfee() + "";
                        setOrderTotalPrice();//设置总价
                        // requestCode picks the price type: 1 and 2 map to themselves, and
                        // anything else maps to 3. Only type 1 reveals zconstalayout.
                        if (requestCode == 1) {
                            OrderPriceType = 1;
                            if (zconstalayout.getVisibility() == View.GONE) {
                                zconstalayout.setVisibility(View.VISIBLE);
                            }
                        } else if (requestCode == 2) {
                            OrderPriceType = 2;
                        } else {
                            OrderPriceType = 3;
                        }
                        selettype();
                        PriceCheckType(OrderPriceType, 1);//指定类型布局选择，加手续费
                    }
                }
            } else if (Tag.contains("GetOrderRequire")) {
                OrderRequireEntity requir = GsonTools.changeGsonToBean(result, OrderRequireEntity.class);
                if (requir.getReturnCode() == 1 && requir.getResult1() != null && requir.getResult1().size() > 0) {
                    List<OrderRequireEntity.Result1DTO> list = requir.getResult1();
                    // Games 274 and 394 have their own handlers. For the rest, a title only counts
                    // together with its GameID. A later matching entry overwrites PremiumY.
                    if (Objects.equals(GameID, "274")) {
                        initask(list);
                    } else if (Objects.equals(GameID, "394")) {
                        inisjztask(list);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTitle().equals("直播") && GameID.equals("190")) {// 直播加价
                                PremiumY = list.get(i).getAddPrice();
                                ll_new_add.setVisibility(View.VISIBLE);
                                // For 190 the live surcharge uses the second appoint row and hides
                                // the first.
                                ll_appoint2.setVisibility(View.VISIBLE);
                                ll_appoint.setVisibility(View.GONE);
                                tv_appoint2.setText("(加价" + PremiumY + "%)");
                            } else if (list.get(i).getTitle().equals("指定英雄") && GameID.equals("314")) {
                                PremiumY = list.get(i).getAddPrice();
                                showAppointHero = true;
                                ll_new_add.setVisibility(View.VISIBLE);
                                tv_appoint.setText("(加价" + PremiumY + "%)");
                            } else if (list.get(i).getTitle().equals("指定角色") && GameID.equals("126")) {
                                PremiumY = list.get(i).getAddPrice();
                                showAppointHero = true;
                                // For 126 the hero row is reused as a role row: the question mark
                                // is hidden and the hint and title are relabelled.
                                ll_hero_question.setVisibility(View.GONE);
                                et_hero.setHint("指定角色");
                                tv_appoint_title.setText("指定角色");
                                ll_new_add.setVisibility(View.VISIBLE);
                                tv_appoint.setText("(加价" + PremiumY + "%)");
                            }
                        }
                    }
                }
            } else if (Tag.contains("GetPantnerAd")) {
                InsAddEntity entity = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        InsAddEntity.ResultBean shopinfo = entity.getResult().get(0);
                        ll_ad_shop.setVisibility(View.VISIBLE);
                        LoadLocalImageUtil.setUrlImg_Round_Activity(this, iv_ad_shop, shopinfo.getImgUrl(), 10);
                        iv_ad_shop.setOnClickListener(view -> addPresemter.DistinguishIntent(shopinfo));
                    }
                }
            } else if (Tag.contains("TGOrderAddByAppVer")) {
                // Loading is dismissed before parsing, so it also goes away when parsing throws.
                Util.dismissLoading();
                TGOrderAddBean tgOrderAdd = GsonTools.changeGsonToBean(result, TGOrderAddBean.class);
                if (tgOrderAdd.getReturnCode() == 1) {
                    if (tgOrderAdd.getResult() != null && tgOrderAdd.getResult().size() > 0) {
                        int result1 = tgOrderAdd.getResult().get(0).getResult();
                        if (result1 == 1) {
                            // After a successful publish, the local TG caches are cleared and the
                            // entered contact fields are stored. Type 1 is account, 2 is nickname
                            // and 3 is mobile. Only ordertype 1 stores an account.
                            cleanCache = true;
                            EventBus.getDefault().post("", "cleanCache");
                            CacheUtil.clearAllTGCache(this, 1);
                            if (ordertype == 1) {
                                //账号
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_account_number.getText().toString(), 1, Util.getUserId()));
                                //用户昵称
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_name.getText().toString(), 2, Util.getUserId()));
                                //手机号码
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_verification_moblie.getText().toString(), 3, Util.getUserId()));
                            } else {
                                //用户昵称
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_sprring_name.getText().toString(), 2, Util.getUserId()));
                                //手机号码
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_user_mobile.getText().toString(), 3, Util.getUserId()));
                            }
                            // Msg keeps its earlier value, possibly null, when the server sends
                            // none.
                            if (!TextUtils.isEmpty(tgOrderAdd.getResult().get(0).getMsg())) {
                                Msg = tgOrderAdd.getResult().get(0).getMsg();
                            }
                            if (pubType != 0) {
                                VendorBillChannelStatisticsSave(1, 2);
                            }
                            new MyDialogHint<String>().create(1, 3, "托管成功，代练期间可能需要您协助上号，还请您保持电话畅通哦！", "-1", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int requestCode, Object info) {
                                    // setResult comes before onBackPressed so the caller receives
                                    // RESULT_OK. The order screen then opens with Publish=1 and
                                    // Msg.
                                    setResult(RESULT_OK);
                                    onBackPressed();// 返回
                                    Intent intent = new Intent(TrusteeshipPublishAc.this, OrderManagerActivity.class);
                                    intent.putExtra("Publish", 1);
                                    intent.putExtra("Msg", Msg);
                                    startActivity(intent);
                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_92");
                                }

                                @Override
                                public void dialogCancel(int requestCode, Object info) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else if (result1 == -11) {//支付密码错误
                            new MyDialogHint<String>().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(tgOrderAdd.getResult().get(0).getErr());
                        }
                    }
                }
            } else if (Tag.contains("GetShopInfo")) {
                KeFuBean keFuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                if (keFuBean.getReturnCode() == 1) {
                    if (keFuBean.getResult() != null && keFuBean.getResult().size() > 0) {
                        KeFuBean.ResultBean resultBean = keFuBean.getResult().get(0);
                        // Only status 1 continues the publish chain, with user info requested as
                        // requestCode 1.
                        if (resultBean.getStatus() == 1) {
                            getUserInfoLists(1);
                        } else {
                            ToastUtils.showShort(resultBean.getMsg());
                        }
                    }
                }
            } else if (Tag.contains("GetUserInfoList")) {
                JSONObject json = new JSONObject(result);
                Util.dismissLoading();
                // "Result" is checked as a login status before the bean is built. On logout or
                // expiry, nothing is parsed or saved.
                if (!json.isNull("Result")) {
                    int returnCode = json.getInt("Result");//返回值
                    if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLoginAndRetrun(this, returnCode);
                        return;
                    }
                }
                userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                // The raw response is stored, not the parsed bean.
                SPHelper.saveUserInfoList(this, result);
                if (requestCode == 1) {
                    // The pay-password prompt shows only when the balance suffices and no password
                    // is set. ChoosePubTicket runs either way with the flag.
                    boolean FlagBal = judBalance();//判断余额是否够此单发布
                    if (FlagBal) {
                        if (Util.getHavePayPass().equals("0")) {
                            new MyDialogHint<String>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                    }
                    ChoosePubTicket(FlagBal);
                } else if (requestCode == 0) {
                    setUserInfo(userInfolistBean);
                }
            } else if (Tag.contains("GetIDCardStatus1")) {
                JSONObject json = new JSONObject(result);
                int returnCode = json.getInt("ReturnCode");//返回值
                String Message = json.getString("Message");//返回值
                // -2 offers certification through the shared listener with code 1019. -3 only
                // informs, and its dialog does nothing on confirm. Any other code continues to
                // GetShopInfo.
                if (returnCode == -2) {
                    Util.dismissLoading();
                    new MyDialogHint<String>().create(1, -1, 1019, Message, "取消", "去认证").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else if (returnCode == -3) {
                    Util.dismissLoading();
                    new MyDialogHint<String>().create(1, 2000, Message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object info) {

                        }

                        @Override
                        public void dialogCancel(int requestCode, Object info) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    GetShopInfo();
                }
            } else if (Tag.contains("GetTGRecommendPrice")) {
                JSONObject json = new JSONObject(result);
                int ReturnCode = json.getInt("ReturnCode");
                if (ReturnCode == 1) {
                    String Result = json.getString("Result");
                    List<NewRecommendPrice> Resultlist = GsonTools.fromJsonArray(Result, NewRecommendPrice.class);
                    if (Resultlist.size() > 0) {
                        recommendPrice = Resultlist.get(0);
                        // Only the first recommended price is used. A null first entry stops here
                        // without dismissing loading.
                        if (recommendPrice == null) return;
                        setData();
                        // gameType and price1 keep their earlier values when no cache model
                        // exists.
                        if (tgSelectCacheModel2 != null) {
                            gameType = tgSelectCacheModel2.getGameType();
                            price1 = tgSelectCacheModel2.getPrice();
                        }
                        // A cached price type is used only when the cached gameType is "1" and a
                        // price is stored. Otherwise the fee is computed for type 1. A non-numeric
                        // price throws into the outer catch.
                        if (!TextUtils.isEmpty(gameType) && gameType.equals("1")) {
                            if (!TextUtils.isEmpty(price1)) {
                                OrderPriceType = Integer.parseInt(price1);
                                if (OrderPriceType != 1) {
                                    TGCalFee(Integer.parseInt(price1));
                                } else {
                                    TGCalFee(1);
                                }
                            } else {
                                TGCalFee(1);
                            }
                        } else {
                            TGCalFee(1);
                        }
                        // Insurance is quoted with the current FormPrice, which starts as "0".
                        GetinsurancePrice("1", FormPrice, GameID);
                    } else {
                        ToastUtils.showShort("请求错误，请稍后再试");
                        Util.dismissLoading();
                    }
                } else {
                    ToastUtils.showShort("请求错误，请稍后再试");
                    Util.dismissLoading();
                }
            } else if (Tag.contains("LifeInsurancePriceNew")) {
                // An empty body, a non-1 ReturnCode or an empty result list all mean no insurance.
                if (TextUtils.isEmpty(result)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity entity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                    if (entity.getReturnCode() == 1) {
                        if (entity.getResult() != null && entity.getResult().size() > 0) {
                            // Insurance text keys are applied before the insurance list is shown.
                            setInsTxtKey(entity.getResult1());
                            setInsurance(true, entity.getResult());
                        } else {
                            setInsurance(false, null);
                        }
                    } else {
                        setInsurance(false, null);
                    }
                }
            } else if (Tag.contains("ChoosePubTicketNew")) {
                JSONObject json = new JSONObject(result);
                // ReturnCode is compared as a string here.
                String returncode = json.getString("ReturnCode");
                if (returncode.equals("1")) {
                    // Coupon failures are only logged. The pay dialog is then not shown, and the
                    // outer toast does not appear.
                    try {
                        List<CouponBean> ticketList = GsonTools.fromJsonArray(json.getJSONArray("Result").toString(), CouponBean.class);
                        Recombination(ticketList);
                        showPayForDialogNew();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Tag.contains("GetSysParam")) {
                JSONObject json = new JSONObject(result);
                if (!json.isNull("Result")) {
                    int returnCode = json.getInt("Result");//返回值
                    if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(this, json.getInt("Result"));
                        finish();
                        return;
                    }
                }
                if (!json.isNull("Value")) {
                    String Value = json.getString("Value");
                    if (!TextUtils.isEmpty(Value)) {
                        // Value is expected to hold at least six '|'-separated segments of comma
                        // lists, paired 0/1, 2/3 and 4/5; the game id is field 0 of the even
                        // segment and both prices are field 2. For example, with
                        // "100,a,10|100,b,20|107,a,15|107,b,25|190,a,5|190,b,8" and GameID "107",
                        // this calls setPremiumPrice("15", "25"). Fewer segments or fields throw
                        // and end in the outer catch.
                        if (Value.contains("|") && Value.contains(",")) {
                            String[] ZonYan = Value.split("\\|");
                            String ItemPos0 = ZonYan[0].split(",")[0];
                            // These local price1 variables shadow the field of the same name.
                            String ItemPos1 = ZonYan[2].split(",")[0];
                            String ItemPos2 = ZonYan[4].split(",")[0];
                            if (GameID.equals(ItemPos0)) {
                                String price1 = ZonYan[0].split(",")[2];
                                String price2 = ZonYan[1].split(",")[2];
                                setPremiumPrice(price1, price2);
                            } else if (GameID.equals(ItemPos1)) {
                                String price1 = ZonYan[2].split(",")[2];
                                String price2 = ZonYan[3].split(",")[2];
                                setPremiumPrice(price1, price2);
                            } else if (GameID.equals(ItemPos2)) {
                                String price1 = ZonYan[4].split(",")[2];
                                String price2 = ZonYan[5].split(",")[2];
                                setPremiumPrice(price1, price2);
                            }
                        }
                    }
                }
                // The order of these checks matters. The appoint-hero flag wins over every later
                // rule. For 107 with 战力 or showtype "1", visibility is left exactly as it was, not
                // hidden.
                if (showAppointHero) {//用户选择了指定英雄，显示加价
                    ll_new_add.setVisibility(View.VISIBLE);
                } else if (GameID.equals("100") && (fixedTitle.contains("代币") || fixedTitle.contains("宝典"))) {//代币、宝典不显示加价
                    ll_new_add.setVisibility(View.GONE);
                } else if (PremiumX == 0 || PremiumY == 0) {
                    ll_new_add.setVisibility(View.GONE);
                } else if (GameID.equals("107")) {
                    if (fixedTitle.contains("战力") || "1".equals(showtype)) { //战力或showtype为1时不显示加价

                    } else {
                        ll_new_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_new_add.setVisibility(View.VISIBLE);
                }
            } else if (Tag.contains("GameHeroes")) {
                AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        heroList = entity.getResult();
                        // The hero picker opens with nothing preselected, using request code 0.
                        startActivityForResult(new Intent(this, KillerScreenActivity.class).putExtra("herolist", (Serializable) heroList).putExtra("checkHeroName", "")
                                .putExtra("checkPosName", "").putExtra("checkItemPos", -1)
                                .putExtra("type", 1), 0);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常" + e.getMessage());
            // On failure with requestCode 1, the layout is redrawn for the current price type with
            // flag 0 instead of 1.
            if (requestCode == 1) {
                PriceCheckType(OrderPriceType, 0);//指定类型布局选择，加手续费
            }
        }
    }
}
