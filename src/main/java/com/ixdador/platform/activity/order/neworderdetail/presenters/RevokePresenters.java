package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.order.entity.SystemTaskEntity;
import com.ixdador.platform.activity.order.neworderdetail.dialog.CutGradeScreenPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.EditReasonNumsPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeEditValuePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeProDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeTaskPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.TaskRelatedPop;
import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeEditValueEntity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * One instance carries every selection of a session in its fields. Only the show methods and their
 * callbacks change them, so reusing an instance starts from the previous picks (for example
 * checkDaiPos and oldchekPro).
 */
public class RevokePresenters {
    /**
     * Game id that selects tier lists; it is passed to the popups as an int or as a string. It is
     * set through setGameID.
     */
    public int GameID;
    private HTTPPresenters httpPresenters;
    private OrderDeatilsBean orderDeatilsBean;
    private SystemTaskEntity.ResultDTO taskEntity;
    /**
     * Zones of the current game, filled by getGameDatas. In each zone, a server named 默认服 is moved
     * to the front.
     */
    public List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    /**
     * Tiers offered by the current-tier picker, filled by getGameDatas from its own JSON parse,
     * separate from targetDuanTierList.
     */
    public List<GameTierBean.TierListBean> currentDuanTierList;
    /**
     * Tiers for the target picker. getGameDatas removes every level named 0星 or 0钻 from this list
     * only.
     */
    public List<GameTierBean.TierListBean> targetDuanTierList;
    /**
     * Tier lists for the revoke limit picker, filled by getDwList. For games other than 156 both
     * point to the same list object.
     */
    public List<GameTierBean.TierListBean> cutLimitDuanTierList;
    public List<GameTierBean.TierListBean> targetLimitDuanTierList;
    private FragmentManager manager;
    private List<GameZoneServerListBean> gameZoneServerListBeans;
    /**
     * Rebuilt on every getRightList call. leftList holds ordered group names (empty unless the
     * game is 107 or 156). rightList.get(i) holds the tiers whose name contains leftList.get(i).
     */
    private List<String> leftList;
    private List<List<AreaRightEntity>> rightList;
    /**
     * Current and target values as text: tier labels for type 10, bare numbers for types 13 and
     * 15. They are parsed from the task title by getGradeValue or set by the pickers.
     */
    private String checkCutValue = "";
    private String checkTargValue = "";
    /**
     * Current-tier picker position as (group, tier, level). cpos3 == -1 means no current level is
     * known, which makes showTargSegPop recover the position and makes compareDuan skip its check.
     */
    public int cpos1 = 0;
    public int cpos2 = 0;
    public int cpos3 = -1;
    /**
     * Target-tier picker position, same layout as cpos*. tpos3 == -1 means no target level is
     * picked, so showCutSegPop opens the target picker next instead of posting a result.
     */
    public int tpos1 = 0;
    public int tpos2 = 0;
    public int tpos3 = -1;
    /**
     * Index picked in the first task-type popup; it is passed back in as the pre-checked item when
     * that popup reopens.
     */
    public int checkTsakPos = -1;
    /**
     * Index into getDailianTypeList, or -1 until the user picks one or getGradeValue derives it
     * from checkTaskType.
     */
    private int checkDaiPos = -1;
    /**
     * Level type code that every show method branches on: 10 for 排位赛 tiers, 13 for 巅峰赛 score, 15
     * for 荣耀战力 power. It matches the mapping in getDailianType.
     */
    private int checkTaskType = 10;
    /**
     * Pieces used by the keyboard listener to rebuild a title. head and unit come from
     * setInputLimit or setProInputLimit; heroName comes from the hero picker or from parsing a
     * type 15 title.
     */
    private String head = "";
    private String unit = "";
    private String heroName = "";

    /**
     * Filled by setHeroList. Only when both are non-null do the type 15 start popups open the hero
     * picker before the numeric entry.
     */
    private List<ItemHeroEntity> itemHeroEntities;
    public List<HeroEntity> letters;
    private int IsPublish;
    /**
     * Progress option picked in RevokeProDialog. oldchekPro remembers the option last sent with
     * SelectOrderRevokeOther, so picking the same option again skips that request.
     */
    private int checkProPos = -1;
    private int oldchekPro = -1;
    /**
     * Set true by showProDialog. It switches the keyboard listener to writing proTitle and posting
     * AfreshProGrade, and switches the hero picker to a single-field entry.
     */
    private boolean isAfreshCount = false;
    /**
     * Bounds copied into each RevokeEditValueEntity by getEditItemList. They must be set by
     * setInputLimit or setProInputLimit before that list is built.
     */
    private int maxInput;
    private int minInput;

    /**
     * Labels shown in the first popup. The click handler compares the chosen item against these
     * exact strings, so the display text and the dispatch change together.
     */
    public static final String TASK_TYPE1 = "代练类型";
    public static final String TASK_TYPE2 = "初始任务";
    public static final String TASK_TYPE3 = "最终任务";

    /**
     * Mode codes handed to TaskRelatedPop and CutGradeScreenPop to select current-value or
     * target-value mode.
     */
    public static final int POPTYPE_CUT = 3;
    public static final int POPTYPE_TARG = 4;


    /**
     * Entry point of the edit flow. It first parses the existing title into checkCutValue and
     * checkTargValue and sets the numeric bounds, then lists the three task types with the last
     * choice pre-checked. The gameID argument only reaches the list builders.
     */
    public void showEditPop(int gameID) {
        getGradeValue();
        setInputLimit();
        RevokeTaskPop.creat().setTitle("请选择修改的任务类型").setList(getTaskType(gameID)).setCheck(checkTsakPos).showClosa(true)
                .setPopClickListener((MyClickListener<String>) (data, checkTaskPos) -> {
                    // Stored before dispatch so that reopening this popup pre-checks the same row.
                    checkTsakPos = checkTaskPos;
                    if (data.equals(TASK_TYPE1)) {
                        //代练类型
                        showDaiTypePop("请选择代练类型", getDailianTypeList(gameID), checkDaiPos);
                    }
                    // The starting task clears both values so the start popup opens empty.
                    // Changing the start also invalidates the target, since the pickers compare
                    // the two.
                    if (data.equals(TASK_TYPE2)) {
                        //初始任务
                        checkCutValue = "";
                        checkTargValue = "";
                        showStarTaskPop();
                    }
                    // The final task clears only the target. The current value stays, so the
                    // target picker can be checked against it.
                    if (data.equals(TASK_TYPE3)) {
                        //最终任务
                        checkTargValue = "";
                        showEndTaskPop();
                    }

                }).show(manager, "RevokeTaskPop");
    }

    /**
     * Opens the tier picker for the current tier. A pick is kept only if compareDuan accepts it
     * against the stored target. Then, if a target level is already known, the title
     * "current-target" is written and posted; otherwise the target picker opens. The two pickers
     * therefore chain until both ends are set.
     */
    public void showCutSegPop() {
        TaskRelatedPop.creat().setPopType(POPTYPE_CUT).setDailiantype(checkDaiPos).setGameID(GameID + "").setCurrentDuanTierList(currentDuanTierList).setDuanData()
                .setCheckValue(checkCutValue).setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String val, int pos1, int pos2, int pos3) {
                // With type 1, compareDuan checks only when the target level tpos3 is set, so the
                // very first current pick always passes.
                if (compareDuan(1, pos1, pos2, pos3, tpos1, tpos2, tpos3) != -1) {
                    cpos1 = pos1;
                    cpos2 = pos2;
                    cpos3 = pos3;
                    checkCutValue = val;
                    if (tpos3 != -1) {
                        String title = checkCutValue + "-" + checkTargValue;
                        // Every "/" in the joined title becomes a space, e.g. current "A/B" and
                        // target "C" give "A B-C".
                        taskEntity.setEditTitle(title.replace("/", " "));
                        EventBus.getDefault().post(taskEntity, "gradeResult");
                    } else {
                        showTargSegPop();
                    }

                }
            }
        }).show(manager, "cutTaskPopup");

    }

    /**
     * Opens the target tier picker. Target picks are compared against cpos*, so a missing current
     * position is rebuilt first from checkCutValue, split on a space.
     */
    public void showTargSegPop() {
        //如果cpos3==-1 就置顶当前段位
        if (cpos3 == -1)
            getGradePos(GameID + "", checkCutValue, " ", 1);

        TaskRelatedPop.creat().setPopType(POPTYPE_TARG).setDailiantype(checkDaiPos).setGameID(GameID + "").setCurrentDuanTierList(currentDuanTierList).setDuanData()
                .setCheckValue(checkTargValue).setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String val, int pos1, int pos2, int pos3) {
                checkTargValue = val;
                LogUtil.e("checkTargValue:" + checkTargValue);
                // The new position is checked against the stored current position. On rejection
                // compareDuan shows a toast and tpos* stays unchanged.
                if (compareDuan(1, cpos1, cpos2, cpos3, pos1, pos2, pos3) != -1) {
                    tpos1 = pos1;
                    tpos2 = pos2;
                    tpos3 = pos3;
                    checkTargValue = val;
                    // If the current level is still unknown after recovery, the current picker
                    // opens, and it posts the joined title once both sides are set.
                    if (cpos3 == -1) {
                        showCutSegPop();
                    } else {
                        String title = checkCutValue + "-" + checkTargValue;
                        taskEntity.setEditTitle(title.replace("/", " "));
                        EventBus.getDefault().post(taskEntity, "gradeResult");
                    }

                }
            }
        }).show(manager, "targTaskPopup");

    }

    /**
     * 显示有进度，负进度限制段位
     */
    public void showCutLimitPop(int proGrade, boolean isCut, String grade, InputEntity intpuEntity, int dlype, CutGradeScreenPop.GradeOnClickListener gradeOnClick) {
        // Passes the progress option, the 已有/胜点 flag, the current value and the prepared
        // InputEntity to CutGradeScreenPop. It uses cutLimitDuanTierList, so getDwList must have
        // run first. The caller's listener receives the picked tier.
        CutGradeScreenPop.creat().setPopType(POPTYPE_CUT).setGameID(GameID).setPro(proGrade).setCheckCutDw(isCut).setDlype(dlype).setCutList(cutLimitDuanTierList)
                .initDuanData().setGrade(grade, intpuEntity).fillData().setGradeOnClick(gradeOnClick).show(manager, "cutTaskPopup");
    }

    /**
     * Shows the service-type list. Picking a new type drops both values, maps the index to
     * checkTaskType, and either re-reads the title for tiers or sets numeric bounds. Picking the
     * same type again only refreshes the type code. Both paths post gradeDailiantype and then open
     * the start-task popup.
     */
    public void showDaiTypePop(String title, List<String> list, int selectPos) {
        RevokeTaskPop.creat().setTitle(title).setList(list).setCheck(selectPos).showClosa(true).setPopClickListener((MyClickListener<String>) (tag, daiType) -> {
            //代练类型
            if (daiType != checkDaiPos) {
                checkCutValue = "";
                checkTargValue = "";
                checkDaiPos = daiType;
                // taskEntity may still be unset here, so the level type is written only when an
                // entity exists. The EventBus post below still runs and may carry null.
                if (taskEntity != null)
                    taskEntity.setLevelType(getDailianType(checkDaiPos));

                // Index 0 gives 10, index 1 gives 13, and any other index gives 15.
                checkTaskType = daiType == 0 ? 10 : daiType == 1 ? 13 : 15;
                // For the tier type, getGradeValue re-reads the title and resets cpos3/tpos3. For
                // score types only the bounds are needed.
                if (checkDaiPos == 0)
                    getGradeValue();
                else
                    setInputLimit();

            } else {
                checkDaiPos = daiType;
                checkTaskType = daiType == 0 ? 10 : daiType == 1 ? 13 : 15;
                if (taskEntity != null)
                    taskEntity.setLevelType(getDailianType(checkDaiPos));
            }
            EventBus.getDefault().post(taskEntity, "gradeDailiantype");

            // Clearing both tier levels makes the pickers treat both ends as unknown, so the
            // current picker chains into the target picker.
            if (checkTaskType == 10) {
                cpos3 = -1;
                tpos3 = -1;
            }
            showStarTaskPop();
        }).show(manager, "RevokeTaskPop");
    }


    /**
     * Same dispatch as showStarTaskPop, but the numeric popup gets only the current-value row
     * (dtype 3 for score, 4 for power). It is used after a progress option, where only the
     * account's present value is entered.
     */
    public void showProStarTaskPop() {
        if (checkTaskType == 10) {
            showCutSegPop();
        } else if (checkTaskType == 13) {
            RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 3)).setKeyboardOnClick(listener).show(manager, "startaskpop");
        } else if (checkTaskType == 15) {
            // The hero picker is offered only after setHeroList has filled both lists; otherwise
            // the entry opens directly without a hero.
            if (itemHeroEntities != null && letters != null) {
                showHeroPop("");
            } else
                RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 4)).setKeyboardOnClick(listener).show(manager, "startaskpop");
        }
    }


    /**
     * Opens the start step for the current checkTaskType: the tier picker for 10, or a two-row
     * entry (current and target) for 13 and 15.
     */
    private void showStarTaskPop() {
        if (checkTaskType == 10) {
            showCutSegPop();
        } else if (checkTaskType == 13) {
            RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 1)).setKeyboardOnClick(listener).show(manager, "startaskpop");
        } else if (checkTaskType == 15) {
            if (itemHeroEntities != null && letters != null) {
                showHeroPop("");
            } else
                RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 2)).setKeyboardOnClick(listener).show(manager, "startaskpop");
        }
    }


    /**
     * Opens the end step. For type 15 it goes straight to the two-row power entry without the hero
     * picker, so heroName keeps whatever was parsed or picked before.
     */
    private void showEndTaskPop() {
        if (checkTaskType == 10) {
            showTargSegPop();
        } else if (checkTaskType == 13) {
            RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 1)).setKeyboardOnClick(listener).show(manager, "endaskpop");
        } else if (checkTaskType == 15) {
            RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 2)).setKeyboardOnClick(listener).show(manager, "endtaskpop");
        }
    }

    /**
     * Parses the edited title (or the new title when no edit exists) into checkCutValue and
     * checkTargValue, depending on the entity's level type. A title without "-" leaves both values
     * untouched. Afterwards it fills checkDaiPos if unset and clears both tier levels.
     */
    public void getGradeValue() {
        String title = "";
        if (TextUtils.isEmpty(taskEntity.getEditTitle()))
            title = taskEntity.getNewTitle();
        else
            title = taskEntity.getEditTitle();

        LogUtil.e("LevelType：" + taskEntity.getLevelType());
        String[] strings;
        if (title.contains("-")) {
            if (taskEntity.getLevelType().intValue() == 13) {
                // Example: "巅峰赛 1200分-1500分" is cut before its last 分 to "巅峰赛 1200分-1500".
                // Removing 巅峰赛 and spaces gives "1200分-1500", which splits into "1200" and "1500"
                // once 分 is dropped.
                if (title.contains("分"))
                    title = title.substring(0, title.lastIndexOf("分")).replace("巅峰赛", "").replace(" ", "");
                strings = title.split("-");
                checkCutValue = strings[0].replace("分", "");
                checkTargValue = strings[1].replace("分", "");
            } else if (taskEntity.getLevelType().intValue() == 15) {
                // Example: "X 战力5000分-8000分" gives heroName "X" (text before the first 战力). The
                // text from the last 战力 becomes "5000分-8000分", then "5000分-8000" after the last 分,
                // so the values are "5000" and "8000".
                if (title.contains("战力")) {
                    heroName = title.substring(0, title.indexOf("战力")).replace(" ", "");
                    title = title.substring(title.lastIndexOf("战力")).replace("战力", "").replace(" ", "");
                }
                if (title.contains("分"))
                    title = title.substring(0, title.lastIndexOf("分"));
                strings = title.split("-");
                checkCutValue = strings[0].replace("分", "");
                checkTargValue = strings[1].replace("分", "");
            } else {
                // Tier titles are split on "-" as they are, so each side keeps its own text, such
                // as a tier and a level.
                strings = title.split("-");
                checkCutValue = strings[0];
                checkTargValue = strings[1];
            }
            LogUtil.e("checkCutValue:" + checkCutValue + "\tcheckTargValue:" + checkTargValue);

        }

        // Reverse of the type mapping: 10 gives 0, 13 gives 1, 15 gives 2, and any other code
        // gives 0. The service-type popup then pre-checks the right row.
        if (checkDaiPos == -1) {
            checkDaiPos = checkTaskType == 10 ? 0 :
                    checkTaskType == 13 ? 1 :
                            checkTaskType == 15 ? 2 : 0;
        }
        // Forces the pickers to treat both tier levels as unknown after a re-parse, so stale
        // positions from a previous pick are never compared.
        cpos3 = -1;
        tpos3 = -1;
    }

    /**
     * Sets the full numeric range for the score types: 1000 to 3000 with head 巅峰赛 for type 13, and
     * 1 to 30000 for type 15. head is left as it was for type 15, and type 10 leaves all bounds
     * untouched.
     */
    private void setInputLimit() {
        //巅峰赛
        if (checkTaskType == 13) {
            maxInput = 3000;
            minInput = 1000;
            head = "巅峰赛";
            unit = "分";
        }
        //荣耀战力
        if (checkTaskType == 15) {
            maxInput = 30000;
            minInput = 1;
            unit = "分";
        }
    }

    /**
     * 设置有/负进度需要的最大数值
     */
    public void setProInputLimit() {
        // Sets the bounds for a progress entry. With both values known, option 1 allows values
        // from current to target; any other option allows values from the floor up to current.
        // Example, type 13 with current 1200 and target 1500: option 1 gives 1200..1500, option 2
        // gives 1000..1200.
        try {
            // Re-parses first so the bounds follow the latest edited title, not an older value.
            getGradeValue();
            //巅峰赛
            if (checkTaskType == 13) {
                if (TextUtils.isEmpty(checkCutValue) || TextUtils.isEmpty(checkTargValue)) {
                    maxInput = 3000;
                    minInput = 1000;
                } else {
                    if (checkProPos == 1) {
                        maxInput = Integer.parseInt(checkTargValue);
                        minInput = Integer.parseInt(checkCutValue);
                    } else {
                        maxInput = Integer.parseInt(checkCutValue);
                        minInput = 1000;
                    }
                }
                head = "巅峰赛";
                unit = "分";
            }

            //荣耀战力
            if (checkTaskType == 15) {
                if (TextUtils.isEmpty(checkCutValue) || TextUtils.isEmpty(checkTargValue)) {
                    maxInput = 30000;
                    minInput = 1;
                } else {
                    if (checkProPos == 1) {
                        maxInput = Integer.parseInt(checkTargValue);
                        minInput = Integer.parseInt(checkCutValue);
                    } else {
                        maxInput = Integer.parseInt(checkCutValue);
                        minInput = 1;
                    }
                }
            }
            // The unit is set for every type. A non-numeric value throws in parseInt; the catch
            // absorbs it and keeps whatever bounds were set before the throw.
            unit = "分";
        } catch (Exception e) {
        }

    }


    /**
     * Builds the rows for RevokeEditValuePop. dtype 1 (score) and 2 (power) give a current row and
     * a target row; dtype 3 and 4 give only the current row. Each row is prefilled with the parsed
     * value and carries the bounds as they stand now. Any other dtype yields an empty list.
     */
    private List<RevokeEditValueEntity> getEditItemList(int gameId, int dtype) {
        List<RevokeEditValueEntity> GradeEntities = new ArrayList<>();
        if (dtype == 1) {
            GradeEntities.add(new RevokeEditValueEntity(1, "当前分数", "请输入当前分数", checkCutValue, maxInput, minInput));
            GradeEntities.add(new RevokeEditValueEntity(2, "目标分数", "请输入目标分数", checkTargValue, maxInput, minInput));
        } else if (dtype == 2) {
            GradeEntities.add(new RevokeEditValueEntity(1, "当前战力", "请输入当前战力", checkCutValue, maxInput, minInput));
            GradeEntities.add(new RevokeEditValueEntity(2, "目标战力", "请输入目标战力", checkTargValue, maxInput, minInput));
        } else if (dtype == 3) {
            GradeEntities.add(new RevokeEditValueEntity(1, "当前分数", "请输入当前分数", checkCutValue, maxInput, minInput));
        } else if (dtype == 4) {
            GradeEntities.add(new RevokeEditValueEntity(1, "当前战力", "请输入当前战力", checkCutValue, maxInput, minInput));
        }

        return GradeEntities;
    }

    /**
     * Always the same three labels, whatever the game id.
     */
    private List<String> getTaskType(int gameID) {
        return Arrays.asList(TASK_TYPE1, TASK_TYPE2, TASK_TYPE3);
    }

    /**
     * Order matters: list position 0, 1 and 2 map to level types 10, 13 and 15 in getDailianType
     * and showDaiTypePop.
     */
    public List<String> getDailianTypeList(int gameID) {
        return Arrays.asList("排位赛", "巅峰赛", "荣耀战力");
    }


    /**
     * Opens the progress-option dialog and switches the session into re-count mode. Option -1 is
     * ignored. Options 2 and 4 go straight to the revoke reasons. Other options open a limit tier
     * picker for type 10, or a single-field entry for types 13 and 15, whose result returns
     * through listener.
     */
    public void showProDialog(int proType) {
        isAfreshCount = true;
        new RevokeProDialog().build(proType, false).setClickListener((data, pro) -> {
            if (pro != -1) {
                checkProPos = pro;
                // Posted before branching, so subscribers learn the option even when no entry
                // popup follows.
                EventBus.getDefault().post(checkProPos, "AfreshPro");
                if (pro == 2 || pro == 4) {
                    showRevokeReasonDialog();
                } else {
                    if (checkTaskType == 10) {
                        InputEntity inputEntity = setInputEntity(taskEntity, checkProPos);
                        // An order title containing 已有 or 胜点 sets isCut, which is passed to
                        // CutGradeScreenPop as its current-tier flag.
                        boolean isCut = orderDeatilsBean.getTitle().contains("已有") || orderDeatilsBean.getTitle().contains("胜点");
                        // For order type 2, the start and end grades come from the order's tiers
                        // and replace those split from the task title.
                        if (orderDeatilsBean.getOrderType() == 2) {
                            inputEntity.setStartGrade(orderDeatilsBean.getStartTier());
                            inputEntity.setEndGrade(orderDeatilsBean.getEndTier());
                        }
                        showCutLimitPop(checkProPos, isCut, checkCutValue, inputEntity, 0, new CutGradeScreenPop.GradeOnClickListener<AreaEntity>() {
                            @Override
                            public void onClick(AreaEntity data, String tagId, int pos1, int pos2, int pos3) {
                                // The picked tag id is stored in the entity's value, so
                                // LimitGradeResult subscribers read it from the posted data before
                                // the reasons load.
                                data.setValue(tagId);
                                EventBus.getDefault().post(data, "LimitGradeResult");
                                showRevokeReasonDialog();
                            }
                        });
                    } else if (checkTaskType == 13 || checkTaskType == 15) {
                        setProInputLimit();
                        showProStarTaskPop();
                    }
                }
            }
        }).show(manager, "prodialog");
    }


    /**
     * Loads the revoke reasons for the current option. SelectOrderOther is always sent.
     * SelectOrderRevokeOther is sent only when the option differs from the one last sent;
     * otherwise an empty showRevokeReason event is posted instead of a second request.
     */
    public void showRevokeReasonDialog() {
        // Refreshes checkCutValue from the current title before it is sent with both requests.
        getGradeValue();
        String title = "";
        if (TextUtils.isEmpty(taskEntity.getEditTitle()))
            title = taskEntity.getNewTitle();
        else
            title = taskEntity.getEditTitle();
        httpPresenters.SelectOrderOther(orderDeatilsBean, checkProPos, checkCutValue, IsPublish, checkTaskType, title);
        if (oldchekPro != checkProPos) {
            oldchekPro = checkProPos;
            httpPresenters.SelectOrderRevokeOther(orderDeatilsBean, checkProPos, checkCutValue, IsPublish, checkTaskType, title);
        } else
            EventBus.getDefault().post("", "showRevokeReason");
    }

    /**
     * Opens the count entry for a revoke rule: mode 2 when the rule's popup title is exactly
     * 未使用指定英雄, otherwise mode 3.
     */
    public void showEditHeroDialog(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean ruleBean, EditReasonNumsPop.MyKeyboardClickListener listener) {
        EditReasonNumsPop editReasonNumsPop = new EditReasonNumsPop();
        editReasonNumsPop.create(ruleBean.getPopupTitle().equals("未使用指定英雄") ? 2 : 3, ruleBean).setKeyboardOnClick(listener);
        editReasonNumsPop.show(manager, "");
    }

    /**
     * Opens the same popup for a rule's ListExtend entry; the caller's listener receives the typed
     * value as a String.
     */
    public void showEditReasonChildDialog(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend listExtend, EditReasonNumsPop.MyKeyboardClickListener<String> listener) {
        EditReasonNumsPop editReasonNumsPop = new EditReasonNumsPop();
        editReasonNumsPop.create(listExtend).setKeyboardOnClick(listener);
        editReasonNumsPop.show(manager, "");
    }

    /**
     * 设置进度输入信息
     */
    public InputEntity setInputEntity(SystemTaskEntity.ResultDTO taskEntity, int pro) {
        // Builds the entry settings for a progress option from the task title. Type 10 uses dialog
        // type 3 with start and end grades split on "-". Types 13 and 15 use dialog type 1 with a
        // 分 suffix. Option 1 bounds input between start and target; any other option allows 100
        // (limitInput) up to start.
        InputEntity inputEntity = new InputEntity();
        int limitInput = 100;
        String title;
        if (checkTaskType == 10) {
            inputEntity.setDialogType(3);
            if (TextUtils.isEmpty(taskEntity.getEditTitle()))
                title = taskEntity.getNewTitle();
            else
                title = taskEntity.getEditTitle();
            if (title.contains("-")) {
                String[] strings = title.split("-");
                inputEntity.setStartGrade(strings[0]);
                inputEntity.setEndGrade(strings[1]);
            }
        } else if (checkTaskType == 13) {
            inputEntity.setDialogType(1);
            inputEntity.setEndKey1("分");
            inputEntity.setEndKey2("");
            inputEntity.setHint1("请输入账号目前分数");
            inputEntity.setHint2("");
            inputEntity.setHead1("账号目前巅峰赛分数");
            inputEntity.setHead2("");

            if (TextUtils.isEmpty(taskEntity.getEditTitle()))
                title = taskEntity.getNewTitle();
            else
                title = taskEntity.getEditTitle();
            // Example: "巅峰赛 1200分-1500分" is cut before its last 分, then taken from its last 巅峰赛,
            // giving "1200分-1500". This splits into "1200" and "1500": option 1 allows 1200..1500,
            // other options 100..1200.
            if (title.contains("巅峰赛")) {
                title = title.substring(0, title.lastIndexOf("分"));
                title = title.substring(title.lastIndexOf("巅峰赛")).replace("巅峰赛", "").replace(" ", "");
                if (title.contains("-")) {
                    String[] strings = title.split("-");
                    String s1 = strings[0].replace("分", "");
                    String s2 = strings[1].replace("分", "");
                    inputEntity.setStartGrade(s1);
                    inputEntity.setEndGrade(s2);
                    if (pro == 1) {
                        inputEntity.setMixInput(Integer.parseInt(s1));
                        inputEntity.setMaxInput1(Integer.parseInt(s2));
                    } else {
                        inputEntity.setMixInput(limitInput);
                        inputEntity.setMaxInput1(Integer.parseInt(s1));
                    }
                } else {
                    // When the title holds no range, the full 巅峰赛 bounds from setInputLimit apply.
                    setInputLimit();
                    inputEntity.setMixInput(minInput);
                    inputEntity.setMaxInput1(maxInput);
                }
            }
        } else if (checkTaskType == 15) {
            inputEntity.setDialogType(1);
            inputEntity.setEndKey1("分");
            inputEntity.setEndKey2("");
            inputEntity.setHint1("请输入账号目前分数");
            inputEntity.setHint2("");
            inputEntity.setHead1("账号目前战力分数");
            inputEntity.setHead2("");

            if (TextUtils.isEmpty(taskEntity.getEditTitle()))
                title = taskEntity.getNewTitle();
            else
                title = taskEntity.getEditTitle();

            // Power title without 巅峰: text between the last 战力 and the last 分. Example: "X
            // 战力5000分-8000分" gives "5000分-8000", so the values are "5000" and "8000".
            if (title.contains("战力") && !title.contains("巅峰")) {
                title = title.substring(title.lastIndexOf("战力"), title.lastIndexOf("分")).replace("战力", "").replace(" ", "");
                if (title.contains("-")) {
                    String[] strings = title.split("-");
                    String s1 = strings[0].replace("分", "");
                    String s2 = strings[1].replace("分", "");
                    inputEntity.setStartGrade(s1);
                    inputEntity.setEndGrade(s2);
                    if (pro == 1) {
                        inputEntity.setMixInput(Integer.parseInt(s1));
                        inputEntity.setMaxInput1(Integer.parseInt(s2));
                    } else {
                        inputEntity.setMixInput(limitInput);
                        inputEntity.setMaxInput1(Integer.parseInt(s1));
                    }
                } else {
                    setInputLimit();
                    inputEntity.setMixInput(minInput);
                    inputEntity.setMaxInput1(maxInput);
                }
            } else if (title.contains("战力") && title.contains("巅峰")) {
                title = title.substring(title.lastIndexOf("战力"), title.lastIndexOf("王者")).replace("分", "").replace(" ", "").replace("战力", "");
                if (title.contains("-")) {
                    String[] strings = title.split("-");
                    String s1 = strings[0].replace("分", "");
                    String s2 = strings[1].replace("分", "");
                    inputEntity.setStartGrade(s1);
                    inputEntity.setEndGrade(s2);
                    if (pro == 1) {
                        inputEntity.setMixInput(Integer.parseInt(s1));
                        inputEntity.setMaxInput1(Integer.parseInt(s2));
                    } else {
                        inputEntity.setMixInput(limitInput);
                        inputEntity.setMaxInput1(Integer.parseInt(s1));
                    }
                }
            }
        }
        return inputEntity;
    }

    /**
     * Loads the stored zone/server JSON, then stores the parsed list and calls
     * getGameDatas(GameID, 0) on the main thread, so setGameID must come first. Observable.just
     * reads SPHelper on the calling thread; only the parse runs on the io scheduler. The
     * disposable joins the caller's CompositeDisposable. Parse errors reach the empty onError.
     */
    public RevokePresenters getGameZoneServerList(CompositeDisposable mCompositeDisposable) {
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(s -> GsonTools.fromJsonArray(s, GameZoneServerListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        RevokePresenters.this.gameZoneServerListBeans = gameZoneServerListBeans;
                        getGameDatas(GameID, 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return this;
    }

    /**
     * Recovers picker positions (group, tier, level) for a tier title and writes them to cpos* for
     * postype 1 or to tpos* otherwise. Text before split names the tier and text after names the
     * level. Example for game 107 with split " ": "星耀 X" gives group 5, the index of 星耀 in
     * getLeftList.
     */
    private void getGradePos(String gameId, String title, String split, int postype) {
        String duanName;
        String levelName;
        int pos1 = 0;
        int pos2 = 0;
        int pos3 = -1;

        List<GameTierBean.TierListBean> list = postype == 1 ? currentDuanTierList : targetDuanTierList;
        // Rebuilds leftList and rightList from the chosen tier list, so the indexes below match
        // what the picker shows.
        getRightList(gameId, list);
        if (title.contains(split)) {
            String[] strings = title.split(split);
            duanName = strings[0];
            levelName = strings.length == 2 ? strings[1] : "";

            if (!TextUtils.isEmpty(duanName)) {
                // For these two games a tier name may carry extra text, so the first group name it
                // contains is used rather than an exact match.
                if (gameId.equals("107") || gameId.equals("156")) {
                    for (String s : leftList) {
                        if (duanName.contains(s)) {
                            pos1 = leftList.indexOf(s);
                            break;
                        }
                    }
                } else {
                    pos1 = leftList.indexOf(duanName);
                }
            }

            // A name found in no group falls back to group 0.
            if (pos1 == -1) pos1 = 0;
            List<AreaRightEntity> rightEntities = rightList.get(pos1);

            // These loops never break, so a later matching tier or level overwrites an earlier
            // one. pos3 is the index within whichever tier held the last match.
            for (AreaRightEntity rightEntity : rightEntities) {

                List<AreaEntity> areaEntityList = rightEntity.getList();
                if (rightEntity.getHeadTitle().equals(duanName))
                    pos2 = rightEntities.indexOf(rightEntity);

                for (AreaEntity areaEntity : areaEntityList) {
                    String zoneName = areaEntity.getServerName();
                    if (zoneName.equals(levelName))
                        pos3 = areaEntityList.indexOf(areaEntity);
                }
            }

        } else if (gameId.equals("133") || gameId.equals("101")) {
            // With no split in the title, group 0 is searched for a level whose name equals the
            // whole title; break leaves only the inner loop.
            List<AreaRightEntity> rightEntities = rightList.isEmpty() ? new ArrayList<>() : rightList.get(0);
            for (AreaRightEntity rightEntity : rightEntities) {
                List<AreaEntity> areaEntityList = rightEntity.getList();
                for (AreaEntity areaEntity : areaEntityList) {
                    String zoneName = areaEntity.getServerName();
                    if (zoneName.equals(title)) {
                        pos3 = rightEntity.getList().indexOf(areaEntity);
                        break;
                    }
                }
            }
        } else {
            // A bare 大师 title maps to that group with level 0, since it has no level text.
            if (title.equals("大师")) {
                pos1 = leftList.indexOf("大师");
                pos3 = 0;
            }
        }

        if (postype == 1) {
            cpos1 = pos1;
            cpos2 = pos2;
            cpos3 = pos3;
        } else {
            tpos1 = pos1;
            tpos2 = pos2;
            tpos3 = pos3;
        }
        LogUtil.e("pos1=" + pos1 + "\tpos2=" + pos2 + "\tpos3=" + pos3);
    }

    /**
     * Groups the tier list under each leftList name by substring: a tier joins group i when its
     * name contains leftList.get(i), and a tier containing two names joins both groups. Each level
     * becomes an AreaEntity whose server-name slot holds the level name, which getGradePos
     * matches.
     */
    private void getRightList(String gameid, List<GameTierBean.TierListBean> tierListBeans) {
        rightList = new ArrayList<>();
        leftList = getLeftList(gameid);
        for (String leftTitle : leftList) {
            List<AreaRightEntity> rightEntityList = new ArrayList<>();
            for (GameTierBean.TierListBean tierListBean : tierListBeans) {
                if (tierListBean.getTierName().contains(leftTitle)) {
                    List<AreaEntity> list = new ArrayList<>();
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        AreaEntity areaEntity = new AreaEntity("", "", levelListBean.getLevelName());
                        list.add(areaEntity);
                    }
                    AreaRightEntity rightEntity = new AreaRightEntity(tierListBean.getTierName(), gameid, list);
                    rightEntityList.add(rightEntity);
                }

            }
            rightList.add(rightEntityList);
        }

    }

    /**
     * Ordered group names for games 107 and 156; the order is what compareDuan ranks by. Any other
     * id gets an empty list.
     */
    private List<String> getLeftList(String gameid) {
        List<String> data = new ArrayList<>();
        if (gameid.equals("107")) {
            data = Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
        } else if (gameid.equals("156")) {
            data = Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        }
        return data;
    }

    /**
     * 获取游戏段位及区服数据
     *
     * @param gameID
     */
    public void getGameDatas(int gameID, int mode) {
        // Picks the current and target tier lists and the zone list for gameID. The tier JSON is
        // parsed twice, so the two lists are separate objects and the target-only trimming never
        // touches the current list. For 156, mode 0 picks entry 1560 and mode 1 picks 1561. Games
        // for which isOptGame is false get only the zone list.
        try {
            if (Util.getInstance().isOptGame(gameID + "")) {
                String tierlistStr = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
                List<GameTierBean> dwList1 = GsonTools.fromJsonArray(tierlistStr, GameTierBean.class);
                List<GameTierBean> dwList2 = GsonTools.fromJsonArray(tierlistStr, GameTierBean.class);
                for (GameTierBean tierBean : dwList1) {
                    if (gameID == 156 && mode == 0) {
                        if (tierBean.getGameID() == 1560) {
                            currentDuanTierList = tierBean.getTierList();
                            break;
                        }
                    }
                    if (gameID == 156 && mode == 1) {
                        if (tierBean.getGameID() == 1561) {
                            currentDuanTierList = tierBean.getTierList();
                            break;
                        }
                    }

                    if (gameID == tierBean.getGameID() && tierBean.getGameID() != 156) {
                        currentDuanTierList = tierBean.getTierList();
                        // Renamed so the tier header equals the 王者 group name, which getGradePos
                        // compares with equals.
                        if (gameID == 107) {
                            for (GameTierBean.TierListBean tierListBean : currentDuanTierList) {
                                if (tierListBean.getTierName().equals("最强王者")) {
                                    tierListBean.setTierName("王者");
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                for (GameTierBean tierBean : dwList2) {
                    if (gameID == tierBean.getGameID() && tierBean.getGameID() != 156) {
                        targetDuanTierList = tierBean.getTierList();

                        if (gameID == 107) {
                            for (GameTierBean.TierListBean tierListBean : targetDuanTierList) {
                                if (tierListBean.getTierName().equals("最强王者")) {
                                    tierListBean.setTierName("王者");
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    if (gameID == 156 && mode == 0) {
                        if (tierBean.getGameID() == 1560) {
                            targetDuanTierList = tierBean.getTierList();
                            break;
                        }
                    }
                    if (gameID == 156 && mode == 1) {
                        if (tierBean.getGameID() == 1561) {
                            targetDuanTierList = tierBean.getTierList();
                            break;
                        }
                    }
                }
                // Levels named 0星 or 0钻 are removed through the iterator so the list can shrink
                // during the loop. They are dropped from the target picker only.
                if (targetDuanTierList.size() != 0) {
                    for (int i = 0; i < targetDuanTierList.size(); i++) {
                        Iterator<GameTierBean.TierListBean.LevelListBean> listIterator = targetDuanTierList.get(i).getLevelList().iterator();
                        while (listIterator.hasNext()) {
                            GameTierBean.TierListBean.LevelListBean levelListBean = listIterator.next();
                            if (levelListBean.getLevelName().equals("0星") || levelListBean.getLevelName().equals("0钻")) {
                                listIterator.remove();
                            }
                        }
                    }
                }
                // The 传奇 (game 133) or 传说 (game 156, mode 1) tier gets a single level named after
                // itself, so the picker offers one choice there.
                if (gameID == 133 || (gameID == 156 && mode == 1)) {
                    if (currentDuanTierList.size() != 0) {
                        for (GameTierBean.TierListBean tierlistBean : currentDuanTierList) {
                            String level = gameID == 156 ? "传说" : "传奇";
                            if (tierlistBean.getTierName().equals(level)) {
                                List<GameTierBean.TierListBean.LevelListBean> legendList = new ArrayList<>();
                                GameTierBean.TierListBean.LevelListBean item = new GameTierBean.TierListBean.LevelListBean();
                                item.setLevelName(level);
                                legendList.add(item);
                                tierlistBean.setLevelList(legendList);
                                break;
                            }
                        }
                    }

                }

                // The first zone entry with this game id wins. In each zone the server named 默认服
                // is moved to index 0; the loop breaks right after the move, so the shifted
                // indexes are never revisited.
                for (GameZoneServerListBean zoneServerListBean : this.gameZoneServerListBeans) {
                    if (gameID == zoneServerListBean.getGameID()) {
                        this.areaZoneList = zoneServerListBean.getZoneList();
                        if (gameID == 239 && zoneServerListBean.getGameMode().contains(",")) {
                            List<String> mode1 = Arrays.asList("时空裂隙", "符文之地");
                            List<String> mode2 = Arrays.asList(zoneServerListBean.getGameMode().split(","));
                        }

                        for (GameZoneServerListBean.ZoneListBean zoneListBean : areaZoneList) {
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                                if (serverListBean.getServerName().equals("默认服")) {
                                    zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                for (GameZoneServerListBean zoneServerListBean : this.gameZoneServerListBeans) {
                    if (gameID == zoneServerListBean.getGameID()) {
                        this.areaZoneList = zoneServerListBean.getZoneList();
                        for (GameZoneServerListBean.ZoneListBean zoneListBean : areaZoneList) {
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                                if (serverListBean.getServerName().equals("默认服")) {
                                    zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a zone list not yet loaded, is only logged, and fields set
            // before the failure keep their new values.
            LogUtil.e("获取段位区服数据错误" + e.getMessage());
        }
    }

    /**
     * Picks the tier lists for the revoke limit picker from one JSON parse. For 156, an order
     * title containing 峡谷之巅 takes entry 1561 for the current list and 1560 for the target list,
     * and the reverse otherwise. Other games use their own entry for both lists, so the two lists
     * are the same object.
     */
    public RevokePresenters getDwList() {
        String tierlistStr = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> dwList0 = GsonTools.fromJsonArray(tierlistStr, GameTierBean.class);

            boolean isJx = GameID == 156 && !orderDeatilsBean.getTitle().contains("峡谷之巅");
            boolean isXg = GameID == 156 && orderDeatilsBean.getTitle().contains("峡谷之巅");
            for (GameTierBean tierBean : dwList0) {//申请撤销
                // && binds tighter than ||, so each clause pairs one selection rule with the entry
                // id it accepts.
                if (GameID == tierBean.getGameID() && tierBean.getGameID() != 156 || isJx && tierBean.getGameID() == 1560 || isXg && tierBean.getGameID() == 1561) {
                    cutLimitDuanTierList = tierBean.getTierList();

                    // No break here: every tier named 最强王者 is renamed to 王者.
                    if (GameID == 107) {
                        for (GameTierBean.TierListBean tierListBean : cutLimitDuanTierList) {
                            if (tierListBean.getTierName().equals("最强王者")) {
                                tierListBean.setTierName("王者");
                            }
                        }

                    }
                    // Collapses the 传奇/传说 tier to a single level. For 133 the target list is the
                    // same object, so it sees this change too.
                    if (GameID == 133 || (GameID == 156 && isXg)) {//传奇
                        if (cutLimitDuanTierList.size() != 0) {
                            for (GameTierBean.TierListBean tierListBean : cutLimitDuanTierList) {
                                String level = GameID == 156 ? "传说" : "传奇";
                                if (tierListBean.getTierName().equals(level)) {
                                    List<GameTierBean.TierListBean.LevelListBean> legendList = new ArrayList<>();
                                    GameTierBean.TierListBean.LevelListBean item = new GameTierBean.TierListBean.LevelListBean();
                                    item.setLevelName(level);
                                    legendList.add(item);
                                    tierListBean.setLevelList(legendList);
                                }
                            }
                        }

                    }
                    break;
                }
            }
            for (GameTierBean tierBean : dwList0) {
                if (GameID == tierBean.getGameID() && tierBean.getGameID() != 156 || isJx && tierBean.getGameID() == 1561 || isXg && tierBean.getGameID() == 1560) {
                    targetLimitDuanTierList = tierBean.getTierList();
                    if (GameID == 107) {
                        for (GameTierBean.TierListBean tierListBean : targetLimitDuanTierList) {
                            if (tierListBean.getTierName().equals("最强王者")) {
                                tierListBean.setTierName("王者");
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;

    }

    /**
     * 选择段位限制
     */
    public int compareDuan(int type, int pos1, int pos2, int pos3, int posX, int posY, int posZ) {
        // Returns -1 and shows a toast when (pos1, pos2, pos3) ranks above (posX, posY, posZ),
        // comparing group, then tier, then level; otherwise it returns 1. Example: (2,0,3) against
        // (2,0,1) gives -1, and (1,5,9) against (2,0,0) gives 1. The check is skipped when the
        // level it looks at is unset: posZ for type 1, pos3 for any other type.
        String mss = type == 1 ? "当前段位不能高于目标段位" : "目标段位不能低于当前段位";
        int ret = 1;
        if (type == 1 ? posZ != -1 : pos3 != -1) {
            if (pos1 > posX) {
                ToastUtils.showShort(mss);
                ret = -1;
            } else if (pos1 == posX && pos2 > posY) {
                ToastUtils.showShort(mss);
                ret = -1;
            } else if (pos1 == posX && pos2 == posY && pos3 > posZ) {
                ToastUtils.showShort(mss);
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * Builds hero items and a sorted index of initial letters for the hero picker. Each name is
     * converted with Pinyin into a joined form and a per-character list; 暃 maps straight to FEI.
     * The header is the first letter in upper case when it is A–Z, otherwise empty, and empty
     * headers never enter the index.
     */
    public RevokePresenters setHeroList(List<String> heroList) {
        List<ItemHeroEntity> itemHeroEntities = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (String hero : heroList) {
            String header = "";
            List<String> pinyinList1 = new ArrayList<>();
            List<String> pinyinList2 = new ArrayList<>();
            List<String> pinyinList3 = new ArrayList<>();
            pinyinList3.add(hero);
            if (!pinyinList3.isEmpty()) {
                for (String pinyin : pinyinList3) {
                    // 暃 is matched before calling Pinyin.toPinyin, so its spelling never depends
                    // on the library.
                    if (pinyin.equals("暃")) {
                        pinyinList1.add("FEI");
                        pinyinList2.addAll(Arrays.asList("FEI"));
                    } else {
                        pinyinList1.add(Pinyin.toPinyin(pinyin, ""));
                        pinyinList2.addAll(Arrays.asList(Pinyin.toPinyin(pinyin, ",").split(",")));
                    }
                }
            }
            if (!pinyinList2.isEmpty()) {
                header = pinyinList2.get(0).substring(0, 1).toUpperCase();
                if (header.matches("[A-Z]")) {
                    header = header.toUpperCase();
                    if (!letters.contains(header)) {
                        letters.add(header);
                    }
                } else
                    header = "";
            }
            itemHeroEntities.add(new ItemHeroEntity(hero, false, pinyinList3, header, pinyinList2, pinyinList1, 4, null, null));
        }

        List<HeroEntity> newhHeroEntities = new ArrayList<>();
        // Letters are collected without duplicates, then sorted so the index reads A to Z whatever
        // order the heroes came in.
        Collections.sort(letters);
        for (String header : letters) {
            newhHeroEntities.add(new HeroEntity(header, false));
        }
        this.letters = newhHeroEntities;

        this.itemHeroEntities = itemHeroEntities;
        return this;
    }


    /**
     * Clears heroName, then opens the hero picker. The chosen hero is kept for the title the
     * listener builds, and a numeric entry follows: the current row only in re-count mode, current
     * and target rows otherwise. The title argument goes to the popup as it is.
     */
    private void showHeroPop(String title) {
        heroName = "";
        TrusteeshipScreenPopup trusteeshipScreenPopup = TrusteeshipScreenPopup.creat(title);
        trusteeshipScreenPopup.setItemEntitys(itemHeroEntities, letters);
        trusteeshipScreenPopup.setOnClick(new TrusteeshipScreenPopup.HeroMyClickListener() {
            @Override
            public void onClick(String hero, String skill) {
                LogUtil.e("荣耀英雄:" + hero);
                heroName = hero;
                if (isAfreshCount)
                    RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 4)).setKeyboardOnClick(listener)
                            .show(manager, "startaskpop");
                else
                    RevokeEditValuePop.create().setGameID(GameID).setItemList(getEditItemList(GameID, 2)).setKeyboardOnClick(listener)
                            .show(manager, "startaskpop");

            }
        });
        trusteeshipScreenPopup.show(manager, "");
    }


    /**
     * Shared callback of every RevokeEditValuePop: data is the current value and title the target
     * value. In re-count mode it writes a single value to proTitle; otherwise it writes
     * "value-target" to editTitle. Example, type 13 with head 巅峰赛: 1200 and 1500 give "巅峰赛
     * 1200分-1500分", which getGradeValue parses back. Other types use heroName + " 战力".
     */
    private RevokeEditValuePop.MyKeyboardClickListener<String> listener = new RevokeEditValuePop.MyKeyboardClickListener<String>() {
        @Override
        public void onClick(String data, String title) {
            if (isAfreshCount) {
                String startTitle = taskEntity.getLevelType().intValue() == 13 ? head + " " + data + unit : heroName + " 战力" + data + unit;
                taskEntity.setProTitle(startTitle.replace("/", " "));
            } else {
                String endTitle = taskEntity.getLevelType().intValue() == 13 ? head + " " + data + unit + "-" + title + unit : heroName + " 战力" + data + unit + "-" + title + unit;
                taskEntity.setEditTitle(endTitle.replace("/", " "));
            }
            // Forgetting the last option makes the next showRevokeReasonDialog send
            // SelectOrderRevokeOther again for the new values.
            if (oldchekPro != -1) {
                oldchekPro = -1;
                checkProPos = -1;
            }

            // Re-count results go to AfreshProGrade subscribers and edit results to gradeResult,
            // matching the title field written above.
            if (isAfreshCount) {
                LogUtil.e((checkProPos == 2 ? "有进度" : "负进度") + taskEntity.getEditTitle());
                EventBus.getDefault().post(taskEntity, "AfreshProGrade");
            } else
                EventBus.getDefault().post(taskEntity, "gradeResult");
        }
    };

    /**
     * The game id must be set before getGameZoneServerList or getDwList, which read it.
     */
    public RevokePresenters setGameID(int gameID) {
        GameID = gameID;
        return this;
    }


    /**
     * Every popup in this class is shown through this manager.
     */
    public RevokePresenters setManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /**
     * Takes a level type code (10, 13 or 15), not a list index; getGradeValue later derives
     * checkDaiPos from it.
     */
    public RevokePresenters setDailianType(int daiType) {
        checkTaskType = daiType;
        return this;
    }

    /**
     * Most show methods and parsers dereference this entity without a null check, so set it before
     * they run.
     */
    public RevokePresenters setSystemTask(SystemTaskEntity.ResultDTO taskEntity) {
        this.taskEntity = taskEntity;
        return this;
    }

    public RevokePresenters setHTTPPresenters(HTTPPresenters httpPresenters) {
        this.httpPresenters = httpPresenters;
        return this;
    }


    /**
     * Read by showProDialog, showRevokeReasonDialog and getDwList for the title, order type and
     * tiers.
     */
    public RevokePresenters setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        return this;
    }

    public RevokePresenters setIsPublish(int isPublish) {
        IsPublish = isPublish;
        return this;
    }

    /**
     * Switches the keyboard listener and hero picker between edit mode and re-count mode;
     * showProDialog also sets it to true.
     */
    public RevokePresenters setIsAfreshCount(boolean afreshCount) {
        isAfreshCount = afreshCount;
        return this;
    }


    //仅本地使用
    private int getDailianType(int pos) {
        // Maps a list index to a level type code: 0 gives 10, 1 gives 13, 2 gives 15, and any
        // other index falls back to 10.
        if (pos == 0) {
            return 10;
        } else if (pos == 1) {
            return 13;
        } else if (pos == 2) {
            return 15;
        }
        return 10;
    }
}
