// Stand-in for the Alipay face-verification (ZIM) SDK's ZIMFacade (com.alipay.face.api), which no registry
// serves. This device has no face-verification service: verify reports, on the main thread, that no
// verification took place (CODE_UNAVAILABLE), never a pass.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {

    /** 本机没有人脸核验服务，未进行核验 */
    public static final int CODE_UNAVAILABLE = -1;

    ZIMFacade() {
    }

    /** 设备信息串：只含本机可取得的设备与应用信息，不含核验组件信息 */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("appName", context != null ? context.getPackageName() : "");
            meta.put("bioMetaInfo", "");
        } catch (JSONException e) {
            // 不会发生
        }
        return meta.toString();
    }

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        if (callback == null) return;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.response(new ZIMResponse(CODE_UNAVAILABLE, "face verification unavailable: not verified"));
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            report.run();
        } else {
            new Handler(main).post(report);
        }
    }
}
