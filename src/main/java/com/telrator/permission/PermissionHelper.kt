/*
 * A builder collects a fragment manager, permission names and a request code. The built helper
 * forwards these to the shared permission fragment. The companion adds static checks that split
 * names by their current state without prompting the user.
 */
package com.telrator.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

class PermissionHelper(build: Build) {

    class Build(internal val manager: FragmentManager) {
        /**
         * This default is used when requestCode is never called, and results are matched back to
         * callbacks by this value.
         */
        internal var requestCode = 19
        internal val permissions: ArrayList<String> = arrayListOf()

        fun addPermission(name: String): Build {
            permissions.add(name)
            return this
        }

        fun requestCode(code: Int): Build {
            this.requestCode = code
            return this
        }

        /**
         * The helper keeps this builder's own list, so names added to the builder afterwards also
         * reach its requests.
         */
        fun build() = PermissionHelper(this)
    }

    companion object {
        fun newBuild(manager: FragmentManager): Build = Build(manager)

        fun checkPermission(context: Context, name: String): Boolean {
            return ContextCompat.checkSelfPermission(context, name) ==
                    PackageManager.PERMISSION_GRANTED
        }

        fun getDeniedPermissions(context: Context, names: List<String>): List<String> {
            // checkSelfPermission returns only granted or denied, so this filter and
            // getGrantedPermissions split the names into two disjoint lists.
            return names.filter {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED
            }
        }

        fun getGrantedPermissions(context: Context, names: List<String>): List<String> {
            return names.filter {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    private var requestCode: Int = build.requestCode
    private val permissions: ArrayList<String> = build.permissions
    private val fragmentManager: FragmentManager = build.manager

    fun request(block: (Boolean) -> Unit) {
        PermissionFragment.get(fragmentManager).request(requestCode, permissions, block)
    }

    fun requestEach(block: (List<PermissionEntity>) -> Unit) {
        PermissionFragment.get(fragmentManager).requestEach(requestCode, permissions, block)
    }
}
