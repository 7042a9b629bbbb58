/*
 * Builds the release fragment by loading its class by name and calling its no-argument
 * constructor.
 */
package com.telrator.community.base.route

import androidx.fragment.app.Fragment

@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun releaseFragment(): Fragment {
    val cls = Class.forName("com.telrator.community.release.view.ReleaseFragment")
    return cls.newInstance() as Fragment
}
