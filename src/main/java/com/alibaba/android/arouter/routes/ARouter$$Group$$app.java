/*
 * Registers three activity routes of the "app" group in the route map passed in, each keyed by its
 * path and mapped to a RouteMeta holding the activity class, path, group, no parameter types,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixdador.charroom.activitys.RootRechargeActivity;
import com.ixdador.charroom.activitys.YLWebActivity;
import com.ixdador.platform.activity.BaseWebActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the stored path is lowercase; put replaces any entry
    // already held under the same key.
    atlas.put("/app/BaseWebActivity", RouteMeta.build(RouteType.ACTIVITY, BaseWebActivity.class, "/app/basewebactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/RootRechargeActivity", RouteMeta.build(RouteType.ACTIVITY, RootRechargeActivity.class, "/app/rootrechargeactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/YLWebActivity", RouteMeta.build(RouteType.ACTIVITY, YLWebActivity.class, "/app/ylwebactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
