/*
 * Drives the membership-centre screen: it loads price settings, the user's membership record and
 * card settings, then fills the profile header, the add-on package grid, the rename-card offer and
 * the flash-sale panels. All requests go through HTTPPresenters, and every response comes back
 * through complete, where dispResult routes it by method name. Load order matters: when no "list"
 * extra is passed, GetVipSetting runs first and its success triggers InfoList and GetCardSetting;
 * otherwise those two start at once using the passed list. InfoList sets vipType, which picks the
 * add-on list, the prices shown and the purchase type codes. Purchases go through a balance check,
 * then a payment-password dialog, then BuyVip, BuyCard3 or FastBuy.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.vip.adapter.FlowAdapter;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.activity.vip.entity.InfoListEntity;
import com.ixdador.platform.activity.vip.fragment.EquityFragment;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MyPagerScrollView;
import com.ixdador.platform.view.VipMenuPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 会员中心页面
 */
@ContentView(R.layout.ac_vip)
public class VipActivity extends BaseActivity implements ResultListener {
    /**
     * initView passes this view to addConsumer, and processLogic posts a scroll back to the top.
     */
    @ViewInject(R.id.scrollview)
    MyPagerScrollView scrollview;//ScrollView
    //会员基本信息
    @ViewInject(R.id.iv_user)
    ImageView iv_user;
    //用户信息-用户名+红包数+按钮+会员到期时间
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    /**
     * Shows result.getTicketCount() from the membership record; tapping it opens RedEpActivity
     * with the current vipType.
     */
    @ViewInject(R.id.txt_red_num)
    TextView txt_red_num;
    //用户信息-会员类型+会员币
    @ViewInject(R.id.txt_vip_type)
    TextView txt_vip_type;
    @ViewInject(R.id.txt_time)
    TextView txt_time;
    /**
     * setInfoView fills this with a fixed figure chosen by vipType (11, 1, or any other value).
     */
    @ViewInject(R.id.tv_hymoney)
    TextView tv_hymoney;//会员币数量
    /**
     * setInfoView shows one note for types 11 and 1 and a different note for every other type.
     */
    @ViewInject(R.id.txt5)
    TextView txt5;
    @ViewInject(R.id.txt_next_get)
    TextView txt_next_get;

    //加量包权益列表
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Visible only when vipType is 1; checkOval also switches its image between yellow and gray.
     */
    @ViewInject(R.id.iv_oval2)
    ImageView iv_oval2;

    //[改名卡]权益列表
    @ViewInject(R.id.txt_name_vip_price_head)
    TextView txt_name_vip_price_head;
    @ViewInject(R.id.txt_name_vip_price1)
    TextView txt_name_vip_price1;
    @ViewInject(R.id.txt_name_vip_price2)
    TextView txt_name_vip_price2;

    //会员相关
    private HTTPPresenters httpPresemters;
    /**
     * Read from Util.getUserInfoList() in processLogic; setInfoView takes the nickname and icon
     * URL from it.
     */
    private UserInfoListBean userInfo;
    /**
     * Assigned only when InfoList returns code 1; the renew button passes it to DidVipActivity.
     */
    private InfoListEntity infoListEntity;//会员详情
    /**
     * First card setting with cardType 2. It stays null until GetCardSetting succeeds, and the
     * rename-card confirm reads its price.
     */
    private CardSetingEntity.ResultDTO nameCard=null;//改名卡信息
    /**
     * Copied from the InfoList result. resetData, the grid price rule, the BuyVip type string and
     * the analytics action all branch on it.
     */
    private int vipType=0;//0-未开,1-月卡,3-周卡,11-季卡
    /**
     * resetData fills this with the price entries whose type equals vipType.
     */
    private List<VipSetingEntity.ResultDTO> purchasedList=new ArrayList<>();//购买的
    //月卡
    private List<VipSetingEntity.ResultDTO> monthFlowList=new ArrayList<>();
    //季卡
    private List<VipSetingEntity.ResultDTO> seasonFlowList=new ArrayList<>();
    //周卡
    private List<VipSetingEntity.ResultDTO> weekFlowList=new ArrayList<>();
    /**
     * Rebuilt on every setFlowView call; the BuyNew success branch refreshes it after marking an
     * item as bought.
     */
    private FlowAdapter adapter;
    //会员价格数据
    private ArrayList<VipSetingEntity.ResultDTO> vipList=new ArrayList<>();

    /**
     * Grid position of the last add-on whose pay button was tapped. After a successful BuyNew,
     * dispResult marks flowList.get(checkPos) as bought. It is -1 until the first tap.
     */
    int checkPos=-1;
    /**
     * Icon URL last handed to the image loader. The "-1" start value makes the first real URL
     * differ from it, so the first load always happens.
     */
    String user_img="-1";
    /**
     * Created on the first ll_more tap and reused after that.
     */
    private VipMenuPopwindow menuPopWindow;
    /**
     * 限时抢购
     * */
    @ViewInject(R.id.ll_limited)
    LinearLayout ll_limited;//限时抢购布局
    /**
     * Shown only when resultDTO1.getSaleNum() is above zero; initlimiteView controls it.
     */
    @ViewInject(R.id.cl_limite1)
    ConstraintLayout cl_limite1;//会员限时抢购
    @ViewInject(R.id.limite_tv1)
    TextView limite_tv1;
    @ViewInject(R.id.limite_tv2)
    TextView limite_tv2;
    @ViewInject(R.id.limite_tv3)
    TextView limite_tv3;
    @ViewInject(R.id.limite_tv4)
    TextView limite_tv4;
    @ViewInject(R.id.limite_tv5)
    TextView limite_tv5;
    /**
     * Tapping this title or its icon calls switchtext, which toggles between a 2-line and a
     * 10-line view.
     */
    @ViewInject(R.id.limite_title3)
    TextView limite_title3;
    @ViewInject(R.id.limite_title3_ic)
    ImageView limite_title3_ic;
    @ViewInject(R.id.limite_tv_ok1)
    TextView limite_tv_ok1;
    /**
     * Shown only when resultDTO2.getSaleNum() is above zero.
     */
    @ViewInject(R.id.cl_limite2)
    ConstraintLayout cl_limite2;//加速仲裁卡限时抢购
    @ViewInject(R.id.limite_1title)
    TextView limite_1title;
    @ViewInject(R.id.limite_1tv1)
    TextView limite_1tv1;
    @ViewInject(R.id.limite_1tv2)
    TextView limite_1tv2;
    @ViewInject(R.id.limite_1tv3)
    TextView limite_1tv3;
    @ViewInject(R.id.limite_1title3)
    TextView limite_1title3;
    @ViewInject(R.id.limite_title3_1ic)
    ImageView limite_title3_1ic;
    @ViewInject(R.id.limite_tv_ok2)
    TextView limite_tv_ok2;

    /**
     * Made visible by setNameCardView, and only when a cardType 2 setting is found.
     */
    @ViewInject(R.id.rl_name_card)
    RelativeLayout rl_name_card;
    @ViewInject(R.id.ll_name_card)
    LinearLayout ll_name_card;
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;

    /**
     * The presenter gets this activity as its ResultListener, so every response arrives in
     * complete or error.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addConsumer(scrollview);
        UserAction(UAParms.Menu_Vip,UAParms.Action_Vip1);
        httpPresemters= new HTTPPresenters(compositeDisposable,this);
    }

    @Override
    protected void setListener() {

    }

    //获取会员数据，未传入会员价格数据时先请求会员价格
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without a "list" extra, prices come first, and InfoList and GetCardSetting are chained
        // from the GetVipSetting response. With the extra, vipList is taken from the intent and
        // both requests start immediately.
        if (getIntent().getSerializableExtra("list")==null){//未传入会员价格数据，先请求
            userInfo= Util.getUserInfoList();
            //获取会员价格
            httpPresemters.GetVipSetting();
        }else {
            vipList=(ArrayList<VipSetingEntity.ResultDTO>) getIntent().getSerializableExtra("list");
            userInfo= Util.getUserInfoList();
            httpPresemters.InfoList();//请求会员信息
            httpPresemters.GetCardSetting();//卡片配置
        }

        try {
            // Posting puts the scroll after the current message, so it runs once layout work
            // already queued has finished.
            new Handler().post(() -> {
                scrollview.fullScroll(View.FOCUS_UP);
                scrollview.scrollTo(0, 0);
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * xUtils binds this handler to every id listed, so each id needs a case below or it falls to
     * default.
     */
    @Event({R.id.ll_back,R.id.ll_more,
            R.id.txt_red_num,R.id.txt_vip_renew,
            R.id.ll_see,R.id.ll_name_card, R.id.rl_click_arbitrate,R.id.limite_tv_ok1
            ,R.id.limite_tv_ok2,R.id.limite_title3_ic,R.id.limite_title3,R.id.limite_1title3
            ,R.id.limite_title3_1ic})
    private void mClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // resultDTO1 is set in the GetCardSetting branch. intValue drops the fraction of the
            // discount price, so 19.9 is passed as 19.
            case R.id.limite_tv_ok1:
                //会员加量包限时抢购
                judBalance2(1,resultDTO1.getDiscountPrice().intValue(),resultDTO1.getNum(),resultDTO1.getAmount(),
                        resultDTO1.getId()+"",resultDTO1.getStamp()+"");
                break;
            // For the arbitration card, getAmount() is passed as both the count and the amount;
            // judBalance2 shows it as the number of cards.
            case R.id.limite_tv_ok2:
                //加速仲裁卡限时抢购
                judBalance2(2,resultDTO2.getPrice(),resultDTO2.getAmount(),resultDTO2.getAmount(),
                        resultDTO2.getId()+"",resultDTO2.getStamp()+""
                );
                break;
            // The title and its icon share one toggle, so tapping either one expands or collapses
            // the same text.
            case R.id.limite_title3:
            case R.id.limite_title3_ic:
                switchtext(limite_title3,limite_title3_ic);
                break;
            case R.id.limite_1title3:
            case R.id.limite_title3_1ic:
                switchtext(limite_1title3,limite_title3_1ic);
                break;
            case R.id.ll_see:
            case R.id.txt_red_num:
                //查看红包
                startActivity(new Intent(VipActivity.this, RedEpActivity.class).putExtra("viptype",vipType));
                break;
            // Passes the price list, the membership record (null until InfoList succeeds) and
            // entertype 6 to the renew page.
            case R.id.txt_vip_renew:
                //去续费
                startActivity(new Intent(VipActivity.this, DidVipActivity.class).
                        putExtra("list",vipList).putExtra("vipinfo",infoListEntity).putExtra("entertype",6));
                break;
            case R.id.ll_name_card:
                // The dialog opens only when Fastclick.isFastClick() returns true.
                if (Fastclick.isFastClick()) {
                    ConfirmationDialog.build()
                            .setTitle("提示")
                            .setContent("您是会员，享低价购买改名卡权益")
                            .setCancel("取消").setConfirm("购买")
                            .setCancelColor(Color.parseColor("#FF565656"))
                            .setConfirmColor(Color.parseColor("#FF5190FF"))
                            .addConfirmClick((entity, position) -> {
                                // Uses buyType 2. For this type judBalance ignores num, amount and
                                // id, so zeros and an empty string are passed.
                                judBalance(2,nameCard.getPrice(),0,0,"");
                            })
                            .show(getAppFragmentManager(),"vipNameCard");
                        }
                break;
            // ArbitateCardAc gets isVip 1, and viptype 0 for a type-1 membership or 1 for any
            // other type.
            case R.id.rl_click_arbitrate:
                //查看仲裁卡
                startActivity(new Intent(VipActivity.this,ArbitateCardAc.class).
                        putExtra("isVip",1).putExtra("viptype",vipType==1?0:1));
                break;
            case R.id.ll_more:
                // Built once. The focus listener dismisses the popup when its content loses focus,
                // and setFocusable(true) below lets it take focus.
                if (menuPopWindow == null) {
                    OnClickLintener clickLintener = new OnClickLintener();
                    menuPopWindow = new VipMenuPopwindow(this, clickLintener);
                    menuPopWindow.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                        if (!hasFocus) {
                            menuPopWindow.dismiss();
                        }
                    });
                }
                menuPopWindow.setFocusable(true);
                // Anchored below ll_more and shifted 100 pixels to the left.
                menuPopWindow.showAsDropDown(ll_more, -100, 0);
                menuPopWindow.update();
                break;
            default:
                break;
        }

    }
    /**
     * Uses the icon's visibility as the state. A visible icon means collapsed, so the icon is
     * hidden and up to 10 lines are allowed; otherwise the icon returns and the text is held to 2
     * lines.
     */
    private void switchtext(TextView textView,ImageView imageView){
        if (imageView.getVisibility()==View.VISIBLE){
            imageView.setVisibility(View.GONE);
            textView.setMaxLines(10);
        }else {
            imageView.setVisibility(View.VISIBLE);
            textView.setMaxLines(2);
        }
    }
    /**
     * 设置改名卡权益
     * */
    private void setNameCardView(CardSetingEntity.ResultDTO vipData){
        rl_name_card.setVisibility(View.VISIBLE);
        txt_name_vip_price_head.setText(Util.getInstance().getMoneySymbol());
        // The formatted price is split at its first dot, so "9.90" gives "9" and ".90". Without a
        // dot, or with a dot at index 0, the whole string goes to price1 and price2 keeps its old
        // text.
        String price=PriceTextUtil.getInstance().formatPrice(vipData.getPrice(),1);
        if (price.indexOf(".")>0){
            txt_name_vip_price1.setText(price.substring(0,price.indexOf(".")));
            txt_name_vip_price2.setText(price.substring(price.indexOf(".")));
        }else {
            txt_name_vip_price1.setText(price);
        }
    }
    /**
     * First vipList entry of type 5, found in the GetCardSetting branch; both flash-sale paths
     * read it.
     */
    private VipSetingEntity.ResultDTO resultDTO1;//会员限时抢购
    /**
     * First card setting with cardType 3, found in the same branch.
     */
    private CardSetingEntity.ResultDTO resultDTO2;//加速仲裁卡限时抢购
    //设置适配器数据
    private void setViewPagerData(){
        // The second dot appears only for vipType 1.
        iv_oval2.setVisibility(vipType==1?View.VISIBLE:View.GONE);
        //设置视图
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps any fragment already in frameLayout1, so repeated InfoList responses do
        // not stack EquityFragments.
        transaction.replace(R.id.frameLayout1,
                EquityFragment.create(1,vipType));
        transaction.commit();
    }
    //按照vipType拉取对应flowlist
    private void resetData(List<VipSetingEntity.ResultDTO> vipList){
        // Rebuilds the lists from scratch on each call. Type 1 pairs with add-on type 2, type 3
        // with 4, and type 11 with 12. For example, vipType 3 over types [3,4,4,5] puts the 3 in
        // purchasedList and both 4s in weekFlowList.
        purchasedList.clear();
        monthFlowList.clear();
        weekFlowList.clear();
        seasonFlowList.clear();
        for (VipSetingEntity.ResultDTO resultDTO:vipList){
            if (vipType==resultDTO.getType()){//当前会员类型
                purchasedList.add(resultDTO);
            }
            if (vipType==1&&resultDTO.getType()==2){//月卡
                monthFlowList.add(resultDTO);
            }else if (vipType==3&&resultDTO.getType()==4){//周卡
                weekFlowList.add(resultDTO);
            }else if (vipType==11&&resultDTO.getType()==12){//季卡
                seasonFlowList.add(resultDTO);
            }
        }
        flowList = new ArrayList<>();
        // Any vipType other than 11 or 1 takes weekFlowList; for type 0 that list stays empty
        // because no branch fills it.
        flowList = vipType==11?seasonFlowList:(vipType==1?monthFlowList:weekFlowList);
        setViewPagerData();
    }

    List<VipSetingEntity.ResultDTO> flowList;//月卡，季卡，周卡
    /**
     * 标记已购买的加量包
     * */
    private void setFlowStauts(List<InfoListEntity.Result1DTO> list){
        // Marks each flowList entry whose id equals a purchased settingId; matching ids are simply
        // set again. flowList must already be assigned by resetData.
        for (InfoListEntity.Result1DTO result1DTO:list){
            for (VipSetingEntity.ResultDTO resultDTO:flowList){
                if (resultDTO.getId().intValue()==result1DTO.getSettingId())
                    resultDTO.setIsbuy(1);
            }
        }
    }
    private void setInfoView(InfoListEntity.ResultDTO result){
        //基本信息-昵称
        txt_user_name.setText(userInfo.getNickName());
        //红包数
        txt_red_num.setText(result.getTicketCount()+"");
        // The label falls back to 周卡 for any type other than 11 or 1, matching the flowList choice
        // in resetData.
        int tempvipType=result.getVipType();
        if (tempvipType==11){
            tv_hymoney.setText("134");
        }else if(tempvipType==1){
            tv_hymoney.setText("50");
        }else {
            tv_hymoney.setText("15");
        }
        txt_vip_type.setText(tempvipType==11?"季卡":(tempvipType==1?"月卡":"周卡"));
        txt5.setText((tempvipType==11||tempvipType==1)?"(每周生效1张，生效后7日内可用。)":"(发放一张，7日内有效)");
        // A usable URL (non-null, non-empty, not "undefined") is loaded only when it differs from
        // user_img. Otherwise user_img is reset to empty and the app icon placeholder is loaded.
        if (userInfo.getIconUrl() != null && !userInfo.getIconUrl().equals("undefined")&&!TextUtils.isEmpty(userInfo.getIconUrl())) {
            if (!user_img.equals(userInfo.getIconUrl())) {
                user_img = userInfo.getIconUrl();
                LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_user, user_img, R.mipmap.app_icon, R.mipmap.app_icon);
            }
        }else {
            user_img="";
            LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_user, user_img, R.mipmap.app_icon, R.mipmap.app_icon);
        }
        //会员到期
        if (result.getEndDate().contains(" ")){
            // For a value shaped like "yyyy-MM-dd HH:mm:ss", the part before the space is kept and
            // its dashes become dots. A value without a space leaves txt_time unchanged.
            String date=result.getEndDate().split(" ")[0].replace("-",".");
            txt_time.setText(date+"到期");
        }
    }

    //权益列表数据被绑定
    private void setFlowView(){
        // The span count is the item count capped at 3: 2 items give 2 columns and 5 items give 3.
        int itemLeng=flowList.size();
        recyclerView.setLayoutManager(new GridLayoutManager(this,itemLeng<3?itemLeng:3));
        adapter = new FlowAdapter();
        recyclerView.setAdapter(adapter);

        State state=new State<>();
        // State carries vipType into the adapter. The click price uses newUserPrice for 0,
        // discountPrice for 1 and originalPrice otherwise, so vipType 11 pays originalPrice.
        state.setPos(vipType);
        adapter.setLists(flowList,state);
        adapter.setPayClick(((bean, position) -> {//返回点击项和位置
            checkPos=position;
            // checkPos is saved before judBalance so the BuyNew response can mark the right item.
            judBalance(1,state.getPos() == 0 ? bean.getNewUserPrice().intValue() : (state.getPos() == 1 ? bean.getDiscountPrice().intValue() : bean.getOriginalPrice().intValue()),bean.getNum(),bean.getAmount(),bean.getId()+"");
        }));
    }

    /**
     * 购买会员加量包或改名卡
     * */
    private void judBalance(int buyType,double price,int num,int amount,String id) {
        UserInfoListBean userBean = Util.getUserInfoList();
        // Usable balance is the total minus the frozen amount.
        double balance = userBean.getSumBal() - userBean.getFreezeBal();
        if (balance - price < 0) {
            // The shortfall is rounded up to whole units for the recharge hint. Price 30 with
            // balance 12.5 gives ceil(17.5) = 18.
            int daChong = (int) Math.ceil(price - balance);
            daChong = (daChong == 0) ? 1 : daChong;
            new MyDialogHint().create(3, daChong, -1, "账户资金不足", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object mid) {
                            startActivity(new Intent(VipActivity.this, RechargeActivity.class));
                        }
                        @Override
                        public void dialogCancel(int requestCode, Object mid) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else {
            // Built by double-to-string, so a price of 30 shows as "30.0".
            String money = price+"";
            String tip;
            if (buyType==2){
                tip="您将支付"+money+"元购买改名卡";
            }else {
                tip="您将支付"+money+"元获得"+num+"张"+amount+"元会员加量包,请输入支付密码";
            }
            List<String> moneyList=new ArrayList<>();
            moneyList.add(money+"");
            // 1314 is the request code that the confirm callback checks below.
            new MyDialogHint().create(2, price, 1314, -1, -1, tip, 0, true, "#E86161", moneyList,
                            userBean.getNoDigitalPass(), true)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int requestCode, String value) {
                            // Acts only on the request code given to create; value is the text the
                            // dialog returns, which is sent as the payment argument.
                            if (requestCode == 1314) {
                                Util.showDialog(getAppFragmentManager());
                                // Type 2 buys the rename card. Anything else buys an add-on,
                                // sending "12", "2" or "4" for vipType 11, 1 or other, the same
                                // pairing resetData uses.
                                if (buyType==2){
                                    httpPresemters.BuyCard3("1",value);
                                }else {
                                    //购买会员加量包
                                    httpPresemters.BuyVip(vipType==11?"12":(vipType==1?"2":"4"), value, id, "", 5);
                                }
                            }
                        }

                        @Override
                        public void dialogCancel(int requestCode, String mid) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * 解析客服配置并跳转客服
     */
    private void TOKF(String positon,String title){
        // Expects "first|second|type|online". For example, "3|5|2|true" gives 3, 5, 2 and true.
        // Empty fields become -1, and a string without "|" does nothing.
        if (positon.contains("|")){
            // The -1 limit keeps trailing empty fields, so "3|" gives ["3",""] and parts[1]
            // exists.
            String[] parts=positon.split("\\|", -1);
            int first=TextUtils.isEmpty(parts[0])?-1:Integer.parseInt(parts[0]);
            int second=TextUtils.isEmpty(parts[1])?-1:Integer.parseInt(parts[1]);
            boolean isChatOnline=parts.length>3&&Boolean.parseBoolean(parts[3]);
            // A missing or empty third field gives -1, and a non-numeric field makes parseInt
            // throw, which dispResult's catch logs.
            int type=(parts.length<3||TextUtils.isEmpty(parts[2]))?-1:Integer.parseInt(parts[2]);
            Util.toKeFu(this,title,first,second, type,isChatOnline);
        }
    }

    /**
     * 页面切换时更新底部圆点
     */
    private ViewPager.OnPageChangeListener onpagechangelistener = new ViewPager.OnPageChangeListener() {
        // Only page selection does anything here: it forwards the index to checkOval.
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            checkOval(arg0);
        }
    };
    //viewpager底部小圆圈
    private void checkOval(int pos) {
        // Page 0 lights oval1 and page 1 lights oval2; any other index leaves both gray.
        iv_oval1.setImageResource((pos == 0) ? R.drawable.bg_vip_oval_yellow : R.drawable.bg_vip_oval_gray);//橙色:灰色
        iv_oval2.setImageResource((pos == 1) ? R.drawable.bg_vip_oval_yellow : R.drawable.bg_vip_oval_gray);
    }
    @ViewInject(R.id.iv_oval1)
    ImageView iv_oval1;
    @Override
    public void error(String msg) {
        // Any failed request closes the loading dialog and shows the same generic toast.
        Util.dismissLoading();
        ToastUtils.showShort("网络异常，请稍后再试");
    }

    //网络请求结果回调
    @Override
    public void complete(String methodName, String obj) {
        // Every presenter response ends up here with the endpoint name and the raw JSON.
        dispResult(methodName, obj);
    }

    /**
     * Some branches match the method name with equals and others with contains. The whole body is
     * inside try, so parse or null errors are only logged.
     */
    private void dispResult(String methodName, String obj) {
        try {
            if (methodName.equals("vip/InfoList")) {//自己的会员信息
                InfoListEntity entity = GsonTools.changeGsonToBean(obj, InfoListEntity.class);
                // Return code 1 means success; any other code shows the server message and leaves
                // the page.
                if (entity.getReturnCode() == 1) {
                    infoListEntity = entity;
                    // Only the first record is used, and its vipType must be set before resetData
                    // runs.
                    InfoListEntity.ResultDTO resultDTO = entity.getResult().get(0);
                    // The order matters: resetData assigns flowList, and setFlowStauts and
                    // setFlowView both read it.
                    vipType=resultDTO.getVipType();
                    resetData(vipList);//重组权益列表，按照vipType拉取对应flowlist
                    setInfoView(resultDTO);//基本信息显示
                    if (infoListEntity.getResult1()!=null&&infoListEntity.getResult1().size()>0){//标记已购买的加量包
                        setFlowStauts(infoListEntity.getResult1());//设置加量包购买状态
                    }
                    setFlowView();//权益列表数据被绑定
                } else {
                    ToastUtils.showShort(entity.getMessage());
                    onBackPressed();
                }
            } else if (methodName.contains("GetVipSetting")) {//请求成功后更新权益列表数据
                VipSetingEntity entity = GsonTools.changeGsonToBean(obj, VipSetingEntity.class);
                if (entity.getReturnCode() == 1) {
                    // vipList is replaced, and InfoList requested, only when the list is
                    // non-empty. GetCardSetting is requested on any code-1 reply, even an empty
                    // one.
                    if (entity.getResult()!=null&&entity.getResult().size()>0){
                        vipList.clear();
                        vipList.addAll(entity.getResult());
                        httpPresemters.InfoList();//请求会员信息
                    }
                    httpPresemters.GetCardSetting();//卡片配置
                }
            } else if (methodName.contains("GetCardSetting")) {//卡片配置：改名卡、加速仲裁卡
                CardSetingEntity cardSetingEntity = GsonTools.changeGsonToBean(obj, CardSetingEntity.class);
                if (cardSetingEntity.getReturnCode() == 1) {
                    List<CardSetingEntity.ResultDTO> resultDTOList=cardSetingEntity.getResult();

                    // The first cardType 2 entry wins; later duplicates are ignored.
                    for (CardSetingEntity.ResultDTO resultDTO:resultDTOList){
                        if (resultDTO.getCardType()==2){
                            nameCard = resultDTO;
                            break;
                        }
                    }
                    if (nameCard != null) {
                        setNameCardView(nameCard );//设置改名卡权益
                    }
                    //会员限时抢购，获取抢购信息
                    for (VipSetingEntity.ResultDTO resultDTO:vipList){//resultDTO,会员信息
                        // Relies on vipList already being filled, either from the intent or from
                        // an earlier GetVipSetting reply.
                        if (resultDTO.getType()==5){
                            resultDTO1=resultDTO;
                            break;
                        }
                    }

                    for (CardSetingEntity.ResultDTO resultDTO:resultDTOList){//resultDTO2,加速仲裁卡信息
                        if (resultDTO.getCardType()==3){
                            resultDTO2=resultDTO;
                            break;
                        }
                    }
                    // This return only skips the rest of the try block; nothing follows the chain
                    // anyway.
                    initlimiteView();
                    return;
                }
            }  else if (methodName.equals("vip/BuyCard3")) {//购买改名卡
                Util.dismissLoading();
                BasicsBean bean = GsonTools.changeGsonToBean(obj, BasicsBean.class);
                ToastUtils.showShort(bean.getMessage());
            }  else if (methodName.contains("vip/BuyNew")) {//购买加量包
                Util.dismissLoading();
                BasicsBean bean = GsonTools.changeGsonToBean(obj, BasicsBean.class);
                if (bean.getReturnCode()==1){
                    // Posts true under the tag "refreshInfoList" through the simple EventBus so
                    // subscribers reload.
                    EventBus.getDefault().post(true,"refreshInfoList");//强制刷新部分全局监听
                    // Marks only the tapped item bought locally instead of refetching.
                    flowList.get(checkPos).setIsbuy(1);
                    adapter.notifyDataSetChanged();
                    // Records a different action for type 1, for type 11, and for any other type.
                    UserAction(UAParms.Menu_Vip,vipType==1?UAParms.Action_Vip4:(vipType==11?UAParms.Action_Vip6:UAParms.Action_Vip5));
                }
                ToastUtils.showShort(bean.getMessage());
            } else if (methodName.contains("vip/FastBuy")) {//限时抢购
                Util.dismissLoading();
                BasicsBean bean = GsonTools.changeGsonToBean(obj, BasicsBean.class);
                // A successful flash sale restarts the GetVipSetting chain, so initlimiteView runs
                // again with the new leftNum.
                if (bean.getReturnCode()==1){
                    //刷新数据显示最新的会员信息
                    httpPresemters.GetVipSetting();
                }
                ToastUtils.showShort(bean.getMessage());
            }else if (methodName.contains("NewGetseCustomerServiceInfo")){
                BasicsBean1 bean = GsonTools.changeGsonToBean(obj, BasicsBean1.class);
                if (bean.getReturnCode()==1){
                    // The title passed to TOKF includes the app version name from
                    // Util.getVersionName.
                    TOKF(bean.getResult(), "当前版本：" + Util.getVersionName(this) + "安卓原生爬坑 来源页：我的会员");
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The popup is dismissed before the tapped item is handled.
            menuPopWindow.dismiss();
            switch (view.getId()) {
                case R.id.ll_menu_1:
                    httpPresemters.GetseCustomerServiceInfo("7");
                    break;
                case R.id.ll_menu_2:
                    startActivity(new Intent(VipActivity.this, BuyVipRecordAc.class).putExtra("pagetype", 0));
                    break;
                case R.id.ll_menu_3:
                    // Opens the membership FAQ in BaseWebActivity through a WebBean.
                    startActivity(new Intent(VipActivity.this, BaseWebActivity.class).putExtra("bean",new WebBean("会员常见问题",  "https://m.shop.example/page/vipRule.html?AppID=android")));
                    break;
            }
        }
    }
    /**
     * 限时抢购
     * */
    private void initlimiteView(){
        // Both offers must be loaded; if either is missing, nothing here changes, including
        // ll_limited.
        if (resultDTO1==null||resultDTO2==null){
            return;
        }
        // A sale count of zero hides this panel whatever its other values are.
        if (resultDTO1.getSaleNum()>0){//会员限时抢购
            cl_limite1.setVisibility(View.VISIBLE);
            limite_tv1.setText(resultDTO1.getAmount()+"");
            limite_tv2.setText(resultDTO1.getNum()+"");
            // Renders as 满 plus getPubPrice(), then 返 plus getAmount().
            limite_tv3.setText("满"+resultDTO1.getPubPrice()+"返"+resultDTO1.getAmount());
            limite_tv4.setText(""+resultDTO1.getDiscountPrice());
            limite_tv5.setText("￥"+resultDTO1.getOriginalPrice());
            // setFlags replaces every paint flag with strike-through plus anti-alias.
            limite_tv5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Remaining stock above zero enables the button; otherwise it is disabled and shows
            // 已售罄.
            if (resultDTO1.getLeftNum()>0){//还能购买
                limite_tv_ok1.setEnabled(true);
                limite_tv_ok1.setText("立即抢");
                limite_tv_ok1.setBackgroundResource(R.drawable.bg_did_vip_bg2);
            }else {
                limite_tv_ok1.setEnabled(false);
                limite_tv_ok1.setText("已售罄");
                limite_tv_ok1.setBackgroundResource(R.drawable.bg_did_vip_bg1);
            }
        }else {
            cl_limite1.setVisibility(View.GONE);
        }

        // Appends " 收起", then colours the last two characters, which are that label.
        limite_title3.setText(resultDTO1.getInstructions()+" 收起");
        SpannableStringBuilder builder = new SpannableStringBuilder(limite_title3.getText());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#6A2107"));
        // The span covers length-2 to length, which is exactly the two-character suffix.
        builder.setSpan(redSpan, limite_title3.getText().length()-2, limite_title3.getText().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        limite_title3.setText(builder);

        limite_1title3.setText(resultDTO2.getInstructions()+" 收起");
        SpannableStringBuilder builder2 = new SpannableStringBuilder(limite_1title3.getText());
        builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#6A2107")), limite_1title3.getText().length()-2, limite_1title3.getText().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        limite_1title3.setText(builder2);

        if (resultDTO2.getSaleNum()>0){//加速仲裁卡限时抢购
            cl_limite2.setVisibility(View.VISIBLE);
            limite_1tv1.setText(resultDTO2.getAmount()+"");
            limite_1title.setText("加速仲裁卡·"+resultDTO2.getCardHour()+"小时");
            limite_1tv2.setText(resultDTO2.getPrice()+"");
            limite_1tv3.setText("￥"+resultDTO2.getOriginalPrice());
            limite_1tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (resultDTO2.getLeftNum()>0) {
                limite_tv_ok2.setEnabled(true);
                limite_tv_ok2.setText("立即抢");
                limite_tv_ok2.setBackgroundResource(R.drawable.bg_did_vip_bg2);
            }else {
                limite_tv_ok2.setEnabled(false);
                limite_tv_ok2.setText("已售罄");
                limite_tv_ok2.setBackgroundResource(R.drawable.bg_did_vip_bg1);
            }
        }else {
            cl_limite2.setVisibility(View.GONE);
        }
        // The outer container shows when at least one of the two offers has a sale count above
        // zero.
        if (resultDTO2.getSaleNum()>0||resultDTO1.getSaleNum()>0){
            ll_limited.setVisibility(View.VISIBLE);
        }else {
            ll_limited.setVisibility(View.GONE);
        }
    }
    /**
     * Follows the same balance check and dialog flow as judBalance. buyType 1 sends FastBuy type
     * "5" and buyType 2 sends "3", along with the offer's stamp.
     */
    private void judBalance2(int buyType,double price,int num,int amount,String id,String Stamp) {//限时抢购
        UserInfoListBean userBean = Util.getUserInfoList();
        double balance = userBean.getSumBal() - userBean.getFreezeBal();
        if (balance - price < 0) {
            // The shortfall is rounded up: price 9 with balance 4.2 gives 5.
            int daChong = (int) Math.ceil(price - balance);
            daChong = (daChong == 0) ? 1 : daChong;
            new MyDialogHint().create(3, daChong, -1, "账户资金不足", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object mid) {
                            startActivity(new Intent(VipActivity.this, RechargeActivity.class));
                        }
                        @Override
                        public void dialogCancel(int requestCode, Object mid) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else {
            String money = price+"";
            String tip;
            // The arbitration-card tip uses num as the card count; the add-on tip uses both num
            // and amount.
            if (buyType==2){
                tip="您将支付"+money+"元购买加速仲裁卡"+num+"张,请输入支付密码";
            }else {
                tip="您将支付"+money+"元获得"+num+"张"+amount+"元会员加量包,请输入支付密码";
            }
            List<String> moneyList=new ArrayList<>();
            moneyList.add(money+"");
            new MyDialogHint().create(2, price, 1314, -1, -1, tip, 0, true, "#E86161", moneyList,
                            userBean.getNoDigitalPass(), true)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int requestCode, String value) {
                            if (requestCode == 1314) {
                                Util.showDialog(getAppFragmentManager());
                                // Runs only for request code 1314, with the password-dialog value
                                // as the payment argument.
                                httpPresemters.FastBuy(buyType==1?"5":"3", value, id,Stamp+"",5);
                            }
                        }

                        @Override
                        public void dialogCancel(int requestCode, String mid) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    @Override
    public void onResume() {
        // Resets the status bar each time the page resumes and switches it to dark text.
        super.onResume();
        //重置状态栏并使用深色字体
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity as it is destroyed.
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
}
