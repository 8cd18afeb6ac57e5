/*
 * Dialog that lets the user pick one hero, from an alphabetical list or from a filtered search
 * list, and reports the choice as a string. The caller supplies data with setItemEntitys and a
 * listener with setOnClick before the view is built, because onCreateView reads both lists to
 * build the two adapters. Taps in either list go through setHeroItemClick, which stores the single
 * value and calls selectok to fire the listener and dismiss. The search box, its text watcher and
 * its focus listener together show and hide the search panel. The side bar and the header row's
 * letters both scroll the main list to a letter's first row.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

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
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroListAdapter;
import com.ixdador.platform.activity.release.killer_recom.adapter.HeroSearchAdapter;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hero_trusteeship)
public class TrusteeshipScreenPopup extends BaseDialogFragment {
    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.tv_other)
    TextView tv_other;
    /**
     * Static, so a value given to creat(String) is shared by all instances and stays set for later
     * creat() calls, which leave it untouched; it preselects the matching hero when the list is
     * built.
     */
    private static String checkHero = "";
    private HeroListAdapter mAdapter;
    private HeroSearchAdapter searchAdapter;
    private HeroMyClickListener mOnClick;
    private MyClickListener<ItemHeroEntity> mGameOnClick;

    private List<HeroEntity> letterList;
    private List<String> letters;
    /**
     * Rows for the main list: a letter-index header at position 0 followed by the sorted heroes,
     * so a hero's row position is one more than its index in searchItemEntitys.
     */
    private List<ItemHeroEntity> heroItemEntities;
    /**
     * The list object passed in by the caller; it is sorted in place and backs the search adapter.
     */
    private List<ItemHeroEntity> searchItemEntitys;

    private int checkPos = -1; //选中的下标

    private String popTitle = "选择英雄", popEtSearchHint = "搜索英雄英文或拼音";
    /**
     * Selected hero values; setHeroItemClick clears it before adding, so it holds at most one
     * entry at a time.
     */
    private List<String> checkHeroList = new ArrayList<>();

    public static TrusteeshipScreenPopup creat() {
        return new TrusteeshipScreenPopup();
    }

    /**
     * Stores the preselected hero value in the static field before constructing, so use this
     * overload instead of creat() when a preselection is wanted.
     */
    public static TrusteeshipScreenPopup creat(String checked) {
        checkHero = checked;
        return new TrusteeshipScreenPopup();
    }

    public TrusteeshipScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Must be called before the view is created, because onCreateView copies popTitle and
     * popEtSearchHint into the title view and the search hint.
     */
    public TrusteeshipScreenPopup setHint(String title, String hit) {
        this.popTitle = title;
        this.popEtSearchHint = hit;
        return this;
    }

    /**
     * Must run before onCreateView, or both adapters receive null lists. The caller's list is
     * sorted in place by LettersComparator and then appended after a header row of type 1 that
     * carries letterList for the letter index.
     */
    public void setItemEntitys(List<ItemHeroEntity> searchItemEntitys, List<HeroEntity> letterList) {
        heroItemEntities = new ArrayList<>();

        this.searchItemEntitys = searchItemEntitys;
        this.letterList = letterList;

        heroItemEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "字母索引", null, null, 1, this.letterList, null));
        Collections.sort(this.searchItemEntitys, new LettersComparator());
        heroItemEntities.addAll(this.searchItemEntitys);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, so the view
        // fields can be used only after this call.
        View view = x.view().inject(this, inflater, container);
        title.setText(popTitle);
        mEditSearchInput.setHint(popEtSearchHint);
        initSarchView();
        initHeroScreenView();
        // The side bar letters come from a string array resource, separate from the letterList
        // held by the header row.
        mSideBarView.setLetters(Arrays.asList(getContext().getResources().getStringArray(R.array.slide_tru_screen_hero_list)));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the keyboard. Losing it closes the keyboard and hides the search
            // panel, which is how clearing the text or tapping a delete button closes search.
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
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The fourth argument is the length of the incoming text, so the search panel appears
            // as soon as any characters are about to be inserted.
            if (i2 > 0)
                rl_search.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty box drops focus, which through the focus listener hides the keyboard and
            // the panel. Non-empty text filters the search adapter, and its result callback then
            // shows or hides tv_other.
            if (charSequence.length() == 0) {
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
            } else {
                iv_search.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.VISIBLE);
                searchAdapter.getFilter().filter(charSequence);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void initSarchView() {

        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);

        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Uses the list sorted in setItemEntitys; a tap in the results takes the same path as a
        // tap in the main list.
        searchAdapter = new HeroSearchAdapter(searchItemEntitys);
        searchRecycleview.setAdapter(searchAdapter);
        searchAdapter.setItemClick((itemEntity, i) -> {
            setHeroItemClick(itemEntity, i);
        });
        searchAdapter.setFilterRuslt(result -> {
            tv_other.setVisibility(result ? View.VISIBLE : View.GONE);
        });

    }

    /**
     * 初始化英雄筛选列表
     */
    private void initHeroScreenView() {

        Util.setTextColor(tv_other, "其它", "#5190FF");
        gameItem.setVisibility(View.VISIBLE);
        mAdapter = new HeroListAdapter(heroItemEntities, getActivity());
        //设置默认选中
        if (!TextUtils.isEmpty(checkHero)) {
            for (ItemHeroEntity entity : heroItemEntities) {
                if (entity.getmValue().equals(checkHero)) {
                    checkPos = heroItemEntities.indexOf(entity);
                    entity.setmCheck(true);
                    break;
                }
            }
            mAdapter.setCheckHero(checkHero, checkPos); //设置选中的
        }
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Draws the letter titles over the list rows.
        RecyclerView.ItemDecoration itemDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(itemDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClick((itemEntity, i) -> {
            setHeroItemClick(itemEntity, i);
        });

        // Letters tapped in the header row scroll the list the same way as side bar letters.
        mAdapter.setLetterItemClick((s, i) -> {
            LetterClick(s);
        });
        mSideBarView.setOnLetterChangeListener(letterChangeListener);

        tv_other.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // tv_other only dismisses the dialog, without calling the listener.
                dismissAllowingStateLoss();
            }
        });

    }

    private void setHeroItemClick(ItemHeroEntity itemEntity, int i) {

        // Clearing first keeps the selection to a single hero, so selectok reports just this
        // value.
        checkHeroList.clear();

        checkHeroList.add(itemEntity.getmValue());
        selectok();
    }

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> onClick) {
        mGameOnClick = onClick;
    }

    // 左侧字母点击事件
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = letter -> {
        LetterClick(letter);
    };

    private void LetterClick(String letter) {
        //取得与字母对应的Item位置
        int positionForSection = mAdapter.getSortLettersFirstPosition(letter);
        if (positionForSection != -1) {
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionForSection, 0);

            } else {
                RecyclerView.LayoutManager layoutManager = gameRecyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.scrollToPosition(positionForSection);
            }
        }
    }

    public void setOnClick(HeroMyClickListener onClick) {
        mOnClick = onClick;
    }


    @Event(value = {R.id.item, R.id.ll_delete, R.id.ll_search_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                // While the search panel is open, this button closes search instead of the dialog;
                // clearing focus hides the panel and the keyboard.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                // tv_other is hidden here because empty text does not rerun the filter, whose
                // callback would otherwise toggle it.
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;
        }
    }

    public void selectok() {
        // Without a listener nothing is reported and the dialog stays open. Values are joined with
        // commas, so ["A", "B"] gives "A,B"; the second argument is always empty.
        if (mOnClick != null) {
            String select = "";
            if (checkHeroList.size() > 0)
                for (String s : checkHeroList) {
                    if (TextUtils.isEmpty(select))
                        select = s;
                    else
                        select = select + "," + s;
                }
            mOnClick.onClick(select, "");
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the dialog and its window exist. onWindowAttributesChanged
        // applies the edited parameters: full width, content height and a 60% dim behind the
        // window.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        attributes.dimAmount = 0.6f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(attributes);
        //点击外面消失
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * Receives the comma-joined selection as object; selectok always passes an empty key.
     */
    public interface HeroMyClickListener {
        void onClick(String object, String key);
    }

}
