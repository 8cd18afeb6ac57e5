/*
 * Backs a ListView that mixes section headers and pid rows from one list of ConfigPidBean, picking
 * each row's layout from that bean's pid type. A header row shows a name chosen from the ad type
 * value, and a pid row shows the pid, whether it loaded and a test status. Tapping the status
 * opens a ConfigStatusPopUpWindow whose chosen label is written back to both the TextView and the
 * bean. Tapping the rest of the row starts MsTestToolActivity with that bean's pid and ad type.
 * The list is kept by reference, so status changes land in the caller's beans and getList returns
 * that same list.
 */
package com.ms.test_tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meishu.sdk.core.utils.LogUtil;
import com.ms.test_tools.R;
import com.ms.test_tools.activity.MsTestToolActivity;
import com.ms.test_tools.bean.ConfigPidBean;

import java.util.List;

/**
 * pid列表的Adapter
 */
public class ConfigPidListAdapter extends BaseAdapter {


    private static final String TAG = "ConfigPidListAdapter";

    //类型为title
    public static final int TYPE_TITLE = 0;
    //类型为pid
    public static final int TYPE_PID_INFO = 1;

    /**
     * Shared with the caller and changed by showPopup; when it is null, getCount returns 0, so the
     * ListView never asks getView for a row.
     */
    private List<ConfigPidBean> list;

    public ConfigPidListAdapter(List<ConfigPidBean> list) {
        super();
        this.list = list;
    }

    public List<ConfigPidBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Two layouts, header and pid row, so the ListView keeps separate recycle pools and only
     * passes getView a convertView built for the same type; the tag casts below rely on that.
     */
    @Override
    public int getViewTypeCount() {
        // 返回大于1，需要对getItemViewType进行判断
        return 2;
    }

    /**
     * Returns the bean's pid type directly, so every bean must carry TYPE_TITLE (0) or
     * TYPE_PID_INFO (1); the ListView needs the value to be below getViewTypeCount, which is 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null) {
            return list.get(position).getPidType();
        } else {
            return TYPE_PID_INFO;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated with a null parent, and its holder is stored as the view's tag
        // so a recycled row skips the findViewById calls.
        if (view == null) {
            int type = getItemViewType(position);
            if (type == TYPE_TITLE) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_config_pid_title, null);
                TitleHolder titleHolder = new TitleHolder();
                titleHolder.title_tv = view.findViewById(R.id.item_config_pid_title);
                view.setTag(titleHolder);
            } else if (type == TYPE_PID_INFO) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_config_pid_content, null);
                ContenHolder contenHolder = new ContenHolder();
                contenHolder.rootview = view.findViewById(R.id.item_config_pid_content_rootview);
                contenHolder.pid = view.findViewById(R.id.item_config_pid_content_pid);
                contenHolder.is_loaded = view.findViewById(R.id.item_config_pid_content_isloaded);
                contenHolder.test_status = view.findViewById(R.id.item_config_pid_content_test_status);
                view.setTag(contenHolder);
            }

        }

        final ConfigPidBean configPidBean = list.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            TitleHolder titleHolder = (TitleHolder) view.getTag();
            // 根据广告类型的值显示标题
            switch (configPidBean.getAdType().value()) {
                case 3:
                    titleHolder.title_tv.setText("Banner");
                    break;
                case 4:
                    titleHolder.title_tv.setText("开屏");
                    break;
                case 5:
                    titleHolder.title_tv.setText("插屏");
                    break;
                case 7:
                    titleHolder.title_tv.setText("激励视频");
                    break;
                case 8:
                    titleHolder.title_tv.setText("Draw信息流");
                    break;
                case 9:
                    titleHolder.title_tv.setText("全屏视频");
                    break;
                case 10:
                    titleHolder.title_tv.setText("信息流");
                    break;
                // Any ad type value without a case leaves title_tv unchanged.
                default:
                    break;
            }


        } else if (type == TYPE_PID_INFO) {
            final ContenHolder contenHolder = (ContenHolder) view.getTag();
            contenHolder.pid.setText(configPidBean.getPid());
            // Both branches set the text because the TextView may come from a recycled row that
            // showed another bean.
            if (configPidBean.isLoaded()) {
                contenHolder.is_loaded.setText("是");
            } else {
                contenHolder.is_loaded.setText("否");
            }

            // Codes follow the same 0, 1, 2 mapping that showPopup writes back, so a status picked
            // in the popup shows again when the row is rebound; other codes leave the text
            // unchanged.
            int testStatus = configPidBean.getTestStatus();
            switch (testStatus) {
                case 0:
                    contenHolder.test_status.setText("未测试");
                    break;
                case 1:
                    contenHolder.test_status.setText("测试成功");
                    break;
                case 2:
                    contenHolder.test_status.setText("测试失败");
                    break;
                default:
                    break;
            }

            // Listeners are set on every bind rather than once at inflation, so a recycled row's
            // handlers use the current position and bean, not the ones the row was created for.
            contenHolder.test_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(TAG, "onClick, position=" + position);
                    /*
                     * 显示测试状态的popupwindow
                     */

                    showPopup(viewGroup.getContext(), contenHolder.test_status, position);

                }
            });

            // A tap anywhere on the row's root opens the tool activity for this bean, launched
            // from the ListView's Context.
            contenHolder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(viewGroup.getContext(), MsTestToolActivity.class);
                    //将 pid和adType传给 MsTestToolActivity
                    intent.putExtra("pid", configPidBean.getPid());
                    intent.putExtra("adType", configPidBean.getAdType());


                    viewGroup.getContext().startActivity(intent);
                }
            });
        }
        return view;

    }


    /**
     * 显示测试状态的popupwindow
     */
    private void showPopup(Context context, final TextView textView, final int position) {
        // A new popup is built on each tap, with no blur and a transparent background, and is
        // anchored to the tapped status TextView.
        ConfigStatusPopUpWindow mPopup = new ConfigStatusPopUpWindow(context);
        // 不添加模糊效果
        mPopup.setBlurBackgroundEnable(false);
        mPopup.setBackgroundColor(Color.TRANSPARENT);

        mPopup.setOnPopupClickListener(new ConfigStatusPopUpWindow.OnPopupClickListener() {
            @Override
            public void onClick(String testStatus) {
                LogUtil.e(TAG, testStatus);
                // The label is shown at once, but the bean changes only when the label matches one
                // of the three strings below; for example, choosing 测试失败 stores 2, so a later bind
                // shows 测试失败 again.
                textView.setText(testStatus);

                //从列表中获取对象，并且更新是否测试成功的字段
                if (list != null) {

                    ConfigPidBean bean = list.get(position);

                    switch (testStatus) {
                        case "未测试":
                            bean.setTestStatus(0);
                            break;
                        case "测试成功":
                            bean.setTestStatus(1);
                            break;
                        case "测试失败":
                            bean.setTestStatus(2);

                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mPopup.showPopupWindow(textView);
    }

    /**
     * 标题的holder
     */
    class TitleHolder {
        public TextView title_tv;
    }

    /**
     * 内容的holder
     */
    class ContenHolder {
        /**
         * Root of the pid row; its click starts MsTestToolActivity.
         */
        public LinearLayout rootview;
        public TextView pid;
        public TextView is_loaded;//是否加载成功

        /**
         * 是否测试通过
         */
        public TextView test_status;
    }
}
