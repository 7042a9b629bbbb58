/*
 * Adds nothing to BaseViewModel; its inherited members are all it offers.
 */
package com.telrator.message.vm

import com.telrator.base.BaseViewModel

class ImDetailsViewModel : BaseViewModel() {


}
