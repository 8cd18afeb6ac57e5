/*
 * Turns server responses for the order-accept flow into either confirmation dialogs or callbacks
 * on the hosting view. The constructor caches the fragment manager and activity that the view
 * returns, so both must be ready when the presenter is built. Each handler parses the JSON result
 * string of an ObsResultBean, either with GsonTools or with JSONObject. It then branches on a flag
 * or return code to show a dialog or to call back into the view. Several dialogs lead back into
 * the same flow: their confirm buttons call RequirementsStep or OrderAccept on the view, the same
 * calls the handlers make when no dialog is needed.
 */
package com.ixdador.platform.activity.order.presenters;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.activity.order.neworderdetail.entity.AcceptCheckEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.IDCardStatusEntity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.Authentication.AuthDetailsAct;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.DgBasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsPresenters {
    IOrderDetailsView interfaseView;
    FragmentManager manager;
    Activity activity;
    /**
     * Filled from the "Name" and "IDCard" keys by handlerGetIDCardStatusResult before it branches,
     * and left as empty strings until that handler runs.
     */
    public   String userIDCardName = "";
    public String userIDCard = "";
    public OrderDetailsPresenters(IOrderDetailsView interfaseView){
        this.interfaseView=interfaseView;
        manager=this.interfaseView.getFm();
        activity=this.interfaseView.getAc();
    }

    /**
     * 安全认证弹窗提示
     */
    public void showAuthHintDialog ( int gameId){
        // Confirm opens AuthDetailsAct with the given game ID as the "GameID" extra; no cancel
        // handler is attached.
        ConfirmationDialog.build()
                .setTitle("安全认证提醒")
                .setContent("该游戏优选订单需进行安全认证才能接手哦")
                .setCancel("取消")
                .setConfirm("前往认证")
                .addConfirmClick((entity, which) -> activity.startActivity(new Intent(activity, AuthDetailsAct.class).putExtra("GameID", gameId)))
                .show(manager, "AuthHintDialog");
    }
    /**
     * 初次接单弹窗提示
     */
    public  void showNewUserAcCheckDialog(String Content){
        // The empty cancel text leaves only the confirm button, which continues with step 1
        // exactly as handlerNewUserAcCheck does when no dialog is needed.
        ConfirmationDialog.build()
                .setTitle("提示")
                .setContent(Content)
                .setCancel("")
                .setConfirm("知道了")
                .addConfirmClick((entity, i) -> interfaseView.RequirementsStep(1))
                .show(manager, "NewUserAcCheckDialog");
    }
    /**
     * 免密接单弹窗提示
     */
    public  void showMiHintDialog(){
        // Confirm calls OrderAccept(1); the dialog is shown under the same tag as the new-user
        // dialog.
        ConfirmationDialog.build()
                .setTitle("免密接单提示")
                .setContent("请确定是否接手该订单，确定后无需输入支付密码将立即接手成功")
                .setCancel("取消")
                .setConfirm("确定")
                .addConfirmClick((entity, i) -> interfaseView.OrderAccept(1))
                .show(manager, "NewUserAcCheckDialog");
    }
    /**
     * 提示用户去认证
     */
    public  void showToAuthDialog(String Content, int channel){
        // The game ID is read from the view's order bean when the button is clicked, not when the
        // dialog is built.
        ConfirmationDialog.build()
                .setContent(Content)
                .setCancel("取消")
                .setConfirm("去认证")
                .addConfirmClick((entity, which) ->  activity.startActivity(new Intent(activity, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", channel).putExtra("GameID",interfaseView.getOrderBean().getGameID())))
                .show(manager,"");
    }
    /**
     * Informational only: there is no confirm callback, so the flow does not continue from this
     * dialog.
     */
    public void showMessageHintDialog(String Content){
        ConfirmationDialog.build()
                .setContent(Content)
                .setCancel("")
                .setConfirm("知道了")
                .show(manager,"");
    }
    public void handlerNewUserAcCheck( ObsResultBean bean){
        AcceptCheckEntity entity = GsonTools.changeGsonToBean(bean.getResult(), AcceptCheckEntity.class);

        // The dialog appears only when the list is non-empty and its first entry has IsOpen equal
        // to 1, for example IsOpen 0 or an empty list goes straight to step 1.
        if(entity.getResult() != null && entity.getResult().size() > 0 && entity.getResult().get(0).getIsOpen() == 1){
            showNewUserAcCheckDialog(entity.getResult().get(0).getMessageTxt());
        }else {
            interfaseView.RequirementsStep(1);
        }
    }
    public void handlerFaceVerifyCheckResult(ObsResultBean bean){
        DgBasicsBean basicsBean = GsonTools.changeGsonToBean(bean.getResult(), DgBasicsBean.class);
        // A result of 0 starts face verification; any other value continues with step 0.
        if (basicsBean.getResult() == 0){
            interfaseView.AliFaceVerify();
        }else {
            interfaseView.RequirementsStep(0);
        }
    }
    public void handlerSysParamResult( ObsResultBean bean) throws JSONException {
        JSONObject object = new JSONObject(bean.getResult());
        String tag=bean.getTag();
        // A missing or JSON-null "Value" produces no callback; the bean's tag is passed through so
        // the view can tell which parameter answered.
        if(!object.isNull("Value")){
            String value = object.getString("Value");
            interfaseView.SysParamResult(tag,value);
        }
    }

    public void handlerGetIDCardStatusResult(ObsResultBean bean) throws JSONException {
        IDCardStatusEntity entity =  GsonTools.changeGsonToBean(bean.getResult(), IDCardStatusEntity.class);
        int code = entity.getReturnCode();
        String msg = entity.getMessage();
        // getString throws JSONException when "Name" or "IDCard" is absent, and that exception
        // propagates to the caller before any branch runs.
        JSONObject jsonObject =  new JSONObject(entity.getResult());
        userIDCardName = jsonObject.getString("Name");
        userIDCard = jsonObject.getString("IDCard");
        // Codes 2 and 4 show the authentication dialog, using the bean type as its channel; code 3
        // shows a plain message; every other code goes to the view. Loading is dismissed only in
        // the two dialog branches.
        if(code == 2 || code == 4){
            Util.dismissLoading();
            showToAuthDialog(msg,bean.getType());
        }else if(code == 3){
            Util.dismissLoading();
            showMessageHintDialog(msg);
        }else {
            interfaseView.handlerVerification(code,msg);
        }
    }
    public void handlerAuthResult(ObsResultBean bean){
        BasicsBean basicsBean  =GsonTools.changeGsonToBean(bean.getResult(), BasicsBean.class);
        // Only a return code of 1 shows the authentication hint, passing the bean type as the game
        // ID; any other code continues with step 2.
        if(basicsBean.getReturnCode() != 1){
            interfaseView.RequirementsStep(2);
        }else {
            showAuthHintDialog(bean.getType());
        }
    }

    /**
     * Host contract: the presenter pulls the order, fragment manager and activity through it and
     * drives the accept flow back through the step callbacks.
     */
    public interface IOrderDetailsView{
        OrderDeatilsBean getOrderBean();
        FragmentManager getFm();
        /**
         * 获取Act
         */
        Activity getAc();
        void OrderAccept(int type);
        /**
         * 认证步骤
         */
         void RequirementsStep(int type);

         void SysParamResult(String tag,String value);
        /**
         *  阿里云实人认证
         */
         void AliFaceVerify();
        void handlerVerification(int code,String msg);
    }


}
