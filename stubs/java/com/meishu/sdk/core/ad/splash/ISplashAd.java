// Stand-in for the Meishu ad SDK's ISplashAd (com.meishu.sdk.core.ad.splash), which no registry serves.
// A loaded ad and the data of the platform that filled it; with no ad service none is ever loaded.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.ResultBean;

public interface ISplashAd {

    ResultBean getData();
}
