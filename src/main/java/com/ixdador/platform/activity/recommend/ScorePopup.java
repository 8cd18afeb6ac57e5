/*
 * A bottom dialog that lists the user's score records for one game below a header built from the
 * threshold remark. showPop stores the game id, user id, game name and threshold entity in static
 * fields and returns a fresh instance. onCreateView reads those statics, so showPop must run
 * before the view is created. onCreateView builds the record adapter with that header, then
 * requests one page of up to PageSize records and replaces the list on success. onActivityCreated
 * sizes the window to full width with a dimmed background.
 */
package com.ixdador.platform.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.recommend.adapter.ScoreAdapter;
import com.ixdador.platform.activity.recommend.entity.GoodPublisherEntity;
import com.ixdador.platform.activity.recommend.entity.ScoreBean;
import com.ixdador.platform.activity.share.acceptance_code.adapter.ScoreRecordItemAdapter;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_score_record)
public class ScorePopup extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, so the values are shared by every instance and the latest showPop call wins.
     */
    private static String gameId;
    private static String userId;
    private static String game;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    private RecyclerView headRcyView;
    private ScoreAdapter adapter;
    private List<ScoreBean.ResultBean> list;
    /**
     * PageIndex never changes in this class, so exactly one page of up to 1000 records is
     * requested.
     */
    private int PageIndex = 1;
    private int PageSize = 1000;
    private static GoodPublisherEntity.ResultBean entity;

    public ScorePopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Creates an instance without touching the statics, so it reuses whatever the last showPop
     * stored.
     */
    public static ScorePopup creat() {
        return new ScorePopup();
    }

    public static ScorePopup showPop(String id, String uid, String nm, GoodPublisherEntity.ResultBean e) {
        gameId = id;
        userId = uid;
        game = nm;
        entity = e;
        return new ScorePopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields; item and
        // recyclerView are only usable after this call.
        View view = x.view().inject(this, inflater, container);
        list = new ArrayList<>();
        // Tapping item goes to onClick, which dismisses the dialog.
        item.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ScoreAdapter(getContext());
        // The header is added to the adapter before the adapter is set on the list.
        addHeadView();
        recyclerView.setAdapter(adapter);

        GetScoreTermList(gameId);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.pop_score_head2, null, false);
        headRcyView = headView.findViewById(R.id.recyclerView);
        setHeadRcyDatas();
        adapter.addHeader(headView);
    }

    private void setHeadRcyDatas() {
        // The remark holds comma-separated "label|value" entries; a missing threshold entity or an
        // empty remark leaves the header list unfilled and never made visible.
        if (entity == null || TextUtils.isEmpty(entity.getRemark())) {
            return;
        }
        String[] splits = entity.getRemark().split(",");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < splits.length; i++) {

            // Empty pieces, pieces without a "|" value and entries whose second field is exactly
            // "0.00" are dropped, so "A|1.50,B|0.00" keeps only "A|1.50".
            if (!TextUtils.isEmpty(splits[i]) && splits[i].split("\\|").length > 1 && !splits[i].split("\\|")[1].equals("0.00")) {
                datas.add(splits[i]);
            }
        }
        headRcyView.setVisibility(View.VISIBLE);
        headRcyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ScoreRecordItemAdapter itemAdapter = new ScoreRecordItemAdapter(getContext());
        headRcyView.setAdapter(itemAdapter);
        itemAdapter.setLists(datas, null);
    }

    @Event({R.id.txt_right, R.id.ll_delete, 2131363085})
    private void popOnlick(View view) {
        switch (view.getId()) {
            // dismissAllowingStateLoss dismisses the dialog even after the host has saved its
            // state, without throwing.
            case R.id.ll_delete:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_right:
                // Opens the scoring-rules page in BaseWebActivity, with the stored game id and
                // user id as query parameters and the game name as an extra.
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean("评分规则", "https://m.app.example/page/scoringRules.html?AppID=android&GameID=" + gameId + "&UserID=" + userId))
                        .putExtra("game", game));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is made full width and wrap height, offset vertically by the display height,
        // and dimmed behind at 0.6; onWindowAttributesChanged applies the edited attributes.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f; // 背景变暗程度
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);// 点击外部退出
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void GetScoreTermList(String GameID) {

        // Keys and values are paired by position, so the two lists must stay in the same order.
        String[] params = new String[]{"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add(Util.getUserId() + "");
        lists.add(GameID);
        lists.add(PageIndex + "");
        lists.add(PageSize + "");
        lists.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/GoodPublisherDetailList", params, lists);
    }

    /**
     * @param url      链接地址
     * @param keys     key 数组
     * @param argument 值集合
     */
    public void GetHttp(String url, String[] keys, List<String> argument) {
        Observable.getInstance().GetHttp(url, keys, argument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result))
                            return;
                        ScoreBean bean = GsonTools.changeGsonToBean(result, ScoreBean.class);
                        // A failed or empty response keeps the current rows; a successful one
                        // replaces the whole list instead of appending.
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                            list = bean.getResult();
                            adapter.setLists(list, null);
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
