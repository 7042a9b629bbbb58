/*
 * Holds one shared constant, the 1500-millisecond interval for rapid clicks.
 */
package com.telrator.utils

object HookHelper {
	/**
	 * 快速点击的间隔
	 */
	val hookTime = 1500L
}
