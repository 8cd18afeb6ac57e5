/*
 * Runs a face-verification flow and reports its outcome over EventBus. On creation it registers
 * for events, reads the AliAuthIntent extra and asks PermissionImgUtil for permission and a photo;
 * the permission event starts an upload, the upload event sends a HumanFaceInit request with the
 * device meta info, and that reply's data goes to the ZIM SDK's verify. A passing SDK check leads
 * to a HumanFaceVerify request, and only a tag of 1 there counts as success. Every path ends by
 * posting an AliAuthResult with the intent's tag on "ali_auth_result_tag" and finishing.
 */
package com.ixdador.platform.activity.aliauth;

import android.os.Bundle;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.aliauth.entity.AliAuthIntent;
import com.ixdador.platform.activity.aliauth.entity.AliAuthResult;
import com.ixdador.platform.activity.aliauth.entity.HumanFaceEntity;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/**
 * 阿里云实名认证
 */
@ContentView(R.layout.ac_aliauth)
public class AliAuthAc extends NewBaseActivity implements ResultListener {
    /**
     * Same string as AliAuthAc.class.getSimpleName(), the value OSSonSuccess checks, and the tag
     * passed to both the permission request and the upload.
     */
    private String EventBus_Tag = AliAuthAc.class.getSimpleName();
    /**
     * Result codes posted as recode: 1 success, 2 failure, 3 cancel, each paired with its hint
     * text.
     */
    private final int SUCCESE = 1;
    private final String SUCCESE_TOAST = "认证成功";
    private final int FAIL = 2;
    private final String FAIL_TOAST = "认证失败";
    private final int CANCEL = 3;
    private final String CANCEL_TOAST = "认证取消";
    private HttpPresenters httpPresenters;
    /**
     * Read once in oncreatview and used by every result post and by the verify request, so the
     * activity must be started with a "bean" extra.
     */
    private AliAuthIntent intentEntity;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // Registered before the permission request starts so this activity is already listening
        // when the replies below arrive.
        EventBus.getDefault().register(this);
        intentEntity = (AliAuthIntent) getIntent().getSerializableExtra("bean");
        httpPresenters = new HttpPresenters(AliAuthAc.this, compositeDisposable);
        //申请权限，进入拍照环节
        PermissionImgUtil.build().toPermissionsTransferAc(AliAuthAc.this, EventBus_Tag, false, 0
                , 3);
    }

    /**
     * 人脸认证初始化
     * response 唯一验证码
     */
    private void AliAuth(String response) {
        String metaInfo = ZIMFacade.getMetaInfos(AliAuthAc.this);//metaInfo为设备信息串，sdk需要
        httpPresenters.HumanFaceInit(metaInfo, response);
    }

    /**
     * 认证失败
     */
    private void authfail() {
        EventBus.getDefault().post(new AliAuthResult()
                        .setHint(FAIL_TOAST)
                        .setTag(intentEntity.getTag())
                        .setRecode(FAIL)
                , "ali_auth_result_tag");
        finish();
    }

    /**
     * 认证取消
     */
    private void authcancel() {
        EventBus.getDefault().post(new AliAuthResult()
                        .setHint(CANCEL_TOAST)
                        .setTag(intentEntity.getTag())
                        .setRecode(CANCEL)
                , "ali_auth_result_tag");
        finish();
    }

    /**
     * 认证成功
     */
    private void authsuccess() {
        EventBus.getDefault().post(new AliAuthResult()
                        .setHint(SUCCESE_TOAST)
                        .setTag(intentEntity.getTag())
                        .setRecode(SUCCESE)
                , "ali_auth_result_tag");
        finish();
    }

    /**
     * 请求阿里云认证结果
     * response 唯一验证码
     */
    private void aliAuthResult(String response) {
        // 需要开启本地比对功能，sdk内部根据taskId取得responseBimap，之后与服务端比对
        final boolean needLocalCompare = true;
        //taskId为每次请求唯一凭据
        ZIMFacadeBuilder.create(AliAuthAc.this).verify(response, needLocalCompare, new
                ZIMCallback() {
            public boolean response(ZIMResponse zimResponse) {
                // A null response or any code other than 1000 ends in failure without contacting
                // the server again.
                if (zimResponse != null && 1000 == zimResponse.code) {
                    LogUtil.e("比对成功" + "\ncode: " + zimResponse.code + "\nreason: " +
                            zimResponse.reason);
                    httpPresenters.HumanFaceVerify(response, intentEntity.getRealName(),
                            intentEntity.getIdCard(), intentEntity.getSerialNo());
                } else {
                    authfail();
                }
                return true;
            }
        });
    }

    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult event) {
        // Ignores upload results carrying another tag; a false result counts as failure, not
        // cancel.
        if (!event.getTag().equals(AliAuthAc.class.getSimpleName())) return;
        if (event.isResult()) {
            AliAuth(event.getUrl());
        } else {
            authfail();
        }
    }
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult event) {
        if (!event.getTag().equals(EventBus_Tag)) return;
        LogUtil.e("permission_result:" + event.getPermissions_recode());
        // Only recode 1 proceeds; any other recode is treated as cancel. When the photo is already
        // uploaded nothing happens here, so the flow waits for the upload event.
        if (event.getPermissions_recode() == 1) {
            if (!event.isUpload()) {
                // Passes this screen's tag with the upload request, the tag OSSonSuccess filters
                // on.
                PermissionImgUtil.build().setFragmentManager(getAppFragmentManager())
                        .GetSTS(new GetSTSParams().setFilepath(event.getFilepath()).setObjectkey_type(1)
                                .setOosBucketType(3).setTag(EventBus_Tag));
            }
        } else {
            authcancel();
        }
    }
    @Override
    public void complete(String url, String event) {
        try {
            LogUtil.e(event);
            // Replies are routed by a substring of the request URL: HumanFaceVerify ends the flow,
            // HumanFaceInit feeds the SDK step.
            if (url.contains("HumanFaceVerify")) {
                HumanFaceEntity humanFaceEntity = GsonTools.changeGsonToBean(event,
                        HumanFaceEntity.class);
                if (humanFaceEntity.getTag() == 1) {
                    authsuccess();
                } else {
                    authfail();
                }
            } else if (url.contains("HumanFaceInit")) {
                HumanFaceEntity humanFaceEntity = GsonTools.changeGsonToBean(event,
                        HumanFaceEntity.class);
                if (humanFaceEntity.getTag() == 1) {
                    aliAuthResult(humanFaceEntity.getData());
                } else {
                    authfail();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure or a null field, fails the flow instead of
            // leaving the screen open.
            authfail();
        }
    }

    @Override
    public void error(String event) {
        // Network errors from either request fail the flow the same way.
        authfail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering when the activity is destroyed stops EventBus from delivering more events
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
