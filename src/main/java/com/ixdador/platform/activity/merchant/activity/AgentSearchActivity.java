/*
 * Lets the user search agents by keyword and act on each hit. Typing is debounced through a
 * Handler: each edit clears pending messages and, if the text is non-empty, posts one message that
 * runs searchData with the trimmed text a second later. A successful response replaces both the
 * results field and the adapter contents. Each row has two actions. One blacklists the person
 * through AddBlack and GetDGHttp, which then removes matching rows from the results locally. The
 * other opens a bottom dialog listing the groups passed in the intent extra "data", minus the
 * row's current group, and moves the entry through focusUserGroupUpd, which then reruns the
 * search.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.merchant.adapter.AgentSearchAdapter;
import com.ixdador.platform.activity.merchant.adapter.MoveAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.bean.AgentSearchData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_agent_search)
public class AgentSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    private AgentSearchAdapter adapter;
    /**
     * Groups handed over by the launching screen; the move dialog works on a copy of it.
     */
    private List<AgentData.Result> list2;
    /**
     * Latest search hits, replaced on each successful search and pruned in place after a blacklist
     * response.
     */
    private List<AgentSearchData.Result> list = new ArrayList<>();
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list2 = (List<AgentData.Result>) getIntent().getSerializableExtra("data");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: dropping every queued message means only the last edit within a second
                // searches, e.g. typing "a" then "b" quickly cancels the search for "a" and leaves
                // one search for "ab".
                handler.removeCallbacksAndMessages(null);
                // Clearing the field cancels any pending search but leaves the previous results on
                // screen.
                if (s.toString().length() > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
        // This text view closes the screen instead of starting a search.
        tv_search.setOnClickListener(v->onBackPressed());
        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AgentSearchAdapter(this);
        recycleView.setAdapter(adapter);
        adapter.setClick(new MyClickListener<AgentSearchData.Result>() {
            @Override
            public void onClick(AgentSearchData.Result result, int position) {
                // The blacklist action keys on the focused user's ID, which GetDGHttp later
                // matches to remove rows.
                AddBlack(result.getFocusUserID());
            }
        });
        // The current group name is passed so the dialog can leave that group out of the choices.
        adapter.setMoveClick(new MyClickListener<AgentSearchData.Result>() {
            @Override
            public void onClick(AgentSearchData.Result result, int position) {
                //调整分组
                showMoveDialog(result.getFocusId(), result.getName());
            }
        });
    }

    private void showMoveDialog(int id, String currentName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agent5, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // These window settings make the dialog a full-width bottom sheet with a transparent
        // background and no decor padding.
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        MoveAdapter adapter = new MoveAdapter();
        recycleView.setAdapter(adapter);
        // A copy is filtered so list2 keeps every group for later dialogs; groups are matched by
        // name, so all groups sharing currentName are dropped.
        List<AgentData.Result> lists = new ArrayList<>();
        lists.addAll(list2);
        // Removing through the iterator avoids a ConcurrentModificationException while looping.
        Iterator iterator = lists.iterator();
        while (iterator.hasNext()) {
            AgentData.Result ss = (AgentData.Result) iterator.next();
            if (ss.getName().equals(currentName)) {
                iterator.remove();
            }
        }
        adapter.setLists(lists, null);
        view.findViewById(R.id.ll_cancel).setOnClickListener(v -> dialog.dismiss());
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AgentData.Result>() {
            @Override
            public void onItemClick(int position, AgentData.Result data) {
                // Moves focus record id into the chosen group; the dialog is passed along so the
                // response can close it.
                focusUserGroupUpd(id, data.getId(), dialog);
            }
        });
        dialog.show();
    }

    private void focusUserGroupUpd(int id,int newId,AlertDialog dialog ) {
        Http.focusUserGroupUpd(id,newId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务分组:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only ReturnCode 1 dismisses the dialog; with any other code it stays
                        // open, but the search still reruns and the server's Message is still
                        // shown.
                        if (json.getInt("ReturnCode") == 1) {
                            dialog.dismiss();
                        }
                        // Refreshes with whatever text is in the field now, so results reflect the
                        // move.
                        searchData(et_search.getText().toString().trim());
                        ToastUtils.showShort(json.getString("Message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed search so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Created on the main thread, so searches start there; the message contents are ignored and
     * the field's current text is read at run time.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String key = et_search.getText().toString().trim();
            searchData(key);
        }
    };

    private void searchData(String key) {
        Http.getTrainingManageSearchList(key, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务搜索数据" + result);
                if (!TextUtils.isEmpty(result)) {
                    AgentSearchData data = GsonTools.changeGsonToBean(result, AgentSearchData.class);
                    // Only ReturnCode 1 replaces the results; other codes, and errors, leave the
                    // previous list shown.
                    if (data.getReturnCode() == 1) {
                        list = data.getResult();
                        adapter.setLists(list,null);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 拉黑
     *
     * @param FocusUserID 对方ID
     */
    private void AddBlack(int FocusUserID) {
        // Parameters go as parallel data: key names in the array, values in the list by the same
        // position, with the ID sent as text.
        String[] key = {"MemberUserID"};
        List<String> list = new ArrayList<>();
        list.add(FocusUserID + "");
        GetDGHttp("AddBlack", key, list, FocusUserID);
    }

    public void GetDGHttp(String Action, String[] key, List<String> list, int FocusUserID) {
        // The request runs on the io scheduler and results come back on the main thread, so the
        // adapter can be updated in onNext.
        Observable.getInstance().GetHttpDG(Action, key, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("商务黑名单:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // getString throws JSONException if "Err" is absent, which skips
                                // the row removal below; otherwise rows are removed whatever the
                                // message says.
                                ToastUtils.showShort(json.getString("Err"));
                                // Qualified to reach the results field, because the method
                                // parameter named list shadows it.
                                Iterator iterator = AgentSearchActivity.this.list.iterator();
                                while (iterator.hasNext()) {
                                    AgentSearchData.Result s = (AgentSearchData.Result) iterator.next();
                                    if (s.getFocusUserID() == FocusUserID) {
                                        iterator.remove();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
