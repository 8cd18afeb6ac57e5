/*
 * Searches the current user's followed users by keyword and keeps a search history in shared
 * preferences under "FollowSearch". The history is one string joined with "&dlt&" and is shown
 * newest first as tappable tags in linewraplayout. Both the search button and the keyboard action
 * add a new term to the history and call FocusSearchList, which sends the request through
 * PostHttps. One match opens AcceptanceCodeListAc directly; several matches replace the history
 * view with a result list. Row buttons go through UserOperation and GetHttp, and followClickBean
 * carries the clicked row from the click, through the dialog, to the response.
 */
package com.ixdador.platform.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.follow.adapter.NewFollowAdapter;
import com.ixdador.platform.activity.user.follow.entity.MyFocusListEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.LineWrapLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的关注搜索功能
 */
@ContentView(R.layout.activity_search)
public class FollowSearchActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.rl_histroy)
    RelativeLayout rl_histroy;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private int PageIndex = 1;
    /**
     * PageIndex is never changed here, so only the first 100 matches are requested.
     */
    private int PageSize = 100;
    /**
     * Preference key for the history, the same literal read in setLinewraplayoutDatas.
     */
    private String searchType = "FollowSearch";
    private List<MyFocusListEntity.ResultDTO> list = new ArrayList<>();
    private NewFollowAdapter adapter;
    /**
     * Set on every row click and read later by the cancel dialog and by GetHttp's callback. The
     * callback finds the row's index through this bean.
     */
    private MyFocusListEntity.ResultDTO followClickBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_histroy.setVisibility(View.VISIBLE);
        linewraplayout.setVisibility(View.VISIBLE);
        setLinewraplayoutDatas();
        Util.getInstance().showKeyBoard(this, et_search);
        recycleview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new NewFollowAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setOnclick(new MyClickListener<MyFocusListEntity.ResultDTO>() {
            @Override
            public void onClick(MyFocusListEntity.ResultDTO bean, int position) {
                followClickBean = bean;
                // The position argument carries codes: 111 is the follow button, 222 the more
                // button, and any other value is a tap on the row.
                if (position == 111) {
                    // An already followed user (isTakeOff true) gets a confirmation before
                    // operation 3. Otherwise operation 2 follows at once.
                    if (bean.isTakeOff()) {
                        showCancelDialog();
                    } else {
                        UserOperation(2, followClickBean.getFocususerid());
                    }
                } else if (position == 222) {
                    showMoreDialog();
                } else {
                    startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", bean.getFocususerid()));
                }
            }
        });
        // The adapter starts with the empty list; results replace it in PostHttps.
        adapter.setLists(list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(mEditorActionListener);
    }

    private void setLinewraplayoutDatas() {
        String SearchContext = SPHelper.getDefaultString(this, "FollowSearch", "");
        if (!TextUtils.isEmpty(SearchContext)) {
            // Example: the stored value "&dlt&a&dlt&b" splits to "", "a", "b" and reverses to "b",
            // "a", "". Empty entries are skipped, so the tags read b then a, newest first.
            String[] strings = SearchContext.split("&dlt&");
            testReverseSelf(strings);
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    addSearchHistory(str);
                }
            }
        }
    }

    private void showCancelDialog() {
        new MyDialogHint<>().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object Entity) {
                        // Only confirming sends operation 3, which cancels the follow; cancelling
                        // the dialog does nothing.
                        UserOperation(3, followClickBean.getFocususerid());
                    }

                    @Override
                    public void dialogCancel(int type, Object Entity) {

                    }
                }).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    private void showMoreDialog() {
        MoreClickPop moreClickPop = new MoreClickPop().bulid(followClickBean, Arrays.asList("找Ta代练"));
        moreClickPop.setPopClickListener(new MyClickListener() {
            @Override
            public void onClick(Object Entity, int type) {
                // Only a non-zero type from the pop-up shows the toast.
                if (type != 0) {
                    ToastUtils.showShort("加入组排");
                }
            }
        });
        moreClickPop.show(getAppFragmentManager(), "mordeclick");
    }

    @Event({R.id.ll_left, R.id.ll_search_clear, R.id.tv_right, R.id.ll_delete})
    private void SearchOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_search_clear:
                // Removes the stored history and its tags; any results on screen stay.
                SPHelper.getDefaultSP(this).edit().remove(searchType).apply();
                linewraplayout.removeAllViews();
                break;
            case R.id.tv_right:
                // The button's text decides the action; nothing happens unless it reads "搜索".
                String cancleandsearch = tv_right.getText().toString();
                String search = et_search.getText().toString().trim();
                if (cancleandsearch.equals("搜索")) {
                    StringBuilder sb = new StringBuilder();
                    String SearchContext = SPHelper.getDefaultString(this, searchType, "");
                    String[] strings = SearchContext.split("&dlt&");
                    // Exact-match check, so a repeated term keeps its old place and is not added
                    // again.
                    if (!histroyRepeat(strings, search)) {
                        // When no history is stored yet, the leading separator creates an empty
                        // first entry, which the display skips.
                        String result = sb.append(SearchContext).append("&dlt&").append(search).toString();
                        SPHelper.putDefaultString(this, searchType, result);
                        // Tags are rebuilt from the updated preference so the new term appears
                        // first.
                        linewraplayout.removeAllViews();
                        setLinewraplayoutDatas();
                    }
                    // The search runs whether or not the term was new to the history.
                    FocusSearchList(search);
                }
                break;
            case R.id.ll_delete:
                et_search.setText("");
                // Hides the results and shows the history again when the query is cleared.
                recycleview.setVisibility(View.GONE);
                rl_histroy.setVisibility(View.VISIBLE);
                linewraplayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Reverses the array in place by swapping from both ends toward the middle. For length 3 it
     * swaps indexes 0 and 2 and stops, leaving index 1.
     */
    public void testReverseSelf(String[] strs) {
        int len = strs.length;
        for (int from = 0, to = len - 1; from < to; from++, to--) {
            String temp = strs[to];
            strs[to] = strs[from];
            strs[from] = temp;
        }
    }

    /**
     * Case-sensitive equals on each element; the arrays come from split, so no element is null.
     */
    public static boolean histroyRepeat(String[] history, String histroy) {
        for (String s : history) {
            if (s.equals(histroy)) {
                return true;
            }
        }
        return false;
    }

    private void addSearchHistory(final String search) {
        TextView view = (TextView) View.inflate(this, R.layout.item_search, null);
        view.setText(search);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a tag searches again without changing the history.
                FocusSearchList(search);
            }
        });
        this.linewraplayout.addView(view);
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView tv, int i, KeyEvent keyEvent) {
            String search = et_search.getText().toString().trim();
            StringBuilder sb = new StringBuilder();
            String SearchContext = SPHelper.getDefaultString(FollowSearchActivity.this, searchType, "");
            String[] strings = SearchContext.split("&dlt&");
            // Same history update as the search button, but the tags are not rebuilt here, so the
            // new term shows on the next rebuild.
            if (!histroyRepeat(strings, search)) {
                String result = sb.append(SearchContext).append("&dlt&").append(search).toString();
                SPHelper.putDefaultString(FollowSearchActivity.this, searchType, result);
            }
            FocusSearchList(search);
            // Returning false leaves the editor action to the default handling.
            return false;
        }

    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String SearchText = et_search.getText().toString().trim();
        int length = SearchText.length();
        // The clear button shows only when the trimmed text is non-empty, so whitespace alone
        // hides it.
        if (length > 0) {
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_delete.setVisibility(View.GONE);
        }
    }


    public void PostHttps(String serverMethod, String[] args, List<String> vals) {
        Observable.getInstance().PostJsonHttp(serverMethod, args, vals)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is tracked in compositeDisposable, not bound with
                        // bindUntilEvent as the other requests are.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Dismissed before the content is checked, so every response closes the
                        // loading dialog.
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                MyFocusListEntity basicsBean = GsonTools.changeGsonToBean(s, MyFocusListEntity.class);
                                if (basicsBean.getReturnCode() == 1 && basicsBean.getResult() != null && basicsBean.getResult().size() > 0) {
                                    // A single match opens that user's page directly and leaves
                                    // the history view as it is.
                                    if (basicsBean.getResult().size() == 1) {
                                        startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", basicsBean.getResult().get(0).getFocususerid()));
                                    } else {
                                        rl_histroy.setVisibility(View.GONE);
                                        linewraplayout.setVisibility(View.GONE);
                                        recycleview.setVisibility(View.VISIBLE);
                                        list = basicsBean.getResult();
                                        adapter.setLists(list, null);
                                    }
                                } else {
                                    ToastUtils.showShort("无搜索结果");
                                }
                            } catch (Exception e) {
                                // A response that cannot be parsed is shown as no results.
                                ToastUtils.showShort("无搜索结果");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void FocusSearchList(String searchKey) {
        Util.showDialog(getSupportFragmentManager());
        // Nine keys pair with nine values by position; the order of the adds below must match.
        String[] keys = {"UserID", "PageIndex", "PageSize", "SearchInfo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(searchKey);
        list.add(Constants.APPID);
        list.add(Util.getVersionName(MyApplication.getContext()));
        // The channel value comes from the app's "UMENG_CHANNEL" meta-data.
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getUserToken());
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttps("revision/MyFocusList", keys, list);
    }

    /**
     * 用户操作
     */
    private void UserOperation(int OperationType, int userId) {
        Util.showDialog(getAppFragmentManager());
        String serverMethod = "revision/";
        // Operation codes: 2 is Focus, 3 is CancelFocus, 4 is BlackMember, and any other value is
        // CancelBlackMember.
        if (OperationType == 2) {
            serverMethod += "Focus";
        } else if (OperationType == 3) {
            serverMethod += "CancelFocus";
        } else if (OperationType == 4) {
            serverMethod += "BlackMember";
        } else {
            serverMethod += "CancelBlackMember";
        }
        String[] args = {"UserID", "FocusUserID", "TimeStamp"};
        List<String> vals = new ArrayList<>();
        vals.add(Util.getUserId() + "");
        vals.add(userId + "");
        vals.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The operation code is passed on as the type so the response handler knows whether to
        // toggle the row.
        GetHttp(OperationType, serverMethod, args, vals);
    }


    /**
     * 用户操作请求，关注或取消关注成功后切换条目状态
     */
    public void GetHttp(int type, String serverMethod, String[] args, List<String> vals) {
        Observable.getInstance().GetHttp(serverMethod, args, vals)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // Only follow and unfollow toggle the row. Other operations just
                                // show the server message.
                                if (type == 3 || type == 2) {
                                    // The index is looked up by the clicked bean in the adapter's
                                    // list, then the follow flag is flipped and only that row is
                                    // redrawn.
                                    int index = adapter.getLists().indexOf(followClickBean);
                                    followClickBean.setTakeOff(!followClickBean.isTakeOff());
                                    adapter.notifyItemChanged(index);
                                }
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
