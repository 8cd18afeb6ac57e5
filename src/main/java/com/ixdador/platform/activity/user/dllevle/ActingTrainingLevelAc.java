/*
 * Shows a power-leveling trainer's promotion page for one game. NewUserLevel fetches the level
 * record, and setPageDatas renders it: it builds the mid-level and high-level task rows through
 * getZdTaskEntities, getGdTaskEntities and judgeCondition, then refreshes the share card and the
 * level fragment. GameID and GameName are shared state, set from the intent or the game popup, and
 * every reload reads them. A cached game list becomes popup entries on an io thread, and
 * loadDataSuc coordinates clicks that arrive before the list is ready. Sharing blurs the screen
 * and shows a share card, which is rendered to an image after a storage-permission round trip
 * answered over EventBus.
 */
package com.ixdador.platform.activity.user.dllevle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.share.acceptance_code.ScoreRecordPopup;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.user.dllevle.adapter.SecTaskAdapter;
import com.ixdador.platform.activity.user.dllevle.entity.LevelShareEntity;
import com.ixdador.platform.activity.user.dllevle.entity.NewUserLevelBean;
import com.ixdador.platform.activity.user.dllevle.entity.SecTaskEntity;
import com.ixdador.platform.activity.user.dllevle.entity.UpWeekData;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.MenuBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.FastBlur;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.GamePopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.CreatQR;
import com.ixdador.platform.wight.MyTextView;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 代练等级  -->代练晋升
 */
@ContentView(R.layout.activity_acting_train_level)
public class ActingTrainingLevelAc extends BaseActivity {


    @ViewInject(R.id.ll_score)
    LinearLayout ll_score;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.txt_SettleBal)
    TextView txt_SettleBal;
    @ViewInject(R.id.txt_level)
    TextView txt_level;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    @ViewInject(R.id.txt_qq)
    TextView txt_qq;
    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    @ViewInject(R.id.txt_comment)
    TextView txt_comment;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_settlement_rate)
    TextView txt_settlement_rate;
    @ViewInject(R.id.txt_count)
    TextView txt_count;
    @ViewInject(R.id.txt_user_scroe)
    TextView txt_user_scroe;
    @ViewInject(R.id.txt_bottom)
    TextView txt_bottom;
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @ViewInject(R.id.rl_share_other)
    RelativeLayout rl_share_other;
    @ViewInject(R.id.tv_rz_state)
    TextView tv_rz_state;
    /**
     * recyclerview2 holds the high-level task list through gdAdapter, and recyclerview1 below
     * holds the mid-level list through zdAdapter, as wired in initView.
     */
    @ViewInject(R.id.gz_recyclerview)
    RecyclerView recyclerview2;
    @ViewInject(R.id.zj_recyclerview)
    RecyclerView recyclerview1;
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;
    /**
     * iv_blus is the full-screen backdrop behind the share panel. applyBlur paints a tint and a
     * blurred screenshot into it, and ShareAnimation(false) hides it and clears the tint.
     */
    @ViewInject(R.id.iv_blus)
    ImageView iv_blus;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.tv_up_week)
    TextView tvUpWeek;
    /**
     * txt_hint renders the certification hint with a clickable keyword range. setPageDatas fills
     * it only for a fixed set of game IDs and hides it otherwise.
     */
    @ViewInject(R.id.txt_hint)
    MyTextView txt_hint;
    @ViewInject(R.id.txt_zige_hint)
    TextView txt_zige_hint;
    /**
     * rl_share_img is the share card itself. ShareUtil.viewSaveToImage receives this view when
     * sharing to QQ or WeChat, so whatever setShareView and md5EnstrUrl put into it ends up in the
     * shared image.
     */
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;

    @ViewInject(R.id.rl_hint)
    RelativeLayout rl_hint;

    @ViewInject(R.id.iv_dls_state)
    ImageView iv_dls_state;
    @ViewInject(R.id.tv_senior_level)
    TextView tv_senior_level;


    /**
     * iv_head, tv_username and ll_head form the page header; ll_head also anchors the game popup
     * in showGamePop.
     */
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_username)
    TextView tv_username;
    @ViewInject(R.id.ll_head)
    LinearLayout ll_head;


    /**
     * A new popup is created on every showGamePop call, and the menu listener dismisses that
     * instance before switching games.
     */
    private GamePopwindow gamePop;
    /**
     * 配置数据
     ******/
    private String GameID = "107";
    /**
     * GameID above and GameName start at fixed defaults. They are replaced by the intent's order
     * bean in initView or by a popup selection. The level request, the score popup, the fragment
     * and the order-list screen all read the current pair, so the two must be updated together.
     */
    private String GameName = "王者荣耀";
    /**
     * Parsed from the cached game-zone JSON in getGameZoneServerList, and replaced only when the
     * parsed list is non-empty.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Holds the latest level record from NewUserLevel's response. setPageDatas renders it, and the
     * see-details click forwards it to ThisWeekOrderListAc.
     */
    private NewUserLevelBean.ResultBean resultBean;
    /**
     * Created once by initfragment on the first successful load; later loads call setGameid on it
     * instead of adding another instance.
     */
    private ActingTrainingLeveFragment actingTrainingLeveFragment;

    /**
     * Click handler for the keyword range in txt_hint. It ignores type and keyBean and always
     * opens the same promotion page in BaseWebActivity, the same page the ll_rz_state click opens.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int type, KeyBean keyBean) {
            WebBean l = new WebBean("每日抢大额神券", "https://promo.example/chinaesagaticketaward.html?entertype=3");
            startActivity(new Intent(ActingTrainingLevelAc.this, BaseWebActivity.class).putExtra("bean", l));
        }
    };

    /**
     * Created in initView with this activity and its fragment manager; it renders rl_share_img
     * into the image that gets shared.
     */
    private ShareUtil shareUtil;
    /**
     * Holds the platform chosen by the last QQ or WeChat click. permission_result reads it after
     * the permission screen returns, so it must be set before the permission request starts.
     */
    private SHARE_MEDIA platform;
    /**
     * Holds the last-period dialog built by showUpweekDataDialog; each call replaces it with a new
     * dialog.
     */
    private AlertDialog dialog;

    /**
     * 任务
     **/
    SecTaskAdapter zdAdapter;
    /**
     * zdAdapter lists the mid-level task rows and gdAdapter the high-level rows; setPageDatas
     * replaces both lists on every level load.
     */
    SecTaskAdapter gdAdapter;

    /**
     * Stays true only while every mid-level task row is met; ggTaskAdopt below does the same for
     * high-level rows. setPageDatas resets both to true before the entity builders clear them, and
     * txt_bottom's text and colour read them afterwards.
     */
    private boolean zzTaskAdopt = true;
    private boolean ggTaskAdopt = true;

    /**
     * Holds the game popup entries. addMenuData appends to it on an io thread and GamePopwindow
     * reads it; entries are added in pairs and are never removed in this class.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();

    /**
     * Left empty because loading starts in initView.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the immersion bar with dark status-bar text each time the screen returns to
        // the front.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar and unregisters from EventBus, matching the register call in
        // initView. Without the unregister, the permission_result subscriber would keep a
        // reference to this finished activity.
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration comes first so that permission_result can receive the permission outcome;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        gameZoneServerList = new ArrayList<>();
        shareUtil = new ShareUtil(this, getSupportFragmentManager());

        // Both lists use vertical linear layouts, and nested scrolling is turned off for both, so
        // they do not take part in a parent's nested scroll.
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        zdAdapter = new SecTaskAdapter(this);
        gdAdapter = new SecTaskAdapter(this);
        recyclerview1.setNestedScrollingEnabled(false);
        recyclerview2.setNestedScrollingEnabled(false);
        // The adapters are attached before NewUserLevel runs, because its response handler calls
        // setLists on them.
        recyclerview1.setAdapter(zdAdapter);
        recyclerview2.setAdapter(gdAdapter);

        // An OrderDeatilsBean passed as the "bean" extra overrides the default game before the
        // first request. For example, a bean for game 100 makes NewUserLevel ask for game 100's
        // level.
        if (getIntent().getSerializableExtra("bean") != null) {
            OrderDeatilsBean orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            GameID = orderDeatilsBean.getGameID() + "";
            GameName = orderDeatilsBean.getGame();
            txt_game.setText(GameName);
        }
       
        // Starts building the game menu from cache alongside the level request; neither depends on
        // the other's result.
        getGameZoneServerList();
        NewUserLevel(GameID);


        // GameID is read inside the lambda, so the last-period button queries whichever game is
        // current when it is clicked.
        tvUpWeek.setOnClickListener(view -> getUpWeekLevelData(GameID));
        // Runs once per screen opening and checks whether the server reports a fresh promotion to
        // congratulate.
        SelectUserlevelShare();

    }


    /**
     * Adds the level fragment into frameLayout with the current game and the given power level as
     * strings. setPageDatas calls this only when no added fragment exists.
     */
    private void initfragment(String powerLevel) {
        actingTrainingLeveFragment = ActingTrainingLeveFragment.create(GameID + "", powerLevel + "");

        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, actingTrainingLeveFragment).commit();
    }


    /**
     * Fetches last-period figures for GameId. Only a non-empty body with ReturnCode 1 opens the
     * dialog; errors and cancels produce no feedback.
     */
    private void getUpWeekLevelData(String GameId) {
        Http.UpperUserLevel(GameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    UpWeekData upData = new Gson().fromJson(result, UpWeekData.class);
                    if (upData.getReturnCode() == 1) {
                        showUpweekDataDialog(upData);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Asks the server whether the user was just promoted. When ReturnCode is 1 and the first
     * result's Result is 1, a congratulation dialog names the game and the new level. Confirming
     * blurs the screen and opens the share panel, and cancelling does nothing. Any parsing
     * problem, such as an empty Result list making get(0) throw, is swallowed by the catch, and no
     * dialog appears.
     */
    private void SelectUserlevelShare() {
        Http.SelectUserlevelShare(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LevelShareEntity levelShareEntity = GsonTools.changeGsonToBean(result, LevelShareEntity.class);
                    if (levelShareEntity.getReturnCode() == 1) {
                        LevelShareEntity.ResultDTO  resultDTO = levelShareEntity.getResult().get(0);
                        if (resultDTO.getResult() == 1) {
                            if(!TextUtils.isEmpty(result)){
                                    MyDialogHint
                                            .create()
                                            .setTitle("恭喜升级")
                                            .setDialogType(1)
                                            .setCancel("取消")
                                            .setConfirm("分享")
                                            .setConfirmHint("立得50代币")
                                            .setContent("恭喜您通过—个周期的努力，将"+resultDTO.getGame()+"代练等级升至"+resultDTO.getPowerLevel()+"代练，分享此刻的喜悦，可额外获得代币哦!")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int dialogtype, Object bean) {
                                                    applyBlur();//虚化全屏
                                                    acceptShare();//分享
                                                }

                                                @Override
                                                public void dialogCancel(int dialogtype, Object bean) {

                                                }
                                            })
                                            .show(getAppFragmentManager(), "");
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds and shows the last-period dialog. The layout holds a single-group set of rows
     * (unsuffixed views plus rl1, rl2, rl4 and mrl6) and a two-group set shown through ll1
     * (suffixes 2 and 3, rl5/rl6, rl7/rl8). Which set appears depends on powerLevel, isSpecial and
     * whether the threshold string contains "|".
     */
    private void showUpweekDataDialog(UpWeekData upWeekData) {
        View view = getLayoutInflater().inflate(R.layout.dialog_up_week, null);
        TextView tv_level = view.findViewById(R.id.tv_level);
        TextView tv_regist_time = view.findViewById(R.id.tv_regist_time);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        TextView tv_general_order = view.findViewById(R.id.tv_general_order);
        TextView tv_order_complete = view.findViewById(R.id.tv_order_complete);
        TextView tv_Settled = view.findViewById(R.id.tv_Settled);
        TextView tv_Settled_num = view.findViewById(R.id.tv_Settled_num);
        TextView tv_settlement_rate = view.findViewById(R.id.tv_settlement_rate);
        TextView tv_settlement_rate_num = view.findViewById(R.id.tv_settlement_rate_num);
        TextView tv_settlement_money = view.findViewById(R.id.tv_settlement_money);
        TextView tv_settlement_moenty_num = view.findViewById(R.id.tv_settlement_moenty_num);
        TextView tv_Settled2 = view.findViewById(R.id.tv_Settled2);
        TextView tv_Settled_num2 = view.findViewById(R.id.tv_Settled_num2);
        TextView tv_settlement_rate2 = view.findViewById(R.id.tv_settlement_rate2);
        TextView tv_settlement_rate_num2 = view.findViewById(R.id.tv_settlement_rate_num2);
        TextView tv_settlement_money2 = view.findViewById(R.id.tv_settlement_money2);
        TextView tv_settlement_moenty_num2 = view.findViewById(R.id.tv_settlement_moenty_num2);
        TextView tv_Settled3 = view.findViewById(R.id.tv_Settled3);
        TextView tv_Settled_num3 = view.findViewById(R.id.tv_Settled_num3);
        TextView tv_settlement_rate3 = view.findViewById(R.id.tv_settlement_rate3);
        TextView tv_settlement_rate_num3 = view.findViewById(R.id.tv_settlement_rate_num3);
        TextView tv_settlement_money3 = view.findViewById(R.id.tv_settlement_money3);
        TextView tv_settlement_moenty_num3 = view.findViewById(R.id.tv_settlement_moenty_num3);
        LinearLayout ll1 = view.findViewById(R.id.ll1);
        RelativeLayout rl1 = view.findViewById(R.id.rl1);

        RelativeLayout rl2 = view.findViewById(R.id.rl2);

        RelativeLayout rl4 = view.findViewById(R.id.rl4);
        RelativeLayout rl5 = view.findViewById(R.id.rl5);
        RelativeLayout rl6 = view.findViewById(R.id.rl6);

        View v1 = view.findViewById(R.id.view1);
        View v2 = view.findViewById(R.id.view2);
        View v3 = view.findViewById(R.id.view3);
        View v4 = view.findViewById(R.id.view4);
        View v5 = view.findViewById(R.id.view5);
        View v6 = view.findViewById(R.id.view6);

        RelativeLayout mrl6 = view.findViewById(R.id.rl_6);          //自动接单部分
        View viewrl6 = view.findViewById(R.id.view_5_2);
        TextView tvrl61 = view.findViewById(R.id.text_5_1);
        TextView tvrl62 = view.findViewById(R.id.text_5_2);
        RelativeLayout rl7 = view.findViewById(R.id.my_6);
        View v7 = view.findViewById(R.id.my_6_view);
        TextView tvrl71 = view.findViewById(R.id.my_6_text1);
        TextView tvrl72 = view.findViewById(R.id.my_6_text2);

        RelativeLayout rl8 = view.findViewById(R.id.my2_6);
        View v8 = view.findViewById(R.id.my2_6_view);
        TextView tvrl81 = view.findViewById(R.id.my2_6_text1);
        TextView tvrl82 = view.findViewById(R.id.my2_6_text2);

        // Only the first result entry is used; an empty list makes get(0) throw.
        UpWeekData.ResultBean resultBean = upWeekData.getResult().get(0);
        tv_level.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗


        // j is the settled amount truncated toward zero, for example 123.9 becomes 123. It is
        // shown next to every settlement-amount threshold below.
        Double aDouble = resultBean.getSettleBal();
        Double settleBal = new Double(aDouble);
        int j = settleBal.intValue();
        LogUtil.e("上周数据:" + j);
        //根据代练类型显示不同的数据
        int powerLevel = resultBean.getPowerLevel();
        // powerLevel 1 shows the targets for reaching mid level, and any other value shows the
        // high-level targets. Each threshold string holds seven comma-separated fields:
        // registration days, total orders, settled orders, settlement rate, settlement amount,
        // recommended-publisher orders and auto-accept orders. A field of "-1" hides its row, and
        // field 5 is never shown in this dialog.
        if (powerLevel == 1) {
            //1.初级任务
            tv_level.setText("中级任务");
            // isSpecial 0 reads getMiddleNormal and any other value reads getMiddleSpecial; both
            // branches render the same rows.
            if (resultBean.getIsSpecial() == 0) {
                //非特殊
                String[] split = resultBean.getMiddleNormal().split(",");
                String s = split[0];//注册
                String s1 = split[1];//总接单数量
                String s2 = split[2];//结算单数
                String s3 = split[3];//结算率
                String s4 = split[4];//结算金额
                String s6 = split[6];//使用自动接单接手
                tv_regist_time.setText("注册时间≥" + s + "天");
                if (s4.equals("-1")) {
                    //代表不参与结算金额
                    rl4.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                } else {
                    tv_settlement_money.setText("结算金额≥" + s4 + "元");
                    tv_settlement_moenty_num.setText(j + "元");
                }


                int regDay = resultBean.getRegDay();
                // Registration is met once regDay reaches field 0. For example, 30 days against
                // "30" is met, and 29 is not.
                if (regDay >= Integer.parseInt(s)) {
                    tv_complete.setText("已达标");
                } else {
                    tv_complete.setText("未达标");
                }
                // The total counts both effective and non-effective orders, so 18 + 2 = 20 meets a
                // threshold of "20".
                int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();
                //总接单数量
                tv_general_order.setText("总接单数≥" + s1 + "单");
                if (totalOrder >= Integer.parseInt(s1)) {

                    tv_order_complete.setText("已达标");
                } else {
                    tv_order_complete.setText("未达标");
                }


                tv_Settled.setText("本周期内已结算订单数≥" + s2 + "单");
                tv_Settled_num.setText(resultBean.getSettleCount() + "单");

                tv_settlement_rate.setText("本周期内结算率≥" + s3 + "%");
                int settleCount = resultBean.getSettleCount();//结算单数
                // With no settled orders, the rate shows 0% without dividing.
                if (settleCount == 0) {
                    tv_settlement_rate_num.setText("0%");
                } else {
                    // The ratio is formatted to two decimals and then read back from the string.
                    // "0.75" has fraction "75" and shows 75%. "1.00" has fraction "00", so the
                    // integer part is multiplied by 100 and shows 100%.
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的

                    String s7 = num.split("\\.")[1];
                    if (s7.equals("00")) {
                        tv_settlement_rate_num.setText(Integer.parseInt(num.split("\\.")[0]) * 100 + "%");
                    } else {
                        Double d = Double.valueOf(s7);
                        //小数部分两位即为百分数
                        int i = d.intValue();
                        tv_settlement_rate_num.setText(i + "%");
                    }
                }

                // A field 6 of "-1" hides the auto-accept row and its divider. Otherwise the row
                // shows the achieved count while it is below the requirement (3 against "5" shows
                // 3单), and 已达标 once the requirement is reached.
                if (Objects.equals(s6, "-1")) {
                    v3.setVisibility(View.GONE);
                    mrl6.setVisibility(View.GONE);
                } else {
                    String accpR = Integer.parseInt(s6) > resultBean.getAutomaticAcceptCount()
                            ? resultBean.getAutomaticAcceptCount() + "单"
                            : "已达标";
                    tvrl61.setText("使用自动接单接手" + s6 + "单");
                    tvrl62.setText("" + accpR);
                }
            } else {
                //特殊
                String[] split = resultBean.getMiddleSpecial().split(",");
                String s = split[0];
                String s1 = split[1];
                String s2 = split[2];
                String s3 = split[3];
                String s4 = split[4];//结算金额
                String s6 = split[6];
                if (s4.equals("-1")) {
                    //代表不参与结算金额
                    rl4.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                } else {
                    tv_settlement_money.setText("结算金额≥" + s4 + "元");
                    tv_settlement_moenty_num.setText(j + "元");
                }
                tv_regist_time.setText("注册时间≥" + s + "天");
                int regDay = resultBean.getRegDay();
                if (regDay >= Integer.parseInt(s)) {
                    tv_complete.setText("已达标");
                } else {
                    tv_complete.setText("未达标");
                }
                int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();
                tv_general_order.setText("总接单数≥" + s1 + "单");
                if (totalOrder >= Integer.parseInt(s1)) {

                    tv_order_complete.setText("已达标");
                } else {
                    tv_order_complete.setText("未达标");
                }

                tv_Settled.setText("本周期内已结算订单数≥" + s2 + "单");
                tv_Settled_num.setText(resultBean.getSettleCount() + "单");

                tv_settlement_rate.setText("本周期内结算率≥" + s3 + "%");
                int settleCount = resultBean.getSettleCount();//结算单数
                if (settleCount == 0) {
                    tv_settlement_rate_num.setText("0%");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的

                    String s7 = num.split("\\.")[1];
                    if (s7.equals("00")) {
                        tv_settlement_rate_num.setText(Integer.parseInt(num.split("\\.")[0]) * 100 + "%");
                    } else {
                        Double d = Double.valueOf(s7);
                        int i = d.intValue();
                        tv_settlement_rate_num.setText(i + "%");
                    }
                }


                if (Objects.equals(s6, "-1")) {
                    v3.setVisibility(View.GONE);
                    mrl6.setVisibility(View.GONE);
                } else {
                    String accpR = Integer.parseInt(s6) > resultBean.getAutomaticAcceptCount()
                            ? resultBean.getAutomaticAcceptCount() + "单"
                            : "已达标";
                    tvrl61.setText("使用自动接单接手" + s6 + "单");
                    tvrl62.setText("" + accpR);
                }


            }


        } else {              //1.高级任务
            tv_level.setText("高级任务");
            // For high-level targets, normal users read getHighNormal and special users read
            // getHighSpecial. A "|" in the string means two alternative groups.
            if (resultBean.getIsSpecial() == 0) {
                //非特殊
                if (resultBean.getHighNormal().contains("|")) {
                    //普通代练 数据包含 “|”
                    ll1.setVisibility(View.VISIBLE);
                    // Two-group layout: ll1 is shown, and rl1, rl2, rl4, mrl6 and their dividers
                    // are hidden. The rows after this fill the suffixed views.
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    rl4.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                    viewrl6.setVisibility(View.GONE);
                    mrl6.setVisibility(View.GONE);
                    // Take "30,20,10,80,-1,-1,5|30,20,15,90,-1,-1,-1" as an example. split[0]
                    // feeds group one and split[1] feeds group two. Only fields 2, 3, 4 and 6 of
                    // group two are read, because registration and total orders come from group
                    // one.
                    String[] split = resultBean.getHighNormal().split("\\|");
                    //第一组数据
                    String[] split1 = split[0].split(",");
                    String s = split1[0];//注册
                    String s1 = split1[1];//总接单数量
                    String s2 = split1[2];//结算单数
                    String s3 = split1[3];//结算率
                    String s4_1 = split1[4];//结算金额
                    String s6_1 = split1[6];//使用自动接单接手
                    //第二组数据
                    String[] split2 = split[1].split(",");

                    String s6 = split2[2];//结算单数
                    String s7 = split2[3];//结算率
                    String s4_2 = split2[4];//结算金额
                    String s6_2 = split2[6];//使用自动接单接手

                    //判断是否展示结算金额
                    if (s4_1.equals("-1")) {
                        v5.setVisibility(View.GONE);
                        rl5.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money2.setText("结算金额≥" + s4_1 + "元");
                        tv_settlement_moenty_num2.setText(j + "元");
                    }
                    // Each group hides its own settlement-amount row when its field 4 is "-1";
                    // both visible rows show the same achieved amount j.
                    if (s4_2.equals("-1")) {
                        v6.setVisibility(View.GONE);
                        rl6.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money3.setText("结算金额≥" + s4_2 + "元");
                        tv_settlement_moenty_num3.setText(j + "元");
                    }

                    int regDay = resultBean.getRegDay();
                    if (regDay >= Integer.parseInt(s)) {
                        tv_complete.setText("已达标");
                    } else {
                        tv_complete.setText("未达标");
                    }
                    int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();
                    tv_general_order.setText("总接单数≥" + s1 + "单");
                    if (totalOrder >= Integer.parseInt(s1)) {
                        tv_order_complete.setText("已达标");
                    } else {
                        tv_order_complete.setText("未达标");
                    }
                    tv_Settled2.setText("本周期内已结算订单数≥" + s2 + "单");
                    tv_Settled_num2.setText(resultBean.getSettleCount() + "单");
                    tv_settlement_rate2.setText("本周期内结算率≥" + s3 + "%");

                    tv_Settled3.setText("本周期内已结算订单数≥" + s6 + "单");
                    // Both groups show the same achieved settled count; only the thresholds
                    // differ.
                    tv_Settled_num3.setText(resultBean.getSettleCount() + "单");
                    tv_settlement_rate3.setText("本周期内结算率≥" + s7 + "%");
                    int settleCount = resultBean.getSettleCount();//结算单数
                    if (settleCount == 0) {
                        tv_settlement_rate_num2.setText("0%");
                        tv_settlement_rate_num3.setText("0%");
                    } else {
                        // Here the rate string loses its decimal point instead. "0.75" becomes
                        // "075" and shows 75%, and "1.00" becomes "100" and shows 100%. The same
                        // value fills both groups.
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                        String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的
                        String s0 = num.replace(".", "");

                        Double d = Double.valueOf(s0);
                        int i = d.intValue();
                        tv_settlement_rate_num2.setText(i + "%");
                        tv_settlement_rate_num3.setText(i + "%");
                    }

                    // The auto-accept rows for group one (rl7) and group two (rl8) are hidden
                    // independently, each when its own field 6 is "-1".
                    if (Objects.equals(s6_1, "-1")) {
                        v7.setVisibility(View.GONE);
                        rl7.setVisibility(View.GONE);
                    } else {
                        String accpR = Integer.parseInt(s6_1) > resultBean.getAutomaticAcceptCount()
                                ? resultBean.getAutomaticAcceptCount() + "单"
                                : "已达标";
                        tvrl71.setText("使用自动接单接手" + s6_1 + "单");
                        tvrl72.setText("" + accpR);
                    }
                    if (Objects.equals(s6_2, "-1")) {
                        v8.setVisibility(View.GONE);
                        rl8.setVisibility(View.GONE);
                    } else {
                        String accpR = Integer.parseInt(s6_2) > resultBean.getAutomaticAcceptCount()
                                ? resultBean.getAutomaticAcceptCount() + "单"
                                : "已达标";
                        tvrl81.setText("使用自动接单接手" + s6_2 + "单");
                        tvrl82.setText("" + accpR);
                    }

                } else {
                    //普通代练 数据不包含 “|”

                    String[] split = resultBean.getHighNormal().split(",");

                    //第一组数据
//                            非特殊：注册时间,总接单数量,结算单数,结算率,结算金额,自动接单接手推荐发单者订单数量,使用自动接单接手
                    String s = split[0];//注册
                    String s1 = split[1];//总接单数量
                    String s2 = split[2];//结算单数
                    String s3 = split[3];//结算率
                    String s4 = split[4];//结算金额
                    String s6 = split[6];//使用自动接单接手

                    if (s4.equals("-1")) {
                        //代表不参与结算金额
                        rl4.setVisibility(View.GONE);
                        v4.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money.setText("结算金额≥" + s4 + "元");
                        tv_settlement_moenty_num.setText(j + "元");
                    }
                    tv_regist_time.setText("注册时间≥" + s + "天");
                    int regDay = resultBean.getRegDay();
                    if (regDay >= Integer.parseInt(s)) {
                        tv_complete.setText("已达标");
                    } else {
                        tv_complete.setText("未达标");
                    }
                    int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();
                    tv_general_order.setText("总接单数≥" + s1 + "单");
                    if (totalOrder >= Integer.parseInt(s1)) {

                        tv_order_complete.setText("已达标");
                    } else {
                        tv_order_complete.setText("未达标");
                    }
                    tv_Settled.setText("本周期内已结算订单数≥" + s2 + "单");
                    tv_Settled_num.setText(resultBean.getSettleCount() + "单");

                    tv_settlement_rate.setText("本周期内结算率≥" + s3 + "%");
                    int settleCount = resultBean.getSettleCount();//结算单数
                    if (settleCount == 0) {
                        tv_settlement_rate_num.setText("0%");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                        String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的
                        // Same decimal-point removal as in the two-group case: "0.40" becomes
                        // "040" and shows 40%.
                        String s7 = num.replace(".", "");//格式化
                        Double d = Double.valueOf(s7);
                        int i = d.intValue();
                        tv_settlement_rate_num.setText(i + "%");
                    }

                    if (Objects.equals(s6, "-1")) {
                        v3.setVisibility(View.GONE);
                        mrl6.setVisibility(View.GONE);
                    } else {
                        String accpR = Integer.parseInt(s6) > resultBean.getAutomaticAcceptCount()
                                ? resultBean.getAutomaticAcceptCount() + "单"
                                : "已达标";
                        tvrl61.setText("使用自动接单接手" + s6 + "单");
                        tvrl62.setText("" + accpR);
                    }

                }
            } else {
                //特殊
                if (resultBean.getHighSpecial().contains("|")) {
                    //展示两条
                    ll1.setVisibility(View.VISIBLE);
                    // Special two-group case; it mirrors the normal two-group branch above but
                    // uses getHighSpecial.
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    rl4.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                    viewrl6.setVisibility(View.GONE);
                    mrl6.setVisibility(View.GONE);
                    String[] split = resultBean.getHighSpecial().split("\\|");
                    //第一组数据
                    String[] split1 = split[0].split(",");
                    String s = split1[0];
                    String s1 = split1[1];
                    String s2 = split1[2];
                    String s3 = split1[3];
                    String s4_1 = split1[4];//结算金额
                    String s6 = split1[6];


                    //第二组数据
                    String[] split2 = split[1].split(",");
                    String s2_2 = split2[2];
                    String s3_2 = split2[3];
                    String s4_2 = split2[4];//结算金额
                    String s6_2 = split2[6];

                    //判断有无结算金额
                    if (s4_1.equals("-1")) {
                        v5.setVisibility(View.GONE);
                        rl5.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money2.setText("结算金额≥" + s4_1 + "元");
                        tv_settlement_moenty_num2.setText(j + "元");
                    }
                    if (s4_2.equals("-1")) {
                        v6.setVisibility(View.GONE);
                        rl6.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money3.setText("结算金额≥" + s4_2 + "元");
                        tv_settlement_moenty_num3.setText(j + "元");
                    }


                    int regDay = resultBean.getRegDay();
                    if (regDay >= Integer.parseInt(s)) {
                        tv_complete.setText("已达标");
                    } else {
                        tv_complete.setText("未达标");
                    }
                    int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();
                    tv_general_order.setText("总接单数≥" + s1 + "单");
                    if (totalOrder >= Integer.parseInt(s1)) {

                        tv_order_complete.setText("已达标");
                    } else {
                        tv_order_complete.setText("未达标");
                    }


                    tv_Settled2.setText("本周期内已结算订单数≥" + s2 + "单");
                    tv_Settled_num2.setText(resultBean.getSettleCount() + "单");
                    tv_settlement_rate2.setText("本周期内结算率≥" + s3 + "%");


                    tv_Settled3.setText("本周期内已结算订单数≥" + s2_2 + "单");
                    tv_Settled_num3.setText(resultBean.getSettleCount() + "单");
                    tv_settlement_rate3.setText("本周期内结算率≥" + s3_2 + "%");

                    int settleCount = resultBean.getSettleCount();//结算单数
                    if (settleCount == 0) {
                        tv_settlement_rate_num2.setText("0%");
                        tv_settlement_rate_num3.setText("0%");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                        String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的
                        String s0 = num.replace(".", "");

                        Double d = Double.valueOf(s0);
                        int i = d.intValue();
                        tv_settlement_rate_num2.setText(i + "%");
                        tv_settlement_rate_num3.setText(i + "%");
                    }
                    if (Objects.equals(s6, "-1")) {
                        v7.setVisibility(View.GONE);
                        rl7.setVisibility(View.GONE);
                    } else {
                        String accpR = Integer.parseInt(s6) > resultBean.getAutomaticAcceptCount()
                                ? resultBean.getAutomaticAcceptCount() + "单"
                                : "已达标";
                        tvrl71.setText("使用自动接单接手" + s6 + "单");
                        tvrl72.setText("" + accpR);
                    }
                    if (Objects.equals(s6_2, "-1")) {
                        v8.setVisibility(View.GONE);
                        rl8.setVisibility(View.GONE);
                    } else {
                        String accpR = Integer.parseInt(s6_2) > resultBean.getAutomaticAcceptCount()
                                ? resultBean.getAutomaticAcceptCount() + "单"
                                : "已达标";
                        tvrl81.setText("使用自动接单接手" + s6_2 + "单");
                        tvrl82.setText("" + accpR);
                    }

                } else {
                    //展示一条
                    String[] split = resultBean.getHighSpecial().split(",");
                    String s = split[0];
                    String s1 = split[1];
                    String s2 = split[2];
                    String s3 = split[3];
                    String s4 = split[4];
                    String s6 = split[6];
                    if (s4.equals("-1")) {
                        //代表不参与结算金额
                        rl4.setVisibility(View.GONE);
                        v4.setVisibility(View.GONE);
                    } else {
                        tv_settlement_money.setText("结算金额≥" + s4 + "元");
                        tv_settlement_moenty_num.setText(j + "元");
                    }
                    tv_regist_time.setText("注册时间≥" + s + "天");
                    int regDay = resultBean.getRegDay();
                    if (regDay >= Integer.parseInt(s)) {
                        tv_complete.setText("已达标");
                    } else {
                        tv_complete.setText("未达标");
                    }
                    int totalOrder = resultBean.getToalCount() + resultBean.getNoEffectCount();

                    tv_general_order.setText("总接单数≥" + s1 + "单");
                    if (totalOrder >= Integer.parseInt(s1)) {

                        tv_order_complete.setText("已达标");
                    } else {
                        tv_order_complete.setText("未达标");
                    }


                    tv_Settled.setText("本周期内已结算订单数≥" + s2 + "单");
                    tv_Settled_num.setText(resultBean.getSettleCount() + "单");

                    tv_settlement_rate.setText("本周期内结算率≥" + s3 + "%");
                    int settleCount = resultBean.getSettleCount();//结算单数
                    if (settleCount == 0) {
                        tv_settlement_rate_num.setText("0%");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                        String num = df.format((float) settleCount / resultBean.getToalCount());//返回的是String类型的

                        String s7 = num.replace(".", "");//格式化
                        Double d = Double.valueOf(s7);
                        int i = d.intValue();
                        tv_settlement_rate_num.setText(i + "%");
                    }

                    if (Objects.equals(s6, "-1")) {
                        v3.setVisibility(View.GONE);
                        mrl6.setVisibility(View.GONE);
                    } else {
                        // Written with <= and the results swapped, this gives the same labels as
                        // the > checks elsewhere; for example, 5 achieved against "5" shows 已达标.
                        String accpR = Integer.parseInt(s6) <= resultBean.getAutomaticAcceptCount()
                                ? "已达标"
                                : resultBean.getAutomaticAcceptCount() + "单";
                        tvrl61.setText("使用自动接单接手" + s6 + "单");
                        tvrl62.setText("" + accpR);
                    }
                }
            }

        }
        // The dialog is cancelable and gets a transparent window background, so only the inflated
        // layout's own background shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Once show() has created the dialog window, its attributes are resized: a 1080 px wide
        // screen gives a dialog 864 px wide.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = (int) (screenWidth * 0.8);    //宽度设置整个屏幕的0.8


        dialog.getWindow().setAttributes(p);
    }


    /**
     * Renders one level record in order: header and certification state, the hint, counters, both
     * task lists with their pass flags, and the bottom qualification button. It then refreshes the
     * share card through getUserInfoList and creates or updates the level fragment. GameHttp's
     * onNext calls it on the main thread each time a level loads.
     */
    private void setPageDatas(NewUserLevelBean.ResultBean data) {
        // The avatar and nickname come from locally stored user info, not from the level record.
        UserInfoListBean userInfoList = Util.getUserInfoList();

        List<KeyBean> listKey = new ArrayList<>();

        int isSpecial = data.getIsSpecial();  // 0 非特殊   1 特殊

        // isSpecial 1 switches the certification label and its badge image and hides iv1; 0 shows
        // the uncertified label with iv1 visible.
        tv_rz_state.setText(isSpecial == 0 ? "未认证代练师" : "已认证" + GameName + "代练师");

        iv_dls_state.setImageResource(isSpecial == 0 ? R.mipmap.bg_rz_dls : R.mipmap.bg_dls_zy);

        iv1.setVisibility(isSpecial == 0 ? View.VISIBLE : View.GONE);


        //根据游戏ID设置提示文案
        if (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156") || GameID.equals("138")) {
            //显示提示
            String value = "认证代练师立享要求更低，升级更快的代练师专属晋升任务。\n现在认证，可直升中级代练，速升高级代练，接手更多优质订单，享代练师专属接单福利和特权。立即认证代练师>>";
            // The KeyBean marks the trailing "立即认证代练师>>" part of the text as the clickable range
            // handled by txtOnlick. The hint appears only for game IDs 107, 100, 124, 156 and 138.
            KeyBean keyBean = new KeyBean(value, "type", "立即认证代练师>>");
            listKey.add(keyBean);
            txt_hint.insertData(value, "", listKey, txtOnlick);
            txt_hint.setVisibility(View.VISIBLE);
        } else {
            txt_hint.setVisibility(View.GONE);
        }

        LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_head, userInfoList.getIconUrl(), R.mipmap.app_icon, R.mipmap.app_icon);
        tv_username.setText(userInfoList.getNickName());

        //任务标题
        String[] titles = new String[]{"注册时间≥", "总接单数≥", "本周期内已结算订单数≥", "本周期内结算率≥", "结算金额≥", "本周期内接手推荐发单者订单结算数≥", "使用自动接单接手"};


        //评价
        txt_comment.setText(Html.fromHtml(data.getComment()));

        //接单
        txt_acount.setText(data.getSettleCount() + "/" + data.getToalCount());

        //接单金额
        txt_SettleBal.setText(data.getSettleBal() + "元");

        //代练等级 1-初级 2-中级 3-高级
        int powerLevel = data.getPowerLevel();
        // 1 shows 初级 and 2 shows 中级; any other value, including 3, shows 高级.
        tv_senior_level.setText(powerLevel == 1 ? "初级" : powerLevel == 2 ? "中级" : "高级");

        //结算率
        if (data.getSettleCount() == 0 ||
                data.getToalCount() == 0) {
            // If either count is zero the rate shows 0%, so the division below never sees a zero
            // total.
            txt_settlement_rate.setText("0%");
        } else {
            // For example, 2 settled of 3 total gives 66.66, which the int cast shows as 66%.
            float v = ((float) data.getSettleCount() / (float) data.getToalCount()) * 100;

            txt_settlement_rate.setText((int) v + "%");
        }

        //是否是特殊代练师
        String zdStr = isSpecial == 1 ? data.getMiddleSpecial() : data.getMiddleNormal();
        // Special users read the *Special strings and everyone else the *Normal strings, for both
        // the mid and the high level.
        String gdStr = isSpecial == 1 ? data.getHighSpecial() : data.getHighNormal();

        //设置列表
        zzTaskAdopt = true;
        ggTaskAdopt = true;
        // titles[i] labels field i, so the titles array must follow the order of the seven
        // comma-separated threshold fields. Both builders may clear the flags that were just
        // reset.
        List<SecTaskEntity> zdTaskEntities = getZdTaskEntities(titles, data, zdStr);
        List<SecTaskEntity> gdTaskEntities = getGdTaskEntities(titles, data, gdStr);


        // The text follows the first failing level. If mid is unmet it shows 未获得中级代练审核资格 even when
        // high is also unmet; with both met it shows 已获得高级代练审核资格.
        txt_bottom.setText(!zzTaskAdopt ? "未获得中级代练审核资格" :
                !ggTaskAdopt ? "未获得高级代练审核资格" : "已获得高级代练审核资格");


        //中级和高级代练 审核均通过，按钮设置为蓝色
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 22))
                .setSolidColor(Color.parseColor(zzTaskAdopt && ggTaskAdopt ? "#5F97F5" : "#B7B7B7")).build();

        // The button is blue #5F97F5 only when both flags stay true and grey #B7B7B7 otherwise,
        // with a 22 dp corner radius.
        txt_bottom.setBackground(drawable);


        //更新RV
        zdAdapter.setLists(zdTaskEntities, null);
        gdAdapter.setLists(gdTaskEntities, null);

        // Refreshes the share card for the current user after each level load.
        getUserInfoList();
        // An existing, attached fragment is updated in place. On the first load, or when the
        // instance exists but is not added, initfragment adds a new one.
        if (actingTrainingLeveFragment != null && actingTrainingLeveFragment.isAdded()) {
            actingTrainingLeveFragment.setGameid(powerLevel + "", GameID + "");
        } else {
            initfragment(powerLevel + "");
        }

    }


    /**
     * Turns the mid-level threshold string into task rows. Field i is skipped when it is "-1";
     * otherwise getHeadStr builds its header and judgeCondition its status. For example,
     * "30,20,-1,-1,-1,-1,-1" with regDay 40 and acceptCount 15 gives 注册时间≥30天 marked 已达标 and
     * 总接单数≥20单 showing 15单, which clears zzTaskAdopt. A non-numeric field, or more than seven
     * fields overrunning titles, throws into the catch and yields an empty list.
     */
    private List<SecTaskEntity> getZdTaskEntities(String[] titles, NewUserLevelBean.ResultBean resultBean, String result) {
        try {
            //解析获得的中级
            String[] zditems = result.split(",");
            List<SecTaskEntity> dataList = new ArrayList<>();

            for (int i = 0; i < zditems.length; i++) {
                if (!zditems[i].equals("-1")) {
                    String condition = judgeCondition(i, resultBean, zditems[i]);
                    String headStr = getHeadStr(i, zditems[i], titles[i]);
                    // Item type 0 is a plain task row. getGdTaskEntities also uses 1 for the last
                    // row of group one, 2 for the any-group header and 3 for group headers.
                    SecTaskEntity ent = new SecTaskEntity(headStr, zditems[i], 0, condition);
                    //判断是否符合条件
                    if (!condition.equals("已达标")) {
                        // Any unmet mid-level row clears zzTaskAdopt. setPageDatas sets it back to
                        // true before each build.
                        zzTaskAdopt = false;
                    }

                    dataList.add(ent);
                }

            }
            return dataList;
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    /**
     * Builds the high-level rows. Without "|" it works like the mid-level builder. With "|" the
     * string holds two alternative groups, and header rows are inserted around them. Any unmet row
     * in either group clears ggTaskAdopt.
     */
    private List<SecTaskEntity> getGdTaskEntities(String[] titles, NewUserLevelBean.ResultBean resultBean, String result) {
        try {
            //解析获得的高级
            List<SecTaskEntity> dataList = new ArrayList<>();

            if (result.contains("|")) {
                //包含  代表是匹配任意

                String[] gditem_show = result.split("\\|");
                // Group one is split[0] and group two is split[1]. Suppose group one yields five
                // rows and group two two rows: secondGroupIndex is 7. Inserting the any-group
                // header at 2 and the group-one header at 3 moves group-one rows 2–4 to positions
                // 4–6, so the group-two header lands at 7, just before the group-two rows. Group
                // one must yield at least two rows for the insert at index 2 to succeed; otherwise
                // the catch returns an empty list.
                String[] gditem_show0 = gditem_show[0].split(",");// 前固定结算
                String[] gditem_show1 = gditem_show[1].split(",");// 选择结算

                //第一部分
                for (int i = 0; i < gditem_show0.length; i++) {
                    if (!gditem_show0[i].equals("-1")) {
                        //当前任务是否达标
                        String condition = judgeCondition(i, resultBean, gditem_show0[i]);
                        String headStr = getHeadStr(i, gditem_show0[i], titles[i]);
                        dataList.add(new SecTaskEntity(headStr, gditem_show0[i], 0,
                                condition));

                        //判断是否符合条件
                        if (!condition.equals("已达标")) {
                            // Any unmet high-level row clears ggTaskAdopt. setPageDatas sets it back
                            // to true before each build.
                            ggTaskAdopt = false;
                        }
                    }

                }
                //第一部分    item添加做标记
                dataList.get(dataList.size() - 1).setItemType(1);

                //第二组标题的位置（之后会在前面插入两个标题）
                int secondGroupIndex = dataList.size() + 2;

                //第二部分，去掉0,1（注册时间、总接单数）
                for (int i = 0; i < gditem_show1.length; i++) {
                    // Fields 0 and 1 of group two are skipped because registration and total
                    // orders are listed only once, from group one.
                    if (!gditem_show1[i].equals("-1") && i != 0 && i != 1) {
                        String condition = judgeCondition(i, resultBean, gditem_show1[i]);
                        String headStr = getHeadStr(i, gditem_show1[i], titles[i]);
                        dataList.add(new SecTaskEntity(headStr, gditem_show1[i], 0,
                                judgeCondition(i, resultBean, gditem_show1[i])));

                        //判断是否符合条件
                        if (!condition.equals("已达标")) {
                            ggTaskAdopt = false;
                        }
                    }
                }

                //完成以下任意一组
                dataList.add(2, new SecTaskEntity("完成以下任意一组", "", 2, ""));
                //第一组
                dataList.add(3, new SecTaskEntity("第一组", "", 3, ""));
                //第二组
                dataList.add(secondGroupIndex, new SecTaskEntity("第二组", "", 3, ""));

            } else {
                //不包含
                String[] gditems = result.split(",");

                for (int i = 0; i < gditems.length; i++) {
                    if (!gditems[i].equals("-1")) {
                        String condition = judgeCondition(i, resultBean, gditems[i]);
                        String headStr = getHeadStr(i, gditems[i], titles[i]);
                        dataList.add(new SecTaskEntity(headStr, gditems[i], 0,
                                judgeCondition(i, resultBean, gditems[i])));

                        //判断是否符合条件
                        if (!condition.equals("已达标")) {
                            ggTaskAdopt = false;
                        }
                    }


                }

            }
            return dataList;


        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    /**
     * Returns 已达标 when the user meets threshold itemData for the given field; otherwise it returns
     * the user's current value with its unit. Fields 0–6 compare registration days, accepted
     * orders, settled orders, settlement rate, settled amount, recommended-publisher orders and
     * auto-accept orders. A value equal to the threshold counts as met. Positions above 6 return
     * an empty string, and non-numeric itemData throws NumberFormatException to the caller.
     */
    private String judgeCondition(int position, NewUserLevelBean.ResultBean resultBean, String itemData) {
        String condition = "已达标";
        if (position == 0) {
            //用户注册时间达标
            if (Integer.parseInt(itemData) > resultBean.getRegDay()) {
                condition = resultBean.getRegDay() + "天";

            }
        } else if (position == 1) {
            if (Integer.parseInt(itemData) > resultBean.getAcceptCount()) {
                condition = resultBean.getAcceptCount() + "单";
            }
        } else if (position == 2) {
            if (Integer.parseInt(itemData) > resultBean.getSettleCount()) {
                condition = resultBean.getSettleCount() + "单";
            }
        } else if (position == 3) {

            //完成率百分比
            float completionAcustomaryIntRate;
            if (resultBean.getSettleCount() == 0 ||
                    resultBean.getToalCount() == 0) {
                completionAcustomaryIntRate = 0;
            } else {
                completionAcustomaryIntRate = ((float) resultBean.getSettleCount() /
                        (float) resultBean.getToalCount()) * 100;
            }
            // The threshold is compared with the unrounded percentage: 80 against 79.5 fails and
            // displays 79%.
            if (Integer.parseInt(itemData) > completionAcustomaryIntRate) {
                condition = (int) completionAcustomaryIntRate + "%";
            }
        } else if (position == 4) {
            // The settled amount is compared as a number and shown unformatted with 元, so 12.5
            // against a threshold of 20 shows 12.5元.
            if (Integer.parseInt(itemData) > resultBean.getSettleBal()) {
                condition = resultBean.getSettleBal() + "元";
            }
        } else if (position == 5) {
            if (Integer.parseInt(itemData) > resultBean.getRecommendPubCount()) {
                condition = resultBean.getRecommendPubCount() + "单";
            }
        } else if (position == 6) {
            if (Integer.parseInt(itemData) > resultBean.getAutomaticAcceptCount()) {
                condition = resultBean.getAutomaticAcceptCount() + "单";
            }
        } else {
            condition = "";
        }
        return condition;
    }

    /**
     * Joins the title, the threshold and a unit chosen by field: 天 for 0, % for 3, 元 for 4, and 单
     * for 1, 2, 5 and 6. For example, position 3 with "80" gives 本周期内结算率≥80%. Positions above 6
     * give an empty string.
     */
    private String getHeadStr(int position, String data, String title) {
        if (position == 0) {

            return title + data + "天";

        } else if (position == 1) {

            return title + data + "单";

        } else if (position == 2) {
            return title + data + "单";
        } else if (position == 3) {

            return title + data + "%";
        } else if (position == 4) {
            return title + data + "元";
        } else if (position == 5) {

            return title + data + "单";
        } else if (position == 6) {
            return title + data + "单";
        }
        return "";
    }


    /**
     * xUtils binds these ids to this handler. Share and score are tested with independent ifs. The
     * other ids go through one else-if chain, so closing the share panel, QQ, WeChat, copying the
     * key, back, closing the hint, details, game choice and certification are mutually exclusive.
     */
    @Event(value = {R.id.txt_share, R.id.rl_share_other
            , R.id.tv_cancel, R.id.iv_qq, R.id.iv_wx, R.id.iv_url, R.id.ll_back, R.id.rl_delelt
            , R.id.txt_see_details, R.id.ll_game_click, R.id.ll_rz_state, R.id.ll_score})
    private void onClick1(View view) {
        if (view.getId() == R.id.txt_share) {
            //分享
            applyBlur();//虚化全屏
            acceptShare();
        }
        // Opens the score-record popup for the current game, user and game name.
        if (view.getId() == R.id.ll_score) {
            //评分
            ScoreRecordPopup.showPop(GameID + "", Util.getUserId() + "", GameName).show(getSupportFragmentManager(), "");
        }

        if (view.getId() == R.id.tv_cancel || view.getId() == R.id.rl_share_other) {
            //关闭分享
            ShareAnimation(false);
            // Closing the panel also records an analytics event.
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_317");


        } else

        if (view.getId() == R.id.iv_qq) {
            //分享到QQ
                /*
                QQ任务埋点
                 */
            ShareOrderClick(1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
            // platform is stored before the permission check so that permission_result can resume
            // the same share once storage access is granted. If permission is already held, the
            // card is rendered and shared at once.
            platform = SHARE_MEDIA.QQ;
            if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The tag passed here is this class's simple name, which permission_result checks
                // before acting.
                PermissionImgUtil.build().toPermissionsTransferAc(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ActingTrainingLevelAc.class.getSimpleName());
            } else {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, rl_share_img, null, 1);
            }

        } else if (view.getId() == R.id.iv_wx) {
            //分享到微信
                /*
                webchat任务埋点
                 */
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
            ShareOrderClick(2);
            platform = SHARE_MEDIA.WEIXIN;
            if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionImgUtil.build().toPermissionsTransferAc(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ActingTrainingLevelAc.class.getSimpleName());
            } else {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, rl_share_img, null, 1);
            }
        } else if (view.getId() == R.id.iv_url) {
            //复制口令
                /*
                口令任务埋点
                 */
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
            ShareOrderClick(4);
            // Copying a share key needs no storage access, so this branch skips the permission
            // check.
            ShareOrderV2();
        } else if (view.getId() == R.id.ll_back) {
            onBackPressed();

        } else if (view.getId() == R.id.rl_delelt) {
            rl_hint.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txt_see_details) {
            //跳转流水
            startActivity(new Intent(this, ThisWeekOrderListAc.class)
                    .putExtra("GameID", GameID)
                    .putExtra("bean", resultBean));
        } else if (view.getId() == R.id.ll_game_click) {
            // loadDataSuc 1 means the menu is built, so the popup opens now. Otherwise the click
            // sets 2 and reloads the game list, and getGameMenuData's onNext opens the popup
            // itself. The reload appends new entries to menuBeanList without clearing it.
            if (loadDataSuc == 1) {
                showGamePop();
            } else {
                loadDataSuc = 2;
                getGameZoneServerList();
            }

        } else if (view.getId() == R.id.ll_rz_state || view.getId() == R.id.rl_rz_dls) {

            WebBean l = new WebBean("每日抢大额神券", "https://promo.example/chinaesagaticketaward.html?entertype=3");
            startActivity(new Intent(ActingTrainingLevelAc.this, BaseWebActivity.class).putExtra("bean", l));

        }


    }


    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult data) {
        // Events for other screens carry a different tag and are ignored.
        if (!data.getTag().equals(ActingTrainingLevelAc.class.getSimpleName()))
            return;
        // Code 1 resumes the pending share for the stored platform, and any platform other than QQ
        // is treated as WeChat. Other codes show a "save failed" toast.
        if (data.getPermissions_recode() == 1) {
            if (platform == SHARE_MEDIA.QQ) {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, rl_share_img, null, 1);
            } else {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, rl_share_img, null, 1);
            }

        } else {
            ToastUtils.showShort("权限无法获取，保存失败!");
        }
    }


    /**
     * 展示游戏选择框
     */

    private void showGamePop() {

        // Choosing a game dismisses the popup, switches GameName, the title text and GameID, and
        // reloads the level data; the game list itself is not refetched.
        MyClickListener myClickListener = (MyClickListener<MenuBean>) (itemData, position) -> {
            //工作台游戏选择监听
            gamePop.dismiss();

            GameName = itemData.getName();

            txt_game.setText(itemData.getName());
            GameID = itemData.getGameId();
            NewUserLevel(GameID);

        };

        // The popup gets the current GameID and the shared menuBeanList, is 321 × 404 dp, and
        // drops down below ll_head.
        gamePop = new GamePopwindow(this, GameID, menuBeanList, myClickListener, Util.dip2px(this, 321), Util.dip2px(this, 404));
        gamePop.setFocusable(true);
        gamePop.showAsDropDown(ll_head);
        gamePop.update();

    }

    /**
     * Coordinates the game menu with clicks: 0 before the menu is first built, 1 once it is built,
     * and 2 while a click waits for a rebuild, so the popup opens when the rebuild finishes.
     */
    int loadDataSuc = 0;

    /**
     * 动态增加数据源 在子线程
     */
    private int addMenuData(List<GameZoneServerListBean> gameZoneServerList) {

        // Entries with a non-null PGList go to singleList, and the rest go to manyList.
        List<GameZoneServerListBean> singleList = new ArrayList<>();
        List<GameZoneServerListBean> manyList = new ArrayList<>();


        for (GameZoneServerListBean item : gameZoneServerList) {
            if (item.getPGList() != null) {
                //多区服

                singleList.add(item);
            } else {
                //单区服

                manyList.add(item);

            }
        }

        int singleListSize = singleList.size();
        int manyListSize = manyList.size();


        int maxLength = singleListSize > manyListSize ? singleListSize : manyListSize;

        // The two lists are interleaved pairwise, with an empty MenuBean as padding once one list
        // runs out, so each step adds exactly two entries. With three singleList items A and one
        // manyList item B, the menu becomes A0, B0, A1, empty, A2, empty.
        for (int i = 0; i < maxLength; i++) {

            if (i < singleListSize) {

                MenuBean temp = setMenuBean(singleList.get(i));

                menuBeanList.add(temp);
            } else {
                menuBeanList.add(new MenuBean());
            }

            if (i < manyListSize) {
                MenuBean temp = setMenuBean(manyList.get(i));

                menuBeanList.add(temp);
            } else {
                menuBeanList.add(new MenuBean());
            }

            //把王者荣耀放在第一个
            for (int k = menuBeanList.size() - 2; k < menuBeanList.size(); k++) {
                // After each pair, an entry with game ID "107" among the two just added is moved
                // to index 0.
                if ("107".equals(menuBeanList.get(k).getGameId())) {
                    menuBeanList.add(0, menuBeanList.remove(k));
                }
            }
        }

        // The return value only signals completion to getGameMenuData; it is always 1.
        return 1;
    }

    /**
     * Copies only the game name and the game ID, as a string, into a new menu entry.
     */
    private MenuBean setMenuBean(GameZoneServerListBean bean) {
        MenuBean account = new MenuBean();

        account.setName(bean.getGameName());
        account.setGameId(bean.getGameID() + "");

        return account;
    }


    private void getGameZoneServerList() {
        // Reads the cached game-zone JSON (an empty string when absent) and parses it on an io
        // thread; bindUntilEvent drops the result if the activity is destroyed first. Only a
        // non-empty list replaces gameZoneServerList and starts menu building. Parse errors reach
        // onError, which does nothing.
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        if (gameZoneServerListBeans != null && gameZoneServerListBeans.size() > 0) {

                            gameZoneServerList = gameZoneServerListBeans;

                            getGameMenuData(gameZoneServerList);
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
     * 得到游戏数据源
     */
    private void getGameMenuData(List<GameZoneServerListBean> gameZoneServerList) {
        // Runs addMenuData on an io thread. Back on the main thread, it either opens the popup for
        // a waiting click (state 2) or marks the menu ready (state 1).
        Observable.just("").map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                return addMenuData(gameZoneServerList);
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (loadDataSuc == 2) {
                            showGamePop();
                        } else {
                            loadDataSuc = 1;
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
     * 代练等级
     */

    private void NewUserLevel(String id) {
        // Keys and values are matched by position, so values must follow the key order: user ID,
        // game ID, version "1.0" and a seconds timestamp.
        String[] keys = {"UserID", "GameID", "Ver", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(id);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(0, "share/NewUserLevel", keys, values);
    }


    /**
     * Shows the loading dialog, runs the request on an io thread and handles the result on the
     * main thread. onNext and onError dismiss the loading dialog. A ReturnCode other than 1, or an
     * empty Result list, leaves the page unchanged.
     */
    public void GetHttp(int tag, String url, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().GetHttp(url, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (!result.isEmpty()) {
                            NewUserLevelBean productGsonToBean = GsonTools.changeGsonToBean(result, NewUserLevelBean.class);
                            if (productGsonToBean.getReturnCode() == 1) {
                                if (productGsonToBean.getResult() != null && productGsonToBean.getResult().size() > 0) {
                                    // The record is stored before rendering, so the details screen
                                    // forwards the same record that is on screen.
                                    resultBean = productGsonToBean.getResult().get(0);
                                    setPageDatas(resultBean);
                                }

                            }

                        }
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
     * 获取用户信息，用于分享页
     */

    private void getUserInfoList() {
        // The current user ID is sent as both UserID and LoginUserID, followed by a seconds
        // timestamp, in the order of the keys below.
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        String[] keys = {"UserID", "LoginUserID", "TimeStamp"};
        com.ixdador.platform.http.Observable.getInstance().GetHttp("revision/UserInfo1", keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Only ReturnCode 1 with a non-empty Result updates the share card; on
                        // errors the card keeps its previous content.
                        AcceptUserBean acceptUserBean = GsonTools.changeGsonToBean(result, AcceptUserBean.class);
                        if (acceptUserBean.getReturnCode() == 1) {
                            if (acceptUserBean.getResult() != null && acceptUserBean.getResult().size() > 0) {
                                setShareView(acceptUserBean.getResult().get(0));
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
     * 口令复制
     */
    public void ShareOrderV2() {
        // Requests a share link and copies a key derived from it to the clipboard. onSuccess only
        // stores the body. onFinished runs after either success or error, so it does the parsing
        // and always dismisses the loading dialog. hasError stops parsing after a failed request.
        Util.showDialog(getAppFragmentManager());
        Http.getShareOrderV2("", 3, new Callback.CommonCallback<String>() {


            String result;
            boolean hasError = false;


            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError == false) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1")) {
                                if (jsonObject.getJSONArray("Result").length() > 0) {
                                    ShareOrderBean shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                    String link = shareOrderBean.getLink();
                                    // postFix is the text after the last '/', so a link ending in
                                    // "/abc12" yields "abc12". A link with no '/' is used whole,
                                    // because lastIndexOf returns -1.
                                    String postFix = link.substring(link.lastIndexOf("/") + 1);
                                    // The copied key is Html.fromHtml("&yen") + "*!*" + postFix +
                                    // Html.fromHtml("&yen").
                                    String key = Html.fromHtml("&yen") + "*!*" + postFix + Html.fromHtml("&yen");
                                    LogUtil.e("key" + key);
                                    Util.setClipboard(MyApplication.getContext(), key);
                                    ToastUtils.showShort("复制成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * 分享链接点击生成
     */

    public void ShareOrderClick(int type) {
        // Reports which share target was used, with a fixed value of 3 and the callers' type (1
        // QQ, 2 WeChat, 4 copy key). Every callback is empty, so failures are not surfaced.
        Http.ShareOrderLinkClickV2(3, type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 分享
     */
    private void acceptShare() {
        // This only opens the panel; the actual share starts from the QQ, WeChat or copy-key
        // buttons in onClick1.
        ShareAnimation(true);

    }

    /**
     * 设置分享页面信息
     */
    private void setShareView(AcceptUserBean.ResultBean resultBean) {
        // powerLevel 2 and 3 pick the mid-level and high-level label and top image; any other
        // value keeps the 初级 defaults.
        int powerLevel = resultBean.getPowerLevel();

        //用户设置
        txt_name.setText(resultBean.getNickName());
        txt_qq.setText("联系QQ：" + resultBean.getQQ());
        ImageLoader.getInstance().displayImage(resultBean.getIconUrl(), iv_share_user);
        // iv_dls is shown only when GameTrainer is 1.
        iv_dls.setVisibility(resultBean.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);

        //默认初级
        String levelStr = "初级代练";
        int topImg = R.mipmap.bg_accept_code1;
        if (powerLevel == 2) {
            //中级
            levelStr = "中级代练";
            topImg = R.mipmap.bg_accept_code2;
        } else if (powerLevel == 3) {
            //高级
            levelStr = "高级代练";
            topImg = R.mipmap.bg_accept_code3;
        }
        iv_top.setImageResource(topImg);
        txt_count.setText("加入爬坑 " + resultBean.getDiffDate() + "天，共接手 " + resultBean.getAcceptCount() + "个订单");
        txt_level.setText(resultBean.getGame() + " " + levelStr);


        //二维码
        md5EnstrUrl();

        //评分
        if (!TextUtils.isEmpty(resultBean.getScore())) {
            // The score row is shown when a score exists but is never hidden in this method, so it
            // stays visible if a later load returns no score.
            ll_score.setVisibility(View.VISIBLE);
            txt_user_scroe.setText("评分" + resultBean.getScore());
        }
    }


    /**
     * 分享框动画
     */
    private void ShareAnimation(boolean bShow) {
        //背景
        if (!bShow) {
            // Closing hides the backdrop and clears its tint. Opening relies on applyBlur having
            // prepared the backdrop, and both share entry points call applyBlur first.
            iv_blus.setVisibility(View.GONE);
            iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }
        //全屏白色
        rl_share.setAnimation(bShow ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        //分享图局部
        rl_share_img.setAnimation(bShow ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());

        // The animations are attached before the visibility change, so they play as the views
        // appear or disappear.
        rl_share.setVisibility(bShow ? View.VISIBLE : View.GONE);
        rl_share_img.setVisibility(bShow ? View.VISIBLE : View.GONE);
        rl_share_other.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }


    /***
     * 背景虚化
     */

    private void applyBlur() {

        // The tint is applied first, then the window is captured: the decor view's drawing cache
        // is taken, the top getOtherHeight pixels are cropped away, and the rest is blurred into
        // iv_blus. blur draws the crop before destroyDrawingCache runs, so the cached bitmap is
        // still valid while it is being read.
        iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        iv_blus.setAnimation(AnimationUtil.appearAniation());
        iv_blus.setVisibility(View.VISIBLE);

        iv_blus.invalidate();

        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        Bitmap bkg = decorView.getDrawingCache();
        int otherHeight = getOtherHeight();
        // For example, a 1080 × 2340 capture with otherHeight 80 yields a 1080 × 2260 crop
        // starting at y = 80.
        blur(Bitmap.createBitmap(bkg, 0, otherHeight, bkg.getWidth(), bkg.getHeight() - otherHeight), iv_blus);
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);
    }


    // 模糊虚化屏幕
    private void blur(Bitmap bkg, View view) {
        long currentTime = System.currentTimeMillis();
        // The screenshot is drawn with bitmap filtering into a bitmap 1/20 the size of the target
        // view, so 1080 × 2340 becomes 54 × 117. The shrinking does most of the softening, and
        // FastBlur with radius 1 finishes it. Translating by the view's left and top keeps the
        // drawn area aligned with the view's position.
        float scaleFactor = 20;// 图片缩放比例；
        float radius = 1;// 模糊程度
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // View.setBackground exists only from API 16, so older devices skip the blurred
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        long usedTime = (System.currentTimeMillis() - currentTime);
        LogUtil.e("blur time:" + usedTime);
    }


    private int getOtherHeight() {
        // 获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // 获取标题栏高度
        int contenttop = getWindow().findViewById(android.R.id.content).getTop();
        // statusBarHeight cancels out, so the result equals the content view's top: 63 + (144 −
        // 63) = 144.
        return statusBarHeight + (contenttop - statusBarHeight);
    }


    //生成二维码
    private void md5EnstrUrl() {
        List<String> value = new ArrayList<>();
        // Asks the server to encode the user ID with the "~!~" separator and a seconds timestamp,
        // in key order. The encoded text returned in Message becomes the QR code content.
        String[] strings = {"UserID", "Separator", "TimeStamp"};
        value.clear();
        value.add(Util.getUserId() + "");
        value.add("~!~");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        com.ixdador.platform.http.Observable.getInstance().GetHttp("revision/MD5EnStr", strings, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                if (!TextUtils.isEmpty(jsonObject.getString("Message"))) {
                                    // The QR bitmap is 220 × 220, encoded as UTF-8, black on
                                    // white, and the decoded bg_dlt_default image and 0.2f are the
                                    // last two arguments to CreatQR. An empty Message or a JSON
                                    // error leaves the previous QR image in place.
                                    Bitmap qrcodeBitmap = CreatQR.createQRCodeBitmap(jsonObject.getString("Message"), 220, 220, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                                            BitmapFactory.decodeResource(getResources(),
                                                    R.mipmap.bg_dlt_default), 0.2f);
                                    iv_qr_code.setImageBitmap(qrcodeBitmap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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


}
