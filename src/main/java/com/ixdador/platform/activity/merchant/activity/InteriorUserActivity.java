/*
 * Lets the user pick internal users, grouped under expandable entries, and sends back the picked
 * focus ids to whoever is listening on the event bus. initView starts the load and wires back,
 * confirm and select-all. getData's success path replaces list with the server result, builds the
 * adapter, re-checks ids passed in through the "checkId" extra, and registers group expand, group
 * check and member check listeners. Every handler changes the check or unfold flags in the shared
 * list, rewrites the "已选N个" count, and redraws through notify2. Confirm walks the same list to
 * collect the checked focus ids.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.merchant.adapter.InteriorAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择内部用户
 */
@ContentView(value = R.layout.ac_interior_user)
public class InteriorUserActivity extends BaseActivity {

    @ViewInject(value = R.id.tv_back)
    TextView tv_back;
    @ViewInject(value = R.id.tv_choose)
    TextView tv_choose;
    @ViewInject(value = R.id.tv_ok)
    TextView tv_ok;
    @ViewInject(value = R.id.iv_check)
    ImageView iv_check;
    @ViewInject(value = R.id.ll_all)
    LinearLayout ll_all;


    @ViewInject(value = R.id.recycleView)
    RecyclerView recycleView;
    private InteriorAdapter agentAdapter;
    /**
     * Shared by all handlers and by the adapter; replaced wholesale by the server result in
     * getData, so handlers always read the field rather than a captured copy.
     */
    private List<AgentData.Result> list = new ArrayList<>();
    /**
     * Mirrors the select-all icon: true shows bounty_check, false shows bounty_empty. It is set by
     * ll_all, the group handler and the member handler.
     */
    private boolean isCheck;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request is asynchronous, so the list, adapter and listeners exist only once it
        // succeeds; the click handlers below are set before that.
        getData();

        tv_back.setOnClickListener(v -> {
            onBackPressed();
        });

        tv_ok.setOnClickListener(v -> {
            // Collects the focusId of every checked member across all groups into one
            // comma-separated string; if nothing is checked, an empty string is posted.
            String focusIds = "";
            if (list.size() > 0) {
                for (AgentData.Result result : list) {
                    if (result.getFocusUserList() != null && result.getFocusUserList().size() > 0) {
                        for (AgentData.Result.FocusUserList list : result.getFocusUserList()) {
                            if (list.isCheck()) {
                                focusIds = addFocusId(focusIds, list.getFocusId() + "");
                            }
                        }
                    }
                }
            }
            // The result is posted under the tag "merchant_chooseint_result" before the screen
            // closes.
            EventBus.getDefault().post(focusIds, "merchant_chooseint_result");
            finish();
        });

        // Toggles select-all from the current isCheck value, switching the icon and all member and
        // group flags together.
        ll_all.setOnClickListener(v -> {
            if (agentAdapter == null) {
                return;
            }
            if (!isCheck) {
                iv_check.setImageResource(R.mipmap.bounty_check);
                isCheck = true;
                checkAll();
            } else {
                unCheckAll();
                iv_check.setImageResource(R.mipmap.bounty_empty);
                isCheck = false;
            }


        });

    }

    /**
     * Joins ids without a leading comma: "" and "7" give "7", then "7" and "9" give "7,9".
     */
    private String addFocusId(String focusIds, String id) {
        return "".equals(focusIds) ? id : focusIds + "," + id;
    }


    /**
     * Reports whether any group is currently expanded, stopping at the first one found.
     */
    private boolean isUnfold() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isUnfold()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every member and every group checked and counts members only; two groups with 3 and 2
     * members show "已选5个".
     */
    private void checkAll() {
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getFocusUserList().size(); j++) {
                list.get(i).getFocusUserList().get(j).setCheck(true);
                num++;
            }
            list.get(i).setCheck(true);
        }
        tv_choose.setText("已选" + num + "个");
        notify2();
    }


    /**
     * Pre-checks members whose focusId appears in id, a single id or a comma-separated list such
     * as "3,5". It only sets flags to true, leaves group flags and the select-all icon untouched,
     * and counts only the matches.
     */
    private void check(String id) {

        List<String> myIds = new ArrayList<>();
        if (id.contains(",")) {
            //有多个
            myIds = Arrays.asList(id.split(","));
        } else {
            //有一个
            myIds = Arrays.asList(id);
        }

        int num = 0;
        for (int i = 0; i < this.list.size(); i++) {

            for (int j = 0; j < this.list.get(i).getFocusUserList().size(); j++) {

                // The focusId is turned into a string so it can be compared with the split
                // entries; "3" matches focusId 3.
                if (myIds.contains("" + list.get(i).getFocusUserList().get(j).getFocusId())) {
                    this.list.get(i).getFocusUserList().get(j).setCheck(true);
                    num++;
                }

            }


        }

        tv_choose.setText("已选" + num + "个");
        notify2();

    }

    /**
     * Clears every member and group flag, so the count is reset to zero directly instead of being
     * recounted.
     */
    private void unCheckAll() {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getFocusUserList().size(); j++) {
                list.get(i).getFocusUserList().get(j).setCheck(false);
            }
            list.get(i).setCheck(false);
        }
        tv_choose.setText("已选0个");
        notify2();
    }

    private void getData() {
        String keyword = "";
        // The keyword is always empty here, so the full list is requested.
        Http.getTrainingManageList(keyword, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("商务发单列表数据:" + s);
                if (!TextUtils.isEmpty(s)) {
                    AgentData agentData = GsonTools.changeGsonToBean(s, AgentData.class);
                    if (agentData.getReturnCode() == 1) {
                        // The server result replaces the field, so later handlers and the adapter
                        // work on this object.
                        list = agentData.getResult();

                        recycleView.setLayoutManager(new LinearLayoutManager(InteriorUserActivity.this, LinearLayoutManager.VERTICAL, false));
                        agentAdapter = new InteriorAdapter(InteriorUserActivity.this, recycleView);
                        recycleView.setAdapter(agentAdapter);
                        agentAdapter.setLists(list, null);

                        //回显已经选中的id
                        String checkId = getIntent().getStringExtra("checkId");
                        // Restores the selection the caller passed in, so reopening the screen
                        // shows earlier picks as checked.
                        check(checkId);

                        // Expand or collapse: flips the unfold flag of the group whose id matches
                        // the clicked group, then redraws.
                        agentAdapter.setClick(new MyClickListener<AgentData.Result>() {
                            @Override
                            public void onClick(AgentData.Result result, int pos) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == result.getId()) {
                                        if (list.get(i).isUnfold()) {
                                            list.get(i).setUnfold(false);
                                        } else {
                                            list.get(i).setUnfold(true);
                                        }
                                    }
                                }

                                notify2();
                            }
                        });

                        // Group check: flips the group's flag and forces all of its members to the
                        // same state, then recounts every member in every group to set the
                        // select-all icon and count. With groups of 3 and 3, checking one group
                        // gives 3 checked, isAllCheck false and an empty icon.
                        agentAdapter.setClick2(new MyClickListener<AgentData.Result>() {
                            @Override
                            public void onClick(AgentData.Result result, int pos) {

                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == result.getId()) {
                                        if (list.get(i).isCheck()) {
                                            list.get(i).setCheck(false);
                                            for (int j = 0; j < list.get(i).getFocusUserList().size(); j++) {
                                                list.get(i).getFocusUserList().get(j).setCheck(false);
                                            }
                                        } else {
                                            list.get(i).setCheck(true);
                                            for (int j = 0; j < list.get(i).getFocusUserList().size(); j++) {
                                                list.get(i).getFocusUserList().get(j).setCheck(true);
                                            }

                                        }
                                    }
                                }

                                // Stays true when no member is unchecked, including when there are
                                // no members at all.
                                boolean isAllCheck = true;
                                int checkNum = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).getFocusUserList().size(); j++) {
                                        if (!list.get(i).getFocusUserList().get(j).isCheck()) {
                                            isAllCheck = false;
                                        } else {
                                            checkNum++;
                                        }
                                    }
                                }
                                if (isAllCheck) {
                                    iv_check.setImageResource(R.mipmap.bounty_check);
                                    isCheck = true;
                                } else {
                                    iv_check.setImageResource(R.mipmap.bounty_empty);
                                    isCheck = false;
                                }
                                tv_choose.setText("已选" + checkNum + "个");
                                notify2();
                            }
                        });

                        // Member check: first counts checked members (num) and total members (all)
                        // before any change, then toggles the match and adjusts num by one per
                        // toggle.
                        agentAdapter.setOnItemClickListener(new InteriorAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(AgentData.Result.FocusUserList list, int pos) {

                                int num = 0;
                                int all = 0;
                                for (int i = 0; i < InteriorUserActivity.this.list.size(); i++) {
                                    for (int j = 0; j < InteriorUserActivity.this.list.get(i).getFocusUserList().size(); j++) {
                                        if (InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).isCheck()) {
                                            num++;
                                        }
                                        all++;
                                    }
                                }

                                for (int i = 0; i < InteriorUserActivity.this.list.size(); i++) {
                                    for (int j = 0; j < InteriorUserActivity.this.list.get(i).getFocusUserList().size(); j++) {
                                        // Matching is by nickname across all groups, so every
                                        // member with that nickname is toggled and each one
                                        // changes num. For example, num=2 and all=5 with one
                                        // unchecked match gives num=3.
                                        if (InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).getNickname().equals(list.getNickname())) {

                                            if (InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).isCheck()) {
                                                InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).setCheck(false);
                                                num--;
                                            } else {
                                                num++;
                                                InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).setCheck(true);
                                            }

                                        }
                                    }
                                }

                                // For each group, result becomes false if any of its members is
                                // unchecked; the flag is written to that group.
                                for (int i = 0; i < InteriorUserActivity.this.list.size(); i++) {

                                    boolean result = true;
                                    for (int j = 0; j < InteriorUserActivity.this.list.get(i).getFocusUserList().size(); j++) {
                                        if (!InteriorUserActivity.this.list.get(i).getFocusUserList().get(j).isCheck()) {
                                            result = false;
                                            break;
                                        }
                                    }
                                    InteriorUserActivity.this.list.get(i).setCheck(result);

                                }


                                // The select-all icon is lit only when every member is checked,
                                // for example num=5 and all=5.
                                if (num == all) {
                                    iv_check.setImageResource(R.mipmap.bounty_check);
                                    isCheck = true;
                                } else {
                                    iv_check.setImageResource(R.mipmap.bounty_empty);
                                    isCheck = false;
                                }
                                tv_choose.setText("已选" + num + "个");
                                notify2();
                            }
                        });

                    } else {
                        // A non-1 return code shows the server's message and builds no list or
                        // adapter.
                        ToastUtils.showShort(agentData.getMessage());
                    }

                }

            }

            // Failures, cancellations and completion are ignored, leaving an empty list and no
            // adapter.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * agentAdapter is assigned only in getData's success path, so this must run only after data
     * has loaded.
     */
    private void notify2() {
        agentAdapter.notifyDataSetChanged();
    }

}
