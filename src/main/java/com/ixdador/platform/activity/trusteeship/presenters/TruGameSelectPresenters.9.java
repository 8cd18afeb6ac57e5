package com.ixdador.platform.activity.trusteeship.presenters;

import android.text.TextUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TruGridSelectDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwNewOneEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.activity.trusteeship.entity.GameTypeMessageModel;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.activity.user.entity.DictListBean;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.GradeCheckDialog;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.xutils.common.util.LogUtil;

public class TruGameSelectPresenters {

    private TruGameSelectFragment view;

    private ArrayList<String> list;
    private List<String> heroList;
    private List<HeroEntity> letters;
    public MachGradeModel starModel;//星级模型
    public MachGradeModel endModel; //终级模型
    private String hyrz = "";
    //铭文编号 相关-----
    private String inscriptionNum = "";
    private String inscriptionHeroes = "";
    public String zldfsfens = "";
    public String cugameType = "";
    public String jccgameType = "";
    public String xmfyaoq = "";

    /**
     * Returns true only when userstar lies in the inclusive range maxstar-100 to maxstar. On
     * failure the hint field holds the message and the method returns false. Example: maxstar 2500
     * accepts 2400 through 2500.
     */
    private boolean setCjHint(int userstar, int maxstar, String gradename) {
        boolean flag = true;
        if (userstar <= maxstar && userstar >= maxstar - 100) {
            // A success clears the hint, so an older error message never outlives a valid entry.
            hint = "";
            flag = true;
        } else {
            hint = "您填写的分数与段位不符，" + gradename + "分数区间在" + (maxstar - 100) + "-" + maxstar + "分，请正确填写";
            flag = false;
        }

        return flag;
    }

    //选择英雄
    public void GetHeroDatas(String gameID) {
        Util.showDialog(view.getChildFragmentManager());
        String gotoUrl = "revision/" + "GameHeroes";
        String[] pName = {"GameID", "TimeStamp"};
        List<String> pValue = new ArrayList<>();
        pValue.add(gameID);
        pValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(gotoUrl, pName, pValue);
    }

    /**
     * The request is tied to the fragment and is dropped on DESTROY. It runs on the io thread and
     * reports on the main thread. The loading dialog is closed on both error and completion.
     */
    private void GetHttp(String gotoUrl, String[] pName, List<String> pValue) {

        com.ixdador.platform.http.Observable.getInstance().GetHttp(gotoUrl, pName, pValue)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // An empty body shows nothing. onComplete still closes the loading dialog.
                        if (TextUtils.isEmpty(response)) return;

                        AllHeroEntity mAllHeroEntity = GsonTools.changeGsonToBean(response, AllHeroEntity.class);
                        // heroList is replaced only by a successful, non-empty result. Otherwise
                        // the previous list is kept and no picker opens.
                        if (mAllHeroEntity.getReturnCode() == 1
                                && mAllHeroEntity.getResult() != null
                                && mAllHeroEntity.getResult().size() > 0) {
                            heroList = mAllHeroEntity.getResult();
                            getNewHeroList();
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

    private void getNewHeroList() {
        if (this.heroList == null || this.heroList.size() == 0) {
            return;
        }
        // The letter index and the item list are built on the io thread. The letters field is
        // assigned inside map, before the list is returned, so onNext on the main thread already
        // sees it.
        Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        List<ItemHeroEntity> entityList = new ArrayList<>();
                        List<String> letterList = new ArrayList<>();
                        List<String> ygtags = null;
                        List<String> yhList = null;
                        List<String> heroNamestr = null;
                        String itemStr = "";
                        for (String itemheroname : heroList) {
                            ygtags = new ArrayList<>();
                            yhList = new ArrayList<>();
                            heroNamestr = new ArrayList<>();
                            heroNamestr.add(itemheroname);
                            if (!heroNamestr.isEmpty()) {
                                for (String heroName : heroNamestr) {
                                    // This one name is forced to the tag "FEI" instead of going
                                    // through Pinyin.
                                    if (heroName.equals("暃")) {
                                        ygtags.add("FEI");
                                        yhList.addAll(Arrays.asList("FEI"));
                                    } else {
                                        // ygtags holds the whole pinyin joined with no separator,
                                        // used as a search tag. yhList holds the pinyin split into
                                        // single syllables.
                                        ygtags.add(Pinyin.toPinyin(heroName, ""));
                                        yhList.addAll(Arrays.asList(Pinyin.toPinyin(heroName, ",").split(",")));
                                    }
                                }
                            }
                            if (!yhList.isEmpty()) {
                                // The index letter is the upper-cased first character of the first
                                // syllable. Anything outside A-Z leaves itemStr empty and adds no
                                // index entry.
                                String letter = yhList.get(0).substring(0, 1).toUpperCase();
                                if (letter.matches("[A-Z]")) {
                                    letter = letter.toUpperCase();
                                    itemStr = letter;
                                    // Each letter is indexed once. The sort below puts the index
                                    // in alphabetical order.
                                    if (!letterList.contains(letter)) {
                                        letterList.add(letter);
                                    }
                                } else {
                                    itemStr = "";
                                }
                            } else {
                                itemStr = "";
                            }
                            entityList.add(new ItemHeroEntity(itemheroname, false, heroNamestr, itemStr, yhList, ygtags, 4, null, null));
                        }

                        letters = new ArrayList<>();
                        Collections.sort(letterList);
                        for (String letter : letterList) {
                            letters.add(new HeroEntity(letter, false));
                        }
                        return entityList;
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> heroEntities) {
                        // A new popup is built for each result. A picked hero name is passed
                        // straight to the view.
                        TrusteeshipScreenPopup bottomSheetDialogFragment = TrusteeshipScreenPopup.creat();
                        bottomSheetDialogFragment.setOnClick(new TrusteeshipScreenPopup.OnItemClick() {
                            @Override
                            public void heroItemClick(String name, String imgurl) {
                                view.setleftviewData(name);
                            }
                        });
                        bottomSheetDialogFragment.setItemEntitys(heroEntities, letters);
                        bottomSheetDialogFragment.show(view.getChildFragmentManager(), "");
                        bottomSheetDialogFragment.setHeroPopOnClick(new TrusteeshipScreenPopup.HeroPopOnClick() {
                            @Override
                            public void heroItemClick(HeroEntity item, int position) {

                            }
                        });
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
     * Holds the last message from setCjHint. It is empty after a valid entry.
     */
    String hint = "";

    //关闭fragent时保存缓存数据
    public void destroy(SelectCacheModel selectCacheModel) {
        selectCacheModel.setHyrz(hyrz);
        selectCacheModel.setInscriptionNum(inscriptionNum);
        selectCacheModel.setInscriptionHeroes(inscriptionHeroes);
        selectCacheModel.setZldfsfens(zldfsfens);
        selectCacheModel.setCugameType(cugameType);
        selectCacheModel.setXmfyaoq(xmfyaoq);
        LogUtil.e("托管缓存1:" + GsonTools.createGsonString(selectCacheModel));
        String tgcachestr = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, ""); //游戏托管的缓存数据
        if (!tgcachestr.equals(GsonTools.createGsonString(selectCacheModel))) {
            SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(selectCacheModel));
        }
    }

    //双输入框
    public void showtwodialog(String where) {
        String twoETDia01 = "";
        String twoETDia02 = "";
        String title01 = "";
        String title02 = "";
        // The where key picks the labels and the allowed ranges. An unknown key opens the dialog
        // with empty labels.
        if (Objects.equals("yqtw_dj", where)) {
            title01 = "当前等级";
            title02 = "目标等级";
            twoETDia01 = "请输入当前等级,限1-30";
            twoETDia02 = "请输入目标等级,限1-30";
        } else if (Objects.equals("yqtw_sc", where)) {
            title01 = "当前手册等级";
            title02 = "目标手册等级";
            twoETDia01 = "请输入当前手册等级,限1-80";
            twoETDia02 = "请输入目标手册等级,限1-80";
        } else if (Objects.equals("sjz_dj", where)) {
            title01 = "当前等级";
            title02 = "目标等级";
            twoETDia01 = "请输入当前等级,限1-39";
            twoETDia02 = "请输入目标等级,限2-40";
        }
        TrurwEditDialog trurwOneEditDialog = TrurwEditDialog.create(twoETDia01, twoETDia02, title01, title02, where)
                .setmChooseListener(mychooseclick);

        trurwOneEditDialog.show(view.getChildFragmentManager(), where);
    }

    //单输入框
    public void showonedialog(String where) {
        String title = "";
        String hintstr = "";
        if (Objects.equals("3x3_sc", where)) {
            title = "保险箱数量";
            hintstr = "请输入保险箱数量,限1-100";
        }
        // A maximum of 3 digits matches the 1-100 range in the hint.
        TrurwOneEditDialog trurwOneEditDialog = TrurwOneEditDialog.create(title, 0, 3, where, hintstr)
                .setmChooseListener(oneInputclick);
        trurwOneEditDialog.show(view.getChildFragmentManager(), where);
    }

    //aqtw_hh  保底物资 和  aqtw_keb  柯恩币
    public void showgridselect(String where) {
        // A cached dictionary under "DictList" is parsed directly. Without one, it is fetched
        // first and parsed when the response arrives.
        String dictListCache = SPHelper.getFixedString(view.getContext(), "DictList", "");
        if (TextUtils.isEmpty(dictListCache)) {
            GetDictList(where);
        } else {
            analysisGson(dictListCache, where);
        }
    }

    private void GetDictList(String where) {
        //查询字典
        int RequestTag = 1;
        GetHttp(RequestTag, Constants.Action_DictList, null, null, where);
    }

    /**
     * Only responseTag 1 (the dictionary query) is parsed. Other tags are received and ignored.
     */
    public void GetHttp(final int responseTag, String gotoUrl, String[] pName, List<String> pValue, String where) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(gotoUrl, pName, pValue)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) return;
                        // The loading dialog is closed before parsing, so a slow dialog build does
                        // not keep it on screen.
                        Util.dismissLoading();
                        if (responseTag == 1) {
                            analysisGson(response, where);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void analysisGson(String response, String where) {
        ArrayList<String> baoyuewziList = new ArrayList<>();
        String title = "";
        if (Objects.equals("aqtw_hh", where)) {
            title = "请选择保底物资数量";
        } else if (Objects.equals("aqtw_keb", where)) {
            title = "请选择柯恩币数量";
        }
        // Only kind "24" is read for aqtw_hh and only kind "26" for aqtw_keb. An empty or missing
        // list, or an unknown where, still opens the grid, with no items.
        DictListBean bean = GsonTools.changeGsonToBean(response, DictListBean.class);

        if (bean.getKindList() == null
                || bean.getKindList().get_$1029() == null
                || bean.getKindList().get_$1029().size() <= 0) {
        } else {
            List<DictListBean.KindListBean.ValueBean> baoyueList = bean.getKindList().get_$1029();
            for (DictListBean.KindListBean.ValueBean valueBean : baoyueList) {
                if (Objects.equals("aqtw_hh", where) && Objects.equals(valueBean.getKind(), "24")) {
                    List<DictListBean.KindListBean.OptionValue> optionValue = valueBean.getOptionValue();
                    for (DictListBean.KindListBean.OptionValue optValue : optionValue) {
                        baoyuewziList.add(optValue.getOptionValue());
                    }
                } else if (Objects.equals("aqtw_keb", where) && Objects.equals(valueBean.getKind(), "26")) {
                    List<DictListBean.KindListBean.OptionValue> optionValue = valueBean.getOptionValue();
                    for (DictListBean.KindListBean.OptionValue optValue : optionValue) {
                        baoyuewziList.add(optValue.getOptionValue());
                    }
                }
            }
        }

        showgridselect(baoyuewziList, title, where);
    }

    /**
     * Picking a grid item opens a second dialog for the insurance slots, limited to 0-6. The
     * chosen item travels along as datacp to mnewChooseListener.
     */
    public void showgridselect(ArrayList<String> datalist, String title, final String where) {
        TruGridSelectDialog truGridSelectDialog = TruGridSelectDialog.create(datalist, title)
                .setmChooseListener(new TruGridSelectDialog.ChooseClickListener() {
                    @Override
                    public void click(int position, String datacp) {
                        String mttl = "保险格数";
                        TrurwNewOneEditDialog trurwNewOneEditDialog = TrurwNewOneEditDialog.create(mttl, 0, 1, where, "请输入1-6保险格数,无保险填0")
                                .setInputMaxvalue(6)
                                .setdatacp(datacp)
                                .setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener);
                        trurwNewOneEditDialog.show(view.getChildFragmentManager(), where);
                    }
                });
        truGridSelectDialog.show(view.getChildFragmentManager(), "");
    }

    public void sjzshowgridselect(List<GameTierBean.TierListBean> tierBeans, String where) {
        ArrayList<String> baoyuewziList = new ArrayList<>();
        String title = "";
        // Every tier whose name matches the where key adds its level names, so two matching tiers
        // would fill one list.
        for (GameTierBean.TierListBean tierBean : tierBeans) {
            if ("护航".equals(tierBean.getTierName()) && Objects.equals(where, "sjz_hh")) {//保底物资数量
                List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                for (int i = 0; i < levelList.size(); i++) {
                    baoyuewziList.add(levelList.get(i).getLevelName());
                }
                title = "请选择保底物资数量";
            } else if ("哈夫币".equals(tierBean.getTierName()) && Objects.equals(where, "sjz_hfb")) {//哈夫币数量
                List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                for (int i = 0; i < levelList.size(); i++) {
                    baoyuewziList.add(levelList.get(i).getLevelName());
                }
                title = "请选择哈夫币数量";
            }
        }
        showgridselect(baoyuewziList, title, where);
    }

    /**
     * The start rank is chosen first. starModel must be set before newEndShowDan runs, because
     * that method reads it to limit the end range.
     */
    public void newShowDan(int tlbGameID) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(tlbGameID);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build().setGradeIntentModel(gradeIntentModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void gradeCheckClickListener(MachGradeModel returnData, int postType) {
                        starModel = returnData;
                        newEndShowDan(tlbGameID);
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }

    public void newcrtShowDan(int zyorepw) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(zyorepw);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        // Reopens the start picker with the previous choice preset. Only game 126 shows the new
        // choice in the view.
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build()
                .setGradeIntentModel(gradeIntentModel)
                .setMachGradeModel(starModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void gradeCheckClickListener(MachGradeModel returnData, int postType) {
                        starModel = returnData;
                        if (zyorepw == 126) {
                            String jstext = starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue();
                            view.setjstextcm(jstext + "");
                        }
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }


    public void newEndShowDan(int tlbGameID) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(tlbGameID);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageEnd);
        // Precondition: starModel has been set. The end picker is limited to ranks starting from
        // the chosen start rank.
        gradeIntentModel.setLimitRangeStarValue(starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue());
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build().setGradeIntentModel(gradeIntentModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void gradeCheckClickListener(MachGradeModel returnData, int postType) {
                        endModel = returnData;
                        if (tlbGameID == 239) {
                            // The message model is built from the start rank's parent value and
                            // the end rank's child value.
                            GameTypeMessageModel gamemsg = GameTypeMessageModel.checkGameMessage(tlbGameID, starModel.getGradeCheckModel().getSecParentCheckValue(),
                                    endModel.getGradeCheckModel().getSecChildCheckValue(), 0, 0);
                            // A max value of -1 means no points input is needed. The points are
                            // fixed at "0" and the view is filled directly.
                            if (gamemsg.getMaxvalue() == -1) {
                                inscriptionNum = "0";
                                String dltext = "大师" + inscriptionNum + "胜点";
                                String jstext = endModel.getGradeCheckModel().getSecParentCheckValue() + " " + endModel.getGradeCheckModel().getSecChildCheckValue();
                                view.selectzl(jccgameType + " " + dltext, jstext + "胜点", "loljcc_p", "");
                            } else {
                                // Otherwise the current points are entered with the length and the
                                // maximum given by the game message. The result goes to
                                // oneInputclick under the key "loljcc_p".
                                TrurwOneEditDialog trurwOneEditDialog = TrurwOneEditDialog.create("当前胜点", 0, gamemsg.getMaxleng(), "loljcc_p", gamemsg.getMessage())
                                        .setInputMaxvalue(gamemsg.getMaxvalue()).setmChooseListener(oneInputclick);
                                trurwOneEditDialog.show(view.getChildFragmentManager(), "loljcc_p");
                            }

                        } else if (tlbGameID == 126) {
                            String dltext = starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue();
                            String jstext = endModel.getGradeCheckModel().getSecParentCheckValue() + " " + endModel.getGradeCheckModel().getSecChildCheckValue();
                            view.selectzl(jccgameType + " " + dltext, jstext, "d5rg_pw", "");
                        }
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }

    //获取从0-点星星的计算
    private int getAllStars(int gameId, int duanwei, int xingji, int cj) {
        int dxycstar = 0;
        // Game 2 counts one extra star, so its cj is raised by one before any tier formula is
        // applied.
        if (gameId == 2) cj = cj + 1;
        if (duanwei < 2) {
            // The second tier of each pair adds the stars of the first tier: 9 for tier 1, 16 for
            // tier 3, 25 for tier 5.
            dxycstar = duanwei == 0 ? 0 : 9;
            dxycstar = dxycstar + (3 * xingji + cj);
        } else if (duanwei > 1 && duanwei < 4) {
            dxycstar = duanwei == 2 ? 0 : 16;
            dxycstar = dxycstar + (18 + (4 * xingji + cj));
        } else if (duanwei > 3 && duanwei < 6) {
            dxycstar = duanwei == 4 ? 0 : 25;
            dxycstar = dxycstar + (50 + (5 * xingji + cj));
        } else {
            dxycstar = 100 + cj;
        }
        return dxycstar;
    }
}
