package com.telrator.community.base.dialog

/** One choice of a selection dialog. */
data class DialogEntity(val id: String, val title: String, val isSelected: Boolean = false)
