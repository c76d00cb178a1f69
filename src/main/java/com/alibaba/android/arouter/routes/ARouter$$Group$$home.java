/*
 * Supplies the six Activity routes of the "home" group. ARouter$$Root$$app maps the name "home" to
 * this class, so the router calls loadInto when a path in this group is first needed. Each put
 * stores one RouteMeta keyed by the same path string it carries.
 */
package com.alibaba.android.arouter.routes;

import alledor.generator.aigc.gallery.GalleryActivity;
import alledor.generator.aigc.page.CreateAdvancedActivity;
import alledor.generator.aigc.page.HomeActivity;
import alledor.generator.aigc.page.SplashActivity;
import alledor.generator.aigc.page.detail.DetailVerticalActivity;
import alledor.generator.aigc.suscribe.CreditActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null parameter types, priority -1 and Integer.MIN_VALUE as extra, the
    // same values the other group classes use.
    atlas.put("/home/create", RouteMeta.build(RouteType.ACTIVITY, CreateAdvancedActivity.class, "/home/create", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/credits", RouteMeta.build(RouteType.ACTIVITY, CreditActivity.class, "/home/credits", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/detail", RouteMeta.build(RouteType.ACTIVITY, DetailVerticalActivity.class, "/home/detail", "home", null, -1, Integer.MIN_VALUE));
    // This route sits in the "home" group, not the "gallery" group, because its group argument is
    // "home".
    atlas.put("/home/gallery", RouteMeta.build(RouteType.ACTIVITY, GalleryActivity.class, "/home/gallery", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/main", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/main", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/home/splash", "home", null, -1, Integer.MIN_VALUE));
  }
}
