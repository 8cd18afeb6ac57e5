/*
 * Drives the game authentication details screen. It sends each request through NewObservable with
 * itself as listener and tags each one with an action string, and complete routes every response
 * by that tag. Loading the settings leads to a second request for the amount list of the matching
 * setting, while loading an existing authentication shows its single amount. Before paying, a
 * fresh user info response is saved, then the spendable balance is compared with the chosen amount
 * to open a pay or a recharge dialog. Add and unbind outcomes reach the view as a message string.
 */
package com.ixdador.platform.activity.user.Authentication.presenters;

import android.content.Intent;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.Authentication.AuthDetailsAct;
import com.ixdador.platform.activity.user.Authentication.entity.AuthPriceEntity;
import com.ixdador.platform.activity.user.Authentication.entity.GameAuthSetListEntity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthDetailsPresenters implements NewResultListener<ObsResultBean> {
    IAuthView authView;
    CompositeDisposable compositeDisposable;
    /**
     * Taken from the view once at construction. Its GameID and authPriceEnity fields are read
     * later, when responses arrive.
     */
    AuthDetailsAct act;

    /**
     * Each action is the tag given to setAction and also a case label in complete. As final fields
     * with constant initialisers they are constant variables, which is what lets them serve as
     * case labels.
     */
    public final String Action_GetGameCertificationSetList = "gameCertification/GetGameCertificationSetList";
    public final String Action_GetGameCertificationUserInfo = "gameCertification/GetGameCertificationUserInfo";
    public final String Action_GetGameCertificationAmountSetList = "gameCertification/GetGameCertificationAmountSetList";
    public final String Action_AddGameCertification = "gameCertification/AddGameCertification";
    public final String Action_GameCertificationUnBind = "gameCertification/GameCertificationUnBind";
    public final String Action_UserInfoList = "UserInfoList";

    public AuthDetailsPresenters(IAuthView authView, CompositeDisposable compositeDisposable) {
        this.authView = authView;
        this.compositeDisposable = compositeDisposable;
        act = authView.getAcView();
    }

    /**
     * Runs after user info has been refreshed. Spendable money is SumBal minus FreezeBal, and an
     * exact match with the amount counts as enough. Any shortfall is rounded up: SumBal 120.5,
     * FreezeBal 30 and amount 100 give 90.5 spendable and a recharge of ceil(9.5) = 10.
     * act.authPriceEnity must be set first.
     */
    private void judgingBalance(){
        Util.dismissLoading();
        UserInfoListBean bean = Util.getUserInfoList();
        float balMon = bean.getSumBal() - bean.getFreezeBal();
        float money =getEarnestMoney(act.authPriceEnity);
        if (balMon - money < 0){
            int rechargeMon = (int) Math.ceil(money - balMon);
            // The recharge dialog is never asked for less than 1.
            authView.showRechargeDialog(rechargeMon == 0 ? 1 :rechargeMon);
        }else {
            authView.showPayDialog();
        }
    }

    /**
     * intValue truncates, so 99.9 becomes 99. Both the balance check and the add request use this
     * truncated amount.
     */
    public int getEarnestMoney(AuthPriceEntity.ResultDTO model){
        return model.getEarnestMoney().intValue();
    }

    public void httpGetGameCertificationUserInfo(int id){
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetGameCertificationUserInfo(id + ""), ObsResultBean.build().setAction(Action_GetGameCertificationUserInfo));
    }

    /**
     * Identifies only the user; the matching game is picked out of the reply in complete, not
     * filtered by the request.
     */
    public void httpGetGameCertificationSetList(){
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().currencyUserIDMaps("UserID"), ObsResultBean.build().setAction(Action_GetGameCertificationSetList));
    }
    public void httpGetGameCertificationAmountSetList(int id){
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().currencyUserIDMaps("Id",id+""), ObsResultBean.build().setAction(Action_GetGameCertificationAmountSetList));
    }

    public void httpAddGameCertification(AuthPriceEntity.ResultDTO authPriceEnity,GameAuthSetListEntity.ResultDTO gameAuthEnity,String username){
        // Sends the set id taken from the chosen amount item, together with the truncated amount
        // and the setting's order type.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().AddGameCertification(authPriceEnity.getGameCertificationSetId(),getEarnestMoney(authPriceEnity),gameAuthEnity.getOrderType(),username), ObsResultBean.build().setAction(Action_AddGameCertification));
    }

    public void httpGameCertificationUnBind(int id,String username){
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GameCertificationUnBind(id,username), ObsResultBean.build().setAction(Action_GameCertificationUnBind));
    }

    public void httpUserInfoList(){
        // Unlike the other calls, this one goes through GetHttp_Dong. Its reply leads to the
        // balance check in handelUserInfo.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().UserInfoList(), ObsResultBean.build().setAction(Action_UserInfoList));
    }
    /**
     * A missing or null Result key means the body is the user info itself, so it is saved raw and
     * the balance check runs. Otherwise Result is read as an int code. Only the log-out and
     * expired-login codes act: each shows its own toast, clears the saved preferences and opens
     * the login screen. A non-integer Result throws JSONException, which complete catches.
     */
    private void handelUserInfo(String result) throws JSONException {
        JSONObject resObj = new JSONObject(result);
        if (resObj.isNull("Result")){
            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
            judgingBalance();
        }else {
            int replyCode = resObj.getInt("Result");
            if (replyCode == CommonCode.LOGIN_OUT || replyCode == CommonCode.LOGIN_Be_verdue){
                if (replyCode == CommonCode.LOGIN_OUT){
                    ToastUtils.showShort(act.getString(com.ixdador.platform.R.string.hint_login102));
                }else if (replyCode == CommonCode.LOGIN_Be_verdue){
                    ToastUtils.showShort(act.getString(com.ixdador.platform.R.string.hint_login103));
                }
                SPHelper.clearSp(MyApplication.getInstance());
                act.startActivity(new Intent(act, LoginActivity.class));
            }
        }
    }

    @Override
    public void complete(ObsResultBean data) {
        try {
            switch (data.getAction()){
                case Action_GetGameCertificationSetList:{
                    GameAuthSetListEntity entity = GsonTools.changeGsonToBean(data.getResult(),GameAuthSetListEntity.class);
                    // Every row whose GameID equals the screen's game is shown and triggers its
                    // own amount list request. When no row matches, nothing is shown.
                    for (GameAuthSetListEntity.ResultDTO model:entity.getResult()){
                        if (model.getGameID()== act.GameID){
                            model.setBottomHint(entity.getMessage());
                            authView.setAuthGameView(model);
                            httpGetGameCertificationAmountSetList(model.getId());
                        }
                    }
                }break;
                case Action_GetGameCertificationUserInfo:{
                    GameAuthSetListEntity entity = GsonTools.changeGsonToBean(data.getResult(), GameAuthSetListEntity.class);
                    for (GameAuthSetListEntity.ResultDTO model:entity.getResult()){
                        if (model.getGameID()== act.GameID){
                            model.setBottomHint(entity.getMessage());
                            authView.setAuthGameView(model);
                            // The view takes a list, so the amount already chosen is wrapped as a
                            // one-item list built only from the setting's EarnestMoney.
                            List<AuthPriceEntity.ResultDTO> authPriceEnityList = new ArrayList<>();
                            AuthPriceEntity.ResultDTO authPriceEnity = new AuthPriceEntity.ResultDTO();
                            authPriceEnity.setEarnestMoney(model.getEarnestMoney());
                            authPriceEnityList.add(authPriceEnity);
                            authView.setRecyView(authPriceEnityList);
                        }
                    }
                }break;
                case Action_GetGameCertificationAmountSetList:{
                    AuthPriceEntity entity = GsonTools.changeGsonToBean(data.getResult(),AuthPriceEntity.class);
                    authView.setRecyView(entity.getResult());
                }break;
                case Action_AddGameCertification:
                case Action_GameCertificationUnBind:{
                    BasicsBean bean = GsonTools.changeGsonToBean(data.getResult(), BasicsBean.class);
                    // An empty string means success (ReturnCode 1). Any other code passes the
                    // server message to the view.
                    authView.GameCertificationResult(bean.getReturnCode()==1 ? "" : bean.getMessage());
                }break;
                case Action_UserInfoList:{
                    handelUserInfo(data.getResult());
                }break;
                default:{
                }
            }
        }catch (Exception e){
            // Any failure while parsing or handling a response, such as missing fields, only hides
            // the loading indicator and logs the trace.
            Util.dismissLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean data) {

    }

    /**
     * Implemented by the screen. getAcView must already return the activity when the presenter is
     * built, because the constructor reads it only once.
     */
    public interface IAuthView{
        AuthDetailsAct getAcView();
        void setRecyView(List<AuthPriceEntity.ResultDTO> atuhPriceList);
        void setAuthGameView(GameAuthSetListEntity.ResultDTO model);

        void showPayDialog();
        void showRechargeDialog(int rechargeMon);
        void GameCertificationResult(String msg);

    }
}
