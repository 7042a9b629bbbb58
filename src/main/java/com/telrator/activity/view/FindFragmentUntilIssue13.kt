package com.telrator.activity.view

import androidx.fragment.app.Fragment

/**
 * Holds the main screen's tab while the real FindFragment (FindFragment.kt, issue 13) is still left out
 * of the build: an empty page, so that MainActivity compiles and runs. Delete this file when
 * FindFragment.kt leaves build/excluded-sources.txt.
 */
class FindFragment : Fragment() {
    fun showEvent() {}
    fun showNeighbor() {}
    fun showReward() {}
}
