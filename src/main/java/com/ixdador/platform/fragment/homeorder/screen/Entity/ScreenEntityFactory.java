/*
 * Turns the filter parameters held by a ScreenPresenters into the ordered list of ScreenEntity
 * rows the filter screen shows. One shared instance is reached through getInstance(), and
 * Builder(presenters) must be called before getGameScreenDatas(), which reads every value through
 * screenPresenters.params. Most sections are a title row followed by a content row whose State
 * records the saved selection plus a ScreenItemType code, and each content row uses a different
 * code. The price, arbitration and settlement sections are always emitted, while the order type,
 * grade-dependent and hero sections depend on the params, with the grade part coming from
 * getVariableList().
 */
package com.ixdador.platform.fragment.homeorder.screen.Entity;

import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.homeorder.screen.presenters.ScreenPresenters;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ScreenEntityFactory {

      /**
       * INSTANCE is created when the holder class is first used. The field is public and not
       * final, so code outside can reach it directly or reassign it.
       */
      public static class ScreenEntityFactoryHolder{
           public static ScreenEntityFactory INSTANCE =  new ScreenEntityFactory();
     }
    public static ScreenEntityFactory getInstance() {
        return ScreenEntityFactoryHolder.INSTANCE;
    }
    private ScreenEntityFactory() {
    }

    /**
     * Set by Builder() and null until then. Each call replaces it, so the shared instance reads
     * from the presenter supplied most recently.
     */
    public ScreenPresenters screenPresenters;
    public ScreenEntityFactory Builder(ScreenPresenters screenPresenters) {
        this.screenPresenters = screenPresenters;
        return this;
    }

    /**
     * Builds a new list on every call. Example: isclosetype false, haveOrderType true, singleRank
     * false, IsPub not PUB_PEI, haveGradeList false, levelType2 16 and haveHeros false give ten
     * rows: price title (type SIX), price range, order type title and options, game mode title and
     * options, then arbitration title and options, and settlement title and options.
     */
    public List<ScreenEntity> getGameScreenDatas(){
        List<ScreenEntity>list = new ArrayList<ScreenEntity>();
        // The two branches differ only in the title row's type: ONE when isclosetype is set,
        // otherwise SIX. Both carry the same title, switch visibility and switch value.
        if(screenPresenters.params.isclosetype)
            list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE)
                    .setTitle("价格")
                    .settakeSwitchShow(screenPresenters.switchShow())
                    .setTakeSwitch(screenPresenters.params.FilterSwitch).build());
        else
            list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_SIX)
                    .setTitle("价格")
                    .settakeSwitchShow(screenPresenters.switchShow())
                    .setTakeSwitch(screenPresenters.params.FilterSwitch).build());

        // Price range row: min/max input text from the params, the displayed price options in
        // list, priceList_sever in list2, and a State holding pricePos tagged ITEM_TYPE_SEVEN.
        list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FOUR)
                .setMixInput(screenPresenters.params.mixInputPrice).setMaxInput(screenPresenters.params.maxInputPrice)
                .setList(screenPresenters.params.priceList).setList2(screenPresenters.params.priceList_sever)
                .setState(new State<>().setPos(screenPresenters.params.pricePos).setItemType(ScreenItemType.ITEM_TYPE_SEVEN))
                .setMaxInputHint("最高价").setMixInputHint("最低价").build());

        // When neither haveOrderType nor singleRank is set, the order type, grade-dependent and
        // hero sections are all skipped.
        if(screenPresenters.params.haveOrderType||screenPresenters.params.singleRank) {
            // The order type section needs three things: isclosetype false, singleRank false, and
            // either IsPub differing from PUB_PEI or the game ID, turned into a string, passing
            // isPeiTypeGame. Its title is then picked by whether IsPub equals PUB_PEI.
            if(!screenPresenters.params.isclosetype
                    && (screenPresenters.params.IsPub!= ScreenTag.PUB_PEI||Util.getInstance().isPeiTypeGame(screenPresenters.params.GameID+""))
                    && !screenPresenters.params.singleRank){
                list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle(
                        screenPresenters.params.IsPub== ScreenTag.PUB_PEI ? "陪练类型" : "订单类型").setTitHint("").build());
                // Options come from orderTypeMaps. The State stores levelTypeValue through
                // setPostion, where the other rows use setPos.
                list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE)
                        .setLinkedHashMap(screenPresenters.params.orderTypeMaps)
                        .setState(new State<>().setPostion(screenPresenters.params.levelTypeValue)
                                .setItemType(ScreenItemType.ITEM_TYPE_TWO)).build());
            }
            // Grade-dependent rows go between the order type section and the hero section, and may
            // add nothing at all.
            list.addAll(getVariableList());
            if(screenPresenters.params.haveHeros){
                // The hero title and hero option rows both take params.expand, and the option
                // row's State carries the checked hero names.
                list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_THREE).setTitle("指定英雄")
                        .setHeroExpand(screenPresenters.params.expand).setTitHint("").build());
                list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE).setList(screenPresenters.params.partHeroList_9)
                        .setList2(screenPresenters.params.partHeroList_16)
                        .setHeroExpand(screenPresenters.params.expand)
                        .setState(new State<>().setCheckHeros(screenPresenters.params.checkHeros).setItemType(ScreenItemType.ITEM_TYPE_ONE)).build());

            }
        }

        // Arbitration and settlement sections are added for every combination of params, so the
        // list always ends with these four rows.
        list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("仲裁介入").setTitHint("(不显示仲裁介入率超过 __ %的发单者)").build());
        list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE).setList(screenPresenters.params.arbitRates)
                .setState(new State<>().setPos(screenPresenters.params.arbitRatePos).setItemType(ScreenItemType.ITEM_TYPE_EIGHT)).build());


        list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("结算时间").setTitHint("(不显示平均结算时间超过 __ %小时的发单者)").build());
        list.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE).setList(screenPresenters.params.settlementTimes)
                .setState(new State<>().setPos(screenPresenters.params.settlementPos).setItemType(ScreenItemType.ITEM_TYPE_NINE)).build());

        return list;
    }
    /**
     * 获取可变数据
     */
    public List<ScreenEntity> getVariableList(){
        // Picks rows from levelType2 and the grade-list checks. With no grade list and a
        // levelType2 other than 12, 13, 15 or 16, it returns an empty list.
        List<ScreenEntity>variableList = new  ArrayList<ScreenEntity>();

        int levelType2 = screenPresenters.params.levelType2;
        // When a grade list exists, levelType2 18 swaps in xgzd_Grades for both the start and the
        // target list. The target section appears only in this branch, and only when
        // haveTargetGradeList() is true.
        if (screenPresenters.params.haveGradeList()) {
            variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("初始段位").setTitHint("").build());
            variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE)
                    .setList(levelType2 == ScreenTag.ORDER_TYPE_18 ? screenPresenters.params.xgzd_Grades : screenPresenters.params.starGrades)
                    .setState(new State<>().setPos(screenPresenters.params.starGradePos).setItemType(ScreenItemType.ITEM_TYPE_THREE)).build());
            if (screenPresenters.params.haveTargetGradeList()) {
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("目标段位").setTitHint("").build());
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE)
                        .setList(levelType2 == ScreenTag.ORDER_TYPE_18 ? screenPresenters.params.xgzd_Grades : screenPresenters.params.endGrades)
                        .setState(new State<>().setPos(screenPresenters.params.endGradePos).setItemType(ScreenItemType.ITEM_TYPE_FOUR)).build());
            }
        } else {
            if (levelType2 == ScreenTag.ORDER_TYPE_12) {
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("上赛季段位").setTitHint("").build());
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE)
                        .setList(screenPresenters.params.starGrades)
                        .setState(new State<>().setPos(screenPresenters.params.starGradePos).setItemType(ScreenItemType.ITEM_TYPE_TEN)).build());
            } else if (levelType2 == ScreenTag.ORDER_TYPE_13) {
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("分数范围").setTitHint("").build());
                // The score range row uses TYPE_FOUR_ELSE (41) rather than ITEM_TYPE_FOUR. It
                // shares mixInputGrade and maxInputGrade with the power range branch below; only
                // the option lists, saved position and State tag differ.
                variableList.add(new ScreenEntity.Builder(ScreenItemType.TYPE_FOUR_ELSE).setMixInput(screenPresenters.params.mixInputGrade).setMaxInput(screenPresenters.params.maxInputGrade)
                        .setMaxInputHint("最高分数").setMixInputHint("最低分数")
                        .setList(screenPresenters.params.d_scoreRanges).setList2(screenPresenters.params.d_scoreRanges_sever)
                        .setState(new State<>().setPos(screenPresenters.params.d_scoreRangPos).setItemType(ScreenItemType.ITEM_TYPE_FIVE)).build());
            } else if (levelType2 == ScreenTag.ORDER_TYPE_15) {
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("战力范围").setTitHint("").build());
                variableList.add(new ScreenEntity.Builder(ScreenItemType.TYPE_FOUR_ELSE).setMixInput(screenPresenters.params.mixInputGrade).setMaxInput(screenPresenters.params.maxInputGrade)
                        .setMaxInputHint("最高战力").setMixInputHint("最低战力")
                        .setList(screenPresenters.params.ry_scoreRanges).setList2(screenPresenters.params.ry_scoreRanges_sever)
                        .setState(new State<>().setPos(screenPresenters.params.ry_scoreRangPos).setItemType(ScreenItemType.ITEM_TYPE_SIX)).build());
            } else if (levelType2 == ScreenTag.ORDER_TYPE_16) {
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_ONE).setTitle("游戏模式").setTitHint("").build());
                variableList.add(new ScreenEntity.Builder(ScreenItemType.ITEM_TYPE_FIVE).setList(screenPresenters.params.db_grades).setState(new State<>().setPos(screenPresenters.params.db_gradePos).setItemType(ScreenItemType.ITEM_TYPE_ELEVEN)).build());
            }
        }
        return variableList;
    }

}
