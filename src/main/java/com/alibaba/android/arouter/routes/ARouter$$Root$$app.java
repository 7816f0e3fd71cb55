/*
 * Registers one route group: the group name "activity" maps to ARouter$$Group$$activity in the map
 * given to loadInto, so that group's routes are found through that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of this module, which arouter-compiler makes beside the committed group; written by hand, as no
 * annotation processor runs in this build. */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("activity", ARouter$$Group$$activity.class);
  }
}
