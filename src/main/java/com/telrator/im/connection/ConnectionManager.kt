/*
 * Hands out a fresh register or login builder on each call and relays the chat client's connection
 * events to a ConnectionListener.
 */
package com.telrator.im.connection

import com.hyphenate.EMConnectionListener
import com.hyphenate.chat.EMClient

class ConnectionManager {
    fun withRegister(): RegisterBuilder {
        return RegisterBuilder()
    }

    fun withLogin(): LoginBuilder {
        return LoginBuilder()
    }

    /**
     * Each call adds its own wrapper to the client, so adding one listener twice makes it receive
     * every event twice.
     */
    fun addListener(connectionListener: ConnectionListener) {
        EMClient.getInstance().addConnectionListener(object : EMConnectionListener {
            override fun onConnected() {
                connectionListener.onConnected()
            }

            override fun onDisconnected(code: Int) {
                connectionListener.onDisconnected(code)
            }
        })
    }
}
