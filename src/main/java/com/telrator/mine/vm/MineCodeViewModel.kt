/*
 * Declares a view model with nothing beyond what BaseViewModel provides.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel

class MineCodeViewModel : BaseViewModel(){
}
