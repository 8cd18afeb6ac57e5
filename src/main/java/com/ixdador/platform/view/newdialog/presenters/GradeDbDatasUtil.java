/*
 * Turns a JSON array of game tier data into one stored row per game id and grade type, through
 * LitePal. Each game's tiers give a deduplicated list of upper-grade names and two independent
 * copies of the tier list, initial and target. Each copy is adjusted per game by renaming tiers,
 * collapsing the max-grade tier and dropping zero levels, and then serialized to JSON. Saving
 * first deletes any row with the same game id and grade type, and getGameGradeDBModel reads that
 * row back for the presenter. The class is a single instance held in a nested holder.
 */
package com.ixdador.platform.view.newdialog.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.entity.GameGradeDBModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;
import org.xutils.common.util.LogUtil;

public class GradeDbDatasUtil {

    /**
     * Returns true whenever it completes, including when the JSON gives no games.
     */
    public boolean insertGameGradeModel(String jsonStr) throws Exception {
        List<GameTierBean> beanList = GsonTools.fromJsonArray(jsonStr,GameTierBean.class);
        if (null!=beanList&&beanList.size()>0){
            for (GameTierBean bean : beanList) {
                if (bean.getTierList() != null && bean.getTierList().size()>0) {
                    // Only the raw id 156 is skipped; ids 1560 and 1561 are still stored under 156
                    // by associationGradeModelAndUpDb.
                    if (bean.getGameID() == 156) continue;//跳过游戏156
                    associationGradeModelAndUpDb(bean);
                }
            }
        }
        return true;
    }

    public void associationGradeModelAndUpDb(GameTierBean gameT){
        // Ids 1560 and 1561 both map to 156. The grade_type test reduces to gameID == 1561, so
        // 1561 gets type 2 and every other id, 1560 included, gets type 1.
        int game_id = gameT.getGameID() == 1560 || gameT.getGameID() == 1561 ? 156 : gameT.getGameID();
        int grade_type = gameT.getGameID() != 1560 && gameT.getGameID() == 1561 ? 2:1;
        GameGradeDBModel dbModel = new GameGradeDBModel();
        dbModel.setGame_id(game_id);
        dbModel.setGrade_type(grade_type);
        dbModel.setGame_name(gameT.getGameName());
        // The upper-grade list is built from the source tiers, before any per-game renaming of the
        // copies.
        dbModel.setSup_grade_gson(new Gson().toJson(getSupGradeList(gameT.getTierList(),game_id)));
        setGradeGson(dbModel,gameT,game_id,gameT.getGameID());
        upGradeModel(dbModel);
    }

    /**
     * Two separate copies are made so that collapsing the max grade in the initial list and
     * removing zero levels from the target list do not affect each other or the source bean. The
     * max-grade title is looked up by the raw game id, while the renames use the mapped id.
     */
    private void setGradeGson(GameGradeDBModel dbModel, GameTierBean gameT, int gameUID, int gameID) {
        //值拷贝(初始等级与目标等级拷贝,会存在【0星】【0钻】的情况)
        List<GameTierBean.TierListBean> initList = deepCopy(gameT.getTierList());
        List<GameTierBean.TierListBean> targetList = deepCopy(gameT.getTierList());
        //处理最高等级标题
        String gameMaxGradeTitle = Util.getInstance().getGameMaxGradeTitle(gameID);
        if (!TextUtils.isEmpty(gameMaxGradeTitle))  handleStarMaxGrade(initList,gameMaxGradeTitle,gameUID);
        //最强王者 = 王者
        if (gameUID == 107){
            renameTier("最强王者","王者",initList);
            renameTier("最强王者","王者",targetList);
            //目标等级去除【0星】【0钻】
            filterTargetDuanTierList(targetList);
        }
        //白金  = 铂金
        if (gameUID == 100){
            renameTier("白金","铂金",initList);
            renameTier("白金","铂金",targetList);
        }

        dbModel.setInitial_grade_gson(new Gson().toJson(initList));
        dbModel.setTarget_grade_gson(new Gson().toJson(targetList));
    }

    /**
     * Removing through the iterator lets items drop out during the walk without a
     * ConcurrentModificationException; levels named "0星" or "0钻" are removed.
     */
    private void filterTargetDuanTierList(List<GameTierBean.TierListBean> targetList) {
        for (GameTierBean.TierListBean bean : targetList) {
            Iterator<GameTierBean.TierListBean.LevelListBean> iterator = bean.getLevelList().iterator();
            while (iterator.hasNext()) {
                GameTierBean.TierListBean.LevelListBean item = iterator.next();
                if (item.getLevelName().equals("0星")||item.getLevelName().equals("0钻")) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Copies only the tier names and level names; any other fields of the new beans keep their
     * defaults.
     */
    private List<GameTierBean.TierListBean> deepCopy(List<GameTierBean.TierListBean> tierList) {
        List<GameTierBean.TierListBean> copyList = new ArrayList<>();
        for (GameTierBean.TierListBean item : tierList) {GameTierBean.TierListBean copyItem = new GameTierBean.TierListBean();copyItem.setTierName(item.getTierName());List<GameTierBean.TierListBean.LevelListBean> copyLevelList = new ArrayList<>();for (GameTierBean.TierListBean.LevelListBean levelItem : item.getLevelList()) {GameTierBean.TierListBean.LevelListBean copyLevelItem = new GameTierBean.TierListBean.LevelListBean();copyLevelItem.setLevelName(levelItem.getLevelName());copyLevelList.add(copyLevelItem);}copyItem.setLevelList(copyLevelList);copyList.add(copyItem);}
        return copyList;
    }

    /**
     * Each tier whose name equals the max title gets its level list replaced by a single level.
     * That level is named after the title, or after a fixed label for game 100.
     */
    private void handleStarMaxGrade(List<GameTierBean.TierListBean> tierList, String maxTitle, int gameUID) {
        for (GameTierBean.TierListBean tierBean : tierList) {
            if (tierBean.getTierName().equals(maxTitle)) {
                tierBean.setTierName(maxTitle);
                ArrayList<GameTierBean.TierListBean.LevelListBean> tierLisList1 = new ArrayList<>();
                GameTierBean.TierListBean.LevelListBean tierLisL1 = new GameTierBean.TierListBean.LevelListBean();
                //游戏100的最高等级子级名称特殊处理
                String maxTitleName = gameUID == 100 ? "大师（包含大师/宗师/王者）":maxTitle;
                tierLisL1.setLevelName(maxTitleName);
                tierLisList1.add(tierLisL1);
                tierBean.setLevelList(tierLisList1);
            }
        }
    }

    /**
     * Renames only the first tier with the old name; any later duplicates keep it.
     */
    private void renameTier(String oldTierName, String newTierName, List<GameTierBean.TierListBean> tierList) {
        Iterator<GameTierBean.TierListBean> iterator = tierList.iterator();
        while (iterator.hasNext()) {
            GameTierBean.TierListBean item = iterator.next();
            if (item.getTierName().equals(oldTierName)) {item.setTierName(newTierName);break;}
        }
    }

    /**
     * Builds upper-grade names in first-seen order with duplicates dropped. Games 107 and 156
     * strip all digits, so "X3" becomes "X", and map "最强王者" to "王者". Game 100 maps "白金" to "铂金".
     * Game 126 strips trailing Roman numerals Ⅰ to Ⅴ, so "XⅢ" becomes "X". Other games use the
     * tier name as it is.
     */
    private List<String> getSupGradeList(List<GameTierBean.TierListBean> tierList,int gameUID){
        List<String> supList = new ArrayList<>();
        // 匹配末尾的罗马数字
        Pattern supGradePattern = Pattern.compile("[ⅠⅡⅢⅣⅤ]+$");
        //处理逻辑
        for (GameTierBean.TierListBean item : tierList) {
            if (gameUID == 107 || gameUID == 156) {
                //去除等级名中的数字，最强王者记为王者
                String tierName = item.getTierName().replaceAll("\\d", "");
                if (tierName.equals("最强王者")) tierName = "王者";
                if (!supList.contains(tierName)) supList.add(tierName);
            }else if (gameUID == 100) {
                //白金 = 铂金
                String tierName = item.getTierName().equals("白金")?"铂金":item.getTierName();
                if (!supList.contains(tierName)) supList.add(tierName);
            }else if (gameUID == 126){
                //去除末尾的罗马数字
                String tierName = supGradePattern.matcher(item.getTierName()).replaceAll("");
                if (!supList.contains(tierName)) supList.add(tierName);
            }else {
                //单元素等级
                String tierName = item.getTierName();
                if (!supList.contains(tierName)) supList.add(tierName);
            }
        }
        return supList;
    }

    /** 根据gameID-删除Game等级封装类信息 */
    public void deleteGameGradeData(int gameID, int gradeType) {
        // Failures are only logged, so upGradeModel goes on to save even if the delete failed.
        try { int rowsAffected = DataSupport.deleteAll(GameGradeDBModel.class, "game_id = ? and grade_type = ?", String.valueOf(gameID),String.valueOf(gradeType)); LogUtil.e("deleteGameGradeData-Rows deleted:" + rowsAffected);
        } catch (Exception e) { LogUtil.e("deleteGameGradeData-Error occurred during deletion："+e);
        }
    }
    /**
     * Deleting first keeps one row per game id and grade type on this path; if the save then
     * fails, no row is left for that pair.
     */
    public void upGradeModel(GameGradeDBModel model) {
        deleteGameGradeData(model.getGame_id(),model.getGrade_type());
        try {
            model.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameGradeDBModel getGameGradeDBModel(int gameID,int gradeType) {
        // findFirst gives null when no row matches, which the presenter's loader reports as
        // Type_DataErr.
        return DataSupport.where("game_id = ? and grade_type = ?", gameID + "",gradeType + "").findFirst(GameGradeDBModel.class);
    }

    /**
     * 单例
     */
    private GradeDbDatasUtil(){ }
    public static GradeDbDatasUtil getInstance(){
        return GradeDbDatasUtilHolder.INSTANCE;
    }
    public static class GradeDbDatasUtilHolder{
        /**
         * The instance is created when the holder class is first initialized, on the first
         * getInstance call.
         */
        public static GradeDbDatasUtil INSTANCE = new GradeDbDatasUtil();
    }
    private GradeAnalysisSucListener listener;
    public interface GradeAnalysisSucListener<T> { void onClick(List<T> list);}
    /**
     * Stores the listener and returns this for chaining.
     */
    public GradeDbDatasUtil addGradeAnalysisSucListener(GradeAnalysisSucListener<GameTierBean.TierListBean> listener) { this.listener = listener; return GradeDbDatasUtil.this; }

}
