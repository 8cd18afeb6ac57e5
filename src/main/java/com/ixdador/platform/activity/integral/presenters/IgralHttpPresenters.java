/*
 * Loads the sign-in page data for a SignInActivity: creating the presenter at once sends three
 * requests, for the user's points, sign-in record and task progress. Each goes through GetHttp,
 * which runs it on the IO scheduler, returns on the main thread and registers the subscription in
 * the shared CompositeDisposable. dispRuslt checks the common return code, then parses the same
 * JSON again into the entity for that action and hands it to the matching activity setter. The
 * three requests are independent, so their responses may arrive in any order.
 */
package com.ixdador.platform.activity.integral.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.integral.entity.UserSigninEt;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class IgralHttpPresenters {
    CompositeDisposable compositeDisposable;
    SignInActivity activity;
    /**
     * All three requests start here; the integral one goes first and opens the loading dialog
     * through the activity's fragment manager.
     */
    public IgralHttpPresenters(SignInActivity activity,CompositeDisposable compositeDisposable) {
        this.compositeDisposable=compositeDisposable;
        this.activity=activity;
        SelectUserIntegral();
        SelectUserSignin();
        SelectUserTask();
    }

/*
接口：share/SelectUserSignin	查询用户签到情况

接口参数列表：

参数名	名称
UserID	用户ID
TimeStamp	时间戳，获取当前时间戳
    */
    public void SelectUserSignin(){
        String action = "share/" + "SelectUserSignin";
        // Names and values are paired by index, so values must be added in this order.
        String[] paramaterStr={"UserID","TimeStamp"};//传值的参数名
        List<String> paramaterList=new ArrayList<>();//传值的参数值
        paramaterList.add(Util.getUserId()+"");
        // TimeStamp is the current time, formatted by TimeUtil and converted into seconds.
        paramaterList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(action,paramaterStr,paramaterList);
    }

    /*
接口：share/SelectUserIntegral	查询用户积分

接口参数列表：

参数名	名称
UserID	用户ID
TimeStamp	时间戳，获取当前时间戳
    */
    public void SelectUserIntegral(){
        // Only this request opens the dialog, but GetHttp calls Util.dismissLoading when any of
        // the three completes or fails.
        Util.showDialog(activity.getSupportFragmentManager());
        String action = "share/" + "SelectUserIntegral";
        String[] paramaterStr={"UserID","TimeStamp"};//传值的参数名
        List<String> paramaterList=new ArrayList<>();//传值的参数值
        paramaterList.add(Util.getUserId()+"");
        paramaterList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(action,paramaterStr,paramaterList);
    }

    /*
接口：share/SelectUserTask	查询用户的任务完成情况

接口参数列表：

参数名	名称
UserID	用户ID
TimeStamp	时间戳，获取当前时间戳
    */
    public void SelectUserTask(){
        String action = "share/" + "SelectUserTask";
        String[] paramaterStr={"UserID","TimeStamp"};//传值的参数名
        List<String> paramaterList=new ArrayList<>();//传值的参数值
        paramaterList.add(Util.getUserId()+"");
        paramaterList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(action,paramaterStr,paramaterList);
    }


    /**
     * The JSON is parsed twice: once as BasicsBean for the return code, then as the entity for the
     * action.
     */
    private void dispRuslt(String action, String result) {
        try {
            BasicsBean basicsBean= GsonTools.changeGsonToBean(result,BasicsBean.class);
            if(basicsBean.getReturnCode()!=1){
                ToastUtils.showShort( basicsBean.getMessage());
                return;
            }
            // Branches match with contains on the action path; none of the three names contains
            // another, so each action selects exactly one branch.
            if(action.contains("SelectUserIntegral")){
                UserIntegralEt userIntegralEt=GsonTools.changeGsonToBean(result,UserIntegralEt.class);
                // A null or empty result list leaves the activity untouched. For points only the
                // first entry is passed, while the task and sign-in branches pass their whole
                // entity.
                if(userIntegralEt.getResult()!=null&&userIntegralEt.getResult().size()>0){
                    activity.setUserIntegral(userIntegralEt.getResult().get(0));
                }
            }else if(action.contains("SelectUserTask")){
                UserTaskEt userTaskEt=GsonTools.changeGsonToBean(result, UserTaskEt.class);
                if(userTaskEt.getResult()!=null&&userTaskEt.getResult().size()>0){
                    activity.setUserTaskList(userTaskEt);
                }
            }else if(action.contains("SelectUserSignin")){
                UserSigninEt userSigninEt=GsonTools.changeGsonToBean(result, UserSigninEt.class);
                if(userSigninEt.getResult()!=null&&userSigninEt.getResult().size()>0){
                    activity.setUserSignin(userSigninEt);
                }
            }
        }catch (Exception e){
            // Exceptions from parsing or from the activity setters are only logged; the user sees
            // nothing.
            LogUtil.e("接口错误："+e.getMessage());
        }

    }


    private void GetHttp(String httpURI, String[] paramaterStr, List<String> paramaterList) {

        // observeOn delivers results on the main thread, so the activity setters called from
        // dispRuslt run there.
        Observable.getInstance().GetHttp(httpURI,  paramaterStr, paramaterList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body is dropped without any message.
                        if (!TextUtils.isEmpty(result)) {
                            dispRuslt(httpURI,result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        LogUtil.e("接口错误："+e.getMessage());
                        // Unlike the success path, a failure toast shows the throwable's own
                        // message.
                        ToastUtils.showShort("网络错误："+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
