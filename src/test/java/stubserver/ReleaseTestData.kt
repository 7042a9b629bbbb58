package stubserver

/**
 * Looks at (and, where no screen can, sets) the old-line data of the backend stand-in for the
 * release tab's tests: the real-name status (the Alipay check never passes here) and a balance
 * to pay from are set by test code only.
 */
object ReleaseTestData {

    private fun user(server: BackendServer, phone: String): Rec =
        server.db.first("oUser") { it.`is`("mobileNo", phone) } ?: error("no old user $phone")

    fun verify(server: BackendServer, phone: String) {
        user(server, phone)["authStatus"] = "1"
    }

    /** The account's identity type (set by the operator; a "1" account publishes as 商家 or 个人). */
    fun identity(server: BackendServer, phone: String, type: String) {
        user(server, phone)["identityType"] = type
    }

    fun credit(server: BackendServer, phone: String, balance: String) {
        user(server, phone)["balance"] = balance
    }

    fun balance(server: BackendServer, phone: String): String? = user(server, phone).s("balance")

    /** The fields of the newest activity a user published. */
    fun lastActivity(server: BackendServer, phone: String): Map<String, String?> {
        val id = user(server, phone).s("id")
        return server.db.where("oActivity") { it.`is`("memId", id) }.last().mapValues { it.value?.toString() }
    }

    /** The fields of a stored place. */
    fun location(server: BackendServer, id: String): Map<String, String?> =
        server.db.get("oLocation", id)!!.mapValues { it.value?.toString() }

    /** WeChat Pay tells the backend that the reward's WeChat order is paid. */
    fun paidInWeChat(server: BackendServer, rewardId: String) {
        server.db.first("oPayOrder") { it.`is`("priceId", rewardId) && it.`is`("tradeType", "4") }!!["payStatus"] = "1"
        server.db.get("oReward", rewardId)!!["status"] = "1"
    }

    /** The fields of a reward. */
    fun reward(server: BackendServer, id: String): Map<String, String?> =
        server.db.get("oReward", id)!!.mapValues { it.value?.toString() }
}
