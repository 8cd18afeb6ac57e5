/*
 * Loads stored rank data for one game on a background thread, packs it into a MachGradeModel and
 * reports each result to the listener on the main thread, tagged with a GradeType. The listener
 * must be set through addDatasSucListener before getCacheGradeList or filterRangeForGradeValue
 * report a result. getCacheGradeList reads the row, picks the first upper grade and filters the
 * child tiers. filterRangeForGradeValue then applies the start and end limit values from
 * GradeIntentModel to the same model, giving the clickable upper-grade range and the default
 * parent and child positions. Both loads add their subscriptions to one CompositeDisposable, which
 * clearDisposables empties.
 */
package com.ixdador.platform.view.newdialog.presenters;

import android.text.TextUtils;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.entity.GameGradeDBModel;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

public class GradeCheckPresenters {
    /**
     * Holds the subscriptions from both loading methods so clearDisposables can cancel any that
     * are still running.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Raw-typed, so results reach it unchecked; it is set through addDatasSucListener, which takes
     * a MachGradeModel listener.
     */
    public GradePageListener listener;


    /**
     * The same values tag results sent to the listener and also give the page type, since
     * Type_PageStar and Type_PageEnd are compared against GradeIntentModel.getPageType().
     */
    public enum GradeType {
        //type=0 数据加载成功; type=1 数据设置完成; type=2 数据异常;
        Type_DataSuc,Type_DataSet,Type_DataErr,
        //type=3 当前界面为上等级；type=4 当前界面为下等级;
        Type_PageStar,Type_PageEnd,
        //type=5 弹框要关闭;
        Type_PageClose
    }
    public interface GradePageListener<T> { void onGradePageResult(T data, GradeType type); }
    /**
     * Both the item and ll_close ids report Type_PageClose with null data; clicks on any other
     * view are ignored.
     */
    public void handleVieClick(View v) {
        switch (v.getId()) {
            case R.id.item:
            case R.id.ll_close: listener.onGradePageResult(null,GradeType.Type_PageClose); break; }
    }

    /**
     * 获取缓存数据
     */
    public void getCacheGradeList(GradeIntentModel intentModel) {
        // If no row is stored, gradeDBModel is null and the callable throws. The same happens when
        // the upper-grade list is empty. In both cases the listener gets Type_DataErr with a model
        // that only carries the game id.
        Observable<MachGradeModel> observable = Observable.fromCallable(() -> {
            MachGradeModel machGradeModel = new MachGradeModel();
            machGradeModel.setGameID(intentModel.getGameId());

            // The row is looked up by game id together with grade type, so a game stored under a
            // different grade type yields no row here.
            GameGradeDBModel gradeDBModel = GradeDbDatasUtil.getInstance().getGameGradeDBModel(intentModel.getGameId(), intentModel.getGradeType());
            List<String> supGradeList = GsonTools.fromJsonArray(gradeDBModel.getSup_grade_gson(),String.class);
            machGradeModel.setSupGradeList(supGradeList);

            // The first upper grade is selected by default, and the filter below matches tiers
            // against this value.
            machGradeModel.getGradeCheckModel().setSupCheckPos(0).setSupCheckValue(supGradeList.get(0));

            // Only the list for the current page is parsed, from the initial-grade JSON on the
            // start page and from the target-grade JSON otherwise; the other list is left as the
            // model holds it.
            if (intentModel.getPageType() == GradeType.Type_PageStar)
                machGradeModel.setSecondListStar(GsonTools.fromJsonArray(gradeDBModel.getInitial_grade_gson(), GameTierBean.TierListBean.class));
            else
                machGradeModel.setSecondListEnd(GsonTools.fromJsonArray(gradeDBModel.getTarget_grade_gson(),GameTierBean.TierListBean.class));

            // Must run after the selected upper grade is set, because it filters by that value and
            // reads the list chosen by page type.
            setFilterSecendList(machGradeModel, intentModel);

            return machGradeModel;
        });

        // The callable runs on the io scheduler and the listener is called on the main thread.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            listener.onGradePageResult(result, GradeType.Type_DataSuc);
        }, throwable -> {
            // 处理异常
            MachGradeModel errModel = new MachGradeModel();
            errModel.setGameID(intentModel.getGameId());
            listener.onGradePageResult(errModel, GradeType.Type_DataErr);
            LogUtil.e("RxJava错误: " + throwable);
        }));
    }

    /**
     * 插入过滤带限制的
     */
    public void filterRangeForGradeValue(MachGradeModel machGradeModel, GradeIntentModel intentModel){
        // Steps run in order: setSupClickRang fills supClickRang and may move the selection, and
        // setSecendRangPos then reads that range through getRangSecendList, first for the start
        // limit and then for the end limit.
        Observable<MachGradeModel> observable = Observable.fromCallable(() -> {
            setSupClickRang(machGradeModel,intentModel);
            setSecendRangPos(machGradeModel,intentModel,1);
            setSecendRangPos(machGradeModel,intentModel,2);
            return machGradeModel;
        });
        compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            listener.onGradePageResult(result, GradeType.Type_DataSet);
        }, throwable -> {
            // 处理异常
            listener.onGradePageResult(machGradeModel, GradeType.Type_DataErr);
            LogUtil.e("RxJava错误: " + throwable);
        }));
    }

    /**
     * Keeps each tier of the page's list whose name contains the selected upper grade. The match
     * is a substring test, so a selected value "A" keeps both "A1" and "A2". For game 126 with
     * "七阶" selected, tiers containing "巅峰" are dropped.
     */
    public void setFilterSecendList(MachGradeModel machGradeModel,GradeIntentModel intentModel){
        List<GameTierBean.TierListBean> filterSecondList = new ArrayList<>();
        // The raw List is cast back to TierListBean item by item below.
        List secondList = intentModel.getPageType() == GradeType.Type_PageStar ? machGradeModel.getSecondListStar():machGradeModel.getSecondListEnd();
        String supCheckValue = machGradeModel.getGradeCheckModel().getSupCheckValue();
        for (int i = 0; i < secondList.size(); i++) {
            GameTierBean.TierListBean bean = (GameTierBean.TierListBean) secondList.get(i);
            String tierName = bean.getTierName();
            if (tierName.contains(supCheckValue)){
                if (intentModel.getGameId() == 126){
                    //若为七阶，不展示巅峰等级
                    if (supCheckValue.equals("七阶")){
                        if (!tierName.contains("巅峰")){
                            filterSecondList.add(bean);
                        }
                    }else {
                        filterSecondList.add(bean);
                    }
                }else{
                    filterSecondList.add(bean);
                }
            }
        }
        machGradeModel.setFilterSecondList(filterSecondList);
    }

    /**
     * 获取上限或下限的子级列表
     * @param rangeType = 1上限；rangeType = 2下限;
     */
    public List<GameTierBean.TierListBean> getRangSecendList(GradeType dataType, int rangeType,MachGradeModel machGradeModel){
        List<GameTierBean.TierListBean> filterSecondList = new ArrayList<>();
        List<GameTierBean.TierListBean> secondList = dataType == GradeType.Type_PageStar ? machGradeModel.getSecondListStar():machGradeModel.getSecondListEnd();
        List<String> rangCheckList = machGradeModel.getGradeRangeModel().getSupClickRang();
        String valueRang = rangeType == 1 ? rangCheckList.get(0):rangCheckList.get(rangCheckList.size()-1);
        for (int i = 0; i < secondList.size(); i++) {
            GameTierBean.TierListBean bean = secondList.get(i);
            String tierName = bean.getTierName();
            if (tierName.contains(valueRang)){
                filterSecondList.add(bean);
            }
        }
        return filterSecondList;
    }

    /** 返回rankValue中包含的首个上级等级的位置，没有则返回0 */
    private int getSupPos(List<String> supGradeList, String rankValue) {
        for (int i = 0; i < supGradeList.size(); i++) {
            String supGradeName = supGradeList.get(i);
            if (rankValue.contains(supGradeName)) return i;
        }
        return 0;
    }

    /**
     * 根据上下限制值计算可点击的上级等级范围，存在起始限制时默认选中起始等级
     */
    private void setSupClickRang(MachGradeModel machGradeModel, GradeIntentModel intentModel){
        String rankStarGrade = intentModel.getLimitRangeStarValue();
        String rankEndGrade = intentModel.getLimitRangeEndValue();

        int pos_Star = -1;
        int pos_end = -1;

        List<String> rangList = new ArrayList<>();
        for (int i = 0; i < machGradeModel.getSupGradeList().size(); i++) {
            String supGrade = machGradeModel.getSupGradeList().get(i);
            if (rankStarGrade.contains(supGrade)||(TextUtils.isEmpty(rankStarGrade)&&pos_Star == -1)) pos_Star = i;
            if (pos_Star != -1 && pos_end == -1) rangList.add(supGrade);
            if (rankEndGrade.contains(supGrade)) pos_end = i;
        }

        machGradeModel.getGradeRangeModel().setSupRangePosStar(pos_Star);
        machGradeModel.getGradeRangeModel().setSupRangePosEnd(pos_end);
        machGradeModel.getGradeRangeModel().setSupClickRang(rangList);

        // When a start grade was found, the selection moves to it and the filtered child list is
        // rebuilt to match.
        if (pos_Star != -1) {
            machGradeModel.getGradeCheckModel().setSupCheckPos(pos_Star);
            machGradeModel.getGradeCheckModel().setSupCheckValue(machGradeModel.getSupGradeList().get(pos_Star));
            setFilterSecendList(machGradeModel,intentModel);
        }
    }

    /**
     * 根据上下限制值设置子级列表的默认选中位置
     */
    private void setSecendRangPos(MachGradeModel machGradeModel,GradeIntentModel intentModel,int secendType){
        int gameId = intentModel.getGameId();
        GradeType pageType = intentModel.getPageType();
        //1为上等级；2为下等级；
        String gradeName = secendType == 1 ? intentModel.getLimitRangeStarValue() :intentModel.getLimitRangeEndValue();

        machGradeModel.getGradeRangeModel().setLimitRangEndBack(intentModel.isLimitRangEndBack());
        machGradeModel.getGradeRangeModel().setLimitRangStarBack(intentModel.isLimitRangStarBack());

        //游戏239上等级为大师时需特殊处理
        boolean AnYi = machGradeModel.getGameID() == 239&&secendType == 1&&gradeName.contains("大师");

        // This path needs a space in the limit and a non-empty click range; otherwise the else
        // branch handles empty or single-word limits.
        if (gradeName.contains(" ")&&machGradeModel.getGradeRangeModel().getSupClickRang()!=null&&machGradeModel.getGradeRangeModel().getSupClickRang().size()>0){
            String[] basicRankArr = gradeName.split(" ");
            String rankBasic = basicRankArr[0];//段位
            String rankSecond = basicRankArr[1];//阶位或星级
            List<GameTierBean.TierListBean> rangSecendList = getRangSecendList(pageType,secendType,machGradeModel);
            for (int i = 0; i < rangSecendList.size(); i++) {
                GameTierBean.TierListBean tierListBean = rangSecendList.get(i);
                // The tier name must equal rankBasic exactly, and the stored parent position is
                // the index within the filtered range list, not within the full tier list.
                if (rankBasic.equals(tierListBean.getTierName())){
                    if (secendType == 1) machGradeModel.getGradeRangeModel().setSecParentRangePosStar(i);
                    else machGradeModel.getGradeRangeModel().setSecParentRangePosEnd(i);

                    //走到这里，就要去设置具体的子集rank值了
                    String gameMaxGradeTitle = Util.getInstance().getGameMaxGradeTitle(gameId);;
                    //游戏156且等级类型不为2时不使用最高等级标题
                    if (gameId == 156&&intentModel.getGradeType() != 2) gameMaxGradeTitle = "";

                    //下等级界面中上限为王者
                    boolean isKing = pageType == GradeType.Type_PageEnd && gameId == 107 && Objects.equals(rankBasic, "王者")&&secendType == 1;
                    //仅游戏107
                    if (gameId == 107&&!Objects.equals(rankBasic, "王者")&& Objects.equals(rankSecond, "0星")) {
                        // This sets the child position for the current limit type to 0, then
                        // stops.
                        if (secendType == 1) machGradeModel.getGradeRangeModel().setSecChildRangePosStar(0);
                        else machGradeModel.getGradeRangeModel().setSecChildRangePosEnd(0);
                        return;
                    }
                    //上等级界面：最高等级直接选中首位
                    if (pageType == GradeType.Type_PageStar&&!TextUtils.isEmpty(gameMaxGradeTitle)&&rankBasic.contains(gameMaxGradeTitle)){
                        machGradeModel.getGradeRangeModel().setSecChildRangePosStar(0);
                        return;
                    }
                    // Finds the level whose name equals rankSecond. On the start side, AnYi moves
                    // it 3 places and isKing moves it 1 place, but only while the new index stays
                    // inside the level list. Example: with 6 levels, j=2 becomes 5 under AnYi, but
                    // j=3 stays 3 because 6 is out of range.
                    for (int j = 0; j < rangSecendList.get(i).getLevelList().size(); j++) {
                        String levelName = rangSecendList.get(i).getLevelList().get(j).getLevelName();
                        if (rankSecond.equals(levelName)){
                            //上下类型处理
                            if (secendType == 1){
                                if (AnYi){//默认位置后移3位
                                    if (j+3 < rangSecendList.get(i).getLevelList().size())
                                        machGradeModel.getGradeRangeModel().setSecChildRangePosStar(j+3);
                                    else
                                        machGradeModel.getGradeRangeModel().setSecChildRangePosStar(j);
                                }else if (isKing){//默认位置后移1位
                                    if (j+1 < rangSecendList.get(i).getLevelList().size())
                                        machGradeModel.getGradeRangeModel().setSecChildRangePosStar(j+1);
                                    else
                                        machGradeModel.getGradeRangeModel().setSecChildRangePosStar(j);
                                }else{
                                    machGradeModel.getGradeRangeModel().setSecChildRangePosStar(j);
                                }
                            }else
                                machGradeModel.getGradeRangeModel().setSecChildRangePosEnd(j);
                            return;
                        }
                    }
                    // Stops after the first matching parent even when no level matched, leaving
                    // that side's child position unchanged.
                    return;
                }
            }
        }else{
            //上等级为最高等级或没有限制值时选中首位；下等级没有限制值时选中末尾
            String gameMaxGradeTitle = Util.getInstance().getGameMaxGradeTitle(gameId);
            //游戏156且等级类型不为2时不使用最高等级标题
            if (gameId == 156&&intentModel.getGradeType() != 2) gameMaxGradeTitle = "";
            // Start side: an empty limit, or one equal to the max-grade title, selects parent 0
            // and child 0.
            if (secendType == 1&&(gameMaxGradeTitle.equals(gradeName)||TextUtils.isEmpty(gradeName))){
                machGradeModel.getGradeRangeModel().setSecParentRangePosStar(0);
                machGradeModel.getGradeRangeModel().setSecChildRangePosStar(0);
            }
            if (secendType == 2&&TextUtils.isEmpty(gradeName)){
                // End side with an empty limit: the child position is set to the level count of
                // the first range tier, one past its last index. Example: 5 levels gives 5.
                int startSize = getRangSecendList(pageType,secendType,machGradeModel).get(0).getLevelList().size();
                machGradeModel.getGradeRangeModel().setSecParentRangePosEnd(0);
                machGradeModel.getGradeRangeModel().setSecChildRangePosEnd(startSize);
            }
        }
    }


    /**
     * clear, unlike dispose, cancels the current subscriptions but still lets later loads add new
     * ones.
     */
    public void clearDisposables() { if (compositeDisposable != null && !compositeDisposable.isDisposed()) { compositeDisposable.clear(); } }
    /**
     * Returns this so the call can be chained after construction.
     */
    public GradeCheckPresenters addDatasSucListener(GradePageListener<MachGradeModel> listener) { this.listener = listener; return GradeCheckPresenters.this; }
}
