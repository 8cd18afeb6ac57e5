package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeEditValuePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.TaskRelatedPop;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeEditValueEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.TaskGuieanceEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.ComTaskPop;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * Holds the state of one task-editing flow, so one instance is used per flow and must be
 * configured and init()-ed before any show method runs.
 */
public class EditTaskPresenters {

    /**
     * 设置段位种类
     */
    public static final int POPTYPE_CUT = 3;
    /**
     * 目标段位种类
     */
    public static final int POPTYPE_TARG = 4;

    /**
     * 游戏ID
     */
    public int GameID;

    /**
     * 添加任务，英雄值
     */
    public String heroName = "";
    private String head = "";
    private String unit = "";
    /**
     * Used to show every popup, so it must be set before any show method is called.
     */
    private FragmentManager manager;
    private GuideEditPopHintPresenters hintPresenters;
    /**
     * Supplies the task type (getLevelType2), order data and zone lists, and receives the titles
     * built by this flow.
     */
    private ReleaseIntentEntity intentEntity;
    /**
     * Index letters built by setHeroList: distinct uppercase initials, sorted A to Z, wrapped as
     * HeroEntity.
     */
    public List<HeroEntity> letters;
    /**
     * Hero rows built by setHeroList and passed to the hero popup together with letters.
     */
    private List<ItemHeroEntity> itemHeroEntities;
    /**
     * 添加任务，起 区 服
     */
    public int cpos1 = 0, cpos2 = 0, cpos3 = -1;
    /**
     * 添加任务，目标 区 服
     */
    public int tpos1 = 0, tpos2 = 0, tpos3 = -1;
    /**
     * 设置段位种类
     */
    private TaskRelatedPop cutTaskPop;
    /**
     * 目标段位种类
     */
    private TaskRelatedPop tagetTaskPop;

    /**
     * 选择起始段位
     */
    private AreaEntity cutbean;
    /**
     * 目标
     */
    private AreaEntity targbean;

    /**
     * Zones of the current game. setGameDatas moves any server named "默认服" to the front of each
     * zone's server list.
     */
    public List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    /**
     * 订单详情
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * Taken from the intent entity in init(). setGameDatas iterates it, so it must be loaded
     * before that call.
     */
    private List<GameZoneServerListBean> gameZoneServerListBeans;

    /**
     * 段位数据
     */
    public List<GameTierBean.TierListBean> currentDuanTierList;
    /**
     * Target tier list for the game. It comes from a separate parse of the same JSON, and its "0星"
     * and "0钻" levels are removed.
     */
    public List<GameTierBean.TierListBean> targetDuanTierList;


    /**
     * 段位上下限制数据
     */
    public List<GameTierBean.TierListBean> cutLimitDuanTierList;
    /**
     * 目标段位上下限制数据
     */
    public List<GameTierBean.TierListBean> targetLimitDuanTierList;

    /**
     * Tier names used as top-level groups. Index i here matches index i in rightList, and both are
     * rebuilt together by getRightList.
     */
    private List<String> leftList;
    /**
     * For each name in leftList, the tier beans whose name contains that name, each with its level
     * names.
     */
    private List<List<AreaRightEntity>> rightList;
    /**
     * 任务类型在段位列表类型中的下标
     */
    private int checkDaiPos;
    /**
     * 设置段位
     */
    private String checkCutValue = "", checkTargValue = "", wzDFXGrade = "";

    /**
     * 定位赛 选择值记录数据
     */
    private int checkLastPos = -1, checkNeedPos = -1;
    /**
     * Text picked in showPicker (last-season tier, then match count), used to build the
     * positioning-match title.
     */
    private String checkLastValue = "",
            checkNeedValue = "";

    /**
     * 设置当前值限制
     */
    private int maxInput, minInput;

    /**
     * 选择段位
     */
    public void showCutSegPop() {
        // Start-tier popup. The listener dismisses it only after compareDuan accepts the pick, so
        // a rejected choice shows a toast and leaves the popup open.
        cutTaskPop = TaskRelatedPop.creat()
                .setPopType(POPTYPE_CUT)
                .setDailiantype(checkDaiPos)
                .setGameID(GameID + "")
                .setCurrentDuanTierList(currentDuanTierList)
                .setDuanData()
                .setCheckValue(checkCutValue)
                .setCloseDialog(false)
                .setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity item, String str, int pos1, int pos2, int pos3) {
                        // Compares the candidate start with the current target. While no target is
                        // chosen (tpos3 == -1), compareDuan returns 1 at once. For example, a
                        // first pick of (2,0,1) is always accepted.
                        int checkCut = compareDuan(1, pos1, pos2, pos3, tpos1, tpos2, tpos3);
                        if (checkCut != -1) {
                            cutbean = item;
                            cpos1 = pos1;
                            cpos2 = pos2;
                            cpos3 = pos3;
                            setDuanValue(1, str);
                            // Task type "15" has no target tier. wzDFXGrade is cleared so stepNext
                            // starts that flow from its first input stage, and the target picker
                            // is skipped.
                            boolean isWZ = intentEntity.getLevelType2().equals("15");
                            if (isWZ) {
                                wzDFXGrade = "";
                                stepNext();
                            } else {
                                showTargSegPop();
                            }
                            // Dismissed after the next popup has been opened.
                            cutTaskPop.dismissAllowingStateLoss();
                        }
                    }
                });
        cutTaskPop.show(manager, "cutTaskPopup");
    }

    /**
     * 展示分段列表弹框
     */
    public void showTargSegPop() {
        // cpos3 stays -1 when the start was not picked in this session, for example when
        // checkCutValue came from initDuanValue. Parsing it here (e.g. "钻石 2星" gives tier 钻石 and
        // level 2星) fills cpos1..cpos3 so the target check has something to compare against.
        if (cpos3 == -1) {
            //根据当前段位计算选中位置
            getGradePos(GameID + "", checkCutValue, " ", 1);
        }
        tagetTaskPop = TaskRelatedPop.creat()
                .setPopType(POPTYPE_TARG)
                .setDailiantype(checkDaiPos)
                .setGameID(GameID + "")
                .setCurrentDuanTierList(targetDuanTierList)
                .setDuanData()
                .setCheckValue(checkTargValue)
                .setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity item, String str, int pos1, int pos2, int pos3) {
                        checkTargValue = str;
                        LogUtil.e("checkTargValue:" + checkTargValue);
                        // Target is checked against the stored start with type 1, so the toast
                        // reads as "current cannot be higher". If the start has no level position,
                        // the check passes.
                        int checkTarg = compareDuan(1, cpos1, cpos2, cpos3, pos1, pos2, pos3);
                        if (checkTarg != -1) {
                            targbean = item;
                            tpos1 = pos1;
                            tpos2 = pos2;
                            tpos3 = pos3;
                            setDuanValue(2, str);
                            tagetTaskPop.dismissAllowingStateLoss();
                        } else {
                            // A rejected target leaves every field except checkTargValue unchanged
                            // and skips the title update.
                            return;
                        }
                        // true means stepNext opened no input popup, so the title is final here as
                        // "start-target". When it returns false, the input listener sets the title
                        // once values are entered.
                        boolean isNext = stepNext();
                        if (isNext) {
                            intentEntity.setFixedTitle(checkCutValue + "-" + checkTargValue);
                            EventBus.getDefault().post(intentEntity, "refrshGuidTitle");
                        }
                    }
                });
        tagetTaskPop.show(manager, "targTaskPopup");
    }

    /**
     * 选择上赛季段位与需打场次
     */
    public void showPicker(int type) {
        String title = type == 1 ? "上赛季段位" : "需打场次";
        // A stored position preselects the earlier choice when the picker is reopened; -1 means
        // nothing has been picked yet.
        int pos = type == 1 ? checkLastPos : checkNeedPos;
        List<String> list = type == 1 ? Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师") :
                Arrays.asList("1场", "2场", "3场", "4场", "5场");

        ComTaskPop.creat()
                .setCheck(pos)
                .setTiltle(title)
                .setList(list)
                .setPopClickListener(new MyClickListener<String>() {
                    @Override
                    public void onClick(String item, int pos) {
                        if (type == 1) {
                            checkLastPos = pos;
                            checkLastValue = item;
                            // Choosing the last-season tier opens the match-count picker at once.
                            // The title is only published after the second choice.
                            showPicker(2);
                        } else {
                            checkNeedPos = pos;
                            checkNeedValue = item;
                            // For example, 黄金 then 3场 gives "黄金 定位赛3场".
                            intentEntity.setFixedTitle(checkLastValue + " 定位赛" + checkNeedValue);
                            EventBus.getDefault().post(intentEntity, "refrshGuidTitle");
                        }
                    }
                }).show(manager, "");
    }

    /**
     * 下一步填写任务描述
     */
    public boolean stepNext() {
        // Chooses the numeric input step for the game and task type and sets maxInput/minInput
        // before getEditItemList copies them into the fields. Returns false when an input popup
        // was opened. For game 121 with a 车神 start, it opens the limited popup and still returns
        // true.
        String taskType = intentEntity.getLevelType2();

        if (GameID == 107) {
            if (taskType.equals("10")) {
                // Inscription level runs from 1 to 150 and is prefilled with 150.
                maxInput = 150;
                minInput = 1;
                showEditPop("150", "");
                return false;
            }
            if (taskType.equals("13")) {
                maxInput = 3000;
                minInput = 1000;
                showEditPop("", "");
                return false;
            }
            if (taskType.equals("15")) {

                // On the first pass with a 王者 start and no peak score yet, the range is 1000–3000.
                // In every other case it is 1–30000.
                if (checkCutValue.contains("王者") && TextUtils.isEmpty(wzDFXGrade)) {
                    maxInput = 3000;
                    minInput = 1000;
                } else {
                    maxInput = 30000;
                    minInput = 1;
                }
                showEditPop("", "");
                return false;
            }

        } else if (GameID == 100) {
            // Game 100 takes a single win-point value from 0 to 100.
            maxInput = 100;
            minInput = 0;
            showEditPop("", "");
            return false;
        } else if (GameID == 133 || GameID == 110 || GameID == 124) {
            // These games need input limited by the chosen start and target tiers, so both pickers
            // must have set cutbean and targbean first.
            showLimitEditPop();
            return false;
        } else if (GameID == 121) {
            if (checkCutValue.contains("车神")) {
                showLimitEditPop();
            }
        }
        return true;
    }

    /**
     * 展示 只有初始值弹框
     */
    private void showEditPop(String value1, String value2) {
        // maxInput and minInput must already be set, because getEditItemList builds them into each
        // field here.
        RevokeEditValuePop.create()
                .setGameID(GameID)
                .setItemList(getEditItemList(GameID, value1, value2))
                .setKeyboardOnClick(listener)
                .show(manager, "startaskpop");
    }

    /**
     * 展示 带段位限制的输入弹框
     */
    private void showLimitEditPop() {
        // Reads cutbean and targbean without a null check. Only the two tier pickers assign them,
        // so this popup is valid only after both picks.
        RevokeEditValuePop.create()
                .setGameID(GameID)
                .setStarPos(cpos1)
                .setCurrentLeftValue(cutbean.getLeftValue())
                .setCurrentRightItemValue(cutbean.getRightItemValue())
                .setTargetRightItemValue(targbean.getRightItemValue())
                .setItemList(getEditItemList(GameID, "", ""))
                .setKeyboardOnClick(listener)
                .show(manager, "startaskpop");
    }

    /**
     * 英雄弹框
     */
    public void showHeroPop(String title) {
        // itemHeroEntities and letters must be filled by setHeroList before this runs.
        TrusteeshipScreenPopup trusteeshipScreenPopup = TrusteeshipScreenPopup.creat(title);
        trusteeshipScreenPopup.setItemEntitys(itemHeroEntities, letters);
        trusteeshipScreenPopup.setOnClick(new TrusteeshipScreenPopup.HeroMyClickListener() {
            @Override
            public void onClick(String name, String acce) {
                LogUtil.e("荣耀英雄:" + name);
                // heroName is kept for the later "<hero>战力" grade text. The flow then continues
                // with the start-tier picker.
                heroName = name;
                //跳转到设置段位
                showCutSegPop();
            }
        });
        trusteeshipScreenPopup.show(manager, "");
    }

    //获取弹框展示数据(任务弹框使用)
    private List<RevokeEditValueEntity> getEditItemList(int gameid, String value1, String value2) {
        // Each field carries the current maxInput/minInput. For game 107 with a task type other
        // than 10, 13 or 15, the list is empty. Games 100, 138 and 239 get one 胜点 field, and all
        // others get one score field.
        List<RevokeEditValueEntity> items = new ArrayList<>();
        String taskType = intentEntity.getLevelType2();
        if (gameid == 107) {
            if (taskType.equals("13")) {
                items.add(new RevokeEditValueEntity(1, "当前分数", "请输入当前分数", value1, maxInput, minInput));
                items.add(new RevokeEditValueEntity(2, "目标分数", "请输入目标分数", value2, maxInput, minInput));
            } else if (taskType.equals("15")) {
                // While the start contains 王者 and no peak score is recorded yet, only the
                // peak-score field is built.
                if (checkCutValue.contains("王者") && TextUtils.isEmpty(wzDFXGrade)) {
                    items.add(new RevokeEditValueEntity(1, "巅峰赛分数", "请输入当前分数", value1, maxInput, minInput));
                } else {
                    items.add(new RevokeEditValueEntity(1, "当前战力", "请输入当前战力", value1, maxInput, minInput));
                    items.add(new RevokeEditValueEntity(2, "目标战力", "请输入目标战力", value2, maxInput, minInput));
                }
            } else if (taskType.equals("10")) {
                items.add(new RevokeEditValueEntity(1, "铭文等级", "请输入铭文1-150级", value1, maxInput, minInput));
            }
        } else if (gameid == 100 || gameid == 138 || gameid == 239) {
            items.add(new RevokeEditValueEntity(1, "当前胜点", "请输入当前胜点", value1, maxInput, minInput));
        } else {
            items.add(new RevokeEditValueEntity(1, "当前分数", "请输入当前分数", value1, maxInput, minInput));
        }
        return items;
    }

    /**
     * 记录任务类型在该游戏任务类型列表中的下标
     *
     * @param gameid   游戏id
     * @param taskType 任务类型
     */
    private void setCheckDaiPos(int gameid, String taskType) {
        // Maps the task type to its index in the game's type list. For game 107: "10"→0, "13"→1,
        // "15"→2. For 156: "10"→0, "18"→1. Otherwise "10"→0. An unknown type gives -1. init() also
        // passes this index to setGameDatas as the optimaltrade value.
        List<String> types = new ArrayList<>();
        if (gameid == 107) {
            types.addAll(Arrays.asList("10", "13", "15"));
        } else if (gameid == 156) {
            types.addAll(Arrays.asList("10", "18"));
        } else {
            types.addAll(Arrays.asList("10"));
        }
        int postion = types.indexOf(taskType);
        checkDaiPos = postion;
    }

    /**
     * 根据选中值获取段位位置
     *
     * @param gameid     游戏id
     * @param checkValue 选中值
     * @param separator  段位与星级之间的分隔符
     */
    private void getGradePos(String gameid, String checkValue, String separator, int type) {
        List<GameTierBean.TierListBean> duanList;
        if (type == 1) {
            duanList = currentDuanTierList;
        } else {
            duanList = targetDuanTierList;
        }
        // Rebuilds leftList and rightList for the chosen list, so the indices found below match
        // that list.
        getRightList(gameid, duanList);

        // The defaults (0, 0, -1) stand for "no level found". They are kept when the value has no
        // separator and no special case below applies.
        int pos1 = 0, pos2 = 0, pos3 = -1;
        if (checkValue.contains(separator)) {
            String[] values = checkValue.split(separator);
            String tierName = values[0];
            String serverName = "";
            if (values.length == 2) {
                serverName = values[1];
            }
            if (!TextUtils.isEmpty(tierName)) {
                // For these games the tier part may be longer than a group name, so the first
                // leftList name it contains wins. For example, "王者2" maps to the 王者 group.
                if (gameid.equals("107") || gameid.equals("156")) {
                    pos1 = 0;
                    for (String leftName : leftList) {
                        if (tierName.contains(leftName)) {
                            pos1 = leftList.indexOf(leftName);
                            break;
                        }
                    }
                } else {
                    // Other games need an exact name match. A miss gives -1, which is reset to 0
                    // below.
                    pos1 = leftList.indexOf(tierName);
                }
            } else {
                pos1 = 0;
            }
            if (pos1 == -1) {
                pos1 = 0;
            }
            // There is no break in these loops, so pos2 is the last sub-tier titled exactly
            // tierName. pos3 is the index of the last level whose name equals serverName in any
            // sub-tier of the group, not only in the pos2 sub-tier.
            List<AreaRightEntity> right = rightList.get(pos1);
            for (AreaRightEntity entity : right) {
                List<AreaEntity> area = entity.getList();
                if (entity.getHeadTitle().equals(tierName)) {
                    pos2 = right.indexOf(entity);
                }
                for (AreaEntity ent : area) {
                    if (ent.getServerName().equals(serverName)) {
                        pos3 = area.indexOf(ent);
                    }
                }
            }
        } else if (gameid.equals("133") || gameid.equals("101")) {
            // For games 133 and 101 the value is a bare level name. Only the first group is
            // searched, and pos1 and pos2 stay 0.
            for (AreaRightEntity entity : rightList.get(0)) {
                List<AreaEntity> area = entity.getList();
                for (AreaEntity ent : area) {
                    if (ent.getServerName().equals(checkValue)) {
                        pos3 = area.indexOf(ent);
                        break;
                    }
                }
            }
        } else if (checkValue.equals("大师")) {
            // A bare "大师" selects the 大师 group and its first level.
            pos1 = leftList.indexOf("大师");
            pos3 = 0;
        }
        // type 1 fills the start positions and any other type fills the target positions.
        if (type == 1) {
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
     * 获取段位,区,服数据
     * <p>
     * 段位数据
     *
     * @param gameID           游戏ID
     * @param gameTierBeanList 数据
     */
    private void getRightList(String gameID, List<GameTierBean.TierListBean> gameTierBeanList) {
        // A tier bean whose name contains more than one group name is added under each of those
        // groups. A group with no match gets an empty list, which keeps rightList the same length
        // as leftList.
        rightList = new ArrayList<>();
        leftList = getLeftList(gameID);
        for (int i = 0; i < leftList.size(); i++) {
            //选中的段位名称
            String duan = leftList.get(i);
            List<AreaRightEntity> rightEntities = new ArrayList<>();
            for (GameTierBean.TierListBean gameTierBean : gameTierBeanList) {
                if (gameTierBean.getTierName().contains(duan)) {
                    List<AreaEntity> entities = new ArrayList<>();
                    AreaEntity entity;
                    //获取段位 星级数据
                    for (GameTierBean.TierListBean.LevelListBean levelBean : gameTierBean.getLevelList()) {
                        // Each level becomes an AreaEntity whose third argument is the level name.
                        // getGradePos compares these entities by getServerName.
                        entity = new AreaEntity("", "", levelBean.getLevelName());
                        entities.add(entity);
                    }
                    AreaRightEntity rightEntity = new AreaRightEntity(gameTierBean.getTierName(), gameID, entities);
                    rightEntities.add(rightEntity);
                }
            }
            rightList.add(rightEntities);
        }
    }

    /**
     * 获取段位描述样式
     *
     * @param gameId 游戏ID
     * @return 段位名称列表
     */
    private List<String> getLeftList(String gameId) {
        // Game 107 and game 156 with checkDaiPos 0 use fixed name lists. Other games take names in
        // order from currentDuanTierList, even when the target list is being grouped. For game
        // 100, "白金" is shown as "铂金".
        List<String> leftNames = new ArrayList<>();
        if (gameId.equals("107")) {
            leftNames.addAll(Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"));
        } else if (gameId.equals("156") && checkDaiPos == 0) {
            leftNames.addAll(Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师"));
        } else {
            for (GameTierBean.TierListBean tierBean : currentDuanTierList) {
                //白金统一显示为铂金
                if (gameId.equals("100") && tierBean.getTierName().equals("白金")) {
                    leftNames.add("铂金");
                } else {
                    leftNames.add(tierBean.getTierName());
                }
            }
        }
        return leftNames;
    }

    /**
     * 设置段位
     */
    public void setDuanValue(int type, String name) {
        // Normalizes a picked label before storing it as checkCutValue (type 1) or checkTargValue.
        // "/" becomes a space, several games collapse to a base tier name (for example any 车神
        // label in game 121 becomes "车神"), and spaces are removed except in games 107 and 156.
        String levelTag = "等级";
        if (type == 1) {
            if (name.contains("/")) {
                name = name.replace("/", " ");
            }
            if (GameID == 124 && (name.contains("王牌") || name.contains("战神"))) {
                name = "王牌";
            } else if (GameID == 100 && name.contains("大师")) {
                name = "大师";
            } else if (GameID == 138) {
                if (name.contains("大师")) {
                    name = "大师";
                }
            } else if (GameID == 239) {
                if (name.contains("大师")) {
                    name = "大师";
                }
            } else if (GameID == 121) {
                if (name.contains("车神")) {
                    name = "车神";
                }
            } else if (GameID == 133) {
                // Keeps the second space-separated part, so "A/B" becomes "A B" and then "B". The
                // label must contain a separator, or index 1 is out of range.
                name = name.split(" ")[1];
            } else if (GameID == 101) {
                if (name.contains(levelTag)) {
                    name = name.replace(levelTag, "");
                }
            } else if (GameID == 110) {
                if (name.contains("超影")) {
                    name = "超影";
                }
            } else if (GameID == 156) {
                // For task type 18, 传说 labels collapse to "传说" and spaces are removed. Task type
                // 10 keeps its spaces.
                if (intentEntity.getLevelType2().equals("18")) {
                    if (name.contains("传说")) {
                        name = "传说";
                    }
                    if (name.contains(" ")) {
                        name = name.replace(" ", "");
                    }
                }
            }
            if (name.contains(" ")) {
                if (GameID != 107 && GameID != 156) {
                    name = name.replace(" ", "");
                }
            }
            checkCutValue = name;
        } else {
            if (name.contains("/")) {
                name = name.replace("/", " ");
            }

            if (GameID == 133 && !name.contains("传奇")) {
                // For game 133, a target outside 传奇 uses the level name from targbean. The caller
                // assigns targbean before calling this, and that order is required.
                name = targbean.getServerName();
            }

            if (GameID == 101) {
                name = name.replace(levelTag, "");
            } else {
                name = name.replace("", "");
            }
            if (name.contains(" ")) {
                if (GameID != 107 && GameID != 156) {
                    name = name.replace(" ", "");
                }
                // Game 156 keeps spaces in the target label only for task types other than 18.
                if (GameID == 156) {
                    if (intentEntity.getLevelType2().equals("18")) {
                        name = name.replace(" ", "");
                    }
                }
            }
            checkTargValue = name;
        }
    }

    /**
     * 判断2个段位大小
     *
     * @return -1：段位不符合要求，1：符合要求
     */
    public int compareDuan(int type, int pos11, int pos12, int pos13, int pos21, int pos22, int pos23) {
        // Returns -1 with a toast when the start (pos11..13) ranks above the target (pos21..23),
        // comparing group, then sub-tier, then level. type selects which side's level must be set
        // and the wording of the toast.
        String textShort = type == 1 ? "当前段位不能高于目标段位" : "目标段位不能低于当前段位";
        //该任务类型不比较段位
        if (GameID == 107) {
            if (intentEntity.getLevelType2().equals("15")) {
                return 1;
            }
        }
        // If the side being compared against has no level position, nothing is checked and the
        // pick is accepted.
        if (type == 1 ? pos23 == -1 : pos13 == -1) {
            return 1;
        }
        if (pos11 > pos21) {
            ToastUtils.showShort(textShort);
            return -1;
        } else if (pos11 == pos21) {
            if (pos12 > pos22) {
                ToastUtils.showShort(textShort);
                return -1;
            } else if (pos12 == pos22) {
                // Game 107 and game 156 task type "10" allow the same level, rejecting only a
                // higher start. Other games need the start strictly lower. For example, (2,0,1)
                // against (2,0,1) is accepted for 107 and rejected for 100.
                if (GameID == 107 || (GameID == 156 && intentEntity.getLevelType2().equals("10"))) {
                    if (pos13 > pos23) {
                        ToastUtils.showShort(textShort);
                        return -1;
                    }
                } else {
                    if (pos13 >= pos23) {
                        ToastUtils.showShort(textShort);
                        return -1;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * @param gameid       游戏id
     * @param optimaltrade 上分类型
     */
    public void setGameDatas(int gameid, int optimaltrade) {
        // Any exception, such as a null tier list when no entry matches the game, is only logged.
        // Fields set before the failure keep their new values.
        try {


            // Only games for which isOptGame returns true load tier data. All others load only
            // zones.
            if (Util.getInstance().isOptGame(gameid + "")) {
                /**
                 * 获取段位数据
                 */
                String gameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
                List<GameTierBean> gameTierBeanList = GsonTools.fromJsonArray(gameTierlist, GameTierBean.class);

                // Parsed a second time so the target lists come from their own beans. The level
                // removals further down change the target lists in place.
                List<GameTierBean> limitTierList = GsonTools.fromJsonArray(gameTierlist, GameTierBean.class);

                //获取当前段位
                for (GameTierBean gameTierBean : gameTierBeanList) {
                    //按上分类型区分段位数据
                    if (gameid == 156 && optimaltrade == 0 && gameTierBean.getGameID() == 1560) {
                        currentDuanTierList = gameTierBean.getTierList();
                        break;
                    } else if (gameid == 156 && optimaltrade == 1 && gameTierBean.getGameID() == 1561) {
                        currentDuanTierList = gameTierBean.getTierList();
                        break;
                    } else {
                        if (gameid == gameTierBean.getGameID()) {
                            //获取段位数据
                            if (gameTierBean.getGameID() != 156) {
                                currentDuanTierList = gameTierBean.getTierList();
                                if (gameid == 107) {
                                    //王者段位特殊处理
                                    for (GameTierBean.TierListBean tierList : currentDuanTierList) {
                                        if (tierList.getTierName().equals("最强王者")) {
                                            // Renamed so that the top tier matches the fixed "王者"
                                            // group in getLeftList and the contains("王者") checks
                                            // used for task type 15.
                                            tierList.setTierName("王者");
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                //获取目标段位
                for (GameTierBean gameTierBean : limitTierList) {
                    if (gameid == gameTierBean.getGameID() && gameTierBean.getGameID() != 156) {
                        //获取段位数据
                        targetDuanTierList = gameTierBean.getTierList();
                        if (gameid == 107) {
                            //王者段位特殊处理
                            for (GameTierBean.TierListBean tierList : targetDuanTierList) {
                                if (tierList.getTierName().equals("最强王者")) {
                                    tierList.setTierName("王者");
                                    break;
                                }
                            }
                        }
                        break;
                    } else if (gameid == 156 && optimaltrade == 0 && gameTierBean.getGameID() == 1560) {
                        targetDuanTierList = gameTierBean.getTierList();
                        break;
                    } else if (gameid == 156 && optimaltrade == 1 && gameTierBean.getGameID() == 1561) {
                        targetDuanTierList = gameTierBean.getTierList();
                        break;
                    }
                }

                /**
                 * 过滤 目标段位中的0星与0钻
                 * **/
                if (targetDuanTierList.size() != 0) {
                    // Zero-star and zero-diamond levels are removed only from targets, so a target
                    // can never be a zero level. Iterator.remove allows removal during the loop.
                    for (int j = 0; j < targetDuanTierList.size(); j++) {
                        //获取段位数据
                        for (Iterator<GameTierBean.TierListBean.LevelListBean> it = targetDuanTierList.get(j).getLevelList().iterator(); it.hasNext(); ) {
                            GameTierBean.TierListBean.LevelListBean value = it.next();
                            if (value.getLevelName().equals("0星") || value.getLevelName().equals("0钻")) {
                                it.remove();
                            }
                        }
                    }
                }

                /**
                 * 传奇/传说段位只保留一个等级
                 */
                if (gameid == 133 || (gameid == 156 && optimaltrade == 1)) {

                    //获取当前段位
                    if (currentDuanTierList.size() != 0) {
                        //获取段位数据
                        for (GameTierBean.TierListBean next : currentDuanTierList) {
                            // For game 133 and for game 156 with optimaltrade 1, the top current
                            // tier gets a single level named after the tier itself.
                            String duanName = gameid == 156 ? "传说" : "传奇";
                            if (next.getTierName().equals(duanName)) {
                                List<GameTierBean.TierListBean.LevelListBean> levelList = new ArrayList<>();
                                GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                                levelListBean.setLevelName(duanName);
                                levelList.add(levelListBean);
                                next.setLevelList(levelList);
                                break;
                            }
                        }
                    }
                }


                /**
                 * 获取游戏区服数据
                 */
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                    if (gameid == gameZoneServerListBean.getGameID()) {
                        areaZoneList = gameZoneServerListBean.getZoneList();

                        if (gameid == 239) {
                            if (gameZoneServerListBean.getGameMode().contains(",")) {
                                List<String> titleList = Arrays.asList("时空裂隙", "符文之地");
                                List<String> gameModeList = Arrays.asList(gameZoneServerListBean.getGameMode().split(","));
                            }
                        }
                        //默认服排到首位
                        for (GameZoneServerListBean.ZoneListBean zoneListBean : areaZoneList) {
                            // Moves the first "默认服" to index 0. The loop breaks right after the
                            // move because the list indices have shifted.
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                if (zoneListBean.getServerList().get(i).getServerName().equals("默认服")) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean serverBean = zoneListBean.getServerList().remove(i);
                                    zoneListBean.getServerList().add(0, serverBean);
                                    break;
                                }
                            }
                        }

                        break;
                    }
                }
            } else {
                /**
                 * 获取游戏区服数据
                 */
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                    // Same zone lookup and "默认服" reordering for games without tier data.
                    if (gameid == gameZoneServerListBean.getGameID()) {
                        areaZoneList = gameZoneServerListBean.getZoneList();
                        //默认服排到首位
                        for (GameZoneServerListBean.ZoneListBean zoneListBean : areaZoneList) {
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                if (zoneListBean.getServerList().get(i).getServerName().equals("默认服")) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean serverBean = zoneListBean.getServerList().remove(i);
                                    zoneListBean.getServerList().add(0, serverBean);
                                    break;
                                }
                            }
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("获取段位区服数据错误" + e.getMessage());
        }
    }

    /**
     * Builds hero rows and the sorted index letters from display names. Inside the loop a local
     * named letters hides the field, which is assigned only after the loop.
     */
    public EditTaskPresenters setHeroList(List<String> heroList) {
        List<ItemHeroEntity> itemHeroEntities = new ArrayList<>();
        List<String> allLetters = new ArrayList<>();
        for (String tag : heroList) {
            List<String> letters = new ArrayList<>();
            List<String> namePin = new ArrayList<>();
            List<String> onlyName = new ArrayList<>();
            onlyName.add(tag);
            if (!onlyName.isEmpty()) {
                for (String id : onlyName) {
                    // "暃" gets a fixed syllable instead of a library lookup.
                    if (id.equals("暃")) {
                        namePin.add("FEI");
                        letters.addAll(Arrays.asList("FEI"));
                        continue;
                    }
                    // namePin holds the syllables joined with nothing between them, and letters
                    // holds them split on ",". For 李白 that gives two syllables, and the title
                    // letter is L.
                    namePin.add(Pinyin.toPinyin(id, ""));
                    String pinyin = Pinyin.toPinyin(id, ",");
                    letters.addAll(Arrays.asList(pinyin.split(",")));
                }
            }

            String titleStr = "";
            if (!letters.isEmpty()) {
                titleStr = letters.get(0).substring(0, 1).toUpperCase();
                // A first character outside A–Z gives an empty section title and adds nothing to
                // the index.
                if (titleStr.matches("[A-Z]")) {
                    titleStr = titleStr.toUpperCase();
                    if (!allLetters.contains(titleStr)) {
                        allLetters.add(titleStr);
                    }
                } else {
                    titleStr = "";
                }
            }
            ItemHeroEntity itemHeroEntity = new ItemHeroEntity(tag, false, onlyName, titleStr, letters, namePin, 4, null, null);
            itemHeroEntities.add(itemHeroEntity);
        }
        // The index letters are de-duplicated while collecting and sorted here before being
        // wrapped.
        letters = new ArrayList<>();
        Collections.sort(allLetters);
        for (String s : allLetters) {
            HeroEntity heroEntity = new HeroEntity(s, false);
            letters.add(heroEntity);
        }
        this.itemHeroEntities = itemHeroEntities;
        return this;
    }

    /**
     * Only game 107 preloads the start and target names from the guidance bean, which must be
     * present. showTargSegPop later parses these names when no start position was picked.
     */
    private void initDuanValue() {
        TaskGuieanceEntity.ResultDTO taskGuidBean = intentEntity.getTaskGuidBean();
        if (GameID == 107) {
            checkCutValue = taskGuidBean.getStartName();
            checkTargValue = taskGuidBean.getEndName();
        }

    }

    /**
     * The order matters: checkDaiPos is set before setGameDatas, which takes it as optimaltrade
     * and whose getLeftList reads it. GameID and the intent entity must be set before this call.
     */
    public EditTaskPresenters init() {
        orderDeatilsBean = intentEntity.getOrderDeatilsBean();
        gameZoneServerListBeans = intentEntity.getGameZoneServerList();
        hintPresenters = new GuideEditPopHintPresenters();

        setCheckDaiPos(GameID, intentEntity.getLevelType2());
        setGameDatas(GameID, checkDaiPos);
        initDuanValue();
        return this;
    }

    /**
     * Read by nearly every branch, so it must be set before init().
     */
    public EditTaskPresenters setGameID(int gameID) {
        this.GameID = gameID;
        return this;
    }

    public EditTaskPresenters setManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /**
     * Must be set before init(), which reads the task type, zones and guidance data from it.
     */
    public EditTaskPresenters setReleaseIntentEntity(ReleaseIntentEntity intentEntity) {
        this.intentEntity = intentEntity;
        return this;
    }

    /**
     * Receives the values entered in either input popup and turns them into titles on the intent
     * entity, then posts the entity on EventBus.
     */
    private RevokeEditValuePop.MyKeyboardClickListener<String> listener = new RevokeEditValuePop.MyKeyboardClickListener<String>() {

        @Override
        public void onClick(String value1, String value2) {
            String editTitle = "";
            if (GameID == 107) {
                // The inscription case also falls through to the shared "start-target" title
                // below.
                if (intentEntity.getLevelType2().equals("10")) {//铭文
                    editTitle = "铭文" + value1 + "级";
                    intentEntity.setEditTitle(editTitle);
                } else if (intentEntity.getLevelType2().equals("13")) {//分数
                    // For example, 1200 and 1500 become "1200分" and "1500分", which gives the title
                    // "1200分-1500分".
                    checkCutValue = value1 + "分";
                    checkTargValue = value2 + "分";
                } else if (intentEntity.getLevelType2().equals("15")) {
                    if (checkCutValue.contains("王者") && TextUtils.isEmpty(wzDFXGrade)) {
                        // With a 王者 start, the first input only records the peak score, and
                        // stepNext reopens the input popup.
                        wzDFXGrade = "巅峰赛" + value1 + "分";
                        stepNext();
                        return;
                    } else {
                        intentEntity.setGradeRune(heroName + "战力");
                        String foodRun = "";
                        if (!TextUtils.isEmpty(wzDFXGrade)) {
                            foodRun = " " + wzDFXGrade;
                        }
                        // For example, 5000 and 8000 with start 钻石 and no peak score give
                        // "5000分-8000分 钻石".
                        intentEntity.setFixedTitle(value1 + "分-" + value2 + "分 " + checkCutValue + foodRun);
                        EventBus.getDefault().post(intentEntity, "refrshGuidTitle");
                    }
                    return;
                }
            } else if (GameID == 133 || GameID == 110 || GameID == 124 || GameID == 121) {
                // These games add the current score as an edit title, for example "(已有800分)". Game
                // 100 uses win points instead.
                editTitle = "(已有" + value1 + "分)";
                intentEntity.setEditTitle(editTitle);
            } else if (GameID == 100) {
                editTitle = "(已有" + value1 + "胜点)";
                intentEntity.setEditTitle(editTitle);
            }
            // Shared end step. It publishes "start-target" from whatever labels were last stored.
            intentEntity.setFixedTitle(checkCutValue + "-" + checkTargValue);
            EventBus.getDefault().post(intentEntity, "refrshGuidTitle");
        }
    };


}
