/*
 * Sends a successful payment's code to every registered PayListener, in registration order,
 * through one shared lazy instance; a second registration of the same listener is ignored.
 */
package com.telrator.manager

class PayManager private constructor() {

    companion object {
        val instance: PayManager by lazy { PayManager() }

        /** Function form of [instance]; its JVM name differs so both can stand. */
        @JvmName("obtainInstance")
        fun getInstance() = instance
    }

    private val list = ArrayList<PayListener>()

    /**
     * Calls run synchronously on the caller's thread; with no listeners the code is dropped.
     */
    fun paySuccessful(code: String) {
        list.forEach {
            it.pay(code)
        }
    }

    fun register(listener: PayListener) {
        if(list.contains(listener)) return
        list.add(listener)
    }

    fun unRegister(listener: PayListener) {
        if(list.contains(listener)) list.remove(listener)
    }

    interface PayListener {
        fun pay(code: String)
    }
}
