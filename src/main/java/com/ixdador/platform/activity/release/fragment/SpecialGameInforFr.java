/*
 * Shows the game-info step of a special order as a list of rows and sends each row tap to the
 * matching picker, popup or dialog. Each choice is written into the shared SpecInfoModel and the
 * tapped row. SpecialGamePresenters loads the rows and zone list and hands them back through
 * onGradePageResult, while the tier-change and hero-list HTTP replies come in through complete.
 * Most edits end by asking the host SpecialReleaseActivity to recompute the fee with TGCalFee.
 * Hero picks arrive later as an EventBus message tagged "checkHero".
 */
package com.ixdador.platform.activity.release.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.SpecialReleaseActivity;
import com.ixdador.platform.activity.release.adapter.MultiGameInforAdapter;
import com.ixdador.platform.activity.release.entity.SpecInfoModel;
import com.ixdador.platform.activity.release.entity.SpecialGameInfoModel;
import com.ixdador.platform.activity.release.entity.SpecialPriceSetEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.SpecialGamePresenters;
import com.ixdador.platform.activity.release.releasepopup.ComTaskPop;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.HeroScreenPop;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.release.releasepopup.SpecialTaskEditPop;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.newdialog.GradeCheckDialog;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;

import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发单选项->游戏信息->页面
 * */
@ContentView(R.layout.fr_spc_game_info)
public class SpecialGameInforFr extends NewBaseFragment implements SpecialGamePresenters.GameInfoPageListener, NewResultListener<ObsResultBean> {
    /**
     * Set by casting getActivity() in initParam, so attaching this fragment to any other activity
     * throws ClassCastException there.
     */
    private SpecialReleaseActivity activity;
    @ViewInject(R.id.rcy_game_info)
    RecyclerView rcy_game_info;//游戏信息列表
    private SpecialGamePresenters presenters;
    private MultiGameInforAdapter adapter;
    private List<SpecialGameInfoModel> gameInfoModels;//列表数据
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;//区服数据
    /**
     * Holds every value picked on this page (zone, grade, hero, insurance and the rest), created
     * in initParam.
     */
    public SpecInfoModel specInfoModel;
    /**
     * starModel keeps the last grade chosen in the grade dialog and is passed back in so the
     * dialog reopens on that choice.
     */
    public MachGradeModel starModel, endModel;
    private ReleaseScreenPopup screenPopup;//区服选择弹窗
    private GradeCheckDialog starGradeDialog;//等级选择dialog
    private SpecialPriceSetEntity.ResultDTO spcPriceSetModel;
    private HeroScreenPop heroScreenPop;
    /**
     * Index of the last tapped row; popups answer later, and their callbacks use this to know
     * which row to update.
     */
    private int cutItemClickPos = 0;

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // initParam must run first because initRcy calls presenters, which initParam creates.
        initParam();
        initRcy();
    }

    private void initParam() {
        // Registration lets heroClick receive the "checkHero" events.
        EventBus.getDefault().register(this);
        activity = (SpecialReleaseActivity) getActivity();
        // The arguments must hold a SpecialPriceSetEntity.ResultDTO under "bean"; if it is
        // missing, the next line throws on getGameId.
        spcPriceSetModel = (SpecialPriceSetEntity.ResultDTO) getArguments().getSerializable("bean");
        presenters = new SpecialGamePresenters().setCompositeDisposable(compositeDisposable).setGameID(spcPriceSetModel.getGameId());
        screenPopup = ReleaseScreenPopup.creat();
        // The listener is added before any request, so the row and zone results reach
        // onGradePageResult.
        presenters.addDatasSucListener(this);
        //获取货币类型
        presenters.getCashList();
        specInfoModel = new SpecInfoModel();
        // Preselects the hero fixed by the price set; when this is non-empty, tapping the hero row
        // fetches nothing.
        specInfoModel.setCheckHeroValue(spcPriceSetModel.getHero());
    }

    private void initRcy() {
        rcy_game_info.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new MultiGameInforAdapter(getActivity());
        rcy_game_info.setAdapter(adapter);
        adapter.setMyItemClick(itemClick);
        //获取游戏信息列表数据
        presenters.getGameModels(spcPriceSetModel);
    }

    /**
     * Dispatches on the row's header text, first match wins, so a header found in gradeItemHeads
     * or editItemHeads is handled there before the hero or insurance checks.
     */
    private MyClickListener<SpecialGameInfoModel> itemClick = (model, pos) -> {
        cutItemClickPos = pos;
        String headStr = model.getHeadStr();
        if (Objects.equals("游戏区服", headStr)) {//展示区服选择
            showAreaPop();
        } else if (Objects.equals("排位类型", headStr)) {//展示排位类型的选择
            showPicker(headStr, model.getValue());
        } else if (presenters.gradeItemHeads.contains(headStr)) {//参考等级
            showCutGradeDialog();
        } else if (presenters.editItemHeads.contains(headStr)) {//展示编辑弹窗
            showEditPop();
        } else if (Objects.equals("指定英雄", headStr)) {
            // The hero list is only requested when the price set names no hero; the reply is
            // handled in handleGameHeroes.
            if (TextUtils.isEmpty(spcPriceSetModel.getHero())) presenters.http_GameHeroes(this);//获取英雄数据
        } else if (Objects.equals("是否有保险", headStr)) {
            //添加保险项
            presenters.insertInsNums(adapter, gameInfoModels, spcPriceSetModel.getLevelType());
            // Toggles the row: an empty value becomes "有" and any other value becomes "", and
            // checkBx mirrors the new state.
            model.setValue(TextUtils.isEmpty(model.getValue()) ? "有" : "");
            specInfoModel.setCheckBx(!TextUtils.isEmpty(model.getValue()));
            activity.TGCalFee();
        } else if (Objects.equals("保险格数", headStr)) {//保险格数
            // The row already holds its value here; it is copied into bxian and the row is
            // redrawn.
            specInfoModel.setBxian(model.getValue());
            upListItemValue(pos, model.getValue());
        }
    };

    /**
     * Returns false at the first row whose value is exactly "" and whose right hint is non-empty,
     * optionally toasting that hint. Rows with no hint count as optional, and a null value is not
     * treated as empty. Example: a row with hint "H" and value "" fails, while one with hint ""
     * passes.
     */
    public boolean detectionEmpty(boolean showEmptyOption) {
        for (SpecialGameInfoModel model : gameInfoModels) {
            if (Objects.equals("", model.getValue()) && !TextUtils.isEmpty(model.getRightHint())) {
                if (showEmptyOption) ToastUtils.showShort(model.getRightHint());
                return false;
            }
        }
        return true;
    }

    /**
     * Writes to position but redraws cutItemClickPos; every caller passes cutItemClickPos, so both
     * name the same row.
     */
    private void upListItemValue(int position, String value) {
        gameInfoModels.get(position).setValue(value);
        adapter.notifyItemChanged(cutItemClickPos);
    }

    private void showAreaPop() {
        // Passes the three saved selection positions and the current label, so the popup reopens
        // on the previous zone choice.
        screenPopup.setAreaScreenData(spcPriceSetModel.getGameId() + "", areaZoneList, specInfoModel.getAreaPos1(), specInfoModel.getAreaPos2(), specInfoModel.getAreaPos3(), specInfoModel.getCheckAreaValue(), -1, -1, -1, null, "", -1);
        // Skips show while the popup is already added, visible or being removed; adding the same
        // DialogFragment twice would throw IllegalStateException.
        if (!screenPopup.isAdded() && !screenPopup.isVisible() && !screenPopup.isRemoving()) {
            screenPopup.show(getAppFragmentManager().beginTransaction(), "area");
        }
        screenPopup.setAreaOnClick(areaPopClick);
    }

    private ReleaseScreenPopup.MyAreaClickListener<AreaEntity> areaPopClick = new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
        @Override
        public void onClick(AreaEntity element, String Gametitle, int pos1, int pos2, int pos3) {
            specInfoModel.setAreaPos1(pos1);
            specInfoModel.setAreaPos2(pos2);
            specInfoModel.setAreaPos3(pos3);
            specInfoModel.setZoneServerID(element.getZoneServerID());
            specInfoModel.setCheckAreaValue(Gametitle);
            upListItemValue(cutItemClickPos, specInfoModel.getCheckAreaValue());
            activity.TGCalFee();
            activity.addInsuranceFr();
        }
    };

    private void showCutGradeDialog() {
        int pageType;
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(spcPriceSetModel.getGameId());
        // Grade type 2 is used only for game 156 with level type 18, taken from the activity's
        // spcPriceSetModel; every other case uses 1.
        if (spcPriceSetModel.getGameId()==156&&activity.spcPriceSetModel.getLevelType()==18) {
            pageType  = 2;
        }else pageType = 1;

        gradeIntentModel.setGradeType(pageType);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        gradeIntentModel.setLimitRangeStarValue(presenters.machiningTransmitRangValue(spcPriceSetModel.getStartTier()));//限制参考等级起点位置
        gradeIntentModel.setLimitRangeEndValue(presenters.machiningTransmitRangValue(spcPriceSetModel.getEndTier()));//限制参考等级终点
        gradeIntentModel.setLimitRangEndBack(true);//是否无视终点设置回退
        // Only game 107 turns off the back-limit on the start of the range.
        gradeIntentModel.setLimitRangStarBack(spcPriceSetModel.getGameId() != 107);

        // The callback parameter shadows the field, so this.starModel is assigned explicitly to
        // remember the pick.
        starGradeDialog = GradeCheckDialog.build().setGradeIntentModel(gradeIntentModel).setMachGradeModel(starModel).addSuccessListener((GradeCheckDialog.GradeCheckClickListener<MachGradeModel>) (starModel, type) -> {
            this.starModel = starModel;
            //组合等级
            String combinValue = starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue();
            specInfoModel.setCheckCutValue(presenters.machiningResultGradeValue(combinValue));
            upListItemValue(cutItemClickPos, specInfoModel.getCheckCutValue());
            presenters.insertDfsForWz(adapter, gameInfoModels, spcPriceSetModel.getLevelType());
            // Game 107 with level type 15 recomputes the fee at once; every other case asks the
            // server for the tier first, and handleSpecialPriceTargetTie recomputes the fee when
            // the reply comes.
            if (spcPriceSetModel.getGameId() == 107 && spcPriceSetModel.getLevelType() == 15) {
                activity.TGCalFee();
            } else {
                presenters.http_SpecialPriceTargetTier(spcPriceSetModel.getId(), specInfoModel.getCheckCutValue(), SpecialGameInforFr.this);
            }
        });
        starGradeDialog.show(getAppFragmentManager(), "current");
    }

    //展示Edit弹窗
    private void showEditPop() {
        // The tapped row is captured here, so the keyboard callback below keeps updating this row.
        SpecialGameInfoModel model = gameInfoModels.get(cutItemClickPos);
        new SpecialTaskEditPop().setHead(model.getHeadStr()).setHint(model.getRightHint()).setInputMax(model.getMaxInput()).setInputMin(model.getMixInput()).setValue(model.getValue()).setKeyboardOnClick((SpecialTaskEditPop.MyKeyboardClickListener<String>) value -> {
            // Some headers store a formatted value, e.g. input "5" gives "铭文5级" and "1200" gives
            // "巅峰赛1200分", while the row itself always shows the raw input.
            if (Objects.equals(model.getHeadStr(), "铭文等级")) {
                specInfoModel.setMwdj("铭文" + value + "级");
            } else if (Objects.equals(model.getHeadStr(), "巅峰赛分数")) {
                specInfoModel.setDfsFen("巅峰赛" + value + "分");
            } else if (Objects.equals(model.getHeadStr(), "装备等级")) {
                specInfoModel.setZbdj(value);
            } else if (Objects.equals(model.getHeadStr(), "当前分数") || Objects.equals(model.getHeadStr(), "当前战力")) {
                specInfoModel.setCheckCutValue(value);
                presenters.http_SpecialPriceTargetTier(spcPriceSetModel.getId(), specInfoModel.getCheckCutValue(), SpecialGameInforFr.this);
            }
            upListItemValue(cutItemClickPos, value);
            activity.TGCalFee();
        }).show(getAppFragmentManager(), "showEditpop");
    }

    public void showPicker(String title, String item) {
        List<String> gradeList = presenters.getPickerList();
        // An empty value opens at index 0; a value missing from the list gives indexOf -1, which
        // is passed on unchanged.
        int position = TextUtils.isEmpty(item) ? 0 : gradeList.indexOf(item);
        ComTaskPop comTaskPop = new ComTaskPop().bulid(title, gradeList, position);
        comTaskPop.setPopClickListener((MyClickListener<String>) (item1, checkPosition) -> {
            if (comTaskPop.isVisible()) comTaskPop.dismissAllowingStateLoss();
            specInfoModel.setPaiType(item1);
            // Prefixes the rank type to the grade title only if it is not already contained, e.g.
            // type "T" and title "X" give "T X", so picking "T" again adds nothing.
            if (!specInfoModel.getGradeTitle().contains(specInfoModel.getPaiType())) {
                specInfoModel.setGradeTitle(specInfoModel.getPaiType() + " " + specInfoModel.getGradeTitle());
            }
            upListItemValue(cutItemClickPos, item1);
            activity.TGCalFee();
        });
        comTaskPop.show(getAppFragmentManager(), "");
    }

    @Override
    public void onGradePageResult(List<GameZoneServerListBean.ZoneListBean> areaZoneList, List<SpecialGameInfoModel> gameInfoModels, SpecialGamePresenters.GameInfoType type) {
        if (type == SpecialGamePresenters.GameInfoType.Type_ZoneDataSuc) {
            this.areaZoneList = areaZoneList;
        } else if (type == SpecialGamePresenters.GameInfoType.Type_PageDataSuc) {
            this.gameInfoModels = gameInfoModels;
            adapter.setLists(gameInfoModels, null);
        }
    }

    @Override
    public void complete(ObsResultBean resultBean) {
        // Dispatches on the request action; other actions are ignored, and any exception such as a
        // parse failure is printed and dropped.
        try {
            switch (resultBean.getAction()) {
                case "revision/SpecialPriceTargetTier"://发单换档
                    handleSpecialPriceTargetTie(resultBean);
                    break;
                case "revision/GameHeroes"://获取英雄数据
                    handleGameHeroes(resultBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发单换档结果处理
    private void handleSpecialPriceTargetTie(ObsResultBean resultBean) {
        BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(resultBean.getResult(), BasicsBean1.class);
        // Only return code 1 updates the title and fee; any other code leaves both as they were.
        if (basicsBean1.getReturnCode() == 1) {//成功
            //标题组合逻辑
            specInfoModel.setGradeTitle(presenters.combinationOrderTitle(spcPriceSetModel.getLevelType(), specInfoModel.getCheckCutValue(), basicsBean1.getResult(), specInfoModel.getPaiType()));
            activity.TGCalFee();
        }
    }

    //英雄数据展示
    private void handleGameHeroes(ObsResultBean resultBean) {
        AllHeroEntity model = GsonTools.changeGsonToBean(resultBean.getResult(), AllHeroEntity.class);
        // An unsuccessful, null or empty hero list opens no popup.
        if (model.getReturnCode() == 1 && model.getResult() != null && model.getResult().size() > 0) {
            List<String> heroList = model.getResult();
            // The popup is built on the first reply and later reused with the new list and the
            // saved selection.
            if (heroScreenPop == null) {
                heroScreenPop = new HeroScreenPop().build(heroList, specInfoModel.getCheckHeroValue(), "", specInfoModel.getCheckItemPos(), 1, null, "");
            } else {
                heroScreenPop.setCheckHeroName(heroList, specInfoModel.getCheckHeroValue(), specInfoModel.getCheckItemPos(), 1);
            }
            heroScreenPop.show(getAppFragmentManager(), "heroScreenPop");
        }
    }

    @Override
    public void error(ObsResultBean resultBean) {
    }

    @Subscriber(tag = "checkHero")
    private void heroClick(String model) {
        // Expects "name/index", e.g. "N/3" sets hero "N" and position 3; a message without "/" or
        // with a non-numeric index throws here.
        String[] split = model.split("/");
        LogUtil.e("checkHero:" + model);
        specInfoModel.setCheckItemPos(Integer.parseInt(split[1]));
        specInfoModel.setCheckHeroValue(split[0]);
        upListItemValue(cutItemClickPos, specInfoModel.getCheckHeroValue());
        activity.TGCalFee();
    }
}
