package com.telrator.utils

/**
 * The codes are Strings, e.g. EVENT.value is "0", not the Int ordinal.
 */
enum class TypeEnum(val value:String) {
    EVENT("0"),//事件
    REWARD("1");//打赏

    /** Function form of [value]; its JVM name differs so both can stand. */
    @JvmName("valueOf")
    fun getValue() = value
}
