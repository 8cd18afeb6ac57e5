package com.ixdador.platform.activity.order;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.vip.ArbitateCardAc;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.VerificationDialog;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order detail page. It loads tag links, runs the two-step verification, follows the order
 * creator, and checks whether the user may accept the order. Layout and views are bound through
 * the xUtils annotations.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;

    private int IsPub = 1;
    /**
     * -1 until a follow or unfollow succeeds, then 1 or 0.
     */
    private int Focused = -1;
    private VipSetingEntity.ResultDTO monthVip;
    private int checkVipPos;
    protected String vipPs;
    protected String vipStamp;
    protected String vipSerialNo;
    private boolean checkVip;
    boolean isAccpet;
    private UserInfoListBean userInfoListBean;
    private HTTPPresenters httpPresemters;
    private String sno;
    private String pass;
    private String visitType;
    private String sort_Str;
    private OrderDeatilsBean orderDeatilsBean;
    VerificationDialog verificationDialog;

    /**
     * Sends one request and handles the reply according to type. Type 4 is ignored, and unlisted
     * types are treated as follow or unfollow replies.
     */
    public void GetHttp(final int type, final String method, String[] param, List<String> List){
        // The subscription ends when the activity is destroyed, so late responses never touch its
        // views. Work runs on the io scheduler and results arrive on the main thread.
        Observable.getInstance().GetHttp(method,param,List).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                try{
                    if(value != null && !TextUtils.isEmpty(value)){
                        // The loading indicator is dismissed here only for a non-empty response;
                        // onError dismisses it for failures.
                        Util.dismissLoading();
                        if (type==1){//标签
                            TagsBean bean = GsonTools.changeGsonToBean(value, TagsBean.class);
                            if (bean.getReturnCode()==1&&bean.getResult()!=null&&bean.getResult().size()>0){
                                // A null tag id throws here, and the catch below swallows it, so
                                // no tag text is shown.
                                String tid=orderDeatilsBean.getTags();
                                for (final TagsBean.ResultBean resultBean : bean.getResult()) {
                                    // Every matching tag rebinds the same view, so the last match
                                    // in the list wins.
                                    if (tid.equals(resultBean.getID()+"")){
                                        txt_huodong.setVisibility(View.VISIBLE);
                                        txt_huodong.setText(resultBean.getContent());
                                        txt_huodong.setOnClickListener(new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View view) {
                                                startActivity(new Intent(OrderDetails.this, BaseWebActivity.class)
                                                        .putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl()))
                                                        .putExtra("type", "tag")
                                                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
                                            }
                                        });
                                    }
                                }
                            }
                        }else if (type==7){//极验二次验证
                            VerificationImg img =   GsonTools.changeGsonToBean(value, VerificationImg.class);
                            if (img.getReturnCode()==1){
                                newCustomVerity(img);
                            }else{
                                ToastUtils.showShort(img.getMessage());
                            }
                        }else if (type==8){//极验二次验证刷新
                            VerificationImg  img= GsonTools.changeGsonToBean(value, VerificationImg.class);
                            if (img.getReturnCode()==1 && verificationDialog!=null){
                                // Refresh uses the first element of the result list. When the
                                // dialog is gone, the message is toasted even if ReturnCode is 1.
                                verificationDialog.refesh(img.getResult1(),(VerificationImg.ResultBean) img.getResult().get(0));
                            }else{
                                ToastUtils.showShort(img.getMessage());
                            }
                        }
                        else if(type==4){//不处理
                        }
                        else if (type==10){//芝麻认证 锁定
                            ZhiMaLock();
                        }
                        else if (type==18){//判断订单不能抢单原因
                            // Types 18 and 11 both pass the method name, so the handler can tell
                            // which request answered.
                            distinguishLockOrder(method,value);
                        }
                        else if (type==11){//判断订单不能抢单原因
                            distinguishLockOrder(method,value);
                        }
                        else{
                            BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                            if (bean.getReturnCode()==1){//成功
                                // Focus state follows the request type: type 2 reads as followed
                                // and sets Focused to 1, and any other type reaching this branch
                                // sets it to 0. The text color is blue only for type 3.
                                tv_focused.setText(type==2?"已关注":"关注");
                                Focused=type==2?1:0;
                                // The color is keyed to type 3 and the text to type 2, so a type
                                // other than 2 or 3 gets the unfollowed text with the gray color.
                                tv_focused.setTextColor(ContextCompat.getColor(OrderDetails.this,type==3?R.color.text_color_new_blue:R.color.text_color_new_gay));
                            }
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                }catch (Exception e){}

            }
            @Override
            public void onError(Throwable e) {Util.dismissLoading();}

            @Override
            public void onComplete() {
            }
        });
    }


    private void GeetestSubmitToken(ArrayList<Integer> orders, String geetest_challeng, String geetest_validate, String geetest_seccode) {
        Observable.getInstance().GeetestSubmitToken(orders,geetest_challeng,geetest_validate,geetest_seccode).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                try {
                    BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                    if (bean.getReturnCode()==1){//成功
                        // The accept step runs again only if the verification dialog still exists.
                        // dismissAllowingStateLoss avoids a crash if the activity state was
                        // already saved.
                        if (verificationDialog!=null) {
                            verificationDialog.dismissAllowingStateLoss();
                            getUserInfoList(2);
                        }
                    }else{
                        // A rejected token asks for a fresh challenge through type 8, which
                        // refreshes the open verification dialog instead of opening a new one.
                        GeetestInit1(8,orderDeatilsBean.getSerialNo());
                        ToastUtils.showShort(bean.getMessage());
                    }
                }catch (Exception e){}

            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }
    /**
     * 判断用户是否可以接手订单
     * @param ordNumbers
     */
    private void LevelOrderAcceptCheck(String ordNumbers) {
        String[] param={"ODSerialNo"};
        // The check takes a single parameter, ODSerialNo.
        List<String> List =new ArrayList<>();List.add(ordNumbers);
       GetHttpDG("LevelOrderAcceptCheck",param,List);
    }

    /**
     * Runs the accept check and routes the reply by its Result code.
     */
    public void GetHttpDG(final String getIdentifyCode, String[] param, List<String> List){

        Observable.getInstance().GetHttpDG(getIdentifyCode,param,List).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                Util.dismissLoading();
                if(value != null && !TextUtils.isEmpty(value)){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(value);
                        if(!object.isNull("Result")){
                            // Result is compared as a string. "1" continues to the accept flow,
                            // -102 and -103 send the user to log in, -101 and -100 open the
                            // two-button dialog, and any other code shows the hint dialog.
                            if (object.getString("Result").equals("1")){//走接手流程
                                getUserInfoList(1);
                            }else{
                                final String result=object.getString("Result");
                                if (result.equals("-102")||result.equals("-103")){//重新登录
                                    Util.ToLoginAndRetrun(OrderDetails.this,-102);
                                }else if (object.getString("Result").equals("-101")){
                                    showDialog2(object.getString("Err"),1);
                                }else if (object.getString("Result").equals("-100")){
                                    showDialog2(object.getString("Err"),2);
                                }else{
                                    String str=object.getString("Err");
                                    if (result.equals("-2")){
                                        // The appended text ends with the same words passed to
                                        // setKey below, so that tail is the highlighted, tappable
                                        // part of the message.
                                        str+="或解锁会员专属陪练肥单特权即可接手，点击解锁>>";
                                    }
                                    MyDialogHint.create()
                                            .setCancel("好的")
                                            .setKey("点击解锁>>")
                                            .setConfirm("如何升级")
                                            .setKeyColor("#5F97F5")
                                            .setContent(str)
                                            .setLayoutType(1)
                                            .setDialogType(-1)
                                            .setPrice(-1)
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override public void dialogconfirm(int type, Object object) {
                                                    // 10086 is the dialog's unlock action; any other
                                                    // confirm opens the level page with the current
                                                    // order.
                                                    if (type==10086){//解锁
                                                        Intent intent = new Intent();
                                                        intent.setClass(OrderDetails.this, ArbitateCardAc.class);
                                                        if(userInfoListBean.getIsVip() !=1){
                                                            intent.putExtra("monthvip",monthVip);
                                                        }
                                                        intent.putExtra("isVip",Util.getUserInfoList().getIsVip());
                                                        // viptype is 0 when VipType is "1" and 1 otherwise.
                                                        // VipType must be non-null here, or the click
                                                        // throws.
                                                        intent.putExtra("viptype",Util.getUserInfoList().getVipType().equals("1")?0:1);
                                                        startActivity(intent);
                                                    }else{
                                                        startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class).putExtra("bean",orderDeatilsBean));
                                                    }
                                                }
                                                @Override
                                                public void dialogCancel(int type, Object object) {}
                                            })
                                            .show(getAppFragmentManager(),"");
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // A failed check request does not block the user; it continues with
                // getUserInfoList(1) as if the check had passed.
                getUserInfoList(1);
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * backType 1 offers "关闭" and continues on either button. backType 2 offers "继续" and continues
     * only on that button.
     */
    private void showDialog2(String msg,int backType) {
        LayoutInflater mInflater = this.getLayoutInflater();
        View view=mInflater.inflate(R.layout.dialog_base_zp, null);
        TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
        // This view is R.id.tv_ok, despite the variable name. Its label changes per backType, and
        // its click always continues.
        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_ok);
        if (backType==1){
            tv_cancel.setText("关闭");
        }else{
            tv_cancel.setText("继续");
        }
        tv_content.setText(msg);
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCancelable(true);
        mDialog.setView(view);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams dialogParams = mDialog.getWindow().getAttributes();
        // Width is set after show() so it replaces the size applied on show; a 1080 px wide screen
        // gives 864 px. Height is left as is.
        dialogParams.width = (int) (width * 0.8);
        mDialog.getWindow().setAttributes(dialogParams);
        // Cancel continues the accept flow only for backType 1. For backType 2 it just closes the
        // dialog.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (backType == 1) {
                getUserInfoList(1);
            }
            mDialog.dismiss();
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // For backType 1, continuing also turns automatic accepting off.
            if (backType == 1){//关闭自动接单
                getUserInfoList(1);
                stopOrder();
            }else{
                getUserInfoList(1);
            }
            mDialog.dismiss();
        });
    }
    private void stopOrder() {
        // Turns automatic accepting off. Failures are ignored, and only a successful reply is
        // logged.
        Http.updateAutomaticAccept(Util.getUserId(), "0", 0, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("自动:"+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 查询订单详情并打开新的订单详情页
     * @param ordNumbers
     */
    private void getLevelOrderDetail(final String ordNumbers, final int ODIsPub) {
        Http.LevelOrderDetail(ordNumbers, ODIsPub, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override public void onFinished() {
                // onSuccess only stores the body. The response is handled here, once, only when no
                // error was reported.
                if(!hasError && result != null){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(result);
                        // A Result key marks an error reply. Only the two login codes are acted
                        // on; other codes are dropped.
                        if(!object.isNull("Result")){
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                    || object.getInt("Result")==CommonCode.LOGIN_Be_verdue) {//重新登录
                                Util.ToLoginAndRetrun(OrderDetails.this, object.getInt("Result"));
                            }
                        }else{
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // The new page's type comes from this page's IsPub field (3 gives
                            // "pei", else "dai"), not from the ODIsPub argument.
                            startActivity(new Intent(OrderDetails.this, OrderDetails.class)
                                    .putExtra("bean", bean)
                                    .putExtra("type", IsPub == 3 ? "pei" : "dai").putExtra("Similar",true));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null){
                    result = arg0;
                }
            }
        });
    }


    /**
     * 再次查询订单，按type处理关注或锁定
     */
    private void getLevelOrderDetail(final int type, final String ordNumbers) {
        // This lookup always uses 2 for the second argument.
        Http.LevelOrderDetail(ordNumbers, 2, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override public void onFinished() {
                if(!hasError && result != null){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(result);
                        if(!object.isNull("Result")){
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                    || object.getInt("Result")==CommonCode.LOGIN_Be_verdue) {//重新登录
                                Util.ToLoginAndRetrun(OrderDetails.this, object.getInt("Result"));
                            }
                        }else{
                            if (type==11){//立即关注
                                OrderDeatilsBean detailsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                // The creator is followed only while the order's status is still
                                // 11; otherwise the user is told it changed.
                                if (detailsBean.getStatus()==11){
                                    UserOperation(2, detailsBean.getCreateUserID()+"");
                                }else{
                                    ToastUtils.showShort("订单状态已改变，关注失败");
                                }
                            }else if (type==10){
                                // The stored order is replaced before ZhiMaLock, so the lock works
                                // on the freshly fetched order.
                                orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                ZhiMaLock();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null){
                    result = arg0;
                }
            }
        });
    }

    /**
     * 通知发单人订单已被接手
     */
    private void sendSysMsg() {
        PersonChat chat = new PersonChat();
        chat.setTitle("接手订单");
        chat.setChatMessage("您发布的订单已被接手");
        chat.setAccount(orderDeatilsBean.getCreateUserID()+"");
        chat.setSerialNo(orderDeatilsBean.getSerialNo());
        // Delivered only to EventBus subscribers registered under the tag "SendSysMsg". The
        // account is the order creator's id.
        EventBus.getDefault().post(chat, "SendSysMsg");
    }

    private void LevelOrderAccept(String vipSerialNo, String vipStamp, String vipPs) {
        // When a VIP purchase is chosen, the VIP is bought first. The credentials are kept in
        // fields, and the accept is not started here.
        if (checkVip){//购买会员
            this.vipPs = vipPs;
            this.vipStamp = vipStamp;
            this.vipSerialNo = vipSerialNo;
            Util.showDialog(getAppFragmentManager());
            // checkVipPos maps 2 to "11", 0 to "1", and anything else to "3".
            httpPresemters.BuyVip(checkVipPos == 2 ? "11" : (checkVipPos == 0 ? "1" : "3"), vipPs, "", orderDeatilsBean.getSerialNo(), 1);
            return;
        }
        // Once isAccpet is set, repeated calls do nothing.
        if (isAccpet) return;
        visitType = "0";
        // visitType is "1" only when the list was sorted by unit price descending.
        if ("UnitPrice_DESC".equals(sort_Str)) {
            visitType = "1";
        }
        sno = vipSerialNo;
        pass = vipPs;
        httpGetSysParam("1149");
    }

}
