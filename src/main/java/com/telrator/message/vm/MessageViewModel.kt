/*
 * Holds only a SingleLiveData of Int for read-state observers.
 */
package com.telrator.message.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData

class MessageViewModel : BaseViewModel() {

    val hasReadLiveData = SingleLiveData<Int>()

}
