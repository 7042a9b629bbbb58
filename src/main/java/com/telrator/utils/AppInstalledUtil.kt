package com.telrator.utils

import android.content.Context

/**
 * Whether a client app is installed on this device, by its package name.
 */
object AppInstalledUtil {

    /**
     * WeChat (package com.tencent.mm).
     */
    fun isWeixinAvilible(context: Context): Boolean =
        context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }

    /**
     * Alipay (package com.eg.android.AlipayGphone).
     */
    fun isAliPayInstalled(context: Context): Boolean =
        context.packageManager.getInstalledPackages(0).any { it.packageName == "com.eg.android.AlipayGphone" }
}
