/*
 * Backend stand-in routes of sign-in and sign-up: phone number verification, the
 * sign-in methods, the sign-up steps (name, date of birth, e-mail, profile picture, company) and
 * the user token request, and the trip-intent event. Replies are computed from the request and the in-memory users:
 * a verification code is made per phone number (collection "phone_verifications", read it as the
 * SMS), a verified number gets a phone number token, a known number signs in, an unknown one
 * goes through the sign-up steps under a sign-up token and becomes a user at the end.
 * The company step comes last, and only while the company catalogue ("companies") is not empty;
 * the company picked there (or none) becomes the new user's company ("user_companies").
 * A sign-up that holds a partner account ("galratra_account": counts by kind of data) is asked
 * first to transfer it.
 * Web account connect: the partner's sign-in page (GET mitevan/login, the configuration's login page)
 * signs a partner account in by its phone number, issues it an access token ("mitevan_accounts": the
 * account's number) and hands the token back as the cookie the configuration names; signing in with
 * that token then goes as with a verified number.
 * IDFM Connect: an access token the partner's token endpoint issued (PartnerRoutes, "altetro_tokens")
 * signs in the same way; its account holds no number, so its sign-up first verifies one.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period

object AuthenticationRoutes : BackendRoutes {
    /** Countries the stand-in verifies numbers of: country code to dialing code. */
    val countries = linkedMapOf("FR" to 33, "BE" to 32, "ES" to 34)

    /** Sign-up steps in the order they are asked, each with the profile field that fills it. */
    private val steps = linkedMapOf(
        "PHONE_NUMBER_VERIFICATION" to "phone",
        "GALRATRA_TRANSFER" to "galratra_transferred",
        "NAME" to "first_name",
        "DATE_OF_BIRTH" to "birth_date",
        "EMAIL" to "email",
        "PROFILE_PICTURE" to "photo_location",
        "COMPANY" to "company_uuid",
    )

    /** The number in international form, or null when it is not a number of a supported country. */
    fun internationalNumber(countryCode: String, number: String): String? {
        val dialing = countries[countryCode] ?: return null
        val digits = number.filter { !it.isWhitespace() && it != '.' && it != '-' }
        if (digits.isEmpty() || !digits.all(Char::isDigit)) return null
        val national = digits.removePrefix("0")
        if (national.length !in 8..10) return null
        return "+$dialing$national"
    }

    override fun register(server: BackendServer) {
        val state = server.state
        val verifications = state.collection("phone_verifications")
        val phoneTokens = state.collection("phone_number_tokens")
        val signUps = state.collection("sign_ups")
        val companies = state.collection("companies")
        val miteVanAccounts = state.collection("mitevan_accounts")

        fun entryPoint(firstName: String?) = server.json(JsonObject().apply {
            add("supported_countries", JsonArray().apply {
                countries.forEach { (code, dialing) ->
                    add(JsonObject().apply { addProperty("country_code", code); addProperty("dialing_code", dialing) })
                }
            })
            addProperty("description", "We send a code by SMS to this number.")
            addProperty("first_name", firstName)
            add("phone_number", null)
        })

        fun requestCode(request: BackendRequest): BackendResponse {
            val body = request.json
            val phone = internationalNumber(body.str("country_code").orEmpty(), body.str("phone_number").orEmpty())
                ?: return server.error(422, "This phone number is not valid.")
            val code = (1..4).map { ('0'..'9').random() }.joinToString("")
            verifications[phone] = JsonObject().apply {
                addProperty("code", code)
                addProperty("device_id", body.str("device_id"))
            }
            return server.json(JsonObject().apply { addProperty("code_length", code.length) })
        }

        /** The phone number the code was sent to, when [request] holds that code; null otherwise. */
        fun verifiedPhone(request: BackendRequest): String? {
            val body = request.json
            val phone = internationalNumber(body.str("country_code").orEmpty(), body.str("phone_number").orEmpty()) ?: return null
            val sent = verifications[phone] ?: return null
            if (sent.str("code") != body.str("verification_code")) return null
            verifications.remove(phone)
            return phone
        }

        fun supportedSteps(request: BackendRequest): List<String> =
            request.json.getAsJsonArray("supported_steps")?.map { it.asString } ?: steps.keys.toList()

        fun authenticatedUser(user: BackendState.User, phoneNumberToken: String): JsonObject {
            val p = user.profile
            val birth = p.str("birth_date")?.let(LocalDate::parse) ?: LocalDate.now()
            return JsonObject().apply {
                addProperty("user_token", user.token)
                addProperty("phone_number_token", phoneNumberToken)
                add("user", JsonObject().apply {
                    addProperty("uuid", user.uuid)
                    addProperty("age", Period.between(birth, LocalDate.now()).years)
                    addProperty("first_name", p.str("first_name").orEmpty())
                    addProperty("last_name", p.str("last_name").orEmpty())
                    addProperty("birth_date", birth.toString())
                    addProperty("email", p.str("email").orEmpty())
                    addProperty("photo_location", p.str("photo_location").orEmpty())
                    add("phone_number", user.phoneNumber())
                    addProperty("chat_enabled", true)
                    addProperty("email_verified", false)
                    addProperty("identity_verified", false)
                    addProperty("super_driver", false)
                    addProperty("company_car", false)
                    add("company", null)
                    add("answer_rate", null)
                    add("valid_trips_count", null)
                    addProperty("optout_email_marketing", p.get("optout_email_marketing")?.asBoolean ?: false)
                    addProperty("optout_push_marketing", false)
                    addProperty("posix_locale", "fr_FR")
                    addProperty("time_format", "TWENTY_FOUR_HOUR")
                    add("blablacar_info", null)
                })
            }
        }

        /** Next step of a sign-up, or the completed sign-up (the user is created then). */
        fun signUpResponse(signUpToken: String, supported: List<String>): BackendResponse {
            val signUp = signUps.getValue(signUpToken)
            val next = steps.entries.firstOrNull { (step, field) ->
                step in supported && !signUp.has(field) && (step != "COMPANY" || companies.isNotEmpty()) &&
                    (step != "GALRATRA_TRANSFER" || signUp.has("galratra_account"))
            }
            if (next != null) {
                return server.json(JsonObject().apply {
                    addProperty("state", "SIGN_UP_IN_PROGRESS")
                    addProperty("sign_up_token", signUpToken)
                    addProperty("next_step", next.key)
                })
            }
            val phone = signUp.str("phone")!!
            val user = state.signIn(phone)
            signUp.entrySet().forEach { (k, v) -> if (k != "phone") user.profile.add(k, v) }
            signUp.str("company_uuid")?.let { uuid ->
                state.collection("user_companies")[user.uuid] = JsonObject().apply { addProperty("company_uuid", uuid); addProperty("affiliated", false) }
            }
            signUps.remove(signUpToken)
            return server.json(JsonObject().apply {
                addProperty("state", "SIGN_UP_COMPLETED")
                addProperty("next_flow", "HOME")
                add("authenticated_user", authenticatedUser(user, signUp.str("phone_number_token").orEmpty()))
            })
        }

        fun signUpToken(request: BackendRequest): String? = request.token?.takeIf { it in signUps }

        fun signUpStep(path: String, read: (JsonObject) -> JsonObject, write: (JsonObject, JsonObject) -> String?) {
            server.route("GET", "1/sign_up/$path") { request ->
                val token = signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
                server.json(read(signUps.getValue(token)))
            }
            server.route("POST", "2/sign_up/$path") { request ->
                val token = signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
                write(signUps.getValue(token), request.json)?.let { return@route server.error(422, it) }
                signUpResponse(token, supportedSteps(request))
            }
        }

        server.route("GET", "1/sign_in") { request ->
            val methods = state.collection("sign_in_methods").keys.ifEmpty { setOf("PHONE_NUMBER") }
            server.json(JsonObject().apply {
                add("methods", JsonArray().apply {
                    methods.forEach { method ->
                        add(JsonObject().apply {
                            addProperty("method", method)
                            addProperty("cta_label", if (method == "PHONE_NUMBER") "Continue with my phone number" else "Continue with $method")
                            if (method == "IDFM_CONNECT") addProperty("legal_notice", "By continuing you accept the terms.")
                        })
                    }
                })
                if (request.query["origin_uri"] != null) addProperty("origin_uri", request.query["origin_uri"])
            })
        }
        server.route("GET", "1/sign_in/phone_number") { entryPoint(null) }
        server.route("POST", "1/sign_in/phone_number") { requestCode(it) }
        server.route("POST", "1/sign_in/phone_number/code") { request ->
            val phone = verifiedPhone(request) ?: return@route server.error(400, "The code is not valid.")
            val token = state.newId()
            phoneTokens[token] = JsonObject().apply {
                addProperty("phone", phone)
                addProperty("country_code", request.json.str("country_code"))
            }
            server.json(JsonObject().apply { addProperty("phone_number_token", token) })
        }
        fun miteVanLoginPage(error: String?) = BackendResponse(200, """<!doctype html><html><body><h1>Sign in to your partner account</h1>
            ${error?.let { "<p>$it</p>" }.orEmpty()}<form method="post" action="login">
            <select name="country_code">${countries.keys.joinToString("") { "<option>$it</option>" }}</select>
            <input name="phone_number" type="tel"><button type="submit">Sign in</button></form></body></html>""", "text/html")
        server.route("GET", "mitevan/login") { miteVanLoginPage(null) }
        server.route("POST", "mitevan/login") { request ->
            val form = request.form
            val phone = internationalNumber(form["country_code"].orEmpty(), form["phone_number"].orEmpty())
                ?: return@route miteVanLoginPage("This phone number is not valid.")
            val token = state.newId()
            miteVanAccounts[token] = JsonObject().apply { addProperty("phone", phone); addProperty("country_code", form["country_code"]) }
            // The token goes back as the cookie named by the configuration's access_token_key (CoreRoutes).
            BackendResponse(200, """<!doctype html><html><body><script>document.cookie = "access_token=$token; path=/";
                location.replace("login")</script></body></html>""", "text/html")
        }
        server.route("POST", "2/sign_in") { request ->
            val body = request.json
            val phoneToken = body.str("phone_number_token") ?: body.str("access_token").orEmpty()
            val verified = when (body.str("method")) {
                "PHONE_NUMBER" -> phoneTokens[phoneToken]
                "BLABLA_CONNECT" -> miteVanAccounts[phoneToken]
                "IDFM_CONNECT" -> state.collection("altetro_tokens")[phoneToken]
                else -> return@route server.error(400, "Unsupported sign in method")
            } ?: return@route server.error(401, "invalid sign in token")
            val phone = verified.str("phone")
            val user = phone?.let { p -> state.users.values.firstOrNull { it.phone == p } }
            if (user != null) {
                return@route server.json(JsonObject().apply {
                    addProperty("state", "SIGN_UP_COMPLETED")
                    addProperty("next_flow", "HOME")
                    add("authenticated_user", authenticatedUser(user, phoneToken))
                })
            }
            val signUpToken = state.newId()
            signUps[signUpToken] = JsonObject().apply {
                phone?.let { addProperty("phone", it); addProperty("country_code", verified.str("country_code")) }
                addProperty("phone_number_token", phoneToken)
            }
            signUpResponse(signUpToken, supportedSteps(request))
        }
        server.route("POST", "1/user/request_token") { request ->
            val body = request.json
            val phoneToken = body.str("phone_number_token") ?: body.str("phoneNumberToken")
            val phone = phoneToken?.let { phoneTokens[it] }?.str("phone")
            val user = phone?.let { p -> state.users.values.firstOrNull { it.phone == p } }
                ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply {
                add("user", user.json())
                addProperty("user_token", user.token)
            })
        }

        signUpStep("name", { s ->
            JsonObject().apply {
                addProperty("last_name_description", "Only the initial of your last name is shown.")
                addProperty("first_name", s.str("first_name"))
                addProperty("last_name", s.str("last_name"))
            }
        }) { s, body ->
            val first = body.str("first_name")?.trim().orEmpty()
            val last = body.str("last_name")?.trim().orEmpty()
            if (first.isEmpty() || last.isEmpty()) return@signUpStep "Your first and last name are required."
            s.addProperty("first_name", first); s.addProperty("last_name", last); null
        }
        signUpStep("date_of_birth", { JsonObject().apply { addProperty("description", "You must be 18 or older.") } }) { s, body ->
            val date = body.str("date_of_birth")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
                ?: return@signUpStep "The date of birth is not valid."
            if (Period.between(date, LocalDate.now()).years < 18) return@signUpStep "You must be 18 or older."
            s.addProperty("birth_date", date.toString()); null
        }
        signUpStep("email", { s ->
            JsonObject().apply {
                addProperty("email", s.str("email"))
                addProperty("email_description", "We send your trip confirmations here.")
                addProperty("marketing_emailing_opt_out_label", "I do not want news by e-mail")
                addProperty("is_marketing_emailing_opted_out", s.get("optout_email_marketing")?.asBoolean ?: false)
                addProperty("legal_notice", "By signing up you accept the terms.")
            }
        }) { s, body ->
            val email = body.str("email")?.trim().orEmpty()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return@signUpStep "This e-mail address is not valid."
            s.addProperty("email", email)
            s.addProperty("optout_email_marketing", body.get("is_marketing_emailing_opted_out")?.asBoolean ?: false); null
        }
        signUpStep("profile_picture", { s ->
            JsonObject().apply {
                addProperty("first_name", s.str("first_name").orEmpty())
                addProperty("age", s.str("birth_date")?.let { Period.between(LocalDate.parse(it), LocalDate.now()).years } ?: 0)
                add("criteria", JsonArray().apply { add("Your face is visible"); add("You are alone on the picture") })
            }
        }) { s, _ -> s.addProperty("photo_location", ""); null }
        signUpStep("galratra_transfer", { s ->
            val account = s.getAsJsonObject("galratra_account") ?: JsonObject()
            JsonObject().apply {
                addProperty("pre_transfer_title", "Bringing your partner account over")
                addProperty("post_transfer_title", "Your account is ready")
                add("transferred_data", JsonArray().apply { account.entrySet().forEach { (kind, count) -> add("${count.asInt} $kind") } })
                addProperty("information", "Your ${account.entrySet().size} kinds of data were transferred.")
            }
        }) { s, _ -> s.addProperty("galratra_transferred", true); null }
        server.route("POST", "2/sign_up/company") { request ->
            val token = signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
            // No company (the user skipped the step) is kept as null, so the step is not asked again.
            val uuid = request.json.str("company_uuid")
            if (uuid != null && uuid !in companies) return@route server.error(400, "unknown company")
            signUps.getValue(token).add("company_uuid", uuid?.let { com.google.gson.JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            signUpResponse(token, supportedSteps(request))
        }
        server.route("GET", "1/sign_up/phone_number") { request ->
            val token = signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
            entryPoint(signUps.getValue(token).str("first_name"))
        }
        server.route("POST", "1/sign_up/phone_number") { request ->
            signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
            requestCode(request)
        }
        server.route("POST", "2/sign_up/phone_number/code") { request ->
            val token = signUpToken(request) ?: return@route server.error(401, "invalid sign up token")
            val phone = verifiedPhone(request) ?: return@route server.error(400, "The code is not valid.")
            signUps.getValue(token).apply { addProperty("phone", phone); addProperty("country_code", request.json.str("country_code")) }
            signUpResponse(token, supportedSteps(request))
        }
        server.route("POST", "1/event/trip_intent") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            state.collection("trip_intents")[state.newId()] = request.json.deepCopy().apply { addProperty("user", user.uuid) }
            server.json(JsonObject())
        }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
}
