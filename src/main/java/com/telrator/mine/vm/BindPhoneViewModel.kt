/*
 * Adds no fields or methods beyond those inherited from BaseViewModel.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel

class BindPhoneViewModel : BaseViewModel()
