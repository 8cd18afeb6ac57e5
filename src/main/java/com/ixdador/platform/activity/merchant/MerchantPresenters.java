/*
 * Supports a merchant screen: it opens the release page with prefilled data, supplies the fixed
 * order-status filter list, and builds an A–Z indexed list of game modes. convertGameModes turns
 * server game data into hot entries followed by letter-sorted entries on an IO thread, marks each
 * mode that matches a quick-access game, and hands the merged list to a ConvertListener on the
 * main thread. refreshGameModes adds or removes one quick-access mode in the activity's modes
 * list, capped at four, and copies the new flag onto the matching adapter entries. The context,
 * ReleaseHttpPresenters and listener setters must be called before the methods that read those
 * fields.
 */
package com.ixdador.platform.activity.merchant;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.merchant.entity.AzItemEntity;
import com.ixdador.platform.activity.merchant.entity.ComposeGameModes;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderStatus;
import com.ixdador.platform.activity.merchant.entity.ServerGameMode;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.merchant.fragment.MerchantFragment;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.IntentEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CenterLayoutManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class MerchantPresenters {
    /**
     * Owned by the caller; convertGameModes and getGameZoneServerList add their subscriptions
     * here, so disposing it stops pending results from reaching listeners.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Read only by getGameZoneServerList, which checks it for null; convertGameModes takes its own
     * listener argument instead.
     */
    private ConvertListener convertListener;
    /**
     * Needed by the UseGamesEntity overload of startReleasePage; it stays null until
     * setReleaseHttpPresenters is called.
     */
    private ReleaseHttpPresenters httpPresenters;
    /**
     * Used to launch the page in the int overload of startReleasePage; set through setContext.
     */
    private Activity context;
    private MerchantFragment view;

    /**
     * Every call in this class passes type 1 to complete.
     */
    public interface ConvertListener<T>{
        void complete(List<T> listMap, int type);
        void error(String msg);
    }
    public MerchantPresenters(MerchantFragment view, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;this.view = view;
    }
    /**
     * Returns this so setters can be chained after construction.
     */
    public MerchantPresenters setConvertListener(ConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    /**
     * Leaves the view field null; only the other constructor sets it.
     */
    public MerchantPresenters(  CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public MerchantPresenters setReleaseHttpPresenters(ReleaseHttpPresenters httpPresenters) {
        this.httpPresenters = httpPresenters;
        return this;
    }

    public MerchantPresenters setContext(Activity context) {
        this.context = context;
        return this;
    }

    /**
     * 指定游戏发布跳转
     * @param isTraning  1 代练 2 陪练
     */
    public void startReleasePage(int type, int isTraning) {
        // The preference key depends on isTraning: 1 reads "task_chek_gameid", any other value
        // reads the "_for_pei" key; 107 is returned when nothing is stored.
        int defaultInt = SPHelper.getDefaultInt(MyApplication.getContext(), isTraning == 1 ? "task_chek_gameid" : "task_chek_gameid_for_pei", 107);
        IntentEntity intententity = new IntentEntity().setType(type).setOrderType(isTraning).setGameID(defaultInt);

        // Publish type is derived from type: 101 gives 1, 102 gives 2, and any other value gives
        // 3.
        intententity.setPubType(type == 101 ? 1 : type == 102 ? 2 : 3);
        // Requires setContext first; with a null context this line throws a NullPointerException.
        context.startActivity(new Intent(context, SugPriceActivity.class).putExtra("intententity", intententity).putExtra("type", 11));
    }

    /**
     * Opens the same release page, prefilled from a chosen game mode with publish type 4, and then
     * records a statistic through httpPresenters, which must already be set.
     */
    public void startReleasePage(Activity activity,UseGamesEntity item,int type) {
        Intent intent = new Intent();
        intent.setClass(activity , SugPriceActivity.class);
        intent.putExtra("type", 11);
        IntentEntity entity = new IntentEntity();

        // type 2 forces 101; otherwise the result is 102 when Util reports isOptGame for the game
        // id and the game type id is not 14, and 103 in every other case.
        if (type == 2) {//陪练快捷克隆
            entity.setType(101);
        } else {
            entity.setType(Util.getInstance().isOptGame(item.getGameid() + "") && item.getGametypeId()!=14  ? 102 :  103);
        }
        entity.setPubType(4);
        // Training type 3 becomes order type 2 and any other value becomes 1, matching the 1/2
        // convention described on the other overload.
        entity.setOrderType(item.getTrainingType() == 3?2:1).setGamesEntity(item).setGameID(item.getGameid());
        intent.putExtra("intententity", entity);
        activity.startActivity(intent);
        // Sent after startActivity with the arguments (4, 1); a null httpPresenters throws here,
        // after the page has already been launched.
        httpPresenters.VendorBillChannelStatisticsSave(4, 1);
    }

    /**
     * A new list is built on each call, and each entry pairs a status with a cancel status; the
     * first entry (0, 0) stands for all statuses, and the last two use cancel statuses 11 and 14.
     */
    public List<MerchantOrderStatus> getOrderStatus() {
        List<MerchantOrderStatus> list = new ArrayList<>();
        list.add(new MerchantOrderStatus().setName("全部状态").setCancelStatus(0).setStatus(0));
        list.add(new MerchantOrderStatus().setName("正在代练").setCancelStatus(0).setStatus(12));
        list.add(new MerchantOrderStatus().setName("等待验收").setCancelStatus(0).setStatus(13));
        list.add(new MerchantOrderStatus().setName("订单异常").setCancelStatus(0).setStatus(14));
        list.add(new MerchantOrderStatus().setName("锁定订单").setCancelStatus(0).setStatus(15));
        list.add(new MerchantOrderStatus().setName("申请撤销中").setCancelStatus(11).setStatus(16));
        list.add(new MerchantOrderStatus().setName("仲裁介入中").setCancelStatus(14).setStatus(0));
        return list;
    }

    /**
     * Appends one AzItemEntity to list for each ResultDTO. With index 0 each entry gets the
     * section label "热门游戏" and no search keys; with any other index it gets pinyin search keys,
     * and its first letter is added to letterList once.
     */
    private void setAzItemEntity(List<String> letterList, List<AzItemEntity> list, List<ServerGameMode.ResultDTO> temList, List<UseGamesEntity> fastGames, int index) {
        for (ServerGameMode.ResultDTO bean : temList) {
            String sSortLetters = ""; // 首字母集合提取 如果有多个取第一个
            List<String> fullPinyinSearch = new ArrayList<>();
            List<String> polyphoneSearch = new ArrayList<>();
            List<String> sAliasList = new ArrayList<>();
            final String s = bean.getGame();
             if (index==0){
                sSortLetters = "热门游戏";
            }else {
                // The alias list holds only the game name, so the loop below runs exactly once.
                sAliasList.add(s);
                //别名  多音字匹配、全拼匹配
                if (!sAliasList.isEmpty()) {
                    for (String sAlias : sAliasList) {
                        //全拼匹配
                        fullPinyinSearch.add(PinyinUtil.getPinYin(sAlias));
                        //多音字匹配
                        polyphoneSearch.addAll(PinyinUtil.getPinYinList(sAlias));
                    }
                }
                //取出游戏别名字符排序
                if (!polyphoneSearch.isEmpty()) {
                    // The sort letter is the first character of the first polyphone reading,
                    // uppercased. Example: a reading starting with "w" gives "W". A first
                    // character outside A–Z leaves sSortLetters empty and adds nothing to
                    // letterList.
                    String nameFirstLetter = polyphoneSearch.get(0).substring(0, 1).toUpperCase();
                    if (nameFirstLetter.matches("[A-Z]")) {
                        sSortLetters = nameFirstLetter.toUpperCase();
                        if (!letterList.contains(sSortLetters)) {
                            letterList.add(sSortLetters);

                        }
                    }
                }
            }
            ComposeGameModes gameMode = new ComposeGameModes();
            // getTbGameGroupModelList must not be null. Groups with isTrusteeship 1 fill the
            // trusteeship head and list, and all others fill the ordinary head and list.
            if (bean.getTbGameGroupModelList().size() > 0) {
                for (ServerGameMode.ResultDTO.TbGameGroupModelListDTO item : bean.getTbGameGroupModelList()) {
                    if (item.getIsTrusteeship() == 1) {//托管
                        ArrayList<UseGamesEntity> list2 = new ArrayList<>();
                        setFastGamesEntity(list2,item,fastGames);
                        gameMode.setTrusteeshipHead(item.getGame()).setTrusteeshiplist(list2).setIsHot(bean.getIsHot());
                    }else {//普通
                        ArrayList<UseGamesEntity> list2 = new ArrayList<>();
                        setFastGamesEntity(list2,item,fastGames);
                        gameMode.setOrdinaryHead(item.getGame()).setOrdinaryList(list2).setIsHot(bean.getIsHot());
                    }
                }
            }
            // Bundles the display name, search keys, section letter and grouped modes that the
            // indexed list and fuzzy search read.
            AzItemEntity mAzItem = new AzItemEntity()
                    .setmValue(s)
                    .setmAlias(sAliasList)
                    .setmFuzzySearchKey(polyphoneSearch)
                    .setmFullPinySearchKey(fullPinyinSearch)
                    .setmSortLetters(sSortLetters)
                    .setComposeGameMode(gameMode);
            list.add(mAzItem);

        }
    }
    /**
     * Returns true when all four fields match: game id, game type id against level type,
     * trusteeship flag and training type.
     */
    private boolean CompareDifferent(UseGamesEntity user , ServerGameMode.ResultDTO.TbGameGroupModelListDTO.MerchantOrderGameTypeListDTO desc){
        return user.getGameid() == desc.getGameID()
                && user.getGametypeId() == desc.getLevelType()
                && user.getIsTrusteeship() == desc.getIsTrusteeship()
                && user.getTrainingType() == desc.getTrainingType();
    }

    /**
     * The same four-field match between two entities, used to find one mode across the modes list
     * and the adapter lists.
     */
    private boolean CompareDifferent(UseGamesEntity user , UseGamesEntity desc){
        return user.getGameid() == desc.getGameid()
                && user.getGametypeId() == desc.getGametypeId()
                && user.getIsTrusteeship() == desc.getIsTrusteeship()
                && user.getTrainingType() == desc.getTrainingType();
    }

    /**
     * Adds one UseGamesEntity per game type in the group. fastGame is true when any fastGames
     * entry matches, and a null or empty fastGames leaves every entry false.
     */
    private void setFastGamesEntity(List<UseGamesEntity> list,ServerGameMode.ResultDTO.TbGameGroupModelListDTO grouplist,List<UseGamesEntity> fastGames) {
        for (ServerGameMode.ResultDTO.TbGameGroupModelListDTO.MerchantOrderGameTypeListDTO gametype :  grouplist.getMerchantOrderGameTypeList()) {
            boolean has = false;

            if (fastGames != null && fastGames.size()>0 ) {
                for ( UseGamesEntity item : fastGames) {
                    if (CompareDifferent(item,gametype) ) {
                        has = true;
                    }
                }
            }

            list.add(new UseGamesEntity().setGamename(gametype.getGame()).setGameid(gametype.getGameID())
                    .setGametypeId(gametype.getLevelType()).setIcon(gametype.getPic())
                    .setTrainingType(gametype.getTrainingType()).setIsTrusteeship(gametype.getIsTrusteeship()).setFastGame(has)
                    .setGametype(gametype.getLevelTypes()));
        }
    }

    /**
     * The work runs on an IO thread and indexTitles is filled in place: letters are collected,
     * sorted, and "热" is put at index 0. Each call inserts another "热" at the front. The second
     * pass covers the whole input, so hot games appear both in the hot section and again under
     * their own letter.
     */
    public void convertGameModes(ConvertListener convertListener, List<ServerGameMode.ResultDTO> obj, List<UseGamesEntity> fastGames, List<String> indexTitles){

        Observable.just(obj)
                .map(new Function<List<ServerGameMode.ResultDTO>, List<AzItemEntity>>() {
                    @Override
                    public List<AzItemEntity> apply(List<ServerGameMode.ResultDTO> b) throws Exception {
                        List<AzItemEntity> otherGames = new ArrayList<>();
                        ArrayList<AzItemEntity> hotGames = new ArrayList<>();
                        List<ServerGameMode.ResultDTO> hotTemList = new ArrayList<>();
                        if (fastGames !=null && fastGames.size() > 0) {
                            for (UseGamesEntity item : fastGames) {
                                // Logs each quick-access entry with its name, type, 陪 or 代 for
                                // training type 3 or any other value, and 托 or 普 for the
                                // trusteeship flag.
                                LogUtil.e(item.getGamename() + "\t" + item.getGametype()+"\t"+ ( item.getTrainingType()==3?"陪":"代" )+"\t"+(item.getIsTrusteeship() ==1?"托":"普")+"\t是否选中") ;
                            }
                        }

                        for (ServerGameMode.ResultDTO bean : b) {
                            if (bean.getIsHot() == 1) {
                                hotTemList.add(bean);
                            }
                        }

                        // The hot pass uses index 0, so it adds no letters; only the full pass
                        // with index 1 fills indexTitles.
                        setAzItemEntity(indexTitles,hotGames,hotTemList,fastGames,0);
                        setAzItemEntity(indexTitles,otherGames,b,fastGames,1);


                        // Letters are sorted before "热" is inserted so the hot index stays first;
                        // for example [W, A] becomes [A, W] and then [热, A, W]. Hot entries keep
                        // their server order and are placed ahead of the letter-sorted entries.
                        Collections.sort(indexTitles);
                        indexTitles.add(0,"热");
                        Collections.sort(otherGames, new LettersComparator());
                        otherGames.addAll(0 , hotGames);
                        return otherGames;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AzItemEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets the owner cancel delivery by clearing the shared
                        // composite.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<AzItemEntity> azItemEntities) {

                        // Runs on the main thread because of observeOn, so the listener can touch
                        // views directly.
                        convertListener.complete(azItemEntities,1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown during the mapping step arrives here, and only its
                        // message is passed on.
                        convertListener.error(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * add 1 removes the item from the activity's quick-access modes, and any other value adds it.
     * The result codes are 1 for a change, 2 when four modes already exist, and 3 when there is
     * nothing to remove. Both schedulers are the main thread, so the activity's lists and adapters
     * are changed on the UI thread.
     */
    public void refreshGameModes(AllReleaseModeAc activity, UseGamesEntity item, int add) {

        Observable.just("").map(new Function<String, Integer>() {
            @Override
            public Integer apply(String integer) throws Exception {
                int result = 0;
                if (add == 1) {
                    // Removes every matching entry through the iterator, which avoids a
                    // ConcurrentModificationException. result is 1 whenever the list was
                    // non-empty, even if nothing matched.
                    if (activity.modes.size() > 0) {
                        activity.reverse = true;
                        item.setFastGame(false);
                        for (Iterator<UseGamesEntity> iterator = activity.modes.iterator(); iterator.hasNext();) {
                            UseGamesEntity items = iterator.next();
                            if (CompareDifferent(item,items)) {
                                   iterator.remove();
                            }
                        }
                        result = 1;
                    } else {
                        result = 3;
                    }

                } else {
                    // The limit is four: with three modes the add goes ahead and makes four, and
                    // with four the result is 2. A new entity copied field by field is stored, not
                    // item itself.
                    if (activity.modes.size() < 4) {
                        activity.reverse = true;
                        item.setFastGame(true);
                        activity.modes.add(new UseGamesEntity().setFastGame(true).setIcon(item.getIcon()).setGameid(item.getGameid())
                                .setGametype(item.getGametype()).setGamename(item.getGamename()).setIsTrusteeship(item.getIsTrusteeship()).setTrainingType(item.getTrainingType())
                                .setGametypeId(item.getGametypeId()));
                        result = 1;
                    } else {
                        result = 2;
                    }
                }
                // Copies the item's new flag onto every matching entry in both the ordinary and
                // trusteeship lists, so the full list shows the same state as modes. Both lists
                // must not be null.
                if (result == 1) {
                    for (AzItemEntity mm : activity.azGameModeAdapter.getDataList()) {
                        if (mm.getComposeGameMode().getOrdinaryList().size() > 0) {
                            for (UseGamesEntity kk : mm.getComposeGameMode().getOrdinaryList()) {
                                if (CompareDifferent(item,kk)) {
                                    kk.setFastGame(item.isFastGame());
                                }
                            }
                        }
                        if (mm.getComposeGameMode().getTrusteeshiplist().size() > 0) {
                            for (UseGamesEntity nn : mm.getComposeGameMode().getTrusteeshiplist()) {
                                if (CompareDifferent(item,nn)) {
                                    nn.setFastGame(item.isFastGame());
                                }
                            }
                        }
                    }
                }
                return result;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Only result 1 shows the hint and refreshes the three adapters; 2 shows
                        // the four-mode toast, and 3 does nothing.
                        if (integer == 1 ) {
                            activity.showAddHint();
                            activity.smallAdapter.notifyDataSetChanged();
                            activity.dragRecyAdapter.notifyDataSetChanged();
                            activity.azGameModeAdapter.notifyDataSetChanged();
                        }else if (integer==2){
                            ToastUtils.showShort("最多只能添加4个游戏模式");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Passes straight through to the layout manager's smooth scroll with the given state and
     * position.
     */
    public void recyToCenterPos(CenterLayoutManager linearLayoutManager, RecyclerView recyclerView, RecyclerView.State state, int pos) {

        linearLayoutManager.smoothScrollToPosition(recyclerView, state, pos);
    }

    /**
     * Reads the cached zone and server JSON from preferences (empty string by default), parses it
     * on an IO thread, and delivers the list to the convertListener field on the main thread; when
     * that field is null the result is dropped.
     */
    public void getGameZoneServerList() {
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String json) throws Exception {
                        // A parsing exception thrown here goes to onError and reaches the listener
                        // as a message.
                        List<GameZoneServerListBean> serverListBeans = GsonTools.fromJsonArray(json, GameZoneServerListBean.class);

                        return serverListBeans;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (convertListener!=null) {
                            convertListener.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> strings) {
                        if (convertListener!=null) {
                            convertListener.complete(strings,1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
