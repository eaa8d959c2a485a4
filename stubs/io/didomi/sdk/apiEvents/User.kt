/* Stand-in for the consent SDK's io.didomi.sdk.apiEvents.User: the user an API event carries (its anonymous id and
   id type, country, user agent, consent token, the organization user's key and hash or encryption parameters, and the
   consent strings), as app.consent.ApiEventFactory fills it; the sampler reads the id. */
package io.didomi.sdk.apiEvents

class User(
    val id: String,
    val type: String? = null,
    val country: String? = null,
    val userAgent: String? = null,
    val token: Token? = null,
    val secretKeyId: String? = null,
    val secretKeyHashAlgorithm: String? = null,
    val secretKeyId2: String? = null,
    val hashSalt: String? = null,
    val hashDigest: String? = null,
    val secretKeyExpires: Long? = null,
    val initializationVector: String? = null,
    val tcString: String? = null,
    val tcfVersion: Int? = null,
    val didomiTcString: String? = null,
)
