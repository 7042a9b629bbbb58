/*
 * Helpers for fragment arguments, transactions and results. Results travel by string key through a
 * fragment manager: the activity's supportFragmentManager between an activity and its fragments, a
 * fragment's parentFragmentManager towards its host, with each listener tied to the lifecycle of
 * the owner passed as this.
 */
package io.bridge

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Existing arguments are reused so earlier keys stay; the block gets the bundle both as receiver
 * and as argument.
 */
fun <T : Fragment> T.withArguments(block: Bundle.(Bundle) -> Unit): T = apply {
    val bundle = arguments ?: Bundle()
    bundle.block(bundle)
    arguments = bundle
}

/**
 * Only the argument order differs from add(containerId, fragment).
 */
fun FragmentTransaction.addTo(fragment: Fragment, containerId: Int): FragmentTransaction = add(containerId, fragment)

fun FragmentTransaction.replaceTo(fragment: Fragment, containerId: Int): FragmentTransaction = replace(containerId, fragment)

/** Results between an activity and the fragments it hosts, through its fragment manager. */
fun FragmentActivity.setFragmentResultToChild(key: String, bundle: Bundle = Bundle()) =
    supportFragmentManager.setFragmentResult(key, bundle)

/**
 * A later listener for the same key on the same manager replaces this one.
 */
fun FragmentActivity.setFragmentResultListenerFromChild(key: String, block: (Bundle) -> Unit) =
    supportFragmentManager.setFragmentResultListener(key, this) { _, bundle -> block(bundle) }

fun Fragment.setFragmentResultToParent(key: String, bundle: Bundle = Bundle()) =
    parentFragmentManager.setFragmentResult(key, bundle)

fun Fragment.setFragmentResultListenerFromParent(key: String, block: (Bundle) -> Unit) =
    parentFragmentManager.setFragmentResultListener(key, this) { _, bundle -> block(bundle) }

fun Activity.setResultOk() = setResult(Activity.RESULT_OK)
