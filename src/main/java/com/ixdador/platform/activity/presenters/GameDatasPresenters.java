/*
 * Prepares cached tier and zone/server data for one game. Call setGameID first.
 * getGameZoneServerList then parses the cached zone JSON on an io thread, stores it, and calls
 * getGameDatas(0) on the main thread. getGameDatas matches GameID to fill the public current,
 * target and zone lists, applies per-game changes, and moves the default server to the front.
 * complete is set even when an exception is caught, so it only means the method finished, not that
 * the lists were filled. Callers read the public fields directly.
 */
package com.ixdador.platform.activity.presenters;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class GameDatasPresenters {
    /**
     * Matched against each bean's game id. Game 156 is handled differently: its tier data comes
     * from bean id 1560 or 1561, chosen by idx.
     */
    public int GameID;
    /**
     * Set true at the end of every getGameDatas run. Nothing in this class sets it back to false.
     */
    public boolean complete = false;
    public List<GameTierBean.TierListBean> currentDuanTierList;
    public List<GameTierBean.TierListBean> targetDuanTierList;
    public List<GameTierBean.TierListBean> cutLimitDuanTierList;
    public List<GameTierBean.TierListBean> targetLimitDuanTierList;
    public List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    /**
     * Filled by getGameZoneServerList. getGameDatas iterates it, so calling getGameDatas before
     * the subscription delivers fails inside the try and leaves areaZoneList unset.
     */
    private List<GameZoneServerListBean> gameZoneServerListBeans;
    private List<ItemHeroEntity> itemHeroEntities;
    private String TAG = "";

    /**
     * Each call returns a fresh instance, so no state is shared between screens.
     */
    public static GameDatasPresenters build() {
        return new GameDatasPresenters();
    }

    public GameDatasPresenters setTag(String tag) {
        this.TAG = tag;
        return this;
    }

    public GameDatasPresenters setGameID(int gameID) {
        this.GameID = gameID;
        return this;
    }


    public GameDatasPresenters getGameZoneServerList(CompositeDisposable mCompos) {
        // Observable.just reads the cached string at once on the calling thread. Only the Gson
        // parsing inside map runs on the io scheduler.
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, "")).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable lets the owner cancel delivery by clearing the
                        // composite, so onNext does not run after the owner has cleared it.
                        mCompos.add(d);
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        GameDatasPresenters.this.gameZoneServerListBeans = gameZoneServerListBeans;
                        // Always passes idx 0. To get the 1561 tier set for game 156, call
                        // getGameDatas(1) afterwards.
                        getGameDatas(0);
                    }

                    // On a parse failure nothing happens: the stored list keeps its previous value
                    // and getGameDatas is not called.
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
     * For game 156, idx 0 selects bean 1560 and idx 1 selects 1561. idx 1 also triggers the
     * single-level step for game 156.
     */
    public void getGameDatas(int idx) {

        try {
            // Games accepted by isOptGame get tier lists and zones. All other games get only
            // zones.
            if (Util.getInstance().isOptGame(GameID + "")) {
                // The same JSON is parsed twice so the current and target lists are separate
                // object graphs. The renames, level removals and level replacements below then
                // affect only one of them.
                List<GameTierBean> gameTierBeansCurrent = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, ""), GameTierBean.class);
                List<GameTierBean> gameTierBeansTarget = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, ""), GameTierBean.class);
                for (GameTierBean gameTierBean : gameTierBeansCurrent) {
                    // For game 156 the scan continues until the sub-id chosen by idx appears.
                    // Other games match on an equal id. The "!= 156" test stops a bean whose id is
                    // 156 itself from being used.
                    if ((GameID == 156 && idx == 0 && gameTierBean.getGameID() == 1560) || (GameID == 156 && idx == 1 && gameTierBean.getGameID() == 1561)) {
                        currentDuanTierList = gameTierBean.getTierList();
                        break;
                    } else if (GameID == gameTierBean.getGameID() && gameTierBean.getGameID() != 156) {
                        currentDuanTierList = gameTierBean.getTierList();
                        //王者荣耀：“最强王者”改名为“王者”
                        if (GameID == 107){

                            // Only the first tier with that name is renamed, because the loop
                            // stops after it.
                            for (GameTierBean.TierListBean beans:currentDuanTierList){
                                if (beans.getTierName().equals("最强王者")){
                                    beans.setTierName("王者");
                                    break;
                                }
                            }

                            break;
                        }


                        break;
                    }
                }
                for (GameTierBean gameTierBean : gameTierBeansTarget) {
                    if (GameID == gameTierBean.getGameID() && gameTierBean.getGameID() != 156) {
                        targetDuanTierList = gameTierBean.getTierList();
                        //王者荣耀：“最强王者”改名为“王者”
                        if (GameID == 107){

                            for (GameTierBean.TierListBean beans:targetDuanTierList){
                                if (beans.getTierName().equals("最强王者")){
                                    beans.setTierName("王者");
                                    break;
                                }
                            }

                            break;
                        }

                        break;
                    } else if ((GameID == 156 && idx == 0 && gameTierBean.getGameID() == 1560) || (GameID == 156 && idx == 1 && gameTierBean.getGameID() == 1561)) {
                        targetDuanTierList = gameTierBean.getTierList();
                        break;
                    }
                }
                //去掉‘0星’‘0钻’
                if (targetDuanTierList.size() != 0) {
                    for (int i = 0; i < targetDuanTierList.size(); i++) {
                        Iterator<GameTierBean.TierListBean.LevelListBean> levelList = targetDuanTierList.get(i).getLevelList().iterator();
                        while (levelList.hasNext()) {
                            GameTierBean.TierListBean.LevelListBean bean = levelList.next();
                            if (bean.getLevelName().equals("0星") || bean.getLevelName().equals("0钻")) {
                                levelList.remove();
                            }
                        }
                    }
                }
                //“传奇”/“传说”段位在我的段位中只保留一个同名等级
                if (GameID == 133 || (GameID == 156 && idx == 1)) {
                    if (currentDuanTierList.size() != 0) {
                        for (GameTierBean.TierListBean tierListBeans : currentDuanTierList) {
                            if (tierListBeans.getTierName().equals(GameID == 156 ? "传说" : "传奇")) {
                                List<GameTierBean.TierListBean.LevelListBean> levelListBeans = new ArrayList<>();
                                GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                                levelListBean.setLevelName((GameID == 156 ? "传说" : "传奇"));
                                levelListBeans.add(levelListBean);
                                tierListBeans.setLevelList(levelListBeans);
                                break;
                            }
                        }
                    }
                }

                // Only the first zone bean with a matching game id is used, because of the break.
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                    if (GameID == gameZoneServerListBean.getGameID()) {
                        areaZoneList = gameZoneServerListBean.getZoneList();
                        //时空裂隙
                        if (GameID == 239) {
                            if (gameZoneServerListBean.getGameMode().contains(",")) {
                                List<String> names = Arrays.asList("时空裂隙", "符文之地");
                                List<String> ids = Arrays.asList(gameZoneServerListBean.getGameMode().split(","));
                            }
                        }
                        //把“默认服”移到首位
                        for (GameZoneServerListBean.ZoneListBean zoneListBeans : areaZoneList) {
                            // Moves the first default-server entry in each zone to index 0. For
                            // [A, default, B], remove(1) returns the entry and add(0) gives
                            // [default, A, B]. The break stops the loop from meeting the entry
                            // again after the shift. The lists are changed in place, so
                            // gameZoneServerListBeans sees the new order too.
                            for (int i = 0; i < zoneListBeans.getServerList().size(); i++) {
                                if (zoneListBeans.getServerList().get(i).getServerName().equals("默认服")) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean defaultServerListBean = zoneListBeans.getServerList().remove(i);
                                    zoneListBeans.getServerList().add(0, defaultServerListBean);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            } else {

                // Applies the same zone lookup and default-server reordering as the branch above,
                // without the tier work.
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                    if (GameID == gameZoneServerListBean.getGameID()) {
                        areaZoneList = gameZoneServerListBean.getZoneList();
                        for (GameZoneServerListBean.ZoneListBean zoneListBeans : areaZoneList) {
                            for (int i = 0; i < zoneListBeans.getServerList().size(); i++) {
                                if (zoneListBeans.getServerList().get(i).getServerName().equals("默认服")) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean defaultServerListBean = zoneListBeans.getServerList().remove(i);
                                    zoneListBeans.getServerList().add(0, defaultServerListBean);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is only logged. Fields assigned before it keep their new values, and
            // complete is still set.
            LogUtil.e("获取段位区服数据错误" + e.getMessage());
        }
        complete = true;
    }


}
