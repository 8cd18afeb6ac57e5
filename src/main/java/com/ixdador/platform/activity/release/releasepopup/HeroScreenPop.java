/*
 * Shows a dialog for picking heroes and, outside type 7, one favoured lane position. The hero
 * names passed to build are grouped off the main thread by the first letter of their pinyin. On
 * the main thread the result becomes header rows followed by one row per letter, and then both
 * lists are set up: the selected-items strip first, then the grouped hero list, whose setup
 * already refreshes the strip. The selection lives in checkHeroName, checkItemPos, checkPosName
 * and checkHeroList, and each click updates these fields and both adapters together. Type 7 allows
 * up to three heroes; other types keep one hero and one position, which confirm posts on the
 * EventBus.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroItemAdapter;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroListAdapter;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_killer_screen)
public class HeroScreenPop extends BaseDialogFragment {


    @ViewInject(R.id.content)
    RelativeLayout content;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    private List<String> heroList;
    private HeroListAdapter mAdapter;

    @ViewInject(R.id.recyclerview)
    RecyclerView checkRcyclerView;

    private HeroItemAdapter checkAdapter;
    //操作标志position的名称
    private String checkHeroName = "";
    private String checkPosName = "";
    //操作的位置position
    private int checkItemPos = -1;
    //已经选择的英雄集合
    private ArrayList<String> checkHeroList = new ArrayList<>();
    private List<ItemHeroEntity> itemHeroEntities;

    private List<HeroEntity> goodAtPostions;
    private CompositeDisposable compositeDisposable;
    private ArrayList<String> heroNameList;
    private int type;
    private String otherhero = "";
    boolean show = true;

    public HeroScreenPop() {
        setStyle(STYLE_NO_TITLE, R.style.RightAnimCustomTheme);
    }

    /**
     * Must run before the view is created, since getNewHeroList reads heroList during onCreateView
     * and builds nothing when it is null or empty.
     */
    private HeroScreenPop creat(List<String> herolist, String othername, String posname, int itemPos, int type, ArrayList<String> heroNameList, String otherhero) {
        this.heroList = herolist;
        checkHeroName = othername;
        checkPosName = posname;
        checkItemPos = itemPos;
        this.type = type;
        this.heroNameList = heroNameList;
        this.otherhero = otherhero;
        return this;
    }

    public HeroScreenPop build(List<String> herolist, String othername, String posname, int itemPos, int type, ArrayList<String> heroNameList, String otherhero) {
        return creat(herolist, othername, posname, itemPos, type, heroNameList, otherhero);
    }

    /**
     * Needs mAdapter and checkAdapter, which exist only after the asynchronous grouping in
     * getNewHeroList has delivered its rows.
     */
    public void setCheckHeroName(List<String> herolist, String othername, int itemPos, int position) {
        checkItemPos = itemPos;
        checkHeroName = othername;
        mAdapter.setCheckHero(othername, itemPos);
        refrshCheckAdapter();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater
                                     inflater, @Nullable ViewGroup container, @Nullable Bundle
                                     savedInstanceState) {
        // Views are injected first because the later grouping callback fills the injected
        // RecyclerViews.
        View view = x.view().inject(this, inflater, container);
        compositeDisposable = new CompositeDisposable();
        itemHeroEntities = new ArrayList<>();
        getNewHeroList();

        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(MyApplication.getContext())));


        return view;
    }


    private void initHeroScreenView() {


        //创建并设置Adapter
        mAdapter = new HeroListAdapter(itemHeroEntities, MyApplication.getContext());

        // Preselects otherhero by matching its first pinyin letter (the single character "暃" is
        // fixed to "F") against each letter row; checkItemPos becomes that row's index in
        // itemHeroEntities, header rows included. For example, when the two header rows are
        // present and "A" is the first letter row, its index is 2.
        if (!"".equals(otherhero) && !TextUtils.isEmpty(otherhero)) {
            checkHeroName = otherhero;

            String otherLetter = "暃".equals(otherhero) ? "F" : Pinyin.toPinyin(otherhero, ",").substring(0, 1).toUpperCase();
            for (ItemHeroEntity itemHeroEntity : itemHeroEntities) {
                if (otherLetter.equals(itemHeroEntity.getSortLetters())) {
                    checkItemPos = itemHeroEntities.indexOf(itemHeroEntity);

                    itemHeroEntity.setmCheck(true);
                    break;
                }
            }
            mAdapter.setCheckHero(checkHeroName, checkItemPos);
        }


        gameRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        final AZTitleDecoration decoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(MyApplication.getContext()));
        gameRecyclerView.addItemDecoration(decoration);
        gameRecyclerView.setAdapter(mAdapter);

        // Type 7 switches the adapter to multi-select; the other types also highlight the chosen
        // position tag.
        if (type == 7) {
            mAdapter.setType(7);
        } else {
            mAdapter.setCheckPos(checkPosName);
        }
        mAdapter.setCheckHero(checkHeroName, checkItemPos);
        refrshCheckAdapter();


        if (type == 7) {
            mAdapter.setMultiTypeClickListener(itemHeroEntity -> {
                setHeroItemClick(itemHeroEntity.getName());
            });
        } else {
            // A pos of -2 means a position tag was tapped, and any other pos is the tapped hero's
            // row index. Tapping the current choice again clears it, because the name is replaced
            // by "" before it is stored.
            mAdapter.setLetterItemClick((othername, pos) -> {

                if (pos == -2) {

                    if (checkPosName.equals(othername)) {
                        othername = "";
                    }
                    checkPosName = othername;
                    mAdapter.setCheckPos(othername);
                } else {
                    if (checkHeroName.equals(othername)) {
                        othername = "";
                    }
                    checkHeroName = othername;
                    checkItemPos = pos;
                    mAdapter.setCheckHero(othername, pos);
                }

                refrshCheckAdapter();
            });
        }


        mSideBarView.setOnLetterChangeListener(letterChangeListener);

        // The sidebar letter set is picked by type: one resource array for types 1 and 7, another
        // for the rest.
        if (type == 1 || type == 7) {
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_tru_screen_hero_list)));

        } else {
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_bar_screen_hero_list)));

        }

        // Runs after refrshCheckAdapter, because that rebuild would drop the names appended here.
        selectedHero();
    }


    /**
     * Appends every name in heroNameList without the three-item limit or a duplicate check, and
     * notifies both adapters on each pass.
     */
    private void selectedHero() {
        //预先选择选过了的英雄
        if (heroNameList != null && heroNameList.size() > 0) {

            for (String s : heroNameList) {

                checkHeroList.add(s);
                checkAdapter.notifyDataSetChanged();
                mAdapter.setCheckHero(checkHeroList);
            }

        }


    }

    /**
     * Rebuilds checkHeroList from the two single-choice fields, position first and hero second, so
     * it ends with zero to two entries and loses any others.
     */
    private void refrshCheckAdapter() {
        checkHeroList.clear();
        checkAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(checkPosName)) {
            //新增选择的位置进入列表
            checkHeroList.add(checkPosName);
        }
        if (!TextUtils.isEmpty(checkHeroName)) {
            //新增选择的英雄进入列表
            checkHeroList.add(checkHeroName);
        }
        checkAdapter.notifyDataSetChanged();

    }

    /**
     * Must run before initHeroScreenView, whose refrshCheckAdapter call needs checkAdapter.
     */
    private void initCheckListView() {
        checkRcyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(MyApplication.getContext());
        checkAdapter.setLists(checkHeroList, null);
        checkRcyclerView.setAdapter(checkAdapter);

        if (type == 7) {
            // In type 7, tapping a chip in the strip unselects that hero.
            checkAdapter.setItemClick((othername, pos) -> {
                removeHeroCheck(othername);

            });
        } else {
            // In other types a chip holds either the position or the hero; whichever field matches
            // is cleared, and that adapter loses its highlight.
            checkAdapter.setItemClick((othername, pos) -> {
                if (othername.equals(checkPosName)) {
                    checkPosName = "";
                    mAdapter.setCheckPos("");
                }
                if (othername.equals(checkHeroName)) {
                    checkHeroName = "";
                    mAdapter.setCheckHero("", -1);
                }
                checkHeroList.remove(othername);
                checkAdapter.notifyDataSetChanged();
            });
        }

    }


    /**
     * Does nothing if the name is not selected, so a repeated tap cannot change the other adapter.
     */
    private void removeHeroCheck(String othername) {
        if (checkHeroList.contains(othername)) {
            //传入单选或多选的list
            checkHeroList.remove(othername);

            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
        }
    }

    /**
     * Toggles a hero in multi-select mode. With three already chosen, tapping a fourth only shows
     * a toast, while tapping a chosen one removes it.
     */
    private void setHeroItemClick(String othername) {

        if (checkHeroList.contains(othername)) {
            removeHeroCheck(othername);
        } else {

            if (checkHeroList.size() >= 3) {
                ToastUtils.showShort("最多只能选择3位英雄");
                return;
            }
            checkHeroList.add(othername);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);

        }
    }


    /**
     * getSortLettersFirstPosition returns -1 when no row has the letter, and then nothing scrolls.
     * An offset of 0 puts the row at the top rather than just bringing it into view.
     */
    private void LetterClick(String s) {
        //该字母首次出现的位置
        int position = mAdapter.getSortLettersFirstPosition(s);
        if (position != -1) {
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                Objects.requireNonNull(gameRecyclerView.getLayoutManager()).scrollToPosition(position);
            }
        }
    }

    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = s -> LetterClick(s);

    /**
     * Both buttons dismiss; only txt_define posts. For example, no hero with position "打野" posts
     * "/-1/打野/-1" under the tag "checkHero".
     */
    @Event({R.id.btn_reset, R.id.txt_define})
    private void screenOnlick(View v) {
        if (v.getId() == R.id.txt_define) {
            //发送选择的结果
            EventBus.getDefault().post(checkHeroName + "/" + checkItemPos + "/" + checkPosName + "/" + "-1", "checkHero");

        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the grouping subscription stops onNext from touching views once the fragment
        // is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    //把英雄名按拼音首字母分组并转化为list
    private void getNewHeroList() {
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        // The map step runs on the io scheduler, and the result is delivered on the main thread.
        Observable.just("").map(new Function<String, List<ItemHeroEntity>>() {
            @Override
            public List<ItemHeroEntity> apply(String result) {
                //解析拼音首字母
                List<ItemHeroEntity> newHeroLIst = new ArrayList<>();
                List<String> sideBarHeorList = new ArrayList<>();

                for (String item : heroList) {
                    List<String> heroNames = new ArrayList<>();
                    List<String> words = new ArrayList<>();
                    List<String> pinyins = new ArrayList<>();
                    heroNames.add(item);

                    if (!heroNames.isEmpty()) {
                        for (String name : heroNames) {
                            // "暃" is given the fixed pinyin "FEI" instead of the converter's
                            // output.
                            if (name.equals("暃")) {
                                pinyins.add("FEI");
                                words.addAll(Arrays.asList("FEI"));
                            } else {
                                pinyins.add(Pinyin.toPinyin(name, ""));
                                String toPinyin = Pinyin.toPinyin(name, ",");
                                words.addAll(Arrays.asList(toPinyin.split(",")));
                            }

                        }
                    }

                    String sortLetter = "";

                    //因为要分配在同一个组里面进去，所以需要记录下同一个组的首字母并进行归整操作
                    if (!words.isEmpty()) {
                        // Only the first letter of the first pinyin syllable counts. A name whose
                        // syllable starts with "li" sorts under "L", while one whose first
                        // character is not A–Z gets "" and appears in no letter row.
                        String sort = words.get(0).substring(0, 1).toUpperCase();
                        if (sort.matches("[A-Z]")) {
                            sortLetter = sort.toUpperCase();
                            if (!sideBarHeorList.contains(sortLetter)) {
                                sideBarHeorList.add(sortLetter);
                            }
                        } else {
                            sortLetter = "";
                        }
                    } else {
                        sortLetter = "";
                    }


                    // These per-hero type-4 entities are only used for grouping; only the type-5
                    // letter rows built below are returned.
                    ItemHeroEntity itemHeroEntity = new ItemHeroEntity(item, false, heroNames, sortLetter, words, pinyins, 4, null, null);
                    newHeroLIst.add(itemHeroEntity);

                }

                //每个字母去匹配英雄
                Collections.sort(sideBarHeorList);


                List<ItemHeroEntity> list2 = new ArrayList<>();
                // After sorting, letters run from A to Z, and each row gets a HeroEntity for every
                // hero with that letter, in input order.
                for (String str : sideBarHeorList) {

                    List<HeroEntity> heroEntities = new ArrayList<>();
                    for (ItemHeroEntity itemHeroEntity : newHeroLIst) {

                        if (str.equals(itemHeroEntity.getSortLetters())) {
                            heroEntities.add(new HeroEntity(itemHeroEntity.getmValue(), false));
                        }
                    }

                    list2.add(new ItemHeroEntity("", false, null, str, null, null, 5, null, null, null, heroEntities));

                }

                return list2;


            }
        }).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> heroLetterEntities) {

                        //擅长位置列表
                        goodAtPostions = new ArrayList<>();
                        goodAtPostions.add(new HeroEntity("上单", false));
                        goodAtPostions.add(new HeroEntity("打野", false));
                        goodAtPostions.add(new HeroEntity("中单", false));
                        goodAtPostions.add(new HeroEntity("辅助", false));
                        goodAtPostions.add(new HeroEntity("下路", false));


                        // Types 1 and 7 get one hero header; other types also get a position
                        // header carrying the five positions. This changes the row indexes that
                        // checkItemPos refers to.
                        if (type == 1 || type == 7) {

                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "指定英雄", null, null, 3, null, null));

                        } else {

                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长位置", null, null, 2, null, goodAtPostions));
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长英雄", null, null, 3, null, null));

                        }

                        // itemHeroEntities is the same list given to HeroListAdapter in
                        // initHeroScreenView, so it must be filled before that call.
                        itemHeroEntities.addAll(heroLetterEntities);
                        initCheckListView();
                        initHeroScreenView();


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
