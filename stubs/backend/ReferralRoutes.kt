/*
 * Backend stand-in routes of referral and benefits: the user's referral information
 * (GET 2/referral/information: their own code to share, and their referee state once they used
 * someone's code), the use of a referral code (POST 1/referral/use_code) and of a benefit code
 * (POST 1/payments/benefits_code: a promo code of collection "promo_codes" or another user's
 * referral code; anything else is an HTTP 400 with the invalid-code message), and the benefits of the user's
 * company affiliation (GET 2/company/affiliation_benefits: the "affiliation_benefits" text of the company the user
 * picked, of the company routes' collections "companies" and "user_companies"; a footer asks a user not yet affiliated to do so).
 * Collections: "referral_codes" (code -> user), "referrals" (referee uuid -> referrer, code, at).
 * The referee state: COMPLETED once the referee has carpooled (an ACCEPTED request of "trip_requests" with them as driver
 * or passenger whose "trip_instance" day is past and not cancelled); else EXPIRED once the referral ("at") is older than
 * REFERRAL_VALIDITY_DAYS; else PENDING_ESC when the referee applied for the carpooling bonus (collection
 * "esc_applications", its payments those of "esc_payments"); else PENDING_NORMAL.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

object ReferralRoutes : BackendRoutes {
    /** Days a referee has to carpool for the first time before the referral expires. */
    private const val REFERRAL_VALIDITY_DAYS = 90L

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

        fun hasCarpooled(uuid: String): Boolean = state.collection("trip_requests").values.any { request ->
            val instance = request.get("trip_instance")?.asString?.let { state.collection("trip_instances")[it] }
            request.get("status")?.asString == "ACCEPTED" && uuid in listOf(request.get("driver")?.asString, request.get("passenger")?.asString) &&
                instance != null && instance.get("cancelled")?.asBoolean != true &&
                instance.get("day")?.asString?.let { LocalDate.parse(it) < LocalDate.now(ZoneOffset.UTC) } == true
        }

        fun referee(uuid: String, referral: JsonObject): JsonObject = JsonObject().apply {
            val code = referral.get("code").asString
            val at = referral.get("at")?.asLong ?: System.currentTimeMillis()
            val application = state.collection("esc_applications")[uuid]
            when {
                hasCarpooled(uuid) -> {
                    addProperty("type", "COMPLETED")
                    addProperty("title", "Your referral with the code $code is completed")
                    addProperty("description", "Your first carpool is done: your reward is on its way")
                }
                System.currentTimeMillis() - at > TimeUnit.DAYS.toMillis(REFERRAL_VALIDITY_DAYS) -> {
                    addProperty("type", "EXPIRED")
                    addProperty("title", "Your referral with the code $code has expired")
                    add("description", JsonObject().apply {
                        addProperty("text", "No carpool within $REFERRAL_VALIDITY_DAYS days. See the conditions")
                        addProperty("text_link", "See the conditions")
                        addProperty("link", "https://example.invalid/referral-conditions")
                    })
                }
                application != null -> {
                    addProperty("type", "PENDING_ESC")
                    addProperty("title", "You were referred with the code $code")
                    addProperty("cta_title", "About the carpooling bonus")
                    add("payments_description", JsonObject().apply {
                        addProperty("title", "Your carpooling bonus")
                        addProperty("description", "Paid as your carpools are done")
                        add("payments", JsonArray().apply {
                            state.collection("esc_payments").values.filter { it.get("user")?.asString == uuid }.forEach { payment ->
                                add(JsonObject().apply {
                                    addProperty("title", "Carpooling bonus")
                                    addProperty("description", "Received")
                                    addProperty("amount_text", "${payment.get("amount")?.asInt ?: 0} €")
                                })
                            }
                        })
                    })
                    add("steps", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("status", if (application.get("voucher_type")?.asString.isNullOrBlank()) "TO_DO" else "COMPLETED")
                            addProperty("title", "Apply for the carpooling bonus")
                            add("description", null)
                            add("action", null)
                        })
                        add(JsonObject().apply {
                            addProperty("status", "TO_DO")
                            addProperty("title", "Complete your first carpool")
                            add("description", null)
                            add("action", null)
                        })
                    })
                }
                else -> {
                    addProperty("type", "PENDING_NORMAL")
                    addProperty("title", "You were referred with the code $code")
                    addProperty("description", "Complete your first carpool to get your reward")
                    addProperty("cta_title", "Plan a carpool")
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
                if (referral != null) add("referee", referee(user.uuid, referral))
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
