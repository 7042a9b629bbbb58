package stubserver

/**
 * Looks at the old line's wallet data of the backend stand-in for the wallet tests, and plays the
 * parts no stand-in plays: WeChat's report that a recharge was paid, an SVIP activation code handed
 * out by the operator, and a user whose real-name check passed earlier.
 */
object OldWalletTestData {

    private fun user(server: BackendServer, phone: String): Rec =
        server.db.first("oUser") { it.`is`("mobileNo", phone) } ?: error("no old user $phone")

    fun field(server: BackendServer, phone: String, key: String): String? = user(server, phone).s(key)

    /** WeChat reports the user's pending recharge orders paid: the balance grows and their trade lines succeed. */
    fun payRecharges(server: BackendServer, phone: String) {
        val me = user(server, phone)
        for (order in server.db.where("oPayOrder") { it.`is`("userId", me.s("id")) && it.`is`("tradeType", "0") && it.`is`("payStatus", "-1") }) {
            order["payStatus"] = "1"
            me["balance"] = BackendServer.money(me.d("balance") + order.d("amount"))
            server.db.first("oTrade") { it.`is`("userId", me.s("id")) && it.`is`("tradeType", "0") && it.`is`("tradeStatus", "0") && it.`is`("tradeAmount", order.s("amount")) }
                ?.apply { put("tradeStatus", "1"); put("successTime", BackendServer.now()); put("tradeBalance", me.s("balance")) }
        }
    }

    /** An SVIP activation code the operator handed out. */
    fun issueActivateCode(server: BackendServer, code: String) {
        server.db.add("oActivateCode", Rec.of("code", code, "used", "0"))
    }

    /** The user is already verified under this name (the state a passed check leaves behind). */
    fun verified(server: BackendServer, phone: String, realName: String) {
        user(server, phone).apply { put("authStatus", "1"); put("realName", realName) }
    }

    /** The user's bound card numbers. */
    fun cards(server: BackendServer, phone: String): List<String?> {
        val id = user(server, phone).s("id")
        return server.db.where("oCard") { it.`is`("userId", id) }.map { it.s("cardNo") }
    }

    /** The user's withdrawals, each as (amount, fee, target). */
    fun withdrawals(server: BackendServer, phone: String): List<Triple<String?, String?, String?>> {
        val id = user(server, phone).s("id")
        return server.db.where("oWithdraw") { it.`is`("userId", id) }.map { Triple(it.s("withdrawAmount"), it.s("fee"), it.s("target")) }
    }
}
