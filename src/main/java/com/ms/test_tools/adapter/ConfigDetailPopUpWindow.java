/*
 * Shows a popup holding a ListView of strings and reports which string the user tapped. The
 * constructor stores the list before initData, so the adapter and the click handler both read that
 * same list. A caller registers an OnPopupClickListener to receive the tapped string, and the
 * popup closes itself on each tap whether or not a listener is set.
 */
package com.ms.test_tools.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meishu.sdk.core.utils.LogUtil;
import com.ms.test_tools.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 显示配置列表的PopupWindow
 */
public class ConfigDetailPopUpWindow extends BasePopupWindow {

    private final static String TAG = "ConfigDetailPopUpWindow";
    private OnPopupClickListener listener;
    private ListView mListView;
    private List<String> list;


    public ConfigDetailPopUpWindow(Context context, List<String> list) {
        super(context);
        this.list = list;
        // Runs after super(context) and after list is assigned, because it builds the adapter from
        // list and looks up the list view in the popup's layout.
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_cofig_popup);
    }


    private void initData() {

        mListView = findViewById(R.id.layout_config_popup_listview);
        ConfigDetailAdapter adapter = new ConfigDetailAdapter(list);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The popup closes before the listener runs, and the string is read from list at
                // the clicked position, so it is the one the adapter drew in that row.
                dismiss();
                String info=list.get(position);
                if(listener != null) {
                    LogUtil.e(TAG, "onItemClick,onClick=" + position);
                    listener.onClick(info);
                }
            }
        });
    }

    /**
     * 设置弹出的点击事件
     *
     * @param listener 点击事件监听器
     */
    public void setOnPopupClickListener(OnPopupClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopupClickListener {
        /**
         * 列表项的点击事件
         */
        void onClick(String info);
    }

}
