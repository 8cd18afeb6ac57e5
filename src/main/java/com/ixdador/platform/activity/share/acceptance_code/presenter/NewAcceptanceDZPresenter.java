/*
 * Sends like and unlike requests for an item and fetches a reward's detail from the server, then
 * reports each outcome to the attached view. Both requests build a parallel array of parameter
 * names and list of values, post them through the shared Observable client on an IO thread, and
 * handle the reply on the main thread. The subscription is bound to the activity's DESTROY event,
 * and the view reference is cleared in onDestroy, so every callback checks it for null before use.
 * A successful like can also send one system message to the item's owner.
 */
package com.ixdador.platform.activity.share.acceptance_code.presenter;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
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
 * Presenter for the like button and reward summary; it holds only the view reference and two small
 * pieces of like state shared across calls.
 */
public class NewAcceptanceDZPresenter implements IBasePresenter {

    /**
     * Set in the constructor and nulled by onDestroy; a reply that arrives later skips all view
     * updates.
     */
    private INewAcceptanceDZView iNewAcceptanceView;

    public NewAcceptanceDZPresenter(INewAcceptanceDZView iNewAcceptanceView) {
        this.iNewAcceptanceView = iNewAcceptanceView;
    }

    /**
     * Callbacks the screen implements: onCommentfei reports any failed or unparsable reply, onzdok
     * reports a finished like or unlike, and onresultList receives the reward summary text.
     */
    public interface INewAcceptanceDZView {
        BaseActivity getBaseActivity();

        void onCommentfei();

        void onzdok(boolean dz, int index);

        void onresultList(String result);
    }

    /**
     * 点赞
     */
    private boolean isshowdz = false;
    /**
     * isshowdz starts false and becomes true after the first like notification, so this presenter
     * sends at most one notification. indexcp is the row passed to onzdok; it keeps its last value
     * when the three-argument overload is called.
     */
    private int indexcp = 0;//哪一行

    /**
     * Records the row index before delegating, so the reply can tell the view which row changed.
     */
    public void ZanTrends(String ID, boolean boo, int index, String id) {
        this.indexcp = index;
        ZanTrends(ID, boo, id);
    }

    /**
     * boo is the current liked state: true posts to the cancel endpoint and false posts to the
     * like endpoint. id is the user to notify, and ID is the item.
     */
    public void ZanTrends(String ID, boolean boo, String id) {
        String interfaceUrl;
        if (boo) {
            interfaceUrl = "revision/CancelZanTrends";
        } else {
            interfaceUrl = "revision/ZanTrends";
        }

        // Copied into finals so the anonymous Observer can read them after this method returns.
        final boolean isdz = boo;
        final String azid = id;
        // Names and values are matched by position, so a new parameter must be added at the same
        // index in both.
        String[] args = {"ID", "UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + ID);
        lists.add("" + Util.getUserId());
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        // Request time in seconds, taken from the current date string.
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The request is dropped when the activity is destroyed; network work runs on the IO
        // scheduler and callbacks run on the main thread.
        Observable.getInstance().PostJsonHttp(interfaceUrl, args, lists).compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // Closes the loading dialog the caller opened, whatever the reply contains.
                Util.dismissLoading();
                try {
                    JSONObject json = new JSONObject(value);
                    // Only ReturnCode 1 counts as success; any other code shows the server's
                    // Message as a toast.
                    if (json.getInt("ReturnCode") == 1) {
                        if (null != iNewAcceptanceView) {
                            //1为已经赞过
                            if (isdz) {
                                //取消点赞成功

                                ToastUtils.showLong("取消点赞成功");
                            } else {
                                //发消息

                                if(!isshowdz&&!Objects.equals("" + Util.getUserId(), azid)) {
                                    // The flag is set before sending, so it blocks repeats. No
                                    // message is sent when the liker is the owner: with user id 5
                                    // and azid "5", the strings match and sending is skipped.
                                    isshowdz = true;
                                    SendMessageUtil.sendAcceptanceSysMessage(azid);
                                }
                                ToastUtils.showLong("点赞成功");
                            }
                            // Passes the state from before the request (true means it was liked
                            // and is now unliked) so the view can flip that row.
                            iNewAcceptanceView.onzdok(isdz, indexcp);
                        }

                    } else {

                        // If Message is absent, getString throws and the catch block reports
                        // onCommentfei instead of a toast.
                        String msg = "" + json.getString("Message");
                        ToastUtils.showLong(msg);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing ReturnCode lands here and is treated like a
                    // network failure.
                    if (null != iNewAcceptanceView) {
                        iNewAcceptanceView.onCommentfei();
                    }

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors also close the dialog, so the screen never stays blocked.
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
     * 悬赏详情查询
     */
    public void rewardDetail(String id) {
        // SerialNo carries the reward id; the other parameters match the like request.
        String[] args = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add(id);
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        lists.add(Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("order/RewardDetail", args, lists).compose(iNewAcceptanceView.getBaseActivity().<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                Util.dismissLoading();
                try {
                    // The whole reply is parsed into BountyDetail2; a parse failure or a null
                    // result list throws into the catch block.
                    BountyDetail2 result = GsonTools.changeGsonToBean(value, BountyDetail2.class);
                    if (result.getReturnCode() == 1) {
                        if (null != iNewAcceptanceView) {
                            List<BountyDetail2.Result> list = result.getResult();
                            String resultList = "";
                            // Builds one line per entry whose order type is 12 or 16. For example,
                            // entries (12,"a"), (3,"b") and (16,"c") give "完成a\n完成c\n".
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getOrderType() == 12 || list.get(j).getOrderType() == 16) {
                                    resultList = resultList + "完成" + list.get(j).getValue() + "\n";
                                }
                            }
                            if (resultList.length() > 0) {
                                resultList = resultList.substring(0, resultList.length() - 1);
                            }
                            // Receives an empty string when no entry matches.
                            iNewAcceptanceView.onresultList(resultList);
                        }

                    } else {
                        // Non-success codes show the server message; the view is not notified.
                        String msg = "" + result.getMessage();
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


    @Override
    public void onDestroy() {
        // Drops the view so pending callbacks stop touching the destroyed screen.
        iNewAcceptanceView = null;
    }
}
