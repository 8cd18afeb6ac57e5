/*
 * Shows a floating list of previously saved input values next to one of up to three text fields on
 * a form, filtered by what that field currently holds. One shared instance is set up first by
 * initview, which adds a hidden RecyclerView to the activity's content root, and then by
 * addListener, which attaches a watcher and a click listener to each field. Tapping a field makes
 * it the current field, opens the keyboard and places the list beside it. Typing refilters the
 * list through comparison and upList. Picking a row copies its value into the current field, and
 * the delete action removes the entry from the database and from the visible list.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.AcCacheAdapter;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class FloatingManager {

    /**
     * Created lazily and shared, so it holds the views of whichever activity last called initview.
     */
    private static FloatingManager manager;

    /**
     * Type codes passed to RelsDBUtils queries; CACHE_NO is what getCacheType returns for a field
     * it does not map.
     */
    private static final int CACHE_NO = -1;
    private static final int CACHE_AC = 1;
    private static final int CACHE_JS = 2;
    private static final int CACHE_PH = 3;

    private RecyclerView recyview;
    private AcCacheAdapter cacheAdapter;
    /**
     * The list bound to the adapter. upList replaces this reference rather than only its contents,
     * so the delete handler always searches the list most recently shown.
     */
    private List<RelsDeatilsAcCache> caches;
    private ViewGroup mRootView;
    /**
     * Null until a field is clicked; set by mclickListener and read when a row is picked.
     */
    EditText curtEditText;
    private RelsDatasUtils utils;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    View mask;
    View intervalView;
    private Activity activity;
    private ScrollView mScrollView;
    private int num = 0;
    /**
     * Copied from ReleaseOrderActivity on each showCachesView; when true the list is placed above
     * the field instead of below it.
     */
    boolean isOtherGame = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FloatingManager getInstance() {
        if (null == manager) {
            synchronized (FloatingManager.class) {
                if (null == manager) {
                    manager = new FloatingManager();
                }
            }
        }
        return manager;
    }

    /**
     * Must run before addListener and before any field is tapped. It resolves android.R.id.content
     * from the scroll view's activity so the list can float over the whole layout.
     */
    public void initview(ScrollView scrollView, BaseActivity activity) {
        mScrollView = scrollView;
        this.activity = activity;
        mRootView = (ViewGroup) ((Activity) scrollView.getContext()).findViewById(android.R.id.content);
        utils = new RelsDatasUtils(activity);
        initRcyView(scrollView.getContext());
    }

    /**
     * Each field gets its own watcher bound to that field, while all three share mclickListener,
     * which picks the current field by view ID.
     */
    public void addListener(EditText editText1, EditText editText2, EditText editText3,
                            TextView textView1, TextView textView2, TextView textView3, View mask,View intervalView) {

        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.mask = mask;
        this.intervalView = intervalView;
        editText1.addTextChangedListener(new ClassOfTextWatcher(editText1));
        editText2.addTextChangedListener(new ClassOfTextWatcher(editText2));
        editText3.addTextChangedListener(new ClassOfTextWatcher(editText3));
        editText1.setOnClickListener(mclickListener);
        editText2.setOnClickListener(mclickListener);
        editText3.setOnClickListener(mclickListener);

    }
    /**
     * Variant for layouts without the account field; editText1 and textView1 keep whatever an
     * earlier call stored.
     */
    public void addListener(EditText editText2, EditText editText3,
                            TextView textView2, TextView textView3, View mask,View intervalView) {

        this.editText2 = editText2;
        this.editText3 = editText3;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.mask = mask;
        this.intervalView = intervalView;
        editText2.addTextChangedListener(new ClassOfTextWatcher(editText2));
        editText3.addTextChangedListener(new ClassOfTextWatcher(editText3));
        editText2.setOnClickListener(mclickListener);
        editText3.setOnClickListener(mclickListener);

    }

    /**
     * Does nothing before initview has created the list; mask must already have been set by
     * addListener.
     */
    public void hideCacheView() {

        if (recyview != null) {
            recyview.setVisibility(View.GONE);
            recyview.invalidate();
            mask.setVisibility(View.GONE);
        }
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (v.getId() != R.id.txt_acnumber_click && v.getId() != R.id.txt_name_click) {
                v.getId();
            }

            return true;
        }
    };

    private void initRcyView(Context context) {
        recyview = new RecyclerView(context);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 6))
                .setSolidColor(Color.parseColor("#ffffff")).build();
        recyview.setBackground(drawable);
        recyview.setElevation(20);
        // Adding the view to the content root first gives it the FrameLayout.LayoutParams that the
        // cast below relies on.
        mRootView.addView(recyview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyview.getLayoutParams();

        layoutParams.width = (int) Util.getInstance().mmToPx(450);
        layoutParams.height = (int) Util.getInstance().mmToPx(250);
        recyview.setLayoutParams(layoutParams);
        // Starts hidden; only showCachesView makes it visible.
        recyview.setVisibility(View.GONE);
        recyview.invalidate();
        caches = new ArrayList<>();
        recyview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        cacheAdapter = new AcCacheAdapter();
        recyview.setAdapter(cacheAdapter);
        cacheAdapter.setLists(caches);
        cacheAdapter.setItemClick(new MyClickListener<RelsDeatilsAcCache>() {
            @Override
            public void onClick(RelsDeatilsAcCache infor, int position) {

                // Deletes the stored entry by type, value and the current user ID turned into a
                // string.
                RelsDBUtils.getInstance().deleteSingleCache(infor.getCacheType(), infor.getValue(), "" + Util.getUserId());

                // Matches by value rather than by the clicked position, and refreshes the adapter
                // after each removal.
                for (int i = 0; i < caches.size(); i++) {

                    if (caches.get(i).getValue().equals(infor.getValue())) {

                        caches.remove(i);
                        cacheAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        cacheAdapter.setItemClick2(new MyClickListener<RelsDeatilsAcCache>() {
            @Override
            public void onClick(RelsDeatilsAcCache infor, int position) {
                //点击列表
                curtEditText.setText(infor.getValue());
                // setText above fires this field's ClassOfTextWatcher, which refilters the list;
                // the list is then hidden regardless.
                curtEditText.setSelection(infor.getValue().length());
                curtEditText.requestFocus();
                recyview.setVisibility(View.GONE);
                recyview.invalidate();
                mask.setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener mclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.e("浮窗-"+(v.getId() == R.id.txt_acnumber_click ? CACHE_AC : (v.getId() == R.id.txt_name_click ? CACHE_JS : CACHE_PH)) + "点击类型");
            // et_account_number maps to editText1, et_name or et_sprring_name to editText2, and
            // any other ID to editText3. For example, tapping et_user_mobile selects editText3.
            curtEditText = v.getId() == R.id.et_account_number ? editText1 : (v.getId() == R.id.et_name || v.getId() == R.id.et_sprring_name) ? editText2 : editText3;
            curtEditText.setSelection(curtEditText.getText().length());
            curtEditText.requestFocus();

            curtEditText.findFocus();
            Util.getInstance().showKeyBoard(activity, curtEditText);
            // The cacheType argument is passed, but showCachesView picks the query from the
            // field's ID instead.
            showCachesView(curtEditText, CACHE_AC);
        }
    };

    /**
     * Fields whose ID is not listed get an empty list, so no popup appears for them.
     */
    private List<RelsDeatilsAcCache> getCaches(EditText editText) {

        if (editText.getId() == R.id.et_account_number) {
            return getCaches(CACHE_AC);
        } else if (editText.getId() == R.id.et_name || editText.getId() == R.id.et_sprring_name) {
            return getCaches(CACHE_JS);
        } else if (editText.getId() == R.id.et_verification_moblie || editText.getId() == R.id.et_user_mobile) {
            return getCaches(CACHE_PH);
        }
        return new ArrayList<>();
    }

    /**
     * Narrower mapping than getCaches: et_sprring_name and et_user_mobile give CACHE_NO here.
     */
    private int getCacheType(EditText editText) {

        if (editText.getId() == R.id.et_account_number) {
            return CACHE_AC;
        } else if (editText.getId() == R.id.et_name) {
            return CACHE_JS;
        } else if (editText.getId() == R.id.et_verification_moblie) {
            return CACHE_PH;
        }
        return CACHE_NO;

    }

    public void showCachesView(EditText editText, int cacheType) {

        if (editText==null){

            return;
        }

        // Empty text matches every entry, because contains("") is true. For example, saved
        // "abc123" and "xyz" with text "12" leave only "abc123".
        List<RelsDeatilsAcCache> caches = comparison(getCaches(editText), editText.getText().toString());
        if (caches.size() > 0) {
            mask.setVisibility(View.VISIBLE);
            if (activity instanceof ReleaseOrderActivity) {
                isOtherGame = ((ReleaseOrderActivity) activity).isOtherGame;
            }
            // Scrolls before reading the field's on-screen rectangle below, so the position
            // reflects the new scroll offset.
            mScrollView.scrollTo(0, intervalView.getHeight());
            // Kept hidden while the adapter is refilled, then shown at its new position.
            recyview.setVisibility(View.GONE);
            upList(caches);
            recyview.invalidate();
            Rect rect = new Rect();
            Rect rect1 = new Rect();
            editText.getGlobalVisibleRect(rect);
            mRootView.getGlobalVisibleRect(rect1);
            if (isOtherGame) {
                // Places the list's bottom edge at the field's top, relative to the root. For
                // example, a field top of 800 px, a root top of 0 and a list height of 500 px give
                // Y = 300.
                recyview.setY(rect.top - rect1.top - recyview.getLayoutParams().height);
                recyview.setX(rect.left - rect1.left);
                recyview.setVisibility(View.VISIBLE);
                recyview.invalidate();
            } else {
                // Places the list just under the field's bottom edge, relative to the root
                // (rect1). For example, top 300, height 80 and a root top of 0 give Y = 380.
                recyview.setY(rect.top + rect.height() - rect1.top);
                recyview.setX(rect.left - rect1.left);
                recyview.setVisibility(View.VISIBLE);
                recyview.invalidate();
            }
            LogUtil.e("浮窗-intervalView.getHeight()="+intervalView.getHeight()+"\tisOtherGame="+isOtherGame+"\trootViewRect.top=" + rect1.top+"\tanchorRect.top="+ rect.top+"\tanchorRect.height()="+ rect.height());

        } else {
            hideCacheView();
        }
    }

    /**
     * Keeps a reference to its own field so that onTextChanged can choose the cache type by that
     * field's ID. It refilters on every change, including text set by picking a row.
     */
    class ClassOfTextWatcher implements TextWatcher {

        private EditText view;

        public ClassOfTextWatcher(View view) {

            // Accepts any View but rejects anything that is not an EditText, so the cast below
            // cannot fail.
            if (!(view instanceof EditText)) {
                throw new ClassCastException("view must be an instance Of EditText");
            }
            this.view = (EditText) view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.e("浮窗-onTextChanged=" + s.toString());
            // An ID not listed here leaves the shown list unchanged.
            switch (view.getId()) {
                case R.id.et_account_number:
                    upList(comparison(getCaches(CACHE_AC), s.toString()));
                    break;
                case R.id.et_name:
                case R.id.et_sprring_name:
                    upList(comparison(getCaches(CACHE_JS), s.toString()));
                    break;
                case R.id.et_verification_moblie:
                case R.id.et_user_mobile:
                    upList(comparison(getCaches(CACHE_PH), s.toString()));
                    break;

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Passes the field to utils.toCursorEnd after every change.
            utils.toCursorEnd(view);

        }
    }

    /**
     * Clears and notifies on the old list before swapping it, so the adapter never shows stale
     * rows. The new list becomes the shared caches, and an empty result hides both the list and
     * the mask.
     */
    private void upList(List<RelsDeatilsAcCache> infors) {

        if (null != caches && caches.size() > 0) {
            caches.clear();
            cacheAdapter.notifyDataSetChanged();
        }
        caches = infors;
        cacheAdapter.setLists(caches);
        cacheAdapter.notifyDataSetChanged();
        if (caches.size() == 0) {
            recyview.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    //数据库查询某类型的所有记录
    private List<RelsDeatilsAcCache> getCaches(int type) {

        // Queries RelsDBUtils for every stored entry of that type.
        return RelsDBUtils.getInstance().getAllTypeAcCache(type);
    }

    //从缓存列表中筛选
    private List<RelsDeatilsAcCache> comparison(List<RelsDeatilsAcCache> infors, String word) {

        // Always returns a new list and never the input. The match is a case-sensitive substring
        // test via String.contains.
        List<RelsDeatilsAcCache> comparison = new ArrayList<>();
        LogUtil.e("浮窗-list.size="+infors.size());
        if (null != infors && infors.size() > 0) {
            for (RelsDeatilsAcCache name : infors) {

                if (name.getValue().contains(word)) {
                    comparison.add(name);
                }
            }
        }

        return comparison;
    }
}
