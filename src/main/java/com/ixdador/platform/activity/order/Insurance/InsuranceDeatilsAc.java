/*
 * Shows the detail of one insurance claim. The screen is opened with an order bean under "bean" or
 * a policy result under "bean1", and initView picks the matching endpoint from whichever is
 * present. Both request builders send a serial number plus a seconds timestamp through GetHttp.
 * The parsed ClaimDetailBean then flows into setDatas, which fills the labels, row visibility and
 * images. The first result item is kept in cRrsult so the click handler can later choose which web
 * page to open, and each successful load posts a "refresh" event on EventBus.
 */
package com.ixdador.platform.activity.order.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceDetailsBean;
import com.ixdador.platform.activity.order.Insurance.entity.ClaimDetailBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_insurancedetils)
public class InsuranceDeatilsAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Set only when the intent carries "bean"; it selects the order-based endpoint and, when
     * present, supplies the claim state shown in setDatas.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * First item of the last parsed detail response; stays null until setDatas has run with a
     * non-empty result.
     */
    ClaimDetailBean.ResultBean cRrsult;
    /**
     * Set only from the "bean1" extra; it selects the custodial endpoint and is the fallback
     * source of the claim state.
     */
    MyInsuranceDetailsBean.ResultBean resultBean;

    @ViewInject(R.id.txt_bx_hint)
    TextView txt_bx_hint;
    @ViewInject(R.id.txt_bd_price)
    TextView txt_bd_price;
    @ViewInject(R.id.txt_bd_state)
    TextView txt_bd_state;
    @ViewInject(R.id.txt_bd_sn)
    TextView txt_bd_sn;

    @ViewInject(R.id.txt_pay_price)
    TextView txt_pay_price;/// 赔付金额
    @ViewInject(R.id.txt_head_pay_price)
    TextView txt_head_pay_price;/// 赔付金额
    @ViewInject(R.id.txt_pay_bl)
    TextView txt_pay_bl;/// 赔付倍率
    @ViewInject(R.id.txt_head_pay_bl)
    TextView txt_head_pay_bl;/// 赔付倍率

    @ViewInject(R.id.txt_card_number)
    TextView txt_card_number;/// 银行卡号
    @ViewInject(R.id.txt_reason)
    TextView txt_reason;
    @ViewInject(R.id.txt_rm_sn_head)
    TextView txt_rm_sn_head;
    @ViewInject(R.id.txt_rm_sn)
    TextView txt_rm_sn;
    @ViewInject(R.id.txt_bd_time)
    TextView txt_bd_time;
    @ViewInject(R.id.txt_uptime)
    TextView txt_uptime;//审核时间

    @ViewInject(R.id.img_step3_2)
    RCRelativeLayout img_step3_2;
    @ViewInject(R.id.img_step3_3)
    RCRelativeLayout img_step3_3;
    @ViewInject(R.id.img_step3_4)
    RCRelativeLayout img_step3_4;
    @ViewInject(R.id.txt_step3_instype)
    TextView txt_step3_instype;

    @ViewInject(R.id.txt_step_3_reason_head)
    TextView txt_step_3_reason_head;
    @ViewInject(R.id.txt_strartime)
    TextView txt_strartime;
    @ViewInject(R.id.txt_endtime)
    TextView txt_endtime;

    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;

    @ViewInject(R.id.img_step3_1)
    RCRelativeLayout img_step3_1;

    @ViewInject(R.id.rl_step_3_stime)
    RelativeLayout rl_step_3_stime;
    @ViewInject(R.id.rl_step_3_etime)
    RelativeLayout rl_step_3_etime;

    @ViewInject(R.id.txt_head_time_sh)
    TextView txt_head_time_sh;

    @ViewInject(R.id.head_time)
    TextView head_time;

    /**
     * Sets the title, then starts loading from whichever extra is present; nothing is requested
     * when neither is.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("理赔详情");
        // Each extra triggers its own request, so an intent carrying both sends two calls whose
        // responses both render through setDatas, the later one overwriting the views.
        if (getIntent().getSerializableExtra("bean") != null) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            LifeInsuranceClaimDetail();

        }
        if (getIntent().getSerializableExtra("bean1") != null) {
            resultBean = (MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
            LifeInsuranceTuoGuanClaimDetail();

        }


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.txt_copy3, R.id.txt_dlaqx})
    private void onlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_copy3:
                // Copies the policy serial number that setDatas wrote into txt_bd_sn, so before a
                // response arrives the copied text is whatever the layout holds.
                Util.setClipboard(this, txt_bd_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;

            case R.id.txt_dlaqx:
                // The page title is fixed, and the address depends on the loaded result's
                // PolicyCompany: "1" picks the first page and anything else picks the second.
                // cRrsult is assigned only in setDatas, so nothing opens until a detail response
                // has been shown.
                if (cRrsult == null) {
                    break;
                }
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("代练安全险", cRrsult.getPolicyCompany().equals("1") ? "https://m.insurance-portal.example/lifeSafety2.html" : "https://m.insurance-portal.example/lifeSafety.html")));
                break;
        }
    }

    private void LifeInsuranceClaimDetail() {
        // The dialog is closed later in GetHttp's onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"SerialNo", "TimeStamp"};// 字段
        List<String> values = new ArrayList<>();// 字段值

        if (orderDeatilsBean != null) {
            // The serial number is added before the timestamp, in the same order as keys.
            values.add(orderDeatilsBean.getPolicySerialNo());
        }
        // Current time in seconds, built by formatting now as a string and converting it back
        // through TimeUtil.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/LifeInsuranceClaimDetail", keys, values);
    }

    /**
     * Same request shape as LifeInsuranceClaimDetail, but the serial number comes from the policy
     * bean and a different endpoint is called.
     */
    private void LifeInsuranceTuoGuanClaimDetail() {
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"SerialNo", "TimeStamp"};// 字段
        List<String> values = new ArrayList<>();// 字段值

        if (resultBean != null) {
            values.add(resultBean.getPolicyserialno());
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/LifeInsuranceTuoGuanClaimDetail", keys, values);
    }


    public void GetHttp(String typurl, String[] key, List<String> value) {
        // Binding to DESTROY drops the subscription when the activity is destroyed, so no view is
        // touched afterwards. The request runs on the io scheduler and results arrive on the main
        // thread, where the views can be changed.
        Observable.getInstance().GetHttp(typurl, key, value).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String t) {
                        // Any response dismisses the dialog; only a non-empty body renders the
                        // data and posts the event; the "refresh" string goes out with tag
                        // "refresh" for listeners elsewhere.
                        Util.dismissLoading();
                        if (t != null && !TextUtils.isEmpty(t)) {
                            ClaimDetailBean claimDetailBean = GsonTools.changeGsonToBean(t, ClaimDetailBean.class);
                            setDatas(claimDetailBean);
                            EventBus.getDefault().post("refresh", "refresh");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog; the views keep their layout defaults.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setDatas(ClaimDetailBean claimDetailBean) {
        // A null or empty result list returns before cRrsult is assigned, leaving earlier content
        // unchanged.
        if (claimDetailBean.getResult() == null || claimDetailBean.getResult().size() <= 0) {
            return;
        }
        cRrsult = claimDetailBean.getResult().get(0);
        // A CheckReaon of "0" or "1" shows the start and end date rows and labels the reason as an
        // account ban reason. Any other value hides both rows and labels the text as a claim
        // description.
        if (cRrsult.getCheckReaon().equals("0") || cRrsult.getCheckReaon().equals("1")) {
            txt_strartime.setText(cRrsult.getStartDate());
            txt_endtime.setText(cRrsult.getEndDate());
            txt_step_3_reason_head.setText("封号原因");
            rl_step_3_stime.setVisibility(View.VISIBLE);
            rl_step_3_etime.setVisibility(View.VISIBLE);
        } else {
            rl_step_3_stime.setVisibility(View.GONE);
            rl_step_3_etime.setVisibility(View.GONE);
            txt_step_3_reason_head.setText("理赔描述");
        }
        // Per the existing comment, "1" means PICC; this flag both shows the exchange-number row
        // and chooses the company name used in the hint text.
        boolean issheng = cRrsult.getPolicyCompany().equals("1");//true为人保
        txt_rm_sn.setVisibility(issheng ? View.VISIBLE : View.GONE);
        txt_rm_sn.setText(cRrsult.getPolicyExChargeNo());
        txt_rm_sn_head.setVisibility(issheng ? View.VISIBLE : View.GONE);


        txt_reason.setText(cRrsult.getComment());
        txt_bd_sn.setText(cRrsult.getSerialNo());

//        保险公司，PolicyCompany：1为人保

        String conpany = issheng ? "中国人民保险" : "中国人寿财险";

        String content = "审核通过后, " + conpany + "将于五个工作日内\n赔付对应金额至银行卡";

        txt_bx_hint.setText(content);

        // For example, Price "10" and MaxPrice "100" render as "10元(最高赔付100元)".
        txt_bd_price.setText(cRrsult.getPrice() + "元" + "(最高赔付" + cRrsult.getMaxPrice() + "元)");
        // Claim state comes from the policy bean, but the order bean wins when both were passed.
        // "0" reads as pending, "1" as approved, and any other value as rejected.
        String claimState = resultBean != null ? resultBean.getClaimstate() : "";
        if (orderDeatilsBean != null) {
            claimState = orderDeatilsBean.getClaimState();
        }
        txt_bd_state.setText(claimState.equals("0") ? "申请理赔中" : claimState.equals("1") ? "理赔通过" : "理赔不通过");
        txt_card_number.setText(cRrsult.getBankAcc());
        // Only an approved claim reveals the review time, payout amount and rate, and each pair is
        // shown only when its value is non-empty; for example, ClaimRate "2" shows "2倍".
        if (claimState.equals("1")) {
            if (!TextUtils.isEmpty(cRrsult.getUpdateDate())) {
                txt_head_time_sh.setVisibility(View.VISIBLE);
                txt_uptime.setVisibility(View.VISIBLE);
                txt_uptime.setText(cRrsult.getUpdateDate());
            }
            if (!TextUtils.isEmpty(cRrsult.getClaimAmount())) {
                txt_head_pay_price.setVisibility(View.VISIBLE);
                txt_pay_price.setVisibility(View.VISIBLE);
                txt_pay_price.setText(cRrsult.getClaimAmount() + "元");
            }
            if (!TextUtils.isEmpty(cRrsult.getClaimRate())) {
                txt_pay_bl.setVisibility(View.VISIBLE);
                txt_head_pay_bl.setVisibility(View.VISIBLE);
                txt_pay_bl.setText(cRrsult.getClaimRate() + "倍");
            }
            if (!TextUtils.isEmpty(cRrsult.getActualLimit())) {

            }

        }
        String urlimg = cRrsult.getImg();
        // Img holds one URL or several joined by "|". For "a|b|c" the first three containers are
        // shown and the fourth keeps its layout state; entries past the fourth are ignored. split
        // drops trailing empty strings, so "a|" gives one entry.
        if (urlimg.contains("|")) {
            String[] arrimgs = urlimg.split("\\|");
            for (int i = 0; i < arrimgs.length; i++) {
                if (i == 0) {
                    ImageLoader.getInstance().displayImage(arrimgs[i], iv1);
                    img_step3_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    img_step3_2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(arrimgs[i], iv2);
                } else if (i == 2) {
                    img_step3_3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(arrimgs[i], iv3);
                } else if (i == 3) {
                    img_step3_4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(arrimgs[i], iv4);
                }
            }
        } else {
            // A single URL loads into iv1 without changing img_step3_1's visibility, unlike the
            // split branch.
            ImageLoader.getInstance().displayImage(urlimg, iv1);
        }


    }
}
