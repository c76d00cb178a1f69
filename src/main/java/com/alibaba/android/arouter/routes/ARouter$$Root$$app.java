/*
 * Maps each route group name to the class that fills that group's path table, so the router can
 * load a group's routes only when they are first asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("edit", ARouter$$Group$$edit.class);
    routes.put("gallery", ARouter$$Group$$gallery.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("other", ARouter$$Group$$other.class);
    routes.put("rusult", ARouter$$Group$$rusult.class);
  }
}
