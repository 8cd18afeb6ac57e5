/*
 * Drives the home order-taking screen. It turns server responses, given as JSON strings or
 * ObsResultBean, into state on the shared HomeParams object, then pushes that state into the
 * HomeFragment's list adapter, filter bars and views. Requests go out through NetworkTools, and
 * several handlers start the next request: the game/zone list result calls changeGame, changeGame
 * asks for the online count, and the online-count result then requests the order list. Navigation
 * methods build Intents from HomeParams and start other activities, and some of them first require
 * a non-zero user id. Two CountDownTimer fields drive the browse-reward hint and the zero-price
 * activity countdown, and each is cancelled before it is replaced.
 */
package com.ixdador.platform.fragment.homeorder.presenters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.AutoOrderActivity;
import com.ixdador.platform.activity.AutoOrderEffectActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.StartAutoOrderActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.history.FootMarkActivity;
import com.ixdador.platform.activity.history.HomeSearchActivity;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.officialgroup.OfficialGroupActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.red_envelopes.RedEnvelDialog;
import com.ixdador.platform.activity.user.red_envelopes.entity.TicketTipsBean;
import com.ixdador.platform.activity.zero.ZeroOrdListActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.GetUserZeroAcceptRightBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.ScreenResultEntity;
import com.ixdador.platform.entity.SearchBean;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.UserAcceptLevelBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.dialog.HomeShareDialog;
import com.ixdador.platform.fragment.entity.AutoBean;
import com.ixdador.platform.fragment.entity.FilterBarTriggerEntity;
import com.ixdador.platform.fragment.entity.HomeAdvHintEntity;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.fragment.homeorder.HomeFragment;
import com.ixdador.platform.fragment.homeorder.entity.HmEntrBtListEntity;
import com.ixdador.platform.fragment.homeorder.entity.HomeTopAcitivtyModel;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.ProgressSubscriber;
import com.ixdador.platform.http.base.SubscriberOnNextListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.LoadingDiaLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Keeps no screen state of its own apart from the two timers. All list, filter and game state
 * lives in homeParams, which the fragment and NetworkTools also hold, so changes made here are
 * what they read next.
 */
public class HomePresenters {
    HomeFragment fragment;
    FragmentManager manager;
    HomeParams homeParams;
    NetworkTools networkTools;
    Activity activity;
    /**
     * countDownTimer runs the browse-reward hint started by setIntegralView; countDownTimer1 runs
     * the zero-price activity countdown started by timer(). Both are public, so other code can
     * cancel them through cancelCountDownTimer.
     */
    public CountDownTimer countDownTimer, countDownTimer1;

    /**
     * Not used for subscriptions in this class; it is only handed on to HomeShareDialog in
     * handleUserInfo1.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Stores the collaborators unchecked. Most methods dereference fragment, homeParams and
     * networkTools directly, so all of them must be non-null before any other call.
     */
    public HomePresenters(HomeFragment fragment, HomeParams homeParams, NetworkTools networkTools, Activity activity, FragmentManager manager, CompositeDisposable compositeDisposable) {
        this.activity = activity;
        this.homeParams = homeParams;
        this.manager = manager;
        this.fragment = fragment;
        this.networkTools = networkTools;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Merges one page of orders into homeParams.list. On page 1 the list is replaced and the
     * adapter rebound with the current state. On later pages the new orders are appended after an
     * optional keyword row. An empty page triggers the already-taken order request instead. Any
     * exception, such as a null order list in the bean, is caught and ignored, so the list stays
     * as it was.
     */
    public void setHomeAdapterList(OrderListBean bean) {
        try {
            if (bean.getLevelOrderList().size() > 0) {
                // PageIndex 1 means a pull-to-refresh or first load, so the refresh indicator is
                // finished, not the load-more one.
                if (homeParams.PageIndex == 1) {
                    fragment.smartRefreshLayout.finishRefresh();
                    homeParams.list = bean.getLevelOrderList();
                    fragment.adapter.setLists(homeParams.list, homeParams.state);
                    // The type-2 ad request follows every first page. Its result, in
                    // handleAdvertisingResult, is what inserts or removes the banner placeholder
                    // row in the list just set.
                    networkTools.GetAdvertising(homeParams.GameID, 2);
                } else {
                    fragment.smartRefreshLayout.finishLoadMore();
                    // The keyword row is appended before this page's orders, so it sits between
                    // the previous page and the new one.
                    addKeyWordList();
                    homeParams.list.addAll(bean.getLevelOrderList());
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (bean.getLevelOrderList().size() == 0) {
                LogUtil.e("获取已抢列表3");
                // A page with no orders switches to the already-taken order list rather than
                // leaving the screen blank.
                networkTools.AlreadyOrderList();
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Removes every banner placeholder row (item type 3). It goes through Iterator.remove because
     * removing from the list during a for-each loop would throw ConcurrentModificationException.
     */
    private void removeBannerListBean() {
        if (homeParams.list != null && homeParams.list.size() > 0) {
            Iterator<OrderListBean.LevelOrderListBean> iterator = homeParams.list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getItemType() == 3) {
                    iterator.remove();
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Inserts one banner placeholder row (item type 3). With at least two rows it goes at index 2,
     * so with five orders the banner becomes the third row and the old rows 2..4 move to 3..5. A
     * shorter list gets it appended. A null list is created holding only the banner, and setEmpty
     * then updates the empty and end views.
     */
    private void addBannerListBean() {
        if (homeParams.list != null) {
            if (homeParams.list.size() >= 2) {
                OrderListBean.LevelOrderListBean bean = new OrderListBean.LevelOrderListBean();
                bean.setItemType(3);
                homeParams.list.add(2, bean);
                fragment.adapter.notifyDataSetChanged();
            } else if (homeParams.list.size() < 2) {
                OrderListBean.LevelOrderListBean bean = new OrderListBean.LevelOrderListBean();
                bean.setItemType(3);
                homeParams.list.add(bean);
            }
        } else {
            homeParams.list = new ArrayList<>();
            OrderListBean.LevelOrderListBean bean = new OrderListBean.LevelOrderListBean();
            bean.setItemType(3);
            homeParams.list.add(bean);
            setEmpty();
        }
    }

    /**
     * Finishes the refresh indicator and picks the empty-state views from RecordCount and paging.
     * With no records only the empty image shows. Otherwise tv_empty, the end-of-list text, shows
     * once the loaded pages cover RecordCount.
     */
    public void setEmpty() {
        fragment.smartRefreshLayout.finishRefresh();
        if (homeParams.RecordCount == 0) {
            showEmptyImg(true);
            fragment.tv_empty.setVisibility(View.GONE);
        } else {
            // Example: PageSize 10 and RecordCount 25 give 2*10=20<25 on page 2, so tv_empty is
            // hidden. On page 3, 30>=25, so it is shown.
            if (homeParams.PageIndex * homeParams.PageSize >= homeParams.RecordCount) { //加载到了最后一页
                fragment.tv_empty.setVisibility(View.VISIBLE);
                showEmptyImg(false);
            } else {
                fragment.tv_empty.setVisibility(View.GONE);
                showEmptyImg(false);
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /***
     * 列表添加关键字
     */
    public void addKeyWordList() {
        // A keyword row is added only when the keyword feature is on, the game id is "107", no
        // level type filter is set, and the page number is a multiple of KwPage. For example,
        // KwPage 3 adds the row on pages 3, 6 and 9. A KwPage of 0 that reaches the modulo throws
        // ArithmeticException, which setHomeAdapterList catches.
        if (homeParams.KeywordStatus && homeParams.GameID.equals("107") &&
                "".equals(homeParams.levelType) && homeParams.PageIndex % homeParams.KwPage == 0) {
            OrderListBean.LevelOrderListBean bean = new OrderListBean.LevelOrderListBean();
            bean.setShowKeyWord(true);
            homeParams.list.add(bean);
        }
    }


    /**
     * 将起始下标之后的订单下标保存在全局变量中
     *
     * @param s     需要遍历的起始下标
     * @param lists
     */
    public void addBeoverdues(int s, List<OrderListBean.LevelOrderListBean> lists) {
        // Adds each index from s up to lists.size()-1. For example, s=10 with 15 orders adds 10 to
        // 14, and s at or beyond the size adds nothing.
        for (int i = s; i < lists.size(); i++) {
            homeParams.BeoverdueS.add(i);
        }
    }

    /**
     * Builds the fallback entrance-button row for a game. Button codes 1, 2 and 3 match the tags
     * in entranceEnter, and the item type encodes the button count (11 for one, 22 for two, 33 for
     * three). The team-list checks read homeParams.GameID, not the gameID argument; the callers
     * shown pass homeParams.GameID. A game in neither the group list nor the team list, and not
     * "156", yields an empty list.
     */
    public List<HmEntrBtListEntity> getEtrBtList(String gameID) {

        List<HmEntrBtListEntity> etrBtLists = new ArrayList<>();
        HmEntrBtListEntity btListEntity = new HmEntrBtListEntity();
        List<HmEntrBtListEntity.HmEntBtEntity> listsList = new ArrayList<>();
        if (Util.getInstance().GetcontainsGroupGameList().contains(gameID)) {
            if (gameID.equals("107")) {//王者荣耀
                // autoJump 3 is set by handleAutomaticAccept when auto accept is open and Isb is
                // non-zero. It picks the bg_open_auto_order image instead of bg_auto_order.
                listsList.add(new HmEntrBtListEntity.HmEntBtEntity(homeParams.autoJump == 3 ? R.mipmap.bg_open_auto_order_3 : R.mipmap.bg_auto_order_3, 1));
                listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_org_team_3, 2));
                listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_3, 3));
                btListEntity.setItemType(33);
            } else {//非王者荣耀
                if (Util.getInstance().GetTeamGameList().contains(homeParams.GameID)) {
                    listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_org_team_2, 2));
                    listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_2, 3));
                    btListEntity.setItemType(22);
                } else {
                    listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_1, 3));
                    btListEntity.setItemType(11);
                }
            }
        } else if (Objects.equals(gameID, "156")) {
            listsList.add(new HmEntrBtListEntity.HmEntBtEntity(homeParams.autoJump == 3 ? R.mipmap.bg_open_auto_order_2 : R.mipmap.bg_auto_order_2, 1));
            listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_org_team_2, 2));
            btListEntity.setItemType(22);
        } else {
            if (Util.getInstance().GetTeamGameList().contains(homeParams.GameID)) {
                listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_org_team_1, 2));
                btListEntity.setItemType(11);
            }
        }

        // The row is only added when at least one button was chosen, so callers can get an empty
        // list but never a row with no buttons.
        if (listsList.size() > 0) {
            btListEntity.setList(listsList);
            etrBtLists.add(btListEntity);
        }

        return etrBtLists;
    }

    /***
     * tag  1 自动转单  2 组队大厅  3  官方组队
     * @param tag
     */
    public void entranceEnter(int tag) {
        switch (tag) {
            case 1:
                autoOrderIntent();
                break;
            case 2:
                fragment.UserAction(UAParms.Menu_Take_Order, UAParms.Action_Team1);
                toDoubleRowListAc();
                break;
            case 3:
                toOfficialGroupAc();
                break;
        }
    }

    /**
     * Resets the screen for the current game. It saves the game, clears the list, and re-requests
     * the zero-price rights and entrance buttons. It then resets both filter bars' label buttons,
     * logs the game-specific user action, and finally asks for the online count. homeParams.list
     * must be non-null because it is cleared unconditionally.
     */
    public void changeGame() {
        //保存游戏标识
        SPHelper.saveGame(TextUtils.isEmpty(homeParams.GameID) ? 107 : Integer.parseInt(homeParams.GameID), TextUtils.isEmpty(homeParams.GameID) ? "王者荣耀" : homeParams.GameName, 1);
        homeParams.list.clear();
        fragment.adapter.notifyDataSetChanged();
        networkTools.GetUserZeroAcceptRight(homeParams.GameID); // 0元接单
        networkTools.getGameActivity(homeParams.GameID); // 入口按钮
        fragment.filterBarView.initLabeScreentBtn();
        fragment.filterBarViewMask.initLabeScreentBtn();

        // Game "107" logs Action_Take_Order1, "100" logs Action_Take_Order2, and every other game
        // logs Action_Take_Order3.
        String str5 = Objects.equals(homeParams.GameID, "107") ? UAParms.Action_Take_Order1 : Objects.equals(homeParams.GameID, "100") ? UAParms.Action_Take_Order2 : UAParms.Action_Take_Order3;
        fragment.UserAction(UAParms.Menu_Take_Order, str5);

        // This comes last because handleUserOnlineResult requests the order list. The fresh orders
        // therefore load after the other requests for this game have been sent.
        networkTools.UserOnline();
    }


    /**
     * Fades the label bar background in with the scroll fraction. The interpolated value scales to
     * an alpha on a fixed light grey; for example, an interpolation of 0.5 gives (int)127.5 = 127.
     */
    public void changeFilterBarBgColor(float fraction) {
        int alpha = (int) (fragment.interpolator.getInterpolation(fraction) * 255);
        int color = Color.argb(alpha, 248, 249, 250);
        fragment.filterBarView.rl_label.setBackgroundColor(color);
    }

    /**
     * Truncates to limit characters plus "...". For example, "abcdef" with limit 4 gives
     * "abcd...". Text exactly limit long is returned unchanged, and null becomes "".
     */
    public String getLimitedText(String text, int limit) {
        if (text != null) {
            if (text.length() > limit) {
                return text.substring(0, limit) + "...";
            } else {
                return text;
            }
        }

        return "";
    }

    public void showEmptyImg(boolean b) {
        fragment.rl_img_empty.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the saved accept level for a game. Every entry is scanned and the last one whose
     * game id matches wins. If none matches, or the match is empty, the default accept level is
     * used. It returns "" when no bean is saved or the level list is empty, and then the default
     * is not consulted either.
     */
    public String getAcceptLevel(String gameId) {

        UserAcceptLevelBean levelBean = SPHelper.getUserAcceptLevel(activity);
        String tag = "";
        String userAcceptLevel = "";
        if (levelBean != null) {
            if (levelBean.getAcceptLevelList() != null && levelBean.getAcceptLevelList().size() > 0) {

                List<UserAcceptLevelBean.AcceptLevelListBean> acceptLevelList = levelBean.getAcceptLevelList();
                for (UserAcceptLevelBean.AcceptLevelListBean j : acceptLevelList) {
                    // Appending "" turns the entry's game id into a string so it can be compared
                    // with the string gameId. gameId must be non-null.
                    if (gameId.equals(j.getGameID() + "")) {
                        userAcceptLevel = j.getAcceptLevel();
                    }
                }

                if (TextUtils.isEmpty(userAcceptLevel)) {    //如果用户接单等级为空 查收默认接单等级
                    tag = levelBean.getDefaltAcceptLevel();
                } else {
                    tag = userAcceptLevel;
                }


            }
        }
        return tag;
    }

    /**
     * d is in seconds and is multiplied to milliseconds, so 90 becomes a 90000 ms countdown. The
     * previous zero-price timer is cancelled first so only one keeps writing to the text view.
     */
    public void timer(long d, TextView txt_times) {

        if (countDownTimer1 != null)
            countDownTimer1.cancel();
        countDownTimer1 = createCountDownTimer(d * 1000, CountdownType.TYPE_1, txt_times);
    }

    /**
     * 倒计时
     *
     * @param d  倒计时时长
     * @param tv 需要赋值的TextView
     */
    public CountDownTimer createCountDownTimer(long d, CountdownType type, TextView... tv) {
        return new CountDownTimer(d, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = "";
                switch (type) {
                    case TYPE_1:
                        time = TimeUtil.generateTime(millisUntilFinished);
                        tv[0].setText(time);
                        break;
                }
            }

            @Override
            public void onFinish() {
                switch (type) {
                    case TYPE_1:
                        fragment.rl_zero.setVisibility(View.GONE);
                        break;
                }
            }
        }.start();
    }


    /**
     * 弹窗提示
     */
    public void showDialog(int paramInt) {
        // The flag is set as soon as the dialog is built. autoOrderIntent skips this warning while
        // the flag is true, so it is not shown again on the next attempt.
        MyApplication.getInstance().setOpenShowJD(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = fragment.getLayoutInflater().inflate(R.layout.dialog_agent_delete, null);
        TextView tv_center = inflate.findViewById(R.id.tv_content);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        tv_ok.setText("继续");
        tv_cancel.setText("去充值");
        tv_ok.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_new_gay));
        tv_cancel.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blue9));
        tv_center.setText("您当前的可用资金低于50元，可能会错过一些高价订单。请确认是否继续接单。");

        builder.setView(inflate);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width; for example, 1080 px gives 864 px.
        attributes.width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(attributes);

        inflate.findViewById(R.id.rl_cancel)
                .setOnClickListener(
                        (View v) -> {
                            // paramInt 1 opens AutoOrderEffectActivity with no custom transition.
                            // Any other value opens AutoOrderActivity with the enter/exit
                            // animation, matching the autoJump 1 and 2 branches of
                            // autoOrderIntent.
                            Class c = paramInt == 1 ? AutoOrderEffectActivity.class : AutoOrderActivity.class;
                            activity.startActivity(new Intent(activity, c));
                            if (paramInt != 1)
                                activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                            dialog.dismiss();
                        });

        inflate.findViewById(R.id.rl_delete)
                .setOnClickListener(
                        (View v) -> {
                            activity.startActivity(new Intent(activity, RechargeActivity.class));
                            dialog.dismiss();
                        });
        dialog.show();
    }

    /**
     * 设置浏览得积分信息并开始倒计时
     *
     * @param txt_hint
     * @param integral
     */

    public void setIntegralView(TextView txt_hint, int integral, RelativeLayout rl_parent) {
        if (integral > 0) {
            rl_parent.setVisibility(View.VISIBLE);
            txt_hint.setText("滑动浏览得代币");
            // Records the start time in seconds as a string on homeParams, apparently so the
            // browse duration can be measured against it later.
            homeParams.startDate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            if (countDownTimer != null)
                countDownTimer.cancel();
            // The extra second is there because integer division truncates: a remaining 10999 ms
            // shows as 10s. With integral 10 the timer is 11000 ms long, and the finish text
            // replaces the count at the end.
            countDownTimer = new CountDownTimer(((integral + 1) * 1000), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int times = (int) (millisUntilFinished / 1000);
                    txt_hint.setText("倒计时" + times + "s");
                }

                @Override
                public void onFinish() {
                    txt_hint.setText("任务完成");
                }
            }.start();
        }
    }

    /**
     * Cancels the given timer and then calls its onFinish directly, so its finish-time UI change,
     * such as hiding the zero-price panel, happens at once. A null timer is ignored. The parameter
     * shadows the field of the same name.
     */
    public void cancelCountDownTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * 显示加载框
     */
    public void showDialog(FragmentManager manager) {
        if (fragment.diaLog != null && fragment.diaLog.isVisible()) {
            fragment.diaLog.dismiss();
        }

        fragment.diaLog = LoadingDiaLog.create("");
        fragment.diaLog.show(manager, "dialog");
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment's state has already been saved, so
     * this is fine to call from late network callbacks.
     */
    public void dismissLoading() {
        if (fragment.diaLog != null) {
            fragment.diaLog.dismissAllowingStateLoss();
        }
    }

    /**
     * 解析游戏及大区列表
     */
    public void analysisZoneServerLists() {
        BaseObserverHelper.getInstance().toSubscribe(Observable.create(new ObservableOnSubscribe<List<GameZoneServerListBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<GameZoneServerListBean>> emitter) throws Exception {
                emitter.onNext(GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""), GameZoneServerListBean.class));
                emitter.onComplete();
            }

        }), new ProgressSubscriber(new SubscriberOnNextListener<List<GameZoneServerListBean>>() {
            @Override
            public void onNext(List<GameZoneServerListBean> result) {
                fragment.returndata(result);
            }
        }, fragment), fragment);
    }

    /**
     * 处理订单未被抢单结果
     *
     * @param result
     */
    public void handleOrderNoRobbedResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("Result") && object.getString("Result").equals(String.valueOf(CommonCode.LOGIN_OUT))) {
                SPHelper.clearSp(MyApplication.getInstance());
                homeParams.ResetAllParam();
                fragment.RefreshList();
                return;
            }
            homeParams.RecordCount = object.optInt("RecordCount");

            // This branch skips setHomeAdapterList, so the already-taken list request made there
            // for an empty page is not sent here.
            if (homeParams.RecordCount == 0) {
                homeParams.list.clear();
                fragment.adapter.notifyDataSetChanged();
                networkTools.GetAdvertising(homeParams.GameID, 2); //获取广告信息
            } else {
                setHomeAdapterList(GsonTools.changeGsonToBean(result, OrderListBean.class));
            }

            // Runs after both branches so the refresh indicator finishes and the empty and end
            // views match the new RecordCount.
            setEmpty();
        } catch (JSONException e) {
            LogUtil.e("Error occurred while parsing JSON: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理筛选栏点击方法回调
     *
     * @param event
     */
    public void handleFilterBarClick(FilterBarTriggerEntity event) {
        try {
            switch (event.getMethodName()) {
                case "RefreshList":
                    fragment.RefreshList();
                    break;
                case "changeGame":
                    changeGame();
                    break;
                case "AlreadyOrderList":
                    networkTools.AlreadyOrderList();
                    break;
                case "GetHeroDatas":
                    // Hero data is requested for the game in Parma1 with a fixed second argument
                    // of 1. handleGameHeroesResult then opens the filter screen.
                    networkTools.GetHeroDatas(event.getParma1(), 1);
                    break;
                case "UserAction": //记录用户动作
                    fragment.UserAction(event.getParma1(), event.getParma2());
                    break;
                case "RefreshListNoChange":
                    fragment.RefreshListNoChange();
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析游戏及游戏区规则回调处理事件
     *
     * @param result
     */
    public void handleGameZoneServerListResult(String result) throws Exception {
        SPHelper.putFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, result);
        homeParams.gameZoneServerList = GsonTools.fromJsonArray(result, GameZoneServerListBean.class);

        fragment.initFilterBarView();
        networkTools.LevelOrderCountGame();
        changeGame();
    }

    /**
     * 解析游戏英雄结果
     *
     * @param bean
     */
    public void handleGameHeroesResult(ObsResultBean bean) {
        AllHeroEntity entity = GsonTools.changeGsonToBean(bean.getResult(), AllHeroEntity.class);
        if (entity.getReturnCode() == 1 && entity.getResult() != null) {
            homeParams.heroList = new ArrayList<>(entity.getResult());
            toNewScreenAc(new ArrayList<>(homeParams.heroList));
        }
    }

    /**
     * 获取用户在线结果
     *
     * @param result
     */
    public void handleUserOnlineResult(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        if (!object.isNull("Result") && object.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
            SPHelper.clearSp(MyApplication.getInstance());
            fragment.RefreshList();
            return;
        }

        homeParams.OnlineCount = object.getInt("OnlineCount");
        //OnlineRate:线上比例  在线编辑人数=统计人数*线上比例
        fragment.refreshHeader.setSecendLineTxt("在线" + " " + (int) (homeParams.OnlineCount * homeParams.OnlineRate) + "人");


        networkTools.LevelOrderList();// 获取订单列表
    }

    /**
     * 处理订单详情结果
     *
     * @param bean
     */
    public void handleLevelOrderDetailResult(ObsResultBean bean) throws JSONException {
        JSONObject object = new JSONObject(bean.getResult());
        if (object.isNull("Result")) {
            toOrderDeatilsAc(bean.getResult(), bean.getType());
            return;
        }
        if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {//未登录或者被顶掉
            Util.ToLogin(activity, object.getInt("Result"));
        } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail || object.getInt("Result") == -106) {//订单状态改变
            ToastUtils.showShort("订单状态已改变！");
        } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {//订单已删除
            ToastUtils.showShort("订单已删除！");
        } else {
            if (!object.isNull("Err")) {
                ToastUtils.showShort(object.getString("Err"));
            }

        }
    }

    /**
     * 处理各游戏订单数量结果
     *
     * @param result
     */
    public void handleOrderCountResult(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        if (object.isNull("Result")) {// 判断是否是登录状态
            homeParams.OrderCountGame = GsonTools.fromJsonArray(object.getJSONArray("LevelOrderCountGame").toString(), LevelOrderCountGameBean.class);
            fragment.filterBarViewMask.refreshLevelOrderCounts();
        } else {//退出登录
            if (object.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {// 判断是否是登录状态
                SPHelper.clearSp(MyApplication.getInstance());
            }
        }
    }

    /**
     * 处理关键字是否开启结果
     *
     * @param result
     */
    public void handleKeywordStatusResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getString("ReturnCode").equals("1") && jsonObject.getString("Result").equals("1")) {
            homeParams.KeywordStatus = true;
        }
    }

    /**
     * 处理是否显示红包提示结果
     *
     * @param result
     */
    public void handleTicketTipResult(String result) {
        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
        if (basicsBean.getReturnCode() == 2) {
            return;
        }

        SPHelper.putFixedBoolean(activity, "RedEenveSwith", false);

        TicketTipsBean tipsBean = GsonTools.changeGsonToBean(result, TicketTipsBean.class);
        if (tipsBean.getReturnCode() == 1 && tipsBean.getResult() != null) {
            RedEnvelDialog
                    .create(activity, tipsBean.getResult(), tipsBean.getMessage())
                    .show(fragment.getAppFragmentManager(), "redenvel");
        }
    }

    /**
     * 处理获取首页广告信息
     *
     * @param result
     */
    public void handleAdvertisingResult(String result) {
        ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
        if (shopAdBean == null || shopAdBean.getReturnCode() != 1) {
            fragment.adapter.setBannerList(fragment, new ArrayList<>());
            removeBannerListBean();
            return;
        }

        List<ShopAdBean.ResultBean> bean = shopAdBean.getResult();
        if (bean == null || bean.isEmpty()) {

            fragment.adapter.setBannerList(fragment, new ArrayList<>());
            removeBannerListBean();
            return;
        }
        homeParams.BannerList = bean;
        if (fragment.adapter != null) {

            List<Notice> imgs = new ArrayList<>();
            for (ShopAdBean.ResultBean listBean : homeParams.BannerList) {
                if (!TextUtils.isEmpty(listBean.getImgurl1())) {
                    Notice notice = new Notice();
                    notice.setImageUrl(listBean.getImgurl1());
                    imgs.add(notice);
                }
            }
            // The placeholder row is inserted before the images are set, so the adapter has a
            // banner row to bind them to. With no usable images, any placeholder row is removed
            // instead.
            if (imgs.size() > 0) {
                addBannerListBean();
                fragment.adapter.setBannerList(fragment, imgs);
            } else {
                removeBannerListBean();
            }
        }
    }

    /***
     * 处理获取用户基本信息
     * @param s
     */
    public void handleUserInfo1(String s) {
        AcceptUserBean redBean = GsonTools.changeGsonToBean(s,
                AcceptUserBean.class);
        if (redBean.getReturnCode() == 1 && redBean.getResult() != null
                && redBean.getResult().size() > 0) {
            HomeShareDialog
                    .getInstance()
                    .TransferParamens(redBean.getResult().get(0))
                    .TransferPresenters(fragment.getAppFragmentManager(), activity, networkTools, compositeDisposable)
                    .show(fragment.getAppFragmentManager(),
                            "");
        }
    }

    /**
     * 自动接单是否开启
     *
     * @param s
     */
    public void handleAutomaticAccept(String s) {
        AutoBean bean = GsonTools.changeGsonToBean(s, AutoBean.class);
        if (bean.getReturnCode() == 1) {
            String isOpen = bean.getResult().getIsOpen();//1开启
            homeParams.isOpen = isOpen.equals("1");
            if (isOpen.equals("1")) {
                if (bean.getResult().getIsb() == 0) {
                    homeParams.urlType = bean.getResult().getUrlType();
                    if (homeParams.urlType == 1) {
                        homeParams.autoJump = 1;
                    } else {
                        homeParams.autoJump = 2;
                    }
                } else {
                    homeParams.autoJump = 3;
                }
            }

            if (homeParams.GameID.equals("107") || homeParams.GameID.equals("100")) {
            }
        }
    }

    /**
     * Keeps the first hint entry, or null for a failed or empty result. The filter bar's hint view
     * is shown exactly when an entry was kept.
     */
    public void handleSetOrderListTextResult(String result) {
        HomeAdvHintEntity entity = GsonTools.changeGsonToBean(result, HomeAdvHintEntity.class);
        homeParams.advHintBean = entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0 ? entity.getResult().get(0) : null;
        fragment.filterBarView.showAdvHintView(homeParams.advHintBean != null);
    }

    /***
     * 处理加密链接结果并复制到剪贴板
     * @param result
     */
    public void handleMD5EnStrResult(String result) throws JSONException {
        JSONObject object4 = new JSONObject(result);
        if (object4.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(object4.getString("Result"))) {
            Util.setClipboard(activity, object4.getString("Result"));
            ToastUtils.showShort("复制链接成功");
        } else {
            ToastUtils.showShort(object4.getString("Message"));
        }
    }

    /**
     * 处理获取双排能否打开的结果
     *
     * @param result
     */
    public void handleChatRoomSettingResult(String result) {
        BasicsBean1 bean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
        fragment.filterBarView.setDobleRowTab(bean.getResult().equals("1"),bean.getMessage());
        fragment.filterBarViewMask.setDobleRowTab(bean.getResult().equals("1"),bean.getMessage());
    }

    /**
     * 处理是否开启0元接单返回值
     *
     * @param result
     */
    public void handleUserZeroAcceptRightResult(String result) {
        //0元接单
        GetUserZeroAcceptRightBean zeroAcceptRightBean = GsonTools.changeGsonToBean(result, GetUserZeroAcceptRightBean.class);

        if (zeroAcceptRightBean.getReturnCode().equals("1")) {
            handleZeroAcceptRightContent(zeroAcceptRightBean);
        } else {   //关闭0元接单功能
            fragment.rl_zero.setVisibility(View.GONE);
            if (countDownTimer1 != null) {
                countDownTimer1.cancel();
            }
        }
    }

    /**
     * 处理0元接单图片展示状态
     * @param bean
     */
    public void handleZeroAcceptRightVisibility(GetUserZeroAcceptRightBean bean) {
        fragment.rl_zero.setVisibility(bean.getResult1() != null && !TextUtils.isEmpty(bean.getResult1()) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * 处理0元接单内容
     * @param bean
     */
    public void handleZeroAcceptRightContent(GetUserZeroAcceptRightBean bean) {
        if (!TextUtils.isEmpty(bean.getResult1())) {
            String imgUrl = bean.getResult1().startsWith("http://") ?
                    bean.getResult1().replace("http://", "https://") :
                    bean.getResult1();
            LoadLocalImageUtil.setUrlImg_Fragment(fragment, fragment.gif_zero, imgUrl);

            // 0元接单活动读秒
            handleZeroAcceptRightTimes(bean);
        }
    }

    /**
     * 0元接单活动读秒
     * @param bean
     */
    public void handleZeroAcceptRightTimes(GetUserZeroAcceptRightBean bean) {
        if (TextUtils.isEmpty(bean.getResult().getEndDate()) ||
                TextUtils.isEmpty(bean.getResult().getStartDate())) {
            fragment.txt_zero_times.setVisibility(View.GONE);
            if (countDownTimer1 != null) {
                countDownTimer1.cancel();
            }

            return;
        }

        fragment.txt_zero_times.setVisibility(View.VISIBLE);
        handleZeroAcceptRightVisibility(bean);
        long countdown = TimeUtil.getSecondsFromDate(bean.getResult().getEndDate()) -
                TimeUtil.getSecondsFromDate(bean.getResult().getStartDate());
        timer(countdown, fragment.txt_zero_times);
    }

    /**
     * 处理游戏切换事件
     *
     * @param gid
     */
    private void handleGameSelection(String gid) {
        homeParams.GameID = gid;
        switch (gid) {
            case "124":
                homeParams.GameName = "和平精英";
                break;
            case "107":
                homeParams.GameName = "王者荣耀";
                break;
            case "100":
                homeParams.GameName = "英雄联盟";
                break;
            case "156":
                homeParams.GameName = "英雄联盟手游";
                break;
        }
        changeGame();
    }


    /**
     * 组建检索实体类
     *
     * @return
     */
    public SearchBean assembleSearchBean() {
        SearchBean bean = new SearchBean();

        bean.SearchStr = homeParams.SearchStr;
        bean.GameID = homeParams.GameID;
        bean.FilterType = homeParams.FilterType;
        bean.Ispub = homeParams.IsPub;

        return bean;
    }


    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        if (Util.getUserId() == 0) {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            return false;
        }
        return true;
    }

    /**
     * 足迹按钮事件
     */
    public void toFootMark() {
        if (isLogin()) {
            activity.startActivity(new Intent(activity, FootMarkActivity.class));
            MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
        }
    }

    /**
     * 从主页跳转到搜索界面
     *
     * @param str       搜索数据
     * @param TAG_FROM  当前页面标签
     */
    public void toHomeSearch(String str, int TAG_FROM) {
        String id = "Search_" + homeParams.GameID + "_" + TAG_FROM;
        MobclickAgent.onEvent(MyApplication.getInstance(), id);
        homeParams.SearchStr = str;//赋值搜索字符串
        SearchBean bean = assembleSearchBean();
        bean.searchType = "Home_SearchHistory";
        activity.startActivity(new Intent(activity, HomeSearchActivity.class).putExtra("SEARCHBEAN", bean));
        homeParams.SearchStr = "";
    }

    /**
     * 去官方组队界面
     */
    public void toOfficialGroupAc() {
        activity.startActivity(new Intent(activity, OfficialGroupActivity.class).putExtra("checkGameID", TextUtils.isEmpty(homeParams.GameID) ? 107 : Integer.parseInt(homeParams.GameID)));
    }

    /**
     * 组队大厅跳转(双排)
     */
    public void toDoubleRowListAc() {
        Intent intent;
        if (Util.getUserId() == 0) {
            intent = new Intent(activity,
                    LoginActivity.class).putExtra(
                    CommonCode.LOGIN_FLAG,
                    CommonCode.LOGIN_Nodeal);
        } else {
            int gameID = Arrays.asList("100", "107", "124", "156").contains(homeParams.GameID) ?
                    Integer.parseInt(homeParams.GameID) : 107;

            intent = new Intent(activity, NewDoubleRowActivity.class).putExtra("gameid", gameID);
        }

        activity.startActivity(intent);
    }

    /**
     * 跳转自动转单
     */
    public void autoOrderIntent() {
        if (!isLogin()) return;
        if (homeParams.autoJump == 1) {
            if (Util.getUserInfoList().getSumBal() -
                    Util.getUserInfoList().getFreezeBal() < 50 &&
                    !MyApplication.getInstance().isOpenShowJD()) {
                // 判断用户资金  如果不足50 弹窗提示
                showDialog(1);
                return;
            }
            activity.startActivity(new Intent(activity, AutoOrderEffectActivity.class));
        } else if (homeParams.autoJump == 2) {
            if (Util.getUserInfoList().getSumBal() -
                    Util.getUserInfoList().getFreezeBal() < 50 &&
                    !MyApplication.getInstance().isOpenShowJD()) {
                // 判断用户资金  如果不足50 弹窗提示
                showDialog(2);
                return;
            }
            activity.startActivity(new Intent(activity, AutoOrderActivity.class));
            activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        } else {
            activity.startActivity(new Intent(activity, StartAutoOrderActivity.class));
        }
    }

    /**
     * 跳转到0元接单
     */
    public void toZeroList() {
        if (!isLogin()) return;
        //0元接单
        networkTools.InsertZeroUserStatistics(); //添加0元接单用户浏览记录
        activity.startActivity(new Intent(activity, ZeroOrdListActivity.class)
                .putExtra("GameID", homeParams.GameID)
                .putExtra("GameName", homeParams.GameName));
    }

    /**
     * 点击订单标签跳转网页
     */
    public void actagIntent(TagsBean.ResultBean bean, int i) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
        activity.startActivity(new Intent(activity, BaseWebActivity.class)
                .putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl()))
                .putExtra("type", "tag")
                .putExtra("SerialNo", homeParams.list.get(i).getSerialNo()));

    }

    /***
     * 跳转到游戏动态筛选
     */
    public void toHomeSearchAc() {
        SearchBean bean = assembleSearchBean();
        bean.searchType = "HomeScreenNotice";
        bean.FilterType = homeParams.FilterType;
        bean.GameID = homeParams.GameID;
        Intent intent = new Intent(activity, HomeSearchActivity.class).putExtra("SEARCHBEAN", bean);
        activity.startActivity(intent);

    }

    public void toLoginAc() {
        Intent intent = new Intent(activity, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
        activity.startActivity(intent);
    }

    /***
     * 订单详情跳转
     */
    public void toOrderDeatilsAc(String result, int i) {
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
        Intent intent = new Intent();
        if (bean.getCreateUID().equals(Util.getUid())) {
            intent.setClass(activity, MyOrderDetailAc.class);
            intent.putExtra("bean", bean);
            intent.putExtra("IsPublish", 1);
            intent.putExtra("path", 2);
        } else if (bean.getAcceptUID().equals(Util.getUid())) {
            intent.setClass(activity, MyOrderDetailAc.class);
            intent.putExtra("bean", bean);
            intent.putExtra("game", bean.getGame());
            intent.putExtra("type", "jie");
            intent.putExtra("IsPublish", 0);
            intent.putExtra("path", 2);
        } else {
            intent.setClass(activity, OrderDetails.class);
            intent.putExtra("bean", bean);
            intent.putExtra("type", "dai");
            intent.putExtra("Entrance", 2);
            intent.putExtra("Sort_Str", homeParams.Sort_Str);
            intent.putExtra("youxuan", homeParams.IsPub == 7);
            if (homeParams.state.getBeoverdueS().contains(i)) {
                intent.putExtra("Already", true);
            }
        }
        activity.startActivity(intent);
    }

    public void toNewScreenAc(ArrayList<String> heroList) {
        // Maps levelType to the screen's code: "" gives 0, "10" gives 10, and anything else,
        // including "12" or null, gives -1. The NewHomeScreenAc branch of handleEventBusNotice
        // maps 0 back to "".
        int levelType2 = Objects.equals(homeParams.levelType, "") ? 0 : Objects.equals(homeParams.levelType, "10") ? Integer.parseInt(homeParams.levelType) : -1;
        // An empty GameID again falls back to 107. Hero selections default to an empty list so the
        // screen never receives null.
        ScreenTransferEntity entity = new ScreenTransferEntity.Builder()
                .setCheckHeroValues(homeParams.checkHeros != null && homeParams.checkHeros.size() > 0 ? homeParams.checkHeros : new ArrayList<>())
                .setHeroList(heroList)
                .setLevelType2(levelType2)
                .setLevelTypeValue(homeParams.levelTypeValue)
                .setGameID(TextUtils.isEmpty(homeParams.GameID) ? 107 : Integer.parseInt(homeParams.GameID))
                .setPubCancel(homeParams.PubCancel + "")
                .setSettleHour(homeParams.SettleHour + "")
                .setPrice_Str(homeParams.Price_Str)
                .setSTier(homeParams.STier)
                .setETier(homeParams.ETier)
                .setScore1(homeParams.score1)
                .setScore2(homeParams.score2)
                .setIsPub(homeParams.IsPub)
                .setFilterType(homeParams.FilterType)
                .setPageNotice("evenbus_notice_home")
                .build();
        LogUtil.e("筛选=" + entity.toString());
        Intent intent = new Intent(activity, NewHomeScreenAc.class);
        intent.putExtra("screenTransferEntity", entity);
        activity.startActivity(intent);
    }

    /**
     * 处理EventBus
     *
     * @param transfer
     */
    public void handleEventBusNotice(EventBusTransfer transfer) {
        String TAG = transfer.getTAG();
        String noticeTag = transfer.getEntity().getNoticeTag();
        LogUtil.e("handleEventBusNotice:" + TAG + "\t" + noticeTag);
        switch (TAG) {
            case "LoginActivity":
                if (noticeTag.equals("refreshTakeOrderFr")) {
                    changeGame();
                } else if (noticeTag.equals("Recharge_Pop")) {
                    LogUtil.e("newRed");
                }
                break;
            case "ChatInitPresenter":
            case "SecurityActivity":
            case "UserSettingActivity":
                if (noticeTag.equals("refreshTakeOrderFr")) {
                    changeGame();
                }
                break;
            case "BaseActivity":
                if (noticeTag.equals("refrshIntegral")) {
                    fragment.rl_task.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, SignInActivity.class));
                }
                break;
            case "MainActivity":
                if (noticeTag.equals("integralsucce")) {//任务进度
                    // The integer parameter is the number of browse seconds shown by
                    // setIntegralView.
                    setIntegralView(fragment.tv_task_hint, transfer.getEntity().getParamInterger(), fragment.rl_task);
                } else if (noticeTag.equals("refrshZero")) {
                    networkTools.GetUserZeroAcceptRight(homeParams.GameID); // 0元接单
                } else if (noticeTag.equals("LoginSucceed")) {
                    fragment.rlNewUser.setVisibility(View.GONE);
                }
                break;
            case "ServiceTypeActivity":
                if (noticeTag.equals("Recharge_Pop")) {
                    LogUtil.e("newRed");
                }
                break;
            case "SearchActivity":
                // A non-empty search from history replaces the search text. The tier range is
                // cleared and the filter label reset before the list refreshes.
                if (noticeTag.equals("Home_SearchHistory") && !TextUtils.isEmpty(transfer.getEntity().getParamStr())) {
                    homeParams.SearchStr = transfer.getEntity().getParamStr();
                    homeParams.ETier = "";
                    homeParams.STier = "";
                    homeParams.Screen = "筛选";
                    fragment.filterBarView.setTabText(4);
                    fragment.RefreshList();
                }
                break;
            case "DoubleRowChatActivity2":
                if (noticeTag.equals("doubleGameId")) { //切换游戏
                    handleGameSelection(transfer.getEntity().getParamStr());
                }
                break;
            case "OrderDetails": //刷新列表
                if (noticeTag.equals("refreshHome")) {
                    // Resets to page 1 so the refresh reloads from the top, with FilterType 1 when
                    // the boolean is true and 0 otherwise.
                    homeParams.FilterType = transfer.getEntity().isParamBoolean() ? 1 : 0;
                    homeParams.PageIndex = 1;
                    fragment.RefreshList();
                }

                break;
            case "NewHomeScreenAc":
                // Copies every filter value back from the screen. PubCancel and SettleHour must be
                // numeric strings, or Integer.parseInt throws. levelType code 0 becomes "", the
                // opposite of the mapping in toNewScreenAc.
                if (noticeTag.equals("screenComplete")) {
                    ScreenTransferEntity orderBean = transfer.getEntity().getTransferEntity();
                    homeParams.FilterType = orderBean.getFilterType();
                    homeParams.checkHeros = new ArrayList<>();
                    homeParams.checkHeros.addAll(orderBean.getCheckHeroValues());
                    homeParams.STier = orderBean.getSTier();
                    homeParams.ETier = orderBean.getETier();
                    homeParams.PubCancel = Integer.parseInt(orderBean.getPubCancel());
                    homeParams.SettleHour = Integer.parseInt(orderBean.getSettleHour());
                    homeParams.Price_Str = orderBean.getPrice_Str();
                    fragment.filterBarView.setLableState();
                    homeParams.Screen = "已筛选";
                    if (orderBean.getLevelType2() == 0) {
                        homeParams.levelType = "";
                    } else {
                        homeParams.levelType = orderBean.getLevelType2() + "";
                    }
                    homeParams.levelTypeValue=orderBean.getLevelTypeValue();
                    homeParams.score1 = orderBean.getScore1();
                    homeParams.score2 = orderBean.getScore2();
                    fragment.filterBarView.setTabText(4);

                    LogUtil.e("筛选=已选英雄：" + homeParams.SearchStr + "\n" + homeParams.checkHeros.toString());
                    // The old SearchStr is logged first, then replaced by the selected heroes'
                    // value string, which becomes the list search on refresh.
                    homeParams.SearchStr = orderBean.getCheckHeroValueStr();//传递过来英雄值集合
                    fragment.RefreshList();
                }
                break;
        }
    }


    /**
     * 处理首页筛选逻辑
     */
    private void handleData(ScreenResultEntity entity) {
        homeParams.Price_Str = entity.getPrice_Str();
        if (!TextUtils.isEmpty(entity.getSearchStr())) {// 段位不为空
            if (entity.getSearchStr().contains("-")) {
                String[] defs = entity.getSearchStr().split("-");// 并且包含-
                homeParams.STier = defs[0].contains("王者") ? "王者" : defs[0];
                homeParams.ETier = defs.length > 1 ? (defs[1].contains("王者") ? "王者" : defs[1].replaceAll(" ", "")) : "";
            } else {// 并且不包含-
                String[] defs = entity.getSearchStr().split(" ");
                homeParams.STier = defs[0].contains("王者") ? "王者" : defs[0];
                homeParams.ETier = defs.length > 1 ? (defs[1].contains("王者") ? "王者" : defs[1].replaceAll(" ", "")) : "";
                // In the space-split branch any leftover "-" is also stripped from both tiers.
                homeParams.ETier = homeParams.ETier.replace("-", "");
                homeParams.STier = homeParams.STier.replace("-", "");
            }
        } else {// 段位为空
            homeParams.ETier = "";
            homeParams.STier = "";
        }

        // Level type "12" clears the start tier. This happens after tier parsing, so it overrides
        // whatever was parsed.
        if ("12".equals(entity.getLevelType())) {
            homeParams.STier = "";
        }

        homeParams.heros2 = entity.getHreos();

        // Hero values replace the search text only when present, so an empty hero selection keeps
        // the previous SearchStr.
        if (!TextUtils.isEmpty(homeParams.heros2)) {
            homeParams.SearchStr = homeParams.heros2;
        }

        homeParams.PubCancel = entity.getPubCancel();
        homeParams.SettleHour = entity.getSettleHour();
        fragment.filterBarView.setLableState();
        homeParams.screen = entity.getScreen();
        homeParams.Screen = "已筛选";

        // "-1" is the no-selection value from the filter and is stored as "".
        homeParams.levelType = ("-1".equals(entity.getLevelType()) ? "" : entity.getLevelType());
        homeParams.score1 = ("-1".equals(entity.getScore1()) ? "" : entity.getScore1());
        homeParams.score2 = ("-1".equals(entity.getScore2()) ? "" : entity.getScore2());
    }

    /**
     * Clears the filters through nodata and resets the label state. It saves CloseSwith as 1 when
     * IsPub is 7, otherwise 0, then refreshes without a change.
     */
    private void handleNoData() {
        homeParams.nodata();
        fragment.filterBarView.setLableState();
        SPHelper.putFixedInt(activity, "CloseSwith", homeParams.IsPub == 7 ? 1 : 0);
        fragment.RefreshListNoChange();
    }

    /**
     * Builds the entrance row including the first game activity as a button with code 4. Its
     * position depends on the game, and the item type again equals 11 times the button count. A
     * failed request, an empty result or any parse exception falls back to getEtrBtList. Every
     * path ends in initEntrance so the buttons are redrawn.
     */
    public void getGameActivity(String result, boolean isSuc) {
        if (isSuc) {
            try {
                JSONObject object = new JSONObject(result);
                List<HomeTopAcitivtyModel> topAcitivtyModels = GsonTools.fromJsonArray(object.getString("Result"), HomeTopAcitivtyModel.class);

                if (topAcitivtyModels.size() > 0) {
                    HomeTopAcitivtyModel topAcitivtyModel = topAcitivtyModels.get(0);
                    List<HmEntrBtListEntity> etrBtLists = new ArrayList<>();
                    HmEntrBtListEntity btListEntity = new HmEntrBtListEntity();
                    List<HmEntrBtListEntity.HmEntBtEntity> listsList = new ArrayList<>();
                    // Group games put the activity first, followed by team hall and official group
                    // (33) when the game is also a team game, or by official group alone (22).
                    if (Util.getInstance().GetcontainsGroupGameList().contains(homeParams.GameID)) {
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(
                                4,
                                topAcitivtyModel.getImageUrls(),
                                topAcitivtyModel.getLinkUrl(),
                                topAcitivtyModel.getTitle()));
                        if (Util.getInstance().GetTeamGameList().contains(homeParams.GameID)) {
                            listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_org_team_3, 2));
                            listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_3, 3));
                            btListEntity.setItemType(33);
                        } else {
                            listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_2, 3));
                            btListEntity.setItemType(22);
                        }
                    } else if (Objects.equals(homeParams.GameID, "156")) {
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(homeParams.autoJump == 3 ? R.mipmap.bg_open_auto_order_3 : R.mipmap.bg_auto_order_3, 1));
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(
                                4,
                                topAcitivtyModel.getImageUrls(),
                                topAcitivtyModel.getLinkUrl(),
                                topAcitivtyModel.getTitle()));
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_3, 3));
                        btListEntity.setItemType(33);
                    } else {
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(
                                4,
                                topAcitivtyModel.getImageUrl(),
                                topAcitivtyModel.getLinkUrl(),
                                topAcitivtyModel.getTitle()));
                        listsList.add(new HmEntrBtListEntity.HmEntBtEntity(R.mipmap.bg_take_order_group_2, 3));
                        btListEntity.setItemType(22);
                    }

                    btListEntity.setList(listsList);
                    etrBtLists.add(btListEntity);
                    homeParams.hmEntrBtListEntities = etrBtLists;
                } else {
                    homeParams.hmEntrBtListEntities = getEtrBtList(homeParams.GameID);
                }
            } catch (Exception e) {
                homeParams.hmEntrBtListEntities = getEtrBtList(homeParams.GameID);
            }
        } else {
            homeParams.hmEntrBtListEntities = getEtrBtList(homeParams.GameID);
        }
        fragment.initEntrance();
    }

    /**
     * Only TYPE_1 has tick and finish behaviour in createCountDownTimer; the other values pass
     * through both switches unmatched.
     */
    enum CountdownType {
        TYPE_1,
        TYPE_2,
        TYPE_3,
        TYPE_4
    }

   /**
    * Passes the first notice to the fragment when ReturnCode is 1 and the list is non-empty. A
    * null result list throws NullPointerException.
    */
   public void SelectUserNoticeMsg(String result,boolean isSuc){
       SelectUserNoticeModel bean = GsonTools.changeGsonToBean(result, SelectUserNoticeModel.class);
       if (bean.getReturnCode() == 1 && bean.getResult().size() > 0) {
           SelectUserNoticeModel.ResultDTO resultDTO = bean.getResult().get(0);
           fragment.initSelectUserNoticeMsg(resultDTO);
       }
   }

    /**
     * Holds the not-taken and taken order state labels as constants. As fields of an annotation
     * type they are implicitly public static final, and the annotation itself exists only in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTag {
        String Order_NoRobbed = "未被抢";

        String Order_Robbed = "已被抢";
    }
}
