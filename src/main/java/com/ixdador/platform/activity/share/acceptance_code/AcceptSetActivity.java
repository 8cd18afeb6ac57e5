/*
 * Shows the signed-in user's order-taking settings for each game and sends every change back to
 * the server. Start-up runs as a chain: processLogic reads the cached game list, getUserSet(1)
 * loads the saved settings into fields and views, getGameList rebuilds the game lists and attaches
 * the switch listeners, and getUserLevels fetches per-game levels before setPageView hides the
 * loading dialog. Switches, pickers and dialogs write into shared fields and call UpdateSetting,
 * which posts the whole settings snapshot, so every field must hold its current value before any
 * post. A successful game switch posts first, then reloads the settings through getUserSet(1).
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.pop.HeroScreenPopup;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserLevelBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.share.acceptance_code.pop.AutoReplyPopup;
import com.ixdador.platform.activity.share.acceptance_code.pop.NewSetSexDialog;
import com.ixdador.platform.activity.user.account.AutographActivity;
import com.ixdador.platform.activity.user.account.SetAttributeActivity;
import com.ixdador.platform.adapter.GameDeviceAdapter;
import com.ixdador.platform.bean.GameDeviceData;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.GoodAtLocationDialog;
import com.suke.widget.SwitchButton;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_accept_set)
public class AcceptSetActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.switch_button)
    SwitchButton switchButton;
    @ViewInject(R.id.showkill_switch)
    SwitchButton showkill_switch;
    @ViewInject(R.id.qq_switch_button)
    SwitchButton qq_switch_button;
    @ViewInject(R.id.Preferred_switch)
    SwitchButton Preferred_switch;
    @ViewInject(R.id.zhiding_switch_button)
    SwitchButton zhiding_switch_button;
    @ViewInject(R.id.rl_Preferred)
    RelativeLayout rl_Preferred;
    @ViewInject(R.id.rl_showin_fdz)
    RelativeLayout rl_showin_fdz;
    @ViewInject(R.id.fdz_switch)
    SwitchButton fdz_switch;

    @ViewInject(R.id.ll_senior)
    LinearLayout ll_senior;
    @ViewInject(R.id.ll_game_set)
    LinearLayout ll_game_set;
    @ViewInject(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewInject(R.id.txt_kill_hint)
    TextView txt_kill_hint;
    @ViewInject(R.id.rl_check_ordertype)
    RelativeLayout rl_check_ordertype;
    @ViewInject(R.id.tv_game)
    TextView tvGame;
    @ViewInject(R.id.tv_device)
    TextView tvDevice;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_hero)
    TextView tv_hero;
    @ViewInject(R.id.tv_pos)
    TextView tv_pos;
    @ViewInject(R.id.tv_qq)
    TextView tv_qq;
    @ViewInject(R.id.tv_sign)
    TextView tv_sign;

    @ViewInject(R.id.tv_set)
    TextView tv_set;

    @ViewInject(R.id.tv_reply1)
    TextView tv_reply1;
    @ViewInject(R.id.tv_reply2)
    TextView tv_reply2;
    @ViewInject(R.id.tv_reply3)
    TextView tv_reply3;
    @ViewInject(R.id.ll_auto_reply)
    LinearLayout ll_auto_reply;
    /**
     * Created on first use and then kept, so later opens reuse one instance and only refresh its
     * texts and its click handler.
     */
    private AutoReplyPopup replyPopup;

    @ViewInject(R.id.rl_showin_killlist)
    RelativeLayout rl_showin_killlist;

    @ViewInject(R.id.tv_open_notice)
    TextView tv_open_notice;
    @ViewInject(R.id.rl_device)
    RelativeLayout rlDevice;

    /**
     * Sorted first-letter entries for the hero popup's index, rebuilt on each getNewHeroList run.
     */
    private List<HeroEntity> letters;
    /**
     * One entry per hero name with its pinyin and first letter, built in getNewHeroList and passed
     * to the popup with the grouped list.
     */
    List<ItemHeroEntity> sortList1;
    /**
     * Hero names of the current game from GameHeroes; getNewHeroList does nothing until this holds
     * at least one name.
     */
    private List<String> heroList;

    /**
     * Last settings row loaded by getUserSet. It is null until a load succeeds, and while it is
     * null UpdateSetting and the sex dialog do nothing. Its Sex value is the only source of the
     * Sex field that UpdateSetting posts.
     */
    private UserSetBean.ResultBean resultBeanc;
    /**
     * Request paths: UpdateSetting goes through PostJsonHttp, the level and settings reads through
     * GetHttp.
     */
    private String UserLevel = "revision/UserLevel";
    private String Setting = "revision/Setting";
    private String UpdateSetting = "revision/UpdateSettingNew";

    /**
     * Keys shared by the UserLevel and Setting requests; userLevelValues must list the user id,
     * then the timestamp, in this order.
     */
    private String[] userLevelArrayKeys = new String[]{
            "UserID", "TimeStamp",
    };
    /**
     * Keys of the update post, paired by position with updateSettingValues. UpdateSetting must add
     * its 17 values in exactly this order: GameID second, IsPreferred in the IsGoodPrice slot, and
     * Sex and TimeStamp last.
     */
    private String[] UpdateSettingArrayKeys = new String[]{
            "UserID", "GameID", "IsPub", "IsRecommendedPrice", "IsCloseQQ", "IsCloseBtn", "IsGoodPrice", "IsHighShow", "EwmUrl",
            "Heroes", "Position", "Zone", "AutoReply1", "AutoReply2", "AutoReply3", "Sex", "TimeStamp"
    };


    /**
     * Shared by getUserLevels and getUserSet, each of which clears it before filling it.
     */
    private List<String> userLevelValues = new ArrayList<>();
    private List<String> updateSettingValues = new ArrayList<>();
    /**
     * Games parsed from the cached list; getGameList derives the three parallel lists below from
     * it.
     */
    private List<GameZoneServerListBean> gameZoneServerList = new ArrayList<>();
    /**
     * gameIDList, gameNameList and gameLevelList stay index-aligned: entry j of each describes the
     * same game, and gameNamePos indexes all three.
     */
    private List<String> gameNameList = new ArrayList<>();//游戏名称列表
    private List<Integer> gameIDList = new ArrayList<>();//游戏ID列表
    /**
     * Every label starts as 初级, and getUserLevels replaces the ones the server reports.
     */
    private List<String> gameLevelList = new ArrayList<>();//游戏等级列表
    /**
     * Order-type labels; picker position 0 (代练) maps to IsPub 1 and position 1 (陪练) to IsPub 0.
     */
    private List<String> orderTypeList = new ArrayList<>();//订单类型列表
    private String[] arrayType = new String[]{"代练", "陪练"};

    /**
     * Never assigned in this class, so initOptionPicker builds a new picker on every call.
     */
    private OptionsPickerView optionsPickerView;

    /**
     * Selected game, 107 until getUserSet(1) loads the stored game or the picker changes it.
     * Sections and the hero, position and zone fields branch on it: 107 uses Heroes and Position,
     * 100 and 156 use the lol fields, and 124 hides the game block.
     */
    private Integer GameID = 107;
    /**
     * Server flags held as 0 or 1. IsCloseQQ, IsCloseBtn and IsPreferred are inverted against
     * their switches, so a checked switch means 0, while IsRecommendedPrice and IsHighShow follow
     * their switch directly. PickerType is 1 for the game picker and 2 for the order-type picker,
     * and PowerLevel is 1 to 3 from the game's level label.
     */
    private int gameNamePos = 0, orderTypePos = 0, PickerType = 1, PowerLevel = 1, IsRecommendedPrice = 0, IsCloseQQ = 0, IsCloseBtn = 0, IsPreferred = 0, IsHighShow = 0;
    /**
     * Invite-boss flag, 1 on and 0 off, sent through its own endpoint rather than through
     * UpdateSetting.
     */
    private int InviteBossOnOff = 0;
    /**
     * 1 for 代练 and 0 for 陪练.
     */
    private int IsPub = 1;

    /**
     * Heroes and Position belong to game 107 and the lol pair to games 100 and 156; other games
     * post empty strings for both. Hero values are names joined by commas. The old reply values
     * keep the replies from before an edit, so a failed post can restore them.
     */
    private String EwmUrl = "", Heroes = "", Position = "", lolHeroes = "", lolPosition = "", AutoReply1 = "", AutoReply2 = "", AutoReply3 = "", oldAutoReply1 = "", oldAutoReply2 = "", oldAutoReply3 = "";
    /**
     * IsStudio and IsStudio1 both load from getIsStudio: the first shows the auto-reply block and
     * the second raises the hero choice cap to 10. IsGaoShou shows the kill-list display row.
     */
    private int IsGaoShou = 0, IsStudio = 0, IsStudio1 = 0;
    private boolean tag = true;
    /**
     * Service-rate strings from the settings row, read only by setElsePage to build the fee hint.
     */
    private String MinServerRate = "", MaxServerRate = "";
    private UserInfoListBean userInfoList;

    /**
     * One listener for all six switches, dispatched by view id. Each branch stores the new state
     * in its field and posts it. Only the QQ, preferred and post-button branches skip a first
     * event. The recommended-price and high-show branches post every event, and the invite-boss
     * branch uses its own request.
     */
    private SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.switch_button:
                    // Posted with type 3; the success toast reads this value to say whether the
                    // privilege is on or off.
                    IsRecommendedPrice = isChecked ? 1 : 0;
                    UpdateSetting(3);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_329");
                    break;
                case R.id.showkill_switch:
                    IsHighShow = isChecked ? 1 : 0;
                    UpdateSetting(10);
                    break;
                case R.id.qq_switch_button:
                    IsCloseQQ = isChecked ? 0 : 1;
                    // The first change event reaching this case is not posted: it is the one that
                    // getUserSet's setChecked sends when its animation ends, after the listeners
                    // are attached. first1 is cleared after that event, or earlier by getUserSet
                    // when the loaded IsCloseQQ is 1, which leaves the unchecked switch as it is.
                    // Later changes always post.
                    if (!first1)
                        UpdateSetting(4);
                    first1 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_330");
                    break;
                case R.id.Preferred_switch:
                    IsPreferred = isChecked ? 0 : 1;
                    // getUserSet clears first3, so later changes of this switch are posted.
                    if (!first3)
                        UpdateSetting(6);
                    first3 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_332");
                    break;
                case R.id.zhiding_switch_button:
                    IsCloseBtn = isChecked ? 0 : 1;
                    // first2 follows the first1 rule for the post-button switch: getUserSet clears
                    // it early when the loaded IsCloseBtn is 1.
                    if (!first2)
                        UpdateSetting(5);
                    first2 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_331");
                    break;
                case R.id.fdz_switch: // 发单邀请-邀请老板设置
                    // Sent through updateSettingInviteBoss, which unlike UpdateSetting needs no
                    // loaded settings row.
                    InviteBossOnOff = isChecked ? 1 : 0;
                    updateSettingInviteBoss();
                    break;
            }

        }

    };
    /**
     * Only the first column index is used; the second column only shows the game's level label and
     * is not a choice.
     */
    private OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            setOptionsValues(options1);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the UpdateList subscriber stops receiving
        // once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("设置");
        userInfoList = Util.getUserInfoList();
        // The intent value is only a fallback: a successful getUserSet replaces it with the
        // server's EwmUrl in the same callback that sets resultBeanc, so before any post can run.
        EwmUrl = getIntent().getStringExtra("EwmUrl");
        tv_qq.setText(TextUtils.isEmpty(userInfoList.getQQ()) ? "未设置" : userInfoList.getQQ());
        tv_sign.setText(TextUtils.isEmpty(userInfoList.getMySign()) ? "未设置" : userInfoList.getMySign());
        // areNotificationsEnabled is checked only on KitKat and later, and the prompt row is shown
        // only when notifications are off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (!isOpened) {
                tv_open_notice.setVisibility(View.VISIBLE);
                Util.setTextColor(tv_open_notice, "立即开启", "#5190FF");
            }
        }
        // Must run before getNewHeroList converts hero names to pinyin on the io thread.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        String str = "注意：分享奖励仅发放给分享者，例如朋友A帮您分享名片，通过链接注册的将算入A的团队。推广成果在“我的-邀请好友赚佣金-我的推广”中查看";
        Util.setTextColor(tv_content, str, "#E65050");
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size view of arrayType, which is only read by index.
        orderTypeList = Arrays.asList(arrayType);

        // Starts the load chain. The loading dialog it shows is hidden by setPageView, or by the
        // chain's own error path.
        getGameZoneServerList();
    }

    /**
     * Rebuilds the three aligned game lists from gameZoneServerList and sets gameNamePos to the
     * index of the current GameID; if GameID is not in the list, gameNamePos keeps its old value.
     * For example, games 107, 100 and 156 with GameID 100 give position 1 and three 初级 labels.
     */
    private void getGameList() {
        // getUserSet runs again after each game switch: start the lists anew
        gameIDList.clear();
        gameNameList.clear();
        gameLevelList.clear();
        for (int j = 0; j < gameZoneServerList.size(); j++) {
            gameIDList.add(gameZoneServerList.get(j).getGameID());
            gameNameList.add(gameZoneServerList.get(j).getGameName());
            gameLevelList.add("初级");
            if (gameZoneServerList.get(j).getGameID() == GameID) {
                gameNamePos = j;
            }
        }
        // Starts the level request. Its reply fills the level labels later, while the listeners
        // below are attached right away.
        getUserLevels();
        // Listeners are attached only here. During the first load, getUserSet has already applied
        // the stored states with setChecked, but a switch whose state changed reports it when its
        // animation ends, after this; the first1 and first2 flags keep that event from being posted.
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        showkill_switch.setOnCheckedChangeListener(onCheckedChangeListener);
        qq_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        Preferred_switch.setOnCheckedChangeListener(onCheckedChangeListener);
        zhiding_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        fdz_switch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void setPageView() {
        Util.dismissLoading();
        // Only games 107, 100, 156 and 124 refresh the order-type label and the recommended-price
        // switch here. 124 hides the game block and the other three show it.
        if (GameID == 107 || GameID == 100 || GameID == 156 || GameID == 124) {
            tv_order_type.setText(IsPub == 1 ? "代练" : "陪练");
            switchButton.setChecked(IsRecommendedPrice == 1);
            ll_game_set.setVisibility(GameID == 124 ? View.GONE : View.VISIBLE);
        }
        // The senior block shows only for PowerLevel 3, that is a game whose level label is 高级.
        ll_senior.setVisibility(PowerLevel == 3 ? View.VISIBLE : View.GONE);

    }

    /**
     * Builds the service-fee hint from the two rate strings, then applies the high-show switch and
     * the visibility flags of the kill-list row and the reply block.
     */
    private void setElsePage() {
        txt_kill_hint.setVisibility(View.VISIBLE);
        // Both rates set, neither of them 0, and equal: a single rate. For example 8 and 8 reads
        // 8%.
        if (!MinServerRate.equals("") && !MaxServerRate.equals("") && !MinServerRate.equals("0") && !MaxServerRate.equals("0") && MaxServerRate.equals(MinServerRate)) {

            txt_kill_hint.setText("  (高手推荐订单额外收取" + MaxServerRate + "%服务费)");
        } else {
            // Unequal rates: hidden when one is empty and the other is 0, a single rate when only
            // one is empty, and a range otherwise. Min 5 and Max 10 give 5%-10%, and Min 0 and Max
            // 10 also give a range, 0%-10%.
            if (!MinServerRate.equals(MaxServerRate)) {
                if (("".equals(MinServerRate) && MaxServerRate.equals("0")) || ("".equals(MaxServerRate) && MinServerRate.equals("0"))) {
                    txt_kill_hint.setVisibility(View.GONE);
                } else {
                    if ("".equals(MinServerRate)) {
                        txt_kill_hint.setText("  (高手推荐订单额外收取" + MaxServerRate + "%服务费)");
                    } else if ("".equals(MaxServerRate)) {
                        txt_kill_hint.setText("  (高手推荐订单额外收取" + MinServerRate + "%服务费)");
                    } else {
                        txt_kill_hint.setText("  (高手推荐订单额外收取" + MinServerRate + "%-" + MaxServerRate + "%服务费)");
                    }
                }
            } else {
                // Equal rates that failed the first test, such as both empty or both 0, hide the
                // hint.
                txt_kill_hint.setVisibility(View.GONE);
            }
        }
        showkill_switch.setChecked(IsHighShow == 1);
        rl_showin_killlist.setVisibility(IsGaoShou == 1 ? View.VISIBLE : View.GONE);
        ll_auto_reply.setVisibility(IsStudio == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the three reply labels and the sex label, so resultBeanc must be loaded. Sex 0 reads
     * 男生, 1 reads 女生, and any other value reads 未设置.
     */
    private void setAutoReply() {
        tv_reply1.setText("".equals(AutoReply1) ? "未设置" : AutoReply1);
        tv_reply2.setText("".equals(AutoReply2) ? "未设置" : AutoReply2);
        tv_reply3.setText("".equals(AutoReply3) ? "未设置" : AutoReply3);
        if (resultBeanc.getSex() == 0) {
            tv_set.setText("男生");
        } else if (resultBeanc.getSex() == 1) {
            tv_set.setText("女生");
        } else {
            tv_set.setText("未设置");
        }
    }

    /**
     * Applies a picker choice. For the game picker it sets GameID and PowerLevel from the aligned
     * lists and posts with type 1; for the order picker it posts with type 2. In both cases
     * setPageView runs last with the new values.
     */
    private void setOptionsValues(int positon) {
        if (PickerType == 1) {
            gameNamePos = positon;
            GameID = gameIDList.get(gameNamePos);
            // A different game clears the device label before the post, so UpdateSetting sends an
            // empty Zone for the new game. getUserSet(1) refills the label once the post succeeds.
            if (!tvGame.getText().equals(gameNameList.get(gameNamePos))) {
                tvDevice.setText("");
            }
            tvGame.setText(gameNameList.get(gameNamePos));
            LogUtil.e("切换游戏:" + tvGame.getText());

            String gameLevel = gameLevelList.get(gameNamePos);
            int level = 1;

            // Labels map back to levels: 高级 is 3, 中级 is 2, and anything else is 1.
            if (gameLevel.equals("高级")) {
                level = 3;
            } else {
                level = gameLevel.equals("中级") ? 2 : 1;
            }
            PowerLevel = level;
            setPreferredSwitch();
            UpdateSetting(1);

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_333");
        } else {
            orderTypePos = positon;
            // Position 0 is 代练, which the server stores as IsPub 1.
            IsPub = positon == 0 ? 1 : 0;
            tv_order_type.setText(orderTypeList.get(positon));
            UpdateSetting(2);
        }
        setPageView();
    }

    /**
     * Opens the system notification settings for this app when notifications are off; when they
     * are on, the click does nothing.
     */
    private void toOpenNotice() {
        if (!Util.getInstance().isNotificationEnabled(this)) {
            // 通知未开启时跳转到应用的通知设置页
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // From Android O on, the package name goes in EXTRA_APP_PACKAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            }
            // Below O, the same action carries the package name and uid under the plain
            // app_package and app_uid keys.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }

            startActivity(intent);
        }

    }

    /**
     * Opens the reply editor at the given index (1 to 3) with all three current replies. On
     * confirm it keeps the old replies, stores the new ones and posts with type 9. UpdateSetting
     * restores the kept replies if the post fails and refreshes the labels only on success.
     */
    private void showReplyDialog(int index) {
        if (replyPopup == null) {
            replyPopup = AutoReplyPopup.creat();
        }
        replyPopup.setReplys(AutoReply1, AutoReply2, AutoReply3, index);
        replyPopup.show(getSupportFragmentManager(), "");
        // The handler is set again on each open, so the reused popup always writes through the
        // latest closure.
        replyPopup.setPopOnClick((result, pos) -> {
            oldAutoReply1 = AutoReply1;
            oldAutoReply2 = AutoReply2;
            oldAutoReply3 = AutoReply3;
            AutoReply1 = result.getStr1();
            AutoReply2 = result.getStr2();
            AutoReply3 = result.getStr3();
            UpdateSetting(9);
            replyPopup.dismissAllowingStateLoss();
        });
    }


    /**
     * Click handler that xUtils binds to each listed id.
     */
    @Event(value = {R.id.ll_left, R.id.rl_check_ordertype, R.id.rl_chekgame, R.id.rl_qq, R.id.rl_sign, R.id.rl_hero, R.id.rl_pos
            , R.id.rl_reply1, R.id.rl_reply2, R.id.rl_reply3, R.id.rl_set, R.id.tv_open_notice, R.id.rl_device})
    private void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_327");
                break;
            case R.id.rl_chekgame:
                // Both pickers wait until getGameList has filled the lists; a click before that is
                // ignored.
                if (gameNameList.size() != 0 && gameLevelList.size() != 0) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_326");
                    PickerType = 1;
                    // PickerType must be set before the picker opens, because setOptionsValues
                    // branches on it when a choice comes back.
                    initOptionPicker(optionsPickerView, gameNameList, gameLevelList, gameNamePos);
                } else {
                    return;
                }
                break;
            case R.id.rl_device:
                // Loads the device or zone names of the current game and opens the selection
                // dialog.
                getZone(GameID);
                break;
            case R.id.rl_check_ordertype:
                if (gameNameList.size() != 0 && gameLevelList.size() != 0) {
                    PickerType = 2;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_325");
                    initOptionPicker(optionsPickerView, orderTypeList, null, orderTypePos);
                } else {
                    return;
                }
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_323");
                // Passes the current label text as the value, so an unset QQ reaches the editor as
                // 未设置.
                startActivity(new Intent(this, SetAttributeActivity.class)
                        .putExtra("bean", new AccountAttributeBean("联系QQ", "请输入联系QQ", tv_qq.getText().toString(), "联系QQ", 4)));
                break;
            case R.id.rl_sign:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_324");
                // Same for the signature; an unset signature reaches the editor as 未设置.
                startActivity(new Intent(this, AutographActivity.class)
                        .putExtra("bean", new AccountAttributeBean("个性签名", "请输入个性签名", tv_sign.getText().toString()
                                , "个性签名", 6)));
                break;
            case R.id.rl_reply1:
                showReplyDialog(1);
                break;
            case R.id.rl_reply2:
                showReplyDialog(2);
                break;
            case R.id.rl_reply3:
                showReplyDialog(3);
                break;
            case R.id.rl_set:
                // The sex choice is dropped when settings have not loaded or the value is
                // unchanged. Otherwise the label and resultBeanc change at once and the post uses
                // type 11. A failed post leaves the new value in resultBeanc.
                NewSetSexDialog.create().setRechargeOnclickListener(new NewSetSexDialog.RechargeOnclickListener() {
                    @Override
                    public void Recharge(int Recharge) {
                        if (resultBeanc == null) {
                            return;
                        }
                        if (resultBeanc.getSex() == Recharge) {
                            return;
                        }
                        resultBeanc.setSex(Recharge);
                        if (resultBeanc.getSex() == 0) {
                            tv_set.setText("男生");
                        } else if (resultBeanc.getSex() == 1) {
                            tv_set.setText("女生");
                        } else {
                            tv_set.setText("未设置");
                        }
                        UpdateSetting(11);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_hero:
                // Does nothing until GetHeroDatas has loaded hero names for the current game.
                getNewHeroList();
                break;
            case R.id.rl_pos:
                // The dialog gets the position names, the game id as text and 2; the callback
                // stores the choice according to that id.
                GoodAtLocationDialog.create(Arrays.asList(getResources().getStringArray(R.array.pos)), GameID + "", 2)
                        .setRechargeOnclickListener((position, gameid) -> {
                            // Only 107, 100 and 156 keep the choice in a field. For other games
                            // only the label changes, and UpdateSetting sends an empty Position.
                            if (gameid.equals("107")) {
                                Position = position;
                            } else if (gameid.equals("100") || gameid.equals("156")) {
                                lolPosition = position;
                            }
                            tv_pos.setText(position);
                            // These stored values mirror what getUserSet saves after each load.
                            SPHelper.putFixedString(this, "jdGame", gameid + "");//当前选择的游戏Id
                            SPHelper.putFixedString(this, "jdPosition", position);
                            UpdateSetting(8);
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_open_notice://前往打开消息通知
                toOpenNotice();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_328");
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "UpdateList")
    private void UpdateList(String flag) {
        // The event text is "type&&content", numbered as AccountSettingActivity reads it. For
        // example, "4&&12345" sets the QQ label to 12345, and type 5 sets the signature. Text
        // without "&&" or with a non-numeric type throws, and anything after a second "&&" is dropped.
        String[] split = flag.split("&&");
        int type = Integer.parseInt(split[0]);
        String updateContent = split[1];
        if (type == 4) {
            tv_qq.setText(updateContent);
        } else if (type == 5) {
            tv_sign.setText(updateContent);
        }
        // Posted after every update event, whatever its type, including types other than 4 and 5.
        EventBus.getDefault().post(true, "getUserInfo");
    }


    /**
     * Opens an options picker over pickerList1 and, when pickerList2 is given, adds a linked
     * second column. Each second-list entry is wrapped in its own one-item list, so row i shows
     * only entry i: for games A and B with levels 高级 and 初级, choosing A shows 高级. A new picker is
     * built with selectPos preselected.
     */
    private void initOptionPicker(OptionsPickerView optionsPickerUtil, List<String> pickerList1, List<String> pickerList2, int selectPos) {
        List<String> optionsListsType1 = new ArrayList<>();
        List<List<String>> optionsListsType2 = new ArrayList<>();

        optionsListsType1.addAll(pickerList1);
        if (pickerList2 != null) {
            for (String s : pickerList2) {
                List<String> options = new ArrayList<>();
                options.add(s);
                optionsListsType2.add(options);
            }
        }

        if (optionsPickerUtil == null) {
            optionsPickerUtil = new OptionsPickerBuilder(this, onOptionsSelectListener)
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(selectPos, 0)
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .setTitleText("")
                    .build();
        }

        // An empty second list, as for order types, gives a one-column picker.
        if (optionsListsType2.size() == 0) {
            optionsPickerUtil.setPicker(optionsListsType1);
        } else {
            optionsPickerUtil.setPicker(optionsListsType1, optionsListsType2);
        }

        optionsPickerUtil.show();
    }

    /**
     * Requests the user's per-game levels and writes each one into gameLevelList at that game's
     * index; games not in gameIDList are skipped. It then sets PowerLevel for the current GameID
     * and calls setPageView. An error also reaches setPageView, with every level left at 初级.
     */
    private void getUserLevels() {
        userLevelValues.clear();
        userLevelValues.add(Util.getUserId() + "");
        userLevelValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(UserLevel, userLevelArrayKeys, userLevelValues).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            UserLevelBean userLevelBean = GsonTools.changeGsonToBean(json, UserLevelBean.class);
                            if (userLevelBean.getReturnCode() == 1) {
                                if (userLevelBean.getResult() != null && userLevelBean.getResult().size() > 0) {
                                    for (UserLevelBean.ResultBean resultBean : userLevelBean.getResult()) {
                                        if (gameIDList.contains(resultBean.getGameID())) {
                                            int GamePowerLevel = resultBean.getPowerLevel();
                                            // Level 3 reads 高级, 2 reads 中级, and anything else 初级.
                                            // For example, game 100 at level 2 puts 中级 at game
                                            // 100's index.
                                            gameLevelList.set(gameIDList.indexOf(resultBean.getGameID()), GamePowerLevel == 3 ? "高级" : (GamePowerLevel == 2 ? "中级" : "初级"));
                                        }
                                    }
                                    if (gameIDList.contains(GameID) && gameLevelList.size() > 0) {
                                        String gameLevel = gameLevelList.get(gameIDList.indexOf(GameID));
                                        int level = 1;
                                        if (gameLevel.equals("高级")) {
                                            level = 3;
                                        } else {
                                            level = gameLevel.equals("中级") ? 2 : 1;
                                        }
                                        PowerLevel = level;
                                    }
                                }
                            }
                            setPageView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setPageView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads the saved settings row and copies it into the fields, switches and labels. Only type 1
     * also takes the stored game and the zone label from it. Any reply that reaches onNext,
     * including an empty one, and any error end in getGameList, which continues the chain.
     */
    private void getUserSet(int type) {
        userLevelValues.clear();
        userLevelValues.add(Util.getUserId() + "");
        userLevelValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Setting, userLevelArrayKeys, userLevelValues).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            UserSetBean userSetBean = GsonTools.changeGsonToBean(json, UserSetBean.class);
                            LogUtil.e("设置:" + json);
                            if (userSetBean.getReturnCode() == 1) {
                                if (userSetBean.getResult() != null && userSetBean.getResult().size() > 0) {
                                    // Only the first row is read.
                                    UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
                                    if (resultBean != null) {
                                        // Stored before the flags are copied, so from here on
                                        // UpdateSetting and the sex dialog accept requests.
                                        resultBeanc = resultBean;
                                        if (type == 1) {
                                            GameID = resultBean.getGameID();
                                            tvGame.setText(resultBean.getGame());
                                            // Shows the game block only for 107, 100 and 156;
                                            // setPageView later also hides it for 124.
                                            ll_game_set.setVisibility(GameID == 107 || GameID == 100 || GameID == 156 ? View.VISIBLE : View.GONE);
                                        }
                                        zone1 = resultBean.getZone();
                                        IsRecommendedPrice = resultBean.isIsRecommendedPrice();
                                        IsCloseQQ = resultBean.getIsCloseQQ();
                                        IsCloseBtn = resultBean.getIsCloseBtn();
                                        IsPreferred = resultBean.getIsGoodPrice();
                                        AutoReply1 = resultBean.getAutoReply1();
                                        AutoReply2 = resultBean.getAutoReply2();
                                        AutoReply3 = resultBean.getAutoReply3();
                                        IsGaoShou = resultBean.getIsGaoShou();
                                        IsStudio = resultBean.getIsStudio();
                                        IsStudio1 = resultBean.getIsStudio();
                                        IsHighShow = resultBean.getIsHighShow();
                                        InviteBossOnOff = resultBean.getInviteBossOnOff();//0：关闭  1：开启
                                        MinServerRate = resultBean.getMinServerRate();
                                        MaxServerRate = resultBean.getMaxServerRate();
                                        setElsePage();
                                        setAutoReply();
                                        // Loaded after setElsePage and setAutoReply, which do not
                                        // read it; setPageView later uses it for the order-type
                                        // label.
                                        IsPub = resultBean.getIsPub();
                                        // Switch states follow the inverted flags: a stored
                                        // IsCloseQQ of 0 shows the QQ switch checked.
                                        qq_switch_button.setChecked(IsCloseQQ == 0);
                                        zhiding_switch_button.setChecked(IsCloseBtn == 0);
                                        switchButton.setChecked(IsRecommendedPrice == 1);
                                        // A loaded hidden state sends no change event, so it
                                        // clears the flag and the first later toggle of that
                                        // switch is posted. Nothing sets the preferred switch, so
                                        // loading clears first3.
                                        if (IsCloseQQ == 1)
                                            first1 = false;
                                        if (IsCloseBtn == 1)
                                            first2 = false;
                                        first3 = false;
                                        EwmUrl = resultBean.getEwmUrl();
                                        Heroes = resultBean.getHeroes();
                                        Position = resultBean.getPosition();
                                        lolHeroes = resultBean.getLoLHeroes();
                                        lolPosition = resultBean.getLoLPosition();
                                        // Zones are stored joined by |, as A|B, and shown
                                        // separated by spaces with a trailing space, as A B.
                                        // UpdateSetting turns the trimmed label back into A|B.
                                        String[] split = zone1.split("\\|");
                                        StringBuffer zones = new StringBuffer();
                                        for (int i = 0; i < split.length; i++) {
                                            zones.append(split[i]);
                                            zones.append(" ");
                                        }
                                        LogUtil.e("切换游戏" + resultBean.getGame() + "," + tvGame.getText().toString());
                                        if (type == 1)
                                            tvDevice.setText(zones.toString());

                                        // The hero and position labels and the stored jdPosition
                                        // follow the game family: 100 and 156 read the lol fields,
                                        // 107 the plain ones, and any other game gets empty text.
                                        tv_hero.setText(GameID == 100 || GameID == 156 ? lolHeroes : GameID == 107 ? Heroes : "");
                                        tv_pos.setText(GameID == 100 || GameID == 156 ? lolPosition : GameID == 107 ? Position : "");
                                        SPHelper.putFixedString(getApplicationContext(), "jdPosition", GameID == 100 || GameID == 156 ? lolPosition : GameID == 107 ? Position : "");
                                        SPHelper.putFixedString(getApplicationContext(), "jdGame", GameID + "");//当前选择的游戏Id

                                        setPreferredSwitch();
                                        // Loads the hero names that the hero picker for this game
                                        // will offer.
                                        GetHeroDatas(GameID + "");
                                        // The invite-boss row is shown only after a successful
                                        // load. On the first load, its switch listener is attached
                                        // later, in getGameList.
                                        rl_showin_fdz.setVisibility(View.VISIBLE);
                                        fdz_switch.setChecked(InviteBossOnOff == 1);
                                    }
                                }
                            }
                        }
                        // Runs for every reply that reaches onNext, so the game lists and
                        // listeners are set up even when no settings row came back.
                        getGameList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        getGameList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Zone text of the loaded row, in the A|B form.
     */
    private String zone1;

    /**
     * Posts the full settings snapshot; the type only chooses the messages and the follow-up: -1
     * device, 1 game, 2 order type, 3 recommended price, 4 QQ, 5 post button, 6 preferred, 7
     * heroes, 8 position, 9 replies, 10 high show, 11 sex. Because every field is sent, changing
     * one setting also re-sends all the others as they are currently held.
     */
    private void UpdateSetting(int type) {
        if (resultBeanc == null) {
            return;
        }
        LogUtil.e("更新设置:" + GameID + "\t");
        updateSettingValues.clear();
        updateSettingValues.add(Util.getUserId() + "");
        updateSettingValues.add(GameID + "");
        updateSettingValues.add(IsPub + "");
        updateSettingValues.add(IsRecommendedPrice + "");
        updateSettingValues.add(IsCloseQQ + "");
        updateSettingValues.add(IsCloseBtn + "");
        updateSettingValues.add(IsPreferred + "");
        updateSettingValues.add(IsHighShow + "");

        updateSettingValues.add(EwmUrl);
        updateSettingValues.add(GameID == 100 || GameID == 156 ? lolHeroes : GameID == 107 ? Heroes : "");
        updateSettingValues.add(GameID == 100 || GameID == 156 ? lolPosition : GameID == 107 ? Position : "");
        StringBuffer zones = new StringBuffer();
        // The device label is split on spaces and rejoined with |. For example, A B with a
        // trailing space trims to A B and becomes A|B; a single name is sent as it is, and an
        // empty label as an empty string.
        if (!TextUtils.isEmpty(tvDevice.getText().toString().trim())) {
            String[] split = tvDevice.getText().toString().trim().split(" ");
            if (split.length == 1)
                zones.append(split[0]);
            else {
                for (int i = 0; i < split.length - 1; i++)
                    zones.append(split[i] + "|");
                zones.append(split[split.length - 1]);
            }
            updateSettingValues.add(zones.toString());
        } else
            updateSettingValues.add("");

        updateSettingValues.add(AutoReply1);
        updateSettingValues.add(AutoReply2);
        updateSettingValues.add(AutoReply3);
        updateSettingValues.add(resultBeanc.getSex() + "");
        updateSettingValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(UpdateSetting, UpdateSettingArrayKeys, updateSettingValues).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            LogUtil.e("返回:" + json);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(json);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    // Every success posts refreshAccept, then picks a follow-up by
                                    // type.
                                    EventBus.getDefault().post(true, "refreshAccept");
                                    if (type == 11) {
                                        ToastUtils.showShort("性别设置成功");
                                    } else if (type == -1) {
                                        ToastUtils.showShort("设备设置成功");
                                    } else if (type == 1) {
                                        getUserSet(1);
                                    } else {
                                        // Types 3, 4 and 6 read the field just posted to say on or
                                        // off. Type 5, and any type not named here, falls through
                                        // to the post-button message.
                                        ToastUtils.showShort(type == 10 ? "高手推荐展示修改成功" : (type == 9 ? "私聊自动回复修改成功" : (type == 7 ? "擅长英雄修改成功" : type == 8 ? "擅长位置修改成功" : type == 1 ? "游戏修改成功" : (type == 2 ? "订单类型修改成功" : (
                                                type == 3 ? (IsRecommendedPrice == 1 ? "高级代练特权已开启" : "高级代练特权已关闭") : (type == 6 ? (IsPreferred == 0 ? "仅显示优选订单开" : "仅显示优选订单关") : (type == 4 ? (IsCloseQQ == 1 ? "联系QQ已隐藏" : "联系QQ已显示") : (IsCloseBtn == 1 ? "接单码发单按钮已隐藏" : "接单码发单按钮已显示"))))))));
                                    }
                                    // Reply labels are refreshed only after the server accepts the
                                    // replies; setAutoReply is the only place that writes them.
                                    if (type == 9) {
                                        setAutoReply();
                                    }
                                } else {
                                    if (type == 11) {
                                        ToastUtils.showShort("性别设置失败");
                                    } else if (type == -1) {
                                        ToastUtils.showShort("设备设置失败");
                                    } else if (type == 1) {
                                        ToastUtils.showShort("切换游戏失败");
                                    } else {
                                        // Only replies are rolled back on failure; switches and
                                        // the other fields keep the value the user chose.
                                        if (type == 9) {
                                            AutoReply1 = oldAutoReply1;
                                            AutoReply2 = oldAutoReply2;
                                            AutoReply3 = oldAutoReply3;
                                        }
                                        ToastUtils.showShort(type == 10 ? "高手推荐展示修改失败" : (type == 9 ? "私聊自动回复修改失败" : (type == 7 ? "擅长英雄修改失败" : type == 8 ? "擅长位置修改失败" : type == 6 ? "仅显示优选订单修改失败" : type == 1 ? "游戏修改失败" : (type == 2 ? "订单类型修改失败" : type == 3 ? "高级代练特权修改失败" : (type == 4 ? "联系QQ修改失败" : "接单码发单按钮修改失败")))));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error rolls back replies the same way, and the toast is the
                        // same for every type.
                        if (type == 9) {
                            AutoReply1 = oldAutoReply1;
                            AutoReply2 = oldAutoReply2;
                            AutoReply3 = oldAutoReply3;
                        }
                        ToastUtils.showShort("网络异常，设置失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Each flag starts true and is cleared once; after that, its switch posts every change.
     */
    private boolean first1 = true, first2 = true, first3 = true;
    /**
     * Names for the device dialog, replaced by a new list on each getZone call.
     */
    private List<String> gameDeviceList2;
    private StringBuffer sb2;
    /**
     * Names ticked in the open device dialog, started empty each time the dialog opens.
     */
    private List<String> zone;

    /**
     * 获取游戏列表
     */
    private void getGameZoneServerList() {
        // The loading dialog shown here is hidden by setPageView once the levels arrive, or by
        // onError below.
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable
                .just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        gameZoneServerList = gameZoneServerListBeans;
                        // Settings load only after the game list is in place, because getGameList
                        // reads it.
                        getUserSet(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse failure stops the chain: no settings, game lists or switch
                        // listeners are loaded.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取游戏设备
    private void getZone(final int gameID) {
        // Fetches device data for all games, keeps the names of the entry whose id equals gameID,
        // and opens the selection dialog with them. A non-empty reply always opens the dialog,
        // even if no names were found. An empty reply shows a toast, and request errors are
        // ignored.
        LogUtil.e("游戏id:" + gameID);
        gameDeviceList2 = new ArrayList<>();
        Http.GetHttpDL3(new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("游戏区服:" + result);
                if (!result.equals("")) {
                    List<GameDeviceData> list = null;
                    try {
                        // A parse error leaves list null, so the dialog opens with no names.
                        list = GsonTools.fromJsonArray(result, GameDeviceData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getGameID() == gameID) {
                                // A non-null zone list is used even when it is empty; PG type
                                // names are read only when the zone list is null.
                                if (list.get(i).getZoneList() != null) {
                                    List<GameDeviceData.ZoneListBean2> gameZoneServerListBeans = list.get(i).getZoneList();
                                    if (gameZoneServerListBeans.size() > 0) {
                                        for (int m = 0; m < gameZoneServerListBeans.size(); m++) {
                                            String itemName = gameZoneServerListBeans.get(m).getZoneName();
                                            gameDeviceList2.add(itemName);
                                        }
                                    }
                                } else if (list.get(i).getPGList() != null && (list.get(i).getPGList().size() > 0)) {
                                    List<GameDeviceData.PGListBean> gamePgServerListBeans = list.get(i).getPGList();
                                    for (int m = 0; m < gamePgServerListBeans.size(); m++) {
                                        String itemName1 = gamePgServerListBeans.get(m).getPGTypeName();
                                        LogUtil.e("区服:" + itemName1);
                                        gameDeviceList2.add(itemName1);
                                    }
                                }
                            }
                        }
                    }

                    showGameDevice();
                } else {
                    ToastUtils.showShortCENTER("暂无游戏设备可选择");
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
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

    //设备列表
    private void showGameDevice() {
        // Builds a dialog that lists gameDeviceList2 in a three-column grid. Ticked names collect
        // in zone and are applied only on confirm.
        zone = new ArrayList<>();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_gamedevice, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen width, for example 864 px on a 1080 px screen.
        params.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(params);

        TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_ok);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with nothing ticked only closes the dialog and keeps the current
                // label.
                if (zone != null && zone.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int m = 0; m < zone.size(); m++) {
                        sb.append(zone.get(m) + " ");
                    }
                    // The label holds each name followed by a space, as A B; UpdateSetting(-1)
                    // reads this label back to build the Zone value.
                    tvDevice.setText(sb);

                    sb2 = new StringBuffer();
                    if (zone.size() > 1) {
                        for (int m = 0; m < zone.size(); m++) {
                            if (m < zone.size() - 1) {
                                sb2.append(zone.get(m) + "|");
                            }
                        }

                        sb2.append(zone.get(zone.size() - 1));
                        LogUtil.e("游戏设备:" + sb2);
                    } else if (zone.size() == 1) {
                        sb2.append(zone.get(0));
                    }
                    UpdateSetting(-1);
                }
                dialog.dismiss();
            }
        });

        RecyclerView rlcy_game = (RecyclerView) inflate.findViewById(R.id.rlcy_game);
        rlcy_game.setLayoutManager(new GridLayoutManager(this, 3));
        GameDeviceAdapter gameDeviceAdapter = new GameDeviceAdapter(this, gameDeviceList2);
        rlcy_game.setAdapter(gameDeviceAdapter);

        gameDeviceAdapter.setOnRecycleViewListener(new GameDeviceAdapter.OnRecycleViewListener() {
            @Override
            public void onItemClick(View view, int position, List<String> list) {
                TextView tvDevicie = (TextView) view.findViewById(R.id.tv_devicie);
                ImageView ivdevicieCheck = (ImageView) view.findViewById(R.id.iv_devicie_check);//check选中
                ImageView ivDevicie = (ImageView) view.findViewById(R.id.iv_device);//默认

                // The check icon's visibility is the tick state: a hidden icon adds the name and a
                // shown one removes it.
                boolean checkIfShown = ivdevicieCheck.isShown();//区分被点击的是选中还是未被选中
                if (!checkIfShown) {
                    zone.add(list.get(position));
                    ivdevicieCheck.setVisibility(View.VISIBLE);
                } else {
                    if (zone.size() > 0) {
                        for (int i = 0; i < zone.size(); i++) {
                            if (list.get(position).equals(zone.get(i))) {
                                zone.remove(i);
                            }
                        }
                    }
                    ivdevicieCheck.setVisibility(View.GONE);
                }
            }
        });
    }

    //获取英雄
    private void getNewHeroList() {
        // Needs the hero names that GetHeroDatas loaded; without them the click does nothing.
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        io.reactivex.Observable
                .just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        // Runs on the io thread. sortList1 and letters are written here and read
                        // in onNext, after observeOn has moved to the main thread.
                        sortList1 = new ArrayList<>();
                        List<String> allLetter = new ArrayList<>();
                        for (String str : heroList) {
                            List<String> listPingYin = new ArrayList<>();
                            List<String> listPingYin2 = new ArrayList<>();
                            List<String> list = new ArrayList<String>();
                            list.add(str);

                            if (!list.isEmpty()) {
                                for (String item : list) {
                                    // Each name gives two pinyin forms: one joined with no
                                    // separator, and one split on commas into an entry per
                                    // character.
                                    listPingYin.add(Pinyin.toPinyin(item, ""));
                                    listPingYin2.addAll(Arrays.asList(Pinyin.toPinyin(item, ",").split(",")));
                                }
                            }
                            String mFirstLetter = "";

                            if (!listPingYin2.isEmpty()) {
                                // The first character of the first entry, uppercased, is the index
                                // letter if it is A to Z. Any other first character gives an empty
                                // letter; that hero then belongs to no letter group, although it
                                // stays in sortList1.
                                mFirstLetter = listPingYin2.get(0).substring(0, 1).toUpperCase();
                                if (mFirstLetter.matches("[A-Z]")) {
                                } else {
                                    mFirstLetter = "";
                                }
                            }
                            if (!TextUtils.isEmpty(mFirstLetter)) {
                                mFirstLetter = mFirstLetter.toUpperCase();
                                if (!allLetter.contains(mFirstLetter)) {
                                    allLetter.add(mFirstLetter);
                                }
                            }
                            sortList1.add(new ItemHeroEntity(str, false, list, mFirstLetter, listPingYin2, listPingYin, 4, null, null));
                        }
                        // The letters are sorted, and each yields one type-6 header entry that
                        // carries the heroes with that letter, in hero-list order, plus the full
                        // sortList1. Per-hero entries use type 4.
                        Collections.sort(allLetter);
                        List<ItemHeroEntity> dataEntityList = new ArrayList<>();
                        for (String first : allLetter) {
                            List<HeroEntity> heroEntities=new ArrayList<>();
                            for (ItemHeroEntity data : sortList1) {
                                if (first.equals(data.getSortLetters())) {
                                    heroEntities.add(new HeroEntity(data.getmValue(), false));

                                }
                            }
                            dataEntityList.add(new ItemHeroEntity("", false, null, first, null, null, 6, null, null,sortList1,heroEntities));
                        }
                        letters = new ArrayList<>();
                        Collections.sort(allLetter);
                        for (String first : allLetter) {
                            letters.add(new HeroEntity(first, false));
                        }
                        return dataEntityList;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> listData) {
                        HeroScreenPopup heroScreenPopup = HeroScreenPopup.creat();
                        // The result is a comma-joined list of names. It is stored by game family
                        // as in UpdateSetting, posted with type 7, and shown with spaces in place
                        // of the commas.
                        heroScreenPopup.setOnClick((result, text) -> {
                            if (GameID == 100 || GameID == 156) {
                                lolHeroes = result;
                            } else if (GameID == 107) {
                                Heroes = result;
                            }

                            UpdateSetting(7);
                            tv_hero.setText(result.contains(",") ? result.replace(",", " ") : result);
                        });
                        // Studio accounts may choose up to 10 heroes; other accounts keep the
                        // popup's own limit.
                        if (IsStudio1 == 1) {
                            heroScreenPopup.setMaxCheckHero(10);
                        }
                        heroScreenPopup.setItemEntitys(listData, letters,sortList1);
                        heroScreenPopup.show(getSupportFragmentManager(), "");
                        heroScreenPopup.setHeroPopOnClick((hero, pos) -> {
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

    //获取英雄内容
    private void GetHeroDatas(String GameID) {
        // Requests this game's hero names; GetHttp stores them in heroList.
        String url = "revision/" + "GameHeroes";
        String[] arry = new String[]{"GameID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(GameID);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, arry, list);
    }

    /**
     * 执行网络请求
     */
    private void GetHttp(String url, String arry[], List<String> list) {
        Observable.getInstance().GetHttp(url, arry, list).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(s, AllHeroEntity.class);
                            if (allHeroEntity.getReturnCode() == 1) {
                                if (allHeroEntity.getResult() != null && allHeroEntity.getResult().size() > 0) {
                                    // A reply with no names, or a failed request, leaves heroList
                                    // as it was, which may hold an earlier game's names.
                                    heroList = allHeroEntity.getResult();
                                }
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

    //发单邀请老板下单 开关设置
    private void updateSettingInviteBoss() {
        // Sends the invite-boss flag by itself, independent of UpdateSetting and of the loaded
        // settings row.
        String url = "revision/" + "UpdateSettingInviteBoss";
        String[] arry = new String[]{"UserID", "OnOff", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(InviteBossOnOff + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp1(url, arry, list);
    }

    /**
     * 执行网络请求
     */
    private void GetHttp1(String url, String arry[], List<String> list) {
        // Shows a long toast on success and the server's Message on a rejection; errors and
        // unparsable text show nothing.
        Observable.getInstance().GetHttp(url, arry, list).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    ToastUtils.showLong("设置邀请老板下单成功");
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            }
                        } catch (Exception e) {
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

    private void setPreferredSwitch() {
    }

}
