/*
 * Renders one row per LoadedBean for the ad request and report log, each showing the ad network
 * name, time, app id, pid and price, followed by a set of event labels. Each event flag on the
 * bean toggles its own label between VISIBLE and GONE. A ready ad also tints the row background,
 * and attached error info reveals an error block with its code and message. Row views are cached
 * in a Holder kept in the view's tag, and because rows are recycled, each flag sets both states on
 * every bind.
 */
package com.ms.test_tools.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.test_tools.R;
import com.ms.test_tools.bean.LoadedBean;
import com.ms.test_tools.utils.DataGenUtil;

import java.util.List;

/**
 * 广告请求和上报的Adapter
 */
public class CurrentLogAdapter extends BaseAdapter {


    /**
     * Read on every call without a null check, so it must be non-null; the adapter keeps the
     * caller's list by reference.
     */
    private List<LoadedBean> list;

    public CurrentLogAdapter(List<LoadedBean> list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // A fresh row looks up each child once and keeps them in a Holder set as its tag; a
            // recycled row reuses that Holder.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_current_log, null);
            holder = new Holder();
            holder.rootView = view.findViewById(R.id.item_current_log_rootview);
            holder.sdk_platform = view.findViewById(R.id.item_current_log_platform);
            holder.sdk_time = view.findViewById(R.id.item_current_log_time);
            holder.sdk_appId = view.findViewById(R.id.item_current_log_appId);
            holder.sdk_pid = view.findViewById(R.id.item_current_log_pid);
            holder.sdk_ecpm = view.findViewById(R.id.item_current_log_ecpm);
            holder.adLoadedTv = view.findViewById(R.id.layout_current_log_adLoaded);
            holder.adReadyTv = view.findViewById(R.id.layout_current_log_adready);
            holder.adErrorTv = view.findViewById(R.id.layout_current_log_adError);

            holder.errorRootLL = view.findViewById(R.id.item_error_rootview);
            holder.errCodeTv = view.findViewById(R.id.item_error_log_code);
            holder.errMsgTv = view.findViewById(R.id.item_error_log_err_msg);

            holder.exposureTv=view.findViewById(R.id.layout_current_log_exposure);
            holder.adClickedTv=view.findViewById(R.id.layout_current_log_adClicked);
            holder.adClosedTv=view.findViewById(R.id.layout_current_log_adClosed);
            holder.adRenderFailTv=view.findViewById(R.id.layout_current_log_adRenderFail);
            holder.adPlatformErrorTv =view.findViewById(R.id.layout_current_log_adPlatFormError);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        LoadedBean loadedBean = list.get(position);
        // A null entry skips all binding, so the row keeps the values it last showed.
        if (null != loadedBean) {

            String name = "";
            // A Java switch on a String throws NullPointerException for null, so getSdkName must
            // be non-null; names outside these five leave name empty, and the row shows only the
            // label prefix.
            switch (loadedBean.getSdkName()) {
                case "MS":
                    name = "美数";
                    break;
                case "BAIDU":
                    name = "百度";
                    break;
                case "CSJ":
                    name = "穿山甲";
                    break;
                case "GDT":
                    name = "广点通";
                    break;
                case "KS":
                    name = "快手";
                    break;
            }


            holder.sdk_platform.setText("ADN平台： " + name);
            holder.sdk_time.setText(DataGenUtil.getDateToString(loadedBean.getTime()));
            holder.sdk_appId.setText("AppId:  " + loadedBean.getAppId());
            holder.sdk_pid.setText("Pid:  " + loadedBean.getPid());
            // ecpm is a numeric string divided by 100 for display in yuan, so "250" gives 2.5; a
            // string that Float.parseFloat rejects throws NumberFormatException out of getView.
            float price = Float.parseFloat(loadedBean.getEcpm());
            holder.sdk_ecpm.setText("价格(元)：  " + String.valueOf(price / 100 * 1.0f));

            // Each flag sets both VISIBLE and GONE because a recycled row may still show labels
            // from a previous bean.
            if (loadedBean.isAdLoaded()) {
                holder.adLoadedTv.setVisibility(View.VISIBLE);
            } else {
                holder.adLoadedTv.setVisibility(View.GONE);
            }
            if (loadedBean.isAdReady()) {
                holder.adReadyTv.setVisibility(View.VISIBLE);
                // A ready ad also tints the row light green, and the else branch resets recycled
                // rows to white.
                holder.rootView.setBackgroundColor(Color.parseColor("#B8E5BC"));

            } else {
                holder.adReadyTv.setVisibility(View.GONE);
                holder.rootView.setBackgroundColor(Color.WHITE);
            }
            if (loadedBean.isAdError()) {
                holder.adErrorTv.setVisibility(View.VISIBLE);
            } else {
                holder.adErrorTv.setVisibility(View.GONE);
            }

            if(loadedBean.isAdExposure()) {
                holder.exposureTv.setVisibility(View.VISIBLE);
            }else {
                holder.exposureTv.setVisibility(View.GONE);
            }

            if(loadedBean.isAdRenderFail()) {
                holder.adRenderFailTv.setVisibility(View.VISIBLE);
            }else {
                holder.adRenderFailTv.setVisibility(View.GONE);
            }
            if(loadedBean.isAdClicked()) {
                holder.adClickedTv.setVisibility(View.VISIBLE);
            }else {
                holder.adClickedTv.setVisibility(View.GONE);
            }

            if(loadedBean.isAdClosed()) {
                holder.adClosedTv.setVisibility(View.VISIBLE);
            }else {
                holder.adClosedTv.setVisibility(View.GONE);
            }


            // Non-null error info shows both the platform error label and the code and message
            // block; appending an empty string turns the values into text before setText.
            if (loadedBean.getErrInfo() != null) {
                holder.adPlatformErrorTv.setVisibility(View.VISIBLE);
                //显示错误码和错误信息
                holder.errorRootLL.setVisibility(View.VISIBLE);
                holder.errCodeTv.setText(loadedBean.getErrInfo().getErrorCode() + "");
                holder.errMsgTv.setText(loadedBean.getErrInfo().getErrorMsg() + "");
            } else {
                holder.errorRootLL.setVisibility(View.GONE);
                holder.adPlatformErrorTv.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Child views of one log row, found once when the row is inflated.
     */
    class Holder {

        /**
         * 根节点
         */
        public LinearLayout rootView;
        public TextView sdk_platform;
        public TextView sdk_time;
        public TextView sdk_appId;
        public TextView sdk_pid;
        public TextView sdk_ecpm;
        public TextView adLoadedTv;
        public TextView adReadyTv;
        public TextView adErrorTv;

        public LinearLayout errorRootLL;
        public TextView errCodeTv;
        public TextView errMsgTv;

        public TextView exposureTv;
        public TextView adClickedTv;
        public TextView adClosedTv;
        public TextView adRenderFailTv;
        public TextView adPlatformErrorTv;
    }
}
