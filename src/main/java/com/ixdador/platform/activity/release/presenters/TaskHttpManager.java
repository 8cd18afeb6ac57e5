/*
 * Sends the publish screen's network requests and turns their JSON replies into state on the
 * shared TaskInfoManager and updates on its activity. Each request method builds a route name plus
 * parallel lists of parameter names and values, then passes them to PostHttp, GetHttp or
 * GetHttpDG. Those helpers subscribe on the io scheduler, deliver on the main thread, add the
 * Disposable to taskInfoManager.compositeDisposable, and pass each non-empty reply with its route
 * name to dispRuslt. dispRuslt chooses a branch by testing the route name, mostly with contains,
 * so route names must stay distinct. Price handling depends on order: the RecommendPrice reply
 * stores recommendPrice and recBasePrice, and later price replies read both.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.MarkTimesEntity;
import com.ixdador.platform.activity.release.entity.MerchantPriceList;
import com.ixdador.platform.activity.release.entity.MultiPriceEntity;
import com.ixdador.platform.activity.release.entity.NewTypeIsOpenBean;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.activity.release.entity.YsAcEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.presenters.GradeDbDatasUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 用户发布Manager
 */
public class TaskHttpManager {

    /**
     * Last parsed RecommendPrice reply. In this class only the RecommendPrice branch of dispRuslt
     * assigns it, and the later price branches pass it to sugHintPrs.
     */
    public RecommendPrice recommendPrice;
    /**
     * Base price string copied when a RecommendPrice reply is parsed. The add-rate branch parses
     * it as an int.
     */
    private String recBasePrice;
    /**
     * Parsed GetPubOrderPriceCopyWritingInfo reply, replaced on each such reply.
     */
    public MerchantPriceList merchantPriceList;
    /**
     * Parsed SelectOrderPriceContent reply. The price type of its Result1 decides whether single
     * or multi pricing is shown.
     */
    public MultiPriceEntity multiPriceEntity;
    public TaskInfoManager taskInfoManager;

    /**
     * Results and UI calls all go through this manager, which supplies the activity, the
     * disposable set and the form state used below.
     */
    public TaskHttpManager(TaskInfoManager taskInfoManager) {
        this.taskInfoManager = taskInfoManager;
    }


    /**
     * Reads the cached zone/server list JSON from fixed preferences off the main thread, parses it
     * into GameZoneServerListBean items, and gives them to reusltServerList on the main thread.
     */
    public void getCashList() {
        Disposable disposable = Observable.fromCallable(() -> GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cook -> {
                    taskInfoManager.reusltServerList(cook);
                }, e -> {
                    // Any error from reading or parsing is only logged, and reusltServerList is
                    // not called.
                    LogUtil.e("RxJava错误: " + e);
                });
        // Tracking the subscription in the manager's composite means disposing that composite
        // cancels a pending read.
        taskInfoManager.compositeDisposable.add(disposable);
    }

    /**
     * 回调失败
     */
    private void ErrRuslt(String path) {
        // Only the title-repeat check has a failure path. It clears rpTitleEntity and still moves
        // on to step2, so a network error on that request does not stop the publish flow.
        if (path.contains("SelectRepeatTitle")) {
            taskInfoManager.rpTitleEntity = null;
            taskInfoManager.step2();
        }
    }

    /**
     * Builds the option list for showAqtw_Hh_Kn_Dialog. It picks a prompt title from the current
     * selection (wzValue for game 274, wzValue_394 for game 394) and defaults an empty selection
     * to the first entry of setCenterList(46). It then collects level names from the locally
     * stored tiers whose name pairs with the selection. The dialog is shown even when an exception
     * leaves the list partly or wholly empty.
     */
    public void analysisGson() {
        ArrayList<String> lsList = new ArrayList<>();
        // Stays empty for other game IDs or for selections that match neither branch, so the
        // dialog then gets an empty title.
        String TierName = "";

        try {
            if (taskInfoManager.GameID == 274) {
                if (Objects.equals("护航", taskInfoManager.wzValue)) {
                    TierName = "请选择保底物资数量";
                } else if (Objects.equals("柯恩币", taskInfoManager.wzValue)) {
                    TierName = "请选择柯恩币数量";
                }
            } else if (taskInfoManager.GameID == 394) {
                if (Objects.equals("护航", taskInfoManager.wzValue_394)) {
                    TierName = "请选择保底物资数量";
                } else if (Objects.equals("哈夫币", taskInfoManager.wzValue_394)) {
                    TierName = "请选择哈夫币数量";
                }
            }

            // Tier data comes from the local grade database record for this game, read with
            // argument 1, not from the network. If this call or the parsing throws, the catch
            // below leaves lsList empty.
            List<GameTierBean.TierListBean> tierBeans = GsonTools.fromJsonArray(GradeDbDatasUtil.getInstance().getGameGradeDBModel(taskInfoManager.GameID, 1).getInitial_grade_gson(), GameTierBean.TierListBean.class);
            // listName only supplies a default for an empty selection. Calling get(0) on an empty
            // list throws, and the catch absorbs that.
            List<String> listName = taskInfoManager.setCenterList(46);

            // The default is set after the title was chosen. On a first call with an empty
            // selection, TierName therefore stays empty while levels are still collected for the
            // defaulted value.
            if (TextUtils.isEmpty(taskInfoManager.wzValue) && taskInfoManager.GameID == 274) {
                if (TextUtils.isEmpty(taskInfoManager.wzValue)) {
                    taskInfoManager.wzValue = listName.get(0);
                } else {
                    taskInfoManager.wzValue = taskInfoManager.wzValue;
                }
            } else if (TextUtils.isEmpty(taskInfoManager.wzValue_394) && taskInfoManager.GameID == 394) {
                if (TextUtils.isEmpty(taskInfoManager.wzValue_394)) {
                    taskInfoManager.wzValue_394 = listName.get(0);
                } else {
                    taskInfoManager.wzValue_394 = taskInfoManager.wzValue_394;
                }
            }

            // These clauses do not test GameID. Every tier whose name pairs with either stored
            // selection contributes all of its level names, in order.
            for (GameTierBean.TierListBean tier : tierBeans) {
                if ((Objects.equals("护航", taskInfoManager.wzValue) && Objects.equals("物资护航", tier.getTierName())) ||
                        (Objects.equals("柯恩币", taskInfoManager.wzValue) && Objects.equals("物资柯恩币", tier.getTierName())) ||
                        (Objects.equals("护航", taskInfoManager.wzValue_394) && Objects.equals("护航", tier.getTierName())) ||
                        (Objects.equals("哈夫币", taskInfoManager.wzValue_394) && Objects.equals("哈夫币", tier.getTierName()))) {
                    for (GameTierBean.TierListBean.LevelListBean level : tier.getLevelList()) {
                        lsList.add(level.getLevelName());
                    }
                }
            }
        } catch (Exception e) {
            // The error is only printed. Control falls through and shows whatever was collected.
            e.printStackTrace();
        }

        taskInfoManager.activity.showAqtw_Hh_Kn_Dialog(lsList, TierName);
    }

    /**
     * 回调调用
     */
    private void dispRuslt(String domainName, String json) {
        // Picks a branch by route name, using contains everywhere except the DictList branch,
        // which uses equals; the first matching branch wins. Parse failures in any branch end in
        // the catch at the bottom.
        try {
            // Hero names are stored only when ReturnCode is 1 and the list is non-empty. Otherwise
            // heroList keeps its previous value and no popup opens.
            if (domainName.contains("GameHeroes")) {
                AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(json, AllHeroEntity.class);
                if (allHeroEntity.getReturnCode() == 1) {
                    if (allHeroEntity.getResult() != null && allHeroEntity.getResult().size() > 0) {
                        taskInfoManager.heroList = allHeroEntity.getResult();
                        getNewHeroList();
                    }
                }
            } else if (domainName.equals(Constants.Action_DictList)) {
            } else if (domainName.contains("SelectYuanShenActivity")) {
                // Names are copied into a fresh ysAcList. A failed or empty reply leaves the old
                // list untouched.
                YsAcEntity entity = GsonTools.changeGsonToBean(json, YsAcEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        taskInfoManager.ysAcList = new ArrayList<>();
                        for (YsAcEntity.ResultDTO dto : entity.getResult()) {
                            taskInfoManager.ysAcList.add(dto.getName());
                        }
                    }
                }
            } else if (domainName.contains("SelectRepeatTitle")) {
                // Cleared before parsing, so the flag is reset even when the reply cannot be
                // parsed. In that case step2 is skipped, because the catch only handles the price
                // route.
                taskInfoManager.dispTaskTitleDatas = false;
                RepeatTitleEntity reRuslt = GsonTools.changeGsonToBean(json, RepeatTitleEntity.class);
                // Only the first result is kept. When the code is not 1 or the list is empty, the
                // previous entity stays, whereas ErrRuslt clears it.
                if (reRuslt.getReturnCode() == 1 && !reRuslt.getResult().isEmpty()) {
                    taskInfoManager.rpTitleEntity = reRuslt.getResult().get(0);
                }
                // step2 continues the publish flow whether or not a repeated title was found.
                taskInfoManager.step2();
            } else if (domainName.contains("SelectOrderDate")) {
                // Fills the first form item of type 37 with the returned end dates. Game 126 shows
                // them raw and other games show them through TimeUtil.cmTimeFormats. takeTimes is
                // rebuilt on each reply with the raw values, at the same indexes as listData.
                MarkTimesEntity timesEntity = GsonTools.changeGsonToBean(json, MarkTimesEntity.class);
                if (timesEntity.getReturnCode() == 1) {
                    for (ItemTypeEntity type : taskInfoManager.activity.list) {
                        if (type.getItemType() == 37) {
                            List<String> listData = new ArrayList<>();
                            taskInfoManager.takeTimes = new ArrayList<>();
                            for (MarkTimesEntity.ResultDTO dto : timesEntity.getResult()) {
                                if (taskInfoManager.GameID == 126) {
                                    listData.add(dto.getEndDate());
                                } else {
                                    listData.add(TimeUtil.cmTimeFormats(dto.getEndDate()));
                                }
                                taskInfoManager.takeTimes.add(dto.getEndDate());
                            }
                            // A previously chosen time is kept only if it is still offered.
                            // Otherwise the first date, if any, becomes the value.
                            if (!TextUtils.isEmpty(taskInfoManager.checkTime) && listData.contains(taskInfoManager.checkTime)) {
                                type.setValue(listData.get(listData.indexOf(taskInfoManager.checkTime)));
                            } else if (!listData.isEmpty()) {
                                type.setValue(listData.get(0));
                            }

                            type.setContentList(listData);
                            break;
                        }
                    }
                }
                // The picker is shown even when ReturnCode is not 1, with the item's list left as
                // it was.
                taskInfoManager.activity.showPicker();
            } else if (domainName.contains("SelectOrderIsOpen")) {
                // Stores three open flags, each true only for a value of 1, then rebuilds the
                // option list of the first type-3 item.
                NewTypeIsOpenBean newTypeIsOpenBean = GsonTools.changeGsonToBean(json, NewTypeIsOpenBean.class);
                if (newTypeIsOpenBean.getReturnCode() == 1) {
                    taskInfoManager.IsOpenBig = newTypeIsOpenBean.getResult().getIsOpenBig() == 1;
                    taskInfoManager.IsOpenSmall = newTypeIsOpenBean.getResult().getIsOpenSmall() == 1;
                    taskInfoManager.IsOpenMF = newTypeIsOpenBean.getResult().getIsOpenMF() == 1;
                    for (ItemTypeEntity type : taskInfoManager.activity.list) {
                        if (type.getItemType() == 3) {
                            List<String> listData = new ArrayList<>();
                            listData.addAll(taskInfoManager.getOrderDaiList(taskInfoManager.GameID));
                            // ZIDINGYIFABU is removed and added again after the optional entries,
                            // so it always ends the list. For example, base [A, ZIDINGYIFABU] with
                            // only IsOpenBig true becomes [A, 大国标, ZIDINGYIFABU].
                            if (listData.contains(taskInfoManager.ZIDINGYIFABU)) {
                                listData.remove(taskInfoManager.ZIDINGYIFABU);
                            }
                            if (taskInfoManager.IsOpenBig) {
                                listData.add("大国标");
                            }
                            if (taskInfoManager.IsOpenSmall) {
                                listData.add("小国标");
                            }
                            if (taskInfoManager.IsOpenMF) {
                                listData.add("魔方");
                            }
                            listData.add(taskInfoManager.ZIDINGYIFABU);
                            type.setContentList(listData);
                            break;
                        }
                    }
                    taskInfoManager.activity.showPicker();
                } else {
                    // On a code other than 1, the flags and the list stay unchanged, but the
                    // picker still opens.
                    taskInfoManager.activity.showPicker();
                }

            } else if (domainName.contains("RecommendPrice")) {
                JSONObject jsonObject = new JSONObject(json);
                boolean key = !jsonObject.isNull("Result");
                // A non-null integer Result equal to either login code sends the user to the login
                // screen and returns before any price state changes.
                if (key && (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)) {
                    Util.ToLogin(taskInfoManager.activity, jsonObject.getInt("Result"));
                    return;
                }
                // Both price fields are overwritten on each reply, and nextActivity receives the
                // parsed object.
                recommendPrice = GsonTools.changeGsonToBean(json, RecommendPrice.class);
                recBasePrice = recommendPrice.getBasePrice();
                taskInfoManager.nextActivity(recommendPrice);
            } else if (domainName.contains("SelectOrderPriceContent")) {
                multiPriceEntity = GsonTools.changeGsonToBean(json, MultiPriceEntity.class);
                // Shows the single recommended price when Result1's price type is 1 or the order
                // is a room order. Otherwise sugHintPrs switches to the multi-price view.
                if (multiPriceEntity.getResult1().getPriceType() == 1 || taskInfoManager.isRoom) {
                    taskInfoManager.activity.sugHintPrs.setRecommendPrice(recommendPrice, 1);
                } else {
                    taskInfoManager.activity.sugHintPrs.setMultiPriceType();
                }
            } else if (domainName.contains("GetPubOrderPriceCopyWritingInfo")) {
                merchantPriceList = GsonTools.changeGsonToBean(json, MerchantPriceList.class);
                // The stored list is available to callers, and the multi-price view is refreshed.
                taskInfoManager.activity.sugHintPrs.setMultiPriceType();
            } else if (domainName.contains("GetChatRoomOrderAddRateNew")) {
                JSONObject jsonObject = new JSONObject(json);
                // A reply without ReturnCode is ignored. Codes other than 0 or 1 also change
                // nothing.
                if (jsonObject.isNull("ReturnCode")) {
                    return;
                }

                if (jsonObject.getInt("ReturnCode") == 1 || jsonObject.getInt("ReturnCode") == 0) {

                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    if (jsonArray.length() <= 0) {
                        // An empty rate list shows the recommended price unchanged.
                        taskInfoManager.activity.sugHintPrs.setRecommendPrice(recommendPrice, 1);
                    } else {
                        // Only the first rate is used, as a whole percent with integer division.
                        // Base 200 and rate 15 give 200 + 3000/100 = 230. Base 199 and rate 15
                        // give 199 + 2985/100 = 199 + 29 = 228.
                        int rate = jsonArray.getJSONObject(0).getInt("AddPriceRate");
                        // A base that is not an integer throws here, so the catch runs and nothing
                        // is shown for this route.
                        int basePrice = Integer.parseInt(recBasePrice);
                        int newPrice = basePrice + (rate * basePrice / 100);
                        // The raised price is written back into the shared recommendPrice, while a
                        // later response applies its rate to the original recommended base.
                        recommendPrice.setBasePrice(newPrice + "");
                        taskInfoManager.activity.sugHintPrs.setRecommendPrice(recommendPrice, 1);
                    }
                }
            }
        } catch (Exception e) {
            // Only SelectOrderPriceContent has a fallback, which shows the single recommended
            // price. A failure on any other route is silent and also skips any UI step later in
            // its branch.
            if (domainName.contains("SelectOrderPriceContent")) {
                taskInfoManager.activity.sugHintPrs.setRecommendPrice(recommendPrice, 1);
            }
        }
    }

    /**
     * On the io scheduler, turns heroList into ItemHeroEntity rows carrying pinyin and a sort
     * letter, and builds the sorted, distinct letter index in taskInfoManager.letters. On the main
     * thread it then opens a TrusteeshipScreenPopup with both.
     */
    private void getNewHeroList() {
        if (taskInfoManager.heroList == null || taskInfoManager.heroList.size() == 0) {
            return;
        }
        Observable<ItemHeroEntity> observable = Observable.fromIterable(taskInfoManager.heroList)
                //通过map方法在工作线程做耗时操作
                .map(str -> {
                    // Each hero name becomes one row. pys holds the name's pinyin joined with no
                    // separator, finalPs holds the per-character syllables, and chsList holds only
                    // the name itself.
                    List<String> pys = new ArrayList<>();
                    List<String> finalPs = new ArrayList<>();
                    List<String> chsList = new ArrayList<>();
                    chsList.add(str);
                    for (String chs : chsList) {
                        // This check matches only a name that is exactly this one character.
                        // Longer names that contain it go through Pinyin.
                        if (chs.equals("暃")) {
                            //暃 固定为 FEI
                            pys.add("FEI");
                            finalPs.add("FEI");
                        } else {
                            pys.add(Pinyin.toPinyin(chs, ""));
                            finalPs.addAll(Arrays.asList(Pinyin.toPinyin(chs, ",").split(",")));
                        }
                    }
                    String firstLetter = "";
                    // The sort letter is the upper-cased first character of the first syllable,
                    // kept only if it is A–Z. A first syllable "LI" sorts under "L", while one
                    // starting with a digit or symbol gets an empty letter.
                    if (!finalPs.isEmpty() && (firstLetter = finalPs.get(0).substring(0, 1).toUpperCase()).matches("[A-Z]")) {
                        //过滤非A-Z首字母
                    } else {
                        firstLetter = "";
                    }
                    return new ItemHeroEntity(str, false, chsList, firstLetter, finalPs, pys, 4, null, null);
                });
        // All rows are collected first, so the popup opens once with the full list. Empty letters
        // sort before "A", so rows without a letter share the first index entry.
        observable.toList().flatMapObservable(list -> {
                    //获取首字母排序的
                    List<String> letterList = new ArrayList<>();
                    for (ItemHeroEntity heroEntity : list) {
                        if (!letterList.contains(heroEntity.getSortLetters())) {
                            letterList.add(heroEntity.getSortLetters());
                        }
                    }
                    Collections.sort(letterList);
                    // letters is replaced, not appended, so loading heroes again does not
                    // duplicate entries. It is assigned on the io thread before onNext reads it on
                    // the main thread.
                    taskInfoManager.letters = new ArrayList<>();
                    for (String word : letterList) {
                        taskInfoManager.letters.add(new HeroEntity(word, false));
                    }
                    return Observable.just(list);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> list) {
                        // The popup is seeded with the current value only when the clicked form
                        // item is type 16; otherwise it gets an empty string.
                        TrusteeshipScreenPopup popup = TrusteeshipScreenPopup.creat(taskInfoManager.clickBean.getItemType() == 16 ? taskInfoManager.clickBean.getValue() : "");
                        // Game 126 gets its own title and search hint.
                        if (taskInfoManager.GameID == 126) {
                            popup.setHint("选择角色名", "搜索角色名英文或者拼音");
                        }
                        // A picked name goes back to the activity; the id is not used.
                        popup.setOnClick((name, id) -> {
                            taskInfoManager.activity.heroClick(name);
                        });
                        popup.setItemEntitys(list, taskInfoManager.letters);
                        popup.show(taskInfoManager.activity.getSupportFragmentManager(), "");
                        popup.setHeroPopOnClick((b, i) -> {

                        });
                    }

                    // Errors from the mapping stage end here with no message, so no popup opens.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //=======================网络请求============================

    /**
     * 获取原神活动列表
     */
    public void SelectYuanShenActivity() {
        // Requests an activity name list, and the reply fills ysAcList. The route is a prefix plus
        // the name, and dispRuslt matches on the name part.
        String domainName = MessageFormat.format("{0}{1}", "share/", "SelectYuanShenActivity");
        String[] paramNames = {"UserID", "Version", "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        // TimeStamp is the current time in seconds, produced by formatting and parsing back
        // through TimeUtil. Every parameter list here except RecommendPrice's ends with it.
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);
    }

    public void Action_DictList() {
        // Uses the cached DictList preference when it is present and fetches only when it is
        // empty. Either way, the JSON reaches dispRuslt under the same route name.
        String domainName = Constants.Action_DictList;
        String json = SPHelper.getFixedString(MyApplication.getContext(), "DictList", "");
        if (TextUtils.isEmpty(json))
            GetHttpDG(domainName, null, null);
        else
            dispRuslt(domainName, json);
    }

    /**
     * Names and values are paired by position, so the ten of each must stay in the same order.
     * levelType goes under PreferredPrice, isSuperOrder under OrderPrice, dayAddPrice under
     * TimeLimit, scheduleTime under IsPub, and UsualBills under LevelType2.
     */
    public void GetPubOrderPriceCopyWritingInfo(String orderType, String gameId, String levelType, String isSuperOrder, String dayAddPrice, String scheduleTime, String UsualBills) {
        String domainName = MessageFormat.format("{0}{1}", "vendorBill/", "GetPubOrderPriceCopyWritingInfo");
        String[] paramNames = {"UserID",
            "OrderType",
            "GameId",
            "PreferredPrice",
            "OrderPrice",
            "TimeLimit",
            "IsPub",
            "LevelType2",
            "Version",
            "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        mParams.add(orderType);
        mParams.add(gameId);
        mParams.add(levelType);
        mParams.add(isSuperOrder);
        mParams.add(dayAddPrice);
        mParams.add(scheduleTime);
        mParams.add(UsualBills);
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);

    }

    /**
     * Same parameters and positional pairing as GetPubOrderPriceCopyWritingInfo, but on the share
     * route. Its reply sets multiPriceEntity and chooses single or multi pricing.
     */
    public void SelectOrderPriceContent(String orderType, String gameId, String levelType, String isSuperOrder, String dayAddPrice, String scheduleTime, String UsualBills) {
        String domainName = MessageFormat.format("{0}{1}", "share/", "SelectOrderPriceContent");
        String[] paramNames = {"UserID",
            "OrderType",
            "GameId",
            "PreferredPrice",
            "OrderPrice",
            "TimeLimit",
            "IsPub",
            "LevelType2",
            "Version",
            "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        mParams.add(orderType);
        mParams.add(gameId);
        mParams.add(levelType);
        mParams.add(isSuperOrder);
        mParams.add(dayAddPrice);
        mParams.add(scheduleTime);
        mParams.add(UsualBills);
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);
    }

    /**
     * 检测卖号标题重复度 鼠标切出
     */
    public void SelectRepeatTitle(FollowInvoiceBean followInvoiceBean) {
        // The only request sent through PostHttp, whose failure path calls ErrRuslt so that step2
        // still runs.
        String domainName = MessageFormat.format("{0}{1}", "share/", "SelectRepeatTitle");
        String[] paramNames = {"UserID", "Title", "GameId", "LevelType", "Version", "SerialNo", "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        String title = followInvoiceBean.getTitle();
        // Trims only a non-empty title; a null or empty title is passed as it is.
        mParams.add(TextUtils.isEmpty(title) ? title : title.trim());
        mParams.add(followInvoiceBean.getGameID());
        mParams.add(followInvoiceBean.getLevetype());
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        // getOrderDeatilsBean must be non-null here, because a null bean throws before any request
        // is sent.
        mParams.add(followInvoiceBean.getOrderDeatilsBean().getSerialNo());
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, paramNames, mParams);
    }


    /**
     * 获取英雄数据
     *
     * @param gameId
     */
    public void GetHeroDatas(int gameId, String orderType) {
        // Shows the loading dialog, which GetHttp dismisses on completion or on error.
        Util.showDialog(taskInfoManager.activity.getSupportFragmentManager());
        String domainName = MessageFormat.format("{0}{1}", "revision/", "GameHeroes");
        String[] paramNames = null;
        // When orderType is empty, OrderType is left out of both the names and the values, which
        // keeps them aligned.
        if (TextUtils.isEmpty(orderType)) {
            paramNames = new String[]{"GameID", "TimeStamp"};
        } else {
            paramNames = new String[]{"GameID", "OrderType", "TimeStamp"};
        }
        List<String> mParams = new ArrayList<>();
        mParams.add(gameId + "");
        if (!TextUtils.isEmpty(orderType)) {
            mParams.add(orderType);
        }
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);
    }


    /**
     * 获取截单时间
     *
     * @param gameId
     */
    public void SelectOrderDate(int gameId, String orderType) {
        // The reply fills the date list of the type-37 item and then shows the picker.
        String domainName = MessageFormat.format("{0}{1}", "share/", "SelectOrderDate");
        String[] paramNames = {"UserId", "GameID", "OrderType", "Version", "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        mParams.add(gameId + "");
        mParams.add(orderType);
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);
    }

    /**
     * 国标大标小标是否开启
     */
    public void SelectOrderIsOpen() {
        // The reply sets the three open flags and rebuilds the choices of the type-3 item.
        String domainName = MessageFormat.format("{0}{1}", "share/", "SelectOrderIsOpen");
        String[] paramNames = {"UserId", "Version", "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(Util.getUserId() + "");
        mParams.add(Util.getVersionName(MyApplication.getContext()));
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, paramNames, mParams);
    }

    /**
     * 获取推荐价格
     *
     * @param title
     * @param zoneServerID
     */
    public void RecommendPrice(String title, String zoneServerID) {
        // Sent without TimeStamp, through GetHttpDG, under the bare name RecommendPrice.
        String[] paramNames = {"Title", "ZoneServerID", "PriceType"};
        List<String> mParams = new ArrayList<>();
        mParams.add(title);
        mParams.add(zoneServerID);

        // PriceType is 1 for any typeOrder other than 1, or for game 110 when typeDailian and
        // typeOrder are both 1. For example, typeOrder 1 with typeDailian 0 sends 0.
        boolean com_dailian = taskInfoManager.GameID == 110 && taskInfoManager.typeDailian == 1 && taskInfoManager.typeOrder == 1;
        mParams.add((com_dailian || taskInfoManager.typeOrder != 1) ? "1" : "0");
        // Resets the hint with a null price and -1 before the request. The reply later stores the
        // price and calls nextActivity.
        taskInfoManager.activity.sugHintPrs.setRecommendPrice(null, -1);
        GetHttpDG("RecommendPrice", paramNames, mParams);
    }


    /**
     * 获取聊天室订单加价比例
     *
     * @param orderType
     * @param gameId
     * @param gameType
     * @param gameLevel
     * @param serverType
     * @param orderPrice
     */
    public void getsider(String orderType, String gameId, String gameType, String gameLevel, String serverType, String
        orderPrice) {
        // The reply goes to the add-rate branch, which reads recBasePrice and recommendPrice, so a
        // RecommendPrice reply must have arrived first.
        String[] paramNames = {"OrderType", "GameID", "GameType", "GameLevel", "ServerType", "OrderPrice", "TimeStamp"};
        List<String> mParams = new ArrayList<>();
        mParams.add(orderType);
        mParams.add(gameId);
        mParams.add(gameType);
        mParams.add(gameLevel);
        mParams.add(serverType);
        mParams.add(orderPrice);
        mParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("chatRoom/GetChatRoomOrderAddRateNew", paramNames, mParams);
    }

    /*************************************************网络请求回调封装内部处理****************************************************/

    /**
     * 方法二：Post
     *
     * @param domainName
     * @param paramNames
     * @param mParams
     */
    public void PostHttp(final String domainName, String[] paramNames, List<String> mParams) {
        // Replies that are null or empty are dropped. Failures go to ErrRuslt and are logged.
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(domainName, paramNames, mParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    // Each subscription joins the manager's composite, so disposing that composite
                    // cancels in-flight requests and their callbacks.
                    taskInfoManager.compositeDisposable.add(d);
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull String json) {
                    if (json != null && !TextUtils.isEmpty(json))
                        dispRuslt(domainName, json);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    ErrRuslt(domainName);
                    LogUtil.e("onError:" + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

    }

    /**
     * 方法三：Get
     *
     * @param domainName
     * @param paramNames
     * @param mParams
     */
    private void GetHttp(final String domainName, String[] paramNames, List<String> mParams) {
        // Empty replies are dropped. The loading dialog is dismissed both on error and on
        // completion, and errors reach no route handler.
        com.ixdador.platform.http.Observable.getInstance().GetHttp(domainName, paramNames, mParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    taskInfoManager.compositeDisposable.add(d);
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull String json) {
                    if (!TextUtils.isEmpty(json))
                        dispRuslt(domainName, json);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    Util.dismissLoading();
                }

                @Override
                public void onComplete() {
                    Util.dismissLoading();
                }
            });
    }

    /**
     * Delivers replies the same way as GetHttp but goes through the http Observable's GetHttpDG
     * call. RecommendPrice and the DictList fetch use it.
     */
    private void GetHttpDG(final String domainName, String[] paramNames, List<String> mParams) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(domainName, paramNames, mParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    taskInfoManager.compositeDisposable.add(d);
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull String s) {
                    if (!TextUtils.isEmpty(s))
                        dispRuslt(domainName, s);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    Util.dismissLoading();
                }

                @Override
                public void onComplete() {
                    Util.dismissLoading();
                }
            });
    }


}
