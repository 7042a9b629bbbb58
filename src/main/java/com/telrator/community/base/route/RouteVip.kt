/*
 * Routes to the vip module's screens without importing them. Activities are reached through
 * explicit Intents built from appPackageName and a class name. Fragments are created by reflection
 * and are declared to throw the reflection exceptions.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent

import androidx.fragment.app.Fragment

import io.bridge.appPackageName

fun intentFacilitatorCenterActivity(): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.vip.view.FacilitatorCenterActivity"
    )
    return intent
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun facilitatorPromotionListFragment(): Fragment {
    // The class must have a public no-argument constructor. If it is not a Fragment, the cast
    // throws ClassCastException.
    val cls = Class.forName("com.telrator.community.vip.view.FacilitatorPromotionListFragment")
    return cls.newInstance() as Fragment
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun facilitatorIncomeListFragment(): Fragment {
    val cls = Class.forName("com.telrator.community.vip.view.FacilitatorIncomeListFragment")
    return cls.newInstance() as Fragment
}

fun intentOpenFacilitatorActivity(code: String? = null): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.vip.view.OpenFacilitatorActivity"
    )
    // code is always put, even at its null default, so the extra key exists with a null value.
    intent.putExtra("code", code)
    return intent
}

fun intentOpenVipActivity(code: String? = null): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.vip.view.OpenVipActivity"
    )
    intent.putExtra("code", code)
    return intent
}
