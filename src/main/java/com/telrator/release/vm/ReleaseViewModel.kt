/*
 * Declares a release view model with no members beyond BaseViewModel's.
 */
package com.telrator.release.vm

import com.telrator.base.BaseViewModel

class ReleaseViewModel : BaseViewModel() {

}
