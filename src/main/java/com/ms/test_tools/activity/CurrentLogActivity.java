/*
 * Shows the loaded ads recorded for one pid at one load time, marking the ad that the status
 * tracks as ready and copying its click, close, exposure and render-fail flags onto that row. The
 * pid and time arrive as intent extras and select an entry from the map shared through
 * MsTestToolActivity.
 */
package com.ms.test_tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ms.test_tools.R;
import com.ms.test_tools.adapter.CurrentLogAdapter;
import com.ms.test_tools.bean.AdStatus;
import com.ms.test_tools.bean.LoadedBean;

import java.util.HashMap;
import java.util.List;

public class CurrentLogActivity extends AppCompatActivity {


    private ListView mListView;
    private String pid;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_log);
        initView();
        // initView must come first because initData reads the pid, time and ListView it sets.
        initData();
    }

    private void initData() {
        try {
            HashMap<Long, AdStatus> longAdStatusHashMap = MsTestToolActivity.getAdStatusMap().get(pid);
            if (longAdStatusHashMap == null || longAdStatusHashMap.isEmpty()) {
                return;
            } else {
                // A missing time extra is 0, and with no status under that key the list stays
                // empty.
                AdStatus adStatus = longAdStatusHashMap.get(time);
                if (adStatus != null) {
                    List<LoadedBean> loadedList = adStatus.getLoadedList();
                    if (loadedList == null) {
                        return;
                    }
                    for (int i = 0; i < loadedList.size(); i++) {
                        LoadedBean loadedBeanTemp = loadedList.get(i);

                        // Only rows whose ad equals the status's ad get the flags; other rows keep
                        // their own values.
                        if (adStatus.getAd() != null && adStatus.getAd().equals(loadedBeanTemp.getAd())) {
                            loadedBeanTemp.setAdReady(true);
                            loadedBeanTemp.setAdClicked(adStatus.isAdClicked());
                            loadedBeanTemp.setAdClosed(adStatus.isAdClosed());
                            loadedBeanTemp.setAdExposure(adStatus.isAdExposure());
                            loadedBeanTemp.setAdRenderFail(adStatus.isAdRenderFail());
                        }
                    }

                    CurrentLogAdapter adapter = new CurrentLogAdapter(loadedList);
                    mListView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        time = intent.getLongExtra("time", 0);
        mListView = (ListView) findViewById(R.id.activity_current_log_listview);


    }
}
