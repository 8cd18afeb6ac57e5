/*
 * Shows a popup list of values stored for an input field, from which the user can refill the field
 * or delete an entry. initview binds one screen's scroll view, mask and root content view and
 * builds the hidden RecyclerView; addListener registers each EditText under a key used to query
 * RelsDBUtils. Clicking a registered field makes it clickEditText and opens the popup with that
 * key's values, typing filters them by substring, and the adapter's two item callbacks either
 * delete an entry or copy its value into the field. initview must run before any registered field
 * is clicked or edited, since those handlers use the views and utils it sets.
 */
package com.ixdador.platform.activity.release.presenters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.AcCacheAdapter;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.common.util.LogUtil;

public class OrderInfoEditManager {
    private static OrderInfoEditManager manager;
    private Activity  activity;
    private AcCacheAdapter cacheAdapter;
    private RecyclerView recyview;
    /*存储所有数据源*/
    private List<RelsDeatilsAcCache> adapterCacheList;
    /*点击的 editText*/
    private EditText clickEditText;
    private ViewGroup mRootView;
    private ScrollView mScrollView;
    private FrameLayout frameLayout;
    private View mask;
    private RelsDatasUtils utils;
    private ClickEditTextModel clickModel;
    /**
     * Vertical offset the scroll view jumps to each time the popup opens.
     */
    int scrollY=400;
    /**
     * Creates one shared instance on first use. Its views belong to whichever screen last called
     * initview, and the instance is dropped when that screen is destroyed.
     */
    public static OrderInfoEditManager getInstance(){
        if(manager == null){
            synchronized (OrderInfoEditManager.class){
                if(manager == null){
                    manager = new OrderInfoEditManager();
                }
            }
        }
        return manager;
    }
    /**
     * The lists are cleared here because the shared instance outlives a screen, and fields
     * registered by an earlier screen must be dropped.
     */
    public void initview(ScrollView mScrollView,View mask, FrameLayout frameLayout, BaseActivity activity){
        this.mScrollView=mScrollView;
        this.frameLayout=frameLayout;
        this.mask=mask;
        this.activity=activity;
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Only the screen that last bound the views clears the instance, so destroying an
                // older screen does not reset one that called initview later.
                if (manager != null && manager.activity == owner) {
                    manager = null;
                }
            }
        });
        ClickEditTextModels.clear();
        editHeads.clear();
        // The popup is added to the root content view of the scroll view's activity so it floats
        // over the form; initRcyView below needs this view already set.
        mRootView =  ((Activity) mScrollView.getContext()).findViewById(android.R.id.content);
        utils = new RelsDatasUtils(activity);
        initRcyView(mScrollView.getContext());
    }/**
     * 通过addListener 方法给每一个editext 添加观察者模式
     * @param EditText
     * @param editHead
     */
    public void addListener(EditText EditText,String editHead){
        // Keys must be unique: a second field registered under an existing key gets no model and
        // no listeners.
        if(!editHeads.contains(editHead)){
            ClickEditTextModel model = new ClickEditTextModel(EditText,editHead);
            ClickEditTextModels.add(model);
            editHeads.add(editHead);
            EditText.addTextChangedListener(new ClassOfTextWatcher(EditText));
            EditText.setOnClickListener(mclickListener);
        }
    }
    /**
     * 隐藏rcyview
     */
    public  void hideCacheView(){
        if(recyview!=null){

            recyview.setVisibility(View.GONE);
            recyview.invalidate();
            mask.setVisibility(View.GONE);

        }
    }
    /**
     * 更新 rcyview 布局
     */
    private void upRecyView(){
        // Height in mm units grows by 85 per row up to three rows: 0 or 1 items give 85, 2 give
        // 170, and 3 or more give 255 and scroll.
        int h=255;
        switch (adapterCacheList.size()){
            case 0:
            case 1:
                h=85;
                break;
            case 2:
                h=170;
                break;
            default:
                h=255;
                break;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyview.getLayoutParams();
        // This 450 width must match the width subtracted in showCachesView, which right-aligns the
        // popup with the field.
        lp.width= AutoSizeUtils.mm2px(this.activity,450);
        lp.height= AutoSizeUtils.mm2px(this.activity,h);
        recyview.setLayoutParams(lp);
        recyview.invalidate();
    }

    private void initRcyView(Context context) {
        recyview = new RecyclerView(context);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(),6))
                .setSolidColor(Color.parseColor("#ffffff"))
                .build();
        recyview.setBackground(drawable);
        recyview.setElevation(20f);
        mRootView.addView(recyview);
        recyview.setVisibility(View.GONE);
        recyview.invalidate();
        adapterCacheList = new ArrayList<>();
        recyview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        cacheAdapter = new AcCacheAdapter();
        recyview.setAdapter(cacheAdapter);
        cacheAdapter.setLists(adapterCacheList);
        // Deletes the entry for the current field's key and user, then refilters with the field's
        // text; this depends on clickEditText and clickModel having been set by an earlier click.
        cacheAdapter.setItemClick((data,position)->{
            LogUtil.e("删除数据库单个数据");
            RelsDBUtils.getInstance().deleteSingleCache(data.getCacheHeadStr(),data.getValue(),Util.getUserId()+"");
            upList(comparison(clickEditText.getText().toString()));

        });

        cacheAdapter.setItemClick2((data,position)->{
            // setText fires the watcher, which refilters the list, so the popup is hidden
            // afterwards to make sure it ends up closed.
            clickEditText.setText(data.getValue());
            clickEditText.setSelection(data.getValue().length());
            clickEditText.requestFocus();
            recyview.setVisibility(View.GONE);//RecyclerView隐藏
            recyview.invalidate();
        });
    }


    /*
     * 点击事件
     * */
    private View.OnClickListener mclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                // A view that was never registered yields an empty model with a null EditText, so
                // nothing opens; any exception while opening is only logged.
                clickModel = getClickClickEditTextModel(v);
                if(clickModel.getEditText()!=null){
                    clickEditText = clickModel.getEditText();
                    clickEditText.setSelection(clickEditText.getText().length());
                    clickEditText.requestFocus();
                    clickEditText.findFocus();
                    Util.getInstance().showKeyBoard(activity,clickEditText);
                    showCachesView(clickEditText);
                }
            } catch (Exception e) {
                LogUtil.e("show cache list failed", e);
            }
        }
    };



    public void showCachesView(EditText editText) {
        // Depends on clickModel from a click. When the key has no stored values, the popup and
        // mask are hidden instead.
        if(editText != null && clickModel != null){
            if(getCaches(clickModel.getEditHead()).size()>0){
                /*设置成可见背景*/
                mask.setVisibility(View.VISIBLE);
                // Scrolling before measuring makes the rectangles below reflect the new scroll
                // offset.
                mScrollView.scrollTo(0,scrollY);
                /*设置RecyclerView位置*/
                Rect editRect2 = new Rect();
                Rect parentRect2 = new Rect();
                /*控件在window中的位置 */
                editText.getGlobalVisibleRect(editRect2);
                /*最外层标签在window中的位置*/
                mRootView.getGlobalVisibleRect(parentRect2);
                // Places the popup just under the field in root coordinates; for example, field
                // top 300, height 60 and root top 80 give Y 280.
                recyview.setY(editRect2.top + editRect2.height() - parentRect2.top);
                // Lines up the right edges. If the 450 converts to 600 px, a field right edge of
                // 1000 with root left 0 gives X 400.
                recyview.setX(editRect2.right - parentRect2.left -  AutoSizeUtils.mm2px(activity,450));
                recyview.setVisibility(View.VISIBLE);//RecyclerView显示
                upList(getCaches(clickModel.getEditHead()));
                recyview.invalidate();
            }else{
                hideCacheView();
            }

        }

    }
    private void hideRcy(){
        if(adapterCacheList.size()==0){
            recyview.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }
    /**
     * The adapter gets a fresh copy of the list each time. An empty result hides the popup and
     * mask through hideRcy, but a non-empty result does not make the popup visible.
     */
    private void upList(List<RelsDeatilsAcCache> all){
        adapterCacheList = new ArrayList<>();
        adapterCacheList.addAll(all);
        cacheAdapter.setLists(adapterCacheList);
        cacheAdapter.notifyDataSetChanged();
        upRecyView();
        hideRcy();
    }
    private List<RelsDeatilsAcCache> getCaches(String editHead){
        return RelsDBUtils.getInstance().getAllTypeAcCache(editHead);
    }

    /**
     * @param key EditText上填的值
     */
    private List<RelsDeatilsAcCache> comparison(String key) {
        // Matches by substring on each stored value. An empty key matches every entry, so clearing
        // the field shows the full list again.
        List<RelsDeatilsAcCache> searchList = new ArrayList<>();
        List<RelsDeatilsAcCache> ALLCachaList= getCaches(clickModel.getEditHead());
        if(!(ALLCachaList == null || ALLCachaList.isEmpty())){
            for (RelsDeatilsAcCache dataModel : ALLCachaList) {
                boolean contains = dataModel.getValue().contains(key);
                if (contains) {
                    searchList.add(dataModel);
                }
            }
        }
        return  searchList;
    }
    class ClassOfTextWatcher implements TextWatcher {
        private EditText view;
        /**
         * Takes any View, so passing a non-EditText fails at registration with ClassCastException.
         */
        public ClassOfTextWatcher(View view) {
            if(view instanceof EditText){
                this.view = (EditText) view;
            }else {
                throw new ClassCastException("view must be an instance Of EditText");
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the field last clicked refilters, and fields are matched by view id.
            if(clickEditText !=null && clickEditText.getId()==view.getId()){
                upList(comparison(s.toString()));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the one caused by choosing a popup item.
            utils.toCursorEnd(view);
        }
    }
    /**
     * The first registered model with the same view id as the clicked view wins.
     */
    private ClickEditTextModel getClickClickEditTextModel(View view){
        if(!ClickEditTextModels.isEmpty()){
            for(ClickEditTextModel model : ClickEditTextModels){
                if(model.getEditText().getId() == view.getId()){
                    LogUtil.e("当前点击的是"+model.getEditHead());
                    return  model;
                }
            }
        }
        return new ClickEditTextModel();
    }
    /**
     * ClickEditTextModels
     * 存储点击的editText的头，用来的区分不同的editText 存储对应的数据源；
     */
    public List<ClickEditTextModel> ClickEditTextModels = new ArrayList<>();
    /**
     * addListener fills this list together with ClickEditTextModels, and initview clears both
     * together; this list is checked to reject duplicate keys.
     */
    public List<String> editHeads = new ArrayList<>();
    public class ClickEditTextModel{
        public ClickEditTextModel(EditText editText, String editHead) {
            this.editText = editText;
            this.editHead = editHead;
        }
        public ClickEditTextModel() {
        }
        private EditText editText;
        /**
         * Defaults to empty so the placeholder model from an unmatched click still has a usable
         * key.
         */
        private String editHead="";
        public EditText getEditText() {
            return editText;
        }
        public void setEditText(EditText editText) {
            this.editText = editText;
        }
        public String getEditHead() {
            return editHead;
        }
        public void setEditHead(String editHead) {
            this.editHead = editHead;
        }
    }

}
