/*
 * Holds the string codes "1" for LOGIN and "2" for BIND_WX.
 */
package com.telrator.community.base.util

object EmsCode {
    const val LOGIN = "1"
    const val BIND_WX = "2"
}
