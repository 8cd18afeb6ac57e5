/*
 * Shows an editable form for one ad configuration entry of a given ad type. The entry is loaded
 * from a JSON string stored per ad type by TestToolUtil, and saved back there when the user saves.
 * Intent extras choose the ad type, the platform ("MS" edits the top-level ecpm, anything else
 * edits an SdkAdInfo entry), that entry's pid, and a position where -1 means a new entry. Option
 * buttons open a popup whose chosen string becomes the button's text. On save, those texts are
 * mapped back to codes on MeishuAdInfo and its sdk array, the whole object is serialized and
 * stored, and the screen closes.
 */
package com.ms.test_tools.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.TestToolUtil;
import com.ms.test_tools.R;
import com.ms.test_tools.adapter.ConfigDetailPopUpWindow;
import com.ms.test_tools.utils.DataGenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SdkConfigDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SdkConfigDetailActivity";
    private TextView mAdTypeBtn;
    private TextView saveConfig;
    /**
     * Read from the intent in initView; it selects which stored JSON is loaded and overwritten.
     */
    private AdType adType;//广告类型
    private String sdkPlatform;
    private String sdkPid;
    /**
     * Whole parsed configuration for adType; it stays null when nothing is stored, and then save
     * writes nothing and only finishes.
     */
    private MeishuAdInfo meishuAdInfo;
    private SdkAdInfo sdkAdInfo;
    /**
     * Index passed by the caller; only the -1 case is tested, to tell adding a new sdk entry from
     * editing the one matched by sdkPid.
     */
    private int position;

    private TextView mClickTypeBtn;
    private TextView mShowTypeBtn;
    private TextView mInsertitialTypeBtn;
    private TextView mSdkBtn;
    private EditText mAppIdET;
    private EditText mPriceET;
    private CheckBox mBiddingCB;
    private EditText mPidET;
    private TextView mAutoPlayBtn;
    private TextView mMuteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sdk_config_detail);

        // initView must run first because it reads the intent extras and view references that
        // initListener and initData use.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        String adTypeEn = TestToolUtil.getAdTypeText(adType);
        mAdTypeBtn.setText(adTypeEn);
        String result = TestToolUtil.getJsonByType(getApplicationContext(), adType, false);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            meishuAdInfo = gson.fromJson(result, MeishuAdInfo.class);
            // For the "MS" platform the identity fields come from the SDK config and the stored
            // pid, and are locked; only the price stays editable.
            if ("MS".equals(sdkPlatform)) {
                mSdkBtn.setText("美数");
                mSdkBtn.setEnabled(false);
                mAppIdET.setText(AdSdk.adConfig().appId());
                mAppIdET.setEnabled(false);
                mPidET.setText(meishuAdInfo.getPid());
                mPidET.setEnabled(false);
                // ecpm is stored in hundredths, so a stored 250 shows as "2.5".
                mPriceET.setText(meishuAdInfo.getEcpm() * 1f / 100 + "");
                mBiddingCB.setChecked(false);
                mBiddingCB.setEnabled(false);

            } else {
                // A new entry (position -1) loads no sdk fields, so they keep their layout
                // defaults.
                if (position != -1) {
                    List<SdkAdInfo> sdkInfoList = new ArrayList<>(Arrays.asList(meishuAdInfo.getSdk()));
                    for (int i = 0; i < sdkInfoList.size(); i++) {
                        SdkAdInfo sdkAdInfo = sdkInfoList.get(i);
                        // Every entry whose pid equals sdkPid fills the form in turn, so with
                        // duplicate pids the last one shown wins.
                        if (sdkAdInfo.getPid().equals(sdkPid)) {
                            String appId = sdkAdInfo.getApp_id();
                            String pid = sdkAdInfo.getPid();
                            String otype = sdkAdInfo.getOtype();
                            String sdk = sdkAdInfo.getSdk();
                            // A null code is switched as "" so the switch cannot throw; codes
                            // outside the four cases are shown as they are.
                            switch (sdk == null ? "" : sdk){
                                case "GDT":
                                    sdk ="广点通";
                                    break;
                                case "KS":
                                    sdk ="快手";
                                    break;
                                case "CSJ":
                                    sdk ="穿山甲";
                                    break;
                                case "BAIDU":
                                    sdk ="百度";
                                    break;
                            }
                            mSdkBtn.setText(sdk);
                            mAppIdET.setText(appId);
                            mPidET.setText(pid);
                            mPriceET.setText(sdkAdInfo.getPrice()*1f/100+"");
                            // Only the exact otype "bidding" checks the box; save writes back
                            // either "bidding" or "price".
                            if ("bidding".equals(otype)){
                                mBiddingCB.setChecked(true);
                            }else{
                                mBiddingCB.setChecked(false);
                            }
                            // drawing 1 means self-rendered; save writes 1 or 2, and any other
                            // stored value displays as template rendering.
                            if(sdkAdInfo.getDrawing()==1){
                                mShowTypeBtn.setText("自渲染");
                            }else{
                                mShowTypeBtn.setText("模板渲染");
                            }
                        }
                    }
                }
            }

            // Values 0 and 1 leave the button at its layout text; saveMofify only writes 2, 3 or 4
            // back, so those stay unchanged on save.
            int clickType = meishuAdInfo.getClk_type();
            switch (clickType) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    mClickTypeBtn.setText("全屏可点");
                    break;
                case 3:
                    mClickTypeBtn.setText("限点");
                    break;
                case 4:
                    mClickTypeBtn.setText("摇一摇");
                    break;
            }

            // insert_style 1 is full screen and any other value half screen; save writes 1 or 0.
            if (meishuAdInfo.getInsert_style() == 1) {
                mInsertitialTypeBtn.setText("全屏");
            } else {
                mInsertitialTypeBtn.setText("半屏");
            }

            if (meishuAdInfo.isVideoAutoPlay()) {
                mAutoPlayBtn.setText("自动播放");
            } else {
                mAutoPlayBtn.setText("不自动播放");
            }

            if (meishuAdInfo.isVideoMute()) {
                mMuteBtn.setText("静音");
            } else {
                mMuteBtn.setText("不静音");
            }

        }
    }

    private void initView() {
        // The four extras are read here, before initData, which depends on them.
        position = getIntent().getIntExtra("position", -1);
        adType = (AdType) getIntent().getSerializableExtra("adType");
        sdkPlatform = getIntent().getStringExtra("sdkName");
        sdkPid = getIntent().getStringExtra("sdkPid");
        mSdkBtn = findViewById(R.id.config_detail_sdk);
        mAdTypeBtn = findViewById(R.id.config_detail_adtype);
        // The ad type is fixed by the intent, so its button only displays it.
        mAdTypeBtn.setEnabled(false);
        mAppIdET = findViewById(R.id.config_detail_appId);
        mPidET = findViewById(R.id.config_detail_pid);
        mBiddingCB = findViewById(R.id.config_detail_bidding);
        mPriceET = findViewById(R.id.config_detail_price);
        mClickTypeBtn = findViewById(R.id.config_detail_click_type);
        mShowTypeBtn = findViewById(R.id.config_detail_show_type);
        mInsertitialTypeBtn = findViewById(R.id.config_detail_insertitial_type);
        mAutoPlayBtn = findViewById(R.id.config_detail_auto_play);
        mMuteBtn = findViewById(R.id.config_detail_mute);
        saveConfig = findViewById(R.id.config_detail_save_config);
    }

    private void initListener() {
        //选择sdk厂商
        mSdkBtn.setOnClickListener(this);
        //选择点击类型
        mClickTypeBtn.setOnClickListener(this);
        //选择渲染方式
        mShowTypeBtn.setOnClickListener(this);
        mInsertitialTypeBtn.setOnClickListener(this);
        //是否静音
        mMuteBtn.setOnClickListener(this);
        //是否自动播放
        mAutoPlayBtn.setOnClickListener(this);

        //保存配置
        saveConfig.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each option button opens a popup filled from DataGenUtil; saveMofify later compares the
        // chosen text against fixed labels, so a choice matching none of them leaves that field's
        // stored value unchanged or falls to the default branch.
        if (v.getId() == R.id.config_detail_sdk) {
            List<String> sdkList = DataGenUtil.getSdkList();
            showDialog(sdkList, mSdkBtn);

        } else if (v.getId() == R.id.config_detail_click_type) {
            List<String> clickTypeList = DataGenUtil.getClickTypeList();
            showDialog(clickTypeList, mClickTypeBtn);

        } else if (v.getId() == R.id.config_detail_show_type) {
            List<String> showTypeList = DataGenUtil.getShowTypeList();
            showDialog(showTypeList, mShowTypeBtn);

        } else if (v.getId() == R.id.config_detail_insertitial_type) {
            List<String> insertTypeList = DataGenUtil.getInsertTypeList();
            showDialog(insertTypeList, mInsertitialTypeBtn);

        } else if (v.getId() == R.id.config_detail_auto_play) {
            List<String> autoPlayList = DataGenUtil.getAutoPlayList();
            showDialog(autoPlayList, mAutoPlayBtn);

        } else if (v.getId() == R.id.config_detail_mute) {
            List<String> muteList = DataGenUtil.getMuteList();
            showDialog(muteList, mMuteBtn);

        } else if (v.getId() == R.id.config_detail_save_config) {
            save();
        }
    }

    private void save() {
        try {
            // With no loaded configuration the save is skipped and the screen just finishes.
            if (meishuAdInfo != null) {
                Gson gson = new Gson();
                // The "MS" branch updates only ecpm; the other button selections are not applied
                // because saveMofify is not called here.
                if ("MS".equals(sdkPlatform)) {
                    // Price is typed in whole units and stored in hundredths, truncated by the int
                    // cast: "3" becomes 300. An empty field throws NumberFormatException before
                    // anything changes.
                    float newPrice = Float.valueOf(mPriceET.getText().toString()) * 100;
                    meishuAdInfo.setEcpm((int) newPrice);
                } else {
                    SdkAdInfo[] oldSdkAdInfos = meishuAdInfo.getSdk();
                    // Defaults to the current array, so an edit with an empty sdkPid changes no
                    // entry but the array is still re-sorted and saved.
                    SdkAdInfo[] newSdkAdInfos = oldSdkAdInfos;
                    if (position == -1) {
                        // Grows the array by one; the new last slot is filled only after
                        // saveMofify has succeeded, so a bad price leaves the stored array
                        // untouched.
                        newSdkAdInfos = Arrays.copyOf(oldSdkAdInfos, oldSdkAdInfos.length + 1);
                        SdkAdInfo tempAdInfo = new SdkAdInfo();
                        saveMofify(tempAdInfo);
                        newSdkAdInfos[newSdkAdInfos.length - 1] = tempAdInfo;

                    } else {
                        if (!TextUtils.isEmpty(sdkPid)) {
                            for (int i = 0; i < oldSdkAdInfos.length; i++) {
                                SdkAdInfo sdkAdInfo = oldSdkAdInfos[i];
                                // Entries are edited in place, so the same array object already
                                // holds the changes.
                                if (sdkAdInfo.getPid().equals(sdkPid)) {
                                    saveMofify(sdkAdInfo);
                                }
                            }
                            newSdkAdInfos = oldSdkAdInfos;

                        }
                    }
                    List<SdkAdInfo> sdkInfoList = new ArrayList<>(Arrays.asList(newSdkAdInfos));
                    // 按价格从高到低排序
                    Collections.sort(sdkInfoList, new Comparator<SdkAdInfo>() {
                        @Override
                        public int compare(SdkAdInfo o1, SdkAdInfo o2) {
                            // Descending order: prices 100 and 300 give 300 first.
                            return   o2.getPrice()- o1.getPrice() ;
                        }
                    });

                    // A zero-length array argument makes toArray allocate one of the right size.
                    newSdkAdInfos = sdkInfoList.toArray(new SdkAdInfo[]{});
                    meishuAdInfo.setSdk(newSdkAdInfos);
                }
                String newjson = gson.toJson(meishuAdInfo);
                // Overwrites the stored JSON for this ad type with the whole updated
                // configuration.
                TestToolUtil.setJsonByType(getApplicationContext(), adType, newjson);
            }
        } catch (NumberFormatException e) {
            // An empty or non-numeric price saves nothing; the form stays open to be corrected.
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
            // Returning skips finish so the user stays on the form.
            return;
        } catch (Exception e) {
            // Any other failure is only printed; the code below still closes the screen, possibly
            // without having stored anything.
            e.printStackTrace();
        }
        finish();
    }

    private void saveMofify(SdkAdInfo sdkAdInfo) {
        // The same hundredths scale as ecpm: "1.5" is stored as 150. Read first, so a price that is
        // no number leaves the entry untouched.
        sdkAdInfo.setPrice((int) (Float.valueOf(mPriceET.getText().toString()) * 100));

        // The label is turned into an index first and then into the stored code; "美数" (4) and
        // unknown labels (-1) match no case below, so the entry's sdk code is left as it was, or
        // unset for a new entry.
        String sdkText = mSdkBtn.getText().toString();
        int sdkType;
        switch (sdkText) {
            case "广点通":
                sdkType = 0;
                break;
            case "快手":
                sdkType = 1;
                break;
            case "穿山甲":
                sdkType = 2;
                break;
            case "百度":
                sdkType = 3;
                break;
            case "美数":
                sdkType = 4;
                break;
            default:
                sdkType =-1;

        }

        switch (sdkType) {
            case 0:
                sdkAdInfo.setSdk("GDT");
                break;
            case 1:
                sdkAdInfo.setSdk("KS");
                break;
            case 2:
                sdkAdInfo.setSdk("CSJ");
                break;
            case 3:
                sdkAdInfo.setSdk("BAIDU");
                break;
        }
        sdkAdInfo.setApp_id(mAppIdET.getText().toString());
        sdkAdInfo.setPid(mPidET.getText().toString());
        if (mBiddingCB.isChecked()) {
            sdkAdInfo.setOtype("bidding");

        } else {
            sdkAdInfo.setOtype("price");
        }
        // Click type, insert style, auto play and mute are written on meishuAdInfo, not on the
        // entry, so they apply to the whole ad type.
        String clickTypeText = mClickTypeBtn.getText().toString();
        switch (clickTypeText) {
            case "全屏可点":
                meishuAdInfo.setClk_type(2);
                break;
            case "限点":
                meishuAdInfo.setClk_type(3);

                break;
            case "摇一摇":
                meishuAdInfo.setClk_type(4);
                break;
        }
        // "自渲染" stores drawing 1 and any other text stores 2, matching the way initData reads it
        // back.
        if (mShowTypeBtn.getText().toString().equals("自渲染")) {
            if(sdkAdInfo!=null) {
                sdkAdInfo.setDrawing(1);
            }else{
                meishuAdInfo.setDrawing(1);
            }
        } else {
            if(sdkAdInfo!=null) {
                sdkAdInfo.setDrawing(2);
            }else{
                meishuAdInfo.setDrawing(2);
            }
        }
        if ("全屏".equals(mInsertitialTypeBtn.getText().toString())) {
            meishuAdInfo.setInsert_style(1);
        } else {
            meishuAdInfo.setInsert_style(0);
        }
        // Any text except "不自动播放", including the layout default, turns auto play on.
        if ("不自动播放".equals(mAutoPlayBtn.getText().toString())) {
            meishuAdInfo.setVideoAutoPlay(false);
        } else {
            meishuAdInfo.setVideoAutoPlay(true);
        }
        // Likewise any text except "不静音" turns mute on.
        if ("不静音".equals(mMuteBtn.getText().toString())) {
            meishuAdInfo.setVideoMute(false);
        } else {
            meishuAdInfo.setVideoMute(true);
        }
    }

    /**
     * The popup writes the picked string straight into the given view; that text is the only
     * record of the choice until save reads it.
     */
    private void showDialog(List<String> dataList, TextView view) {

        ConfigDetailPopUpWindow popUpWindow = new ConfigDetailPopUpWindow(this, dataList);
        popUpWindow.setOnPopupClickListener(new ConfigDetailPopUpWindow.OnPopupClickListener() {
            @Override
            public void onClick(String data) {
                LogUtil.e(TAG, data);
                view.setText(data);
            }
        });
        popUpWindow.showPopupWindow();
        popUpWindow.setPopupGravity(Gravity.BOTTOM);

    }
}
