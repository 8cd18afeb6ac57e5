/*
 * Lists the SDK ad configurations (SdkAdInfo) for one AdType and lets each row be edited or
 * deleted. Edit opens SdkConfigDetailActivity with the row's position, the AdType, the SDK code
 * and the pid. Delete removes the entry from the shared list, refreshes the rows and rewrites the
 * stored JSON for the AdType through TestToolUtil, so the list and the saved config stay in step.
 */
package com.ms.test_tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.TestToolUtil;
import com.ms.test_tools.R;
import com.ms.test_tools.activity.SdkConfigDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SdkConfigListAdapter extends BaseAdapter {
    private static final String TAG = "SdkConfigListAdapter";
    private List<SdkAdInfo> list;
    private AdType adType;

    public SdkConfigListAdapter(List<SdkAdInfo> list, AdType adType) {
        this.list = list;
        this.adType = adType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_config, null);
            holder = new Holder();
            holder.sdk_name_tv = (TextView) convertView.findViewById(R.id.item_sdk_config_sdkName);
            holder.pid_tv = (TextView) convertView.findViewById(R.id.item_sdk_config_pid);
            holder.ecpm_tv = (TextView) convertView.findViewById(R.id.item_sdk_config_ecpm);
            holder.modify_iv = (ImageView) convertView.findViewById(R.id.item_sdk_config_modify);
            holder.delete_iv = (ImageView) convertView.findViewById(R.id.item_sdk_config_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final SdkAdInfo sdkAdInfo = list.get(position);
        String sdk = sdkAdInfo.getSdk();
        String sdkName = "";
        // A null SDK code is switched on as an empty string, and unknown codes leave the name
        // empty.
        switch (sdk == null ? "" : sdk) {
            case "GDT":
                sdkName = "广点通";
                break;
            case "CSJ":
                sdkName = "穿山甲";
                break;
            case "KS":
                sdkName = "快手";
                break;
            case "MS":
                sdkName = "美数";
                break;
            case "BAIDU":
                sdkName = "百度";
                break;
        }
        holder.sdk_name_tv.setText(sdkName);
        holder.pid_tv.setText(sdkAdInfo.getPid());
        // Multiplying by 1.0f forces float division, so a price of 1550 shows as 15.5.
        float eCPM = sdkAdInfo.getPrice() * 1.0f / 100;
        holder.ecpm_tv.setText(String.valueOf(eCPM));
        // Captured at bind time so that the delete handler knows which kind of entry it removed.
        final boolean isMsAd = ("MS".equals(sdkAdInfo.getSdk())) ? true : false;
        holder.modify_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), SdkConfigDetailActivity.class);
                // AdType goes into the Intent as an extra, so the detail screen receives the same
                // ad type this list shows.
                intent.putExtra("position", position);
                intent.putExtra("adType", adType);
                intent.putExtra("sdkName", sdkAdInfo.getSdk());
                intent.putExtra("sdkPid", sdkAdInfo.getPid());
                parent.getContext().startActivity(intent);
            }
        });
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes by the position captured at bind. notifyDataSetChanged rebinds the
                    // rows so that later clicks use their new positions. Any failure, including a
                    // stale index, is caught and printed, so nothing is saved then.
                    list.remove(position);
                    setData(list);
                    notifyDataSetChanged();
                    saveNewData(parent.getContext(), isMsAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Reads the stored JSON for adType and does nothing when it is empty. Otherwise it changes the
     * parsed MeishuAdInfo and writes it back as JSON under the same type.
     */
    private void saveNewData(Context context, boolean isMsAd) {
        try {
            String jsonByType = TestToolUtil.getJsonByType(context.getApplicationContext(), adType, false);
            if (!TextUtils.isEmpty(jsonByType)) {
                Gson gson = new Gson();
                MeishuAdInfo meishuAdInfo = gson.fromJson(jsonByType, MeishuAdInfo.class);
                // Deleting an MS entry only clears the monitor URL and leaves the SDK array
                // unchanged.
                if (isMsAd) {
                    meishuAdInfo.setMonitorUrl(null);
                } else if (null != list) {
                    // Only non-MS entries belong in the stored SDK array
                    List<SdkAdInfo> infos = new ArrayList<>();
                    // Rebuilds the SDK array from the remaining non-MS entries: deleting GDT from
                    // [MS, GDT, CSJ] stores [CSJ].
                    for (int i = 0; i < list.size(); i++) {
                        SdkAdInfo sdkAdInfo = list.get(i);
                        if (!"MS".equals(sdkAdInfo.getSdk())) {
                            infos.add(sdkAdInfo);
                        }
                    }
                    meishuAdInfo.setSdk(infos.toArray(new SdkAdInfo[]{}));
                }
                String jsonString = gson.toJson(meishuAdInfo);
                TestToolUtil.setJsonByType(context, adType, jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class Holder {
        public TextView sdk_name_tv;
        public TextView pid_tv;
        public TextView ecpm_tv;
        public ImageView modify_iv, delete_iv;
    }

    /**
     * Replaces the list that backs the rows; callers must call notifyDataSetChanged for the change
     * to show.
     */
    public void setData(List<SdkAdInfo> list) {
        this.list = list;
    }
}
