package com.telrator.release.view

import androidx.fragment.app.Fragment

/**
 * Holds the main screen's tab while the real ReleaseFragment (ReleaseFragment.kt, issue 14) is still left out
 * of the build: an empty page, so that MainActivity compiles and runs. Delete this file when
 * ReleaseFragment.kt leaves build/excluded-sources.txt.
 */
class ReleaseFragment : Fragment() {}
