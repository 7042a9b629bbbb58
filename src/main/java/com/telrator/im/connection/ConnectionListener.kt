/*
 * Callbacks for gaining and losing a connection; a lost connection carries the SDK's disconnect
 * code.
 */
package com.telrator.im.connection

interface ConnectionListener {
    fun onConnected()
    fun onDisconnected(code: Int)
}
