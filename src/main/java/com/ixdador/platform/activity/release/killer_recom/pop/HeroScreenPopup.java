/*
 * Bottom-anchored dialog for choosing up to `maxCheckHero` heroes from a sectioned list with a
 * letter sidebar, a filterable search list, and a horizontal strip of chosen heroes.
 * `setItemEntitys` must run before the view is created, because `onCreateView` builds both
 * adapters from the lists it stores. Every toggle from either list goes through
 * `setHeroItemClick`, which updates `checkHeroList` and then pushes it to both list adapters so
 * their checked marks stay in step. The confirm button joins the chosen names with commas and
 * passes them to `HeroMyClickListener`.
 */
package com.ixdador.platform.activity.release.killer_recom.pop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroItemAdapter;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroListAdapter;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroSearchAdapter;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hero_pop)
public class HeroScreenPopup extends BaseDialogFragment {

    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;


    @ViewInject(R.id.tv_pop_title)
    TextView title;

    @ViewInject(R.id.tv_other)
    TextView tv_other;

    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;


    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;//游戏列表


    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;

    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    @ViewInject(R.id.recyclerview)
    RecyclerView checkRcyclerView;//已选择的

    /**
     * Built by `setItemEntitys`: index 0 is always the synthetic letter-index row (item type 1),
     * followed by the caller's items in the order given.
     */
    private List<ItemHeroEntity> heroItemEntities;
    private List<ItemHeroEntity> searchItemEntitys;
    private List<HeroEntity> letterList;
    private HeroMyClickListener mOnClick;
    private List<String> letters;
    private HeroSearchAdapter searchAdapter;
    private MyClickListener<ItemHeroEntity> mGameOnClick;
    private HeroListAdapter mAdapter;
    /**
     * Chosen hero names in click order. Toggling means a name is never added twice, and its size
     * never passes `maxCheckHero` through the click path.
     */
    private List<String> checkHeroList = new ArrayList<>();
    private HeroItemAdapter checkAdapter;
    /**
     * Checked only when adding, so lowering it after heroes are chosen does not remove any. A
     * value of 0 or less blocks every addition.
     */
    int maxCheckHero = 3;//最多只能选择的英雄数

    public void setMaxCheckHero(int maxCheckHero) {
        this.maxCheckHero = maxCheckHero;
    }

    /**
     * Sorts the caller's `searchItemEntitys` in place with `LettersComparator`, while
     * `itemEntities` is appended unsorted. A null search list throws at the sort.
     */
    public void setItemEntitys(List<ItemHeroEntity> itemEntities, List<HeroEntity> letterList, List<ItemHeroEntity> searchItemEntitys) {
        this.heroItemEntities = new ArrayList<>();
        this.searchItemEntitys = searchItemEntitys;
        this.letterList = letterList;
        // 字母索引样式的条目
        heroItemEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "字母索引", null, null, 1, this.letterList, null));
        Collections.sort(this.searchItemEntitys, new LettersComparator());
        heroItemEntities.addAll(itemEntities);
    }

    public static HeroScreenPopup creat() {
        return new HeroScreenPopup();
    }

    public HeroScreenPopup() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because the three init calls below use the injected views.
        View view = x.view().inject(this, inflater, container);
        initSarchView();
        initHeroScreenView();
        initCheckListView();
        // Sidebar letters come from a resource array, and `LetterClick` maps them to list
        // positions; a letter with no matching section does nothing.
        mSideBarView.setLetters(Arrays.asList(getContext().getResources().getStringArray(R.array.slide_bar_screen_hero_list)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initSarchView() {
        //添加输入框焦点监听
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);

        //添加输入框文本变化监听
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchAdapter = new HeroSearchAdapter(this.searchItemEntitys);
        searchRecycleview.setAdapter(searchAdapter);
        // Search rows are toggled by `getmValue()`, while list rows use `HeroEntity.getName()`.
        // The two strings must match for a hero to show as selected in both lists.
        searchAdapter.setItemClick((entity, position) -> {
            setHeroItemClick(entity.getmValue());
        });
        // The filter reports whether to show the "其它" link, which appears only during a search.
        searchAdapter.setFilterRuslt(isShow -> {
            tv_other.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
    }

    private void initHeroScreenView() {
        title.setText("选择擅长英雄");
        Util.setTextColor(tv_other, "其它", "#5190FF");
        gameItem.setVisibility(View.VISIBLE);
        mAdapter = new HeroListAdapter(heroItemEntities, getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AZTitleDecoration mAZTitleDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(mAZTitleDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        // Rows of heroes inside a grouped item report the tapped `HeroEntity`, and its name
        // becomes the selection key.
        mAdapter.setMultiTypeClickListener(new HeroListAdapter.MultiTypeClickListener<HeroEntity>() {
            @Override
            public void onClick(HeroEntity o) {
                setHeroItemClick(o.getName());
            }
        });
        // Letters tapped inside the letter-index row and letters picked on the sidebar both scroll
        // through `LetterClick`.
        mAdapter.setLetterItemClick((letter, position) -> LetterClick(letter));
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        // "其它" only dismisses the dialog; `mOnClick` is not called, so the caller receives no
        // result.
        tv_other.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    private void initCheckListView() {
        checkRcyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(getContext());
        checkAdapter.setLists(checkHeroList, null);
        checkRcyclerView.setAdapter(checkAdapter);
        // Tapping a chip in the chosen strip removes that hero; it never adds one.
        checkAdapter.setItemClick((s, position) -> removeHeroCheck(s));
    }

    /**
     * 取消英雄选择
     */
    private void removeHeroCheck(String s) {
        // Does nothing for a name that is not selected. Otherwise it removes the name, then
        // refreshes the strip and both list adapters in the same way as adding.
        if (checkHeroList.contains(s)) {
            checkHeroList.remove(s);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
            searchAdapter.setCheckItemValue(checkHeroList);
        }
    }

    /**
     * 设置item 选择
     */
    private void setHeroItemClick(String s) {
        if (checkHeroList.contains(s)) {
            removeHeroCheck(s);
        } else {
            // Example: with `maxCheckHero` 3 and three heroes already chosen, a fourth tap shows
            // "最多只能选择3位英雄" and returns with nothing changed. Deselecting still works, because that
            // branch runs first.
            if (checkHeroList.size() >= maxCheckHero) {
                ToastUtils.showShort("最多只能选择" + maxCheckHero + "位英雄");
                return;
            }
            checkHeroList.add(s);
            checkAdapter.notifyDataSetChanged();
            searchAdapter.setCheckItemValue(checkHeroList);
            mAdapter.setCheckHero(checkHeroList);
        }
    }

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> mGameOnClick) {
        this.mGameOnClick = mGameOnClick;
    }

    /**
     * 字母点击
     */
    private void LetterClick(String letter) {
        // A return of -1 means no row has that letter. `scrollToPositionWithOffset(position, 0)`
        // pins the section to the top, whereas plain `scrollToPosition` only brings it into view.
        int position = mAdapter.getSortLettersFirstPosition(letter);
        if (position != -1) {
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) gameRecyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                gameRecyclerView.getLayoutManager().scrollToPosition(position);
            }
        }
    }

    /**
     * 字母列表选择回调
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = letter -> LetterClick(letter);


    /**
     * Losing focus hides the keyboard and also the search overlay `rl_search`. Clearing focus
     * elsewhere therefore closes the search.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // `after > 0` means characters are being inserted, so the overlay opens on the first
            // typed character, not on focus alone.
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field clears focus, which through `focusChangeListener` hides the
            // overlay and keyboard. The filter is not rerun for empty text, so the search list
            // keeps its last results until the next typed character.
            if (s.length() == 0) {
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
            } else {
                iv_search.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.VISIBLE);
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setOnClick(HeroMyClickListener mOnClick) {
        this.mOnClick = mOnClick;
    }


    public interface HeroMyClickListener {

        void onClick(String result1, String result2);
    }

    /**
     * xUtils binds these four view ids to this method.
     */
    @Event(value = {R.id.item, R.id.ll_delete, R.id.txt_define, R.id.ll_search_delete})
    private void popOnlick(View view) {
        String resultData = "";//选择结果 选择的时候 ,然后拼接

        switch (view.getId()) {
            // When the search overlay is showing, this clears the search and returns. Otherwise
            // there is no break, so it falls through to `R.id.item` and dismisses the dialog.
            case R.id.ll_delete:
                // 搜索列表展示时只清空搜索，否则关闭弹窗
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                    return;
                }
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;
            case R.id.txt_define: {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (mOnClick != null) {
                    //已选择英雄拼接
                    if (checkHeroList.size() > 0) {
                        for (String s : checkHeroList) {
                            if (TextUtils.isEmpty(resultData)) {
                                resultData = s;
                            } else {
                                resultData += "," + s;
                            }
                        }
                    }
                    // The second argument is always "".
                    mOnClick.onClick(resultData, "");
                    dismissAllowingStateLoss();
                }
                break;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Setting `y` to the screen height pushes the window to the bottom edge. The window uses
        // full width, content height and a 0.6 dim behind it. The dialog window only exists once
        // the dialog is created, which is why this runs here and not in the constructor.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;//显示在底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true); //外部点击取消
    }
}
