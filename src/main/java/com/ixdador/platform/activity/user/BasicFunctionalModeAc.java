/*
 * Lets the user turn basic functional mode on or off, and on leaving decides where the app
 * restarts. The saved flag is read into switchOff on creation and shown as a single switch row.
 * Each toggle writes it back to preferences. The back button then reads switchOff to choose
 * between the unauthorized privacy list and the splash screen.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.start.SplashScreenActivity;
import com.ixdador.platform.activity.start.UnauthorizedPrivacyListAc;
import com.ixdador.platform.activity.user.adapter.PrivacySetAdapter;
import com.ixdador.platform.activity.user.entity.PrivacySetEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.SPHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privacy_set)
public class BasicFunctionalModeAc extends NewBaseActivity {
    @ViewInject(R.id.recyclerView)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    private PrivacySetAdapter adapter;
    private ArrayList<PrivacySetEntity> list = new ArrayList<>();
    /**
     * Mirrors the stored flag. It starts false and oncreatview overwrites it from preferences
     * before the row is built.
     */
    private boolean switchOff = false;


    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        title.setText("基本功能模式");
        txt_hint.setVisibility(View.VISIBLE);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PrivacySetAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setMyClick(adapterListener);
        switchOff = SPHelper.getFixedBoolean(this, "basic_functional_mode", false);
        initDatas();
    }

    private void initDatas() {
        // This title text is also the switch key in adapterListener, so the two must change
        // together.
        list.add(new PrivacySetEntity(3, "基本功能模式", "开启后仅使用订单浏览功能", "", switchOff));
        adapter.setLists(list, null);
    }

    private MyClickListener<PrivacySetEntity> adapterListener = (entity, posi) -> {
        switch (entity.getTitle()) {
            case "基本功能模式":
                // The new state is the inverse of what the row showed. For example, a row shown
                // off (false) becomes true, is stored, and the list is redrawn. Index 0 is the
                // tapped row because initDatas adds exactly one.
                switchOff = !entity.isOpen();
                list.get(0).setOpen(switchOff);
                SPHelper.putFixedBoolean(this, "basic_functional_mode", switchOff);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    };

    @Event(R.id.ll_left)
    private void onclick(View v){
        if (switchOff){
            startActivity(new Intent(this, UnauthorizedPrivacyListAc.class));
        } else {
            startActivity(new Intent(this, SplashScreenActivity.class));
        }
        finish();
    }
}
