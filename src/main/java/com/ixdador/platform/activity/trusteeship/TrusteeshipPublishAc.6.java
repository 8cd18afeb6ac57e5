package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.release.presenters.FloatingManager;
import com.ixdador.platform.activity.trusteeship.dialog.TruSmallGridSelectDialog;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {

    /**
     * Address of the help page opened from to_qrcode.
     */
    private String intentUrl="";

    /**
     * Decides which title suffix rules getTaskTitle applies for GameID 274 and 394.
     */
    private String gradeRune="";
    private boolean controlTag;

    /**
     * Tracks whether the title carries the "【直播】" prefix, so the prefix is added at most once.
     */
    private boolean checkZb;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;

    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;

    @ViewInject(R.id.et_hero)
    EditText et_hero;

    @ViewInject(R.id.iv_wupai_huhang_jk)
    ImageView iv_wupai_huhang_jk;

    @ViewInject(R.id.iv_wupai_huhang_keb)
    ImageView iv_wupai_huhang_keb;

    private String fixedTitle="";
    private String editTitle="";
    private String GameID="";
    private String CurrInfo="";
    /**
     * Mirrors the on-screen title after every live toggle and is returned as the title for GameID
     * 190.
     */
    private String requstMoney;
    private String heroName2;

    private int GameType;

    /**
     * When non-empty, this overrides every other title rule in getTaskTitle.
     */
    private String gbTitle="";

    @Event(value = {
            R.id.ll_left,  //返回事件
            R.id.mask,
            R.id.ll_qrcode, //二维码
            R.id.ll_account, //账号
            R.id.to_qrcode,
            R.id.ll_Opt_edit,
            R.id.ll_appoint,
            R.id.et_hero,
            R.id.ll_wupai,
            R.id.ll_aqtw_huhang_jk,
            R.id.ll_kefu,
            R.id.tv_wupai_huhang_keb,
            R.id.iv_wupai_huhang_keb,
            R.id.ll_hero_question_keb,
            R.id.ll_hero_question,
            R.id.ll_aqtw_huhang_dt,
            R.id.ll_appoint2,
            R.id.ll_total_explain,
            R.id.ll_slight_explain,
            R.id.moneyLayout_li_3,
            R.id.moneyLayout_li_2,
            R.id.moneyLayout_li_1,
            R.id.ll_add_total,
            R.id.ll_add_slight,
            R.id.ll_anti_indulgence,
            2131364492,
            2131364493
    })
    private void Myonclick(View v) {
        // Myonclick is private but still reached, because xUtils invokes @Event methods
        // reflectively.
        switch (v.getId()) {
            case R.id.iv_wupai_huhang_keb:
            case R.id.tv_wupai_huhang_keb:
                switchkeb();
                break;
            case R.id.ll_appoint2:
                if (!checkZb) {
                    iv_appoint2.setImageResource(R.mipmap.icon_check_img);
                    checkZb = true;
                    // The prefix goes in front and requstMoney is refreshed, so the GameID 190
                    // title follows the checkbox.
                    tv_order_title.setText("【直播】" + tv_order_title.getText().toString());
                    requstMoney = tv_order_title.getText().toString();
                } else {
                    iv_appoint2.setImageResource(R.mipmap.icon_gray_uncheck);
                    checkZb = false;
                    // replace strips every occurrence of the prefix, not just the leading one.
                    String s = tv_order_title.getText().toString().replace("【直播】", "");
                    tv_order_title.setText(s);
                    requstMoney = tv_order_title.getText().toString();
                }

                // The channel is updated before setReleasePriceAndTimes, which recomputes with the
                // new choice.
                setPremiumChannel(3, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_89");
                new MyDialogHint<>().create(1,1,"同一段位输分减加分≤14分算补分（翡翠及以上段位输分减加分≤10分算补分）",
                        "什么严重包补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_91");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_88");
                new MyDialogHint<>().create(1,1,"上传同一段位3张胜场总加分≤60分的加分截图算补分（翡翠及以上段位是3张胜场≤48分的加分截图）",
                        "什么是包补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            // Tier 3 is sent to TGCalFee as 5. The toggles below map OrderPriceType 3 to 5 for the
            // same reason.
            case R.id.moneyLayout_li_3:  //权威
                TGCalFee(5);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_2: //高级
                TGCalFee(2);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_1: //普通
                TGCalFee(1);
                controlTag = true;
                break;
            case R.id.ll_left:  //返回事件
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_79");
                break;
            case R.id.mask:
                FloatingManager.getInstance().hideCacheView();
                break;
            case R.id.ll_qrcode:  //二维码
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_82");
                setChangeThugLoginType(1);
                break;
            case R.id.ll_account:  //账号
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_83");
                setChangeThugLoginType(2);
                // Only the account path stores loginType; the QR path leaves the previous value.
                loginType = "2";
                break;
            case R.id.to_qrcode:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_80");
                break;
            case R.id.ll_Opt_edit:
                Util.showDialog(getSupportFragmentManager());
                // Recalculates with argument 1, the same value the 普通 tier button sends.
                TGCalFee(1);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_81");
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_87");
                setPremiumChannel(2, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_86");
                setPremiumChannel(1, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_84");
                setAddBranch(1);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_85");
                setAddBranch(2);
                setReleasePriceAndTimes();
                break;
            case R.id.et_hero: //选择英雄
                GetHeroDatas(GameID);
                break;
            case R.id.ll_wupai:  //点击标记无排
                checkWupai();
                break;
            case R.id.ll_aqtw_huhang_jk: //切换禁卡勾选
                switchhuhangJk();
                break;
            case R.id.ll_aqtw_huhang_dt:  //切换地图选择
                switchhuhangdt();
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType", "6"));
                break;
            case R.id.ll_hero_question_keb:
                new MyDialogHint<>().create(1,1,"未勾选则默认柯恩币数量包含仓库价值",
                        "提示","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {

                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_hero_question:
                new MyDialogHint<>().create(1,1,"被ban被抢情况上传截图至订单留言内，可支持接单者使用其他英雄",
                        "提示","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
        }
    }

    private boolean huhangkeb=false;
    /**
     * Each toggle flips the flag and the icon together, then recalculates the fee for the current
     * tier.
     */
    private void switchkeb() {
        if(huhangkeb){
            iv_wupai_huhang_keb.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangkeb=false;
        }else{
            iv_wupai_huhang_keb.setImageResource(R.mipmap.icon_check_img);

            huhangkeb=true;
        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType==3?5:OrderPriceType);
    }
    /**
     * Starts checked, so titles for GameID 274 护航 include the 禁卡 text until the user unchecks it.
     */
    private boolean huhangJk =true;
    private void switchhuhangJk() {
        if(huhangJk){
            iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangJk =false;
        }else{
            iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_check_img);
            huhangJk =true;
        }
        TGCalFee(OrderPriceType==3?5:OrderPriceType);
    }

    private boolean huhangdt=false;
    /**
     * Shown as a percentage in the map label, e.g. 20 gives "指定地图(加价20%)" followed by the map
     * name.
     */
    private int adddtMoney=20;//加钱
    private String huhangdtstr="";
    @ViewInject(R.id.iv_wupai_huhang_dt)
    ImageView iv_wupai_huhang_dt;
    @ViewInject(R.id.tv_wupai_huhang_dt)
    TextView tv_wupai_huhang_dt;
    /**
     * Unchecking takes effect at once. Checking only happens once a map is picked in the dialog,
     * so dismissing it leaves the option off.
     */
    private void switchhuhangdt() {
        if(huhangdt){
            iv_wupai_huhang_dt.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangdt=false;
            Util.showDialog(getSupportFragmentManager());
            TGCalFee(OrderPriceType==3?5:OrderPriceType);
        }else{
            // Only GameID 274 and 394 have map names; for any other game the dialog gets an empty
            // list.
            ArrayList<String> adapter= new ArrayList<>();
            if(Objects.equals(GameID,"274")){
                adapter.add("农场");
                adapter.add("山谷");
                adapter.add("北部山区");
                adapter.add("前先要塞");
                adapter.add("电视台");
            }else if(Objects.equals(GameID,"394")){
                adapter.add("零号大坝");
                adapter.add("长弓溪谷");
                adapter.add("航天基地");
                adapter.add("巴克什");
            }
            TruSmallGridSelectDialog.create(adapter,"请选择地图名称",
                    huhangdtstr).setmChooseListener(new TruSmallGridSelectDialog.ChooseClickListener() {
                @Override
                public void click(int position, String data) {
                    huhangdt=true;
                    huhangdtstr=""+data;
                    tv_wupai_huhang_dt.setText("指定地图(加价"+adddtMoney+"%)"+huhangdtstr);
                    iv_wupai_huhang_dt.setImageResource(R.mipmap.icon_check_img);
                    Util.showDialog(getSupportFragmentManager());
                    TGCalFee(OrderPriceType==3?5:OrderPriceType);
                }
            }).show(getSupportFragmentManager(),"");

        }

    }
    @ViewInject(R.id.iv_appoint2)
    ImageView iv_appoint2;
    /**
     * The checks run in order, and the first match returns: gbTitle, then ordertype 2, then GameID
     * 190, then the per-game rules, then the generic build.
     */
    private String getTaskTitle(int flag) {
        String cmdTmp = "";
        if(!TextUtils.isEmpty(gbTitle)){
            return gbTitle;
        }else
        if (ordertype == 2) {
            return  tv_order_title.getText().toString();
        } else if (GameID.equals("190")) {
            return requstMoney;
        }else
        if(GameID.equals("274")){
            // Each part ends with a space, and the last one is trimmed below. With both options
            // set, "指定X 禁卡保底 需撤离成功 " loses its final space.
            if (Objects.equals(gradeRune, "护航")) {
                if(huhangdt){
                    cmdTmp = cmdTmp+"指定"+huhangdtstr+" ";
                }
                if(huhangJk){
                    cmdTmp = cmdTmp+"禁卡保底 需撤离成功 ";
                }
                if(cmdTmp.length()>0){
                    cmdTmp=cmdTmp.substring(0,cmdTmp.length()-1);
                }
            } else if (Objects.equals(gradeRune, "大金")) {
                return fixedTitle;
            }else if(Objects.equals(gradeRune, "柯恩币")&&huhangkeb){
                cmdTmp =cmdTmp+"不包含仓库价值";
            }
            String fixedTitlecc=fixedTitle;
            if(!TextUtils.isEmpty(cmdTmp)){
                // Titles containing "保险" get the suffix inserted 5 characters before the end; for
                // a 20-character title that is index 15. fixedTitle must be at least 5 characters
                // long here.
                if(fixedTitle.contains("保险")){
                    StringBuffer stringBuffer = new StringBuffer(fixedTitlecc);
                    stringBuffer.insert(fixedTitlecc.length()-5,cmdTmp+" ");
                    fixedTitlecc=stringBuffer.toString();
                }else{
                    fixedTitlecc=fixedTitlecc+" "+cmdTmp;
                }
            }
            Log.e("~~","fixedTitlec~~~~~~~~~~~~~"+fixedTitlecc);
            return fixedTitlecc;
        }else if(GameID.equals("394")){

            if (Objects.equals(gradeRune, "护航")) {
                if(huhangdt){
                    cmdTmp = cmdTmp+"指定"+huhangdtstr;
                }
            } else if (Objects.equals(gradeRune, "非洲之心")) {
                return fixedTitle;
            }else if(Objects.equals(gradeRune, "哈夫币")){
                if(huhangkeb){
                    cmdTmp =cmdTmp+"不包含仓库价值";
                }
            }else if(Objects.equals(gradeRune, "赛季3X3保险箱")){
                if(huhangkeb){
                    return fixedTitle+" 必完成 未完成0结算";
                }else{
                    return fixedTitle;
                }
            }

            String fixedTitlecc=fixedTitle;
            if(!TextUtils.isEmpty(cmdTmp)){
                if(fixedTitle.contains("保险")){
                    StringBuffer stringBuffer = new StringBuffer(fixedTitlecc);
                    stringBuffer.insert(fixedTitlecc.length()-5,cmdTmp+" ");
                    fixedTitlecc=stringBuffer.toString();
                }else{
                    fixedTitlecc=fixedTitlecc+" "+cmdTmp;
                }
            }
            Log.e("~~","fixedTitlec~~~~~~~~~~~~~"+fixedTitlecc);
            return fixedTitlecc;
        }else if(GameID.equals("126")){
            // Only 排位赛 returns here. Other grades for GameID 126 fall through to the generic
            // build.
            if (Objects.equals(gradeRune, "排位赛")) {
                String fixedTitlecc=fixedTitle;
                if(CheckAppoint){  //有勾选上指定英雄
                    fixedTitlecc += " 指定角色"+et_hero.getText().toString().trim();
                }
                return  fixedTitlecc;
            }
        }
        String fixedTitlecc=fixedTitle;
        // GameID 107 keeps editTitle out of the head and places it with CurrInfo in the middle
        // instead.
        if (!GameID.equals("107")){
            fixedTitlecc += editTitle;
        }
        String CurrInfotemp="";
        if (GameID.equals("107")){
            CurrInfotemp = editTitle+ " "+ CurrInfo;
        }

        // The end part is rebuilt on every call, so it always reflects the current checkboxes and
        // hero text.
        endTile=getEndTitle();
        String sfwg="";
        if(GameID.equals("136")){
            sfwg=et_racing_name.getText().toString().trim();
        }
        String slightstr="";
        // If both options are checked, CheckAddSlight wins.
        if(CheckAddSlight||CheckAddTotal){
            slightstr=CheckAddSlight?"包补分"
                    :"包补分扣分多严重补分";
        }

        // The trim only covers the joined parts. sfwg (GameID 136 only) and slightstr are appended
        // with no separator.
        String finalStr = (fixedTitlecc + " " + CurrInfotemp + " " + endTile).trim();
        return finalStr+sfwg+slightstr;
    }

    private boolean CheckAppoint=false; //是否勾选指定
    private boolean CheckAntiIndulgence=false; //是否勾选有防沉迷
    private boolean CheckAddSlight=false; //是否勾选包补分
    private boolean CheckAddTotal=false; //是否勾选包补分多严重补分
    private String endTile="";
    /**
     * Tier 3 is passed to TGCalFee as 5 wherever the current tier is reused.
     */
    private int OrderPriceType=1; //订单价格类型 【1-普通；2-高级；3-权威；4-自定义】
    private int ordertype=1; // 【1-独立通用模板；2-通用模板】

    /**
     * The anti-indulgence checkbox is labelled per game: 107 gives "有防沉迷 ", 100 gives "有裁决 ", and
     * any other game gives nothing.
     */
    private String getEndTitle() {
        String finalStr = ""+  ((CheckAntiIndulgence&&GameID.equals("107")) ?  "有防沉迷 ":"") +(  (CheckAntiIndulgence&&GameID.equals("100"))
                ?"有裁决 ":"" ) +( CheckAppoint?("指定"+et_hero.getText().toString().trim()):"");
        return  finalStr;
    }

    /**
     * Reads the cached zone/server JSON. A matching game with a null or empty zone list gives
     * GameType 2, otherwise 1. If there is no match or the parse fails, GameType is left
     * unchanged.
     */
    private void getGameType(){

        try {
            List<GameZoneServerListBean> beans = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""), GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : beans) {
                String gameIdtemp = String.valueOf(bean.getGameID());
                if (GameID.equals(gameIdtemp)) {
                    // The first matching GameID decides, and later entries are ignored.
                    if(bean.getZoneList()==null||bean.getZoneList().size()<=0){
                        GameType=2;
                    }else{
                        GameType=1;
                    }
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String loginType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair is handled, and it expects data to carry "heroName".
        if(requestCode==0&&resultCode==1){
            heroName2=data.getStringExtra("heroName");
            et_hero.setText(heroName2);
        }
    }
}
