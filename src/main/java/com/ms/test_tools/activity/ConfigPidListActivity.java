/*
 * Lists ad placement ids in a ListView under a global-config header row. The list is read from the
 * saved "pid_list" JSON, or on first use built from the "config_pid" JSON into one header row per
 * ad type followed by one row per pid. Whatever list the adapter holds when the activity is
 * destroyed is written back to "pid_list", so later launches read it instead of rebuilding. A
 * floating view is hidden while this screen is in front and shown again when it closes.
 */
package com.ms.test_tools.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.utils.PreferenceUtil;
import com.meishu.sdk.core.utils.TestToolBean;
import com.ms.test_tools.R;
import com.ms.test_tools.adapter.ConfigPidListAdapter;
import com.ms.test_tools.bean.ConfigPidBean;
import com.ms.test_tools.view.FloatingView;

import java.util.ArrayList;
import java.util.List;

public class ConfigPidListActivity extends AppCompatActivity {

    private ListView mlistView;
    private ConfigPidListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before addHeader, since addHeader uses the ListView that initView
        // looks up.
        setContentView(R.layout.activity_config_pid_list);
        initView();
        addHeader();
    }

    private void addHeader() {
        View view = View.inflate(this, R.layout.item_config_global, null);
        mlistView.addHeaderView(view);
    }

    private void initView() {
        // May be null when nothing is stored or parsing fails; the adapter receives it as is.
        List<ConfigPidBean> data = getData();

        mlistView = (ListView) findViewById(R.id.activity_config_pidlist_listview);
        mAdapter = new ConfigPidListAdapter(data);
        mlistView.setAdapter(mAdapter);

    }

    /**
     * Returns the saved list when "pid_list" is non-empty, otherwise a list built from
     * "config_pid", or null when both are empty or any step throws.
     */
    private List<ConfigPidBean> getData() {
        try {
            String str = PreferenceUtil.getString(this, "pid_list", "");
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                // Gson needs the TypeToken to know the element type; a plain List.class would give
                // untyped maps instead of ConfigPidBean objects.
                List<ConfigPidBean> list = gson.fromJson(str, new TypeToken<List<ConfigPidBean>>() {
                }.getType());
                return list;
            } else {
                //初始化
                List<ConfigPidBean> list = new ArrayList<>();
                String config_pid = PreferenceUtil.getString(this, "config_pid", "");
                if (!TextUtils.isEmpty(config_pid)) {
                    Gson gson = new Gson();
                    TestToolBean pid_json = gson.fromJson(config_pid, TestToolBean.class);
                    List<TestToolBean.PidListBean> pids = pid_json.getPids();
                    for (int i = 0; i < pids.size(); i++) {
                        // Reset for each type entry; a type string outside "1" to "7" adds no
                        // header row and its pid rows keep FEED_MIX.
                        AdType adType = AdType.FEED_MIX;
                        TestToolBean.PidListBean adTypeBean = pids.get(i);
                        String adt = adTypeBean.getType();
                        List<TestToolBean.PidListBean.PidsBean> adTypePids = adTypeBean.getPids();

                        // Type codes map 1 FEED_MIX, 2 SPLASH, 3 BANNER, 4 INTERSTITIAL, 5 REWARD,
                        // 6 FULL_SCREEN_VIDEO, 7 DRAW, and each known code adds a pidType 0 header
                        // row. A null type makes the string switch throw, which the catch turns
                        // into a null result.
                        switch (adt) {
                            case "1":
                                adType = AdType.FEED_MIX;
                                ConfigPidBean configPidBean1 = new ConfigPidBean();
                                configPidBean1.setPidType(0);
                                configPidBean1.setAdType(adType);
                                list.add(configPidBean1);
                                break;
                            case "2":
                                adType = AdType.SPLASH;
                                ConfigPidBean configPidBean2 = new ConfigPidBean();
                                configPidBean2.setPidType(0);
                                configPidBean2.setAdType(adType);
                                list.add(configPidBean2);
                                break;
                            case "3":
                                adType = AdType.BANNER;
                                ConfigPidBean configPidBean3 = new ConfigPidBean();
                                configPidBean3.setPidType(0);
                                configPidBean3.setAdType(adType);
                                list.add(configPidBean3);
                                break;
                            case "4":
                                adType = AdType.INTERSTITIAL;
                                ConfigPidBean configPidBean4 = new ConfigPidBean();
                                configPidBean4.setPidType(0);
                                configPidBean4.setAdType(adType);
                                list.add(configPidBean4);
                                break;
                            case "5":
                                adType = AdType.REWARD;
                                ConfigPidBean configPidBean5 = new ConfigPidBean();
                                configPidBean5.setPidType(0);
                                configPidBean5.setAdType(adType);
                                list.add(configPidBean5);
                                break;
                            case "6":
                                adType = AdType.FULL_SCREEN_VIDEO;
                                ConfigPidBean configPidBean6 = new ConfigPidBean();
                                configPidBean6.setPidType(0);
                                configPidBean6.setAdType(adType);
                                list.add(configPidBean6);
                                break;
                            case "7":
                                adType = AdType.DRAW;
                                ConfigPidBean configPidBean7 = new ConfigPidBean();
                                configPidBean7.setPidType(0);
                                configPidBean7.setAdType(adType);
                                list.add(configPidBean7);
                                break;
                        }

                        // Pid rows (pidType 1) follow their header and carry its ad type; for
                        // example type "3" with pids A and B yields a BANNER header, then BANNER A
                        // and BANNER B.
                        for (int j = 0; j < adTypePids.size(); j++) {
                            TestToolBean.PidListBean.PidsBean pidsBean = adTypePids.get(j);
                            ConfigPidBean configPidBean = new ConfigPidBean();
                            configPidBean.setPidType(1);
                            configPidBean.setAdType(adType);
                            String pid = pidsBean.getPid();
                            configPidBean.setPid(pid);
                            list.add(configPidBean);
                        }
                    }

                    return list;
                } else {

                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with reShow in onDestroy so the floating view stays off this screen while it is
        // shown.
        FloatingView.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingView.reShow();
        if (mAdapter != null) {
            List<ConfigPidBean> list = mAdapter.getList();
            // A null list writes nothing, so an earlier saved "pid_list" stays in place.
            if (list != null) {
                Gson gson = new Gson();
                String str = gson.toJson(list);
                PreferenceUtil.putString(ConfigPidListActivity.this,
                        "pid_list", str);
            }
        }
    }
}
