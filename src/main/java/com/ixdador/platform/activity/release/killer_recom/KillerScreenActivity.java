/*
 * Lets the user pick heroes, and outside type 7 also one position, from a hero list grouped by the
 * first pinyin letter, then returns the choice to the caller. initView reads the intent extras and
 * starts getNewHeroList, which builds the grouped rows on an io thread. Only its onNext creates
 * the two adapters, and initCheckListView must run before initHeroScreenView, because the latter
 * calls refrshCheckAdapter and selectedHero, which use checkAdapter. checkHeroList backs the
 * horizontal row of chosen items. In type 7 the user toggles up to three heroes; otherwise
 * checkHeroName, checkPosName and checkItemPos hold a single choice that the row mirrors.
 */
package com.ixdador.platform.activity.release.killer_recom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroItemAdapter;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroListAdapter;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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

@SuppressLint("CheckResult")
@ContentView(R.layout.activity_killer_screen)
public class KillerScreenActivity extends BaseActivity {

    /**
     * Horizontal row of current choices, drawn by checkAdapter from checkHeroList.
     */
    @ViewInject(R.id.recyclerview)
    RecyclerView checkRcyclerView;

    /**
     * Main vertical list of header rows and letter groups, drawn by mAdapter.
     */
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;

    //侧边sidebar
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;

    @ViewInject(R.id.content)
    RelativeLayout content;

    @ViewInject(R.id.mask)
    View mask;



    /**
     * Stays null until the async load reaches onNext, so the click and sidebar paths only exist
     * after data arrives.
     */
    private HeroListAdapter mAdapter;
    private HeroItemAdapter checkAdapter; //选中英雄列表
    private List<ItemHeroEntity> itemHeroEntities ; //英雄列表数据
    private String checkHeroName = ""; //传过来之前已经被选中的英雄
    private String checkPosName = ""; //传过来之前已经被选择的位置
    /**
     * Index of the selected hero as given by the intent, the otherhero lookup or the adapter
     * click; -1 means none.
     */
    private int checkItemPos = -1;

    /**
     * In type 7 this holds up to three toggled names; in other types refrshCheckAdapter rebuilds
     * it as at most the position followed by the hero.
     */
    private ArrayList<String> checkHeroList = new ArrayList<>(); //选中的英雄
    /**
     * Names preselected by the caller under "hero"; appended to checkHeroList by selectedHero.
     */
    private ArrayList<String> heroNameList; //已经选中的数据
    private List<HeroEntity> goodAtPostions;
    /**
     * Raw names from "herolist"; when null or empty getNewHeroList returns early and neither list
     * is ever set up.
     */
    private List<String> heroList;
    private int type;



    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the status bar uses light text again after returning from
        // another screen.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        heroList = (List<String>) getIntent().getSerializableExtra("herolist");
        itemHeroEntities = new ArrayList<>();
        checkHeroName = getIntent().getStringExtra("checkHeroName"); //传过来之前已经被选中英雄
        checkPosName = getIntent().getStringExtra("checkPosName");//传过来之前已经被选择的位置
        checkItemPos=getIntent().getIntExtra("checkItemPos",-1);
        type = getIntent().getIntExtra("type", -1);
        heroNameList=new ArrayList<>();
        heroNameList = getIntent().getStringArrayListExtra("hero");
        // Starts the async build; all view setup that depends on the data happens in its onNext,
        // not here.
        getNewHeroList();
        // Configures the pinyin converter with the CnCityDict dictionary; getNewHeroList relies on
        // it to derive each name's letter.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(KillerScreenActivity.this)));
    }



    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * A tap on a chip removes it. In type 7 removeHeroCheck also updates the main list; otherwise
     * the matching position or hero field is cleared first so a later refrshCheckAdapter does not
     * add it back.
     */
    private void initCheckListView() {
        checkRcyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(this);
        checkAdapter.setLists(checkHeroList, null);
        checkRcyclerView.setAdapter(checkAdapter);
        if(type == 7) {
            checkAdapter.setItemClick((MyClickListener<String>) (name, pos) -> removeHeroCheck(name));
        }else {
            checkAdapter.setItemClick((MyClickListener<String>) (name, pos) -> {
                // A chip may be either the position or the hero, so the name is compared against
                // both fields.
                if (name.equals(checkPosName)) {
                    checkPosName = "";
                    mAdapter.setCheckPos("");
                }
                if (name.equals(checkHeroName)) {
                    checkHeroName = "";
                    mAdapter.setCheckHero("", -1);
                }
                // ArrayList.remove drops only the first matching entry.
                checkHeroList.remove(name);
                checkAdapter.notifyDataSetChanged();
            });
        }
    }


    @SuppressLint("WrongConstant")
    private void initHeroScreenView() {
        //初始化列表的适配器
        mAdapter = new HeroListAdapter(itemHeroEntities, this);

        // An "otherhero" extra overrides checkHeroName; the loop marks the first row whose value
        // equals it, and if none does, checkItemPos keeps its earlier value.
        if (getIntent().getStringExtra("otherhero")!=null){
            String hero=getIntent().getStringExtra("otherhero");
            if (!TextUtils.isEmpty(hero)){
                checkHeroName = hero;
                for (ItemHeroEntity heroEntity : itemHeroEntities) {
                    if (heroEntity.getmValue().equals(hero)) {
                        checkItemPos=itemHeroEntities.indexOf(heroEntity);
                        heroEntity.setmCheck(true);
                        break;
                    }
                }
                mAdapter.setCheckHero(checkHeroName,checkItemPos);
            }
        }


        //设置列表布局管理器
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //给列表添加Decoration
        AZTitleDecoration decoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this));
        gameRecyclerView.addItemDecoration(decoration);
        //设置列表适配器
        gameRecyclerView.setAdapter(mAdapter);

        //判断当前位置是否有选择

        if(type == 7) {
            // Type 7 puts the adapter into its multi-select mode; other types show the chosen
            // position instead.
            mAdapter.setType(7);
        }else {
            mAdapter.setCheckPos(checkPosName);
        }
        // Applied for every type so the list highlights the incoming hero.
        mAdapter.setCheckHero(checkHeroName,checkItemPos);
        // Fills the chip row from checkPosName and checkHeroName before any preselected names are
        // added.
        refrshCheckAdapter();


        //内部点击回掉
        if(type == 7) {
            // Type 7 clicks toggle membership in checkHeroList via setHeroItemClick.
            mAdapter.setMultiTypeClickListener(new HeroListAdapter.MultiTypeClickListener<HeroEntity>() {
                @Override
                public void onClick(HeroEntity entity) {
                    setHeroItemClick(entity.getName());
                }
            });
        }else {
            mAdapter.setLetterItemClick((letter, selectPosition) -> {
                // selectPosition -2 marks a tap in the position row; any other value is taken as
                // the hero's index. Tapping the current choice again clears it, e.g. checkPosName
                // "中单" tapped again becomes "".
                if (selectPosition == -2) { //擅长位置
                    String pos = letter;
                    if (TextUtils.equals(checkPosName, pos)) {
                        pos = "";
                    }
                    checkPosName = pos;
                    mAdapter.setCheckPos(checkPosName);
                    refrshCheckAdapter();
                } else { //选择英雄
                    String hero = letter;
                    if (TextUtils.equals(checkHeroName, hero)) {
                        hero = "";
                    }
                    checkHeroName = hero;
                    // The index is stored even when the hero was just cleared to "".
                    checkItemPos=selectPosition;
                    mAdapter.setCheckHero(checkHeroName,checkItemPos);
                    refrshCheckAdapter();
                }
            });
        }

        //设置右侧触摸监听
        mSideBarView.setOnLetterChangeListener(letterChangeListener);

        // Types 1 and 7 use a different sidebar letter array, matching the single header row that
        // onNext adds for those types.
        if(type == 1 || type == 7) {
            //需要显示的字母
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_tru_screen_hero_list)));
        }else {
            //需要显示的字母
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_bar_screen_hero_list)));
        }

        // Runs last so preselected names follow whatever refrshCheckAdapter put in the row.
        selectedHero();
    }

    /**
     * Appends every preselected name without checking for duplicates or the three-hero limit, then
     * pushes the whole list to the main adapter.
     */
    private void selectedHero() {
        if (heroNameList!=null&&heroNameList.size()>0){
            for (String name : heroNameList) {
                checkHeroList.add(name);
                checkAdapter.notifyDataSetChanged();
                mAdapter.setCheckHero(checkHeroList);
            }
        }
    }

    /**
     * 右侧触摸监听
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = s -> LetterClick(s);

    //列表数据更新后，刷新
    private void refrshCheckAdapter(){
        // Clears and rebuilds instead of patching, so the row always holds 0 to 2 entries in the
        // order position, hero.
        checkHeroList.clear();
        checkAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(checkPosName)){
            checkHeroList.add(checkPosName);
        }
        if (!TextUtils.isEmpty(checkHeroName)){
            checkHeroList.add(checkHeroName);
        }
        checkAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @Event(value = {R.id.txt_define, R.id.mask})
    private void screenOnlick(View view) {
        // Both cases fall through to onBackPressed below, so tapping the mask also closes the
        // screen.
        switch (view.getId()) {
            //蒙层
            case R.id.mask:
                mask.setVisibility(View.INVISIBLE);
                break;
            //确定
            case R.id.txt_define:
                // Type 7 returns result code 2 with the list under "heroNames"; other types return
                // code 1 with the original intent plus "heroName". Both then post a slash-joined
                // string tagged "checkHero", e.g. hero "X", index 5, position "中单" gives
                // "X/5/中单/-1"; empty fields stay empty, as in "/-1//-1".
                if(type == 7) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("heroNames", checkHeroList);
                    setResult(2, intent);
                }else {
                    setResult(1, getIntent().putExtra("heroName", checkHeroName));
                }
                //发送当前选中
                EventBus.getDefault().post(checkHeroName + "/" + checkItemPos + "/" + checkPosName + "/" + "-1", "checkHero");
                break;

        }
        onBackPressed();
    }

    /**
     * Does nothing when the name is absent, so repeated taps cannot desync the two adapters.
     */
    private void removeHeroCheck(String name) {
        if (checkHeroList.contains(name)) {
            checkHeroList.remove(name);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
        }
    }

    /**
     * Toggles a hero in type 7. With three already chosen, a fourth add shows a toast and leaves
     * the list unchanged.
     */
    private void setHeroItemClick(String name) {
        if (checkHeroList.contains(name)) {
            removeHeroCheck(name);
        } else {
            if(checkHeroList.size()>=3){
                ToastUtils.showShort("最多只能选择3位英雄");
                return;
            }
            checkHeroList.add(name);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
        }
    }

    /**
     * Guards the one-time top padding in onWindowFocusChanged.
     */
    boolean show = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be regained many times; the padding is applied only on the first gain.
        if (hasFocus && show) {
            // 依次尝试多种方式获取状态栏高度
            int statusHeight = Util.getStatusBarHeight3(this);
            // Each fallback is tried only when the previous one returns 0; the last resort uses
            // the navigation bar height.
            if (statusHeight == 0) {
                statusHeight = Util.getStatusBarHeight(this);
                if (statusHeight == 0) {
                    statusHeight = Util.getStatusBarHeight2(this);
                    if (statusHeight == 0) {
                        statusHeight = Util.getStatusBarHeight4(this);
                        if (statusHeight == 0) {
                            statusHeight = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }
            // Top padding keeps the content below the status bar; the bottom gets a fixed 20 px.
            content.setPadding(0, statusHeight, 0,20);
            show = false;
        }
    }

    /**
     * Scrolls so the first row of the touched letter's group sits at the top; -1 means no group
     * for that letter and nothing moves.
     */
    private void LetterClick(String letter) {
        int position = mAdapter.getSortLettersFirstPosition(letter);
        if (position != -1) {
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).
                        scrollToPositionWithOffset(position, 0);
            } else {
                Objects.requireNonNull(gameRecyclerView.getLayoutManager())
                        .scrollToPosition(position);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 异步获取数据
     */
    private void getNewHeroList() {
        // With no input names the adapters are never created and the sidebar never gets its
        // listener.
        if(heroList==null||heroList.size()==0){
            return;
        }
        // A single dummy emission whose value is ignored; the map does all the work on the io
        // thread chosen below.
        final Observable mObservable = Observable.just("")
                .map(strings -> {
                    List<ItemHeroEntity> heroEntities1 = new ArrayList<ItemHeroEntity>();
                    List<String> groups = new ArrayList<String>();
                    for (String item : heroList) {
                        List<String> pinyin = new ArrayList<String>();

                        List<String> firstPinyin = new ArrayList<String>();

                        // Each hero is wrapped in a one-element list.
                        List<String> list=new ArrayList<>();
                        list.add(item);
                        if (!list.isEmpty()) {
                            for (String bean : list) {
                                // This one character gets "FEI" directly instead of the
                                // converter's output.
                                if (bean.equals("暃")){
                                    pinyin.add("FEI");
                                    firstPinyin.addAll(Arrays.asList("FEI"));
                                }else{
                                    pinyin.add(Pinyin.toPinyin(bean, ""));
                                    // Splitting on "," gives one syllable per character, so
                                    // firstPinyin.get(0) is the first character's syllable.
                                    firstPinyin.addAll(Arrays.asList(Pinyin.toPinyin(bean, ",").split(",")));
                                }
                            }
                        }
                        String sLetter = "";
                        if (!firstPinyin.isEmpty()) {
                            // e.g. syllable "LI" gives "L". If the first character is not A-Z,
                            // sLetter becomes "" and the hero joins no group, so it is left out of
                            // the result.
                            sLetter = firstPinyin.get(0).substring(0, 1).toUpperCase();

                            if (sLetter.matches("[A-Z]")) {
                                sLetter = sLetter.toUpperCase();
                                if (!groups.contains(sLetter)) {
                                    groups.add(sLetter);
                                }
                            } else {
                                sLetter = "";
                            }
                        }
                        // These type 4 models are only intermediate; the returned rows are the
                        // group rows built below.
                        ItemHeroEntity sortModel = new ItemHeroEntity(item, false, list, sLetter, firstPinyin, pinyin, 4, null, null);
                        heroEntities1.add(sortModel);
                    }

                    // Groups sort alphabetically, while heroes inside a group keep the order of
                    // heroList.
                    Collections.sort(groups);

                    List<ItemHeroEntity> resultList = new ArrayList<ItemHeroEntity>();
                    for (String title : groups) {
                        List<HeroEntity> heros = new ArrayList<HeroEntity>();
                        for (ItemHeroEntity model : heroEntities1) {
                            if (title.equals(model.getSortLetters())) {
                                heros.add(new HeroEntity(model.getmValue(),false));
                            }
                        }
                        // One type 5 row per letter with an empty value, carrying that letter's
                        // heroes as HeroEntity items.
                        resultList.add(new ItemHeroEntity("", false, null, title, null, null, 5,null, null, null, heros));
                    }

                    return resultList;
                });

        mObservable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> heroEntities1) {
                        // Runs on the main thread. Header rows are prepended: types 1 and 7 get
                        // one type 3 header; other types get a type 2 row with these five
                        // positions plus a type 3 header.
                        goodAtPostions = new ArrayList<>();
                        goodAtPostions.add(new HeroEntity("上单", false));
                        goodAtPostions.add(new HeroEntity("打野", false));
                        goodAtPostions.add(new HeroEntity("中单", false));
                        goodAtPostions.add(new HeroEntity("辅助", false));
                        goodAtPostions.add(new HeroEntity("下路", false));
                        if(type == 1 || type == 7){
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "指定英雄", null,null, 3, null, null));
                        }else {
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长位置", null,null, 2, null, goodAtPostions));
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长英雄", null,null, 3, null, null));
                        }
                        // Group rows follow the headers, so adapter positions are offset by the
                        // header count.
                        itemHeroEntities.addAll(heroEntities1);
                        // The mask fades in over 500 ms once the data is ready.
                        if (mask != null) {
                            Animation animation = AnimationUtil.appearAniation(500);
                            mask.setAnimation(animation);
                            mask.setVisibility(View.VISIBLE);
                        }
                        // Must precede initHeroScreenView, whose refresh steps use checkAdapter.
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
