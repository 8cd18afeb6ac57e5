/*
 * Shows privacy setting rows. Each row has a title, a content text that can contain a clickable
 * keyword, and a right-hand control chosen by item type. Type 3 rows use a visible switch. Other
 * types hide the switch, and type 2 also leaves the status text empty. Tapping the right area or
 * flipping the switch sends the row's entity and position to the listener set with setMyClick.
 * Tapping a keyword in the content opens an explanatory web page through toWebAc.
 */
package com.ixdador.platform.activity.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.entity.PrivacySetEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.MyTextView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class PrivacySetAdapter extends MySimpleStateRvAdapter<PrivacySetEntity> {

    private Context mContext;

    public PrivacySetAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int pos, PrivacySetEntity bean, State state) {
        MyTextView txtContent = (MyTextView) holder.getView(R.id.txt_content);
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_button);
        // With no click key, the content is shown as plain text. Otherwise the key is registered
        // as a tappable keyword whose callback opens the matching web page.
        if (TextUtils.isEmpty(bean.getClickKey())) {
            txtContent.setText(bean.getContent());
        } else {
            ArrayList<KeyBean> keyWord = new ArrayList<>();
            // The click key is passed as both arguments of KeyBean, so the text that toWebAc later
            // compares is the key itself.
            keyWord.add(new KeyBean(bean.getClickKey(), bean.getClickKey()));
            txtContent.insertData(bean.getContent(), "", keyWord, (i, bean1) -> {
                toWebAc(bean1);
            });
        }
        holder.setViewVisibleGone(R.id.ll_right, bean.getItemType() != 3);
        // For type 2 the text is empty. For any other type it is "已开启" when isOpen() is true and
        // "去设置" when it is false.
        holder.setText(R.id.txt_open, bean.getItemType() != 2 ? bean.isOpen() ? "已开启" : "去设置" : "");
        // setChecked runs before the new listener is attached, so any listener left from an
        // earlier bind of this recycled view is still in place while the state changes.
        switchButton.setChecked(bean.isOpen());
        switchButton.setVisibility(bean.getItemType() != 3 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.txt_head, bean.getTitle());

        // The right area and the switch report to the same listener with the same bean and
        // position. Nothing happens while no listener is set.
        holder.getView(R.id.ll_right).setOnClickListener(v -> {
            if (mClick == null)
                return;
            mClick.onClick(bean, pos);
        });

        switchButton.setOnCheckedChangeListener((view, b) -> {
            if (mClick == null)
                return;
            mClick.onClick(bean, pos);
        });


    }

    /**
     * Maps the tapped keyword to a kind number and a page title. For example, "《关于相机》" gives
     * kind=2 with the title "关于相机". Any other keyword keeps kind "1" with an empty title.
     * getHide_content() must not be null.
     */
    private void toWebAc(KeyBean bean) {
        String Title = "";
        String name = "1";
        if (bean.getHide_content().equals("《关于存储》")) {
            name = "1";
            Title = "关于存储";
        } else if (bean.getHide_content().equals("《关于相机》")) {
            name = "2";
            Title = "关于相机";
        } else if (bean.getHide_content().equals("《关于麦克风》")) {
            name = "3";
            Title = "关于麦克风";
        }
        // The kind number is appended as a query parameter, so each of the three keywords loads
        // its own section of the same page.
        mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(Title, "https://m.app-host.example/page/aboutProvicy.html?AppID=android&kind=" + name)));

    }

    public int layoutId(int pos) {
        return R.layout.item_privacy_set;
    }

    private MyClickListener<PrivacySetEntity> mClick;

    public void setMyClick(MyClickListener<PrivacySetEntity> click) {
        mClick = click;
    }

}
