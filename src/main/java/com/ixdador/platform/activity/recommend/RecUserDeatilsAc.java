/*
 * Shows one user's publisher stats for a game and compares them with the good-publisher thresholds
 * the server returns. initView reads GameID, GameName and the user's serialized
 * MyGoodPubBean.ResultBean from the intent, then requests the thresholds. The first result item is
 * passed to setDatas on the main thread, which fills the header views and builds five pass/fail
 * rows for the list. The thresholds are kept in goodPublisherEt so the underlined details link can
 * hand them to ScorePopup; that field holds a value only after a successful response has been
 * applied.
 */
package com.ixdador.platform.activity.recommend;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.recommend.adapter.GoodPublisherAdapter;
import com.ixdador.platform.activity.recommend.entity.AssociationBean;
import com.ixdador.platform.activity.recommend.entity.GoodPublisherEntity;
import com.ixdador.platform.activity.recommend.entity.MyGoodPubBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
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

@ContentView(R.layout.ac_rec_user_details)
public class RecUserDeatilsAc extends BaseActivity {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_grade)
    TextView txt_grade;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_order_count)
    TextView txt_order_count;
    @ViewInject(R.id.txt_details)
    TextView txt_details;
    @ViewInject(R.id.iv_user)
    ImageView iv_user;
    @ViewInject(R.id.tv_remark)
    TextView tv_remark;
    private GoodPublisherAdapter adapter;
    /**
     * These defaults are overwritten in initView by getStringExtra, which returns null when the
     * caller did not supply the extra.
     */
    private String GameID = "";
    private String GameName = "";
    /**
     * The user's own figures, the "actual" side of every comparison; setDatas dereferences it, so
     * the starting intent must carry "bean".
     */
    private MyGoodPubBean.ResultBean resultBean;
    /**
     * Threshold record from the server, null until onNext reaches setDatas.
     */
    private GoodPublisherEntity.ResultBean goodPublisherEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        GameID = getIntent().getStringExtra("GameID");
        GameName = getIntent().getStringExtra("GameName");
        resultBean = (MyGoodPubBean.ResultBean) getIntent().getSerializableExtra("bean");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
        // it back on.
        txt_details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_details.getPaint().setAntiAlias(true);
        // Called after the layout manager is set so that setDatas can attach its adapter at once
        // when the response arrives.
        GoodPublisherSetting(GameID);
    }
    private void setDatas(GoodPublisherEntity.ResultBean publisher) {
        goodPublisherEt = publisher;
        // Concatenating with an empty string turns the score into text, so setText never reads a
        // number as a resource id.
        txt_grade.setText(""+resultBean.getScore());
        txt_name.setText(resultBean.getNickName());

        LoadLocalImageUtil.setUrlImg_Activity(this, iv_user, resultBean.getIconUrl());
        txt_name.setText(resultBean.getNickName());
        // The count comes from the user's bean, not the thresholds; with GameName "X" and pubCount
        // 12 the text is "已发布X订单12单".
        txt_order_count.setText("已发布"+GameName+"订单"+resultBean.getPubCount()+"单");
        List<AssociationBean> associationBeans = associationData(publisher, resultBean);
        // A new adapter is built on every call, so a repeated response replaces the rows instead
        // of adding to them.
        adapter = new GoodPublisherAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLists(associationBeans, null);
    }
    /**
     * Builds five rows in a fixed order, with the key as title plus threshold and unit and the
     * value as "已达标" when met, or else the user's own figure; for example threshold regDay 30 and
     * user 12 give "注册时间≥30天" / "12天", while user 45 gives "已达标". It also writes the remark into
     * tv_remark as a side effect.
     */
    private List<AssociationBean> associationData(GoodPublisherEntity.ResultBean goodPublisher, MyGoodPubBean.ResultBean myGood) {
        tv_remark.setText(goodPublisher.getRemark());
        String[] titles = new String[]{"注册时间≥", "总发单数≥", "已结算订单数≥", "结算率≥", "评分≥"};
        List<AssociationBean> associationBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            String value = "已达标";
            String key;
            if (i == 0) {
                // Strict less-than, so a value equal to the threshold counts as met.
                if (myGood.getRegDay() < goodPublisher.getRegDay()) {
                    value = myGood.getRegDay() + "天";
                }
                key = titles[i] + goodPublisher.getRegDay() + "天";
            } else if (i == 1) {
                if (myGood.getPubCount() < goodPublisher.getPubCount()) {
                    value = myGood.getPubCount() + "单";
                }
                key = titles[i] + goodPublisher.getPubCount() + "单";
            } else if (i == 2) {
                if (myGood.getSettleCount() < goodPublisher.getSettleCount()) {
                    /**已结算订单数未达标*/
                    value = myGood.getSettleCount() + "单";
                }
                key = titles[i] + goodPublisher.getSettleCount() + "单";
            } else if (i == 3) {
                // The negated >= also counts equality as met; for floating-point values it
                // additionally counts NaN on either side as not met.
                if (!(myGood.getSettleRate() >= goodPublisher.getSettleRate())) {
                    /** 结算率未达标*/
                    value = myGood.getSettleRate() + "%";
                }
                // The rate is printed as stored plus "%", with no scaling, so 80 becomes
                // "结算率≥80%".
                key = titles[i] + goodPublisher.getSettleRate() + "%";
            } else {
                if (!(myGood.getScore() >= goodPublisher.getScore())) {
                    /**评分未达标*/
                    value = myGood.getScore() + "";
                }
                // The score row has no unit suffix on either side.
                key = titles[i] + goodPublisher.getScore();
            }
            associationBeans.add(new AssociationBean(key, value));
        }
        return associationBeans;
    }
    @Override
    protected void setListener() {

    }
    /**
     * xUtils routes clicks on these two ids here; the details link needs goodPublisherEt, which is
     * set only once a response has been applied.
     */
    @Event({R.id.rl_back, R.id.txt_details})
    private void mClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.txt_details:
                ScorePopup.showPop(GameID+"", Util.getUserId()+"", GameName, goodPublisherEt)
                        .show(getSupportFragmentManager(), ""); // 展示一个对话框
                break;
        }
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    /**
     * Keys and values are parallel: params[i] pairs with lists.get(i), so both must keep the same
     * order; TimeStamp is the current time in seconds.
     */
    private void GoodPublisherSetting(String GameID) {

        String[] params = new String[]{"UserID", "GameID", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add(Util.getUserId()+"");
        lists.add( GameID);
        lists.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp("revision/GoodPublisherSetting", params, lists);
    }
    /**
     * @param url      链接地址
     * @param keys     key 数组
     * @param argument 值集合
     */
    public void GetHttp(String url, String[] keys, List<String> argument) {
        // The loading dialog is dismissed in onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed; the
        // request runs on the io scheduler and results return on the main thread, where views may
        // be touched.
        Observable.getInstance().GetHttp(url, keys, argument)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty body is ignored after the dialog has already been dismissed.
                        if (result.isEmpty())
                            return;
                        // The body is parsed twice: first as BasicsBean to read the return code,
                        // then as GoodPublisherEntity, and only its first result item is used.
                        BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        if (bean.getReturnCode() == 1){
                            GoodPublisherEntity publisherEntity = GsonTools.changeGsonToBean(result, GoodPublisherEntity.class);
                            if (publisherEntity.getResult() != null && publisherEntity.getResult().size() > 0) {
                                setDatas(publisherEntity.getResult().get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        Toast.makeText(RecUserDeatilsAc.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so dark status-bar text is restored after returning from
        // another screen.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true) //改变字体颜色为黑色
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
}
