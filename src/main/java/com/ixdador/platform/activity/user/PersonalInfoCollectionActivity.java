/*
 * Lists five categories of collected personal information and opens each one as a web page in
 * BaseWebActivity. The position of the tapped title picks the page slug from endPageValue. Three
 * titles also append user data as query values: the app version, the nickname and avatar, and the
 * masked phone number.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.account.adapter.UserSetAdapter;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Util;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personalinfocollection)
public class PersonalInfoCollectionActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    private UserSetAdapter adapter;
    private final String url = "https://m.app.example/page/userInfoPolicy/";
    private List<String> endPageValue;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("个人信息收集清单");
        adapter = new UserSetAdapter();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        List<String> lists = Arrays.asList("用户基本信息", "用户身份信息", "用户使用过程信息", "社交信息", "属性信息");
        // Matched to lists by index, so both lists must keep the same order and length.
        endPageValue = Arrays.asList("userInfoBasic", "userIdentityInfo", "userUsedProgress", "socialInfo", "attributeInfo");
        adapter.setLists(lists, null);
        // The listener passes (position, item), and the lambda swaps them into itemclick(tag,
        // posi).
        adapter.setmOnRvItemClickListener((posi, item) -> itemclick(item, posi));
    }

    private void itemclick(String tag, int posi) {
        // Example: position 4 builds url + "attributeInfo.html?AppID=android", and the version
        // branch then adds "&value1=" plus the version name. Later parameters start with & because
        // ?AppID is always present.
        WebBean webBean = new WebBean(tag, url + endPageValue.get(posi) + ".html?AppID=android");
        if (tag.equals("属性信息")) {
            webBean.setUrl(webBean.getUrl() + "&value1=" + Util.getVersionName(MyApplication.getContext()));
        }
        if (tag.equals("用户基本信息")){
            // The nickname and icon URL are URL-encoded before being appended.
            webBean.setUrl(webBean.getUrl()+"&value1="+ Uri.encode(Util.getUserInfoList().getNickName())+"&value2="+Uri.encode(Util.getUserInfoList().getIconUrl()));
        }
        if (tag.equals("用户身份信息")){
            if (!TextUtils.isEmpty(Util.getBindMobile())){
                // Keeps the first three characters and everything from index 7, hiding four
                // digits: 12345678901 becomes 123****8901. Nothing is appended when no mobile is
                // bound.
                webBean.setUrl(webBean.getUrl()+"&value1="+ Util.getBindMobile().substring(0, 3) +"****"+ Util.getBindMobile().substring(7, Util.getBindMobile().length()));
            }
        }
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", webBean));
    }

    @Override
    protected void setListener() {

    }

    @Event(value = {R.id.ll_left})
    private void mclick(View v) {
        // Only the back view is bound, so this id check always holds here.
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }
}
