/*
 * A dialog anchored to the bottom of the screen that lists the user's score records, fetched in
 * one request of up to 1000 rows. showPop stores the game ID, user ID and game in static fields
 * before returning a new instance, and the rules link reads them later, so every instance uses the
 * values from the latest showPop call. onCreateView injects the views, sets up the adapter with a
 * header and fires GetScoreTermList, whose response fills the list on the main thread.
 * onActivityCreated then positions and dims the dialog window.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.share.acceptance_code.adapter.ScoreRecordAdapter;
import com.ixdador.platform.activity.share.acceptance_code.entity.ScoreRecordBean;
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
public class ScoreRecordPopup extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static and set only by showPop; creat leaves them at whatever an earlier showPop set, or
     * null.
     */
    private static String gameId1;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    private ScoreRecordAdapter adapter;
    private static String userId1;
    private static String game1;
    private List<ScoreRecordBean.ResultBean> list;
    private Disposable disposable;
    private int PageIndex = 1;
    /**
     * The large page size lets the single request at PageIndex 1 return all records; no further
     * pages are ever requested.
     */
    private int PageSize = 1000;

    public ScoreRecordPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns an instance without touching the static fields.
     */
    public static ScoreRecordPopup creat() {
        return new ScoreRecordPopup();
    }

    public static ScoreRecordPopup showPop(String id, String userId, String game) {
        gameId1 = id;
        userId1 = userId;
        game1 = game;
        return new ScoreRecordPopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = x.view().inject(this, inflater, container);
        list = new ArrayList<>();
        // Tapping the item view dismisses the dialog through onClick.
        item.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ScoreRecordAdapter(getContext());
        View headView = getLayoutInflater().inflate(R.layout.pop_score_head, null, false);
        adapter.addHeader(headView);
        recyclerView.setAdapter(adapter);
        // The request starts as soon as the views exist; its result arrives asynchronously and
        // replaces the adapter's rows.
        GetScoreTermList();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Event(value = {R.id.txt_right, R.id.ll_delete, 2131363085})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_right:
                // Opens the scoring-rules web page with the static game and user IDs appended as
                // query parameters; a null field is concatenated as the text "null".
                startActivity(new Intent(getActivity(), BaseWebActivity.class).
                        putExtra("bean", new WebBean("评分规则", "https://m.platform.example/page/" + "scoringRules" + ".html?AppID=" + "android" + "&GameID=" + gameId1 + "&" + "UserID=" + userId1)).putExtra("game", game1));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;//设置x坐标
        // Setting y to the screen height pushes the dialog toward the bottom of the screen.
        params.y = getResources().getDisplayMetrics().heightPixels;//设置y坐标
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        // Dims the activity behind the dialog to 60 percent while the dialog is shown.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }
    private void GetScoreTermList() {
        // Keys pair with the values below by position.
        String[] strings = new String[]{"PageIndex", "PageSize", "UserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(Util.getUserId() + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/GetScoreTermList", strings, list);
    }

    public void GetHttp(String url, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(url, keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // Only a return code of 1 with a non-empty result updates the rows; any other
                // response keeps what is already shown.
                if (s != null && !TextUtils.isEmpty(s)) {
                    ScoreRecordBean scoreRecordBean = GsonTools.changeGsonToBean(s, ScoreRecordBean.class);
                    if (scoreRecordBean.getReturnCode() == 1) {
                        if (scoreRecordBean.getResult() != null && scoreRecordBean.getResult().size()>0) {
                            list = scoreRecordBean.getResult();
                            adapter.setLists(list, null);
                        }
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

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

}
