/*
 * Builds a diagnostic screen for one ad placement and keeps the static record of ad callbacks that
 * the screen reads. startTestTools registers a listener whose callbacks all go through
 * cacheAdStatus into adStatusMap, keyed by placement id and then by callback time; each callback
 * also marks that placement as loaded in a list persisted in preferences. onCreate reads pid, time
 * and an optional adType from the intent, then addHeader appends the screen's sections in a fixed
 * order to one vertical container. The config section reads the stored per-type JSON through
 * TestToolUtil, and onDestroy writes the typed load count and the derived groups back to it.
 * startTestTools must run before ads load, or the screen finds no records.
 */
package com.ms.test_tools.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.paster.PasterAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.concurrent.ConCurrentManager;
import com.meishu.sdk.core.loader.concurrent.IOnAdStatusListener;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.PreferenceUtil;
import com.meishu.sdk.core.utils.ResultBean;
import com.meishu.sdk.core.utils.TestToolBean;
import com.meishu.sdk.core.utils.TestToolUtil;
import com.ms.test_tools.R;
import com.ms.test_tools.adapter.ErrorLogAdapter;
import com.ms.test_tools.adapter.HistoryLogAdapter;
import com.ms.test_tools.adapter.SdkConfigListAdapter;
import com.ms.test_tools.bean.AdStatus;
import com.ms.test_tools.bean.ConfigPidBean;
import com.ms.test_tools.bean.LoadedBean;
import com.ms.test_tools.view.FloatingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State used by the listener is static, so callbacks recorded while no instance exists are still
 * there when the screen opens.
 */
public class MsTestToolActivity extends AppCompatActivity {

    private static final String TAG = "MsTestToolActivity";

    /**
     * Outer key into adStatusMap; it is also passed on to the log screens.
     */
    private String pid;//广告位id
    private EditText loadNumET;//并发数
    /**
     * Inner key into the placement's record map; 0 (the default when the extra is missing) hides
     * the placement info section.
     */
    private long time;//广告展示的时间

    private LinearLayout mRootView;

    private TextView mAppId,//显示美数提供的appId
            mAppPackage,//应用的包名
            mAppVersion,//应用的版本名
            mSdkVersion,//当前使用的美数sdk版本
            mOaid,//oaid
            mConfigStatus;//获取配置表结果

    /**
     * 缓存广告回调数据
     */
    private static LinkedHashMap<String, HashMap<Long, AdStatus>> adStatusMap = new LinkedHashMap<>();
    /**
     * Null when launched through startSelf; handlePidInfo may set it from the recorded ad, and it
     * then selects which stored config JSON is read and written.
     */
    private AdType adType;
    private ListView historyLogListView;
    private SdkConfigListAdapter mConfigAdapter;
    /**
     * Loaded from preferences on the first saveLoadedStatus call, then kept in memory and re-saved
     * after each change.
     */
    private static List<ConfigPidBean> configListData;
    /**
     * Stays false until the first onResume has reloaded the config list and filled the count
     * field.
     */
    private boolean loadNumShown;


    /**
     * Sends no adType extra, so adType can only come from the recorded ad in handlePidInfo.
     */
    public static void startSelf(Context context, String pid, long time) {
        Intent intent = new Intent(context, MsTestToolActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every section is appended to a view in this layout.
        setContentView(R.layout.activity_ms_test_tool);
        // If reading the extras fails, the fields keep their defaults: null pid and time 0.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                pid = intent.getStringExtra("pid");
                time = intent.getLongExtra("time", 0);
                adType = (AdType) intent.getSerializableExtra("adType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        // Every section inflated by addHeader is appended to this container in call order.
        mRootView = (LinearLayout) findViewById(R.id.activity_ms_test_tool_ll);
        addHeader();

    }

    private void initHistoryList() {
        HashMap<Long, AdStatus> adStatusHashMap = adStatusMap.get(pid);
        if (adStatusHashMap == null || adStatusHashMap.isEmpty()) {
            return;
        }
        List<AdStatus> list = new ArrayList<>(adStatusHashMap.values());
        HistoryLogAdapter adapter = new HistoryLogAdapter(list, pid);
        historyLogListView.setAdapter(adapter);

    }

    /**
     * Order matters: initPidInfo can set adType from the recorded ad, and initSdkConfig and
     * initCurrentLog read adType after it.
     */
    private void addHeader() {
        //appId、包名、版本名、sdk版本、oaid、获取配置结果
        initAppInfo();
        //sdk接入个数、接入成功的平台和列表
        initSdkStatus();
        //pid信息
        initPidInfo();
        //SDK配置
        initSdkConfig();
        //当次广告日志
        initCurrentLog();
        //历史广在日志
        initHistory();
    }

    private void initHistory() {
        // Inflated with no parent; it only gets one when added to mRootView below.
        View view = View.inflate(this, R.layout.layout_history_log, null);

        CardView cardView = (CardView) view.findViewById(R.id.layout_history_log_cardview);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsTestToolActivity.this, HistoryListActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });
        mRootView.addView(view);

    }

    private void initCurrentLog() {
        View view = View.inflate(this, R.layout.layout_history_log, null);
        TextView title = (TextView) view.findViewById(R.id.layout_history_log_tv);
        title.setText("本次广告日志");

        CardView cardView = (CardView) view.findViewById(R.id.layout_history_log_cardview);
        // A disabled view gets no tap, so the current-log screen cannot be opened for full-screen
        // video, interstitial or reward ads.
        if (adType == AdType.FULL_SCREEN_VIDEO
                || adType == AdType.INTERSTITIAL
                || adType == AdType.REWARD) {
            cardView.setEnabled(false);
        } else {
            cardView.setEnabled(true);
        }
        // Both keys are passed so the next screen can pick the exact record for this placement and
        // time.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsTestToolActivity.this, CurrentLogActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("time", time);
                startActivity(intent);
            }
        });
        mRootView.addView(view);

    }

    /**
     * 展示初始化sdk错误日志
     *
     * @param errListView
     */
    private void showErrorList(ListView errListView, AdStatus adStatus) {
        //获取sdk错误信息
        List<AdStatus> list = adStatus.getPlatformErrorList();
        // Each row is one AdStatus that case 6 of cacheAdStatus appended to the error list.
        ErrorLogAdapter adapter = new ErrorLogAdapter(list);
        errListView.setFocusable(false);
        errListView.setAdapter(adapter);

    }

    private void initPidInfo() {
        View view = View.inflate(this, R.layout.layout_pid_info, null);
        TextView mpid = (TextView) view.findViewById(R.id.pid_info_mpid);
        TextView hcadType = (TextView) view.findViewById(R.id.pid_info_adtype);
        TextView loadMethod = (TextView) view.findViewById(R.id.pid_info_load_method);
        TextView hcrSdk = (TextView) view.findViewById(R.id.pid_info_ready_sdk);
        TextView hcReadySdkPid = (TextView) view.findViewById(R.id.pid_info_ready_sdk_pid);
        TextView hcEcpm = (TextView) view.findViewById(R.id.pid_info_ecpm);

        mpid.setText(pid);

        try {
            // Any failure, such as a placement with no record at this time (null status), is
            // caught below and leaves the detail fields empty.
            if (adStatusMap.containsKey(pid)) {
                HashMap<Long, AdStatus> hashMap = adStatusMap.get(pid);
                AdStatus status = hashMap.get(time);
                Object ad = status.getAd();

                handlePidInfo(ad, hcadType, loadMethod, hcrSdk, hcReadySdkPid, hcEcpm);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The section is still added when hidden, so the order of the later sections does not
        // change.
        if (time == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        mRootView.addView(view);

    }

    /**
     * Works out the label, loader name and ad type from the runtime class of the recorded ad,
     * checked in a fixed order, and overwrites the adType field as a side effect.
     */
    private void handlePidInfo(Object ad, TextView hcadType, TextView loadMethod, TextView hcrSdk, TextView hcReadySdkPid, TextView hcEcpm) {

        ResultBean result = null;
        String tempAdType = "";
        String tempLoadMethod = "";
        String tempSdkName = "";
        String tempSdkPid = "";
        String tempEcpm = "";

        if (ad instanceof IBannerAd) {
            result = ((IBannerAd) ad).getData();
            tempAdType = "banner";
            tempLoadMethod = "BannerAdLoader";
            adType = AdType.BANNER;

        } else if (ad instanceof IDrawAd) {
            result = ((IDrawAd) ad).getData();
            tempAdType = "Draw";
            tempLoadMethod = "DrawAdLoader";
            adType = AdType.DRAW;

        } else if (ad instanceof IFullScreenVideoAd) {
            result = ((IFullScreenVideoAd) ad).getData();
            tempAdType = "全屏视频";
            tempLoadMethod = "FullScreenVideoAdLoader";
            adType = AdType.FULL_SCREEN_VIDEO;

        } else if (ad instanceof InterstitialAd) {
            result = ((InterstitialAd) ad).getData();
            tempAdType = "插屏";
            tempLoadMethod = "InterstitialAdLoader";
            adType = AdType.INTERSTITIAL;

        } else if (ad instanceof PasterAd) {
            result = ((PasterAd) ad).getData();
            tempAdType = "贴片";
            tempLoadMethod = "PasterAdLoader";
            adType = AdType.PASTER;

        } else if (ad instanceof RewardVideoAd) {
            result = ((RewardVideoAd) ad).getData();
            tempAdType = "激励视频";
            tempLoadMethod = "RewardVideoLoader";
            adType = AdType.REWARD;

        } else if (ad instanceof ISplashAd) {
            result = ((ISplashAd) ad).getData();
            tempAdType = "开屏";
            tempLoadMethod = "SplashAdLoader";
            adType = AdType.SPLASH;

        } else if (ad instanceof List) {
            // Only the first element is examined; adType becomes FEED_MIX even when the list is
            // empty or holds something else, but then no result is read.
            List<Object> list = (List<Object>) ad;
            if (list.size() > 0) {
                Object object = list.get(0);
                if (object instanceof RecyclerAdData) {
                    result = ((RecyclerAdData) object).getData();
                    tempAdType = "信息流";
                    tempLoadMethod = "RecyclerMixAdLoader";
                }
            }
            adType = AdType.FEED_MIX;

        }

        if (result != null) {
            tempSdkName = result.getSdkName();
            // For the "MS" source the placement's own pid is shown, otherwise the pid reported in
            // the result.
            tempSdkPid = "MS".equals(result.getSdkName()) ? pid : result.getPid();
            tempEcpm = result.getEcpm();
        }

        hcadType.setText(tempAdType);
        loadMethod.setText(tempLoadMethod);
        hcrSdk.setText(tempSdkName);
        hcReadySdkPid.setText(tempSdkPid);
        // The ecpm text is divided by 100: "1250" becomes 12.5 and shows as "¥ 12.5". With no
        // result the empty string makes parseFloat throw, and initPidInfo's catch leaves this
        // field unset.
        hcEcpm.setText("\u00A5 " + (Float.parseFloat(tempEcpm) / 100 * 1.0f));
    }

    /**
     * 初始化sdk接入个数、接入成功的平台和列表
     */
    private void initSdkStatus() {

        // Reports which of the eight platform SDKs are present, checking each version getter in
        // turn.
        View view = View.inflate(this, R.layout.layout_sdk_status, null);
        TextView num = (TextView) view.findViewById(R.id.sdk_num);
        TextView suc = (TextView) view.findViewById(R.id.sdk_import);
        TextView err = (TextView) view.findViewById(R.id.sdk_unImport);

        int count = 0;
        StringBuilder sucStr = new StringBuilder();
        StringBuilder errStr = new StringBuilder();
        // A platform counts as present when its version name is non-empty; each name goes into
        // just one of the two lists, followed by two spaces.
        if (!TextUtils.isEmpty(AdSdk.getCSJVersionName())) {
            count++;
            sucStr.append("穿山甲  ");
        } else {
            errStr.append("穿山甲  ");
        }

        if (!TextUtils.isEmpty(AdSdk.getBDVersionName())) {
            count++;
            sucStr.append("百度  ");
        } else {
            errStr.append("百度  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getGDTVersionName())) {
            count++;
            sucStr.append("广点通  ");
        } else {
            errStr.append("广点通  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getKSVersionName())) {
            count++;
            sucStr.append("快手  ");
        } else {
            errStr.append("快手  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getJDVersionName())) {
            count++;
            sucStr.append("京东  ");
        } else {
            errStr.append("京东  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getBZVersionName())) {
            count++;
            sucStr.append("倍孜  ");
        } else {
            errStr.append("倍孜  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getSGMVersionName())) {
            count++;
            sucStr.append("Sigmob  ");
        } else {
            errStr.append("Sigmob  ");
        }
        if (!TextUtils.isEmpty(AdSdk.getHWVersionName())) {
            count++;
            sucStr.append("华为  ");
        } else {
            errStr.append("华为  ");
        }

        // Turned into a string first, because setText with an int would look up a string resource.
        num.setText(count + "");
        suc.setText(sucStr.toString());
        err.setText(errStr.toString());
        mRootView.addView(view);
    }

    /**
     * 广告平台配置列表
     */
    private void initSdkConfig() {
        // loadNumET is still null at this point, so this call does not fill the count field; the
        // first onResume does.
        List<SdkAdInfo> listData = getConfigList(false);

        View view = View.inflate(this, R.layout.layout_sdk_config, null);
        ListView listView = (ListView) view.findViewById(R.id.sdk_config_listView);
        TextView restore = (TextView) view.findViewById(R.id.restore_pid_tv);
        TextView addPid = (TextView) view.findViewById(R.id.add_pid_tv);
        loadNumET = (EditText) view.findViewById(R.id.sdk_config_loadNum);

        // By now adType may have been set by handlePidInfo; listData is null when no JSON is
        // stored for the type.
        mConfigAdapter = new SdkConfigListAdapter(listData, adType);

        listView.setAdapter(mConfigAdapter);

        // Loads the config with the temp flag set and shows it in place of the current rows;
        // getConfigList also sets the count field to that config's load count.
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigAdapter != null) {
                    List<SdkAdInfo> listData = getConfigList(true);
                    mConfigAdapter.setData(listData);
                    mConfigAdapter.notifyDataSetChanged();
                }
            }
        });
        addPid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MsTestToolActivity.this, SdkConfigDetailActivity.class);
                // Opens the detail screen with position -1 instead of a row index, along with the
                // current ad type.
                intent.putExtra("position", -1);
                intent.putExtra("adType", adType);
                startActivity(intent);
            }
        });
        mRootView.addView(view);

    }

    /**
     * Parses the stored JSON for adType into rows, adds a row for the "MS" source when monitor
     * URLs exist, and sorts by price from high to low; returns null when nothing is stored.
     */
    private List<SdkAdInfo> getConfigList(boolean temp) {
        String adTypeName = TestToolUtil.getJsonByType(getApplicationContext(), adType, temp);
        if (TextUtils.isEmpty(adTypeName)) {
            return null;
        }

        Gson gson = new Gson();
        MeishuAdInfo meishuAdInfo = gson.fromJson(adTypeName, MeishuAdInfo.class);
        int loadNum = meishuAdInfo.getLoadNum();
        if (loadNumET != null) {
            // Overwrites whatever the user typed; onResume saves and puts back the typed value
            // around its own call.
            loadNumET.setText(String.valueOf(loadNum));
        }


        SdkAdInfo[] sdk = meishuAdInfo.getSdk();
        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before the
        // extra row is added.
        List<SdkAdInfo> sdkAdInfos = Arrays.asList(sdk);
        List<SdkAdInfo> listData = new ArrayList<>(sdkAdInfos);

        // The "MS" row uses this placement's pid and the config's ecpm as its price.
        if (meishuAdInfo.getMonitorUrl() != null && meishuAdInfo.getMonitorUrl().length > 0) {
            SdkAdInfo msAdInfo = new SdkAdInfo();
            msAdInfo.setSdk("MS");
            msAdInfo.setPid(pid);
            msAdInfo.setPrice(meishuAdInfo.getEcpm());
            listData.add(msAdInfo);
        }

        Collections.sort(listData, new Comparator<SdkAdInfo>() {
            @Override
            public int compare(SdkAdInfo o1, SdkAdInfo o2) {
                // Sorts from high to low: prices 30, 50, 10 become 50, 30, 10.
                return o2.getPrice() - o1.getPrice();
            }
        });

        return listData;
    }

    /**
     * 初始化 appId 包名 版本名sdk版本 oaid 获取配置结果
     */
    private void initAppInfo() {
        View view = View.inflate(this, R.layout.layout_app_info, null);
        mAppId = (TextView) view.findViewById(R.id.test_tool_appId);
        mAppPackage = (TextView) view.findViewById(R.id.test_tool_app_package);
        mAppVersion = (TextView) view.findViewById(R.id.test_tool_app_version);
        mSdkVersion = (TextView) view.findViewById(R.id.test_tool_sdk_version);
        mOaid = (TextView) view.findViewById(R.id.test_tool_oaid);
        mConfigStatus = (TextView) view.findViewById(R.id.test_tool_config_status);

        // appId comes from the SDK's runtime config, the package name from the context.
        mAppId.setText(AdSdk.adConfig().appId());
        mAppPackage.setText(getPackageName());

        try {
            // If the package lookup fails, the version field stays empty.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            mAppVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mSdkVersion.setText("2.0.0.0");
        mOaid.setText(AdSdk.getOaid());
        mConfigStatus.setText("成功");
        mRootView.addView(view);

    }

    public static void startTestTools() {

        // Each callback passes its status code to cacheAdStatus. Only loaded and ready pass the
        // ad; render-fail and platform-error pass a message and code; only platform-error passes
        // its SdkAdInfo.
        ConCurrentManager.setOnAdStatusListener(new IOnAdStatusListener() {


            @Override
            public void onAdError(long time, String unitId) {
                cacheAdStatus(time, unitId, 1, null, null, 0, null);

            }

            @Override
            public void onAdExposure(long time, String unitId) {
                cacheAdStatus(time, unitId, 4, null, null, 0, null);
            }

            @Override
            public void onAdClosed(long time, String unitId) {
                LogUtil.e(TAG, "onAdClosed");
                cacheAdStatus(time, unitId, 5, null, null, 0, null);

            }

            @Override
            public void onAdClicked(long time, String unitId) {
                LogUtil.e(TAG, "onAdClicked");
                cacheAdStatus(time, unitId, 7, null, null, 0, null);

            }

            @Override
            public void onAdPlatformError(AdPlatformError e, long time, String unitId) {
                cacheAdStatus(time, unitId, 6, null, e.getMessage(), e.getCode(), e.getSdkInfo());

            }

            @Override
            public void onAdLoaded(Object ad, long time, String unitId) {
                cacheAdStatus(time, unitId, 8, ad, null, 0, null);

            }

            @Override
            public void onAdReady(Object ad, long time, String unitId) {
                cacheAdStatus(time, unitId, 2, ad, null, 0, null);

            }

            @Override
            public void onAdRenderFail(String failMsg, int code, long time, String unitId) {
                cacheAdStatus(time, unitId, 3, null, failMsg, code, null);
            }
        });
    }

    /**
     * @param time    广告感加载或展示的时间
     * @param pid     广告位
     * @param i       onAdError = 1
     *                onAdReady = 2
     *                onAdRenderFail = 3
     *                onAdExposure = 4
     *                onAdClosed = 5
     *                onAdPlatformError = 6
     *                onAdClicked = 7
     *                onAdLoaded = 8
     * @param failMsg
     * @param code
     */
    private static void cacheAdStatus(long time, String pid, int i, Object ad, String failMsg, int code, SdkAdInfo sdkAdInfo) {
        // Finds or creates the record for (pid, time), applies the callback, then marks the pid
        // loaded in the persisted list. Any exception is printed and ignored.
        try {

            AdStatus adStatus;
            // A new time under a known pid is added to the existing map; an unknown pid gets a new
            // size-capped map.
            if (adStatusMap.containsKey(pid)) {
                HashMap<Long, AdStatus> hashMap = adStatusMap.get(pid);
                if (hashMap != null && hashMap.containsKey(time)) {
                    adStatus = hashMap.get(time);
                } else {
                    adStatus = new AdStatus();
                    hashMap.put(time, adStatus);
                }
            } else {
                adStatus = new AdStatus();
                // Insertion-ordered and capped at 20: after 20 distinct times for a pid, adding a
                // 21st drops the oldest.
                LinkedHashMap<Long, AdStatus> newHashMap = new LinkedHashMap<Long, AdStatus>() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected boolean removeEldestEntry(Map.Entry<Long, AdStatus> eldest) {//参数是个Entry，取出来可以获取对应的key、value
                        return size() > 20;//重点，超过最大数量了就移除这个eldest 最老的元素
                    }
                };
                newHashMap.put(time, adStatus);
                adStatusMap.put(pid, newHashMap);
            }

            if (adStatus != null) {
                // Runs on every callback, so showTime holds the time of the latest callback for
                // this record, not of the first.
                adStatus.setTime(time);
                adStatus.setShowTime(System.currentTimeMillis());
            }

            switch (i) {
                case 1:
                    adStatus.setAdError(true);

                    break;
                case 2:
                    adStatus.setAdReady(true);

                    // Any earlier loaded entry whose ad equals this one is also marked ready, so
                    // the ready flag can be seen per source.
                    adStatus.setAd(ad);
                    if (adStatus.getLoadedList() != null) {
                        for (int j = 0; j < adStatus.getLoadedList().size(); j++) {
                            LoadedBean bean = adStatus.getLoadedList().get(j);
                            if (ad.equals(bean.getAd())) {
                                bean.setAdReady(true);
                            }
                        }
                    }
                    adStatus.setData(getDataBean(ad));
                    break;
                case 3:
                    adStatus.setAdRenderFail(true);
                    adStatus.setErrorCode(code);
                    adStatus.setErrorMsg(failMsg);

                    break;
                case 4:
                    adStatus.setAdExposure(true);
                    break;
                case 5:
                    adStatus.setAdClosed(true);

                    break;
                case 6:
                    //平台加载失败 记录
                    List<AdStatus> errList = adStatus.getPlatformErrorList();
                    AdStatus errInfo = new AdStatus();
                    errInfo.setErrorCode(code);
                    errInfo.setErrorMsg(failMsg);
                    if (sdkAdInfo != null) {
                        adStatus.setSdkName(sdkAdInfo.getSdk());
                        errInfo.setSdkName(sdkAdInfo.getSdk());
                    }
                    errList.add(errInfo);
                    adStatus.setPlatformErrorList(errList);

                    // 累计加载数 ---------
                    List<LoadedBean> loadedList = adStatus.getLoadedList();
                    if (loadedList == null) {
                        loadedList = new ArrayList<>();
                    }
                    LoadedBean temp = null;
                    // No break, so if several entries share the pid the last one wins; a later
                    // error for the same pid replaces the error info on that entry instead of
                    // adding a row.
                    for (int j = 0; j < loadedList.size(); j++) {
                        LoadedBean bean = loadedList.get(j);
                        if (bean != null && bean.getPid().equals(sdkAdInfo.getPid())) {
                            temp = bean;
                        }
                    }
                    if (temp == null) {
                        temp = new LoadedBean();
                        loadedList.add(temp);
                    }
                    temp.setErrInfo(errInfo);
                    temp.setSdkName(sdkAdInfo.getSdk());
                    temp.setAppId(sdkAdInfo.getApp_id());
                    temp.setPid(sdkAdInfo.getPid());
                    // Appending "" turns the ecpm into text for the bean.
                    temp.setEcpm(sdkAdInfo.getEcpm() + "");

                    temp.setTime(System.currentTimeMillis());
                    adStatus.setLoadedList(loadedList);

                    break;
                case 7:
                    adStatus.setAdClicked(true);

                    break;
                case 8:
                    // Unlike case 6, every load adds a new entry with no check for duplicates.
                    List<LoadedBean> loadedList8 = adStatus.getLoadedList();
                    if (loadedList8 == null) {
                        loadedList8 = new ArrayList<>();
                    }
                    LoadedBean temp8 = new LoadedBean();
                    temp8.setAd(ad);

                    temp8.setTime(System.currentTimeMillis());

                    ResultBean resultBean = getDataBean(ad);
                    if (resultBean == null) {
                        // Returning here leaves the bean out of the list and also skips
                        // saveLoadedStatus, though the record was already created and timestamped.
                        return;
                    }

                    temp8.setData(resultBean);
                    temp8.setSdkName(resultBean.getSdkName());
                    temp8.setAdLoaded(true);
                    // For the "MS" source, the app's own appId and the placement pid are recorded,
                    // since the result is not used for them.
                    if ("MS".equals(temp8.getSdkName())) {
                        temp8.setAppId(AdSdk.adConfig().appId());
                        temp8.setPid(pid);
                    } else {
                        temp8.setPid(resultBean.getPid());
                        temp8.setAppId(resultBean.getAppid());
                    }
                    temp8.setEcpm(resultBean.getEcpm());

                    loadedList8.add(temp8);
                    adStatus.setLoadedList(loadedList8);

                    break;
            }

            //更新配置列表中该广告位的已加载状态
            saveLoadedStatus(pid);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same class checks as handlePidInfo but only returns the result; null for other
     * types and for empty or non-recycler lists.
     */
    private static ResultBean getDataBean(Object ad) {
        ResultBean data = null;
        if (ad instanceof IBannerAd) {
            data = ((IBannerAd) ad).getData();
        } else if (ad instanceof IDrawAd) {
            data = ((IDrawAd) ad).getData();
        } else if (ad instanceof IFullScreenVideoAd) {
            data = ((IFullScreenVideoAd) ad).getData();
        } else if (ad instanceof InterstitialAd) {
            data = ((InterstitialAd) ad).getData();
        } else if (ad instanceof PasterAd) {
            data = ((PasterAd) ad).getData();
        } else if (ad instanceof RewardVideoAd) {
            data = ((RewardVideoAd) ad).getData();
        } else if (ad instanceof ISplashAd) {
            data = ((ISplashAd) ad).getData();
        } else if (ad instanceof List) {
            List<Object> list = (List<Object>) ad;
            if (list.size() > 0) {
                Object object = list.get(0);
                if (object instanceof RecyclerAdData) {
                    data = ((RecyclerAdData) object).getData();
                }
            }
        }
        return data;
    }

    /**
     * 保存加载状态
     *
     * @param pid
     */
    private static void saveLoadedStatus(String pid) {
        // Every entry whose pid matches is marked, duplicates included, and the whole list is
        // written back on each callback.
        if (configListData == null) {
            configListData = getConfigListData();
        }
        // With no config stored under either key there is nothing to mark and nothing is written.
        if (configListData != null) {
            for (int i = 0; i < configListData.size(); i++) {
                ConfigPidBean bean = configListData.get(i);
                if (bean == null) {
                    continue;
                }
                if (pid.equals(bean.getPid())) {
                    bean.setLoaded(true);
                }
            }

            Gson gson = new Gson();
            String str = gson.toJson(configListData);
            // Saved under "pid_list", which getConfigListData reads first, so later runs start
            // from this marked list.
            PreferenceUtil.putString(AdSdk.getContext(), "pid_list", str);
        }
    }

    /**
     * Returns the shared map itself, so other screens read the live records this class writes.
     */
    public static LinkedHashMap<String, HashMap<Long, AdStatus>> getAdStatusMap() {
        return adStatusMap;
    }

    /**
     * Reloads the config list each time the screen returns, so entries edited in
     * SdkConfigDetailActivity show up. The load-count field is filled on the first resume, and
     * later resumes keep what it shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //隐藏悬浮
        FloatingView.hide();

        // The adapter is created in onCreate, so this branch runs on every resume after the first
        // build.
        if (mConfigAdapter != null) {
            // The typed count is captured before getConfigList overwrites the field, and put back
            // after it.
            String typedLoadNum = loadNumShown ? loadNumET.getText().toString() : null;
            List<SdkAdInfo> listData = getConfigList(false);
            if (typedLoadNum != null) {
                loadNumET.setText(typedLoadNum);
            }
            loadNumShown = true;
            mConfigAdapter.setData(listData);
            mConfigAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prefers the saved "pid_list"; otherwise builds the list from the "config_pid" JSON. Returns
     * null when both are empty or parsing fails.
     */
    private static List<ConfigPidBean> getConfigListData() {
        try {
            String configStr = PreferenceUtil.getString(AdSdk.getContext(), "pid_list", "");
            if (!TextUtils.isEmpty(configStr)) {
                Gson gson = new Gson();
                List<ConfigPidBean> listData = gson.fromJson(configStr, new TypeToken<List<ConfigPidBean>>() {
                }.getType());
                return listData;
            }

            List<ConfigPidBean> listData = new ArrayList<>();
            String configPid = PreferenceUtil.getString(AdSdk.getContext(), "config_pid", "");
            if (!TextUtils.isEmpty(configPid)) {
                Gson gson = new Gson();
                TestToolBean testToolBean = gson.fromJson(configPid, TestToolBean.class);
                List<TestToolBean.PidListBean> pids = testToolBean.getPids();

                for (int i = 0; i < pids.size(); i++) {
                    TestToolBean.PidListBean listBean = pids.get(i);
                    String type = listBean.getType();
                    List<TestToolBean.PidListBean.PidsBean> pidsBeans = listBean.getPids();
                    // Default for groups with an unknown type: they get no header row and their
                    // pids are tagged FEED_MIX.
                    AdType adType = AdType.FEED_MIX;
                    // Types "1" to "7" each add a header row (pidType 0); for example type "3"
                    // with pids a and b gives a BANNER header, then rows a and b tagged BANNER.
                    switch (type) {
                        case "1":
                            adType = AdType.FEED_MIX;
                            ConfigPidBean configPidBean = new ConfigPidBean();
                            configPidBean.setPidType(0);
                            configPidBean.setAdType(adType);
                            listData.add(configPidBean);

                            break;
                        case "2":
                            adType = AdType.SPLASH;
                            ConfigPidBean configPidBean1 = new ConfigPidBean();
                            configPidBean1.setPidType(0);
                            configPidBean1.setAdType(adType);
                            listData.add(configPidBean1);

                            break;
                        case "3":
                            adType = AdType.BANNER;
                            ConfigPidBean configPidBean2 = new ConfigPidBean();
                            configPidBean2.setPidType(0);
                            configPidBean2.setAdType(adType);
                            listData.add(configPidBean2);

                            break;
                        case "4":
                            adType = AdType.INTERSTITIAL;
                            ConfigPidBean configPidBean3 = new ConfigPidBean();
                            configPidBean3.setPidType(0);
                            configPidBean3.setAdType(adType);
                            listData.add(configPidBean3);
                            break;
                        case "5":
                            adType = AdType.REWARD;
                            ConfigPidBean configPidBean4 = new ConfigPidBean();
                            configPidBean4.setPidType(0);
                            configPidBean4.setAdType(adType);
                            listData.add(configPidBean4);
                            break;
                        case "6":
                            adType = AdType.FULL_SCREEN_VIDEO;
                            ConfigPidBean configPidBean5 = new ConfigPidBean();
                            configPidBean5.setPidType(0);
                            configPidBean5.setAdType(adType);
                            listData.add(configPidBean5);
                            break;
                        case "7":
                            adType = AdType.DRAW;
                            ConfigPidBean configPidBean6 = new ConfigPidBean();
                            configPidBean6.setPidType(0);
                            configPidBean6.setAdType(adType);
                            listData.add(configPidBean6);
                            break;
                        default:
                            break;
                    }

                    // One row (pidType 1) per pid, tagged with the ad type chosen above.
                    for (int j = 0; j < pidsBeans.size(); j++) {
                        TestToolBean.PidListBean.PidsBean pidsBean = pidsBeans.get(j);
                        ConfigPidBean configPidBean = new ConfigPidBean();
                        configPidBean.setPidType(1);
                        configPidBean.setAdType(adType);
                        configPidBean.setPid(pidsBean.getPid());
                        listData.add(configPidBean);
                    }
                }
                return listData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // This also runs when the system recreates the activity, for example on rotation, so the
        // config is saved then too.
        super.onDestroy();
        //重新显示悬浮框
        FloatingView.reShow();
        saveConfigList();
    }

    /**
     * 保存配置
     */
    private void saveConfigList() {
        // Starts at 2; a non-numeric entry, or zero or less, also gives 2, which keeps the modulo
        // below from dividing by zero.
        int loadNum = 2;
        if (loadNumET != null) {
            try {
                loadNum = Integer.parseInt(loadNumET.getText().toString());
            } catch (NumberFormatException e) {
                loadNum = 2;
            }
            loadNum = loadNum > 0 ? loadNum : 2;
        }

        // Rereads the stored JSON (not the sorted display list), so the "MS" row is never grouped.
        String adTypeName = TestToolUtil.getJsonByType(getApplicationContext(), adType, false);
        if (TextUtils.isEmpty(adTypeName)) {
            return;
        }
        Gson gson = new Gson();
        MeishuAdInfo meishuAdInfo = gson.fromJson(adTypeName, MeishuAdInfo.class);
        meishuAdInfo.setLoadNum(loadNum);
        SdkAdInfo[] sdk = meishuAdInfo.getSdk();
        int j = 0;

        for (int i = 0; i < sdk.length; i++) {
            SdkAdInfo sdkAdInfo = sdk[i];
            // Splits the stored order into runs of loadNum: 5 entries with loadNum 2 get group_1,
            // group_1, group_2, group_2, group_3.
            if ((i % loadNum) == 0) {
                j++;
            }

            sdkAdInfo.setGroup("group_" + j);
        }

        meishuAdInfo.setSdk(sdk);

        String jsonStr = gson.toJson(meishuAdInfo);
        // Writes back under the same ad type, so the next getConfigList reads the new load count.
        TestToolUtil.setJsonByType(getApplicationContext(), adType, jsonStr);
    }


}
