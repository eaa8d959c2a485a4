/* Stand-in for the consent SDK's consent-sync models (io.didomi.sdk.user.sync.model): the request the app's copy of the
   SDK (app.consent.SyncRepository) posts to the sync endpoint (the source app and the user, with the organization
   user's key and the local consent token), and the reply it reads (whether the server was already in sync, and the
   user's consents as the server holds them), or the error. Serialized and parsed by Gson. */
package io.didomi.sdk.user.sync.model

import io.didomi.sdk.models.ConsentStatus

class SyncRequest(val source: RequestSource, val user: RequestUser)

class RequestSource(
    val domain: String,
    val apiKey: String,
    val sdkVersion: String,
    val type: String,
)

class RequestUser(
    val id: String,
    val organizationUserId: String,
    val organizationUserIdAuthAlgorithm: String?,
    val organizationUserIdAuthSid: String?,
    val organizationUserIdAuthSalt: String?,
    val organizationUserIdAuthDigest: String?,
    val organizationUserIdExp: Long?,
    val organizationUserIdIv: String?,
    val agent: String,
    val token: RequestToken,
    val tcfcs: String?,
    val tcfv: Int?,
    val lastSyncDate: String?,
)

class RequestToken(
    val created: String,
    val updated: String,
    val consentPurposes: ConsentStatus,
    val liPurposes: ConsentStatus,
    val consentVendors: ConsentStatus,
    val liVendors: ConsentStatus,
)

class SyncResponse(val synced: Boolean? = null, val user: ResponseUser? = null)

class ResponseUser(val token: ResponseToken? = null)

class ResponseToken(val consents: ResponseConsents? = null)

/** The user's consents as the server holds them; a missing list is null. */
class ResponseConsents(
    val consentPurposes: ResponseIds? = null,
    val liPurposes: ResponseIds? = null,
    val consentVendors: ResponseIds? = null,
    val liVendors: ResponseIds? = null,
)

class ResponseIds(val enabled: List<String>? = null, val disabled: List<String>? = null)

/** The server's error reply: a 404 "NotFound" means it has no consent of this user yet. */
class SyncError(val code: Int = 0, val name: String? = null, val message: String? = null)
