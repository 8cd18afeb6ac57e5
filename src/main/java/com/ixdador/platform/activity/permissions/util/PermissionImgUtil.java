/*
 * Starts the permission and image-picking screen with a configured PermissionIntent, and uploads
 * files to OSS with temporary STS credentials. GetSTS asks the server for credentials in the
 * region chosen by the bucket type, builds the OSSClient in onFinished and calls ossUpload once
 * per file. ossUpload picks the bucket, starts an async put and posts a PermissionMultiResult on
 * the EventBus under TASK_MULTI_RESULT_TAG, for success or failure. GetSTS must run first, because
 * ossUpload reads the params and oss fields it sets.
 */
package com.ixdador.platform.activity.permissions.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.permissions.PermissionsTransferAc;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionIntent;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class PermissionImgUtil {
    /**
     * Event tag for every posted result; subscribers must register with the same string to receive
     * them.
     */
    private final String TASK_MULTI_RESULT_TAG = "task_multi_result_tag";
    /**
     * Overwritten by each toPermissionsTransferAc call, so it holds the intent sent last.
     */
    PermissionIntent permissionIntent;
    /**
     * Set by GetSTS and read by ossUpload and its callbacks when they fire, so a second GetSTS on
     * the same instance changes the bucket type and tag that uploads still running will see.
     */
    GetSTSParams params;
    /**
     * Optional; when null, GetSTS shows no loading dialog.
     */
    private FragmentManager manager;
    /**
     * Optional caller-owned list; each started upload task is appended to it.
     */
    private List<OSSAsyncTask> tasks;
    /**
     * Created anew by each GetSTS that gets usable credentials; ossUpload needs it to be non-null.
     */
    private OSSClient oss;

    /**
     * Returns a fresh instance on each call, so no state is shared between instances.
     */
    public static PermissionImgUtil build() {
        return new PermissionImgUtil();
    }


    public PermissionImgUtil setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public PermissionImgUtil setOSSAsyncTasks(List<OSSAsyncTask> tasks) {
        this.tasks = tasks;
        return this;
    }


    /*
     * @param activity 调用activity
     * @param tag 需要设置个标志 便于区分 点击那个上传按钮
     * */
    public void toPermissionsTransferAc(Activity activity, String tag, boolean isshow, int type, int oosBucketType) {
        // Turns on multiple steps and the photo presenter, and passes dialog visibility,
        // open-directly type and bucket type straight through.
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_multiple_steps(true)
                .setShowImgDialog(isshow)
                .setOpen_directly_type(type)
                .set_is_need_photopersenter(true)
                .setOos_bucket_type(oosBucketType);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));
    }

    /*
     * @param activity 调用activity
     * @param tag 需要设置个标志 便于区分 点击那个上传按钮
     * */
    public void toPermissionsTransferAc(Activity activity, String tag) {

        // Leaves the bucket type, open-directly type and object key type at 1, and the image
        // dialog shown.
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_multiple_steps(true)
                .set_is_need_photopersenter(true);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));

    }

    /*
     * @param activity 调用activity
     * @param tag 需要设置个标志 便于区分 点击那个上传按钮
     * @param type objectkey 类型 参考 getObjectkey
     * */
    public void toPermissionsTransferAc(Activity activity, int type, String tag) {

        // Unlike the overload above, multiple steps stay off and the object key type comes from
        // the caller.
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_objectkey_type(type)
                .set_is_need_photopersenter(true);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));

    }

    /*
     * @param activity 调用activity
     * @param tag 需要设置个标志 便于区分 点击那个上传按钮
     * @param type objectkey 类型 参考 getObjectkey
     * @param type1 参考 PermissionIntent set_photop_persenter_type
     * @param isMulti 是不是多图模式
     * */
    public void toPermissionsTransferAc(Activity activity, int type, int type1, boolean isMulti, String tag) {


        // Same as the overload above, plus the multi-image flag and presenter type; multiple steps
        // stay off.
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_isMultiple(isMulti)
                .set_objectkey_type(type)
                .set_photop_persenter_type(type1)
                .set_is_need_photopersenter(true);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));

    }

    /**
     * Identical to the toPermissionsTransferAc overload with the same parameters, except that
     * multiple steps are turned on.
     */
    public void toJCPermissionsTransferAc(Activity activity, int type, int type1, boolean isMulti, String tag) {
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_isMultiple(isMulti)
                .set_multiple_steps(true)
                .set_objectkey_type(type)
                .set_photop_persenter_type(type1)
                .set_is_need_photopersenter(true);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));

    }

    /*
     * 用来处理 需要自定义 接入权限申请 的入口
     * @param activity 调用activity
     * @param permissions  需要申请的权限
     * @param tag 需要设置个标志 便于区分 点击那个上传按钮
     * */
    public void toPermissionsTransferAc(Activity activity, String[] permissions, String tag) {
        // Only a single-element array holding exactly READ_EXTERNAL_STORAGE is replaced; arrays
        // with other or extra permissions pass through unchanged, and permissions must be
        // non-null.
        if (Build.VERSION.SDK_INT >= 33 && permissions.length == 1 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Android 13 及以上 存储权限需要转换为 图片权限
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // is_need_photopersenter stays false on this path, unlike the other entry points.
        permissionIntent = new PermissionIntent()
                .set_source(1)
                .setTag(tag)
                .set_permissions(permissions);
        activity.startActivity(new Intent(activity, PermissionsTransferAc.class)
                .putExtra("permission_intent", permissionIntent));

    }

    /*
     * @param filepath 需要上传图片路径
     * @param type objectkey 类型 1=按日期命名 2=随机字母命名 其他返回空串
     * 获取当前上传OSS的objectkey
     * */
    public String getObjectkey(String filepath, int type) {
        // Returned unchanged for any type other than 1 or 2.
        String objectkey = "";
        if (type == 1) {
            // The key is the folder, the current date text, a number 0-999 and the extension with
            // its dot; for example, date text D, number 42 and "/x/a.jpg" give "Progress/D42.jpg".
            // filepath must contain a dot, because lastIndexOf otherwise returns -1 and
            // substring(-1) throws.
            objectkey = "Progress/" + TimeUtil.getNowDate() +
                    ((int) (Math.random() * 1000)) +
                    filepath.substring(filepath.lastIndexOf("."));
        } else if (type == 2) {
            Random random = new Random();
            // nextInt(43) yields 0 to 42, so substring(num, num + 3) ends at most at 45 inside the
            // 52-letter string and always gives three consecutive letters; for example, num 0
            // gives "abc".
            int num = random.nextInt(43);
            int num3 = random.nextInt(43);
            String a = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(num, num + 3);
            String b = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(num3, num3 + 3);

            // Produces Progress/<n><letters>_<n><letters>_<n><ext>, with each n in 0-999; for
            // example, "Progress/7abc_815KLM_3.png".
            objectkey = "Progress/" + ((int) (Math.random() * 1000)) +
                    a +
                    "_"
                    + ((int) (Math.random() * 1000))
                    + b + "_" + ((int) (Math.random() * 1000)) +
                    filepath.substring(filepath.lastIndexOf("."));
        }
        return objectkey;
    }

    /*
     * @param filepath 上传所需参数
     * 获取 STS 凭证后上传到 OSS
     * */
    public void GetSTS(GetSTSParams filepath) {
        // Later failure and upload-completion paths call Util.dismissLoading to close this dialog.
        if (manager != null) {
            Util.showDialog(manager);
        }
        // Stored before the request so that ossUpload and its callbacks can read the bucket type
        // and tag later.
        params = filepath;
        // bucket 类型 3 使用上海区域
        Http.GetSTS(filepath.getOosBucketType() == 3 ? "cn-shanghai" : "cn-hangzhou", new Callback.CommonCallback<String>() {
            // onSuccess only records the body; the uploads start in onFinished, which xUtils calls
            // after onSuccess or onError.
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The flag keeps onFinished from uploading after this error, and every queued file
                // is reported as failed.
                hasError = true;
                Util.dismissLoading();
                postSTSFailure(filepath);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // When no body was recorded, such as after a cancel, this block is skipped and
                // nothing is posted.
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The response must be JSON with AccessKeyId, AccessKeySecret and
                        // SecurityToken; a missing key throws JSONException, which is caught below
                        // and reported as an STS failure.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(obj.getString("AccessKeyId"),
                                obj.getString("AccessKeySecret"), obj.getString("SecurityToken"));


                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时 15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时 15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Built here because the credentials exist only now; the endpoint follows
                        // the same bucket-type-3 rule as the region in the request.
                        oss = new OSSClient(MyApplication.getInstance(),
                                com.ixdador.platform.utils.Constants.ossEndpoint(filepath.getOosBucketType() == 3 ?
                                        "https://oss-cn-shanghai.aliyuncs.com" :
                                        "https://oss.aliyuncs.com"), credentialProvider, conf);

                        // In batch mode each url gets its own key, and the result id is
                        // indexs.get(i) when indexs is non-empty, otherwise i; for example, urls
                        // [a, b] with indexs [4, 7] post ids 4 and 7.
                        if (filepath.getUrls() != null && filepath.getUrls().size() > 0) {
                            for (int i = 0; i < filepath.getUrls().size(); i++) {
                                String url = filepath.getUrls().get(i);
                                if (filepath.getIndexs() != null && filepath.getIndexs().size() > 0) {
                                    List<Integer> indexs = filepath.getIndexs();
                                    ossUpload(url, getObjectkey(url, filepath.getObjectkey_type()), indexs.get(i));
                                } else {
                                    ossUpload(url, getObjectkey(url, filepath.getObjectkey_type()), i);
                                }
                            }
                        } else {
                            // Single-file mode, used when urls is null or empty; the result id is
                            // pos, which is -1 if never set.
                            ossUpload(filepath.getFilepath(), getObjectkey(filepath.getFilepath(), filepath.getObjectkey_type()), filepath.getPos());
                        }

                    } catch (JSONException e) {
                        Util.dismissLoading();
                        postSTSFailure(filepath);
                        e.printStackTrace();
                    } catch (Exception e) {
                        Util.dismissLoading();
                        postSTSFailure(filepath);
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Uses the same id choice as GetSTS, so subscribers get one failure event per file, carrying
     * the ids a success would have used.
     */
    private void postSTSFailure(GetSTSParams p) {
        if (p.getUrls() != null && p.getUrls().size() > 0) {
            for (int i = 0; i < p.getUrls().size(); i++) {
                int id = p.getIndexs() != null && p.getIndexs().size() > 0 ? p.getIndexs().get(i) : i;
                EventBus.getDefault().post(new PermissionMultiResult().setResult(false).setId(id).setTag(p.getTag()), TASK_MULTI_RESULT_TAG);
            }
        } else {
            EventBus.getDefault().post(new PermissionMultiResult().setResult(false).setId(p.getPos()).setTag(p.getTag()), TASK_MULTI_RESULT_TAG);
        }
    }

    public void ossUpload(String filepath, String objectKey, int pos) {


        ObjectMetadata metadata = new ObjectMetadata();
        // The content type comes from the extension with its dot, so filepath must contain a dot.
        metadata.setContentType(Util.getcontentType(filepath.substring(filepath.lastIndexOf("."))));
        String bucketname;
        // Uses the bucket type from params: 1 and 2 map to named buckets, and any other value,
        // including 3, maps to the third.
        if (params.getOosBucketType() == 1) {
            bucketname = "dltfile01";
        } else if (params.getOosBucketType() == 2) {
            bucketname = "dlt-idcard";
        } else {
            bucketname = "YOUR_CLOUDAUTH_BUCKET";
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketname, objectKey, filepath);
        put.setMetadata(metadata);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            LogUtil.e("currentSize=" + currentSize + "\ttotalSize=" + totalSize);

        });
        // The put runs asynchronously; its callbacks run later and read params at that time.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Bucket type 3 reports the bare object key, while other types report a full URL
                // built from a fixed host and the key.
                String url = "https://img.example/" + objectKey;
                EventBus.getDefault().post(new PermissionMultiResult().setUrl(params.getOosBucketType() == 3 ? objectKey : url).setId(pos).setTag(params.getTag()), TASK_MULTI_RESULT_TAG);
                // Each finished upload dismisses the loading dialog, so in batch mode the dialog
                // closes after the first one finishes.
                Util.dismissLoading();

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                Util.dismissLoading();
                // The failure event carries no url, and only the client exception is logged below.
                EventBus.getDefault().post(new PermissionMultiResult().setResult(false).setId(pos).setTag(params.getTag()), TASK_MULTI_RESULT_TAG);
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();

                    LogUtil.e(clientException.getMessage());

                }


            }

        });
        // The task is added only when a list was supplied, and that list must support add.
        if (tasks != null)
            tasks.add(task);

    }


}
