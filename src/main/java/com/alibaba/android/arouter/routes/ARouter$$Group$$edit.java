/*
 * Registers the single route of the "edit" group, which ARouter$$Root$$app maps to this class by
 * that group name.
 */
package com.alibaba.android.arouter.routes;

import alledor.generator.aigc.page.ShareActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$edit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path, so a lookup by "/edit/combineshare" resolves to ShareActivity
    // as an Activity route.
    atlas.put("/edit/combineshare", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/edit/combineshare", "edit", null, -1, Integer.MIN_VALUE));
  }
}
