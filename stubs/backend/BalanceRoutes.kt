/*
 * Backend stand-in routes of the payout screen's balance: the user's referral code for the
 * balance's referral banner (GET 1/referral/code: the code of collection "referral_codes" the user
 * owns, enabled when there is one; its reward texts from collection "referral_rewards", by user).
 */
package backend

import com.google.gson.JsonObject

object BalanceRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/referral/code") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val code = state.collection("referral_codes").entries.firstOrNull { it.value.get("user").asString == user.uuid }?.key
            server.json(JsonObject().apply {
                addProperty("referral_enabled", code != null)
                addProperty("code", code)
                state.collection("referral_rewards")[user.uuid]?.let { add("reward", it) }
            })
        }
    }
}
