/*
 * Backs a post-details screen: it loads the post, pages of its comments and of one comment's
 * replies, deletes the post, pins or unpins it, and reads the logged-in user's profile either to
 * decide whether pinning is allowed or to show a medal dialog. Every request builds a key array
 * and a value list that pair up by position, then sends them through the Observable singleton.
 * Each request is bound to the view's activity until DESTROY, runs on the io scheduler and reports
 * back on the main thread through INewAcceptanceView callbacks. onfei is the shared failure
 * callback for the loading requests. onDestroy clears the view, so each callback checks it for
 * null. Requests must still be started before onDestroy, because building each one reads the
 * view's activity.
 */
package com.ixdador.platform.activity.share.acceptance_code.presenter;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.medal.dialog.MedalSingleShowDialog;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.PlAcceptanceModel;
import com.ixdador.platform.activity.share.acceptance_code.pop.AcceptancesLeveDialog;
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

import org.json.JSONObject;

public class NewAcceptanceDetailsPresenter implements IBasePresenter {

    /**
     * Screen this presenter reports to; set in the constructor and set to null by onDestroy, which
     * is why the response handlers test it before calling it.
     */
    private INewAcceptanceView iNewAcceptanceView;
    private int IsCloseBtn = 0;

    /**
     * In-flight flag for getTrendsCommentChildList: true from the moment a reply request is sent
     * until its onNext or onError runs, so only one reply page is fetched at a time.
     */
    private boolean isjzg = false;

    public NewAcceptanceDetailsPresenter(INewAcceptanceView iNewAcceptanceView) {
        this.iNewAcceptanceView = iNewAcceptanceView;
    }

    /**
     * 查询动态详情
     */
    public void getdata(String id) {
        // Keys and values are matched by index, so values must be added in exactly the order of
        // this array; adding or removing a key means changing the list at the same position.
        String[] key = {"ID", "UserID", "APPID", "Version","Channel", "Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + Util.getUserId());
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        // TimeStamp is worked out by TimeUtil from the current date-time string, so every request
        // carries the time at which it was built.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so none
        // of the callbacks below run after that; subscribeOn(io) keeps the network call off the
        // main thread and observeOn(mainThread) lets the handlers touch the UI.
        Observable.getInstance()
                .PostJsonHttp("revision/TrendsDetail", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject goout = new JSONObject(response);
                            // ReturnCode 1 marks success; Result holds a JSON array that is parsed
                            // into post entries, and only the first entry is used.
                            if (goout.getInt("ReturnCode") == 1) {
                                String resoult = goout.getString("Result");
                                List<NewDtListBean.ResultDTO> resoultlist = GsonTools.fromJsonArray(resoult, NewDtListBean.ResultDTO.class);
                                if (iNewAcceptanceView != null) {
                                    // An empty Result such as "[]" counts as failure, so the view
                                    // gets onfei, not an empty post.
                                    if (resoultlist.size() > 0)
                                        iNewAcceptanceView.onData(resoultlist.get(0));
                                    else iNewAcceptanceView.onfei();
                                }
                            } else {
                                if (iNewAcceptanceView != null) {
                                    iNewAcceptanceView.onfei();
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON, a missing ReturnCode or Result key, or a Gson
                            // failure all end up here and are reported to the view the same way as
                            // a server failure.
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onfei();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport errors come through onError and are reported with
                        // the same onfei callback.
                        if (iNewAcceptanceView != null) {
                            iNewAcceptanceView.onfei();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 评论列表
     *
     * @param id
     */
    public void getPLdatalist(String id, String page, String pagesize) {
        // Same pairing as getdata, with PageIndex and PageSize added after UserID; page and
        // pagesize are sent as given, with no range check here.
        String[] key = {"ID", "UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel","Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + Util.getUserId());
        value.add(page);
        value.add(pagesize);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp("revision/TrendsCommentList", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // Stays null if Gson throws, so one null check below covers both a parse
                        // failure and an empty result.
                        PlAcceptanceModel plAcceptanceModel = null;
                        try {
                            plAcceptanceModel = GsonTools.changeGsonToBean(response, PlAcceptanceModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (plAcceptanceModel == null) {
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onfei();
                            }
                            return;
                        }
                        // Any ReturnCode other than 1 triggers no callback, unlike getdata, so the
                        // view keeps what it had.
                        if (plAcceptanceModel.getReturnCode() == 1) {
                            if (iNewAcceptanceView != null) {
                                // Passes the comment list together with the server's Message text.
                                iNewAcceptanceView.onDataPlist(plAcceptanceModel.getResult(), plAcceptanceModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iNewAcceptanceView != null) {

                            // Failure to load the comment list uses the same onfei callback as the
                            // post details.
                            iNewAcceptanceView.onfei();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 二级评论列表
     *
     * @param commentID 评论id
     */
    public void getTrendsCommentChildList(int position, String commentID, String page, String pagesize) {
        // A call made while a reply request is still pending returns at once, so a repeated tap
        // fetches a page only once.
        if (isjzg) {
            return;
        }
        isjzg = true;
        String[] key = {"CommentID","UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel","Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + commentID);
        value.add("" + Util.getUserId());
        value.add(page);
        value.add(pagesize);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp("revision/TrendsCommentChildList", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // The flag is cleared before parsing, so a failed parse cannot block later
                        // reply requests.
                        isjzg = false;
                        Util.dismissLoading();
                        try {
                            JSONObject goout = new JSONObject(response);
                            if (goout.getInt("ReturnCode") == 1) {
                                String resoult = goout.getString("Result");
                                // Result is parsed as a flat array of reply entries for the one
                                // comment named by CommentID.
                                List<PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO> resoultlist = GsonTools.fromJsonArray(resoult, PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO.class);
                                // position is handed back unchanged so the view knows which
                                // comment row the replies belong to.
                                iNewAcceptanceView.ondataChildList(position, resoultlist);
                            } else {
                                if (iNewAcceptanceView != null) {
                                    iNewAcceptanceView.onfei();
                                }
                            }
                        } catch (Exception e) {
                            if (iNewAcceptanceView != null) {
                                iNewAcceptanceView.onfei();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Clearing the flag on error too is what keeps reply loading usable after
                        // a network failure.
                        isjzg = false;
                        if (iNewAcceptanceView != null) {
                            iNewAcceptanceView.onfei();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除动态
     *
     * @param id 动态id
     */
    public void DelTrends(String id) {
        // Deletion reports success only through onDelTrends; both failure paths show a toast and
        // never call onfei.
        String[] key = {"ID", "UserID", "APPID", "Version", "Channel","Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + Util.getUserId());
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp("revision/DelTrends", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        try {
                            JSONObject goout = new JSONObject(response);
                            if (goout.getInt("ReturnCode") == 1) {
                                if (iNewAcceptanceView != null) {
                                    iNewAcceptanceView.onDelTrends();
                                }
                            } else {
                                // A non-success ReturnCode shows the server's own Message text.
                                ToastUtils.showLong(goout.getString("Message") + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures and transport errors share the same fixed failure
                            // toast.
                            ToastUtils.showLong("刪除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("刪除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 置顶
     *
     * @param id 动态id
     */
    public void TopTrends(String id) {
        // Usually reached through getUserInfo(id, 1) after the level check; a success shows a
        // toast and reports state 1.
        String[] key = {"ID", "UserID", "APPID", "Version", "Channel","Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + Util.getUserId());
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp("revision/TopTrends", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        try {
                            JSONObject goout = new JSONObject(response);
                            if (goout.getInt("ReturnCode") == 1) {
                                ToastUtils.showLong("动态置顶成功");
                                if (iNewAcceptanceView != null) {
                                    // State 1 means pinned; CancelTopTrends reports 0 for the
                                    // opposite case.
                                    iNewAcceptanceView.topTrends(1);
                                }
                            } else {
                                ToastUtils.showLong(goout.getString("Message") + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("动态置顶失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("动态置顶失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 置顶请求判断等级
     *
     * @param id 动态id
     * @param Type  1=置顶  0=取消
     */
    public void getUserInfo(String id ,int Type){

        // Uses the logged-in user id for both UserID and LoginUserID, so this reads the caller's
        // own profile; it is a GET with no APPID, Token or Version fields.
        String[] key = {"UserID", "LoginUserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("" + Util.getUserId());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp("revision/UserInfo1", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        AcceptUserBean acceptUserBean = null;
                        try {
                            acceptUserBean = GsonTools.changeGsonToBean(response, AcceptUserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null bean means the response could not be parsed; the user gets the
                        // generic error toast and nothing else runs.
                        if (acceptUserBean == null) {
                            ToastUtils.showLong("请求错误");
                            return;
                        }
                        if (acceptUserBean.getReturnCode() == 1) {
                            // If the view is already gone, this condition fails and the generic
                            // error toast is shown, so no dialog is opened and no pin request is
                            // sent.
                            if (acceptUserBean.getResult() != null && acceptUserBean.getResult().size() > 0
                                    && iNewAcceptanceView != null) {
                                AcceptUserBean.ResultBean userinfoB = acceptUserBean.getResult().get(0);
                                // Any one of the three passes: grade at least 2, VIP, or game
                                // trainer. For example, grade 1 with IsVip 0 and GameTrainer 1 is
                                // allowed; grade 1 with both flags 0 gets the level dialog.
                                if(userinfoB.getCurGrade()>=2 ||
                                        userinfoB.getIsVip()==1 ||
                                        userinfoB.getGameTrainer()==1){
                                    // Only Type 1 pins; 0 or any other value goes to
                                    // CancelTopTrends.
                                    if(Type == 1){
                                    //置顶
                                        TopTrends(id);
                                    }else {
                                        //取消置顶
                                        CancelTopTrends(id);
                                    }

                                }else {
                                    //等级不够弹窗
                                    AcceptancesLeveDialog.create()
                                            .show(iNewAcceptanceView.getBaseActivity().getSupportFragmentManager(), "");
                                }
                            } else {
                                ToastUtils.showLong("请求错误");
                            }
                        } else {
                            ToastUtils.showLong("请求错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("请求错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


 /**
  * Makes the same own-profile request as the overload above, but on success it shows the profile
  * together with the given medal in a MedalSingleShowDialog; it never sends a pin request.
  */
 public void getUserInfo(UserAchieveMedalModel.ResultDTO userAchieveMedalModel){

        String[] key = {"UserID", "LoginUserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("" + Util.getUserId());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp("revision/UserInfo1", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        AcceptUserBean acceptUserBean = null;
                        try {
                            acceptUserBean = GsonTools.changeGsonToBean(response, AcceptUserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (acceptUserBean == null) {
                            ToastUtils.showLong("请求错误");
                            return;
                        }
                        if (acceptUserBean.getReturnCode() == 1) {
                            if (acceptUserBean.getResult() != null && acceptUserBean.getResult().size() > 0) {
                                AcceptUserBean.ResultBean userinfoB = acceptUserBean.getResult().get(0);
                                // A null view here leads to the error toast, because the dialog
                                // needs the activity's fragment manager.
                                if( iNewAcceptanceView != null){
                                    MedalSingleShowDialog.build().setAcceptUserBean(userinfoB).setMedalEntity(userAchieveMedalModel).show(iNewAcceptanceView.getBaseActivity().getSupportFragmentManager(), "");

                                }else{
                                    ToastUtils.showLong("请求错误");
                                }

                            } else {
                                ToastUtils.showLong("请求错误");
                            }
                        } else {
                            ToastUtils.showLong("请求错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("请求错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




    /**
     * 取消置顶
     *
     * @param id 动态id
     */
    public void CancelTopTrends(String id) {
        // Same request as TopTrends sent to CancelTopTrends; a success reports state 0 to the
        // view.
        String[] key = {"ID", "UserID", "APPID", "Version", "Channel","Token","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + Util.getUserId());
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add("" + Util.getUserToken());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .PostJsonHttp("revision/CancelTopTrends", key, value)
                .compose(iNewAcceptanceView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        try {
                            JSONObject goout = new JSONObject(response);
                            if (goout.getInt("ReturnCode") == 1) {
                                ToastUtils.showLong("取消置顶成功");
                                if (iNewAcceptanceView != null) {
                                    // State 0 means unpinned, matching Type 0 in getUserInfo.
                                    iNewAcceptanceView.topTrends(0);
                                }

                            } else {
                                ToastUtils.showLong(goout.getString("Message") + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("取消置顶失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("取消置顶失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // After this the handlers of pending requests skip the view, but any new request would
        // fail while building, since each one reads the view's activity.
        iNewAcceptanceView = null;
    }

    /**
     * Callbacks the screen implements; every one is called on the main thread because each request
     * observes on it.
     */
    public interface INewAcceptanceView {

        void onData(NewDtListBean.ResultDTO resultDTO);

        /**
         * Shared failure callback for the post-details, comment-list and reply-list requests.
         */
        void onfei();

        void onDataPlist(List<PlAcceptanceModel.ResultDTO> dataDTOList, String message);

        /**
         * Supplies the activity used both for lifecycle binding and for the fragment manager that
         * shows the dialogs.
         */
        BaseActivity getBaseActivity();

        void onDelTrends();

        void topTrends(int state);
        /**
         * 二级评论返回
         */
        void ondataChildList(int position,List<PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO> listDTOList);


    }
}
