// Stand-in for ARouter (com.alibaba:arouter-api), not the vendor's code: a generated root table fills group name -> group table class.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
