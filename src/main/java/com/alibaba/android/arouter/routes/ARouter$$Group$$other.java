/*
 * Registers the two Activity routes of the "other" group, each stored in the atlas under its full
 * path.
 */
package com.alibaba.android.arouter.routes;

import alledor.generator.aigc.page.CreditsHistoryActivity;
import alledor.generator.aigc.suscribe.SubscribeActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$other implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has three segments, yet its group is still "other", its first segment. Only that
    // segment ties the route to this class.
    atlas.put("/other/credits/mystory", RouteMeta.build(RouteType.ACTIVITY, CreditsHistoryActivity.class, "/other/credits/mystory", "other", null, -1, Integer.MIN_VALUE));
    atlas.put("/other/subscribe", RouteMeta.build(RouteType.ACTIVITY, SubscribeActivity.class, "/other/subscribe", "other", null, -1, Integer.MIN_VALUE));
  }
}
