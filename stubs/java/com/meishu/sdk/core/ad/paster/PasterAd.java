// Stand-in for the Meishu ad SDK's PasterAd (com.meishu.sdk.core.ad.paster), which no registry serves.
// A loaded ad and the data of the platform that filled it; with no ad service none is ever loaded.
package com.meishu.sdk.core.ad.paster;

import com.meishu.sdk.core.utils.ResultBean;

public interface PasterAd {

    ResultBean getData();
}
