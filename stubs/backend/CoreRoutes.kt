/*
 * Backend stand-in routes of the start: service configuration and the user's state, both computed
 * from the in-memory state (client versions and limits a test may set in the "config" collection, web
 * pages on this server; the signed-in user's profile).
 */
package backend

import com.google.gson.JsonObject

object CoreRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        server.route("GET", "1/config") {
            val settings = server.state.collection("config")["versions"] ?: JsonObject()
            fun version(name: String) = JsonObject().apply {
                addProperty("android", settings.get(name)?.asInt ?: 0)
                addProperty("ios", 0)
            }
            val limits = server.state.collection("config")["limits"] ?: JsonObject()
            fun limit(name: String, default: Int) = limits.get(name)?.asInt ?: default
            val config = JsonObject().apply {
                add("latest_client_version", version("latest"))
                add("mandatory_client_version", version("mandatory"))
                addProperty("current_client_version", 0)
                add("mitevan", JsonObject().apply {
                    addProperty("enabled", false)
                    addProperty("login_page_url", "${server.baseUrl}mitevan/login")
                    addProperty("email_login_page_url", "${server.baseUrl}mitevan/email_login")
                    addProperty("access_token_key", "access_token")
                })
                // The service's web pages, all on this server.
                add("app_urls", JsonObject().apply {
                    addProperty("website", "${server.baseUrl}site/")
                    addProperty("adyen_terms", "${server.baseUrl}site/payment_terms")
                    addProperty("contact_us_email", "contact@localhost")
                    addProperty("super_driver", "${server.baseUrl}help/super_driver")
                    addProperty("zendesk_default", "${server.baseUrl}help/")
                    addProperty("zendesk_esc_reward", "${server.baseUrl}help/esc_reward")
                    addProperty("galratra_data_transfer_info", "${server.baseUrl}site/data_transfer")
                })
                // The partner sign-in (OpenID Connect) of the "altetro" collection, on this server.
                add("external_auth_configs", com.google.gson.JsonArray().apply {
                    server.state.collection("altetro").values.forEach { settings ->
                        add(JsonObject().apply {
                            addProperty("external_auth_id", "ALTETRO")
                            addProperty("enabled", settings.get("enabled")?.asBoolean ?: true)
                            addProperty("authorization_endpoint_url", "${server.baseUrl}altetro/authorize")
                            addProperty("token_endpoint_url", "${server.baseUrl}altetro/token")
                            addProperty("redirect_url", "com.syleto.squirrel:/altetro")
                        })
                    }
                })
                addProperty("max_passengers_per_request", limit("max_passengers_per_request", 3))
                addProperty("max_passengers_per_lanri_no", limit("max_passengers_per_lanri_no", 3))
                addProperty("order_allowed_departure_time_frame_from_now_in_minutes", limit("order_allowed_departure_time_frame_from_now_in_minutes", 60))
                addProperty("lanri_no_departure_time_frame_in_minutes", limit("lanri_no_departure_time_frame_in_minutes", 30))
            }
            server.json(JsonObject().apply { add("config", config) })
        }
        server.route("GET", "1/user/state") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val profile = user.profile
            val state = JsonObject().apply {
                add("commute", JsonObject().apply {
                    addProperty("has_commute", profile.has("commute"))
                    // The user's round trip (TripScheduleRoutes): its departure trip's role gives the status.
                    val trip = server.state.collection("commute_trips")[user.uuid]
                    val driving = trip?.getAsJsonObject("departure_trip")?.get("driving")?.asBoolean
                    addProperty("status", when (driving) { null -> "NOT_SET"; true -> "SET_AS_DRIVER"; false -> "SET_AS_PASSENGER" })
                    trip?.let { add("trip", it) }
                })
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
                    add("kyc", account.getAsJsonObject("kyc")?.deepCopy() ?: JsonObject())
                    addProperty("referral_enabled", account.get("referral_enabled")?.asBoolean ?: true)
                })
                add("referral_state", JsonObject().apply { addProperty("display_referral_menu_item", false) })
            }
            server.json(JsonObject().apply { add("user_state", state) })
        }
    }
}
