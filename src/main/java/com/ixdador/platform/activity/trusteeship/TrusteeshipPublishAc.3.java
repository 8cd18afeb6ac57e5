package com.ixdador.platform.activity.trusteeship;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.trusteeship.adapter.UserPosAdapter;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {
    @ViewInject(R.id.text_im1)
    ImageView text_im1;
    @ViewInject(R.id.txt_hour2)
    TextView txt_hour2;
    @ViewInject(R.id.txt_priceyj)
    TextView txt_priceyj;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.iv_wupai)
    ImageView iv_wupai;
    @ViewInject(R.id.rc_Opt)
    RelativeLayout rc_Opt;
    @ViewInject(R.id.rc_Opt_pei)
    RelativeLayout rc_Opt_pei;
    @ViewInject(R.id.txt_pei_hour)
    TextView txt_pei_hour;
    @ViewInject(R.id.txt_pei_price)
    TextView txt_pei_price;
    @ViewInject(R.id.zconstalayout)
    ConstraintLayout zconstalayout;

    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;//验证手机号
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.view_2)
    View view_2;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;

    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;
    @ViewInject(R.id.ll_user_location)
    LinearLayout ll_user_location;

    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;

    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.ll_aqtw_huhang)
    LinearLayout ll_aqtw_huhang;
    @ViewInject(R.id.ll_aqtw_huhang_jk)
    LinearLayout ll_aqtw_huhang_jk;
    @ViewInject(R.id.ll_aqtw_huhang_dt)
    LinearLayout ll_aqtw_huhang_dt;
    @ViewInject(R.id.ll_aqtw_keb)
    LinearLayout ll_aqtw_keb;
    @ViewInject(R.id.ll_hero_question_keb)
    LinearLayout ll_hero_question_keb;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_hour1)
    TextView txt_hour1;
    @ViewInject(R.id.txt_price1)
    TextView txt_price1;
    @ViewInject(R.id.txt_hour3)
    TextView txt_hour3;
    @ViewInject(R.id.txt_price_prefix)
    TextView txt_price_prefix;
    @ViewInject(R.id.txt_price3)
    TextView txt_price3;
    @ViewInject(R.id.txt_price2)
    TextView txt_price2;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.txt_order_pirce)
    TextView txt_order_pirce;
    @ViewInject(R.id.txt_order_price_hint)
    TextView txt_order_price_hint;
    @ViewInject(R.id.iv_wupai_huhang_jk)
    ImageView iv_wupai_huhang_jk;
    @ViewInject(R.id.tv_wupai_huhang_dt)
    TextView tv_wupai_huhang_dt;
    @ViewInject(R.id.tv_wupai_huhang_keb)
    TextView tv_wupai_huhang_keb;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;//验证手机号
    private TgSelectCacheModel2 tgSelectCacheModel2;
    private String intentUrl = "";//二维码连接
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private String GameID = "";
    private String CurrInfo = "";
    private String FormPrice = "0";
    private String MinPrice = "", eaPrice = "0", OptPrice = "",chargePrice="0";
    private String ReleasePrice = "";
    private boolean ShowMoblie = false;

    private int ordertype = 1;
    private String loginType = "";

    private String orderLocation = "";
    private String orderLocationData = "";
    private String showtype = "";

    private String gbTitle = "";
    private boolean CheckWupai = false;
    private boolean huhangJk = true;
    private int adddtMoney = 20;
    private int addkebMoney = 50;
    String locationKey="";
    private String Insurance;

    NewRecommendPrice recommendPrice;

    /**
     * Fills the form from recommendPrice and the cached selection. recommendPrice must already be
     * set before this runs.
     */
    private void setData() {

        // This local title shadows the TextView field, so the field is reached through this.title.
        // The URL below reads platform and server from this string.
        String title = getIntent().getStringExtra("title");
        this.title.setText(title);
        ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);

        MinPrice = recommendPrice.getMidprice();
        OptPrice = recommendPrice.getBaseprice();
        eaPrice = recommendPrice.getLowestprice();
        chargePrice=recommendPrice.getMinprice2()+"";
        if (MinPrice.equals("0")) {
            ToastUtils.showShort("暂未提供建议价格");
        }
        try {
            // Both prices are parsed as integers. If either is not numeric, the catch leaves
            // OptPrice at the base price and the strike-through label untouched. When the base
            // price is above the good price, the lower good price is offered and the base price is
            // shown struck through. For example, base 120 and good 100 show 100 with a struck-out
            // 120.
            if (Integer.parseInt(OptPrice)>Integer.parseInt(recommendPrice.getGoodprice())){//判断
                //开启
                text_im1.setVisibility(View.VISIBLE);
                OptPrice=recommendPrice.getGoodprice();
                txt_priceyj.setText(""+recommendPrice.getBaseprice());
                txt_priceyj.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            }else {
               //关闭
                text_im1.setVisibility(View.GONE);
                txt_priceyj.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //如果是陪练订单
        if (ordertype==2){
            rc_Opt.setVisibility(View.GONE);
            rc_Opt_pei.setVisibility(View.VISIBLE);
            txt_pei_price.setText(recommendPrice.getMidprice());
            txt_pei_hour.setText(recommendPrice.getMidtimelimit());
        }else {
            // 判断最低价格 如果最低价格不为空 则显示出来
            if (!TextUtils.isEmpty(eaPrice) && !"0".equals(eaPrice)) {
                moneyLayout_li_3.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.VISIBLE);
                //切换背景
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check);
                txt_hour3.setText(recommendPrice.getTimelimit());
                txt_price3.setText(eaPrice);
            } else {
                moneyLayout_li_3.setVisibility(View.GONE);
                view_2.setVisibility(View.GONE);
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check1);
            }
        }
        txt_hour1.setText(recommendPrice.getYxtimelimit());
        txt_hour2.setText(recommendPrice.getMidtimelimit());
        txt_price1.setText(OptPrice);
        txt_price2.setText(MinPrice);
        if (GameID.equals("100") && "排位赛".equals(gradeRune)&&ordertype!=2) {
            ll_packet_supplement.setVisibility(View.VISIBLE);
        }
        if ((GameID.equals("107") || GameID.equals("156") || GameID.equals("100") || GameID.equals("124")
                || GameID.equals("190") || GameID.equals("314") || GameID.equals("194")|| GameID.equals("138")
                || GameID.equals("121") && !title.isEmpty()) && ordertype==1) {
            ll_qrcode.setVisibility(View.VISIBLE);
            //干活二维码上的连接
            intentUrl = "https://qr.platform.example/?" + "GameID=" + GameID +
                    "&Zone=" + (title.contains("安卓") ? "Android" : "IOS") + "&Server=" + (title.contains("QQ") || title.contains("qq") ? "QQ" : "weixin");
            LogUtil.e("intentUrl=" + intentUrl);

            if (tgSelectCacheModel2 != null) {
                loginType = tgSelectCacheModel2.getLoginType();
            }
            // When no cached login type exists, it defaults to "1". A non-numeric cached value
            // would throw at parseInt.
            if (!TextUtils.isEmpty(loginType) && ordertype==1) {
                setChangeThugLoginType(Integer.parseInt(loginType));
            } else {
                loginType = "1";
                setChangeThugLoginType(1);
            }
        }
        //小程序
        ll_ms.setVisibility(GameID.equals("101") ? View.VISIBLE : View.GONE);
        // FormPrice and ReleasePrice are copied only after OptPrice may have been lowered above,
        // so the release starts from the reduced price.
        FormPrice = OptPrice;
        ReleasePrice = FormPrice;

        if (GameID.equals("107")) {
            //标题含战力时隐藏
            if (fixedTitle.contains("战力")) {
                ll_appoint.setVisibility(View.GONE);
            }
        }
        //代币、宝典时隐藏
        if ("代币".equals(gradeRune) || "宝典".equals(gradeRune)) {
            ll_appoint.setVisibility(View.GONE);
        }
        /*
        填入标题:
        1.有gbTitle时 107使用gbTitle, 其他使用 fixedTitle+editTitle
        2.否则 107使用fixedTitle固定标题
        3.190使用 gradeRune+" "+fixedTitle
        4.其他游戏使用 fixedTitle+editTitle
        */
        String tgTitle="";
        if (!TextUtils.isEmpty(gbTitle)) {
            tgTitle=GameID.equals("107")?gbTitle:fixedTitle + editTitle;

        } else {
            if (GameID.equals("107")) {
                tgTitle=fixedTitle;
            } else if (GameID.equals("190")) {
              tgTitle=gradeRune + " " + fixedTitle;
            } else {
                tgTitle=fixedTitle + editTitle;
            }
        }
        tv_order_title.setText(tgTitle);
        //说明只在107时填入 editTitle + " " + CurrInfo
        tv_order_Explain.setText(GameID.equals("107") ? editTitle + " " + CurrInfo : "");

        // With gbTitle present, the explanation is always hidden. Otherwise it shows only when it
        // has non-blank text.
        if (!TextUtils.isEmpty(gbTitle)) {

            tv_order_Explain.setVisibility(View.GONE);
        } else {
            tv_order_Explain.setVisibility(tv_order_Explain.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }

        if (GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) {
            GetSysParam();
        }
        String BindMobile = Util.getBindMobile();//用户手机号
        // A phone number entered earlier takes priority over the bound mobile number for both
        // fields.
        if (tgSelectCacheModel2 != null&&!tgSelectCacheModel2.getPhoneNumber().equals("")) {//之前填写过
            //本地手机号不为空
            et_verification_moblie.setText(tgSelectCacheModel2.getPhoneNumber());
            et_user_mobile.setText(tgSelectCacheModel2.getPhoneNumber());
        } else {
            et_verification_moblie.setText(TextUtils.isEmpty(BindMobile) ? "" : BindMobile);
            et_user_mobile.setText(!TextUtils.isEmpty(BindMobile) ? BindMobile : "");
        }
        setOrderTotalPrice();

    }

    private void checkWupai() {
        // The icon is chosen from the state before the toggle, so it shows the checked image
        // exactly when CheckWupai becomes true.
        iv_wupai.setImageResource(!CheckWupai ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        CheckWupai = !CheckWupai;
        String title = tv_order_title.getText().toString();
        // Unchecking removes every " 禁止养猪" occurrence from the title, not just the trailing one.
        tv_order_title.setText(CheckWupai ? title + " 禁止养猪" : title.replace(" 禁止养猪", ""));
    }
    /**
     * Fills in the displayed total. Sparring orders (type 2) show the release price with a
     * service-fee hint. Other orders add Insurance when it is not "0".
     */
    private void setOrderTotalPrice() {
        setReleasePriceAndTimes();
        // The "&yen" entity renders as the ¥ sign.
        txt_price_prefix.setText(Html.fromHtml("&yen").toString());
        if (ordertype == 2) {
            txt_order_pirce.setText("" + ReleasePrice);
            LogUtil.e("保险1");
            // A charge of "0" is shown as free of service fees. Otherwise the amount is shown in
            // yuan.
            txt_order_price_hint.setText(chargePrice.equals("0")?"免服务费":"服务费"+chargePrice+"元");
            ll_dai.setVisibility(View.GONE);
            ll_sparring.setVisibility(View.VISIBLE);
            // For game 107 sparring orders, the position picker replaces the ll_appoint and
            // ll_release_nei sections.
            if (GameID.equals("107")) {
                ll_wupai.setVisibility(View.VISIBLE);
                if (!fixedTitle.contains("战力") && !"1".equals(showtype)) {
                    ll_new_add.setVisibility(View.VISIBLE);
                }
                ll_user_location.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.GONE);
                ll_release_nei.setVisibility(View.GONE);
                setUserLocation();
            }
        } else {
            if (Insurance.equals("0")) {
                txt_order_pirce.setText(ReleasePrice);
            } else {
                // Insurance is added to the release price as whole numbers, so both must be
                // integer strings. For example, release "100" and insurance "5" show "105".
                txt_order_pirce.setText(""+ (Integer.parseInt(ReleasePrice) + Integer.parseInt(Insurance)));
            }
        }
    }
    /**
     * Builds the extra options for the "护航" and "柯恩币" modes from server items. A null list returns
     * before any view changes. Any non-null list shows ll_new_add and hides ll_appoint.
     */
    private void initask(List<OrderRequireEntity.Result1DTO> data) {
        if (data == null) {
            return;
        }
        ll_new_add.setVisibility(View.VISIBLE);
        ll_appoint.setVisibility(View.GONE);
        if (Objects.equals(gradeRune, "护航")) {
            ll_aqtw_huhang.setVisibility(View.VISIBLE);
            ll_aqtw_huhang_jk.setVisibility(View.GONE);
            ll_aqtw_huhang_dt.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().equals("禁卡保底 需撤离成功")) {
                    ll_aqtw_huhang_jk.setVisibility(View.VISIBLE);
                    // huhangJk starts true and is only ever cleared here, when the server does not
                    // mark the item as default (isDefault != 1).
                    if (data.get(i).getIsDefault() != 1) {
                        huhangJk = false;
                        iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_gray_uncheck);
                    }
                } else if (data.get(i).getTitle().contains("指定地图")) {
                    try {
                        // The map surcharge applies only when the second space-separated word of
                        // fixedTitle is longer than 5 characters. For example, "护航 ABCDEF" has a
                        // 6-character word and qualifies. A title with no second word throws,
                        // which the catch absorbs, and the option stays hidden.
                        if (fixedTitle.split(" ")[1].length() > 5) {
                            // If no matching item qualifies, adddtMoney keeps its default of 20.
                            // If several items match, the last one wins.
                            adddtMoney = data.get(i).getAddPrice();
                            ll_aqtw_huhang_dt.setVisibility(View.VISIBLE);
                            tv_wupai_huhang_dt.setText("指定地图(加价" + adddtMoney + "%)");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (Objects.equals(gradeRune, "柯恩币")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("纯柯恩币")) {
                    // If several items match, the last one sets addkebMoney. With no match, the
                    // default of 50 remains.
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("纯柯恩币,不包含仓库价值(加价" + addkebMoney + "%)");
                }
            }
        }
    }

    /**
     * Same pattern as initask for the "护航", "哈夫币" and "赛季3X3保险箱" modes, but without the "禁卡保底"
     * item. The hero question row is always hidden here.
     */
    private void inisjztask(List<OrderRequireEntity.Result1DTO> data) {
        if (data == null) {
            return;
        }
        ll_new_add.setVisibility(View.VISIBLE);
        ll_appoint.setVisibility(View.GONE);
        ll_hero_question_keb.setVisibility(View.GONE);
        if (Objects.equals(gradeRune, "护航")) {
            ll_aqtw_huhang.setVisibility(View.VISIBLE);
            ll_aqtw_huhang_jk.setVisibility(View.GONE);
            ll_aqtw_huhang_dt.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("指定地图")) {
                    try {
                        if (fixedTitle.split(" ")[1].length() > 5) {
                            adddtMoney = data.get(i).getAddPrice();
                            ll_aqtw_huhang_dt.setVisibility(View.VISIBLE);
                            tv_wupai_huhang_dt.setText("指定地图(加价" + adddtMoney + "%)");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (Objects.equals(gradeRune, "哈夫币")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("纯哈夫币")) {
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("纯哈夫币,不包含仓库价值(加价" + addkebMoney + "%)");
                }
            }
        } else if (Objects.equals(gradeRune, "赛季3X3保险箱")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("必完成")) {
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("必完成 未完成0结算(加价" + addkebMoney + "%)");
                }
            }
        }
    }

    /**
     * Sets up the position picker and restores any saved position into the title suffix.
     */
    private void setUserLocation() {
        // Four columns lay the six positions out as one row of 4 and one row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        UserPosAdapter adapter = new UserPosAdapter(this);
        State state = new State<>();
        LogUtil.e("号主位置:" + orderLocation + "," + orderLocationData);
        if (orderLocation.equals("") || orderLocation.equals("0")) {
            state.setPos(0);
        } else {
            // orderLocation is an index into the position list below. An empty value or "0" both
            // mean "不限".
            state.setPos(Integer.parseInt(orderLocation));
            String title2 = tv_order_title.getText().toString();
            tv_order_title.setText(title2.replace(locationKey, ""));
            String title = tv_order_title.getText().toString();
            // locationKey must be set after the old key has been removed, otherwise the old suffix
            // would stay in the title.
            locationKey = " 号主"+orderLocationData;
            tv_order_title.setText(title+locationKey);
        }

        recyclerView.setAdapter(adapter);
        List<String> lists = Arrays.asList("不限","边路","中路","打野","射手","辅助");
        adapter.setLists(lists, state);

        adapter.setmOnRvItemClickListener((position, data1) -> {
            // The current suffix is stripped before a new one is added, so the title never holds
            // more than one " 号主…" part.
            String title2 = tv_order_title.getText().toString();
            tv_order_title.setText(title2.replace(locationKey, ""));
            String title = tv_order_title.getText().toString();
            // Tapping the selected position again, or tapping "不限", clears the choice back to 0
            // and leaves the title without a suffix. orderLocationData keeps its old value.
            if (state.getPos() == position|| position==0) {
                state.setPos(0);
                orderLocation = "0";
            } else {
                state.setPos(position);
                orderLocation = position + "";
                orderLocationData=data1;
                locationKey = " 号主"+orderLocationData;
                tv_order_title.setText(title+locationKey);
            }
            adapter.notifyDataSetChanged();
        });
    }

}
