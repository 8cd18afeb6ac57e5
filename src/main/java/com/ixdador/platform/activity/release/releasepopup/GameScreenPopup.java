/*
 * A dialog fragment that lets the user pick a game from a list built from the game-zone list
 * cached as JSON in shared preferences. onCreateView injects the views and calls getCashList,
 * which builds the model on an io thread: the zone list, history entries from the database
 * filtered to known games, popular games, and one row per game with pinyin sort data. On the main
 * thread it then wires up the fuzzy search and the A-Z list. A pick from either list goes through
 * SearchGameOnlick, which saves the game to history, calls the listener from setGameOnClick and
 * dismisses the dialog. setGameScreenData must be called before the view is created, because
 * getCashList adds its subscription to the CompositeDisposable it supplies.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameCheckModel;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.AZListAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.adapter.ZiMuAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_game_screen)
public class GameScreenPopup extends BaseDialogFragment {

    /**
     * Container for the game page; onViewCreated shows it only when PopType is 1, and
     * initGameScreenView shows it once the data is loaded.
     */
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;

    @ViewInject(R.id.tv_pop_title)
    TextView title;

    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;


    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;

    @ViewInject(R.id.tv_clean)
    TextView tvClean;

    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;

    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    @ViewInject(R.id.recy_zimu)
    RecyclerView recyZiMu;

    @ViewInject(R.id.tv_zimu)
    TextView tvZiMu;

    @ViewInject(R.id.ll_zimu)
    LinearLayout llZimu;

    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;



    /**
     * Index letters rebuilt by fillData from the first pinyin letter of each game, sorted
     * alphabetically, each wrapped in an unselected HeroEntity.
     */
    private List<HeroEntity> letters;

    /**
     * Null until the background load delivers on the main thread; every view set-up that reads it
     * runs from that delivery callback.
     */
    private GameCheckModel gameCheckModel;
    private AZListAdapter mAdapter;
    /**
     * Called unconditionally by SearchGameOnlick, so it must be set through setGameOnClick before
     * the user can pick a game.
     */
    private MyClickListener<ItemEntity> mGameOnClick;
    /**
     * Turns on the alternative mode: side-bar letters taken from the item list, popular games
     * limited to fixed ids, and history filtered through Util.
     */
    private boolean isPei = false;
    /**
     * Set to 1 by setGameScreenData; only the value 1 makes the game page visible in
     * onViewCreated.
     */
    private int PopType = 1;

    /**
     * Owned by the caller; disposing it stops the load result from reaching this dialog. If it is
     * null, getCashList fails when it adds its subscription.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Used as the id of both header rows (history and popular) that getCashList puts at the top of
     * the list.
     */
    private String GameID = "107";
    private FuzzySearchAdapter searchAdapter;


    /**
     * Jumps the game list to the first row whose sort letter matches the side-bar letter; -1 means
     * no game starts with it, so nothing scrolls. scrollToPositionWithOffset with 0 puts that row
     * at the top instead of just bringing it into view.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            int position = mAdapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                if(gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }else {
                    gameRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        }
    };

    /**
     * Gaining focus opens the keyboard; losing it closes the keyboard and hides the search results
     * panel, so clearing focus is how other code closes the search.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                showKeyBoard();
            } else {
                closeKeyBoard();
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The fourth beforeTextChanged argument is the number of characters about to be inserted, so
     * the results panel opens only when text is being added, not when setText("") empties the
     * field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int count, int i2) {
            if (i2 > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            // Emptying the field restores the search icon, hides the clear button and clears
            // focus, which through the focus listener also hides the panel; the filter is not run
            // for empty text.
            if (s.length() == 0) {
                iv_search.setVisibility(View.VISIBLE);
                ll_search_delete.setVisibility(View.GONE);
                mEditSearchInput.clearFocus();
            } else {
                // Inside this branch the length is always positive, so these always hide the icon
                // and show the clear button.
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(s);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public static GameScreenPopup creat() {
        return new GameScreenPopup();
    }


    /**
     * No-title dialog using the custom theme, which sets the dialog's look.
     */
    public GameScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.RightAnimCustomTheme);
    }


    /**
     * Removes any instance of this fragment already in the manager before showing, so a repeated
     * show call does not add the same fragment twice.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }


    public void setGameScreenData(CompositeDisposable compositeDisposable) {
        PopType = 1;
        this.compositeDisposable = compositeDisposable;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected synchronously, but the data loads asynchronously, so the lists are
        // empty until getCashList delivers.
        View rootView = x.view().inject(this, inflater, container);
        getCashList();
        return rootView;
    }

    public void getCashList() {
        // Order matters: the zone list must be on the model before getHisGameList filters by it,
        // and fillData must run before the popular header row is created because it sets the
        // popular list. The final list is the history header, the popular header, then the sorted
        // game rows.
        Observable<GameCheckModel> observable = Observable.fromCallable(() -> {
            GameCheckModel model = new GameCheckModel();
            List<ItemEntity> gameItemEntities = new ArrayList<>();
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
            model.setGameZoneServerList(gameZoneServerList);
            model.setHisGameList(getHisGameList(model));
            List<ItemEntity> tempEntities = fillData(model);
            gameItemEntities.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "", 1, null, model.getHisGameList()));
            gameItemEntities.add(new ItemEntity(GameID, "", new ArrayList<>(), "热门游戏", null, null, "", 2, model.getPopularList(), null));
            // Only the game rows are sorted, so the two header rows always stay at positions 0 and
            // 1.
            Collections.sort(tempEntities, new LettersComparator());
            gameItemEntities.addAll(tempEntities);
            model.setGameItemEntitys(gameItemEntities);
            return model;
        });

        // Runs the build on an io thread and hands the model to the main thread; on any error it
        // logs and closes the dialog.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    gameCheckModel = model;
                    initSarchView();
                    initGameScreenView();
                    mEditSearchInput.setHint("搜索游戏中英文或拼音");
                }, error -> {
                    LogUtil.e("RxJava错误: " + error);
                    dismissAllowingStateLoss();
                }));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search results start hidden; the text watcher and focus listener show and hide them
        // later.
        gameItem.setVisibility(PopType == 1 ? View.VISIBLE : View.GONE);
        rl_search.setVisibility(View.GONE);
    }

    private void initSarchView() {
        mEditSearchInput.setFocusable(true);
        mEditSearchInput.setFocusableInTouchMode(true);
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);

        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The search adapter filters the same item list as the main list, header rows included.
        searchAdapter = new FuzzySearchAdapter(gameCheckModel.getGameItemEntitys());
        searchRecycleview.setAdapter(searchAdapter);
        // The text is cleared and focus dropped before handling the pick, which resets the search
        // panel and keyboard; SearchGameOnlick then dismisses the dialog.
        searchAdapter.setItemClick((entity,position) -> {
            mEditSearchInput.setText("");
            mEditSearchInput.clearFocus();
            SearchGameOnlick(entity, position);
        });
    }




    private void initZiMu() {

        llZimu.setVisibility(View.VISIBLE);
        recyZiMu.setVisibility(View.VISIBLE);
        tvZiMu.setVisibility(View.VISIBLE);

        // Eight letters per row in the index grid.
        recyZiMu.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        ZiMuAdapter mAdapter = new ZiMuAdapter(letters);
        recyZiMu.setAdapter(mAdapter);
        mAdapter.setOnRecycleViewListener((view, position, data) -> {
            int index = -1;
            // Scrolls to the first row whose sort letters contain the tapped letter; if none
            // matches, index stays -1.
            for (int i = 0; i < gameCheckModel.getGameItemEntitys().size(); i++) {
                String name = gameCheckModel.getGameItemEntitys().get(i).getSortLetters();
                if (name.contains(data.get(position).getName())) {
                    index = i;
                    break;
                }
            }
            if(gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }

        });

    }

    /**
     * Keeps the stored history entries whose game id matches a game in the zone list. The outer
     * loop walks the zone list, so the result follows zone-list order, not storage order, and is
     * then reversed: zone list [A, B] with stored [B, A] gives [A, B], returned as [B, A]. A zone
     * id listed twice adds its entry twice.
     */
    private List<GameEntity> getHisGameList(GameCheckModel model) {
        List<GameEntity> ShowList = DBUtils.getAllGameEntity();
        if (!ShowList.isEmpty()) {
            List<GameEntity> temp = new ArrayList<>();
            for (GameZoneServerListBean gameZone : model.getGameZoneServerList()) {
                for (GameEntity entity : ShowList) {
                    // The zone bean's id is turned into a string here so it can be compared with
                    // the entity's string id.
                    if (entity.getGameID().equals("" + gameZone.getGameID())) {
                        temp.add(entity);
                    }
                }
            }
            Collections.reverse(temp);
            return temp;
        } else {
            if (isPei && !ShowList.isEmpty()) {
                List<GameEntity> temp = new ArrayList<>();
                for (GameEntity entity : ShowList) {
                    if (isPei && Util.getInstance().isPeiGame(entity.getGameID())) {
                        temp.add(entity);
                    }
                }
                Collections.reverse(temp);
                return temp;
            } else {
                Collections.reverse(ShowList);
                return ShowList;
            }
        }

    }

    private void saveHisGameList(GameEntity entity) {
        DBUtils.addGameEntity(entity);
    }

    /**
     * Builds the A-Z list with title decorations, links the side bar to it, and sets up clicks,
     * the history clean button and its scroll-driven visibility.
     */
    private void initGameScreenView() {
        gameItem.setVisibility(View.VISIBLE);

        mAdapter = new AZListAdapter(gameCheckModel.getGameItemEntitys(), getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AZTitleDecoration azTitleDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(azTitleDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);

        // In the alternative mode the side bar shows the distinct first characters of each row's
        // sort letters, in list order, instead of its default letters.
        if (isPei && gameCheckModel.getGameItemEntitys() != null) {
            List<String> mStringList = new ArrayList<>();
            List<String> abcList = Arrays.asList(getContext().getResources().getStringArray(R.array.slide_bar_value_list));
            for (ItemEntity item : gameCheckModel.getGameItemEntitys()) {
                String key = item.getSortLetters().substring(0, 1);
                if (mStringList.contains(key)) {
                    continue;
                } else {
                    mStringList.add(key);
                }
            }

            mSideBarView.setPei(true);
            mSideBarView.setLetters(mStringList);
        }
        mAdapter.setOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity entity, int position) {
                SearchGameOnlick(entity, position);
            }
        });

        // Does nothing when there is no history; otherwise it clears the history row in the
        // adapter, refreshes it, and deletes each history game id from the database.
        tvClean.setOnClickListener(v -> {
            if (gameCheckModel.getHisGameList().size() > 0) {
                mAdapter.cleanHis();
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < gameCheckModel.getHisGameList().size(); i++) {
                    DBUtils.deleteGameEntity(gameCheckModel.getHisGameList().get(i).getGameID());
                }
            }
        });
        // The clean button sits on the history header at position 0, so it is visible only while
        // that row is the first one on screen.
        gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemVisible = ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstItemVisible > 0) {
                    tvClean.setVisibility(View.INVISIBLE);
                } else {
                    tvClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds one type-3 row per zone bean and collects hot games (isHot == 1) into the popular
     * list. Each row's names are the game name plus the comma-separated search names; a search
     * name without a comma is not added. The sort letter is the uppercased first letter of the
     * first pinyin: a first pinyin starting with "w" gives "W", and anything outside A-Z gives "".
     */
    private List<ItemEntity> fillData(GameCheckModel model) {
        List<GameEntity> popularList = new ArrayList<>();
        List<ItemEntity> tempGameItemEntity = new ArrayList<>();


        List<String> indexString = new ArrayList<>();




        for (GameZoneServerListBean bean : model.getGameZoneServerList()) {
            if (bean.getIsHot() == 1) {
                popularList.add(new GameEntity(bean.getGameName(), bean.getGameID() + "", bean.getICON()));
            }

            String GameName = bean.getGameName();
            String pinYin = "";
            List<String> pinyinString = new ArrayList<>();
            List<String> pinyinList = new ArrayList<>();
            List<String> gameStringList = new ArrayList<>();


            gameStringList.add(GameName);

            if (bean.getSearchName().contains(",")) {
                String[] gameExt = bean.getSearchName().split(",");
                gameStringList.addAll(Arrays.asList(gameExt));
            }

            // For each name, the joined pinyin goes into pinyinString and the separate pinyin
            // pieces into pinyinList; both feed the fuzzy search.
            if (gameStringList.size() > 0) {
                for (String name : gameStringList) {
                    pinyinString.add(PinyinUtil.getPinYin(name));
                    pinyinList.addAll(PinyinUtil.getPinYinList(name));
                }
            }

            if(!pinyinList.isEmpty()){
                 pinYin = pinyinList.get(0).substring(0, 1).toUpperCase();
                 if (pinYin.matches("[A-Z]")) {
                     pinYin = pinYin.toUpperCase();
                     if (!indexString.contains(pinYin)) {
                            indexString.add(pinYin);
                        }
                 } else {
                     pinYin = "";
                 }
            }


            // letters is rebuilt from the sorted distinct letters on every pass, so after the last
            // bean it holds every letter found.
            Collections.sort(indexString);
            letters = new ArrayList<>();
            Collections.sort(indexString);
            for (String sortStr : indexString) {
                letters.add(new HeroEntity(sortStr, false));
            }

            // Item type 3 marks an ordinary game row; types 1 and 2 are the history and popular
            // header rows built in getCashList.
            ItemEntity itemEntity = new ItemEntity(bean.getGameID() + "", GameName, gameStringList, pinYin, pinyinList, pinyinString, bean.getICON(), 3, null, null).setmGameName(GameName);
            tempGameItemEntity.add(itemEntity);
        }

        if(isPei){
            for (int i =0; i< popularList.size(); i++){
                if (!popularList.get(i).getGameID().equals("107") && !popularList.get(i).getGameID().equals("100")
                        && !popularList.get(i).getGameID().equals("156") && !popularList.get(i).getGameID().equals("124")) {
                    popularList.remove(i);
                }
            }
        }

        model.setPopularList(popularList);
        return tempGameItemEntity;
    }

    /**
     * Header rows (type 1 history, type 2 popular) hold nested lists, and position indexes into
     * that nested list. The chosen game's id, name and url are copied onto the row entity, so the
     * listener always receives one flat selection. A type-3 row is saved to history from its own
     * fields.
     */
    private void SearchGameOnlick(ItemEntity entity, int position) {
        if (entity.getmItemType() == 1) {
            entity.setmGameID(entity.getmHisList().get(position).getGameID());
            entity.setmGameName(entity.getmHisList().get(position).getName());
            entity.setmUrl(entity.getmHisList().get(position).getUrl());
            saveHisGameList(entity.getmHisList().get(position));
        } else if (entity.getmItemType() == 2) {
            entity.setmGameID(entity.getmPopularList().get(position).getGameID());
            entity.setmGameName(entity.getmPopularList().get(position).getName());
            entity.setmUrl(entity.getmPopularList().get(position).getUrl());
            saveHisGameList(entity.getmPopularList().get(position));
        } else {
            saveHisGameList(new GameEntity(entity.getValue(), entity.getmGameID(), entity.getmUrl()));
        }
        LogUtil.e("SearchGameOnlick:" + entity.getmGameName() + "\t" + entity.getmGameID() + entity.getmUrl());

        // Fails if setGameOnClick was never called; the dialog is dismissed only after the
        // listener returns.
        mGameOnClick.onClick(entity, position);
        dismissAllowingStateLoss();
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mGameOnClick) {
        this.mGameOnClick = mGameOnClick;
    }

    /**
     * Delegates to the list adapter, which exists only after loading has finished.
     */
    public String getGameData() {
        return mAdapter.getGameData();
    }


    public  void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEditSearchInput.getWindowToken(), 0);
    }


    public   void showKeyBoard() {

        // Posted 100 ms later on the dialog's decor view so the window can take input; focus is
        // requested before the keyboard is shown.
        getDialog().getWindow().getDecorView().postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                mEditSearchInput.requestFocus();
                inputManager.showSoftInput(mEditSearchInput, 0);
            }
        }, 100);
    }

    @Event(value = {R.id.ll_delete, R.id.ll_search_delete})
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
                break;
            // Acts like back: while search results are showing it clears the search, which closes
            // the panel through the text and focus listeners; otherwise it closes the dialog.
            case R.id.ll_delete:
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }

                break;
        }
    }
}
