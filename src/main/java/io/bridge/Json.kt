package io.bridge

import org.json.JSONObject

/** A JSON object whose values may be nested jsonOf objects, lists or null. */
fun jsonOf(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject().apply {
    pairs.forEach { (k, v) -> put(k, toJsonValue(v)) }
}

fun jsonStringOf(vararg pairs: Pair<String, Any?>): String = jsonOf(*pairs).toString()

/** Parses this JSON object text, puts the pairs and writes it again. */
fun String.appendJsonString(vararg pairs: Pair<String, Any?>): String =
    JSONObject(ifBlank { "{}" }).apply { pairs.forEach { (k, v) -> put(k, toJsonValue(v)) } }.toString()

private fun toJsonValue(v: Any?): Any = when (v) {
    null -> JSONObject.NULL
    is Collection<*> -> org.json.JSONArray(v.map { toJsonValue(it) })
    else -> v
}

fun <T> T?.orDefault(default: T): T = this ?: default

fun <T> T?.toNotNull(): T = this!!
