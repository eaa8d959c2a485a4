/*
 * Backend stand-in routes of referral and benefits (part 17): the user's referral information
 * (GET 2/referral/information: their own code to share, and their referee state once they used
 * someone's code), the use of a referral code (POST 1/referral/use_code) and of a benefit code
 * (POST 1/payments/benefits_code: a promo code of collection "promo_codes" or another user's
 * referral code; anything else is an HTTP 400 with the invalid-code message), and the benefits of the user's
 * company affiliation (GET 2/company/affiliation_benefits: the "affiliation_benefits" text of the company the user
 * picked, of part 23's collections "companies" and "user_companies"; a footer asks a user not yet affiliated to do so).
 * Collections: "referral_codes" (code -> user), "referrals" (referee uuid -> referrer, code, at).
 */
package backend

import com.google.gson.JsonObject

object ReferralRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val codes = state.collection("referral_codes")
        val referrals = state.collection("referrals")
        val promoCodes = state.collection("promo_codes")

        fun codeOf(uuid: String): String = codes.entries.firstOrNull { it.value.get("user").asString == uuid }?.key
            ?: generateSequence { "SQ" + state.newId().replace("-", "").take(6).uppercase() }.first { it !in codes }
                .also { codes[it] = JsonObject().apply { addProperty("user", uuid) } }

        /** Records [referee] as referred by the owner of [code]; null when done, else why not. */
        fun refer(referee: String, code: String): String? {
            val referrer = codes[code.trim().uppercase()]?.get("user")?.asString
            return when {
                referrer == null -> "This code does not exist"
                referrer == referee -> "You cannot use your own code"
                referrals.containsKey(referee) -> "ALREADY_REFERRED"
                else -> {
                    referrals[referee] = JsonObject().apply {
                        addProperty("referrer", referrer)
                        addProperty("code", code.trim().uppercase())
                        addProperty("at", System.currentTimeMillis())
                    }
                    null
                }
            }
        }

        server.route("GET", "2/referral/information") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val code = codeOf(user.uuid)
            val referral = referrals[user.uuid]
            server.json(JsonObject().apply {
                addProperty("initial_selected_tab", if (referral != null) "REFEREE" else "REFERRER")
                add("referrer", JsonObject().apply {
                    addProperty("title", "Invite your friends")
                    add("description", JsonObject().apply {
                        addProperty("text", "Share your code. See the conditions")
                        addProperty("text_link", "See the conditions")
                        addProperty("link", "https://example.invalid/referral-conditions")
                    })
                    addProperty("code", code)
                    addProperty("cta_title", "Share my code")
                    addProperty("share_message", "Join me with my code $code")
                })
                if (referral != null) {
                    add("referee", JsonObject().apply {
                        addProperty("type", "PENDING_NORMAL")
                        addProperty("title", "You were referred with the code ${referral.get("code").asString}")
                        addProperty("description", "Complete your first carpool to get your reward")
                        addProperty("cta_title", "Plan a carpool")
                    })
                }
            })
        }
        server.route("POST", "1/referral/use_code") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val code = request.json.get("code")?.asString.orEmpty()
            server.json(JsonObject().apply {
                when (val refused = refer(user.uuid, code)) {
                    null -> {
                        addProperty("status", "CREATED")
                        addProperty("title", "Welcome!")
                        addProperty("description", "Your referral code ${code.trim().uppercase()} is registered")
                        addProperty("primary_cta_title", "Continue")
                        addProperty("secondary_cta_title", "Later")
                        add("reward", JsonObject().apply {
                            listOf("banner_title", "banner_description", "banner_small_text", "referrer_retribution", "referred_retribution",
                                "scheme_title", "scheme_condition_header", "scheme_condition_header_colleagues", "scheme_condition_title",
                                "scheme_condition_subtitle", "scheme_reward_title", "scheme_reward_subtitle", "scheme_description",
                                "scheme_description_colleagues").forEach { addProperty(it, "") }
                            addProperty("reward_type", "REFERRER_AND_REFERRED")
                        })
                    }
                    "ALREADY_REFERRED" -> {
                        addProperty("status", "ALREADY_REFERRED")
                        addProperty("description", "You have already been referred")
                    }
                    else -> {
                        addProperty("status", "FAILED")
                        addProperty("description", refused)
                    }
                }
            })
        }
        server.route("GET", "2/company/affiliation_benefits") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val pick = state.collection("user_companies")[user.uuid] ?: return@route server.error(404, "no company")
            val company = state.collection("companies")[pick.get("company_uuid").asString] ?: return@route server.error(404, "no company")
            val benefits = company.get("affiliation_benefits")?.asString ?: return@route server.error(404, "no affiliation benefits")
            val name = company.get("display_name").asString
            server.json(JsonObject().apply {
                addProperty("title", "Your benefits with $name")
                addProperty("content", benefits)
                if (pick.get("affiliated")?.asBoolean != true) addProperty("footer", "Affiliate to $name to get them")
            })
        }
        server.route("POST", "1/payments/benefits_code") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val code = request.json.get("code")?.asString?.trim()?.uppercase().orEmpty()
            val promo = promoCodes[code]
            if (promo != null) {
                return@route server.json(JsonObject().apply {
                    addProperty("status", "SUCCESS_DISCOUNT")
                    addProperty("title", promo.get("title")?.asString ?: "Promo code applied")
                    addProperty("description", promo.get("description")?.asString ?: "Your discount $code is active")
                    addProperty("cta_title", "OK")
                })
            }
            when (val refused = refer(user.uuid, code)) {
                null -> server.json(JsonObject().apply {
                    addProperty("status", "SUCCESS_REFERRAL")
                    addProperty("title", "Referral code applied")
                    addProperty("description", "You were referred with the code $code")
                    addProperty("primary_cta_title", "See the steps")
                    addProperty("secondary_cta_title", "Later")
                })
                else -> server.json(JsonObject().apply {
                    addProperty("message", if (refused == "ALREADY_REFERRED") "You have already been referred" else "This code is not valid")
                    addProperty("tracking_tag", if (refused == "ALREADY_REFERRED") "already_referred" else "invalid_code")
                }, 400)
            }
        }
    }
}
