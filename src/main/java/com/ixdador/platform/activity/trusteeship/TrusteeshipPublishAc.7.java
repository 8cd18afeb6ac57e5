package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.release.adapter.InsuranceChoiceAdapter;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.MyTextView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements  TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {


    private String GameID = "";                     //游戏ID
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_hero)
    EditText et_hero;

    private String chargePrice ="0";                //服务费用
    private String ReleasePrice = "";               //价格

    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;       //单选框


    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;  //勾选协议

    private boolean CheckAppoint = false;                   //是否指定
    private boolean CheckAntiIndulgence = false;            //是否防沉迷
    private boolean CheckAddSlight = false;                 //是否包补分
    private boolean CheckAddTotal = false;                  //是否扣分多严重

    private List<CouponBean> availableList = new ArrayList<>();         //可用现金券
    private List<CouponBean> UseCpList = new ArrayList<>();             //现金券列表

    private String TicketID = "0";                              //使用现金券ID



    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private State insuranceState;
    private String insurance = ""; //保险档位
    private String insurancePrice1 = "";//保险金额，指定金额


    private boolean controlTag = false;

    private MyDialogHint myDialogHint;

    private boolean checkZb;
    private String hint2;
    private int oldPos;
    private int InsCheckPos;
    private int PremiumX;
    private int PremiumY;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText re-runs any attached TextWatcher. The replace leaves no spaces, so the
        // re-entered pass changes nothing and the recursion stops.
        if (et_account_number.getText().toString().contains(" ")) {
            et_account_number.setText(et_account_number.getText().toString().replace(" ", ""));
        }
       if (et_password.getText().toString().contains(" ")) {
            et_password.setText(et_password.getText().toString().replace(" ", ""));
        }
        if (et_name.getText().toString().contains(" ")) {
            et_name.setText(et_name.getText().toString().replace(" ", ""));
        }
        // Counts bytes per character in the platform default charset, so a multi-byte character
        // uses more of the 30 limit than a Latin letter. With UTF-8, ten CJK characters already
        // reach 30.
        int realLength = 0;
        int RealLength = 0;
        String editable = et_name.getText().toString();
        int len = editable.length();
        for (int i = 0; i < len; i++) {
            String temp = editable.substring(i, i + 1);
            int a = temp.getBytes().length;
            realLength += a;
            if (realLength > 30) {
                RealLength= i;

            }

        }
        if (realLength > 30) {
            // Truncates from s, the text passed in by whichever field fired this callback, not
            // necessarily from et_name.
            et_name.setText(s.subSequence(0, RealLength));
            et_name.setSelection(et_name.getText().toString().length());
        }
    }

    private void setEdtxtSelection() {
        et_account_number.setSelection(et_account_number.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
        et_hero.setSelection(et_hero.getText().length());
    }


    /**
     * 筛选现金券
     *
     * @param data
     */
    private void Recombination(List<CouponBean> data) {
        // Rebuilds both lists from scratch. Null or empty data leaves them empty.
        List<CouponBean> couponBeanNo = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        couponBeanNo.clear();
        if (data != null && data.size() > 0) {
            for (CouponBean bean : data) {
                // A coupon counts as usable only when it has no unusable reason.
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);                    //可用现金券
                } else {
                    couponBeanNo.add(bean);                     //不可用现金券
                }
            }

            if (availableList.size() > 0) {
                // A bean carrying only a subheading acts as a group header row. For example, two
                // usable and one unusable coupon give five rows: header, 2 coupons, header, 1
                // coupon.
                CouponBean bean = new CouponBean();
                bean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(bean);
                UseCpList.addAll(availableList);
            }
            if (couponBeanNo.size() > 0) {
                CouponBean bean = new CouponBean();
                bean.setSubheading("不可用现金券（" + couponBeanNo.size() + "张）");
                UseCpList.add(bean);
                UseCpList.addAll(couponBeanNo);
            }
        }
    }

    /**
     * 选择现金券返回
     * @param bean
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        // Does nothing until the confirmation dialog exists.
        if(myDialogHint!=null){
            int Price = getPremiumPirce();
            int Time = getPremiumTime();
            String hint1 = "";
            if(CheckAntiIndulgence==true&&PremiumX!=0){
                // Game "107" shows the anti-indulgence surcharge as money; other games show it as
                // extra hours.
                if (GameID.equals("107")){
                    hint1 = "防沉迷加价"+PremiumXPrice()+"元 ";
                }else {
                    hint1 = "裁决之鞭加时" + Time + "小时 ";
                }
            }
            // Game "190" charges for live streaming in place of a chosen hero.
            if(GameID.equals("190")){
                hint2 = checkZb==true&&PremiumY!=0 ?"直播加价"+PremiumYPrice()+"元 ":"";
            }else {
                hint2 = CheckAppoint==true&&PremiumY!=0 ?"指定英雄加价"+PremiumYPrice()+"元 ":"";
            }
            String hint3 = "";
            if(GameID.equals("107")&&CheckAntiIndulgence==true&&CheckAppoint==true){
                hint3 = "总计加价"+Price+"元 ";
            }
            int PointPrice = SpointsPrice();
            String hint4 = "";
            // When both score options are set, the slight-loss wording is used.
            if(CheckAddSlight==true||CheckAddTotal==true){
                hint4 = CheckAddSlight==true?"包补分加价"+PointPrice+"元 ":"扣分多严重补分"+PointPrice+"元 ";
            }
            TicketID = bean.getID();
            String content;
            // An empty ticket ID means no coupon is applied, so the label shows how many usable
            // coupons there are instead of a deduction.
            myDialogHint.setCouponPrice(TicketID.isEmpty()?availableList.size()==0?"无可用现金券":availableList.size()+"张可用":"已减"+bean.getAmount()+"元");
            // ReleasePrice and chargePrice must hold integer strings here, or parseInt throws. The
            // frozen amount is the price minus the coupon, and the order amount also takes off the
            // service fee. For example, price "100", a 10-yuan coupon and chargePrice "5" freeze
            // 90 and show an order amount of 85.
            int Money = Integer.parseInt(ReleasePrice);
            int TicketPriceY = TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount();
            int ReleasePrice1 =Money-TicketPriceY;
            int PayOrder = Integer.parseInt(chargePrice);
            int  prices = Money- TicketPriceY-PayOrder;
            List<String> price =new ArrayList<>();
            if(PayOrder==0){
               content =TextUtils.isEmpty(hint1+hint2+hint3+hint4)?"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元。(订单金额"+prices+"元"+hint1+hint2+hint3+hint4+")，":"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元。(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+")，";
            }else {
                content=TextUtils.isEmpty(hint1+hint2+hint3+hint4)?"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元,(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+"服务费"+PayOrder+"元。)":"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元,(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+"，服务费"+PayOrder+"元。)";
            }
            // Insurance must already be set by setInsurance, or this call throws. "0" means no
            // insurance, and then no premium entry is added. That shifts every later entry of
            // price down by one, so consumers cannot rely on fixed indices.
            if(!Insurance.equals("0")){
                String text = "并支付" + insuranceName + Insurance + "元。";
                content+=text;
                price.add(Insurance + "元");
            }
            price.add(ReleasePrice1+ "元");
            price.add(prices+ "元");
            price.add( PremiumXPrice() + "元");
            price.add( PremiumYPrice()+ "元");
            price.add(Price+ "元");
            price.add(PointPrice+ "元");
            price.add(PayOrder+ "元");
            myDialogHint.setDialogContent2(content,ReleasePrice1 + "元",  "#E65050", price);
        }
    }


    private String insuranceName;
    /**
     * 保险类型
     * @param sdk
     */
    private boolean isInsRm = false;
    private void setInsTxtKey(String sdk) {
        // Only "1" selects this insurer and sets insuranceName. Any other value leaves
        // insuranceName as it was, possibly null. sdk must be non-null.
        isInsRm = sdk.equals("1");
        if (isInsRm) {
            insuranceName = "中国人民保险";
            rl_renshou.setVisibility(View.GONE);
            iv_ins_rm.setVisibility(View.VISIBLE);
            tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
        } else {
            tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
        }
    }

    private Integer[] insurancePrice;
    private TgSelectCacheModel2 tgSelectCacheModel2;

    private void setInsurance(boolean insurance, List<InsPriceEntity.ResultBean> insurance_prices) {
        if (insurance) {
            GetPantnerAd();
            // insurancePrice must already be allocated with at least insurance_prices.size()
            // slots. The last entry flagged as default wins.
            for (int i = 0; i < insurance_prices.size(); i++) {
                InsPriceEntity.ResultBean resultBean = insurance_prices.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            // Index 3 is used only when InsCheckPos is still -1 here. A default flag from the list
            // replaces it first.
            if (InsCheckPos == -1)
                InsCheckPos = 3;

            LogUtil.e("保险缓存:" + InsCheckPos + "," + controlTag);
            // A cached choice overrides the default unless controlTag is set. An empty cached
            // value keeps the default.
            if (tgSelectCacheModel2 != null && !controlTag) {
                String insurance1 = tgSelectCacheModel2.getInsurance();
                if (!insurance1.equals("")) {
                    InsCheckPos = Integer.parseInt(insurance1);
                }
            }
            // Maximum claim is twenty times the chosen premium, so a premium of 5 gives 100. The
            // same rule is applied wherever the premium changes.
            Insurance = insurancePrice[InsCheckPos] + "";
            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";
            setOrderTotalPrice();

            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPress(isInsRm);
            insuranceState.setPos(InsCheckPos);

            LogUtil.e("托管保险:" + InsCheckPos + "," + isInsRm + "," + GsonTools.createGsonString(insurance_prices));
            recyclerview.setAdapter(insuranceChoiceAdapter);

            List<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《保险须知》", "1"));
            keyBeans.add(new KeyBean("《代练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向" + insuranceName + "投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《代练安全险》", "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean bean) {
                    if (bean.getHide_content().equals("1")) {
                        startActivity(new Intent(TrusteeshipPublishAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", isInsRm ? "https://m.service.example/lifeNoticeZGRM.html" : "https://m.service.example/lifeNotice.html")));
                    } else if (bean.getHide_content().equals("2")) {
                        startActivity(new Intent(TrusteeshipPublishAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", isInsRm ? "https://m.service.example/lifeSafety2.html" : "https://m.service.example/lifeSafety.html")));
                    }
                }
            });

            //切换协议勾选
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkXieYi = !checkXieYi;
                    // Only flips the agreement flag and its icon; nothing else reads it here.
                    iv_check_xieyi.setImageResource((checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray));

                }
            });

            setBtHint();

            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);

            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer integer, int pos) {

                    // Choosing a zero premium from a paid tier asks for confirmation. The rest of
                    // this handler still applies the zero choice at once, and confirming later
                    // restores oldPos.
                    if (insuranceState.getPos() != 3) {
                        if (integer == 0) {
                            new MyDialogHint<>().create(1, -1, 1033, "检测代练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int from, Object object) {
                                    Insurance = insurancePrice[oldPos] + "";
                                    MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                    insuranceState.setPos(oldPos);
                                    insuranceChoiceAdapter.setHintPos(oldPos);
                                    setOrderTotalPrice();
                                    setBtHint();

                                }

                                @Override
                                public void dialogCancel(int from, Object object) {

                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    }

                    // Only positions 0 to 2 have an analytics event; position 3 sends nothing.
                    String eventName = pos == 0 ? "dlt_click_338" : pos == 1 ? "dlt_click_339" : pos == 2 ? "dlt_click_340" : "";
                    if (pos != 3) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), eventName);
                    }

                    insurancePrice1 = integer + "";
                    TrusteeshipPublishAc.this.insurance = pos + "";
                    LogUtil.e("选择:" + pos + "," + integer);
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = integer + "";
                    MaxClaimAmount = (integer * 20) + "";
                    setOrderTotalPrice();
                    setBtHint();
                }
            });
        } else {
            // With insurance off, the premium and claim amount are "0", so the order summary omits
            // the insurance charge.
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";

        }
    }

    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    @ViewInject(R.id.rl_renshou)
    RelativeLayout rl_renshou;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    private String Insurance;

    private String MaxClaimAmount;

    @ViewInject(R.id.iv_ins_rm)
    ImageView iv_ins_rm;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;

    private boolean checkXieYi;


}
