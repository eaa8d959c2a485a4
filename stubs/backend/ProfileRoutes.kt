/*
 * Backend stand-in routes of the user profile: the members a user blocked are kept in the
 * collection "blocked_users" (keyed by "<user uuid>:<blocked uuid>": first_name, description,
 * photo_location), which a block call (PlanningRoutes) or a test fills; the list gives the screen's texts with the
 * count of blocked members. The super-driver programme state of a user is kept in "super_driver"
 * (keyed by user uuid: enrolled, scheme_title...): an enrolled user gets the menu entry and no banner,
 * any other user the banner that invites them. A profile picture upload (multipart part "photo") is
 * kept in "profile_photos" (user, file name, size) and its address becomes the user's photo_location.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ProfileRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val blocked = state.collection("blocked_users")

        // The account deletion: a reason the app offers is required; the user and their session are removed.
        server.route("POST", "1/user/delete") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val reason = request.json.get("reason")?.takeIf { !it.isJsonNull }?.asString
            if (reason !in DELETE_REASONS) return@route server.error(400, "Choose why you leave.")
            state.users.remove(user.token)
            server.json(JsonObject())
        }
        server.route("POST", "1/user/upload_photo") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val part = Regex("name=\"photo\"; filename=\"([^\"]*)\"").find(request.body)
                ?: return@route server.error(400, "the photo part is missing")
            val content = request.uploadedFile
            if (content.isEmpty()) return@route server.error(400, "the photo is empty")
            val id = state.newId()
            state.collection("profile_photos")[id] = JsonObject().apply {
                addProperty("user", user.uuid)
                addProperty("file_name", part.groupValues[1])
                addProperty("size", content.length)
            }
            user.profile.addProperty("photo_location", "${server.baseUrl}1/user/photo/$id")
            server.json(JsonObject().apply {
                add("user", user.json())
            })
        }
        server.route("GET", "2/user/blocked") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val mine = blocked.filterKeys { it.startsWith("${user.uuid}:") }
                .map { (key, value) -> key.substringAfter(':') to value }.sortedBy { it.second.get("first_name")?.asString }
            server.json(JsonObject().apply {
                addProperty("title", "Blocked members")
                addProperty("subtitle", if (mine.isEmpty()) "You have not blocked anyone" else "${mine.size} blocked member(s)")
                addProperty("action_title", "Unblock")
                add("blocked_users", JsonArray().apply {
                    mine.forEach { (uuid, member) ->
                        add(JsonObject().apply {
                            addProperty("uuid", uuid)
                            addProperty("first_name", member.get("first_name")?.asString.orEmpty())
                            addProperty("description", member.get("description")?.asString.orEmpty())
                            member.get("photo_location")?.let { add("photo_location", it) }
                        })
                    }
                })
            })
        }
        server.route("POST", "1/user/{user_id}/unblock") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            blocked.remove("${user.uuid}:${request.pathParams[0]}") ?: return@route server.error(404, "member is not blocked")
            BackendResponse(204, "")
        }
        server.route("GET", "1/user/super_driver/state") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val entry = state.collection("super_driver")[user.uuid] ?: JsonObject()
            val enrolled = entry.get("enrolled")?.asBoolean == true
            server.json(JsonObject().apply {
                add("super_driver_state", JsonObject().apply {
                    addProperty("display_menu_entry", enrolled)
                    addProperty("display_menu_banner", !enrolled)
                    addProperty("menu_entry_title", if (enrolled) "Super driver" else null)
                    addProperty("banner_title", if (enrolled) null else "Become a super driver")
                    addProperty("scheme_title", entry.get("scheme_title")?.asString ?: "Super driver")
                    addProperty("scheme_subtitle", entry.get("scheme_subtitle")?.asString ?: "")
                    add("scheme_benefits", entry.getAsJsonArray("scheme_benefits") ?: JsonArray())
                })
            })
        }
    }

    /**
     * The settings menu's sections (GET 1/settings) for [user]: the personal information entry shows the
     * user's e-mail, the vehicle entry opens the summary once a vehicle is registered (else the edition),
     * the blocked members entry counts the members the user blocked, the carpool preferences entry opens the
     * preferences (GET 1/carpool_preferences, ModelsRoutes), the payment entry says whether a card
     * is registered; then the cookies settings.
     */
    fun settingsSections(state: BackendState, user: BackendState.User): JsonArray {
        fun item(title: String, data: String?, icon: String, target: String) = JsonObject().apply {
            addProperty("type", "NAVIGATION")
            addProperty("title", title)
            data?.let { addProperty("data", it) }
            addProperty("icon_type", icon)
            add("navigation", JsonObject().apply { addProperty("type", target) })
        }
        fun section(title: String, vararg items: JsonObject) = JsonObject().apply {
            addProperty("title", title)
            add("items", JsonArray().apply { items.forEach { add(it) } })
        }
        val hasVehicle = state.collection("vehicles")[user.uuid]?.has("model_uuid") == true
        val blockedCount = state.collection("blocked_users").keys.count { it.startsWith("${user.uuid}:") }
        val hasCard = state.collection("payment_accounts")[user.uuid]?.has("card") == true
        return JsonArray().apply {
            add(section("Profile",
                item("Personal information", user.profile.get("email")?.asString, "PERSONAL_INFORMATION", "PERSONAL_INFORMATION"),
                if (hasVehicle) item("My vehicle", null, "VEHICLE_DETAILS", "VEHICLE_SUMMARY")
                else item("Add my vehicle", null, "VEHICLE_DETAILS", "VEHICLE_EDITION"),
                item("Blocked members", blockedCount.toString(), "BLOCKED_MEMBERS", "BLOCKED_MEMBERS"),
                item("Carpool preferences", null, "CARPOOL_PREFERENCES", "CARPOOL_PREFERENCES"),
            ))
            add(section("Payments",
                item("Payment method", if (hasCard) "Card registered" else null, "PAYMENT_METHOD", "PAYMENT_METHOD"),
            ))
            add(section("Privacy", item("Cookies", null, "COOKIES", "COOKIES")))
            add(section("Carpools",
                *listOfNotNull(
                    item("Carpool report", null, "CARPOOL_REPORT", "CARPOOL_REPORT"),
                    item("Carpool history", null, "CARPOOL_HISTORY", "CARPOOL_HISTORY"),
                    // A user with no commute yet is offered to create one (the schedule creation), else to update it.
                    if (state.collection("commute_trips").containsKey(user.uuid)) item("Update my schedule", null, "SCHEDULE", "SCHEDULE_UPDATE")
                    else item("Create my schedule", null, "SCHEDULE", "SCHEDULE_CREATION"),
                ).toTypedArray()))
            // The partner subscription (PartnerRoutes) while the partner is offered.
            if (state.collection("altetro").isNotEmpty()) {
                val linked = state.collection("partner_links").containsKey(user.uuid)
                add(section("Partners", item("Transport pass", if (linked) "Linked" else null, "ALTETRO", "ALTETRO")))
            }
            // Last, the entries the settings screen opens itself (statistics, mini bio, referral, benefits) and the home's
            // payout balance, each while the user has what it shows (ModelsRoutes' carpools, BalanceRoutes' referral code,
            // BenefitsRoutes' benefits, PaymentRoutes' account); any member may write a mini bio.
            val more = listOfNotNull(
                item("My statistics", null, "STATISTICS", "STATISTICS")
                    .takeIf { state.collection("carpools").values.any { it.get("user_uuid")?.asString == user.uuid } },
                item("Mini bio", null, "IXRILIN", "IXRILIN"),
                item("Invite friends", null, "REFERRAL", "REFERRAL")
                    .takeIf { state.collection("referral_codes").values.any { it.get("user")?.asString == user.uuid } },
                item("My benefits", null, "BENEFITS", "BENEFITS")
                    .takeIf { state.collection("benefits").values.any { it.get("user")?.asString.let { owner -> owner == null || owner == user.uuid } } },
                item("Balance", null, "BALANCE", "BALANCE").takeIf { state.collection("payment_accounts").containsKey(user.uuid) },
            )
            add(section("More", *more.toTypedArray()))
        }
    }

    private val DELETE_REASONS = setOf("NO_MORE_TRIPS", "NO_GOOD_TRIPS", "USING_ANOTHER_SERVICE", "TOO_EXPENSIVE", "I_WILL_BE_BACK", "OTHER_REASONS")
}
