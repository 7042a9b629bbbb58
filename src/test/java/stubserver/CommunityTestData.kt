package stubserver

/**
 * Test-only changes to the community data of the backend stand-in, for states that the app can't
 * reach without a payment service (a test may set "paid" only by code among the tests) or that a
 * test needs to read back.
 */
object CommunityTestData {

    private fun BackendServer.user(phone: String): Rec =
        db.first("cUser") { it.`is`("phone", phone) } ?: error("no community user $phone")

    /** Makes the user a dated VIP (memType "1") until endDate ("yyyy-MM-dd HH:mm:ss"). */
    fun paidVip(server: BackendServer, phone: String, endDate: String) {
        server.user(phone).apply { put("memType", "1"); put("_vipEnd", endDate) }
    }

    /** An order of buyer with provider that waits for the offline payment to be confirmed (status 5); its id. */
    fun orderAwaitingPayment(server: BackendServer, buyerPhone: String, providerPhone: String): String {
        val buyer = server.user(buyerPhone).s("id")
        val provider = server.user(providerPhone).s("id")
        return server.db.add("cOrder", Rec.of("orderNo", "T" + System.nanoTime(), "serviceInfoId", "1", "userId", buyer,
            "serviceUserId", provider, "serviceProviderId", provider, "orderStatus", "5", "price", "80.00",
            "orderPrice", "80.00", "createDate", BackendServer.now(), "historyList", ArrayList<Rec>())).s("id")
    }

    fun orderStatus(server: BackendServer, id: String): String? = server.db.get("cOrder", id)?.s("orderStatus")

    /** The cards the user holds, own or received: each as (cardName, merchantName, beginDate, endDate). */
    fun cards(server: BackendServer, phone: String, received: Boolean): List<List<String?>> {
        val id = server.user(phone).s("id")
        return server.db.where("cCard") { it.`is`("userId", id) && (it["fromUserId"] != null) == received }
            .map { listOf(it.s("cardName"), it.s("merchantName"), it.s("beginDate"), it.s("endDate")) }
    }

    /** Sets the business hours of the shop that phone runs (null: not set). */
    fun shopHours(server: BackendServer, phone: String, begin: String?, end: String?) {
        val id = server.user(phone).s("id")
        server.db.first("cShop") { it.`is`("userId", id) }!!.apply { put("businessBeginTime", begin); put("businessEndTime", end) }
    }

    /** Sets the home tab's supermarket page (isShow "1" shows it). */
    fun shopPage(server: BackendServer, isShow: String, url: String?) {
        server.db.need("cSetting", "shopPage", "").apply { put("isShow", isShow); put("url", url) }
    }
}
