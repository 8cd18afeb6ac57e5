/*
 * Shows one row per recorded ad event (AdStatus) for a single pid, with a header on the first row
 * only, the SDK name and eCPM, the show time and one label per status flag. getView inflates and
 * caches views in a Holder on first use and then rebinds every field on each call, because
 * recycled rows keep whatever the previous item set. Rows with platform errors fill a nested
 * ListView through ErrorLogAdapter. Tapping a row opens CurrentLogActivity with the adapter's pid
 * and the item's time.
 */
package com.ms.test_tools.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.test_tools.R;
import com.ms.test_tools.activity.CurrentLogActivity;
import com.ms.test_tools.bean.AdStatus;
import com.ms.test_tools.utils.DataGenUtil;

import java.util.List;

/**
 * The list is used as given and never null-checked, so it must be non-null before the adapter is
 * attached.
 */
public class HistoryLogAdapter extends BaseAdapter {

    private List<AdStatus> list;
    private String pid;

    public HistoryLogAdapter(List<AdStatus> list, String pid) {
        this.list = list;
        this.pid = pid;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is passed in, so every visibility and text set below must cover
     * both branches.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histroy_log, null);
            holder = new Holder();
            holder.log_title = (TextView) convertView.findViewById(R.id.item_history_log_title);
            holder.log_sdk_name = (TextView) convertView.findViewById(R.id.item_history_log_sdk_name);
            holder.log_sdk_ecpm = (TextView) convertView.findViewById(R.id.item_history_log_sdk_ecpm);
            holder.log_out_item = (LinearLayout) convertView.findViewById(R.id.item_histroy_log_out_item);
            holder.log_root_ll = (LinearLayout) convertView.findViewById(R.id.item_histroy_log_root_ll);
            holder.log_time = (TextView) convertView.findViewById(R.id.item_history_log_time);
            holder.log_ready = (TextView) convertView.findViewById(R.id.item_history_log_adready);
            holder.log_adError = (TextView) convertView.findViewById(R.id.item_history_log_ad_error);
            holder.log_renderfail = (TextView) convertView.findViewById(R.id.item_history_log_ad_renderfail);
            holder.log_platform_error = (TextView) convertView.findViewById(R.id.item_history_log_adPlatform_error);
            holder.log_exposure = (TextView) convertView.findViewById(R.id.item_history_log_ad_exposure);
            holder.log_listview = (ListView) convertView.findViewById(R.id.item_history_log_listview);
            holder.log_clicked = (TextView) convertView.findViewById(R.id.item_history_ad_clicked);
            holder.log_closed = (TextView) convertView.findViewById(R.id.item_history_ad_close);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The title acts as a header shown only above the first row; it is hidden again when a
        // recycled first-row view is reused lower down.
        if (position == 0) {
            holder.log_title.setVisibility(View.VISIBLE);
        } else {
            holder.log_title.setVisibility(View.GONE);
        }
        final AdStatus adStatus = list.get(position);
        // Name and eCPM are cleared first and only written when data is present.
        holder.log_sdk_name.setText("");
        holder.log_sdk_ecpm.setText("");
        if (null != adStatus.getData()) {
            try {
                String name = "";
                // Unknown SDK codes fall through and leave the name empty.
                switch (adStatus.getData().getSdkName()) {
                    case "GDT":
                        name = "广点通";
                        break;
                    case "CSJ":
                        name = "穿山甲";
                        break;
                    case "KS":
                        name = "快手";
                        break;
                    case "MS":
                        name = "美数";
                        break;
                    case "BAIDU":
                        name = "百度";
                        break;
                }
                holder.log_sdk_name.setText(name);
                // The stored eCPM string is divided by 100, so "1234" becomes 12.34 and is shown
                // as "¥ 12.34". A non-numeric value throws NumberFormatException; the name is
                // already set by then, and the eCPM stays cleared.
                float ecpm = (Float.parseFloat(adStatus.getData().getEcpm())) / (float) 100;
                holder.log_sdk_ecpm.setText("¥ " + String.valueOf(ecpm * 1.0f));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        holder.log_time.setText(DataGenUtil.getDateToString(adStatus.getShowTime()));
        // The listener is replaced on every bind so that it captures the adStatus now shown rather
        // than that of a recycled row.
        holder.log_out_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), CurrentLogActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("time", adStatus.getTime());
                parent.getContext().startActivity(intent);
            }
        });
        // Each status flag toggles its own label, so one row can show several events at once.
        if (adStatus.isAdReady()) {
            holder.log_ready.setVisibility(View.VISIBLE);
        } else {
            holder.log_ready.setVisibility(View.GONE);
        }
        if (adStatus.isAdError()) {
            holder.log_adError.setVisibility(View.VISIBLE);
        } else {
            holder.log_adError.setVisibility(View.GONE);
        }
        if (adStatus.isAdExposure()) {
            holder.log_exposure.setVisibility(View.VISIBLE);
        } else {
            holder.log_exposure.setVisibility(View.GONE);
        }
        if (adStatus.isAdClosed()) {
            holder.log_closed.setVisibility(View.VISIBLE);
        } else {
            holder.log_closed.setVisibility(View.GONE);
        }
        if (adStatus.isAdClicked()) {
            holder.log_clicked.setVisibility(View.VISIBLE);
        } else {
            holder.log_clicked.setVisibility(View.GONE);
        }
        if (adStatus.isAdRenderFail()) {
            holder.log_renderfail.setVisibility(View.VISIBLE);
        } else {
            holder.log_renderfail.setVisibility(View.GONE);
        }
        // The error label and the nested list are shown or hidden together, and only while the
        // error list has entries.
        if (!adStatus.getPlatformErrorList().isEmpty()) {
            holder.log_platform_error.setVisibility(View.VISIBLE);
            holder.log_listview.setVisibility(View.VISIBLE);
            showErrorList(holder.log_listview, adStatus);
        } else {
            holder.log_platform_error.setVisibility(View.GONE);
            holder.log_listview.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        public TextView log_title;
        public TextView log_sdk_name;
        public TextView log_sdk_ecpm;
        public TextView log_time;
        public LinearLayout log_out_item;
        public LinearLayout log_root_ll;
        public TextView log_ready;
        public TextView log_adError;
        public TextView log_renderfail;
        public TextView log_platform_error;
        public TextView log_exposure;
        public TextView log_clicked;
        public TextView log_closed;
        public ListView log_listview;
    }

    /**
     * Reports the adapter as non-empty whatever the list holds.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Builds a fresh ErrorLogAdapter on each bind. The nested list is made non-focusable so that
     * it does not take focus from the outer row and its click handler.
     */
    private void showErrorList(ListView log_listview, AdStatus adStatus) {
        List<AdStatus> platformErrorList = adStatus.getPlatformErrorList();
        ErrorLogAdapter errAdapter = new ErrorLogAdapter(platformErrorList);
        log_listview.setFocusable(false);
        log_listview.setAdapter(errAdapter);

    }
}
