/*
 * Edits one automatic order-acceptance rule and saves it to the server. The user picks a game (107
 * or 156), solo or accompany type, zone, range, price mode, session or time range, accept time and
 * several on/off switches. Each choice is kept in a field and shown in a TextView, and that view's
 * placeholder text also marks a choice as not set. On first resume a passed record, if any, fills
 * the fields, then zone lists and a subsidy parameter are fetched. Each picker result goes through
 * inspectData, which opens the next unset picker or fetches yesterday's matching count and unlocks
 * saving; saveOrder posts every field as Insert or Edit.
 */
package com.ixdador.platform.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.AutoHeroPop;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.adapter.AutoServerAdapter;
import com.ixdador.platform.adapter.AutoZoneAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AutoAddData;
import com.ixdador.platform.bean.AutoZone2;
import com.ixdador.platform.bean.AutoZone3;
import com.ixdador.platform.bean.AutoZoneBean;
import com.ixdador.platform.bean.GameDeviceData;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.AutoOrderIsPriceDialog;
import com.ixdador.platform.view.AutoOrderPositionDialog;
import com.ixdador.platform.view.AutoOrderPriceDialog;
import com.ixdador.platform.view.AutoOrderSelectDialog;
import com.ixdador.platform.view.AutoOrderTimeRangeDialog;
import com.ixdador.platform.view.AutoOrderTypeRangeDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自动接单界面
 */
@ContentView(R.layout.ac_auto_order)
public class AutoOrderActivity extends BaseActivity {

    /**
     * Views marked with ViewInject are bound by xUtils from the layout named in ContentView.
     * Several of them act as state as well as display: their text is compared with placeholder
     * strings to decide whether a step has been set.
     */
    @ViewInject(R.id.tv_hero)
    TextView tv_hero;
    @ViewInject(R.id.tv_type_1)
    TextView tv_type_1;
    @ViewInject(R.id.tv_type_2)
    TextView tv_type_2;
    @ViewInject(R.id.tv_wz)
    TextView tv_wz;
    @ViewInject(R.id.tv_lol)
    TextView tv_lol;
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.view2)
    View view2;
    @ViewInject(R.id.tv_qf)
    TextView tv_qf;
    @ViewInject(R.id.tv_scope)
    TextView tv_scope;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    /**
     * Its placeholder "请选择自动接单时间" is one of the checks in inspectData and autoshowpup, so it must
     * be reset to exactly that text for the rule to count as incomplete.
     */
    @ViewInject(R.id.tv__accept_time)
    TextView tv__accept_time; //自动接单时间
    /**
     * Once yesterday's matching count is known, the label becomes "保存 (昨日有N单符合)" and the
     * background turns blue; clicks on it are ignored while saveClick is false.
     */
    @ViewInject(R.id.tv_save)
    TextView tv_save;

    /**
     * 0 is solo and 1 is accompany. It is sent to the server as "1" or "2" (type == 0 ? "1" :
     * "2"), and a loaded record's GameLevelType of 1 maps back to 0, any other value to 1.
     */
    private int type = 0; //单练 陪练
    /**
     * Holds 0 or 1 and is changed through switchIsLimit, which repaints only when the value
     * changes; it is sent as a string.
     */
    private int IsLimit = 0;//是否限制标准单
    /**
     * chagemGame only ever sets 107 or 156. Any other value would make the zone button use
     * listBeans and make the zone confirm step write zoneId and serverId from the tier and level
     * instead of pgType and zoneId.
     */
    private int gameId = 107; //107 wz 156 lol;

    private String scopLow = ""; //代练下限
    private String scopHight = "";//代练上限

    private String sessionLow = ""; //陪练下限
    private String sessionHight = ""; //陪练上限

    private int durationTime = 1;
    private int minuteTime = 1;
    private int hourTime = 1;

    /**
     * -1 means no range has been chosen yet; the range dialog or a loaded record fills these four
     * values together with startName and endName.
     */
    private int levelType = -1;   //服务类型
    private String groupType = ""; //服务子类ID
    private int startPoint = -1; //起始ID
    private int endPoint = -1; //终点id

    /**
     * Its meaning depends on priceMode2: a yuan amount for modes 1 and 2, the lower percent for
     * mode 3. showTimePop2 passes it as the limit, except in mode 4, which uses 100.
     */
    private int minPrice = 0; //最低价格

    /**
     * 1 means a session-count range; any other value is shown in hours. It defaults to 2 and is
     * reset to 2 by cleanCache.
     */
    private int timeType = 2; //时间类型
    private int minTime; //最少
    private int maxTime; //最大

    private String startName="";
    private String endName="";
    /**
     * 1 means accept immediately ("立即接手"); otherwise startTime holds an "hour:minute" string that
     * is split on ":" for display.
     */
    private int acceptTimeType = 1;
    /**
     * 1 when extended grabbing is on. It goes back to 0 whenever the price mode changes, because
     * the extension dialog's limits come from the price mode.
     */
    private int isAccept = 0;//是否开启延长接单
    /**
     * Seeds the accept-time dialog and is saved as is; 30 is both the starting value and the value
     * cleanCache restores.
     */
    private int duration = 30;
    private String startTime = "";

    /**
     * Gates the save button. It becomes true when a record is loaded from the intent or when a
     * count query returns ReturnCode 1; no shown code sets it back to false.
     */
    private boolean saveClick = false;
    /**
     * After a successful save, 1 opens AutoOrderSettingActivity and any other value opens
     * AutoOrderEffectActivity.
     */
    private int jumpType = -1;
    /**
     * When 1, the back button starts AutoOrderEffectActivity before this screen closes.
     */
    private int jumpType2 = -1; //跳转类型
    /**
     * True once a record has been loaded from the intent. It makes saveOrder send "Edit" instead
     * of "Insert" and stops getSysParamRule from overwriting the loaded subsidy choice.
     */
    private boolean isCache;
    /**
     * Id of the loaded record, sent with every save; it stays 0 for a new rule.
     */
    private  int  automaticId = 0; //修改标志
    private  int  OrderType = 0;  //订单类型
    /**
     * Kept as the string "1" or "0" and compared with Objects.equals, so a null from a loaded
     * record counts as "0".
     */
    private String IsHeros = "0"; //是否自动接指定英雄
    private int IsSubsidy = 0; //是否开启补贴
    /**
     * Both come from the extension dialog in showTimePop2 and are cleared to 0 when the price mode
     * changes or cleanCache runs.
     */
    private int PriceReductionRate = 0;//自动接单比例
    private int PriceReductionMM = 0;//最多多接单价格

    /**
     * Set from a loaded record or from the count query, and sent back with the save request.
     */
    private int yesterdayAcceptCount = 0;

    /**
     * Comes from a record's IsMarkup ("1" means true) or from the hero popup's checkbox; it is
     * sent as "1" or "0".
     */
    private boolean isselectyx = false;
    /*英雄相关*/
    private List<String> lastSeasonWheeldatas;
    /**
     * Sorted initial letters built by getNewHeroList on the IO thread and handed to the hero popup
     * as its index.
     */
    private List<HeroEntity> letters;
    /**
     * One entry per hero name, with its pinyin and initial letter, rebuilt on each hero fetch.
     */
    List<ItemHeroEntity> sortList1;
    /**
     * Raw hero names from the server; getNewHeroList does nothing while it is null or empty.
     */
    private List<String> heroList;
    /**
     * Set when the system parameter returns "1". switchDlType reads it to decide whether the
     * subsidy row may be shown again for a game other than 156.
     */
    private boolean isValueshow = false;


    /**
     * The visibility of this row also decides the default subsidy value in cleanCache: visible
     * means on, hidden means off.
     */
    @ViewInject(R.id.isSubsidylayout)
    RelativeLayout isSubsidylayout;  //代练是否开启补贴
    @ViewInject(R.id.qq_switch_button_1)
    TextView qq_switch_button_1;    //是否开启补贴
    @ViewInject(R.id.qq_switch_button_2)
    TextView qq_switch_button_2;



    /**
     * Tapping it turns insurance off when Insurance is above 0; otherwise it fetches the fee range
     * first.
     */
    @ViewInject(R.id.isInsurance)
    RelativeLayout isInsurance; //是否开启订单保险
    @ViewInject(R.id.qq_switch_Insurance)
    TextView qq_switch_Insurance;    //是否开启订单保险
    @ViewInject(R.id.qq_switch_Insurance_2)
    TextView qq_switch_Insurance_2;   //否不开启订单保险

    private TextView tv_good_order;

    private TextView tv_normal_order;

    private TextView tv_accept_good;//优质预单


    /**价格模式/比例相关*/
    private String priceMode = "";
    /**
     * 1 is per-session price, 2 per-hour price, 3 preferred price ratio and 4 preferred only.
     * These are the modes getIntentData renders; mode 4 also hides the extension row.
     */
    private int priceMode2 = 1;
    /**
     * These values come from the percentage and price-type requests and are only passed on to
     * AutoOrderPriceDialog.
     */
    private int priceProportion = 0;
    private String percent = "";
    private String isGoodPrice;
    private String content;
    private String orderContent;
    private int powerLevel;
    private String priceMode3;

    /**
     * -1 means all platforms. The zone confirm step copies the chosen tier's pgType, which
     * initData2 sets to 1 for "安卓" and 2 for "苹果".
     */
    private int pgType = -1;//平台类型
    /**
     * For games 107 and 156 the zone confirm step stores the chosen level's ServerID here, so the
     * "all" levels give -1.
     */
    private int zoneId = -1;//区服ID
    /**
     * Names of the last confirmed level (sever) and tier (area); they are combined into the zone
     * label.
     */
    private String sever = "";
    private int serverId = -1;//区ID
    private String area = "";
    private String serverStr;
    @ViewInject(R.id.layoutzd)
    LinearLayout layoutzd; //指定位置
    @ViewInject(R.id.layoutzd_pl)
    LinearLayout layoutzd_pl;
    @ViewInject(R.id.layoutzd_imge)
    ImageView layoutzd_imge;
    @ViewInject(R.id.layoutzd_imge_pl)
    ImageView layoutzd_imge_pl;
    @ViewInject(R.id.layoutzd_text)
    TextView layoutzd_text;
    @ViewInject(R.id.layoutzd_text_pl)
    TextView layoutzd_text_pl;
    @ViewInject(R.id.layout_appoint)
    LinearLayout layout_appoint;
    @ViewInject(R.id.layout_appoint_pl)
    LinearLayout layout_appoint_pl;

    /*弹出分区分服*/
    private ImageView iv_tj, iv_kf;
    /**
     * Created again on each showServerPop. The left list's click handler refers to this field, so
     * it must point to the adapter of the popup that is currently open.
     */
    private AutoServerAdapter autoServerAdapter;
    /**
     * Tiers for game 107 and for any game other than 156. initData2 refills the same list object,
     * and the check flags stored on its beans persist, so a reopened popup shows the last clicks.
     */
    private List<AutoZone2.TierListBean> listBeans;

    /**
     * Levels of the tier that is currently checked; the popup's right-hand grid shows them.
     */
    private List<AutoZone2.TierListBean.LevelListBean> levelList;
    /**
     * Tiers for game 156. getLolZone replaces it with a new empty list before its request, so a
     * popup opened before the response shows nothing.
     */
    private List<AutoZone2.TierListBean> lolList;
    private List<AutoZone2.TierListBean.LevelListBean> list22;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;

    @ViewInject(R.id.dl_range_text)
    TextView dl_range_text;
    @ViewInject(R.id.tv_hero_pl)
    TextView tv_hero_pl;
    /**
     * Shows whether extended grabbing is on. It is reset to its placeholder whenever the price
     * changes, and the whole row is hidden in price mode 4.
     */
    @ViewInject(R.id.tv__accept_time2)
    TextView tv__accept_time2;
    @ViewInject(R.id.rl_accept_time2)
    RelativeLayout rl_accept_time2;



    /**
     * listBeans is created here because getLolZone and initData2 later clear and fill this same
     * object. Registering with EventBus is paired with the unregister call in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        listBeans = new ArrayList<>();
        // 段位名称
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石","大师");
    }

    @Override
    protected void setListener() {

    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only, so edits made on this screen are kept when it returns.
        if (!intentDataLoaded) {
            intentDataLoaded = true;
            getIntentData();
        }
    }

    /**
     * Because this is an instance field, a recreated activity starts with false again and reloads
     * from its intent on its first resume.
     */
    private boolean intentDataLoaded = false;


    /**
     * Any value other than 107 selects game 156. Only the tab styling and gameId change here;
     * callers that should clear the rule follow it with switchtype(0).
     */
    @SuppressLint("ResourceAsColor")
    private void chagemGame(int type) {
        if(type ==107){
            gameId = 107;
            tv_wz.setTextColor(getResources().getColor(R.color.color_new_blue));
            // The selected tab is drawn at 30 in millimetre units and the other at 28.
            tv_wz.setTextSize(TypedValue.COMPLEX_UNIT_MM,30);
            tv_lol.setTextColor(getResources().getColor(R.color.text_color_new_gay));
            tv_lol.setTextSize(TypedValue.COMPLEX_UNIT_MM,28);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
        }else {
            gameId = 156;
            tv_lol.setTextColor(getResources().getColor(R.color.color_new_blue));
            tv_lol.setTextSize(TypedValue.COMPLEX_UNIT_MM,30);
            tv_wz.setTextColor(getResources().getColor(R.color.text_color_new_gay));
            tv_wz.setTextSize(TypedValue.COMPLEX_UNIT_MM,28);
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * xUtils routes clicks on every listed id to this method through the Event annotation.
     */
    @Event({R.id.ll_wz, R.id.ll_lol, R.id.rl_qf
            , R.id.rl_price, R.id.rl_scope, R.id.rl_time, R.id.tv_type_1, R.id.tv_type_2
            , R.id.tv_save, R.id.rl_accept_time,R.id.iv_back
            ,R.id.isSubsidylayout,R.id.ll_quesion2,R.id.ll_quesion3,R.id.isSubsidylayout_pl,R.id.layoutzd
            ,R.id.layoutzd_pl,R.id.rl_hero,R.id.rl_hero_pl,R.id.isInsurance,R.id.ll_Insurance
            ,R.id.rl_accept_time2})
    private void onlick(View view) {
        switch (view.getId()) {
            // The extension dialog derives its mode and limit from priceMode2 and minPrice, so it
            // is blocked until a price mode has been set.
            case R.id.rl_accept_time2:  //自动拼
                if(tv_price.getText().toString().equals("请设置价格模式")){
                    ToastUtils.showShort("请设置价格模式");
                    return;
                }
                showTimePop2();
                break;
            case R.id.ll_Insurance: //保险说明
                ConfirmationDialog.build()
                        .setTitle("提示")
                        .setContent("购保后,若出现效率金赔付问题,保险替您买单。")
                        .setCancel("")
                        .setConfirm("好的")
                        .setConfirmColor(Color.parseColor("#FF5190FF"))
                        .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                            @Override
                            public void onClick(DialogResultEntity resultEntity, int i) {
                            }
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.isInsurance: //订单保险
                // Turning insurance on needs the server's fee range first, and the switch only
                // turns on when the user confirms the dialog that shows it.
                if(Insurance>0){
                    switchInsurance(0);
                }else {
                    LifeInsurancePriceNew2();
                }
                break;
            case R.id.isSubsidylayout:
                // Each tap flips subsidy between 0 and 1 without any server call; the value is
                // only sent when the rule is saved.
                if(IsSubsidy ==1){
                    switchbt(0);
                }else {
                    switchbt(1);
                }

                break;
            case R.id.isSubsidylayout_pl:
                if(IsLimit ==1){
                    switchIsLimit(0);
                }else {
                    switchIsLimit(1);
                }
                break;
            case R.id.iv_back:
                // When jumpType2 is 1 the effect screen is started first, and then onBackPressed
                // closes this one with the closing animation.
                if(jumpType2 ==1){
                    Intent intent = new Intent(AutoOrderActivity.this, AutoOrderEffectActivity.class);
                    startActivity(intent);
                }
                onBackPressed();
                overridePendingTransition(R.anim.close_enter_anim,R.anim.close_exit_anim);
                break;
            case R.id.ll_lol://lol
                // Tapping a game tab always resets the whole rule through switchtype(0), even when
                // that game is already selected.
                chagemGame(156);
                switchtype(0);
                break;
            case R.id.ll_wz://wz
                chagemGame(107);
                switchtype(0);
                break;
            case R.id.tv_type_1://单练
                if (type != 0) {
                    switchtype(0);
                }
                break;
            case R.id.tv_type_2://陪练
                if (type != 1) {
                    switchtype(1);
                }
                break;
            case R.id.rl_price://价格模式
                // The placeholder being checked depends on type, because cleanCache writes a
                // different range placeholder for solo and for accompany.
                if (type == 0) {
                    if (tv_qf.getText().toString().equals("请选择区服") || tv_scope.getText().toString().equals("请选择代练类型及范围")) {
                        ToastUtils.showShort("请先设置区服和代练范围");
                        return;
                    }
                }
                if (type == 1) {
                    if (tv_qf.getText().toString().equals("请选择区服") || tv_scope.getText().toString().equals("请选择陪练类型及范围")) {
                        ToastUtils.showShort("请先设置区服和陪练范围");
                        return;
                    }
                }
                // Starts the request chain percentage → price type → price dialog.
                SelectAutomaticAcceptPercentage();
                break;
            case R.id.rl_qf://区服分区
                if (gameId == 156) {
                    showServerPop(lolList);
                } else {
                    showServerPop(listBeans);
                }
                break;
            case R.id.rl_scope://代练/陪练范围
                showGradPop();
                break;
            case R.id.rl_time://时间范围
                showSessionPop();
                break;
            case R.id.rl_accept_time://自动接单
                if(tv_price.getText().toString().equals("请设置价格模式")){
                    ToastUtils.showShort("请设置价格模式");
                    return;
                }
                showTimePop("");
                break;
            case R.id.ll_quesion2://指定英雄介绍
                showDialog();
                break;
            case R.id.ll_quesion3://补贴单介绍
                showDialog3();
                break;
            case R.id.tv_save://保存
                // Stays inactive until a record is loaded or yesterday's count has been fetched.
                if (saveClick) {
                    saveOrder();
                }
                break;
            case  R.id.rl_hero: //单练指定
                // Heroes are fetched for the current gameId on every tap, and the popup opens only
                // after the list has been grouped.
                getHeroDatas(gameId+"");
                break;
            case  R.id.rl_hero_pl: //陪练指定
                AutoOrderPositionDialog.create(appointHeros)
                        .setClickListener(new AutoOrderPositionDialog.mClickListener() {
                            @Override
                            public void click(int levelType2, String lists) {
                                // The position dialog returns the chosen list as one string;
                                // initappointHeros then renders it and resets the toggle rows.
                                appointHeros = lists;
                                initappointHeros();
                            }
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.layoutzd://自动接指定英雄
                // Flips the "accept only appointed" flag, repaints it, then rechecks the rule.
                // inspectData may open the next unset picker instead of querying the count.
                if (Objects.equals(IsHeros, "1")) {
                    IsHeros = "0";
                } else {
                    IsHeros = "1";
                }
                selecIsHeros();
                inspectData();
                break;
            case R.id.layoutzd_pl://自动接指定位置
                if (Objects.equals(IsHeros, "1")) {
                    IsHeros = "0";
                } else {
                    IsHeros = "1";
                }
                selecIsHeros();
                inspectData();
                break;
        }
    }


    /**
     * 0 means off. A positive value means on and holds the minimum fee that the insurance dialog
     * reported.
     */
    private int Insurance= 0;
    /**
     * paramName and paramValue are parallel, so the values must be added in the same order as the
     * names. The loading dialog shown here is dismissed in the response or error handler.
     * TimeStamp is the current time in seconds.
     */
    private void LifeInsurancePriceNew2() {
        Util.showDialog(getAppFragmentManager());
        String[] paramName = new String[]{"UserID","APPID","Version","Channel","Token","TimeStamp"};
        List<String> paramValue = new ArrayList<>();
        paramValue.add(Util.getUserId()+"");
        paramValue.add(Constants.APPID);
        paramValue.add(Util.getVersionName(this));
        paramValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        paramValue.add(Util.getUserToken());
        paramValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        String url = "user/InsurancePriceSetting";
        PostJsonHttp3(url,paramName,paramValue);
    }

    public  void  PostJsonHttp3(String url,String[] paramName,List<String> paramValue) {
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The request runs
        // on the IO scheduler and the result is handled on the main thread.
        Observable.getInstance().PostJsonHttp(url,paramName,paramValue)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                       //订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())          //观察在主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Loading is dismissed before the null and empty checks, so the spinner
                        // closes even when nothing is shown.
                        Util.dismissLoading();
                        if (result == null) {
                             return;
                        }
                        if (TextUtils.isEmpty(result)) {
                             return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only ReturnCode 1 opens the dialog; any other code, or a missing
                            // Result or Result1, leaves the switch unchanged.
                            if(object.getInt("ReturnCode") ==1) {
                                int Result = object.getInt("Result");
                                int Result1 = object.getInt("Result1");
                                // The content keys highlight the two amounts in the message with
                                // the given color. For example, Result 2 and Result1 10 highlight
                                // "2元" and "10元".
                                ConfirmationDialog.build()
                                        .setTitle("提示")
                                        .setContent("开启自动购保后，每次接单购保费用会根据不同订单价格以及游戏而变化，最低"+Result+"元，最高"+Result1+"元。")
                                        .addContentKeys(Arrays.asList(Result+"元",Result1+"元"), 0xffff0000)
                                        .setCancel("")
                                        .setConfirm("知道了")
                                        .setConfirmColor(Color.parseColor("#FF5190FF"))
                                        .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                                            @Override
                                            public void onClick(DialogResultEntity resultEntity, int i) {
                                                    // The minimum fee becomes Insurance. Following the
                                                    // example, tapping confirm sets Insurance to 2 and
                                                    // turns the switch on; a Result of 0 would leave it
                                                    // shown as off.
                                                    switchInsurance(Result);
                                            }
                                        })
                                        .show(getSupportFragmentManager(), "");
                            }
                        } catch (Exception e) {
                            Util.dismissLoading();
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("开启失败！");
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * switchDlType runs before cleanCache because cleanCache reads the subsidy row's visibility,
     * which switchDlType may have just changed, to choose the default subsidy value.
     */
    private void switchtype(int type2) { //单练陪练
        type = type2;
        if (type2 == 0) {
            tv_type_1.setBackgroundResource(R.drawable.bg_auto_order_1);
            tv_type_2.setBackground(null);
            tv_type_1.setTextColor(getResources().getColor(R.color.white));
            tv_type_2.setTextColor(getResources().getColor(R.color.color_666));
        } else {
            tv_type_2.setBackgroundResource(R.drawable.bg_auto_order_1);
            tv_type_1.setBackground(null);
            tv_type_2.setTextColor(getResources().getColor(R.color.white));
            tv_type_1.setTextColor(getResources().getColor(R.color.color_666));
        }
        switchDlType();
        cleanCache();
    }

    @ViewInject(R.id.qq_switch_button_1_pl)
    TextView qq_switch_button_1_pl;
    @ViewInject(R.id.qq_switch_button_2_pl)
    TextView qq_switch_button_2_pl; //陪练价保
    /**
     * Returns early when the value is unchanged, so the buttons are repainted only on a real
     * change. The second button is highlighted for 1 and the first for 0.
     */
    private void switchIsLimit(int type2) {
        if(IsLimit ==type2){
            return;
        }
        IsLimit = type2;
        if (type2 == 1) {
            qq_switch_button_2_pl.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_button_1_pl.setBackground(null);
            qq_switch_button_2_pl.setTextColor(getResources().getColor(R.color.white));
            qq_switch_button_1_pl.setTextColor(getResources().getColor(R.color.color_666));
        } else {
            qq_switch_button_1_pl.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_button_2_pl.setBackground(null);
            qq_switch_button_1_pl.setTextColor(getResources().getColor(R.color.white));
            qq_switch_button_2_pl.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    /**
     * Unlike switchIsLimit there is no early return, so this also serves to repaint the buttons
     * for the current value.
     */
    private void switchbt(int type2) { //代练补贴 开关
        IsSubsidy = type2;
        if (type2 == 1) {
            qq_switch_button_1.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_button_2.setBackground(null);
            qq_switch_button_1.setTextColor(getResources().getColor(R.color.white));
            qq_switch_button_2.setTextColor(getResources().getColor(R.color.color_666));
        } else {
            qq_switch_button_2.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_button_1.setBackground(null);
            qq_switch_button_2.setTextColor(getResources().getColor(R.color.white));
            qq_switch_button_1.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    /**
     * Any positive value counts as on, because Insurance stores a fee amount rather than a flag.
     */
    private  void  switchInsurance (int type2){
        Insurance = type2;
        if (type2  > 0) { //开启
            qq_switch_Insurance.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_Insurance_2.setBackground(null);
            qq_switch_Insurance.setTextColor(getResources().getColor(R.color.white));
            qq_switch_Insurance_2.setTextColor(getResources().getColor(R.color.color_666));
        } else {
            qq_switch_Insurance_2.setBackgroundResource(R.drawable.bg_auto_order_1);
            qq_switch_Insurance.setBackground(null);
            qq_switch_Insurance_2.setTextColor(getResources().getColor(R.color.white));
            qq_switch_Insurance.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    /**
     * Returns every choice to its unset value and placeholder. isCache and automaticId are left
     * alone, so a loaded record is still saved as an Edit of the same id after clearing.
     */
    private void cleanCache() { //清除缓存
        // listBeans is emptied straight away, and getLolZone then rebuilds both tier lists
        // asynchronously; until its response arrives, the zone popup for game 107 is empty.
        listBeans.clear();
        getLolZone();
        tv_qf.setText("请选择区服");
        tv_qf.setTextColor(getResources().getColor(R.color.color_999));
        if (type == 0) {
            tv_scope.setText("请选择代练类型及范围");
        } else {
            tv_scope.setText("请选择陪练类型及范围");
        }
        tv_scope.setTextColor(getResources().getColor(R.color.color_999));
        tv_price.setText("请设置价格模式");
        tv_price.setTextColor(getResources().getColor(R.color.color_999));
        tv_time.setText("请设置时间/场次范围");
        tv_time.setTextColor(getResources().getColor(R.color.color_999));

        tv_hero.setText("不接手指定英雄");
        tv_hero.setTextColor(getResources().getColor(R.color.color_999));
        tv_hero_pl.setText("不接手号主指定位置");
        tv_hero_pl.setTextColor(getResources().getColor(R.color.color_999));
        IsHeros = "0";
        // The subsidy default follows the row: on when the row is visible, off when it is hidden.
        if(isSubsidylayout.getVisibility() ==View.VISIBLE){
            switchbt(1);
        }else {
            switchbt(0);
        }

        // switchIsLimit repaints the buttons when the value changes; IsLimit ends at 0.
        switchIsLimit(0);
        IsLimit = 0;
        Insurance = 0;
        switchInsurance(0);

        // The extension row is shown again because the price mode is cleared, and only mode 4
        // hides it.
        rl_accept_time2.setVisibility(View.VISIBLE);
        tv__accept_time2.setText("请选择是否延长抢单时间");
        tv__accept_time2.setTextColor(getResources().getColor(R.color.color_999));

        PriceReductionRate = 0;
        PriceReductionMM = 0;
        isAccept = 0;
        isselectyx = false;
        layoutzd.setVisibility(View.GONE);
        layoutzd_pl.setVisibility(View.GONE);

        tv__accept_time.setText("请选择自动接单时间");
        tv__accept_time.setTextColor(getResources().getColor(R.color.color_999));
        appointHeros = "";
        durationTime = 1;
        minuteTime = 1;
        hourTime = 1;
        scopLow = "";
        scopHight = "";
        sessionLow = "";
        sessionHight = "";
        pgType = -1;
        zoneId = -1;
        sever = "";
        serverId = -1;
        area = "";
        duration = 30;
        minPrice = 0;
        acceptTimeType = 1;
        startTime = "";
        timeType = 2;
        minTime = 0;
        maxTime = 0;
        OrderType = 0;
        priceMode2 = 1;
        levelType = -1;   //服务类型
        groupType = ""; //服务子类ID
        startPoint = -1; //起始ID
        endPoint = -1; //终点id
        startName="";
        endName="";
    }

    /**
     * Fills the fields from a serialized AutoZoneBean.Result passed as "data2". chagemGame is
     * called directly instead of switchtype so the loaded values are not cleared straight away.
     */
    private void getIntentData() { //自动接单跳转过来数据
        Intent intent = getIntent();
        jumpType = intent.getIntExtra("jumpType", -1);
        jumpType2 = intent.getIntExtra("jumpType2", -1);
        AutoZoneBean.Result result = (AutoZoneBean.Result) intent.getSerializableExtra("data2");
        if(result!=null){
            saveClick = true;
            if(result.getGameId() ==107){
                chagemGame(107);
            }else {
                chagemGame(156);
            }
            isCache = true;
            tv_qf.setText(result.getServerName());
            tv_qf.setTextColor(getResources().getColor(R.color.text_color_lord));
            zoneId = result.getZoneID();//ZoneID 区id
            serverId = result.getServerID();
            pgType = result.getPGType();//平台信息
            levelType = result.getLevelType();   //服务类型
            groupType = result.getGroupType(); //服务子类ID
            appointHeros = result.getAppointHeros();  //指定英雄
            startName = result.getStartName();
            endName = result.getEndName();
            startPoint = result.getStartPoint(); //起始ID
            endPoint = result.getEndPoint(); //终点id
            priceMode2 = result.getPriceType();
            minPrice = result.getMinPrice();
            timeType = result.getTimeType();
            minTime = result.getMinTime();
            duration = result.getDuration();
            maxTime = result.getMaxTime();
            automaticId = result.getId();
            startTime = result.getStartTime();
            acceptTimeType = result.getAcceptTimeType();
            IsHeros = result.getIsHeros();//是否自动接指定英雄
            PriceReductionRate = result.getPriceReductionRate();
            PriceReductionMM = result.getPriceReductionMM();//最多多接单价格
            IsSubsidy = result.getIsSubsidy();//是否开启补贴
            // switchIsLimit is used rather than a plain assignment so that a loaded value of 1
            // repaints the buttons; a loaded 0 needs no repaint since IsLimit starts at 0.
            switchIsLimit(result.getIsLimit());//是否限制标准单
            Insurance = result.getInsurance();
            switchInsurance(Insurance);
            int type2 =  result.getGameLevelType();
            // GameLevelType 1 maps to solo (type 0) and any other value to accompany (type 1). For
            // example, 2 gives type 1 and highlights the second tab.
            type = type2==1?0:1;
            if(type ==0){
                tv_type_1.setBackgroundResource(R.drawable.bg_auto_order_1);
                tv_type_2.setBackground(null);
                tv_type_1.setTextColor(getResources().getColor(R.color.white));
                tv_type_2.setTextColor(getResources().getColor(R.color.color_666));
            }else{
                tv_type_2.setBackgroundResource(R.drawable.bg_auto_order_1);
                tv_type_1.setBackground(null);
                tv_type_2.setTextColor(getResources().getColor(R.color.white));
                tv_type_1.setTextColor(getResources().getColor(R.color.color_666));
            }
            switchbt(IsSubsidy);
            String isMarkup = result.getIsMarkup();
            if ("1".equals(isMarkup)) {
                isselectyx = true ;
            } else {
                isselectyx = false ;
            }
            tv_scope.setText(result.getLevelTypeName1());
            tv_scope.setTextColor(getResources().getColor(R.color.text_color_lord));
            // Rebuilds the price label from the mode. For example, mode 3 with MinPrice 80 and
            // MaxPrice 120 shows "优选价格比80%-120%"; a mode outside 1 to 4 leaves the label text
            // unchanged.
            if (priceMode2 == 1) {
                //场均价格
                tv_price.setText("场均价格" + result.getMinPrice() + "元以上");
            } else if (priceMode2 == 2) {
                //时均价格
                tv_price.setText("时均价格" + result.getMinPrice() + "元以上");
            } else if (priceMode2 == 3) {
                //优选价格比
                tv_price.setText("优选价格比"+result.getMinPrice()+"%-" + result.getMaxPrice()+"%");
            }else if(priceMode2 ==4){//仅接手优选
                tv_price.setText("仅接手优选");
                rl_accept_time2.setVisibility(View.GONE);
            }
            tv_price.setTextColor(getResources().getColor(R.color.text_color_lord));
            String timeType2 = "代练";
            // Only GameLevelType 2 switches the prefix to "陪练"; every other value keeps "代练".
            if (result.getGameLevelType() == 2) {
                timeType2 = "陪练";
            }
            if (result.getTimeType() == 1) {
                //场次
                tv_time.setText(timeType2 + "场次" +result.getMinTime()+"-"+ result.getMaxTime() + "场");
            } else {
                //时限
                tv_time.setText(timeType2 + "时限" +result.getMinTime()+"-"+  result.getMaxTime() + "小时");
            }
            tv_time.setTextColor(getResources().getColor(R.color.text_color_lord));
            initappointHeros();
            if (result.getIsAccept() == 1) {
                isAccept = 1;
                if (result.getAcceptTimeType() == 1) {
                    tv__accept_time.setText("立即接手");
                } else {
                    // A start time of "08:30" splits into "08" and "30" and is shown as "08时30分".
                    String[] str = result.getStartTime().split(":");
                    tv__accept_time.setText(str[0] + "时" + str[1] + "分");
                }
                tv__accept_time2.setText("已开启");
                tv__accept_time2.setTextColor(getResources().getColor(R.color.text_color_lord));
            } else {
                isAccept = 0;
                tv__accept_time2.setText("已关闭");
                tv__accept_time2.setTextColor(getResources().getColor(R.color.text_color_lord));
                if (result.getAcceptTimeType() == 1) {
                    tv__accept_time.setText("立即接手");
                } else {
                    String[] str = result.getStartTime().split(":");
                    tv__accept_time.setText(str[0] + "时" + str[1] + "分");
                }
            }
            tv__accept_time.setTextColor(getResources().getColor(R.color.text_color_lord));
            yesterdayAcceptCount =result.getYesterdayAcceptCount();
            // The count from the record is shown right away, so the save button is active without
            // a new count query.
            tv_save.setText("保存 (昨日有" + result.getYesterdayAcceptCount() + "单符合)");
            tv_save.setBackgroundColor(getResources().getColor(R.color.color_new_blue));
        }
        // These three calls run whether or not a record was passed, so a new rule also gets zone
        // lists, row visibility and the subsidy parameter. The rebuilt zone lists start with
        // "全部区服" checked, not with the saved zone.
        getLolZone();
        switchDlType();
        getSysParamRule();
    }

    /**
     * 设置指定英雄/位置的选中状态
     */
    public void selecIsHeros()
    {
        if (type == 0) {
            if (Objects.equals(IsHeros, "1")) {
                layoutzd.setBackgroundResource(R.drawable.lc_new_select_bg_1);
                layoutzd_text.setTextColor(getResources().getColor(R.color.color_5190FF));
                layoutzd_imge.setImageResource(R.mipmap.lc_new_select_1);
            } else {
                layoutzd.setBackgroundResource(R.drawable.lc_new_select_bg_0);
                layoutzd_text.setTextColor(getResources().getColor(R.color.color_333));
                layoutzd_imge.setImageResource(R.mipmap.lc_new_select_0);
            }
        } else {
            if (Objects.equals(IsHeros, "1")) {
                layoutzd_pl.setBackgroundResource(R.drawable.lc_new_select_bg_1);
                layoutzd_text_pl.setTextColor(getResources().getColor(R.color.color_5190FF));
                layoutzd_imge_pl.setImageResource(R.mipmap.lc_new_select_1);
            } else {
                layoutzd_pl.setBackgroundResource(R.drawable.lc_new_select_bg_0);
                layoutzd_text_pl.setTextColor(getResources().getColor(R.color.color_333));
                layoutzd_imge_pl.setImageResource(R.mipmap.lc_new_select_0);
            }
        }
    }


    /**
     * 查询符合条件单量
     */
    private void inspectData() {
        if (tv_qf.getText().toString().equals("请选择区服") || tv_scope.getText().toString().equals("请选择代练类型及范围") || tv_scope.getText().toString().equals("请选择陪练类型及范围") ||
                tv_price.getText().toString().equals("请设置价格模式") || tv_time.getText().toString().equals("请设置时间/场次范围") || tv__accept_time.getText().toString().equals("请选择自动接单时间")) {
            autoshowpup();
            return;
        }
        Http.selectUserAutomaticAcceptCount(Util.getUserId(), gameId, zoneId, serverId, pgType, levelType, groupType, appointHeros, startName, endName, startPoint, endPoint, priceMode2, minPrice, timeType, minTime, maxTime, IsHeros, isselectyx ?"1":"0", type == 0 ? "1":"2",IsLimit+"",  new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String getMeSuccess) {
                LogUtil.e("自动发单:" + getMeSuccess);
                if (!TextUtils.isEmpty(getMeSuccess)) {
                    AutoZone3 autoZone = GsonTools.changeGsonToBean(getMeSuccess, AutoZone3.class);
                    // Only ReturnCode 1 unlocks saving; any other code leaves saveClick and the
                    // label as they were.
                    if (autoZone.getReturnCode() == 1) {
                        //获取数据成功
                        saveClick = true;
                        // The count comes from the first result's RowNumber. If that text does not
                        // parse as an int, the stored count becomes 0 while the label still shows
                        // the raw text.
                        String s = autoZone.getResult().get(0).getRowNumber() + "";
                        try {
                            yesterdayAcceptCount = Integer.parseInt(s);
                        }catch (Exception ee){
                            ee.printStackTrace();
                            yesterdayAcceptCount =0;
                        }
                        tv_save.setText("保存 (昨日有" + s + "单符合)");
                        tv_save.setBackgroundColor(getResources().getColor(R.color.color_new_blue));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * isCache selects "Edit" for a loaded record and "Insert" otherwise. The solo or accompany
     * type goes as "1" or "2", and IsLimit is sent as a string.
     */
    private void saveOrder() {
        String isAddEdit;
        if (isCache) {
            isAddEdit = "Edit";
        } else {
            //新增
            isAddEdit = "Insert";
        }
        Http.selectUserAutomaticAccept(Util.getUserId(), gameId, zoneId, serverId, pgType, levelType, groupType, appointHeros, startName, endName, startTime, startPoint, endPoint, priceMode2, minPrice, timeType, minTime, maxTime, acceptTimeType, duration, isAccept, automaticId, isAddEdit, OrderType,IsHeros,yesterdayAcceptCount,isselectyx ?"1":"0", PriceReductionRate,PriceReductionMM,IsSubsidy,type == 0 ? "1":"2",IsLimit+"",Insurance, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String getMeSuccess) {
                LogUtil.e("自动发单:" + getMeSuccess);
                if (!TextUtils.isEmpty(getMeSuccess)) {
                    AutoAddData autoZone = GsonTools.changeGsonToBean(getMeSuccess, AutoAddData.class);
                    // Success is judged from the first result's Result being 1. The next screen
                    // depends on jumpType, and this screen is finished; otherwise the server's
                    // message is shown.
                    if (autoZone.getResult().get(0).getResult() == 1) {
                        //保存成功
                        if (jumpType == 1) {
                            Intent intent = new Intent(AutoOrderActivity.this, AutoOrderSettingActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AutoOrderActivity.this, AutoOrderEffectActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(autoZone.getResult().get(0).getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("保存失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 选择 接单时间
     */
    private void showTimePop(String gradStr) {
        AutoOrderSelectDialog.create(acceptTimeType,duration)
                .setClickListener(new AutoOrderSelectDialog.mClickListener() {
                    @Override
                    public void click(int acceptTimeType2, String startTime2, String acceptTime2,int duration2,int cun) {
                        acceptTimeType = acceptTimeType2;
                        startTime = startTime2;
                        duration =duration2;
                        tv__accept_time.setText("" + acceptTime2);
                        tv__accept_time.setTextColor(getResources().getColor(R.color.text_color_lord));
                        inspectData();
                    }
                })
                .show(getAppFragmentManager(), "");
    }
    /**
     * 选择 自动拼
     */
    private void showTimePop2() {
        int mode = 0;
        int limit = 0;
        if(priceMode2 ==3){
            limit = minPrice;
            mode =1;
        }else if(priceMode2 ==4){
            mode =1;
            limit =100;
        }else {
            limit = minPrice;
        }
        // The first argument is 1 when extension is currently off and 0 when it is on.
        AutoOrderIsPriceDialog.create(isAccept!=1?1:0,mode,limit,PriceReductionRate,PriceReductionMM)
                .setClickListener(new AutoOrderIsPriceDialog.mClickListener() {
                    @Override
                    public void click(int acceptTimeType2, int startTime2, int acceptTime2) {
                            // The callback's three ints are stored as isAccept, PriceReductionRate
                            // and PriceReductionMM; the count is not fetched again here.
                            isAccept = acceptTimeType2;
                        if (isAccept == 1) {
                            tv__accept_time2.setText("已开启");
                        } else {
                            tv__accept_time2.setText("已关闭");
                        }
                        tv__accept_time2.setTextColor(getResources().getColor(R.color.text_color_lord));
                        PriceReductionRate = startTime2;
                        PriceReductionMM = acceptTime2;
                    }
                })
                .show(getAppFragmentManager(), "");
    }


    /**
     * 设置 价格
     */
    private void showPricePop() {
        // Every value fetched by the percentage and price-type requests is passed in, together
        // with the current range label and price settings, so the dialog can open with the current
        // choice.
        AutoOrderPriceDialog.create(gameId, type, levelType,content,priceProportion,orderContent,isGoodPrice,powerLevel,OrderType,tv_scope.getText().toString(),minPrice,priceMode2,priceMode3)
                .setClickListener(new AutoOrderPriceDialog.mClickListener() {
                    @Override
                    public void click(int OrderType2, int priceMode2_t, int priceProportion, String priceStr) {
                            OrderType = OrderType2;
                            priceMode2 =priceMode2_t;
                            minPrice = priceProportion;
                            tv_price.setTextColor(getResources().getColor(R.color.text_color_lord));
                        // Mode 4 has no extension settings, so its row is hidden.
                        if(priceMode2 ==4){
                            rl_accept_time2.setVisibility(View.GONE);
                        }else {
                            rl_accept_time2.setVisibility(View.VISIBLE);
                        }
                            tv_price.setText(priceStr);
                        tv_price.setTextColor(getResources().getColor(R.color.text_color_lord));
                        // Changing the price clears extension: isAccept, rate and amount go back
                        // to 0 and the label to its placeholder, because their limits were derived
                        // from the old mode.
                        tv__accept_time2.setText("请选择是否延长抢单时间");
                        tv__accept_time2.setTextColor(getResources().getColor(R.color.color_999));
                        PriceReductionRate = 0;
                        PriceReductionMM = 0;
                        isAccept = 0;
                        inspectData();
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 指定英雄说明弹窗
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setText("好的");
        tv_cancel.setVisibility(View.GONE);
        tv_content.setText("设置指定英雄后，系统将只接手指定英雄订单。如果您不希望仅接手此类订单，则无需进行设置。");
        // setView is called before show, and the width is set afterwards to 80% of the screen,
        // e.g. 864 px on a 1080 px wide display.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.80);
        dialog.getWindow().setAttributes(params);
        tv_ok.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * 价格模式
     */
    private void selectAutomaticAcceptPriceType() {
        Http.SelectAutomaticAcceptPriceType(Util.getUserId(), gameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String getMeSuccess) {
                if (!TextUtils.isEmpty(getMeSuccess)) {
                    try {
                        JSONObject jsonObject = new JSONObject(getMeSuccess);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            String result = jsonObject.getString("Result");
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject2 = new JSONObject(result);
                                priceMode3 = jsonObject2.getString("PriceType");
                                if (priceMode3.contains(",")){
                                    String[] value = priceMode3.split(",");
                                    priceMode = value[0];
                                }else {
                                    priceMode  = priceMode3;
                                }
                                powerLevel = jsonObject2.getInt("PowerLevel");
                            }
                        }
                        // The price dialog opens after any response that parses, including one
                        // whose ReturnCode is not 1; in that case it uses the values the fields
                        // already held.
                        showPricePop();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置 场次
     */

    private void showSessionPop() {
        AutoOrderTimeRangeDialog.create(type, timeType, minTime, maxTime)
                .setClickListener(new AutoOrderTimeRangeDialog.mClickListener() {
                    @Override
                    public void click(int timeType2, int minTime2, int maxTime2, String sessionStr) {
                        timeType = timeType2;
                        minTime = minTime2;
                        maxTime = maxTime2;
                        tv_time.setText(sessionStr);
                        tv_time.setTextColor(getResources().getColor(R.color.text_color_lord));
                        inspectData();
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 设置 代练/陪练范围
     */
    private void showGradPop() {
        // The dialog is seeded with the current selection. Its callback returns the ids, names and
        // a display string, which becomes the range label.
        AutoOrderTypeRangeDialog.create(gameId, type, levelType,groupType,startPoint,endPoint,startName,endName)
                .setClickListener(new AutoOrderTypeRangeDialog.mClickListener() {
                    @Override
                    public void click(int levelType2, String groupType2, int startPoint2, int endPoint2, String startName2, String endName2, String lists) {
                        levelType = levelType2;   //服务类型
                        groupType = groupType2; //服务子类ID
                        startPoint = startPoint2; //起始ID
                        endPoint = endPoint2; //终点id
                        startName =startName2;
                        endName = endName2;
                        tv_scope.setText(lists+"");
                        tv_scope.setTextColor(getResources().getColor(R.color.text_color_lord));
                        inspectData();
                    }
                })
                .show(getSupportFragmentManager(), "");

    }

    /**
     * Opens a bottom popup half the screen tall: tiers on the left and the checked tier's levels
     * in a three-column grid on the right. Selections are stored as check flags on the shared
     * beans.
     */
    private void showServerPop(List<AutoZone2.TierListBean> listBeans) {
        if (listBeans == null) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_auto_server, null);
        PopupWindow mPopWindow = new PopupWindow(view);
        mPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight((getWindowManager().getDefaultDisplay().getHeight() * 1 / 2));
        mPopWindow.setFocusable(true);
        // The window is dimmed to 0.8 alpha while the popup is open, and the dismiss listener
        // restores it to 1.
        backgroundAlpha(0.8f);
        mPopWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        RecyclerView rlcycle_left = view.findViewById(R.id.rlcycle_left);
        RecyclerView rlcycle_right = view.findViewById(R.id.rlcycle_right);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_confrim = view.findViewById(R.id.tv_confrim);
        rlcycle_left.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AutoZoneAdapter autoZoneAdapter = new AutoZoneAdapter(this);
        rlcycle_left.setAdapter(autoZoneAdapter);
        autoZoneAdapter.setLists(listBeans, null);
        autoZoneAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AutoZone2.TierListBean>() {
            @Override
            public void onItemClick(int tag, AutoZone2.TierListBean obj) {
                // Exactly one tier ends up checked, matched by name, and the right grid then
                // switches to that tier's levels.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (obj.getTierName().equals(listBeans.get(i).getTierName())) {
                        listBeans.get(i).setCheck(true);
                    } else {
                        listBeans.get(i).setCheck(false);
                    }
                }
                levelList = obj.getLevelList();
                autoZoneAdapter.notifyDataSetChanged();
                autoServerAdapter.setLists(levelList, null);
            }
        });

        rlcycle_right.setLayoutManager(new GridLayoutManager(this, 3));
        autoServerAdapter = new AutoServerAdapter(this);
        rlcycle_right.setAdapter(autoServerAdapter);
        // If several tiers were checked, the last checked one supplies levelList. If none is
        // checked, levelList keeps whatever it last held.
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isCheck()) {
                levelList = listBeans.get(i).getLevelList();
            }
        }
        autoServerAdapter.setLists(levelList, null);
        autoServerAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AutoZone2.TierListBean.LevelListBean>() {
            @Override
            public void onItemClick(int tag, AutoZone2.TierListBean.LevelListBean obj) {
                // Levels are matched by name across all tiers, so picking a level unchecks every
                // level in every tier with a different name.
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < listBeans.get(i).getLevelList().size(); j++) {
                        if (listBeans.get(i).getLevelList().get(j).getLevelName().equals(obj.getLevelName())) {
                            listBeans.get(i).getLevelList().get(j).setCheck(true);
                        } else {
                            listBeans.get(i).getLevelList().get(j).setCheck(false);
                        }
                    }
                }
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isCheck()) {
                        levelList = listBeans.get(i).getLevelList();
                    }
                }
                autoServerAdapter.notifyDataSetChanged();
            }
        });

        // Closing does not undo the check flags changed by clicks, so they are still there when
        // the popup is opened again.
        iv_close.setOnClickListener(v -> {
            mPopWindow.dismiss();
        });

        tv_confrim.setOnClickListener(v -> {
            // Walks the checked tier. For games 107 and 156 the tier gives pgType and the checked
            // level gives zoneId; for other ids they give zoneId and serverId.
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).isCheck()) {
                    area = listBeans.get(i).getTierName();
                    if(gameId ==107 || gameId ==156){
                        pgType = listBeans.get(i).getPgType();
                    }else {
                        zoneId = listBeans.get(i).getZoneId();
                    }
                    for (int j = 0; j < listBeans.get(i).getLevelList().size(); j++) {
                        if (listBeans.get(i).getLevelList().get(j).isCheck()) {
                            sever = listBeans.get(i).getLevelList().get(j).getLevelName();
                            if(gameId ==107 || gameId ==156){
                                zoneId = listBeans.get(i).getLevelList().get(j).getServerID();
                            }else {
                                serverId = listBeans.get(i).getLevelList().get(j).getServerID();
                            }
                        }
                    }
                }
            }
            // sever is not cleared before the walk, so the toast only appears while no level name
            // has been recorded.
            if (TextUtils.isEmpty(sever)) {
                ToastUtils.showShort("请选择区服");
                return;
            }
            // Tier "安卓" with level "安卓QQ" gives "安卓/安卓QQ"; only when both names are "全部区服" is the
            // label just "全部区服".
            if (area.equals("全部区服") && sever.equals("全部区服")) {
                serverStr = "全部区服";
            } else {
                serverStr = area + "/" + sever;
            }
            tv_qf.setText(serverStr);
            tv_qf.setTextColor(getResources().getColor(R.color.text_color_lord));
            mPopWindow.dismiss();
            inspectData();
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置显示移除后屏幕背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * For games 107 and 156 this scans each platform's zone list for the QQ and WX zone ids, then
     * rebuilds the fixed three-tier list: game 107 into listBeans and game 156 into lolList.
     */
    private void getLolZone() {
        lolList = new ArrayList<>();
        Http.GetHttpDL3(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String getMeSuccess) {
                if (!TextUtils.isEmpty(getMeSuccess)) {
                    try {
                        List<GameDeviceData> gameDeviceDataList = GsonTools.fromJsonArray(getMeSuccess, GameDeviceData.class);
                        if (gameDeviceDataList.size() > 0) {
                            for (int i = 0; i < gameDeviceDataList.size(); i++) {
                                if (gameDeviceDataList.get(i).getGameID() == 107 || gameDeviceDataList.get(i).getGameID() == 156) {
                                    if(gameDeviceDataList.get(i).getPGList() !=null){
                                        List<GameDeviceData.PGListBean> pgListBeans = gameDeviceDataList.get(i).getPGList();
                                        int AZID = 0;
                                        // An id stays 0 when no zone with the matching name is
                                        // found, and that 0 is then used as the level's ServerID.
                                        int AZIDWX = 0;
                                        int PGID = 0;
                                        int PGIDWX = 0;
                                        for (int m = 0; m < pgListBeans.size(); m++) {
                                            if (pgListBeans.get(m).getPGTypeName().equals("安卓")) {
                                                for (int n = 0; n < pgListBeans.get(m).getZoneList().size(); n++) {
                                                    if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("安卓QQ")) {
                                                        AZID = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    } else if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("安卓WX")) {
                                                        AZIDWX = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    }else if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("安卓微信")) {
                                                        AZIDWX = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    }
                                                }

                                            } else if (pgListBeans.get(m).getPGTypeName().equals("苹果")) {
                                                for (int n = 0; n < pgListBeans.get(m).getZoneList().size(); n++) {
                                                    if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("苹果QQ")) {
                                                        PGID = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    } else if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("苹果WX")) {
                                                        PGIDWX = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    }else if (pgListBeans.get(m).getZoneList().get(n).getZoneName().equals("苹果微信")) {
                                                        PGIDWX = pgListBeans.get(m).getZoneList().get(n).getZoneID();
                                                    }
                                                }
                                            }
                                        }
                                        if(gameDeviceDataList.get(i).getGameID() ==107){
                                            initData2(listBeans,AZID,AZIDWX,PGID,PGIDWX);
                                        }else {
                                            initData2(lolList,AZID,AZIDWX,PGID,PGIDWX);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Clears the given list and fills it with three tiers. "全部区服" has pgType -1 and one checked
     * level with ServerID -1. "安卓" (pgType 1) and "苹果" (pgType 2) each have an "all" level with
     * -1, then QQ and WX levels with the given ids. For example, An 5 gives "安卓QQ" ServerID 5.
     */
    private void initData2(List<AutoZone2.TierListBean> listBeans, int An, int AnWX, int PG, int PGWX) {
        if (listBeans != null) {
            if (listBeans.size() > 0) {
                listBeans.clear();
            }
        }

        AutoZone2.TierListBean xuanxiu_bean = new AutoZone2.TierListBean();
        AutoZone2.TierListBean pingduan_bean = new AutoZone2.TierListBean();
        AutoZone2.TierListBean baiduan_bean = new AutoZone2.TierListBean();
        xuanxiu_bean.setTierName("全部区服");
        xuanxiu_bean.setPgType(-1);
        AutoZone2.TierListBean.LevelListBean zz1 = new AutoZone2.TierListBean.LevelListBean();
        zz1.setLevelName("全部区服");
        zz1.setCheck(true);
        zz1.setServerID(-1);
        // The "全部区服" tier and its single level start checked, so confirming without clicking
        // yields the label "全部区服" and pgType -1.
        xuanxiu_bean.setCheck(true);
        List<AutoZone2.TierListBean.LevelListBean> lll_xx = new ArrayList<>();
        lll_xx.add(zz1);
        xuanxiu_bean.setLevelList(lll_xx);
        listBeans.add(xuanxiu_bean);
        pingduan_bean.setTierName("安卓");
        pingduan_bean.setPgType(1);  //苹果 2 安卓1
        AutoZone2.TierListBean.LevelListBean aa = new AutoZone2.TierListBean.LevelListBean();
        AutoZone2.TierListBean.LevelListBean aa2 = new AutoZone2.TierListBean.LevelListBean();
        AutoZone2.TierListBean.LevelListBean aa3 = new AutoZone2.TierListBean.LevelListBean();
        aa.setLevelName("安卓全部");
        aa.setServerID(-1);
        aa2.setLevelName("安卓QQ");
        aa2.setServerID(An);
        aa3.setLevelName("安卓WX");
        aa3.setServerID(AnWX);

        List<AutoZone2.TierListBean.LevelListBean> lll_bb = new ArrayList<>();
        lll_bb.add(aa);
        lll_bb.add(aa2);
        lll_bb.add(aa3);
        pingduan_bean.setLevelList(lll_bb);
        listBeans.add(pingduan_bean);
        pingduan_bean.setCheck(false);
        baiduan_bean.setCheck(false);
        baiduan_bean.setTierName("苹果");
        baiduan_bean.setPgType(2);
        AutoZone2.TierListBean.LevelListBean bb = new AutoZone2.TierListBean.LevelListBean();
        AutoZone2.TierListBean.LevelListBean bb2 = new AutoZone2.TierListBean.LevelListBean();
        AutoZone2.TierListBean.LevelListBean bb3 = new AutoZone2.TierListBean.LevelListBean();
        bb.setLevelName("苹果全部");
        bb.setServerID(-1);
        bb2.setLevelName("苹果QQ");
        bb2.setServerID(PG);
        bb3.setLevelName("苹果WX");
        bb3.setServerID(PGWX);
        List<AutoZone2.TierListBean.LevelListBean> lll_pp = new ArrayList<>();
        lll_pp.add(bb);
        lll_pp.add(bb2);
        lll_pp.add(bb3);
        baiduan_bean.setLevelList(lll_pp);
        listBeans.add(baiduan_bean);

        AutoZone2 autoZone2 = new AutoZone2();
        autoZone2.setTierList(listBeans);
    }

    /**
     * 获取英雄
     */
    private void getHeroDatas(String gameId) {
        String url = "revision/" + "GameHeroes";
        String[] var = new String[]{"GameID","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameId);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(url,var,value);
    }

    private  void  GetHttp(String url,String[] paramName,List<String> paramValue) {
        Observable.getInstance().GetHttp(url,paramName,paramValue)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                       //订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())          //观察在主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                        // Only ReturnCode 1 with a non-empty Result stores the names and starts
                        // grouping; any other response leaves the popup closed.
                        if (allHeroEntity.getReturnCode() == 1) {
                            if (allHeroEntity.getResult() != null && allHeroEntity.getResult().size() > 0) {
                                //已经获取到所有数据
                                heroList = allHeroEntity.getResult();
                                getNewHeroList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 获取英雄列表
     */
    private void getNewHeroList() {
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        io.reactivex.Observable<List<ItemHeroEntity>> createObservable = io.reactivex.Observable.just("").map(new Function<String, List<ItemHeroEntity>>() {
            @Override
            public List<ItemHeroEntity> apply(String s) throws Exception {
                sortList1 = new ArrayList<>();
                List<String> sortLetterList = new ArrayList<>();
                for (String string : heroList) {
                    List<String> mList = new ArrayList<>();
                    String mValue = string;
                    List<String> stringList = new ArrayList<>();
                    List<String> sortLetters = new ArrayList<>();
                    mList.add(mValue);
                    String letters = "";
                    if (mList != null && !mList.isEmpty()) {
                        if ("暃".equals(mValue)) {
                            stringList.add("F");
                            sortLetters.add("F");
                        } else {
                            for (String chinese : mList) {
                                stringList.add(Pinyin.toPinyin(chinese, ""));
                                // Splitting on "," gives one syllable per character, so a
                                // two-character name gives two syllables and only the first
                                // decides the group letter.
                                sortLetters.addAll(Arrays.asList(Pinyin.toPinyin(chinese, ",").split(",")));
                            }
                        }
                    }
                    if (!sortLetters.isEmpty()) {
                        letters = sortLetters.get(0).substring(0, 1).toUpperCase();
                        // A first character outside A–Z makes the letter empty. Such a hero stays
                        // in sortList1 but matches no group, because the empty letter is never
                        // added to sortLetterList.
                        if (letters.matches("[A-Z]")) {
                            letters = letters.toUpperCase();
                            if (!sortLetterList.contains(letters)) {
                                sortLetterList.add(letters);
                            }
                        } else {
                            letters = "";
                        }
                    }
                    sortList1.add(new ItemHeroEntity(mValue, false, mList, letters, sortLetters, stringList, 4, null, null));
                }
                Collections.sort(sortLetterList);
                List<ItemHeroEntity> nameEntity = new ArrayList<>();
                for (String s1 : sortLetterList) {
                    List<HeroEntity> heroEntities = new ArrayList<>();
                    for (ItemHeroEntity itemHeroEntity : sortList1) {
                        if (s1.equals(itemHeroEntity.getSortLetters())) {
                            heroEntities.add(new HeroEntity(itemHeroEntity.getmValue(), false));
                        }
                    }
                    // Each letter entry carries all heroes and just that letter's heroes. For
                    // example, letters [B, L] give two entries in that order.
                    nameEntity.add(new ItemHeroEntity("", false, null, s1, null, null, 6, null, null, sortList1, heroEntities));
                }
                //放置字母
                letters = new ArrayList<>();
                Collections.sort(sortLetterList);
                for (String string : sortLetterList) {
                    letters.add(new HeroEntity(string, false));
                }
                return nameEntity;
            }
        });
        createObservable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> value) {
                        // The popup receives the current appointHeros so it can show them as
                        // selected. Its callback replaces the heroes and the preferred flag and
                        // resets IsHeros to "0" before redrawing.
                        String appointHeros = AutoOrderActivity.this.appointHeros;
                        AutoHeroPop autoHeroPop = AutoHeroPop.creat(isselectyx);
                        autoHeroPop.setItemEntitys(value, letters, sortList1, heroList,appointHeros);
                        autoHeroPop.show(getSupportFragmentManager(), "");
                        autoHeroPop.setOnClick(new AutoHeroPop.HeroMyClickListener() {
                            @Override
                            public void onClick(String heros,String level, boolean isYouXuan) {
                                isselectyx = isYouXuan;
                                AutoOrderActivity.this.appointHeros = heros;
                                AutoOrderActivity.this.IsHeros = "0";
                                initappointHeros();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 价格模式 比例 获取
     */
    private void SelectAutomaticAcceptPercentage() {

        Http.SelectAutomaticAcceptPercentage(Util.getUserId(), gameId, type == 0 ? "1":"2", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String getMeSuccess) {
                LogUtil.e("自动接单:" + getMeSuccess);
                if (!TextUtils.isEmpty(getMeSuccess)) {
                    try {
                        JSONObject jsonObject = new JSONObject(getMeSuccess);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            String result = jsonObject.getString("Result");
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject2 = new JSONObject(result);
                                priceProportion = jsonObject2.getInt("PriceProportion");
                                 content = jsonObject2.getString("Content");
                                 orderContent = jsonObject2.getString("OrderContent");
                                 isGoodPrice = jsonObject2.getString("IsGoodPrice");
                                selectAutomaticAcceptPriceType();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens only the first unset step, in the order zone, range, price, time and accept time.
     * Pickers whose callbacks call inspectData therefore lead the user on to the next step.
     */
    public void autoshowpup(){
        if (tv_qf.getText().toString().equals("请选择区服")) {
            if (gameId == 156) {
                showServerPop(lolList);
            } else {
                showServerPop(listBeans);
            }
            return;
        }

        if (tv_scope.getText().toString().equals("请选择代练类型及范围")|| tv_scope.getText().toString().equals("请选择陪练类型及范围")) {
            showGradPop();
            return;
        }

        if (tv_price.getText().toString().equals("请设置价格模式")) {
            SelectAutomaticAcceptPercentage();
            return;
        }

        if (tv_time.getText().toString().equals("请设置时间/场次范围")) {
            showSessionPop();
            return;
        }
        if (tv__accept_time.getText().toString().equals("请选择自动接单时间")) {
            showTimePop("");
            return;
        }
    }


    /*指定位置*/
    private String[] data, data2, data3;
    private TextView tvGrad, tvType,tvType1,tvType2,tvGrad1,tvGrad2,tvPrice;
    private TextView tv_scope_hight,tv_scope_low,tv_session_time,tv_percent,tv_price1,tv_price_red,tv_session_cs,tv_excel,tv_title_type,tv_title_session2,tv_content,tv_price_txt;

    private String hightDuan;
    private String lowDuan;
    private int lowIndex;
    private int enint;
    private RelativeLayout rlPrice;

    private AreaEntity startareaEntity;
    private AreaEntity endareaEntity;

    private List<TgBean> tgBeanList;

    private void showDialog3() { //自动接受补贴单
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setText("好的");
        tv_cancel.setVisibility(View.GONE);
        tv_content.setText("自动接单将为您接手包含平台专属补贴的订单，补贴金额将自动计算到您的订单价格中。");
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.80);
        dialog.getWindow().setAttributes(params);
        tv_ok.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }


    private int maxTimecp;
    private int minTimecp;


    /**
     * For solo, the hero row is shown; the subsidy row is hidden for game 156 and shown for other
     * games only when isValueshow is true. For accompany, the position row is shown except for
     * game 156, and the subsidy row is left as it was.
     */
    private void switchDlType() { //切换代练/陪练的显示项
        if (type == 0){
            dl_range_text.setText("代练范围");
            layout_appoint.setVisibility(View.VISIBLE);
            layout_appoint_pl.setVisibility(View.GONE);
            if(gameId ==156){ //lol单练没有补贴开关
                isSubsidylayout.setVisibility(View.GONE);
            }else {
                if(isValueshow){
                    isSubsidylayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            dl_range_text.setText("陪练范围");
            layout_appoint.setVisibility(View.GONE);
            if(gameId ==156){
                layout_appoint_pl.setVisibility(View.GONE);
            }else {
                layout_appoint_pl.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * 指定英雄/位置数据
     */
    private String appointHeros = "";

    /**
     * 初始化 指定英雄
     */
    public void initappointHeros() {
        if(TextUtils.isEmpty(appointHeros)){
            IsHeros = "0";
            if (type == 0) {
                tv_hero.setText("不接手指定英雄");
                layoutzd.setVisibility(View.GONE);
            } else {
                tv_hero_pl.setText("不接手指定位置");
                layoutzd_pl.setVisibility(View.GONE);
            }
        }else {
            TextView tv = tv_hero;
            if (type == 1) { //陪练指定展示
                tv = tv_hero_pl;
            }
            String appointHeros = this.appointHeros;
            if (appointHeros.contains(",")) {
                String[] split = appointHeros.split(",");
                // More than three entries are shortened. For example, "a,b,c,d" shows "a、b、c等4个",
                // with "号主可" in front for accompany; three or fewer are joined with "、".
                if (split.length > 3) {
                    if (type == 1) {
                        tv.setText("号主可" + split[0] + "、" + split[1] + "、" + split[2] + "等" + split.length + "个");
                    }else {
                        tv.setText(split[0] + "、" + split[1] + "、" + split[2] + "等" + split.length + "个");
                    }
                } else {
                    appointHeros = appointHeros.replace(",", "、");
                    if (type == 1) {
                        tv.setText("号主可"+appointHeros);
                    }else {
                        tv.setText(appointHeros);
                    }
                }
            } else {
                if (type == 1) {
                    tv.setText("号主可"+appointHeros);
                }else {
                    tv.setText(appointHeros);
                }
            }
            layoutzd.setVisibility(View.VISIBLE);
            layoutzd_pl.setVisibility(View.VISIBLE);
        }
        selecIsHeros(); //设置指定位置
        tv_hero.setTextColor(getResources().getColor(R.color.text_color_lord));
        tv_hero_pl.setTextColor(getResources().getColor(R.color.text_color_lord));
    }

    /**
     * 获取代练补贴开关配置
     */
    private void getSysParamRule() {
        Observable.getInstance().GetSysParam("1190")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                    @Override
                    public void onNext(String result) {
                            // An empty response changes nothing, while a request error only hides
                            // the row and keeps the current IsSubsidy.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String value = jsonObject.getString("Value");
                                    if ("1".equals(value)) {
                                        isValueshow = true;
                                        if(gameId ==156){
                                            isSubsidylayout.setVisibility(View.GONE); //lol单练没有开关
                                        }else {
                                            isSubsidylayout.setVisibility(View.VISIBLE);
                                        }
                                        if(!isCache){
                                            switchbt(1);
                                        }
                                    } else {
                                        if(!isCache){
                                            IsSubsidy = 0;
                                        }
                                        isSubsidylayout.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(!isCache){
                                        IsSubsidy = 0;
                                    }
                                    isSubsidylayout.setVisibility(View.GONE);
                                }
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isSubsidylayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void showDialog2() {

    }
}
