/*
 * Keeps the release screens' local cache in LitePal tables: frequently used games, per-position
 * fixed-price settings, per-user input history, per-game release details, task items and
 * YsTaskEntity rows. The data methods call DataSupport or the entities' own save, delete and
 * updateAll directly, so the only state held here is the singleton reference. Several writes work
 * as upserts: they first run the matching find method, then either update rows that meet the same
 * conditions or insert a new row. Input-history reads are limited to the user from
 * Util.getUserId(). outLoginDeleteDatas clears the task, YsTaskEntity and per-game tables in one
 * call.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.MultiPriceCacheEntity;
import com.ixdador.platform.activity.release.entity.OthRelsDetailsCacheEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.common.util.LogUtil;

public class RelsDBUtils {

    private static RelsDBUtils manager;

    public final int CHANGE_TYPE_ADD = 1;
    public final int CHANGE_TYPE_DELETE = 2;
    public final int CHANGE_TYPE_REVERSE = 3;

    public RelsDBUtils() {

    }

    /**
     * Checks for null before and after taking the class lock. Later calls skip synchronization,
     * and only a thread that still finds it null inside the lock builds the instance.
     */
    public static RelsDBUtils getInstance() {
        if (manager == null) {
            synchronized (RelsDBUtils.class) {
                if (manager == null) {
                    manager = new RelsDBUtils();
                }
            }
        }
        return manager;
    }


    /*-----------------------------------------------常用游戏缓存--------------------------------------------------*/

    /**
     * 获取所有快捷键游戏
     *
     * @return
     */
    public List<UseGamesEntity> getAllFastGames() {
        List<UseGamesEntity> mDatas = DataSupport.findAll(UseGamesEntity.class);
        // A null from findAll becomes an empty list, so callers can iterate without a null check;
        // the other list getters below do the same.
        return mDatas == null ? new ArrayList<UseGamesEntity>() : mDatas;
    }

    /**
     * 删除所有游戏缓存，为了保存最新的
     */
    public void deleteAllGameModes(List<UseGamesEntity> mDatas) {
        // Removes only the rows behind the entities passed in. Passing the result of
        // getAllFastGames empties the table before saveAllFastGame writes the new set.
        for (UseGamesEntity gameListMode : mDatas) {
            gameListMode.delete();
        }
    }

    /**
     * 批量保存
     */
    public void saveAllFastGame(List<UseGamesEntity> mDatas) {
        // Null or empty input saves nothing. Each entity is inserted by its own save call, one at
        // a time.
        if (mDatas != null && mDatas.size() > 0) {
            for (UseGamesEntity gameListMode : mDatas) {
                gameListMode.save();
            }
        }
    }


    /*-------------------------------------------一口单价缓存-----------------------------------------*/


    /**
     * 获取所有一口价配置数据
     */
    public List<MultiPriceCacheEntity> getAllMultiPriceCache() {
        List<MultiPriceCacheEntity> mDatas = DataSupport.findAll(MultiPriceCacheEntity.class);
        return mDatas == null ? new ArrayList<MultiPriceCacheEntity>() : mDatas;
    }


    /**
     * 获取当前游戏的一口价配置数据
     *
     * @param gameID
     * @param priceType
     */
    public MultiPriceCacheEntity getMultiPriceCache(int pos, int gameID, int priceType) {
        // Numbers are turned into strings to fill the placeholders: pos 2, gameID 15, priceType 1
        // give the arguments "2", "15", "1". Only the first matching row is returned, or null if
        // none.
        return DataSupport.where("pos = ? and GameID = ? and orderType = ?", pos + "", gameID + "", priceType + "").findFirst(MultiPriceCacheEntity.class);
    }

    /**
     * 删除所有一口价配置缓存
     */
    public void deleteMultiPriceCache() {
        DataSupport.deleteAll(MultiPriceCacheEntity.class);
    }

    /**
     * 保存单个一口价配置
     *
     * @param mDatas
     * @param mReleaseIntent
     */
    public void addMultiPrice(MultiPriceCacheEntity mDatas, ReleaseIntentEntity mReleaseIntent) {
        // The lookup key comes from the entity's pos plus the intent's game ID and enter type,
        // which fills the orderType column. An existing row is overwritten through updateAll with
        // the same conditions; otherwise a new row is inserted.
        if (getMultiPriceCache(mDatas.getPos(), mReleaseIntent.getGameID(), mReleaseIntent.getEnterType()) != null) {
            mDatas.updateAll("pos = ? and GameID = ? and orderType = ?", mDatas.getPos() + "", mReleaseIntent.getGameID() + "", mReleaseIntent.getEnterType() + "");
        } else {
            mDatas.save();
        }
    }

    /**
     * 更新一口价单个缓存数据，并传入一口价配置中被选中的档
     *
     * @param mDatas
     * @param mReleaseIntent
     */
    public void upMultiPriceCheckPos(MultiPriceCacheEntity mDatas, ReleaseIntentEntity mReleaseIntent) {
        // Unlike addMultiPrice, the conditions leave out pos, so every position row for this game
        // and enter type gets the entity's values.
        mDatas.updateAll("GameID = ? and orderType = ?", mReleaseIntent.getGameID() + "", mReleaseIntent.getEnterType() + "");
    }


    /*-------------------------------------------上架每个版本自己的单独缓存-----------------------------------------*/


    /**
     * 查询各个类型的缓存都有哪些,按照类型来进行查询
     *
     * @param cacheType
     * @return
     */
    public List<RelsDeatilsAcCache> getAllTypeAcCache(int cacheType) {
        // Only rows saved under the current user ID are returned, so one device can hold history
        // for several accounts.
        List<RelsDeatilsAcCache> mDatas = DataSupport.where("cacheType = ? and userId = ?", cacheType + "", Util.getUserId() + "").find(RelsDeatilsAcCache.class);
        return mDatas == null ? new ArrayList<RelsDeatilsAcCache>() : mDatas;
    }


    /**
     * 查询各个类型的缓存都有哪些,按照类型来进行查询
     *
     * @param cacheHeadStr
     * @return
     */
    public List<RelsDeatilsAcCache> getAllTypeAcCache(String cacheHeadStr) {
        // Same query as the overload above, but grouped by the header string instead of the
        // numeric type; addAcCache uses this one.
        List<RelsDeatilsAcCache> mDatas = DataSupport.where("cacheHeadStr = ? and userId = ?", cacheHeadStr, Util.getUserId() + "").find(RelsDeatilsAcCache.class);
        return mDatas == null ? new ArrayList<RelsDeatilsAcCache>() : mDatas;
    }

    /**
     * 获取单个缓存内容,这里根据缓存类型和缓存内容来进行判别
     *
     * @param cacheType
     * @param value
     * @return
     */
    public RelsDeatilsAcCache getAcCache(int cacheType, String value) {
        // The value must match exactly. addAcCache removes spaces before storing, so a lookup
        // value that still has spaces will not find the stored row.
        return DataSupport.where("cacheType = ? and userId = ? and value = ?", cacheType + "", Util.getUserId() + "", value).findFirst(RelsDeatilsAcCache.class);
    }

    /**
     * 获取单个缓存内容,这里根据缓存标题栏和缓存内容来进行判别
     *
     * @param cacheHeadStr
     * @param value
     * @return
     */
    public RelsDeatilsAcCache getAcCache(String cacheHeadStr, String value) {
        return DataSupport.where("cacheHeadStr = ? and userId = ? and value = ?", cacheHeadStr + "", Util.getUserId() + "", value).findFirst(RelsDeatilsAcCache.class);
    }


    /**
     * 删除所有上架输入框缓存
     */
    public void deleteAcCache() {
        // Clears history for all users, not just the current one.
        DataSupport.deleteAll(RelsDeatilsAcCache.class);
    }


    /**
     * 删除单个缓存,这里根据缓存类型和缓存内容来删除
     *
     * @param cacheType
     * @param value
     */
    public void deleteSingleCache(int cacheType, String value, String userId) {
        // The user ID is a parameter here rather than read from Util.getUserId(), so the caller
        // chooses whose entry to remove.
        DataSupport.deleteAll(RelsDeatilsAcCache.class, "cacheType = ? and value = ? and userId = ?", cacheType + "", value, userId);
    }

    /**
     * 删除单个缓存,根据标题栏和缓存内容来删除
     *
     * @param cacheHeadStr
     * @param value
     */
    public void deleteSingleCache(String cacheHeadStr, String value, String userId) {
        DataSupport.deleteAll(RelsDeatilsAcCache.class, "cacheHeadStr = ? and value = ? and userId = ?", cacheHeadStr, value, userId);
    }

    /**
     * 保存上架页面各类输入框的缓存，需额字段
     *
     * @param mRelsDeatilsAcCacheheAD
     */
    public void addAcCache(RelsDeatilsAcCache mRelsDeatilsAcCacheheAD) {
        if (mRelsDeatilsAcCacheheAD != null) {
            // All spaces are removed, so "ab c" is stored as "abc". Input made only of spaces
            // becomes empty and is rejected by the check below.
            if (mRelsDeatilsAcCacheheAD.getValue().contains(" ")) {
                mRelsDeatilsAcCacheheAD.setValue(mRelsDeatilsAcCacheheAD.getValue().replace(" ", ""));
            }
            if (TextUtils.isEmpty(mRelsDeatilsAcCacheheAD.getValue())) {
                return;
            }
        } else {
            return;
        }
        //先判断，该缓存是否存在
        if (getAcCache(mRelsDeatilsAcCacheheAD.getCacheHeadStr(), mRelsDeatilsAcCacheheAD.getValue()) != null) {
            return;
        }
        // The cap counts entries per header for the current user. With 499 stored the new one is
        // saved; at 500 it is silently dropped and older entries are kept.
        List<RelsDeatilsAcCache> mList = getAllTypeAcCache(mRelsDeatilsAcCacheheAD.getCacheHeadStr());
        //限制历史缓存为500个,少的话就先存着，多了就不存了
        if (mList.size() < 500) {
            mRelsDeatilsAcCacheheAD.save();
        }
    }

    /*-------------------------------------------深入上架每个游戏的单独缓存-----------------------------------------*/


    /**
     * 获取单个游戏上架缓存信息
     *
     * @param otherGameID
     * @return
     */
    public OthRelsDetailsCacheEntity getOthGameRlsCache(int otherGameID, int orderType) {
        // Unlike the input history, this lookup is not limited by user; rows are keyed only by
        // game ID and order type.
        return DataSupport.where("otherGameID = ? and orderType = ?", otherGameID + "", orderType + "").findFirst(OthRelsDetailsCacheEntity.class);
    }

    /**
     * 删除所有单个游戏缓存
     */
    public void deleteOthGameCache() {
        DataSupport.deleteAll(OthRelsDetailsCacheEntity.class);
    }


    public void SaveGameCache(OthRelsDetailsCacheEntity entity) {
        // Upsert keyed by the entity's own game ID and order type: an existing row is overwritten,
        // else a new row is inserted.
        if (getOthGameRlsCache(entity.getOtherGameID(), entity.getOrderType()) != null) {
            entity.updateAll("otherGameID = ? and orderType = ?", entity.getOtherGameID() + "", entity.getOrderType() + "");
        } else {
            entity.save();
        }
    }


    /*---------------------------------------------------油管任务------------------------------------------------*/


    /**
     * 保存油管数据
     *
     * @param mDatas
     */
    public void saveAllDatasForYsTask(List<YsTaskEntity> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            for (YsTaskEntity ysTaskEntity : mDatas) {
                // Before each insert, the first row with the same headTitle is deleted, so saving
                // a fresh list replaces entries title by title instead of adding copies.
                YsTaskEntity mJudgeData = DataSupport.where("headTitle = ?", ysTaskEntity.getHeadTitle()).findFirst(YsTaskEntity.class);
                if (mJudgeData != null) {
                    mJudgeData.delete();
                    LogUtil.e("已有" + ysTaskEntity.getHeadTitle() + "-" + "删除");
                }
                ysTaskEntity.save();
            }
        }
    }


    /**
     * 删除所有油管体验任务缓存，为了保存最新的
     */
    public void deleteAllYsDatas() {
        DataSupport.deleteAll(YsTaskEntity.class);
    }

    /**
     * 获取所有油管体验任务数据
     *
     * @return
     */
    public List<YsTaskEntity> getAllDatasForYsTask() {
        List<YsTaskEntity> mDatas = DataSupport.findAll(YsTaskEntity.class);
        return mDatas == null ? new ArrayList<YsTaskEntity>() : mDatas;
    }


    /**
     * 根据游戏ID和订单模式获取缓存的数据库任务记录
     *
     * @param gameID
     * @param orderType
     * @return
     */
    public List<ItemTypeEntity> getAllDatasForGameTask(int gameID, int orderType) {
        List<ItemTypeEntity> mDatas = DataSupport.where("GameID = ? and orderType = ?", gameID + "", orderType + "").find(ItemTypeEntity.class);
        return mDatas == null ? new ArrayList<ItemTypeEntity>() : mDatas;
    }

    /**
     * 根据游戏和订单模式，获取指定的任务数据
     *
     * @param gameID
     * @return
     */
    public ItemTypeEntity getInstanceDataForTask(int gameID, int orderType, int itemType) {
        return DataSupport.where("GameID = ? and orderType = ? and itemType = ?", gameID + "", orderType + "", itemType + "").findFirst(ItemTypeEntity.class);
    }

    /**
     * 更新数据库中的指定任务数据
     *
     * @param itemTask
     */
    public void upTaskItem(ItemTypeEntity itemTask) {
        // Deleting the row with the same game, order type and itemType first turns the save into a
        // replacement rather than a second row. A save failure is caught and logged, so the caller
        // gets no error.
        deleteTaskForOrderTypeData(itemTask.getGameID(), itemTask.getOrderType(), itemTask.getItemType());
        try {
            itemTask.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有游戏任务缓存，为了保存最新的
     */
    public void deleteAllTaskCacheData(int type) {
        // A type of 3 removes every task row. Any other value removes only rows whose orderType
        // equals it.
        if (type == 3) {
            DataSupport.deleteAll(ItemTypeEntity.class);
        } else {
            DataSupport.deleteAll(ItemTypeEntity.class, "orderType = ?", type + "");
        }
    }


    /**
     * 根据游戏和订单模式，删除指定任务缓存
     *
     * @param mGameID
     * @param mOrderType
     */
    public int deleteTaskForOrderTypeData(int mGameID, int mOrderType) {
        return DataSupport.deleteAll(ItemTypeEntity.class, "GameID = ? and orderType = ?", mGameID + "", mOrderType + "");
    }

    /**
     * 根据游戏和订单模式，删除指定任务缓存
     *
     * @param mGameID
     * @param mOrderType
     */
    public int deleteTaskForOrderTypeData(int mGameID, int mOrderType, int itemType) {
        return DataSupport.deleteAll(ItemTypeEntity.class, "GameID = ? and orderType = ? and itemType = ?", mGameID + "", mOrderType + "", itemType + "");
    }

    /**
     * 删除某一类型之外的数据库数据
     *
     * @param mGameID
     * @param mOrderType
     * @param list
     * @return
     */
    public int deleteSpecialTreatmentData(int mGameID, int mOrderType, List<Integer> list) {
        // For game ID 190 the YsTaskEntity table is cleared as well, before the task rows are
        // pruned.
        if (mGameID == 190) {
            deleteAllYsDatas();
        }
        String s = "";
        // One "itemType != ?" clause is added per kept type. Example: game 15, order type 1, list
        // [4, 7] gives "GameID = ? and orderType = ? and itemType != ? and itemType != ?" with the
        // arguments "15", "1", "4", "7". That deletes that game's rows whose itemType is neither 4
        // nor 7.
        for (Integer TypeItem : list) {
            s += " and itemType != ?";
        }
        String[] itemTypes = null;
        // the first element of the conditions array is the where clause, followed by its arguments
        switch (list.size()) {
            case 1:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
            case 2:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0)), String.valueOf(list.get(1))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
            case 3:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0)), String.valueOf(list.get(1)), String.valueOf(list.get(2))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
            case 4:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0)), String.valueOf(list.get(1)), String.valueOf(list.get(2)), String.valueOf(list.get(3))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
            case 5:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0)), String.valueOf(list.get(1)), String.valueOf(list.get(2)), String.valueOf(list.get(3)), String.valueOf(list.get(4))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
            case 6:
                s = "GameID = ? and orderType = ?" + s;
                itemTypes = new String[]{s, mGameID + "", mOrderType + "", String.valueOf(list.get(0)), String.valueOf(list.get(1)), String.valueOf(list.get(2)), String.valueOf(list.get(3)), String.valueOf(list.get(4)), String.valueOf(list.get(5))};
                return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);
        }

        // Reached for an empty list or one with more than six entries. The built clause is
        // discarded, and every row for the game and order type is deleted, whatever its itemType.
        s = "GameID = ? and orderType = ?";
        String[] itemTypess = new String[]{s, mGameID + "", mOrderType + ""};
        return DataSupport.deleteAll(ItemTypeEntity.class, itemTypess);
    }

    /**
     * 删除某一类型之外的数据库数据
     *
     * @param mGameID
     * @param mOrderType
     * @param item
     * @return
     */
    public int deleteSpecialTreatmentData(int mGameID, int mOrderType, int item) {
        if (mGameID == 190) {
            deleteAllYsDatas();
        }
        // Single-type form of the method above: keeps only rows whose itemType equals item and
        // deletes the rest for that game and order type.
        String s = "GameID = ? and orderType = ? and itemType != ?";
        String[] itemTypes = new String[]{s, mGameID + "", mOrderType + "", item + ""};
        return DataSupport.deleteAll(ItemTypeEntity.class, itemTypes);

    }


    /**
     * 退出登录或切换账号后需要清空之前的缓存
     */
    public void outLoginDeleteDatas() {
        // Fast games, fixed-price settings and input history are left in place; the input-history
        // getters filter by user ID anyway.
        deleteAllYsDatas();
        deleteAllTaskCacheData(3);
        deleteOthGameCache();
    }



}
