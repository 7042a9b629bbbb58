/*
 * Hosts a one-off activity-result request: the fragment registers the contract in onCreate,
 * launches it with the input, and removes itself once the result arrives, before passing that
 * result to the callback.
 */
package io.bridge

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

@Deprecated("")
class LauncherFragment<I, O>(
    private val contract: ActivityResultContract<I, O>? = null,
    private val input: I? = null,
    private val callback: (O) -> Unit = {}
) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it has neither contract nor callback: it only removes itself.
        if (contract == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        // Registration happens in onCreate, before the fragment is started, as the activity-result
        // API requires.
        registerForActivityResult(contract) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback(it)
        }.launch(input as I)
    }
}
