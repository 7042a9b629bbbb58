/*
 * A no-argument callback object; calling invoke has no effect.
 */
package com.telrator.release.view

object AgeBlock : () -> Unit {
    override fun invoke() {
    }
}
