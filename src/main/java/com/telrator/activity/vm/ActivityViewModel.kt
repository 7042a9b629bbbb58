/*
 * Holds no state or methods beyond what BaseViewModel supplies.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel

class ActivityViewModel : BaseViewModel() {
}
