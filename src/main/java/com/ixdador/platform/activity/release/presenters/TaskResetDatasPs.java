/*
 * Builds the form entries (ItemTypeEntity) that an order-release screen shows when an existing
 * order is edited or published again. Which entries appear depends on the game ID and on mode
 * fields held in a shared TaskInfoManager. getDatas chooses between two paths. If the manager
 * holds a repeat-title result and a follow invoice for the same game, SelectRepeatTitle rebuilds
 * the entries from that earlier order's fields. Otherwise recombinationDatas builds blank entries,
 * and contrastList copies into them the values cached in RelsDBUtils for entries of the same item
 * type. Both paths read and write manager fields (category, typeDailian, typeDc, typePei, the show
 * flags, zone and area values), so each call sees the state earlier calls left. insertItem then
 * adds or removes score entries in a list according to the manager's show flags.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.MultiPriceCacheEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AnalysisExtEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

/**
 * Holds no list state of its own. Every result is a freshly built list, or the caller's list
 * changed in place, and all mode state lives on the TaskInfoManager.
 */
public class TaskResetDatasPs {

    /**
     * This is the manager given at construction. The private helpers read it for typeOrder and the
     * show flags. getDatas, recombinationDatas and SelectRepeatTitle take a manager parameter that
     * shadows this field. Helpers called from them still read this instance, so if a different
     * manager were passed, the helpers would see this one's typeOrder and flags.
     */
    private TaskInfoManager taskInfoManager;


    /**
     * This is a label constant. The branch checks below compare drValue against the same literal
     * text directly rather than through this field.
     */
    public final String RLS_CUSTOM_TYPE = "自定义发布";


    /**
     * This fixed list of six item-type codes is assigned in the constructor. Arrays.asList returns
     * a fixed-size list, so add or remove on it throws UnsupportedOperationException.
     */
    public List<Integer> saveType;

    public TaskResetDatasPs(TaskInfoManager taskInfoManager) {

        this.taskInfoManager = taskInfoManager;

        // The list is rebuilt on each construction, so each presenter has its own list object
        // holding the same six values.
        saveType = Arrays.asList(3, 4, 22, 35, 46, 47);
    }


    /**
     * 改单的时候需要数据回显
     */
    public List<ItemTypeEntity> getDatas(TaskInfoManager taskInfoManager, int gameID) {

        // The invoice's game ID is a String, so the int is turned into text for the comparison;
        // for example 107 becomes "107". Both the repeat-title result and the follow invoice must
        // be present. getGameID must not return null, because equals is called on it.
        if (taskInfoManager.rpTitleEntity != null && taskInfoManager.followInvoiceBean != null && taskInfoManager.followInvoiceBean.getGameID().equals("" + gameID)) {
            //更新参数
            taskInfoManager.setFollowMorenParams();

            // setFollowMorenParams runs first, so any manager fields it sets are already in place
            // while SelectRepeatTitle reads them. SelectRepeatTitle builds every entry from
            // rpTitleEntity rather than from the database cache.
            List<ItemTypeEntity> list = SelectRepeatTitle(taskInfoManager, taskInfoManager.rpTitleEntity, gameID);
            // The rebuilt list is handed back to the manager as its current defaults before it is
            // returned to the caller.
            taskInfoManager.setMorenParams(list);

            return list;
        } else {

            // Cached entries are keyed by game and by the manager's typeOrder. If nothing was
            // stored, the result may be empty or null, and contrastList then leaves the new
            // entries blank.
            List<ItemTypeEntity> cachedEntityList = RelsDBUtils.getInstance().getAllDatasForGameTask(gameID, taskInfoManager.typeOrder);
            //更新参数
            taskInfoManager.setMorenParams(cachedEntityList);
            // The cached list is applied first and the follow params second. recombinationDatas
            // then reads zoneServerID, areaValue, dailianValue and the show flags as they stand
            // after both calls.
            taskInfoManager.setFollowMorenParams();

            // Blank entries are built for the current game and mode, and then filled from the
            // cache by item type. The merged list replaces the defaults set two steps earlier, so
            // the manager ends up holding the merged list.
            List<ItemTypeEntity> list = recombinationDatas(taskInfoManager, gameID);
            List<ItemTypeEntity> list1 = contrastList(list, cachedEntityList);
            taskInfoManager.setMorenParams(list1);
            return list1;
        }
    }


    /**
     * 重置多段下标
     */
    public void resetMutilPriceEt(int position, int checkPositon, MultiPriceCacheEntity multiPriceCacheEntity, ReleaseIntentEntity mReleaseIntentEntity) {

        // Mutates the cache entity in place and returns nothing. It records the row position and
        // the checked position, plus the enter type and game ID taken from the release intent, so
        // a later lookup can match this multi-price row.
        multiPriceCacheEntity.setPos(position);
        multiPriceCacheEntity.setOrderType(mReleaseIntentEntity.getEnterType());
        multiPriceCacheEntity.setGameID(mReleaseIntentEntity.getGameID());
        multiPriceCacheEntity.setCheckPos(checkPositon);
    }


    /**
     * Returns the type-40 entry for the current power, as a single input limited to 30000. When
     * showdfs is set, it becomes a two-field input whose second field accepts 1000 to 3000 with at
     * most 4 digits. insertItem uses it to replace the existing type-40 entry for the two badge
     * modes.
     */
    private ItemTypeEntity getWzSpcItem(int gameID) {

        ItemTypeEntity mItemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 40, "当前战力", null, "请输入当前战力", 2, 30000, 1, 5, true, 1, "");


        // Only the showdfs flag decides the two-field form. The first field keeps the limits given
        // to the constructor.
        if (taskInfoManager.showdfs) {

            mItemTypeEntity.setItemType(40);
            mItemTypeEntity.setHeadStr1("当前战力");
            mItemTypeEntity.setHeadStr2("当前巅峰赛");
            mItemTypeEntity.setEditHint1("请输入当前分数");
            mItemTypeEntity.setEditHint2("请输入巅峰赛分数");
            mItemTypeEntity.setEdithint("请输入当前分数和巅峰赛分数");
            mItemTypeEntity.setHeadStr("当前分数");
            mItemTypeEntity.setLimitNum2(3000);
            mItemTypeEntity.setMixInput2(1000);
            mItemTypeEntity.setMaxLengthFilter2(4);


        }


        return mItemTypeEntity;

    }

    /**
     * Returns a blank type-18 score entry for game 107 that shares the constructor's 3000 and 1000
     * numbers with the other score inputs. insertItem inserts it when the flag is on but the list
     * has none.
     */
    private ItemTypeEntity getWzDFSItem(int gameID) {

        return new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 18, "巅峰赛分数", null, "请输入当前分数", 2, 3000, 1000, 5, true, 1, "");

    }

    /**
     * 王者代练
     *
     * @param GameID
     * @param drValue
     */
    private List<ItemTypeEntity> getWzOtherItem(int GameID, String drValue) {
        List<ItemTypeEntity> items = new ArrayList<>();
        if (drValue.contains("排位赛")) {
            //所有排位赛类型
            items.add(getMergeGradeEntity(GameID, "当前段位", "目标段位"));
            // In this branch the hero entry is marked optional and starts empty. In the other two
            // branches the hero entry is not optional.
            items.add(new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 16, "指定英雄", null, "请选择英雄名称", -1, -1, -1, true, 1, "").setOptional(true).setValue(""));
        } else if (drValue.contains("巅峰赛")) {

            ItemTypeEntity mItemTypeEntity;
            // The type-399 entry is a two-field start/end score input. Both fields allow 1000 to
            // 3000 and 4 digits. Its option list is taken from setCenterList(39), not 399.
            items.add(mItemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 399, "起止分数", null, "请选择起止分数", 2, 3000, 1000, 4, true, 1, ""));

            mItemTypeEntity.setHeadStr1("当前分数");
            mItemTypeEntity.setHeadStr2("目标分数");
            mItemTypeEntity.setEditHint1("请输入当前分数");
            mItemTypeEntity.setEditHint2("请输入目标分数");
            mItemTypeEntity.setLimitNum2(3000);
            mItemTypeEntity.setMixInput2(1000);
            mItemTypeEntity.setMaxLengthFilter2(4);
            mItemTypeEntity.setContentList(taskInfoManager.setCenterList(39));

            items.add(new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 16, "指定英雄", null, "请选择英雄名称", -1, -1, -1, true, 1, "").setValue(""));
        } else if (drValue.contains("荣耀战力")) {
            items.add(new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 16, "指定英雄", null, "请选择英雄名称", -1, -1, -1, true, 1, "").setValue(""));
            items.add(new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));


            // Type 39 holds current and target power, each from 1 to 30000. No second max length
            // is set here, unlike the 399 entry.
            ItemTypeEntity entity = new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 39, "代练任务", null, "请输入当前战力和目标战力", 2, 30000, 1, -1, true, 1, "");
            entity.setHeadStr1("当前战力");
            entity.setHeadStr2("目标战力");
            entity.setEditHint1("请输入当前战力");
            entity.setEditHint2("请输入目标战力");
            entity.setLimitNum2(30000);
            entity.setMixInput2(1);

            items.add(entity);

            // The separate type-18 score entry is added only while showdfs is on. insertItem later
            // removes it again if the flag turns off.
            if (taskInfoManager.showdfs) {
                items.add(new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 18, "巅峰赛分数", null, "请输入巅峰赛分数", 2, 3000, 1000, 5, true, 1, ""));
            }

        }

        return items;

    }

    /**
     * 王者代练
     *
     * @param GameID
     * @param dailiancatype
     * @param drValue
     */
    private List<ItemTypeEntity> getWzOtherItem(int GameID, int dailiancatype, String drValue, RepeatTitleEntity.ResultDTO entityResult) {

        List<ItemTypeEntity> items = new ArrayList<>();
        if (drValue.equals("大国标") || drValue.equals("小国标")) {
            // In the badge modes, the hero comes from getGradeName2, the grade from getStartName,
            // and the power from getEndName.
            items.add(new ItemTypeEntity(entityResult.getGradeName2(), taskInfoManager.typeOrder, GameID, 16, "英雄名称", null, "请选择英雄名称", -1, -1, -1, true, 1, ""));
            items.add(new ItemTypeEntity(entityResult.getStartName(), taskInfoManager.typeOrder, GameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
            ItemTypeEntity itemTypeEntity = new ItemTypeEntity(entityResult.getEndName(), taskInfoManager.typeOrder, GameID, 40, "当前战力", null, "请输入当前战力", 2, 30000, 1, 5, true, 1, "");
            // With showdfs on, the power entry becomes a two-field power-and-score input. Its
            // halves are filled from getEndName and getMemo2.
            if (taskInfoManager.showdfs) { //同时输入巅峰赛分数

                itemTypeEntity.setItemType(40);
                itemTypeEntity.setHeadStr1("当前战力");
                itemTypeEntity.setHeadStr2("当前巅峰赛");

                itemTypeEntity.setEditHint1("请输入当前分数");
                itemTypeEntity.setEditHint2("请输入巅峰赛分数");
                itemTypeEntity.setEdithint("请输入当前分数和巅峰赛分数");

                itemTypeEntity.setHeadStr("当前分数");
                itemTypeEntity.setLimitNum2(3000);
                itemTypeEntity.setMixInput2(1000);
                itemTypeEntity.setMaxLengthFilter2(4);


                itemTypeEntity.setValue1(entityResult.getEndName());
                itemTypeEntity.setValue2(entityResult.getMemo2());
                // The display text joins both halves. For example, end name "8000" and memo2
                // "1500" give "战力8000 巅峰1500".
                itemTypeEntity.setValue("战力" + entityResult.getEndName() + " 巅峰" + entityResult.getMemo2());

            }


            items.add(itemTypeEntity);


        } else if (drValue.equals("魔方")) {
            // This mode shows only the score entry, filled from getGradeName2.
            items.add(new ItemTypeEntity(entityResult.getGradeName2(), taskInfoManager.typeOrder, GameID, 18, "巅峰赛分数", null, "请输入当前分数", 2, 3000, 1000, 5, true, 1, ""));
        } else {

            // Types 0 and 1 share the grade layout. category 2 is the value SelectRepeatTitle sets
            // for "全胜订单". It replaces the start/end range with a single current grade plus a match
            // count taken from setCenterList(17).
            if (dailiancatype == 0 || dailiancatype == 1) {
                if (taskInfoManager.category == 2) {
                    //全胜订单


                    items.add(new ItemTypeEntity(entityResult.getStartName(), taskInfoManager.typeOrder, GameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                    items.add(new ItemTypeEntity(entityResult.getEndName(), taskInfoManager.typeOrder, GameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));


                } else {
                    // This builds the merged start/end grade entry. Its text is the two names
                    // joined by a hyphen; for example "A" and "B" give "A-B".
                    items.add(getMergeGradeEntity(GameID, "当前段位", "目标段位", entityResult.getStartName(), entityResult.getEndName(), entityResult.getStartName() + "-" + entityResult.getEndName()));

                    // Only type 1 adds a current-score input, limited to 0 to 99 and 2 digits.
                    if (dailiancatype == 1) {
                        items.add(new ItemTypeEntity(entityResult.getGradeName2(), taskInfoManager.typeOrder, GameID, 12, "当前分数", null, "请输入当前分数", 2, 99, 0, 2, true, 1, ""));
                    }

                }
            } else if (dailiancatype == 2) {


                // Type 2 with category 2 shows a score input limited to 1000 to 3000, plus a match
                // count. Other categories get the merged score range.
                if (taskInfoManager.category == 2) {
                    //全胜订单
                    items.add(new ItemTypeEntity(entityResult.getGradeName2(), taskInfoManager.typeOrder, GameID, 12, "当前分数", null, "请输入当前分数", 2, 3000, 1000, 4, true, 1, ""));
                    items.add(new ItemTypeEntity(entityResult.getEndName(), taskInfoManager.typeOrder, GameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));
                } else {

                    ItemTypeEntity entity = new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 39, "代练任务", null, "请输入当前分数和目标分数", 2, 3000, 1000, 4, true, 1, "");
                    entity.setHeadStr1("当前分数");
                    entity.setHeadStr2("目标分数");
                    entity.setEditHint1("请输入当前分数");
                    entity.setEditHint2("请输入目标分数");
                    entity.setLimitNum2(3000);
                    entity.setMixInput2(1000);
                    entity.setValue1(entityResult.getStartName());
                    entity.setValue2(entityResult.getEndName());
                    entity.setMaxLengthFilter2(4);
                    // For example, start "1200" and end "1500" give "巅峰1200-1500分".
                    entity.setValue("巅峰" + entityResult.getStartName() + "-" + entityResult.getEndName() + "分");


                    items.add(entity);
                }


            } else if (dailiancatype == 3) {


                // Type 3 lists the hero from getMemo2, the grade from getGradeName1, and a power
                // range from start and end name. The score entry is added only when showdfs is on.
                ItemTypeEntity entity;
                items.add(new ItemTypeEntity(entityResult.getMemo2(), taskInfoManager.typeOrder, GameID, 16, "英雄名称", null, "请选择英雄名称", -1, -1, -1, true, 1, ""));
                items.add(new ItemTypeEntity(entityResult.getGradeName1(), taskInfoManager.typeOrder, GameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));


                entity = new ItemTypeEntity(taskInfoManager.typeOrder, GameID, 39, "代练任务", null, "请输入当前战力和目标战力", 2, 30000, 1, 5, true, 1, "");
                entity.setHeadStr1("当前战力");
                entity.setHeadStr2("目标战力");
                entity.setEditHint1("请输入当前战力");
                entity.setEditHint2("请输入目标战力");
                entity.setLimitNum2(30000);
                entity.setMixInput2(1);
                entity.setMaxLengthFilter2(5);

                entity.setValue1(entityResult.getStartName());
                entity.setValue2(entityResult.getEndName());
                // For example, start "5000" and end "9000" give "战力5000-9000分".
                entity.setValue("战力" + entityResult.getStartName() + "-" + entityResult.getEndName() + "分");

                items.add(entity);

                if (taskInfoManager.showdfs) {
                    //巅峰赛分数
                    items.add(new ItemTypeEntity(entityResult.getGradeName2(), taskInfoManager.typeOrder, GameID, 18, "巅峰赛分数", null, "请输入巅峰赛分数", 2, 3000, 1000, 5, true, 1, ""));

                }


            }


        }


        return items;

    }


    /**
     * 把缓存中的值合并到新生成的条目中
     */
    private List<ItemTypeEntity> contrastList(List<ItemTypeEntity> data, List<ItemTypeEntity> mergeList) {
        //合并数据
        if (mergeList != null && !mergeList.isEmpty()) {
            for (ItemTypeEntity newEntity : data) {
                for (ItemTypeEntity oldEntity : mergeList) {

                    String oldValue = oldEntity.getValue();
                    int oldItemType = oldEntity.getItemType();


                    if (newEntity.getItemType() == oldItemType) {
                        int pos = -1;

                        // For game 100 only, entries of type 17 or 3 take the cached option list,
                        // even when the cached value is empty.
                        if (newEntity.getGameID() == 100) {
                            if ((newEntity.getItemType() == 17 || newEntity.getItemType() == 3)) {
                                newEntity.setContentList(oldEntity.getContentList());
                                pos = data.indexOf(newEntity);

                            }
                        }

                        // The zone entry's server ID is copied whether or not a value was cached.
                        // The area text and zone ID are also written back to the manager, so later
                        // builds start from them.
                        if (oldItemType == 5) {
                            //选择区服数据库获取
                            newEntity.setZoneServerID(oldEntity.getZoneServerID());
                            taskInfoManager.areaValue = oldValue;
                            taskInfoManager.zoneServerID = oldEntity.getZoneServerID();

                            pos = data.indexOf(newEntity);
                        }

                        // Values are copied only when the cached value is non-empty, so empty
                        // cache rows never clear a new entry's default.
                        if (!TextUtils.isEmpty(oldValue)) {

                            pos = data.indexOf(newEntity);
                            // Types 42 and 43, the timed-order end and delete times in
                            // SelectRepeatTitle, are cleared rather than restored, so a stale time
                            // is never shown again.
                            if (oldItemType == 42 || oldItemType == 43) {
                                newEntity.setValue("");
                            } else if (oldItemType == 38 || oldItemType == 39 || oldItemType == 399) {
                                newEntity.setValue1(oldEntity.getValue1());
                                newEntity.setValue2(oldEntity.getValue2());
                                if (oldItemType != 35)
                                    newEntity.setValue(oldValue);
                            } else {
                                if (oldItemType != 35)
                                    newEntity.setValue(oldValue);
                            }

                            // For game 190, the type-41 task entry always gets the cached text.
                            if (newEntity.getGameID() == 190 && newEntity.getItemType() == 41) {
                                newEntity.setValue(oldValue);
                            }

                            //三个起止标签
                            if (oldItemType == 44 || oldItemType == 444 || oldItemType == 45) {
                                newEntity.setValue1(oldEntity.getValue1());
                                newEntity.setValue2(oldEntity.getValue2());
                                newEntity.setValue(oldValue);
                            }


                            // Type 555 is restored only together with a non-empty server ID, so
                            // the text never stands without its ID.
                            if (oldItemType == 555 && !TextUtils.isEmpty(oldEntity.getZoneServerID())) {
                                newEntity.setValue(oldValue);
                                newEntity.setZoneServerID(oldEntity.getZoneServerID());
                            }


                        }


                        if (pos != -1)
                            data.set(pos, newEntity);
                    }
                }
            }
        }

        // Callers get back the same list they passed in. Entries that had no cached match keep the
        // values they were built with.
        return data;
    }


    /**
     * Adjusts an existing list in place for three games, based on the manager's show flags and
     * mode text, and returns the same list. For any other gameId, the list is returned unchanged.
     */
    public List<ItemTypeEntity> insertItem(int gameId, List<ItemTypeEntity> tempDatas) {
        // These flags record whether the optional score entry was already present. Without them, a
        // second entry of the same type would be added.
        boolean hasDfsExist = false;
        boolean hasQcFenExist = false;
        boolean hasCSFenExist = false;
        // Both index and index2 default to 0. When no entry of the sought type is found, the
        // insert or replace acts on position 0.
        int index = 0;
        int index2 = 0;

        //插入巅峰赛分数
        if (gameId == 107) {
            /*
            插入巅峰赛分数类型（18）
             */
            Iterator<ItemTypeEntity> iterator = tempDatas.iterator();
            // The iterator is used so that entries can be dropped during the scan. Removing
            // through the list itself would throw ConcurrentModificationException.
            while (iterator.hasNext()) {

                ItemTypeEntity item = iterator.next();
                // The position is taken with indexOf at the moment the entry is seen. If several
                // entries have the type, the last one wins.
                if (item.getItemType() == 6)
                    index = tempDatas.indexOf(item);

                if (item.getItemType() == 40)
                    index2 = tempDatas.indexOf(item);

                // The type-18 entry is removed when showdfs is off. It is still counted as
                // existing, so no new one is added in the same call.
                if (item.getItemType() == 18) {
                    if (!taskInfoManager.showdfs) {
                        iterator.remove();
                    }
                    hasDfsExist = true;
                }
            }

            String drType = taskInfoManager.dailianValue;


            // For "荣耀战力", the new score entry is inserted at the grade entry's position, which
            // pushes the grade down one place. For example, a grade at index 2 moves to 3, and the
            // score takes 2.
            if (!hasDfsExist && taskInfoManager.showdfs && drType.equals("荣耀战力")) {

                tempDatas.add(index, getWzDFSItem(107));
            }

            //大小国标
            if (drType.equals("大国标") || drType.equals("小国标")) {
                //替换类型为40的条目
                tempDatas.set(index2, getWzSpcItem(107));
            }
        }

        // For game 121, the type-12 score entry follows showQcFen. It is removed when the flag is
        // off, and appended at the end when the flag is on and the entry is missing.
        if (gameId == 121) {
            Iterator<ItemTypeEntity> iterator = tempDatas.iterator();
            while (iterator.hasNext()) {
                ItemTypeEntity item = iterator.next();
                if (item.getItemType() == 12) {
                    if (!taskInfoManager.showQcFen) {
                        iterator.remove();
                    }
                    hasQcFenExist = true;
                }
            }

            if (!hasQcFenExist && taskInfoManager.showQcFen) {
                ItemTypeEntity mItemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameId, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, "");
                tempDatas.add(mItemTypeEntity);
            }
        }

        // For game 124, the type-12 score entry follows showdCJfs. When missing, it goes in at the
        // last type-6 grade entry's position, or at the front if there is none.
        if (gameId == 124) {


            Iterator<ItemTypeEntity> iterator = tempDatas.iterator();
            while (iterator.hasNext()) {
                ItemTypeEntity item = iterator.next();
                if (item.getItemType() == 6)
                    index = tempDatas.indexOf(item);
                if (item.getItemType() == 12) {
                    if (!taskInfoManager.showdCJfs) {
                        iterator.remove();
                    }
                    hasCSFenExist = true;
                }


            }

            if (!hasCSFenExist && taskInfoManager.showdCJfs) {

                ItemTypeEntity mItemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameId, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, "");
                tempDatas.add(index, mItemTypeEntity);
            }

        }


        return tempDatas;
    }


    /**
     * Adds role-info entries for game 107. With isNewRoleType, level and hero count are two
     * separate optional inputs; the level is preset to "150" and the hero count starts empty.
     * Otherwise they are one merged type-38 input. lolLevelNum and heroNum are read only in the
     * merged form.
     */
    private void addRoles(List<ItemTypeEntity> list, int GameID, String lolLevelNum, String heroNum, boolean isNewRoleType) {
        if (isNewRoleType) {
            //铭文等级
            list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(GameID).setItemType(4040).setHeadStr("铭文等级").setEdithint("请输入铭文等级(1-150)").setOptional(true).setInputType(2).setLimitNum(150).setMixInput(1).setMaxLengthFilter(3).setEndtype(2).setOptional(true).setAllowclick(true).setValue("150"));

            //英雄数量
            if (!taskInfoManager.dailianValue.equals("荣耀战力")) {
                // In the separate form, the hero-count input is left out for "荣耀战力".
                list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(GameID).setItemType(3939).setHeadStr("英雄数量").setEdithint("请输入英雄数量(1-200)").setOptional(true).setInputType(2).setLimitNum(200).setOptional(true).setMixInput(1).setMaxLengthFilter(3).setEndtype(2).setAllowclick(true).setValue(""));
            }
        } else {

            //铭文等级和英雄数量两个输入框合并成一个
            ItemTypeEntity entity = new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(GameID).setItemType(38).setHeadStr("角色信息").setEdithint("请输入铭文等级和英雄数量").setInputType(2).setLimitNum(150).setMixInput(1).setLimitNum2(200).setMixInput2(1).setMaxLengthFilter(3).setEndtype(3).setAllowclick(true);
            entity.setHeadStr1("铭文等级");
            entity.setHeadStr2("英雄数量");
            entity.setEditHint1("请输入铭文等级(1-150)");
            entity.setEditHint2("请输入英雄数量(1-200)");
            entity.setValue1(lolLevelNum);
            entity.setValue2(heroNum);
            entity.setMaxLengthFilter2(3);

            list.add(entity);

            // The joined text is set only when both parts are present. For example, "120" and "80"
            // give "铭文120级 英雄80个"; if either part is empty, the text is "". The entry was already
            // added to the list, so setting it afterwards still shows.
            if (!TextUtils.isEmpty(lolLevelNum) && !TextUtils.isEmpty(heroNum))
                entity.setValue("铭文" + lolLevelNum + "级 英雄" + heroNum + "个");
            else
                entity.setValue("");
        }

    }


    /**
     * Builds a type-45 two-field input with the header "代练任务". Its hints come from the two labels;
     * for example "当前等级" and "目标等级" give "请输入当前等级和目标等级". Each field gets its own max, min and
     * length. A call with 149, 0, 3, 150, 1, 3 lets the first field take 0 to 149 and the second 1
     * to 150.
     */
    private ItemTypeEntity getMergeInputEntity(int GameID, String str1, String str2, int limitNum1, int mixNum1, int maxLength1, int limitNum2, int mixNum2, int maxLength2) {
        return new ItemTypeEntity().setHeadStr("代练任务").setGameID(GameID).setOrderType(taskInfoManager.typeOrder).setEdithint("请输入" + str1 + "和" + str2).setLimitNum(limitNum1).setMixInput(mixNum1).setMaxLengthFilter(maxLength1).setEndtype(1).setAllowclick(true).setItemType(45).setHeadStr1(str1).setHeadStr2(str2).setEditHint1("请输入" + str1).setEditHint2("请输入" + str2).setLimitNum2(limitNum2).setInputType(1).setMixInput2(mixNum2).setMaxLengthFilter2(maxLength2);
    }


    /**
     * Returns a blank type-44 grade-range picker with the header "起止段位" and an empty value. str1
     * and str2 are not read in this overload.
     */
    private ItemTypeEntity getMergeGradeEntity(int GameID, String str1, String str2) {

        return new ItemTypeEntity().setGameID(GameID).setCenterType(3).setOrderType(taskInfoManager.typeOrder).setItemType(44).setHeadStr("起止段位").setEdithint("请选择").setAllowclick(true).setValue("").setEndtype(1);
    }


    /**
     * The six-argument form presets both halves and the joined text, and puts the labels into the
     * hint. For example, "当前段位" and "目标段位" give "请选择当前段位和目标段位". Its header is "代练任务" rather than
     * "起止段位".
     */
    private ItemTypeEntity getMergeGradeEntity(int GameID, String str1, String str2, String str3, String str4, String str5) {

        return new ItemTypeEntity().setValue1(str3).setValue2(str4).setValue(str5).setGameID(GameID).setCenterType(3).setOrderType(taskInfoManager.typeOrder).setItemType(44).setHeadStr("代练任务").setEdithint("请选择" + str1 + "和" + str2).setAllowclick(true).setEndtype(1);
    }


    /**
     * Builds blank entries for the current game and mode, later merged with cached values by
     * contrastList. Only a zone entry, and the odd preset such as the pass text, carries a value.
     * Games absent from the switch yield only the zone entry, or an empty list when default areas
     * exist.
     */
    private List<ItemTypeEntity> recombinationDatas(TaskInfoManager taskInfoManager, int gameID) {

        List<ItemTypeEntity> list = new ArrayList<>();

        // The zone picker is added only when the manager has no default area models. It is
        // prefilled only when both the zone ID and the area text are non-empty.
        if (taskInfoManager.defaultAreaModelList.isEmpty()) {
            ItemTypeEntity itemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 5, "游戏区服", null, "请选择", -1, -1, -1, true, 1, "");
            if (!TextUtils.isEmpty(taskInfoManager.zoneServerID) && !TextUtils.isEmpty(taskInfoManager.areaValue)) {
                itemTypeEntity.setValue(taskInfoManager.areaValue);
                itemTypeEntity.setZoneServerID(taskInfoManager.zoneServerID);
            }
            list.add(itemTypeEntity);
        }

        switch (gameID) {
            case 100:
                // For game 100, entries are built only when typeOrder is 1. Any other order type
                // gets just the zone entry.
                if (taskInfoManager.typeOrder == 1) {
                    if (taskInfoManager.dailianValue.equals("排位赛")) {

                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择", -1, -1, -1, true, 1, ""));
                        list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入当前胜点", 2, 1000, 0, 4, true, 1, ""));
                    } else if (taskInfoManager.dailianValue.equals("定位赛")) {
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择", -1, -1, -1, true, 1, ""));
                        List<String> ks = taskInfoManager.setCenterList(20);
                        // This uses a constructor overload with one numeric argument fewer than
                        // the other entries.
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 20, "上赛季段位", ks, "请选择", -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择", -1, -1, -1, true, 1, ""));
                    } else if (taskInfoManager.dailianValue.equals("宝典")) {

                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择", -1, -1, -1, true, 1, ""));
                        // The pass entry starts with "已有通行证" as a single-choice list. Game 138 and
                        // game 239 build the same entry with multiple choice on.
                        ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, 1, "");
                        dingweiItem.setValue("已有通行证");
                        dingweiItem.setMultipleChoice(false);
                        dingweiItem.setCenterType(2);
                        list.add(dingweiItem);
                        list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 149, 0, 3, 150, 1, 3));
                    }

                }
                break;
            case 107:
                if (taskInfoManager.typeOrder == 1) {
                    // Game 107 combines the mode-based entries with the separate role inputs. The
                    // mode text is passed in the level slot, which the separate form does not
                    // read.
                    list.addAll(getWzOtherItem(gameID, taskInfoManager.dailianValue));
                    addRoles(list, gameID, taskInfoManager.dailianValue, "", true);
                }
                break;
            case 110:
                list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 31, "忍者数量", null, "请输入忍者数量，例：3s3a", -1, -1, -1, true, 1, ""));
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 99999, 1, 5, true, 1, ""));
                break;
            case 121:
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                // The score entry depends on showQcFen here. insertItem enforces the same rule
                // again on later lists.
                if (taskInfoManager.showQcFen) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                }
                break;
            case 124:
                // The score entry is always added, but the grade range only for "排位赛".
                if (taskInfoManager.dailianValue.equals("排位赛")) {
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                }
                list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                break;
            case 126:
                if (taskInfoManager.dailianValue.equals("排位赛"))//排位赛显示排位模式和起止段位
                {
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(52).setContentList(taskInfoManager.setCenterList(52)).setHeadStr("排位模式").setEdithint("请选择排位模式").setEndtype(1).setAllowclick(true));
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                } else if (taskInfoManager.dailianValue.equals("认知分"))//认知分显示角色名称、当前段位、当前认知分和目标认知分
                {
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(16).setHeadStr("角色名称").setEdithint("请选择角色名称").setEndtype(1).setAllowclick(true));
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(6).setHeadStr("当前段位").setEdithint("请选择当前的段位").setEndtype(1).setAllowclick(true));
                    // The two fields differ: the current score takes 1 to 22980, and the target
                    // takes 21 to 30000, both up to 5 digits.
                    list.add(getMergeInputEntity(gameID, "当前认知分", "目标认知分", 22980, 1, 5, 30000, 21, 5));
                }
                break;
            case 133:
                list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择组排方式", -1, -1, -1, true, 1, ""));
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                break;
            case 136:
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                break;
            case 138:

                if (taskInfoManager.dailianValue.equals("排位赛")) {
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入", 2, 9999, 1, 4, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("定位赛")) {
                    List<String> ks = taskInfoManager.setCenterList(20);
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 20, "上赛季段位", ks, "请选择", -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择", -1, -1, -1, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("宝典")) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择", -1, -1, -1, true, 1, ""));
                    ItemTypeEntity entity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, -1, "");
                    entity.setValue("已有通行证");
                    entity.setMultipleChoice(true);
                    entity.setCenterType(2);
                    list.add(entity);
                    list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 149, 0, 3, 150, 1, 3));
                }

                break;
            case 156:
                if (taskInfoManager.typeOrder == 1) {
                    if (taskInfoManager.dailianValue.equals("排位赛")) {
                        // "排位赛" uses type 44, and every other mode uses type 444. The two are
                        // otherwise identical blank grade pickers.
                        list.add(new ItemTypeEntity().setGameID(gameID).setCenterType(3).setOrderType(taskInfoManager.typeOrder).setItemType(44).setHeadStr("起止段位").setEdithint("请选择").setAllowclick(true).setValue("").setEndtype(1));
                    } else {
                        list.add(new ItemTypeEntity().setGameID(gameID).setCenterType(3).setOrderType(taskInfoManager.typeOrder).setItemType(444).setHeadStr("起止段位").setEdithint("请选择").setAllowclick(true).setValue("").setEndtype(1));
                    }
                    if (taskInfoManager.dailianValue.equals("峡谷之巅")) {
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                    }

                    // This runs after the entries are added, and only when typeOrder is 1.
                    taskInfoManager.handlerGameZoneAndGradeDatas();
                }
                break;
            case 239:
                if (taskInfoManager.dailianValue.equals("排位赛")) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择", -1, -1, -1, true, 1, ""));
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入当前胜点", 2, 2000, 0, 4, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("定位赛")) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 20, "上赛季段位", taskInfoManager.setCenterList(20), "请选择", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择", -1, -1, -1, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("宝典")) {
                    ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, -1, "");
                    dingweiItem.setValue("已有通行证");
                    dingweiItem.setMultipleChoice(true);
                    dingweiItem.setCenterType(2);
                    list.add(dingweiItem);
                    list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 100, 0, 3, 100, 1, 3));
                }
                break;
            case 314:
                if (taskInfoManager.dailianValue.equals("排位赛")) {
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位"));
                    // Game 314 labels its type-21 entry "当前分数", with a range of 1 to 99.
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "当前分数", null, "请输入当前分数", 2, 99, 1, 2, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("定位赛")) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 20, "上赛季段位", taskInfoManager.setCenterList(20), "请选择上赛季段位", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("通行证")) {
                    // Unlike the games above, this pass entry starts empty and single-choice.
                    ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, 1, "");
                    dingweiItem.setValue("");
                    dingweiItem.setMultipleChoice(false);
                    dingweiItem.setCenterType(2);
                    list.add(dingweiItem);
                    list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 59, 0, 2, 60, 1, 2));
                }
                break;
            default:
                break;
        }


        // Logs the page version, the dc type and the entry count for each build.
        LogUtil.e("page=" + taskInfoManager.PAGE_VERSION + "\tdc=" + taskInfoManager.typeDc + "\tsize=" + list.size());

        return list;


    }


    /**
     * Rebuilds form entries from a previous order (rpTitle), filling each entry from one of its
     * fields. It also writes mode state back to the manager: category, typeDailian, typeDc,
     * typePei, showdfs, showQcFen, checkTime, plus the value fields of games 274 and 394. The list
     * always starts with the zone entry. It can return early in four places: custom release, the
     * second custom check, game 156 with other types, and game 190.
     */
    private List<ItemTypeEntity> SelectRepeatTitle(TaskInfoManager taskInfoManager, RepeatTitleEntity.ResultDTO rpTitle, int gameID) {

        List<ItemTypeEntity> list = new ArrayList<>();

        // When specificTypes is 1, typeDc is forced to 0 for game 107 and 1 for other games,
        // except game 124, which keeps its current typeDc.
        if (taskInfoManager.specificTypes == 1 && gameID != 124) {
            taskInfoManager.typeDc = gameID == 107 ? 0 : 1;
        }


        // These are local copies. typeDailian may be replaced from the order's level type and
        // written back to the manager. drValue may be renamed for game 107 without touching the
        // manager.
        int typeDailian = taskInfoManager.typeDailian;
        String drValue = taskInfoManager.dailianValue;

        //107 的排位赛使用 5V5 名称
        if (gameID == 107 && drValue.equals("排位赛")) {
            // Because only the local copy changes, the exact-match helper getWzOtherItem sends
            // this mode to its dailiancatype branches rather than to a named mode.
            drValue = "5V5排位赛";
        }


        // Unlike recombinationDatas, the zone entry is always added here. It is prefilled only
        // when both the zone ID and the area text are non-empty.
        ItemTypeEntity mItemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 5, "游戏区服", null, "请选择您所在的区服", -1, -1, -1, true, 1, "");
        if (!TextUtils.isEmpty(taskInfoManager.zoneServerID) && !TextUtils.isEmpty(taskInfoManager.areaValue)) {
            mItemTypeEntity.setValue(taskInfoManager.areaValue);
            mItemTypeEntity.setZoneServerID(taskInfoManager.zoneServerID);
        }

        list.add(mItemTypeEntity);


        //定制游戏
        LogUtil.e("类型= " + drValue);
        // For custom release, and only when isNeedPeiCusGame allows it, the result is just the
        // zone entry plus a type-35 type picker preset to the mode text.
        if ((taskInfoManager.isNeedPeiCusGame()) && drValue.equals("自定义发布")) {
            list.add(new ItemTypeEntity().setValue(drValue).setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(35).setHeadStr("陪练类型").setEndtype(1).setContentList(taskInfoManager.setCenterList(35)).setEdithint("请选择段位场次类型").setAllowclick(true));


            return list;
        }

        String oType = "普通订单";
        // For game 107, getOrderTypeName must not be null. A "限时订单" order sets category 1 before
        // the option check below, which then skips the order-type picker.
        if (gameID == 107 && rpTitle.getOrderTypeName().equals("限时订单")) {
            taskInfoManager.category = 1;
        }

        // The type picker is added only for games that isOptGame accepts, and only when typeOrder
        // is 1 and the order is not timed. Game 190 labels it "订单类型"; all others use "代练类型".
        if (Util.getInstance().isOptGame("" + gameID)) {//针对要求显示订单类型的游戏，添加订单类型选择控件
            if (taskInfoManager.typeOrder == 1 && taskInfoManager.category != 1) {

                ItemTypeEntity mOrderTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 3, gameID == 190 ? "订单类型" : "代练类型", taskInfoManager.setCenterList(3), "请选择代练类型", -1, -1, -1, true, 1, "");

                // For game 110, a non-empty level type is mapped to a mode: "排位赛" gives 0, and any
                // other text gives 1. The value goes to both the local copy and the manager.
                if (gameID == 110 && !TextUtils.isEmpty(rpTitle.getLevelTypeName())) {
                    if (rpTitle.getLevelTypeName().equals("排位赛")) {

                        typeDailian = taskInfoManager.typeDailian = 0;
                    } else {
                        typeDailian = taskInfoManager.typeDailian = 1;
                    }


                    mOrderTypeEntity.setValue(rpTitle.getLevelTypeName());
                } else {

                    // Otherwise, the position of the level type in the option list becomes
                    // typeDailian. For example, with options [A, B, C], a level type of B gives 1.
                    if (mOrderTypeEntity.getContentList().contains(rpTitle.getLevelTypeName())) {
                        typeDailian = taskInfoManager.typeDailian = mOrderTypeEntity.getContentList().indexOf(rpTitle.getLevelTypeName());
                        mOrderTypeEntity.setValue(rpTitle.getLevelTypeName());
                    } else {
                        // If the level type is not among the options, typeDailian stays unchanged.
                        // The picker shows the mode text, or the first option when the mode text
                        // is empty.
                        if (!TextUtils.isEmpty(drValue))
                            mOrderTypeEntity.setValue(drValue);
                        else
                            mOrderTypeEntity.setValue(taskInfoManager.setCenterList(3).get(0));
                    }

                }


                list.add(mOrderTypeEntity);
            }

        }


        // For game 107, the order type name sets category to 1 for "限时订单" and to 2 for "全胜订单". Any
        // other name leaves category as it was.
        if (gameID == 107 && !drValue.equals("自定义发布")) {

            if (rpTitle.getOrderTypeName().equals("限时订单")) {
                taskInfoManager.category = 1;
            } else if (rpTitle.getOrderTypeName().equals("全胜订单")) {
                taskInfoManager.category = 2;
            }

            // The three-option list, which adds "全胜订单", is offered only when typeOrder is 1 and
            // the mode is none of the listed special modes. For example, "5V5排位赛" with typeOrder 1
            // gets three options.
            List<String> wzOrderType = (drValue.equals("大国标") || drValue.equals("小国标") || drValue.equals("魔方") || drValue.equals("荣耀战力") || drValue.equals("自定义发布") || taskInfoManager.typeOrder != 1 ? Arrays.asList("普通订单", "限时订单") : Arrays.asList("普通订单", "限时订单", "全胜订单"));


            ItemTypeEntity mOTItemTypeEntity = new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(4).setHeadStr("订单类别").setContentList(wzOrderType).setEdithint("请选择订单类别").setEndtype(1).setAllowclick(true);

            // The picker's value follows category rather than the order's own text. If category
            // was already 2 from an earlier call, it shows "全胜订单" again.
            if (taskInfoManager.category == 1) {
                oType = "限时订单";
            } else if (taskInfoManager.category == 2) {
                oType = "全胜订单";
            }

            mOTItemTypeEntity.setValue(oType);

            list.add(mOTItemTypeEntity);
        }


        //定制游戏
        if ((!TextUtils.isEmpty(drValue)) && drValue.equals("自定义发布")) {
            return list;
        }

        // These two variables are reused across several game cases as scratch slots for entries
        // that need extra setup before they are added.
        ItemTypeEntity mItemTypeEntity2;
        ItemTypeEntity mItemTypeEntity1;
        switch (gameID) {
            case 100:


                if (taskInfoManager.typeOrder == 1) {
                    //转换对应的段位类型
                    taskInfoManager.getCurrentDuanTierListList();

                    // With isNewLol, every nonzero mode moves up by one: 1 becomes 2, 2 becomes 3,
                    // and 3 becomes 4. The wins-and-losses layout for mode 1 is then reached only
                    // without isNewLol. Only the local copy changes.
                    if (taskInfoManager.isNewLol) {
                        if (typeDailian == 0) {
                            typeDailian = 0;
                        } else {
                            typeDailian += 1;
                        }
                    }


                    if (typeDailian == 0) {

                        // Both leading strings come from the order type name; the second has its
                        // spaces removed. For example, "双 排" gives "双排".
                        list.add(new ItemTypeEntity(rpTitle.getOrderTypeName(), rpTitle.getOrderTypeName().replace(" ", ""), taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择组排方式", -1, -1, -1, true, 1, ""));
                        // The range keeps the names with spaces as values. The sugtitle fields get
                        // the same names with spaces stripped; for example, "黄金 1" and "铂金 2" give
                        // the sugtitle "黄金1-铂金2".
                        ItemTypeEntity mil = getMergeGradeEntity(gameID, "当前段位", "目标段位").setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setSugtitle1(rpTitle.getStartName().replace(" ", "")).setSugtitle2(rpTitle.getEndName().replace(" ", "")).setSugtitle(rpTitle.getStartName().replace(" ", "") + "-" + rpTitle.getEndName().replace(" ", "")).setValue(rpTitle.getStartName() + "-" + rpTitle.getEndName());
                        list.add(mil);
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入当前胜点", 2, 1000, 0, 4, true, 1, ""));
                    } else if (typeDailian == 1) {


                        // Mode 1 shows the current grade (from the order type name), the wins
                        // (from getGradeName1) and the losses (from getGradeName2), the last two
                        // picked from option lists.
                        list.add(new ItemTypeEntity(rpTitle.getOrderTypeName(), rpTitle.getOrderTypeName().replace(" ", ""), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 25, "当前胜场", taskInfoManager.setCenterList(25), "请选择当前胜场", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getGradeName2(), taskInfoManager.typeOrder, gameID, 26, "当前负场", taskInfoManager.setCenterList(26), "请选择当前负场", -1, -1, -1, true, 1, ""));
                    } else if (typeDailian == 2) {

                        list.add(new ItemTypeEntity(rpTitle.getOrderTypeName(), taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择组排方式", -1, -1, -1, true, 1, ""));
                        List<String> ks = taskInfoManager.setCenterList(20);
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 20, "上赛季段位", ks, "请选择上赛季段位", -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));
                    } else if (typeDailian == 3) {

                        list.add(new ItemTypeEntity(rpTitle.getMemo2(), taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择游戏模式", -1, -1, -1, true, 1, ""));
                        ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, -1, "");
                        dingweiItem.setValue(rpTitle.getMemo1());
                        dingweiItem.setMultipleChoice(false);
                        dingweiItem.setCenterType(2);
                        list.add(dingweiItem);
                        // The token range text is built from start and end name. For example, 10
                        // and 50 give "代币10个-50个".
                        list.add(getMergeInputEntity(gameID, "当前代币", "目标代币", 9999, 1, 4, 9999, 1, 4).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue("代币" + rpTitle.getStartName() + "个-" + rpTitle.getEndName() + "个"));

                    } else if (typeDailian == 4) {
                        list.add(new ItemTypeEntity(rpTitle.getMemo2(), taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择游戏模式", -1, -1, -1, true, 1, ""));
                        ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, 1, "");
                        dingweiItem.setValue(rpTitle.getMemo1());
                        dingweiItem.setMultipleChoice(false);
                        dingweiItem.setCenterType(2);
                        list.add(dingweiItem);
                        // The level range text is built from start and end name. For example, 10
                        // and 50 give "10级-50级".
                        list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 149, 0, 3, 150, 1, 3).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "级-" + rpTitle.getEndName() + "级"));

                    }
                } else {
                    // When typeOrder is not 1, the type picker is set from typePei: 1 when the
                    // order's type name is "定位赛", and 0 otherwise.
                    String strC1 = rpTitle.getOrderTypeName();
                    list.add(new ItemTypeEntity(strC1, taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择组排方式", -1, -1, -1, true, 1, ""));
                    mItemTypeEntity2 = new ItemTypeEntity(rpTitle.getTypeName(), taskInfoManager.typeOrder, gameID, 35, "陪练类型", taskInfoManager.setCenterList(35), "请选择陪练类型", -1, -1, -1, true, 1, "");
                    List<String> ll = taskInfoManager.setCenterList(35);

                    if (rpTitle.getTypeName().equals("定位赛")) {
                        taskInfoManager.typePei = 1;
                    } else {
                        taskInfoManager.typePei = 0;
                    }
                    // The value is picked with typePei as just reset from the type name. An index
                    // past the end of the list falls back to the first option.
                    mItemTypeEntity2.setValue(ll.size() > taskInfoManager.typePei ? ll.get(taskInfoManager.typePei) : ll.get(0));
                    list.add(mItemTypeEntity2);


                    // typePei 0 shows the current grade and a match count. typePei 1 shows the
                    // last season's grade and a match count.
                    if (taskInfoManager.typePei == 0) {

                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), rpTitle.getGradeName1().replace(" ", ""), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "场次选择", taskInfoManager.setCenterList(17), "请选择需要陪练的场次", -1, -1, -1, true, 1, ""));
                    } else {

                        List<String> ks = taskInfoManager.setCenterList(20);
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), rpTitle.getGradeName1().replace(" ", ""), taskInfoManager.typeOrder, gameID, 20, "上赛季段位", ks, "请选择上赛季段位", -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));
                    }
                }
                break;

            // Game 101 uses typeDailian directly. Only mode 0 fills values from the order; modes 1
            // to 3 build blank equipment and task entries.
            case 101://装备代练

                if (typeDailian == 0) {
                    list.add(getMergeGradeEntity(gameID, "当前等级", "目标等级", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    // The equipment level takes 1 to 999 with up to 3 digits. The trailing "级"
                    // argument is also passed to the constructor.
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "装备等级", null, "请输入装备等级", 2, 999, 1, 3, true, 3, "级"));
                } else if (typeDailian == 1) {

                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 22, "专业类型", taskInfoManager.setCenterList(22), "请选择专业类型", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "装备等级", null, "请输入装备等级", 2, 999, 1, 3, true, 3, "级"));
                    ItemTypeEntity itemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 23, "任务类型", taskInfoManager.setCenterList(23), "", -1, -1, -1, true, -1, "");
                    itemTypeEntity.setCenterType(2);
                    list.add(itemTypeEntity);

                } else if (typeDailian == 2 || typeDailian == 3) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "装备等级", null, "请输入装备等级", 2, 999, 1, 3, true, 3, "级"));

                    ItemTypeEntity itemTypeEntity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 23, "任务类型", taskInfoManager.setCenterList(23), "", -1, -1, -1, true, -1, "");
                    itemTypeEntity.setCenterType(2);
                    list.add(itemTypeEntity);

                }
                break;

            case 107:

                // For timed orders (category 1), the layout is fixed: grade, end time, delete
                // time, then the separate role inputs. The hero count is taken from the manager's
                // rpTitleEntity, not the rpTitle parameter; the two are the same object when
                // called from getDatas.
                if (taskInfoManager.category == 1) {

                    //限时订单
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(6).setHeadStr("当前段位").setEdithint("请选择角色当前的段位").setEndtype(1).setValue(rpTitle.getGradeName1()).setAllowclick(true));
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(42).setHeadStr("终止时间").setEdithint("请选择订单终止时间").setEndtype(1).setAllowclick(true));
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(43).setHeadStr("订单删除时间").setEdithint("请选择订单未接手自动删除时间").setEndtype(1).setAllowclick(true));
                    addRoles(list, gameID, rpTitle.getMemo1(), taskInfoManager.rpTitleEntity.getGradeName2(), true);
                } else if (taskInfoManager.typeOrder == 1) {

                    boolean b1 = drValue.equals("大国标");
                    boolean b2 = drValue.equals("小国标");

                    if (!(b1 || b2)) {
                        // checkTime is cleared for every mode except the two badge modes, which
                        // keep it for their badge-time entry.
                        taskInfoManager.checkTime = "";
                    }


                    // A previous grade containing "王者" turns showdfs on. Nothing here turns it off
                    // again, so the flag stays on for later builds and for insertItem.
                    if (rpTitle.getGradeName1().contains("王者")) {
                        taskInfoManager.showdfs = true;
                    }
                    list.addAll(getWzOtherItem(gameID, typeDailian, drValue, rpTitle));
                    // Modes other than the badges and "荣耀战力" add the merged role entry. They break
                    // out before the badge-time and level entries below.
                    if (!drValue.equals("大国标") && !drValue.equals("小国标") && !drValue.equals("荣耀战力")) {

                        //铭文等级和英雄数量合并为单输入框，“*级 *个”格式
                        ItemTypeEntity entity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 38, "角色信息", null, "请输入铭文等级和英雄数量", 2, 200, 1, 3, true, 3, "");
                        entity.setHeadStr1("铭文等级");
                        entity.setHeadStr2("英雄数量");
                        entity.setEditHint1("请输入铭文等级1-150级");
                        entity.setEditHint2("请输入英雄数量1-200");
                        entity.setLimitNum2(200);
                        entity.setMixInput2(1);
                        // The level comes from getMemo1 and the hero count from getGradeName1. The
                        // joined text is set only when the hero count is non-empty; for example,
                        // "120" and "80" give "铭文120级 英雄80个".
                        entity.setValue1(rpTitle.getMemo1());
                        entity.setValue2(rpTitle.getGradeName1());
                        entity.setMaxLengthFilter2(3);

                        list.add(entity);

                        if (!TextUtils.isEmpty(rpTitle.getGradeName1()))
                            entity.setValue("铭文" + rpTitle.getMemo1() + "级 英雄" + rpTitle.getGradeName1() + "个");

                        break;
                    }

                    // The badge-time picker starts with an empty option list, and "荣耀战力" leaves it
                    // out. Both paths that reach here then add a level input of 1 to 150, preset
                    // from getMemo1.
                    if (!drValue.equals("荣耀战力")) {
                        list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 37, "拿标时间", new ArrayList<>(), "请选择您的拿标时间", -1, -1, -1, true, 1, ""));
                    }

                    ItemTypeEntity entity = new ItemTypeEntity(rpTitle.getMemo1(), taskInfoManager.typeOrder, gameID, 8, "铭文等级", null, "请输入铭文等级1-150级", 2, 150, 1, 3, true, 2, "");
                    entity.setValue(rpTitle.getMemo1());
                    list.add(entity);
                } else {
                    String orderTypeName = rpTitle.getOrderTypeName();
                    // When typeOrder is not 1, the order type name is shown in the type picker. It
                    // is also mapped to typeDc, as the comment below describes.
                    list.add(new ItemTypeEntity(orderTypeName, taskInfoManager.typeOrder, gameID, 35, "陪练类型", taskInfoManager.setCenterList(35), "请选择段位场次类型", -1, -1, -1, true, 1, ""));

                    //场次为1，时长为2，段位为3，其余按场次处理
                    int dcType;
                    if ("场次".equals(orderTypeName)) {
                        dcType = 1;
                    } else if ("时长".equals(orderTypeName)) {
                        dcType = 2;
                    } else if ("段位".equals(orderTypeName)) {
                        dcType = 3;
                    } else {
                        dcType = 1;
                    }
                    taskInfoManager.typeDc = dcType;

                    // typeDc 1 shows a grade and a match count, and typeDc 2 a grade and a
                    // duration. typeDc 3, or any other value, shows a start and a target grade
                    // taken from start and end name.
                    if (taskInfoManager.typeDc == 1) {
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "场次选择", taskInfoManager.setCenterList(17), "请选择需要陪练的场次", -1, -1, -1, true, 1, ""));
                    } else if (taskInfoManager.typeDc == 2) {
                        list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 36, "时长选择", taskInfoManager.setCenterList(36), "请选择需要陪练的时长", -1, -1, -1, true, 1, ""));
                    } else {
                        list.add(new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 7, "目标段位", null, "请选择角色目标的段位", -1, -1, -1, true, 1, ""));
                    }
                }
                break;

            case 110:

                // Mode 0 shows a ninja count, a grade range and a score of 1 to 99999. All other
                // modes show the daily and activity multi-select lists.
                if (typeDailian == 0) {
                    list.add(new ItemTypeEntity(rpTitle.getMemo2(), taskInfoManager.typeOrder, gameID, 31, "忍者数量", null, "请输入忍者数量，例：3s3a", -1, -1, -1, true, 1, ""));
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 99999, 1, 5, true, 1, ""));
                } else {


                    mItemTypeEntity1 = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 32, "日常(多选)", taskInfoManager.setCenterList(32), "", -1, -1, -1, true, 1, "");
                    mItemTypeEntity2 = new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 33, "", taskInfoManager.setCenterList(33), "", -1, -1, -1, true, 1, "");
                    mItemTypeEntity1.setMultipleChoice(true);
                    mItemTypeEntity1.setCenterType(2);
                    mItemTypeEntity2.setCancellable(true);
                    mItemTypeEntity2.setCenterType(2);
                    // Only non-empty names go into the chosen list. For example, a gradeName1 of
                    // "X" and an empty gradeName2 give ["X"].
                    List<String> tempList1 = new ArrayList<>();
                    if (!TextUtils.isEmpty(rpTitle.getGradeName1())) {
                        tempList1.add(rpTitle.getGradeName1());
                    }
                    if (!TextUtils.isEmpty(rpTitle.getGradeName2())) {
                        tempList1.add(rpTitle.getGradeName2());
                    }
                    mItemTypeEntity1.setListValue(tempList1);
                    list.add(mItemTypeEntity1);
                    list.add(mItemTypeEntity2);
                    ItemTypeEntity ff3 = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 34, "活动(多选)", taskInfoManager.setCenterList(34), "", -1, -1, -1, true, 1, "");
                    ff3.setMultipleChoice(true);
                    ff3.setCenterType(2);
                    List<String> tempList2 = new ArrayList<>();
                    if (!TextUtils.isEmpty(rpTitle.getEndName())) {
                        tempList2.add(rpTitle.getEndName());
                    }

                    if (!TextUtils.isEmpty(rpTitle.getMemo1())) {
                        tempList2.add(rpTitle.getMemo1());
                    }
                    ff3.setListValue(tempList2);
                    list.add(ff3);//活动
                }
                break;

            case 121:

                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));

                // A start name containing "车神" turns on showQcFen and adds the score entry. The
                // flag stays on, so insertItem keeps the entry on later passes.
                if (rpTitle.getStartName().contains("车神")) {
                    taskInfoManager.showQcFen = true;

                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));

                }

                break;

            case 124:
                // A type picker for the order type is added only when typeOrder is 2.
                if (taskInfoManager.typeOrder == 2) {
                    mItemTypeEntity2 = new ItemTypeEntity(rpTitle.getOrderTypeName(), taskInfoManager.typeOrder, gameID, 35, "陪练类型", taskInfoManager.setCenterList(35), "请选择段位场次类型", -1, -1, -1, true, 1, "");
                    list.add(mItemTypeEntity2);
                }
                // Exactly one current-grade entry appears in "排位赛" with typeDc 1. It comes from
                // start name in the later typeDc-1 block, because the branch here adds none.
                if (taskInfoManager.dailianValue.equals("排位赛")) {

                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                } else if (taskInfoManager.typeDc == 1) {
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));

                }
                // When typeOrder is 2, showdCJfs is on and typeDc is 1, a score entry follows the
                // grade.
                if (taskInfoManager.typeOrder == 2 && taskInfoManager.showdCJfs && taskInfoManager.typeDc == 1) {
                    //添加当前分数
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));

                }


                // typeDc 0 adds a target grade and a score, and typeDc 1 adds a duration. Other
                // typeDc values add nothing more.
                if (taskInfoManager.typeDc == 0) {
                    list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 7, "目标段位", null, "请选择角色目标的段位", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));
                } else if (taskInfoManager.typeDc == 1) {


                    if (taskInfoManager.dailianValue.equals("排位赛"))
                        list.add(new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 36, "时长选择", taskInfoManager.setCenterList(36), "请选择需要陪练的时长", -1, -1, -1, true, 1, ""));


                }


                break;

            case 133:

                list.add(new ItemTypeEntity(rpTitle.getOrderTypeName(), taskInfoManager.typeOrder, gameID, 24, "排位类型", taskInfoManager.setCenterList(24), "请选择组排方式", -1, -1, -1, true, 1, ""));
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));

                break;

            case 136:
                list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));

                break;

            case 138:

                if (taskInfoManager.dailianValue.equals("排位赛")) {
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位").setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入当前胜点", 2, 9999, 1, 4, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("定位赛")) {
                    List<String> ks = taskInfoManager.setCenterList(20);
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 20, "上赛季段位", ks, "请选择上赛季段位", -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));
                } else if (taskInfoManager.dailianValue.equals("宝典")) {
                    list.add(new ItemTypeEntity(rpTitle.getMemo2(), taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择游戏模式", -1, -1, -1, true, 1, ""));
                    ItemTypeEntity entity = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, -1, "");
                    entity.setValue(rpTitle.getMemo1());
                    entity.setMultipleChoice(false);
                    entity.setCenterType(2);
                    list.add(entity);
                    list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 149, 0, 3, 150, 1, 3).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "级-" + rpTitle.getEndName() + "级"));
                }

                break;

            case 156:


                if (taskInfoManager.typeOrder == 1) {


                    // For typeOrder 1, only modes 0 and 1 build a grade range, and only mode 1
                    // adds space-free sugtitles plus a score. Any other mode returns the list at
                    // once, without handlerGameZoneAndGradeDatas.
                    if (typeDailian == 0 || typeDailian == 1) {


                        String leveloneName = rpTitle.getStartName();
                        String levelTwoName = rpTitle.getEndName();
                        list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位").setValue1(leveloneName).setValue2(levelTwoName).setValue(leveloneName + "-" + levelTwoName).setSugtitle1(typeDailian == 1 ? leveloneName.replace(" ", "") : "").setSugtitle2(typeDailian == 1 ? levelTwoName.replace(" ", "") : "").setSugtitle(typeDailian == 1 ? leveloneName.replace(" ", "") + "-" + levelTwoName.replace(" ", "") : ""));
                        if (typeDailian == 1) {
                            list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 9999, 1, 4, true, 1, ""));

                        }
                    } else {
                        return list;
                    }


                    // This runs only after the range, and the score when present, have been added.
                    taskInfoManager.handlerGameZoneAndGradeDatas();//角色名称特殊处理-服务器添加分区拼接


                } else {

                    String startName = rpTitle.getOrderTypeName();
                    list.add(new ItemTypeEntity(startName, taskInfoManager.typeOrder, gameID, 35, "陪练类型", taskInfoManager.setCenterList(35), "请选择段位场次类型", -1, -1, -1, true, 1, ""));


                    taskInfoManager.handlerGameZoneAndGradeDatas();//角色名称特殊处理-服务器添加分区拼接


                    // "段位" sets typeDc to 0 and shows a grade range. "时长" sets typePei to 2 and
                    // shows a grade and a duration. Any other type name sets typePei to 1 and
                    // shows a grade and a match count.
                    if (rpTitle.getTypeName().equals("段位")) {
                        taskInfoManager.typeDc = 0;

                        String leveloneName = rpTitle.getStartName();
                        String levelTwoName = rpTitle.getEndName();
                        list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", leveloneName, levelTwoName, leveloneName + "-" + levelTwoName));

                    } else if (rpTitle.getTypeName().equals("时长")) {

                        taskInfoManager.typePei = 2;
                        list.add(new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 36, "时长选择", taskInfoManager.setCenterList(36), "请选择需要陪练的时长", -1, -1, -1, true, 1, ""));
                    } else {

                        taskInfoManager.typePei = 1;
                        list.add(new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 6, "当前段位", null, "请选择角色当前的段位", -1, -1, -1, true, 1, ""));
                        list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "场次选择", taskInfoManager.setCenterList(17), "请选择需要陪练的场次", -1, -1, -1, true, 1, ""));

                    }

                }
                break;


            case 190:
                // Mode 0 builds a single type-41 task entry. The task details are rebuilt from the
                // order's JSON ext field and stored in the database, and the method returns
                // without falling through. Other modes get a chapter range.
                if (typeDailian == 0) {
                    ItemTypeEntity task = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 41, "任务/活动", null, "已选择0个任务", -1, -1, -1, true, 1, "");
                    task.setHeadHint("（可多选）");
                    list.add(task);
                    // The tasks are restored only when the manager's GameID is 190 and a follow
                    // invoice exists. Otherwise the task entry keeps its hint and no stored tasks
                    // change.
                    if (taskInfoManager.GameID == 190 && taskInfoManager.followInvoiceBean != null) {

                        //解析订单扩展字段，回显任务选择
                        try {

                            String extStr = taskInfoManager.followInvoiceBean.getOrderDeatilsBean().getExtStr();

                            List<AnalysisExtEntity.YsEntity> ysData = GsonTools.changeGsonToBean(extStr, AnalysisExtEntity.class).getYSData();
                            List<YsTaskEntity> mYsEntities = new ArrayList<>();
                            int num = 0;
                            for (AnalysisExtEntity.YsEntity entity : ysData) {
                                // A task counts as checked when its value is non-empty and not
                                // "0". num counts these for the label.
                                boolean ckqCheck = !TextUtils.isEmpty(entity.getCheckValue()) && !("0").equals(entity.getCheckValue());

                                // getCheckType must parse as an int. A non-numeric type throws and
                                // is caught below.
                                YsTaskEntity ysTaskEntity = YsTaskEntity.build().setType(Integer.parseInt(entity.getCheckType())).setHeadTitle(entity.getCheckTitle()).setCheck(ckqCheck);
                                if (ckqCheck) {
                                    num++;
                                }


                                // Type-1 tasks get per-title inputs. All start at a minimum of 1,
                                // and the titles set their own max, suffix and number of input
                                // lines.
                                if (ysTaskEntity.getType() == 1) {
                                    ysTaskEntity.setInputMix(1);
                                    if (entity.getCheckTitle().equals("日常委托")) {
                                        ysTaskEntity.setInputMax(99);
                                        ysTaskEntity.setIntputShowLine(1);
                                        ysTaskEntity.setSuffix("天");
                                        ysTaskEntity.setInputSuffix("天数");
                                    } else if (entity.getCheckTitle().equals("冒险等级")) {
                                        ysTaskEntity.setInputMax(45);
                                    } else if (entity.getCheckTitle().equals("深境螺旋")) {
                                        ysTaskEntity.setInputSuffix("层数");
                                        ysTaskEntity.setSuffix("层");
                                        ysTaskEntity.setInputMax(12);
                                        ysTaskEntity.setInputMax3(60);
                                        ysTaskEntity.setInputMix3(1);
                                        ysTaskEntity.setHeadTitle3("冒险等级");
                                        ysTaskEntity.setHint3("请输入当前冒险等级");
                                        ysTaskEntity.setIntputShowLine(3);
                                    } else if (entity.getCheckTitle().equals("梦之树")) {
                                        ysTaskEntity.setInputMax(50);
                                    } else if (entity.getCheckTitle().equals("神樱之树")) {
                                        ysTaskEntity.setInputMax(50);
                                    }


                                    if (ckqCheck) {
                                        if (ysTaskEntity.getType() == 1) {
                                            // Three-line values look like "a-b cTitle" once the
                                            // suffix is removed. For example, with the suffix "层",
                                            // "3-12层 50冒险等级" becomes "3-12 50冒险等级", which gives 3,
                                            // 12 and 50. Values missing the hyphen or the space
                                            // are left blank.
                                            if (ysTaskEntity.getIntputShowLine() == 3) {
                                                String getcheckValuestr = entity.getCheckValue().replace(ysTaskEntity.getSuffix(), "");
                                                if (getcheckValuestr.contains("-") && getcheckValuestr.contains(" ")) {

                                                    String[] split = getcheckValuestr.split("-");
                                                    ysTaskEntity.setIntputValue1(split[0]);

                                                    String[] split2 = split[1].split(" ");

                                                    ysTaskEntity.setIntputValue2(split2[0]);
                                                    ysTaskEntity.setIntputValue3(split2[1].replace("冒险等级", ""));

                                                }

                                            } else if (ysTaskEntity.getIntputShowLine() == 2) {
                                                // Two-line values split on a hyphen. For example,
                                                // "5-20" gives 5 and 20.
                                                String getcheckValuestr = entity.getCheckValue().replace(ysTaskEntity.getSuffix(), "");
                                                ysTaskEntity.setIntputValue1(getcheckValuestr.split("-")[0]);
                                                ysTaskEntity.setIntputValue2(getcheckValuestr.split("-")[1]);
                                            } else
                                                ysTaskEntity.setIntputValue1(entity.getCheckValue().replace(ysTaskEntity.getSuffix(), ""));
                                        } else if (ysTaskEntity.getType() == 2) {
                                            ysTaskEntity.setcheckChildPopList(entity.getCheckValue());
                                        }
                                    }


                                } else if (ysTaskEntity.getType() == 2) {

                                    LogUtil.e("编辑=" + entity.getCheckTitle() + "\t" + entity.getCheckValue());

                                    ysTaskEntity.setSuffix("");
                                    if (entity.getCheckTitle().equals("神瞳")) {
                                        ysTaskEntity.setcheckChildPopList(ckqCheck ? entity.getCheckValue() : "");
                                        ysTaskEntity.setChildPopList("雷神瞳全收集、草神瞳全收集、风神瞳全收集、岩神瞳全收集、水神瞳全收集");
                                    } else if (entity.getCheckTitle().equals("世界满探索")) {

                                        ysTaskEntity.setcheckChildPopList(ckqCheck ? entity.getCheckValue() : "");
                                        ysTaskEntity.setInputMix(0);
                                        ysTaskEntity.setInputMax(99);
                                        ysTaskEntity.setChildPopList("蒙德、璃月、稻妻、须弥、龙脊雪山、渊下宫、层岩巨渊地上、层岩巨渊地下、枫丹");
                                        // The progress string has one slot per name in this fixed
                                        // list, in list order, joined by "、".
                                        String checkWordStr = "蒙德、璃月、稻妻、须弥、龙脊雪山、渊下宫、层岩巨渊地上、层岩巨渊地下、枫丹";

                                        String checkPostion = "";

                                        String[] split = checkWordStr.split("、");

                                        if (ckqCheck) {


                                            // Each slot is filled from the value: the segment
                                            // containing that name, with the name stripped off. A
                                            // missing name gives "0". For example, with names [A,
                                            // B, C], "A80、C60" gives "80、0、60".
                                            if (entity.getCheckValue().contains("、")) {
                                                String[] split1 = entity.getCheckValue().split("、");

                                                for (String s : split) {
                                                    if (entity.getCheckValue().contains(s)) {

                                                        for (String s1 : split1) {
                                                            if (s1.contains(s)) {
                                                                if (TextUtils.isEmpty(checkPostion)) {
                                                                    checkPostion = s1.replace(s, "");
                                                                } else {
                                                                    checkPostion = checkPostion + "、" + s1.replace(s, "");
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    } else if (!TextUtils.isEmpty(checkPostion)) {
                                                        checkPostion = checkPostion + "、0";
                                                    } else {
                                                        checkPostion = "0";
                                                    }
                                                }
                                            } else {
                                                // With a single segment, the same rule applies. For
                                                // example, with names [A, B, C], "B70" gives
                                                // "0、70、0".
                                                for (String s : split) {
                                                    if (entity.getCheckValue().contains(s)) {
                                                        checkPostion = (TextUtils.isEmpty(checkPostion) ? "" : checkPostion + "、") + entity.getCheckValue().replace(s, "");
                                                        continue;
                                                    } else {

                                                        if (!TextUtils.isEmpty(checkPostion)) {
                                                            checkPostion = checkPostion + "、0";
                                                            continue;
                                                        }

                                                    }
                                                    // This is reached only when the name is missing and
                                                    // the string is still empty, so the first slot
                                                    // becomes "0".
                                                    checkPostion = "0";
                                                }
                                            }

                                        } else {
                                            // An unchecked task gets nine zero slots, one per name
                                            // in the list.
                                            checkPostion = "0、0、0、0、0、0、0、0、0";
                                        }

                                        LogUtil.e("世界满探索任务进度：" + checkPostion);
                                        ysTaskEntity.setChildTaskProList(checkPostion);

                                    }

                                }
                                mYsEntities.add(ysTaskEntity);
                            }

                            // Everything stored is deleted first, then replaced by the freshly
                            // parsed list. Any exception raised while parsing happens before the
                            // delete, so the stored tasks stay as they were.
                            RelsDBUtils.getInstance().deleteAllYsDatas();//删除全部任务数据，再重新添加
                            RelsDBUtils.getInstance().saveAllDatasForYsTask(mYsEntities);//添加到数据库

                            for (ItemTypeEntity entity : list) {
                                if (entity.getItemType() == 41) {
                                    // The task entry shows "已经选择N个任务", for example "已经选择3个任务", or
                                    // "" when none are checked.
                                    entity.setValue(num == 0 ? "" : ("已经选择" + num + "个任务"));
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            LogUtil.e("Exception:" + e.getMessage());

                        }
                    }
                    return list;
                }

                String startName = rpTitle.getStartName();
                String endName = rpTitle.getEndName();
                // Modes other than 0 get the chapter range built from start and end name, and the
                // method returns.
                list.add(getMergeGradeEntity(gameID, "当前任务章节", "目标任务章节", startName, endName, rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                return list;

            case 239:

                // Game 239 fills its grade range and level range from the order, while the mode,
                // season and match pickers start blank.
                if (typeDailian == 0) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择游戏模式", -1, -1, -1, true, 1, ""));
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位").setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 21, "当前胜点", null, "请输入当前胜点", 2, 2000, 0, 4, true, 1, ""));

                } else if (typeDailian == 1) {
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 27, "游戏模式", taskInfoManager.setCenterList(27), "请选择游戏模式", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 20, "上赛季段位", taskInfoManager.setCenterList(20), "请选择上赛季段位", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));

                } else if (typeDailian == 2) {
                    ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, -1, "");
                    dingweiItem.setValue("已有通行证");
                    dingweiItem.setMultipleChoice(true);
                    dingweiItem.setCenterType(2);
                    list.add(dingweiItem);
                    list.add(getMergeInputEntity(gameID, "当前等级", "目标等级", 100, 0, 3, 100, 1, 3).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "级-" + rpTitle.getEndName() + "级"));
                }
                break;

            case 274:

                // For game 274, the manager's mode text is replaced by the order's level type. The
                // supply, value and box fields are filled from the order's fields, and the
                // branches below read these manager fields.
                taskInfoManager.dailianValue = rpTitle.getLevelTypeName();

                taskInfoManager.wzValue = rpTitle.getOrderTypeName();
                taskInfoManager.aqtwValue = rpTitle.getStartName();

                taskInfoManager.boxNum = rpTitle.getMemo1();
                // The box flag is on whenever getMemo1 is non-empty, and getMemo1 also gives the
                // box count.
                taskInfoManager.bxCheck = !TextUtils.isEmpty(rpTitle.getMemo1());

                if (taskInfoManager.dailianValue.equals("物资")) {
                    List<String> wzList = taskInfoManager.setCenterList(46);
                    String checkValue = "";

                    // An empty supply value falls back to the first option, and the choice is
                    // written back to the manager.
                    if (TextUtils.isEmpty(taskInfoManager.wzValue)) {
                        checkValue = wzList.get(0);
                    } else {
                        checkValue = taskInfoManager.wzValue;
                    }
                    taskInfoManager.wzValue = checkValue;
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(46).setHeadStr("").setContentList(wzList).setValue(checkValue).setMultipleChoice(false).setCentertype(2).setEndtype(-1).setAllowclick(true));


                    //保险箱
                    list.add(new ItemTypeEntity().setItemType(47).setHeadStr("是否有保险").setGameID(gameID).setAllowclick(true).setEndtype(4).setCenterType(2).setCheckEnd(taskInfoManager.bxCheck).setContentList(null));

                    // The box-count picker appears only when the box flag is on.
                    if (taskInfoManager.bxCheck) {
                        List<String> novNums = taskInfoManager.setCenterList(51);


                        list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(51).setTopTitle("保险格数").setContentList(novNums).setValue(taskInfoManager.boxNum).setMultipleChoice(false).setCancellable(false).setCentertype(2).setEndtype(-1).setAllowclick(true));
                    }


                    // The extra entry depends on the chosen supply. It is preset from the start
                    // name saved in the manager. Supplies other than the three listed add none.
                    if (checkValue.equals("护航")) {

                        list.add(new ItemTypeEntity().setItemType(48).setHeadStr("保底物资数量").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue).setContentList(null).setEdithint("请选择保底物资数量"));
                    } else if (checkValue.equals("大金")) {
                        List<String> orderTaskList = taskInfoManager.setCenterList(49);

                        list.add(new ItemTypeEntity().setItemType(49).setHeadStr("订单任务").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue).setContentList(orderTaskList).setEdithint("请选择订单任务"));
                    } else if (checkValue.equals("柯恩币")) {

                        list.add(new ItemTypeEntity().setItemType(50).setHeadStr("科恩币数量").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue).setContentList(null).setEdithint("请选择您完成的科恩币数量"));
                    }


                } else if (taskInfoManager.dailianValue.equals("等级")) {
                    // The level range allows 1 to 29 for the current level and 2 to 30 for the
                    // target. For example, 3 and 20 give "3级-20级".
                    list.add(new ItemTypeEntity().setHeadStr("等级任务").setGameID(gameID).setOrderType(taskInfoManager.typeOrder).setEdithint("请输入等级任务").setLimitNum(29).setMixInput(1).setMaxLengthFilter(2).setEndtype(1).setAllowclick(true).setItemType(45).setHeadStr1("当前等级").setHeadStr2("目标等级").setEditHint1("请输入当前等级，最低1级").setEditHint2("请输入目标等级，最高30级").setLimitNum2(30).setInputType(1).setMixInput2(2).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "级-" + rpTitle.getEndName() + "级").setMaxLengthFilter2(2));


                } else if (taskInfoManager.dailianValue.equals("赛季手册")) {
                    // The season-book range allows 1 to 79 for the current level and 2 to 80 for
                    // the target, with the same text format.
                    list.add(new ItemTypeEntity().setHeadStr("等级任务").setGameID(gameID).setOrderType(taskInfoManager.typeOrder).setEdithint("请输入赛季手册等级任务").setLimitNum(79).setMixInput(1).setMaxLengthFilter(2).setEndtype(1).setAllowclick(true).setItemType(45).setHeadStr1("当前手册等级").setHeadStr2("目标手册等级").setEditHint1("请输入当前赛季手册等级，最低1级").setEditHint2("请输入目标赛季手册等级，最高80级").setLimitNum2(80).setInputType(1).setMixInput2(2).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "级-" + rpTitle.getEndName() + "级").setMaxLengthFilter2(2));

                }

                break;

            case 314:

                // Game 314 mode 2 uses two separate level entries (types 12 and 13), not a merged
                // input. The current level takes 0 to 59 and the target 1 to 60.
                if (typeDailian == 0) {
                    list.add(getMergeGradeEntity(gameID, "当前段位", "目标段位", rpTitle.getStartName(), rpTitle.getEndName(), rpTitle.getStartName() + "-" + rpTitle.getEndName()));
                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 12, "当前分数", null, "请输入当前分数", 2, 99, 1, 2, true, 1, ""));
                } else if (typeDailian == 1) {

                    list.add(new ItemTypeEntity(rpTitle.getGradeName1(), taskInfoManager.typeOrder, gameID, 20, "上赛季段位", taskInfoManager.setCenterList(20), "请选择上赛季段位", -1, -1, -1, true, 1, ""));
                    list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 17, "需打场次", taskInfoManager.setCenterList(17), "请选择需打场次", -1, -1, -1, true, 1, ""));

                } else if (typeDailian == 2) {
                    ItemTypeEntity dingweiItem = new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 28, "通行证", taskInfoManager.setCenterList(28), "", -1, -1, -1, true, 1, "");
                    dingweiItem.setValue(rpTitle.getMemo1());
                    dingweiItem.setMultipleChoice(false);
                    dingweiItem.setCenterType(2);
                    list.add(dingweiItem);
                    list.add(new ItemTypeEntity(rpTitle.getStartName(), taskInfoManager.typeOrder, gameID, 12, "当前等级", null, "请输入当前等级", 2, 59, 0, 2, true, 1, ""));
                    list.add(new ItemTypeEntity(rpTitle.getEndName(), taskInfoManager.typeOrder, gameID, 13, "目标等级", null, "请输入目标等级", 2, 60, 1, 2, true, 1, ""));


                }


                break;

            case 394:

                // Game 394 mirrors game 274 but keeps its state in the _394 fields. It compares
                // with Objects.equals and uses its own supply names.
                taskInfoManager.dailianValue = rpTitle.getLevelTypeName();

                taskInfoManager.wzValue_394 = rpTitle.getOrderTypeName();
                taskInfoManager.aqtwValue_394 = rpTitle.getStartName();

                taskInfoManager.boxNum_394 = rpTitle.getMemo1();
                taskInfoManager.bxCheck_394 = !TextUtils.isEmpty(rpTitle.getMemo1());

                if (taskInfoManager.dailianValue.equals("物资")) {
                    List<String> wzList = taskInfoManager.setCenterList(46);
                    String checkValue = "";

                    if (TextUtils.isEmpty(taskInfoManager.wzValue_394)) {
                        checkValue = wzList.get(0);
                    } else {
                        checkValue = taskInfoManager.wzValue_394;
                    }
                    taskInfoManager.wzValue_394 = checkValue;
                    list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(46).setHeadStr("").setContentList(wzList).setValue(checkValue).setMultipleChoice(false).setCentertype(2).setEndtype(-1).setAllowclick(true));


                    //保险箱
                    list.add(new ItemTypeEntity().setItemType(47).setHeadStr("是否有保险").setGameID(gameID).setAllowclick(true).setEndtype(4).setCenterType(2).setCheckEnd(taskInfoManager.bxCheck_394).setContentList(null));

                    if (taskInfoManager.bxCheck_394) {
                        List<String> novNums = taskInfoManager.setCenterList(51);


                        list.add(new ItemTypeEntity().setOrderType(taskInfoManager.typeOrder).setGameID(gameID).setItemType(51).setTopTitle("保险格数").setContentList(novNums).setValue(taskInfoManager.boxNum_394).setMultipleChoice(false).setCancellable(false).setCentertype(2).setEndtype(-1).setAllowclick(true));
                    }


                    if (Objects.equals(taskInfoManager.wzValue_394, "护航")) {

                        list.add(new ItemTypeEntity().setItemType(48).setHeadStr("保底物资数量").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue_394).setContentList(null).setEdithint("请选择保底物资数量"));
                    } else if (Objects.equals(taskInfoManager.wzValue_394, "非洲之心")) {
                        List<String> orderTaskList = taskInfoManager.setCenterList(49);
                        list.add(new ItemTypeEntity().setItemType(49).setHeadStr("订单任务").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue_394).setContentList(orderTaskList).setEdithint("请选择订单任务"));
                    } else if (Objects.equals(taskInfoManager.wzValue_394, "哈夫币")) {
                        list.add(new ItemTypeEntity().setItemType(50).setHeadStr("哈夫币数量").setGameID(gameID).setAllowclick(true).setEndtype(1).setValue(taskInfoManager.aqtwValue_394).setContentList(null).setEdithint("请选择您完成的哈夫币数量"));
                    }


                } else if (taskInfoManager.dailianValue.equals("等级")) {
                    // The current level takes 1 to 39 and the target 2 to 40. The text puts "级"
                    // only at the end, so 5 and 30 give "5-30级".
                    list.add(new ItemTypeEntity().setHeadStr("等级任务").setGameID(gameID).setOrderType(taskInfoManager.typeOrder).setEdithint("请输入等级任务").setLimitNum(39).setMixInput(1).setMaxLengthFilter(2).setEndtype(1).setAllowclick(true).setItemType(45).setHeadStr1("当前等级").setHeadStr2("目标等级").setEditHint1("请输入当前等级，最低1级").setEditHint2("请输入目标等级，最高40级").setLimitNum2(40).setInputType(1).setMixInput2(2).setValue1(rpTitle.getStartName()).setValue2(rpTitle.getEndName()).setValue(rpTitle.getStartName() + "-" + rpTitle.getEndName() + "级").setMaxLengthFilter2(2));


                } else if (taskInfoManager.dailianValue.equals("赛季3X3保险箱")) {
                    // The box-count input allows 1 to 100, up to 3 digits. Its text is the start
                    // name followed by "个", for example "12个".
                    list.add(new ItemTypeEntity(taskInfoManager.typeOrder, gameID, 53, "保险箱数量", null, "请输入保险箱数量，限制1-100个", 2, 100, 1, 3, true, 1, "").setValue(rpTitle.getStartName() + "个"));


                }

                break;

            default:
                break;
        }

        // Games that hit the default case get only the zone entry and the order-type entries added
        // above.
        return list;

    }

}
