/* Stand-in for the consent SDK's API events (io.didomi.sdk.apiEvents): the event types, the source and token
   parts every event carries, the parameters of the consent-asked and consent-given events, and one event class a
   type, as the app's copy of the SDK (app.consent.ApiEventFactory, ApiEventsRepository) builds them and posts them
   as JSON (Gson) to the events endpoint. Each event is an app.consent.UserRateInfo: its user, and the sampling rate
   (1: every user's events are sent). */
package io.didomi.sdk.apiEvents

import app.consent.UserRateInfo
import io.didomi.sdk.models.ConsentStatus

enum class ApiEventType {
    PAGE_VIEW,
    CONSENT_ASKED,
    CONSENT_GIVEN,
    UI_ACTION_SHOWN_PURPOSES,
    UI_ACTION_SHOWN_VENDORS,
    UI_ACTION_PURPOSE_CHANGED,
    UI_ACTION_VENDOR_CHANGED,
}

/** The parameters an event carries besides its user and source. */
interface ApiEventParameters

class Source(
    val platform: String,
    val apiKey: String,
    val sdkId: String,
    val sdkVersion: String,
    val remoteConfigVersion: String?,
)

/** The user's consent token as an event reports it: dates, and the ids per status. */
class Token(
    val userAnonymizedId: String?,
    val userIdType: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val purposes: ConsentStatus,
    val legitimatePurposes: ConsentStatus,
    val vendors: ConsentStatus,
    val legitimateVendors: ConsentStatus,
)

/** What the notice asks consent for, and where the notice shows. */
class ConsentAskedApiEventParameters(
    val purposes: Set<String>,
    val legitimatePurposes: Set<String>,
    val vendors: Set<String>,
    val legitimateVendors: Set<String>,
    val position: String,
) : ApiEventParameters

/** The consent given, before and after, and the user's action that gave it. */
class ConsentGivenApiEventParameters(
    val purposes: ConsentStatus,
    val purposesLegitimateInterest: ConsentStatus,
    val previousPurposes: ConsentStatus,
    val previousPurposesLegitimateInterest: ConsentStatus,
    val vendors: ConsentStatus,
    val vendorsLegitimateInterest: ConsentStatus,
    val previousVendors: ConsentStatus,
    val previousVendorsLegitimateInterest: ConsentStatus,
    val action: String?,
) : ApiEventParameters {
    class ConsentStatus(val disabled: Set<String>, val enabled: Set<String>)
}

class PageViewApiEvent(override val user: User, val source: Source) : UserRateInfo {
    val type = "pageview"
    override val rate: Float get() = 1f
}

class ConsentAskedApiEvent(override val user: User, val source: Source, val parameters: ConsentAskedApiEventParameters?) : UserRateInfo {
    val type = "consent.asked"
    override val rate: Float get() = 1f
}

class ConsentGivenApiEvent(override val user: User, val source: Source, val parameters: ConsentGivenApiEventParameters?) : UserRateInfo {
    val type = "consent.given"
    override val rate: Float get() = 1f
}

class UIActionShownPurposesApiEvent(override val user: User, val source: Source) : UserRateInfo {
    val type = "ui.action.shown.purposes"
    override val rate: Float get() = 1f
}

class UIActionShownVendorsApiEvent(override val user: User, val source: Source) : UserRateInfo {
    val type = "ui.action.shown.vendors"
    override val rate: Float get() = 1f
}

class UIActionPurposeChangedApiEvent(override val user: User, val source: Source) : UserRateInfo {
    val type = "ui.action.purpose.changed"
    override val rate: Float get() = 1f
}

class UIActionVendorChangedApiEvent(override val user: User, val source: Source) : UserRateInfo {
    val type = "ui.action.vendor.changed"
    override val rate: Float get() = 1f
}
