/*
 * Displays income figures fetched per tab. initView builds the tab bar from a string array and
 * requests report type 1, and each tab selection requests type position + 1. The HTTP callback
 * buffers the response body and, in onFinished, parses it only if no error occurred and its type
 * still equals the current Type field. It then fills nine TextViews through setDatas or blanks
 * them through clearDatas. Two rows open TeamIncomeListActivity with a Level extra of 1 or 2.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.BinefitReportBean;
import com.ixdador.platform.entity.TabEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收益列表
 */
@ContentView(R.layout.activity_incomelist)
public class IncomeListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_click_count1)
    TextView tv_click_count1;

    @ViewInject(R.id.tv_register_count1)
    TextView tv_register_count1;

    @ViewInject(R.id.tv_order_count1)
    TextView tv_order_count1;

    @ViewInject(R.id.tv_click_count2)
    TextView tv_click_count2;

    @ViewInject(R.id.tv_register_count2)
    TextView tv_register_count2;

    @ViewInject(R.id.tv_order_count2)
    TextView tv_order_count2;

    @ViewInject(R.id.tv_income_price)
    TextView tv_income_price;

    @ViewInject(R.id.tv_income_price2)
    TextView tv_income_price2;

    @ViewInject(R.id.tv_income_price3)
    TextView tv_income_price3;

    @ViewInject(R.id.commontablayout)
    CommonTabLayout commonTabLayout;

    /**
     * Filled once in initView with one TabEntity per entry of incomelist_tab_list, in array order,
     * so tab position i matches element i.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String[] incomelist_tab_list;

    /**
     * Last report parsed from a successful response; an empty Result array clears the views but
     * does not reset this field.
     */
    private BinefitReportBean binefitReportBean;

    /**
     * Report type of the selected tab, equal to its position + 1; it starts at 1 so the first
     * request matches tab position 0.
     */
    private int Type = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.incomelist_title));
        incomelist_tab_list = getResources().getStringArray(R.array.incomelist_tab_list);
        for (String tab_title : incomelist_tab_list) {
            mTabEntities.add(new TabEntity(tab_title, 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(tabSgSelectListener);
        // The loading dialog is shown before each request and dismissed by the callback in onError
        // and onFinished.
        Util.showDialog(getSupportFragmentManager());
        // The first request is posted to run after initView returns instead of being called
        // directly.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getData(Type);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.rl_my_order_income, R.id.rl_team_income})
    private void incomtenlistOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_my_order_income:
                // Both rows open the same screen; the Level extra, 1 here and 2 below, is what
                // tells them apart.
                startActivity(new Intent(this, TeamIncomeListActivity.class).putExtra("Level", 1));
                break;
            case R.id.rl_team_income:
                startActivity(new Intent(this, TeamIncomeListActivity.class).putExtra("Level", 2));
                break;
        }
    }

    /**
     * Fills the three fee figures and two rows of click, registration and order counts from one
     * report; each count is inserted into a format string resource, so the text carries its own
     * label.
     */
    private void setDatas(BinefitReportBean binefitReportBean) {
        //收益情况
        tv_income_price.setText(binefitReportBean.getTotalFee());
        tv_income_price2.setText(binefitReportBean.getOneFee());
        tv_income_price3.setText(binefitReportBean.getGroupFee());
        //一级收益
        tv_click_count1.setText(getString(R.string.s_clicknums, binefitReportBean.getOneClickCount()));
        tv_register_count1.setText(getString(R.string.s_regnums, binefitReportBean.getOneRegCount()));
        tv_order_count1.setText(getString(R.string.s_ordernums, binefitReportBean.getOneOrderCount()));
        //二级收益
        tv_click_count2.setText(getString(R.string.s_clicknums, binefitReportBean.getGroupClickCount()));
        tv_register_count2.setText(getString(R.string.s_regnums, binefitReportBean.getGroupRegCount()));
        tv_order_count2.setText(getString(R.string.s_ordernums, binefitReportBean.getGroupOrderCount()));
    }

    /**
     * Blanks the same nine views that setDatas fills, so figures from a previously selected tab do
     * not stay on screen when the server returns success with no data.
     */
    private void clearDatas() {
        tv_income_price.setText("");
        tv_income_price2.setText("");
        tv_income_price3.setText("");
        tv_click_count1.setText("");
        tv_register_count1.setText("");
        tv_order_count1.setText("");
        tv_click_count2.setText("");
        tv_register_count2.setText("");
        tv_order_count2.setText("");
    }

    /**
     * 分享绩效数据
     * @param Type 查询类型（选中标签位置 + 1）
     */
    private void getData(int Type) {
        // Copied into a final local so the callback can compare the type it asked for with the
        // field Type, which a later tab selection may change while this request is pending.
        // Example: tab 1 selected gives Type 2, then tab 2 gives Type 3 before the first reply
        // arrives; that reply sees 2 != 3 and is dropped.
        final int requestType = Type;
        Http.getBinefitReport(Type, new Callback.CommonCallback<String>() {
            // Per-request state: onSuccess stores the body and onError sets the flag, and both are
            // read in onFinished, which runs last.
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // A response for a tab that is no longer selected is ignored.
                if (requestType != IncomeListActivity.this.Type) {
                    return;
                }
                if (!hasError && result != null) {
                    // Parsing failures, including a missing ReturnCode, Result or Message key, are
                    // caught and printed and leave the views unchanged.
                    try {
                        JSONObject object = new JSONObject(result);
                        int ReturnCode = object.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            // An empty Result array clears the figures; only the first element
                            // is used.
                            if (object.getJSONArray("Result").length() > 0) {
                                binefitReportBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), BinefitReportBean.class);
                                setDatas(binefitReportBean);
                            } else {
                                clearDatas();
                            }
                        } else {
                            // Any ReturnCode other than 1 shows the server's Message text and
                            // keeps the figures already on screen.
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            Util.showDialog(getSupportFragmentManager());
            // Tab positions start at 0 while report types start at 1, e.g. position 0 becomes Type
            // 1 and position 2 becomes Type 3.
            Type = position + 1;
            // Earlier requests are not cancelled; their responses are ignored once another tab
            // is selected.
            getData(Type);
        }

        // Reselecting the current tab does nothing, so no refresh request is sent.
        @Override
        public void onTabReselect(int position) {

        }
    };
}
