/*
 * Shows the usage notes for one kind of coupon as a vertical list of paragraphs fetched from the
 * server. initView reads type from the Intent and binds an adapter to list. setListener makes
 * paragraphs with a link open a web page, and processLogic starts GetInstructions. The request
 * runs on the io scheduler, its results come back on the main thread, and the subscription is
 * bound to the activity's DESTROY event. After each reply or error, showEmpty sets the empty view
 * from the size of list, the state shared by the callbacks, the adapter and the empty view.
 */
package com.ixdador.platform.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.account.adapter.InstructionsAdapter;
import com.ixdador.platform.activity.user.account.bean.InstructionsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 现金券使用说明
 * type（Intent）：0 发单券，1 接单券，2 现金券（券列表页进入）。
 * 按 type 取说明段落（InstructionsBean：配图 Src、文字 Comment、链接 Link），有链接的段落点击打开网页。
 */
@ContentView(R.layout.activity_instructions)
public class InstructionsAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Defaults to 2 (cash coupon) both here and as the Intent fallback, so an Intent without
     * "type" asks for cash-coupon notes.
     */
    private int type = 2;
    private InstructionsAdapter adapter;
    /**
     * Refilled in place rather than replaced, so it stays the same object that initView passed to
     * setLists.
     */
    private List<InstructionsBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("使用说明");
        type = getIntent().getIntExtra("type", 2);
        adapter = new InstructionsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Binds the list while it is still empty; rows appear once GetInstructions refills it.
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        adapter.setmOnRvItemClickListener((position, data) -> {
            // A null item or a paragraph without a Link does nothing on tap; only a non-empty Link
            // opens BaseWebActivity, using this page's title.
            if (data != null && !TextUtils.isEmpty(data.getLink())) {
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("使用说明", data.getLink())));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetInstructions();
    }

    @Event({R.id.ll_left})
    private void instructionsOnclick(View view) {
        onBackPressed();
    }

    /**
     * 获取说明段落
     */
    private void GetInstructions() {
        Util.showDialog(getSupportFragmentManager());
        // names and values pair by position: UserID, Type, then the current time in seconds.
        String[] names = {"UserID", "Type", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(type + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("share/GetInstructions", names, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty body, or one Gson cannot parse, shows the empty view without
                        // touching list, so rows loaded earlier stay.
                        if (TextUtils.isEmpty(s)) {
                            showEmpty();
                            return;
                        }
                        InstructionsBean bean = GsonTools.changeGsonToBean(s, InstructionsBean.class);
                        if (bean == null) {
                            showEmpty();
                            return;
                        }
                        // A logged-out or expired session hands off to Util.ToLogin and returns
                        // before list is touched.
                        if (bean.getReturnCode() == CommonCode.LOGIN_OUT || bean.getReturnCode() == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(InstructionsAc.this, bean.getReturnCode());
                            return;
                        }
                        // Any other code but 1 only shows the server message and then falls
                        // through, so whatever Result holds is still shown, and a reply with no
                        // Result empties the list.
                        if (bean.getReturnCode() != 1) {
                            ToastUtils.showShort(bean.getMessage());
                        }
                        list.clear();
                        if (bean.getResult() != null) {
                            list.addAll(bean.getResult());
                        }
                        adapter.notifyDataSetChanged();
                        // Runs after the refill so the empty view matches the new count, e.g. zero
                        // results shows tv_empty.
                        showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure list is left as it was, so the empty view appears only if
                        // nothing had been loaded before.
                        Util.dismissLoading();
                        showEmpty();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void showEmpty() {
        // Visible only when list has no items, and GONE otherwise so it takes no space.
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
