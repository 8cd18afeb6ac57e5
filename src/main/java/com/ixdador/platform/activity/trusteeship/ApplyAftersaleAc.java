/*
 * Lets the user file an after-sale request for an order: pick a reason, enter an amount capped at
 * the order price, add up to five photos and submit. The order's serial number, status and price
 * come from the launching Intent. Submitting opens a confirmation dialog. Without photos it sends
 * the request at once. With photos it starts an upload through PermissionImgUtil, receives each
 * uploaded URL as an EventBus event filtered by this screen's tag, relays it through MyHandler
 * onto the main thread, and sends the request once every photo has a URL. A wrong pay password
 * opens a dialog that leads back to password entry or to the password-reset screen.
 */
package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.Reasons;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.trusteeship.adapter.AddImgAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.AfterSaleResonAdapter;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_apply_after_sale)
public class ApplyAftersaleAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_hint1)
    TextView tv_hint1;
    @ViewInject(R.id.tv_add_img)
    TextView tv_add_img;

    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.et3)
    EditText et3;

    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    @ViewInject(R.id.recyAddImg)
    RecyclerView recyAddImg;//上传图片列表
    private AddImgAdapter addImgAdapter;

    @ViewInject(R.id.txt_submit)
    TextView txt_submit;

    /**
     * Order serial number from the Intent, sent with both server requests.
     */
    private String SerialNo = "";
    /**
     * Upper bound for the amount field, also shown in the hint text; defaults to 0 when the Intent
     * has no "price" extra.
     */
    private int price = 0;
    private int action = 0;
    /**
     * Order status from the Intent, -1 if absent; it decides which reasons are listed and is
     * passed to the reason adapter.
     */
    private int Status;
    /**
     * Picked photo paths. Index 0 always holds the "-1" placeholder for the add cell, so the real
     * photo count is size() - 1.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Tag attached to upload and permission requests; EventBus subscribers below drop results
     * carrying any other tag, because those events go to every registered screen.
     */
    private final String EventBus_Tag = ApplyAftersaleAc.class.getSimpleName();
    private Handler mHandler = new MyHandler();
    private OSSClient oss;
    private String reason = "";
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    /**
     * URLs returned by finished uploads; submission waits until this holds one URL per real photo.
     */
    private List<String> UpServiceUrls = new ArrayList<>();
    /**
     * Reason rows for the list adapter; filled by getReasons before the adapter receives them.
     */
    List<Reasons> reasons = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must happen before any upload or permission result can arrive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tv_title.setText("申请售后");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", -1);
        price = getIntent().getIntExtra("price", 0);
        tv_hint1.setText("最多" + price + "元，订单结束后返回到爬坑余额");

        et1.addTextChangedListener(this);
        et3.addTextChangedListener(this);
        getReasons();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyAddImg.setLayoutManager(new GridLayoutManager(this, 3));
        addImgAdapter = new AddImgAdapter(this);
        // Placeholder entry that the add-image cell stands on; every size check on imgList assumes
        // it is present.
        imgList.add("-1");
        recyAddImg.setAdapter(addImgAdapter);
        addImgAdapter.setLists(imgList, null);
        // Tapping the add cell starts the permission or picker flow; the chosen file comes back in
        // permission_result.
        addImgAdapter.setKeyClick((s, i) -> PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag));
        AfterSaleResonAdapter adapter = new AfterSaleResonAdapter(this, Status);
        recyclerView.setAdapter(adapter);
        State state = new State();
        // Position -1 means no reason is selected yet; the submit checks rely on reason staying
        // empty until a row is tapped.
        state.setPos(-1);
        adapter.setLists(reasons, state);
        // Selecting a row stores its position for the adapter to highlight and copies its value
        // into reason, which TGOrderCancel sends.
        adapter.setKeyWordClick((reasons, i) -> {
            state.setPos(i);
            reason = reasons.getValue();
            adapter.notifyDataSetChanged();
        });
        // The adapter's other click sends the OrderOperating request instead of an after-sale
        // request.
        adapter.setKeyClick((s, i) -> {
            OrderOperating();
        });

        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Checks run in order, so only the first missing input gets a toast: reason, then
                // a note when the reason is "其它", then the amount.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }
                if (reason.equals("其它") && TextUtils.isEmpty(et3.getText().toString().trim())) {
                    ToastUtils.showShort("请填写补充原因");
                    return;
                }
                if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                    ToastUtils.showShort("请填写撤单金额");
                    return;
                }
                String s = et1.getText().toString().trim();
                new MyDialogHint()
                        .create(2, "申请售后订单后请及时上号并修改登录密码，以避免造成不必要的损失", true)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int where, Object data) {
                                // The dialog's returned data is stored and later sent as PayPass.
                                // Leftover URLs from an earlier attempt are cleared so the count
                                // check in MyHandler starts from zero.
                                InputContent = (String) data;
                                UpServiceUrls.clear();
                                // Size 1 means only the placeholder is present, so there is
                                // nothing to upload.
                                if (imgList.size() <= 1) {
                                    //无图上传进行售后
                                    TGOrderCancel();
                                } else {
                                    //有图上传进行上传图片操作
                                    List<String> imgcopy = new ArrayList<>();
                                    // Drops the placeholder so only real file paths are uploaded.
                                    for (String bean : imgList) {
                                        if (!bean.equals("-1")) {
                                            imgcopy.add(bean);
                                        }
                                    }
                                    PermissionImgUtil
                                            .build()
                                            .GetSTS(new GetSTSParams()
                                                    .setObjectkey_type(2)
                                                    .setUrls(imgcopy)
                                                    .setTag(EventBus_Tag));
                                }
                            }

                            @Override
                            public void dialogCancel(int where, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(), "");
            }
        });
    }

    private void getReasons() {
        reasons.add(new Reasons("我不想打了", "我不想打了"));
        LogUtil.e("status:" + Status);
        // Status 10 hides the second reason; that reason also carries a third, hint string for the
        // adapter.
        if (Status != 10) {
            reasons.add(new Reasons("代练战绩不理想", "代练战绩不理想", "如果您不满意现在的代练，请点击更换代练，我们将在第一时间处理"));
        }
        reasons.add(new Reasons("代练联系我私下交易", "代练联系我私下交易"));
        reasons.add(new Reasons("其它", "其它"));
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
    }

    @Event({R.id.ll_left})
    private void MyOnlick(View v) {
        int id = v.getId();
        // Only the back button is bound, so a tap on it just closes the screen.
        if (id == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves both fields, so this byte check always measures et3, whichever field
        // changed.
        String s1 = et3.getText().toString().trim();
        int selectionEnd = 0;
        int textLength = 0;
        // This counts bytes, not characters. Android's default charset is UTF-8, where a Chinese
        // character is 3 bytes, so 600 bytes allows 200 such characters, as the toast says.
        // selectionEnd stops on the first index past the limit, so one pass cuts the text to fit.
        for (int i = 0; i < s1.length(); i++) {
            int length = String.valueOf(s1.substring(i, i + 1)).getBytes().length;
            textLength += length;
            if (textLength > REQ_MAX_BYTE_LENGTH) {
                selectionEnd = i;
                break;
            }
        }

        // Example with only 3-byte characters: the 201st character pushes textLength to 603,
        // selectionEnd is 200, and the text is cut back to 200 characters.
        if (textLength > REQ_MAX_BYTE_LENGTH) {
            // setText fires this watcher again, and that pass finds the text within the limit.
            et3.setText(s1.substring(0, selectionEnd));
            et3.setSelection(et3.getText().toString().length());
            ToastUtils.showShort("撤销原因最多不能超过200个字符！");
        }
    }

    /**
     * Byte limit for the note field, counted with the platform default charset.
     */
    int REQ_MAX_BYTE_LENGTH = 600;

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs for edits to et3, but it only reads et1. The setText calls below re-enter this
        // method, and by then the value is within range.
        if (!TextUtils.isEmpty(et1.getText().toString())) {
            int price1 = Integer.parseInt(et1.getText().toString());
            // Example with price 50: typing 80 shows a toast and replaces the text with "50", with
            // the cursor moved to the end.
            if (price1 > price) {
                ToastUtils.showShort("输入金额不能超过订单价格");
                et1.setText("" + price);
                et1.setSelection(et1.getText().length());
            }
            // Collapses several zeros such as "00" to a single "0".
            if (price1 == 0 && et1.getText().length() > 1) {
                et1.setText("0");
                et1.setSelection(et1.getText().length());
            }
        }
    }

    /**
     * Pay password for the current attempt, filled from whichever dialog confirmed last and read
     * by TGOrderCancel.
     */
    String InputContent = "";

    /**
     * Listener shared by the password and wrong-password dialogs. Code 2 means a password was
     * confirmed, and it repeats the submit dialog's upload-or-send branching. Code 2001 comes from
     * the wrong-password dialog.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int where, String payPass) {
            if (where == 2) {
                InputContent = payPass;
                UpServiceUrls.clear();
                if (imgList.size() <= 1) {
                    //无图上传进行售后
                    TGOrderCancel();
                } else {
                    //有图上传进行上传图片操作
                    List<String> imgcopy = new ArrayList<>();
                    for (String bean : imgList) {
                        if (!bean.equals("-1")) {
                            imgcopy.add(bean);
                        }
                    }
                    PermissionImgUtil
                            .build()
                            .GetSTS(new GetSTSParams()
                                    .setObjectkey_type(2)
                                    .setUrls(imgcopy)
                                    .setTag(EventBus_Tag));
                }
            } else if (where == 2001) {
                // The wrong-password dialog's confirm action opens the password-reset screen.
                startActivity(new Intent(ApplyAftersaleAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int where, String payPass) {
            // The wrong-password dialog's other action reopens password entry with code 2, so
            // confirming it comes back through the where == 2 branch above.
            if (where == 2001) {
                new MyDialogHint()
                        .create(2, 2, "请输入支付密码提交申请", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true)
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }
    };

    //售后
    private void TGOrderCancel() {
        String url = "";
        // Joins the uploaded URLs with commas, e.g. ["a", "b"] gives "a,b"; with no uploads the
        // ImgUrl value stays empty.
        if (UpServiceUrls.size() > 0) {
            for (String s : UpServiceUrls) {
                if ("".equals(url)) {
                    url = s;
                } else {
                    url = url + "," + s;
                }
            }
        }
        // keys and values are matched by position, so the values must be added in exactly this
        // order.
        String[] keys = {"UserID", "SerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass", "ImgUrl", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        // Flag and RepEnsureBal are always sent as "0"; only the amount field supplies
        // PayLevelBal.
        values.add("0");
        values.add(et1.getText().toString().trim());
        values.add("0");
        String s1 = et3.getText().toString().trim();
        // Reason and note are joined with '#', e.g. reason "R" and note "N" give "R#N"; with no
        // note the reason is sent alone.
        values.add(reason + (s1.isEmpty() ? "" : "#" + s1));//备注：售后原因加补充说明
        values.add(InputContent);//支付密码
        values.add(url + "");//图片地址,也可为空
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//时间截
        // Request id 1 is the only one for which GetHttp shows the wrong-password dialog.
        GetHttp(1, "escrowBilling/TGOrderCancel", keys, values);
    }

    /**
     * 更换代练
     */
    private void OrderOperating() {
        // Shows the loading dialog that GetHttp's result or error handler closes.
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        // Kind, Val and PayPass are fixed values; nothing on this screen changes them.
        values.add("4");
        values.add("1");
        values.add("1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//时间截
        GetHttp(2, "escrowBilling/OrderOperating", keys, values);
    }

    public void GetHttp(int i, String url, String[] keys, List<String> values) {
        // Runs the request on the io scheduler, handles it on the main thread, and ends the
        // subscription when the activity is destroyed, so no callback touches a destroyed screen.
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Closes any loading dialog on every result, including requests that never
                        // opened one.
                        Util.dismissLoading();
                        TGOrderAddBean tgOrderAddBean = GsonTools.changeGsonToBean(s, TGOrderAddBean.class);
                        // A request counts as successful only when ReturnCode is 1 and the first
                        // result entry's Result is 1. ReturnCode 1 with an empty result list shows
                        // nothing.
                        if (tgOrderAddBean.getReturnCode() == 1) {
                            if (tgOrderAddBean.getResult() != null && tgOrderAddBean.getResult().size() > 0) {
                                int r = tgOrderAddBean.getResult().get(0).getResult();
                                if (r == 1) {
                                    // Tells other screens subscribed to this tag to reload their
                                    // lists, then closes this one.
                                    EventBus.getDefault().post("RefrshTrusteeshipa", "RefrshTrusteeshipa");
                                    onBackPressed();
                                    ToastUtils.showShort(tgOrderAddBean.getMessage());
                                } else if (r == -2) {//支付密码不正确
                                    // For request id 2 a wrong password gets no dialog and no
                                    // toast.
                                    if (i == 1) {
                                        new MyDialogHint()
                                                .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    }
                                } else {
                                    ToastUtils.showShort(tgOrderAddBean.getResult().get(0).getErr());
                                }
                            }
                        } else {
                            ToastUtils.showShort(tgOrderAddBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请求未完成，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Created on the main thread with the activity, so upload results are handled there one at a
     * time. Code 1001 adds a URL, and code 1002 aborts the whole upload.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    UpServiceUrls.add(msg.getData().getString("url"));
                    // Example: three photos make imgList size 4, so the third URL triggers the
                    // request. The size is compared only for equality, so each upload round may
                    // submit only once.
                    if (UpServiceUrls.size() == imgList.size() - 1) {
                        TGOrderCancel();
                    }
                    break;
                case 1002:
                    // Clearing the URLs makes the next submit attempt start counting again.
                    UpServiceUrls.clear();
                    //取消掉队列中的UP对象
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            // Cancels any upload tasks held in the list before clearing it.
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }

                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult result) {
        if (!result.getTag().equals(EventBus_Tag)) {
            return;
        }
        if (!result.isResult()) {
            // Any single failed upload aborts the whole submission through message 1002.
            mHandler.sendEmptyMessage(1002);
        } else {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", result.getUrl());
            message.setData(bundle);
            message.what = 1001;
            // A delay of 0 just queues the message, so the URL is added to UpServiceUrls on the
            // handler's thread rather than the event's thread.
            mHandler.sendMessageDelayed(message, 0);
        }
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(EventBus_Tag)) {
            return;
        }
        // Adds the path only when the permission code is 1 and the result is not an upload result.
        if (result.getPermissions_recode() == 1 && !result.isUpload()) {
            imgList.add(result.getFilepath());
            // Size 6 means five real photos plus the placeholder, so the add cell is hidden at
            // that point.
            if (imgList.size() == 6) {
                addImgAdapter.showAddView(false);
            }
            addImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending upload messages so a queued 1001 cannot submit after the screen is
            // gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
