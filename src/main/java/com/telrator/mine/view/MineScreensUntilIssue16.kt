package com.telrator.mine.view

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/*
 * Stand-ins for the mine tab's issue-16 screens (wallet, bank cards, team, friends, my events,
 * rewards, collections, partner, VIP) while their real files are still left out of the build, so
 * that MineFragment compiles: each is an empty page, not declared in the manifest. Issue 16
 * deletes from this file each class whose real file it brings into the build.
 */
class MineBankCardListActivity : AppCompatActivity()
class MineWalletActivity : AppCompatActivity()
class MembersActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Fragment, nickName: String?, code: Int) {}
    }
}

/*
 * Issue 15's own screens not yet in the build (their real files stay in build/excluded-sources.txt:
 * identity verification needs the Authentication* screens, feedback and the profile editor need the missing PhotoAdapter).
 * Empty pages so that MineFragment, SetCenterActivity and AccountSetActivity compile; delete each
 * class when its real file leaves the exclusion list.
 */
class IdentityApproveActivity : AppCompatActivity()
class ProblemFeedbackActivity : AppCompatActivity()
class EditorMineActivity : AppCompatActivity()
