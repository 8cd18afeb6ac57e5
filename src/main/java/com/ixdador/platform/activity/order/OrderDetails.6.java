package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.text.TextUtils;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.aliauth.AliAuthAc;
import com.ixdador.platform.activity.aliauth.entity.AliAuthIntent;
import com.ixdador.platform.activity.order.entity.OrderGetSettingModel;
import com.ixdador.platform.activity.order.neworderdetail.entity.VerificationEntity;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener,
        NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {
    private OrderDeatilsBean orderDeatilsBean;
    private UserInfoListBean userInfoListBean;
    private OrderDetailsPresenters orderDetailsPresenters;
    private boolean ZeroOrder = false;
    private String Stamp;
    private boolean ZhiMaVc, JumpVc;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    MyDialogHint lockdialog;
    private String hinpr;
    int nextType;
    /**
     * 锁定弹窗提示
     */
    private void showOrderLockDialog(final int type, int lockTime) {
        String content = "";
        if (type == 1) {
            content = "已为您锁定订单，请"+lockTime+"秒内人脸验证并输入支付密码，否则接单失败";
        } else if (type == 2) {
            content = "该订单已有人锁定，若"+lockTime+"秒后仍未成功接手，您将有接单机会";
        } else if (type == 3) {
            content = "本单内容已变化，请刷新后再操作";
        } else if (type == 4) {
            content = " 订单已解除锁定，请确定是否接手订单";
        } else if (type == 5) {
            content = "本单已被他人接手或已删除！";
        } else if (type == 7) {
            content = "人脸验证失败，请重新验证";
        }else if (type == -3) {
            content = "已被禁止接手优选3次，当日禁止接手优选订单！";
        }else if (type == -4) {
            content = "人脸识别失败3次，禁止接手优选订单60分钟！";
        }
        String tipsContent = "取消";
        // The two ban codes pass "-1" in place of the cancel label, so they don't get the "取消"
        // text the other codes use.
        if(type == -3||type ==-4){
            tipsContent ="-1";
        }
        String sureContent = "";
        if (type == 1) {
            sureContent = "人脸验证";
        } else if (type == 2) {
            sureContent = "继续等待";
        } else if (type == 3) {
            sureContent = "刷新订单";
        } else if (type == 4) {
            sureContent = "立即接手";
        } else if (type == 5) {
            sureContent = "返回列表";
        } else if (type == 7) {
            sureContent = "重新验证";
        }else if (type == -3||type == -4) {
            sureContent = "知道了";
        }
        // If a dialog is already up, only codes 1, 2 and 4 refresh its text and countdown in
        // place. Any other code re-shows the existing dialog unchanged.
        if (lockdialog != null && lockdialog.getDialog() != null) {
            if(type ==1||type==2||type==4) {
                if (lockdialog != null) {
                    lockdialog.vcRefresh(content, lockTime, tipsContent,sureContent);
                }
            }
        } else {
            lockdialog = new MyDialogHint()
                    .create(1, -1, 10086, lockTime, content, tipsContent, sureContent)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int requestCode, String name) {
                            confirmClick(name);
                        }

                        @Override
                        public void dialogCancel(int requestCode, String name) {
                            // Cancel on the "taken or deleted" dialog behaves like its confirm
                            // button and leaves the page.
                            if (type == 5)
                                confirmClick("返回列表");
                            else
                                confirmClick("取消");
                        }
                    });
        }
        lockdialog.show(getSupportFragmentManager(), "");

    }


    /**
     * 左右按钮事件
     */
    private void confirmClick(String str) {
        // Dispatches on the button label, so these strings must match the labels set in
        // showOrderLockDialog exactly.
        if (str.equals("人脸验证") || str.equals("重新验证")) {
           toAliAuth();
        } else if (str.equals("立即接手") || str.equals("刷新订单")) {
            getLevelOrderDetail(10, orderDeatilsBean.getSerialNo());
        } else if (str.equals("ZhiMaCheck")) {
            ZhiMaCheck2();
        } else if (str.equals("返回列表")) {
            onBackPressed();
        } else if (str.equals("取消") || str.equals("知道了")) {
            // Dropping the reference makes the next lock result build a fresh dialog instead of
            // refreshing this one.
            lockdialog = null;
        }
    }

    /**
     * 判断是否是全胜单
     */
    private boolean victoryOrderJudge(OrderDeatilsBean orderDeatilsBean) {
        if(orderDeatilsBean.getOrderType()==1&&orderDeatilsBean.getIsPub()!=4&&orderDeatilsBean.getIsPub()!=0) {
            if (orderDeatilsBean.getAcceptOverCount() < orderDeatilsBean.getVictoryLimitCount()) {
                Util.dismissLoading();
                // Example: limit 10 and 7 accepted gives "还差3单".
                String content = "当前游戏限制须接手订单≥" + orderDeatilsBean.getVictoryLimitCount() + "单方可接手全胜订单，您目前还差" + (orderDeatilsBean.getVictoryLimitCount() - orderDeatilsBean.getAcceptOverCount()) + "单才可接手此类订单";
                new MyDialogHint().create(1, -1, 1019, content, "取消", "去接手公共订单").setMyDialogHintOnclickListener(
                        new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int requestCode, Object obj) {
                                startActivity(new Intent(OrderDetails.this, MainActivity.class).putExtra("isPublish", 0));
                            }

                            @Override
                            public void dialogCancel(int requestCode, Object obj) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return false;
            } else {
                Util.dismissLoading();
                String content1 = "全胜订单需100%胜率才能得到全部费用，请仔细阅读全胜规则后再接手";
                new MyDialogHint().create(1, -1, 1019, content1, "取消", "接手订单").setMyDialogHintOnclickListener(
                        new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int requestCode, Object obj) {
                                judBalance(userInfoListBean);
                            }

                            @Override
                            public void dialogCancel(int requestCode, Object obj) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return false;
            }
        }else{
            return true;
        }
    }
    /**
     * 芝麻接手验证
     */
    private void ZhiMaLock() {
        // Both the real name and the ID number are required. If either is empty, the lock request
        // is not sent.
        if(TextUtils.isEmpty(orderDetailsPresenters.userIDCardName)||TextUtils.isEmpty(orderDetailsPresenters.userIDCard)){
            String content1 = "您还没有实名认证，不能接手优选订单哦！";
            new MyDialogHint().create(1, -1, 1019, content1, "取消", "去认证").setMyDialogHintOnclickListener(
                    listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return;
        }
        // Keys and values are matched by position, so the add order below must follow this array.
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Request code 11 marks the lock call. ZhiMaCheck uses 10 and ZhiMaCheck2 uses 18 for the
        // same endpoint, and that code is the only difference between them.
        GetHttp(11, "share/ZhiMaLock", key, value);
    }

    /**
     * 芝麻反查接口
     */
    private void ZhiMaCheck() {
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(10, "share/ZhiMaCheck", key, value);
    }

    private void ZhiMaCheck2() {
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(18, "share/ZhiMaCheck", key, value);
    }

    private void toAliAuth() {
        startActivity(new Intent(this, AliAuthAc.class).putExtra("bean", new AliAuthIntent()
                .setRealName(orderDetailsPresenters.userIDCardName).setIdCard(orderDetailsPresenters.userIDCard).setSerialNo(orderDeatilsBean.getSerialNo()).setTag(OrderDetails.class.getSimpleName())));
    }

    /**
     * 支付宝 信用认证 初始化接口
     */
    private void ZhimaCustomerInit() {
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"Name", "IDCard", "UserId", "Version", "OS", "SerialNo" , "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(orderDetailsPresenters.userIDCardName);
        value.add(orderDetailsPresenters.userIDCard);
        value.add(Util.getUserId()+"");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerInit", key, value);
    }

    /**
     * 支付宝 信用认证 验证 认证
     */
    private void ZhimaCustomerCertify(String id, String route) {
        String[] key = {"CertifyId", "SerialNo" ,"Route", "IsPublish", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(id);
        value.add(orderDeatilsBean.getSerialNo());
        value.add(route);
        value.add("2");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerCertify", key, value);
    }

    /**
     * 查询信用认证结果
     */
    private void ZhimaCustomerStatusQuery() {
        if(lockdialog!=null)
            lockdialog.dismissAllowingStateLoss();
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"UserID", "SerialNo", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        // Sends an empty serial number when there is no order bean.
        value.add(orderDeatilsBean!=null?orderDeatilsBean.getSerialNo():"");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerStatusQuery", key, value);
    }

    /**
     * geeTest验证码初始化接口
     */
    private void GeetestInit1(int type, String serialno) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"UserID", "OS", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("Android");
        value.add(serialno);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The caller's type is used as the request code, for example 7 after a -6 lock result.
        GetHttp(type, "share/GeetestInit2", key, value);
    }
    /**
     * 获取页面配置信息
     */
    private void GetSetting() {

        String[] key = {"UserID", "Entrance", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("1");
        value.add(Constants.APPID);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("user/GetSetting", key, value);
    }
    private void distinguishLockOrder(String url1, String result) {
        int countDown = 1;
        // The URL substring picks the parser. contains is case-sensitive, so the
        // "ZhimaCustomer..." URLs never match "ZhiMaCheck" and fall through to their own branches.
        if (url1.contains("ZhiMaLock") || url1.contains("ZhiMaCheck")) {
            VerificationEntity lockEntity = GsonTools.changeGsonToBean(result, VerificationEntity.class);
            int lockType = lockEntity.getReturnCode();
            boolean sameOne = (lockEntity.getLockID()).equals(Util.getUserId() + "");//如果是同一个人锁定
            // Stamp is overwritten by every lock or check response and is sent with the next ZhiMa
            // request.
            Stamp = lockEntity.getResult1() + "";
            // Code 1 from ZhiMaLock means you now hold the lock (dialog 1). From ZhiMaCheck it
            // means the lock was released (dialog 4).
            if (lockType == 1) {
                countDown = 1;
                if (!url1.contains("ZhiMaLock"))
                    countDown = 4;
                showOrderLockDialog(countDown, lockEntity.getTime());
            } else if (lockType == -1) {
                // -1 means the order is locked. It shows as your own lock if the lock ID equals
                // the current user ID, otherwise as someone else's.
                if (sameOne) {
                    countDown = 1;
                } else
                    countDown = 2;
                showOrderLockDialog(countDown, lockEntity.getTime());
            } else if (lockType == -2 || lockType == -5) {
                countDown = 3;
                // -1 is passed as the time because this dialog shows no countdown.
                showOrderLockDialog(countDown, -1);
            } else if (lockType == -6) {
               // -6 goes straight to payment, with a Geetest captcha first when the order requires
               // an image check.
               if (orderDeatilsBean.getIsNeedImg()==1) {
                   GeetestInit1(7, orderDeatilsBean.getSerialNo());
               }else {
                   goQuickPay();
               }
            }else if (lockType == -3||lockType ==-4) {
                // -3 and -4 are used directly as dialog codes. Unlisted codes produce no UI.
                showOrderLockDialog(lockType,-1);
            }
        } else if (url1.contains("ZhimaCustomerInit")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                ZhimaCustomerCertify(basicsBean1.getResult(), "dltandroid");
            } else {
                // Return code 10 gets a fixed blacklist message. Other failures show the server's
                // message.
                if (basicsBean1.getReturnCode() == 10) {
                    ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
                } else {
                    ToastUtils.showShort(basicsBean1.getMessage());
                }
            }
        }else if (url1.contains("ZhimaCustomerCertify")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                // The flag is set before control passes to the verification flow.
                JumpVc = true;
                Util.getInstance().doVerify(this,basicsBean1.getResult());
            }
        } else if (url1.contains("ZhimaCustomerStatusQuery")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                // A zero order goes to the balance check. Otherwise the verified flag is set and
                // the lock dialog is closed before quick pay.
                if(ZeroOrder){
                        judBalance(userInfoListBean);
                }else {
                    ZhiMaVc = true;
                    if(lockdialog!=null){
                        lockdialog.dismiss();
                    }
                    goQuickPay();
                }
            } else {
                ZhiMaVc = false;
                // Confirming restarts the whole Alipay certification from the init call.
                ConfirmationDialog.build().setContent("验证失败，请重新验证").setContent("取消").setConfirm("重新验证")
                        .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                            @Override
                            public void onClick(DialogResultEntity data, int position) {
                                ZhimaCustomerInit();
                            }
                        }).show(getAppFragmentManager(),"");
            }
        }else if(url1.contains("GetSetting")) {
            OrderGetSettingModel getSettingModel = GsonTools.changeGsonToBean(result, OrderGetSettingModel.class);
            // Only the first setting entry is read. A failed or empty result is treated as
            // password-free payment being off.
            if (getSettingModel.getReturnCode() == 1&&getSettingModel.getResult()!=null&&getSettingModel.getResult().size()>0) {
                OrderGetSettingModel.ResultDTO info = getSettingModel.getResult().get(0);
                int payFor = 0;
                if(info.getNoPwdOnOff() == 1 ){
                    //免密功能打开中
                    double paymentAmount = orderDeatilsBean.getEnsure1()+orderDeatilsBean.getEnsure2();
                    // The amount limit is checked before the daily count, so an over-limit order
                    // reports 3 even when the count is also used up.
                    if(paymentAmount > info.getNoPwdBal()){
                        //单笔金额超限
                        payFor = 3;
                    }else if(info.getNoPwdTodayCount() < info.getNoPwdCount()){
                        payFor = 1;
                    }else{
                        //免密次数已达上限
                        payFor = 2;
                    }
                }
                if(payFor ==1){
                    orderDetailsPresenters.showMiHintDialog();
                }else{
                    setMiHint(payFor);
                }
            } else {
                setMiHint(0);
            }
        }
    }

    private void setMiHint(int pay){
        // Called here only with 0, 2 or 3. Any other value leaves hinpr unchanged.
        if(pay == 0){
            hinpr = "免密支付，接单更快捷";
        }else if(pay == 2){
            hinpr = "您的免密次数已达今日上限";
        }else if(pay ==3){
            hinpr = "该笔订单保证金超出免密额度";
        }
        // Resets the step to 0 before continuing with lastStep.
        nextType = 0;
        lastStep(nextType);
    }
    public void PostJsonHttp(String Url, final String[] key, final List<String> value) {
        // Tied to the activity lifecycle, so no callback runs after onDestroy. Results are handled
        // on the main thread.
        Observable.getInstance().PostJsonHttp(Url, key, value).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body is ignored and the loading dialog stays open. Only
                        // errors and non-empty bodies dismiss it.
                        if (null != result && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            distinguishLockOrder(Url, result);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the loading dialog. No state is reset and no message
                        // is shown.
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
