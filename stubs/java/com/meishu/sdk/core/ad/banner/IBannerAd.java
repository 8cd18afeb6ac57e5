// Stand-in for the Meishu ad SDK's IBannerAd (com.meishu.sdk.core.ad.banner), which no registry serves.
// A loaded ad and the data of the platform that filled it; with no ad service none is ever loaded.
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.ResultBean;

public interface IBannerAd {

    ResultBean getData();
}
