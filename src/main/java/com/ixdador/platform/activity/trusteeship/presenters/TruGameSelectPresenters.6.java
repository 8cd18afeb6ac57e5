package com.ixdador.platform.activity.trusteeship.presenters;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xutils.common.util.LogUtil;

public class TruGameSelectPresenters {

    public int orderType = 1;

    public int duancang = 0;

    private List<String> needsWheeldatas;//需要打的场次

    private RlsHintPresenters presenters;

    private AreaEntity startareaEntity;

    private List<String> screenings2;

    private String   start2 = "";

    private String enstr2 = "";

    private AreaEntity endareaEntity;

    private List<GameTierBean.TierListBean> TargetDuanTierList;

    private TruGameSelectFragment view;

    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;

    private ArrayList<String> list;

    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;

    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> tierList,String gameID,
                                                  String title,String gametypeid){
        // With no tier list, no popup is shown.
        if (tierList == null) {
            return;
        }
        // The target selection goes back to its defaults on every open. The current-tier positions
        // keep whatever was clicked last.
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        ReleaseScreenPopup popup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");
        LogUtil.e("view.getId():" + view.getId());
        // Mode 3 with the tier list adjusted by modifyCutlist; the last flag is 1 only for
        // "lolsy_x", otherwise 0.
        popup.setDuanPopData(3, gameID, modifyCutlist(tierList, gametypeid)
                , 0, 0, -1, "", 0, 0,gametypeid.equals("lolsy_x")?1:0);
        popup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String str, int pos, int posRight,int itemPostion) {
                // The clicked text must be "server/value". With fewer than two parts the user gets
                // a toast and nothing is stored. Parts after the second are ignored, e.g. "A/B/C"
                // gives server A and value B.
                String[] split = str.split("/");
                if (split.length <= 1){
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                data.setValue(split[1]);
                data.setServerName(split[0]);
                LogUtil.e("托管英雄联盟:"+data.toString());
                startareaEntity = data;
                selectCurrentDuanLeftPos = pos;
                selectCurrentDuanRihtPos = posRight;
                selectCurrentDuanRihtItemPos = itemPostion;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_76");
                // These two types skip straight to the target popup. "cod_1" takes the cached tier
                // list with game ID 194 instead of the list passed in.
                if ("yuansheng_1".equals(gametypeid) || "cod_1".equals(gametypeid)){
                    if("cod_1".equals(gametypeid)){
                        nexduanCurrentReleaseScreenPopup(getWheelDatas2(), gameID, "目标段位",gametypeid);
                    }else{
                        nexduanCurrentReleaseScreenPopup(tierList, gameID, "目标段位",gametypeid);
                    }
                    return;
                }
                if("wzrygb".equals(gametypeid)){
                       if (startareaEntity.getServerName().contains("王者")){
                           view.selectzl(start2+"分",enstr2+"分","wzrygb_df",startareaEntity.getServerName()+" "
                                   +startareaEntity.getValue());
                           TrurwOneEditDialog.create("当前巅峰赛分数"
                                   ,0,5,"wzry3_3","请输入巅峰赛分数")
                                   .setmChooseListener(oneInputclick)
                                   .show(view.getChildFragmentManager(),"wzry3_3");
                       }else{
                           view.selectzl(start2+"分",enstr2+"分",gametypeid,startareaEntity.getServerName()+" "
                                   +startareaEntity.getValue());
                       }
                    return;
                }
                if("wzry3".equals(gametypeid)){
                    TrurwEditDialog.create(
                            "请输入当前战力,区间1-20000"
                            ,"请输入目标战力",
                            "当前战力","目标战力","wzry3")
                            .setmChooseListener(mychooseclick)
                            .show(view.getChildFragmentManager(),"wzry3");
                    return;
                }
                if("lol2".equals(gametypeid)){
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_64");
                    if (tierList.size() != pos + 1){  //判断是否是最后一个。
                        // The target tier is the entry right after the clicked one, e.g. pos 2
                        // gives tierList.get(3). Its value is "4", or empty when that tier is
                        // "大师".
                        endareaEntity = new AreaEntity("",startareaEntity.getZoneServerID(),
                                tierList.get(pos + 1).getTierName(),"",0,0,0);
                        if ("大师".equals(endareaEntity.getServerName())){
                            endareaEntity.setValue("");
                        }else {
                            endareaEntity.setValue("4");
                        }
                        initOptionPicker(null, screenings2, null,null,0,-1,gametypeid,"当前胜场",gameID);
                    }else{
                        ToastUtils.showLong("当前段位没有晋级赛！");
                    }
                    return;
                }
                // These checks run in order and only the first match applies, so a title ending in
                // "等级" wins over orderType and duancang.
                if (title.endsWith("等级")) {
                    nexduanCurrentReleaseScreenPopup(tierList,gameID, "目标等级",gametypeid);
                }else if(orderType == 2&&(duancang ==1|| gametypeid.equals("lol_p_d"))){
                    initOptionPicker(null, needsWheeldatas, null,null,0,-1,"needcang","需要打的场次",gameID);
                } else if (orderType == 3) {
                    showPopDialog(list,"请选择需要打的时长","needtime",gameID,null,null,false,1);
                }else if (gametypeid.equals("wwqy")){
                    nexduanCurrentReleaseScreenPopup(getWheelDatas(),gameID,"目标段位",gametypeid);
                }else{
                    nexduanCurrentReleaseScreenPopup(tierList, gameID, "目标段位",gametypeid);
                }
            }
        });
        popup.show(view.getChildFragmentManager(), "");
    }

    /**
     * This changes the passed list in place and returns the same object. For the listed types, the
     * tier named "传说" ("lolsy_x") or "传奇" (the others) gets its levels replaced by one level with
     * that same name. An empty list is returned as is and TargetDuanTierList is not refreshed.
     */
    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> tierList,String typestr){
        if (typestr.contains("lolsy_p") || typestr.contains("lolsy_x") || typestr.equals("loljcc") || typestr.equals("cfhx")) {
            if (tierList.size() != 0){
            // This refreshes TargetDuanTierList from the cached tiers before the list is changed.
            // "loljcc" matches no branch there, so the field keeps its earlier value.
            setTargetDuanTierList(tierList,typestr);
                for (GameTierBean.TierListBean tier:tierList) {
                    String str = "";
                    if (typestr.equals("lolsy_x")) {
                        str = "传说";
                    }else{
                        str = "传奇";
                    }
                    if (tier.getTierName().equals(str)) {
                        List<GameTierBean.TierListBean.LevelListBean> objects = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean bean = new GameTierBean.TierListBean.LevelListBean();
                        bean.setLevelName(str);
                        objects.add(bean);
                        tier.setLevelList(objects);

                    }
                }
            }

            return tierList;
        }else{
            return tierList;
        }
    }

    /**
     * This reads the cached tier JSON and returns the tier list of the first game with ID 314. It
     * returns null when no game matches or parsing throws.
     */
    private  List<GameTierBean.TierListBean> getWheelDatas() {
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {

            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            if (gameTier.size() > 0) {
                for (GameTierBean bean : gameTier){
                    if ("314".equals(String.valueOf(bean.getGameID()))){
                        List<GameTierBean.TierListBean> tierList = bean.getTierList();
                        return tierList;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This works the same as getWheelDatas but picks game ID 194.
     */
    private List<GameTierBean.TierListBean> getWheelDatas2() {
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            if (gameTier.size() > 0) {
                for (GameTierBean bean : gameTier){
                    if ("194".equals(String.valueOf(bean.getGameID())) ){
                        List<GameTierBean.TierListBean> tierList = bean.getTierList();
                        return tierList;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first cached game matching the type sets TargetDuanTierList. With no match or a parse
     * error the field is left unchanged.
     */
    private void setTargetDuanTierList(List<GameTierBean.TierListBean> tierList,String s){
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            for (GameTierBean bean : gameTier){
                if (s.equals("lolsy_p") && 1560 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
                if (s.equals("lolsy_x") && 1561 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
                if (s.equals("cfhx") && 133 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the listed types this returns a new list of new tier beans without the "0星" and "0钻"
     * levels. The remaining level beans are the same objects as in the input. An empty input gives
     * a new empty list, and other types get the input back unchanged.
     */
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> tierList,String gameTypeID){
        if ("wzry3".equals(gameTypeID) || "wzry1".equals(gameTypeID) || "lolsy_p".equals(gameTypeID) || "lolsy_x".equals(gameTypeID) || "cfhx".equals(gameTypeID)){
            List<GameTierBean.TierListBean> TierLists = new ArrayList<>();
            if (tierList.size() != 0){
                for (int i = 0; i < tierList.size(); i++){
                    GameTierBean.TierListBean bean = tierList.get(i);
                    GameTierBean.TierListBean tierbean = new GameTierBean.TierListBean();
                    tierbean.setTierName(bean.getTierName());
                    List<GameTierBean.TierListBean.LevelListBean> levelListBeans = bean.getLevelList();
                    List<GameTierBean.TierListBean.LevelListBean> TierLevelBeans = new ArrayList<>();
                    for (int j = 0; j < levelListBeans.size(); j++){
                        GameTierBean.TierListBean.LevelListBean levelList = levelListBeans.get(j);
                        if (!levelList.getLevelName().equals("0星") && !levelList.getLevelName().equals("0钻")){
                            TierLevelBeans.add(levelList);
                        }
                    }
                    tierbean.setLevelList(TierLevelBeans);
                    TierLists.add(tierbean);
                }
            }
            return TierLists;
        }
            return tierList;
    }

    /**
     * This returns the first run of digits directly before "钻", e.g. "星耀12钻" gives "12". It
     * returns "" when there is none.
     */
    private String getNum(String str) {
        String regex = "(\\d+)(?=钻)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            String number = matcher.group(1);
            return number;
        } else {
            return "";
        }
    }
}
