/*
 * Side filter panel, marked deprecated. It takes category and brand lists, a preselected BrandID
 * and a previous category State from intent extras, and shows brands in a three-column grid and
 * categories in a vertical list. It returns nothing as an activity result: each tap posts over
 * EventBus instead, the brand id under "BrandID", the category State under "CatState" and
 * comma-joined category ids under "SearchInfoCheck"; reset posts "clear". On first focus the
 * header is padded by the status bar height and left_view fades in.
 */
package com.ixdador.platform.activity.user.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.shop.adapter.SlideslipCatAdapter;
import com.ixdador.platform.activity.user.shop.adapter.SlideslipSquAdapter;
import com.ixdador.platform.activity.user.shop.entity.MallBrandBean;
import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.activity.user.shop.entity.SlideslipRecordBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 弃用
 */
@Deprecated
@ContentView(R.layout.dialog_sideslip)
public class SldeslipActivity extends BaseActivity {
    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;
    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;
    @ViewInject(R.id.left_view)
    View left_view;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.item)
    RelativeLayout item;
    private SlideslipCatAdapter slideslipCatAdapter;
    private SlideslipSquAdapter slideslipSquAdapter;
    private List<MallBrandBean.ResultBean> squList;
    private List<RecombinationCatBean> catList;
    /**
     * Selection state handed to the adapters through setLists; the click listeners read it back
     * after each tap to build what they post.
     */
    private State squState;
    private State catState;
    private String BrandID = "";
    private String SearchInfo = "";

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).
                removeSupportAllView().
                init();
        // Unchecked casts: the extras must hold lists of these element types, and a missing extra
        // leaves the list null, so that adapter is skipped below.
        catList = (List<RecombinationCatBean>) getIntent().getSerializableExtra("catList");
        squList = (List<MallBrandBean.ResultBean>) getIntent().getSerializableExtra("squList");
        BrandID = getIntent().getStringExtra("BrandID");
        LogUtil.e("BrandID:" + BrandID);
        SearchInfo = getIntent().getStringExtra("SearchInfo");
        catState = (State) getIntent().getSerializableExtra("CatState");
        if (catState != null) {
            LogUtil.e("getParentChecks:" + catState.getParentChecks().size() + "\tgetChildChecks:" + catState.getChildChecks().size());
        }
        squState = new State();
        slideslipSquAdapter = new SlideslipSquAdapter(this);
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);
        // The incoming BrandID marks the initially selected brand.
        squState.setPostion(BrandID);
        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));

        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_squ.setAdapter(slideslipSquAdapter);
        recycleview_cat.setAdapter(slideslipCatAdapter);
        slideslipSquAdapter.setAdapterClick(squAdapterListener);
        slideslipCatAdapter.setMyOnClick(catClickListener);
        recycleview_squ.setNestedScrollingEnabled(false);
        recycleview_cat.setNestedScrollingEnabled(false);
        recycleview_squ.setHasFixedSize(true);
        recycleview_cat.setHasFixedSize(true);
        recycleview_squ.setFocusable(false);
        recycleview_cat.setFocusable(false);
        // Ensures the category adapter always receives a State, even when no previous selection
        // was passed in.
        if (catState==null){
            catState=new State();
        }
        if (squList != null) {
            slideslipSquAdapter.setLists(squList, squState);
        }
        if (catList != null) {
            slideslipCatAdapter.setLists(catList, catState);
        }
    }


    @Override
    protected void setListener() {

    }

    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {
        @Override
        public void onClick(MallBrandBean.ResultBean resultBean, int position) {
            slideslipSquAdapter.notifyDataSetChanged();
            // Posts the tapped brand's id while squState holds a selected position; otherwise it
            // posts an empty string, which signals that no brand is selected.
            EventBus.getDefault().post(!TextUtils.isEmpty(squState.getPostion()) ? resultBean.getId() + "" : "", "BrandID");
        }
    };

    /**
     * Drops every selection: catState is replaced by a new object and handed to the adapter again,
     * because the adapter would otherwise keep the old one; the brand position and BrandID are
     * cleared too.
     */
    private void clearCheckID() {
        SearchInfo = "";
        catState = new State();
        slideslipCatAdapter.setLists(catList, catState);
        slideslipCatAdapter.notifyDataSetChanged();
        squState.setPostion("");
        BrandID = "";
        slideslipSquAdapter.notifyDataSetChanged();
    }

    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean bean, int position) {
            // SearchInfo is rebuilt from scratch on each tap, with parent ids first and then child
            // ids; parents 3 and 7 with child 12 give "3,7,12".
            List<RecombinationCatBean.ResultBean> parent = catState.getParentChecks();
            List<RecombinationCatBean.ResultBean> chidlrn = catState.getChildChecks();
            SearchInfo = "";
            if (parent.size() > 0) {
                setSearchInfo(parent);
            }
            if (chidlrn.size() > 0) {
                setSearchInfo(chidlrn);
            }
            slideslipCatAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(catState, "CatState");
            EventBus.getDefault().post(SearchInfo, "SearchInfoCheck");
        }
    };

    /**
     * Appends each id to SearchInfo with a leading comma unless SearchInfo is still empty, so no
     * separator ever leads the string.
     */
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> beans) {
        for (RecombinationCatBean.ResultBean r : beans) {
            if (TextUtils.isEmpty(SearchInfo)) {
                SearchInfo = "" + r.getId();
            } else {
                SearchInfo += "," + r.getId();
            }
        }
    }

    @Event({R.id.left_view, R.id.tv_reset, R.id.tv_complete})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
            case R.id.left_view:
                onBackPressed();
                break;
            case R.id.tv_reset:
                clearCheckID();
                // After the local reset, the "clear" event lets subscribers drop their own copies
                // of the filter.
                EventBus.getDefault().post("", "clear");
                break;
        }
    }
    /**
     * Limits the padding and fade-in to the first time the window gains focus.
     */
    boolean show = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && show) {
            // Tries the status-bar height helpers in turn and uses the first non-zero one, ending
            // with the navigation bar height from ImmersionBar if all return 0.
            int top = Util.getStatusBarHeight3(this);
            if (top == 0) {
                top = Util.getStatusBarHeight(this);
                if (top == 0) {
                    top = Util.getStatusBarHeight2(this);
                    if (top == 0) {
                        top = Util.getStatusBarHeight4(this);
                        if (top == 0) {
                            top = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }
            item.setPadding(0, top, 0, 0);
            show = false;
            // After 150 ms, left_view becomes visible with a 500 ms appear animation.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    left_view.setAnimation(AnimationUtil.appearAniation(500));
                    left_view.setVisibility(View.VISIBLE);
                }
            }, 150);

        }
    }
}
