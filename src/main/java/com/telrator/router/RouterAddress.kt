/*
 * Route path constants that RouterUtils hands to ARouter, grouped by module: each nested object
 * joins its private prefix with a page name, so App.MAIN becomes "/app/activity/main" and
 * Mine.MODIFY becomes "/mine/activity/ModifyPayPasswordActivity".
 */
package com.telrator.router

object RouterAddress {
    object App {
        /**
         * The prefix is private, so callers see only full paths, and changing it moves every route
         * in this group at once.
         */
        private const val BASE_PATH = "/app/activity/"
        const val MAIN = "${BASE_PATH}main"
    }

    object Login {
        private const val BASE_PATH = "/login/activity/"
        const val LOGIN = "${BASE_PATH}login"
    }

    object Activity {
        private const val BASE_PATH = "/activity/activity/"
        const val HOME_PAGE = "${BASE_PATH}homePage"
        const val REWARD_DETAILS = "${BASE_PATH}rewardDetails"
        const val ACTIVITY_DETAILS = "${BASE_PATH}activityDetails"
    }

    object Message {
        private const val BASE_PATH = "/message/activity/"
        const val IM_DETAILS = "${BASE_PATH}ImDetailsActivity"
    }

    object Release {
        private const val BASE_PATH = "/release/activity/"
        const val REWARD_PAY = "${BASE_PATH}rewardPay"
    }

    object Mine {
        private const val BASE_PATH = "/mine/activity/"
        const val MODIFY = "${BASE_PATH}ModifyPayPasswordActivity"
        const val ACCOUNT_SET = "${BASE_PATH}AccountSetActivity"
        const val IDENTITY_APPROVE = "${BASE_PATH}identityApprove"
        const val EDITOR_MINE = "${BASE_PATH}EditorMineActivity"
    }
}
