// Stand-in for ARouter (com.alibaba:arouter-api), not the vendor's code: the kind of a route; the project's tables use only ACTIVITY.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY
}
