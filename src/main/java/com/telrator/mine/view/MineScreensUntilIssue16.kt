package com.telrator.mine.view

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/*
 * Issue 15's own screens not yet in the build (their real files stay in build/excluded-sources.txt:
 * identity verification needs the Authentication* screens, feedback and the profile editor need the missing PhotoAdapter).
 * Empty pages so that MineFragment, SetCenterActivity and AccountSetActivity compile; delete each
 * class when its real file leaves the exclusion list.
 */
class IdentityApproveActivity : AppCompatActivity()
class ProblemFeedbackActivity : AppCompatActivity()
class EditorMineActivity : AppCompatActivity()
