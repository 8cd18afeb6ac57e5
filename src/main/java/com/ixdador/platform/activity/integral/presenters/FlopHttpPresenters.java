/*
 * Sends the two flop-page requests, SelectUserFlopRefresh and SelectUserFlopFirst, each carrying
 * the user ID and the current timestamp, through the shared Observable HTTP helper. GetHttp runs
 * each request on the IO scheduler, delivers its result on the main thread and adds the
 * subscription to the CompositeDisposable passed in, so its owner can cancel calls still pending.
 * dispRuslt parses the common BasicsBean envelope and shows its message when the return code is
 * not 1.
 */
package com.ixdador.platform.activity.integral.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.integral.FlopActivity;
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

public class FlopHttpPresenters {
    CompositeDisposable compositeDisposable;
    FlopActivity activity;

    public FlopHttpPresenters(FlopActivity activity,CompositeDisposable compositeDisposable) {
        this.compositeDisposable=compositeDisposable;
        this.activity=activity;
    }


    /*
接口：share/SelectUserFlopRefresh

接口参数列表：

参数名	名称
UserID	用户ID
TimeStamp	时间戳，获取当前时间戳
    */
    public void SelectUserFlopRefresh(){
        String action = "share/" + "SelectUserFlopRefresh";
        // Names and values are paired by index, so values must be added in this same order.
        String[] paramaterStr={"UserID","TimeStamp"};//传值的参数名
        List<String> paramaterList=new ArrayList<>();//传值的参数值
        paramaterList.add(Util.getUserId()+"");
        // TimeStamp is the current time, formatted by TimeUtil and then converted into seconds.
        paramaterList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(action,paramaterStr,paramaterList);
    }


    /*
接口：share/SelectUserFlopFirst

接口参数列表：

参数名	名称
UserID	用户ID
TimeStamp	时间戳，获取当前时间戳
    */
    public void SelectUserFlopFirst(){
        String action = "share/" + "SelectUserFlopFirst";
        String[] paramaterStr={"UserID","TimeStamp"};//传值的参数名
        List<String> paramaterList=new ArrayList<>();//传值的参数值
        paramaterList.add(Util.getUserId()+"");
        paramaterList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(action,paramaterStr,paramaterList);
    }



    /**
     * Any exception while parsing, such as from malformed JSON, is logged and swallowed, so such a
     * response shows no toast.
     */
    private void dispRuslt(String action, String result) {
        try {
            BasicsBean basicsBean= GsonTools.changeGsonToBean(result,BasicsBean.class);
            // Any code other than 1 counts as a failure: the server's message is shown and
            // processing stops.
            if(basicsBean.getReturnCode()!=1){
                ToastUtils.showShort( basicsBean.getMessage());
                return;
            }
            if(action.contains("SelectUserFlopRefresh")){

            }else if(action.contains("SelectUserFlopFirst")){

            }
        }catch (Exception e){
            LogUtil.e("接口错误："+e.getMessage());
        }

    }


    private void GetHttp(String httpURI, String[] paramaterStr, List<String> paramaterList) {

        // subscribeOn moves the request off the main thread; observeOn runs every callback below
        // on the main thread, where toasts are allowed.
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
                        // Loading is dismissed on error here and on completion below, so it closes
                        // however the request ends.
                        Util.dismissLoading();
                        LogUtil.e("接口错误："+e.getMessage());
                        ToastUtils.showShort("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
