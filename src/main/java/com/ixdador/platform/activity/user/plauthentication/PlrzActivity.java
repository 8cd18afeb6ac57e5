/*
 * Runs the certification application as a series of numbered steps. The step list is built once
 * and shared, together with a State holding the current step, by two horizontal lists that show
 * the progress. Steps move on through EventBus events: "nextpro" carries a step number, "next3"
 * carries a TsValue and "next4" a UserInfoValue. Each is kept and passed as arguments to later
 * step fragments. Each move adds that step's fragment to frameLayout, updates the shared State and
 * refreshes both lists.
 */
package com.ixdador.platform.activity.user.plauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.plauthentication.adapter.PlrzProNumbersAdapter;
import com.ixdador.platform.activity.user.plauthentication.adapter.PlrzProWordsAdapter;
import com.ixdador.platform.activity.user.plauthentication.entity.PlrzEntity;
import com.ixdador.platform.activity.user.plauthentication.entity.ProEntity;
import com.ixdador.platform.activity.user.plauthentication.entity.TsValue;
import com.ixdador.platform.activity.user.plauthentication.entity.UserInfoValue;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProOneFragment;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProThreeFragment;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProTwoFragment;
import com.ixdador.platform.activity.user.plauthentication.fragment.UserInfoFragment;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_plrz)
public class PlrzActivity extends BaseActivity {
    @ViewInject(R.id.recyclerview_num)
    RecyclerView recyclerview_num;
    @ViewInject(R.id.recyclerview_word)
    RecyclerView recyclerview_word;

    /**
     * Both adapters get the same proEntities and State, so they always show the same current step.
     */
    private PlrzProNumbersAdapter adapterNum;
    private PlrzProWordsAdapter adapterWord;
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    private PlrzEntity.ResultBean plrzentity;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the step events below are only delivered while
        // registered.
        EventBus.getDefault().register(this);
        txt_title.setText("申请认证");

        //获取用户信息
        Util.getInstance().getUserInfoListss();

        // Order matters: the list is filled before the adapters receive it, and initRcy creates
        // state and the adapters that setFr uses right away.
        getProList();
        initRcy();
        setFr(Pro);
    }

    /**
     * Current step number, starting at 1. It is initialised when the object is created, before
     * initView reads it.
     */
    private int Pro = 1;

    private void initRcy() {
        recyclerview_num.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerview_word.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        adapterNum = new PlrzProNumbersAdapter(this);
        adapterWord = new PlrzProWordsAdapter(this);
        recyclerview_num.setAdapter(adapterNum);
        recyclerview_word.setAdapter(adapterWord);

        state = new State();
        state.setPos(Pro);
        adapterNum.setLists(proEntities,state);
        adapterWord.setLists(proEntities,state);
    }

    private List<ProEntity> proEntities = new ArrayList<>();
    private State state;

    private void getProList() {
        // Each entry holds a kind (1 for the steps, 2 for the final entry), a label and a step
        // number.
        ProEntity ProOneEntity = new ProEntity(1, "服务培训", 1);
        proEntities.add(ProOneEntity);
        ProEntity ProTwoEntity = new ProEntity(1, "游戏认证", 2);
        proEntities.add(ProTwoEntity);
        ProEntity ProThreeEntity = new ProEntity(1, "用户信息", 3);
        proEntities.add(ProThreeEntity);
        if (Util.getHaveRealName()==null||!Util.getHaveRealName().equals("1")){
            ProEntity ProThreeEntity2 = new ProEntity(1, "实名认证", 4);
            proEntities.add(ProThreeEntity2);
        }
        // The final step's number follows the others. With the real-name step the list has 4
        // entries, so "等待验证" is step 5; without it, it is step 4.
        ProEntity EndEntity = new ProEntity(2, "等待验证", proEntities.size()+1);
        proEntities.add(EndEntity);
    }

    TsValue value;
    UserInfoValue infoValue;

    /**
     * Steps 1 to 4 each add a fragment on top of those already in frameLayout; they do not replace
     * them. Steps 3 and 4 get the values kept from the last "next3" and "next4" events, which are
     * null if none has arrived. At step 4, a user whose real-name flag is already "1" is sent to
     * PlrzEndActivity and this screen finishes. Other numbers add nothing.
     */
    public void setFr(int pos) {
        BaseFragment fr = null;
        if (pos == 1) {
            fr = new ProOneFragment();
        } else if (pos == 2) {
            fr = new ProTwoFragment();
        } else if (pos == 3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", value);
            fr = new UserInfoFragment();
            fr.setArguments(bundle);
        } else if (pos == 4) {
            if (Util.getHaveRealName()==null||!Util.getHaveRealName().equals("1")) {
                fr = new ProThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", value);
                bundle.putSerializable("infobean", infoValue);// 页添加数据
                fr.setArguments(bundle);
            } else {
                startActivity(new Intent(this, PlrzEndActivity.class));
                finish();
            }
        }

        if (fr != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, fr)
                    .commit();
        }

        // Runs even when no fragment was added, so the lists still move to pos.
        state.setPos(pos);
        Pro = pos;

        adapterNum.notifyDataSetChanged();
        adapterWord.notifyDataSetChanged();

    }

    @Subscriber(tag = "nextpro")
    private void nextpro(int pro) {
        setFr(pro);
    }

    @Subscriber(tag = "next3")
    private void next3(TsValue value) {
        this.value = value;
        setFr(3);
    }

    @Subscriber(tag = "next4")
    private void next4(UserInfoValue value) {
        this.infoValue = value;
        setFr(4);
    }

    @Event({R.id.ll_left})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
}
