/*
 * Shows the user's token balance and a list of exchangeable gifts, and runs a gift exchange that
 * may need real-name or face verification first. initView reads the launch extras and builds the
 * list, and a gift click sends GiftExchange. Every reply comes back through complete into
 * dispRuslt, which branches on the api name. A GiftExchange state of -2 chains ZhimaCustomerInit,
 * then ZhimaCustomerCertify, then doVerify and sets JumpVc. onResume then sends the status query,
 * and a success reply sends GiftExchange again with SerialNo. The flow shares giftDTO, SerialNo
 * and JumpVc across these steps.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.ActivityManager;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.adapter.PtExchangeAdapter;
import com.ixdador.platform.activity.integral.entity.GiftExEntity;
import com.ixdador.platform.activity.integral.entity.PtExchangeEntity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.ExternalUriBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 积分兑换
 */
@ContentView(R.layout.ac_ptechange)
public class PointExchangeAc extends BaseActivity implements ResultListener {

    /**
     * Balance label, filled from the userbean extra or from a SelectUserIntegral reply.
     */
    @ViewInject(R.id.txt_integral_nums)
    TextView txt_integral_nums;

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新控件
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//礼品列表
    private CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters httpPresenters;
    private PtExchangeAdapter adapter;
    private List<PtExchangeEntity.ResultDTO> list;
    private UserIntegralEt.ResultDTO resultDTO;
    /**
     * A value of 1 makes back a plain return; any other value, including the default 0, goes
     * through the sign-in check in myclick.
     */
    private int jumpType;
    /**
     * Gift last clicked, kept so a successful status query can repeat the exchange for the same
     * gift.
     */
    private PtExchangeEntity.ResultDTO.ListGiftDTO giftDTO;
    /**
     * SerialNo is the face-verification serial, taken from a state -2 exchange reply or from the
     * external link; it keys the certify call and the status query.
     */
    private String SerialNo = "", IDCard = "";
    /**
     * Set true only once certify has started verification, so that the next onResume sends one
     * status query.
     */
    private boolean JumpVc = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        compositeDisposable = new CompositeDisposable();
        resultDTO = (UserIntegralEt.ResultDTO) getIntent().getSerializableExtra("userbean");
        jumpType = getIntent().getIntExtra("jumpType", 0);
        // initRefresh and the route branch below both use this presenter, so it must exist before
        // either runs.
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        // 外部链接（MainActivity 类型 5）不带 userbean，此时先查代币余额
        if (resultDTO != null) {
            txt_integral_nums.setText("代币：" + resultDTO.getIntegralNumber());
        } else {
            httpPresenters.SelectUserIntegral();
        }
        initRefresh();
        // A launch with a route extra resumes a verification: the serial comes from
        // externalUriBean and the status is queried at once. JumpVc stays false, so onResume does
        // not query a second time.
        if (getIntent().getStringExtra("route") != null) {
            ExternalUriBean externalUriBean = (ExternalUriBean) getIntent().getSerializableExtra("externalUriBean");
            JumpVc = false;
            SerialNo = externalUriBean.getoSerialNo();
            httpPresenters.ZhimaCustomerStatusQuery(SerialNo);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_back, R.id.txt_zdb, R.id.tv_details})
    private void myclick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_details) {//积分兑换历史明细
            startActivity(new Intent(PointExchangeAc.this, IntegralDeatilsAc.class));
        } else if (vid == R.id.ll_back || vid == R.id.txt_zdb) {
            // jumpType 1 means the caller expects a plain return.
            if (jumpType == 1) {
                onBackPressed();
            } else {
                // With no sign-in screen in the stack, it is opened and this page finishes, so
                // leaving lands on sign-in and not outside it.
                if (!ActivityManager.getInstance().isHaveSignInAc()) {
                    LogUtil.e("积分页没有");
                    Intent in = new Intent(this, SignInActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    LogUtil.e("积分页有");
                    onBackPressed();
                }
            }
        }
    }



    /**
     * 下拉刷新加载更多初始化
     */
    protected void initRefresh() {
        adapter = new PtExchangeAdapter(PointExchangeAc.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A click remembers the gift, shows the loading dialog and sends the first exchange with
        // an empty serial, because no face verification has run yet.
        adapter.setmOnRvItemClickListener((PtExchangeAdapter.OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO>) (pos, dto) -> {
            giftDTO = dto;
            Util.showDialog(getSupportFragmentManager());
            httpPresenters.GiftExchange(dto.getGiftId()+"", "", dto.getCycleId()+"");
        });
        //刷新和加载头尾
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);//设置最后一次时间不能显示
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);//图片
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Only pull-to-refresh is on; the whole gift list comes in one reply.
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // A refresh reloads both the gifts and the balance. dispRuslt ends the spinner on the
        // first reply that arrives.
        smartRefreshLayout.setOnRefreshListener((refreshLayout -> {
            httpPresenters.SelectGift(getSupportFragmentManager());
            httpPresenters.SelectUserIntegral();
        }));


        // First load of the gift list when the screen opens.
        httpPresenters.SelectGift(getSupportFragmentManager());
    }


    /**
     * Parses each reply once as BasicsBean for the common code, then again into the type of the
     * matching api. The api is picked by substring of apiName. Parse failures are caught and only
     * logged.
     */
    private void dispRuslt(String apiName, String result) {
        // Called first so the spinner stops even for rejected replies or replies that fail to
        // parse.
        smartRefreshLayout.finishRefresh();
        try {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            // Any reply whose common return code is not 1 is shown as a toast and stops here,
            // except the status query and a face init reply with code 10, which their branches handle.
            if (bean.getReturnCode() != 1 && !apiName.contains("ZhimaCustomerStatusQuery")
                    && !(bean.getReturnCode() == 10 && apiName.contains("ZhimaCustomerInit"))) {
                ToastUtils.showShort(bean.getMessage());
                return;
            }

            if (apiName.contains("SelectGift")) {
                PtExchangeEntity basicsEntity = GsonTools.changeGsonToBean(result, PtExchangeEntity.class);
                // An empty or missing result keeps the gifts already shown, so a refresh that
                // returns nothing leaves the old list in place.
                if (basicsEntity.getResult() != null && basicsEntity.getResult().size() > 0) {
                    list = basicsEntity.getResult();
                    adapter.setLists(list, null);
                }
            } else if (apiName.contains("GiftExchange")) {
                GiftExEntity basicsEntity = GsonTools.changeGsonToBean(result, GiftExEntity.class);
                // Defaults to the first result's message, or to the common message when there is
                // no result.
                String msg = (basicsEntity.getResult() != null && basicsEntity.getResult().size() > 0)
                        ? basicsEntity.getResult().get(0).getMessage() : bean.getMessage();
                if (basicsEntity.getReturnCode() == 1) {
                    if (basicsEntity.getResult() != null && basicsEntity.getResult().size() > 0) {
                        GiftExEntity.ResultDTO statusUnDifEntity = basicsEntity.getResult().get(0);
                        // State 1 is success. Any state other than -1 and -2 also reaches the
                        // toast with the same message.
                        if (statusUnDifEntity.getState() == 1) {
                            msg = (statusUnDifEntity.getMessage());
                        } else {
                            if (statusUnDifEntity.getState() == -1) {//-1：未实名认证，提示去认证
                                new MyDialogHint<>()
                                        .create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再兑换！", "取消", "实名认证")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                return;
                            } else if (statusUnDifEntity.getState() == -2) {//-2：需要人脸认证
                                // Saved because the Init and Certify replies arrive later and need
                                // this serial.
                                IDCard = statusUnDifEntity.getIDCard();
                                SerialNo = statusUnDifEntity.getSerialNo();
                                httpPresenters.ZhimaCustomerInit(statusUnDifEntity.getSerialNo(), statusUnDifEntity.getIDCard(), statusUnDifEntity.getRealName());
                                return;
                            }
                        }
                    }
                }
                ToastUtils.showShort(msg);
            } else if (apiName.contains("ZhimaCustomerInit")) {
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                // Only codes 1 and 10 reach this branch, because the guard above returns on every
                // other code. The init result is passed to certify together with "dltjf&" plus the
                // serial.
                if (bean.getReturnCode() == 1) {
                    httpPresenters.ZhimaCustomerCertify(SerialNo, basicsBean1.getResult(), "dltjf&" + SerialNo);
                } else if (bean.getReturnCode() == 10) {
                    ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
                }
            } else if (apiName.contains("ZhimaCustomerCertify")) {
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                // JumpVc is set before doVerify leaves the screen, so the status query runs on
                // return.
                if (basicsBean1.getReturnCode() == 1) {
                    JumpVc = true;
                    Util.getInstance().doVerify(this, basicsBean1.getResult());
                } else {
                    ToastUtils.showShort(basicsBean1.getMessage());
                }
            } else if (apiName.contains("ZhimaCustomerStatusQuery")) {
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                // The guard skips status replies, so their code is checked here. Success resends
                // the exchange for the remembered gift, this time with the serial.
                if (basicsBean1.getReturnCode() == 1) {
                    httpPresenters.GiftExchange(giftDTO.getGiftId() + "", SerialNo, giftDTO.getCycleId()+"");
                } else {
                    ToastUtils.showShort("人脸验证失败");
                }
            } else if (apiName.contains("SelectUserIntegral")) {
                UserIntegralEt basicsEntity = GsonTools.changeGsonToBean(result, UserIntegralEt.class);
                if (basicsEntity.getResult() != null && basicsEntity.getResult().size() > 0) {
                    // The balance is read from the first entry only.
                    resultDTO = basicsEntity.getResult().get(0);
                    txt_integral_nums.setText("代币：" + resultDTO.getIntegralNumber());
                }
            }

        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    @Override
    public void complete(String apiName, String result) {
        dispRuslt(apiName, result);
    }

    @Override
    public void error(String apiName) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every resume, including the first, so the query is gated on JumpVc and
        // a non-empty serial.
        if (JumpVc && (!TextUtils.isEmpty(SerialNo))) {
            // Cleared before querying so that later resumes do not query again.
            JumpVc = false;
            httpPresenters.ZhimaCustomerStatusQuery(SerialNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the pending subscriptions, so no reply is handled after destroy.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Listener for the real-name prompt that dispRuslt shows with request code 1017.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogCancel(int requestCode, String tag) {


        }

        @Override
        public void dialogconfirm(int requestCode, String tag) {

            // Only the real-name prompt is handled; other request codes do nothing.
            if (requestCode == 1017) {
                String statues = "";
                // Maps the stored real-name flag to a Status extra: "0" gives "12", "1" gives
                // "11", and any other value gives "10".
                if (Util.getHaveRealName().equals("0")) {
                    statues = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    statues = "11";
                } else {
                    statues = "10";
                }
                // Opens the authentication screen with the mapped status and channel 2.
                startActivity(new Intent(PointExchangeAc.this, AuthenticationActivity.class)
                        .putExtra("Status", statues).putExtra("channel", 2));
            }
        }
    };
}
