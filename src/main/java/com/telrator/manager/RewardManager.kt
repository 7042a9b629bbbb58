/*
 * Uses the same fan-out as the event manager, but for reward listeners. The like, collect and
 * evaluate posts each pass an id to every registered listener, synchronously and in order, through
 * one lazy singleton.
 */
package com.telrator.manager

class RewardManager private  constructor(){
    companion object {
        val instance: RewardManager by lazy { RewardManager() }

        /** Function form of [instance]; its JVM name differs so both can stand. */
        @JvmName("obtainInstance")
        fun getInstance() = instance
    }

    private val mListeners = ArrayList<RewardListener>()

    fun register(block: RewardListener) {
        if(!mListeners.contains(block))mListeners.add(block)
    }

    fun unRegister(block: RewardListener) {
        if(mListeners.contains(block)) mListeners.remove(block)
    }

    /**
     * The id passed here reaches the listener as rewardId. Nothing is stored, so a listener
     * registered later does not see earlier posts.
     */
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

    interface RewardListener {
        fun like(rewardId:String)
        fun collect(rewardId:String)
        fun evaluate(rewardId:String)
    }
}
