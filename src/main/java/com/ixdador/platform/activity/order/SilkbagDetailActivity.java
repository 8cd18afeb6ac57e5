/*
 * Shows one tip's title and HTML body. initView reads the ID extra and sets up the back button and
 * tappable links, then processLogic requests the detail while a loading dialog is shown. The
 * request runs on an io thread and delivers on the main thread. The subscription ends when the
 * activity is destroyed, so no view is updated after the screen is gone.
 */
package com.ixdador.platform.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 锦囊详情：按锦囊列表里点中的问题 ID（intent 的 "ID"）取出标题和正文并显示，正文可带 HTML 标签。
 */
@ContentView(R.layout.activity_silkbag_detail)
public class SilkbagDetailActivity extends BaseActivity {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_silkbag_title)
    TextView tv_silkbag_title;
    @ViewInject(R.id.tv_silkbag_content)
    TextView tv_silkbag_content;

    /**
     * 0 when the extra is missing; that value is still sent in the request.
     */
    private int ID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ID = getIntent().getIntExtra("ID", 0);
        iv_back.setOnClickListener(v -> onBackPressed());
        // Makes links inside the HTML body tappable.
        tv_silkbag_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Called after initView, so ID has already been read from the intent.
        SilkBagDetail(ID);
    }

    /**
     * 锦囊详情，key 与 value 按位置一一对应
     */
    private void SilkBagDetail(int id) {
        // Keys and values are matched by position, so the order of the values must follow this
        // array.
        String[] key = {"UserID", "ID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(id + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The loading dialog opened here is closed by onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp("share/SilkBagDetail", key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        // An empty response returns here, after the loading dialog has already
                        // been closed.
                        if (TextUtils.isEmpty(json)) return;
                        try {
                            JSONObject object = new JSONObject(json);
                            // optInt gives 0 when ReturnCode is missing, so a missing code is
                            // handled like any failure and shows the Message field.
                            if (object.optInt("ReturnCode") != 1) {
                                ToastUtils.showShort(object.optString("Message"));
                                return;
                            }
                            JSONArray result = object.optJSONArray("Result");
                            // A missing or empty Result leaves the title and body blank.
                            if (result == null || result.length() == 0) return;
                            JSONObject item = result.getJSONObject(0);
                            tv_silkbag_title.setText(item.optString("Title"));
                            // Html.fromHtml turns the tags into styled text, and optString gives
                            // an empty string when a field is missing.
                            tv_silkbag_content.setText(Html.fromHtml(item.optString("Content")));
                        } catch (Exception e) {
                            // Malformed JSON is only printed; the loading dialog is already closed
                            // and the page stays blank.
                            e.printStackTrace();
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
