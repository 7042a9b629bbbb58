/*
 * Upgrade record read by UpgradeUtils; isForce equal to 1 marks a mandatory update.
 */
package com.telrator.upgrade

class UpgradeEntity{
    var version: Long = 0
    var name = ""
    var content = ""
    var url = ""
    var isForce = 0
}
