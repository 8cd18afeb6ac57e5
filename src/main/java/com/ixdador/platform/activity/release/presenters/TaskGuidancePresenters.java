/*
 * Builds a ReleaseIntentEntity for ReleaseOrderActivity and fills it with a server-recommended
 * price before it leaves. setIntentReuslt copies fields from an existing order and guidance
 * result, derives the titles, and calls getCashList. getCashList loads the cached zone and server
 * list, then calls RecommendPrice, which goes through GetHttpDG. With requestType 1 the result
 * opens ReleaseOrderActivity, either directly or when pageType is 102 after
 * GetPubOrderPriceCopyWritingInfo and GetHttp. setLolRelInGoodOrder uses requestType 2 instead,
 * and the updated entity is posted on EventBus. setCompositeDisposable must be called before any
 * request, because every onSubscribe adds to that shared container.
 */
package com.ixdador.platform.activity.release.presenters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.order.neworderdetail.entity.TaskGuieanceEntity;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.MerchantPriceList;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TaskGuidancePresenters {

    /**
     * Holds every subscription made here; it is null until setCompositeDisposable is called, so
     * onSubscribe would fail without it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The single entity that each step mutates; it is finally sent as the "releaseIntent" extra or
     * posted as an event.
     */
    private ReleaseIntentEntity intentEntity;
    /**
     * Only setIntentReuslt sets this. The requestType 2 path never starts an activity, so it does
     * not need it.
     */
    private Activity activity;

    /**
     * Written by getFixTitle and read by getCashList as the title for the price request; it stays
     * "" if getFixTitle never runs.
     */
    private String recommendPriceTitle = "";


    /**
     * Static factory that returns a fresh instance with no disposable container yet.
     */
    public static TaskGuidancePresenters onCreat() {
        return new TaskGuidancePresenters();
    }

    /**
     * Returns this so the factory and the setter can be chained.
     */
    public TaskGuidancePresenters setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    /**
     * Replaces any previous entity and activity, then starts the asynchronous fetch chain; the
     * navigation happens later on the main thread.
     */
    public void setIntentReuslt(Activity activity, OrderDeatilsBean orderDeatilsBean, TaskGuieanceEntity.ResultDTO resultDTO, String levelTypeName) {

        this.activity = activity;
        this.intentEntity = new ReleaseIntentEntity();
        this.intentEntity.setGuideOrder(true);
        this.intentEntity.setTaskGuidBean(resultDTO);
        this.intentEntity.setLefeHead(levelTypeName);
        int gameID = orderDeatilsBean.getGameID();
        this.intentEntity.setGameID(gameID);
        this.intentEntity.setOrderDeatilsBean(orderDeatilsBean);
        // GetHttpDG asks merchants for prices only when pageType is 102, so this value leads the
        // price result straight to ReleaseOrderActivity.
        this.intentEntity.setPageType(100);
        // An isPub of 3 or 4 gives enterType 2; every other value, including 0, gives 1.
        this.intentEntity.setEnterType(orderDeatilsBean.getIsPub() == 3 ||
                orderDeatilsBean.getIsPub() == 4 ? 2 : 1);//1为代练，2为陪练
        //头部标题  游戏名 + 代练/陪练 + /大区/服务器
        this.intentEntity.setTitle(
                orderDeatilsBean.getGame() +
                        (this.intentEntity.getEnterType() == 1 ?
                                "代练" : "陪练")
                        + "/" + orderDeatilsBean.getZone()
                        + "/" + orderDeatilsBean.getServer());
        // These three calls must stay in this order, because getFixTitle reads gradeRune and
        // editTitle back from intentEntity. getFixTitle also writes to intentEntity, which must
        // already exist.
        this.intentEntity.setGradeRune(getGradeRune(gameID, resultDTO, orderDeatilsBean));
        this.intentEntity.setEditTitle(getEditTitle(gameID, resultDTO, orderDeatilsBean));
        this.intentEntity.setFixedTitle(getFixTitle(gameID, resultDTO, orderDeatilsBean));
        this.intentEntity.setZhiding(-1);
        this.intentEntity.setGameName(orderDeatilsBean.getGame());
        this.intentEntity.setLevelType2(orderDeatilsBean.getLevelType2());
        // Swaps order types 1 and 2 into categories 2 and 1; any other value, such as 3, is copied
        // unchanged.
        this.intentEntity.setCategory(orderDeatilsBean.getOrderType() == 2 ? 1 :
                orderDeatilsBean.getOrderType() == 1 ? 2 : orderDeatilsBean.getOrderType());
        this.intentEntity.setZoneServerID(orderDeatilsBean.getZoneServerID());
        this.intentEntity.setRecode(orderDeatilsBean.getReCode());
        // An unknown or null level type name falls back to mode 11, the value the map gives
        // "自定义发布".
        HashMap<String, Integer> orderModers = getOrderModers();
        this.intentEntity.setOrderMode(orderModers.get(resultDTO.getLevelTypeName()) != null
                ? orderModers.get(resultDTO.getLevelTypeName()) : 11);

        // currInfo is copied only when the order has non-empty text, so an empty value never
        // overwrites the entity's own value.
        if (!TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            this.intentEntity.setCurrInfo(orderDeatilsBean.getCurrInfo());
        }

        //获得游戏大区、服务器列表数据
        getCashList();
    }

    /**
     * 快速修改LOL  属于代练订单
     */
    public void setLolRelInGoodOrder(ReleaseIntentEntity entity, RepeatTitleEntity.ResultDTO dto) {
        // Marks the caller's entity for one-touch editing. gameID and zoneServerID are kept from
        // the entity as passed in.
        entity.setOneTouch(true);
        entity.setEnterType(1);
        String levelTypeName = dto.getLevelTypeName();
        // "排位赛" maps to level type "10" and every other name to "12"; levelTypeName must be
        // non-null.
        entity.setLevelType2(levelTypeName.equals("排位赛") ? "10" : "12");
        entity.setEditTitle("");
        entity.setGradeRune(dto.getOrderTypeName());
        //标题
        entity.setFixedTitle(levelTypeName.equals("排位赛") ?
                dto.getStartName().replace(" ", "") + "-" + dto.getEndName().replace(" ", "") + "(已有" + dto.getGradeName1() + "胜点)" :  //排位赛
                dto.getGradeName1() + " " + dto.getLevelTypeName() + dto.getEndName());  //除排位赛
        // For example, "排位赛" with start "黄金 1" and end "铂金 4" builds "黄金1-铂金4(已有<gradeName1>胜点)"
        // with the spaces removed.
        entity.setZhiding(-1);
        HashMap<String, Integer> orderModers = getOrderModers();
        entity.setOrderMode(orderModers.get(dto.getLevelTypeName()) != null
                ? orderModers.get(dto.getLevelTypeName()) : 11);

        // The passed entity becomes this presenter's entity, so the later GetHttpDG result is
        // stored on it.
        this.intentEntity = entity;

        // Sends the fixed title directly instead of recommendPriceTitle. requestType 2 makes the
        // result post on EventBus rather than open an activity.
        RecommendPrice(entity.getFixedTitle()
                , entity.getZoneServerID()
                , entity.getGameID()
                , entity.getEnterType(), 2);
    }


    /**
     * Returns "" for any game or level type combination not matched below. For games 107 and 156
     * levelType2 must be non-null.
     */
    private String getGradeRune(int gameID, TaskGuieanceEntity.ResultDTO dto, OrderDeatilsBean orderDeatilsBean) {

        String lefeHead = orderDeatilsBean.getLevelType2();
        if (gameID == 107) {
            if (lefeHead.equals("13")) {
                return dto.getLevelTypeName();
            } else if (lefeHead.equals("15")) {
                return dto.getMemo2() + dto.getLevelTypeName();
            }
        } else if (gameID == 100 || gameID == 133 || gameID == 124 || gameID == 239) {
            return dto.getOrderTypeName();
        } else if (gameID == 156) {
            if (lefeHead.equals("18")) {
                return dto.getLevelTypeName();
            }
        }
        return "";

    }

    /**
     * For example, game 107 with memo1 "5" gives "铭文5级", and games 124 and 133 with gradeName1
     * "30" give "(已有30分)".
     */
    private String getEditTitle(int gameID, TaskGuieanceEntity.ResultDTO dto, OrderDeatilsBean orderDeatilsBean) {
        if (gameID == 107) {
            return "铭文" + (dto.getMemo1()) + "级";
        } else if (gameID == 124) {
            return "(已有" + dto.getGradeName1() + "分)";
        } else if (gameID == 133) {
            return "(已有" + dto.getGradeName1() + "分)";
        } else {
            return "";
        }
    }


    //生成固定标题，同时设置推荐价格使用的标题
    private String getFixTitle(int gameID, TaskGuieanceEntity.ResultDTO dto, OrderDeatilsBean orderDeatilsBean) {
        // title stays "" for games not listed and for game 107 with an unmatched levelType2.
        String lefeHead = orderDeatilsBean.getLevelType2();
        String title = "";

        if (gameID == 107) {
            if (lefeHead.equals("10")) {
                title = dto.getStartName() + "-" + dto.getEndName();
            } else if (lefeHead.equals("13")) {
                title = dto.getStartName() + "分-" + dto.getEndName() + "分";
            } else if (lefeHead.equals("15")) {
                title = "战力" + dto.getStartName() + "分-" + dto.getEndName() + "分 " + dto.getGradeName1();
            }
        }

        else if (gameID == 100) {
            // A start containing "大师" inserts gradeName1 as points after it. An end containing
            // "胜点" appends "胜点" and adds the grade in parentheses. Otherwise only the
            // parenthesised grade is added.
            if (dto.getStartName().contains("大师")) {
                title = dto.getStartName() + dto.getGradeName1() + "胜点-" + dto.getEndName() + "胜点";
            } else if (dto.getEndName().contains("胜点")) {
                title = dto.getStartName() + "-" + dto.getEndName() + "胜点 " + "(" + dto.getGradeName1() + ")";
            }else {
                title = dto.getStartName() + "-" + dto.getEndName() + " (" + dto.getGradeName1() + ")";
            }
        }

        else if (gameID == 156) {
            if (lefeHead.equals("10")) {
                title = dto.getStartName() + "-" + dto.getEndName();
            } else {
                title = dto.getStartName() + "-" + dto.getEndName() + " (已有" + dto.getGradeName1() + "分)";
            }
        }

        else if (gameID == 110) {
            title = dto.getStartName() + "-" + dto.getEndName() + "(已有" + dto.getGradeName1() + "分)";
            // Game 110 also copies memo2 into the entity's rzsl field as a side effect of building
            // the title.
            this.intentEntity.setRzsl(dto.getMemo2());
        }

        else if (gameID == 138 || gameID  == 239) {

            if (dto.getStartName().contains("大师")) {
                title = dto.getStartName() + dto.getGradeName1() + "胜点-" + dto.getEndName() + "胜点";
            } else if (dto.getEndName().contains("胜点")) {
                title = dto.getStartName() + "-" + dto.getEndName() + "胜点 " + "(" + dto.getGradeName1() + ")";
            }else {
                title = dto.getStartName() + "-" + dto.getEndName() + " (" + dto.getGradeName1() + ")";
            }

        }

        else if (gameID == 133 || gameID == 124||gameID == 136) {
            title = dto.getStartName() + "-" + dto.getEndName();
        }

        else if (gameID == 121)
        {
            if (dto.getStartName().contains("车神")) {
                title = dto.getStartName() + dto.getGradeName1() + "分-" + dto.getEndName() + "分";
            } else {
                title = dto.getStartName() + "-" + dto.getEndName();
            }
        }

        // For example, game 124 with start "A", end "B" and edit title "(已有30分)" sets the price
        // title to "A-B (已有30分)". Game 107 with level type "13" or "15" also puts gradeRune in
        // front.
        if (!TextUtils.isEmpty(this.intentEntity.getEditTitle())) {
            if (gameID == 107) {
                if (lefeHead.equals("10")) {
                    this.recommendPriceTitle = title + " " + this.intentEntity.getEditTitle();
                } else if (lefeHead.equals("13")) {
                    this.recommendPriceTitle = this.intentEntity.getGradeRune() + title + " " + this.intentEntity.getEditTitle();
                } else if (lefeHead.equals("15")) {
                    this.recommendPriceTitle = this.intentEntity.getGradeRune() + title + " " + this.intentEntity.getEditTitle();
                }
            } else {
                this.recommendPriceTitle = title + " " + this.intentEntity.getEditTitle();
            }
        }

        else {
            // Here editTitle is empty, so for game 156 with "18" the result is gradeRune, a space,
            // the title and a trailing space, e.g. "X A-B ".
            if (gameID == 156 && lefeHead.equals("18")) {
                this.recommendPriceTitle = this.intentEntity.getGradeRune() + " " + title + " " + this.intentEntity.getEditTitle();
            } else {
                this.recommendPriceTitle = title;
            }
        }

        // Only the display title is returned; the price-request title is passed on through
        // recommendPriceTitle.
        return title;
    }


    /**
     * A new map is built on every call; names map to modes 1–14 and 21–23, and callers fall back
     * to 11 on a miss.
     */
    private HashMap<String,Integer> getOrderModers(){
        HashMap<String ,Integer> orderModers = new HashMap<>();
        orderModers.put("排位赛",1);
        orderModers.put("巅峰赛",2);
        orderModers.put("荣耀战力",3);
        orderModers.put("晋级赛",4);
        orderModers.put("定位赛",5);
        orderModers.put("代币",6);
        orderModers.put("宝典",7);
        orderModers.put("峡谷之巅",8);
        orderModers.put("等级",9);
        orderModers.put("任务/日常",10);
        orderModers.put("自定义发布",11);
        orderModers.put("大国标",12);
        orderModers.put("小国标",13);
        orderModers.put("魔方",14);

        orderModers.put("段位",21);
        orderModers.put("时长",22);
        orderModers.put("场次",23);
        return orderModers;
    }


    /**
     * Maps level type names to level type codes; no method in this class reads it.
     */
    public HashMap<String,Integer> getLeveTypes(){

        HashMap<String,Integer> levelTypes = new HashMap<>();
        levelTypes.put("排位赛",10);
        levelTypes.put("晋级赛",11);
        levelTypes.put("定位赛",12);
        levelTypes.put("巅峰赛",13);
        levelTypes.put("荣耀战力",15);
        levelTypes.put("代币",16);
        levelTypes.put("宝典",17);
        levelTypes.put("峡谷之巅",18);
        levelTypes.put("大国标",19);
        levelTypes.put("小国标",20);
        levelTypes.put("魔方",21);
        return levelTypes;

    }



    //获得游戏大区、服务器列表数据
    public void getCashList() {
        // Observable.just reads the cached JSON on the calling thread, using "" when nothing is
        // stored. Only the Gson parse in map runs on the io scheduler.
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> list) {
                        // The list is stored before the price request, so the entity carries it
                        // wherever the result sends it.
                        intentEntity.setGameZoneServerList(list);
                        //推荐价格
                        RecommendPrice(recommendPriceTitle
                                , intentEntity.getZoneServerID()
                                , intentEntity.getGameID()
                                , intentEntity.getEnterType(), 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse or read failure only hides the loading indicator; no price
                        // request is made and no screen opens.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //推荐加价 requestType 1 指导订单  2 修改好评订单

    public void RecommendPrice(String Title, String ZoneServerID,
                                       int GameID, int gameType,int requestType) {
        // Keys and values are matched by position, so paramList must stay in this order.
        String[] ketsSign = new String[]{"Title", "ZoneServerID", "PriceType"};
        List<String> paramList = new ArrayList<>();
        paramList.add(Title);
        paramList.add(ZoneServerID);
        // PriceType is "0" only when gameType is 1, unless the game is 110 and the title contains
        // "日常+活跃". For example, gameType 2 gives "1". Title must be non-null when GameID is 110.
        paramList.add((GameID != 110 || !Title.contains("日常+活跃")) && gameType == 1 ? "0" : "1");
        GetHttpDG("RecommendPrice", ketsSign, paramList,requestType);
    }

    //询问商家

    public void GetPubOrderPriceCopyWritingInfo(String OrderType, String GameId,
                                         String PreferredPrice, String OrderPrice, String TimeLimit,
                                         String IsPub, String LevelType2) {

        String Method = "vendorBill/" + "GetPubOrderPriceCopyWritingInfo";
        // The ten keys line up one-to-one with the ten values added below.
        String[] Perms = {"UserID", "OrderType", "GameId", "PreferredPrice", "OrderPrice", "TimeLimit"
                , "IsPub", "LevelType2", "Version", "TimeStamp"};
        List<String> paramList = new ArrayList<>();
        paramList.add(Util.getUserId() + "");
        paramList.add(OrderType);
        paramList.add(GameId);
        paramList.add(PreferredPrice);
        paramList.add(OrderPrice);
        paramList.add(TimeLimit);
        paramList.add(IsPub);
        paramList.add(LevelType2);
        paramList.add(Util.getVersionName(MyApplication.getContext()));
        // The timestamp is the current time in seconds, taken from the formatted current date
        // string.
        paramList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(Method, Perms, paramList);
    }

    /**
     * type selects what happens to the parsed price: 1 navigates, possibly after a merchant query,
     * and anything else posts an event.
     */
    private void GetHttpDG(String Method, String[] perms, List<String> paramList,int type) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(Method, perms, paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Bad JSON or a null field reached below is caught, and the loading
                            // indicator is dismissed without navigating.
                            RecommendPrice recommendPrice = GsonTools.changeGsonToBean(s, RecommendPrice.class);
                            intentEntity.setRecommendPrice(recommendPrice);
                            if (type == 1) {
                                if (intentEntity.getPageType() == 102) {
                                    String basePrice = recommendPrice.getBasePrice();
                                    // The base price is sent as both the preferred price and the
                                    // order price. IsPub is "3" for enterType 2 and otherwise "1".
                                    GetPubOrderPriceCopyWritingInfo("" + getOrderType(),
                                            "" + intentEntity.getGameID()
                                            , basePrice
                                            , basePrice, recommendPrice.getTimeLimit(), intentEntity.getEnterType() == 2 ? "3" : "1", intentEntity.getLevelType2());
                                } else {
                                    activity.startActivity(new Intent(activity, ReleaseOrderActivity.class)
                                            .putExtra("releaseIntent", intentEntity));
                                }
                            }else {
                                // Subscribers registered for the "refrshIntentValue" tag receive
                                // the updated entity.
                                EventBus.getDefault().post(intentEntity,"refrshIntentValue");
                            }
                        } catch (Exception e) {
                            Util.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete comes after onNext, so the dismiss follows the navigation or
                        // post that onNext started.
                        Util.dismissLoading();
                    }
                });

    }


    /**
     * Conditions are checked in priority order: category 2 gives 4, category 1 gives 6, enterType
     * 2 gives 2, and game 107 with one of the listed zones or game 101 gives 3. A title containing
     * "国标" or "魔方" gives 5, and anything else gives 1.
     */
    public int getOrderType() {

        int GameID = intentEntity.getGameID();
        // Zone is compared only when GameID is 107, so a null zone for other games is never
        // dereferenced.
        String Zone = intentEntity.getZoneServerID();
        return intentEntity.getCategory() == 2 ? 4 :
                intentEntity.getCategory() == 1 ? 6 :
                        intentEntity.getEnterType() == 2 ? 2 :
                                (GameID == 107 && (Zone.equals("107103017699200")
                                        || Zone.equals("107103117699300")
                                        || Zone.equals("107103217699400")
                                        || Zone.equals("107103317699500")) || GameID == 101) ? 3 :
                                        intentEntity.getTitle().contains("国标") || intentEntity.getTitle().contains("魔方") ? 5 : 1;
    }


    private void GetHttp(String Method, String[] perms, List<String> paramList) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(Method, perms, paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty response neither stores anything nor opens the release screen.
                        if (!TextUtils.isEmpty(s)) {
                            MerchantPriceList merchantPriceList = GsonTools.changeGsonToBean(s
                                    , MerchantPriceList.class);
                            if (merchantPriceList != null && merchantPriceList.getResult() != null)
                            intentEntity.setMerchantPriceList(merchantPriceList.getResult());
                            // The screen opens even when parsing gives no merchant list; the
                            // entity then keeps whatever list it had before.
                            activity.startActivity(new Intent(activity, ReleaseOrderActivity.class)
                                    .putExtra("releaseIntent", intentEntity));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

}
