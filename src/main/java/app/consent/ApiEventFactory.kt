/*
 * Builds consent API event objects for each ApiEventType, attaching a User and a Source read from
 * the injected repositories and helpers. createEvent first reads the user through getUser and the
 * source through getSource, then picks the event class for the type, and passes the caller's
 * parameters only to the two consent events. getUser combines ids, country, user agent, the stored
 * consent token and TCF strings with optional authentication fields. No state is kept between
 * calls, so each event reflects the repositories at the moment it is created.
 */
package app.consent

import io.didomi.sdk.apiEvents.ApiEventParameters
import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.apiEvents.ConsentAskedApiEvent
import io.didomi.sdk.apiEvents.ConsentAskedApiEventParameters
import io.didomi.sdk.apiEvents.ConsentGivenApiEvent
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters
import io.didomi.sdk.apiEvents.PageViewApiEvent
import io.didomi.sdk.apiEvents.Source
import io.didomi.sdk.apiEvents.Token
import io.didomi.sdk.apiEvents.UIActionPurposeChangedApiEvent
import io.didomi.sdk.apiEvents.UIActionShownPurposesApiEvent
import io.didomi.sdk.apiEvents.UIActionShownVendorsApiEvent
import io.didomi.sdk.apiEvents.UIActionVendorChangedApiEvent
import io.didomi.sdk.apiEvents.User
import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams

/**
 *  Factory to generate Api events with standard parameters
 */
internal class ApiEventFactory(
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentManager,
    private val organizationUserRepository: ItemHolder,
    private val userAgentRepository: UserAgent,
    private val userRepository: UserIdStore,
    private val contextHelper: ContextHelper,
    private val countryHelper: LocationFetcher,
) {

    /**
     * Returns the event built by the matching branch, typed as UserRateInfo. Parameters of the
     * wrong class are dropped rather than rejected, and event types without a parameters argument
     * ignore them entirely.
     */
    fun createEvent(eventType: ApiEventType, parameters: ApiEventParameters?): UserRateInfo {
        // User and source are built before the branch, so every event type carries both, and each
        // call reads the repositories again.
        val user = getUser()
        val source = getSource()

        // The when is the return value and has no else branch, so it must cover every
        // ApiEventType; a new type needs a branch here or the code stops compiling.
        return when (eventType) {
            ApiEventType.PAGE_VIEW -> PageViewApiEvent(user = user, source = source)
            // For example, passing ConsentGivenApiEventParameters with CONSENT_ASKED yields a
            // ConsentAskedApiEvent whose parameters are null.
            ApiEventType.CONSENT_ASKED -> ConsentAskedApiEvent(
                user = user,
                source = source,
                parameters = if (parameters is ConsentAskedApiEventParameters) parameters else null
            )
            ApiEventType.CONSENT_GIVEN -> ConsentGivenApiEvent(
                user = user,
                source = source,
                parameters = if (parameters is ConsentGivenApiEventParameters) parameters else null
            )
            // The four UI action events carry only user and source, whatever parameters were
            // passed.
            ApiEventType.UI_ACTION_SHOWN_PURPOSES -> UIActionShownPurposesApiEvent(
                user = user,
                source = source
            )
            ApiEventType.UI_ACTION_SHOWN_VENDORS -> UIActionShownVendorsApiEvent(
                user = user,
                source = source
            )
            ApiEventType.UI_ACTION_PURPOSE_CHANGED -> UIActionPurposeChangedApiEvent(
                user = user,
                source = source
            )
            ApiEventType.UI_ACTION_VENDOR_CHANGED -> UIActionVendorChangedApiEvent(
                user = user,
                source = source
            )
        }
    }

    /**
     * Both token.userAnonymizedId and user.id read userRepository.userId, and both type fields
     * read idType, so the user and its token report the same id. Unlike the type-checked fields
     * below, secretKeyId is taken from item?.id for any non-null item type.
     */
    private fun getUser(): User {
        // The token copies the consent state held in consentRepository.consentToken, and formats
        // its created and updated times with DateHelper.formatIsoDate.
        val token = Token(
            userAnonymizedId = userRepository.userId,
            userIdType = userRepository.idType,
            createdAt = DateHelper.formatIsoDate(consentRepository.getConsentToken().created),
            updatedAt = DateHelper.formatIsoDate(consentRepository.getConsentToken().updated),
            purposes = ConsentStatus(
                enabled = consentRepository.getConsentToken().enabledPurposeIds,
                disabled = consentRepository.getConsentToken().disabledPurposeIds
                ),
            legitimatePurposes = ConsentStatus(
                enabled = consentRepository.getConsentToken().enabledLegitimatePurposeIds,
                disabled = consentRepository.getConsentToken().disabledLegitimatePurposeIds
                ),
            vendors = ConsentStatus(
                enabled = consentRepository.getConsentToken().enabledVendorIds,
                disabled = consentRepository.getConsentToken().disabledVendorIds
                ),
            legitimateVendors = ConsentStatus(
                enabled = consentRepository.getConsentToken().enabledLegitimateVendorIds,
                disabled = consentRepository.getConsentToken().disabledLegitimateVendorIds
            )
        )
        // organizationUserRepository.item is read again for each field. A field is filled
        // only when the result has the matching type: algorithm, secretId and expiration come from
        // SecretKeyMetadata, salt and digest from UserAuthWithHashParams, and initializationVector
        // from UserAuthWithEncryptionParams. Fields of any other type stay null, and a null user
        // leaves all of them null.
        val user = User(
            id = userRepository.userId,
            type = userRepository.idType,
            country = countryHelper.countryCode,
            userAgent = userAgentRepository.userAgent,
            token = token,
            secretKeyId = organizationUserRepository.item?.id,
            secretKeyHashAlgorithm = (organizationUserRepository.item as? SecretKeyMetadata)?.algorithm,
            secretKeyId2 = (organizationUserRepository.item as? SecretKeyMetadata)?.secretId,
            hashSalt = (organizationUserRepository.item as? UserAuthWithHashParams)?.salt,
            hashDigest = (organizationUserRepository.item as? UserAuthWithHashParams)?.digest,
            secretKeyExpires = (organizationUserRepository.item as? SecretKeyMetadata)?.expiration,
            initializationVector = (organizationUserRepository.item as? UserAuthWithEncryptionParams)?.initializationVector,
            tcString = consentRepository.getIabConsentString(),
            tcfVersion = consentRepository.getIabVersion(),
            didomiTcString = consentRepository.getStoredTcfString()
        )
        return user
    }

    /**
     * Device type, package name and SDK version come from contextHelper; the API key and remote
     * configuration version come from configurationRepository.
     */
    private fun getSource(): Source {
        val source = Source(
            platform = contextHelper.deviceTypeName,
            apiKey = configurationRepository.apiKey,
            sdkId = contextHelper.packageName,
            sdkVersion = contextHelper.sdkVersion,
            remoteConfigVersion = configurationRepository.configVersion
        )
        return source
    }
}
