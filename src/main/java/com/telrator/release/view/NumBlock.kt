/*
 * A no-argument callback object; calling invoke has no effect.
 */
package com.telrator.release.view

object NumBlock : () -> Unit {
    override fun invoke() {
    }
}
