package stubserver

/** Read-only looks at the community data of the backend stand-in, for the VIP and wallet tests. */
object WalletTestData {

    private fun user(server: BackendServer, phone: String): Rec =
        server.db.first("cUser") { it.`is`("phone", phone) } ?: error("no community user $phone")

    fun field(server: BackendServer, phone: String, key: String): String? = user(server, phone).s(key)

    /** The pay orders of a user: each as (tradeType, payType, bindCode, payStatus). */
    fun payOrders(server: BackendServer, phone: String): List<List<String?>> {
        val id = user(server, phone).s("id")
        return server.db.where("cPayOrder") { it.`is`("userId", id) }
            .map { listOf(it.s("tradeType"), it.s("payType"), it.s("bindCode"), it.s("payStatus")) }
    }

    /** The bank cards of a user: card number to isDefault. */
    fun cards(server: BackendServer, phone: String): Map<String?, String?> {
        val id = user(server, phone).s("id")
        return server.db.where("cBankcard") { it.`is`("userId", id) }.associate { it.s("cardNo") to it.s("isDefault") }
    }

    /** The withdrawals of a user: each as (withdrawAmount, cardNo). */
    fun withdrawals(server: BackendServer, phone: String): List<Pair<String?, String?>> {
        val id = user(server, phone).s("id")
        return server.db.where("cWithdraw") { it.`is`("userId", id) }.map { it.s("withdrawAmount") to it.s("cardNo") }
    }
}
