// Stand-in for ARouter (com.alibaba:arouter-api), not the vendor's code: a generated group table fills path -> RouteMeta.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
