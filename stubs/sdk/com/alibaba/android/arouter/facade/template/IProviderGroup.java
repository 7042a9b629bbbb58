// Stand-in for ARouter (com.alibaba:arouter-api), not the vendor's code: a generated provider table (the project's is empty).
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
