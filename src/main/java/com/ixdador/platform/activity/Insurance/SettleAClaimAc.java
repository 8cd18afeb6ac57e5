/*
 * Collects a claim on a policy, made of the game password, the current rank and an uploaded photo,
 * and posts it as JSON. Tapping one of three image views records which slot (checkImg 1–3) is
 * being filled and starts a permission flow keyed by EventBus_Tag. When the permission result
 * comes back, the GetSTS upload starts and a local preview is shown. The upload result comes back
 * over EventBus and is relayed through MyHandler, which keeps the URL only for slot 1. Submitting
 * requires that URL; a successful reply posts "refreshttb" so the policy list reloads, then closes
 * this screen.
 */
package com.ixdador.platform.activity.Insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.Insurance.entity.InsuranceDetails;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_settleaclaim)
public class SettleAClaimAc extends BaseActivity {

    @ViewInject(R.id.et_pass)
    EditText et_pass;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_duan)
    EditText etStartDuan;
    @ViewInject(R.id.iv_duan)
    ImageView iv_duan;
    @ViewInject(R.id.iv_ac)
    ImageView iv_ac;
    @ViewInject(R.id.iv_his)
    ImageView iv_his;
    private String SerialNo = "";
    private String GameID;
    private int price;
    /**
     * Policy details passed in as the serializable "bean" extra; both the account display and the
     * claim request read it, so the extra must be present.
     */
    private InsuranceDetails.ResultBean optBean;
    /**
     * Slot being filled: 1 is iv_ac, 2 is iv_his and 3 is iv_duan. It is set before each pick and
     * read when the permission result arrives to route the preview and the upload.
     */
    private int checkImg = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers before any upload or permission event can be posted back; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tv_title.setText("理赔申请");
        SerialNo = getIntent().getStringExtra("SerialNo");
        GameID = getIntent().getStringExtra("GameID");
        optBean = (InsuranceDetails.ResultBean) getIntent().getSerializableExtra("bean");
        setOrderDetalis(optBean);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event(value = {R.id.ll_left,
            R.id.iv_ac,
            R.id.iv_duan,
            R.id.iv_his,
            R.id.rc_submit})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rc_submit:
                // Checks run in order and stop at the first failure with a toast; of the three
                // photos, only the slot 1 upload is required.
                if (TextUtils.isEmpty(et_pass.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etStartDuan.getText().toString().trim())){
                    ToastUtils.showShort("请填写当前段位");
                    return;
                }
                if (TextUtils.isEmpty(upImgulr1)) {
                    ToastUtils.showShort("请上传信誉积分流水照片");
                    return;
                }
                InsurancePayApply(et_pass.getText().toString().trim());
                break;
            case R.id.iv_ac:
                checkImg = 1;
                // Passing EventBus_Tag lets the event handlers below ignore results meant for
                // other screens.
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
            case R.id.iv_his:
                checkImg = 2;
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
            case R.id.iv_duan:
                checkImg = 3;
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
        }
    }

    /**
     * 设置订单详情
     */
    private void setOrderDetalis(InsuranceDetails.ResultBean bean) {
        txt_acount.setText(bean.getGameAcc());
    }

    /**
     * 理赔申请
     */
    private void InsurancePayApply(String GamePass) {
        Util.showDialog(getSupportFragmentManager());
        // Parameter names pair with paramsList by position; the serial number is taken from
        // optBean and not from the SerialNo extra.
        String[] str = {"UserID", "GameID", "SerialNo", "GamePass", "StartRank", "Img", "TimeStamp"};
        List<String> paramsList = new ArrayList<>();
        paramsList.add(Util.getUserId() + "");
        paramsList.add(GameID);
        paramsList.add(optBean.getSerialNo());
        paramsList.add(GamePass.trim());
        paramsList.add(etStartDuan.getText().toString().trim());
        paramsList.add(upImgulr1);
        paramsList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("revision/InsurancePayApply", str, paramsList);
    }

    public void PostJsonHttp(String url, String[] paramName, List<String> list) {
        Observable.getInstance().PostJsonHttp(url, paramName, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(value)) return;
                        BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                        if (bean.getReturnCode() == 1) {
                            ToastUtils.showShort(bean.getMessage());
                            // Posts the refresh that MyInsuranceListAc listens for under
                            // "refreshttb" before this screen closes.
                            EventBus.getDefault().post("刷新通通保详情", "refreshttb");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 图片上传权限
     */
    private final String EventBus_Tag = SettleAClaimAc.class.getSimpleName();

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Stays empty until a slot 1 upload succeeds; submission is blocked while it is empty.
     */
    private String upImgulr1 = "";

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://图片上传成功
                    String Url1 = msg.getData().getString("url");
                    int pos = msg.getData().getInt("checkImg");
                    // Only a slot 1 URL is stored; successful uploads for slots 2 and 3 are
                    // neither kept nor sent.
                    if (pos == 1) {
                        upImgulr1 = Url1;
                    }
                    break;
                case 1002://图片上传失败
                    int pos1 = msg.getData().getInt("checkImg");
                    // Reloads the failed slot's view with an empty URI, choosing the view by the
                    // same 1/2/3 mapping as checkImg, and asks for a retry.
                    ImageLoader.getInstance().displayImage("", pos1 == 1 ? iv_ac : pos1 == 2 ? iv_his : iv_duan);
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    break;
            }
        }
    }

    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult result) {
        // Skips upload results carrying another screen's tag.
        if (!result.getTag().equals(EventBus_Tag)) {
            return;
        }
        // A failed upload is sent as message 1002 with the slot id, so the handler knows which
        // preview to reset.
        if (!result.isResult()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("checkImg", result.getId());
            message.setData(bundle);
            message.what = 1002;
            mHandler.sendMessageDelayed(message, 0);
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", result.getUrl());
        bundle.putInt("checkImg", result.getId());
        message.setData(bundle);
        message.what = 1001;
        // A zero delay still queues the message, so handleMessage runs on the handler's thread
        // after this event handler returns.
        mHandler.sendMessageDelayed(message, 0);
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(EventBus_Tag)) {
            return;
        }
        // Starts the upload only when the result code is 1 and the file has not been uploaded yet,
        // passing checkImg as pos so the upload result's id maps back to the slot. It then
        // previews the local file in that slot at once.
        if (result.getPermissions_recode() == 1) {
            if (!result.isUpload()) {
                PermissionImgUtil.build().setFragmentManager(getAppFragmentManager()).GetSTS(new GetSTSParams()
                        .setFilepath(result.getFilepath())
                        .setObjectkey_type(1)
                        .setPos(checkImg)
                        .setTag(SettleAClaimAc.class.getSimpleName()));
                LoadLocalImageUtil.getInstance()
                        .displayFromSDCard(result.getFilepath(), checkImg == 1 ? iv_ac : checkImg == 2 ? iv_his : iv_duan);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping queued messages keeps events and handler messages from
        // reaching views after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
