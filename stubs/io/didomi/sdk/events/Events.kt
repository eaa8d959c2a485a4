/* Stand-in for the consent SDK's io.didomi.sdk.events classes the app's listener receives (event types under their common base Event; the purpose, category and vendor click events carry the id clicked, the sync events the synced user id or the error). */
package io.didomi.sdk.events

import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/** Base type of every SDK event. */
abstract class Event

/** A listener that the SDK drops once it has seen the ready or error event. */
interface InitializationEventListener : DidomiEventListener

class ConsentChangedEvent : Event()
class ErrorEvent : Event()
class HideNoticeEvent : Event()
class HidePreferencesEvent : Event()
class LanguageUpdateFailedEvent : Event()
class LanguageUpdatedEvent : Event()
class NoticeClickAgreeEvent : Event()
class NoticeClickDisagreeEvent : Event()
class NoticeClickMoreInfoEvent : Event()
class NoticeClickPrivacyPolicyEvent : Event()
class NoticeClickViewVendorsEvent : Event()
class PreferencesClickAgreeToAllEvent : Event()
class PreferencesClickAgreeToAllPurposesEvent : Event()
class PreferencesClickAgreeToAllVendorsEvent : Event()
class PreferencesClickCategoryAgreeEvent(val categoryId: String? = null) : Event()
class PreferencesClickCategoryDisagreeEvent(val categoryId: String? = null) : Event()
class PreferencesClickDisagreeToAllEvent : Event()
class PreferencesClickDisagreeToAllPurposesEvent : Event()
class PreferencesClickDisagreeToAllVendorsEvent : Event()
class PreferencesClickPurposeAgreeEvent(val purposeId: String? = null) : Event()
class PreferencesClickPurposeDisagreeEvent(val purposeId: String? = null) : Event()
class PreferencesClickResetAllPurposesEvent : Event()
class PreferencesClickSaveChoicesEvent : Event()
class PreferencesClickVendorAgreeEvent(val vendorId: String? = null) : Event()
class PreferencesClickVendorDisagreeEvent(val vendorId: String? = null) : Event()
class PreferencesClickVendorSaveChoicesEvent : Event()
class PreferencesClickViewPurposesEvent : Event()
class PreferencesClickViewVendorsEvent : Event()
class ReadyEvent : Event()
class ShowNoticeEvent : Event()
class ShowPreferencesEvent : Event()
class SyncDoneEvent(val organizationUserId: String? = null) : Event()
class SyncErrorEvent(val error: String? = null) : Event()
