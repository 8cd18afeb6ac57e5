/*
 * Drives a user profile screen through its view interface. It loads the viewed user's details,
 * loads that user's trend list only when the viewer is that user or the user's settings allow it,
 * and sends follow or unfollow requests. Each request pairs a key array with a value list in the
 * same order and is bound to the hosting activity's DESTROY event. It runs on the io scheduler and
 * delivers results on the main thread. Results reach the screen only through INewAcceptanceView,
 * which onDestroy clears, so every callback checks it for null; getdtlist gates on the setting
 * cached in mResultDTO and hands the actual list request to getdtlist2.
 */
package com.ixdador.platform.activity.share.acceptance_code.presenter;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.presenters.IBasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The view passed in must stay non-null until onDestroy: getUserInfo, getdtlist and getdtlist2
 * call its getBaseActivity() while building the request, and only Focus returns early when it is
 * null.
 */
public class NewAcceptancePresenter implements IBasePresenter {

    private INewAcceptanceView iNewAcceptanceView;
    private int IsCloseBtn = 0;
    /**
     * First setting record from the latest successful revision/Setting reply in getdtlist; it is
     * one field shared by all users and overwritten by each such reply. Only a TrendsOnOff of 1
     * lets later getdtlist calls skip the settings request; any other value makes them fetch it
     * again.
     */
    private UserSetBean.ResultBean mResultDTO;

    public NewAcceptancePresenter(INewAcceptanceView iNewAcceptanceView) {
        this.iNewAcceptanceView = iNewAcceptanceView;

    }

    @Override
    public void onDestroy() {
        // Dropping the view makes callbacks still in flight skip their view calls, while the
        // DESTROY binding on each chain ends the streams themselves.
        iNewAcceptanceView = null;
    }

    /**
     * Sends the viewed user's id with the logged-in user's id and a timestamp in seconds; type is
     * not sent, it is passed back unchanged with the first result record.
     */
    public void getUserInfo(int type, String userId) {
        // Keys are listed in the same order as the values added below.
        String[] keys = new String[]{"UserID", "LoginUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(userId);
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/UserInfo1", keys, values)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        AcceptUserBean acceptUserBean = GsonTools.changeGsonToBean(s, AcceptUserBean.class);
                        // Only a return code of 1 with at least one record reaches the view; any
                        // other code, an empty list and onError all end silently, leaving the view
                        // as it was.
                        if (acceptUserBean.getReturnCode() == 1) {
                            if (acceptUserBean.getResult() == null || acceptUserBean.getResult().size() <= 0) {
                                return;
                            }
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.setUserParams(acceptUserBean.getResult().get(0), type);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //查询动态信息列表
    public void getdtlist2(String userid, int pageIndex, int pageSize) {
        // Posts the list request with nine keys and nine values in the same order: viewed user,
        // logged-in user, paging, app id, version name, UMENG_CHANNEL metadata, token and a
        // timestamp in seconds. It does no settings check itself; getdtlist decides when to call
        // it.
        String[] keys = new String[]{"UserID", "LoginUserID", "PageIndex", "PageSize", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(userid);
        values.add(Util.getUserId() + "");

        values.add(pageIndex + "");
        values.add(pageSize + "");
        values.add(Constants.APPID);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        values.add(Util.getUserToken() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("revision/TrendsList", keys, values)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        NewDtListBean list = GsonTools.changeGsonToBean(s, NewDtListBean.class);
                        // Return code 1 hands the result list and the server message to
                        // onDatalist; any other code, and onError below, call onfei instead.
                        if (list.getReturnCode() == 1) {
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onDatalist(list.getResult(), list.getMessage());
                            }
                        } else {
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onfei();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iNewAcceptanceView != null) {
                            iNewAcceptanceView.onfei();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //查询动态信息列表
    public void getdtlist(String userid, int pageIndex, int pageSize) {
        // A viewer on their own profile skips the settings check, e.g. userid "42" with a
        // logged-in id of 42 compares "42" to "42" and loads at once. Otherwise a cached setting
        // with TrendsOnOff 1 loads directly, and anything else triggers a fresh revision/Setting
        // fetch for this user.
        if (Objects.equals(userid, Util.getUserId() + "")) {
            getdtlist2(userid, pageIndex, pageSize);
            return;
        }
        if (mResultDTO != null && mResultDTO.getTrendsOnOff() == 1) {
            getdtlist2(userid, pageIndex, pageSize);
        } else {
            String[] keys2 = new String[]{"UserID", "TimeStamp"};
            List<String> params2 = new ArrayList<>();
            params2.add(userid + "");
            params2.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            Observable.getInstance().GetHttp("revision/Setting", keys2, params2)
                    .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // An empty body ends here with neither onDatalist nor onfei called. A
                            // non-empty body with code 1 and a first record caches it, then loads
                            // the list only when TrendsOnOff is 1; a missing record, another code
                            // or another TrendsOnOff value all call onfei.
                            if (!TextUtils.isEmpty(s)) {
                                UserSetBean setList = GsonTools.changeGsonToBean(s, UserSetBean.class);
                                if (setList.getReturnCode() == 1) {
                                    if (setList.getResult() != null && setList.getResult().size() > 0) {
                                        // Cached even when trends are off, so the next getdtlist
                                        // sees a non-1 value and fetches the setting again.
                                        mResultDTO = setList.getResult().get(0);
                                        if (mResultDTO != null && mResultDTO.getTrendsOnOff() == 1) {
                                            getdtlist2(userid, pageIndex, pageSize);
                                        } else {
                                            if (iNewAcceptanceView != null) {
                                                iNewAcceptanceView.onfei();
                                            }
                                        }
                                    } else {
                                        if (iNewAcceptanceView != null) {
                                            iNewAcceptanceView.onfei();
                                        }
                                    }
                                } else {
                                    if (iNewAcceptanceView != null) {
                                        iNewAcceptanceView.onfei();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onfei();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * urlcode selects the endpoint under revision/ and, when it is FocusNew, the larger key set.
     * Returns before showing the loading dialog when the view is already gone.
     */
    public void Focus(String urlcode, String focusid) {
        if (iNewAcceptanceView == null) return;
        Util.showDialog(iNewAcceptanceView.getBaseActivity().getSupportFragmentManager());
        String url = "revision/" + urlcode;
        String[] keys;
        if (urlcode.equals("FocusNew")) {
            // FocusNew adds Channel and SerialNo between FocusUserID and TimeStamp; the values
            // appended below follow the same order, so a FocusNew call sends five pairs and any
            // other urlcode three.
            keys = new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        } else {
            keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }
        List<String> params = new ArrayList<>();
        params.add(Util.getUserId() + "");
        params.add(focusid);
        if (urlcode.equals("FocusNew")) {
            // Fixed values for the Channel and SerialNo keys, added only in the FocusNew case so
            // the list stays aligned with its keys.
            params.add("2");
            params.add("0");
        }
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(url, keys, params)
                .compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The loading dialog shown before the request is dismissed on both onNext
                        // and onError.
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            // On code 1 the button state follows the endpoint: FocusNew marks it
                            // followed, any other urlcode marks it not followed. The server
                            // message is toasted whatever the code, but an empty body shows
                            // nothing.
                            if (basicsBean.getReturnCode() == 1) {
                                if (iNewAcceptanceView != null) {
                                    if (urlcode.equals("FocusNew")) {
                                        iNewAcceptanceView.setFollowBtn(true);
                                    } else {
                                        iNewAcceptanceView.setFollowBtn(false);
                                    }
                                }
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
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
     * Screen contract the presenter reports to; getBaseActivity supplies both the lifecycle for
     * binding requests and the fragment manager for the loading dialog.
     */
    public interface INewAcceptanceView {
        void setUserParams(AcceptUserBean.ResultBean bean, int type);

        BaseActivity getBaseActivity();

        void setFollowBtn(boolean isFollow);

        void onDatalist(List<NewDtListBean.ResultDTO> result, String massage);

        //底部按钮的显示 0联系TA,1接单图标
        void tvBottom(int num);

        /**
         * Called on every failure path of trend loading: a non-1 code or an error from the list
         * request, and a failed, non-1, empty or trends-off settings reply.
         */
        void onfei();

    }

    private void getUserSet1() {
        String[] keys = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/Setting", keys, values)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            UserSetBean setList = GsonTools.changeGsonToBean(s, UserSetBean.class);
                            if (setList.getReturnCode() == 1) {
                                if (setList.getResult() != null && setList.getResult().size() > 0) {
                                    UserSetBean.ResultBean resultBean = setList.getResult().get(0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
