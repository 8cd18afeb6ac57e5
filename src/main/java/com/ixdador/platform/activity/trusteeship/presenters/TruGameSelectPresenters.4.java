package com.ixdador.platform.activity.trusteeship.presenters;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.common.util.LogUtil;

public class TruGameSelectPresenters {

    private List<String> lastSeasonWheeldatas;
    private List<String> lastSeasonWheeldatas2;
    private List<String>needsWheeldatas;
    private List<String> needsWheeldatas2;
    private List<String> screenings1,screenings2;
    private List<String> gameModeDatas,gameModeDatas2;
    private List<String> tongxlistdata;

    private TruGameSelectFragment view;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas,lastwwqyDatas;
    private ArrayList<String> list;
    private List<GameTierBean.TierListBean> newlastSeasonDatas,newlastSeasonDatas2;
    private List<String>gameModejccDatas;
    private List<String> gameIdList;
    private RlsHintPresenters presenters;

    public void init() {
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        lastSeasonWheeldatas2 = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "翡翠", "钻石", "大师");
        lastwwqyDatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "钻石", "超凡", "神话", "无畏战魂");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场","6场", "7场", "8场", "9场", "10场");
        list = new ArrayList<>();
        List<String> datas2 = Arrays.asList("2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时");
        list.addAll(datas2);
        needsWheeldatas2 = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        screenings1 = Arrays.asList("0场", "1场", "2场");
        screenings2 = Arrays.asList("0场", "1场");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位","仅限匹配","仅限云顶");
        gameModeDatas2 = Arrays.asList("不限模式", "仅限匹配");
        // This list is filled later, on the main thread, when the cached zone list arrives. Until
        // then it is empty.
        gameModejccDatas = new ArrayList<>();
        tongxlistdata = Arrays.asList("已有通行证", "已有点券");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "钻石", "大师");
        newlastSeasonDatas=GetLastSeasonTierList();
        newlastSeasonDatas2=GetLastSeasonTierList2();
        // gameIdList must be set before getGameZoneServerList() runs, because the filter in
        // initGameName iterates it.
        gameIdList = Util.getInstance().GetTGameList();
        presenters=new RlsHintPresenters();
        // view must already be assigned at this point, because the stream composes with
        // view.bindUntilEvent and stops when the fragment is destroyed.
        getGameZoneServerList();
    }

    private String hyrz="";
    public String getHyrz() {
        return hyrz;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas() {
        return newlastSeasonDatas;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas2() {
        return newlastSeasonDatas2;
    }

    private AreaEntity startareaEntity,endareaEntity;
    public AreaEntity getStartareaEntity() {
        return startareaEntity;
    }

    public AreaEntity getEndareaEntity() {
        return endareaEntity;
    }

    public List<String> getGameModeDatas2() {
        return gameModeDatas2;
    }

    public List<String> getGameModejccDatas() {
        return gameModejccDatas;
    }

    public List<String> getLastlolsyWheeldatas() {
        return lastlolsyWheeldatas;
    }

    public List<String> getLastjccWheeldatas() {
        return lastjccWheeldatas;
    }
    public List<String> getLastwwqyWheeldatas() {
        return lastwwqyDatas;
    }
    public List<String> getGameModeDatas() {
        return gameModeDatas;
    }


    public void setNewlastSeasonDatas(List<GameTierBean.TierListBean> newlastSeasonDatas) {
        this.newlastSeasonDatas = newlastSeasonDatas;
    }

    private String inscriptionNum="";
    private String inscriptionHeroes="";
    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }
    private String styleSwitch = "";
    /**
     * 过滤对应游戏
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> list) {
        List<GameZoneServerListBean> newData = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String gameName : gameIdList) {
                for (GameZoneServerListBean data : list) {
                    // getGameID() is turned into a string so that it can be compared with the
                    // string entries of gameIdList.
                    if (gameName.equals("" + data.getGameID())) {
                        newData.add(data);
                    }
                }
            }
        }
        return newData;
    }

    /**
     * 游戏区服
     */
    private void getGameZoneServerList() {
        // Reads the cached zone JSON on an io thread, using "" as the default. Only onNext is
        // emitted, never onComplete, so the subscriber sees a single list.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""));
            }
        })
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> datas) {
                        // If anything in this block throws, the exception is only printed and
                        // view.initComplete is skipped.
                        try {
                            for (int i = 0; i < datas.size(); i++) {
                                // For game 239, the comma-separated mode string is split into
                                // separate entries. For example, "a,b" adds "a" and "b". The list
                                // is never cleared, so calling this again appends duplicates.
                                if (datas.get(i).getGameID()==239) {
                                    final String[] dataList = datas.get(i).getGameMode().split(",");
                                    if (dataList.length > 0) {
                                        for (int j = 0; j < dataList.length; j++) {
                                            gameModejccDatas.add(dataList[j]);
                                        }
                                    }
                                }
                            }
                            view.initComplete(datas);

                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Only game 107 returns a mutable ArrayList. For 107 the tabs are always 5V5, then 10V10 if
     * is10v10, 巅峰赛 and 荣耀战力, then 大国标, 小国标 and 魔方 as their flags allow. The four flags matter only
     * for 107. The other known IDs return fixed-size Arrays.asList lists that reject add and
     * remove. An unknown ID returns an empty mutable list.
     */
    public List<String> getLlwraplayout(String gameid,boolean isleigu,boolean issxemh,boolean ismofang,boolean is10v10){
        List<String> data=new ArrayList<>();
        if (gameid.equals("156")) {
            data = Arrays.asList("排位赛","峡谷之巅");
        } else if (gameid.equals("239")) {
            data = Arrays.asList("排位赛", "定位赛");
        } else if (gameid.equals("100")) {
            // When styleSwitch is "1", 晋级赛 is left out for game 100.
            if (styleSwitch.equals("1")) {
                data = Arrays.asList( "排位赛", "定位赛");
            } else {
                data = Arrays.asList("排位赛", "晋级赛", "定位赛");
            }
        } else if (gameid.equals("107")) {
            data.add("5V5排位赛");
            if(is10v10==true){
                data.add("10V10排位赛");
            }
            data.add("巅峰赛");
            data.add("荣耀战力");
            if(isleigu==true){
                data.add("大国标");
            }
            if(issxemh==true){
                data.add("小国标");
            }
            if(ismofang==true){
                data.add("魔方");
            }
        } else if (gameid.equals("101")) {
            data = Arrays.asList("等级");
        } else if (gameid.equals("110")) {
            data = Arrays.asList("排位赛", "任务/日常");
        }else if (gameid.equals("121")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("124")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("133")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("136")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("138")) {
            data = Arrays.asList("排位赛","定位赛");
        }else if (gameid.equals("190")) {
            data = Arrays.asList("魔神任务","任务/活动");
        }else if (gameid.equals("314")) {
            data = Arrays.asList("排位赛","定位赛");
        }else if (gameid.equals("194")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("274")) {
            data = Arrays.asList("护航","大金","柯恩币","等级","赛季手册");
        }else if (gameid.equals("126")) {
            data = Arrays.asList("排位赛","推理积分","认知分");
        }else if (gameid.equals("394")) {
            data = Arrays.asList("护航","非洲之心","哈夫币","等级","赛季3X3保险箱");
        }

        return data;
    }
    /**
     * 初始化数据
     *
     * @param optionsItems2 数据源
     * @param datatype      弹窗样式
     */
    public void initOptionPicker(OptionsPickerView picker, List<String> optionsItems2, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> zoneList, int position, int GameTFA, String datatype, String title, String gameId) {
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        // An explicit optionsItems2, or datatype "loljcc", gives a flat single column. Otherwise
        // TierList takes precedence over zoneList.
        if (optionsItems2 == null && !"loljcc".equals(datatype)) {
            //段位
            if (TierList != null) {
                for (GameTierBean.TierListBean item : TierList) {
                    options1Items.add(item.getTierName());
                    //段位2
                    ArrayList<String> address2 = new ArrayList<>();
                    // && binds tighter than ||, so datatype must be "CurrentDuan" for any of these
                    // names to match. 大师-containing names and 王者 are exempt only when gameId is
                    // not "136", so game 136 keeps their levels. datatype must be non-null here,
                    // and gameId too when datatype is "CurrentDuan".
                    if (datatype.equals("CurrentDuan") && (!gameId.equals("136") && item.getTierName().contains("大师")
                            || item.getTierName().equals("宗师")
                            || (!gameId.equals("136")&&item.getTierName().equals("王者"))
                            || item.getTierName().equals("王牌")
                            || item.getTierName().equals("战神")
                            || item.getTierName().equals("车神"))) {
                        // A single blank entry keeps options2Items aligned one-to-one with
                        // options1Items for tiers that have no sub-levels.
                        address2.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean data : item.getLevelList()) {
                            address2.add(data.getLevelName());
                        }
                    }
                    options2Items.add(address2);
                }
            } else {
                //区服
                if (zoneList != null) {
                    for (GameZoneServerListBean.ZoneListBean item : zoneList) {
                        options1Items.add(item.getZoneName());
                        ArrayList<String> address2 = new ArrayList<>();
                        // Each zone adds exactly one server list, even an empty one, so both
                        // columns keep the same length.
                        for (GameZoneServerListBean.ZoneListBean.ServerListBean data : item.getServerList()) {
                            address2.add(data.getServerName());
                        }
                        options2Items.add(address2);
                    }
                }
            }
        } else {
            options1Items.addAll(optionsItems2);
        }
        // options2Items is empty only on the flat path or when the source list was null or empty.
        // In that case the picker is shown unlinked. Otherwise the two columns are linked.
        if (options2Items.size() == 0) {
            // 不联动的多级选项
            showPopDialog(options1Items, title, datatype, gameId, TierList, options2Items, false, -1);
            LogUtil.e("托管样式11:" + datatype + "," + GsonTools.createGsonString(options1Items));
        } else {
            // 联动的二级选项
            LogUtil.e("托管样式22:" + datatype + "," + GsonTools.createGsonString(options1Items) + "~~~~" + GsonTools.createGsonString(options2Items));
            showPopDialog(options1Items, title, datatype, gameId, TierList, options2Items, true, 1);
        }
    }
}
