/*
 * Builds pull-to-refresh header and footer views for SmartRefreshLayout and decides whether a
 * paged list can load more. One lazily created shared instance serves all callers, and both views
 * are built from the application context. setEmptyTxt returns the text view that haveMore later
 * shows or hides.
 */
package com.ixdador.platform.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RcyUtils {
    /**
     * Created on first getInstance call and then reused.
     */
    private static RcyUtils rcyUtils;

    public static RcyUtils getInstance(){
        // Checked again inside the lock so two threads racing past the first check still create
        // only one instance.
        if (rcyUtils == null){
            synchronized (RcyUtils.class){
                if (rcyUtils == null){
                    rcyUtils = new RcyUtils();
                }
            }
        }
        return rcyUtils;
    }

    /**
     * 自定义的下拉头部(ClassicsHeader(经典))
     */
    public ClassicsHeader getHeader(){
        // 设置全局默认配置
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";

        ClassicsHeader classicsHeader = new ClassicsHeader(MyApplication.getContext());
        classicsHeader.setEnableLastTime(false);//设置是否显示刷新时间，如果为true则显示刷新时间
        classicsHeader.setTextSizeTitle(12);//标题字体大小

        /*
         设置图标
         */
        classicsHeader.setArrowDrawable(null);
        return classicsHeader;
    }
    /**
     * 自定义的上拉尾部
     */
    public ClassicsFooter getFooter(){
        ClassicsFooter classicsFooter = new ClassicsFooter(MyApplication.getContext());
        classicsFooter.setTextSizeTitle(12);
        return classicsFooter;
    }

    /**
     * customView must contain a tv_empty view; its layout params are replaced with full width and
     * wrapped height.
     */
    public TextView setEmptyTxt(View customView,String txt){
        TextView emptyTxt = customView.findViewById(R.id.tv_empty);
        emptyTxt.setText(txt);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        customView.setLayoutParams(layoutParams);
        return emptyTxt;
    }
    /**
     * With 25 items and 10 per page, page 2 gives 20 < 25, so more remains and it returns true.
     * Page 3 gives 30, so it ends loading, shows the text and returns false. A size of 0 always
     * returns false.
     */
    public boolean haveMore(int listSize,int currentPage, int currentDatas, SmartRefreshLayout mRefreshLayout , TextView emptyTxt){
        if (listSize!=0 && currentPage * currentDatas < listSize) {
            emptyTxt.setVisibility(View.GONE);
            return true;
        } else {
            mRefreshLayout.finishLoadMore();
            emptyTxt.setVisibility(View.VISIBLE);
            return false;
        }
    }
}
