/*
 * Drives the step-by-step form for publishing an order with a recommended price: the user picks a
 * game, an order type and an area, then fills a list of detail items until every required one is
 * set. A TaskInfoManager (taskInfo) holds the shared state that every handler reads and writes,
 * mainly the game id, the order type, area values and clickBean, the item being edited. A tap on a
 * list row goes to childRvClick for inline choices or to itemClick, which opens the matching
 * dialog; each dialog callback writes its value through upCurrentItem and then calls nextClick.
 * nextClick uses retrievalAllRv to find the first unfinished item and reopens its input, so the
 * form walks the user through the remaining fields. Two system parameters fetched at start-up set
 * the nsSwitch and tenSwitch flags on taskInfo.
 */
package com.ixdador.platform.activity.release;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.adapter.AreaCheckAdapter;
import com.ixdador.platform.activity.release.adapter.GradeTypeCheckAdapter;
import com.ixdador.platform.activity.release.adapter.SelectinfomationAdapter;
import com.ixdador.platform.activity.release.entity.DefaultAreaModel;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.presenters.TaskHintPs;
import com.ixdador.platform.activity.release.presenters.TaskInfoManager;
import com.ixdador.platform.activity.release.releasepopup.AreaPopup;
import com.ixdador.platform.activity.release.releasepopup.ComTaskPop;
import com.ixdador.platform.activity.release.releasepopup.EditValuePop;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.activity.release.releasepopup.GameScreenPopup;
import com.ixdador.platform.activity.release.releasepopup.YsTaskPop;
import com.ixdador.platform.activity.trusteeship.dialog.TruGridSelectDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DebounceUtils;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.LevelQusionPopwindow;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.GradeCheckDialog;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;
import com.ixdador.platform.wight.CenterLayoutManager;
import com.ixdador.platform.wight.ColorFontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected through the xUtils ContentView annotation and the view fields through
 * ViewInject. initView builds the adapters and state, and setListener reads adapter, so initView
 * must run before setListener.
 */
@ContentView(R.layout.ac_sug_price)
public class SugPriceActivity extends BaseActivity {

    /**
     * Runs every time the screen comes back to the front: reset() drops any earlier bar
     * configuration and the status bar text is set dark again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Removes every view the immersion bar treats as a status-bar placeholder, so the top
        // layout handles the bar area itself.
        ImmersionBar.with(this).removeSupportAllView().init();
        // The lists, selection states and helpers are all created before the adapters and
        // listeners, so later callbacks never find these fields null.
        list = new ArrayList<>();
        gradeLevelTypes = new ArrayList<>();
        gradeLevelTypestate = new State<>();
        areaState = new State<>();
        peiList = new ArrayList<>();
        taskInfo = new TaskInfoManager(this);
        sugHintPrs = new TaskHintPs(this);
        adapter = new SelectinfomationAdapter(this);
        areaCheckAdapter = new AreaCheckAdapter(this);
        gradeTypeCheckAdapter = new GradeTypeCheckAdapter(this);
        // Click callbacks are attached before either grid adapter receives data.
        gradeTypeCheckAdapter.setItemClick(levelTypeItemClick);
        areaCheckAdapter.setItemClick(areaItemClick);
        // Level types and areas are each shown in a four-column grid; the detail items use the
        // vertical list below.
        recy_leveltype.setLayoutManager(new GridLayoutManager(this, 4));
        recy_leveltype.setAdapter(gradeTypeCheckAdapter);
        recy_area.setLayoutManager(new GridLayoutManager(this, 4));
        recy_area.setAdapter(areaCheckAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Seeds nsSwitch from the stored preference, defaulting to false; the value is replaced
        // when the GetSysParam request tagged "1141" returns.
        taskInfo.nsSwitch = SPHelper.getFixedBoolean(MyApplication.getContext(), CommonCode.NSPL_SWITCH, false);
        UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process1);
        // 获取nsSwitch开关
        httpGetSysParam("1141");
        // 获取tenSwitch开关
        httpGetSysParam("1200");
    }

    /**
     * The confirm button leads to nextStep and row taps go to etClickListener, so both depend on
     * the adapter built in initView.
     */
    @Override
    protected void setListener() {
        tv_confirm.setOnClickListener(onMultiClickListener);
        adapter.addItemClickListener(etClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Initial page content is set up by the TaskInfoManager rather than by this activity.
        taskInfo.distinguishPage();
    }

    /**
     * The view fields are public so helper objects built with this activity can reach them;
     * pickerClick, for example, goes through taskInfo.activity.list to reach this activity's item
     * list.
     */
    @ViewInject(R.id.estimate_time)
    public TextView estimate_time;//预计上架时间
    @ViewInject(R.id.proposal_price)
    public TextView proposal_price;//建议尾款标题及价格显示
    @ViewInject(R.id.img_tab)
    public ImageView img_tab;
    @ViewInject(R.id.txt_title)
    public TextView txt_game_title;
    @ViewInject(R.id.txt_game)
    public TextView txt_game;//选择的游戏标签
    @ViewInject(R.id.tv_alone_hint)
    public TextView tv_alone_hint;//价格范围
    @ViewInject(R.id.tv_hint)
    public TextView tv_hint;//底标区间提示标签
    @ViewInject(R.id.tv_price_hint)
    public TextView tv_price_hint;
    @ViewInject(R.id.red_txt_hint)
    public ColorFontTextView red_txt_hint;
    @ViewInject(R.id.rl_txt_hint)
    public RelativeLayout rl_txt_hint;//竖条和建议价格和上架时间的整体
    @ViewInject(R.id.tv_confirm)
    public TextView tv_confirm;
    @ViewInject(R.id.ll_area_new)
    public LinearLayout ll_area_new;//展开折叠和大区隐藏放到一起
    @ViewInject(R.id.recy_area)
    public RecyclerView recy_area;//展开的选择框
    @ViewInject(R.id.ll_line_merchant_dai)
    public LinearLayout ll_line_merchant_dai;
    @ViewInject(R.id.ll_line_merchant_pei)
    public LinearLayout ll_line_merchant_pei;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//资料栏
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.ll_quesion)
    public LinearLayout ll_quesion;
    @ViewInject(R.id.recy_leveltype)
    RecyclerView recy_leveltype;
    @ViewInject(R.id.img_game_icon)
    ImageView img_game_icon;
    @ViewInject(R.id.ll_price)
    public LinearLayout ll_price;
    @ViewInject(R.id.ll_time)
    public RelativeLayout ll_time;
    @ViewInject(R.id.ll_account_infos)
    public LinearLayout ll_account_infos;

    /**
     * areaState and gradeLevelTypestate hold the selected position of the two grids and are handed
     * to their adapters through setLists.
     */
    public AreaCheckAdapter areaCheckAdapter;
    public GradeTypeCheckAdapter gradeTypeCheckAdapter;
    public State areaState;
    public State gradeLevelTypestate;
    public TaskHintPs sugHintPrs;
    public List<GameZoneServerListBean> hotGameList, tuoGameList;
    private List<GameZoneServerListBean> peiList;
    public RecyclerView.State recyState;
    public CenterLayoutManager centerLayoutManager;
    /**
     * Position passed with the most recent row tap; -1 until the first tap.
     */
    private int clickPos = -1;
    public TaskInfoManager taskInfo;
    /**
     * Screen width in pixels, measured once in onWindowFocusChanged; 0 means it has not been
     * measured yet.
     */
    private int displayW = 0;
    public SelectinfomationAdapter adapter;
    /**
     * Detail items shown by adapter. The field is replaced, not only changed, by refreshData,
     * showEditPop and handlerStarGradeCheck, so any saved reference to an older list no longer
     * matches what is on screen.
     */
    public List<ItemTypeEntity> list;
    /**
     * Holds the tasks last returned by YsTaskPop.
     */
    public List<YsTaskEntity> yslist = new ArrayList<>();
    public List<String> gradeLevelTypes;
    private GradeCheckDialog endGradeDialog;
    private GradeCheckDialog starGradeDialog;
    public int tabCheckPos = 1;
    /**
     * Tapping a level type stores its label as dailianValue; only the label "陪练" gives typeOrder
     * 2, every other label gives 1. The grid is redrawn and the item list rebuilt for the new
     * type.
     */
    private MyClickListener levelTypeItemClick = new MyClickListener<String>() {
        @Override
        public void onClick(String levelValue, int pos) {
            //刷新列表
            taskInfo.dailianValue = levelValue;
            taskInfo.typeOrder = levelValue.equals("陪练") ? 2 : 1;
            gradeLevelTypestate.setPos(pos);
            gradeTypeCheckAdapter.notifyDataSetChanged();
            refreshData();
        }
    };
    /**
     * Storing an area only updates the area name, the server id and the highlighted cell; the item
     * list is not rebuilt.
     */
    private MyClickListener areaItemClick = new MyClickListener<DefaultAreaModel>() {
        @Override
        public void onClick(DefaultAreaModel entity, int pos) {
            areaState.setPos(pos);
            taskInfo.areaValue = entity.getName();
            taskInfo.zoneServerID = entity.getServerID();
            areaCheckAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Continues only when taskInfo.getGame accepts the picked game. It then moves that game into
     * view in the hot list before clearing area and parameters and reloading zone data with
     * GetZoneSerlist(2).
     */
    private MyClickListener<ItemEntity> gamePopClick = new MyClickListener<ItemEntity>() {
        @Override
        public void onClick(ItemEntity entity, int pos) {
            if (taskInfo.getGame(entity, pos)) {
                setFristHotGame(taskInfo.GameID);
                taskInfo.clearArea();
                taskInfo.resetParms();
                taskInfo.GetZoneSerlist(2);
            }
        }
    };

    /**
     * Resets the grid selection to the first level type of the current game and makes that type
     * the active dailianValue. get(0) requires the game to have at least one level type, or an
     * IndexOutOfBoundsException is thrown. The first notify runs before setLists, so the adapter
     * still holds its previous list at that point.
     */
    public void refreshGradeLevels() {
        gradeLevelTypes = new ArrayList<>();
        gradeTypeCheckAdapter.notifyDataSetChanged();
        gradeLevelTypestate.setPos(0);
        //设置等级类型
        List<String> levelTypes_Zhuanshu = taskInfo.getGameLevelTypes(taskInfo.GameID);
        gradeLevelTypes = levelTypes_Zhuanshu;
        taskInfo.dailianValue = levelTypes_Zhuanshu.get(0);
        gradeTypeCheckAdapter.setLists(gradeLevelTypes, gradeLevelTypestate);
    }

    /**
     * When the game has default areas, the first one is selected and its server id and name become
     * the current area. When there are none the area block is hidden, but areaValue and
     * zoneServerID keep whatever they held before.
     */
    public void refreshAreas() {
        if (!taskInfo.defaultAreaModelList.isEmpty()) {
            areaState.setPos(0);
            /********************区服数据***********************/
            areaCheckAdapter.setLists(taskInfo.defaultAreaModelList, areaState);
            //默认数据设置
            taskInfo.zoneServerID = taskInfo.defaultAreaModelList.get(0).getServerID();
            taskInfo.areaValue = taskInfo.defaultAreaModelList.get(0).getName();
            /***************************************************/
            ll_area_new.setVisibility(View.VISIBLE);
        } else {
            ll_area_new.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Empties the old list and redraws before swapping in the items built by
        // taskInfo.getDatas(), so the old rows disappear first.
        list.clear();
        adapter.notifyDataSetChanged();
        list = taskInfo.getDatas();
        txt_game.setText(taskInfo.GameName);
        LoadLocalImageUtil.setUrlImg_Activity(this, img_game_icon, taskInfo.gameIcon);
        // The account-details section is shown only when the new list has items.
        ll_account_infos.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setLists(list, null);
        adapter.notifyDataSetChanged();
        // Any recommended-price hint from the previous item set is hidden, since it may no longer
        // apply.
        sugHintPrs.hideView();
    }

    /**
     * Any RESULT_OK from a child screen closes this screen too. Result code 17 is passed up to the
     * caller before closing, and every other result leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == 17) {
            setResult(17);
            finish();
        }
    }

    /**
     * Returns the first item whose type is 3 (the order-type item), or null when the list is null,
     * empty or has no such item.
     */
    private ItemTypeEntity getOrderTypeItem() {
        ItemTypeEntity item = null;
        if (list != null && list.size() > 0) {
            for (ItemTypeEntity entity : list) {
                if (entity.getItemType() == 3) {
                    item = entity;
                    break;
                }
            }
        }
        return item;
    }

    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Pressing the confirm button starts the submit check in nextStep.
            nextStep();
        }
    };

    /**
     * item点击回调
     */
    private MySimpleStateRvAdapter.OnRvItemClickListener<ItemTypeEntity> etClickListener = (pos, data) -> {
        // For rows with centerType 2 the pos is an index into the row's own option list, because
        // childRvClick reads getContentList().get(pos); for all other rows it is passed on to
        // itemClick.
        clickPos = pos;
        if (data.getCenterType() == 2) {
            childRvClick(data, pos);//流程中未选择时
        } else {
            itemClick(data, pos);//单独弹框
        }
    };


    /**
     * 单独弹框点击
     *
     * @param d
     * @param pos
     */
    private void itemClick(ItemTypeEntity d, int pos) {
        // clickBean is set first because every dialog callback and upCurrentItem write into it.
        taskInfo.clickBean = d;
        int entityType = d.getItemType();
        int editType = d.getInputType();
        // An input type other than -1 means the item is edited in a text-entry popup.
        if (editType != -1) {//输入输入框弹窗
            // With category 2 and no order type chosen yet, the user is sent to the order-type
            // item first, opened with pos -1, before any text can be entered.
            if (taskInfo.category == 2 && "".equals(taskInfo.dailianValue)) {
                itemClick(getOrderTypeItem(), -1);
            } else {
                showEditPop();
            }
        } else if (entityType == 1 || entityType == 5 || entityType == 6 || entityType == 7 || entityType == 44 || entityType == 444) {
            //5-大区
            showScreenPopup(taskInfo.clickBean, entityType);

        } else if (entityType == 16) {//英雄选择
            // The level model comes from leveTypes, keyed by the current dailianValue, and stays
            // empty when there is no entry; a stored value of 2 would give "2".
            String levelModel = "";
            if (taskInfo.leveTypes.get(taskInfo.dailianValue) != null) {
                levelModel = levelModel + String.valueOf(taskInfo.leveTypes.get(taskInfo.dailianValue));
            }
            taskInfo.taskHttpManager.GetHeroDatas(taskInfo.GameID, levelModel);

        } else if (entityType == 37) {//接单日期
            String levelModel = "";
            if (taskInfo.leveTypes.get(taskInfo.dailianValue) != null) {
                levelModel = levelModel + String.valueOf(taskInfo.leveTypes.get(taskInfo.dailianValue));
            }
            taskInfo.taskHttpManager.SelectOrderDate(taskInfo.GameID, levelModel);

        } else if (taskInfo.GameID == 107 && entityType == 3) {
            taskInfo.taskHttpManager.SelectOrderIsOpen();
        } else if (entityType == 31) {//忍者数量
            showTrurwOneEditDialog();
        } else if (entityType == 41) {//优先完成的任务
            showYsTaskPop();
        } else if (entityType == 43 || entityType == 42) {//陪练截至日期(止)
            showLimitedTimePicker(entityType);
        } else if (entityType == 48 || entityType == 50) {//解析数据
            // Types 48 and 50 do not open a dialog here; they trigger analysisGson on the HTTP
            // manager.
            taskInfo.taskHttpManager.analysisGson();
        } else {
            // Every type not matched above uses the generic option picker.
            showPicker();
        }
    }

    /**
     * Handles taps inside an inline option row, where pos is the option index. Multiple choice
     * toggles the option, a cancellable single choice clears itself when the same option is tapped
     * again, and a plain single choice sets the option.
     */
    private void childRvClick(ItemTypeEntity d, int pos) {
        taskInfo.clickBean = d;
        if (d.isMultipleChoice()) {//多选
            // This local list shadows the field: it is the item's selected values, changed in
            // place and then set back on clickBean.
            List<String> list = d.getListValue();
            String value = d.getContentList().get(pos);
            if (list.contains(value)) {
                list.remove(value);
            } else {
                list.add(value);
            }
            taskInfo.clickBean.setListValue(list);
        } else if (d.isCancellable()) {//可取消的单选
            // Tapping the selected option again, for example option "A" while the value is "A",
            // sets the value to "" instead of "A".
            String value = d.getContentList().get(pos);
            if (d.getValue().equals(value)) {
                taskInfo.clickBean.setValue("");
            } else {
                taskInfo.clickBean.setValue(value);
            }
        } else {//单选
            // Type 47 is a checkbox. The box flag for game 274 or 394 is flipped, written into the
            // row by upCurrentItem, and then cached special data is deleted and the list rebuilt.
            // upCurrentItem has to run before refreshData, because refreshData replaces list and
            // the index lookup would then search the new list.
            if (d.getItemType() == 47) {
                if (taskInfo.GameID == 274)
                    taskInfo.bxCheck = !d.isCheckEnd();
                else if (taskInfo.GameID == 394)
                    taskInfo.bxCheck_394 = !d.isCheckEnd();
                upCurrentItem("");
                RelsDBUtils.getInstance().deleteSpecialTreatmentData(taskInfo.GameID, taskInfo.typeOrder, taskInfo.resetdataspts.saveType);
                taskInfo.rpTitleEntity = null;
                refreshData();
                nextClick(taskInfo.clickBean);
                return;
            } else if (d.getItemType() == 555) {//大区选择
                taskInfo.areaValue = d.getValue();
                taskInfo.zoneServerID = d.getZoneServerID();
                taskInfo.clickBean.setValue(d.getValue());
                taskInfo.clickBean.setZoneServerID(d.getZoneServerID());
                upCurrentItem(d.getValue());
                nextClick(taskInfo.clickBean);
                return;
            } else if (d.getItemType() == 3838) {
                showEditPop();
                return;
            }
            String value = d.getContentList().get(pos);
            taskInfo.clickBean.setValue(value);
            // Type 51 stores the chosen box count in the field for game 274 or 394; other games
            // keep no copy.
            if (d.getItemType() == 51) {
                if (taskInfo.GameID == 274)
                    taskInfo.boxNum = value;
                else if (taskInfo.GameID == 394)
                    taskInfo.boxNum_394 = value;
            }
            // Changing the position (type 46) clears the dependent value for the same game,
            // deletes cached special data and rebuilds the list before moving on.
            if (d.getItemType() == 46) {//位置变更时重置aqtwValue
                if (taskInfo.GameID == 274) {
                    taskInfo.wzValue = value;
                    taskInfo.aqtwValue = "";
                } else if (taskInfo.GameID == 394) {
                    taskInfo.wzValue_394 = value;
                    taskInfo.aqtwValue_394 = "";
                }
                upCurrentItem(taskInfo.clickBean.getValue());
                RelsDBUtils.getInstance().deleteSpecialTreatmentData(taskInfo.GameID, taskInfo.typeOrder, taskInfo.resetdataspts.saveType);
                taskInfo.rpTitleEntity = null;
                refreshData();
                nextClick(taskInfo.clickBean);
                return;
            }
        }
        // Plain choices are written into the row and the walk moves to the next item.
        upCurrentItem(taskInfo.clickBean.getValue());
        nextClick(d);
    }

    /**
     * 选项弹窗点击
     *
     * @param position
     */
    private void pickerClick(int position) {
        // The whole body is in a try block, so any exception, such as a position outside the
        // option list, still moves the form on through nextClick.
        try {
            String valueTitle = taskInfo.clickBean.getContentList().get(position);
            // Choosing "自定义发布" needs a confirmation. Only after "继续发布" is pressed are the
            // parameters reset, category set to 0, cached data of save type 3 deleted and the
            // zones reloaded.
            if (valueTitle.equals("自定义发布")) {
                String content;
                if (taskInfo.isNeedPeiCusGame()) {
                    content = "发布自定义陪练订单，不能使用现金券也不能进入优选哦";
                } else {
                    content = "发布非排位赛订单，不能使用现金券也不能进入优选哦";
                }
                ConfirmationDialog.build().setContent(content)
                        .setConfirm("继续发布").addConfirmClick((entity, pos) -> {
                    taskInfo.resetParms();
                    taskInfo.rpTitleEntity = null;
                    taskInfo.dailianValue = valueTitle;
                    taskInfo.category = 0;
                    upCurrentItem(valueTitle);
                    RelsDBUtils.getInstance().deleteSpecialTreatmentData(taskInfo.GameID, taskInfo.typeOrder, 3);
                    taskInfo.GetZoneSerlist(2);
                }).show(getAppFragmentManager(), "");
            } else {
                // For the order-date item (type 37) the time at the same index in takeTimes is
                // stored and copied into the matching row of the activity's list, if that row is
                // found.
                if (taskInfo.clickBean.getItemType() == 37) {
                    taskInfo.checkTime = taskInfo.takeTimes.get(position);
                    //更新缓存
                    int index = taskInfo.activity.list.indexOf(taskInfo.clickBean);
                    if (index != -1)
                        taskInfo.activity.list.get(index).setOtherValue(taskInfo.checkTime);
                }
                int GameID = taskInfo.GameID;
                int type = taskInfo.clickBean.getItemType();
                // Item types in saveType affect other data, so changing one resets related fields
                // and, for some games, rebuilds the list.
                if (taskInfo.resetdataspts.saveType.contains(type)) {
                    //清楚同游戏资料
                    upCurrentItem(valueTitle);
                    // Choosing an order type (3) records its index and label, resets category to 0
                    // and clears the third area level.
                    if (type == 3) {
                        taskInfo.typeDailian = position;
                        taskInfo.dailianValue = valueTitle;
                        taskInfo.category = 0;
                        taskInfo.areaPos3 = -1;
                    }
                    // For type 35 the index is stored as typeDc for games flagged by isTypeDcGame
                    // and as typePei for all others.
                    if (type == 35) {
                        taskInfo.dailianValue = valueTitle;
                        if (Util.getInstance().isTypeDcGame(GameID + ""))
                            taskInfo.typeDc = position;
                        else
                            taskInfo.typePei = position;
                    }
                    // For type 4 the picked index is used directly as category, so the third
                    // option gives category 2.
                    if (type == 4) taskInfo.category = position;
                    // A new type 46 value clears every box, position and related value for both
                    // game 274 and game 394.
                    if (type == 46) {
                        taskInfo.boxNum = "";
                        taskInfo.wzValue = "";
                        taskInfo.aqtwValue = "";
                        taskInfo.bxCheck = false;
                        taskInfo.boxNum_394 = "";
                        taskInfo.wzValue_394 = "";
                        taskInfo.aqtwValue_394 = "";
                        taskInfo.bxxValue_394 = "";
                        taskInfo.bxCheck_394 = false;
                    }
                    // Only games flagged by isRefrshGame delete cached special data and rebuild
                    // the list after such a change.
                    if (Util.getInstance().isRefrshGame(GameID)) {
                        RelsDBUtils.getInstance().deleteSpecialTreatmentData(taskInfo.GameID, taskInfo.typeOrder, taskInfo.resetdataspts.saveType);
                        taskInfo.rpTitleEntity = null;
                        refreshData();
                    }
                } else {
                    // Type 49 also keeps the chosen value in the per-game field used by
                    // showAqtw_Hh_Kn_Dialog to preselect.
                    if (type == 49) {
                        if (taskInfo.GameID == 274) taskInfo.aqtwValue = valueTitle;
                        else if (taskInfo.GameID == 394) taskInfo.aqtwValue_394 = valueTitle;
                    }
                    upCurrentItem(valueTitle);
                }
                nextClick(taskInfo.clickBean);
            }
        } catch (Exception e) {
            nextClick(taskInfo.clickBean);
        }
    }

    /**
     * The value is cached before the row is updated. clickBean must be in the current list,
     * otherwise indexOf returns -1 and get(-1) throws.
     */
    public void heroClick(String valueTitle) {
        taskInfo.clickBean.setValue(valueTitle);
        taskInfo.cacheCurrentItem(taskInfo.clickBean);
        int index = list.indexOf(taskInfo.clickBean);
        list.get(index).setValue(valueTitle);
        adapter.notifyItemChanged(index);
        nextClick(taskInfo.clickBean);
    }

    /**
     * The popup is closed only for the tag "syrzsm", which is the tag showTrurwOneEditDialog
     * passes; other tags keep it open after the value is saved.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialog, int pos, String msg, String tag) {
            upCurrentItem(msg);
            nextClick(taskInfo.clickBean);
            if (tag.equals("syrzsm"))
                dialog.dismiss();
        }
    };

    private void showTrurwOneEditDialog() {
        TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a")
                .setmChooseListener(oneInputclick).show(getSupportFragmentManager(), "rzsum");
    }

    /**
     * 起始段位选择
     */
    private void showCutGradeDialog() {
        // The grade type is 2 only for game 156 with the level type "峡谷之巅", otherwise 1. The
        // dialog receives the stored starModel, and a successful pick replaces it before the
        // result is handled.
        GradeIntentModel model = new GradeIntentModel();
        model.setGameId(taskInfo.GameID);
        model.setGradeType(taskInfo.GameID == 156 && taskInfo.dailianValue.equals("峡谷之巅") ? 2 : 1);
        model.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        starGradeDialog = GradeCheckDialog.build().setGradeIntentModel(model).setMachGradeModel(taskInfo.starModel);
        starGradeDialog.addSuccessListener((GradeCheckDialog.GradeCheckClickListener<MachGradeModel>) (entity, dialogType) -> {
            taskInfo.starModel = entity;
            handlerStarGradeCheck(entity);
        });
        starGradeDialog.show(getAppFragmentManager(), "current");
    }

    /**
     * 目标段位选择
     */
    private void showEndGradeDialog() {
        // The end picker is limited to the range starting at the chosen start grade, built as the
        // start's parent value plus a space plus its child value. starModel must already be set,
        // so a start grade has to be picked first.
        GradeIntentModel model = new GradeIntentModel();
        model.setGameId(taskInfo.GameID);
        model.setGradeType(taskInfo.GameID == 156 && taskInfo.dailianValue.equals("峡谷之巅") ? 2 : 1);
        model.setPageType(GradeCheckPresenters.GradeType.Type_PageEnd);
        model.setLimitRangeStarValue(taskInfo.starModel.getGradeCheckModel().getSecParentCheckValue() + " " + taskInfo.starModel.getGradeCheckModel().getSecChildCheckValue());
        endGradeDialog = GradeCheckDialog.build().setGradeIntentModel(model).setMachGradeModel(taskInfo.endModel);
        endGradeDialog.addSuccessListener((GradeCheckDialog.GradeCheckClickListener<MachGradeModel>) (entity, dialogType) -> {
            taskInfo.endModel = entity;
            handlerEndGradeCheck(entity);
        });
        endGradeDialog.show(getAppFragmentManager(), "target");

    }

    /**
     * 打开筛选弹窗
     */
    private void showScreenPopup(ItemTypeEntity entity, int type) {
        // Opens only when DebounceUtils.isFastClick(500) returns true. Type 5 opens areas, 6, 44
        // and 444 open the start grade, 7 the end grade; type 1 reaches this method but opens
        // nothing.
        if (DebounceUtils.isFastClick(500)) {
            if (type == 5) {
                showAreaDialog(entity);
            } else if (type == 6 || type == 44 || type == 444) {//6-起始段位
                showCutGradeDialog();
            } else if (type == 7) {//截至段位
                showEndGradeDialog();
            }
        }
    }

    private AreaPopup areaPopup;

    private void showAreaDialog(ItemTypeEntity entity) {
        // The popup receives the game id as a string, the zone tree and the item's current value.
        areaPopup = AreaPopup.creat().setAreaScreenData(taskInfo.GameID + "", taskInfo.areaZoneList, entity.getValue());
        areaPopup.setAreaOnClick(areaPopClick);
        areaPopup.show(getAppFragmentManager(), "area");
    }


    /**
     * The three level positions of the picked area are kept on taskInfo, and its server id is
     * written both to taskInfo and to the item before the value is saved.
     */
    private AreaPopup.MyAreaClickListener<AreaEntity> areaPopClick = new AreaPopup.MyAreaClickListener<AreaEntity>() {
        @Override
        public void onClick(AreaEntity entity, String valueTitle, int pos1, int pos2, int pos3) {
            taskInfo.areaPos1 = pos1;
            taskInfo.areaPos2 = pos2;
            taskInfo.areaPos3 = pos3;
            taskInfo.zoneServerID = entity.getZoneServerID();
            taskInfo.areaValue = valueTitle;
            taskInfo.clickBean.setZoneServerID(entity.getZoneServerID());
            upCurrentItem(valueTitle);
            nextClick(taskInfo.clickBean);
        }
    };

    /**
     * 填写数据
     */
    private void showEditPop() {
        // The popup returns the whole item list, which replaces the field; only
        // notifyDataSetChanged is called and setLists is not. For game 394, type 53 also keeps the
        // typed value in bxxValue_394.
        EditValuePop pop = new EditValuePop().create(taskInfo);
        pop.setKeyboardOnClick((EditValuePop.MyKeyboardClickListener<String>) (valueTitle, pos, moduleList) -> {
            list = moduleList;
            adapter.notifyDataSetChanged();
            if (taskInfo.GameID == 394 && taskInfo.clickBean.getItemType() == 53) {//判断刷新数据的内容
                taskInfo.bxxValue_394 = valueTitle;
            }
            LogUtil.e(taskInfo.clickBean.getHeadStr() + "=" + taskInfo.clickBean.getItemType() + "\t" + taskInfo.clickBean.getValue());
            taskInfo.cacheCurrentItem(taskInfo.clickBean);
            nextClick(taskInfo.clickBean);
        });
        pop.show(getAppFragmentManager(), "showEditpop");
    }


    /**
     * Preselects the game 394 value for game 394 and the game 274 field for every other game, but
     * stores the pick only for 274 or 394.
     */
    public void showAqtw_Hh_Kn_Dialog(final ArrayList<String> dates, String tagTitle) {
        TruGridSelectDialog.create(dates, tagTitle)
                .setmChooseListener((pos, msg) -> {
                    if (taskInfo.GameID == 274) taskInfo.aqtwValue = msg;
                    else if (taskInfo.GameID == 394) taskInfo.aqtwValue_394 = msg;
                    upCurrentItem(msg);
                    nextClick(taskInfo.clickBean);
                }).setCheckValue(taskInfo.GameID == 394 ? taskInfo.aqtwValue_394 : taskInfo.aqtwValue).setPageType(2).show(getAppFragmentManager(), "");
    }

    /**
     * 陪练截至日期时间选择
     *
     * @param type 42 终止时间，43 删除时间
     */
    public void showLimitedTimePicker(int type) {
        // A delete time (43) cannot be chosen before an end day exists; a toast asks for the end
        // time first.
        if (type == 43 && TextUtils.isEmpty(taskInfo.endDay)) {
            ToastUtils.showShort("请先选择终止时间");
            return;
        }
        CustomTimePickerDialog timePicker = new CustomTimePickerDialog().build();
        timePicker.setType(type);
        timePicker.setTaskInfoManager(taskInfo);
        timePicker.setTimeClickOnClick((CustomTimePickerDialog.MyTimeClickListener<String>) (endDay, endTime) -> {
            // The branch follows clickBean's type, not the type argument. Setting a new end time
            // clears any existing delete date and blanks its row. The saved text is the day, a
            // space and the time.
            if (taskInfo.clickBean.getItemType() == 42) {
                taskInfo.endDay = endDay;
                taskInfo.endTime = endTime;
                if (!TextUtils.isEmpty(taskInfo.deleteDay)) {
                    taskInfo.deleteDay = "";
                    taskInfo.deleteTime = "";
                    clearDelteDay();
                }
            } else {
                taskInfo.deleteDay = endDay;
                taskInfo.deleteTime = endTime;
            }
            upCurrentItem(endDay + " " + endTime);
            nextClick(taskInfo.clickBean);
        });
        timePicker.show(getAppFragmentManager(), "");

    }

    /**
     * Blanks the first type 43 row. If there is no such row, index stays 0 and only row 0 is
     * redrawn.
     */
    private void clearDelteDay() {
        int index = 0;
        for (ItemTypeEntity entity : list) {
            if (entity.getItemType() == 43) {
                entity.setValue("");
                index = list.indexOf(entity);
                break;
            }
        }
        adapter.notifyItemChanged(index);
    }

    private ComTaskPop comTaskPop;

    /**
     * 选项弹窗
     */
    public void showPicker() {
        // An empty value opens at option 0; otherwise the current value's index is used, which is
        // -1 when the value is not among the options.
        int index = "".equals(taskInfo.clickBean.getValue()) ? 0 : taskInfo.clickBean.getContentList().indexOf(taskInfo.clickBean.getValue());
        comTaskPop = new ComTaskPop().bulid(taskInfo.clickBean.getHeadStr(), taskInfo.clickBean.getContentList(), index);
        // The popup is dismissed, allowing state loss, before the pick is handled.
        comTaskPop.setPopClickListener((MyClickListener<String>) (provinceModel, position) -> {
            if (comTaskPop.isVisible())
                comTaskPop.dismissAllowingStateLoss();
            pickerClick(position);
        });
        comTaskPop.show(getAppFragmentManager(), "");
    }

    /**
     * Item types treated as optional even when their own flag says otherwise, in handleDefaultType
     * and retrievalAllRv.
     */
    private List<Integer> optionalType = Arrays.asList(3838, 3939, 4040);

    /**
     * 打开优先代练的任务弹窗
     */
    public void showYsTaskPop() {
        // pos is the count of selected tasks, so 3 gives "已经选择3个任务" with limit 3. Zero clears the
        // value and limit, resets the price hint and deletes the stored task data right after
        // saving it; any other count continues the walk.
        YsTaskPop.creat()
                .setYsAcList(taskInfo.ysAcList)
                .setPopClickListener(new MyClickListener<List<YsTaskEntity>>() {
                    @Override
                    public void onClick(List<YsTaskEntity> ysTaskEntities, int pos) {
                        yslist = ysTaskEntities;
                        if (pos > 0) {
                            taskInfo.clickBean.setValue("已经选择" + pos + "个任务");
                            taskInfo.clickBean.setLimitNum(pos);
                        } else {
                            taskInfo.clickBean.setLimitNum(0);
                            taskInfo.clickBean.setValue("");
                        }
                        RelsDBUtils.getInstance().saveAllDatasForYsTask(ysTaskEntities);
                        RelsDBUtils.getInstance().upTaskItem(taskInfo.clickBean);
                        adapter.notifyDataSetChanged();
                        if (pos != 0) {
                            nextClick(taskInfo.clickBean);
                        } else {
                            sugHintPrs.setRecommendPrice(null, -1);
                            RelsDBUtils.getInstance().deleteAllYsDatas();
                        }
                    }
                })
                .show(getAppFragmentManager(), "");

    }


    /**
     * xUtils binds this method to the listed view ids. The more-games branch does nothing, and
     * changing game is guarded by Fastclick.
     */
    @Event(value = {R.id.ll_back, R.id.rl_more_game, R.id.txt_reset, R.id.ll_quesion, R.id.ll_change_game},
            type = View.OnClickListener.class)
    private void mOnlick(View view) {
        if (view.getId() == R.id.ll_back) {
            onBackPressed();
        } else if (view.getId() == R.id.rl_more_game) {

        } else if (view.getId() == R.id.txt_reset) {//重置
            resetClick();
        } else if (view.getId() == R.id.ll_quesion) {
            showQuickQeustionPop(ll_quesion);
        } else if (view.getId() == R.id.ll_change_game) {
            if (Fastclick.isFastClick())
                changeGamePop();
        }
    }

    /**
     * Clears area and parameters and blanks each item's main value while keeping the items
     * themselves; value1, value2 and the multi-choice lists are not touched.
     */
    private void resetClick() {
        taskInfo.clearArea();
        taskInfo.resetParms();
        if (list != null && !list.isEmpty()) {
            for (ItemTypeEntity entity : list) {
                entity.setValue("");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Games that pass isCheckGradeGame stay on this screen and reload their data. Any other game
     * opens NextStepReleaseOrderAc with request code 17, whose result onActivityResult handles.
     * parseInt throws if the game id is not numeric.
     */
    private void changeGamePop() {
        GameScreenPopup popup = GameScreenPopup.creat();
        popup.setGameScreenData(compositeDisposable);
        popup.setGameOnClick((screenEntity, gameTypeId) -> {
            //切换至新的游戏
            if (Util.getInstance().isCheckGradeGame(screenEntity.getmGameID())) {
                if (taskInfo.getGame(screenEntity, gameTypeId)) {
                    taskInfo.clearArea();
                    taskInfo.resetParms();
                    taskInfo.GetZoneSerlist(2);
                }
            } else {
                NextStepIntentModel model = new NextStepIntentModel();
                model.setGameID(Integer.parseInt(screenEntity.getmGameID()));
                model.setGameName(screenEntity.getmGameName());
                startActivityForResult(new Intent(this, NextStepReleaseOrderAc.class).putExtra("model", model), 17);
            }
        });
        popup.show(getAppFragmentManager(), "gameScreenPopup");
    }

    private void showQuickQeustionPop(LinearLayout ll_quesion) {
        LevelQusionPopwindow popwindow = new LevelQusionPopwindow(this);
        popwindow.setFocusable(true);
        // The popup drops below the question button, 35 pixels to the left and raised by 140 mm
        // converted to pixels.
        popwindow.showAsDropDown(ll_quesion, -35, -AutoSizeUtils.mm2px(this, 140));
        popwindow.update();
    }

    private void nextStep() {
        //提交发布订单
        switch (taskInfo.emptyDatas()) {
            case 0:
                taskInfo.getRpriceParamens();
                break;
            case 2:
                taskInfo.nextActivity(null);
                break;
            case -1:
                if (taskInfo.dailianValue.equals("陪练")) {
                    taskInfo.nextActivity(null);
                } else {
                    ToastUtils.showShort("列表没数据");
                }
                break;
        }
    }

    //切换订单tab
    public void changeTabForDatas(int type) {
        // The chosen tab is saved, and the game remembered for that tab is loaded: typeOrder 1
        // reads "task_chek_gameid", any other value reads the pei key, and both default to 107.
        taskInfo.typeOrder = type;
        SPHelper.putDefaultInt(MyApplication.getContext(), "task_chek_order_type", type);
        taskInfo.GameID = SPHelper.getDefaultInt(SugPriceActivity.this, taskInfo.typeOrder == 1 ? "task_chek_gameid" : "task_chek_gameid_for_pei", 107);
        taskInfo.clearArea();
        taskInfo.resetParms();
        taskInfo.refrshHot = true;
        taskInfo.GetZoneSerlist(2);
    }


    public void setBgTab(Drawable drawable) {
        img_tab.setBackground(drawable);
    }


    /**
     * Replaces the layout params with new ones, so rules or margins set on the old params are
     * lost. The height is given in mm units and converted to pixels.
     */
    public void setBgTopHight(int Length) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.mm2px(this, Length));
        rl_top.setLayoutParams(params);
    }

    /**
     * 首个选中热门游戏
     *
     * @param gameid
     */
    private void setFristHotGame(int gameid) {
        // With PAGE_VERSION 101 the method only scrolls to the game's position in hotGameList.
        // Otherwise a hot game is scrolled to; a game that is not hot goes to the front, replacing
        // the first entry when that entry is not hot and inserting before it when it is. For
        // example [A(hot), B] with C gives [C, A, B], and [X, A] gives [C, A].
        boolean keepsFrist;
        boolean refreshGame = taskInfo.PAGE_VERSION == 101;
        if (refreshGame) {
            keepsFrist = hotGameList.contains(gameid);
        } else {
            keepsFrist = hotGameList.get(0).getIsHot() == 1;
        }
        GameZoneServerListBean data = null;
        // Looks the game up in the full zone server list; data stays null if the id is absent.
        for (GameZoneServerListBean datum : taskInfo.gameZoneServerList) {
            if (datum.getGameID() == gameid) {
                data = datum;
                break;
            }
        }
        if (refreshGame) {
            for (GameZoneServerListBean datum : hotGameList) {
                if (datum.getGameID() == data.getGameID()) {
                    int index = hotGameList.indexOf(datum);
                    centerLayoutManager.scrollToPosition(index);
                    break;
                }
            }
            return;
        }
        if (data.getIsHot() == 1) {
            for (GameZoneServerListBean datum : hotGameList) {
                if (datum.getGameID() == data.getGameID()) {
                    int index = hotGameList.indexOf(datum);
                    centerLayoutManager.scrollToPosition(index);
                    break;
                }
            }
        } else {
            if (!keepsFrist) {
                hotGameList.set(0, data);
            } else {
                hotGameList.add(0, data);
            }
            centerLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Writes the value into clickBean, caches it and copies it into the matching row. Type 47
     * stores the checkbox flag instead of a value, and type 52 also keeps the value as dlModel.
     * clickBean must be in the current list, otherwise get(-1) throws.
     */
    private void upCurrentItem(String valueTitle) {
        if (taskInfo.clickBean.getItemType() == 47) {
            if (taskInfo.GameID == 274) {
                taskInfo.clickBean.setCheckEnd(taskInfo.bxCheck);
            } else if (taskInfo.GameID == 394) {
                taskInfo.clickBean.setCheckEnd(taskInfo.bxCheck_394);
            }
        } else {
            taskInfo.clickBean.setValue(valueTitle);
        }
        if (taskInfo.clickBean.getItemType() == 52)
            taskInfo.dlModel = valueTitle;
        taskInfo.cacheCurrentItem(taskInfo.clickBean);
        int index = list.indexOf(taskInfo.clickBean);
        if (taskInfo.clickBean.getItemType() == 47) {
            list.get(index).setCheckEnd(taskInfo.clickBean.isCheckEnd());
        } else {
            list.get(index).setValue(taskInfo.clickBean.getValue());
        }
        adapter.notifyItemChanged(index);
    }

    /**
     * 开始等级选择
     */
    private void handlerStarGradeCheck(MachGradeModel entity) {
        // The title joins the parent and child values with a space. If setDuanValue rejects it,
        // nothing else changes. A new start grade clears endModel so the target has to be chosen
        // again.
        String entityTitle = entity.getGradeCheckModel().getSecParentCheckValue() + " " + entity.getGradeCheckModel().getSecChildCheckValue();
        if (!taskInfo.setDuanValue(1, entityTitle, entity))
            return;
        if (taskInfo.endModel != null) taskInfo.endModel = null;
        taskInfo.cduanPos1 = entity.getGradeCheckModel().getSupCheckPos();
        taskInfo.cduanPos2 = entity.getGradeCheckModel().getSecParentCheckPos();
        taskInfo.cduanPos3 = entity.getGradeCheckModel().getSecChildCheckPos();
        LogUtil.e("段位选择-当前段位：" + entityTitle);
        // Range items (44 and 444) keep the start in value1 and blank the visible value, then
        // reset the price hint and open the end picker as type 7; other items save the value and
        // continue the walk.
        boolean isRange = taskInfo.clickBean.getItemType() == 44 || taskInfo.clickBean.getItemType() == 444;
        taskInfo.clickBean.setCpos1(taskInfo.cduanPos1);
        taskInfo.clickBean.setCpos2(taskInfo.cduanPos2);
        taskInfo.clickBean.setCpos3(taskInfo.cduanPos3);
        int index = list.indexOf(taskInfo.clickBean);
        list.get(index).setCpos1(taskInfo.cduanPos1);
        list.get(index).setCpos2(taskInfo.cduanPos2);
        list.get(index).setCpos3(taskInfo.cduanPos3);
        if (isRange) {
            list.get(index).setValue1(taskInfo.clickBean.getValue());
            list.get(index).setSugtitle1(taskInfo.clickBean.getSugtitle());
            list.get(index).setValue("");
            sugHintPrs.setRecommendPrice(null, -1);
        } else {
            list.get(index).setValue(taskInfo.clickBean.getValue());
            list.get(index).setSugtitle(taskInfo.clickBean.getSugtitle());
            taskInfo.cacheCurrentItem(list.get(index));
        }
        adapter.notifyItemChanged(index);
        //刷新王者
        if (taskInfo.GameID == 107 || taskInfo.GameID == 121 || taskInfo.GameID == 124) {
            // For games 107, 121 and 124 the extra-score flags follow words in the start title,
            // such as "王者" for game 107. Extra items are inserted and the list redrawn only when
            // one of the flags changes.
            boolean showWF = taskInfo.showdfs;
            boolean showjf = taskInfo.showdCJfs;
            boolean moto = taskInfo.showQcFen;
            taskInfo.showdfs = entityTitle.contains("王者") && taskInfo.GameID == 107;
            taskInfo.showQcFen = entityTitle.contains("车神") && taskInfo.GameID == 121;
            taskInfo.showdCJfs = entityTitle.contains("王牌") && taskInfo.GameID == 124;
            if (showWF != taskInfo.showdfs || moto != taskInfo.showQcFen || showjf != taskInfo.showdCJfs) {
                list = taskInfo.resetdataspts.insertItem(taskInfo.GameID, list);
                adapter.setLists(list, null);
                adapter.notifyDataSetChanged();
            }

        }
        // For game 133 a new start grade blanks the first type 12 item.
        if (taskInfo.GameID == 133) {
            for (ItemTypeEntity entity6 : list) {
                if (entity6.getItemType() == 12) {
                    entity6.setValue("");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (isRange) {
            showScreenPopup(taskInfo.clickBean, 7);
        } else
            nextClick(taskInfo.clickBean);
    }

    private void handlerEndGradeCheck(MachGradeModel entity) {
        boolean isRange;
        // Unlike the start handler, the result of setDuanValue is not checked here.
        String entityTitle = entity.getGradeCheckModel().getSecParentCheckValue() + " " + entity.getGradeCheckModel().getSecChildCheckValue();
        isRange = taskInfo.clickBean.getItemType() == 44 || taskInfo.clickBean.getItemType() == 444;
        //截至段位
        taskInfo.tduanPos1 = entity.getGradeCheckModel().getSupCheckPos();
        taskInfo.tduanPos2 = entity.getGradeCheckModel().getSecParentCheckPos();
        taskInfo.tduanPos3 = entity.getGradeCheckModel().getSecChildCheckPos();
        taskInfo.setDuanValue(2, entityTitle, entity);
        // For range items, value2 takes the value clickBean holds after setDuanValue, and the
        // shown text becomes "value1-value2", for example "X" and "Y" give "X-Y". The end hint
        // goes to sugtitle2 and the plain hint is blanked.
        if (isRange) {
            taskInfo.clickBean.setValue2(taskInfo.clickBean.getValue());
            taskInfo.clickBean.setValue(taskInfo.clickBean.getValue1() + "-" + taskInfo.clickBean.getValue2());
            taskInfo.clickBean.setSugtitle2(taskInfo.clickBean.getSugtitle());
            taskInfo.clickBean.setSugtitle("");
        }
        taskInfo.clickBean.setTpos1(taskInfo.tduanPos1);
        taskInfo.clickBean.setTpos2(taskInfo.tduanPos2);
        taskInfo.clickBean.setTpos3(taskInfo.tduanPos3);
        //更新数据
        int index1 = list.indexOf(taskInfo.clickBean);
        list.get(index1).setTpos1(taskInfo.tduanPos1);
        list.get(index1).setTpos2(taskInfo.tduanPos2);
        list.get(index1).setTpos3(taskInfo.tduanPos3);
        if (isRange) {
            list.get(index1).setValue2(taskInfo.clickBean.getValue2());
            list.get(index1).setValue(taskInfo.clickBean.getValue1() + "-" + taskInfo.clickBean.getValue2());
            list.get(index1).setSugtitle2(taskInfo.clickBean.getSugtitle2());
        } else {
            list.get(index1).setValue(taskInfo.clickBean.getValue());
            list.get(index1).setSugtitle(taskInfo.clickBean.getSugtitle());
        }
        taskInfo.cacheCurrentItem(list.get(index1));
        adapter.notifyItemChanged(index1);
        nextClick(taskInfo.clickBean);
    }

    /**
     * Entry point of the fill-in walk. centerType 3 means a two-part range, 2 an inline option
     * row, anything else a single value. Each handler either stops, often reopening the item's
     * input, or calls processNextItem, which finds the first unfinished item and comes back here.
     */
    public void nextClick(ItemTypeEntity entity) {
        int type = entity.getCenterType();
        switch (type) {
            case 3:
                handleMultiDataType(entity);
                break;
            case 2:
                handleListType(entity);
                break;
            default:
                handleDefaultType(entity);
                break;
        }
    }

    /**
     * 处理中心类型为 2 的逻辑
     */
    private void handleListType(ItemTypeEntity entity) {
        // An empty multiple-choice item stops the walk, while a cancellable item continues even
        // when empty. A checkbox (47) continues only for games 274 and 394, and stops for those
        // when the box is ticked but no box count is set.
        if (entity.isMultipleChoice() || entity.isCancellable()) {
            if (entity.isMultipleChoice() && entity.getListValue().isEmpty()) {
                sugHintPrs.setRecommendPrice(null, -1);
                return;
            }
        } else if (entity.getItemType() == 47) {
            if (taskInfo.GameID == 274) {
                if (taskInfo.bxCheck) {
                    if (TextUtils.isEmpty(taskInfo.boxNum)) {
                        sugHintPrs.setRecommendPrice(null, -1);
                        return;
                    }
                }
            } else if (taskInfo.GameID == 394) {
                if (taskInfo.bxCheck_394) {
                    if (TextUtils.isEmpty(taskInfo.boxNum_394)) {
                        sugHintPrs.setRecommendPrice(null, -1);
                        return;
                    }
                }
            } else {
                return;
            }
        } else if (entity.getItemType() == 3838) {
            // Type 3838 never blocks the walk, even when empty.
            processNextItem();
            return;
        } else if ("".equals(entity.getValue()) && !entity.isOptional()) {
            sugHintPrs.setRecommendPrice(null, -1);
            return;
        }
        processNextItem();
    }

    /**
     * 处理中心类型为 3 的逻辑
     */
    private void handleMultiDataType(ItemTypeEntity entity) {
        // If either half of the range is empty, the price hint is cleared and the item's input
        // reopens.
        if (TextUtils.isEmpty(entity.getValue1()) || TextUtils.isEmpty(entity.getValue2())) {
            sugHintPrs.setRecommendPrice(null, -1);
            itemClick(entity, list.indexOf(entity));
        } else {
            processNextItem();
        }
    }

    /**
     * 处理默认类型的逻辑
     */
    private void handleDefaultType(ItemTypeEntity entity) {
        // A filled or optional item moves on. An empty required item also moves on if its type is
        // in optionalType; otherwise the hint is cleared and its input reopens.
        if (!("".equals(entity.getValue()) && !entity.isOptional())) {
            processNextItem();
        } else {
            if (optionalType.contains(entity.getItemType())) {
                processNextItem();
                return;
            }
            sugHintPrs.setRecommendPrice(null, -1);
            itemClick(entity, list.indexOf(entity));
        }
    }

    /**
     * 处理下一项逻辑
     */
    private void processNextItem() {
        // -1 means every item is complete, and nothing more is started from here.
        int next = retrievalAllRv();
        if (next != -1) {
            nextClick(list.get(next));
        }
    }

    //判断所有数据是否填写完整,未完成返回当前位置
    public int retrievalAllRv() {
        // Returns the index of the first unfinished item, or -1 when all are complete. Ranges need
        // both halves, multiple choice needs at least one pick, cancellable items never block, and
        // checkboxes block only for 274 or 394 when ticked with no box count.
        for (ItemTypeEntity rv : list) {
            if (rv.getCenterType() == 3) {
                if ("".equals(rv.getValue1()) || "".equals(rv.getValue2())) {
                    sugHintPrs.setRecommendPrice(null, -1);
                    return list.indexOf(rv);
                }
                continue;
            } else if (rv.isMultipleChoice() || rv.isCancellable()) {
                // This branch returns without clearing the price hint, unlike the others.
                if (rv.getListValue().isEmpty() && !rv.isCancellable())
                    return list.indexOf(rv);
                continue;
            } else if (rv.getItemType() == 47) {
                if (taskInfo.GameID == 274) {
                    if (taskInfo.bxCheck) {
                        if (TextUtils.isEmpty(taskInfo.boxNum)) {
                            sugHintPrs.setRecommendPrice(null, -1);
                            return list.indexOf(rv);
                        }
                    }
                } else if (taskInfo.GameID == 394) {
                    if (taskInfo.bxCheck_394) {
                        if (TextUtils.isEmpty(taskInfo.boxNum_394)) {
                            sugHintPrs.setRecommendPrice(null, -1);
                            return list.indexOf(rv);
                        }
                    }

                }
            } else if (!optionalType.contains(rv.getItemType()) && !rv.isOptional() && "".equals(rv.getValue())) {
                sugHintPrs.setRecommendPrice(null, -1);
                return list.indexOf(rv);
            }
            // Rows that pass their checks and are not ranges or choice lists also set dailianValue
            // to "自定义发布" when the row's orderType is 2 and the game is flagged by isCustomPeiGame.
            if (rv.getOrderType() == 2 && Util.getInstance().isCustomPeiGame(taskInfo.GameID + "")) {
                taskInfo.dailianValue = "自定义发布";
            }
        }
        return -1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures the screen width only on the first focus gain, when displayW is still 0.
        if (hasFocus && displayW == 0) {
            DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            displayW = dm.widthPixels;
        }
    }


    /**
     * Shared by both system-parameter requests. Parse errors are only printed and errors are
     * ignored, so a switch keeps its earlier value when a request fails.
     */
    private NewResultListener resultListener = new NewResultListener<ObsResultBean>() {
        @Override
        public void complete(ObsResultBean result) {
            try {
                handlerGetSysParamResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error(ObsResultBean obsResultBean) {
        }
    };


    public void httpGetSysParam(String tag) {
        // The tag is sent as the request parameter and also set on the result bean, so the single
        // listener can tell the two responses apart.
        NewObservable.getInstance().GetHttp_Dong(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().GetSysParam(tag), ObsResultBean.build().setAction("GetSysParam").setTag(tag));
    }

    /**
     * A missing or null "Value" leaves the switches unchanged. Only the exact string "1" turns a
     * switch on, so tag "1200" with "0" sets tenSwitch false.
     */
    private void handlerGetSysParamResult(ObsResultBean result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.getResult());
        if (!jsonObject.isNull("Value")) {
            String value = jsonObject.getString("Value");
            if (result.getTag().equals("1141")) {
                taskInfo.nsSwitch = value.equals("1");
            } else if (result.getTag().equals("1200")) {
                taskInfo.tenSwitch = value.equals("1");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending requests while keeping the container usable.
        if (taskInfo.compositeDisposable != null && !taskInfo.compositeDisposable.isDisposed())
            taskInfo.compositeDisposable.clear();
    }
}
