/*
 * Passes a release tag to each registered listener through one lazily built shared instance.
 * Listeners are kept unique by equality and called synchronously in registration order.
 */
package com.telrator.manager

class ReleaseManager private  constructor(){
    companion object {
        val instance: ReleaseManager by lazy { ReleaseManager() }

        /** Function form of [instance]; its JVM name differs so both can stand. */
        @JvmName("obtainInstance")
        fun getInstance() = instance
    }

    private val mListeners = ArrayList<ReleaseListener>()

    fun register(block: ReleaseListener) {
        if(!mListeners.contains(block))mListeners.add(block)
    }

    fun unRegister(block: ReleaseListener) {
        if(mListeners.contains(block)) mListeners.remove(block)
    }

    /**
     * With no registered listeners the tag is simply dropped.
     */
    fun post(tag: String){
        mListeners.forEach {
            it.release(tag)
        }
    }

    interface ReleaseListener {
        fun release(tag: String)
    }
}
