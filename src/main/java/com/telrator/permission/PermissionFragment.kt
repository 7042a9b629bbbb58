/*
 * A headless fragment that makes runtime permission requests and sends the results to callbacks
 * keyed by request code. get finds the tagged instance or attaches a new one. requestEach answers
 * at once when nothing is denied. Otherwise it stores the callback and asks the system, and
 * onRequestPermissionsResult takes that callback back out. request reduces the entities to one
 * all-granted flag.
 */
package com.telrator.permission

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.ArrayList
import java.util.HashMap

class PermissionFragment : Fragment() {

    /**
     * Resolved on first use; it throws if the context is missing or is not an Activity.
     */
    private val mContext: Activity by lazy {
        context as? Activity ?: throw NullPointerException()
    }

    companion object {
        fun get(manager: FragmentManager): PermissionFragment {
            // Reusing the tagged instance lets every caller share one fragment and its
            // pending-callback map.
            var fragment: PermissionFragment? = manager.findFragmentByTag("PermissionFragment") as? PermissionFragment
            if (fragment == null) {
                fragment = PermissionFragment()
                manager.beginTransaction()
                    .add(fragment, "PermissionFragment")
                    .commitNowAllowingStateLoss()
                // 立即执行Pending状态的Transactions
                manager.executePendingTransactions()
            }
            return fragment
        }
    }

    /**
     * Used only when nothing is denied, so every entry is granted and none is marked rejected.
     */
    private fun convert(permissions: List<String>): List<PermissionEntity> {
        val result: ArrayList<PermissionEntity> = arrayListOf()
        permissions.forEach {
            result.add(
                PermissionEntity(
                    name = it,
                    isGranted = true,
                    isCompletelyRejected = false
                )
            )
        }
        return result
    }

    /**
     * A second request with the same code, made before the answer arrives, replaces the earlier
     * callback, which then never runs.
     */
    private val mRequestPermission: HashMap<Int, (List<PermissionEntity>) -> Unit> = hashMapOf()

    fun requestEach(
        code: Int,
        permissions: List<String>,
        block: (List<PermissionEntity>) -> Unit
    ) {
        val deniedPermissions = PermissionHelper.getDeniedPermissions(mContext, permissions)
        if (deniedPermissions.isEmpty()) {
            block.invoke(convert(permissions))
        } else {
            mRequestPermission[code] = block
            // Requests the whole list, not just the denied names, so the answer covers every name.
            requestPermissions(permissions.toTypedArray(), code)
        }
    }

    fun request(code: Int, permissions: List<String>, block: (Boolean) -> Unit) {
        requestEach(code, permissions) {
            // Example: granted plus denied gives false; an empty list gives true.
            block.invoke(it.all { permission -> permission.isGranted })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val function = mRequestPermission[requestCode]
        if (function != null) {
            // Removing the callback first makes each one run at most once; answers for unknown
            // codes are ignored.
            mRequestPermission.remove(requestCode)
            val resultList: ArrayList<PermissionEntity> = arrayListOf()
            permissions.forEachIndexed { index, permission ->
                val isGranted = grantResults[index] == 0
                // When no rationale would be shown, the negation below marks the permission as
                // completely rejected.
                val isCompletelyRejected = shouldShowRequestPermissionRationale(permission)
                resultList.add(
                    PermissionEntity(
                        name = permission,
                        isGranted = isGranted,
                        isCompletelyRejected = !isCompletelyRejected
                    )
                )
            }
            function.invoke(resultList)
        }
    }
}
