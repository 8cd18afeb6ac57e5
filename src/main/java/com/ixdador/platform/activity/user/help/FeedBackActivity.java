/*
 * Collects a suggestion or complaint, an optional order, a description of up to 540 bytes and a
 * few photos, then posts it to the share/SaveFeedback endpoint. The submit button checks the form
 * and either posts at once or fetches STS credentials and uploads each pending photo to OSS.
 * Uploads report back through mHandler, which counts successes in count; once count reaches the
 * photo list size, it turns the photos' service URLs into img tags in url and calls FeedBackAdd. A
 * successful save shows a dialog that opens the record screen and closes this one. Picked photos
 * arrive through an EventBus subscriber filtered by this screen's tag.
 */
package com.ixdador.platform.activity.user.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.OrderAddPicAdapter;
import com.ixdador.platform.activity.order.entity.TrusteeshipaListBean;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.help.adapter.FeedBackListAdapter;
import com.ixdador.platform.activity.user.help.dialog.FeedBackQustionDialog;
import com.ixdador.platform.activity.user.help.dialog.MyOrderListDialog;
import com.ixdador.platform.activity.user.help.entity.ProblemEntity;
import com.ixdador.platform.activity.user.help.entity.SearchOrderEntity;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*   投诉建议*/
@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_feedback)
    EditText tv_feedback;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.recyclerView_status)
    RecyclerView recyclerView_status;
    //投诉问题相关
    @ViewInject(R.id.rl_question)
    RelativeLayout rl_question;
    @ViewInject(R.id.txt_question_content)
    TextView txt_question_content;
    //上传图片
    @ViewInject(R.id.recycler_pic)
    RecyclerView recycler_pic;
    /**
     * Shows upRecordPhotos in a horizontal row; its click listener is picListener, which removes
     * the tapped photo.
     */
    private OrderAddPicAdapter orderAddPicAdapter;
    @ViewInject(R.id.txt_check_or_head)
    TextView txt_check_or_head;

    @ViewInject(R.id.recyclerView_status2)
    RecyclerView recyclerView_status2;
    @ViewInject(R.id.layout_text1)
    TextView layout_text1;
    @ViewInject(R.id.layout_text2)
    TextView layout_text2;
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.view2)
    View view2;
    @ViewInject(R.id.wt_type_tv)
    TextView wt_type_tv;
    /**
     * adapter1 shows the active tab's type grid (suggestion types on tab 0, complaint types on tab
     * 1); adapter2 always shows the group from getProblemList(2).
     */
    private FeedBackListAdapter adapter1;
    private FeedBackListAdapter adapter2;


    /**
     * Selection state handed to the grids. The click handlers write the tapped position into it as
     * a string and refresh, and switchlayout replaces statePublish with a fresh State, which drops
     * the old highlight.
     */
    State statePublish;
    State statePublish2;

    //选择单号
    @ViewInject(R.id.rl_order_title)
    RelativeLayout rl_order_title;
    @ViewInject(R.id.txt_order_title)
    EditText txt_order_title;
    @ViewInject(R.id.typelay2)
    LinearLayout typelay2;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;


    /**
     * -1 when the launching Intent has no IsPublish extra. Any other value fills the order from
     * the Intent and stops ContactUsOnclick from opening the order picker.
     */
    private int IsPublish = -1;

    /**
     * Photos in the order they were picked. Each entry holds a local path, a service URL once
     * uploaded, and an uploaded flag that GetSTS reads to skip photos already on OSS.
     */
    private List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();
    /**
     * Carries 1001 (an upload finished, or none is pending) and 1002 (feedback saved) from the
     * callbacks to MyHandler.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Id of the chosen type, sent as typeID. An empty value means nothing is chosen, and submit
     * stops there; every tab switch clears it.
     */
    String proTypeId = "";
    String typeName = "";

    /**
     * Question picked in FeedBackQustionDialog. ques_pos is handed back to the dialog so it
     * reopens on the same entry, quesId is sent as ProblemType ("0" when empty), and quesName is
     * appended to the feedback text.
     */
    int ques_pos = -1;
    String quesId = "";
    String quesName = "";
    /**
     * Filled from the Intent's content extra; the same extra also changes the screen title.
     */
    String content = "";
    private String tilte2 = "";


    /**
     * Removes the tapped photo from the list and the adapter, and lowers count unless it is
     * already zero. The add button is hidden only when exactly three photos remain: removing one
     * of four leaves three and keeps it hidden, while removing one of three shows it again.
     */
    private MyClickListener<UpRecordPhoto> picListener = new MyClickListener<UpRecordPhoto>() {
        @Override
        public void onClick(UpRecordPhoto data, int position) {
            LogUtil.e("图片:" + GsonTools.createGsonString(upRecordPhotos) + "," + data.getLocalUrl());
            upRecordPhotos.remove(data);
            if (count != 0)
                count--;
            orderAddPicAdapter.notifyItemRemoved(position);
            LogUtil.e("图片数量:" + upRecordPhotos.size());
            if (upRecordPhotos.size() == 3) {
                iv_add.setVisibility(View.GONE);
            } else {
                iv_add.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Starts at -1 so that the first switchlayout(0) call in initrelist is not stopped by its
     * same-tab early return.
     */
    private int crindex = -1;//1－投诉 0-建议


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Binds the photo list before reading the Intent extras, wires the submit handler, then builds
     * the grids. initrelist ends with switchlayout(0), which hides the order row and clears the
     * order title and ODSerialNo.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        getCache();
        // Registration lets permission_result receive picked images; onDestroy unregisters.
        EventBus.getDefault().register(this);
        title.setText(R.string.feed_back_title);
        tv_confirm.setText("提交");
        tv_right.setText("反馈记录");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_3E95FA));
        tv_right.setVisibility(View.VISIBLE);
        //初始化图片list
        recycler_pic.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        recycler_pic.setNestedScrollingEnabled(false);
        orderAddPicAdapter = new OrderAddPicAdapter(this);
        recycler_pic.setAdapter(orderAddPicAdapter);
        orderAddPicAdapter.setPayClick(picListener);
        orderAddPicAdapter.setLists(upRecordPhotos, null);
        if (getIntent().getStringExtra("content") != null) {
            content = getIntent().getStringExtra("content");
            title.setText("投诉反馈");
        }
        // A value other than -1 shows the order row filled with the title and serial number passed
        // in the Intent.
        IsPublish = getIntent().getIntExtra("IsPublish", -1);
        if (IsPublish != -1) {
            rl_order_title.setVisibility(View.VISIBLE);
            txt_order_title.setText(getIntent().getStringExtra("title"));
            ODSerialNo = getIntent().getStringExtra("ODSerialNo");
        }
        // Checks run in this order: a type must be chosen (the prompt depends on the tab), an
        // order must be chosen while the order row is shown, and the description must not be blank
        // after trimming.
        tv_confirm.setOnClickListener(new OnMultiClickListener(800) {
            @Override
            public void onMultiClick(View view) {
                if (TextUtils.isEmpty(proTypeId)) {
                    if (crindex == 0) {
                        ToastUtils.showShort("请选择建议类型");
                    } else {
                        ToastUtils.showShort("请选择投诉问题");
                    }
                    return;
                }
                if (proTypeId.equals("100")) {
                    ToastUtils.showShort("请选择投诉类型");
                }
                if (rl_order_title.getVisibility() == View.VISIBLE && TextUtils.isEmpty(ODSerialNo)) {
                    //投诉单号
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                if (tv_feedback.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort("请输入问题描述");
                } else {
                    // Without photos, the post goes out at once with the loading dialog up. With
                    // photos, GetSTS shows the loading dialog itself and submission waits for the
                    // uploads.
                    if (upRecordPhotos.size() == 0) {
                        Util.showDialog(getSupportFragmentManager());
                        FeedBackAdd(proTypeId, tv_feedback.getText().toString(), quesId);
                    } else {
                        GetSTS();
                    }
                }

            }
        });
        setCache();
        initrelist();
    }

    /**
     * Both grids use three columns and write the same proTypeId, typeName and ODSerialNo, so a tap
     * in either grid replaces the other grid's choice for submission.
     */
    void initrelist() {
        adapter1 = new FeedBackListAdapter(this);
        recyclerView_status.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_status.setAdapter(adapter1);
        statePublish = new State();
        adapter1.setLists(getProblemList(0), statePublish);
        adapter1.setOnClick(new MyClickListener<ProblemEntity>() {
            @Override
            public void onClick(ProblemEntity data, int position) {
                proTypeId = data.getId();
                typeName = data.getName();
                txt_order_title.setText("");
                ODSerialNo = "";
                // Types 14, 10, 18 and 15 need an order number, so the order row is shown; any
                // other type hides it. The order is cleared first in both cases, so a number
                // picked for the previous type is never sent with the new one.
                if (data.getId().equals("14") || data.getId().equals("10") || data.getId().equals("18") || data.getId().equals("15")) {
                    rl_order_title.setVisibility(View.VISIBLE);
                } else {
                    rl_order_title.setVisibility(View.GONE);
                    ODSerialNo = "";
                }
                statePublish.setPostion("" + position);
                adapter1.notifyDataSetChanged();
                if (data.getId().equals("100")) {
                    typelay2.setVisibility(View.VISIBLE);
                } else {
                    typelay2.setVisibility(View.GONE);
                }
            }
        });

        adapter2 = new FeedBackListAdapter(this);
        recyclerView_status2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_status2.setAdapter(adapter2);
        statePublish2 = new State("0");
        adapter2.setLists(getProblemList(2), statePublish2);
        adapter2.setOnClick(new MyClickListener<ProblemEntity>() {
            @Override
            public void onClick(ProblemEntity data, int position) {
                proTypeId = data.getId();
                typeName = data.getName();
                txt_order_title.setText("");
                ODSerialNo = "";
                // Same order rule as the first grid. Unlike the first grid's handler, this one
                // leaves typelay2 as it is.
                if (data.getId().equals("14") || data.getId().equals("10") || data.getId().equals("18") || data.getId().equals("15")) {
                    rl_order_title.setVisibility(View.VISIBLE);
                } else {
                    rl_order_title.setVisibility(View.GONE);
                    ODSerialNo = "";
                }


                statePublish2.setPostion("" + position);
                adapter2.notifyDataSetChanged();
            }
        });
        // crindex is still -1 at this point, so this call runs and fills adapter1 again with the
        // suggestion list.
        switchlayout(0);
    }


    /**
     * Builds fixed entries of display name and id: 0 gives suggestion types, 1 complaint types and
     * 2 the extra grid; any other value returns an empty list. These ids are sent as typeID and
     * tested by the order rule in the click handlers.
     */
    private List<ProblemEntity> getProblemList(int type) {
        List<ProblemEntity> list = new ArrayList<>();
        if (type == 0) {
            list.add(new ProblemEntity("软件使用问题", "3"));
            list.add(new ProblemEntity("建议或意见", "7"));
            list.add(new ProblemEntity("其它类型", "17"));
        } else if (type == 1) {
            list.add(new ProblemEntity("仲裁判决不满意", "14"));
            list.add(new ProblemEntity("投诉发单者", "16"));
            list.add(new ProblemEntity("投诉接单者", "15"));
            list.add(new ProblemEntity("平台问题", "100"));
            list.add(new ProblemEntity("账号申诉", "4"));
            list.add(new ProblemEntity("其它类型", "17"));
        } else if (type == 2) {
            list.add(new ProblemEntity("财务问题", "8"));
            list.add(new ProblemEntity("活动奖励未发放", "20"));
            list.add(new ProblemEntity("投诉在线客服", "2"));
        }
        return list;
    }


    /**
     * Makes onTextChanged enforce the byte limit and update the counter on every edit.
     */
    @Override
    protected void setListener() {
        tv_feedback.addTextChangedListener(this);
    }


    /**
     * xUtils routes clicks on these seven views here, and each branch checks the view id.
     */
    @Event(value = {
            R.id.layout1, R.id.layout2,
            R.id.tv_right,
            R.id.ll_left, R.id.iv_add,
            R.id.rl_question, R.id.rl_order_title})
    private void ContactUsOnclick(View v) {


        if (v.getId() == R.id.layout1) {
            switchlayout(0);
        } else if (v.getId() == R.id.layout2) {
            switchlayout(1);
        } else if (v.getId() == R.id.tv_right) {
            // Opens the feedback record screen with request code 1.
            startActivityForResult(new Intent(FeedBackActivity.this, FeedBackRecordAc.class), 1);
        }
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }

        // The picker result comes back later through permission_result, matched by EventBus_Tag.
        if (v.getId() == R.id.iv_add) {
            //选择图片
            PermissionImgUtil.build().toPermissionsTransferAc(FeedBackActivity.this, EventBus_Tag);
        }

        if (v.getId() == R.id.rl_question) {
            // Reopens on the last chosen position. A selection fills quesId, quesName and the row
            // text.
            FeedBackQustionDialog.build().setPos(ques_pos).setItemClick(new MyClickListener<ProblemEntity>() {
                @Override
                public void onClick(ProblemEntity data, int pos) {
                    ques_pos = pos;
                    quesId = data.getId();
                    quesName = data.getName();
                    txt_question_content.setText(data.getName());
                }
            }).setCompositeDisposable(compositeDisposable).show(getAppFragmentManager(), "");
        }

        // Runs only when no order came in through the Intent. The order list kind follows the
        // type: 15 and 10 give 2, 14 gives 3, 18 gives 4, and anything else gives 1. For example,
        // type 14 opens the dialog with 3.
        if (v.getId() == R.id.rl_order_title && IsPublish == -1) {
            int ordertype = 1;//按投诉类型确定订单类型
            if (proTypeId.equals("15")) {
                ordertype = 2;
            } else if (proTypeId.equals("14")) {
                ordertype = 3;
            } else if (proTypeId.equals("10")) {
                ordertype = 2;
            } else if (proTypeId.equals("18")) {
                ordertype = 4;
            }

            MyOrderListDialog dialog = new MyOrderListDialog().build(this, IsPublish, ordertype);
            // The dialog reports through one of two callbacks, depending on the entity type of its
            // list; both store the serial number and the title.
            dialog.setItemClickTg((MyClickListener<TrusteeshipaListBean.ResultBean>) (data, position) -> {
                txt_order_title.setText(data.getTitle());
                ODSerialNo = data.getSerialno();
            });
            dialog.setItemClick((MyClickListener<SearchOrderEntity.LevelOrderListBean>) (data, position) -> {
                ODSerialNo = data.getSerialNo();
                txt_order_title.setText(data.getTitle());
            });
            dialog.show(getSupportFragmentManager(), "");

        }
    }

    /**
     * Tapping the active tab again returns early, so the current selection is kept. A real switch
     * clears the chosen type and the order, hides both optional rows and resets the grid's
     * selection state.
     */
    private void switchlayout(int i) {
        if (crindex == i) {
            return;
        }
        crindex = i;
        proTypeId = "";
        txt_order_title.setText("");
        ODSerialNo = "";
        typelay2.setVisibility(View.GONE);
        rl_order_title.setVisibility(View.GONE);
        // Tab 0 is suggestions. Any other value is complaints, which refills adapter1 with list 1.
        if (i == 0) {
            wt_type_tv.setText("建议类型");
            layout_text1.setTextColor(getResources().getColor(R.color.color_3E95FA));
            layout_text2.setTextColor(getResources().getColor(R.color.color_999));

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);

            statePublish = new State();
            adapter1.setLists(getProblemList(0), statePublish);
            tv_feedback.setHint("请填写您的建议，我们会认真阅读，兼听则明~（不超过180字）");
        } else {
            wt_type_tv.setText("投诉问题");
            layout_text1.setTextColor(getResources().getColor(R.color.color_999));
            layout_text2.setTextColor(getResources().getColor(R.color.color_3E95FA));
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            tv_feedback.setHint("请描述您的问题，我们会认真处理，郑重其事~（不超过180字）");

            statePublish = new State();
            adapter1.setLists(getProblemList(1), statePublish);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 540 bytes is 180 characters at three bytes each, matching the 180 in the hints; an ASCII
     * character counts as one byte.
     */
    int MAX_BYTE_LENGTH = 540;//字数限制3的倍数


    /**
     * Sums the byte size of each character of the trimmed text in the platform default charset
     * (UTF-8 on Android). If the total passes 540, k ends as the last index and the text is cut to
     * that length. setText fires this watcher again, so the text shrinks one character per call
     * until it fits: 182 CJK characters become 181, then 180 (540 bytes). Within the limit, the
     * counter shows byteLen / 3, so 50 CJK characters show 50.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = tv_feedback.getText().toString().trim();
        int byteLen = 0;
        int k = 0;
        for (int i = 0; i < string.length(); i++) {
            byteLen += string.substring(i, i + 1).getBytes().length;
            if (byteLen > MAX_BYTE_LENGTH) {
                k = i;
            }
        }
        if (byteLen > MAX_BYTE_LENGTH) {
            tv_feedback.setText(s.subSequence(0, k));
            // Moves the cursor to the end after the text is replaced.
            tv_feedback.setSelection(tv_feedback.getText().toString().length());
        } else {
            tv_surplus.setText("" + byteLen / 3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shown after a successful save. The dialog cannot be cancelled, so its button is the only way
     * out; it opens the record screen and finishes this activity. The width is set to 80% of the
     * screen after show().
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp2, null);
        final TextView tv_content = view.findViewById(R.id.tv_content);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        ((TextView) view.findViewById(R.id.tv_title)).setText("温馨提示");
        tv_ok.setText("好的");
        tv_content.setText("已收到您的投诉，我们预计在48小时内为您解决，请在“建议投诉”内留意查看处理结果");
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.setView(view);
        builder.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.show();
        int width = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = builder.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (width * 0.80);    //宽度设置为屏幕的0.8
        builder.getWindow().setAttributes(p);     //设置生效
        tv_ok.setOnClickListener(v -> {
            startActivity(new Intent(FeedBackActivity.this, FeedBackRecordAc.class));
            builder.dismiss();
            finish();
        });
    }

    //提交反馈
    private String ODSerialNo = "";

    /**
     * Keys and values are matched by position, so the 14 values added to the list must stay in the
     * same order as the key array. The text gets url (the image tags once photos are uploaded), a
     * marker with the app version and device model, and quesName appended. ODSerialNo is read from
     * the field, not from a parameter.
     */
    private void FeedBackAdd(String typeID, String Feedback, String problemType) {
        problemType = TextUtils.isEmpty(problemType) ? "0" : problemType;
        Feedback = Feedback + this.url + "#来自原生安卓爬坑" + Util.getVersionName(this) + "的" + Util.getSystemModel() + "用户反馈#" + quesName;
        String KEY_ADD_AddFeedback[] = {"UserID", "Source", "Feedback", "Complaint", "ComUserID", "typeID", "ODSerialNo",
                "OS", "Ver", "APPID", "ProblemType", "BrandID", "Channels", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(Constants.OS + "");
        list.add(Feedback + "");
        list.add("0");
        list.add("0");
        list.add(typeID + "");
        list.add(ODSerialNo + "");
        list.add("Android");
        list.add(Util.getVersionName(this));
        list.add("21");//应用 ID
        list.add(problemType + "");
        list.add("11");
        list.add("3");//Channels
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//时间戳
        // bindUntilEvent disposes the request when the activity is destroyed, and the response
        // arrives on the main thread. ReturnCode 1 posts message 1002 to show the success dialog;
        // any other code shows the server's Message as a toast. A parse failure is only printed.
        Observable.getInstance().GetHttp(
                "share/SaveFeedback", KEY_ADD_AddFeedback, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String string) {
                        Util.dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(string);
                            int Result = obj.getInt("ReturnCode");
                            if (Result == 1) {
                                mHandler.sendEmptyMessage(1002);
                            } else {
                                ToastUtils.showShort(obj.getString("Message") + "");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only closes the loading dialog; no message is shown on a network
                        // failure.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Login-expiry codes send the user to the login screen first. Otherwise only
     * Action_FeedBackAdd is handled: 1 posts message 1002, and anything else closes the loading
     * dialog and shows the error. Other actions are ignored.
     */
    private void dispReuslt(String Action, int Result, String errorMessage, String responseString) {
        if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
            Util.ToLogin(this, Result);
        } else if (Action.equals(Constants.Action_FeedBackAdd)) {
            if (Result == 1) {
                mHandler.sendEmptyMessage(1002);
            } else {
                Util.dismissLoading();
                ToastUtils.showShort(errorMessage);
            }
        }
    }

    /**
     * Posts hashMap and hands the parsed code to dispReuslt under the given Action. A response
     * without a Result field counts as 1 with an empty message. A null or empty response is
     * ignored after the loading dialog closes.
     */
    public void DGNewPostHttp(final String Action, HashMap<String, String> hashMap) {
        Observable.getInstance().DGNewPostHttp(hashMap).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        LogUtil.e("onNext:" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                int Result = 1;
                                String ErrorMessage = "";
                                if (!obj.isNull("Result")) {
                                    Result = obj.getInt("Result");
                                    ErrorMessage = obj.getString("Err");
                                }
                                dispReuslt(Action, Result, ErrorMessage, s);
                            } catch (Exception ex) {
                                ex.printStackTrace();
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

    //****************************************************** 上传图片******************************************

    private OSSClient oss;

    /**
     * Fetches temporary OSS credentials through xUtils. onSuccess only stores the body and onError
     * sets hasError; onFinished acts on both. With credentials it rebuilds oss, then posts
     * ossUpload for each photo not yet flagged as uploaded. After a failed upload, tapping submit
     * again comes back here and uploads only the photos still unflagged.
     */
    private void GetSTS() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new org.xutils.common.Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(jsonObject.getString("AccessKeyId"),
                                jsonObject.getString("AccessKeySecret"),
                                jsonObject.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(MyApplication.getInstance(), Constants.ossEndpoint("https://oss.aliyuncs.com"), provider, conf);
                        // Message 1001 carries arg1 0 here, so count is unchanged and the handler
                        // goes straight to building the tags and submitting.
                        if (count == upRecordPhotos.size()) {
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            boolean isall = false;
                            for (int i = 0; i < upRecordPhotos.size(); i++) {
                                UpRecordPhoto entity = upRecordPhotos.get(i);
                                if (!entity.isUploadOss()) {
                                    isall = true;
                                    // finalI fixes the index for the posted runnable; ossUpload
                                    // writes its result back to the list at that position.
                                    int finalI = i;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedBackActivity.this.ossUpload(entity, finalI);
                                        }
                                    });
                                }
                            }
                            if (!isall) {
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads one photo under a key made of "Progress/", the current date, a random number from 0
     * to 999 and the file extension. Success records the URL and the flag on the list entry at
     * postions and sends 1001 with arg1 1. Failure closes the loading dialog and shows a toast but
     * sends no message, so count stays below the list size and no feedback is posted.
     */
    public void ossUpload(UpRecordPhoto data, int postions) {
        String imgPath = data.getLocalUrl();
        ObjectMetadata metadata = new ObjectMetadata();
        // Extension including the dot, taken from the last "." in the path; it is used for both
        // the content type and the object key.
        String content_type = imgPath.substring(imgPath.lastIndexOf("."));
        metadata.setContentType(Util.getcontentType(content_type));
        String testObject = ("Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + imgPath.substring(imgPath.lastIndexOf("."))); //根据时间定义图片名称
        PutObjectRequest put = new PutObjectRequest("YOUR_OSS_BUCKET", testObject, imgPath);
        put.setMetadata(metadata);

// 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) ->
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS callbacks do not run on the main looper. The success is passed through
                // mHandler, which was created on the UI thread, so the count, the list check and
                // submit happen there; arg1 1 marks one more uploaded photo.
                upRecordPhotos.get(postions).setServiceUrl("https://img.feedback-platform.example/" + testObject);
                upRecordPhotos.get(postions).setUploadOss(true);
                mHandler.obtainMessage(1001, 1, 0).sendToTarget();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Util.dismissLoading();
                ToastUtils.showShort("图片上传失败，请重新上传");

                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }


    /**
     * Number of photos whose upload succeeded. It is raised on the main thread by ossUpload's 1001
     * message and lowered when a photo is removed, never below zero.
     */
    int count = 0;

    /**
     * For 1001, arg1 is added to count, and submission happens once count reaches the list size,
     * after url is rebuilt as one img tag per photo in list order. With two photos, the first
     * success gives count 1 and waits; the second gives 2 and submits with two tags. 1002 shows
     * the success dialog.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002://提交成功
                    showDialog();
                    break;
                case 1001://图片全部上传后提交反馈
                    count += msg.arg1;
                    if (count >= upRecordPhotos.size()) {
                        url = "";
                        for (UpRecordPhoto entity : upRecordPhotos) {
                            url += "<img class=\"iconhead\" src=\"" + entity.getServiceUrl() + "\"/>";
                        }
                        FeedBackAdd(proTypeId, tv_feedback.getText().toString(), quesId);
                    }
                    break;
            }

        }
    }


    /**
     * Clearing mHandler drops pending upload runnables and 1001 or 1002 messages, so no upload,
     * post or dialog starts after destroy. Unregistering matches the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * url holds the last picked file path until message 1001 replaces it with image tags, and
     * FeedBackAdd appends whatever it holds. locaUrl1 to locaUrl4 record the path picked into each
     * slot.
     */
    String url = "", locaUrl1 = "", locaUrl2 = "", locaUrl3 = "", locaUrl4 = "";


    /**
     * Passed to the permission screen and compared in permission_result, so results that other
     * screens request under the same subscriber tag are ignored.
     */
    private final String EventBus_Tag = FeedBackActivity.class.getSimpleName();

    //接收到图片url
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult data) {
        // Goes on only for this screen's tag, a permission code of 1, and a result not marked as
        // upload.
        if (!data.getTag().equals(EventBus_Tag)) return;
        if (data.getPermissions_recode() == 1) {
            if (!data.isUpload()) {
                url = data.getFilepath();
                // With fewer than three photos, an entry is added with the four-argument
                // constructor. At exactly three, a fourth is added with the extra "1" argument. At
                // four or more, nothing is added.
                int size = upRecordPhotos.size();
                if (size < 3) {//0,1,2
                    if (size == 0) {
                        locaUrl1 = url;
                    } else if (size == 1) {
                        locaUrl2 = url;
                    } else if (size == 2) {
                        locaUrl3 = url;
                    }
                    upRecordPhotos.add(new UpRecordPhoto(url, "", false, false));
                } else if (size == 3) {
                    locaUrl4 = url;
                    upRecordPhotos.add(new UpRecordPhoto(url, "", false, false, "1"));
                }
                // The add button is hidden once the list holds three or four photos; at four, the
                // adapter is not notified.
                if (upRecordPhotos.size() == 3) {
                    orderAddPicAdapter.notifyItemInserted(upRecordPhotos.size());
                    iv_add.setVisibility(View.GONE);
                } else if (upRecordPhotos.size() == 4) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    orderAddPicAdapter.notifyItemInserted(upRecordPhotos.size());
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //********************************************缓存**********************************

    private void getCache() {
    }

    private void saveCache() {
    }

    private void setCache() {
    }
}
