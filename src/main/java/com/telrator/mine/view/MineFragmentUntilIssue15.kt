package com.telrator.mine.view

import androidx.fragment.app.Fragment

/**
 * Holds the main screen's tab while the real MineFragment (MineFragment.kt, issue 15) is still left out
 * of the build: an empty page, so that MainActivity compiles and runs. Delete this file when
 * MineFragment.kt leaves build/excluded-sources.txt.
 */
class MineFragment : Fragment() {}
