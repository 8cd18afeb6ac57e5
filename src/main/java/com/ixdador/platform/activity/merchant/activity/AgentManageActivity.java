/*
 * Shows the user's groups from the server in a RecyclerView and lets the user expand a group, move
 * or blacklist a member, and rename, add, pin or delete groups through bottom sheets and centred
 * dialogs. getData runs once from initView; it builds the adapter and wires its four click
 * callbacks. Every later edit calls a server endpoint, and on success getTrainingManageList
 * reloads the groups into the same list field while keeping each group's expanded state.
 * agentData2 holds the group picked with the more button, and the more, rename and delete dialogs
 * read it, so it has to be set before any of them opens.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.merchant.adapter.AgentAdapter;
import com.ixdador.platform.activity.merchant.adapter.MoveAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_agent_mange)
public class AgentManageActivity extends BaseActivity {
    /**
     * Groups from the most recent successful fetch. getData assigns it once; later refreshes clear
     * and refill this same object instead of reassigning it, and local edits such as blacklisting
     * remove entries from it directly.
     */
    private List<AgentData.Result> list = new ArrayList<>();
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    /**
     * Created only inside getData's success branch, so it stays null until a response with
     * ReturnCode 1 has arrived.
     */
    private AgentAdapter agentAdapter;
    /**
     * Group whose more button was tapped last; the more-sheet actions, the rename/add dialog and
     * deleteGroup all read it.
     */
    private AgentData.Result agentData2;
    /**
     * Name of the group whose isDefault is 1 (the last such group if several match). It is shown
     * in the delete warning as the group that members move to.
     */
    private String defStr;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fetch is started before the buttons are wired; the search button works even before
        // it returns, but it then passes an empty list.
        getData();
        iv_back.setOnClickListener(v -> {
            onBackPressed();
        });
        iv_search.setOnClickListener(v -> {
            // The search screen receives the list as it stands at the moment of the click, so any
            // groups loaded by a later refresh are not included.
            startActivity(new Intent(this, AgentSearchActivity.class).putExtra("data", (Serializable) list));
        });
    }

    private void getData() {
        Http.getTrainingManageList("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务发单列表数据:" + result);
                if (!TextUtils.isEmpty(result)) {
                    // Only a non-empty body is parsed; an empty body leaves the screen without an
                    // adapter.
                    AgentData agentData = GsonTools.changeGsonToBean(result, AgentData.class);
                    if (agentData.getReturnCode() == 1) {
                        list = agentData.getResult();
                        // The layout manager and adapter are attached here rather than in
                        // initView, so the RecyclerView shows nothing until this first response
                        // succeeds.
                        recycleView.setLayoutManager(new LinearLayoutManager(AgentManageActivity.this, LinearLayoutManager.VERTICAL, false));
                        agentAdapter = new AgentAdapter(AgentManageActivity.this);
                        recycleView.setAdapter(agentAdapter);
                        agentAdapter.setLists(list, null);
                        // Scans every group and records the default group's name for the delete
                        // warning.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsDefault() == 1) {
                                defStr = list.get(i).getName();
                            }
                        }
                        agentAdapter.setClick(new MyClickListener<AgentData.Result>() {
                            @Override
                            public void onClick(AgentData.Result result, int position) {
                                // Flips the unfold flag on each group whose id matches the tapped
                                // one and then redraws the whole list. For example, group 7 with
                                // unfold true becomes false and collapses.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == result.getId()) {
                                        if (list.get(i).isUnfold()) {
                                            list.get(i).setUnfold(false);
                                        } else {
                                            list.get(i).setUnfold(true);
                                        }
                                    }
                                }
                                agentAdapter.notifyDataSetChanged();
                            }
                        });
                        agentAdapter.setMoreClick(new MyClickListener<AgentData.Result>() {
                            @Override
                            public void onClick(AgentData.Result result, int position) {
                                // The group is stored in the field before the sheet opens, because
                                // the sheet's handlers read agentData2 rather than taking a
                                // parameter.
                                agentData2 = result;
                                showMoreDialog();
                            }
                        });
                        agentAdapter.setBlackClick(new MyClickListener<AgentData.Result.FocusUserList>() {
                            @Override
                            public void onClick(AgentData.Result.FocusUserList result, int position) {
                                // Blacklisting is keyed by the member's user id; the same id is
                                // used afterwards to prune the member from every group locally.
                                AddBlack(result.getFocusUserID());
                            }
                        });
                        agentAdapter.setMoveClick(new MyClickListener<AgentData.Result.FocusUserList>() {
                            @Override
                            public void onClick(AgentData.Result.FocusUserList result, int position) {
                                // The member's getFocusId value becomes the source id sent with
                                // the move request, and its getName value is what showMoveDialog
                                // uses to filter the target rows.
                                showMoveDialog(result.getFocusId(), result.getName());
                            }
                        });
                    } else {
                        ToastUtils.showShort(agentData.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Bottom sheet listing every group except those whose name equals groupName; tapping a row
     * requests a move from GroupId to that row's group id.
     */
    private void showMoveDialog(int GroupId, String groupName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agent5, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 解决无法充满屏问题
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除边距
        // The layout is set after create() so the sheet spans the full screen width and wraps its
        // height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MoveAdapter moveAdapter = new MoveAdapter();
        recyclerView.setAdapter(moveAdapter);
        // Filters a copy so that removing rows for the sheet leaves the shared list untouched.
        List<AgentData.Result> list2 = new ArrayList<>();
        list2.addAll(list);
        Iterator<AgentData.Result> iterator = list2.iterator();
        while (iterator.hasNext()) {
            // equals is called on each group's name, so every name must be non-null here; all
            // groups with exactly that name are dropped, including duplicates.
            if (iterator.next().getName().equals(groupName)) {
                iterator.remove();
            }
        }
        moveAdapter.setLists(list2, null);
        view.findViewById(R.id.ll_cancel).setOnClickListener(v -> dialog.dismiss());
        moveAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AgentData.Result>() {
            @Override
            public void onItemClick(int position, AgentData.Result data) {
                // The sheet is passed along so the request handler can close it only when the
                // server reports success.
                focusUserGroupUpd(GroupId, data.getId(), dialog);
            }
        });
        dialog.show();
    }

    /**
     * Sends the move request. On ReturnCode 1 the sheet closes; in every parsed case the list is
     * refreshed and the server's Message is shown.
     */
    private void focusUserGroupUpd(int sourceGroupId, int TargetGroupId, AlertDialog dialog) {
        Http.focusUserGroupUpd(sourceGroupId, TargetGroupId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务分组:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            dialog.dismiss();
                        }
                        // The refresh runs whatever the ReturnCode, so the list reflects the
                        // server's state even after a failed move.
                        getTrainingManageList(1);
                        ToastUtils.showShort(object.getString("Message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Wraps the single member id as a string under the parameter name "MemberUserID" and calls the
     * generic request with the method name "AddBlack".
     */
    private void AddBlack(int FocusUserID) {
        String[] s = {"MemberUserID"};
        List list1 = new ArrayList();
        list1.add(FocusUserID + "");
        GetDGHttp("AddBlack", s, list1, FocusUserID);
    }

    /**
     * Generic request: methow names the server method, and s and list are matching parameter names
     * and values. The request runs on the io scheduler and delivers its result on the main thread
     * so that views can be updated; FocusUserID is used only to prune local data.
     */
    public void GetDGHttp(String methow, String[] s, List<String> list, int FocusUserID) {
        Observable.getInstance().GetHttpDG(methow, s, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("商务黑名单:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                // Whatever "Err" holds is shown, and the member is then removed
                                // locally; a body without "Err" throws before the removal.
                                ToastUtils.showShort(obj.getString("Err"));
                                for (AgentData.Result data : AgentManageActivity.this.list) {
                                    // The member is removed from every group, because the same
                                    // user id can appear under several groups. iterator.remove is
                                    // used because removing inside a for-each would throw
                                    // ConcurrentModificationException. Each group's member list
                                    // must be non-null.
                                    Iterator<AgentData.Result.FocusUserList> iterator = data.getFocusUserList().iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().getFocusUserID() == FocusUserID) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // Only a local redraw happens here; no refresh is fetched from the
                                // server after blacklisting.
                                agentAdapter.notifyDataSetChanged();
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

    /**
     * Action sheet for agentData2: rename opens the name dialog with state 1, add opens it with 0,
     * pin re-saves the group with sort 0, and delete asks for confirmation.
     */
    private void showMoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agent, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 解决无法充满屏问题
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除边距
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.ll_rename).setOnClickListener(v -> {
            dialog.dismiss();
            showRenameDialog(1);
        });
        view.findViewById(R.id.ll_add).setOnClickListener(v -> {
            dialog.dismiss();
            showRenameDialog(0);
        });
        view.findViewById(R.id.ll_top).setOnClickListener(v -> {
            // The sheet is handed to focusUserGroupEdit, which dismisses it only on success;
            // otherwise it stays open.
            focusUserGroupEdit(agentData2.getId(), agentData2.getName(), 0, dialog);
        });
        view.findViewById(R.id.ll_delete).setOnClickListener(v -> {
            dialog.dismiss();
            // The sheet is already dismissed, so for the default group only the toast appears and
            // no request is sent.
            if (agentData2.getIsDefault() == 1) {
                ToastUtils.showShort("默认分组不能删除");
            } else {
                showDeleteDialog();
            }
        });
        view.findViewById(R.id.ll_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Centred confirmation dialog at 80% of screen width; its text changes when the group still
     * has members.
     */
    public void showDeleteDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_agent_delete, null);
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setView(inflate);
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is changed after show() so it applies to the window the dialog has already
        // laid out.
        mAlertDialog.show();
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        if (agentData2.getFocusUserList().size() == 0) {
            tv_content.setText("确定删除分组吗？");
        } else {
            // If no default group was found, defStr is null and Java string concatenation prints
            // "null" here.
            tv_content.setText("确定删除分组吗？该分组下还有成员存在，删除后成员将会移动到" + defStr);
        }
        int m = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams attributes = mAlertDialog.getWindow().getAttributes();
        // Example: on a 1080-pixel-wide screen the dialog becomes 864 pixels wide.
        attributes.width = (int) (m * 0.8);
        mAlertDialog.getWindow().setAttributes(attributes); // 添加 widthLayoutParams 属性
        inflate.findViewById(R.id.rl_cancel).setOnClickListener(v -> {
            mAlertDialog.dismiss();
        });
        inflate.findViewById(R.id.rl_delete).setOnClickListener(v -> {
            mAlertDialog.dismiss();
            // The dialog closes before the request, so a failed delete leaves only the server's
            // Message toast.
            deleteGroup();
        });
    }

    /**
     * Deletes the group held in agentData2. On success the list is refreshed; otherwise the
     * server's Message is shown.
     */
    private void deleteGroup() {
        Http.focusUserGroupDel(agentData2.getId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务发单:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            getTrainingManageList(2);
                        } else {
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * state 0 adds a group and state 1 renames agentData2. Only adding changes the title; renaming
     * keeps the title from the layout.
     */
    public void showRenameDialog(int state) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_agent2, null);
        EditText et_name = (EditText) inflate.findViewById(R.id.et_name);
        TextView tv_txt = (TextView) inflate.findViewById(R.id.tv_txt);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        if (state == 0) {
            tv_title.setText("添加分组");
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setView(inflate);
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mAlertDialog.show();
        int m = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams attributes = mAlertDialog.getWindow().getAttributes();
        attributes.width = (int) (m * 0.8);
        mAlertDialog.getWindow().setAttributes(attributes); // 添加 widthLayoutParams 属性
        inflate.findViewById(R.id.rl_cancel).setOnClickListener(v -> {
            mAlertDialog.dismiss();
        });
        inflate.findViewById(R.id.rl_ok).setOnClickListener(v -> {
            // An empty field is rejected before any request is made.
            if (et_name.getText().toString().trim().equals("")) {
                ToastUtils.showShort("分组名不能为空");
            } else {
                // Id 0 marks an add. A rename sends the group's id, except that an id of 0 is sent
                // as -1 so it is not confused with an add. Example: group 12 sends 12, and group 0
                // sends -1.
                int Id = 0;
                if (state == 1) {
                    Id = agentData2.getId() == 0 ? -1 : agentData2.getId();
                }
                // The sort value is taken from agentData2 even when adding, which works because
                // both actions are reached from the more sheet after agentData2 has been set.
                focusUserGroupEdit(Id, et_name.getText().toString().trim(), agentData2.getSort(), mAlertDialog);
            }
        });
        et_name.setOnClickListener(v -> {
            // The field becomes focusable only when tapped, and then the keyboard is requested for
            // it.
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
            inputManager.showSoftInput(et_name, 1);
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit; typing "abc" shows "3/10".
                tv_txt.setText(s.length() + "/10");
            }
        });
    }

    /**
     * Shared by add, rename and pin. On ReturnCode 1 it closes the given dialog and refreshes; the
     * server's Message is always shown once the body parses.
     */
    private void focusUserGroupEdit(int Id, String name, int sort, AlertDialog mAlertDialog) {
        Http.focusUserGroupEdit(Id, name, sort, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("商务发单:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            mAlertDialog.dismiss();
                            getTrainingManageList(3);
                        }
                        ToastUtils.showShort(object.getString("Message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reloads the groups and copies each old group's unfold flag onto the new group with the same
     * id. Example: if group 5 was expanded, the new group 5 is expanded too, while a new group 9
     * keeps its parsed value.
     */
    private void getTrainingManageList(int code) {
        Http.getTrainingManageList("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("商务发单列表数据2:" + result);
                    AgentData agentData = GsonTools.changeGsonToBean(result, AgentData.class);
                    if (agentData.getReturnCode() == 1) {
                        List<AgentData.Result> mList = agentData.getResult();
                        for (int i = 0; i < mList.size(); i++) {
                            // Nested scan over new and old groups, matching by id.
                            for (int i2 = 0; i2 < list.size(); i2++) {
                                if (mList.get(i).getId() == list.get(i2).getId()) {
                                    mList.get(i).setUnfold(list.get(i2).isUnfold());
                                }
                            }
                        }
                        // The contents are replaced in place so that the list object read by the
                        // search button and the click handlers stays the same instance.
                        list.clear();
                        list.addAll(mList);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsDefault() == 1) {
                                // defStr is not cleared first, so if the new data has no default
                                // group the previous name is kept.
                                defStr = list.get(i).getName();
                            }
                        }
                        // Every caller is reached through an adapter click, so agentAdapter has
                        // already been created when this runs.
                        agentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
