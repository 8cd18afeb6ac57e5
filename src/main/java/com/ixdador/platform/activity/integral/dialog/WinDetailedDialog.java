/*
 * Shows the user's win records in three tabs (all, waiting and received), each a WinDetailedListFr
 * with status -1, 1 or 2, plus shared previous and next page buttons. Page counts arrive as a
 * WinNumEntity posted under MAXPAGESIZE. Only the post whose position matches the selected tab
 * updates the page label and the button colours. Paging keeps a separate current page for each
 * tab, so switching tabs reloads that tab's remembered page, and a closeDialog post closes the
 * dialog.
 */
package com.ixdador.platform.activity.integral.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.adapter.FragmentAdapter;
import com.ixdador.platform.activity.integral.entity.WinDetailedEntity;
import com.ixdador.platform.activity.integral.entity.WinNumEntity;
import com.ixdador.platform.activity.integral.fragment.WinDetailedListFr;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//中奖记录
public class WinDetailedDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag for page-count posts; the other three strings are the actions that getDatas accepts.
     */
    private final String MAXPAGESIZE = "MAXPAGESIZE";   //最大页数
    private final String LAST = "LAST";   //上一页
    private final String NEXT = "NEXT";  //下一页
    private final String CURRENT = "CURRENT";  //当前页
    private View view;
    private TextView tv_lastpage;
    private TextView tv_nextpage;
    private TextView tv_page_size;
    private SlidingTabLayout stlTab;
    private ViewPager viewpager;
    /**
     * Page information for the selected tab. Paging does nothing until the first MAXPAGESIZE post
     * for a tab sets it.
     */
    private WinNumEntity checkBean;
    private List<WinDetailedListFr> fragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Selected tab index, 0 to 2, matching the order of fragmentList.
     */
    private int checkPos = 0;

    /**
     * Remembered 1-based page for tabs 0, 1 and 2. getDatas reads these and writes them back.
     */
    private int index1 = 1;
    private int index2 = 1;
    private int index3 = 1;

    public static WinDetailedDialog create() {
        return new WinDetailedDialog();
    }

    public WinDetailedDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dialog_win_detailed, container);
        tv_lastpage = (TextView) view.findViewById(R.id.tv_lastpage);
        tv_nextpage = (TextView) view.findViewById(R.id.tv_nextpage);
        view.findViewById(R.id.ll_delete).setOnClickListener(WinDetailedDialog.this::onClick);
        tv_lastpage.setOnClickListener(WinDetailedDialog.this::onClick);
        tv_nextpage.setOnClickListener(WinDetailedDialog.this::onClick);
        tv_page_size = (TextView) view.findViewById(R.id.tv_page_size);

        initview();
        return view;
    }

    private void initview() {
        EventBus.getDefault().register(this);
        stlTab = (SlidingTabLayout) view.findViewById(R.id.sldtab);
        viewpager = (ViewPager) view.findViewById(R.id.pager);
        setDialogViewType();
    }


    private void setDialogViewType() {
        // The order of this list fixes the tab-to-status mapping that getDatas repeats: position 0
        // is -1, 1 is 1 and 2 is 2.
        fragmentList.add(WinDetailedListFr.newInstance(-1, this));
        fragmentList.add(WinDetailedListFr.newInstance(1, this));
        fragmentList.add(WinDetailedListFr.newInstance(2, this));

        mTitles = Arrays.asList("全部", "待领取", "已领取");
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, mTitles);
        viewpager.setAdapter(mAdapter);
        // With a limit of 2, all three fragments stay alive, so each one keeps its loaded page
        // while hidden.
        viewpager.setOffscreenPageLimit(2);
        stlTab.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs reloads the new tab's remembered page, but only once checkBean is
                // set. checkBean is not cleared here, so the previous tab's page count is used
                // until the new tab posts its own.
                checkPos = position;
                getDatas(CURRENT);
            }
        });
    }

    private void setPageNums() {
        Drawable shape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 3))//圆角
                .setSolidColor(Color.parseColor("#C89F23"))//背景色
                .build();
        Drawable shape2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 3))//圆角
                .setSolidColor(Color.parseColor("#FFC000"))//背景色
                .build();

        // The first fill marks an end: previous on page 1 and next on the last page. For example,
        // page 1 of 1 marks both buttons.
        tv_lastpage.setBackground(checkBean.getPageindex() == 1 ? shape : shape2);
        tv_nextpage.setBackground(checkBean.getPageindex() == checkBean.getMaxsize() ? shape : shape2);

        tv_page_size.setText(checkBean.getPageindex() + "/" + checkBean.getMaxsize());
    }

    @Subscriber(tag = MAXPAGESIZE)
    private void setpagesize(WinNumEntity bean) {
        // Posts for tabs other than the selected one are ignored, so a tab in the background
        // cannot overwrite the label.
        if (bean == null) return;
        if (bean.getPos() == checkPos) {
            checkBean = bean;
            setPageNums();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                dismiss();
                break;
            case R.id.tv_lastpage://上一页
                getDatas(LAST);
                break;
            case R.id.tv_nextpage:
                getDatas(NEXT);
                break;
        }
    }

    private void getDatas(String action) {
        if (checkBean != null) {
            // Picks the selected tab's remembered page and its status filter.
            int index = (checkPos == 0) ? index1 : checkPos == 1 ? index2 : index3;
            int status = (checkPos == 0) ? -1 : checkPos == 1 ? 1 : 2;
            int maxsize = checkBean.getMaxsize();
            // Previous on page 1 and next on the last page send nothing. For example, at page 3 of
            // 3, NEXT keeps the page at 3, while LAST requests page 2 with the tab's status and
            // stores 2.
            if (action.equals(LAST) && index != 1) {
                if (index > 1) {
                    index--;
                } else {
                    index = 1;
                }
                fragmentList.get(checkPos).getData(status, index);
            }
            if (action.equals(NEXT) && index != maxsize) {
                if (index < maxsize) {
                    index++;
                } else {
                    index = maxsize;
                }
                fragmentList.get(checkPos).getData(status, index);
            }
            // CURRENT reloads the same page without changing it.
            if (action.equals(CURRENT)) {
                fragmentList.get(checkPos).getData(status, index);
            }
            // The page is written back even when no request was made.
            if (checkPos == 0) {
                index1 = index;
            } else if (checkPos == 1) {
                index2 = index;
            } else if (checkPos == 2) {
                index3 = index;
            }
        }
    }

    @Subscriber(tag = "closeDialog")
    private void close(WinDetailedEntity.ResultDTO bean) {
        // Any post under closeDialog closes this dialog. This dismiss variant is allowed even
        // after the state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the EventBus registration made in initview.
        EventBus.getDefault().unregister(this);
    }


}
