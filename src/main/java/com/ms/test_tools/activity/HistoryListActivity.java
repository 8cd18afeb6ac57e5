/*
 * Lists every recorded ad status for one pid, newest first, using the pid passed as an intent
 * extra to select its time-keyed map shared through MsTestToolActivity.
 */
package com.ms.test_tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ms.test_tools.R;
import com.ms.test_tools.adapter.HistoryLogAdapter;
import com.ms.test_tools.bean.AdStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HistoryListActivity extends AppCompatActivity {
    private ListView historyLogListView;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        initView();
        // initView must run first, since initHistoryList needs the pid and ListView it sets.
        initHistoryList();
    }

    private void initView() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        historyLogListView = (ListView) findViewById(R.id.history_log_list_view);
    }

    /**
     * 创建历史日志
     */
    private void initHistoryList() {
        HashMap<Long, AdStatus> longAdStatusHashMap = MsTestToolActivity.getAdStatusMap().get(pid);
        // With no pid extra or no records, the list gets no adapter and stays empty.
        if (longAdStatusHashMap == null || longAdStatusHashMap.isEmpty()) {
            return;
        } else {
            // Copying the values into a new list lets them be sorted without touching the shared
            // map.
            final ArrayList<AdStatus> adStatuses = new ArrayList<AdStatus>(longAdStatusHashMap.values());
            //将list按照时间逆序排序,后面将当前日志展示在列表的第一个,便于查看
            Collections.sort(adStatuses, new Comparator<AdStatus>(){
                @Override
                public int compare(AdStatus stone1,AdStatus stone2){
                    // Newer times sort first. For example, times 9000 and 4000 compare as
                    // 4000 against 9000, a negative result, so the status at 9000 is listed first.
                    return Long.compare(stone2.getTime(), stone1.getTime());
                }
            });
            HistoryLogAdapter adapter = new HistoryLogAdapter(adStatuses,pid);
            historyLogListView.setAdapter(adapter);
        }

    }
}
