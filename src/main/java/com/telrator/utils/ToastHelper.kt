/*
 * Shows toasts through one shared instance, which init must create from the application context
 * before any show call. Each call fills a Build through a block and moves to the main thread if
 * needed. It then cancels the previous toast and shows a new one. The same text is dropped until a
 * delayed runnable on the main handler clears the last shown text.
 */
package com.telrator.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class ToastHelper private constructor(val context:Context){

	companion object {
		/**
		 * lateinit, so calling show before init throws.
		 */
		private lateinit var mInstance: ToastHelper

		/**
		 * 提供[Context]以初始化
		 */
		fun init(context: Context) {
			mInstance = ToastHelper(context.applicationContext)
		}

		/**
		 * 直接显示Toast
		 */
		fun show(text: String) {
			mInstance.show(text)
		}

		/**
		 * 配置Toast属性后显示
		 */
		fun show(block: ToastHelper.Build.() -> Unit) {
			mInstance.show(block)
		}
	}

	private val mHandle = Handler(Looper.getMainLooper())
	private var mToast: Toast? = null
	private var mLastText: String? = null
	private val mResetLastText = Runnable { mLastText = null }

	private fun show(text: String) {
		show {
			this.text = text
		}
	}

	private fun show(block: (Build.() -> Unit)) {
		// Calls from other threads are posted to the main looper, so toast state is touched from
		// the main thread only.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showInMainThread(block)
		} else {
			mHandle.post {
				showInMainThread(block)
			}
		}
	}

	private fun showInMainThread(block: Build.() -> Unit) {
		val build = Build()
		block(build)

		val text = build.mText
		// A block that never sets text shows nothing.
		text ?: return

		val duration = build.mDuration
		val gravity = build.mGravity
		val xOffSet = build.mXOffset
		val yOffset = build.mYOffset

		if (mLastText == text) {
			/*如果文字相同，则不再重复显示*/
			return
		}
		// The old toast is cancelled and replaced rather than reused, so showing B while A is
		// visible hides A at once.
		mToast = mToast?.let { toast ->
			toast.cancel()
			mLastText = null
			Toast.makeText(context, "", duration)
		} ?: Toast.makeText(context, "", duration)
		val toast = requireNotNull(mToast)
		toast.setText(text)

		if (gravity != null) {
			toast.setGravity(gravity, xOffSet, yOffset)
		}

		val delayTime = if (duration == Toast.LENGTH_LONG) {
			/*LENGTH_LONG的Toast显示3.5s，因此3.5s内不重复显示相同文字*/
			3500L
		} else {
			200L
		}

		// Dropping the pending reset makes the blocking window count from this show, not from an
		// earlier one.
		mHandle.removeCallbacks(mResetLastText)
		mHandle.postDelayed(mResetLastText, delayTime)

		toast.show()

		mLastText = text
	}

	class Build internal constructor() {
		/**
		 * Each public setter copies its value into the matching internal field, whose defaults
		 * (short duration, no gravity, zero offsets) cover anything the block leaves unset; the -1
		 * initial values are never read when showing.
		 */
		var text: String = ""
			set(value) {
				mText = value
				field = value
			}

		/**
		 * Function form of [text]; its JVM name differs so both can stand.
		 */
		@JvmName("putText")
		fun setText(text: String) {
			// Goes through the text setter, so mText is set too.
			this.text = text
		}

		var duration = -1
			set(value) {
				mDuration = value
				field = value
			}
		var gravity = -1
			set(value) {
				mGravity = value
				field = value
			}
		var xOffset = -1
			set(value) {
				mXOffset = value
				field = value
			}
		var yOffset = -1
			set(value) {
				mYOffset = value
				field = value
			}

		/**
		 * The builder itself under the name `it`, for the callers whose blocks write
		 * `it.setText(x)` / `it.text = x`.
		 */
		val it: Build get() = this

		internal var mText: String? = null
		internal var mDuration = Toast.LENGTH_SHORT
		/**
		 * Null skips setGravity, so the offsets take effect only once gravity has been set.
		 */
		internal var mGravity: Int? = null
		internal var mXOffset: Int = 0
		internal var mYOffset: Int = 0
	}
}
