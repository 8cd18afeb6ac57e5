package com.ixdador.platform.fragment.homeorder.screen.presenters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.killer_recom.KillerScreenActivity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenEntity;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenEntityFactory;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenItemType;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTag;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 筛选页（NewHomeScreenAc）的逻辑：按 params 生成各行（ScreenEntityFactory），处理选项点击、重置，
 * 完成时把结果组装成 ScreenTransferEntity，以 EventBusTransfer（TAG NewHomeScreenAc，noticeTag screenComplete）
 * 发到进入时指定的 pageNotice 标签，由列表页刷新。
 */
public class ScreenPresenters {

    public ScreenParams params;
    private NewHomeScreenAc activity;

    private ScreenPresenters() {
    }

    private static class ScreenPresentersHolder {
        private static final ScreenPresenters INSTANCE = new ScreenPresenters();
    }

    public static ScreenPresenters getInstance() {
        return ScreenPresentersHolder.INSTANCE;
    }

    public ScreenPresenters Builder(NewHomeScreenAc activity, ScreenParams params) {
        this.activity = activity;
        this.params = params;
        return this;
    }

    /**
     * 蒙层渐显
     */
    public void showMask() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        activity.mask.setVisibility(View.VISIBLE);
        activity.mask.startAnimation(animation);
    }

    /**
     * “只看可接”开关只对已登录用户显示
     */
    public boolean switchShow() {
        return Util.getUserId() != 0;
    }

    /**
     * 按当前参数重新生成列表
     */
    public void RetrieveAgainList() {
        params.pageList = ScreenEntityFactory.getInstance().Builder(this).getGameScreenDatas();
        if (activity != null && activity.adapter != null) {
            activity.adapter.setLists(params.pageList);
        }
    }

    /**
     * 行内点击：标题行切换开关 / 展开英雄，选项行按 State.itemType 区分是哪一组，position 为选项下标
     */
    public void disposeItemClick(ScreenEntity m, int position) {
        // 列表重建前先保存输入框里已填的范围
        readInputs();
        switch (m.getItemType()) {
            case ScreenItemType.ITEM_TYPE_SIX:
            case ScreenItemType.ITEM_TYPE_ONE:
                if (m.getState() == null) {
                    // 价格标题行上的开关
                    if (m.isTakeSwitchShow()) {
                        params.FilterSwitch = !params.FilterSwitch;
                        RetrieveAgainList();
                    }
                    return;
                }
                break;
            case ScreenItemType.ITEM_TYPE_THREE:
                if (m.getState() == null) {
                    params.expand = !params.expand;
                    RetrieveAgainList();
                    return;
                }
                break;
        }
        if (m.getState() == null) {
            return;
        }
        switch (m.getState().getItemType()) {
            case ScreenItemType.ITEM_TYPE_ONE://英雄
                heroClick(m, position);
                break;
            case ScreenItemType.ITEM_TYPE_TWO://订单类型
                List<String> types = new ArrayList<>(params.orderTypeMaps.keySet());
                params.levelTypeValue = types.get(position);
                params.levelType2 = params.orderTypeMaps.get(params.levelTypeValue);
                params.starGradePos = 0;
                params.endGradePos = 0;
                params.d_scoreRangPos = -1;
                params.ry_scoreRangPos = -1;
                params.db_gradePos = -1;
                params.mixInputGrade = "";
                params.maxInputGrade = "";
                break;
            case ScreenItemType.ITEM_TYPE_THREE://初始段位
            case ScreenItemType.ITEM_TYPE_TEN://上赛季段位
                params.starGradePos = position;
                break;
            case ScreenItemType.ITEM_TYPE_FOUR://目标段位
                params.endGradePos = position;
                break;
            case ScreenItemType.ITEM_TYPE_FIVE://巅峰分数
                params.d_scoreRangPos = position;
                params.mixInputGrade = "";
                params.maxInputGrade = "";
                break;
            case ScreenItemType.ITEM_TYPE_SIX://荣耀战力
                params.ry_scoreRangPos = position;
                params.mixInputGrade = "";
                params.maxInputGrade = "";
                break;
            case ScreenItemType.ITEM_TYPE_SEVEN://价格
                params.pricePos = position;
                params.mixInputPrice = "";
                params.maxInputPrice = "";
                break;
            case ScreenItemType.ITEM_TYPE_EIGHT://仲裁介入
                params.arbitRatePos = position;
                break;
            case ScreenItemType.ITEM_TYPE_NINE://结算时间
                params.settlementPos = position;
                break;
            case ScreenItemType.ITEM_TYPE_ELEVEN://游戏模式
                params.db_gradePos = position;
                break;
        }
        RetrieveAgainList();
    }

    private void heroClick(ScreenEntity m, int position) {
        List<String> heros = params.expand ? m.getList2() : m.getList();
        if (heros == null || position < 0 || position >= heros.size()) {
            return;
        }
        String hero = heros.get(position);
        if (params.checkHeros == null) {
            params.checkHeros = new ArrayList<>();
        }
        if (ScreenTag.ALL_HERO_TAG.equals(hero)) {
            // 全部英雄：到选英雄页多选，结果在 NewHomeScreenAc.onActivityResult（requestCode 0，resultCode 2）
            activity.startActivityForResult(new Intent(activity, KillerScreenActivity.class)
                    .putExtra("type", 7)
                    .putExtra("herolist", new ArrayList<>(params.allHeroList))
                    .putStringArrayListExtra("hero", params.checkHeros), 0);
            return;
        }
        if (ScreenTag.Unlimited.equals(hero)) {
            params.checkHeros.clear();
        } else if (params.checkHeros.contains(hero)) {
            params.checkHeros.remove(hero);
        } else {
            params.checkHeros.add(hero);
        }
        RetrieveAgainList();
    }

    /**
     * 重置为不限
     */
    public void resetParams() {
        params.FilterSwitch = false;
        params.pricePos = 0;
        params.mixInputPrice = "";
        params.maxInputPrice = "";
        params.arbitRatePos = 0;
        params.settlementPos = 0;
        params.starGradePos = 0;
        params.endGradePos = 0;
        params.d_scoreRangPos = -1;
        params.ry_scoreRangPos = -1;
        params.db_gradePos = -1;
        params.mixInputGrade = "";
        params.maxInputGrade = "";
        if (params.checkHeros != null) {
            params.checkHeros.clear();
        }
        if (params.haveOrderType) {
            params.levelType2 = 0;
            params.levelTypeValue = ScreenTag.Unlimited;
        }
        RetrieveAgainList();
    }

    /**
     * 完成：读输入框，组装结果发回列表页并关闭
     */
    public void completeScreen() {
        if (activity == null) return;
        readInputs();
        String price;
        if (!TextUtils.isEmpty(params.mixInputPrice) || !TextUtils.isEmpty(params.maxInputPrice)) {
            price = params.mixInputPrice + "_" + params.maxInputPrice;
        } else {
            price = params.pricePos > 0 ? params.priceList_sever.get(params.pricePos) : "";
        }
        String sTier = "";
        String eTier = "";
        String score1 = "";
        String score2 = "";
        int levelType2 = params.levelType2;
        if (params.haveGradeList()) {
            List<String> grades = levelType2 == ScreenTag.ORDER_TYPE_18 ? params.xgzd_Grades : params.starGrades;
            sTier = pick(grades, params.starGradePos);
            if (params.haveTargetGradeList()) {
                eTier = pick(levelType2 == ScreenTag.ORDER_TYPE_18 ? params.xgzd_Grades : params.endGrades, params.endGradePos);
            }
        } else if (levelType2 == ScreenTag.ORDER_TYPE_12) {
            sTier = pick(params.starGrades, params.starGradePos);
        } else if (levelType2 == ScreenTag.ORDER_TYPE_16) {
            sTier = pick(params.db_grades, params.db_gradePos);
        } else if (levelType2 == ScreenTag.ORDER_TYPE_13 || levelType2 == ScreenTag.ORDER_TYPE_15) {
            List<String> ranges = levelType2 == ScreenTag.ORDER_TYPE_13 ? params.d_scoreRanges_sever : params.ry_scoreRanges_sever;
            int pos = levelType2 == ScreenTag.ORDER_TYPE_13 ? params.d_scoreRangPos : params.ry_scoreRangPos;
            if (!TextUtils.isEmpty(params.mixInputGrade) && !TextUtils.isEmpty(params.maxInputGrade)) {
                score1 = params.mixInputGrade;
                score2 = params.maxInputGrade;
            } else if (pos >= 0) {
                String[] split = ranges.get(pos).split("_");
                score1 = split[0];
                score2 = split[1];
            }
        }
        ScreenTransferEntity result = new ScreenTransferEntity.Builder()
                .setGameID(params.GameID)
                .setIsPub(params.IsPub)
                .setFilterType(params.FilterSwitch ? 1 : 0)
                .setLevelType2(levelType2)
                .setLevelTypeValue(params.levelTypeValue)
                .setPrice_Str(price)
                .setPubCancel(params.arbitRatePos > 0 ? params.arbitRates_sever.get(params.arbitRatePos) : "0")
                .setSettleHour(params.settlementPos > 0 ? params.settlementTimes_server.get(params.settlementPos) : "0")
                .setSTier(sTier).setETier(eTier)
                .setScore1(score1).setScore2(score2)
                .setisclosetype(params.isclosetype)
                .setCheckHeroValues(params.checkHeros)
                .setHeroList(params.allHeroList)
                .setPageNotice(params.pageNotice)
                .build();
        SPHelper.putDefaultBoolean(MyApplication.getContext(), "FilterSwitch", params.FilterSwitch);
        EventBus.getDefault().post(new EventBusTransfer()
                        .setTAG(NewHomeScreenAc.class.getSimpleName())
                        .setEntity(EventBusTransfer.EventBusTransmitEntity.bulid()
                                .setNoticeTag("screenComplete")
                                .setTransferEntity(result)),
                params.pageNotice);
        activity.mask.setVisibility(View.INVISIBLE);
        activity.finish();
        activity = null;
    }

    /**
     * 价格、分数的自填范围保存在对应行的 mixInput / maxInput 里
     */
    private void readInputs() {
        if (params.pageList == null) {
            return;
        }
        for (ScreenEntity entity : params.pageList) {
            if (entity.getItemType() == ScreenItemType.ITEM_TYPE_FOUR) {
                params.mixInputPrice = entity.getMixInput() == null ? "" : entity.getMixInput().trim();
                params.maxInputPrice = entity.getMaxInput() == null ? "" : entity.getMaxInput().trim();
            } else if (entity.getItemType() == ScreenItemType.TYPE_FOUR_ELSE) {
                params.mixInputGrade = entity.getMixInput() == null ? "" : entity.getMixInput().trim();
                params.maxInputGrade = entity.getMaxInput() == null ? "" : entity.getMaxInput().trim();
            }
        }
    }

    private String pick(List<String> list, int pos) {
        if (list == null || pos <= 0 || pos >= list.size()) {
            return "";
        }
        return list.get(pos);
    }
}
