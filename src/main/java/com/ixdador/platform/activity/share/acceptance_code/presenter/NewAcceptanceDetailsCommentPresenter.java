/*
 * Posts comments and replies on one item, deletes them, and files reports about it, updating the
 * view and notifying other users. The item id is fixed at construction. setdata chooses whether
 * requstinp posts a top-level comment (type 0) or a reply to a comment (type 1), so it must be
 * called first. Every request sends a parallel name and value list through the shared Observable
 * client, is bound to the activity's DESTROY event, and handles its reply on the main thread.
 * After a successful comment or reply, a system message goes to the users involved, except the
 * current user.
 */
package com.ixdador.platform.activity.share.acceptance_code.presenter;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.SendMessageUtil;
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

import org.json.JSONObject;

/**
 * Presenter for the comment section; its state is the view, the item id and the reply target set
 * by setdata.
 */
public class NewAcceptanceDetailsCommentPresenter implements IBasePresenter {

    private INewAcceptanceDetailsCommentView iNewAcceptanceView;

    /**
     * Field initializers run before this body, so the id passed here replaces the empty default.
     */
    public NewAcceptanceDetailsCommentPresenter(INewAcceptanceDetailsCommentView iNewAcceptanceView, String id) {
        this.iNewAcceptanceView = iNewAcceptanceView;

        this.id = id;
    }

    /**
     * onaddok gets 0 for a new comment and 1 for a reply. onsancu gets the deleted kind followed
     * by the two positions the caller supplied. onCommentfei reports failures.
     */
    public interface INewAcceptanceDetailsCommentView {
        BaseActivity getBaseActivity();

        void onCommentfei();

        void onaddok(int position);

        void onsancu(int position, int index, int index2);
    }

    private String id = "";

    /**
     * Reply target set by setdata: tye 0 means a top-level comment and 1 a reply. CommentId and
     * ReplyUserId are used only for replies.
     */
    private int tye = 0;
    private String CommentId = "";
    private String ReplyUserId = "";

    /**
     * Must be called before requstinp; the values stay until the next call and are shared by every
     * later post.
     */
    public void setdata(int tye, String cid, String rid) {
        this.tye = tye;
        this.CommentId = cid;
        this.ReplyUserId = rid;
    }

    /**
     * Does nothing once the view is gone. A tye other than 0 or 1 also sends nothing and shows no
     * dialog.
     */
    public void requstinp(String inp, int userid) {
        if (null == iNewAcceptanceView) {
            return;
        }


        if (tye == 0) {
            // Opens the loading dialog that the reply callbacks close with dismissLoading.
            Util.showDialog(iNewAcceptanceView.getBaseActivity().getAppFragmentManager());
            addTrendsComment(inp, userid);
        }else if(tye == 1){
            Util.showDialog(iNewAcceptanceView.getBaseActivity().getAppFragmentManager());
            AddTrendsCommentChild(inp, userid);
        }

    }


    /**
     * commetent is the text. userid is the user to notify, normally the item's owner.
     */
    public void addTrendsComment(String commetent, int userid) {
        // Order must match the values added below; ID is the item id from the constructor.
        String[] args = {"ID", "UserID", "Content", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + id);
        lists.add("" + Util.getUserId());
        lists.add("" + commetent);
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("revision/AddTrendsComment", args, lists).compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // Runs first so the dialog closes whether the reply succeeds or fails.
                Util.dismissLoading();
                try {
                    JSONObject json = new JSONObject(value);
                    if (json.getInt("ReturnCode") == 1) {


                        if (null != iNewAcceptanceView) {
                            ToastUtils.showLong("发布成功");
                            // 0 tells the view a top-level comment was added.
                            iNewAcceptanceView.onaddok(0);


                            // Compares the ids as strings, so an int userid 7 and a current user
                            // "7" are equal and no message is sent.
                            if(!Objects.equals("" + Util.getUserId(), "" + userid)) {
                                SendMessageUtil.sendAcceptanceSysMessage(""+userid);
                            }


                        }

                    } else {

                        String msg = "" + json.getString("Message");
                        ToastUtils.showLong(msg);
                    }
                } catch (Exception e) {
                    if (null != iNewAcceptanceView) {
                        iNewAcceptanceView.onCommentfei();
                    }

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                if (null != iNewAcceptanceView) {
                    iNewAcceptanceView.onCommentfei();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Reply to an existing comment; it uses CommentId and ReplyUserId from the last setdata call.
     */
    public void AddTrendsCommentChild(String commetent, int userid) {
        String[] args = {"ID", "CommentId", "UserID", "ReplyUserId", "Content", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + id);
        lists.add("" + CommentId);
        lists.add("" + Util.getUserId());
        lists.add("" + ReplyUserId);
        lists.add("" + commetent);
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("revision/AddTrendsCommentChild", args, lists).compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                Util.dismissLoading();
                try {
                    JSONObject json = new JSONObject(value);
                    if (json.getInt("ReturnCode") == 1) {
                        if (null != iNewAcceptanceView) {
                            ToastUtils.showLong("发布成功");
                            // 1 tells the view a reply was added.
                            iNewAcceptanceView.onaddok(1);

                            //评论--发送私信
                            if(!Objects.equals("" + Util.getUserId(), "" + userid)) {
                                // Notifies the user passed in as userid unless it is the current
                                // user.
                                SendMessageUtil.sendAcceptanceSysMessage(""+userid);
                            }

                            //回复--发送私信
                            if(!Objects.equals("" + Util.getUserId(), ReplyUserId)) {
                                // Notifies the replied-to user too. If that is also userid, this
                                // user gets two messages.
                                SendMessageUtil.sendAcceptanceSysMessage(""+ReplyUserId);
                            }


                        }

                    } else {

                        // A missing Message makes getString throw, which ends in onCommentfei.
                        String msg = "" + json.getString("Message");
                        ToastUtils.showLong(msg);
                    }
                } catch (Exception e) {
                    if (null != iNewAcceptanceView) {
                        iNewAcceptanceView.onCommentfei();
                    }

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                if (null != iNewAcceptanceView) {
                    iNewAcceptanceView.onCommentfei();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The id parameter is the comment id and hides the item id field, which is read as this.id
     * below.
     */
    public void DelTrendsComment(String id, String tyfe, int position, int posin) {
        String interfaceUrl;
        // Only "2" selects the reply-delete endpoint; any other value, including null, deletes a
        // top-level comment.
        if ("2".equals(tyfe)) {
            interfaceUrl = "revision/DelTrendsCommentChild";
        } else {
            interfaceUrl = "revision/DelTrendsComment";
        }
        // Copied into finals so the Observer can pass them back to the view.
        final String type = tyfe;
        final int indd = position;
        final int posindin = posin;
        String[] args = {"ID", "CommentID", "UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        // this.id is the item and id is the comment being deleted.
        lists.add("" + this.id);
        lists.add("" + id);
        lists.add("" + Util.getUserId());
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp(interfaceUrl, args, lists).compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

                Util.dismissLoading();
                try {
                    JSONObject json = new JSONObject(value);
                    if (json.getInt("ReturnCode") == 1) {
                        if (null != iNewAcceptanceView) {
                            ToastUtils.showLong("刪除成功");

                            //0评论  ，1回复
                            int qwe = 0;
                            // Maps the request type to the view's code: "2" gives 1 (reply) and
                            // anything else gives 0 (comment).
                            if ("2".equals(type)) {
                                qwe = 1;
                            }
                            // position and posin are returned unchanged, so the view can find the
                            // removed row.
                            iNewAcceptanceView.onsancu(qwe, indd, posindin);

                        }

                    } else {
                        String msg = "" + json.getString("Message");
                        ToastUtils.showLong(msg);
                    }
                } catch (Exception e) {
                    if (null != iNewAcceptanceView) {
                        iNewAcceptanceView.onCommentfei();
                    }

                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                if (null != iNewAcceptanceView) {
                    iNewAcceptanceView.onCommentfei();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 动态-帖子举报
     */
    public void TrendsFeedback(String fid, String type, String cont) {
        // ID is the reported item, Type the report category and Content the user's text; the
        // values are sent as given.
        String[] args = {"ID", "UserID", "Type", "Content", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + fid);
        lists.add("" + Util.getUserId());
        lists.add("" + type);
        lists.add("" + cont);
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("revision/TrendsFeedback", args, lists)
                .compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                        // The reply only shows toasts and never calls the view, so its outcome is
                        // not reported to the screen.
                        Util.dismissLoading();
                        try {
                            JSONObject json = new JSONObject(value);
                            if (json.getInt("ReturnCode") == 1) {
                                ToastUtils.showLong("举报成功");
                            } else {

                                String msg = "" + json.getString("Message");
                                ToastUtils.showLong(msg);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed shows the same failure toast as a
                            // network error.
                            ToastUtils.showLong("举报失败");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        Util.dismissLoading();
                        // Closes the dialog and shows a generic failure message.
                        ToastUtils.showLong("举报失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // After this call, callbacks that check the view skip their updates.
        iNewAcceptanceView = null;
    }
}
