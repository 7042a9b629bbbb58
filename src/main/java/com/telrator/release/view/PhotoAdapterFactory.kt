/*
 * Supplies a new PhotoAdapter, created with false and 6, on each call.
 */
package com.telrator.release.view

import com.telrator.base.PhotoAdapter

object PhotoAdapterFactory : () -> PhotoAdapter {
    override fun invoke(): PhotoAdapter = PhotoAdapter(false, 6)
}
