/*
 * Fills the router's path table for the "gallery" group: loadInto puts two Activity routes into
 * the atlas map, each keyed by its own full path.
 */
package com.alibaba.android.arouter.routes;

import alledor.generator.aigc.page.PreviewActivity;
import alledor.generator.aigc.page.WaterMarkActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$gallery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries give "gallery" as their group, which matches the first path segment and the key
    // ARouter$$Root$$app uses for this class.
    atlas.put("/gallery/fusionpreview", RouteMeta.build(RouteType.ACTIVITY, PreviewActivity.class, "/gallery/fusionpreview", "gallery", null, -1, Integer.MIN_VALUE));
    atlas.put("/gallery/watermark", RouteMeta.build(RouteType.ACTIVITY, WaterMarkActivity.class, "/gallery/watermark", "gallery", null, -1, Integer.MIN_VALUE));
  }
}
