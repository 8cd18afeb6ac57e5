/*
 * Collects a report about a user or an order, optionally with up to five photos, and posts it as a
 * feedback message. initdata picks the reason list and the block option from whether an orderId
 * extra is present. The check adapter shares optState, whose position clicks reads as the chosen
 * reason. Picked photos arrive through EventBus and are prepended to both imaglist and
 * upRecordPhotos. On submit, photos not yet uploaded go out via GetSTS, and OSSonSuccess counts
 * each result until upimageoik can call feedBackAdd; a successful feedback may then send a block
 * request through UserOperation and GetHttp before the screen closes.
 */
package com.ixdador.platform.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.adapter.ReportCenterCheckAdapter;
import com.ixdador.platform.activity.user.adapter.ReportCenterImageAdapter;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 举报中心
 */
@ContentView(R.layout.actiivty_report_center)
public class ReportCenterActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.sub_text)
    TextView sub_text;
    @ViewInject(R.id.check_image)
    ImageView check_image;
    @ViewInject(R.id.text6)
    TextView text6;
    @ViewInject(R.id.text7)
    TextView text7;

    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @ViewInject(R.id.sim_center_edit)
    EditText sim_center_edit;

    @ViewInject(R.id.text_num)
    TextView text_num;
    /**
     * Selection holder passed to the check adapter; position -1, set in initView, means no reason
     * is chosen yet, and clicks refuses to submit in that state.
     */
    private State optState;
    /**
     * Reason texts for the current mode; optState's position indexes into this array when the
     * message is built.
     */
    String[] listdata1;
    /**
     * One map per reason with its text under "title", filled in initdata and shown by the check
     * adapter.
     */
    List<Map<String, String>> list1 = new ArrayList<>();
    /**
     * Toggled by the block checkbox or its label; it is only copied into islahei at submit time.
     */
    private boolean isblock = false;
    /**
     * Id of the user to block, taken from the intent; order reports clear it.
     */
    private String userid;
    /**
     * Written into the user-report prefix, and only when userid is non-empty.
     */
    private String uid = "";
    private ReportCenterCheckAdapter reportCenterCheckAdapter;
    private ReportCenterImageAdapter reportCenterImageAdapter;
    /**
     * Photo records, newest first, kept in the same order as imaglist without its trailing
     * placeholder, so a position in one matches the other.
     */
    public List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();
    /**
     * Decides, once a feedback succeeds, whether the block request is sent; computed in clicks.
     */
    private boolean islahei = false;
    /**
     * feedback holds the message text while uploads are pending so that upimageoik can send it
     * once they finish.
     */
    private String feedback = "", orderId;
    /**
     * Grid paths ending with the empty entry added in initView; new paths are inserted in front of
     * it.
     */
    private List<String> imaglist;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be registered before any picker or upload result is posted; onDestroy undoes it.
        EventBus.getDefault().register(this);
        userid = getIntent().getStringExtra("userid");
        uid = getIntent().getStringExtra("uid");
        orderId = getIntent().getStringExtra("orderId");
        // Runs before the adapters are created, so list1 is already filled when setLists receives
        // it.
        initdata();

        imaglist = new ArrayList<>();
        // Placeholder for the add tile; submit drops this last entry with subList.
        imaglist.add("");

        tv_title.setText("举报中心");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        optState = new State<String>("-1");
        optState.setPos(-1);


        reportCenterCheckAdapter = new ReportCenterCheckAdapter(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置列表长度不变
        recyclerView1.setHasFixedSize(true);
        //设置Adapter
        recyclerView1.setAdapter(reportCenterCheckAdapter);
        reportCenterCheckAdapter.setLists(list1, optState);

        reportCenterImageAdapter = new ReportCenterImageAdapter(this);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        //设置列表长度不变
        recyclerView2.setHasFixedSize(true);
        //设置Adapter
        recyclerView2.setAdapter(reportCenterImageAdapter);
        reportCenterImageAdapter.setLists(imaglist, null);

        // Any tag other than "add" is removed from imaglist by value, and integex removes the
        // matching photo record by position.
        reportCenterImageAdapter.setMyClick((tag, integex) -> {
            if ("add".equals(tag)) {
                // The size includes the placeholder, so with five photos it is 6 and the picker is
                // refused, which caps the photos at five.
                if (imaglist.size() > 5) {
                    ToastUtils.showLong("最多上传5张");
                    return;
                }
                // The class name passed here is the tag that permission_result checks before
                // accepting the picked file.
                PermissionImgUtil.build().toPermissionsTransferAc(ReportCenterActivity.this, ReportCenterActivity.class.getSimpleName());
            } else {
                // This is List.remove(int), which removes by position rather than by
                // value. The index also fits upRecordPhotos because both lists get new photos
                // prepended in the same order.
                if (upRecordPhotos.remove(integex).isUploadOss()) {
                    // Keeps count equal to the number of uploaded photos still listed, so the
                    // count == size check in clicks stays valid.
                    count--;
                }
                imaglist.remove(tag);
                reportCenterImageAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initdata() {
        // Without an orderId the screen reports a user, with nine reasons and a visible block
        // option; with one it reports an order, with ten reasons and the block option hidden.
        if (TextUtils.isEmpty(orderId)) {
            check_image.setVisibility(View.VISIBLE);
            text6.setVisibility(View.VISIBLE);
            text7.setVisibility(View.VISIBLE);
            listdata1 = new String[]{"私下要红包", "要求私下转账交易", "邀请私下转账续单", "朋友圈、qq空间发布私下交易信息",
                    "辱骂、中伤、诽谤", "头像昵称涉嫌违规", "外挂自动接单", "使用脚本、外挂代练", "其它违规行为"};
        } else {
            listdata1 = new String[]{"宣传出售脚本、外挂", "买卖账号", "广告拉人", "虚假订单", "转单", "solo单", "换钱单", "游戏代抽", "双金远高于订单价格", "其它非正常订单"};
            check_image.setVisibility(View.GONE);
            text6.setVisibility(View.GONE);
            text7.setVisibility(View.GONE);
        }
        for (String s : listdata1) {
            Map<String, String> map = new HashMap<>();
            map.put("title", s);
            list1.add(map);
        }

        sim_center_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the characters left out of 150; for example, 20 typed characters show 130.
                text_num.setText((150 - sim_center_edit.getText().toString().length()) + "");
            }
        });
    }


    @Event({R.id.sub_text, R.id.check_image, R.id.text6})
    private void clicks(View view) {
        switch (view.getId()) {
            case R.id.sub_text: {//提交
                // -1 means no reason has been recorded in optState.
                if (optState.getPos() == -1) {
                    ToastUtils.showLong("请选择举报原因!");
                    return;
                }
                // Drops the trailing placeholder; with two photos imaglist holds 3 entries and
                // list holds 2.
                List list = imaglist.subList(0, imaglist.size() - 1);
                String s = listdata1[optState.getPos()];
                if (TextUtils.isEmpty(orderId)) {
                    // Blocking applies only to user reports, and only when the checkbox is set,
                    // someone is logged in and a userid was passed.
                    islahei = isblock;
                    if (Util.getUserId() == 0) {
                        //防止没登录拉黑
                        islahei = false;
                    }
                    if (TextUtils.isEmpty(userid)) {
                        islahei = false;
                    } else {
                        // Prefixes the reason with a tagged header; for example, uid 42 and reason
                        // R give "#接单码举报 42; R#" followed by a newline.
                        s = "#接单码举报 " + uid + "; " + s + "#" + "\n";
                    }
                } else {
                    // Order reports never block, so the target id is cleared as well.
                    userid = "";
                    islahei = false;
                    s = "#订单举报 " + orderId + "; " + s + "#" + "\n";
                }

                if (list.size() == 0) {
                    //不带图片
                    feedBackAdd(s + " " + sim_center_edit.getText().toString(), "");
                } else {
                    //带图片
                    feedback = s + " " + sim_center_edit.getText().toString();
                    // count equals the photo count only when every photo already has a server URL,
                    // for example after an earlier submit finished uploading.
                    if (count == upRecordPhotos.size()) {
                        //说明图片都上传了
                        upimageoik();
                    } else {
                        boolean b = false;
                        List<String> strings = new ArrayList<>();
                        List<Integer> integers = new ArrayList<>();
                        // Gathers the local paths of photos not yet uploaded, together with their
                        // positions. Results come back with getId set to that position in
                        // uploadTargets.
                        for (int i = 0; i < upRecordPhotos.size(); i++) {
                            UpRecordPhoto upRecordPhoto = upRecordPhotos.get(i);
                            if (!upRecordPhoto.isUploadOss()) {
                                strings.add(upRecordPhoto.getLocalUrl());
                                // The index sent is the position in uploadTargets rather than in
                                // upRecordPhotos, because upRecordPhotos shifts as photos are
                                // added or removed while uploadTargets only grows.
                                integers.add(uploadTargets.size());
                                uploadTargets.add(upRecordPhoto);
                                b = true;
                            }
                        }
                        if (!b) {
                            //件都上传了
                            upimageoik();
                        } else {
                            // Each result comes back to OSSonSuccess, which accepts only events
                            // carrying this class's tag.
                            PermissionImgUtil.build().GetSTS(new GetSTSParams()
                                    .setUrls(strings)
                                    .setIndexs(integers)
                                    .setObjectkey_type(1)
                                    .setTag(ReportCenterActivity.class.getSimpleName()));
                        }
                    }
                }
            }
            break;

            case R.id.check_image:
            case R.id.text6: {//拉黑
                // Only flips the flag and the icon; nothing is sent until submit.
                isblock = !isblock;
                if (!isblock)
                    check_image.setImageResource(R.mipmap.icon_gray_uncheck);
                else
                    check_image.setImageResource(R.mipmap.icon_check_task);
            }
            break;
        }
    }


    /**
     * oss上传图片
     *
     * @param permissionMultiResult
     */
    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult permissionMultiResult) {
        // Both event handlers filter by this class name because other screens post under the same
        // event tags.
        if (!permissionMultiResult.getTag().equals(ReportCenterActivity.class.getSimpleName()))
            return;
        // A photo is counted and given its server URL only when isResult() is true (uploaded).
        if (permissionMultiResult.isResult()) {
            //上传配置成功了
            UpRecordPhoto upRecordPhoto = uploadTargets.get(permissionMultiResult.getId());
            // Counting only photos that are not yet marked and are still in upRecordPhotos keeps
            // duplicate results, or results for removed photos, from pushing count past the photo
            // count.
            boolean counted = !upRecordPhoto.isUploadOss() && upRecordPhotos.contains(upRecordPhoto);
            upRecordPhoto.setServiceUrl(permissionMultiResult.getUrl());
            upRecordPhoto.setUploadOss(true);
            // Called after each newly counted upload. The feedback is sent only once count
            // reaches the photo count.
            if (counted) {
                count++;
                upimageoik();
            }
        }
    }

    /**
     * 图片裁剪选择
     *
     * @param permissionResult
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult) {
        if (!permissionResult.getTag().equals(ReportCenterActivity.class.getSimpleName()))
            return;
        // Only result code 1 without the upload flag adds a photo; the photo itself is uploaded
        // later, on submit.
        if (permissionResult.getPermissions_recode() == 1) {
            if (!permissionResult.isUpload())
                addimageUrlok(permissionResult.getFilepath(), "1");
        }
    }

    /**
     * Incremented in OSSonSuccess, decremented when an uploaded photo is removed.
     */
    int count = 0;

    /**
     * Every photo queued for upload, in queue order; nothing removes from it, so an id from an
     * earlier submit still points at the same record.
     */
    private final List<UpRecordPhoto> uploadTargets = new ArrayList<>();

    public void addimageUrlok(String url, String type) {
        UpRecordPhoto upRecordPhoto = new UpRecordPhoto(url, "", false, false);//记录本地上传过来的图片的图片路径
        // Both lists get the new entry at index 0, so their positions stay aligned and the
        // placeholder stays last in imaglist.
        upRecordPhotos.add(0, upRecordPhoto);
        imaglist.add(0, url);
        reportCenterImageAdapter.notifyDataSetChanged();
    }

    public void upimageoik() {
        // While count is below the size, some upload is still pending and only a log line is
        // written.
        if (count >= upRecordPhotos.size()) {
            StringBuilder buffer = new StringBuilder();
            for (UpRecordPhoto upRecordPhoto : upRecordPhotos) {
                // One img tag per photo in list order; two photos yield two tags joined with no
                // separator.
                buffer.append("<img class=\"iconhead\" src=\"").append(upRecordPhoto.getServiceUrl()).append("\"").append("/>");
            }
            feedBackAdd(feedback, buffer.toString());
        } else {
            LogUtil.e("count" + count);
        }
    }


    /**
     * 操作成功
     *
     * @param str
     */
    public void suseMessg(String str) {
        ToastUtils.showShort(str);
        finish();
    }

    /**
     * 提交举报反馈
     *
     * @param messg  举报内容
     * @param images 图片标签
     */
    public void feedBackAdd(String messg, String images) {
        // The loading dialog opened here is dismissed on a request error, on a Result other than
        // 1, on an unreadable response, or after the block request.
        Util.showDialog(getSupportFragmentManager());
        // Appends the image tags, then a footer with the app version name and the device model, to
        // the message text.
        messg += images + "\n#来自原生安卓爬坑" + Util.getVersionName(this) + "的" + Util.getSystemModel() + "用户反馈#";
        Http.FeedBackAdd(messg, "", new Callback.CommonCallback<String>() {
            // These callback fields carry state from onSuccess and onError to onFinished, where
            // the response is handled.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // If onSuccess received null, result stays null and none of this runs.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // If "Result" is missing or the body is not JSON, the dialog is dismissed
                        // and a failure toast is shown.
                        if (!object.isNull("Result")) {
                            int resultCode = object.getInt("Result");
                            if (resultCode == 1) {
                                // The block request runs only after the feedback succeeded, and
                                // its own callbacks close the screen.
                                if (islahei) {
                                    UserOperation(4, userid);
                                } else {
                                    suseMessg("提交成功");
                                }
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            Util.dismissLoading();
                            ToastUtils.showShort("提交失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败");
                    }
                }
            }
        });
    }


    /**
     * 用户关注、拉黑等操作（2、关注，3、取消关注，4、拉黑，其它、取消拉黑）
     */
    private void UserOperation(int type, String optuid) {
        String[] keys;
        // Relative path chosen by type; in this class it is only called with 4.
        String Url = "revision/";
        if (type == 2)
            Url += "Focus";
        else if (type == 3)
            Url += "CancelFocus";
        else if (type == 4)
            Url += "BlackMember";
        else
            Url += "CancelBlackMember";
        // Keys and values are matched by position: the current user id, the target id, then the
        // current time in seconds.
        keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> strings = new ArrayList<>();
        strings.add(Util.getUserId() + "");
        strings.add(optuid + "");
        strings.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, Url, keys, strings);
    }


    public void GetHttp(int type, String url, String[] keys, List<String> value) {
        // bindUntilEvent drops the subscription on DESTROY, so no callback reaches a destroyed
        // screen; the request runs on the io scheduler and results arrive on the main thread.
        Observable.getInstance().GetHttp(url, keys, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String str) {
                        if (str != null && !TextUtils.isEmpty(str)) {
                            Util.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The feedback request had already succeeded, so a failed block still
                        // closes the screen and reports the feedback as sent.
                        Util.dismissLoading();
                        suseMessg("提交成功，拉黑失败");
                    }

                    @Override
                    public void onComplete() {
                        // Completion closes the screen with a success toast. onError closes it with
                        // a toast noting the block failed.
                        Util.dismissLoading();
                        suseMessg("提交成功");
                    }
                });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
