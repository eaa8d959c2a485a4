/*
 * Backend stand-in routes of payments: each user's payment account lives in the
 * collection "payment_accounts" (keyed by user uuid: "balance_cents", "bank_account" with the IBAN
 * and holder, "payouts" by idempotency key), which a test fills. A bank account needs an IBAN and
 * the holder's names and birth date; a payout needs a bank account and a positive balance, moves
 * the whole balance once per idempotency key and answers the same way when the key comes again.
 * Cards: "card" in the account is the card on file; a registration flow gets its own RSA key pair
 * (the app encrypts the card with the public key), a card registration always asks for the 3-D
 * Secure challenge (the challenge details route is not served: the stand-in cannot read the
 * encrypted card it would store). Card networks
 * come from the "card_networks" collection, which a test fills. Nothing here charges a card.
 * Price details (POST 1/payments/price_details): the lines of collection "price_lines" (objects with
 * "trip", "title", "amount_cents" and optional "subtitle") whose trip is the one the request names
 * (carpooler, trip request(s) or search result uuid), one row each, and their sum as the total (404
 * when the trip has no line). A driver's energy-saving incentive (GET 1/energy_saving_certificates/
 * incentive) is the user's entry of collection "esc_incentives" ("title", "description",
 * "reward_cents"), 404 without one.
 * Account (GET 1/payments/account): the balance, the bank account, and whether a transfer is open:
 * an empty balance gives the MINIMUM_AMOUNT_NOT_REACHED reason. Transactions (GET 2/payments/account/
 * transactions): the account's "transactions" ("id", "title", "subtitle", "amount_cents", "state",
 * "type", "date"), newest first, older than "from_date" when given, 20 a page with the next page's date.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64

object PaymentRoutes : BackendRoutes {
    /** An amount in cents as the app shows it ("3,50 €"). */
    internal fun formatted(cents: Long) = "%d,%02d €".format(cents / 100, cents % 100)

    override fun register(server: BackendServer) {
        val state = server.state
        val accounts = state.collection("payment_accounts")

        fun accountOf(request: BackendRequest): JsonObject? =
            state.userFor(request)?.let { user -> accounts.getOrPut(user.uuid) { JsonObject() } }

        val flows = state.collection("payment_flows")

        server.route("GET", "1/payments/methods") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { add("payment_method", account.get("card")) })
        }
        server.route("DELETE", "1/payments/methods") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            account.remove("card") ?: return@route server.error(404, "no payment method")
            server.json(JsonObject())
        }
        server.route("POST", "1/payments/start") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
            val flowId = state.newId()
            val method = JsonObject().apply {
                addProperty("type", "ADYEN_ENCRYPTED_BANK_CARD")
                addProperty("reference", state.newId())
                addProperty("client_key", "test_${user.uuid.replace("-", "")}")
                addProperty("public_key", "${key.publicExponent.toString(16).uppercase()}|${key.modulus.toString(16).uppercase()}")
            }
            flows[flowId] = JsonObject().apply { addProperty("user", user.uuid); add("method", method) }
            server.json(JsonObject().apply {
                addProperty("payment_flow_id", flowId)
                add("available_payment_methods", JsonArray().apply { add(method) })
            })
        }

        fun flowOf(request: BackendRequest): JsonObject? {
            val user = state.userFor(request) ?: return null
            val flow = flows[request.json.get("payment_flow_id")?.asString ?: return null] ?: return null
            val reference = flow.getAsJsonObject("method").get("reference").asString
            return flow.takeIf { it.get("user").asString == user.uuid && request.json.get("payment_method_reference")?.asString == reference }
        }

        server.route("POST", "1/payments/card_networks") { request ->
            flowOf(request) ?: return@route server.error(400, "unknown payment flow")
            val networks = JsonArray()
            state.collection("card_networks").forEach { (type, network) ->
                networks.add(JsonObject().apply { addProperty("type", type); add("logo", network.get("logo")) })
            }
            server.json(JsonObject().apply { add("networks", networks) })
        }
        server.route("POST", "1/payments/register") { request ->
            val flow = flowOf(request) ?: return@route server.error(400, "unknown payment flow")
            val card = request.json.getAsJsonObject("encrypted_card") ?: return@route server.error(400, "encrypted card required")
            flow.add("card", card)
            server.json(JsonObject().apply {
                addProperty("status", "THREEDS2_ADYEN_CSE")
                addProperty("payment_flow_id", request.json.get("payment_flow_id").asString)
                addProperty("payment_method_reference", request.json.get("payment_method_reference").asString)
                addProperty("payment_data", Base64.getEncoder().encodeToString(flow.getAsJsonObject("method").get("reference").asString.toByteArray()))
            })
        }
        server.route("POST", "1/payments/price_details") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val body = request.json
            val trips = listOf("carpooler_uuid", "trip_request_uuid", "lanrino_uuid").mapNotNull { body.get(it)?.asString } +
                (body.getAsJsonArray("trip_request_uuids")?.map { it.asString } ?: emptyList())
            val lines = state.collection("price_lines").values.filter { it.get("trip")?.asString in trips }
            if (lines.isEmpty()) return@route server.error(404, "no price for this trip")
            server.json(JsonObject().apply {
                addProperty("title", "Price details")
                addProperty("total_price_title", "Total")
                addProperty("total_price_formatted_amount", formatted(lines.sumOf { it.get("amount_cents").asLong }))
                add("price_details_items", JsonArray().apply {
                    lines.forEach { line ->
                        add(JsonObject().apply {
                            addProperty("title", line.get("title").asString)
                            add("subtitle", line.get("subtitle"))
                            addProperty("formatted_price", formatted(line.get("amount_cents").asLong))
                        })
                    }
                })
            })
        }
        server.route("GET", "1/energy_saving_certificates/incentive") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val incentive = state.collection("esc_incentives")[user.uuid] ?: return@route server.error(404, "no incentive")
            server.json(JsonObject().apply {
                addProperty("title", incentive.get("title").asString)
                addProperty("description", incentive.get("description").asString)
                addProperty("reward_formatted_amount", formatted(incentive.get("reward_cents").asLong))
            })
        }
        server.route("GET", "1/payments/account") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            val balance = account.get("balance_cents")?.asLong ?: 0L
            val reasons = JsonArray()
            if (balance <= 0L) reasons.add(JsonObject().apply {
                addProperty("type", "MINIMUM_AMOUNT_NOT_REACHED"); addProperty("explanation", "Your balance is empty")
            })
            // KycRoutes: an item still required by the account's "kyc" asks for the KYC first.
            if (account.getAsJsonObject("kyc")?.entrySet()?.any { it.value.asString != "NONE" } == true) reasons.add(JsonObject().apply {
                addProperty("type", "KYC_CHECK_REQUIRED"); addProperty("explanation", "Verify your details")
            })
            server.json(JsonObject().apply {
                add("balance", JsonObject().apply { addProperty("amount_cents", balance); addProperty("amount_currency", "EUR"); addProperty("amount_formatted", formatted(balance)) })
                add("transfer", JsonObject().apply { addProperty("transfer_available", reasons.isEmpty); add("transfer_unavailable_reasons", reasons) })
                account.getAsJsonObject("bank_account")?.let { bank ->
                    add("bank_account", JsonObject().apply { add("iban", bank.get("iban")); add("owner_name", bank.get("holder")) })
                }
            })
        }
        server.route("GET", "2/payments/account/transactions") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            val from = request.query["from_date"]
            val older = (account.getAsJsonArray("transactions") ?: JsonArray()).map { it.asJsonObject }
                .sortedByDescending { it.get("date").asString }
                .filter { from == null || it.get("date").asString < from }
            val page = older.take(20)
            server.json(JsonObject().apply {
                add("transactions", JsonArray().apply {
                    page.forEach { t ->
                        add(JsonObject().apply {
                            listOf("id", "title", "subtitle", "state", "type").forEach { add(it, t.get(it)) }
                            addProperty("amount_formatted", formatted(t.get("amount_cents").asLong))
                        })
                    }
                })
                addProperty("next_date", if (older.size > page.size) page.last().get("date").asString else null)
            })
        }
        server.route("POST", "1/payments/bank_account") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            val body = request.json
            val iban = body.get("iban")?.asString?.replace(" ", "")?.uppercase().orEmpty()
            val first = (body.get("firstName") ?: body.get("first_name"))?.asString.orEmpty()
            val last = (body.get("lastName") ?: body.get("last_name"))?.asString.orEmpty()
            if (iban.length < 15 || first.isBlank() || last.isBlank() || body.get("date_of_birth") == null) {
                return@route server.error(400, "IBAN, first name, last name and date of birth are required")
            }
            account.add("bank_account", JsonObject().apply {
                addProperty("iban", iban)
                addProperty("holder", "$first $last")
                add("date_of_birth", body.get("date_of_birth"))
            })
            server.json(JsonObject())
        }
        server.route("POST", "1/payments/account/payout/request") { request ->
            val account = accountOf(request) ?: return@route server.error(401, "user must log on this device")
            val key = (request.json.get("idempotency_key") ?: request.json.get("idempotencyKey"))?.asString
                ?: return@route server.error(400, "idempotency key required")
            val payouts = account.getAsJsonObject("payouts") ?: JsonObject().also { account.add("payouts", it) }
            if (payouts.has(key)) return@route server.json(JsonObject())
            if (!account.has("bank_account")) return@route server.error(400, "no bank account")
            val balance = account.get("balance_cents")?.asLong ?: 0L
            if (balance <= 0L) return@route server.error(400, "balance is empty")
            payouts.add(key, JsonObject().apply { addProperty("amount_cents", balance) })
            account.addProperty("balance_cents", 0L)
            server.json(JsonObject())
        }
    }
}
