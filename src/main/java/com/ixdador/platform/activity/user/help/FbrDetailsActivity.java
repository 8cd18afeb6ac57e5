/*
 * Shows one feedback record and its replies, and lets the user rate the service once a reply
 * exists. initView takes the record either from a Serializable "bean" extra or by fetching it by
 * an integer "id" extra; setFeedBackDetails then builds the header, and RelaFeedBackID loads the
 * replies into the adapter. The two screens share the rl2 panel, the showDetilas flag and the
 * isSubmit/choose pair: a thumb click sets choose, and the submit button sends it through
 * FeedBackAdd and GetDGHttp to dispReuslt. Every request is bound to the DESTROY lifecycle event,
 * so none of its callbacks runs after the activity is destroyed.
 */
package com.ixdador.platform.activity.user.help;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.adapter.FbrDeatilsAdapter;
import com.ixdador.platform.activity.user.help.entity.FbRecordBean;
import com.ixdador.platform.activity.user.help.entity.FeedBackByIdEntity;
import com.ixdador.platform.activity.user.help.entity.FeedbackBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GetImgSrc;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.HtmlUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.NineGridTestLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 反馈记录
 */
@ContentView(R.layout.activity_fbrdetails)
public class FbrDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ratingbar)
    RatingBar ratingbar;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.submit)
    TextView submit;
    /**
     * Holds the inflated header view (added in setFeedBackDetails) and the reply items (set in
     * RelaFeedBackID).
     */
    private FbrDeatilsAdapter adapter;
    /**
     * Becomes true on the first thumb click and then blocks a second choice; the submit button
     * also requires it, so a submit never sends choose while it is still -1.
     */
    private boolean isSubmit;
    private int star = 5;
    /**
     * The feedback ID used for fetching replies and for submitting the rating; it is the text form
     * of the "id" extra or the bean's ID.
     */
    private String relaFeedBackID = "";
    private FbRecordBean fbRecordBean;

    @ViewInject(R.id.rl_evaluate)
    RelativeLayout rl_evaluate;


    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv_pj)
    TextView tv_pj;
    @ViewInject(R.id.tv_pj2)
    TextView tv_pj2;
    @ViewInject(R.id.iv_pj)
    ImageView iv_pj;
    @ViewInject(R.id.iv_pj2)
    ImageView iv_pj2;

    @ViewInject(R.id.ll_pj)
    LinearLayout ll_pj;
    @ViewInject(R.id.ll_pj2)
    LinearLayout ll_pj2;

    private int choose = -1; //ll_pj 选 11，ll_pj2 选 10


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reset on each initView so that a fresh screen accepts one rating choice.
        isSubmit = false;
        adapter = new FbrDeatilsAdapter(this);
        tv_title.setText("反馈详情");
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        recycleview.setNestedScrollingEnabled(false);
        // With a nonzero "id" extra, the record and its replies come from two independent requests
        // whose responses can arrive in either order; otherwise a "bean" extra is required,
        // because its ID is read without a null check.
        if (getIntent().getIntExtra("id", 0) != 0) {
            int sdf = getIntent().getIntExtra("id", -1);
            relaFeedBackID = "" + sdf;
            FeedbackById(relaFeedBackID);
        } else {
            fbRecordBean = (FbRecordBean) getIntent().getSerializableExtra("bean");
            relaFeedBackID = fbRecordBean.getID();
            setFeedBackDetails(fbRecordBean);
        }

        // Runs in both branches, so the reply list always loads whichever way the record was
        // obtained.
        RelaFeedBackID(relaFeedBackID);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Maps a feedback type code to a category label ending in "#"; an unknown code gives "", which
     * leaves tv_order as it is.
     */
    private String getProblemTitle(String typeID) {
        if (typeID.equals("14")) {
            return "仲裁判决不满意#";
        } else if (typeID.equals("10")) {
            return "游戏账号被封#";
        } else if (typeID.equals("7")) {
            return "建议或意见#";
        } else if (typeID.equals("3")) {
            return "软件使用问题#";
        } else if (typeID.equals("8")) {
            return "财务问题#";
        } else if (typeID.equals("2")) {
            return "投诉在线客服#";
        } else if (typeID.equals("15")) {
            return "投诉接单者#";
        } else if (typeID.equals("16")) {
            return "投诉发单者#";
        } else if (typeID.equals("4")) {
            return "申诉解封#";
        } else if (typeID.equals("17")) {
            return "其它类型#";
        } else {
            return "";
        }
    }

    /**
     * Kept as fields because the reply callback may open rl2 after the header was built, or before
     * it exists.
     */
    RelativeLayout rl2;
    TextView tv_date;
    TextView tv_order;
    TextView tv_content;
    /**
     * Whether the reply panel rl2 is open; the header click toggles it, and an empty reply list
     * sets it to true.
     */
    boolean showDetilas = false;
    private void setFeedBackDetails(FbRecordBean bean) {
        // Image URLs are taken from the raw, still HTML-encoded feedback text before any
        // splitting.
        List<String> imglist = GetImgSrc.getImgSrc(bean.getFeedback());
        View childView = View.inflate(this, R.layout.item_feedback_foot, null);
        RelativeLayout rl = childView.findViewById(R.id.rl1);
        rl2 = childView.findViewById(R.id.rl2);
        if (showDetilas) {
            rl2.setVisibility(View.VISIBLE);
        }
        TextView tv_feedback = childView.findViewById(R.id.tv_feedback1);
        ImageView iv_down = childView.findViewById(R.id.iv_down);
        tv_date = childView.findViewById(R.id.tv_date);
        tv_content = childView.findViewById(R.id.tv_content);
        tv_order = childView.findViewById(R.id.tv_order);
        NineGridTestLayout nineGridlayout = childView.findViewById(R.id.layout_nine_grid);
        //问题分类
        String typeid = bean.getTypeID();
        String title = getProblemTitle(typeid);
        // The text is HTML-decoded before the "#" markers are counted, unlike the reply bodies,
        // which are cut first and decoded afterwards.
        String str = HtmlUtil.htmlDecode(bean.getFeedback());
        String s1 = "";
        //判断是否包含两个   #
        counter = 0;
        // With two or more "#" the text is split: the part before the first "#" is shown as
        // content and the part after the last "#" becomes s1. For example, "msg#A#B" shows "msg"
        // and gives s1 = "B", while "msg#A" is shown whole.
        if (countStr(str, "#") >= 2) {
            str = str.substring(0, str.indexOf("#"));
            String str2 = HtmlUtil.htmlDecode(bean.getFeedback());
            s1 = str2.substring(str2.lastIndexOf("#") + 1);
            counter = 0;
        }
        tv_content.setText(str);

        // Without a reply, the header row cannot be tapped and its expand label and arrow are
        // hidden, so rl2 can only be opened by the empty-reply callback.
        if (bean.getHaveReply() != 1) {
            rl.setEnabled(false);
            tv_feedback.setVisibility(View.INVISIBLE);
            iv_down.setVisibility(View.INVISIBLE);
        } else if (bean.getHaveReply() == 1) {
            rl.setEnabled(true);
            tv_feedback.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.VISIBLE);
        }
        // The order line is built in steps: the category label, then the label with the order
        // serial number, then "#" plus s1. For example, label "财务问题#", serial "123" and s1 "B"
        // give "财务问题#123#B".
        if (!TextUtils.isEmpty(title)) {
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(title);
        }
        if (!TextUtils.isEmpty(bean.getODSerialNo())) {
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(title + bean.getODSerialNo());
        }
        if (!TextUtils.isEmpty(s1)) {
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(tv_order.getText() + "#" + s1);
        }
        // The header is added before the rest of its views are filled in; the views are changed
        // through the references taken above.
        adapter.addHeader(childView);
        tv_date.setText("发送时间：" + bean.getCreateDate());
        // The image grid is filled only when the feedback contains images, and it starts
        // collapsed.
        if (imglist != null && imglist.size() > 0) {
            nineGridlayout.setIsShowAll(false);
            nineGridlayout.setUrlList(imglist);
        }

        // Flips showDetilas and sets rl2 to match. rl2 is a field, so this closure and the reply
        // callback act on the same panel.
        rl.setOnClickListener(v -> {
            showDetilas = !showDetilas;
            rl2.setVisibility(showDetilas ? View.VISIBLE : View.GONE);
        });

        // A Star of "" or "0" means no rating yet, so the thumb choice and the submit button are
        // offered; any other value is parsed as a number and shown read-only.
        String pinjia = bean.getStar(); //评价
        if (bean.getHaveReply() == 1) { //已回复
            rl_evaluate.setVisibility(View.VISIBLE);
            // Both listeners mark the tapped option in blue and the other in grey, then set
            // choose; the isSubmit check makes the first tap final.
            if (pinjia.equals("") || pinjia.equals("0")) {
                ll_pj.setOnClickListener(view -> {
                    if (isSubmit) {
                        ToastUtils.showShort("您已经提交过了");
                        return;
                    }
                    isSubmit = true;
                    choose = 11;
                    ll_pj.setBackground(getResources().getDrawable(R.drawable.bg_feedback_bule));
                    iv_pj.setImageResource(R.mipmap.icon_zan_up);
                    tv_pj.setTextColor(getResources().getColor(R.color.color_new_blue));
                    ll_pj2.setBackground(getResources().getDrawable(R.drawable.bg_feedback_gary));
                    iv_pj2.setImageResource(R.mipmap.icon_zan_gray_down);
                    tv_pj2.setTextColor(getResources().getColor(R.color.color_333));
                });
                ll_pj2.setOnClickListener(view -> {
                    if (isSubmit) {
                        ToastUtils.showShort("您已经提交过了");
                        return;
                    }
                    isSubmit = true;
                    choose = 10;
                    ll_pj2.setBackground(getResources().getDrawable(R.drawable.bg_feedback_bule));
                    iv_pj2.setImageResource(R.mipmap.icon_zan_down);
                    tv_pj2.setTextColor(getResources().getColor(R.color.color_new_blue));
                    ll_pj.setBackground(getResources().getDrawable(R.drawable.bg_feedback_gary));
                    iv_pj.setImageResource(R.mipmap.icon_zan_gray_up);
                    tv_pj.setTextColor(getResources().getColor(R.color.color_333));
                });
                tv2.setText("请对本次服务进行评价");
                submit.setVisibility(View.VISIBLE);
            } else {
                // A non-numeric Star throws NumberFormatException here; in the FeedbackById path
                // the surrounding try catches and logs it.
                int i = Integer.parseInt(pinjia);
                this.star = i;
                if (i == 10) {
                    ll_pj2.setBackground(getResources().getDrawable(R.drawable.bg_feedback_bule));
                    iv_pj2.setImageResource(R.mipmap.icon_zan_down);
                    tv_pj2.setTextColor(getResources().getColor(R.color.color_new_blue));

                } else if (i == 11) {
                    ll_pj.setBackground(getResources().getDrawable(R.drawable.bg_feedback_bule));
                    iv_pj.setImageResource(R.mipmap.icon_zan_up);
                    tv_pj.setTextColor(getResources().getColor(R.color.color_new_blue));
                }
                tv2.setText("感谢您的评价!");
            }
        }
    }


    /**
     * xUtils binds this to the back and submit views: submit sends the chosen rating, and any
     * other view goes back.
     */
    @Event(value = {R.id.tv_back, R.id.submit})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.submit) {
            // Only a thumb click sets isSubmit, so this stops a submit without a choice.
            if (!isSubmit) {
                ToastUtils.showLong("请选择服务评价");
                return;
            }
            FeedBackAdd(relaFeedBackID, "" + choose);
            return;
        }
        onBackPressed();
    }

    /**
     * Fetches the replies for a feedback ID and puts them into the adapter; this is the request
     * that shows the loading dialog.
     */
    private void RelaFeedBackID(String id) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"RelaFeedBackID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(id);
        // The TimeStamp parameter is the current time in seconds, sent alongside the ID.
        long second = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        value.add("" + second);
        Observable.getInstance().GetHttp("share/Feedback", key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonStr) {
                        // The dialog is dismissed first, so a response with a return code other
                        // than 1 still closes it but leaves the list unchanged.
                        Util.dismissLoading();
                        FeedbackBean list = GsonTools.changeGsonToBean(jsonStr, FeedbackBean.class);
                        List<FeedbackBean.ResultBean> list1 = new ArrayList<>();
                        if (list.getReturnCode() == 1) {
                            if (list.getResult() != null && list.getResult().size() > 0) {
                                list1.addAll(list.getResult());
                                for (FeedbackBean.ResultBean item : list1) {
                                    // Image URLs are taken from each body before it is cut, so
                                    // images after a "#" marker are kept.
                                    List<String> temp = GetImgSrc.getImgSrc(item.getBody());
                                    if (temp != null && temp.size() > 0) {
                                        item.setImgList(temp);
                                    }
                                }
                                for (FeedbackBean.ResultBean item : list1) {
                                    String str = item.getBody();
                                    //判断是否包含两个   #
                                    counter = 0;
                                    // As in the header, a body with two or more "#" keeps only the
                                    // text before the first "#"; it is HTML-decoded afterwards.
                                    if (countStr(str, "#") >= 2) {
                                        str = str.substring(0, str.indexOf("#"));
                                        counter = 0;
                                    }
                                    item.setBody(HtmlUtil.htmlDecode(str));
                                }
                            }
                            // With no replies, the detail panel is opened at once, or when
                            // setFeedBackDetails later builds rl2.
                            if (list1.size() == 0) {
                                showDetilas = true;
                                if (rl2 != null) {
                                    rl2.setVisibility(View.VISIBLE);
                                }
                            }
                            // An empty list is set as well, which clears any earlier replies.
                            adapter.setLists(list1, null);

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
     * Fetches a single record by ID and copies its fields into a FbRecordBean, so
     * setFeedBackDetails can handle both launch paths the same way.
     */
    private void FeedbackById(String id) {
        String[] key = {"RelaFeedBackID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(id);
        long second = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        value.add("" + second);
        Observable.getInstance().GetHttp("share/FeedbackById", key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonStr) {
                        Util.dismissLoading();
                        try {
                            FeedBackByIdEntity feedBackByIdEntity = GsonTools.changeGsonToBean(jsonStr, FeedBackByIdEntity.class);
                            // Only the first result is used; an empty or missing result list
                            // throws here and ends up in the catch, so no header is built.
                            FeedBackByIdEntity.ResultDTO resultDTO = feedBackByIdEntity.getResult().get(0);
                            fbRecordBean = new FbRecordBean();
                            fbRecordBean.setCreateDate(resultDTO.getCreateDate());
                            fbRecordBean.setFeedback(resultDTO.getFeedback());
                            fbRecordBean.setHaveReply(resultDTO.getHaveReply());
                            fbRecordBean.setID(resultDTO.getId());
                            fbRecordBean.setReplyTime(resultDTO.getReplyTime());
                            fbRecordBean.setSource(resultDTO.getSource());
                            fbRecordBean.setStar(resultDTO.getStar());
                            fbRecordBean.setODSerialNo(resultDTO.getODSerialNo());
                            fbRecordBean.setTypeID(resultDTO.getTypeID());
                            setFeedBackDetails(fbRecordBean);
                        } catch (Exception e) {
                            // Any parse or mapping failure is only logged, and the screen keeps
                            // just the reply list.
                            LogUtil.e(e.toString());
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
     * Static, so all instances share it; countStr reads and writes it, and callers set it to 0
     * before each count.
     */
    private static int counter = 0;

    /**
     * Counts non-overlapping occurrences of target by recursing once per match on the rest of the
     * string after it. For example, "a#b#c" with "#" raises counter to 1 and then 2, and returns
     * 2, but only if counter started at 0.
     */
    public static int countStr(String str, String target) {
        // Here the recursion stops; a string without any match returns 0 and leaves counter as it
        // is.
        if (str.indexOf(target) == -1) {
            return 0;
        } else if (str.indexOf(target) != -1) {
            counter++;
            countStr(str.substring(str.indexOf(target) +
                    target.length()), target);
            // Returns the shared total rather than a local count, which is why the result depends
            // on counter being reset by the caller.
            return counter;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the rating (choose as text, 11 or 10) for the feedback ID; the action name
     * "FeedBackStar" is passed on as the flag that dispReuslt tests.
     */
    private void FeedBackAdd(String id, String star) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"FeedBackID", "Star"};
        List<String> value = new ArrayList<>();
        value.add(id);
        value.add(star);
        GetDGHttp("FeedBackStar", key, value);
    }

    /**
     * Handles the parsed result of a GetDGHttp call: the two login-state codes send the user to
     * login, and otherwise the action flag picks the handler.
     */
    private void dispReuslt(String flag, int result, String err, String jasonStr) {
        if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
            Util.ToLogin(this, result);
            return;
        }
        if (flag.equals("FeedBackStar")) {//提交反馈评价
            if (result == 1) {
                // Posts an empty string under the "refreshFbr" tag so that subscribers can reload,
                // then hides submit so the rating cannot be sent again.
                EventBus.getDefault().post("", "refreshFbr");
                submit.setVisibility(View.GONE);
                View view = getLayoutInflater().inflate(
                        R.layout.dialog_base_zp, null);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                tv_cancel.setVisibility(View.GONE);
                tv_ok.setText("知道了");
                tv_content.setText("提交成功！感谢您的评价！");
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setCancelable(true);
                alert.setView(view);
                alert.getWindow().setBackgroundDrawableResource(
                        R.color.transparent);
                alert.show();
                DisplayMetrics m = getResources().getDisplayMetrics();
                int screenw = m.widthPixels;//屏幕宽度
                int screenh = m.heightPixels;//屏幕高度
                WindowManager.LayoutParams p = alert.getWindow().getAttributes();  //获取对话框当前的参数值
                // The dialog width is set after show() to 80% of the screen; for example, a 1080
                // px wide screen gives 864 px.
                p.width = (int) (screenw * 0.8);  //宽度为屏幕宽度的80%
                alert.getWindow().setAttributes(p);     //设置生效
                tv_ok.setOnClickListener(v -> {
                    alert.dismiss();
                });
            } else {
                ToastUtils.showShort(err);
            }
        }
    }


    /**
     * Runs a GetHttpDG request and passes its Result and Err fields, with urlAction as the flag,
     * to dispReuslt.
     */
    public void GetDGHttp(String urlAction, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(urlAction, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jasonStr) {
                        Util.dismissLoading();
                        // A null or empty response is dropped without calling dispReuslt, but the
                        // loading dialog has already been dismissed.
                        if (jasonStr != null && !TextUtils.isEmpty(jasonStr)) {
                            try {
                                // Result defaults to 1, so a response whose Result is missing or
                                // JSON null counts as success, and Err stays "".
                                int result = 1;
                                String err = "";
                                JSONObject jsonObject = new JSONObject(jasonStr);
                                if (!jsonObject.isNull("Result")) {
                                    result = jsonObject.getInt("Result");
                                    err = jsonObject.getString("Err");
                                }
                                // JSON errors, including a non-integer Result, are caught below
                                // and only printed, so dispReuslt is not called for them.
                                dispReuslt(urlAction, result, err, jasonStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

}
