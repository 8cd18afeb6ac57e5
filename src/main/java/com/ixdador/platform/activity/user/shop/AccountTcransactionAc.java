/*
 * Drives an order-submission screen for one product SKU. initView reads the SKU and category ids
 * from the launching Intent and sends two requests: one for product details and one for up to
 * three optional paid services. Their responses come back through PostJsonHttp in either order.
 * Tapping a service chip toggles its check flag, shows that service's input rows and recomputes
 * orderPrice from shopPrice plus every checked service price. Submitting runs inspect, fetches the
 * balance, then goes through password or recharge dialogs until the confirm listener calls
 * OrderPay with the JSON built by getServing.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.shop.entity.ProductSkuServing;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.entity.BasicsBean;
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
import com.ixdador.platform.view.PullToRefreshLayout;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户交易
 */
@ContentView(R.layout.actiivty_account_tcransation)
public class AccountTcransactionAc extends BaseActivity {
    private Util util;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.head_view)
    RelativeLayout head_view;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.iv_shop)
    ImageView iv_shop;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;

    /**
     * Three service chips. Each shows one service's name and price, and tapping it toggles the
     * matching input group below.
     */
    @ViewInject(R.id.txt_camp)
    TextView txt_camp;
    @ViewInject(R.id.txt_battle)
    TextView txt_battle;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_order_price)
    TextView txt_order_price;

    //阵营
    @ViewInject(R.id.ll_camp)
    LinearLayout ll_camp;
    /**
     * txt1 titles the first service group. Each llN_M row holds a label, an input and, except the
     * fourth row, a divider. setShowEdit makes a row visible.
     */
    @ViewInject(R.id.txt1)
    TextView   txt1;
    @ViewInject(R.id.ll1_1)
    LinearLayout ll1_1;
    @ViewInject(R.id.txt1_1)
    TextView   txt1_1;
    @ViewInject(R.id.edit1_1)
    EditText   edit1_1;
    @ViewInject(R.id.line1_1)
    View       line1_1;
    @ViewInject(R.id.ll1_2)
    LinearLayout ll1_2;
    @ViewInject(R.id.txt1_2)
    TextView   txt1_2;
    @ViewInject(R.id.edit1_2)
    EditText   edit1_2;
    @ViewInject(R.id.line1_2)
    View       line1_2;
    @ViewInject(R.id.ll1_3)
    LinearLayout ll1_3;
    @ViewInject(R.id.txt1_3)
    TextView   txt1_3;
    @ViewInject(R.id.edit1_3)
    EditText   edit1_3;
    @ViewInject(R.id.line1_3)
    View       line1_3;
    @ViewInject(R.id.ll1_4)
    LinearLayout ll1_4;
    @ViewInject(R.id.txt1_4)
    TextView txt1_4;
    @ViewInject(R.id.edit1_4)
    EditText   edit1_4;

    //战绩
    @ViewInject(R.id.ll_Battle)
    LinearLayout ll_Battle;
    @ViewInject(R.id.txt2)
    TextView   txt2;
    @ViewInject(R.id.ll2_1)
    LinearLayout ll2_1;
    @ViewInject(R.id.txt2_1)
    TextView   txt2_1;
    @ViewInject(R.id.edit2_1)
    EditText   edit2_1;
    @ViewInject(R.id.line2_1)
    View       line2_1;
    @ViewInject(R.id.ll2_2)
    LinearLayout ll2_2;
    @ViewInject(R.id.txt2_2)
    TextView   txt2_2;
    @ViewInject(R.id.edit2_2)
    EditText   edit2_2;
    @ViewInject(R.id.line2_2)
    View       line2_2;
    @ViewInject(R.id.ll2_3)
    LinearLayout ll2_3;
    @ViewInject(R.id.txt2_3)
    TextView   txt2_3;
    @ViewInject(R.id.edit2_3)
    EditText   edit2_3;
    @ViewInject(R.id.line2_3)
    View       line2_3;
    @ViewInject(R.id.ll2_4)
    LinearLayout ll2_4;
    @ViewInject(R.id.txt2_4)
    TextView   txt2_4;
    @ViewInject(R.id.edit2_4)
    EditText   edit2_4;

    //角色分离
    @ViewInject(R.id.ll_Role_separation)
    LinearLayout ll_Role_separation;
    @ViewInject(R.id.txt3)
    TextView   txt3;
    @ViewInject(R.id.ll3_1)
    LinearLayout ll3_1;
    @ViewInject(R.id.txt3_1)
    TextView   txt3_1;
    @ViewInject(R.id.edit3_1)
    EditText   edit3_1;
    @ViewInject(R.id.line3_1)
    View       line3_1;
    @ViewInject(R.id.ll3_2)
    LinearLayout ll3_2;
    @ViewInject(R.id.txt3_2)
    TextView   txt3_2;
    @ViewInject(R.id.edit3_2)
    EditText   edit3_2;
    @ViewInject(R.id.line3_2)
    View       line3_2;
    @ViewInject(R.id.ll3_3)
    LinearLayout ll3_3;
    @ViewInject(R.id.txt3_3)
    TextView   txt3_3;
    @ViewInject(R.id.edit3_3)
    EditText   edit3_3;
    @ViewInject(R.id.line3_3)
    View       line3_3;
    @ViewInject(R.id.ll3_4)
    LinearLayout ll3_4;
    @ViewInject(R.id.txt3_4)
    TextView   txt3_4;
    @ViewInject(R.id.edit3_4)
    EditText   edit3_4;






    /**
     * Currency sign put in front of every displayed price. It is filled in initView and is empty
     * before that.
     */
    private String RMB_STR="";

    /**
     * Price of each loaded service. It stays -1.0 until setSkuServing fills it, and it is only
     * added into orderPrice while the matching check flag is true.
     */
    private double incrementSerPrice1 = -1.0;
    private double incrementSerPrice2 = -1.0;
    private double incrementSerPrice3 = -1.0;
    /**
     * The service beans, kept so getServing can send their id, name and price. Each is null until
     * the services response arrives.
     */
    private ProductSkuServing.ResultBean resultBean1 = null;
    private ProductSkuServing.ResultBean resultBean2 = null;
    private ProductSkuServing.ResultBean resultBean3 = null;

    /**
     * Selection state of each service chip. Only setSkuServingOnclick with a positive argument
     * flips it; pricing, inspect and getServing all read it.
     */
    boolean check1 = false;
    boolean check2 = false;
    boolean check3 = false;

    /**
     * Product price plus the checked service prices. It is recomputed on every chip change, sent
     * as OrderAmount and shown in the pay dialog.
     */
    private double orderPrice = 0.0;
    //商品价格，不含服务
    private double shopPrice = 0.0;

    /**
     * Values taken from the launching Intent. The int ids default to -1 and the strings to null
     * when the extra is absent, and all are sent unchanged with the requests.
     */
    private int ProductSkuID;//商品规格表编号
    private int CategoryID;//分类编号
    private String ProductSkuSpec;//商品规格列表
    private String CollectUserID;//跟单人

    /**
     * Latest balance response, set in GetUserInfoList. showPayForDialog reads its password-mode
     * flag, so it must be set before that dialog opens.
     */
    private UserInfoListBean userInfoListBean;

    /**
     * First entry of the product-detail response. It stays null until that response arrives.
     */
    private ShopDetailBean.ResultBean shopResultBean;

    /**
     * Backgrounds for the selected and unselected chip states. They are built once in initView and
     * shared by all three chips.
     */
    private Drawable blueDraw;
    private Drawable grayDraw;
    /**
     * Both requests are sent at once with no loading dialog, and their responses may arrive in
     * either order. For that reason setShopDetails re-runs the price calculation.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ProductSkuID = getIntent().getIntExtra("ProductSkuID",-1);
        CategoryID = getIntent().getIntExtra("CategoryID",-1);
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        CollectUserID = getIntent().getStringExtra("CollectUserID");

        // Html.fromHtml turns the entity into the currency sign character that prefixes every
        // price shown.
        RMB_STR = Html.fromHtml("&yen").toString();

        blueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this,8))
                .setSolidColor(Color.parseColor("#F0F5FF"))
                .setStrokeColor(Color.parseColor("#5190FF"))
                .setStrokeWidth(Util.floatDip2px(this,1))
                .build();
        grayDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this,8))
                .setSolidColor(Color.parseColor("#eeeeee"))
                .build();

        util = Util.getInstance();
        title.setText("提交订单");

        setRefreshlayout();

        GetProductSkuInfo1(CategoryID,ProductSkuID);
        GetProductSkuServing(ProductSkuID);
    }

    /**
     * Pull-to-refresh is kept only for its bounce. onRefresh finishes at once with status 0 and
     * load-more does nothing, so no data is reloaded.
     */
    private void setRefreshlayout() {
        state_tv.setVisibility(View.GONE);
        head_view.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_color_page));
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                refreshlayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {

            }
        });
    }

    /**
     * 服务
     * @param productSkuServing
     */
    private void setSkuServing(List<ProductSkuServing.ResultBean> productSkuServing) {
        // Only indexes 0, 1 and 2 are mapped, each to its own chip, price, bean and input group;
        // any fourth or later service is ignored. Each mapped chip shows the name, then the
        // currency sign, then the price. It is repainted with a negative argument so it draws its
        // current state without toggling.
        for (int i = 0;i<productSkuServing.size();i++){
            ProductSkuServing.ResultBean bean = productSkuServing.get(i);
            String  text =bean.getName()+RMB_STR+bean.getPrice();
            if (i==0){
                resultBean1 = productSkuServing.get(i);
                incrementSerPrice1 = bean.getPrice();
                txt_camp.setText(text);
                txt_camp.setVisibility(View.VISIBLE);
                setSkuServingOnclick(-1);
                setShowEdit(1,bean.getEntryname(),bean.getName());
            }else if (i==1){
                resultBean2 = productSkuServing.get(i);
                incrementSerPrice2 = bean.getPrice();
                txt_battle.setText(text);
                txt_battle.setVisibility(View.VISIBLE);
                setSkuServingOnclick(-2);
                setShowEdit(2,bean.getEntryname(),bean.getName());
            }else if (i==2){
                resultBean3 = productSkuServing.get(i);
                incrementSerPrice3 = bean.getPrice();
                txt_name.setText(text);
                txt_name.setVisibility(View.VISIBLE);
                setSkuServingOnclick(-3);
                setShowEdit(3,bean.getEntryname(),bean.getName());
            }
        }
    }

    // 正数切换选中状态，负数只刷新显示
    private void setSkuServingOnclick(int ser){
        // A positive argument toggles the flag and also shows or hides the group's input block. A
        // negative argument only repaints the chip for the current flag. Zero matches no branch
        // and just recomputes the total, which every call does at the end.
        if (ser==1||ser==-1){
            if (ser==1){
                check1 = !check1;
            }
            txt_camp.setTextColor(check1?ContextCompat.getColor(this,R.color.text_color_new_blue):ContextCompat.getColor(this,R.color.color_333));
            txt_camp.setBackground(check1?blueDraw:grayDraw);
            if (ser==1){
                ll_camp.setVisibility(check1?View.VISIBLE:View.GONE);
            }
        }else if(ser==2||ser==-2){
            if (ser==2){
                check2 =  !check2;
            }
            txt_battle.setTextColor(check2?ContextCompat.getColor(this,R.color.text_color_new_blue):ContextCompat.getColor(this,R.color.color_333));
            txt_battle.setBackground(check2?blueDraw:grayDraw);
            if (ser==2){
                ll_Battle.setVisibility(check2?View.VISIBLE:View.GONE);
            }
        }else if(ser==3||ser==-3){
            if (ser==3){
                check3 = !check3;
            }
            txt_name.setTextColor(check3?ContextCompat.getColor(this,R.color.text_color_new_blue):ContextCompat.getColor(this,R.color.color_333));
            txt_name.setBackground(check3?blueDraw:grayDraw);
            if (ser==3){
                ll_Role_separation.setVisibility(check3?View.VISIBLE:View.GONE);
            }
        }

        // BigDecimal.valueOf adds the decimal string forms, so the total avoids binary rounding.
        // For example, shopPrice 0.1 with a 0.2 service checked gives 0.3, where plain double
        // addition gives 0.30000000000000004. Unchecked services add 0, so their -1.0 placeholder
        // never counts.
        orderPrice = BigDecimal.valueOf(shopPrice)
                .add(BigDecimal.valueOf(check1 ? incrementSerPrice1 : 0))
                .add(BigDecimal.valueOf(check2 ? incrementSerPrice2 : 0))
                .add(BigDecimal.valueOf(check3 ? incrementSerPrice3 : 0))
                .doubleValue();
        // The double is appended through its string form: 0.3 shows as ¥0.3 and 100 as ¥100.0.
        txt_order_price.setText(RMB_STR+orderPrice);
    }

    /**
     * Sets the group title to the service name and turns each comma-separated entry name into one
     * visible input row, at most four per group. The isEmpty guard matters because "".split(",")
     * returns one empty element, which would otherwise reveal a row with a blank label. Example:
     * "Server,Level" reveals rows 1 and 2, labelled and hinted "Server" and "Level". entryname
     * must be non-null.
     */
    private void setShowEdit(int index,String entryname,String name){
        if (index==1){
            txt1.setText(name);
            if (!entryname.isEmpty()){
                String[] strings = entryname.split(",");
                for (int i=0; i < strings.length;i++){
                    String text = strings[i];
                    if (i==0){
                        initEditView(ll1_1,txt1_1,edit1_1,text);
                    }else if (i==1){
                        initEditView(ll1_2,txt1_2,edit1_2,text);
                    }else if (i==2){
                        initEditView(ll1_3,txt1_3,edit1_3,text);
                    }else if (i==3){
                        initEditView(ll1_4,txt1_4,edit1_4,text);
                    }
                }
            }
        }else if (index==2){
            txt2.setText(name);
            if (!entryname.isEmpty()){
                String[] strings = entryname.split(",");
                for (int i=0; i < strings.length;i++){
                    String text = strings[i];
                    if (i==0){
                        initEditView(ll2_1,txt2_1,edit2_1,text);
                    }else if (i==1){
                        initEditView(ll2_2,txt2_2,edit2_2,text);
                    }else if (i==2){
                        initEditView(ll2_3,txt2_3,edit2_3,text);
                    }else if (i==3){
                        initEditView(ll2_4,txt2_4,edit2_4,text);
                    }
                }
            }
        }else if (index==3){
            txt3.setText(name);
            if (!entryname.isEmpty()){
                String[] strings = entryname.split(",");
                for (int i=0; i < strings.length;i++){
                    String text = strings[i];
                    if (i==0){
                        initEditView(ll3_1,txt3_1,edit3_1,text);
                    }else if (i==1){
                        initEditView(ll3_2,txt3_2,edit3_2,text);
                    }else if (i==2){
                        initEditView(ll3_3,txt3_3,edit3_3,text);
                    }else if (i==3){
                        initEditView(ll3_4,txt3_4,edit3_4,text);
                    }
                }
            }
        }
    }

    /**
     * The label text is also used as the input hint, and inspect reads that hint back to name a
     * missing field.
     */
    private void initEditView(LinearLayout ll,TextView txt,EditText edit,String text){
        ll.setVisibility(View.VISIBLE);
        txt.setText(text);
        edit.setHint(text);
    }

    /**
     * 商品信息
     */
    private void setShopDetails() {
        // The price arrives as a string parsed with Double.parseDouble, so a non-numeric value
        // throws here. setSkuServingOnclick(0) then recomputes orderPrice with the new shopPrice
        // without changing any chip, covering services checked before this response came.
        ImageLoader.getInstance().displayImage(shopResultBean.getImg(), iv_shop);
        tv_shop_title.setText(shopResultBean.getTitle());
        shopPrice = Double.parseDouble(shopResultBean.getPrice());
        setSkuServingOnclick(0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * ll_left - 返回
     * txt_commit - 确定支付
     * txt_camp - 阵营
     * txt_battle - 战绩
     * txt_name - 角色分离
     * @param view
     */
    @Event({R.id.ll_left,R.id.txt_battle,R.id.txt_camp,R.id.txt_commit,R.id.txt_name})
    private void MyOnclick(View view){
        // Chip taps pass positive ids so the chip toggles, and the back arrow delegates to
        // onBackPressed. Commit starts the balance request only when inspect passes, so nothing is
        // sent while a visible input of a checked group is empty.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_battle:
                setSkuServingOnclick(2);
                break;
            case R.id.txt_camp:
                setSkuServingOnclick(1);
                break;
            case R.id.txt_commit:
                boolean inspectOk = inspect();
                LogUtil.e("inspect()："+inspectOk);
                if (inspectOk){
                    GetUserInfoList();
                }
                break;
            case R.id.txt_name:
                setSkuServingOnclick(3);
                break;
        }
    }

    //入口参数
    String division1 = "^*^";
    //多个
    String division2 = "$*$";

    /**
     * 获取服务参数
     * @return
     */
    private String getServing() throws JSONException{
        // Builds one JSON object per checked service, in service order, holding the bean's id,
        // name and price plus a data string from that group's rows. Each row becomes label + "^*^"
        // + typed value, and a "$*$" separator goes in only once data is non-empty. Example: rows
        // Server = "S1" and Level = "30" give "Server^*^S1$*$Level^*^30". With nothing checked the
        // result is "[]". isShown skips any row not currently visible, whether the row itself or
        // an ancestor is hidden.
        String data = "";
        JSONArray array = new JSONArray();
        if (check1){
            JSONObject object = new JSONObject();
            // data is reset for each service so one group's rows never carry into the next object.
            data="";
            if (ll1_1.isShown()){
                data += txt1_1.getText() + "" + division1 + edit1_1.getText().toString();
            }

            if (ll1_2.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt1_2.getText() + "" + division1 + edit1_2.getText().toString();
            }

            if (ll1_3.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt1_3.getText() + "" + division1 + edit1_3.getText().toString();
            }

            if (ll1_4.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt1_4.getText() + "" + division1 + edit1_4.getText().toString();
            }
            object.put("id",resultBean1.getId());
            object.put("name",resultBean1.getName());
            object.put("price",resultBean1.getPrice());
            object.put("data",data);

            array.put(object);
        }

        if (check2){
            JSONObject object = new JSONObject();
            data="";
            if (ll2_1.isShown()){
                data += txt2_1.getText() + "" + division1 + edit2_1.getText().toString();
            }

            if (ll2_2.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt2_2.getText() + "" + division1 + edit2_2.getText().toString();
            }

            if (ll2_3.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt2_3.getText() + "" + division1 + edit2_3.getText().toString();
            }

            if (ll2_4.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt2_4.getText() + "" + division1 + edit2_4.getText().toString();
            }

            object.put("id",resultBean2.getId());
            object.put("name",resultBean2.getName());
            object.put("price",resultBean2.getPrice());
            object.put("data",data);

            array.put(object);
        }

        if (check3){
            JSONObject object = new JSONObject();
            data="";
            if (ll3_1.isShown()){
               data += txt3_1.getText() + "" + division1 + edit3_1.getText().toString();
            }

            if (ll3_2.isShown()){
               data +=(data.isEmpty()?"":division2)+ txt3_2.getText() + "" + division1 + edit3_2.getText().toString();
            }

            if (ll3_3.isShown()){
               data +=(data.isEmpty()?"":division2)+ txt3_3.getText() + "" + division1 + edit3_3.getText().toString();
            }

            if (ll3_4.isShown()){
                data +=(data.isEmpty()?"":division2)+ txt3_4.getText() + "" + division1 + edit3_4.getText().toString();
            }

            object.put("id",resultBean3.getId());
            object.put("name",resultBean3.getName());
            object.put("price",resultBean3.getPrice());
            object.put("data",data);

            array.put(object);
        }
        return array.toString();
    }

    //判断账户余额
    private void judBalance(UserInfoListBean userInfoListBean){
        // Available balance is the total minus the frozen amount, and the order is affordable when
        // that covers orderPrice or more. Example: SumBal 100 and FreezeBal 30 give 70 available.
        // Against an orderPrice of 75, the recharge branch runs.
        double orderPrice = this.orderPrice ;
        double balance = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        boolean isEnough = (balance - orderPrice) >= 0 ? true :false;
        LogUtil.e("可用余额:"+(balance - orderPrice));
        if (isEnough){ LogUtil.e("balance - BondPrice:" + (balance-orderPrice));
            if (Util.getHavePayPass().equals("0"))//未设置支付密码
            {
                new MyDialogHint().create(1,
                        1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").
                        setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }else {
                // The amount passes as orderPrice's string form, so 75.0 becomes "75.0" in the
                // dialog text.
                showPayForDialog("" + orderPrice);
            }
        }else{
            // The shortfall is rounded up to whole units for the recharge dialog. For example, 75
            // against 70 available gives 5, and 75 against 70.4 gives ceil(4.6) = 5.
            int needRecharge = (int) Math.ceil(orderPrice - balance);
            if(needRecharge == 0)
                needRecharge = 1;
            new MyDialogHint().create(3, needRecharge, -1, "-1", "知道了", "去充值").
                    setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }


    /**
     * 确定支付
     * @param bondPrice
     */
    private void showPayForDialog(String bondPrice) {
        // Flag 1005 tags this dialog so the shared listener knows the returned string is the pay
        // password. getNoDigitalPass comes from the last balance response, so userInfoListBean
        // must already be set.
        myDialogHint = new MyDialogHint<>().create(2, bondPrice, 1005,
                "您购买此商品需要支付"+bondPrice+"元", "确定", View.GONE, false, userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private MyDialogHint myDialogHint;
    /**
     * One listener serves all three dialogs judBalance can open, told apart by their flag. Only
     * 1005, the pay-password dialog, triggers work, and cancel does nothing for any flag.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {


        @Override
        public void dialogconfirm(int flag, String pass) {
            if(flag==1005){
                try {
                    // getServing reads the inputs as they are at confirm time, and orderPrice goes
                    // as its string form. A JSONException is only printed, and no order is sent
                    // then.
                    OrderPay(ProductSkuID+"",ProductSkuSpec,pass,getServing(),CollectUserID,orderPrice+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void dialogCancel(int flag, String pass) {

        }
    };

    /**
     * Values are added in the same order as keys. Type 1 routes the response to the product-detail
     * branch of PostJsonHttp.
     */
    private void GetProductSkuInfo1(int CategoryID, int ProductSkuID){
        String[] keys = {"CategoryID","ProductSkuID","UserID","Version","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CategoryID+"");
        values.add(ProductSkuID+"");
        values.add(Util.getUserId()+"");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(1,"mallTwo/GetProductSkuInfo",keys,values);
    }

    /**
     * Uses the same key and value pattern as GetProductSkuInfo1 but sends no user id. Type 2
     * routes the response to setSkuServing.
     */
    private void GetProductSkuServing(int ProductSkuID){
        String[] keys = {"ProductSkuID","Version","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ProductSkuID+"");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(2,"mallTwo/GetProductSkuServing",keys,values);
    }

    /**
     * Eleven keys with eleven values in matching order. Device is sent as "0" and Version as
     * "3.0", unlike the "1.0" of the two read requests. The trimmed password is hashed together
     * with the uid by encryptionPs before sending, and type 3 handles the result.
     */
    private void OrderPay(String ProductSkuID,String ProductSkuSpec,String PayPass,String Serving,String CollectUserID,String OrderAmount){
        String[] keys = {"UserID","ProductSkuID","ProductSkuSpec","PayPass","OrderAmount","Serving","Device","Token","CollectUserID","Version","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add(ProductSkuID);
        values.add(ProductSkuSpec);
        values.add(encryptionPs(PayPass.trim(), Util.getUid()));
        values.add(OrderAmount);
        values.add(Serving);
        values.add(0+"");//Device	设备
        values.add(Util.getUserToken());
        values.add(CollectUserID);
        values.add("3.0");//Version
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(3,"mallTwo/OrderPay1",keys,values);
    }

    // 支付密码先MD5，再拼接uid后按GB2312编码做MD5
    protected static String encryptionPs(String PayPass, String uid) {
        // The password is MD5-hashed first. That digest joined with uid is URL-encoded as GB2312,
        // passed through EscapeUtils.unescape and hashed with md5ISO. If GB2312 is reported
        // unsupported, it falls back to getMD5 of the same joined string.
        String pwd = Md5EncryptionHelper.getMD5(PayPass);
        try {
            return Md5EncryptionHelper.md5ISO(EscapeUtils.unescape(URLEncoder.encode(pwd + uid, "GB2312")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Md5EncryptionHelper.getMD5(pwd + uid);
        }
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. bindUntilEvent
     * drops the subscription when the activity is destroyed, so no callback touches views after
     * that. type picks the parser: 1 is product detail, 2 is services, 3 is the order result.
     */
    public void PostJsonHttp(final int type,String urlKey, String[] keys, List<String> values){
        Observable.getInstance().PostJsonHttp(urlKey,keys,values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        // The loading dialog is dismissed before the empty check, so a blank body
                        // still clears it, and nothing else happens for it.
                        Util.dismissLoading();
                        if (str.isEmpty())return;
                        if (type == 1){
                            ShopDetailBean shopDetailBean = GsonTools.changeGsonToBean(str, ShopDetailBean.class);
                            // ReturnCode 1 means success for all three types. A failed detail
                            // response toasts the server message, while a failed services response
                            // is silently dropped.
                            if (shopDetailBean.getReturnCode()==1){
                                if (shopDetailBean.getResult()!=null&&shopDetailBean.getResult().size()>0){
                                    shopResultBean = shopDetailBean.getResult().get(0);
                                    setShopDetails();
                                }
                            }else{
                                ToastUtils.showShort(shopDetailBean.getMessage());
                            }
                        }else if(type == 2){
                            ProductSkuServing productSkuServing = GsonTools.changeGsonToBean(str, ProductSkuServing.class);
                            if (productSkuServing.getReturnCode()==1){
                                if (!productSkuServing.getResult().isEmpty()&&productSkuServing.getResult().size()>0){
                                    setSkuServing(productSkuServing.getResult());
                                }
                            }
                        }else if(type == 3){
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(str, BasicsBean.class);
                            if (basicsBean.getReturnCode()==1){
                                ToastUtils.showShort("购买成功");
                                // On success the order list opens and this screen finishes, so
                                // back navigation does not return here.
                                startActivity(new Intent(AccountTcransactionAc.this,ShopOrderListActivity.class));
                                finish();
                            }else{
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (type == 3){
                            ToastUtils.showShort("支付请求失败，请到订单列表确认支付结果");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss. A response whose "Result" key is
     * absent or JSON null is treated as the user record: it is parsed, cached through SPHelper and
     * passed to judBalance. Any other Result value clears stored preferences and opens
     * LoginActivity. A toast appears only for the LOGIN_OUT and LOGIN_Be_verdue codes.
     */
    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetUserInfoList().compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            // A body that is not a JSON object throws JSONException, which is only
                            // printed. No dialog follows, and the loading indicator is already
                            // gone.
                            JSONObject object = new JSONObject(result);
                            if (object.isNull("Result")) {
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(AccountTcransactionAc.this, result);
                                judBalance(userInfoListBean);
                            } else {
                                if (object.getInt("Result") == CommonCode.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(AccountTcransactionAc.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + result);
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
     * Checks each checked group in order and stops at the first visible row whose input is empty.
     * It toasts "请填写" plus that row's hint, so one missing field is reported at a time. Hidden
     * rows and unchecked groups are never required, and it returns true when nothing is missing,
     * including when no service is checked.
     */
    private boolean inspect(){
        if (check1){
            if (edit1_1.getText().toString().isEmpty()&&ll1_1.isShown()){
                ToastUtils.showShort("请填写"+ edit1_1.getHint().toString());
                return false;
            } else if (edit1_2.getText().toString().isEmpty()&&ll1_2.isShown()){
                ToastUtils.showShort("请填写"+ edit1_2.getHint().toString());
                return false;
            } else if (edit1_3.getText().toString().isEmpty()&&ll1_3.isShown()){
                ToastUtils.showShort("请填写"+ edit1_3.getHint().toString());
                return false;
            } else if (edit1_4.getText().toString().isEmpty()&&ll1_4.isShown()){
                ToastUtils.showShort("请填写"+ edit1_4.getHint().toString());
                return false;
            }
        }

        if (check2){
            if (edit2_1.getText().toString().isEmpty()&&ll2_1.isShown()){
                ToastUtils.showShort("请填写"+ edit2_1.getHint().toString());
                return false;
            } else if (edit2_2.getText().toString().isEmpty()&&ll2_2.isShown()){
                ToastUtils.showShort("请填写"+ edit2_2.getHint().toString());
                return false;
            } else if (edit2_3.getText().toString().isEmpty()&&ll2_3.isShown()){
                ToastUtils.showShort("请填写"+ edit2_3.getHint().toString());
                return false;
            } else if (edit2_4.getText().toString().isEmpty()&&ll2_4.isShown()){
                ToastUtils.showShort("请填写"+ edit2_4.getHint().toString());
                return false;
            }
        }

        if (check3){
            if (edit3_1.getText().toString().isEmpty()&&ll3_1.isShown()){
                ToastUtils.showShort("请填写"+ edit3_1.getHint().toString());
                return false;
            } else if (edit3_2.getText().toString().isEmpty()&&ll3_2.isShown()){
                ToastUtils.showShort("请填写"+ edit3_2.getHint().toString());
                return false;
            } else if (edit3_3.getText().toString().isEmpty()&&ll3_3.isShown()){
                ToastUtils.showShort("请填写"+ edit3_3.getHint().toString());
                return false;
            } else if (edit3_4.getText().toString().isEmpty()&&ll3_4.isShown()){
                ToastUtils.showShort("请填写"+ edit3_4.getHint().toString());
                return false;
            }
        }
        return true;
    }
}
