package app.consent

import android.graphics.Bitmap
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent

internal class PrivacyPolicyViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    eventsRepository: EventDispatcher,
    languagesHelper: TranslationManager,
    resourcesHelper: ResourceProvider,
    private val uiStateRepository: UIStateRepository,
    logoProvider: LogoProvider
) : NoticeViewModel(
    apiEventsRepository,
    configurationRepository,
    consentRepository,
    eventsRepository,
    resourcesHelper,
    languagesHelper,
    logoProvider
) {

    /**
     * The configured partners title is used, with the our_partners_title translation as fallback.
     * Re-read on each access.
     */
    val partnersTitle: String
        get() = languagesHelper.translateCustomWithDefault(
            customContent =
            configurationRepository.appConfig.notice.content.partnersTitle,
            key = "our_partners_title"
        )

    /**
     * Only sets a flag in the UI state repository. No view is touched here.
     */
    fun hideBanner() {
        uiStateRepository.noticeWasHidden = true
    }

    /**
     * Same fallback pattern as partnersTitle, returned in upper case.
     */
    val privacyPolicyLabel2: String
        get() = languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.notice.content.privacyPolicyTitle,
            "our_privacy_policy",
            CaseMode.UPPER_CASE
        )

    val selectColon: String
        get() = languagesHelper.getText("select_colon")

    fun onPrivacyPolicyClick() {
        trackEvent(NoticeClickPrivacyPolicyEvent())
    }

    /**
     * Returns a QR code bitmap encoding the privacy policy URL at the requested size, rebuilt on
     * every call.
     */
    fun getLogo(size: Int): Bitmap =
        QrCodeGenerator.encode(configurationRepository.appConfig.app.privacyPolicyURL, size)

    /**
     * The {url} placeholder in the translated text is replaced by the privacy policy URL.
     */
    val externalLinkDescription: String
        get() = languagesHelper.getText(
            "external_link_description",
            additionalMacros = mapOf("{url}" to configurationRepository.appConfig.app.privacyPolicyURL)
        )
}
