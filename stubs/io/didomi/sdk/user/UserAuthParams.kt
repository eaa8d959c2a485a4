/* Stand-in for the consent SDK's organization-user parameters (io.didomi.sdk.user): the user the host app signs in to the
   SDK for syncing consent across devices, with its secret key, and either a salted hash digest or an encryption
   initialization vector. The app's copy of the SDK (app.consent.SyncRepository, ApiEventFactory) reads them. */
package io.didomi.sdk.user

import app.consent.SecretKeyMetadata
import kotlinx.parcelize.Parcelize

@Parcelize
class UserAuthWithHashParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val digest: String,
    val salt: String? = null,
    override val expiration: Long? = null,
) : SecretKeyMetadata

@Parcelize
class UserAuthWithEncryptionParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val initializationVector: String,
    override val expiration: Long? = null,
) : SecretKeyMetadata
