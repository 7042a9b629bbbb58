/*
 * Builds explicit Intents for activities in the service and mine packages from appPackageName and
 * a class name, so callers can start them without importing those classes. It also has one
 * fragment factory that uses reflection. Each function makes a fresh Intent, sets its component,
 * and copies its arguments into extras under keys that match the parameter names. The screens that
 * receive them must read the same keys. Nullable arguments are handled two ways: publishId and
 * json are added only when non-null, while salesman is always put.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent

import androidx.fragment.app.Fragment

import io.bridge.appPackageName

fun intentServiceIndustryActivity(): Intent {
    val intent = Intent()
    // The component pairs the app package with a fully qualified class name. A misspelled name is
    // not caught here and fails only when the Intent is started.
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.ServiceIndustryActivity"
    )
    return intent
}

fun intentCreateOrEditServiceActivity(publishId: String?, industryId: String): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.CreateOrEditServiceActivity"
    )
    // Left out when null, so the receiver finds no publishId extra at all rather than a null one.
    if (publishId != null) {
        intent.putExtra("publishId", publishId)
    }
    intent.putExtra("industryId", industryId)
    return intent
}

fun intentAppointmentServiceActivity(
    type: String,
    id: String,
    avatar: String,
    nickname: String,
    snippet: String,
    serviceType: String
): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.AppointmentServiceActivity"
    )
    intent.putExtra("type", type)
    intent.putExtra("id", id)
    intent.putExtra("avatar", avatar)
    intent.putExtra("nickname", nickname)
    intent.putExtra("snippet", snippet)
    intent.putExtra("serviceType", serviceType)
    return intent
}

fun intentAddContactsActivity(json: String? = null): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.AddContactsActivity"
    )
    if (json != null) {
        intent.putExtra("json", json)
    }
    return intent
}

fun intentContactsListActivity(): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.ContactsListActivity"
    )
    return intent
}

fun intentMineServiceListFragment(): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.MineServiceListFragment"
    )
    return intent
}

fun intentMerchantListActivity(industryId: String): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.MerchantListActivity"
    )
    intent.putExtra("industryId", industryId)
    return intent
}

fun simpleServiceListFragment(): Fragment {
    // newInstance needs a public no-argument constructor. A missing class throws
    // ClassNotFoundException, and a class that is not a Fragment fails the cast with
    // ClassCastException.
    val cls = Class.forName("com.telrator.community.service.view.SimpleServiceListFragment")
    return cls.newInstance() as Fragment
}

fun intentServiceDetailActivity(id: String, identity: String): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.service.view.ServiceDetailActivity"
    )
    intent.putExtra("id", id)
    intent.putExtra("identity", identity)
    return intent
}

fun intentShopHomeActivity(userId: String, identity: String, salesman: String? = null): Intent {
    val intent = Intent()
    intent.component = ComponentName(
        appPackageName,
        "com.telrator.community.mine.view.ShopHomeActivity"
    )
    intent.putExtra("userId", userId)
    intent.putExtra("identity", identity)
    // Put even when null, so the salesman key exists with a null value and a String read returns
    // null.
    intent.putExtra("salesman", salesman)
    return intent
}
