/*
 * Builds a searchable, letter-indexed game picker dialog from a game list cached as JSON in shared
 * preferences. assembleGameList parses that cache on an IO thread, puts a recently played header
 * row first and the converted, sorted games after it, then on the main thread fills the side
 * letter bar and the list adapter. Letter taps scroll the list, and a game tap goes to the
 * listener from setGameOnClick before the dialog closes. headStr and userGameList are read inside
 * the background job, so they must be set before the view is created.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.UserGameOrderEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.AZListAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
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

@ContentView(value = R.layout.dialog_game_screen)
public class GameScreenDialog extends BaseDialogFragment {

    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;

    /**
     * Rebuilt in fillData as the sorted, distinct first letters of the games' pinyin, each wrapped
     * unselected.
     */
    private List<HeroEntity> letters;
    private AZListAdapter mAdapter;
    private CompositeDisposable compositeDisposable;
    /**
     * Becomes the sort-letter value of the header row, and its first character can also appear in
     * the side bar.
     */
    private String headStr = "";
    private List<UserGameOrderEntity.ResultDTO> userGameList;
    private MyClickListener<ItemEntity> mGameOnClick;

    public GameScreenDialog setHeadStr(String str) {
        this.headStr = str;
        return this;
    }

    //给头部赋值
    public GameScreenDialog setUserGameList(List<UserGameOrderEntity.ResultDTO> userGameList) {
        this.userGameList = userGameList;
        return this;
    }


    public GameScreenDialog() {
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Created before assembleGameList runs, because that method adds its subscription to this
        // container.
        compositeDisposable = new CompositeDisposable();
        assembleGameList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initGameScreenView(List<ItemEntity> list) {
        // The page container is made visible only here, so it appears only after the data loads
        // successfully.
        gameItem.setVisibility(View.VISIBLE);  //先显示界面
        title.setText("选择游戏");
        mAdapter = new AZListAdapter(list, getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The title decoration is added on every call, so this method is meant to run once per
        // view.
        AZTitleDecoration mAZTitleDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(mAZTitleDecoration);

        gameRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClick((s, i) -> SearchGameOnlick(s, i));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any earlier transaction holding this fragment before showing it, so repeated
        // show calls do not attach it twice.
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }


    //侧边字母栏字母选中事件
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        // setSideBar installs this listener in the same main-thread callback, right before
        // initGameScreenView creates mAdapter, so the adapter exists by the time a letter can be
        // touched.
        @Override
        public void onLetterChange(String letter) {
            //该字母首次出现的位置
            int position = mAdapter.getSortLettersFirstPosition(letter);
            // A result of -1 means no row starts with the letter, and the tap is ignored.
            if (position != -1) {
                // With a LinearLayoutManager, an offset of 0 pins the first matching row to the
                // top, whereas plain scrollToPosition only brings it into view.
                if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    gameRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        }
    };


    /**
     * Builds the bar as a fixed first entry followed by each distinct first character, in list
     * order, and skips empty sort letters. For example, header "" and games "A","B","A" give the
     * recent marker, "A", "B".
     */
    private void setSideBar(List<ItemEntity> result) {
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        //将首字母放入数组
        List<String> letterList = new ArrayList<>();
        letterList.add("近");
        for (ItemEntity info : result) {
            if (info.getSortLetters().isEmpty()) continue;
            String string = info.getSortLetters().substring(0, 1);
            if (letterList.contains(string)) continue;
            letterList.add(string);
        }
        mSideBarView.setLetters(letterList);
        mSideBarView.invalidate();
    }

    /**
     * Passes the picked game to mGameOnClick and then closes; the listener has to be set before
     * the list is shown.
     */
    private void SearchGameOnlick(ItemEntity item, int pos) {
        mGameOnClick.onClick(item, pos);
        dismissAllowingStateLoss();
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mGameOnClick) {
        this.mGameOnClick = mGameOnClick;
    }


    /**
     * Delegates to the adapter, which exists only after the async load has finished on the main
     * thread.
     */
    public String getGameData() {
        return mAdapter.getGameData();
    }


    /**
     * Both the outer layout and the item view close the dialog without reporting a pick.
     */
    @Event({R.id.ll_pop, R.id.item})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_pop:
            case R.id.item:
                dismissAllowingStateLoss();
                break;
        }
    }


    //游戏数据,填充
    private List<ItemEntity> fillData(List<GameZoneServerListBean> dataObject) {
        List<ItemEntity> beatList = new ArrayList<>();
        List<String> letters = new ArrayList<String>();
        // Each game becomes one item, carrying every name it can be searched by along with those
        // names' pinyin, whole and split.
        for (GameZoneServerListBean gameZone : dataObject) {
            String sortLetter = "";
            //设置字母(取拼音的首字母)
            String gameName = gameZone.getGameName();
            List<String> nicknamePinyinList = new ArrayList<String>();
            List<String> wholeNicknamePinyinList = new ArrayList<String>();
            List<String> searchName = new ArrayList<String>();
            searchName.add(gameName);

            // The searchName field is split only when it contains a comma, so a single alias with
            // no comma is not added.
            if (gameZone.getSearchName().contains(",")) {
                String[] split = gameZone.getSearchName().split(",");
                searchName.addAll(Arrays.asList(split));
            }
            //需要给昵称设置一个拼音数组
            if (!searchName.isEmpty()) {
                for (String nickname : searchName) {
                    wholeNicknamePinyinList.add(PinyinUtil.getPinYin(nickname));
                    nicknamePinyinList.addAll(PinyinUtil.getPinYinList(nickname));
                }
            }

            // Only the first letter of the first pinyin entry counts. A game whose name starts
            // with "w" pinyin sorts under "W", and a non-letter start leaves sortLetter empty,
            // which keeps it off the side bar.
            String head = "";
            if (!nicknamePinyinList.isEmpty()) {
                head = nicknamePinyinList.get(0).substring(0, 1).toUpperCase();
                if (head.matches("[A-Z]")) {// 如果是字母
                    sortLetter = head.toUpperCase();
                    if (!letters.contains(sortLetter))
                        letters.add(sortLetter);
                }
            }

            Collections.sort(letters);
            // The field is rebuilt on every pass, so after the loop it holds the letters of all
            // games.
            this.letters = new ArrayList<HeroEntity>();

            Collections.sort(letters);
            for (String s : letters) {
                this.letters.add(new HeroEntity(s, false));
            }

            // View type 3 marks an ordinary game row, and the numeric game ID is stored as a
            // string.
            ItemEntity ownGameBean = new ItemEntity(gameZone.getGameID() + "", gameName, searchName, sortLetter, nicknamePinyinList, wholeNicknamePinyinList, gameZone.getICON(), 3, null, null);

            beatList.add(ownGameBean);
        }
        return beatList;
    }


    /**
     * 构建最近玩过的游戏数据
     */
    private List<GameEntity> assembleRecentGameModel() {
        // Returns an empty list when no user game list was set, so the header row still exists
        // with no recent games.
        List<GameEntity> userGame = new ArrayList();
        if (userGameList != null && userGameList.size() > 0) {
            for (UserGameOrderEntity.ResultDTO itemM : userGameList) {
                GameEntity mode = new GameEntity(itemM.getGame(), itemM.getGameId() + "", itemM.getIcon());
                userGame.add(mode);
            }
        }
        return userGame;
    }


    public void assembleGameList() {
        compositeDisposable.add(
                Observable.fromCallable(() -> {
                            // An empty cached string is the fallback when nothing is stored, and
                            // parsing runs off the main thread.
                            List<GameZoneServerListBean> gameMList = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
                            List<ItemEntity> itemList = new ArrayList<>();
                            List<GameEntity> userGameMode = assembleRecentGameModel();
                            // This type-1 header row is always at index 0, ahead of the sorted
                            // games, and holds the recent games and headStr.
                            itemList.add(new ItemEntity("", "", new ArrayList<>(), headStr, null, null, "", 1, null, userGameMode));
                            List<ItemEntity> fillData = fillData(gameMList);
                            Collections.sort(fillData, new LettersComparator());
                            itemList.addAll(fillData);
                            return itemList;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                gameMList -> {
                                    setSideBar(gameMList);
                                    initGameScreenView(gameMList);
                                },
                                error -> {
                                    // Failures are only logged, so the page container stays hidden
                                    // and no list is built.
                                    LogUtil.e("RxJava错误: " + error);
                                }
                        )
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the container drops a load still in flight, so its result never reaches views
        // of a destroyed dialog.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
