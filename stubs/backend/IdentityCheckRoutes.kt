/*
 * Backend stand-in routes of the identity check: the signed-in user's identity check
 * status, computed from the user's profile ("identity_verified", "identity_check_pending") and
 * the "identity_check" collection (feature switch and banner level, by user uuid); and the mini
 * bio, kept in the user's profile ("mini_bio") and checked against its length limits on submit;
 * and the identity check step the quick start begins with; and the document capture: the applicant
 * (names and application id, kept in collection "identity_check_applicants" with the capture SDK token
 * made for it), the document types offered (the "identity_check" settings' "document_types", else the
 * four the capture supports), and the check's start (the applicant's capture is then pending).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

object IdentityCheckRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/identity_check/status") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val settings = state.collection("identity_check")[user.uuid]
            val verified = user.profile.get("identity_verified")?.asBoolean == true
            val pending = user.profile.get("identity_check_pending")?.asBoolean == true
            server.json(JsonObject().apply {
                addProperty("is_feature_enabled", settings?.get("enabled")?.asBoolean ?: true)
                addProperty("user_status", if (verified) "VERIFIED" else if (pending) "PENDING" else "NOT_VERIFIED")
                val level = settings?.get("banner_level")?.asString
                if (!verified && level != null) {
                    add("incentivization_banner", JsonObject().apply {
                        addProperty("content_description", "Check your identity to carpool with more members.")
                        addProperty("incentivization_level", level)
                    })
                }
            })
        }
        server.route("POST", "1/identity_check/create_applicant") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val names = listOf("first_name", "last_name", "application_id").associateWith { field ->
                request.json.get(field)?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            }
            names.entries.firstOrNull { it.value.isEmpty() }?.let { return@route server.error(400, "${it.key} is required") }
            val applicant = JsonObject().apply {
                names.forEach { (field, value) -> addProperty(field, value) }
                addProperty("sdk_token", "sdk-${user.uuid}-${UUID.randomUUID()}")
            }
            state.collection("identity_check_applicants")[user.uuid] = applicant
            server.json(JsonObject().apply { addProperty("sdk_token", applicant.get("sdk_token").asString) })
        }
        server.route("GET", "1/identity_check/document_types") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val offered = state.collection("identity_check")[user.uuid]?.getAsJsonArray("document_types")?.map { it.asString }
                ?: listOf("passport", "national_identity_card", "driving_licence", "residence_permit")
            server.json(JsonObject().apply {
                add("document_types", JsonArray().apply { offered.forEach { type -> add(JsonObject().apply { addProperty("type", type) }) } })
            })
        }
        server.route("POST", "1/identity_check/initiate_check") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val applicant = state.collection("identity_check_applicants")[user.uuid]
                ?: return@route server.error(400, "No applicant was created for this user.")
            val withFaceCapture = request.json.get("with_face_capture")?.takeIf { it.isJsonPrimitive }?.asBoolean
                ?: return@route server.error(400, "with_face_capture is required")
            applicant.addProperty("with_face_capture", withFaceCapture)
            applicant.addProperty("check_initiated", true)
            user.profile.addProperty("identity_check_pending", true)
            BackendResponse(204, "")
        }
        server.route("GET", "1/ixrilin") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply {
                addProperty("title", "Tell the other members about yourself")
                addProperty("placeholder", "Music, hobbies, what you like to talk about in the car...")
                addProperty("content", user.profile.get("mini_bio")?.asString)
                addProperty("cta_title", "Save")
                addProperty("characters_max", MINI_BIO_MAX)
                addProperty("characters_min", MINI_BIO_MIN)
            })
        }
        server.route("POST", "1/ixrilin") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val content = request.json.get("content")?.takeIf { it.isJsonPrimitive }?.asString
                ?: return@route server.error(400, "content is required")
            if (content.trim().length !in MINI_BIO_MIN..MINI_BIO_MAX) {
                return@route server.error(400, "Your bio must have between $MINI_BIO_MIN and $MINI_BIO_MAX characters.")
            }
            user.profile.addProperty("mini_bio", content)
            BackendResponse(204, "")
        }
    }

    /**
     * The identity check step a quick start begins with: PENDING_ID_CHECK while the user's document
     * is being verified, ID_CHECK_ONBOARDING when the "identity_check" settings ask the unverified
     * user for a check ("required": mandatory or optional), else none.
     */
    fun quickstartStep(user: BackendState.User, state: BackendState): JsonObject? {
        if (user.profile.get("identity_verified")?.asBoolean == true) return null
        if (user.profile.get("identity_check_pending")?.asBoolean == true) return JsonObject().apply {
            addProperty("next_step", "PENDING_ID_CHECK")
            addProperty("title", "Your identity document is being verified")
            addProperty("description", "You can carpool once your document has been verified.")
            addProperty("cta_title", "Got it")
        }
        val required = state.collection("identity_check")[user.uuid]?.get("required")?.asString ?: return null
        return JsonObject().apply {
            addProperty("next_step", "ID_CHECK_ONBOARDING")
            addProperty("title", "Check your identity")
            addProperty("description", "Members trust checked profiles.")
            addProperty("is_mandatory", required == "mandatory")
            addProperty("primary_cta_title", "Continue")
            addProperty("secondary_cta_title", "Later")
        }
    }

    private const val MINI_BIO_MIN = 11
    private const val MINI_BIO_MAX = 500
}
