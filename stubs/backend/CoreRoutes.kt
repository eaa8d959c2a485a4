/*
 * Backend stand-in routes of the start: service configuration and the user's state, both computed
 * from the in-memory state (client versions a test may set in the "config" collection; the signed-in
 * user's profile).
 */
package backend

import com.google.gson.JsonObject

object CoreRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        server.route("GET", "1/config") {
            val settings = server.state.collection("config")["versions"] ?: JsonObject()
            fun version(name: String) = JsonObject().apply { addProperty("android", settings.get(name)?.asInt ?: 0) }
            val config = JsonObject().apply {
                add("latest_client_version", version("latest"))
                add("mandatory_client_version", version("mandatory"))
                addProperty("current_client_version", 0)
                add("mitevan", JsonObject().apply {
                    addProperty("enabled", false)
                    addProperty("login_page_url", "${server.baseUrl}mitevan/login")
                    addProperty("access_token_key", "access_token")
                })
            }
            server.json(JsonObject().apply { add("config", config) })
        }
        server.route("GET", "1/user/state") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val profile = user.profile
            val state = JsonObject().apply {
                add("commute", JsonObject().apply { addProperty("has_commute", profile.has("commute")) })
                addProperty("has_valid_photo", profile.get("photo_location")?.asString?.isNotBlank() == true)
                addProperty("request_app_rating", false)
                addProperty("chat_enabled", true)
                addProperty("braze_external_id", user.uuid)
                addProperty("email_verified", profile.get("email_verified")?.asBoolean ?: false)
                // The payment entries follow the user's payment account (PaymentRoutes): pay-in and
                // promo codes are on unless the account turns them off; the balance entry shows
                // once the account holds a balance.
                val account = server.state.collection("payment_accounts")[user.uuid] ?: JsonObject()
                add("payment_state", JsonObject().apply {
                    addProperty("display_payment_menu_item", true)
                    addProperty("payment_menu_item_title", "Payment")
                    addProperty("display_balance_menu_item", account.has("balance_cents"))
                    addProperty("pay_in_enabled", account.get("pay_in_enabled")?.asBoolean ?: true)
                    add("kyc", JsonObject())
                    addProperty("referral_enabled", account.get("referral_enabled")?.asBoolean ?: true)
                })
                add("referral_state", JsonObject().apply { addProperty("display_referral_menu_item", false) })
            }
            server.json(JsonObject().apply { add("user_state", state) })
        }
    }
}
