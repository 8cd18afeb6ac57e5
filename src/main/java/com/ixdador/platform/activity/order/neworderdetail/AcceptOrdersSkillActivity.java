/*
 * Shows the order-taking skills for one game, grouped by order status: a horizontal row of status
 * tabs and a vertical list of the selected tab's skill items. initView reads status, gameid and
 * CancelStatus from the intent, wires both lists, and then calls AcceptSkill, whose response picks
 * the tab that matches the order's status. The chosen tab index is kept both in cruindex and in
 * the State object askill that the tab adapter reads. Tapping a tab updates both before the item
 * list is reloaded from autoList.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.officialgroup.OfficialGroupActivity;
import com.ixdador.platform.activity.order.entity.AcOrdersSkillModel;
import com.ixdador.platform.activity.order.neworderdetail.adapter.AcceptOrderSkillAdapter;
import com.ixdador.platform.activity.order.neworderdetail.adapter.AcceptOrderSkillStateAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_accept_order_skill)
public class AcceptOrdersSkillActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.recyclerView_order_game)
    RecyclerView recyclerView_order_game;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.jd_jq_ic2)
    ImageView jd_jq_ic2;
    /**
     * Order status from the intent, compared as a string against each group's MultiStatus.
     */
    private String status;
    /**
     * Only read when status is "16", to choose among groups that share that status.
     */
    private String CancelStatus;
    private int gameid = 0;
    private List<AcOrdersSkillModel> autoList;
    private AcceptOrderSkillAdapter acceptOrderSkillAdapter;
    private AcceptOrderSkillStateAdapter acceptOrderSkillStateAdapter;
    private State askill;
    /**
     * Index into autoList of the group whose items fill recyclerView; it starts at 0.
     */
    private int cruindex = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        status = getIntent().getStringExtra("status");
        gameid = getIntent().getIntExtra("gameid", 0);
        CancelStatus = getIntent().getStringExtra("CancelStatus");
        iv_back.setOnClickListener(v -> onBackPressed());
        recyclerView_order_game.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        acceptOrderSkillStateAdapter = new AcceptOrderSkillStateAdapter(this);
        recyclerView_order_game.setAdapter(acceptOrderSkillStateAdapter);
        recyclerView_order_game.setHasFixedSize(true);
        askill = new State();
        askill.setPos(0);
        // Tab clicks read autoList, which is only set once a successful response has arrived.
        acceptOrderSkillStateAdapter.setImageClickClick((model, pos) -> {
            cruindex = pos;
            askill.setPos(pos);
            acceptOrderSkillStateAdapter.notifyDataSetChanged();
            acceptOrderSkillAdapter.setLists(autoList.get(cruindex).getChildItem(),null);
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        acceptOrderSkillAdapter = new AcceptOrderSkillAdapter(this);
        recyclerView.setAdapter(acceptOrderSkillAdapter);

        // Called after both adapters are created, because the response handler fills both of them.
        AcceptSkill();

        jd_jq_ic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the official group screen with this game preselected through the
                // checkGameID extra.
                startActivity(new Intent(AcceptOrdersSkillActivity.this, OfficialGroupActivity.class).putExtra("checkGameID", gameid));
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void AcceptSkill() {
        // Seven keys, with their values added below in the same order; Channel comes from the
        // UMENG_CHANNEL manifest meta-data.
        String[] datas = new String[]{"UserID", "GameID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add(Util.getUserId() + "");
        lists.add(gameid + "");
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL")); //渠道标识
        lists.add(Util.getUserToken() + ""); //登录token
        lists.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("revision/AcceptSkill", datas, lists)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // The loading indicator is dismissed before any checks, so it also closes
                        // when the reply is empty.
                        Util.dismissLoading();
                        if (json == null || TextUtils.isEmpty(json)) return;
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("ReturnCode") == 1) {
                                // Result is parsed into groups only when ReturnCode is 1;
                                // otherwise autoList keeps its earlier value.
                                autoList = GsonTools.fromJsonArray(object.getString("Result"), AcOrdersSkillModel.class);
                            }
                            // Picks the first group whose MultiStatus, read as text, equals
                            // status; for example, status "3" matches a group with MultiStatus 3.
                            // If no group matches, cruindex keeps its current value.
                            for (int i = 0; i < autoList.size(); i++){
                                if (Objects.equals(status, "" + autoList.get(i).getMultiStatus())){
                                    if (!Objects.equals("16", status)){
                                        cruindex = i;
                                        break;
                                    } else {
                                        // For status "16", a matching group is skipped unless its
                                        // MultiCancelStatus contains CancelStatus, so with
                                        // CancelStatus "2" the first status-16 group that lists
                                        // "2" is chosen.
                                        if (!autoList.get(i).getMultiCancelStatus().contains(CancelStatus))continue;
                                        cruindex = i;
                                        break;
                                    }
                                }
                            }
                            // The index is written to askill before setLists, so the tab row shows
                            // the right highlight when it is first drawn.
                            askill.setPos(cruindex);
                            acceptOrderSkillStateAdapter.setLists(autoList, askill);
                            acceptOrderSkillAdapter.setLists(autoList.get(cruindex).getChildItem(),null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                        // Network failures also show a short error toast.
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
