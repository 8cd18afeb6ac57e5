/*
 * Sends the requests that publish a special-price game order and builds the release form's rows,
 * titles and value formats for the current game. Callers chain setGameID, setCompositeDisposable
 * and addDatasSucListener before making any call. Each request and background task adds its
 * Disposable to the shared compositeDisposable. Async form data reaches the GameInfoPageListener
 * on the main thread. GameID drives almost all branching. getCashList may replace jccGameModes,
 * which getReleaseTitle then indexes by pub type, so for game 239 the cached zone list should be
 * read before titles are built. Orders are submitted through LevelOrderAdd (posted by PostHttpDG)
 * or TGOrderAdd.
 */
package com.ixdador.platform.activity.release.presenters;

import android.util.Base64;
import android.widget.EditText;

import com.alibaba.android.arouter.utils.TextUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.SpecialReleaseActivity;
import com.ixdador.platform.activity.release.adapter.MultiGameInforAdapter;
import com.ixdador.platform.activity.release.entity.SpecInfoModel;
import com.ixdador.platform.activity.release.entity.SpecialGameInfoModel;
import com.ixdador.platform.activity.release.entity.SpecialPriceSetEntity;
import com.ixdador.platform.activity.release.fragment.SpecialGameInforFr;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewHttpUtil;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SpecialGamePresenters {
    /**
     * Selects the branch in creatGameInfo, getPickerList, the title builders, the value converters
     * and the zone-list filter, so set it through setGameID before calling any of them.
     */
    public int GameID;
    /**
     * getGameModels, getCashList and PostHttpDG call add on this directly, so it must be set
     * before those run; disposing it cancels every pending request started here.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Receives both the zone/server list and the generated form rows, told apart by the
     * GameInfoType argument.
     */
    public GameInfoPageListener listener;
    /**
     * Stays null until creadReverseLeveTypes runs.
     */
    private HashMap<Integer, String> reverseLeveTypes;//LevelType与订单类型名的映射
    /**
     * Each Action constant is set on the ObsResultBean handed back to the result listener, so one
     * listener shared by several requests can tell which response arrived.
     */
    public static final String Action_TGCalFee = "escrowBilling/TGCalFee";
    public static final String Action_TGOrderAddByAppVer = "escrowBilling/TGOrderAddByAppVer";
    public static final String Action_UserInfoList = "UserInfoList";
    public static final String Action_GameHeroes = "revision/GameHeroes";
    public static final String Action_AddMember = "AddMember";
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";
    public static final String Action_OrderAdd = "LevelOrderAdd";
    public static final String Action_SpecialPriceById = "revision/SpecialPriceById";
    public static final String Action_SpecialPriceTargetTier = "revision/SpecialPriceTargetTier";

    //239 的游戏模式，可被区服缓存中的 GameMode 覆盖
    public List<String> jccGameModes = Arrays.asList("时空裂隙", "符文之地");
    public static final String Action_ShareOrderClick = "share/ShareOrderClick";
    public static final String Action_ShareOrder = "share/ShareOrder";
    /**
     * Both heading lists are null until the first creatGameInfo call, which reassigns them to the
     * same fixed values each time.
     */
    public List<String> editItemHeads;
    public List<String> gradeItemHeads;


    /**
     * Setters return this so configuration can be chained in one expression.
     */
    public SpecialGamePresenters setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    public SpecialGamePresenters setGameID(int gameID) {
        GameID = gameID;
        return this;
    }

    //订单详情
    public void http_LevelOrderDetail(NewResultListener resultListener, String code, int status) {
        // The code and status go to HttpMapUtils for the detail query, and the response is tagged
        // with Action_LevelOrderDetail.
        NewObservable.getInstance().GetHttp_Dong(resultListener, compositeDisposable, HttpMapUtils.getInstance().LevelOrderDetail(code,status),
                ObsResultBean.build().setAction(Action_LevelOrderDetail));
    }


    //查看是否显示 分享
    public void http_ShareOrderClick( NewResultListener resultListener) {
        // Sends only the default user parameters, with no order data.
        NewObservable.getInstance().
                GetHttp_Other(resultListener, compositeDisposable,
                        HttpMapUtils.getInstance().UserDefaultParameters(),
                        ObsResultBean.build().setAction(Action_ShareOrderClick));
    }

    //分享订单
    public void http_ShareOrder(NewResultListener resultListener,String code,int shareType) {
        // The order code and share type are passed unchanged to the ShareOrder parameter builder.
        NewObservable.getInstance().
                GetHttp_Other(resultListener, compositeDisposable,
                        HttpMapUtils.getInstance().ShareOrder(code,shareType),
                        ObsResultBean.build().setAction(Action_ShareOrder));
    }

 //-------------------------------------------余额-----------------------------------------------
    /**
     * 获取用户余额信息
     */
    public void http_GetUserInfoList(NewResultListener resultListener) {
        // Sent through the same GetHttp_Dong path as the order detail, tagged Action_UserInfoList
        // so the balance can later be checked with judBalance.
        NewObservable.getInstance().GetHttp_Dong(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().UserInfoList(), ObsResultBean.build().setAction(Action_UserInfoList));
    }

    //当前游戏的英雄列表
    public void http_GameHeroes(NewResultListener resultListener) {
        // Reads the GameID field at call time, so the hero list matches whatever game was last
        // set.
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().GameHeroes(GameID), ObsResultBean.build().setAction(Action_GameHeroes));
    }

    //托管费用计算
    public void http_TGCalFee(NewResultListener resultListener, String timeLimit, String price, String over, String priceType) {
        // All four values are passed as strings to the fee builder without checks or parsing here.
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, HttpMapUtils.getInstance().TGCalFee(timeLimit, price, over, priceType),
                ObsResultBean.build().setAction(Action_TGCalFee));
    }

    //添加成员
    //成员uid
    public void http_AddMember(NewResultListener resultListener, String MemberUID) {
        // The map is built by hand rather than through HttpMapUtils; LinkedHashMap keeps Action
        // ahead of MemberUID in the request.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Action", Action_AddMember);
        map.put("MemberUID", MemberUID);
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable, map, ObsResultBean.build().setAction(Action_AddMember));
    }

    /**
     * Uses the gameId argument rather than the GameID field and is sent as a POST, unlike most of
     * the GET requests above.
     */
    public void http_SpecialPriceById(int gameId,NewResultListener resultListener){
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().SpecialPriceById(gameId),
                ObsResultBean.build().setAction(Action_SpecialPriceById));
    }

    /**
     * The tier string is passed as-is alongside the game id to fetch the price for a target tier.
     */
    public void   http_SpecialPriceTargetTier(int gameId,String tier,NewResultListener resultListener){
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().SpecialPriceTargetTier(gameId,tier),
                ObsResultBean.build().setAction(Action_SpecialPriceTargetTier));
    }

    /**
     * 按游戏和 LevelType 生成发布页的信息项
     */
    private List<SpecialGameInfoModel> creatGameInfo(SpecialPriceSetEntity.ResultDTO resultDTO) {
        // The level type is read once and checked by the game 107, 100, 138, 239 and 314 branches
        // below.
        final int levelType = resultDTO.getLevelType();
        List<SpecialGameInfoModel> rseultList = new ArrayList<>();
        // Whatever the GameID, the list always starts with the zone/server picker row.
        if (GameID == 314) {
            rseultList.add(SpecialGameInfoModel.Build().setHeadStr("游戏区服").setRightHint("请选择游戏区服"));
        } else {
            rseultList.add(SpecialGameInfoModel.Build().setHeadStr("游戏区服").setRightHint("请选择游戏区服"));
        }

        editItemHeads = Arrays.asList("铭文等级", "当前分数", "当前战力", "巅峰赛分数", "装备等级");
        gradeItemHeads = Arrays.asList("当前段位", "当前章节", "当前等级");
        //段位
        switch (GameID) {
            case 101:
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前等级").setRightHint("请选择当前等级"));
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("装备等级").setRightHint("请输入装备等级").setMaxInput(999).setMixInput(1));
                break;
            case 107:
                if (levelType == 10 || levelType == 106) {
                    rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                    // Rows with right layout type 2 carry input bounds; here the inscription level
                    // starts at 150, which is also its maximum, so the accepted range is 1 to 150.
                    rseultList.add(SpecialGameInfoModel.Build().setRightLayType(2).setHeadStr("铭文等级").setRightHint("请输入铭文等级").setValue("150").setMaxInput(150).setMixInput(1));
                } else if (levelType == 13) {//巅峰
                    // Both tiers must be numeric strings. A NumberFormatException thrown here
                    // happens inside fromCallable in getGameModels, so it is only logged and the
                    // listener never receives the rows.
                    int mixInput = Integer.parseInt(resultDTO.getStartTier());
                    int maxInput = Integer.parseInt(resultDTO.getEndTier());
                    // The upper bound is the end tier minus one, so the current score stays below
                    // the target: start 1200 and end 1500 give an accepted range of 1200 to 1499.
                    rseultList.add(SpecialGameInfoModel.Build().setRightLayType(2).setHeadStr("当前分数").setRightHint("请输入当前分数").setMaxInput(maxInput - 1).setMixInput(mixInput));
                    rseultList.add(SpecialGameInfoModel.Build().setRightLayType(2).setHeadStr("铭文等级").setRightHint("请输入铭文等级").setValue("150").setMaxInput(150).setMixInput(1));
                } else if (levelType == 15) {//荣耀战力
                    int mixInput = Integer.parseInt(resultDTO.getStartTier());
                    int maxInput = Integer.parseInt(resultDTO.getEndTier());
                    // Unlike the peak-match branch, the power range keeps the end tier itself as
                    // the maximum.
                    rseultList.add(SpecialGameInfoModel.Build().setRightLayType(2).setHeadStr("当前战力").setRightHint("请输入当前战力").setMaxInput(maxInput).setMixInput(mixInput));
                    rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                    //指定英雄取自特价数据
                    String camIp = resultDTO.getHero();
                    rseultList.add(SpecialGameInfoModel.Build().setHeadStr("指定英雄").setRightHint("请选择指定英雄").setValue(TextUtils.isEmpty(camIp) ? "" : camIp));
                    rseultList.add(SpecialGameInfoModel.Build().setRightLayType(2).setHeadStr("铭文等级").setRightHint("请输入铭文等级").setValue("150").setMaxInput(150).setMixInput(1));
                }
                break;
            case 110:
            case 121:
            case 124:
            case 136:
            case 156:
            case 194:
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                break;
            case 100:
                // Game 100 always asks for the ranking type, and adds the current tier row only
                // for level type 10.
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("排位类型").setRightHint("请选择排位类型"));
                if (levelType == 10)
                    rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                break;
            case 133:
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("排位类型").setRightHint("请选择排位类型"));
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                break;
            case 138:
            case 239:
            case 314:
                if (levelType == 10)
                    rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前段位").setRightHint("请选择当前段位"));
                break;
            case 190:
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("当前章节").setRightHint("请选择当前章节"));
                break;
            case 274://有/无保险
                // Layout type 3 has no hint text, and its value is what insertInsNums checks
                // later.
                rseultList.add(SpecialGameInfoModel.Build().setHeadStr("是否有保险").setRightLayType(3));
                break;
        }

        return rseultList;
    }

    //排位类型的选项
    public List<String> getPickerList() {
        // Games without a case get an empty list. The Arrays.asList results are fixed-size, so
        // callers cannot add to or remove from them.
        List<String> dataTags = new ArrayList<>();
        switch (GameID) {
            case 100:
                dataTags = Arrays.asList("单双排", "灵活组排");
                break;
            case 124:
                dataTags = Arrays.asList("第一人称双排", "第一人称四排", "第三人称双排", "第三人称四排");
                break;
            case 133:
                dataTags = Arrays.asList("自由排位", "职业排位");
                break;
        }
        return dataTags;
    }


    /**
     * 组装标题
     *
     * @param levelType
     * @param upMin       起始值
     * @param downMax     目标值
     * @param modetype    排位类型，游戏 100 时加在标题前
     */
    public String combinationOrderTitle(int levelType, String upMin, String downMax, String modetype) {
        // An empty gradeNameStr means no game-specific format applied, and the plain fallback is
        // used at the end.
        String gradeNameStr = "";
        if (GameID == 107) {
            if (levelType == 10 || levelType == 106) {
                // Level type 106 adds a prefix: upMin "A" and downMax "B" give "10V10排位赛 A-B",
                // while level type 10 gives just "A-B".
                gradeNameStr = (levelType == 106 ? "10V10排位赛 " : "") + upMin + "-" + downMax;
            } else if (levelType == 13) {
                // upMin 1200 and downMax 1500 give "巅峰赛 1200分-1500分".
                gradeNameStr = "巅峰赛" + " " + upMin + "分-" + downMax + "分";
            } else if (levelType == 15) {
                gradeNameStr = "战力" + upMin + "分-" + downMax + "分";
            }
        } else if (GameID == 100) {
            if (levelType == 10) {
                // The ranking type is prefixed with a space only when it is non-empty, for example
                // "单双排 A-B".
                gradeNameStr = (TextUtils.isEmpty(modetype) ? "" : modetype + " ") + upMin + "-" + downMax;
            }
        } else if (GameID == 101) {
            gradeNameStr = upMin + "-" + downMax + "级";
        } else if (GameID == 124 && levelType == 10) {
            gradeNameStr = upMin + "-" + downMax;
        }
        // Any other game or level type, or a branch that produced nothing, falls back to
        // "upMin-downMax".
        gradeNameStr = TextUtils.isEmpty(gradeNameStr) ? upMin + "-" + downMax : gradeNameStr;
        return gradeNameStr;
    }


    /**
     * The title is built from the special-price result plus the values the user picked, held in
     * the fragment's specInfoModel.
     */
    public String getReleaseTitle(SpecialPriceSetEntity.ResultDTO resultDTO, SpecialGameInforFr specialGameInforFr) {
        String title = "";
        SpecInfoModel specInfoModel = specialGameInforFr.specInfoModel;
        int levelType = resultDTO.getLevelType();
        if (GameID == 239) {
            // The pub type is a 1-based index into jccGameModes. With the two default modes, pub
            // type 1 picks the first and 2 the second; a value outside the list throws
            // IndexOutOfBoundsException.
            String gameName = jccGameModes.get(resultDTO.getPubType() - 1);
            if (levelType == 10) {
                title = gameName + " " + specInfoModel.getGradeTitle();
            } else if (levelType == 12) {
                // For example, step 5 gives "<mode> <end tier> 定位赛5场".
                title = gameName + " " + resultDTO.getEndTier() + " 定位赛" + resultDTO.getStep() + "场";
            }
        } else if (GameID == 101) {
            title = specInfoModel.getGradeTitle() + " 装备等级" + specInfoModel.getZbdj() + "级";
        } else if (GameID == 100 && levelType == 12) {
            // Pub type 1 maps to "单双排"; any other value maps to "灵活组排".
            title = (resultDTO.getPubType() == 1 ? "单双排" : "灵活组排") + " " + resultDTO.getEndTier() + " 定位赛" + resultDTO.getStep() + "场";
        } else if (GameID == 314) {
            title = resultDTO.getEndTier() + " 定位赛" + resultDTO.getStep() + "场";
        } else if (GameID == 274) {
            // The insurance suffix is added only when insurance is checked and a value is present;
            // the end tier and currency label are then put in front of it.
            if (specInfoModel.isCheckBx() && !TextUtils.isEmpty(specInfoModel.getBxian())) {
                title = " 保险:" + specInfoModel.getBxian();
            }
            title = resultDTO.getEndTier() + "柯恩币" + title;
        }
        // This fallback covers game 239 with other level types, game 100 outside level type 12,
        // and every game not handled above.
        if (TextUtils.isEmpty(title)) {
            if (GameID == 107) {
                title = specInfoModel.getGradeTitle();
                if (levelType == 15) {
                    // For level type 15 the order is hero, grade title, cut value, then the
                    // optional peak score. The inscription level is appended afterwards for every
                    // game 107 title.
                    title = specInfoModel.getCheckHeroValue() + " " + title + " " + specInfoModel.getCheckCutValue();
                    if (!TextUtils.isEmpty(specInfoModel.getDfsFen())) {
                        title += " " + specInfoModel.getDfsFen();
                    }
                }
                title += " " + specInfoModel.getMwdj();
            } else {
                title = specInfoModel.getGradeTitle();
            }
        }
        LogUtil.e("发布标题" + title);
        return title;
    }

    /**
     * 把选中的范围值转为传递用的值
     *
     * @param minAndMostStr eg:X-X
     */
    public String machiningTransmitRangValue(String minAndMostStr) {
        // This is the reverse of machiningResultGradeValue: game 101 gets the "等级 " prefix added
        // and game 107 has every "最强" removed, while other games pass through unchanged.
        if (GameID == 101) {
            minAndMostStr = "等级 " + minAndMostStr;
        } else if (GameID == 107) {
            minAndMostStr = minAndMostStr.replace("最强", "");
        }
        return minAndMostStr;
    }

    /**
     * 把返回的段位值转为显示用的值
     *
     * @param minAndMostStr eg:X-X
     */
    public String machiningResultGradeValue(String minAndMostStr) {
        if (GameID == 101) {
            minAndMostStr = minAndMostStr.replace("等级", "");
        } else if (GameID == 107) {
            // Only values containing "王者" get the prefix, so "钻石-王者" becomes "最强钻石-王者".
            // machiningTransmitRangValue strips that prefix again before sending.
            if (minAndMostStr.contains("王者")) {
                minAndMostStr = "最强" + minAndMostStr;
            }
        }
        return minAndMostStr;
    }


    /**
     * 荣耀战力：当前段位含王者时插入巅峰赛分数，否则移除
     */
    public void insertDfsForWz(MultiGameInforAdapter gameInforAdapter, List<SpecialGameInfoModel> data, int levelType) {
        // Applies only to game 107 with level type 15 and a non-empty list; in every other case
        // the list and adapter are left untouched.
        if (GameID != 107 || levelType != 15 || data == null || data.size() <= 0) {
            return;
        }
        int indexof = -1;
        int index_WzIndex = -1;
        // The index is set from the last current-tier row whose value contains "王者"; otherwise it
        // stays -1.
        for (SpecialGameInfoModel node : data) {
            if (Objects.equals("当前段位", node.getHeadStr())) {
                if (!TextUtils.isEmpty(node.getValue()) && node.getValue().contains("王者")) {//有王者
                    indexof = data.indexOf(node);
                }
            }
        }
        for (SpecialGameInfoModel node : data) {
            if (Objects.equals("巅峰赛分数", node.getHeadStr())) {
                index_WzIndex = data.indexOf(node);
            }
        }
        // The peak-score row (bounds 1000 to 3000) is inserted right after the tier row when the
        // tier contains "王者" and the row is missing. It is removed when the tier no longer
        // contains it. If both are present or both absent, the list is unchanged, but the adapter
        // is refreshed anyway.
        if (indexof != -1 && index_WzIndex == -1) {
            data.add(indexof + 1, SpecialGameInfoModel.Build()
                    .setRightLayType(2).setHeadStr("巅峰赛分数").setRightHint("请输入巅峰赛分数").setMaxInput(3000).setMixInput(1000));
        } else if (indexof == -1 && index_WzIndex != -1) {
            data.remove(index_WzIndex);
        }
        gameInforAdapter.notifyDataSetChanged();
    }


    //插入或移除保险格数
    public void insertInsNums(MultiGameInforAdapter gameInforAdapter, List<SpecialGameInfoModel> data, int levelType) {
        // Runs only for game 274 with a non-empty list; the levelType argument does not affect the
        // result.
        if (GameID != 274 || data == null || data.size() <= 0) {
            return;
        }
        int insHasIndex = -1;
        int instNumsIndex = -1;
        for (SpecialGameInfoModel node : data) {
            // The insurance row is matched only while its value is empty. An empty value leads to
            // the count row being added, and a filled value leads to its removal.
            if (Objects.equals("是否有保险", node.getHeadStr()) && TextUtils.isEmpty(node.getValue())) {
                insHasIndex = data.indexOf(node);
            }
            if (Objects.equals("保险格数", node.getHeadStr())) {
                instNumsIndex = data.indexOf(node);
            }
        }
        if (insHasIndex != -1 && instNumsIndex == -1) {
            // The count row uses layout type 4 with six fixed choices and is placed directly below
            // the insurance row.
            data.add(insHasIndex + 1, SpecialGameInfoModel.Build()
                    .setRightLayType(4).setRightHint("请选择保险格数").setHeadStr("保险格数").setCheckList(Arrays.asList("1格", "2格", "3格", "4格", "5格", "6格")));
        } else if (insHasIndex == -1 && instNumsIndex != -1) {
            data.remove(instNumsIndex);
        }
        gameInforAdapter.notifyDataSetChanged();
    }


    //余额足够返回-1，不足返回向上取整的差额（至少1）
    public int judBalance(UserInfoListBean userInfoListBean, int totalPay) {
        // Available balance is the total minus the frozen amount. Total 100.5 and frozen 20 give
        // 80.5: a payment of 80 returns -1, and a payment of 85 returns ceil(4.5) = 5.
        float subtract = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        if (subtract - totalPay >= 0) {
            return -1;
        } else {
            int ceilChazhi = (int) Math.ceil(totalPay - subtract);
            return ceilChazhi == 0 ? 1 : ceilChazhi;
        }
    }

    //获取modes 模式
    public void getGameModels(SpecialPriceSetEntity.ResultDTO resultDTO) {
        // creatGameInfo runs on the io scheduler and the rows are delivered on the main thread
        // with a null zone list; a failure is only logged and the listener is not called.
        Disposable subscribe = Observable.fromCallable(() -> creatGameInfo(resultDTO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modes -> listener.onGradePageResult(null, modes, GameInfoType.Type_PageDataSuc),
                        throwable -> LogUtil.e("RxJava错误: " + throwable));
        compositeDisposable.add(subscribe);
    }

    //读取缓存的区服列表
    public void getCashList() {
        // Parses the zone/server JSON saved in shared preferences off the main thread; a parse
        // failure is only logged.
        Disposable subscribe = Observable.fromCallable(() -> GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(),
                        CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> reusltServerList(res),
                        throwable -> LogUtil.e("RxJava错误: " + throwable));
        compositeDisposable.add(subscribe);
    }

    private void processGameZoneServerList(List<GameZoneServerListBean> list) {    // 遍历列表
        for (GameZoneServerListBean item : list) {
            // Only the first entry whose GameID matches is used, because of the break. If nothing
            // matches, the listener is never called.
            if (GameID != item.getGameID()) continue;
            for (GameZoneServerListBean.ZoneListBean zone : item.getZoneList()) {
                moveDefaultServerToFirst(zone);
            }

            // The modes are replaced only when the GameMode string contains a comma, so "a,b,c"
            // gives three modes and pub type 3 becomes valid; a single mode keeps the defaults.
            if (GameID == 239 && item.getGameMode().contains(",")) {
                jccGameModes = Arrays.asList(item.getGameMode().split(","));
            }

            // The zone list goes out with null rows, and this runs on the main thread because
            // getCashList observes there.
            listener.onGradePageResult(item.getZoneList(), null, GameInfoType.Type_ZoneDataSuc);
            break;
        }
    }

    private void reusltServerList(List<GameZoneServerListBean> cacheList) {
        processGameZoneServerList(cacheList);
    }


    // 把默认服移到第一位
    private void moveDefaultServerToFirst(GameZoneServerListBean.ZoneListBean zone) {
        // Moves the first server named "默认服" to index 0, changing the list in place and keeping
        // the other servers in order. The server list must allow add and remove.
        for (int i = 0; i < zone.getServerList().size(); i++) {
            if (zone.getServerList().get(i).getServerName().equals("默认服")) {
                zone.getServerList().add(0, zone.getServerList().remove(i));
                break;
            }
        }
    }

    /**
     * The listener gets both page callbacks; returns this for chaining.
     */
    public SpecialGamePresenters addDatasSucListener(GameInfoPageListener gameInforActivity) {
        listener = gameInforActivity;
        return this;
    }

    public enum GameInfoType {
        Type_ZoneDataSuc,//区服数据请求缓存完成
        Type_PageDataSuc//页面插入数据完成
    }

    /**
     * In the shown calls, Type_ZoneDataSuc comes with only the zone list and Type_PageDataSuc with
     * only the rows, so the other argument is null.
     */
    public interface GameInfoPageListener {
        /**
         * type 1:"游戏区服"数据 list
         * type 2:模式页面数据
         */
        void onGradePageResult(List<GameZoneServerListBean.ZoneListBean> mServerLists, List<SpecialGameInfoModel> data, GameInfoType type);
    }


    /**
     * Posts the map through DGNewPostHttp on the io scheduler and handles the reply on the main
     * thread. The given action is set on the result bean, because the map's own Action key is not
     * read back.
     */
    public void PostHttpDG(NewResultListener resultListener, String action, HashMap<String, String> map) {
        com.ixdador.platform.http.Observable.getInstance()
                .DGNewPostHttp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets disposing the shared container cancel this
                        // request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty response never reaches resultListener. A failed request
                        // shows the network toast and reaches resultListener.error.
                        if (s == null || android.text.TextUtils.isEmpty(s)) {
                        } else {
                            resultListener.complete(ObsResultBean.build().setAction(action).setResult(s));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请稍后再试");
                        resultListener.error(ObsResultBean.build().setAction(action));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Sends an app information log with code 12; every callback is empty, so success, failure and
     * cancellation are all ignored.
     */
    public void InsertAppInformationLog() {
        Http.InsertAppInformationLog(12, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Returns account, password, contact name, remarks and an empty last field joined by "|*|".
     * Account "abc", password "p" and contact "n" outside game 101 give "abc|*|p|*|n|*||*|".
     */
    public String getActor(SpecialReleaseActivity specialReleaseActivity, int loginStyle, EditText et_wechat, EditText et_account, EditText et_gameNumber, EditText et_password) {
        StringBuilder accountInfo = new StringBuilder();
        String gameAccount = "微信扫码";
        String gamePassWord;

        // WeChat login (style 1) sends the fixed label "微信扫码" as both account and password, and
        // takes the contact from the WeChat field instead of the account field.
        if (loginStyle == 1) {//微信登录
            gamePassWord = "微信扫码";
        } else {
            gameAccount = et_gameNumber.getText().toString();
            gamePassWord = et_password.getText().toString();
        }

        String contactsName = loginStyle == 1 ? et_wechat.getText().toString() : et_account.getText().toString();
        String bz = "";
        if (GameID == 101) {
            // Only game 101 fills the remarks, with four labelled values from the activity's
            // fields separated by CRLF.
            bz = "分账号:" + specialReleaseActivity.et_ms_1.getText().toString().trim() + "\r\n"
                    + "阵营:" + specialReleaseActivity.et_ms_2.getText().toString().trim() + "\r\n"
                    + "种族和性别:" + specialReleaseActivity.et_ms_3.getText().toString().trim() + "\r\n"
                    + "职业和天赋:" + specialReleaseActivity.et_ms_4.getText().toString().trim();
        }

        accountInfo.append(gameAccount.trim()).append("|*|").append(gamePassWord.trim()).append("|*|").append(contactsName.trim())
                .append("|*|").append(bz).append("|*|").append("");
        return accountInfo.toString();
    }

    /**
     * Maps the positional arguments onto server keys and posts them through PostHttpDG. The
     * request's Action key uses Constants.Action_LevelOrderAdd, while the result is tagged
     * Action_OrderAdd.
     */
    public void LevelOrderAdd(NewResultListener resultListener, String s, String title,
                              String perice, String timeLimit, String s2, String s3,
                              String gameMobile, String payPass, String tempMobile,
                              String tempQQ, String s8, String s9,
                              String tempTags, String overPwd, String Memo,
                              String s13, String actors, String s15,
                              int rePublish, String members, String ticketID, String reCode,
                              String tip, String specialPrice, int overTip,
                              String S18, String s21, String s22,
                              String s23, String checkZid, String checkChatID,
                              String b, String s25, String isRpriceMembers,
                              String releaseType, String checkContackState,
                              String noncestr, int isPrepare,String s5,
                              String ext, int isMerchant, int receiveOrderSetInfoId,String youhuiId,String specialPriceId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Constants.Action_LevelOrderAdd);
        map.put("NonceStr", noncestr);
        map.put("IsPrepare", ""+isPrepare);
        map.put("ZoneServerID", s);
        map.put("Title", title);
        map.put("Price", perice);
        map.put("TimeLimit", timeLimit);
        map.put("Ensure1", s2);
        map.put("Ensure2", s3);
        // gameMobile, tempMobile and tempQQ are trimmed, so none of them may be null.
        map.put("GameMobile", gameMobile.trim());
        // The password is encrypted with the user uid only when it is non-empty and no nonce is
        // given. A nonce means an empty PayPass is sent. payPass itself must not be null.
        if (payPass.equals("")) {
            map.put("PayPass", "");
        } else if (!TextUtils.isEmpty(noncestr)){
            map.put("PayPass","");
        }else {
            map.put("PayPass", NewHttpUtil.bulid().encryptionPs(payPass.trim(),Util.getUid()));
        }
        map.put("Mobile", tempMobile.trim());
        map.put("QQ", tempQQ.trim());
        map.put("LimitAccept", s8);
        map.put("BasePrice", s9);
        map.put("Label1", tempTags);
        map.put("Label2", overPwd);
        map.put("Memo", Memo);
        map.put("Groups", s13);
        map.put("RePublish", "" + rePublish);
        map.put("Members", members);
        map.put("IsStudio", checkContackState);
        // Actors is Base64-encoded with the DEFAULT flag, which wraps long output and ends it with
        // a newline; getBytes uses the platform charset.
        map.put("Actors", Base64.encodeToString(actors.getBytes(), Base64.DEFAULT));

        // Optional keys are left out of the map entirely when their value is null or empty, rather
        // than sent blank.
        if (!android.text.TextUtils.isEmpty(s15)) {
            map.put("SameCity", s15);
        }
        if (!android.text.TextUtils.isEmpty(ticketID)) {
            map.put("TicketID", ticketID);
        }
        if (!android.text.TextUtils.isEmpty(reCode)) {
            map.put("ReCode", reCode);
        }
        map.put("OverPrice", tip);
        map.put("LevelType2", specialPrice);
        map.put("AutoAppoint", "" + overTip);
        map.put("Master", S18);
        map.put("Insurance", s21);
        map.put("MaxClaimAmount", s22);
        if (!android.text.TextUtils.isEmpty(s23)) {
            map.put("GuildId", "" + s23);
        }
        if (!android.text.TextUtils.isEmpty(checkZid)) {
            map.put("HostId", "" + checkZid);
        }
        if (!android.text.TextUtils.isEmpty(checkChatID)) {
            map.put("FeeRate", "" + checkChatID);
        }
        if (!android.text.TextUtils.isEmpty(b)) {
            map.put("guildUserId", "" + b);
        }
        if (!android.text.TextUtils.isEmpty(s25)) {
            map.put("chatRoomId", "" + s25);
        }
        map.put("IsRpriceMembers", isRpriceMembers);
        //1 与 2 互换，其余原样传递
        String orderType = "1";
        if (releaseType.equals("1")) {
            orderType = "2";
        } else if (!releaseType.equals("2")) {
            orderType = releaseType;
        }
        map.put("OrderType", orderType);
        if (!android.text.TextUtils.isEmpty(s5)) {
            map.put("GbSettleDate", s5);
        }
        map.put("ExtStr", ext);
        map.put("IsMerchant", "" + isMerchant);
        map.put("ReceiveOrderSetInfoId", "" + receiveOrderSetInfoId);
        map.put("DiscountID", "" + youhuiId);
        map.put("SpecialPriceId",""+specialPriceId);
        // The map goes out through PostHttpDG, so an empty reply never reaches resultListener.
        PostHttpDG(resultListener,Action_OrderAdd,map);
    }

    //托管订单发布
    public void TGOrderAdd(SpecialReleaseActivity specialReleaseActivity, NewResultListener resultListener,String payPwd,
                           int loginStyle, EditText et_wechat, EditText et_account,
                           EditText et_gameNumber, EditText et_password,
                           String serviceName, String title, String perice, String tgFee,
                           String timeDownTime, String gameMobile, String levelType,
                           String insurance, String maxClaimAmount, String priceType,
                           String noncestr) {
        // Account, password and contact follow the same login-style rules as getActor, and game
        // 101 builds the same four-line remarks.
        String gameAccount = "微信扫码";
        String gamePassWord;

        if (loginStyle == 1) {//微信登录
            gamePassWord = "微信扫码";
        } else {
            gameAccount = et_gameNumber.getText().toString();
            gamePassWord = et_password.getText().toString();
        }

        String contactsName = loginStyle == 1 ? et_wechat.getText().toString() : et_account.getText().toString();
        String bz = "";
        if (GameID == 101) {
            bz = "分账号:" + specialReleaseActivity.et_ms_1.getText().toString().trim() + "\r\n"
                    + "阵营:" + specialReleaseActivity.et_ms_2.getText().toString().trim() + "\r\n"
                    + "种族和性别:" + specialReleaseActivity.et_ms_3.getText().toString().trim() + "\r\n"
                    + "职业和天赋:" + specialReleaseActivity.et_ms_4.getText().toString().trim();
        }

        //请求参数键顺序
        String[] paramKeys = {"UserID", "ShopID", "ZoneServerID", "Title", "Price", "TGFee", "OverPriceSpecial", "TimeLimit",
                "GameAcc", "GamePass", "Actor", "CurrInfo", "Require", "GameMobile", "ContactName", "Mobile", "QQ",
                "PayPass", "APPID", "LevelType", "TicketID", "OrderType", "PriceType", "Insurance", "MaxClaimAmount",
                "IsPub", "AppVer", "Channel", "TimeStamp"};

        //将参数装配成map集合
        LinkedHashMap<String, String> strings = new LinkedHashMap<>();
        // LinkedHashMap sends the keys in insertion order. User id, QQ, app version and channel
        // come from Util and Constants at call time, and several fields are fixed values.
        strings.put("UserID", "" + Util.getUserId());
        strings.put("ShopID", "228547114051833856");
        strings.put("ZoneServerID", serviceName);
        strings.put("Title", title);
        strings.put("Price", perice);
        strings.put("TGFee", tgFee);
        strings.put("OverPriceSpecial", "0");
        strings.put("TimeLimit", timeDownTime);
        strings.put("GameAcc", gameAccount);
        strings.put("GamePass", gamePassWord);
        strings.put("Actor", contactsName);
        strings.put("CurrInfo", bz);
        strings.put("Require", "");
        strings.put("GameMobile", gameMobile);
        strings.put("ContactName", "");
        // Mobile repeats the game mobile number, and ContactName and Require are always empty.
        strings.put("Mobile", gameMobile);
        strings.put("QQ", Util.getUserQQ());
        // With a nonce, PayPass is empty and NonceStr is appended last; without one, payPwd is
        // encrypted with the user uid.
        if (!TextUtils.isEmpty(noncestr)) {
            strings.put("PayPass", "");
        }else {
            strings.put("PayPass", NewHttpUtil.bulid().encryptionPs(payPwd,Util.getUid()));
        }
        strings.put("APPID", "21");
        strings.put("LevelType", levelType);
        strings.put("TicketID", "0");
        strings.put("OrderType", "2");
        strings.put("PriceType", priceType);

        strings.put("Insurance", insurance);
        strings.put("MaxClaimAmount", maxClaimAmount);
        strings.put("IsPub", "1");
        strings.put("AppVer", Util.getVersionName(MyApplication.getContext()));
        strings.put("Channel", Constants.AppID);
        if (!TextUtils.isEmpty(noncestr)) {
            strings.put("NonceStr", noncestr);
        }

        // Unlike LevelOrderAdd, this order is sent through NewObservable's GetHttp_Other and
        // tagged Action_TGOrderAddByAppVer.
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, strings,ObsResultBean.build().setAction(Action_TGOrderAddByAppVer));
    }

    /**
     * Fills the map from level type number to order type name, creating a new map on each call.
     */
    public void creadReverseLeveTypes() {
        reverseLeveTypes = new HashMap<>();
        reverseLeveTypes.put(10, "排位赛");
        reverseLeveTypes.put(10, "5V5排位赛");
        reverseLeveTypes.put(11, "晋级赛");
        reverseLeveTypes.put(12, "定位赛");
        reverseLeveTypes.put(13, "巅峰赛");
        reverseLeveTypes.put(14, "自定义发布");
        reverseLeveTypes.put(15, "荣耀战力");
        reverseLeveTypes.put(16, "代币");
        reverseLeveTypes.put(17, "宝典");
        reverseLeveTypes.put(18, "峡谷之巅");
        reverseLeveTypes.put(19, "大国标");
        reverseLeveTypes.put(20, "小国标");
        reverseLeveTypes.put(21, "魔方");
        reverseLeveTypes.put(22, "魔神任务");
        reverseLeveTypes.put(23, "通行证");
        reverseLeveTypes.put(100, "段位");
        reverseLeveTypes.put(101, "场次");
        reverseLeveTypes.put(103, "女神陪练");
        reverseLeveTypes.put(103, "时长");
        reverseLeveTypes.put(104, "任务/活动");
        reverseLeveTypes.put(105, "任务/日常");
        reverseLeveTypes.put(106, "10V10排位赛");
    }
}
