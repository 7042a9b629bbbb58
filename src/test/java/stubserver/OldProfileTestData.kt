package stubserver

/**
 * Looks at the old line's data of the backend stand-in for the profile, verification and feedback
 * tests, and plays the Alipay face check (which nothing in the stand-ins passes) where a test needs
 * a passed one.
 */
object OldProfileTestData {

    private fun user(server: BackendServer, phone: String): Rec =
        server.db.first("oUser") { it.`is`("mobileNo", phone) } ?: error("no old user $phone")

    /** The user's last merchant application, as its stored fields. */
    fun business(server: BackendServer, phone: String): Map<String, Any?> {
        val id = user(server, phone).s("id")
        return server.db.where("oBusiness") { it.`is`("userId", id) }.last()
    }

    /** The user's feedback entries, each as (issueType, content, images). */
    fun feedback(server: BackendServer, phone: String): List<Triple<String?, String?, String?>> {
        val id = user(server, phone).s("id")
        return server.db.where("oFeedback") { it.`is`("userId", id) }.map { Triple(it.s("issueType"), it.s("content"), it.s("images")) }
    }

    /** The Alipay face check of the user's last certify request passes (as Alipay would report it to the backend). */
    fun passFaceCheck(server: BackendServer, phone: String) {
        val id = user(server, phone).s("id")
        server.db.where("oCertify") { it.`is`("userId", id) }.last().put("passed", "T")
    }
}
