/*
 * Lists VIP purchase records with pull-to-refresh and paged load-more, and lets the user request a
 * refund on an entry. The pagetype extra chooses between the purchase list and the history list,
 * and every fetch sends pageindex, pagesize and cardBag to the matching presenter call. Responses
 * arrive in complete: page 1 replaces the rows, later pages are appended, the total count is read
 * from Message, and the footer shows once every page is loaded. error rolls pageindex back.
 * pageindex and count together decide whether load-more may run and when the footer appears.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.adapter.BuyRecordAdapter;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_vip_record)
public class BuyVipRecordAc extends BaseActivity implements ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.txt_tab1)
    TextView txt_tab1;
    @ViewInject(R.id.txt_tab2)
    TextView txt_tab2;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    /**
     * Footer text inflated in initRcy rather than injected; it marks the end of the list and, on
     * the purchase page, also opens the history page.
     */
    TextView tv_empty;

    private HTTPPresenters httpPresemters;
    private CompositeDisposable compositeDisposable;
    private BuyRecordAdapter adapter;
    /**
     * Rows behind the adapter; page 1 results replace it, and later pages are appended to it.
     */
    private List<VipRecordEntity.ResultDTO> list = new ArrayList<>();

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The default is 1, so a launch without the extra opens the history list.
        PAGETYPE = getIntent().getIntExtra("pagetype", 1);
        compositeDisposable = new CompositeDisposable();
        httpPresemters = new HTTPPresenters(compositeDisposable, this);
        // setPage sends the first request, so it has to run after the presenter is created.
        setPage();
    }

    private void setPage() {
        initRcy();
        rl_tab.setVisibility(View.GONE);
        // The first request uses cardBag 0; the tab handlers below set 1 or 2.
        cardBag = 0;
        //PAGETYPE :0 购买记录  1 历史购买
        if (PAGETYPE == 0) {
            tv_title.setText("购买记录");
            httpPresemters.BuyList(pageindex, pagesize, cardBag);
        } else {
            tv_title.setText("历史购买记录");
            httpPresemters.HisBuyList(pageindex, pagesize, cardBag);
        }
    }

    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BuyRecordAdapter(this);
        recyclerView.setAdapter(adapter);

        // These are static fields, so the text applies to every ClassicsHeader created afterwards
        // in the process, not only this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(12);
        header.setArrowDrawable(null);//设置箭头图片Drawable
        smartRefreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(footer);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        // On the purchase page the footer offers the history list; on the history page it only
        // marks the end.
        tv_empty.setText(PAGETYPE == 0 ? "查看历史购买记录" : "没有更多记录了");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        adapter.addfooter(view);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh starts again from page 1, so complete replaces the list instead of
            // appending to it.
            pageindex = 1;
            tv_empty.setVisibility(View.GONE);
            if (PAGETYPE == 0) {
                httpPresemters.BuyList(pageindex, pagesize, cardBag);
            } else {
                httpPresemters.HisBuyList(pageindex, pagesize, cardBag);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging stops once the loaded pages cover the total. With count 45 and pagesize 20,
            // pages 1 (20) and 2 (40) allow another load; at page 3, 60 >= 45, so load-more ends
            // and the footer shows. A count of 0 also stops paging.
            if (count == 0 || pageindex * pagesize >= count) {
                smartRefreshLayout.finishLoadMore();
                tv_empty.setVisibility(View.VISIBLE);
                return;
            }
            tv_empty.setVisibility(View.GONE);
            // Incremented before the request; error reverses this if the page fails.
            pageindex = pageindex + 1;
            if (PAGETYPE == 0) {
                httpPresemters.BuyList(pageindex, pagesize, cardBag);
            } else {
                httpPresemters.HisBuyList(pageindex, pagesize, cardBag);
            }
        });
        // Binds the still-empty list, so the adapter has data before the first response.
        adapter.setLists(list, null);
        tv_empty.setOnClickListener(v -> {
            // Opens the history page only from the purchase page, and only when
            // Fastclick.isFastClick() returns true.
            if (Fastclick.isFastClick() && PAGETYPE == 0) {
                Intent intent = new Intent(this, BuyVipRecordAc.class);
                intent.putExtra("pagetype", 1);
                startActivity(intent);
            }
        });
        //退款
        adapter.setAdapterListener(new MyClickListener<VipRecordEntity.ResultDTO>() {
            @Override
            public void onClick(VipRecordEntity.ResultDTO bean, int position) {
                // Sends the entry's id as a string; the result is handled in the vip/Refund branch
                // of complete.
                httpPresemters.Refund(bean.getId() + "");
            }
        });
    }


    @Event({R.id.ll_left, R.id.ll_tab1, R.id.ll_tab2})
    private void mOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_tab1:
                // Changing tabs restarts at page 1 with that tab's cardBag before setTab reloads.
                pageindex = 1;
                cardBag = 1;
                setTab(1);
                break;
            case R.id.ll_tab2:
                pageindex = 1;
                cardBag = 2;
                setTab(2);
                break;
        }
    }

    private void setTab(int position) {
        // The selected tab gets the first color and a visible underline; the other tab gets the
        // second color and its underline is hidden.
        txt_tab1.setTextColor(position == 1 ? Color.parseColor("#1B1C1E") : Color.parseColor("#868789"));
        txt_tab2.setTextColor(position == 2 ? Color.parseColor("#1B1C1E") : Color.parseColor("#868789"));
        line1.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        if (PAGETYPE == 0) {
            httpPresemters.BuyList(pageindex, pagesize, cardBag);
        } else {
            httpPresemters.HisBuyList(pageindex, pagesize, cardBag);
        }
    }

    private int cardBag = 1;
    /**
     * pageindex starts at 1, and count holds the total number of records parsed from the server's
     * Message.
     */
    private int pageindex = 1;
    private int pagesize = 20;
    private int PAGETYPE = 0; //PAGETYPE :0 购买记录  1 历史购买
    private int count = 0;


    @Override
    public void complete(String requestCode, String response) {
        try {
            // Exact match here, unlike the contains check for Refund below.
            if (requestCode.equals("vip/BuyList") || requestCode.equals("vip/HisBuyList")) {
                VipRecordEntity entity = GsonTools.changeGsonToBean(response, VipRecordEntity.class);
                // The total arrives as text in Message; a non-numeric value makes parseInt throw,
                // and the catch below treats it as a failed load.
                count = TextUtils.isEmpty(entity.getMessage()) ? 0 : Integer.parseInt(entity.getMessage());
                // Page 1 replaces the list reference; later pages append to the current list and
                // only notify.
                if (pageindex == 1) {
                    list = entity.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(entity.getResult());
                    adapter.notifyDataSetChanged();
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Same end check as load-more, so the footer appears right after the last page
                // arrives.
                if (count == 0 || pageindex * pagesize >= count)
                    tv_empty.setVisibility(View.VISIBLE);
            }
            if (requestCode.contains("vip/Refund")) {
                BasicsBean bean = GsonTools.changeGsonToBean(response, BasicsBean.class);
                // A ReturnCode of 1 reloads page 1 of the current list; the server message is
                // shown as a toast in every case.
                if (bean.getReturnCode() == 1) {
                    pageindex = 1;
                    tv_empty.setVisibility(View.GONE);
                    if (PAGETYPE == 0) {
                        httpPresemters.BuyList(pageindex, pagesize, cardBag);
                    } else {
                        httpPresemters.HisBuyList(pageindex, pagesize, cardBag);
                    }
                }

                ToastUtils.showShort(bean.getMessage());
            }

        } catch (Exception E) {
            // Any exception while parsing or handling stops both indicators and shows a failure
            // toast.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            ToastUtils.showShort("加载失败");
        }
    }

    @Override
    public void error(String requestCode) {
        if (requestCode.equals("vip/BuyList") || requestCode.equals("vip/HisBuyList")) {
            // Reverses the load-more increment so the same page is requested again next time; page
            // 1 is never decremented.
            if (pageindex > 1) pageindex--;
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes whatever the presenter added to compositeDisposable before the activity is torn
        // down.
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }
}
