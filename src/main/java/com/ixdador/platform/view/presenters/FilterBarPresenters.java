/*
 * Prepares the data for a game filter bar and hands it to a FilterBarView. getGameList reads the
 * cached game/zone/server JSON from SPHelper on an IO thread. It turns the list into a hot-games
 * header item followed by the games sorted by letter, each carrying search names and pinyin. The
 * finished model goes to the view on the main thread. getAreaList builds one game's zone list,
 * with catch-all zone and server entries of ID 0 inserted, and passes it straight to the view.
 * getSortValues maps a clicked sort option's view id to a display name and a sort key joined by
 * "&".
 */
package com.ixdador.platform.view.presenters;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameCheckModel;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.NewAreaModel;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.FilterBarView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

/**
 * Describe: 游戏Bar逻辑处理类
 */
public class FilterBarPresenters {


    /**
     * 获取游戏分区列表
     */
    public void getAreaList(FilterBarView view, List<GameZoneServerListBean> gameIDEntitys, String GameID) {
        // Runs on the caller's thread; the view gets the model before this method returns.
        NewAreaModel areaModel = new NewAreaModel();
        areaModel.setAreaZoneList(fillAreaDatas(gameIDEntitys,GameID));
        areaModel.setGameID(GameID);
        view.setAreaList(areaModel);
    }

    /**
     * 获取游戏列表
     */
    public void getGameList(CompositeDisposable compositeDisposable, FilterBarView view) {
        // Adding the subscription to the caller's disposable lets the caller cancel the work by
        // clearing it.
        compositeDisposable.add(
                Observable.fromCallable(() -> {
                            GameCheckModel gameCheckModel = new GameCheckModel();
                            // When nothing is cached, the default empty string is what gets
                            // parsed.
                            String strin = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList,"");
                            gameCheckModel.setGameZoneServerList(GsonTools.fromJsonArray(strin,GameZoneServerListBean.class));//获取区服列表
                            List<ItemEntity> gameEntities = new ArrayList<>();
                            // fillData also sets the popular list and the letters on the model, so
                            // it must run before the next line reads getPopularList().
                            List<ItemEntity> data = fillData(gameCheckModel);
                            // The header item has type 2 and carries the popular games. It is
                            // added before the sorted data, so it always stays first.
                            gameEntities.add(new ItemEntity("107", "", new ArrayList<>(), "\u70ed\u95e8\u6e38\u620f", null, null, "", 2, gameCheckModel.getPopularList(), null));
                            // Only the game items are sorted, by LettersComparator; the header is
                            // not included.
                            Collections.sort(data, new LettersComparator());
                            gameEntities.addAll(data);
                            gameCheckModel.setGameItemEntitys(gameEntities);
                            return gameCheckModel;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                gameCheckModel -> view.initGameScreenList(gameCheckModel),
                                throwable -> LogUtil.e("RxJava\u9519\u8bef: " + throwable)
                        )
        );
    }


    /**区服处理*/
    public List<GameZoneServerListBean.ZoneListBean> fillAreaDatas(List<GameZoneServerListBean> mGameEntities, String gameID) {
        List<GameZoneServerListBean.ZoneListBean> _AreaZoneList = new ArrayList<>();
        // A null or empty list gives an empty zone list.
        if (mGameEntities != null && mGameEntities.size() > 0) {
            for (GameZoneServerListBean mGameEntity : mGameEntities) {
                // The numeric game ID is compared as a string, so ID 12 matches "12". Only the
                // first matching game is used, because of the break below.
                if (Objects.equals(gameID, mGameEntity.getGameID() + "")) {
                    GameZoneServerListBean.ZoneListBean mZoneListBean = new GameZoneServerListBean.ZoneListBean();
                    mZoneListBean.setZoneName("\u5168\u90e8\u533a");
                    mZoneListBean.setServerList(new ArrayList<>());
                    mZoneListBean.setZoneID(0);
                    // The catch-all zone has ID 0 and an empty server list, and it is placed at
                    // index 0.
                    _AreaZoneList.add(mZoneListBean);
                    _AreaZoneList.addAll(mGameEntity.getZoneList());
                    for (GameZoneServerListBean.ZoneListBean mAreaZoneList : _AreaZoneList) {
                        // The catch-all zone is recognised by its name and skipped, since its
                        // server list is empty.
                        if (!Objects.equals("\u5168\u90e8\u533a", mAreaZoneList.getZoneName())) {
                            // Each real zone needs at least one server, or get(0) throws
                            // IndexOutOfBoundsException.
                            GameZoneServerListBean.ZoneListBean.ServerListBean mServerListBean = mAreaZoneList.getServerList().get(0);//ZoneList中的第一个ServerList
                            // A server with ID 0 and code "0" is put at index 0 only if the first
                            // server is not already the catch-all one, so it is not added again on
                            // a second call with the same beans.
                            if (!Objects.equals(mServerListBean.getServerName(), "\u5168\u90e8\u670d")) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean mServerListBean1 = new GameZoneServerListBean.ZoneListBean.ServerListBean();
                                mServerListBean1.setServerName("\u5168\u90e8\u670d");
                                mServerListBean1.setServerID(0);
                                mServerListBean1.setCode("0");
                                mAreaZoneList.getServerList().add(0, mServerListBean1);
                            } else {
                                // When a zone already starts with the catch-all server, the loop
                                // ends there and later zones are left as they are.
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return _AreaZoneList;
    }


    /**
     * 填充游戏列表数据
     */
    private List<ItemEntity> fillData(GameCheckModel mGameCheckModel) {
        List<GameEntity> PopularityEntitys = new ArrayList<>();
        List<ItemEntity> itemEntitys = new ArrayList<>();
        List<String> _LetterList = new ArrayList<>();

        // For each game: hot games (isHot == 1) go to the popular list, and every game becomes one
        // type-3 item.
        for (GameZoneServerListBean mGameZoneServerListBean : mGameCheckModel.getGameZoneServerList()) {
            if (mGameZoneServerListBean.getIsHot() == 1) {
                PopularityEntitys.add(new GameEntity(mGameZoneServerListBean.getGameName(), mGameZoneServerListBean.getGameID() + "", mGameZoneServerListBean.getICON()));
            }
            String _gameName = mGameZoneServerListBean.getGameName();//游戏名字
            List<String> _pingyinList = new ArrayList<>();           //多音字拼音集合
            List<String> _pingyinHeadList = new ArrayList<>();       //取每个数据拼音首字母
            List<String> _SearchNmeList = new ArrayList<>();         //搜索名字集合
            _SearchNmeList.add(_gameName);
            // Extra search names are added only when the field contains a comma: "a,b" adds "a"
            // and "b", but a single alias without a comma is ignored.
            if (mGameZoneServerListBean.getSearchName().contains(",")) {
                _SearchNmeList.addAll(Arrays.asList(mGameZoneServerListBean.getSearchName().split(",")));
            }
            String sbIndex = "";
            if (!_SearchNmeList.isEmpty()) {
                for (String s : _SearchNmeList) {
                    // For every name, one joined pinyin goes into the head list, and all candidate
                    // pinyins (for polyphonic characters) go into the pinyin list.
                    _pingyinHeadList.add(PinyinUtil.getPinYin(s));
                    _pingyinList.addAll(PinyinUtil.getPinYinList(s));
                }
            }
            if (!_pingyinList.isEmpty()) {
                // The index letter is the first character of the first pinyin of the game name,
                // which is always first in the search list. "wang" gives "W"; a digit fails the
                // A-Z match, which leaves sbIndex empty and adds no letter.
                String _headLetter = _pingyinList.get(0).substring(0, 1).toUpperCase();
                if (_headLetter.matches("[A-Z]")) {
                    sbIndex = _headLetter.toUpperCase();
                    if (!_LetterList.contains(sbIndex)) {
                        _LetterList.add(sbIndex);
                    }
                }
            }
            // The letter list is sorted and rebuilt on every game, so after the last game the
            // model holds every distinct letter in order. If no game yields a letter, setLetters
            // is never called.
            Collections.sort(_LetterList);
            ArrayList<HeroEntity> LetterList = new ArrayList<>();
            Collections.sort(_LetterList);
            for (String s : _LetterList) {
                LetterList.add(new HeroEntity(s, false));
                mGameCheckModel.setLetters(LetterList);
            }
            // Stores the game ID as a string, the names, the index letter and both pinyin lists,
            // with type 3 and no children.
            itemEntitys.add(new ItemEntity(mGameZoneServerListBean.getGameID() + "", _gameName, _SearchNmeList, sbIndex, _pingyinList, _pingyinHeadList, mGameZoneServerListBean.getICON(), 3, null, null));
        }
        // Set after the loop, so the popular list covers every game in the cache.
        mGameCheckModel.setPopularList(PopularityEntitys);
        return itemEntitys;
    }


    /**
     * Returns "name&value". For example, tv_price_rise gives its name followed by "&Price_ASC",
     * tv_moren gives its name followed by "&" with an empty value, and an unknown id gives just
     * "&".
     */
    public String getSortValues(int id){
        String sortName = "";
        String sortValue = "";

        switch (id) {
            case R.id.tv_price_rise:    //代练价格-升序
                sortName = "\u4ef7\u683c\u6700\u4f4e";
                sortValue = "Price_ASC";
                break;
            case R.id.tv_price_drop:    //代练价格-降序
                sortName = "\u4ef7\u683c\u6700\u9ad8";
                sortValue = "Price_DESC";
                break;
            case R.id.tv_check_drop:    //验收时间-升序
                sortName = "\u9a8c\u6536\u6700\u5feb";
                sortValue = "SettleHour_ASC";
                break;
            case R.id.tv_time_drop:     //总时限-降序
                sortName = "\u603b\u65f6\u9650\u6700\u957f";
                sortValue = "TimeLimit_DESC";
                break;
            case R.id.tv_deposit_rise:  //保证金-升序
                sortName = "\u4fdd\u8bc1\u91d1\u6700\u5c11";
                sortValue = "Ensure_ASC";
                break;
            case R.id.tv_interventional_rise: //介入率-升序
                sortName = "\u4ecb\u5165\u7387\u6700\u4f4e";
                sortValue = "PubCancelRate_ASC";
                break;
            case R.id.tv_moren:   //综合排序-默认为空，返回 ""
                sortName = "\u6392\u5e8f";
                sortValue = "";
                break;
            case R.id.rl_Price_Desc: //超级排序-降序
                sortName = "\u8d85\u7ea7\u6392\u5e8f";
                sortValue = "UnitPrice_DESC";
                break;

        }
        // The caller can split on "&" to get the display name and the sort key.
        sortName = sortName + "&" + sortValue;
        return sortName;
    }

}
