// Stand-in for the Umeng share SDK's UMShareListener (com.umeng.socialize), which no registry serves.
// The share stand-in calls onStart and then onError: this device has no share service.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
