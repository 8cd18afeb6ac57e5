/*
 * Shows a dialog where the user picks heroes from a list grouped by letter, a side letter bar or a
 * text search, and returns the picks as one comma-joined string. The caller must pass data through
 * setItemEntitys before the view is built; onCreateView then parses the preselection and builds
 * the search list, the main list and the preview list, in that order. checkHeroList is the shared
 * selection: every pick or removal changes it, then pushes it to the main adapter, the search
 * adapter and checkHeroList2, a preview copy of at most three names. The tv_all label text doubles
 * as the select-all toggle state, and isselectyx drives a checkbox image and is returned on
 * confirm.
 */
package com.ixdador.platform.activity.release.releasepopup;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.auto_appoint_hero)
public class AutoHeroPop extends BaseDialogFragment {

    @ViewInject(R.id.tv_pop_title)
    TextView title;

    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;

    //指定英雄选择列表
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;

    //指定英雄选中照片列表
    @ViewInject(R.id.recyclerview)
    RecyclerView checkRcyclerView;

    /**
     * Built over heroItemEntities in initHeroScreenView, and receives the full selection list on
     * every change.
     */
    private HeroListAdapter mAdapter;

    /**
     * Filled only by setItemEntitys: position 0 is a letter-index row made there, followed by the
     * caller's entries; the tv_all handler reads position 0 for logging.
     */
    private List<ItemHeroEntity> heroItemEntities;



    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    //指定英雄搜索输入框
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    //搜索输入框删除图标
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    //指定英雄搜索列表
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    /**
     * Built over searchItemEntitys, so it filters the same list object the caller passed in.
     */
    private HeroSearchAdapter searchAdapter;
    private List<ItemHeroEntity> searchItemEntitys;


    @ViewInject(R.id.jj_linear)
    LinearLayout jj_linear;

    @ViewInject(R.id.tv_other)
    TextView tv_other;

    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;

    /**
     * Not read again after being placed in the letter-index row at position 0.
     */
    private List<HeroEntity> letterList;

    @ViewInject(R.id.layoutzd_imge)
    ImageView layoutzd_imge;
    /**
     * Starts from the creat argument and then follows the selection, since each add, remove or
     * select-all call to setisselectyx overwrites it; it is sent back in the confirm callback.
     */
    private boolean isselectyx = false;

    private HeroMyClickListener mOnClick;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    /**
     * The full name list that select-all copies into the selection.
     */
    private List<String> heroList2;
    /**
     * A comma-separated preselection, parsed once in addCheckHero.
     */
    private String checkHeros;
    @ViewInject(R.id.tv_hero)
    TextView tv_hero;
    @ViewInject(R.id.tv_all)
    TextView tv_all;
    @ViewInject(R.id.txt_define)
    TextView txt_define;
    //选中的英雄名称集合
    private List<String> checkHeroList = new ArrayList<>();
    //选中展示的英雄名称集合
    private List<String> checkHeroList2 = new ArrayList<>();
    //展示适配器
    private HeroItemAdapter checkAdapter;
    //指定英雄数量限制=3
    int maxCheckHero = 3;

    /**
     * The flag goes into the arguments Bundle and onCreateView reads it back with a default of
     * false; the hero lists from setItemEntitys live only in fields.
     */
    public static AutoHeroPop creat(boolean isselectyx){
        AutoHeroPop autoHeroPop = new AutoHeroPop();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isselectyx",isselectyx);
        autoHeroPop.setArguments(bundle);
        return autoHeroPop;
    }


    /**
     * Only setHeroItemClick reads this value, comparing it with the selection size to choose
     * between the summary text and the full preview.
     */
    public void setMaxCheckHero(int num){
        this.maxCheckHero = num;
    }

    public AutoHeroPop() {
        // Set in the constructor so the style is in place before the dialog is created;
        // STYLE_NO_TITLE removes the dialog title bar.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    //设置英雄数据
    public void setItemEntitys(List<ItemHeroEntity> list,
                               List<HeroEntity> letter,List<ItemHeroEntity> list2,
                               List<String> heroList2,String checkHeros) {
        // A new list on each call, so calling again replaces earlier data rather than adding to
        // it.
        this.heroItemEntities = new ArrayList<>();
        this.searchItemEntitys = list2;
        this.letterList = letter;
        this.heroList2 = heroList2;
        this.checkHeros = checkHeros;
        // Added before the caller's entries so the letter-index row always sits at adapter
        // position 0.
        heroItemEntities.add(new ItemHeroEntity("",false,new ArrayList<>(),"字母索引",
                null,null,1, letterList,null));
        // Collections.sort reorders the caller's list in place, so list2 must be non-null and
        // mutable.
        Collections.sort(searchItemEntitys, new LettersComparator());
        heroItemEntities.addAll(list);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = x.view().inject(this, inflater, container);
        // Assumes the fragment was made through creat; without arguments getArguments returns
        // null.
        isselectyx =getArguments().getBoolean("isselectyx",false);
        // Order matters: addCheckHero fills checkHeroList before initCheckListView reads it, and
        // initHeroScreenView must create mAdapter before initCheckListView hands it the selection.
        addCheckHero();
        initSarchView();
        initHeroScreenView();
        initCheckListView();
        // The side bar letters come from a string array resource, not from the hero data.
        mSideBarView.setLetters(Arrays.asList(getContext().getResources().getStringArray(R.array.slide_tru_screen_hero_list)));
        setisselectyx(isselectyx);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //添加外部指定英雄数据
    private void addCheckHero() {
        // Example: "A,B" becomes [A, B] and "A" becomes [A]. Names are not trimmed. A null or
        // empty string leaves the selection empty and the labels as the layout sets them.
        if(!TextUtils.isEmpty(checkHeros)){
            if(checkHeros.contains(",")){
                String [] strings = checkHeros.split(",");
                checkHeroList.addAll(Arrays.asList(strings));
            }else{
                checkHeroList.add(checkHeros);
            }
            // A preselection switches tv_all to its cancel state and shows the count on the
            // confirm button.
            tv_all.setText("取消");
            tv_all.setTextColor(getResources().getColor(R.color.FF56));
            txt_define.setText("确定("+checkHeroList.size()+")");
        }
    }

    private void initSarchView(){
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchAdapter = new HeroSearchAdapter(searchItemEntitys);
        searchRecycleview.setAdapter(searchAdapter);
        // Search clicks use the same toggle as the main list, with getmValue as the hero name.
        searchAdapter.setItemClick((entity, pos) -> setHeroItemClick(entity.getmValue()));
        // The filter result callback shows or hides the "other" entry.
        searchAdapter.setFilterRuslt(aBoolean -> tv_other.setVisibility(aBoolean? View.VISIBLE :View.GONE));
    }

    private void initHeroScreenView(){
        title.setText("选择指定英雄");
        Util.setTextColor(tv_other,"其它","#5190FF");
        gameItem.setVisibility(View.VISIBLE);
        mAdapter = new HeroListAdapter(heroItemEntities,getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AZTitleDecoration azTitleDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(azTitleDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mAdapter.setMultiTypeClickListener(new HeroListAdapter.MultiTypeClickListener<HeroEntity>() {
            @Override
            public void onClick(HeroEntity entity) {
                setHeroItemClick(entity.getName());
            }
        });
        // Clicks on letter rows and changes on the side bar both scroll through LetterClick.
        mAdapter.setLetterItemClick((s, pos) -> LetterClick(s));
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        // Closes the dialog without calling mOnClick, so no selection is returned.
        tv_other.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    //初始化选中展示英雄列表
    private void initCheckListView() {
        checkRcyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(getContext());
        // Example: with five names preselected, the preview gets names 0 to 2 and tv_hero shows
        // the count of 5. Here the adapter gets checkHeroList or a subList view of it, not
        // checkHeroList2.
        if (checkHeroList.size()>3){
            checkAdapter.setLists(checkHeroList.subList(0,3), null);
            tv_hero.setText("等"+checkHeroList.size()+"位英雄");
        }else{
            checkAdapter.setLists(checkHeroList, null);
        }
        checkRcyclerView.setAdapter(checkAdapter);
        checkAdapter.setItemClick((s, pos) -> removeHeroCheck(s));
        // mAdapter is set by initHeroScreenView, which onCreateView runs first, so this push takes
        // place.
        if (mAdapter!=null) {
            mAdapter.setCheckHero(checkHeroList);
        }
        
    }

    /**
     * Does nothing for a name that is not selected. The preview is rebuilt: it is cleared, then
     * refilled with up to three names. Example: removing B from [A, B, C, D] leaves [A, C, D], and
     * because the size is now 3 the summary text is cleared.
     */
    private void removeHeroCheck(String heroName) {
        if(checkHeroList.contains(heroName)){
            checkHeroList2.clear();
            checkHeroList.remove(heroName);
            if (checkHeroList.size()>0) {
                txt_define.setText("确定("+checkHeroList.size()+")");
                // The checkbox follows whether any selection remains.
                setisselectyx(true);
            }else{
                txt_define.setText("确定");
                setisselectyx(false);
            }
            if (checkHeroList.size()>3){
                checkHeroList2.addAll(checkHeroList.subList(0,3));
            }else{
                checkHeroList2.addAll(checkHeroList);
            }
            checkAdapter.setLists(checkHeroList2, null);
            // The main list and the search list must both get the new selection, or their check
            // marks drift apart from the preview.
            mAdapter.setCheckHero(checkHeroList);
            searchAdapter.setCheckItemValue(checkHeroList);
            if(checkHeroList.size() <= 3){
                tv_hero.setText("");
            }else{
                tv_hero.setText("等"+checkHeroList.size()+"位英雄");
            }
            // popOnlick compares this label with the select-all text to decide what tv_all does,
            // so it must stay in step with the selection.
            if (checkHeroList.size()>0) {
                tv_all.setText("取消");
                tv_all.setTextColor(getResources().getColor(R.color.FF56));
            }else {
                tv_all.setText("全选");
                tv_all.setTextColor(getResources().getColor(R.color.color_5190FF));
            }
        }
    }

    /**
     * Acts as a toggle: a selected name goes to removeHeroCheck, any other name is appended. The
     * contains check keeps duplicates out, and no upper limit is applied to the selection itself.
     */
    private void setHeroItemClick(String heroName) {
        if(checkHeroList.contains(heroName)){
            removeHeroCheck(heroName);
        }else {
            checkHeroList2.clear();
            checkHeroList.add(heroName);
            searchAdapter.setCheckItemValue(checkHeroList);
            // Example with maxCheckHero at 3: the fourth pick gives a size of 4, which is above 3,
            // so the summary shows 4 and the preview keeps the first three.
            if (checkHeroList.size()>maxCheckHero){
                tv_hero.setText("等"+checkHeroList.size()+"位英雄");
                checkHeroList2.addAll(checkHeroList.subList(0,Math.min(3,checkHeroList.size())));
            }else{
                checkHeroList2.addAll(checkHeroList);
                tv_hero.setText("");
            }
            LogUtil.e("选中英雄:"+checkHeroList2);
            checkAdapter.setLists(checkHeroList2,null);
            mAdapter.setCheckHero(checkHeroList);
            // After an add the size is at least 1, so this branch sets the cancel label, the count
            // and the checkbox.
            if (checkHeroList.size()>0) {
                txt_define.setText("确定("+checkHeroList.size()+")");
                tv_all.setText("取消");
                tv_all.setTextColor(getResources().getColor(R.color.FF56));
                setisselectyx(true);
            }else {
                txt_define.setText("确定");
                tv_all.setText("全选");
                tv_all.setTextColor(getResources().getColor(R.color.color_5190FF));
                setisselectyx(false);
            }
        }
    }

    private MyClickListener<ItemHeroEntity> mGameOnClick;

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> mGameOnClick){
        this.mGameOnClick = mGameOnClick;
    }

    /**
     * getSortLettersFirstPosition gives -1 when no entry starts with the letter, and then nothing
     * scrolls. scrollToPositionWithOffset with 0 puts the group's first row at the top, while
     * scrollToPosition only brings it into view.
     */
    private void LetterClick(String s) {
        int position= mAdapter.getSortLettersFirstPosition(s);
        if (position!=-1){
            if(gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
                ((LinearLayoutManager)gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position,0);
            }else {
                Objects.requireNonNull(gameRecyclerView.getLayoutManager()).scrollToPosition(position);
            }
        }
    }

    /**
     * Changes only the flag and the checkbox image; the selection is not touched.
     */
    public void setisselectyx(boolean isselectyx) {
        this.isselectyx = isselectyx;
        if(isselectyx){
            layoutzd_imge.setImageResource(R.mipmap.lc_new_select_1);
        }else{
            layoutzd_imge.setImageResource(R.mipmap.lc_new_select_0);
        }
    }

    public void setOnClick(HeroMyClickListener listener){
        this.mOnClick = listener;
    }

    @Event(value ={R.id.item,R.id.jj_linear,
            R.id.ll_delete,R.id.ll_search_delete,R.id.tv_all,R.id.txt_define})
    private void popOnlick(View view){
        switch (view.getId()){
            // Closes the dialog without calling the callback.
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.jj_linear:
                // Turning the option off asks for confirmation first, and only dialogconfirm
                // clears it; returning leaves it on. Turning it on takes effect at once.
                if(isselectyx){
                    new MyDialogHint().create(1,1,"取消后会接手指定英雄未加价的订单","提示","确认","返回")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type,Object data) {
                                    setisselectyx(false);
                                }

                                @Override
                                public void dialogCancel(int type,Object data) { }
                            }).show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());
                }else {
                    setisselectyx(true);
                }
                break;
            case R.id.ll_delete:
                // While the search panel is shown, clearing the text causes the watcher to clear
                // focus, and the focus listener then hides the panel and keyboard; otherwise the
                // dialog closes.
                if(rl_search.isShown()){
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                }else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_all:
                LogUtil.e("指定英雄:"+ GsonTools.createGsonString(heroItemEntities.get(0).getMultiHeroList()));
                // The label text is the state: with the select-all text, the selection is replaced
                // by every name in heroList2; with any other text, everything is cleared.
                if (tv_all.getText().toString().equals("全选")){
                    if (checkHeroList.size()>0)
                        checkHeroList.clear();
                    tv_all.setText("取消");
                    tv_all.setTextColor(getResources().getColor(R.color.FF56));
                    checkHeroList.addAll(heroList2);
                    tv_hero.setText("等"+checkHeroList.size()+"位英雄");
                    searchAdapter.setCheckItemValue(checkHeroList);
                    LogUtil.e("指定英雄:"+ (checkHeroList.size()));
                    checkHeroList2.addAll(checkHeroList.subList(0,3));
                    checkAdapter.setLists(checkHeroList2, null);
                    mAdapter.setCheckHero(checkHeroList);
                    txt_define.setText("确定("+checkHeroList.size()+")");
                    setisselectyx(true);
                } else {
                    // Clears the selection and the preview and resets the labels, the count and
                    // the checkbox.
                    tv_hero.setText("");
                    checkHeroList.clear();
                    checkHeroList2.clear();
                    tv_all.setText("全选");
                    tv_all.setTextColor(getResources().getColor(R.color.color_5190FF));
                    searchAdapter.setCheckItemValue(checkHeroList);
                    checkAdapter.setLists(checkHeroList2, null);
                    mAdapter.setCheckHero(checkHeroList);
                    txt_define.setText("确定");
                    setisselectyx(false);
                }
                break;
            case R.id.txt_define:
                // With no listener set, confirm does nothing and the dialog stays open.
                if (mOnClick!=null){
                    // Joins the selection in order, using an empty heros to spot the first item.
                    // Example: [A, B, C] gives "A,B,C", and an empty selection sends "".
                    String heros = "";
                    if(checkHeroList.size() > 0){
                        for (String value : checkHeroList){
                            if (TextUtils.isEmpty(heros)){
                                heros = value;
                            }else{
                                heros = heros +","+ value;
                            }
                        }
                    }
                    // The content argument is always the empty string here.
                    mOnClick.onClick(heros,"",isselectyx);
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Side bar letter changes scroll the list in the same way as clicks on letter rows.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = s -> LetterClick(s);

    /**
     * Gaining focus opens the keyboard; losing it closes the keyboard and hides the search panel.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(),mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(),mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the number of new characters, so the panel appears as soon as any text is
            // about to be inserted.
            if(after > 0){
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field clears focus, and through focusChangeListener that also hides the
            // panel. Non-empty text runs the adapter's Filter, which works asynchronously and
            // reports back through setFilterRuslt.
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

    /**
     * Window attributes are set here, after the dialog exists: full width, wrap-content height, y
     * set to the screen height in pixels, and a 0.6 dim behind it. Touching outside closes it
     * without a callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Gets the comma-joined hero names, a content string and the current isselectyx flag.
     */
    public interface HeroMyClickListener{
        void onClick(String heros,String content,boolean isselectyx);
    }

}
