/*
 * Sends like, collect and evaluate notices for an activity id to every registered listener,
 * through one lazily created shared instance. Each post calls the matching listener method
 * synchronously, in registration order.
 */
package com.telrator.manager

class EventManager private  constructor(){
    companion object {
        val instance: EventManager by lazy { EventManager() }

        /** Function form of [instance]; its JVM name differs so both can stand. */
        @JvmName("obtainInstance")
        fun getInstance() = instance
    }

    val mListeners = ArrayList<EventListener>()

    /**
     * contains keeps each listener at most once, so registering twice still gives one call per
     * post.
     */
    fun register(block: EventListener) {
        if(!mListeners.contains(block))mListeners.add(block)
    }

    fun unRegister(block: EventListener) {
        if(mListeners.contains(block)) mListeners.remove(block)
    }

    fun postLike(activityId: String){
        mListeners.forEach {
            it.like(activityId)
        }
    }

    fun postCollect(activityId: String){
        mListeners.forEach {
            it.collect(activityId)
        }
    }
    fun postEvaluate(activityId: String){
        mListeners.forEach {
            it.evaluate(activityId)
        }
    }

    interface EventListener {
        fun like(activityId:String)
        fun collect(activityId:String)
        fun evaluate(activityId:String)
    }
}
