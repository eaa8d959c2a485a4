/*
 * Backend stand-in routes of the payments part (part 22): each user's payment account lives in the
 * collection "payment_accounts" (keyed by user uuid: "balance_cents", "bank_account" with the IBAN
 * and holder, "payouts" by idempotency key), which a test fills. A bank account needs an IBAN and
 * the holder's names and birth date; a payout needs a bank account and a positive balance, moves
 * the whole balance once per idempotency key and answers the same way when the key comes again.
 */
package backend

import com.google.gson.JsonObject

object PaymentRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val accounts = state.collection("payment_accounts")

        fun accountOf(request: BackendRequest): JsonObject? =
            state.userFor(request)?.let { user -> accounts.getOrPut(user.uuid) { JsonObject() } }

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
