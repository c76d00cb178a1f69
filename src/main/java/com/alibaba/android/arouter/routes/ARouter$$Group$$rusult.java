/*
 * Registers one Activity route, "/rusult/main" to OutputActivity, under the group name "rusult".
 */
package com.alibaba.android.arouter.routes;

import alledor.generator.aigc.page.OutputActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$rusult implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string must equal the key in ARouter$$Root$$app exactly, or lookups by this path
    // would not reach this class.
    atlas.put("/rusult/main", RouteMeta.build(RouteType.ACTIVITY, OutputActivity.class, "/rusult/main", "rusult", null, -1, Integer.MIN_VALUE));
  }
}
