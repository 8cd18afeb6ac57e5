// Stand-in for the Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean), which no registry serves.
// The share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
