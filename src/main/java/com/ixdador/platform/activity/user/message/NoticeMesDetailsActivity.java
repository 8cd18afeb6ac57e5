/*
 * Shows the detail of one system notice and makes keywords in its text tappable. initView reads
 * the notice from the intent and requests the server keyword list; when that call answers, or
 * fails, the notice detail is requested by the notice id. The detail's Comment text is scanned for
 * order numbers and marker words, and these are added to mailKeys after any server keywords, then
 * passed through jumpUtil.getLinkUrl. Text with an img tag is rendered as HTML; other text marks
 * the keys in MyTextView, and a tap hands the key to jumpUtil, which jumps by the key's type.
 */
package com.ixdador.platform.activity.user.message;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DetailTagHandler;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.URLImageParser;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * describle:系统通知详情
 */
@ContentView(R.layout.activity_notice_details_mes)
public class NoticeMesDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_content)
    MyTextView tv_content;
    /**
     * Set in initView from the intent extra "data"; only its id is read, when the detail request
     * is built.
     */
    SelectUserNoticeModel.ResultDTO data;
    /**
     * Keys to mark in the notice text: server entries from the keyword list come first, then
     * entries that initviewdata builds with id -1 and a negative type. Recreated empty in
     * initView.
     */
    private List<MailKeysEntity.ResultDTO> mailKeys;
    /**
     * Built in initView before any request, so it exists by the time initviewdata and key taps use
     * it.
     */
    private MailKeyJumpUtil jumpUtil;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("公告详情");
        mailKeys = new ArrayList<>();
        // The caller must put a SelectUserNoticeModel.ResultDTO under "data"; any other
        // Serializable fails this cast.
        data = (SelectUserNoticeModel.ResultDTO) getIntent().getSerializableExtra("data");
        jumpUtil = MailKeyJumpUtil.bulid()
                .setAc(NoticeMesDetailsActivity.this)
                .setCompositeDisposable(compositeDisposable)
                .setFr(getAppFragmentManager());
        // The notice detail is requested once the keyword list call ends, whether it returns
        // entries, comes back empty or fails.
        MailKeyWordList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Event({R.id.btn_left})
    private void sytemsMesOnclick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        }
    }

    /**
     * Keys and values are matched by position, so the three keys and three values must stay in the
     * same order; the timestamp is the current time in seconds.
     */
    private void getSelectUserNoticeMsg() {
        String[] parkeys = new String[3];
        parkeys[0] = "UserId";
        parkeys[1] = "Id";
        parkeys[2] = "TimeStamp";

        List<String> paramsList = new ArrayList<>();
        paramsList.add("" + Util.getUserId());
        paramsList.add("" + data.getId());
        paramsList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp("revision/SelectUserNoticeMsgDetails", parkeys, paramsList);
    }


    /**
     * Bound to DESTROY, so a response that arrives after the screen closes is dropped. The loading
     * dialog is dismissed on both a result and an error, and an empty response is ignored.
     */
    public void GetHttp(final String uri, final String[] parkeys, List<String> paramsList) {

        Observable.getInstance().GetHttp(uri, parkeys, paramsList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        if (!json.isEmpty()) {
                            processResults(json, uri);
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

    /**
     * Reads Result.Comment from the JSON. If Result or Comment is missing, or the text is not
     * JSON, a toast is shown, the error is logged and the view keeps its previous content.
     */
    private void processResults(String s, String uri) {
        try {
            JSONObject obj = new JSONObject(s);
            String comment = obj.getJSONObject("Result").getString("Comment");
            initviewdata(comment);
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常：" + e.getMessage());
        }

    }

    /**
     * Builds local keys from the message and then shows it. For example, a message that has an
     * order number and contains both "指定订单[" and "查看详情" gets one type -1 key named by the order
     * number; if it also contains "锦囊", a type -4 key is added too; if it contains none of the
     * three markers, one type -2 key is added instead.
     */
    void initviewdata(String msg) {
        String orderNum = jumpUtil.getOrderNum(msg);
        // A type -5 key needs all three checks: "TG" in the text, a non-empty TG order number and
        // the words "托管订单".
        if (msg.contains("TG")) {
            String tgOrderNum = jumpUtil.getTGOrderNum(msg);
            if (!TextUtils.isEmpty(tgOrderNum)) {
                if (msg.contains("托管订单")) {
                    mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(tgOrderNum).setType(-5));
                }
            }

        }
        if (!TextUtils.isEmpty(orderNum)) {
            // Records whether any marker below matched; the type -2 fallback is added only when
            // none did.
            boolean hasOrder = false;
            if (msg.contains("指定订单[") && msg.contains("查看详情")) {
                hasOrder = true;
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(orderNum).setType(-1));
            }
            if (msg.contains("系统留言")) {
                hasOrder = true;
                // The key's name is the fixed label, and the order number travels in UrlPath.
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("系统留言").setType(-3).setUrlPath(orderNum));
            }
            if (msg.contains("锦囊")) {
                hasOrder = true;
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("锦囊").setType(-4));
            }
            if (!hasOrder) {
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName(orderNum).setType(-2));
            }
        }
        // The "dailiantong" and "dlt" checks are independent, so one message can get a key from
        // each; each key's name is the prefix plus the number, and the number is also stored in
        // UrlPath.
        if (msg.contains("dailiantong")) {
            String dlt = jumpUtil.getNum("dailiantong", msg, 0);
            if (!TextUtils.isEmpty(dlt)) {
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("dailiantong" + dlt).setType(-6).setUrlPath(dlt));
            }
        }
        if (msg.contains("dlt")) {
            String dlt = jumpUtil.getNum("dlt", msg, 0);
            if (!TextUtils.isEmpty(dlt)) {
                mailKeys.add(new MailKeysEntity.ResultDTO().setId(-1).setName("dlt" + dlt).setType(-7).setUrlPath(dlt));
            }
        }
        // The returned list replaces mailKeys, and only that list is handed to insertDatas below.
        mailKeys = jumpUtil.getLinkUrl(mailKeys, msg);

        if (msg.contains("<img")) {//是否有图片
            // LinkMovementMethod lets link spans in the HTML respond to taps. mailKeys are not
            // applied to text that goes this way.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            URLImageParser p = new URLImageParser(tv_content, 100);
            DetailTagHandler dth = new DetailTagHandler(NoticeMesDetailsActivity.this);
            Spanned htmlSpan = Html.fromHtml(msg, p, dth);
            tv_content.setText(htmlSpan);
        }

        // For text without images, with any key present, the text goes through insertDatas so
        // the keys become tappable; otherwise plain text is shown.
        if (!msg.contains("<img") && mailKeys.size() > 0) {
            tv_content.insertDatas(msg, mailKeys, txtOnlick2);
        } else if (!msg.contains("<img")) tv_content.setText(msg);

        tv_content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
    }

    /**
     * Six keys are matched by position to six values. The channel is read from the app's meta-data
     * and the timestamp is in seconds.
     */
    public void MailKeyWordList() {
        String[] parkeys = new String[]{"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};

        List<String> paramsList = new ArrayList<>();
        paramsList.add("" + Util.getUserId());
        paramsList.add(Constants.APPID);
        paramsList.add(Util.getVersionName(MyApplication.getContext()));
        paramsList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        paramsList.add(Util.getUserToken());
        paramsList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        PostHttp("revision/MailKeyWordList", parkeys, paramsList);
    }

    /**
     * Every key goes through the same two calls: server types and the negative types set in
     * initviewdata alike. jumpUtil stores the tapped entry first, then jumps by its type.
     */
    private MyTextView.OnClick2 txtOnlick2 = new MyTextView.OnClick2() {
        @Override
        public void OnClick2(int position, MailKeysEntity.ResultDTO resultBean) {
            jumpUtil.setMailKeyEntity(resultBean);
            jumpUtil.jumpAc(resultBean.getType());
        }
    };

    /**
     * domainName is passed on to complete, which chooses what to do by matching part of that name.
     */
    public void PostHttp(final String domainName, final String[] parkeys, List<String> paramsList) {

        // Not bound to the lifecycle; the subscription is held in compositeDisposable instead.
        // On error the notice detail is still requested, without server keywords.
        Observable.getInstance().PostJsonHttp(domainName, parkeys, paramsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty response skips complete.
                        if (s != null && !TextUtils.isEmpty(s))
                            complete(domainName, s);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (domainName.contains("MailKeyWordList")) getSelectUserNoticeMsg();
                    }
                });
    }

    /**
     * The keyword entries are kept only when ReturnCode is 1 and the result list is non-empty, but
     * the notice detail is requested after either outcome. type is matched as a substring, not
     * compared as a whole.
     */
    public void complete(String type, String json) {
        try {
            if (type.contains("MailKeyWordList")) {
                MailKeysEntity mailKeysEntity = GsonTools.changeGsonToBean(json, MailKeysEntity.class);
                if (mailKeysEntity.getReturnCode() == 1 && mailKeysEntity.getResult() != null && mailKeysEntity.getResult().size() > 0) {
                    // Added before the detail request, so server keys come ahead of the keys
                    // initviewdata appends.
                    mailKeys.addAll(mailKeysEntity.getResult());
                }
                getSelectUserNoticeMsg();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
