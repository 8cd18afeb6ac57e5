/*
 * Search screen that reads a query from the input box or from a tapped history row, stores it in
 * the local history under the current search type, hands it on and then closes. The search type
 * comes from the launching intent and falls back to "SearchHistory". It selects which history rows
 * are listed and cleared, and it is the tag under which the query is posted on the EventBus. For
 * the "MYCUS_SearchHistory" type, the query instead opens the help list and passes on the caller's
 * DisplayType extra.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.history.entity.SearchHistory;
import com.ixdador.platform.activity.user.help.HcListActivity;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通用搜索页（我的订单、资金明细、冻结明细、提现明细、商城订单、客服）。
 * searchType 既是本地搜索历史的分类，也是搜索词回传的 EventBus 标签，调用页用同名 @Subscriber 接收；
 * 客服页（MYCUS_SearchHistory）的搜索词交给帮助列表 HcListActivity。
 */
@ContentView(R.layout.activity_search_history)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.tv_history_empty)
    TextView tv_history_empty;

    /**
     * History category and EventBus tag. It is read in initView and then used by showHistory,
     * search and the delete button.
     */
    private String searchType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing or empty extra falls back to the shared "SearchHistory" category, so callers
        // that pass nothing share one history list and one EventBus tag.
        searchType = getIntent().getStringExtra("searchType");
        if (TextUtils.isEmpty(searchType)) {
            searchType = "SearchHistory";
        }
    }

    @Override
    protected void setListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showHistory();
    }

    /**
     * 历史记录，最新的在前
     */
    private void showHistory() {
        // Cleared first because this also runs after the history is deleted. Without it, rows from
        // the previous pass would stay on screen.
        ll_history.removeAllViews();
        List<SearchHistory> histories = DBUtils.getAllSearchHistory(searchType);
        // A null or empty result shows the empty hint and adds no rows.
        boolean empty = histories == null || histories.isEmpty();
        tv_history_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        // 12dp converted to pixels once and applied on all four sides of every row.
        int padding = Util.dip2px(this, 12);
        for (final SearchHistory history : histories) {
            TextView item = new TextView(this);
            item.setText(history.getContent());
            item.setTextSize(14);
            item.setTextColor(getResources().getColor(R.color.start_text_dark));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row runs the same path as typing, so the entry is stored again and
                    // the screen closes.
                    search(history.getContent());
                }
            });
            ll_history.addView(item);
        }
    }

    /**
     * Callers pass already trimmed text. Empty input only shows a toast: the screen stays open and
     * nothing is stored.
     */
    private void search(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // The query is saved under searchType before either branch, so both the help-list route
        // and the EventBus route record it.
        DBUtils.addSearchHistory(content, searchType);
        if ("MYCUS_SearchHistory".equals(searchType)) {
            // 客服页的搜索：搜索词交给帮助列表查询
            startActivity(new Intent(this, HcListActivity.class).putExtra("title", content)
                    .putExtra("DisplayType", getIntent().getStringExtra("DisplayType")));
        } else {
            // 调用页以 searchType 为标签接收搜索词
            EventBus.getDefault().post(content, searchType);
        }
        // Both branches close the search screen. The EventBus receiver or the help list takes over
        // from here.
        finish();
    }

    @Event({R.id.ll_left, R.id.tv_search, R.id.iv_delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString().trim());
                break;
            case R.id.iv_delete:
                // Deletes only this searchType's history, then redraws so the empty hint appears.
                DBUtils.deleteAllSearchHistory(searchType);
                showHistory();
                break;
        }
    }
}
