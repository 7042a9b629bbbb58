package com.telrator.im

import android.content.Context
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.telrator.im.connection.ConnectionManager
import com.telrator.im.contact.ContactManager
import com.telrator.im.message.MsgManager

/**
 * Entry point of the IM client: [init] starts the SDK with the options the caller sets and
 * creates the connection, message and contact managers. Reading a manager before [init] throws.
 */
object IMM {

    lateinit var connectionManager: ConnectionManager
        private set

    /**
     * Created in [init], so it listens to incoming messages from the start.
     */
    lateinit var msgManager: MsgManager
        private set

    lateinit var contactManager: ContactManager
        private set

    /**
     * @param block sets the client options (acks, auto login, invitations, attachments) before
     * the client starts
     */
    fun init(context: Context, block: (EMOptions) -> Unit) {
        val options = EMOptions()
        block(options)
        EMClient.getInstance().init(context.applicationContext, options)
        connectionManager = ConnectionManager()
        msgManager = MsgManager()
        contactManager = ContactManager()
    }

    /**
     * Function form of [msgManager]; its JVM name differs so both can stand.
     */
    @JvmName("obtainMsgManager")
    fun getMsgManager(): MsgManager = msgManager
}
